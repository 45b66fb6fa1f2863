/*
 * Completes as soon as the profile records any defeat, since _defeats above 0 means at least one;
 * recomputed on each check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FirstDefeatAchievement extends Achievement
{

	public FirstDefeatAchievement() 
	{
		super("First Defeat",false);
		_description="Lose against an opponent";
		_goldSilverBronze=22;
		_openfeintID="970912";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile)
	{
		_completed=playerProfile._defeats>0;
		
		return _completed;
	}

}
