package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;
import java.util.Random;

/**
 * AI for the FSP side. SetController must be called before DoAI, since every decision reads or
 * drives _controller. The parameters set by Initialise can be changed later; DoAI recomputes what
 * it derives from them on each run.
 */
public class PlayerAICore implements IPlayerAI
{
	// core entities
	PlayerController _controller;

	// important for AI core operation behavior
	int _AIPollingFactor;

	// parameters that can be changed in difficulty
	int _maxDiscThrow;
	/**
	 * Discs with y above world height times this factor are ignored.
	 */
	float _rangeOfVisionFactor;
	int _maxNoOfBounces;
	int _discThrowSpeed;
	float _discError;
	int _aggressiveness;
	int _defensiveAggressiveness;
	int _cunningPositioner;
	/**
	 * Compared with _timeTillArrivalY: a disc landing on the player's path sooner than this blocks
	 * a move.
	 */
	int _dodgeReactionThreshold;
	boolean _followNSP;
	boolean _slowFastShot;
	boolean _alternatingSpeeds;

	/**
	 * Seeded from the clock, so runs differ; instances created within the same millisecond share a
	 * sequence.
	 */
	Random _randomGenerator = new Random(System.currentTimeMillis());

	// AI non-changeable constants
	static final int DONT_MOVE = 8888888;
	/**
	 * DONT_MOVE and DANGER_CANNOT_MOVE are returned in place of an x position and are told apart
	 * from real positions only by value.
	 */
	static final int DANGER_CANNOT_MOVE = 999;

	// advanced AI constants
	static final int MAX_AGGRESSIVENESS = 10;
	static final int MAX_DEFENSIVE_AGGRESSIVENESS = 10;

	static final int MAX_CUNNING_POSITIONER = 10;

