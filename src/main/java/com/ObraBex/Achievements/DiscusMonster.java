/*
 * Completes when the tracker reports more than 2500 thrown discs; exactly 2500 still fails, and
 * each check recomputes the flag.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class DiscusMonster extends Achievement
{

	public DiscusMonster() 
	{
		super("Discus Monster",false);
		_description="Throw over 2500 discs";
		_goldSilverBronze=24;
		_openfeintID="971052";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) 
	{
		_completed=playerProfile._discStatTracker.GetDiscsThrown()>2500;
		
		return _completed;
	}

}
