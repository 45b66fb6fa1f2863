/*
 * Marks the achievement complete when the profile's victory count is above 30, so 31 wins is the
 * first count that qualifies, and the flag is recomputed on every check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class TournamentSlayerAchievement extends Achievement {
	public TournamentSlayerAchievement()
	{
		super("Tournament Slayer", false);
		_description = "Win over 30 matches";
		_goldSilverBronze = 23;
		_openfeintID = "971042";
	}
	
	public boolean CheckAchievement(PlayerProfile iPlayerProfile)
	{
		//check victories
		_completed = iPlayerProfile._victories > 30;
		return _completed;
	}
}