	// advanced AI variables
	float _offsetYInFrontOfPlayer;
	/**
	 * Field initialisers run before the constructor, so this uses a factor of 0 and stays 0 until
	 * DoAI recomputes it.
	 */
	int _rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);
	int _stayStillCounter;
	int _stayStillTime;

	//
	// Initialisation
	//
	public PlayerAICore()
	{
		// create/initialise all common AI elements
		Initialise();
	}

	// pseudo-constructor
	@Override
	public void SetController(PlayerController controller)
	{
		// setup core entities
		_controller = controller;
	}

	/**
	 * Resets every difficulty parameter to its default, so calling it again discards changes.
	 * _AIPollingFactor must stay nonzero since DoAI takes the tick modulo it; 1 runs the core on
	 * every call.
	 */
	public void Initialise()
	{
		// how often the AI core runs
		_AIPollingFactor = 1;

		// max disc throw
		_maxDiscThrow = 2;

		// range of vision (vertical)
		_rangeOfVisionFactor = 0.5f;

		// max no. of bounces
		_maxNoOfBounces = 2;

		// disc throw speed
		_discThrowSpeed = 50;

		// disc error
		_discError = 0.0f;

		// aggressiveness
		_aggressiveness = 5;

		// defensiveAggressiveness
		_defensiveAggressiveness = 5;

		// cunning positioner
		_cunningPositioner = 5;

		// discDodge reaction threshold
		_dodgeReactionThreshold = 150;

		// follow NSP x
		_followNSP = false;

		// slow/fast shot
		_slowFastShot = false;

		// alternating shot speeds
		_alternatingSpeeds = false;
	}

	//
	// AI Core Methods
	//

	@Override
	// the method that should be called every frame
	public void DoAI(EntityManager model, long currGameTick)
	{
		// check is this at an AI polling time ?
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;

		// refresh range of vision to reflect any updates to the attributes
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		// refresh offset y in front of player to reflect any updates to the
		// player height property
		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		// is this a frame for an AI core run?
		if (AIPollingTime == 0)
		{
			// first find what incoming discs there are
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(
					model, _rangeOfVision);

			// occasionally move to a random position
			MoveRandomly();

			// will we do something to the NSP?
			boolean useDisc = (_randomGenerator.nextInt(10) <= _aggressiveness);

			// useDisc holds with chance (_aggressiveness + 1) in 10, since nextInt(10) is 0..9: 6
			// in 10 for the default 5, and always at MAX_AGGRESSIVENESS.
			if (useDisc)
			{
				// do we have any discs in hand?
				int playerDiscsInHand = FSPDiscsAvailable(model);

				// Even then a throw happens only 2 in 50 times, at the NSP's position, with
				// bounces allowed and at maximum speed.
				if (_randomGenerator.nextInt(50) < 2)
				{
					// go for the NSP at max speed
					DirectedDiscThrowAtX(model, model._nsp._xPos,
							model._nsp._yPos, false, true);
				}
			}
			else
			{
				int fspDiscsAvailable = FSPDiscsAvailable(model);

				// The chance is (_defensiveAggressiveness + 1) in 10, as for useDisc.
				boolean destroy = (_randomGenerator.nextInt(10) <= _defensiveAggressiveness);

				if (destroy)
				{
					DiscCollisionProtection(model, incomingDiscX);
				}
				else
				{
					// The deflector is used only with exactly one disc in hand.
					if (fspDiscsAvailable == 1)
					{
						UseDeflector(model, incomingDiscX);
					}
				}
			}
		}
	}

	public int FSPDiscsAvailable(EntityManager model)
	{
		// count the discs that are still on the player
		int fspDiscsAvailable = 0;

		for (TrongWeapon tw : _controller._player._weapons)
		{
			if (tw.onOwner())
			{
				fspDiscsAvailable++;
			} // end if discIsOnPlayer
		} // end foreach tw in player weapons

		return fspDiscsAvailable;
	}

	/**
	 * FindSafeAreas must run first, since DiscDodge2 and MoveToCentre both read its result. A
	 * dodge takes priority, a blocked dodge deflects instead of moving, and only with no threat
	 * does the player follow the NSP or head for the centre.
	 */
	public void MovePlayer(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		// first find if we have to avoid a disc and what are safe locations
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation1 = DiscDodge2(incomingDiscX, safeAreas);

		// location to move to when positioning towards the centre
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);

		// first move to a dodge area if available
		if (xDodgeLocation1 != DONT_MOVE & xDodgeLocation1 != DANGER_CANNOT_MOVE)
		{
			_controller.onTouchPlayerMove(xDodgeLocation1);
		}
		else if (xDodgeLocation1 == DANGER_CANNOT_MOVE)
		{
			// deflect
			AccurateDeflect(model, incomingDiscX);
		}
		else if (_followNSP)
		{
			// no dodging required so move to follow NSP
			_controller.onTouchPlayerMove((int) model._nsp._xPos);
		}
		else if (_randomGenerator.nextInt(10) <= _cunningPositioner)
		{
			// position player towards the centre, unless both paths there are blocked
			if (centrePlayer != DANGER_CANNOT_MOVE)
				_controller.onTouchPlayerMove(centrePlayer);

		}
	}

	/**
	 * Fires 3 in 100 calls, since 0..2 pass. The target lies in 10..world width - 11, keeping 10
	 * from each wall; world width must exceed 20.
	 */
	public void MoveRandomly()
	{
		// random movement while no movement is required
		if (_randomGenerator.nextInt(100) <= 2)
		{
			// standard scale
			_controller
					.onTouchPlayerMove(_randomGenerator
							.nextInt(EntityManager._worldWidth - 20) + 10);
		}
	}

	/**
	 * Moves when the counter is 0, so one move per _stayStillTime calls; the counter wraps only if
	 * _stayStillTime is at least 1.
	 */
	public void MoveRandomlyDelayed()
	{
		// random movement which is only refreshed every _stayStillTime calls
		if (_stayStillCounter == 0)
		{
			// standard scale
			_controller
					.onTouchPlayerMove(_randomGenerator
							.nextInt(EntityManager._worldWidth - 20) + 10);
		}
		_stayStillCounter++;

		// every stay still counter frames it allows a move
		if (_stayStillCounter == _stayStillTime)
		{
			_stayStillCounter = 0;
		}
	}

	/**
	 * Throws one disc at the NSP, straight or by bounces. Speeds are distance divided by
	 * speedScalingFactor, so a smaller factor throws faster. For the default _discThrowSpeed of
	 * 50, nextInt(30) + 20 lies in 20..49 and integer division by 10 gives a divisor of 2 to 4;
	 * _discThrowSpeed must exceed 20 because nextInt needs a positive bound.
	 */
	public void DirectedDiscThrow(EntityManager model)
	{
		// throwing speed scaling factor
		float speedScalingFactor = EntityManager._worldHeight
				/ ((_randomGenerator.nextInt(_discThrowSpeed - 20) + 20) / 10);

		int fspDiscsThrown = FSPDiscsThrownCheck();
		TrongWeapon w = _controller._player.getAvailableWeapon();
		if (w != null & fspDiscsThrown < _maxDiscThrow)
		{
			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			// nextInt needs a positive bound, so _maxNoOfBounces must be at least 2 here; the
			// result lies in 1.._maxNoOfBounces - 1, which is 1 for the default of 2.
			int bounces = _randomGenerator.nextInt(_maxNoOfBounces - 1) + 1;
			float xSpeed, ySpeed;
			if (throwLeft)
			{
				if (randomNumber % 3 == 0) // 1 in 3 chance of hitting target
				// straight on
				{
					// xSpeed = deltaX / timeSpentTravelling
					xSpeed = (model._nsp._xPos - _controller._player._xPos)
							/ speedScalingFactor;
				}
				else
				{
					// Bounce shots aim at a mirror image of the target across the walls at 0 and
					// world width, so the straight line to that image ends at the real target
					// after that many bounces. Leftward, one bounce aims at -targetX and two at
					// targetX - 2 * width.
					if (bounces % 2 == 0)
					{
						xSpeed = (model._nsp._xPos
								- _controller._player._xPos - EntityManager._worldWidth
								* bounces)
								/ speedScalingFactor;
					}
					else
					{
						xSpeed = (-model._nsp._xPos
								- _controller._player._xPos - EntityManager._worldWidth
								* (bounces - 1))
								/ speedScalingFactor;
					}
				} // end else hitting directly on target
				// ySpeed = deltaY / timeSpentTravelling
				ySpeed = (model._nsp._yPos - _controller._player._yPos)
						/ speedScalingFactor;
			}
			else
			// throw right
			{
				if (randomNumber % 3 == 0) // 1 in 3 chance of hitting target
											// straight on
				{
					// xSpeed = deltaX / timeSpentTravelling
					xSpeed = (model._nsp._xPos - _controller._player._xPos)
							/ speedScalingFactor;
				}
				else
				{
					// Rightward, one bounce aims at 2 * width - targetX and two at targetX + 2 *
					// width. With width 480, target 100 and player 300, one bounce gives a delta
					// of 860 - 300 = 560 before scaling.
					if (bounces % 2 == 0)
					{
						xSpeed = (model._nsp._xPos
								- _controller._player._xPos + EntityManager._worldWidth
								* bounces)
								/ speedScalingFactor;
					}
					else
					{
						xSpeed = (-model._nsp._xPos
								- _controller._player._xPos + EntityManager._worldWidth
								* (bounces + 1))
								/ speedScalingFactor;
					}
				} // end else hitting directly on target
				// ySpeed = deltaY / timeSpentTravelling
				ySpeed = (model._nsp._yPos - _controller._player._yPos)
						/ speedScalingFactor;
			}

			// error calculation
			boolean leftError = _randomGenerator.nextBoolean();
			// The error is a whole-number offset added to the x speed only, from -(E - 1) to E - 1
			// where E is the integer part of _discError. A nonzero _discError must be at least 1,
			// because nextInt needs a positive bound.
			int discError = 0;
			if (_discError != (float) 0.0)
			{
				discError = _randomGenerator.nextInt((int) _discError);
			}
			if (leftError)
			{
				discError *= -1;
			}

			_controller._player.ThrowWeapon(discError + xSpeed, ySpeed);

			FSPDiscsThrownCheck();
		}
	}

	/**
	 * Aims a throw at the given point. maxSpeedOverride uses the largest divisor, _discThrowSpeed
	 * / 10 (5 for the default 50), so the factor is smallest and the throw fastest.
	 * zeroBounceOverride forces a straight shot.
	 */
	public void DirectedDiscThrowAtX(EntityManager model, float xLocation,
			float yLocation, boolean zeroBounceOverride, boolean maxSpeedOverride)
	{
		// count the discs already in flight
		int fspDiscsThrown = FSPDiscsThrownCheck();

		float speedScalingFactor;
		// throwing speed scaling factor
		if (_discThrowSpeed - 20 == 0 & !maxSpeedOverride)
		{
			speedScalingFactor = EntityManager._worldHeight / 2;
		}
		else
		{
			if (!maxSpeedOverride)
			{
				speedScalingFactor = EntityManager._worldHeight
						/ ((_randomGenerator.nextInt(_discThrowSpeed - 20) + 20) / 10);
			}
			else
			{
				speedScalingFactor = EntityManager._worldHeight
						/ (_discThrowSpeed / 10);
			}
		}

		TrongWeapon w = _controller._player.getAvailableWeapon();
		if (w != null & fspDiscsThrown < _maxDiscThrow)
		{
			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			int bounces;

			// can also override to throw this with no bounces
			if (_maxNoOfBounces == 0 | zeroBounceOverride)
			{
				bounces = 0;
			}
			else
			{
				// A single allowed bounce is handled apart because nextInt(0) would throw; it
				// picks 0 or 1 bounces evenly.
				if (_maxNoOfBounces == 1)
				{
					// in this case choose 1 or 0 bounces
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
			}

			float xSpeed;
			float ySpeed;
			if (throwLeft)
			{
				// A zero-bounce shot must go straight. The even-bounce formulas also reduce to the
				// straight shot at zero bounces, so the rightward branch needs no separate test.
				if (randomNumber % 3 == 0 | bounces == 0) // 1 in 3 chance of
															// hitting
				// target straight on
				{
					// xSpeed = deltaX / timeSpentTravelling
					xSpeed = (xLocation - _controller._player._xPos)
							/ speedScalingFactor;
				}
				else
				{
					if (bounces % 2 == 0)
					{
						xSpeed = (xLocation - _controller._player._xPos - EntityManager._worldWidth
								* bounces)
								/ speedScalingFactor;
					}
					else
					{
						xSpeed = (-xLocation - _controller._player._xPos - EntityManager._worldWidth
								* (bounces - 1))
								/ speedScalingFactor;
					}
				} // end else hitting directly on target
				// ySpeed = deltaY / timeSpentTravelling
				ySpeed = (yLocation - _controller._player._yPos)
						/ speedScalingFactor;
			}
			else
			// throw right
			{
				if (randomNumber % 3 == 0) // 1 in 3 chance of hitting target
				// straight on
				{
					// xSpeed = deltaX / timeSpentTravelling
					xSpeed = (xLocation - _controller._player._xPos)
							/ speedScalingFactor;
				}
				else
				{
					if (bounces % 2 == 0)
					{
						xSpeed = (xLocation - _controller._player._xPos + EntityManager._worldWidth
								* bounces)
								/ speedScalingFactor;
					}
					else
					{
						xSpeed = (-xLocation - _controller._player._xPos + EntityManager._worldWidth
								* (bounces + 1))
								/ speedScalingFactor;
					}
				} // end else hitting directly on target
				// ySpeed = deltaY / timeSpentTravelling
				ySpeed = (yLocation - _controller._player._yPos)
						/ speedScalingFactor;
			}

			// Each thrown disc whose vertical speed magnitude is at least ySpeed halves the throw
			// again, so two such discs give a quarter speed.
			if (_alternatingSpeeds)
			{
				// half the speed if another disc is in flight
				for (TrongWeapon tw : _controller._player._weapons)
				{
					if (!tw.onOwner() & tw._yMovement != 0
							& Math.abs(tw._yMovement) >= ySpeed)
					{
						xSpeed /= 2;
						ySpeed /= 2;
					}
				}
			}

			// error calculation
			boolean leftError = _randomGenerator.nextBoolean();
			int discError = 0;
			if (_discError != (float) 0.0)
			{
				discError = _randomGenerator.nextInt((int) _discError);
			}
			if (leftError)
			{
				discError *= -1;
			}

			// The slow/fast option throws the half-speed disc first, then a full-speed one if a
			// second disc is available; both get the same x error, which is not halved.
			if (!_slowFastShot)
			{
				_controller._player.ThrowWeapon(discError + xSpeed, ySpeed);
			}
			else
			{
				_controller._player.ThrowWeapon(xSpeed / 2 + discError,
						ySpeed / 2);
				if (_controller._player.getAvailableWeapon() != null)
					_controller._player.ThrowWeapon(discError + xSpeed, ySpeed);
			}

			FSPDiscsThrownCheck();
		}
	}

	/**
	 * Counts every player disc with nonzero vertical movement, whether or not it is on its owner.
	 */
	private int FSPDiscsThrownCheck()
	{
		// count the player's discs that are moving vertically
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

	public void UseDeflector(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		AccurateDeflect(model, incomingDiscX);
	}

	/**
	 * Projects a disc's straight path to the given y. Time is (targetY - y) / yMovement: y 300,
	 * target 100 and yMovement -5 give 40. Times are truncated to int in the result, and a disc
	 * moving away gets a negative time.
	 */
	private IncomingDisc findXIntersect(EntityManager model, TrongWeapon tw,
			float verticalOffsetFromWall)
	{
		// time to arrive at the given y offset
		float timeTillArrivalY = (tw._yPos - verticalOffsetFromWall)
				/ tw._yMovement * -1;

		// x position of the disc at that time
		float xIntersect = tw._xMovement * timeTillArrivalY + tw._xPos;

		// determine the horizontal direction of the disc
		boolean left2Right = false;
		if (tw._xMovement > 0)
		{
			left2Right = true;
		}

		// bring the intersect back between 0 and _worldWidth
		xIntersect = FindXIntersectProper(xIntersect, left2Right);

		// x of the disc when it reaches the deflector line in front of the
		// player
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		float timeTillArrivalAtDeflectorLocationY = (tw._yPos - centreOfDeflectorY)
				/ tw._yMovement * -1;
		float xOfDeflector = tw._xMovement
				* timeTillArrivalAtDeflectorLocationY + tw._xPos;

		// Both crossings are folded the same way; left2Right is then reset from their order, since
		// a bounce before the player's line can reverse the sign of _xMovement.
		xOfDeflector = FindXIntersectProper(xOfDeflector, left2Right);

		// direction between the deflector line and the wall line
		if (xIntersect > xOfDeflector)
		{
			left2Right = true;
		}
		else
		{
			left2Right = false;
		}

		// Height 20, yMovement -4 and xMovement 6 give a range of 30.
		float timeTillArrivalX = 0;
		// horizontal range the disc covers while crossing the player height
		float xHitWallRange = _controller._player._height / tw._yMovement
				* tw._xMovement;
		// turn to positive
		if (xHitWallRange < 0)
		{
			xHitWallRange *= -1;
		}

		return new IncomingDisc((int) xIntersect, (int) xHitWallRange,
				(int) timeTillArrivalY, (int) timeTillArrivalX,
				left2Right, tw._owner._isNearSide, tw._weaponId,
				tw._width, tw._xPos, tw._yPos,
				tw._xMovement, tw._yMovement,
				(int) xOfDeflector, tw.WEAPON_TYPE);
	}

	// maps an x value beyond the side walls back into the world, mirroring
	// it for the bounces
	public float FindXIntersectProper(float xIntersect,
			boolean left2Right)
	{
		// Folds an unfolded path back into 0..world width, treating the side walls as mirrors.
		// Java's % keeps the sign of the dividend, so the remainder here lies in (-width, 0] and
		// an odd crossing count shows up as -1, not 1. With width 480, -100 gives 100 and -580
		// gives 380.
		if (xIntersect < 0)
		{
			float xRemainder = xIntersect % EntityManager._worldWidth;
			int screenCrosses = (int) (xIntersect / EntityManager._worldWidth);
			if (screenCrosses % 2 == 0)
			{
				if (-xRemainder > 0)
				{
					xRemainder = -xRemainder;
				}
			}
			else
			{
				if (-xRemainder > 0)
				{
					xRemainder += EntityManager._worldWidth;
				}
			}// end else
			xIntersect = xRemainder;
		} // end if xIntersect < 0
		else
		{
			// Past the right wall the first crossing is removed before folding: with width 480,
			// 580 gives 380 and 1060 gives 100. Values of exactly 0 or the width pass through
			// unchanged.
			if (xIntersect > EntityManager._worldWidth)
			{
				xIntersect -= EntityManager._worldWidth;
				float xRemainder = xIntersect % EntityManager._worldWidth;
				int screenCrosses = (int) (xIntersect / EntityManager._worldWidth);
				if (screenCrosses % 2 == 0)
				{
					// mirror back from the right wall
					if (EntityManager._worldWidth > xRemainder)
					{
						xRemainder = EntityManager._worldWidth - xRemainder;
					}
				}
				xIntersect = xRemainder;
			}
		} // end else xIntersect > 0

		return xIntersect;
	}

	// finds where the incoming discs will cross the player's line
	public ArrayList<IncomingDisc> IncomingDiscsHitWallX(EntityManager model,
			int rangeOfVision)
	{
		// Collects NSP discs, and the player's own discs, that are off their owner, moving
		// vertically, no further than rangeOfVision in y and more than 5 from either side wall.
		// With world height 800 and the default factor 0.5 that limit is 400.
		ArrayList<IncomingDisc> tempDiscXIntersection = new ArrayList<IncomingDisc>();

		// check all other player owned weapons
		for (TrongWeapon tw : model._nsp._weapons)
		{
			IncomingDisc incoming = null;

			if (!tw.onOwner() && tw._yMovement != 0 & !(tw._yPos > rangeOfVision)
					& !(tw._xPos < 5) & !(tw._xPos > EntityManager._worldWidth - 5))
			{
				incoming = findXIntersect(model, tw, model._fsp._yPos);

				// keep the hit location just inside the walls
				if (incoming._xHitWall < 0)
				{
					incoming._xHitWall = 5;
				}
				else if (incoming._xHitWall > EntityManager._worldWidth)
				{
					incoming._xHitWall = EntityManager._worldWidth - 5;
				}
			}
			if (incoming != null)
			{
				tempDiscXIntersection.add(incoming);
			}
		}
		for (TrongWeapon tw : _controller._player._weapons)
		{
			IncomingDisc incoming = null;

			if (!tw.onOwner() && tw._yMovement != 0 & !(tw._yPos > rangeOfVision)
					& !(tw._xPos < 5) & !(tw._xPos > EntityManager._worldWidth - 5))
			{
				// own discs only count in state 4
				if (tw._state._currentState == 4)
				{
					incoming = findXIntersect(model, tw, (int) model._fsp._yPos);

					// keep the hit location just inside the walls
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

	/**
	 * Each disc overwrites the result, so only the last disc in the list decides. The dodge
	 * distance is range + half player width + half disc width, e.g. 30 + 20 + 8 = 58.
	 */
	public int DiscDodge(ArrayList<IncomingDisc> discXIntersection)
	{
		int xDodgeLocation = DONT_MOVE;

		for (IncomingDisc incoming : discXIntersection)
		{
			// loop through all incoming discs
			if (incoming != null)
			{
				// find disc damage range along X from centre
				int discDamageArea = incoming._xHitWallRange
						+ _controller._player._width / 2 + incoming._discWidth / 2;

				if (incoming._left2Right)
				{
					if (EntityManager._worldWidth > incoming._xHitWall + discDamageArea)
					{
						// there is space to the right so go to the right
						xDodgeLocation = (int) incoming._xHitWall + discDamageArea;
					}
					else
					{
						// there is no space to right so go to left
						xDodgeLocation = (int) incoming._xHitWall
								- discDamageArea;
					}
				}
				else
				{
					if (0 < incoming._xHitWall - discDamageArea)
					{
						// there is space to left so go to left
						xDodgeLocation = (int) incoming._xHitWall
								- discDamageArea;
					}
					else
					{
						// there is no space to left so go to right
						xDodgeLocation = (int) incoming._xHitWall
								+ discDamageArea;
					}
				}// end elseif
			}// end if incoming != null
		}// end foreach discXIntersection

		return xDodgeLocation;
	}

	// find the areas along the player's line that no incoming disc will hit
	public ArrayList<StartEndZones> FindSafeAreas(
			ArrayList<IncomingDisc> discXIntersection)
	{
		// we need to first extract all danger areas and then the safe areas
		ArrayList<StartEndZones> dangerAreas = FindDangerAreas2(discXIntersection);
		// The danger areas must be ordered before the starts are found, and the ends are filled in
		// from those starts. With width 480 and danger areas [50,120], [100,200], [300,350], the
		// starts are 0, 200 and 350 and the ends 50, 300 and 480. No danger areas give no safe
		// areas at all, not one covering the world.
		ArrayList<StartEndZones> orderedDangerAreas = OrderDangerAreas(dangerAreas);

		ArrayList<StartEndZones> safeAreas = FindSafeAreasStart(orderedDangerAreas);
		safeAreas = FindSafeAreasEnd(orderedDangerAreas, safeAreas);

		return safeAreas;
	}

	private ArrayList<StartEndZones> FindDangerAreas(
			ArrayList<IncomingDisc> discXIntersection)
	{
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();

		for (IncomingDisc incoming : discXIntersection)
		{
			// loop through all incoming discs
			if (incoming != null)
			{
				// find disc damage range along X from centre
				int discDamageArea = incoming._xHitWallRange
						+ _controller._player._width / 2 + incoming._discWidth / 2;

				// find start and end zones
				int start = (int) incoming._xHitWall - discDamageArea;
				int end = (int) incoming._xHitWall + discDamageArea;

				StartEndZones dangerArea = new StartEndZones(start, end);

				tempDangerAreas.add(dangerArea);

			} // end if check for nulls
		} // end foreach incoming

		return tempDangerAreas;
	}

	// only counts discs that move down, or move up while still below the
	// middle of the player
	private ArrayList<StartEndZones> FindDangerAreas2(
			ArrayList<IncomingDisc> discXIntersection)
	{
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();

		for (IncomingDisc incoming : discXIntersection)
		{
			// loop through all incoming discs
			if (incoming != null)
			{
				// & binds tighter than |, so discs moving down always count and discs moving up
				// count only under the y limit.
				if (incoming._yMovement < 0 | incoming._yMovement > 0
						& incoming._yPos < _controller._player._yPos
								+ _controller._player._height / 2)
				{
					// find disc damage range along X from centre
					int discDamageArea = incoming._xHitWallRange
							+ _controller._player._width / 2 + incoming._discWidth / 2;

					// find start and end zones
					int start = (int) incoming._xHitWall - discDamageArea;
					int end = (int) incoming._xHitWall + discDamageArea;

					StartEndZones dangerArea = new StartEndZones(start,
							end);

					tempDangerAreas.add(dangerArea);
				}
			} // end if check for nulls
		} // end foreach incoming

		return tempDangerAreas;
	}

	/**
	 * Selection sort by _start into a new list. It removes every entry from dangerAreas, so the
	 * caller's list is empty afterwards. Ties keep the earlier entry because of the strict <.
	 */
	private ArrayList<StartEndZones> OrderDangerAreas(
			ArrayList<StartEndZones> dangerAreas)
	{
		ArrayList<StartEndZones> tempOrderedDangerAreas = new ArrayList<StartEndZones>();

		// find danger areas in order
		int dangerAreasSize = dangerAreas.size();

		for (int loopCount = 0; loopCount < dangerAreasSize; loopCount++)
		{
			// worldWidth * 3 to catch anything over world width
			int findStart = EntityManager._worldWidth * 3;
			int correspondingEnd = 0;
			int dangerAreaIndex = 0;
			int leftestDangerAreaIndex = 0;

			for (StartEndZones dangerArea : dangerAreas)
			{
				if (dangerArea._start < findStart)
				{
					findStart = dangerArea._start;
					correspondingEnd = dangerArea._end;
					leftestDangerAreaIndex = dangerAreaIndex;
				}
				dangerAreaIndex++;
			}

			// create
			StartEndZones orderedDangerArea = new StartEndZones(findStart,
					correspondingEnd);

			// add the leftest area to the danger list
			tempOrderedDangerAreas.add(orderedDangerArea);

			// and remove it so that we loop through the rest
			dangerAreas.remove(leftestDangerAreaIndex);
		}

		return tempOrderedDangerAreas;
	}

	// find the starts of the safe areas between the ordered danger areas
	private ArrayList<StartEndZones> FindSafeAreasStart(
			ArrayList<StartEndZones> orderedDangerAreas)
	{
		ArrayList<StartEndZones> tempSafeAreas = new ArrayList<StartEndZones>();

		int safeAreaStart = 0;
		StartEndZones SafeArea;

		int detectSafeAreasStart = orderedDangerAreas.size();

		if (orderedDangerAreas.size() > 0)
		{

			// Runs one more time than there are danger areas, so the gap after the last one is
			// also tried. Because the areas are ordered by start, one pass carries a start through
			// overlapping areas: 120 inside [100,200] becomes 200.
			for (int detectSafeAreasStartloop = 0; detectSafeAreasStartloop <= detectSafeAreasStart; detectSafeAreasStartloop++)
			{
				// if the safe area start lies within a danger area, move it
				// to the end of that danger area
				for (StartEndZones oDangerAreas : orderedDangerAreas)
				{
					if (oDangerAreas._start <= safeAreaStart
							& safeAreaStart < oDangerAreas._end)
					{
						safeAreaStart = oDangerAreas._end;
					}
				}

				// stop duplicate safeAreas from forming
				boolean foundSafeAreaStartAlready = false;
				for (StartEndZones safeAreaCheck : tempSafeAreas)
				{
					if (safeAreaCheck._start == safeAreaStart)
					{
						foundSafeAreaStartAlready = true;
					}
				}

				// only starts within the world are safe areas; the end is set
				// later
				if (!foundSafeAreaStartAlready
						& safeAreaStart < EntityManager._worldWidth)
				{
					SafeArea = new StartEndZones(safeAreaStart, 0);

					tempSafeAreas.add(SafeArea);
				}

				// if we are already at the end then we will not iterate beyond
				// the arrayList maximum index
				if (detectSafeAreasStartloop >= orderedDangerAreas.size())
				{
					// On the final pass the index would be out of range, so the last area's end is
					// read instead.
					safeAreaStart = orderedDangerAreas
							.get(detectSafeAreasStartloop - 1)._end;
				}
				else
				{
					safeAreaStart = orderedDangerAreas
							.get(detectSafeAreasStartloop)._end;
				}
			}
		}

		return tempSafeAreas;
	}

	// find the corresponding safe area end to each start
	private ArrayList<StartEndZones> FindSafeAreasEnd(
			ArrayList<StartEndZones> orderedDangerAreas,
			ArrayList<StartEndZones> safeAreas)
	{
		// Fills in each safe area's end in place and returns the same list. An _end of 0 marks an
		// end not yet set. The candidate end steps through the danger area starts and becomes
		// world width past the last one.
		if (orderedDangerAreas.size() > 0)
		{
			// the first end is the start of the first danger area
			int safeAreaEnd = orderedDangerAreas.get(0)._start;

			int detectSafeAreasEndSize = orderedDangerAreas.size();

			for (int detectSafeAreasEndLoop = 0; detectSafeAreasEndLoop < detectSafeAreasEndSize; detectSafeAreasEndLoop++)
			{
				for (StartEndZones safeArea : safeAreas)
				{
					if (safeAreaEnd < safeArea._start)
					{
						if (detectSafeAreasEndLoop + 1 < detectSafeAreasEndSize)
						{
							safeAreaEnd = orderedDangerAreas
									.get(detectSafeAreasEndLoop + 1)._start;
						}
						else
						{
							// past the last danger area the safe area runs
							// to the world width
							safeAreaEnd = EntityManager._worldWidth;
						}

					}
					// set the end if not set yet
					if (safeAreaEnd > safeArea._start & safeArea._end == 0)
					{
						safeArea._end = safeAreaEnd;
					}
				}
			}
		}
		return safeAreas;
	}

	/**
	 * Returns an x to move to, DONT_MOVE when no move is needed or none fits, or
	 * DANGER_CANNOT_MOVE when an arriving disc lands on the way within _dodgeReactionThreshold or
	 * discs that can hit leave no safe area. The last check runs after the others and overrides
	 * them.
	 */
	public int DiscDodge2(ArrayList<IncomingDisc> discXIntersection,
			ArrayList<StartEndZones> safeAreas)
	{
		int xDodgeLocation = DONT_MOVE;

		int leftSideOfPlayer = (int) _controller._player._xPos
				- _controller._player._width / 2;
		int rightSideOfPlayer = (int) _controller._player._xPos
				+ _controller._player._width / 2;

		// is the player already in a safe location?
		boolean inSafeLocation = false;

		if (discXIntersection.isEmpty())
		{
			inSafeLocation = true;
		}

		for (StartEndZones safeArea : safeAreas)
		{
			// The player must be strictly inside on both sides; touching an edge does not count as
			// safe.
			if (safeArea._start < leftSideOfPlayer
					& rightSideOfPlayer < safeArea._end)
			{
				inSafeLocation = true;
			}
		}

		// Starting at world width means that with no safe area wide enough the offset stays at the
		// width, so for any player x above 0 the target lies beyond the right wall and becomes
		// DONT_MOVE.
		int findClosestSafeX = EntityManager._worldWidth;
		if (!inSafeLocation)
		{
			// find the nearest safe x location that the player fits in
			for (StartEndZones safeArea : safeAreas)
			{
				// Aims at the midpoint of the nearest safe area at least as wide as the player:
				// player 100 and area [200,300] give an offset of 150 and a target of 250.
				int middleOfSafeX = (int) (((double) safeArea._end + safeArea._start) / 2.0);
				int distanceToSafeX = -((int) _controller._player._xPos - middleOfSafeX);
				int safeAreaSize = safeArea._end - safeArea._start;
				if (Math.abs(distanceToSafeX) < Math.abs(findClosestSafeX)
						& safeAreaSize >= _controller._player._width)
				{
					findClosestSafeX = distanceToSafeX;
				}
			}

			xDodgeLocation = (int) _controller._player._xPos
					+ findClosestSafeX;
			if (xDodgeLocation < 0 | xDodgeLocation > EntityManager._worldWidth)
			{
				xDodgeLocation = DONT_MOVE;
			}

		} // end if not inSafeLocation

		if (xDodgeLocation != DONT_MOVE)
		{
			// if a disc hits between the player and the dodge location soon,
			// the player cannot move there
			for (IncomingDisc incoming : discXIntersection)
			{
				// Only discs landing strictly between the player and the target block the move;
				// discs further out do not.
				if ((xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos)
						| (_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation))
				{
					if (incoming._timeTillArrivalY >= 0 & incoming._timeTillArrivalY < _dodgeReactionThreshold)
					{
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}
				}
			}
		}

		if (safeAreas.isEmpty() & !FindDangerAreas2(discXIntersection).isEmpty())
		{
			// no safe area so deflect
			xDodgeLocation = DANGER_CANNOT_MOVE;
		}

		return xDodgeLocation;
	}

	/**
	 * Tries world width / 2, then the middle of the player's own half, checking the path each
	 * time, and returns DANGER_CANNOT_MOVE if both are blocked. With width 480 that is 240, then
	 * 120 or 360. When the player is not in a safe location the centre is returned unchecked.
	 */
	public int MoveToCentre(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX,
			ArrayList<StartEndZones> safeAreas)
	{
		int leftSideOfPlayer = (int) _controller._player._xPos
				- _controller._player._width / 2;
		int rightSideOfPlayer = (int) _controller._player._xPos
				+ _controller._player._width / 2;

		// is the player already in a safe location?
		boolean inSafeLocation = false;

		if (incomingDiscX.isEmpty())
		{
			inSafeLocation = true;
		}

		for (StartEndZones safeArea : safeAreas)
		{
			if (safeArea._start < leftSideOfPlayer
					& rightSideOfPlayer < safeArea._end)
			{
				inSafeLocation = true;
			}
		}

		// head for the centre
		int xDodgeLocation = EntityManager._worldWidth / 2;

		if (inSafeLocation)
		{
			// examine all the discs approaching to see if it is safe for
			// movement
			for (IncomingDisc incoming : incomingDiscX)
			{
				if ((xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos)
						| (_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation))
				{
					if (incoming._timeTillArrivalY < _dodgeReactionThreshold)
					{
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}
				}
			}// end foreach incoming

			if (xDodgeLocation == DANGER_CANNOT_MOVE) // then find other
			// non-centre location
			{
				// try the middle of the player's own half
				if (_controller._player._xPos < EntityManager._worldWidth / 2)
				{
					xDodgeLocation = EntityManager._worldWidth / 4;
				}
				else
				{
					xDodgeLocation = EntityManager._worldWidth * 3 / 4;
				}

				for (IncomingDisc incoming : incomingDiscX)
				{
					if ((xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos)
							| (_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation))
					{
						if (incoming._timeTillArrivalY < _dodgeReactionThreshold)
						{
							xDodgeLocation = DANGER_CANNOT_MOVE;
						}
					}
				}// end foreach incoming
			}// end if xDodgeLocation = DANGER_CANNOT_MOVE
		}
		return xDodgeLocation;
	}

	/**
	 * Makes a deflector only on the tick when a downward disc's truncated _timeTillArrivalY equals
	 * the offset crossing time plus 22; a value that skips past it makes none. With offset 25 and
	 * yMovement -5 the trigger is at 27.
	 */
	private void AccurateDeflect(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		// deflectorSize / 2 is 32 in integer arithmetic, so a deflector centred on x 200 spans 168
		// to 232, with 20 of slope in y.
		int deflectorSize = 65;

		// find if there is a solar deflector
		boolean SolarDeflector = false;

		for (TrongWeapon wd : model._fsp._weapons)
		{
			if (wd._deflector._deflectorType == -1)
			{
				SolarDeflector = true;
				break;
			}
		}

		if (incomingDiscX != null)
		{
			for (IncomingDisc incoming : incomingDiscX)
			{
				// create deflector when a disc moves in down direction
				if (incoming._yMovement < 0
						& (incoming._weaponType != 303
								| incoming._weaponType != 305
								& !SolarDeflector))
				{
					// & binds tighter than | in the condition above, so a type 303 disc takes this
					// branch unless SolarDeflector is set, and only then reaches the branch below.
					int timeToTravelAcrossYOffset = (int) ((_offsetYInFrontOfPlayer / incoming._yMovement) * -1 + 22); // deflector
																														// Lag

					if (incoming._timeTillArrivalY == timeToTravelAcrossYOffset)
					{
						TrongWeapon w = _controller._player.getAvailableWeapon();

						if (w != null
								&& w.WEAPON_TYPE != 305)
						{
							// Left-to-right discs get a deflector whose y rises from left to
							// right; others get the reverse.
							if (incoming._left2Right)
							{
								Coordinates startPoint = new Coordinates(
										incoming._xOfDeflector
												- deflectorSize / 2,
										centreOfDeflectorY - 10);

								Coordinates endPoint = new Coordinates(
										incoming._xOfDeflector
												+ deflectorSize / 2,
										centreOfDeflectorY + 10);

								_controller._player.MakeDeflector(startPoint,
										endPoint);
							}
							else
							{
								Coordinates startPoint = new Coordinates(
										incoming._xOfDeflector
												- deflectorSize / 2,
										centreOfDeflectorY + 10);

								Coordinates endPoint = new Coordinates(
										incoming._xOfDeflector
												+ deflectorSize / 2,
										centreOfDeflectorY - 10);

								_controller._player.MakeDeflector(startPoint,
										endPoint);
							}
						}// end if weapon chosen is not type 305
					}// end if ttla matches
				}
				else if (incoming._yMovement < 0
						& incoming._weaponType == 303)
				{
					// deflector is placed relative to the player
					int timeToTravelAcrossYOffset = (int) ((_offsetYInFrontOfPlayer / incoming._yMovement) * -1 + 22); // deflector
					// Lag
					if (incoming._timeTillArrivalY == timeToTravelAcrossYOffset)
					{
						TrongWeapon w = _controller._player.getAvailableWeapon();

						if (w != null
								&& w.WEAPON_TYPE != 305)
						{
							// This deflector is centred on the player rather than on the disc's
							// crossing, shifted 20 against the disc's direction.
							int slightOffset = 20;
							if (incoming._left2Right)
							{
								Coordinates startPoint = new Coordinates(
										_controller._player._xPos
												- deflectorSize / 2
												- slightOffset, centreOfDeflectorY - 10);

								Coordinates endPoint = new Coordinates(
										_controller._player._xPos
												+ deflectorSize / 2
												- slightOffset, centreOfDeflectorY + 10);

								_controller._player.MakeDeflector(startPoint,
										endPoint);
							}
							else
							{
								Coordinates startPoint = new Coordinates(
										_controller._player._xPos
												- deflectorSize / 2
												+ slightOffset, centreOfDeflectorY + 10);

								Coordinates endPoint = new Coordinates(
										_controller._player._xPos
												+ deflectorSize / 2
												+ slightOffset, centreOfDeflectorY - 10);

								_controller._player.MakeDeflector(startPoint,
										endPoint);

							} // end else deflector right 2 left
						}// end if chosen weapon is not type 305
					}// end if ttla matches
				}// end else yMovement < 0 && weapon type 303
			} // end foreach incoming disc
		}
	}

	// throws a disc at incoming discs that are about to reach the player
	public void DiscCollisionProtection(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		// Responds at the offset crossing time plus 21. The vertical response speed is capped at
		// 3, and the x speed covers the gap to the disc's deflector-line crossing over the offset
		// height. Player x 200, crossing 250, offset 25 and yMovement -5 (capped to -3) give x 6
		// and y 3, scaled by 6 to 1 and 0.5.
		if (incomingDiscX != null)
		{
			for (IncomingDisc incoming : incomingDiscX)
			{
				float timeToTravelAcrossYOffset = ((_offsetYInFrontOfPlayer / incoming._yMovement) * -1);
				int timeTillArrival = (int) (timeToTravelAcrossYOffset + 21);

				if (incoming._timeTillArrivalY == timeTillArrival
						& incoming._weaponType != 303
						& incoming._weaponType != 305)
				{
					TrongWeapon w = _controller._player.getAvailableWeapon();
					if (w != null)
					{
						// cap speed
						float respondSpeed;

						if (incoming._yMovement < -3.0f)
						{
							respondSpeed = -3.0f;
						}
						else
						{
							respondSpeed = incoming._yMovement;
						}

						float xSpeed = (((model._fsp._xPos - incoming._xOfDeflector) / _offsetYInFrontOfPlayer) * -1 * respondSpeed) * -1;
						float ySpeed = respondSpeed * -1;

						// scale the throw down when it is fast
						if (ySpeed > 3.0f)
						{
							ySpeed /= 6;
							xSpeed /= 6;
						}
						else if (xSpeed > 3.0f)
						{
							ySpeed /= 6;
							xSpeed /= 6;
						}
						_controller._player.ThrowWeapon(xSpeed, ySpeed);
					}
				}

				if (incoming._timeTillArrivalY == timeTillArrival
						& incoming._weaponType == 303)
				{
					TrongWeapon w = _controller._player.getAvailableWeapon();
					if (w != null)
					{
						// cap speed
						float respondSpeed;

						if (incoming._yMovement < -3.0f)
						{
							respondSpeed = -3.0f;
						}
						else
						{
							respondSpeed = incoming._yMovement;
						}

						float xSpeed = ((model._fsp._xPos / _offsetYInFrontOfPlayer) * -1 * respondSpeed) * -1;
						float ySpeed = respondSpeed * -1;

						// scale the throw down when it is fast
						if (ySpeed > 3.0f)
						{
							ySpeed /= 6;
							xSpeed /= 6;
						}

						// Unlike the branch above, these two checks are independent, so both can
						// apply and divide the speeds by 36 in all.
						if (xSpeed > 3.0f)
						{
							ySpeed /= 6;
							xSpeed /= 6;
						}

						_controller._player.ThrowWeapon(xSpeed, ySpeed);
					}
				}

			}// end foreach incoming
		}
	}

	/**
	 * Aims 10 past a target more than 10 away, in the direction of travel, and exactly at it
	 * otherwise: player 100 and target 200 give 210. The last condition always holds once reached.
	 */
	public void AcceleratedPlayerMove(EntityManager model,
			int targetMoveLocation)
	{
		// overshoot the target by 10 when it is further away
		if (targetMoveLocation < model._fsp._xPos - 10)
		{
			_controller.onTouchPlayerMove(targetMoveLocation - 10);
		}
		else if (targetMoveLocation > model._fsp._xPos + 10)
		{
			_controller.onTouchPlayerMove(targetMoveLocation + 10);
		}

		else if (model._fsp._xPos - 10 <= targetMoveLocation
				& targetMoveLocation <= model._fsp._xPos + 10)
		{
			_controller.onTouchPlayerMove(targetMoveLocation);
		} // player is very close, move straight to the target

	}

	/**
	 * Like MovePlayer, but moves with overshoot, stays put when blocked instead of deflecting, and
	 * otherwise keeps near the wall of its own half.
	 */
	public void MovePlayerTurtle(EntityManager model, ArrayList<IncomingDisc> incomingDiscX)
	{
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation1 = DiscDodge2(incomingDiscX, safeAreas);

		// location to move to when positioning towards the centre
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);

		// positions next to the side walls
		int deflectorWidth = 65;
		// Needs at least one NSP weapon. With a weapon width of 16 the wall positions are 16 + 32
		// - 1 = 47 in from each side.
		int lhsTurtle = model._nsp._weapons.get(0)._width
				+ deflectorWidth / 2 - 1;
		int rhsTurtle = EntityManager._worldWidth
				- (model._nsp._weapons.get(0)._width + deflectorWidth / 2 - 1);

		// first move to a dodge area if available
		if (xDodgeLocation1 != DONT_MOVE & xDodgeLocation1 != DANGER_CANNOT_MOVE)
		{
			AcceleratedPlayerMove(model, xDodgeLocation1);
		}
		else if (xDodgeLocation1 == DANGER_CANNOT_MOVE)
		{
			// cannot move safely, stay put
		}
		else if (_followNSP)
		{
			// no dodging required so move to follow NSP
			AcceleratedPlayerMove(model, (int) model._nsp._xPos);
		}
		else if (_randomGenerator.nextInt(10) <= _cunningPositioner)
		{
			// position player towards the centre, unless both paths there are blocked
			if (centrePlayer != DANGER_CANNOT_MOVE)
				AcceleratedPlayerMove(model, centrePlayer);
		}
		else
		{
			if (model._fsp._xPos < EntityManager._worldWidth / 2)
			{
				// AI LHS
				AcceleratedPlayerMove(model, lhsTurtle);
			}
			else
			{
				// AI RHS
				AcceleratedPlayerMove(model, rhsTurtle);
			}
		}
	}

	/**
	 * Builds two deflectors by the nearer wall when any downward disc is exactly 25 ticks away and
	 * the player is within 3 * weapon width + 64 of that wall, 112 for a width of 16. Each
	 * deflector has its own available-weapon check, so one may be made without the other.
	 */
	public void TurtleDeflectorsCorner(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX)
	{
		int deflectorLength = 65;
		boolean activateTurtle = false;

		if (incomingDiscX != null)
		{
			for (IncomingDisc incoming : incomingDiscX)
			{
				if (incoming._yMovement < 0 & incoming._timeTillArrivalY == 25)
				{
					activateTurtle = true;
				}
			}
		}

		if (activateTurtle)
		{
			// player near the left wall
			if (model._fsp._xPos < model._nsp._weapons.get(0)._width * 3
					+ deflectorLength - 1)
			{
				TrongWeapon w = _controller._player.getAvailableWeapon();
				if (w != null)
				{
					// lhs horizontal deflector
					Coordinates startPoint = new Coordinates(
							model._nsp._weapons.get(0)._width,
							model._fsp._yPos + model._fsp._height);

					Coordinates endPoint = new Coordinates(
							model._nsp._weapons.get(0)._width + deflectorLength,
							model._fsp._yPos + model._fsp._height);

					_controller._player.MakeDeflector(startPoint, endPoint);
				}

				TrongWeapon w2 = _controller._player.getAvailableWeapon();
				if (w2 != null)
				{
					// lhs sloped deflector
					Coordinates startPoint = new Coordinates(
							model._nsp._weapons.get(0)._width * 2
									+ deflectorLength - 1,
							model._fsp._yPos + model._fsp._height
									- model._nsp._weapons.get(0)._height + 1);

					Coordinates endPoint = new Coordinates(
							model._nsp._weapons.get(0)._width * 3
									+ deflectorLength - 1, model._fsp._yPos);

					_controller._player.MakeDeflector(startPoint, endPoint);
				}
			}
			else if (model._fsp._xPos > EntityManager._worldWidth
					- (model._nsp._weapons.get(0)._width * 3 + deflectorLength - 1))
			{
				TrongWeapon w = _controller._player.getAvailableWeapon();
				if (w != null)
				{
					// rhs horizontal deflector
					Coordinates startPoint = new Coordinates(
							EntityManager._worldWidth
									- model._nsp._weapons.get(0)._width,
							model._fsp._yPos + model._fsp._height);

					Coordinates endPoint = new Coordinates(
							EntityManager._worldWidth
									- (model._nsp._weapons.get(0)._width
											+ deflectorLength),
							model._fsp._yPos + model._fsp._height);

					_controller._player.MakeDeflector(startPoint, endPoint);
				}

				TrongWeapon w2 = _controller._player.getAvailableWeapon();
				if (w2 != null)
				{
					// rhs sloped deflector
					Coordinates startPoint = new Coordinates(
							EntityManager._worldWidth
									- (model._nsp._weapons.get(0)._width * 2
											+ deflectorLength - 1),
							model._fsp._yPos + model._fsp._height
									- model._nsp._weapons.get(0)._height + 1);

					Coordinates endPoint = new Coordinates(
							EntityManager._worldWidth
									- (model._nsp._weapons.get(0)._width * 3
											+ deflectorLength - 1),
							model._fsp._yPos);

					_controller._player.MakeDeflector(startPoint, endPoint);
				}
			}
		}// end if activateTurtle
	}// end TurtleDeflectorsCorner

	//
	// ---- various classes ----
	//
	class DangerZone extends StartEndZones
	{
		int _timeToLive;

		public DangerZone(int start, int end, int ttl)
		{
			super(start, end);
			_timeToLive = ttl;
		}
	} // end class DangerZone

	class StartEndZones
	{
		int _start;
		int _end;

		public StartEndZones(int start, int end)
		{
			_start = start;
			_end = end;
		}
	} // end class StartEndZones

	// data about a disc that is approaching the player's line
	class IncomingDisc
	{
		// x where the disc crosses the player's line
		float _xHitWall;

		// horizontal range the disc covers while crossing the player height
		int _xHitWallRange;

		// frames until the disc reaches the player's line
		int _timeTillArrivalY;

		/**
		 * Always 0 from findXIntersect.
		 */
		int _timeTillArrivalX;

		// horizontal direction of the disc
		boolean _left2Right;

		boolean _isNearSide;

		int _discID;

		int _discWidth;

		// disc position information copied across
		float _xPos;
		float _yPos;
		float _xMovement;
		float _yMovement;

		// x where the disc crosses the deflector line
		int _xOfDeflector;

		int _weaponType;

		public IncomingDisc(float xHitWall, int xHitWallRange,
				int timeTillArrivalY, int timeTillArrivalX,
				boolean left2Right, boolean isNearSide, int discID, int discWidth,
				float xPos, float yPos,
				float xMovement, float yMovement,
				int xOfDeflector, int weaponType)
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
			_weaponType = weaponType;
		} // end constructor IncomingDisc

	}// end class IncomingDisc

}
