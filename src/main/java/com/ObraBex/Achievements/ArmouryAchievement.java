/*
 * Marks complete when the profile's current area is above 5 (area 6 passes, area 5 does not),
 * recomputed on every check.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public class ArmouryAchievement extends Achievement
{

	public ArmouryAchievement() 
	{
		super("Armoury Gear Up",false);
		_description="Progress past stage 5";
		_goldSilverBronze=23;
		_openfeintID="971032";
	}

	@Override
	public boolean CheckAchievement(PlayerProfile playerProfile)
	{
		_completed=playerProfile.GetCurrentArea()>5;
		
		return _completed;
	}

}
