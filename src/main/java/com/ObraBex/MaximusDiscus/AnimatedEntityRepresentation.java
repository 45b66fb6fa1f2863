package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ObraBex.Animation.ActionRequestDetails;
import com.ObraBex.Animation.IActionNotify;
import com.ObraBex.Animation.TrongABableAnimation;
import com.ObraBex.Animation.TrongAnimation;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

//This is the body for representing animated Entities in the game.
public class AnimatedEntityRepresentation extends EntityRepresentation implements IActionNotify
{
	//This entities animations, keyed by the animationType
	HashMap<Integer, TrongAnimation> _animations;
	/**
	 * Null means the default animation is drawn.
	 */
	TrongAnimation _currentAnimation = null;
	Queue<ActionRequestDetails> _animationQueue;
	public Object _actionFinishedLock = new Object();
	public TrongAnimation _defaultAnimation;

	//Message id used when polling the queue for the next animation
	static final int DEFAULT_ANIMATION_POLL = 888;

	public AnimatedEntityRepresentation(Entity e, Bitmap defaultBitmap)
	{
		super(e, defaultBitmap);
		_animations =  new HashMap<Integer, TrongAnimation>();
		// ConcurrentLinkedQueue allows add and poll from different threads without extra locking.
		_animationQueue = new ConcurrentLinkedQueue<ActionRequestDetails>();
	}

	public void AddAnimation(Bitmap animationImages, int fps, int frameCount, int criticalFrameInform, int animationType)
	{
		TrongAnimation animation = new TrongAnimation(animationImages, animationType);
		// Passing this makes the representation the receiver of the animation's finish callback.
		animation.Initialise(fps, frameCount, criticalFrameInform, this);

		_animations.put(animation._animationType, animation);
	}

	public void AddABAnimation(Bitmap animationImages, int fps, int frameCount, int criticalFrameInform, int animationType, int aFrame, int bFrame)
	{
		TrongABableAnimation abAnimation = new TrongABableAnimation(animationImages, animationType);
		abAnimation.SetABFrame(aFrame, bFrame);
		abAnimation.Initialise(fps, frameCount, criticalFrameInform, this);

		_animations.put(abAnimation._animationType, abAnimation);
	}

	public void SetDefaultAnimation(int animationType, boolean inform)
	{
		// The type must already be added. Setting the current default again does not reset it.
		if (_defaultAnimation != _animations.get(animationType))
		{
			_defaultAnimation = _animations.get(animationType);
			_defaultAnimation.ResetAnimation();
			// With inform false the default gets no manager, so it reports nothing back.
			if (!inform)
				_defaultAnimation.SetManager(null);
			else
				_defaultAnimation.SetManager(this);
		}
	}

	public void QueueAnimation(ActionRequestDetails requestDetails)
	{
		synchronized (_actionFinishedLock)
		{
			_animationQueue.add(requestDetails);
			// If nothing is playing, the request starts at once. Otherwise the running animation's
			// ActionFinished picks it up.
			if (_currentAnimation == null)
			{
				//Fire the next animation please
				this.ActionFinished(0, DEFAULT_ANIMATION_POLL);
			}
			//Else let the active one finish
		}
	}

	@Override
	public void CriticalActionPointReached(int criticalType, int messageId)
	{
		//Everyone has a default - we don't have anything for CriticalPointReached...
	}

	@Override
	public void ActionFinished(int actionType, int messageId)
	{
		synchronized (_actionFinishedLock)
		{
			//If nothing in the queue - use the current default.
			if (_animationQueue.isEmpty())
			{
				_currentAnimation = null;
			}
			else 
			{
				//Get the next animation and assign it to the current - fire it away...
				ActionRequestDetails request = _animationQueue.poll();
				// The requested type must have been added, or PrepAnimation is called on null.
				_currentAnimation = _animations.get(request._actionType);
				_currentAnimation.PrepAnimation(request);
				// Rewinds the default so it starts from its first frame once the queued animation
				// ends.
				_defaultAnimation.ResetAnimation();
			}
		}
	}

	@Override
	public void ActionCancelled(int actionType, int messageId)
	{
		//Hmm - not sure what to do, this is an animation engine - it can't really cancel...
	}

	@Override
	public void Draw(Canvas canvas, long currGameTime)
	{
		Draw(canvas, currGameTime, 0, 0);
	}

	/**
	 * _defaultAnimation must be set before the first Draw with nothing playing.
	 */
	public void Draw(Canvas canvas, long gameTime, int xOffset, int yOffset)
	{
		//If there's a current animation - draw it, else - draw the default
		if (_currentAnimation != null)
		{
			GetDrawDestination(xOffset, yOffset, _currentAnimation._spriteHeight, _currentAnimation._spriteWidth,_entity.getLevel());
			_currentAnimation.DrawNextFrame(canvas, gameTime, _drawDest, _extraEffects._currentEffect);
		}
		else
		{
			GetDrawDestination(xOffset, yOffset, _defaultAnimation._spriteHeight, _defaultAnimation._spriteWidth,_entity.getLevel());
			_defaultAnimation.DrawNextFrame(canvas, gameTime, _drawDest, _extraEffects._currentEffect);
		}
	}

	public void ResetAnimation()
	{
		// Drops pending requests. ActionFinished then finds the queue empty and clears
		// _currentAnimation, so the default is drawn at once.
		_animationQueue.clear();
		ActionFinished(0,DEFAULT_ANIMATION_POLL);
	}
}
