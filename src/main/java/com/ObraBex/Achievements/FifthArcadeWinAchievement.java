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
		// Completes as soon as _victories is 1 or more.
		_completed=playerProfile._victories>0;
		
		return _completed;
	}
}
