/*
 * Completes once _gamesPlayed is above 0, that is after one game has been counted; the flag is
 * reassigned on every check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FirstGameAchievement extends Achievement
{

	public FirstGameAchievement() 
	{
		super("First Step",false);
		_description="Play your first game";
		_goldSilverBronze=22;
		_openfeintID="970892";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile)
	{
		_completed=playerProfile._gamesPlayed>0;
		
		return _completed;
	}
}
