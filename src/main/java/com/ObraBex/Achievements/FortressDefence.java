/*
 * Completes when the tracker reports more than 100 reflectors made, so 101 is the first passing
 * count; recomputed on every check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FortressDefence extends Achievement{

	public FortressDefence() {
		super("Fortress Defence",false);
		_description="Make over 100 Deflectors";
		_goldSilverBronze=23;
		_openfeintID="971062";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile._discStatTracker.GetReflectorsMade()>100;
		return _completed;
	}
}
