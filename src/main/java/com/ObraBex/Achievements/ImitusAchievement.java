/*
 * Completes when the current area is above 5, so reaching area 6 passes and area 5 does not; the
 * flag is recomputed on each check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class ImitusAchievement extends Achievement{

	public ImitusAchievement() {

		super("Imitus Achievement",false);
		_description="Beat Imitus";
		_goldSilverBronze=23;
		_openfeintID="970992";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile.GetCurrentArea()>5;
		
		return _completed;
	}

}
