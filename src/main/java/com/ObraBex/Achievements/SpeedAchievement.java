/*
 * Marks this achievement complete when the profile's current area is above 3, and then unlocks
 * disc 306.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class SpeedAchievement extends Achievement {
	public SpeedAchievement()
	{
		super("Speed Achievement", false);
		_description = "Beat Rapido Discus";
		_goldSilverBronze = 23;
		_openfeintID = "970972";
	}
	
	public boolean CheckAchievement(PlayerProfile iPlayerProfile)
	{
		//Check current area
		_completed = iPlayerProfile.GetCurrentArea() > 3;
		if(_completed)
		{
			// This runs on every check that passes, not only the first one.
			iPlayerProfile.UnlockDisc(306);
		}
		return _completed;
	}
}
