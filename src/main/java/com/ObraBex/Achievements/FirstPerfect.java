/*
 * Completes as soon as the profile counts one perfect victory (_perfectVictories above 0); each
 * check overwrites _completed with the result.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class FirstPerfect extends Achievement
{

	public FirstPerfect() 
	{
		super("First Perfect",false);
		_description="Beat an opponent without taking any damage";
		_goldSilverBronze=22;
		_openfeintID="970942";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) 
	{
		_completed=playerProfile._perfectVictories>0;
		
		return _completed;
	}
}
