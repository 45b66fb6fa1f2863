/*
 * Completes once the disc tracker's _discsReflected field is above 0, so a single reflected disc
 * is enough; the result replaces _completed on each check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FirstSuccessfulReflection extends Achievement
{

	public FirstSuccessfulReflection() 
	{
		super("First Successful Reflection",false);
		_description="Successfully deflect an incoming disc";
		_goldSilverBronze=22;
		_openfeintID="970962";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) 
	{
		_completed=playerProfile._discStatTracker._discsReflected>0;
		
		return _completed;
	}

}
