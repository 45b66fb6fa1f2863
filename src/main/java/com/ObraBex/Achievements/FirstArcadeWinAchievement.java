/*
 * Completes when the profile's _arcadeLevel is above 10, so level 11 is the first that passes; the
 * flag is recomputed on each check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FirstArcadeWinAchievement extends Achievement
{

	public FirstArcadeWinAchievement() 
	{
		super("Arcade Winner",false);
		_description="Complete Arcade mode";
		_goldSilverBronze=24;
		_openfeintID="971142";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) 
	{
		_completed=playerProfile._arcadeLevel>10;
		if(_completed){}
		
		return _completed;
	}
}
