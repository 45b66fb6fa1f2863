/*
 * Completes when the tracker reports more than 100 reflected discs, so 101 passes and 100 fails;
 * _completed is reassigned on each check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class LikeAMirror extends Achievement{

	public LikeAMirror() {
		super("Like a Mirror",false);
		_description="Reflect over 100 discs";
		_goldSilverBronze=23;
		_openfeintID="971072";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile._discStatTracker.GetDiscsReflected()>100;
		return _completed;
	}
}
