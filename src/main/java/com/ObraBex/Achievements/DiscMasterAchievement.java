/*
 * Completes when victories exceed 100, so 101 wins are needed; the result overwrites _completed on
 * every check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class DiscMasterAchievement extends Achievement{

	public DiscMasterAchievement() {
		super("Disc Master",false);
		_description="Achieve over 100 victories";
		_goldSilverBronze=24;
		_openfeintID="971122";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile._victories>100;
		if(_completed){
		}
		return _completed;
	}
}
