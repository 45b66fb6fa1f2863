/*
 * Completes once the current area exceeds 6, and each check that finds it complete calls
 * UnlockDisc(304) on the profile, so the unlock runs again on later passing checks.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class ClustoAchievement extends Achievement{

	public ClustoAchievement() {
		super("Mirage Achievement",false);
		_description="Beat Mirage Discus";
		_goldSilverBronze=23;
		_openfeintID="971002";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		_completed=playerProfile.GetCurrentArea()>6;
		
		if(_completed){
			playerProfile.UnlockDisc(304);
		}
		return _completed;
	}

}
