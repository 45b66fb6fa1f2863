/*
 * Achievement created already completed under whatever name is given; its check returns true
 * without reading the profile.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class CompletedAchievement extends Achievement
{

	public CompletedAchievement(String name) {
		super(name,true);
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) {
		return true;
	}
}
