/*
 * Completes once the disc tracker's _reflectorsMade field is above 0, meaning at least one
 * reflector was made; each check reassigns the flag.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FirstDeflectorCreated extends Achievement
{

	public FirstDeflectorCreated()
	{
		super("First Deflector Created",false);
		_description="Create a deflector";
		_goldSilverBronze=22;
		_openfeintID="970922";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile)
	{
		_completed=playerProfile._discStatTracker._reflectorsMade>0;
		
		return _completed;
	}
}
