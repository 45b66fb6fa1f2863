/*
 * Draws a homing disc and, while homing, a target marker square centred on the target player's
 * drawn position. Action type 0 starts the marker shrinking from a half-width equal to the screen
 * width. Action type 1 hides the marker and restores its full size. The marker's rectangle is
 * built before each frame's shrink step, so it is drawn one step larger than the current size.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.ObraBex.Animation.ActionRequestDetails;

import java.util.ArrayList;

public class HomingWeaponRepresentation extends TrongWeaponRepresentation 
{
	PlayerRepresentation _targetRepresentation;
	int _homingPhase = 0;//0 not homing, 1 homing, 2 hit.
	RectF _targetSize;

	Bitmap _homingTarget;

	public HomingWeaponRepresentation(TrongWeapon weapon, ArrayList<Bitmap> animations, PlayerRepresentation owner, PlayerRepresentation targetRepresentation)
	{
		super(weapon, animations, owner);
		_homingTarget = EntityRepresentationCache.getInstance()._homingTarget;

		_targetRepresentation = targetRepresentation;
		_targetSize = new RectF();
		ResetHomingTarget();
	}
	
	@Override
	public void StartAction(ActionRequestDetails requestDetails)
	{
		super.StartAction(requestDetails);
		if (requestDetails._actionType == 0)
		{
			_homingPhase = 1;
		}
		if (requestDetails._actionType == 1)
		{
			_homingPhase = 0;
			ResetHomingTarget();
		}
	}

	float _currTargetSize;
	public void ResetHomingTarget()
	{
		_currTargetSize = SmartScaler.SCREENWIDTH;
	}
	
	@Override
	public void Draw(Canvas canvas, long currGameTick)
	{
		super.Draw(canvas, currGameTick);
		
		if (_homingPhase > 0)
		{
			_targetRepresentation.SetDrawDestination();
			// _currTargetSize is a half-width, so the square spans twice that value on each axis.
			_targetSize.left = _targetRepresentation._drawDest.centerX() - _currTargetSize;
			_targetSize.right = _targetRepresentation._drawDest.centerX() + _currTargetSize;
			_targetSize.bottom = _targetRepresentation._drawDest.centerY() + _currTargetSize;
			_targetSize.top = _targetRepresentation._drawDest.centerY() - _currTargetSize;

			if (_homingPhase == 1)
			{
				// Shrinks by 30 per frame until the size drops below 20, then locks at 8 in phase
				// 2; for example, with a screen width of 480 the lock happens on the sixteenth
				// frame (480 minus 480 is 0).
				_currTargetSize -= 30;
				if (_currTargetSize < 20)
				{
					_currTargetSize = 8;
					_homingPhase = 2;
				}

				canvas.drawBitmap(_homingTarget, null, _targetSize, 
						_extraEffects._currentEffect); 			
			}
			else if (_homingPhase == 2)
			{
				canvas.drawBitmap(_homingTarget, null, _targetSize, 
						_extraEffects._currentEffect); 			
			}
		}

	}
}
