/*
 * Holds how a level looks and sounds: the _fsp colour and profile, the background, the HUD type
 * and the music override. The stadia flag is worked out from whatever background id is passed in,
 * so it always matches that background.
 */
package com.ObraBex.Config;

import com.ObraBex.MaximusDiscus.DiscusProfile;
import com.ObraBex.R;

public class LevelRepresentationConfig {
	public int _fspColour;
	public int _backgroundResId;
	public DiscusProfile _fspProfile;
	public int _bgmOverride; //Override the background music for this level?
	public int _hudType;
	public boolean _isStadiaLevel;
	
	public static final int NO_BGM_OVERRIDE = -1;
	
	/**
	 * Returns true only for the six background resources listed; any other id, including 0, gives
	 * false.
	 */
	public static boolean IsStadiaLevel(int iBackGroundResId)
	{
		boolean isStadiaLevel = false;
		switch(iBackGroundResId)
		{
		case R.drawable.homobackground:
		case R.drawable.clustobackground:
		case R.drawable.rapidobackground:
		case R.drawable.tournamentbackground:
		case R.drawable.trongsmallstadium:
		case R.drawable.shadowbackground:
			isStadiaLevel = true;
			break;
		}
		return isStadiaLevel;
	}
	
	public LevelRepresentationConfig(int iFSPColour,
									 int iBackGroundRsId,
									 DiscusProfile iFSPProfile)
	{
		// The HUD type defaults to 8001 when it is not given.
		this(iFSPColour,iBackGroundRsId,iFSPProfile,8001);
	}
	public LevelRepresentationConfig(int iSFPColour,
									 int iBackGroundRsId,
									 DiscusProfile iFSPProfile,
									 int iInGameHud
									 )
	{
		_fspColour = iSFPColour;
		_backgroundResId = iBackGroundRsId;
		_fspProfile = iFSPProfile;
		// Every level starts with no music override; _bgmOverride must be set afterwards to change
		// that.
		_bgmOverride = NO_BGM_OVERRIDE;
		_isStadiaLevel = IsStadiaLevel(_backgroundResId);
		_hudType = iInGameHud;
	}
}
