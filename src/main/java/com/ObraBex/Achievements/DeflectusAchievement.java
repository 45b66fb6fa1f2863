/*
 * Completes after more than 1000 reflected discs, so 1001 is needed; no ID or trophy value is set,
 * leaving them null and 0.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class DeflectusAchievement extends Achievement
{

	public DeflectusAchievement() 
	{
		super("Deflectus",false);
		_description="Succesfully reflect 1000 discs";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile) 
	{
		_completed=playerProfile._discStatTracker.GetDiscsReflected()>1000;
		
		return _completed;
	}
}
