/*
 * Completes when the profile has more than 10 perfect victories, so the eleventh perfect is the
 * first that counts; the flag is recomputed each check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class CantTouchThisAchievement extends Achievement{

	public CantTouchThisAchievement() {
		super("Can't Touch this",false);
		_description="Win over 10 Perfects";
		_goldSilverBronze=23;
		_openfeintID="971092";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile._perfectVictories>10;
		if(_completed){
		}
		return _completed;
	}
}
