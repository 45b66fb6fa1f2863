package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;
import java.util.Random;

/**
 * Computer opponent. DoAI reads the EntityManager each polled tick, then moves its own player,
 * throws discs or places deflectors through _controller.
 */
public class PlayerAITrident implements IPlayerAI
{

	PlayerController _controller;	
	
	int _AIPollingFactor = 1;//one of the major factors of AI difficulty - how superhuman it is
		//this is the multiplier the % modulus the current gametick for
		//the AI to check the world and make a major AI decision.
		//Lower value means more threshold crossings for the modulus function = more thinking.
		//Higher value means rarer thinking, less threshold crossing,
		//or more correctly less frequent detection of the modulus being zero.
		//Level 0 = bug - the AI shouldn't think at all.
		
	int _awarenessOfOwnDiscs = 3;//Do the bots keep their own discs in mind when pondering their next move?
			//0 = never, and will throw all their discs and have no discs left.
			//1 = sometimes -- much less discs than they could be with what they consider too strategic/empty thinking.
			//2 = collect own discs on the way, and not aim at a place when it has own disc returning.
			//3 = remember their discs on the way, and not aim at a place when it has own disc returning, or pick up own discs on the way.
			//4 = avoid own discs on their way and not hit themselves.
			//5 = compensate for their own discs' position, avoid being exactly within their window, understand "exactly within their window".
	
	int _maxDiscThrow = 3;//1-"Infinity".  3 for trident.
	int _fspMovementSpeed = 1;//an index of FindGameSpeed of the bot
	
	float _rangeOfVisionFactor = 1.0f;//how much of the screen do the bots keep in their mind - 1 = all.
	int _minTimeDiscUsage = 1;//0='no minimal time limit',1=disc can be used again only after it has hit a wall etc.
		
	int _perceivedDangerArea = 100;//bots should consider themselves to be x pixels wide -- also prioritise safe zones further from walls from more difficult levels.
		//also necessary to prioritise swtiching sides on slower levels, and looking for safe zones, and for walls
	int _dodgeX = 20;//maximum amount in pixels the bot can move in one gametick, without changing sides of the map.
	int _maxNoOfBounces = 0;
	
	int _discThrowSpeed = 6;
	float _discError = 0;//throw with infinite precision unless the bot consciously decides otherwise!!
	
	int _aggressiveness = MAX_AGGRESSIVENESS;//by default they're pretty aggressive.
	static final int MAX_AGGRESSIVENESS = 10;
	
	int _defensiveAggressiveness = 1;//willing to jump up and grab the disc.  Max = 10 for "always".
	static final int MAX_DEFENSIVE_AGGRESSIVENESS = 10;
	
	int _cunningPositioner = MAX_CUNNING_POSITIONER;//willing to bet centre level from a good position
	static final int MAX_CUNNING_POSITIONER = 10;
	
	int _dodgeReactionThreshold = 150;//fps threshold under which bot automatically dodges.  Functionally equivalent to how the player can react to move out of the way.
		//~200 means that the player must be avoid virtually any disc by default.  0 means that any disc can hit the player.
		//This number can be manipulated by various options and difficulty - uninterruptable easy mode, or godmode.
		
	Random _randomGenerator = new Random(System.currentTimeMillis());

	/**
	 * Both sentinels are returned in the same int as real x targets, so each must stay outside
	 * 0.._worldWidth.
	 */
	static final int DONT_MOVE = 8888888;
	static final int DANGER_CANNOT_MOVE = 999;
	
	float _offsetYInFrontOfPlayer;//distance:-ve in FRONT of the player.
		//keep on top when what you can do is manipulate assumed disc y into unassumed x!  Sneaky!
	
	int _riskAdverseness = 90;//how low/high does the bf wait before trying an auto deflect.  pixels of bf y pos
	int _autoDeflectorLocation = 60;//how far from the player's y does it auto-deflect back.
		//best as default at around 50: high 70 defection tends to hit the player as it's totally bouncing back up.
	
	private int _rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
	
	/**
	 * Sets up the minimum requirements of a BF to make a good decision.  
	 * Sets the controller so that we can talk to our player.
	 */
	@Override
	public void SetController(PlayerController controller)
	{
		_controller = controller;
	}
	
	/**
	 * AI, (I mean the CPU AI, not my ice skate!)
	 * gets a model of the world, and performs logic on it.  Passing
	 * it along to the PlayerController.
	 */
	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		//Insert our brilliant AI stuff in here!  i.e. the brains of the CPU.
		ArrayList<IncomingDisc> incomingDiscX;
		
