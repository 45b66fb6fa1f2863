/*
 * Completes once _victories is above 0, meaning one recorded win; each check reassigns _completed
 * from the profile.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FirstVictoryAchievement extends Achievement
{

	public FirstVictoryAchievement() 
	{
		super("First Victory",false);
		_description="Win a match";
		_goldSilverBronze=22;
		_openfeintID="970902";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile)
	{
		_completed=playerProfile._victories>0;
		
		return _completed;
	}
}
