/*
 * Marks the achievement complete when the profile's disc stat tracker reports more than 10 hits,
 * so the eleventh hit is the first one that counts.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class TakeSomePain extends Achievement {
	public TakeSomePain()
	{
		super("Take Some Pain", false);
		_description = "Get hit over 10 times";
		_goldSilverBronze = 22;
		_openfeintID = "970932";
	}
	
	public boolean CheckAchievement(PlayerProfile iPlayerProfile)
	{
		//Check discus hits;
		_completed =  iPlayerProfile._discStatTracker.GetTimesHit() > 10;
		return _completed;
	}
}
