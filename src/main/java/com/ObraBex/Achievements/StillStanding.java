/*
 * Marks the achievement complete when the profile's disc stat tracker reports more than 100 hits,
 * so exactly 100 hits does not count.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class StillStanding extends Achievement {
	public StillStanding()
	{
		super("Still Standing", false);
		_description = "Take over 100 discus hits";
		_goldSilverBronze = 23;
		_openfeintID = "971082";
	}
	
	public boolean CheckAchievement(PlayerProfile iPlayerProfile)
	{
		//Check discus stats
		_completed = iPlayerProfile._discStatTracker.GetTimesHit() > 100;
		if(_completed)
		{
			
		}
		// The flag is overwritten on every call rather than kept once it is set.
		return _completed;
	}
}
