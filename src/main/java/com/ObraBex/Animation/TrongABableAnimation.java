/*
 * Sprite-strip animation that swings back and forth between frames a and b once both are above
 * zero, instead of looping through every frame. Its timing, callbacks, wrap and drawing follow
 * TrongAnimation.
 */
package com.ObraBex.Animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class TrongABableAnimation extends TrongAnimation {

	/**
	 * Either frame left at its default of zero turns the swing off, and the frames then advance
	 * one by one like the parent's.
	 */
	int _aFrame;
	int _bFrame;
	boolean _positiveFrameIncrement = true;
	public TrongABableAnimation(Bitmap iAnimationImages, int animationType) {
		super(iAnimationImages,animationType);
	}
	
	public void SetABFrame(int aFrame, int bFrame)
	{
		_aFrame = aFrame;
		_bFrame = bFrame;
	}
	
	public void DrawNextFrame(Canvas canvas, long currGameTime, RectF dest, Paint paintMask)
	{
		if( currGameTime > _frameTimer + _animationFps)
		{
			_frameTimer = currGameTime;
			//Swing between frame a and frame b when both are set
			if(_aFrame > 0 && _bFrame > 0)
			{
				//If we are at the end swing
				if(_currentFrame >= _bFrame)
				{
					// With a=2 and b=5, starting from frame 0, the frames run 1,2,3,4,5,4,3,2,3
					// and so on; if b is below the frame count, the finished callback and the wrap
					// below are never reached.
					_positiveFrameIncrement = false;
				}
				else if(_currentFrame <= _aFrame)
				{
					_positiveFrameIncrement = true;
				}
				if(_positiveFrameIncrement)
				{
					_currentFrame = _currentFrame+1;
				}
				else
				{
					_currentFrame = _currentFrame-1;
				}
			}
			else
			{
				_currentFrame = _currentFrame+1;
			}
		}
		if(_currentFrame == _criticalFrameInform)
		{
			InformCriticalPoint();
		}
		if(_currentFrame >= _noOfFrames)
		{
			InformActionFinished();
		}
		if(_currentFrame >= _noOfFrames)
		{
			_currentFrame = 0;
		}
		
		//draw the animation
		_sRectangle.left = _currentFrame * _spriteWidth;
		_sRectangle.right = _sRectangle.left + _spriteWidth;
		canvas.drawBitmap(_animationImages,_sRectangle, dest, paintMask);
		_drawnImage = dest;
	}

}
