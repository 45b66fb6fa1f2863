/*
 * Completion reads only the profile's victory count; the constructor sets neither an ID nor a
 * trophy value, so those stay null and 0.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class SecondArcadeWinAchievement extends Achievement
{

	public SecondArcadeWinAchievement() 
	{
		super("Arcade Smash",false);
		_description="Complete the Arcade mode twice";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) 
	{
		// Completes as soon as _victories is 2 or more.
		_completed=playerProfile._victories>1;
		
		return _completed;
	}
}
