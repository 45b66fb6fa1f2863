/*
 * Completes when the tracker reports more than 4000 thrown discs; exactly 4000 still fails, and
 * each check recomputes _completed.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class MillenniumDestroyer extends Achievement
{

	public MillenniumDestroyer() 
	{
		super("Millennium Destroyer",false);
		_description="Throw over 4000 discs";
		_goldSilverBronze=24;
		_openfeintID="971102";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile)
	{
		_completed=playerProfile._discStatTracker.GetDiscsThrown()>4000;
		
		return _completed;
	}

}
