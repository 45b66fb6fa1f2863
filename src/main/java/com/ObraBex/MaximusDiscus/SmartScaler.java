package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

public class SmartScaler 
{
	public static float SCREENWIDTH; 
	public static float SCREENHEIGHT;
	
	private static RectF _fullSizeRect;
	
	/**
	 * Takes height before width.
	 */
	public static void Initialise(float screenHeight, float screenWidth)
	{
		SmartScaler.SCREENWIDTH = screenWidth;
		SmartScaler.SCREENHEIGHT = screenHeight;
		//the native space is 320x480
		_fullSizeRect = new RectF(0f, 0f, SCREENWIDTH, SCREENHEIGHT);
	}
	
	//Gets the top left X coordinate to get the bitmap centrally
	public static float GetXOffset()
	{
		// Centres a 320 px wide area, e.g. a 480 px screen gives 80. Narrower screens clamp to 0.
		float xScreenOffset = (SCREENWIDTH - 320) / 2;
		xScreenOffset = (xScreenOffset < 0) ? 0 : xScreenOffset;
		return xScreenOffset;		
	}
	
	//Gets the top left Y coordinate to get the bitmap centrally
	public static float GetYOffset()
	{
		float yScreenOffset = (SCREENHEIGHT - 480) / 2;
		yScreenOffset = (yScreenOffset < 0) ? 0 : yScreenOffset;
		return yScreenOffset;		
	}

	/**
	 * Returns one shared rect, overwritten on every call. Initialise must run first.
	 */
	public static RectF GetFullSizeRectAtPoint(float x, float y)
	{
		_fullSizeRect.left = x;
		_fullSizeRect.top = y;
		_fullSizeRect.right = SmartScaler.SCREENWIDTH + x;
		_fullSizeRect.bottom = SmartScaler.SCREENHEIGHT + y;
		return _fullSizeRect;
	}
}