		// The cast binds to currGameTick before the modulus. _AIPollingFactor must be non-zero,
		// because int modulus by zero throws ArithmeticException. With 1, every tick is a thinking
		// tick.
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;
		// Read again on each call so the range follows the current world height. A disc whose y is
		// above this value is ignored by IncomingDiscsHitWallX.
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		
		// Used as the deflector's y offset from the player and in AccurateDeflect's timing. For
		// example, height 40 gives 45.
		_offsetYInFrontOfPlayer = model._fsp._height + 5;//one better
		if(AIPollingTime == 0)
		{
			incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			
			MovePlayer(model, incomingDiscX);
				//not the best way as you don't want to be jumping to infinity.
			
			//throw discs!
			boolean useDisc = _randomGenerator.nextInt(10) <= _aggressiveness;
			// nextInt(10) gives 0..9, so aggressiveness 9 or 10 always throws. The deflector
			// branch below is reached only when _aggressiveness is 8 or less.
			if (useDisc == true)
			{
				// nextInt(50) <= 2 is true for 3 of 50 values, about 6% of polled ticks.
				if (_randomGenerator.nextInt(50) <= 2)//only if spare.  Don't get caught in the act.  Only do it like out of every 10, or 200 keeping 2 at home.
				{
					// The triple throw needs three held discs. Each DirectedDiscThrowAtX call
					// still checks _maxDiscThrow separately, so fewer than three may leave.
					if (FSPDiscsAvailable(model) >= 3)
					{
						//use the best discs
						DirectedDiscThrowAtX(model, EntityManager._worldWidth / 4, model._nsp._yPos, true,true);
						DirectedDiscThrowAtX(model, EntityManager._worldWidth / 2, model._nsp._yPos, true,true);
						DirectedDiscThrowAtX(model, EntityManager._worldWidth * 3 / 4, model._nsp._yPos, true,true);
					}
				}
			}
			else
			{
				// Same 0..9 draw as above. _defensiveAggressiveness 9 or more always gives true.
				boolean useDeflector = _randomGenerator.nextInt(10) <= _defensiveAggressiveness;
				if (useDeflector == true)
				{
				}
			}
		}
	}

	//################################################################
	
	private int FSPDiscsAvailable(EntityManager model)
	{
		int fspDiscsAvailable = 0;
		for(TrongWeapon tw : _controller._player._weapons)
		{
			if (tw.onOwner())
			{
				fspDiscsAvailable ++;
			}
		}
		
		return fspDiscsAvailable;
	}

	private void MovePlayer(EntityManager model, ArrayList<IncomingDisc> incomingDiscX)
	{
				// Order matters: safe areas come from the incoming list, and both DiscDodge2 and
				// MoveToCentre read them.
				ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		
				int xDodgeLocation = DiscDodge2(incomingDiscX, safeAreas);//could retire on and only find closest safe x.  safe to and from the centre to conserve energy?
		        int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
				// A real dodge target wins. DANGER_CANNOT_MOVE switches to deflecting. Only
				// DONT_MOVE falls through to centring or random movement.
				if (xDodgeLocation != DONT_MOVE &&
					xDodgeLocation != DANGER_CANNOT_MOVE)
				{
					AcceleratedPlayerMove(model, xDodgeLocation);
				}
				else
				{
					if (xDodgeLocation == PlayerAITrident.DANGER_CANNOT_MOVE)
					{
						AccurateDeflect(model,incomingDiscX);
					}
					else
					{
						//fairly safe?
						//centrePlayer -- but this is just wrong -- realistically the bots need to spread and accept spread areas?
						boolean cunningPositioner = _randomGenerator.nextInt(10) <= _cunningPositioner;
						// nextInt(10) <= 10 is always true at MAX_CUNNING_POSITIONER, so
						// MoveRandomly runs only when _cunningPositioner is 8 or less.
						if (cunningPositioner == true)
						{
							if (centrePlayer != PlayerAITrident.DANGER_CANNOT_MOVE)
							{
								AcceleratedPlayerMove(model, centrePlayer);
							}
						}
						else
						{
							MoveRandomly();
						}
					}
				}
	}
	
	private void MoveRandomly()
		{
			if (_randomGenerator.nextInt(100) <= 2)//only if spare.  Don't get caught in the act.  Only do it like out of every 10, or 200 keeping 2 at home.
			{
				// nextInt(width - 20) + 10 gives 10..width-11, a 10 px margin on each side. This
				// needs _worldWidth above 20.
				_controller.onTouchPlayerMove(_randomGenerator.nextInt(EntityManager._worldWidth -20) + 10);//remember to keep fsp on screen.
			}
		}
	
	private void DirectedDiscThrow(EntityManager model)
	{
		float speedScalingFactor = EntityManager._worldHeight / (_randomGenerator.nextInt(_discThrowSpeed - 2) + 2);//speed varies, with level of difficulty as maximum
		int fspDiscsThrown = FSPDiscsThrownCheck();
		
		TrongWeapon w = _controller._player.getAvailableWeapon();
		if (w != null && fspDiscsThrown < _maxDiscThrow)
		{
			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			int bounces = _randomGenerator.nextInt(_maxNoOfBounces - 1) + 1;
			
			float xSpeed, ySpeed;
			
			if (throwLeft)
			{
				if (randomNumber % 3 == 0)
				{
					xSpeed = (model._nsp._xPos - _controller._player._xPos)/ speedScalingFactor;
				}
				else
				{
					
					if (bounces % 2  == 0)
					{
						xSpeed = (model._nsp._xPos - _controller._player._xPos -
							EntityManager._worldWidth * bounces) / speedScalingFactor;
					}
					else//mod = 1
					{
						xSpeed = (-model._nsp._xPos - _controller._player._xPos -
							EntityManager._worldWidth * (bounces - 1)) / speedScalingFactor;
					}
				}
					
				ySpeed = (model._nsp._yPos - _controller._player._yPos) / speedScalingFactor;
			}
			else
			{
				if (randomNumber % 3 == 0)
				{
				xSpeed = (model._nsp._xPos - _controller._player._xPos)/ speedScalingFactor;
				}
				else
				{
					
				if (bounces % 2  == 0)
				{
					xSpeed = (model._nsp._xPos - _controller._player._xPos +
						EntityManager._worldWidth * bounces) / speedScalingFactor;
				}
				else//mod = 1
				{
					xSpeed = (-model._nsp._xPos - _controller._player._xPos +
						EntityManager._worldWidth * (bounces + 1)) / speedScalingFactor;
					
				}
				}
				
				ySpeed = (model._nsp._yPos - _controller._player._yPos) / speedScalingFactor;
			}
			
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			if (_discError != 0)
			{
				discError = _randomGenerator.nextInt((int)_discError);
			}
			else
			{
				discError = 0;
			}
			
			if (leftError)
			{
				discError = discError * -1;
			}
			_controller._player.ThrowWeapon(discError + xSpeed, ySpeed);
			//after throwing the disc, they may find they've got too many, due to thrown discs returning/doing stuff.
			fspDiscsThrown = FSPDiscsThrownCheck();
		}
	}
	
	/**
	 * Aims one held disc so it lands at (xLocation, yLocation). Both speed parts are divided by
	 * the same factor, so the disc covers the straight or mirrored distance in about
	 * speedScalingFactor ticks.
	 */
	private void DirectedDiscThrowAtX(EntityManager model, float xLocation, float yLocation, boolean zeroBounceOverride, boolean maxSpeedOverride)
	{
		// fix: update travelling distance or from the discs speed! throw from off top of screen!
		
		int fspDiscsThrown = FSPDiscsThrownCheck();
		
		float speedScalingFactor;
		// nextInt needs a positive bound. When _discThrowSpeed is 2 the random branch cannot run,
		// so a fixed divisor of 2 is used. The & evaluates both sides, which has no side effect
		// here.
		if (_discThrowSpeed - 2 == 0 & maxSpeedOverride == false)
		{
			speedScalingFactor = EntityManager._worldHeight / 2;
		}
		else if (maxSpeedOverride == false)
		{
			// The divisor is 2.._discThrowSpeed-1, so a random throw is never as fast as the
			// maxSpeedOverride case.
			speedScalingFactor = EntityManager._worldHeight / (_randomGenerator.nextInt(_discThrowSpeed - 2) + 2);
		}
		else
		{
			// For example, height 480 and speed 6 give 80, so the disc arrives in about 80 ticks.
			speedScalingFactor = EntityManager._worldHeight / _discThrowSpeed;//max speed
		}
		
		TrongWeapon w = _controller._player.getAvailableWeapon();
		if (w != null && fspDiscsThrown < _maxDiscThrow)
		{
			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			int bounces;
			
			// zeroBounceOverride forces a straight shot. With one bounce allowed, 0 or 1 is chosen
			// evenly. Otherwise the count is 1.._maxNoOfBounces-1.
			if (_maxNoOfBounces == 0 || zeroBounceOverride == true)
			{
				bounces = 0;
			}
			else if (_maxNoOfBounces == 1)
			{
				boolean bounceZeroOrOne = _randomGenerator.nextBoolean();
				if (bounceZeroOrOne)
				{
					bounces = 0;
				}
				else
				{
					bounces = 1;
				}
			}
			else
			{
				bounces = _randomGenerator.nextInt(_maxNoOfBounces - 1) + 1;
			}
			
			float xSpeed, ySpeed;
			
			if (throwLeft)
			{
				// On this side, bounces == 0 always aims straight. About 34 of 100 random values
				// also aim straight whatever the bounce count.
				if (randomNumber % 3 == 0 | bounces == 0)
				{
					xSpeed = (xLocation - _controller._player._xPos)/ speedScalingFactor;
				}
				else
				{
					
					// Mirror-image aiming: each wall bounce reflects the target across a wall. An
					// even count shifts the target by whole widths.
					if (bounces % 2  == 0)
					{
						xSpeed = (xLocation - _controller._player._xPos -
							EntityManager._worldWidth * bounces) / speedScalingFactor;
					}
					else//mod = 1
					{
						// An odd count also mirrors x. For example, width 480, target 120, one
						// bounce: virtual x is -120, which reflects off the left wall at 0.
						xSpeed = (-xLocation - _controller._player._xPos -
							EntityManager._worldWidth * (bounces - 1)) / speedScalingFactor;
					}
				}
					
				ySpeed = (yLocation - _controller._player._yPos) / speedScalingFactor;
			}
			else
			{
				// With bounces 0 the even branch below adds 0 * width, so the shot still aims
				// straight.
				if (randomNumber % 3 == 0)
				{
				xSpeed = (xLocation - _controller._player._xPos)/ speedScalingFactor;
				}
				else
				{
					
				if (bounces % 2  == 0)
				{
					xSpeed = (xLocation - _controller._player._xPos +
						EntityManager._worldWidth * bounces) / speedScalingFactor;
				}
				else//mod = 1
				{
					// For example, width 480, target 120, one bounce: virtual x is -120 + 960 =
					// 840, the image beyond the right wall. Three bounces give 1800.
					xSpeed = (-xLocation - _controller._player._xPos +
						EntityManager._worldWidth * (bounces + 1)) / speedScalingFactor;
					
				}
				}
				
				ySpeed = (yLocation - _controller._player._yPos) / speedScalingFactor;
			}
			
			// The error is 0.._discError-1 px per tick with a random sign. It is added only to the
			// x speed.
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			if (_discError != 0)
			{
				discError = _randomGenerator.nextInt((int)_discError);
			}
			else
			{
				discError = 0;
			}
			
			if (leftError)
			{
				discError = discError * -1;
			}
			_controller._player.ThrowWeapon(discError + xSpeed, ySpeed);
			//after throwing the disc, they may find they've got too many, due to thrown discs returning/doing stuff.
			fspDiscsThrown = FSPDiscsThrownCheck();
		}
	}
	
	private int FSPDiscsThrownCheck()
	{
		int fspDiscsThrown = 0;
		
		//too many discs check.
		for(TrongWeapon tw : _controller._player._weapons)
		{
			// A disc counts as in flight while it has any vertical movement.
			if (tw._yMovement != 0)
			{
				fspDiscsThrown ++;
			}
		}
		return fspDiscsThrown;
	}
	
	private void UseDeflector(EntityManager model, ArrayList<IncomingDisc> incomingDiscX)
	{
		AccurateDeflect(model, incomingDiscX);
	}
	
	/**
	 * Predicts where and when disc tw crosses the horizontal line at verticalOffsetFromWall, and
	 * where it crosses the deflector line in front of the player. Callers must exclude zero
	 * _yMovement.
	 */
	private IncomingDisc findXIntersect(EntityManager model, TrongWeapon tw, float verticalOffsetFromWall)
	{
		float timeTillArrivalY;
			timeTillArrivalY = ((tw._yPos - verticalOffsetFromWall) / tw._yMovement)*-1;//find y intersect
		
		// Straight-line x, ignoring walls. FindXIntersectProper folds it back onto the screen.
		float xIntersect = tw._xMovement*timeTillArrivalY+tw._xPos;
		
		boolean left2Right = false;
		if (tw._xMovement > 0)
		{
			left2Right = true;
		}
		
		xIntersect = FindXIntersectProper(xIntersect, left2Right);
		
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		float timeTillArrivalAtDeflectorLocationY = ((tw._yPos - centreOfDeflectorY) / tw._yMovement) * -1;
		
		float xOfDeflector = tw._xMovement * timeTillArrivalAtDeflectorLocationY + tw._xPos;
		xOfDeflector = FindXIntersectProper(xOfDeflector, left2Right);
		
		
		// left2Right is replaced here. It is true when the line crossing lies to the right of the
		// deflector crossing, whatever the sign of _xMovement.
		if (xIntersect > xOfDeflector)
		{
			left2Right = true;
		}
		else
		{
			left2Right = false;
		}
		
		float timeTillArrivalX = 0;
		
		// Horizontal drift while the disc crosses one player height. For example, height 40,
		// _yMovement -4, _xMovement 3 gives 30 px.
		float xHitWallRange = ((float)_controller._player._height / (float) tw._yMovement) *
			(float)tw._xMovement;
		if (xHitWallRange < 0)
		{
			xHitWallRange = -xHitWallRange;
		}
		
		// Casts truncate toward zero. The arrival time along x is always 0 here.
		return new IncomingDisc((int)xIntersect, (int)xHitWallRange, (int)timeTillArrivalY, (int)timeTillArrivalX, left2Right, 
			tw._owner._isNearSide, tw._weaponId, tw._width, tw._xPos, tw._yPos, tw._xMovement, tw._yMovement, (int) xOfDeflector);
	}
	
	/**
	 * Folds an unbounded x back into 0.._worldWidth as if the disc bounced off the side walls.
	 * Values already inside are returned unchanged.
	 */
	public float FindXIntersectProper(float xIntersect,boolean left2Right)
	{
		if (xIntersect < 0)
		{
			float xRemainder = (xIntersect%EntityManager._worldWidth);
			int screenCrosses = (int)(xIntersect/EntityManager._worldWidth);
			
			// screenCrosses truncates toward zero and Java's % keeps the sign, so -1 % 2 is -1 and
			// takes the odd branch. With width 480: -100 becomes 100, and -580 becomes 380.
			if (screenCrosses % 2 == 0)
			{
				if (-xRemainder > 0 )
				{
					xRemainder = -xRemainder;//let it fly over - >>this is correct>>
				}
			}
			else
			{
				if (-xRemainder > 0 )
					{
					xRemainder = xRemainder + EntityManager._worldWidth;//let it fly over.  displacement to OnScreen.
					}
			}
			xIntersect = xRemainder;
		}
		else if (xIntersect > EntityManager._worldWidth)
		{
			// Shifted by one width first. With width 480: 580 becomes 380, and 1060 becomes 100.
			xIntersect = xIntersect - EntityManager._worldWidth;
			float xRemainder = (xIntersect%EntityManager._worldWidth);
			int screenCrosses = (int)(xIntersect/EntityManager._worldWidth);
			
			if (screenCrosses % 2 == 0)
			{
				if ( EntityManager._worldWidth > xRemainder )
				{
					xRemainder =EntityManager._worldWidth - xRemainder;//let it fly -- >>this is correct>>
				}
			}
			else
			{
				if (EntityManager._worldWidth > xRemainder )
				{
				}
			}
			
			xIntersect = xRemainder;
		}
				
		return xIntersect;
	}
	
	/**
	 * Builds the list of discs that will cross the player's y line: the opponent's moving discs,
	 * plus this player's own discs whose state is 4.
	 */
	private ArrayList<IncomingDisc> IncomingDiscsHitWallX(EntityManager model, int rangeOfVision)
	{
		ArrayList<IncomingDisc> tempDiscXIntersection = new ArrayList<IncomingDisc>();
		
		for(TrongWeapon tw : model._nsp._weapons)
		{
			IncomingDisc incoming;			
			// Skipped discs: those still held, those with no vertical movement (which would divide
			// by zero in findXIntersect), those beyond the range of vision, and those within 5 px
			// of a side wall.
			if (!tw.onOwner() &&
					!(tw._yMovement == 0) &&
					!(tw._yPos > rangeOfVision) &&
					!(tw._xPos < 5) &&
					!(tw._xPos > EntityManager._worldWidth-5))
			{
				incoming = findXIntersect(model, tw, model._fsp._yPos); //now need function to find optimal thrown angle from box
				//have to find when that disc hit first -- problem.  Current one doesn't just hit at side of box.
				
				if (incoming._xHitWall < 0)
				{
					// Keeps the predicted crossing 5 px inside the walls.
					incoming._xHitWall = 5;
				}
				else if (incoming._xHitWall > EntityManager._worldWidth)
				{
					incoming._xHitWall = EntityManager._worldWidth - 5;
				}
			}
			else
			{
				incoming = null;
			}
			
			if (incoming != null)
			{
				tempDiscXIntersection.add(incoming);
			}
		}
		
		for(TrongWeapon tw : _controller._player._weapons)
		{
			IncomingDisc incoming = null;//x find when disc hit wall on x axis
			if (!tw.onOwner() &&
					!(tw._yMovement == 0) &&
					!(tw._yPos > rangeOfVision) &&
					!(tw._xPos < 5) &&
					!(tw._xPos > EntityManager._worldWidth-5))
			{
				if (tw._state._currentState == 4)
				{
					incoming = findXIntersect(model, tw, (int) model._fsp._yPos); //now need function to find optimal thrown angle from box
					//have to find when that disc hit first -- problem.  Current one doesn't just hit at side of box.
					
					if (incoming._xHitWall < 0)
					{
						incoming._xHitWall = 5;
					}
					else if (incoming._xHitWall > EntityManager._worldWidth)
					{
						incoming._xHitWall = EntityManager._worldWidth - 5;
					}
				}
			}
			
			if (incoming != null)
			{
				tempDiscXIntersection.add(incoming);
			}
		}
		
		return tempDiscXIntersection;
	}
	
	
	//################################################################
	
	
	private int DiscDodge(ArrayList<IncomingDisc> discXIntersection)
	{
		int xDodgeLocation = DONT_MOVE;
		for (IncomingDisc incoming : discXIntersection)
		{
			if (incoming != null)
			{
				//xIntersection + xHitWallRange + PlayerWidth + DiscWidth
				int discDamageArea = (int)incoming._xHitWallRange + _controller._player._width / 2 + incoming._discWidth / 2;
								
				//let turning calculation stuff later take in the full half thing and work that in as an accuracy thing
				if (incoming._left2Right)
				{
					if (EntityManager._worldWidth > incoming._xHitWall + discDamageArea)
					{
						xDodgeLocation = (int)incoming._xHitWall + discDamageArea;
					}
					else
					{
						xDodgeLocation = (int)incoming._xHitWall - discDamageArea;
					}
				}
				else
				{
					if (0 < incoming._xHitWall - discDamageArea)
					{
						xDodgeLocation = (int)incoming._xHitWall - discDamageArea;
					}
					else
					{
						xDodgeLocation =(int)incoming._xHitWall + discDamageArea;
					}
				}
			}
		}
		
		return xDodgeLocation;
	}
	private ArrayList<StartEndZones> FindSafeAreas(ArrayList<IncomingDisc> discXIntersection)
	{
		
		ArrayList<StartEndZones> dangerAreas = FindDangerAreas2(discXIntersection);
		ArrayList<StartEndZones> orderedDangerAreas = OrderDangerAreas(dangerAreas);
		ArrayList<StartEndZones> safeAreas = FindSafeAreasStart(orderedDangerAreas);
		
		return FindSafeAreasEnd(orderedDangerAreas, safeAreas);
		
	}
	
	private ArrayList<StartEndZones> FindDangerAreas(ArrayList<IncomingDisc> discXIntersection)
	{
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
				
		for (IncomingDisc incoming : discXIntersection)
		{
			if (incoming != null)
			{
				int discDamageArea = (int)incoming._xHitWallRange + _controller._player._width / 2 + incoming._discWidth / 2;
				
				int start = (int)incoming._xHitWall - discDamageArea;
				int end = (int)incoming._xHitWall + discDamageArea;
				
				StartEndZones dangerArea = new StartEndZones(start,end);
				tempDangerAreas.add(dangerArea);
			}
		}
		
		return tempDangerAreas;
	}
	
	/**
	 * Counts a disc when its y speed is negative, or when its y speed is positive and its y is
	 * still below the player's y plus half height.
	 */
	private ArrayList<StartEndZones> FindDangerAreas2(ArrayList<IncomingDisc> discXIntersection)
	{
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
				
		for (IncomingDisc incoming : discXIntersection)
		{
			if (incoming != null
			&& (incoming._yMovement < 0 || (incoming._yMovement >0 
				& incoming._yPos < _controller._player._yPos + _controller._player._height / 2)))
			{
				// Half-width of the zone = drift + half player + half disc. For example, 30 + 20 +
				// 5 = 55, so a crossing at 200 covers 145..255. Zones may extend past 0 or the
				// width.
				int discDamageArea = (int)incoming._xHitWallRange + _controller._player._width / 2 + incoming._discWidth / 2;
				
				int start = (int)incoming._xHitWall - discDamageArea;
				int end = (int)incoming._xHitWall + discDamageArea;
				
				StartEndZones dangerArea = new StartEndZones(start,end);
				tempDangerAreas.add(dangerArea);
			}
		}
		
		return tempDangerAreas;
	}
	
	/**
	 * Selection sort by _start. It empties the list passed in, so callers must not reuse
	 * dangerAreas afterwards. Ties keep the earlier entry.
	 */
	private ArrayList<StartEndZones> OrderDangerAreas(ArrayList<StartEndZones> dangerAreas)
	{
		ArrayList<StartEndZones> tempOrderedDangerAreas = new ArrayList<StartEndZones>();
		
		int dangerAreasSize = dangerAreas.size();
		for (int loopCount = 0; loopCount < dangerAreasSize; loopCount++)
		{
			// Larger than any expected start. Every zone start must be below 3 * width or it is
			// never picked.
			int findStart = 3 * EntityManager._worldWidth;//clearly them weapons need to go out of range.
			int correspondingEnd = 0;
			
			int dangerAreaIndex = 0;
			int leftestDangerAreaIndex = 0;
			for(StartEndZones dangerArea : dangerAreas)
			{
				if (dangerArea._start < findStart)
				{
					findStart = dangerArea._start;
					correspondingEnd = dangerArea._end;
					leftestDangerAreaIndex = dangerAreaIndex;
				}
				dangerAreaIndex++;
			}
			
			StartEndZones orderedDangerArea = new StartEndZones(findStart,correspondingEnd);
			tempOrderedDangerAreas.add(orderedDangerArea);
			dangerAreas.remove(leftestDangerAreaIndex);
		}
	
		return tempOrderedDangerAreas;
	}
	
	/**
	 * Each safe area starts at 0 or at the end of a danger zone. Overlapping zones are chained, so
	 * a start never lands inside one. _end stays 0 until FindSafeAreasEnd fills it.
	 */
	private ArrayList<StartEndZones> FindSafeAreasStart(ArrayList<StartEndZones> orderedDangerAreas)
	{
		ArrayList<StartEndZones> tempSafeAreas = new ArrayList<StartEndZones>();
		
		int safeAreaStart = 0;//start at 0?
		//next danger area start != ObjectThisStrt.X then it's SafeArea?
		
		int detectSafeAreasStart = orderedDangerAreas.size();
		
		if (orderedDangerAreas.size() > 0)
		{
			// Runs size + 1 times, and the last pass reuses the last zone's end. An empty danger
			// list gives an empty safe list.
			for (int detectSafeAreasStartloop = 0; detectSafeAreasStartloop <= detectSafeAreasStart; detectSafeAreasStartloop++)
			{
				for (StartEndZones oDangerAreas : orderedDangerAreas)
				{
					if (oDangerAreas._start <= safeAreaStart &&
						safeAreaStart < oDangerAreas._end)
					{
						safeAreaStart = oDangerAreas._end;
					}
				}
				
				//check it doesn't exist first.
				boolean foundSafeAreaStartAlready = false;
				for (StartEndZones safeAreaCheck : tempSafeAreas)
				{
					if (safeAreaCheck._start == safeAreaStart)
					{
						foundSafeAreaStartAlready = true;
					}
				}
				
				// Duplicate starts, and starts at or past the right edge, are dropped.
				if (!foundSafeAreaStartAlready
					&
					safeAreaStart < EntityManager._worldWidth)				
				{
					StartEndZones SafeArea = new StartEndZones(safeAreaStart,0);//end is 0 for now?
					tempSafeAreas.add(SafeArea);
				}
				
				//do this or not?  to add the end if next 
				if (detectSafeAreasStartloop >= orderedDangerAreas.size())
				{
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop-1)._end;//fix up, fail safe.
				}
				else
				{
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop)._end;//what about end case?
				}
					
			}
		}
		return tempSafeAreas;
	}
	
	/**
	 * Fills in place each safe area's _end that is still 0. It uses the start of the next danger
	 * zone, or _worldWidth after the last one.
	 */
	private ArrayList<StartEndZones> FindSafeAreasEnd(ArrayList<StartEndZones> orderedDangerAreas, ArrayList<StartEndZones> safeAreas)
	{
		if (orderedDangerAreas.size() > 0)//any orderedDangerAreas.
		{
			int safeAreaEnd = orderedDangerAreas.get(0)._start;
			
			int detectSafeAreasEndSize = orderedDangerAreas.size();
			for (int detectSafeAreasEndLoop = 0; detectSafeAreasEndLoop < detectSafeAreasEndSize; detectSafeAreasEndLoop++)
			{
				for (StartEndZones safeArea : safeAreas)
				{
					if (safeAreaEnd < safeArea._start)
					{
						if (detectSafeAreasEndLoop+1 < detectSafeAreasEndSize)
						{
							safeAreaEnd = orderedDangerAreas.get(detectSafeAreasEndLoop+1)._start;
						}
						else
						{
							safeAreaEnd = EntityManager._worldWidth;
						}
					}
					
					if (safeAreaEnd > safeArea._start
						& safeArea._end == 0)
					{
						safeArea._end = safeAreaEnd;
					}
				}
				
			}
		}
		return safeAreas;
	}
			
	/**
	 * Returns an x to move to, DONT_MOVE when no move is needed or possible, or DANGER_CANNOT_MOVE
	 * when a disc blocks the way.
	 */
	private int DiscDodge2(ArrayList<IncomingDisc> discXIntersection, ArrayList<StartEndZones> safeAreas)
	{
		int xDodgeLocation = DONT_MOVE;
		
		int leftSideOfPlayer = (int)_controller._player._xPos - _controller._player._width / 2;
		int rightSideOfPlayer = (int)_controller._player._xPos + _controller._player._width / 2;
		boolean inSafeLocation = false;
		
		if (discXIntersection.isEmpty())//safeareas probably be equal
		{
			inSafeLocation = true;
		}
		for (StartEndZones safeArea : safeAreas)
		{
			// Only strict containment of the player's full width counts as safe.
			if (safeArea._start  < leftSideOfPlayer &&
				rightSideOfPlayer < safeArea._end)
			{
				inSafeLocation = true;
			}
		}
		
		// _worldWidth doubles as "no candidate yet". If no safe area is wide enough, x + width
		// falls off-screen and becomes DONT_MOVE below whenever the player's x is positive.
		int findClosestSafeX = EntityManager._worldWidth;
		
		//then if in a most safe place and one many pixels away, draw a straightish line + take it.
		if (!inSafeLocation)
		{
			for (StartEndZones safeArea : safeAreas)
			{
				// For example, a safe area 100..300 has its middle at 200. The distance is signed,
				// negative meaning a move to the left.
				int middleOfSafeX = (int) (((double)safeArea._end + safeArea._start)/2.0);
				int distanceToSafeX = -((int)_controller._player._xPos - middleOfSafeX);
				int safeAreaSize = safeArea._end - safeArea._start;
				//gets closest 'legal' move
				if (Math.abs(distanceToSafeX) < Math.abs(findClosestSafeX)
					& safeAreaSize >= _controller._player._width)
				{
					findClosestSafeX = distanceToSafeX;
				}
			}
			xDodgeLocation = (int)_controller._player._xPos + findClosestSafeX;
			
			//return to original coords that can't go off-screen
			if (xDodgeLocation < 0 | xDodgeLocation > EntityManager._worldWidth)
			{
				xDodgeLocation = DONT_MOVE;
			}
			
			
			if (xDodgeLocation != DONT_MOVE)
			{
				for (IncomingDisc incoming : discXIntersection)
				{
					// A disc crossing strictly between here and the target blocks the move when
					// its tick count from findXIntersect is below _dodgeReactionThreshold.
					if ((xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos)
						||
						(_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation)
						)
					{
						if	(incoming._timeTillArrivalY < _dodgeReactionThreshold)
						{
							//fix +compensate -- isn't being gone at all?
							xDodgeLocation = DANGER_CANNOT_MOVE;
						}
						
					}
				}
			}
			
			// With discs incoming but no safe area at all, the bot deflects instead of moving.
			if (safeAreas.isEmpty()
				&
				discXIntersection.size() > 0)
			{
				xDodgeLocation = DANGER_CANNOT_MOVE;
			}
			

		}
		
		return xDodgeLocation;
	}
	
	private void AccurateDeflectForNoDodge(EntityManager model, ArrayList<IncomingDisc> discXIntersection)
	{
		//find the closest one
		float findClosestIncomingX = EntityManager._worldWidth;
		float discXHitWall = -1;
		int discTimeTillArrival = 0;
		int closestDiscID = 0;
		float discYPos = 0;
		float discXMovement = 0;
		float discYMovement = 0;
		
		for (IncomingDisc incoming : discXIntersection)
		{
			float distanceToIncomingX = _controller._player._xPos - incoming._xHitWall;
			if (Math.abs(distanceToIncomingX) < Math.abs(findClosestIncomingX))
			{
				findClosestIncomingX = distanceToIncomingX;
				closestDiscID = incoming._discID;
				discXHitWall = incoming._xHitWall;
				discYPos = incoming._yPos;
				discXMovement = incoming._xMovement;
				discYMovement = incoming._yMovement;
				discTimeTillArrival = incoming._timeTillArrivalY;
			}
		}
		
		boolean midDeflectFound = false;
		IncomingDisc midDeflectX = null;
		
		float deflectionReactionDistance = -discYMovement * _riskAdverseness;
		//this depends on how slow..how fast the FL game speed works!  High value!  Can make PNG and selects.
		
		float deflectionY = -discYMovement * _autoDeflectorLocation;
		//would need to be slightly back for corner incoming.  Sort of 45degrees Ave., 50 pixels?
			//could amend so if y speed < x speed it is greater than half way
			
		//for troubleshooting disc id gone.
		for(TrongWeapon tw : model._nsp._weapons)
		{
			if (tw._weaponId == closestDiscID)
			{
			}
		}
		
		
		int deflectorWidth = 50;//the angle to go off
		
		//fix -- extra checkpoint for corners.  May not throw itself up in the air when going to corner.
		if	(
			(deflectionReactionDistance * 0.6 < discYPos
			&
			discYPos < (deflectionReactionDistance * 1.2))
			)
		{
			TrongWeapon w = _controller._player.getAvailableWeapon();
			if (w != null & midDeflectFound)
			{
				if (midDeflectX._xHitWall < _controller._player._xPos)
				{
					Coordinates startPoint = new Coordinates(midDeflectX._xHitWall-deflectorWidth,
						deflectionY - 50);
					Coordinates endPoint = new Coordinates(midDeflectX._xHitWall+deflectorWidth,
						deflectionY + 50);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
				else
				{
					Coordinates startPoint = new Coordinates(midDeflectX._xHitWall-deflectorWidth,
						deflectionY + 50);
					Coordinates endPoint = new Coordinates(midDeflectX._xHitWall+deflectorWidth,
						deflectionY - 50);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
				
			}
		}
	}
	
	/**
	 * Returns the centre x when the player is safe and the path is clear. If a close disc blocks
	 * that path, it returns the quarter point on the player's side, or DANGER_CANNOT_MOVE if that
	 * is blocked too. When not safe, the centre is returned unchecked.
	 */
	private int MoveToCentre(EntityManager model, ArrayList<IncomingDisc> incomingDiscX, ArrayList<StartEndZones> safeAreas)
	{
		int leftSideOfPlayer = (int)_controller._player._xPos - _controller._player._width / 2;
		int rightSideOfPlayer = (int)_controller._player._xPos + _controller._player._width / 2;
		boolean inSafeLocation = false;
		
		
		if (incomingDiscX.isEmpty())//safeareas probably be equal
		{
			inSafeLocation = true;
		}
		for (StartEndZones safeArea : safeAreas)
		{
			if (safeArea._start  < leftSideOfPlayer &&
				rightSideOfPlayer < safeArea._end)
			{
				inSafeLocation = true;
			}
		}
		
		int xDodgeLocation = EntityManager._worldWidth/2;
		
		//then if in a most safe place and one many pixels away, draw a straightish line + take it.
		if (inSafeLocation)
		{
			for (IncomingDisc incoming : incomingDiscX)
			{
				if ((xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos)
					||
					(_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation)
					)
				{
					if	(incoming._timeTillArrivalY < _dodgeReactionThreshold)
					{
						//fix dodge
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}
					
				}
			}
			
			if (xDodgeLocation == DANGER_CANNOT_MOVE)
			{
				if (_controller._player._xPos < EntityManager._worldWidth / 2)
				{
					xDodgeLocation = EntityManager._worldWidth / 4;
				}
				else
				{
					xDodgeLocation = EntityManager._worldWidth * 3 / 4;
				}
				
				//then check it isn't in a bad spot too.
				for (IncomingDisc incoming : incomingDiscX)
				{
					if ((xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos)
						||
						(_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation)
						)
					{
						if	(incoming._timeTillArrivalY < _dodgeReactionThreshold)
						{
							
							//fix dodge.  Basically compensate for your acceleration time.
							xDodgeLocation = DANGER_CANNOT_MOVE;
						}
						
					}
				}
			}
		}
		
		return xDodgeLocation;
	}
	
	/**
	 * Places a tilted deflector at each disc's predicted deflector x, only for discs with negative
	 * y speed and only while a weapon is available.
	 */
	private void AccurateDeflect(EntityManager model, ArrayList<IncomingDisc> incomingDiscX)
	{
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		int deflectorSize = 65;
		if (incomingDiscX != null)
		{
			for (IncomingDisc incoming : incomingDiscX)
			{
				//should probably make 22 a set value here, or a constant.
				if(incoming._yMovement<0)
				{
					// For example, offset 45 and _yMovement -5 give 22 + 9 = 31.
					int timeToTravelAcrossYOffset = (int)(22.0f + _offsetYInFrontOfPlayer / (float)incoming._yMovement *-1);
					
					// This is an exact match on truncated ticks, so it fires on one tick only and
					// depends on DoAI polling that tick.
					if (incoming._timeTillArrivalY == timeToTravelAcrossYOffset)
					{
						TrongWeapon w = _controller._player.getAvailableWeapon();
						if (w != null)
						{
								// 65 / 2 is 32, so the deflector spans x-32..x+32. The ends are 10
								// px above and below the centre, and the slope flips with
								// left2Right.
								if (incoming._left2Right == true)
								{
									Coordinates startPoint = new Coordinates(incoming._xOfDeflector-deflectorSize/2,
										centreOfDeflectorY - 10);
									Coordinates endPoint = new Coordinates(incoming._xOfDeflector+deflectorSize/2,
										centreOfDeflectorY + 10);
									_controller._player.MakeDeflector(startPoint, endPoint);
								}
								else
								{
									Coordinates startPoint = new Coordinates(incoming._xOfDeflector-deflectorSize/2,
										centreOfDeflectorY + 10);
									Coordinates endPoint = new Coordinates(incoming._xOfDeflector+deflectorSize/2,
										centreOfDeflectorY - 10);
									_controller._player.MakeDeflector(startPoint, endPoint);
								}
						}
					}
				}
			}
		}
	}
	private void DiscCollisionProtection(EntityManager model, ArrayList<IncomingDisc> incomingDiscX)
	{
		if (incomingDiscX != null)
		{
			for (IncomingDisc incoming : incomingDiscX)
			{
				//should probably make 21 a set value here, or a constant.
				
				//returns as deflected disc! example:  DiscCollisionProtection(model, incomingDiscX);
				
				float timeToTravelAcrossYOffset = 21.0f + _offsetYInFrontOfPlayer / (float)incoming._yMovement *-1;
				int timeTillArrival = (int)timeToTravelAcrossYOffset;
				
				if (incoming._timeTillArrivalY == timeTillArrival)
				{
					//ideally at same mo it's fine and wholly seizes the current one.
					//Need to tell which part, though, so this function to intercept it can be made.
					
					TrongWeapon w = _controller._player.getAvailableWeapon();
					if (w != null)
					{
					
						float xSpeed = ((model._fsp._xPos - incoming._xOfDeflector)/ _offsetYInFrontOfPlayer)*-1*incoming._yMovement*-1;
						float ySpeed = incoming._yMovement * -1;
					
						_controller._player.ThrowWeapon(xSpeed, ySpeed);
					}
				}
			}
		}
	}
	
	/**
	 * Beyond 10 px the target is overshot by 10 px in the direction of travel. For example, x 200
	 * and target 100 give a move to 90. Within 10 px the exact target is used.
	 */
	private void AcceleratedPlayerMove(EntityManager model, int targetMoveLocation)
	{
		
		if (            targetMoveLocation < model._fsp._xPos-10)
		{
			_controller.onTouchPlayerMove(targetMoveLocation-10);
		}
		else if (targetMoveLocation > model._fsp._xPos+10)
		{
			_controller.onTouchPlayerMove(targetMoveLocation + 10);
		}
		else if (model._fsp._xPos-10<=targetMoveLocation && targetMoveLocation<=model._fsp._xPos+10)
		{
			_controller.onTouchPlayerMove(targetMoveLocation);
		}
	}
		
	//internal class
	class IncomingDisc
	{
		/**
		 * Snapshot of one disc's predicted crossing, built by findXIntersect.
		 */
		float _xHitWall;
		int _xHitWallRange;
		/**
		 * Ticks until the disc reaches the player's y line, truncated.
		 */
		int _timeTillArrivalY;
		int _timeTillArrivalX;
		boolean _left2Right;//whether the right side of the player should be resolved to find location.
		boolean _isNearSide;
		
		int _discID;
		int _discWidth;
		
		float _xPos;
		float _yPos;
		float _xMovement;
		float _yMovement;
		int _xOfDeflector;
				
		public IncomingDisc(float xHitWall, int xHitWallRange, int timeTillArrivalY, int timeTillArrivalX,
							boolean left2Right, boolean isNearSide,
							int discID, int discWidth,
							float xPos, float yPos,
							float xMovement, float yMovement,
							int xOfDeflector)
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
	
	/**
	 * Half-open x range start..end. In safe areas, an _end of 0 means not yet filled by
	 * FindSafeAreasEnd.
	 */
	class StartEndZones
	{
		int _start;
		int _end;
		
		public StartEndZones(int start, int end)
		{
			_start = start;
			_end = end;
		}
	}
	
	class DangerZone extends StartEndZones
	{
		int _timeToLive;
		
		public DangerZone (int start, int end, int ttl)
		{
			super(start, end);
			_timeToLive = ttl;
		}
	}

}
