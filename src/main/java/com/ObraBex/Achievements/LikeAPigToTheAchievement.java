/*
 * Completes when defeats exceed 100, so the 101st loss is the first that counts; each check
 * overwrites _completed with the result.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class LikeAPigToTheAchievement extends Achievement{

	public LikeAPigToTheAchievement() {
		super("Like a Pig to the....",false);
		_description="Lose over 100 games";
		_goldSilverBronze=24;
		_openfeintID="971112";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		
		_completed=playerProfile._defeats>100;
		return _completed;
	}
}
