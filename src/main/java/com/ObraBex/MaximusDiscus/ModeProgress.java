/*
 * Holds a mode name with its current level and area, and formats them as mode:area:level.
 */
package com.ObraBex.MaximusDiscus;

public class ModeProgress{
	int _level, _area;
	String _modeType;
	
	/**
	 * Level and area stay 0 with this constructor.
	 */
	public ModeProgress(String modeType){
		_modeType = modeType;
	}
	/**
	 * An area of -1 marks a single-area mode.
	 */
	public ModeProgress(int currLevel, String modeType){
		//standard area - single area
		this(currLevel, -1, modeType);	
	}
	
	public ModeProgress(int currLevel, int currArea, String modeType){
		_level = currLevel;
		_area = currArea;
		_modeType = modeType;
	}
	
	@Override
	public String toString(){
		return this._modeType + ":" + this._area + ":" + this._level;
	}
}
