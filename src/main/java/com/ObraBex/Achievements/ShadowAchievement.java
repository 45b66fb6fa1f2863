/*
 * Completes when the current area is above 7, then unlocks disc 305 on the profile; the unlock is
 * called again on each later passing check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class ShadowAchievement extends Achievement{

	public ShadowAchievement() {
		super("Shadow Achievement",false);
		_description="Beat Shadow Discus";
		_goldSilverBronze=24;
		_openfeintID="971012";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile.GetCurrentArea()>7;
		if(_completed){			
			playerProfile.UnlockDisc(305);
		}
		return _completed;
	}

}
