/*
 * Steers a computer player in a disc-throwing game. Each DoAI call first snapshots the opponent's
 * flying discs, and the player's own discs in state 4, as IncomingDisc records; each record holds
 * a predicted landing x with wall bounces folded back onto the screen. MovePlayer turns those
 * landing points into danger intervals, sorts them and takes the gaps between them as safe
 * intervals. It then moves to the nearest wide-enough gap, stays put, follows the opponent, or
 * tries a deflector when crossing a landing point is too risky. Random draws against the
 * aggressiveness fields then choose an occasional aimed throw, a throw to meet an incoming disc,
 * or a deflector. SetController must run before DoAI, since every step reads the player through
 * _controller.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;
import java.util.Random;

public class PlayerAIWill11 implements IPlayerAI
{
    final static int DANGER_CANNOT_MOVE = 999; // Used to indicate the player knows he will be hit if he moves.
    final static int DONT_MOVE = 8888888; // Used to indicate the player does not need to move.
    /**
     * These are the exclusive bounds for the nextInt draws compared with _aggressiveness,
     * _defensiveAggressiveness and _cunningPositioner. A draw of nextInt(10) <= level succeeds
     * level + 1 times in 10, so a level of 10 always succeeds and 7 succeeds 80% of the time.
     */
    final static int MAX_AGGRESSIVENESS = 10;
    final static int MAX_DEFENSIVE_AGGRESSIVENESS = 10;
    final static int MAX_CUNNING_POSITIONER = 10;
    
	/**
	 * _AIPollingFactor makes DoAI act only on ticks divisible by it, and 1 means every tick.
	 * _maxDiscThrow caps this player's discs in flight as counted by FSPDiscsThrownCheck.
	 * _maxNoOfBounces bounds the random wall bounces per throw. _discThrowSpeed is the top of the
	 * random throw speed and must exceed 20 wherever nextInt(_discThrowSpeed - 20) is drawn.
	 */
	int _AIPollingFactor = 1,
		_maxDiscThrow = 2,
		_maxNoOfBounces = 2,
		_discThrowSpeed = 80,
		_aggressiveness = 7, // Ranges from 0-10 with 10 being most aggressive.
		_defensiveAggressiveness = 1, // 1-10 where 10 is most aggressive at removing incoming discs
		_cunningPositioner = 10, // Ranges from 0-10 with 10 being most devoted to positioning in the optimal point between danger areas
		_dodgeReactionThreshold = 150; // How many game ticks it takes until the AI realises it is in danger of being hit by a disc.

	
	
	/**
	 * _discError is the exclusive bound of a random horizontal speed error added to throws, and
	 * zero means no error. _offsetYInFrontOfPlayer is the y distance from the player to the
	 * deflector row, reset every DoAI. _rangeOfVisionFactor scales world height into the y limit
	 * beyond which discs are ignored.
	 */
	float _discError,
		_offsetYInFrontOfPlayer,
		_rangeOfVisionFactor = 1;
	
	/**
	 * Seeded from the clock, so each run draws a different sequence of decisions.
	 */
	Random _randomGenerator = new Random(System.currentTimeMillis());
	
	/**
	 * Set by SetController; every method reaches the player's position, size and weapons through
	 * it, so it must be set before DoAI runs.
	 */
	PlayerController _controller;
    /**
     * Declared after _rangeOfVisionFactor, so that field is already 1 when this initializer runs;
     * DoAI recomputes it every call, so a change to the static world height takes effect on the
     * next tick.
     */
    private int _rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
    /**
     * When _followNSP is true, an unthreatened player tracks the opponent's x, so MovePlayer's
     * cunning-positioning branch runs only when it is false. _slowFastShot is read only by
     * DirectedDiscThrowAtX. _alternatingSpeeds halves a throw once for each own disc in flight at
     * least as fast vertically.
     */
    boolean _followNSP = true,
    	_slowFastShot = true,// Used to fire two discs, one slow and then one fast.
    	_alternatingSpeeds = false; // If there are discs in the air, vary speed

	@Override
	public void SetController(PlayerController controller)
	{
		_controller = controller;
	}
	
	@Override
	public void DoAI(EntityManager model, long currGameTick)
    {
    	// The long is cast to int before the modulo; with the default factor of 1 the remainder is
    	// always 0, so the AI acts on every tick.
    	int AIPollingTime = (int)currGameTick % _AIPollingFactor;
        _rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
     // offset the turn around point regardless of resolution.
    	_offsetYInFrontOfPlayer = model._fsp._height + 5;
    	if (AIPollingTime == 0)
        {
    		// One snapshot of landing points is taken first, and both movement and every defensive
    		// choice below work from it.
    		ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
    		
    		// Movement runs before any throwing decision on every polled tick.
    		MovePlayer(model, incomingDiscX);
    		
    		boolean useDisc = false;
    		// With the default aggressiveness of 7, the draw 0..9 is at most 7 eight times in ten,
    		// which selects the offensive branch.
    		if (_randomGenerator.nextInt(MAX_AGGRESSIVENESS) <= _aggressiveness)
        	{
    			useDisc = true;
        	}
    		
    		if (useDisc)
    		{
    			// Counts discs held, not in flight. The throw below fires only on a draw of
    			// nextInt(50) < 2, so on about 4% of offensive ticks, and it uses the fixed top
    			// speed through maxSpeedOverride.
    			int fspDiscsAvailable = FSPDiscsAvailable(model);
    			
	    		// Occasionally throw at the NSP when at least three discs are available.
	    		if (_randomGenerator.nextInt(50) < 2 && fspDiscsAvailable >= 3)
	    		{
	    			// throw disc at NSP.
	    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);	
	    		}
    		}
    		else
    		{
    			int fspDiscsAvailable = FSPDiscsAvailable(model);
    			boolean destroy = false;

    			// With _defensiveAggressiveness 1, this succeeds for draws 0 and 1, so two
    			// defensive ticks in ten try to throw at an incoming disc and the others may
    			// deflect.
    			if (_randomGenerator.nextInt(MAX_DEFENSIVE_AGGRESSIVENESS) <= _defensiveAggressiveness)
            	{
    				destroy = true;
            	}
    				
    			if(destroy)
    				DiscCollisionProtection(model, incomingDiscX);
    			else
    			{
    				// The deflector path runs only when exactly one disc is in hand; with none, or
    				// with two or more, a non-destroying defensive tick does nothing further.
    				if (fspDiscsAvailable == 1)
            		{
            			UseDeflector(model, incomingDiscX);
            		}
    			}
    		}
        }
	}

	/**
	 * Counts the player's discs for which onOwner() is true; DoAI uses the count to gate the aimed
	 * throw and the deflector choice.
	 */
	private int FSPDiscsAvailable(EntityManager model)
	{
		int fspDiscsAvailable = 0;
		for (TrongWeapon tw : _controller._player._weapons)
		{	// Find out if a disc is really available, if not, don't try and throw it.
			if (tw.onOwner())
			{
				fspDiscsAvailable++;
			}
		}
		return fspDiscsAvailable;
	}
	
	

	/**
	 * Chooses one movement per tick. A real dodge x from DiscDodge2 wins. DANGER_CANNOT_MOVE turns
	 * movement into a deflection attempt. DONT_MOVE falls through to following the opponent or,
	 * when _followNSP is false, to the target from MoveToCentre. The safe areas are built once and
	 * shared by both calculations.
	 */
	private void MovePlayer(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		// Computed every tick, although only the non-following branch reads it.
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		
		// Uses non-short-circuit &, so both comparisons always run; only a value that matches
		// neither sentinel is used as a coordinate.
		if (xDodgeLocation2 != DONT_MOVE  & xDodgeLocation2 != DANGER_CANNOT_MOVE)
		{
			AcceleratedPlayerMove(model, xDodgeLocation2);
		}
		else
		{
	    		if(xDodgeLocation2 == DANGER_CANNOT_MOVE)
	    		{
	    			// Moving is judged too risky, so the player tries to put a deflector in the
	    			// disc's path instead.
	    			AccurateDeflect(model, incomingDiscX);
	    		}
	    		else
	      		{
		    		if (_followNSP)
		    		{
		    			// Tracks the opponent's x, with the 10-unit overshoot that
		    			// AcceleratedPlayerMove applies.
		    			AcceleratedPlayerMove(model, (int)model._nsp._xPos);
		    		}
		    		else
		    		{
		    			// Over time allow the AI to reposition themselves between the danger zones of incoming discs if their view is being obstructed.
		    			boolean cunningPositioner = false;
		    	    	// With _cunningPositioner at its maximum of 10, nextInt(10) never exceeds
		    	    	// it, so by default this branch always moves to the centre target.
		    	    	if (_randomGenerator.nextInt(MAX_CUNNING_POSITIONER) <= _cunningPositioner)
		    	    	{	
		    	    		cunningPositioner = true;		    		
		    	    	}
		    	   
		    	    	if (cunningPositioner)
		    	    		AcceleratedPlayerMove(model, centrePlayer);
		    		}
		    		//xDodgeLocation2 == DONT_MOVE, do nothing.
	    		}
		}
	}

	/**
	 * Moves to a random x from 10 to worldWidth - 11 inclusive on about 3 ticks in 100, namely
	 * draws 0, 1 and 2 of 0..99.
	 */
	private void MoveRandomly()
	{
		// Move just to take up time!
        if (_randomGenerator.nextInt(100) <= 2)
        {
			_controller.onTouchPlayerMove(_randomGenerator.nextInt(EntityManager._worldWidth - 20) + 10);
		}
	}

	/**
	 * Aims at the opponent's current position, choosing at random between a straight throw and a
	 * throw that reaches the target after wall bounces.
	 */
	private void DirectedDiscThrow(EntityManager model)
	{
		 // The divisor uses integer division: with the default speed of 80, nextInt(60) + 20 gives
		 // 20..79, and dividing by 10 gives 2..7. The factor is therefore about a seventh to a
		 // half of the world height, and a larger divisor means a faster throw.
		 float speedScalingFactor = model._worldHeight / ((_randomGenerator.nextInt(_discThrowSpeed - 20) + 20) / 10);
		int fspDiscsThrown = FSPDiscsThrownCheck();
		TrongWeapon w = _controller._player.getAvailableWeapon();
		// Non-short-circuit &: the throw happens only when a disc is free and fewer than
		// _maxDiscThrow discs are in flight.
		if ((w != null)  & (fspDiscsThrown < _maxDiscThrow))
		{
			boolean throwLeft = _randomGenerator.nextBoolean();
			float xSpeed;
			float ySpeed;
			int randomNumber = _randomGenerator.nextInt(100);
			// With the default _maxNoOfBounces of 2, nextInt(1) is always 0, so bounces is 1. A
			// maximum below 2 would make nextInt throw IllegalArgumentException.
			int bounces = _randomGenerator.nextInt(_maxNoOfBounces - 1) + 1;
			if (throwLeft)
			{
				// Multiples of 3 in 0..99 (34 of 100 draws) throw straight at the target.
				if (randomNumber % 3 == 0)
	        	{	// throw non-bouncing disc.
	        		xSpeed = (model._nsp._xPos - _controller._player._xPos) / speedScalingFactor;
        		}
	        	else
	        	{
	        		// Aims at a mirror image of the target so the bounced path ends on it: one
	        		// left bounce uses the image at -x, and two use x - 2 * worldWidth. With width
	        		// 480, target x 100 and player x 300, one left bounce gives dx = -100 - 300 =
	        		// -400.
	        		if (bounces % 2 == 0)
	        			xSpeed = (model._nsp._xPos - _controller._player._xPos - (model._worldWidth * (bounces))) / speedScalingFactor;
	        		else
	        			xSpeed = (model._nsp._xPos * -1 - _controller._player._xPos - (model._worldWidth * (bounces - 1))) / speedScalingFactor;
        		}
	        	// Vertical speed always aims straight at the target's y; bounces change only the
	        	// horizontal component.
	        	ySpeed = (model._nsp._yPos - _controller._player._yPos)/ speedScalingFactor;
	       	}
	       	else
	       	{
	       		if (randomNumber % 3 == 0)
	        	{	// throw non-bouncing disc.
	        		xSpeed = (model._nsp._xPos - _controller._player._xPos) / speedScalingFactor;
        		}
	        	else
	        	{
	        		// Right-wall images: one bounce uses 2 * worldWidth - x, and two use x + 2 *
	        		// worldWidth. With width 480, target 100 and player 300, one bounce gives dx =
	        		// 960 - 100 - 300 = 560.
	        		if (bounces % 2 == 0)
	        			xSpeed = (model._nsp._xPos - _controller._player._xPos + (model._worldWidth * (bounces))) / speedScalingFactor;
	        		else
	        			xSpeed = (model._nsp._xPos * -1 - _controller._player._xPos + (model._worldWidth * (bounces + 1))) / speedScalingFactor;
        		}
	        	ySpeed = (model._nsp._yPos - _controller._player._yPos)/ speedScalingFactor;
	        }
			// The error is a whole number below _discError with a random sign, and it is added
			// only to the horizontal speed.
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			if (_discError != 0)
				discError = _randomGenerator.nextInt((int)_discError);
			else
				discError = 0;
				
			if (leftError)
				discError *= -1;
			_controller._player.ThrowWeapon(discError + xSpeed, ySpeed);
			
			fspDiscsThrown = FSPDiscsThrownCheck();
		}
	}
	
	/**
	 * Uses the same mirror-image aiming as DirectedDiscThrow but at any point. zeroBounceOverride
	 * forces zero bounces, and maxSpeedOverride fixes the speed at its top value instead of
	 * drawing it.
	 */
	private void DirectedDiscThrowAtX(EntityManager model, float xLocation, float yLocation, boolean zeroBounceOverride, boolean maxSpeedOverride)
	{
		 float speedScalingFactor;
		int fspDiscsThrown = FSPDiscsThrownCheck();
		// Guards the draw below, since nextInt(0) throws. A speed of exactly 20 falls back to half
		// the world height, the same as the slowest draw.
		if ((_discThrowSpeed - 20) == 0 & !maxSpeedOverride)
		{
			speedScalingFactor = model._worldHeight / 2;
		}
		else
		{
			// The fixed top speed divides by _discThrowSpeed / 10, which is 8 for the default 80,
			// so the factor is one eighth of the world height.
			if (!maxSpeedOverride)
				speedScalingFactor = model._worldHeight / ((_randomGenerator.nextInt(_discThrowSpeed - 20) + 20) / 10);
			else
				speedScalingFactor = model._worldHeight / (_discThrowSpeed / 10);
		}
		TrongWeapon w = _controller._player.getAvailableWeapon();
		
		if ((w != null)  & (fspDiscsThrown < _maxDiscThrow) )
		{
			boolean throwLeft = _randomGenerator.nextBoolean();
			float xSpeed;
			float ySpeed;
			int randomNumber = _randomGenerator.nextInt(100);
			int bounces;
			// No bounces when they are disabled or overridden, a coin flip between 0 and 1 when at
			// most one is allowed, and otherwise 1 to _maxNoOfBounces - 1.
			if (_maxNoOfBounces == 0 || zeroBounceOverride)
				bounces = 0;
			else
				if (_maxNoOfBounces == 1)
				{
					boolean bounceZeroOrOne = _randomGenerator.nextBoolean();
					if (bounceZeroOrOne)
						bounces = 0;
					else
						bounces = 1;
				}
				else
					bounces = _randomGenerator.nextInt(_maxNoOfBounces - 1) + 1;
			if (throwLeft)
			{
				// A zero bounce count forces a straight throw here; on the right-hand branch, the
				// even-bounce formula with 0 bounces gives the same straight displacement.
				if (randomNumber % 3 == 0 || bounces == 0)
	        	{	// throw non-bouncing disc.
	        		xSpeed = (xLocation - _controller._player._xPos) / speedScalingFactor;
        		}
	        	else
	        	{
	        		if (bounces % 2 == 0)
	        			xSpeed = (xLocation  - _controller._player._xPos - (model._worldWidth * (bounces))) / speedScalingFactor;
	        		else
	        			xSpeed = (xLocation * -1 - _controller._player._xPos - (model._worldWidth * (bounces - 1))) / speedScalingFactor;
        		}
	        	ySpeed = (yLocation - _controller._player._yPos)/ speedScalingFactor;
	       	}
	       	else
	       	{
	       		if (randomNumber % 3 == 0)
	        	{	// throw non-bouncing disc.
	        		xSpeed = (xLocation - _controller._player._xPos) / speedScalingFactor;
        		}
	        	else
	        	{
	        		if (bounces % 2 == 0)
	        			xSpeed = (xLocation - _controller._player._xPos + (model._worldWidth * (bounces))) / speedScalingFactor;
	        		else
	        			xSpeed = (xLocation * -1 - _controller._player._xPos + (model._worldWidth * (bounces + 1))) / speedScalingFactor;
        		}
	        	ySpeed = (yLocation - _controller._player._yPos)/ speedScalingFactor;
        	}
			
			// Each own disc still in flight whose vertical speed magnitude is at least this
			// throw's ySpeed halves the throw again, so two such discs quarter it.
			if (_alternatingSpeeds)
			{
				for (TrongWeapon tw : _controller._player._weapons) 
				{
					if (tw.onOwner() == false && tw._yMovement != 0 && 
							Math.abs(tw._yMovement) >= ySpeed)
					{
						xSpeed = xSpeed / 2;
						ySpeed = ySpeed / 2;
					}
				}
			}
			
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			if (_discError != 0)
				discError = _randomGenerator.nextInt((int)_discError);
			else
				discError = 0;
				
			if (leftError)
				discError *= -1;
			
			// Both discs share one error value. The full-speed second disc is thrown only if the
			// in-flight count taken before this throw, plus the slow disc, stays below
			// _maxDiscThrow. With the default cap of 2, none flying gives both discs and one
			// flying gives only the slow one.
			if (!_slowFastShot)
				_controller._player.ThrowWeapon(discError + xSpeed, ySpeed);
			else
			{
				_controller._player.ThrowWeapon(xSpeed / 2 + discError, ySpeed / 2);
				if (fspDiscsThrown + 1 < _maxDiscThrow)
					_controller._player.ThrowWeapon(discError + xSpeed, ySpeed);
			}
			
			fspDiscsThrown = FSPDiscsThrownCheck();
		}
	}

	/**
	 * Counts the player's discs with any vertical movement, which is how this class decides that a
	 * disc is in flight.
	 */
	private int FSPDiscsThrownCheck()
	{
		int fspDiscsThrown = 0;
		for (TrongWeapon tw : _controller._player._weapons) 
		{
			if (tw._yMovement != 0)
			{
				fspDiscsThrown++;
			}
		}
		return fspDiscsThrown;
	}
	
	/**
	 * Routes DoAI's one-disc deflect choice to AccurateDeflect with the same arguments.
	 */
	private void UseDeflector(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		AccurateDeflect(model, incomingDiscX);
	}

	/**
	 * Snapshots a flying disc: the time to reach the given y, the bounce-folded x there and at the
	 * deflector row, the direction between those two points, and the horizontal drift while it
	 * crosses the player's height.
	 */
	private IncomingDisc findXIntersect(EntityManager model, TrongWeapon tw, float verticalOffsetFromWall)
    {
        // Counts movement steps until y reaches the wall row. With y 400, wall 50 and yMovement -5
        // this is 70, and with xMovement 3 from x 100 the raw x is 310 before folding.
        float timeTillArrivalY = ((tw._yPos - verticalOffsetFromWall) / tw._yMovement) * -1;
        float xIntersect = (tw._xMovement * timeTillArrivalY) + tw._xPos;
        boolean left2Right = false;
        // Find the direction the stone is heading at.
        if (tw._xMovement > 0)
        	left2Right = true;
        xIntersect = FindXIntersectProper(xIntersect, left2Right);
        
        float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
        float timeTillArrivalAtDeflectorLocationY = ((tw._yPos - centreOfDeflectorY) / tw._yMovement) * -1;
        float xOfDeflector = (tw._xMovement * timeTillArrivalAtDeflectorLocationY) + tw._xPos;
        xOfDeflector = FindXIntersectProper(xOfDeflector, left2Right);
        // Direction is re-derived from the folded positions: true when the wall point lies right
        // of the deflector point, so a bounce between the two rows flips it relative to the sign
        // of xMovement.
        if (xIntersect > xOfDeflector)
        	left2Right = true;
        else left2Right = false;
        
        // This is always 0 in the snapshot. The drift below is the horizontal distance covered
        // while the disc crosses one player height, made positive to serve as a danger half-width;
        // yMovement -5 and xMovement 3 over a height of 25 give 15.
        float timeTillArrivalX = 0;
        // Store also the range of x that the stone may hit the NSP to allow the PlayerAI to see the danger zone.
        float xHitWallRange = (_controller._player._height / tw._yMovement) * tw._xMovement;
        if (xHitWallRange < 0) xHitWallRange*=-1;
        
		IncomingDisc id = new IncomingDisc((int)xIntersect, 
				(int)xHitWallRange, (int)timeTillArrivalY, (int) timeTillArrivalX, 
				left2Right, tw._owner._isNearSide, tw._weaponId, 
						(int)tw._width, tw._xPos, tw._yPos, 
						tw._xMovement, tw._yMovement, (int)xOfDeflector);
		return id;
    }

	/**
	 * Folds an x that ran past a wall back into 0..worldWidth, as if the disc bounced off each
	 * wall it crossed; left2Right is not read. With width 480, -100 becomes 100, -600 becomes 360,
	 * 600 becomes 360 and 1000 becomes 40, while values already in range are unchanged.
	 */
	public float FindXIntersectProper(float xIntersect, boolean left2Right)
	{
		// Transform the negative to the proper co-ordinates.
		if (xIntersect < 0)
        {
        	// Java's % keeps the dividend's sign, so the remainder is zero or negative and so is
        	// the crossing count. An even count mirrors the distance to positive, and an odd count
        	// measures it back from the right wall.
        	float xRemainder = xIntersect % EntityManager._worldWidth;
        	int screenCrosses = (int) (xIntersect / EntityManager._worldWidth);        	
        	if (screenCrosses % 2 == 0)
        	{
        		if (-xRemainder > 0)
        			xRemainder = -xRemainder;        			
        	}
        	else
        	{
        		if (-xRemainder > 0)
        			xRemainder = EntityManager._worldWidth + xRemainder;
        	}
        	xIntersect = xRemainder;
        }
        else
        {	// Transform the POSITIVE to the proper co-ordinates.
        	if (xIntersect > EntityManager._worldWidth)
        	{
        		// One width is subtracted first, so the crossing count is zero for the first
        		// overshoot past the right wall. An even count measures back from the right wall,
        		// and an odd one keeps the remainder as a distance from the left wall.
        		xIntersect = xIntersect - EntityManager._worldWidth;
            	float xRemainder = xIntersect % EntityManager._worldWidth;
            	int screenCrosses = (int) (xIntersect / EntityManager._worldWidth);
            	if (screenCrosses % 2 == 0)
            	{
            		if (EntityManager._worldWidth > xRemainder)
            			xRemainder = EntityManager._worldWidth - xRemainder;            			
            	}
            	xIntersect = xRemainder;
        	}
        }        
        	
        return xIntersect;
	}

	/**
	 * Builds the list of discs the player must react to: the opponent's discs and the player's own
	 * discs in state 4. It skips any disc that is held, not moving vertically, beyond
	 * rangeOfVision in y, or within 5 of either side wall.
	 */
	private ArrayList<IncomingDisc> IncomingDiscsHitWallX(EntityManager model, int rangeOfVision)
	{
		IncomingDisc id = null;
		ArrayList<IncomingDisc> tempDiscXIntersection = new ArrayList<IncomingDisc>();
		// for every stone
		for (TrongWeapon tw : model._nsp._weapons) 
		{
			if (tw.onOwner() == true || tw._yMovement == 0  ||
                    tw._yPos > rangeOfVision ||
                    tw._xPos < 5 ||
                    tw._xPos > model._worldWidth - 5)
			{
				id = null;
			}
			else
			{
				id = findXIntersect(model, tw, model._fsp._yPos);
				// If the direct intersect is off screen, limit it to the furthest visible stone.
				if (id._xHitWall < 0)
                {
                    // Landing points beyond the screen are pinned 5 inside the nearer wall, so -12
                    // becomes 5 and worldWidth + 30 becomes worldWidth - 5.
                    id._xHitWall = 5;
                }
                else if (id._xHitWall > model._worldWidth)
                {
                    id._xHitWall = model._worldWidth - 5;
                }
			}
			// Only discs that pass the filter are added, so the list may be empty; DiscDodge2 and
			// MoveToCentre treat an empty list as no threat.
			if (id != null)
				tempDiscXIntersection.add(id);
		}
		
		// Also add your own discs.
		for (TrongWeapon tw : _controller._player._weapons) 
		{
			// Reset on every iteration because the own-disc branch leaves id unassigned when the
			// state check fails.
			id = null;
			if (tw.onOwner() == true || tw._yMovement == 0  ||
                    tw._yPos > rangeOfVision ||
                    tw._xPos < 5 ||
                    tw._xPos > model._worldWidth - 5)
			{
				id = null;
			}
			else
			{
				// Only own discs in state 4 are predicted, and the wall row is truncated to int
				// here, unlike for the opponent's discs.
				if (tw._state._currentState == 4)
	            {
					id = findXIntersect(model, tw, (int)model._fsp._yPos);
					// If the direct intersect is off screen, limit it to the furthest visible stone.
					if (id._xHitWall < 0)
					{
						id._xHitWall = 5;
                    }
                    else if (id._xHitWall > model._worldWidth)
                    {
                    	id._xHitWall = model._worldWidth - 5;
                    }
	            }
			}
			if (id != null)
				tempDiscXIntersection.add(id);
		}
		return tempDiscXIntersection;
	}
	
	/**
	 * Alternative dodge rule that picks a point one damage width beyond each landing x, along the
	 * direction of travel when that stays on screen. The last non-null disc overwrites earlier
	 * ones, and an empty list returns 8888888, the DONT_MOVE value.
	 */
	private int DiscDodge(ArrayList<IncomingDisc> discXIntersection)
	{
		int xDodgeLocation = 8888888;
        // Go through all disc arrival X's and find a clear spot that is catchable.
        for(IncomingDisc incoming : discXIntersection)
        {
        	if (incoming != null)
        	{
        		// The intercept point includes the deflector if the player stays still so consider removing the deflector range and adding it after this execution.
        		int discDamageArea = (int) incoming._xHitWallRange + _controller._player._width / 2 + (int)incoming._discWidth / 2;
        		// Dodge along the disc's direction of travel if there is room, otherwise the other way.
        		if (incoming._left2Right)
        		{
        			// Example: drift 10, player width 40 and disc width 20 give a damage width of
        			// 40. A right-moving disc landing at 200 then yields 240 if that is left of
        			// the right wall, and 160 otherwise.
        			if (EntityManager._worldWidth > (incoming._xHitWall + discDamageArea))
        				xDodgeLocation = (int)incoming._xHitWall + discDamageArea;
        			else xDodgeLocation = (int)incoming._xHitWall - discDamageArea;
        		}
        		else
        		{	// right to left so check left first.
        			if (0 < (incoming._xHitWall - discDamageArea))
        				xDodgeLocation = (int)incoming._xHitWall - discDamageArea;
        			else xDodgeLocation = (int)incoming._xHitWall + discDamageArea;
        		}
        	}
        }
        return xDodgeLocation;		
	}

	/**
	 * Turns landing points into free intervals in four steps: danger intervals, sorting by start,
	 * safe interval starts, then their ends. OrderDangerAreas empties the list from
	 * FindDangerAreas2, so that list is not reused afterwards.
	 */
	private ArrayList<StartEndZones> FindSafeAreas(ArrayList<IncomingDisc> discXIntersection)
	{
		ArrayList<StartEndZones> dangerAreas = FindDangerAreas2(discXIntersection);
		ArrayList<StartEndZones> orderedDangerAreas = OrderDangerAreas(dangerAreas);				
		ArrayList<StartEndZones> safeAreas = FindSafeAreasStart(orderedDangerAreas);
		// Find every safe area's end.
		return FindSafeAreasEnd(orderedDangerAreas, safeAreas);
	}

	/**
	 * Builds one danger interval per disc, centred on its landing x with the damage half-width on
	 * each side; unlike FindDangerAreas2 it does not filter by direction.
	 */
	private ArrayList<StartEndZones> FindDangerAreas(ArrayList<IncomingDisc> discXIntersection)
	{
		// Add each intersection as a danger zone.
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
		for(IncomingDisc incoming : discXIntersection)
        {
			if (incoming != null)
			{
				int discDamageArea = incoming._xHitWallRange
										+ _controller._player._width / 2
										+ incoming._discWidth / 2;
				int start = (int) incoming._xHitWall - discDamageArea;
				int end = (int) incoming._xHitWall + discDamageArea;
				StartEndZones dangerArea = new StartEndZones(start, end);
				tempDangerAreas.add(dangerArea);
			}
        }
		return tempDangerAreas;
	}
	
	private ArrayList<StartEndZones> FindDangerAreas2(
			ArrayList<IncomingDisc> discXIntersection)
	{
		// Add each intersection as a danger zone.
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
		for(IncomingDisc incoming : discXIntersection)
        {
			// Keeps discs with negative yMovement, and those with positive yMovement only while
			// their y is still less than the player's y plus half its height; the others produce
			// no interval.
			if (incoming != null && 
					(incoming._yMovement < 0 || 
					(incoming._yMovement > 0 & incoming._yPos < _controller._player._yPos + _controller._player._height / 2 )))
			{
				// Example: landing x 200, drift 10, player width 40 and disc width 20 give the
				// interval 160 to 240.
				int discDamageArea = incoming._xHitWallRange
							                + _controller._player._width / 2
							                + (int)incoming._discWidth / 2;
				int start = (int) incoming._xHitWall - discDamageArea;
				int end = (int) incoming._xHitWall + discDamageArea;
				StartEndZones dangerArea = new StartEndZones(start, end);
				tempDangerAreas.add(dangerArea);
			}
        }
		return tempDangerAreas;
	}

	/**
	 * Selection sort by start. Each pass scans the remaining areas for the smallest start, copies
	 * that area out and removes it from the input, leaving dangerAreas empty when done. The
	 * comparison is strict, so the first of equal starts wins.
	 */
	private ArrayList<StartEndZones> OrderDangerAreas(ArrayList<StartEndZones> dangerAreas)
	{
		ArrayList<StartEndZones> tempOrderedDangerAreas = new ArrayList<StartEndZones>();
		
		int findStart, correspondingEnd, dangerAreaIndex = 0, dangerAreasSize = dangerAreas.size(), loopCount = 0, leftestDangerAreaIndex = 0;
		// Order danger areas.
		while (loopCount < dangerAreasSize)
		{
			// The sentinel is larger than any start that can come from on-screen landing points.
			// The index counter is reset after each pass so it again matches list positions.
			findStart = EntityManager._worldWidth * 3;
			correspondingEnd = 0;
			leftestDangerAreaIndex = 0;
			// Find left most
			for(StartEndZones dangerArea : dangerAreas)
			{
				if (dangerArea._start < findStart)
				{
					findStart = dangerArea._start;
					// Find the corresponding end of this danger area.
					correspondingEnd = dangerArea._end;
					leftestDangerAreaIndex = dangerAreaIndex;
				}
				dangerAreaIndex++;
			}
			// Add the next left most danger area.
			StartEndZones orderedDangerArea = new StartEndZones(findStart, correspondingEnd);
			tempOrderedDangerAreas.add(orderedDangerArea);
			// remove from where ordered danger area came.
			dangerAreas.remove(leftestDangerAreaIndex);			
			dangerAreaIndex = 0;
			loopCount++;
		}
		return tempOrderedDangerAreas;
	}
	
	/**
	 * Finds where safe intervals begin, scanning right from x 0. Each candidate is pushed to the
	 * end of any danger interval containing it, then kept if it is new and still left of the right
	 * edge. Ends are left at 0 for FindSafeAreasEnd, and no danger areas gives an empty list.
	 */
	private ArrayList<StartEndZones> FindSafeAreasStart(ArrayList<StartEndZones> orderedDangerAreas)
	{
		ArrayList<StartEndZones> tempSafeAreas = new ArrayList<StartEndZones>();
		int safeAreaStart = 0;
		int detectSafeAreasStart = orderedDangerAreas.size();
		if (orderedDangerAreas.size() > 0)
		{
			// Runs size + 1 times so the gap after the last danger interval is also tried. With
			// danger intervals [50,120], [100,200] and [300,350] and width 480, the starts found
			// are 0, 200 and 350; the repeated 200 is skipped.
			for (int detectSafeAreasStartloop = 0; detectSafeAreasStartloop <= detectSafeAreasStart; detectSafeAreasStartloop++)
			{
				for(StartEndZones oDangerAreas : orderedDangerAreas)
				{
					// Because the list is sorted by start, one pass can chain through overlapping
					// intervals, so a candidate of 120 jumps to 200 in the example above.
					if(oDangerAreas._start <= safeAreaStart && safeAreaStart < oDangerAreas._end)
						// provided safe area start calculated greater than start danger zone, and less than end danger zone
						safeAreaStart = oDangerAreas._end;
				}
		
				boolean foundSafeAreaStartAlready = false;
				for(StartEndZones safeAreaCheck : tempSafeAreas)
				{
					if(safeAreaCheck._start == safeAreaStart)
						foundSafeAreaStartAlready = true; 
				}
				if (!foundSafeAreaStartAlready & safeAreaStart < EntityManager._worldWidth)
				{				
					StartEndZones SafeArea = new StartEndZones(safeAreaStart, 0); 
					tempSafeAreas.add(SafeArea);
				}
				// The extra final pass has no next interval, so it reuses the last interval's end.
				if (detectSafeAreasStartloop >= orderedDangerAreas.size() )
					safeAreaStart = orderedDangerAreas.get((detectSafeAreasStartloop - 1))._end;
				else
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop)._end;
			}
		}
		return tempSafeAreas;
	}
	
	/**
	 * Fills each unfinished safe interval (end 0) by walking one end value forward through the
	 * sorted danger starts, using the world width after the last one. The example above yields
	 * [0,50], [200,300] and [350,480]. A safe interval whose end stays 0 has negative width, which
	 * DiscDodge2's width check excludes.
	 */
	private ArrayList<StartEndZones> FindSafeAreasEnd(ArrayList<StartEndZones> orderedDangerAreas, ArrayList<StartEndZones> safeAreas)
	{
		if (orderedDangerAreas.size() > 0)
		{
			int safeAreaEnd = orderedDangerAreas.get(0)._start;
			int detectSafeAreasEndSize = orderedDangerAreas.size();
			int detectSafeAreasEndLoop = 0;
			while (detectSafeAreasEndLoop < detectSafeAreasEndSize)
			{
				for (StartEndZones  safeArea : safeAreas)
				{
					if (safeAreaEnd < safeArea._start)
					{
						if (detectSafeAreasEndLoop + 1 < detectSafeAreasEndSize)
							safeAreaEnd = orderedDangerAreas.get(detectSafeAreasEndLoop + 1)._start;
						else safeAreaEnd = EntityManager._worldWidth;
					}
					
					// An end is written only once, while it is still 0, and only if it lies right
					// of the safe interval's start.
					if (safeAreaEnd > safeArea._start & safeArea._end == 0)
					{
						safeArea._end = safeAreaEnd;						
					}					
				}
				detectSafeAreasEndLoop++;
			}
		}
		return safeAreas;
	}
	
	/**
	 * Returns DONT_MOVE when nothing is incoming or the player fits strictly inside a safe
	 * interval. Otherwise it returns the centre of the nearest safe interval at least as wide as
	 * the player. That becomes DANGER_CANNOT_MOVE when a disc due within _dodgeReactionThreshold
	 * lands in between, or when there is danger but no safe interval.
	 */
	private int DiscDodge2(ArrayList<IncomingDisc> discXIntersection, ArrayList<StartEndZones> safeAreas)
	{
		int xDodgeLocation = 8888888;
        // Go through all disc arrival X's and find a clear spot that is catchable.
        // Check if the player is currently in a safe spot first.
        int leftSideOfPlayer = (int)_controller._player._xPos - _controller._player._width / 2;
        int rightSideOfPlayer = (int)_controller._player._xPos + _controller._player._width / 2;
        boolean inSafeLocation = false;
        if (discXIntersection.isEmpty() == true)
        	inSafeLocation = true;
        for (StartEndZones safeArea : safeAreas) 
        {
        	if(safeArea._start < leftSideOfPlayer  && rightSideOfPlayer < safeArea._end)
        	inSafeLocation = true;
        }
        // Starts as an offset equal to the world width. If no interval qualifies, the target
        // becomes player x + width, which is off screen for any x above zero and is turned into
        // DONT_MOVE below.
        int findClosestSafeX = EntityManager._worldWidth;
        if (inSafeLocation)
        {
        	xDodgeLocation = DONT_MOVE;
        }
        else
        {	// Find the closest safe location.
        	for (StartEndZones safeArea : safeAreas)
        	{           		
	        	// Example: a player at x 120 with width 40 and safe intervals [0,50], [200,300]
	        	// and [350,480] gives offsets -95, 130 and 295, so the target is 25.
	        	int middleOfSafeX = (int)(((double)safeArea._end + safeArea._start) / 2.0);
	        	// Find the safe X that is nearest to the player's location.
	        	int distanceToSafeX = -((int)_controller._player._xPos - middleOfSafeX);
	        	int safeAreaSize = safeArea._end - safeArea._start;
	        	// Only consider safe areas wide enough for the player.
	        	if (Math.abs(distanceToSafeX) < Math.abs(findClosestSafeX) 
	        			& safeAreaSize >= _controller._player._width)
	        	{
	        		findClosestSafeX = distanceToSafeX;
	        	}
	        }

        	xDodgeLocation = ((int)_controller._player._xPos + findClosestSafeX);
        	if (xDodgeLocation < 0 | xDodgeLocation > EntityManager._worldWidth)
        		xDodgeLocation = DONT_MOVE;
        	if (xDodgeLocation != DONT_MOVE)
        	{
        		for (IncomingDisc incoming : discXIntersection)
        		{	// For every incoming disc check if it will land between the player and the dodge location.
            		// The comparisons are strict, so a landing point exactly at the player or at
            		// the target does not block the move.
            		if ((xDodgeLocation < incoming._xHitWall && incoming._xHitWall < _controller._player._xPos)
                  		|| (_controller._player._xPos < incoming._xHitWall && incoming._xHitWall < xDodgeLocation))
            		{
            			if (incoming._timeTillArrivalY < _dodgeReactionThreshold)
            				xDodgeLocation = DANGER_CANNOT_MOVE;
            		}
        		}
        	}
        	// All safe spots are in a danger zone so must turn and deflect for defensive measures.
        	if (safeAreas.isEmpty() & !FindDangerAreas2(discXIntersection).isEmpty())
        		xDodgeLocation = DANGER_CANNOT_MOVE;
        }
        // The result here is DONT_MOVE, DANGER_CANNOT_MOVE or an x between 0 and the world width.
        // The last check re-runs FindDangerAreas2 on the same list, so discs it filters out cannot
        // force DANGER_CANNOT_MOVE.
        return xDodgeLocation;
	}
	
	/**
	 * Picks the repositioning target: the world centre, or the quarter point on the player's side
	 * if a disc due within _dodgeReactionThreshold lands between player and centre. If that point
	 * is blocked too, it returns DANGER_CANNOT_MOVE. Width 480 gives 240, 120 or 360, and an
	 * unsafe player gets the centre unchecked.
	 */
	private int MoveToCentre(EntityManager model,
			ArrayList<IncomingDisc> discXIntersection,
			ArrayList<StartEndZones> safeAreas)
	{
		// Potential bug if centre is in a danger zone and player is not in a safe area.
		int xDodgeLocation = (int)(model._worldWidth / 2);
		// Check if the player is currently in a safe spot first.
        int leftSideOfPlayer = (int)_controller._player._xPos - _controller._player._width / 2;
        int rightSideOfPlayer = (int)_controller._player._xPos + _controller._player._width / 2;
        boolean inSafeLocation = false;
        if (discXIntersection.isEmpty() == true)
        	inSafeLocation = true;
        for (StartEndZones safeArea : safeAreas) 
        {
        	if(safeArea._start < leftSideOfPlayer  && rightSideOfPlayer < safeArea._end)
        	inSafeLocation = true;
        }
        if (inSafeLocation)
        {
        	// Check if centre is in a "NOT SAFE" area.
        	for (IncomingDisc incoming : discXIntersection)
    		{
        		if ((xDodgeLocation < incoming._xHitWall && incoming._xHitWall < _controller._player._xPos)
              		|| (_controller._player._xPos < incoming._xHitWall && incoming._xHitWall < xDodgeLocation))
        		{
        			if (incoming._timeTillArrivalY < _dodgeReactionThreshold)
        				xDodgeLocation = DANGER_CANNOT_MOVE;
        		}
    		}
        	if (xDodgeLocation == DANGER_CANNOT_MOVE)
        	{
        		//Decide which is nearest quarter, left or right.
        		if (_controller._player._xPos < (model._worldWidth / 2))
        		{
        			xDodgeLocation = (int)(model._worldWidth / 4);
        		}
        		else
        		{
        			xDodgeLocation = (int)(model._worldWidth * 3 / 4);
        		}
        		// Check the new location's safety.
        		for (IncomingDisc incoming : discXIntersection)
        		{
        			if ((xDodgeLocation < incoming._xHitWall && incoming._xHitWall < _controller._player._xPos)
        					|| (_controller._player._xPos < incoming._xHitWall && incoming._xHitWall < xDodgeLocation))
        			{
        				if (incoming._timeTillArrivalY < _dodgeReactionThreshold)
        					xDodgeLocation = DANGER_CANNOT_MOVE;
        			}
        		}
        	}
        }
		
		return xDodgeLocation;
	}

	/**
	 * For each disc with negative yMovement, builds a 65-wide deflector centred on its deflector
	 * x, spanning 10 either side of the deflector row. It acts only when the arrival time equals
	 * 22 plus the steps to cross the offset; an offset of 30 with yMovement -5 gives 22 + 6 = 28.
	 */
	private void AccurateDeflect(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		int deflectorSize = 65;
		if (incomingDiscX != null)
        {
            for (IncomingDisc incoming : incomingDiscX)
            {
            	if (incoming._yMovement < 0)
            	{
            	// If disc is flying towards the player.
                	// Add extra frames to compensate for the disc being registered later in the main game.
                	int timeToTravelAcrossYOffset = (int)(22 + (_offsetYInFrontOfPlayer / incoming._yMovement) * -1);
                	// Exact int equality, so the deflector is built only on a tick when the stored
                	// arrival time equals this value, not before or after.
                	if (incoming._timeTillArrivalY == timeToTravelAcrossYOffset)
            		{
            			//Make only one of these two deflectors in one go!
            			TrongWeapon w = _controller._player.getAvailableWeapon();

            			if (w != null)
            			{
            				// The slope follows the disc's direction: for left-to-right discs the
            				// left end sits at row y - 10 and the right end at row y + 10, and the
            				// ends are swapped otherwise.
            				if (incoming._left2Right)
            				{
            					Coordinates startPoint = new Coordinates(incoming._xOfDeflector - deflectorSize / 2, centreOfDeflectorY - 10);
                				Coordinates endPoint = new Coordinates(incoming._xOfDeflector + deflectorSize / 2, centreOfDeflectorY + 10);
	                			_controller._player.MakeDeflector(startPoint, endPoint);
            				}
	            			else
	                		{
	                			Coordinates startPoint = new Coordinates(incoming._xOfDeflector - deflectorSize / 2, centreOfDeflectorY + 10);
	                			Coordinates endPoint = new Coordinates(incoming._xOfDeflector + deflectorSize / 2, centreOfDeflectorY - 10);
	                			_controller._player.MakeDeflector(startPoint, endPoint);
	                    	}
            			}
            		}
            	}
            }
        }
	}

	/**
	 * Throws a disc to meet each incoming disc at its deflector x when the arrival time equals 21
	 * plus the steps to cross the offset. The throw reverses the disc's vertical speed and uses a
	 * horizontal speed that covers the gap to xOfDeflector in the same steps.
	 */
	private void DiscCollisionProtection(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		if (incomingDiscX != null)
        {
            for (IncomingDisc incoming : incomingDiscX)
            {
            	// Add extra frames to compensate for the disc being registered later in the main game.
            	float timeToTravelAcrossYOffset = (21 +  (_offsetYInFrontOfPlayer / incoming._yMovement) * -1);
            	
            	int timeTillArrival = (int)timeToTravelAcrossYOffset;
            	// This is also exact equality, and unlike AccurateDeflect the direction of travel
            	// is not checked.
            	if (incoming._timeTillArrivalY == timeTillArrival)
            	{
            		// Throw at the X offset of the other disc but in the opposite velocity trajectory of that throw.
            		// Throw downwards opposite velocity vectors of the incoming disc.
            		TrongWeapon w = _controller._player.getAvailableWeapon();

        			if (w != null)
        			{
        				// Example: player x 200, deflector x 230, offset 30 and yMovement -6 give
        				// xSpeed (-30 / 30) * -6 = 6 and ySpeed 6, so after 5 steps the thrown
        				// disc has moved 30 along each axis to the meeting point.
        				float xSpeed = (((model._fsp._xPos - (float)incoming._xOfDeflector) / _offsetYInFrontOfPlayer) * -1 * incoming._yMovement) * -1;
                		float ySpeed = incoming._yMovement * -1;
                		_controller._player.ThrowWeapon(xSpeed, ySpeed);
        			}
            	}
            }
        }
	}
	
	/**
	 * Requests a move to the target, overshooting by 10 in the direction of travel when the target
	 * is more than 10 away, and otherwise asking for the target itself. With the player at 200,
	 * target 100 requests 90 and target 205 requests 205.
	 */
	private void AcceleratedPlayerMove(EntityManager model, int targetMoveLocation)
	{
		// Overshoot the target slightly when it is far away.
		if(targetMoveLocation < model._fsp._xPos - 10)
			_controller.onTouchPlayerMove(targetMoveLocation - 10);
		else if(targetMoveLocation > model._fsp._xPos + 10)
			_controller.onTouchPlayerMove(targetMoveLocation + 10);
		else if(model._fsp._xPos - 10 <= targetMoveLocation && targetMoveLocation <= model._fsp._xPos + 10)
			_controller.onTouchPlayerMove(targetMoveLocation);
	}
	
	/**
	 * Differs from MovePlayer in two ways. It does nothing on DANGER_CANNOT_MOVE, and when not
	 * following the opponent and the positioning draw fails, it retreats to a corner point on its
	 * own half. The opponent must own at least one weapon, since get(0) is read every call.
	 */
	private void MovePlayerTurtle(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);

		int deflectorWidth = 65, lhsTurtle, rhsTurtle;
		// Each corner target sits one disc width plus half a deflector, less 1, from its wall; a
		// disc width of 20 gives 51 and worldWidth - 51, since 65 / 2 is 32 in integer division.
		lhsTurtle = model._nsp._weapons.get(0)._width + deflectorWidth / 2 - 1;
		rhsTurtle = (model._worldWidth - (model._nsp._weapons.get(0)._width + deflectorWidth / 2 - 1));
		
		if (xDodgeLocation2 != DONT_MOVE  & xDodgeLocation2 != DANGER_CANNOT_MOVE)
		{
			AcceleratedPlayerMove(model, xDodgeLocation2);
		}
		else
		{
    		if(xDodgeLocation2 != DANGER_CANNOT_MOVE)
    		{
	    		if (_followNSP)
	    		{
	    			AcceleratedPlayerMove(model, (int)model._nsp._xPos);
	    		}
	    		else
	    		{
	    			boolean cunningPositioner = false;
	    	    	if (_randomGenerator.nextInt(MAX_CUNNING_POSITIONER) <= _cunningPositioner)
	    	    	{	
	    	    		cunningPositioner = true;		    		
	    	    	}
	    	    
	    	    	if (cunningPositioner)
	    	    		AcceleratedPlayerMove(model, centrePlayer);
	    	    	else
	    	    	{
	    	    		if (model._fsp._xPos < (model._worldWidth / 2))
	    	    		{
	    	    			AcceleratedPlayerMove(model, lhsTurtle);
	    	    		}
	    	    		else
	    	    		{
	    	    			AcceleratedPlayerMove(model, rhsTurtle);
	    	    		}
	    	    	}
	    		}
    		}
		}
	}
	
	/**
	 * Builds up to two corner deflectors when any disc with negative yMovement has an arrival time
	 * of exactly 25. The player must be within three disc widths plus 64 of a side wall, which is
	 * 124 for a disc width of 20. Each deflector is built only if getAvailableWeapon returns a
	 * weapon at that moment.
	 */
	protected void TurtleDeflectorsCorner(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
         int deflectorLength = 65;
         boolean activateTurtle = false;
         if (incomingDiscX != null)
         {
             for (IncomingDisc incoming : incomingDiscX)
             {
                 if (incoming._yMovement < 0)
                 {
                	 if (incoming._timeTillArrivalY == 25)
                     	activateTurtle = true;
                 }
             }
         }
         if (activateTurtle)
         {
	        // Make sure it starts from the corner.
	        if (model._fsp._xPos < (model._nsp._weapons.get(0)._width * 3) + deflectorLength - 1)
	        {
	            TrongWeapon w = _controller._player.getAvailableWeapon();
	            if (w != null)
	            {
	                // Deflector at the player's lhs corner.
	                Coordinates startPoint = new Coordinates(model._nsp._weapons.get(0)._width, model._fsp._yPos + model._fsp._height);
	                Coordinates endPoint = new Coordinates(model._nsp._weapons.get(0)._width + deflectorLength, model._fsp._yPos + model._fsp._height);
	                _controller._player.MakeDeflector(startPoint, endPoint);
	            }
	            TrongWeapon w2 = _controller._player.getAvailableWeapon();
	            if (w2 != null)
	            {
	                // Players lhs second level of protection.
	                Coordinates startPoint = new Coordinates(model._nsp._weapons.get(0)._width * 2 + deflectorLength - 1, model._fsp._yPos + model._fsp._height - model._nsp._weapons.get(0)._height + 1);
	                Coordinates endPoint = new Coordinates(model._nsp._weapons.get(0)._width * 3 + deflectorLength - 1, model._fsp._yPos);
	                _controller._player.MakeDeflector(startPoint, endPoint);
	            }
	        }
	        else if (model._fsp._xPos > model._worldWidth - ((model._nsp._weapons.get(0)._width * 3) + deflectorLength - 1))
	        {
	            // Mirrors the left-corner layout, with every x measured back from the right wall.
	            TrongWeapon w = _controller._player.getAvailableWeapon();
	            if (w != null)
	            {
	                // Deflector at the player's rhs corner.
	                Coordinates startPoint = new Coordinates(model._worldWidth - model._nsp._weapons.get(0)._width, model._fsp._yPos + model._fsp._height);
	                Coordinates endPoint = new Coordinates(model._worldWidth - (model._nsp._weapons.get(0)._width + deflectorLength), model._fsp._yPos + model._fsp._height);
	               _controller._player.MakeDeflector(startPoint, endPoint);
	            }
	            TrongWeapon w2 = _controller._player.getAvailableWeapon();
	            if (w2 != null)
	            {
	                // Players rhs second level of protection.
	                Coordinates startPoint = new Coordinates(model._worldWidth - (model._nsp._weapons.get(0)._width * 2 + deflectorLength - 1), model._fsp._yPos + model._fsp._height - model._nsp._weapons.get(0)._height + 1);
	                Coordinates endPoint = new Coordinates(model._worldWidth - (model._nsp._weapons.get(0)._width * 3 + deflectorLength - 1), model._fsp._yPos);
	                _controller._player.MakeDeflector(startPoint, endPoint);
	            }
	        }
         }
	}

	/**
	 * An x interval used for both danger and safe areas; for safe areas, an _end of 0 marks an end
	 * not yet found by FindSafeAreasEnd.
	 */
	class StartEndZones
	{
		int _start, _end;
		
		public StartEndZones(int start, int end)
		{
			_start = start;
			_end = end;
		}
	}
	
	/**
	 * Adds a time-to-live count to an interval.
	 */
	class DangerZone extends StartEndZones
	{
		int _timeToLive;
		
		public DangerZone(int start, int end, int ttl)
		{
			super(start, end);
			_timeToLive = ttl;
		}
	}
	
	/**
	 * Per-tick snapshot of a flying disc built by findXIntersect. It holds the landing x at the
	 * player's row, pinned on screen by IncomingDiscsHitWallX, the drift used as the danger
	 * half-width, the steps until arrival truncated to int, and the x at the deflector row.
	 */
	class IncomingDisc
	{
		float _xHitWall;
    	/**
    	 * findXIntersect always passes 0 for _timeTillArrivalX, and _discWidth is truncated from
    	 * the weapon's width.
    	 */
    	int _xHitWallRange, _timeTillArrivalY, _timeTillArrivalX, _discID, _discWidth;
    	boolean _left2Right, _isNearSide;
    	
    	float _xPos, _yPos, _xMovement, _yMovement; // Must be stored here because next frame the disc will no longer exist to check the current vectors.
    	int _xOfDeflector; // The X pos of where to place a deflector (as they only travel at a constant rate).
    	
        
        public IncomingDisc(float xHitWall, int xHitWallRange, int timeTillArrivalY, int timeTillArrivalX,boolean left2Right, 
        		boolean isNearSide, int discID, int discWidth, float xPos, float yPos, float xMovement, float yMovement, int xOfDeflector)
        {
        	_xHitWall = xHitWall;
        	_xHitWallRange = xHitWallRange;
        	_timeTillArrivalY = timeTillArrivalY;
        	_timeTillArrivalX = timeTillArrivalX;
        	_left2Right = left2Right;
        	_isNearSide = isNearSide;
        	_discID = discID;
        	_discWidth = discWidth;
        	_xPos = xPos;
        	_yPos = yPos;
        	_xMovement = xMovement;
        	_yMovement = yMovement;
        	_xOfDeflector = xOfDeflector;
        }
	}
}
