/*
 * Pairs an animation with a fixed destination rectangle, so a caller can draw it each tick by
 * giving only the canvas and the game time.
 */
package com.ObraBex.Animation;

import android.graphics.Canvas;
import android.graphics.RectF;

public class AnimationWithCoordinates {
	public TrongAnimation _animation;
	public RectF _drawnImage;
	
	public AnimationWithCoordinates(TrongAnimation animation, RectF defaultDrawDestination)
	{
		_animation = animation;
		_drawnImage = defaultDrawDestination;
	}
	
	public void DrawSelf(Canvas canvas, long currGameTime)
	{
		// A null paint draws the frame with default paint settings.
		_animation.DrawNextFrame(canvas, currGameTime, _drawnImage, null);
	}
	
	
}
