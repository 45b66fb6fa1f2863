/*
 * Completes when the current area is above 4 and then unlocks disc 303 on the profile, repeating
 * that unlock on every passing check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class HomoAchievement extends Achievement{

	public HomoAchievement() {

		super("Homo Achievement",false);
		_description="Beat Homo Discus";
		_goldSilverBronze=23;
		_openfeintID="970982";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile.GetCurrentArea()>4;
		if(_completed){
			playerProfile.UnlockDisc(303);
		}
		return _completed;
	}
}
