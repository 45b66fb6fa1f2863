package com.ObraBex.Config;

public class PlatformConfig {
	public int _noOfPlatforms;
	public int _width;
	public int _height;
	public int _startingPlatform;
	public int[] _platformNeighbours;
	
	/**
	 * iStartingNumOfPlatforms must be at least 1, or the neighbour array size is negative.
	 */
	public PlatformConfig(int iHeight, int iWidth, int iStartingNumOfPlatforms)
	{
		_height = iHeight;
		_width = iWidth;
		_noOfPlatforms = iStartingNumOfPlatforms;
		_platformNeighbours = new int[iStartingNumOfPlatforms-1];
		// Example: 5 platforms gives 2, the middle; with an even count it is left of centre.
		_startingPlatform = _noOfPlatforms/2 + _noOfPlatforms%2 -1;//Set to be the middle of the platform eg 2 = 0, 3 = 1, 4 = 1,6 = 2
	}
	
	//point to the right for a platform with lower value id e.g left platform is 0, right platform id>0
	public void SetPlatformNeighbours(int iPlatformId1, int iPlatformId2)
	{
		try{
			_platformNeighbours[iPlatformId1] = iPlatformId2;
		}
		catch(Exception e){
		}
	}
}
