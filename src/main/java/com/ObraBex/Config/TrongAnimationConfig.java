/*
 * Carries the settings for one animation: its id and sprite-strip bitmap, plus the fps, frame
 * count and critical frame that match the arguments of TrongAnimation.Initialise.
 */
package com.ObraBex.Config;

import android.graphics.Bitmap;

public class TrongAnimationConfig {
	public int _animationId;
	public Bitmap _animationBitmap;
	public int _fps;
	public int _frameCount;
	public int _criticalFrameInform;
	
	public TrongAnimationConfig(int iAnimationId, Bitmap iBitmap, int iFps, int iFrameCount, int iCriticalFrameInform)
	{
		_animationId = iAnimationId;
		_animationBitmap = iBitmap;
		_fps = iFps;
		_frameCount = iFrameCount;
		_criticalFrameInform = iCriticalFrameInform;
		
	}
}
