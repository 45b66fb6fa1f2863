/*
 * Completes when the current area is above 9 and then unlocks disc 302 on the profile; that unlock
 * call runs again on every later check that passes.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class ElectroAchievement extends Achievement{

	public ElectroAchievement() {

		super("Electro Achievement",false);
		_description="Beat Electo Discus";
		_goldSilverBronze=24;
		_openfeintID="971022";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile.GetCurrentArea()>9;
		if(_completed){
			playerProfile.UnlockDisc(302);
		}
		return _completed;
	}
	
}
