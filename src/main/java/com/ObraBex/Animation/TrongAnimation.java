/*
 * Plays a horizontal sprite strip of equal-width frames, moving on one frame once enough game time
 * has passed and reporting progress to a request's interested party and to a manager. Initialise
 * must run first, because it sets the frame count and frame width that the other methods divide
 * and multiply by. PrepAnimation then readies a request, and each DrawNextFrame call advances the
 * frame, sends notices and draws.
 */
package com.ObraBex.Animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.concurrent.Semaphore;

public class TrongAnimation {
	Bitmap _animationImages;
	public int _spriteWidth;
	public int _spriteHeight;
	public int _animationType;
	
	ActionRequestDetails _requestDetails;
	IActionNotify _managerNotify; //manager that can tell others about the animation
	
	public RectF _drawnImage;
	
	//The source rectangle to be drawn from the animation bitmap
	protected Rect _sRectangle;
	protected int _currentFrame;
	protected long _frameTimer; //The game time when the frame was last changed in milliseconds
	/**
	 * PrepAnimation overwrites this with the request's finish time divided by the frame count,
	 * which replaces the rate set by Initialise.
	 */
	protected int _animationFps;
	protected int _noOfFrames;
	protected int _criticalFrameInform; //When the animation reaches this frame let the sender know
	                                   //the critical point of the action has been reached
	
	protected Semaphore _criticalInformSemaphore = new Semaphore(1);
	protected boolean _criticalInformed = false;
	protected boolean _finishedInformed = false;
	protected boolean _repeat = false;
	
	public TrongAnimation(Bitmap iAnimationImages, int animationType)
	{
		_animationImages = iAnimationImages;
		_sRectangle = new Rect(0,0,0,0);
		_frameTimer = 0;
		_currentFrame = 0;
		_animationType = animationType;
	}
	
	public void Initialise(int iFps, int iNumFrames, int criticalFrameInform, IActionNotify animationManager)
	{
		// This is integer division: 30 fps gives 33 ms, and an iFps of 0 throws
		// ArithmeticException.
		_animationFps = 1000/iFps; //The number of millisecond between each frame
		_noOfFrames = iNumFrames;
		_spriteHeight = _animationImages.getHeight();
		// A 400-pixel strip with 8 frames gives 50-pixel frames, and any leftover pixels at the
		// right edge are never drawn.
		_spriteWidth = _animationImages.getWidth()/iNumFrames;
		_sRectangle.bottom = _spriteHeight;
		_sRectangle.top = 0;
		_sRectangle.left = 0;
		_sRectangle.right = _spriteWidth;
		_criticalFrameInform = criticalFrameInform;
		_managerNotify = animationManager;
	}
	
	public void SetManager(IActionNotify manager)
	{
		_managerNotify = manager;
	}
	
	public void PrepAnimation(ActionRequestDetails requestDetails)
	{
		PrepAnimation(requestDetails,false);
	}
	
	public void PrepAnimation(ActionRequestDetails requestDetails, boolean iRepeat)
	{	
		_frameTimer = 0;
		_currentFrame = 0;
		_requestDetails = requestDetails;
		// For example, 1000 ms over 8 frames gives 125 ms per frame; a frame count of 0 makes this
		// division throw.
		_animationFps = (int) (_requestDetails._finishTime/_noOfFrames);
		_criticalInformed = false;
		_finishedInformed = false;
		_repeat = iRepeat;

	}
	
	public void DrawNextFrame(Canvas canvas, long currGameTime, RectF dest, Paint paintMask)
	{
		// At most one frame moves per call, so calls that come slower than the frame interval make
		// the animation run slower.
		if( currGameTime > _frameTimer + _animationFps)
		{
			_frameTimer = currGameTime;
			_currentFrame = _currentFrame+1;
		}
		if(_currentFrame == _criticalFrameInform)
		{
			InformCriticalPoint();
		}
		// The finish notice goes out before the frame wraps to 0; the manager hears of every wrap,
		// but the interested party hears only once per request.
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

	/**
	 * Draws a chosen frame without changing the playback state; frame 3 of 50-pixel frames reads x
	 * 150 to 200 from the strip.
	 */
	public Rect DrawAnimationFrame(Canvas canvas, int iFrameToDraw, Rect iDestination, Paint paintMask)
	{
		Rect sRectangle = new Rect(0, 0, 0, _spriteHeight);
		sRectangle.left = iFrameToDraw * _spriteWidth;
		sRectangle.right = sRectangle.left + _spriteWidth;
		canvas.drawBitmap(_animationImages,sRectangle, iDestination, paintMask);
		return sRectangle;
	}
	
	public void ResetAnimation()
	{
		_currentFrame = 0;
	}
	
	public void InformActionFinished()
	{
		if(_requestDetails == null)
		{
		}
		if((_requestDetails != null) && !_finishedInformed && (_requestDetails._interestedParty != null))
		{
			_requestDetails._interestedParty.ActionFinished(_animationType,_requestDetails._messageId);
			_finishedInformed = true;
		}
		if(_managerNotify != null)
		{
			_managerNotify.ActionFinished(_animationType, 0);
		}
		
	}
	
	public void InformCriticalPoint()
	{
		try{
		if( _requestDetails != null)
		{
			// This semaphore is shared with InformActionCancelled, so the check and set of
			// _criticalInformed cannot interleave, and at most one critical or cancel notice is
			// sent per request.
			_criticalInformSemaphore.acquire();
			if((_requestDetails._interestedParty != null) && !_criticalInformed)
			{
				_requestDetails._interestedParty.CriticalActionPointReached(_animationType, _requestDetails._messageId);		
				_criticalInformed = true;
			}
			_criticalInformSemaphore.release();
		}
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void InformActionCancelled()
	{
		try {
			_criticalInformSemaphore.acquire();
			if( (_requestDetails != null) && !_criticalInformed)
			{
				if( _requestDetails._interestedParty != null)
				{
					_requestDetails._interestedParty.ActionCancelled(_animationType, _requestDetails._messageId);
					_criticalInformed = true;
				}
			}
			_criticalInformSemaphore.release();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
