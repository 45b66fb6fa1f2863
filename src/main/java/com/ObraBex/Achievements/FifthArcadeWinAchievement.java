/*
 * Completion depends only on the profile's victory count; the constructor assigns no ID or trophy
 * value, leaving them null and 0.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FifthArcadeWinAchievement extends Achievement
{

	public FifthArcadeWinAchievement() 
	{
		super("Arcade Thrash",false);
		_description="Achieve five Arcade wins";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) 
	{
		// Completes once _victories reaches 5 or more.
		_completed=playerProfile._victories>=5;
		
		return _completed;
	}
}
