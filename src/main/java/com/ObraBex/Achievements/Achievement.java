/*
 * Base type for achievements: subclasses set the name and starting completion here, fill in the
 * other public fields, and implement CheckAchievement to decide completion from a PlayerProfile.
 */
package com.ObraBex.Achievements;

import com.ObraBex.MaximusDiscus.PlayerProfile;

public abstract class Achievement 
{
	public String _name;
	public String _description;
	public String _openfeintID;
	public boolean _completed;
	public int _leftRightLocation;
	public int _goldSilverBronze;

	/**
	 * Only name and completion are set here; description, ID and both int values stay null or 0
	 * until a subclass or setter assigns them.
	 */
	public Achievement(String achievementName, boolean completed){
		_name=achievementName;
		_completed=completed;
	}
	
	public void setDescription(String description){
		_description=description;
	}
	
	public void setGoldSilverBronze(int trophyMedalIcon){
		_goldSilverBronze=trophyMedalIcon;
	}
	
	public void setleftRightLocation(int leftRightLocation){
		_leftRightLocation=leftRightLocation;
	}
	
	public void setOpenfeintID(String openfeintID){
		_openfeintID=openfeintID;
	}
	
	public abstract boolean CheckAchievement(PlayerProfile playerProfile);
}
