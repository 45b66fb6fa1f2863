/*
 * Completes with more than 50 perfect victories, so 51 is the first count that passes; the flag is
 * recomputed on each check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class HammerTimeAchievement extends Achievement{

	public HammerTimeAchievement() {

		super("Hammer Time",false);
		_description="Achieve over 50 perfect victories";
		_goldSilverBronze=24;
		_openfeintID="971152";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile._perfectVictories>50;
		if(_completed){
		}
		return _completed;
	}

}
