/*
 * Completes when the current area is above 10, so area 11 is the first that passes; the flag is
 * recomputed on every check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class MaximusConquerorAchievement extends Achievement{

	public MaximusConquerorAchievement() {

		super("Maximus Conquerer Achievement",false);
		_description="Complete Conqueror Mode";
		_goldSilverBronze=24;
		_openfeintID="971132";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile.GetCurrentArea()>10;
		
		return _completed;
	}
}
