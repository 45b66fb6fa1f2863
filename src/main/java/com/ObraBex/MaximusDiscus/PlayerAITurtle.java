/*
 * Drives one computer-controlled player in a disc-throwing game from a single per-tick entry
 * point, DoAI, which first moves the player and then either attacks or builds corner deflectors.
 * Each poll predicts where every airborne opponent disc, plus own discs in state 4, will cross the
 * player's line. Those predictions become danger intervals, then sorted gaps between them, from
 * which a dodge or repositioning target is picked. Shared state is the controller, the random
 * generator and _offsetYInFrontOfPlayer, which DoAI refreshes before any helper reads it.
 * SetController must be called before DoAI.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;
import java.util.Random;

public class PlayerAITurtle implements IPlayerAI {
	// 1 = Poll every game tick, 3 = poll every 3rd game tick etc.
	int _AIPollingFactor = 1;
	/**
	 * Exclusive bound for the aggressiveness roll; nextInt(10) yields 0..9, so a throw is chosen
	 * when the roll is at most _aggressiveness.
	 */
	static final int MAX_AGGRESSIVENESS = 10;
	static final int MAX_CUNNING_POSITIONER = 10;
	static final int MAX_DEFENSIVE_AGGRESSIVENESS = 10;
	/**
	 * Throws are refused while this many of the player's own discs have nonzero vertical movement.
	 */
	int _maxDiscThrow = 3;
	/**
	 * Multiplies the world height to give the vision limit; discs whose y exceeds it are ignored,
	 * so 1.0 sees the whole height.
	 */
	float _rangeOfVisionFactor = 1.0f;
	/**
	 * 0 means straight throws only, 1 a coin flip between 0 and 1 bounces, larger values 1..max-1
	 * bounces.
	 */
	int _maxNoOfBounces = 0;
	/**
	 * Divides the world height to give the flight time in ticks; a larger value gives a shorter
	 * flight and a faster disc.
	 */
	int _discThrowSpeed = 6;
	/**
	 * Upper bound, exclusive, on a random horizontal speed error of either sign added to each
	 * throw; 0 disables it.
	 */
	float _discError = 0;
	/**
	 * At -1 no roll of 0..9 can be at most this value, so DoAI always takes the defensive branch.
	 */
	int _aggressiveness = -1;
	int _defensiveAggressiveness = 1;
	int _cunningPositioner =  1;
	/**
	 * Discs arriving in this many ticks or more are ignored when checking whether a disc blocks
	 * the path to a move target.
	 */
	int _dodgeReactionThreshold = 150;
	/**
	 * Distance from the player's y to the line where deflectors are built, refreshed each DoAI
	 * from the player's height plus 5.
	 */
	float _offsetYInFrontOfPlayer;
	Random _randomGenerator = new Random( System.currentTimeMillis());
	boolean _followNSP = false;
	/**
	 * Recomputed at the start of every DoAI, so a change to the static world height after
	 * construction is picked up.
	 */
	private int _rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);
	
	/**
	 * Sentinel move results: DONT_MOVE means stay put, DANGER_CANNOT_MOVE means a disc lies on the
	 * way to every chosen target.
	 */
	static final int DONT_MOVE = 8888888;
	static final int DANGER_CANNOT_MOVE = 999;
	
	@Override
	public void SetController(PlayerController controller) {
		_controller = controller;
	}
	
	@Override
	public void DoAI(EntityManager model, long currGameTick){
		// The cast applies to currGameTick before the modulo; with a factor of 3 only ticks 0, 3,
		// 6, … reach the body.
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;
		// Both values are refreshed before findXIntersect and the deflector code read them on this
		// tick.
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);
		_offsetYInFrontOfPlayer = model._fsp._height + 5;
		
		if (AIPollingTime == 0) {
			boolean useDisc;
			
			// Prediction runs before movement every poll, so the dodge always sees the current
			// disc positions.
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision); 
			
			MovePlayerTurtle(model, incomingDiscX);
			
			if(_randomGenerator.nextInt(MAX_AGGRESSIVENESS) <= _aggressiveness) {
				useDisc = true;
			} else {
				useDisc = false;
			}
			if(useDisc) {
				// Extra gate: only rolls 0..2 out of 50 pass, a 3 in 50 chance per poll of
				// actually throwing.
				if(_randomGenerator.nextInt(10 * 5) <= 2) {
					int fspDiscsAvailable = FSPDiscsAvailable(model);
					// Three fast straight throws at the first, second and third eighths of the
					// width on the opponent's half, all at the opponent's y.
					if(fspDiscsAvailable >= 3) {		// ROCKET
						if(model._nsp._xPos < EntityManager._worldWidth / 2) {
							DirectedDiscThrowAtX(model, EntityManager._worldWidth / 8, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, EntityManager._worldWidth * 2 / 8, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, EntityManager._worldWidth * 3 / 8, model._nsp._yPos, true, true);
						} else {
							DirectedDiscThrowAtX(model, EntityManager._worldWidth * 7 / 8, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, EntityManager._worldWidth * 6 / 8, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, EntityManager._worldWidth * 5 / 8, model._nsp._yPos, true, true);
						}
					} else if(fspDiscsAvailable == 2) {	// SHOTGUN
						if(model._nsp._xPos < EntityManager._worldWidth / 2) {
							DirectedDiscThrowAtX(model, EntityManager._worldWidth / 3, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, EntityManager._worldWidth * 2 / 3, model._nsp._yPos, true, true);
						} else {
							DirectedDiscThrowAtX(model, EntityManager._worldWidth * 2 / 3, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, EntityManager._worldWidth / 3, model._nsp._yPos, true, true);
						}
					}
				}
			} else {
				int fspDiscsAvailable = FSPDiscsAvailable(model);
				// Two discs are needed because TurtleDeflectorsCorner may build two deflectors.
				if(fspDiscsAvailable >= 2) {
					TurtleDeflectorsCorner(model, incomingDiscX);
				}
			}
		}
	}
	
	/**
	 * Counts the player's discs that are currently held rather than in flight or placed.
	 */
	private int FSPDiscsAvailable(EntityManager model) {
		int fspDiscsAvailable = 0;
		
		for(TrongWeapon tw: _controller._player._weapons) {
			if(tw.onOwner()) {
				fspDiscsAvailable++;
			}
		}
		
		return fspDiscsAvailable;
	}
	
	/**
	 * Same decision order as MovePlayerTurtle, except that a blocked dodge triggers
	 * AccurateDeflect and no corner retreat is used.
	 */
	private void MovePlayer(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		
		// Both operands are booleans, so & gives the same result as && here, only without
		// short-circuiting.
		if((xDodgeLocation2 != DONT_MOVE) & (xDodgeLocation2 != DANGER_CANNOT_MOVE)) {
			AcceleratedPlayerMove(model, xDodgeLocation2);
		} else if(xDodgeLocation2 == DANGER_CANNOT_MOVE) {
			AccurateDeflect(model, incomingDiscX);
		} else {
			if(_followNSP) {
				AcceleratedPlayerMove(model, (int) model._nsp._xPos);
			} else if(_randomGenerator.nextInt(MAX_CUNNING_POSITIONER) <= _cunningPositioner) {
				AcceleratedPlayerMove(model, centrePlayer);
			}
		}
	}

	private void MoveRandomly() {	
		// Roughly a 3 in 100 chance per call; the target lies in 10..worldWidth-11.
		if(_randomGenerator.nextInt(100) <= 2) {
			_controller.onTouchPlayerMove(_randomGenerator.nextInt(EntityManager._worldWidth - 20) + 10);
		}
	}

	private void DirectedDiscThrow(EntityManager model) {
		// The flight time is worldHeight divided by 2..speed-1; with height 800 and speed 6 that
		// is 400, 266, 200 or 160 ticks, and speeds are displacement divided by it.
		float speedScalingFactor = EntityManager._worldHeight / (_randomGenerator.nextInt(_discThrowSpeed-2)+2);
		int fspDiscsThrown = FSPDiscsThrownCheck();
		
		TrongWeapon w = _controller._player.getAvailableWeapon();
		if((w != null)&(fspDiscsThrown < _maxDiscThrow)) {
			float xSpeed;
			float ySpeed;
			
			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			int bounces = _randomGenerator.nextInt(_maxNoOfBounces - 1)+1;
			
			// Bounce shots aim at a mirror image of the target beyond a side wall: -x after one
			// bounce off the left wall, x-2W after two; on the right 2W-x after one, x+2W after
			// two.
			if((throwLeft)){
				if (randomNumber % 3 == 0) {
					xSpeed = (float) (model._nsp._xPos - _controller._player._xPos) / speedScalingFactor;
				} else if (bounces % 2 == 0) {
					xSpeed = (float) (model._nsp._xPos - _controller._player._xPos - EntityManager._worldWidth  * bounces) / speedScalingFactor;
				} else {
					xSpeed = (float) (-model._nsp._xPos - _controller._player._xPos - EntityManager._worldWidth  * (bounces-1) ) / speedScalingFactor;
				}
				ySpeed = (float) (model._nsp._yPos - _controller._player._yPos) / speedScalingFactor;
			} else {
				if (randomNumber % 3 == 0) {
					xSpeed = (float) (model._nsp._xPos - _controller._player._xPos) / speedScalingFactor;
				} else if (bounces % 2 == 0) {
					xSpeed = (float) (model._nsp._xPos - _controller._player._xPos + EntityManager._worldWidth  * bounces) / speedScalingFactor;
				} else {
					xSpeed = (float) (-model._nsp._xPos - _controller._player._xPos + EntityManager._worldWidth  * (bounces+1) ) / speedScalingFactor;
				}
				ySpeed = (float) (model._nsp._yPos - _controller._player._yPos) / speedScalingFactor;
			}
			
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			if(_discError != 0) {
				discError = _randomGenerator.nextInt((int) _discError);					
			} else {
				discError = 0;
			}
			if(leftError) {
				discError = discError * -1;
			}
			
			_controller._player.ThrowWeapon(xSpeed + discError, ySpeed);		
			FSPDiscsThrownCheck();
		}
				
	}
	
	/**
	 * Aims one disc at (xLocation, yLocation); zeroBounceOverride forces a straight shot and
	 * maxSpeedOverride fixes the divisor at _discThrowSpeed, the shortest flight time.
	 */
	private void DirectedDiscThrowAtX(EntityManager model, float xLocation, float yLocation, boolean zeroBounceOverride, boolean maxSpeedOverride) {
		int fspDiscsThrown = FSPDiscsThrownCheck();
		float speedScalingFactor;
		// With _discThrowSpeed of 2, nextInt(0) would be reached below, so a fixed divisor of 2 is
		// used instead.
		if(((_discThrowSpeed-2)==0)&(!maxSpeedOverride)) {
			speedScalingFactor = EntityManager._worldHeight / (2);
		} else if (!maxSpeedOverride) {
			speedScalingFactor = EntityManager._worldHeight / (_randomGenerator.nextInt(_discThrowSpeed-2)+2);
		} else {
			speedScalingFactor = EntityManager._worldHeight / (_discThrowSpeed);
		}
		
		TrongWeapon w = _controller._player.getAvailableWeapon();
		if((w != null)&(fspDiscsThrown < _maxDiscThrow)) {
			float xSpeed;
			float ySpeed;
			
			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			int bounces;
			if((_maxNoOfBounces == 0)|(zeroBounceOverride == true)) {
				bounces = 0;
			} else if(_maxNoOfBounces == 1) {
				boolean bounceZeroOrOne = _randomGenerator.nextBoolean();
				if(bounceZeroOrOne) {
					bounces = 0;
				} else {
					bounces = 1;
				}
			} else {
				// With a maximum of 3 this yields 1 or 2 bounces; a maximum above 1 never gives a
				// straight bounce count here.
				bounces = _randomGenerator.nextInt(_maxNoOfBounces - 1)+1;
			}
			if((throwLeft)){
				// On the left, a bounce shot needs both a nonzero bounce count and a roll not
				// divisible by 3; otherwise the shot is aimed straight.
				if ((randomNumber % 3 != 0)&(bounces != 0)) {
					if (bounces % 2 == 0) {
						xSpeed = (float) (xLocation- _controller._player._xPos - EntityManager._worldWidth  * bounces) / speedScalingFactor;
					} else {
						xSpeed = (float) (-xLocation - _controller._player._xPos - EntityManager._worldWidth  * (bounces-1) ) / speedScalingFactor;
					}
				} else {
					xSpeed = (float) (xLocation - _controller._player._xPos) / speedScalingFactor;
				}
				ySpeed = (float) (yLocation - _controller._player._yPos) / speedScalingFactor;
			} else {
				// On the right, zero bounces takes the even branch, where adding W*0 also gives a
				// straight shot.
				if (randomNumber % 3 == 0) {
					xSpeed = (float) (xLocation - _controller._player._xPos) / speedScalingFactor;
				} else if (bounces % 2 == 0) {
					xSpeed = (float) (xLocation - _controller._player._xPos + EntityManager._worldWidth  * bounces) / speedScalingFactor;
				} else {
					xSpeed = (float) (-xLocation - _controller._player._xPos + EntityManager._worldWidth  * (bounces+1) ) / speedScalingFactor;
				}
				ySpeed = (float) (yLocation - _controller._player._yPos) / speedScalingFactor;
			}
			
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			// nextInt excludes its bound, so an error of 3 gives a magnitude of 0, 1 or 2, which
			// the next step gives a random sign.
			if(_discError != 0) {
				discError = _randomGenerator.nextInt((int) _discError);					
			} else {
				discError = 0;
			}
			if(leftError) {
				discError = discError * -1;
			}
			
			_controller._player.ThrowWeapon((float)discError + xSpeed, (float)ySpeed);		
			FSPDiscsThrownCheck();
		}
				
	}
	
	/**
	 * A disc counts as thrown while its vertical movement is nonzero, so held discs and placed
	 * deflectors are not counted.
	 */
	private int FSPDiscsThrownCheck(){
		int fspDiscsThrown = 0;
		
		for(TrongWeapon tw: _controller._player._weapons) {
			if(tw._yMovement != 0) {
				fspDiscsThrown++;							
			}
		}
		
		return fspDiscsThrown;
	}
	private void UseDeflector(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {	
		AccurateDeflect(model, incomingDiscX);
	}
	
	private IncomingDisc findXIntersect(EntityManager model, TrongWeapon tw, float verticalOffsetFromWall) {
		float timeTillArrivalY = ((tw._yPos - verticalOffsetFromWall) / tw._yMovement ) * -1;
		
		float xIntersect = (tw._xMovement * timeTillArrivalY) + tw._xPos;
		
		boolean left2Right = false;
	 	if(tw._xMovement > 0) {
	 		left2Right = true;
	 	}
	 	
	 	xIntersect = FindXIntersectProper(xIntersect, left2Right);
		
		// find time to travel y until point of flipping of disc
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		// A second prediction at the deflector line, a fixed offset in front of the player.
		float timeTillArrivalAtDeflectorLocationY = ((tw._yPos - centreOfDeflectorY) / tw._yMovement) * -1;
		
		// find x position when at time of deflection
		float xOfDeflector = (tw._xMovement * timeTillArrivalAtDeflectorLocationY ) + tw._xPos;
		xOfDeflector = FindXIntersectProper(xOfDeflector, left2Right);

		
		// Direction is taken from the two folded points, so a bounce between the deflector line
		// and the player's line flips the flag.
		if ( xIntersect > xOfDeflector) {
			left2Right = true;
		} else {
			left2Right = false;
		}
		
		float timeTillArrivalX = 0;
		
		// Horizontal distance the disc covers while crossing the player's height, made positive
		// below; it widens the danger interval.
		float xHitWallRange = (_controller._player._height / tw._yMovement) * tw._xMovement;
		if(xHitWallRange < 0) {
			xHitWallRange = -xHitWallRange;
		}
		
		// The arrival time is truncated to an int; AccurateDeflect and TurtleDeflectorsCorner
		// compare it for exact equality.
		return new IncomingDisc(	(int) xIntersect,
									(int) xHitWallRange,
									(int) timeTillArrivalY,
									(int) timeTillArrivalX, 
									left2Right,
									tw._owner._isNearSide,
									tw._weaponId,
									tw._width,
									tw._xPos,
									tw._yPos,
									tw._xMovement,
									tw._yMovement,
									(int) xOfDeflector);
	}
	
	/**
	 * Reflects an x outside 0..W back inside as if the disc bounced off the side walls; x between
	 * 0 and W is returned unchanged.
	 */
	public float FindXIntersectProper(float xIntersect, boolean left2Right) {
		// Java's % and int division keep the sign, so remainder and cross count are both ≤ 0. With
		// W=480: -100 gives 0 crosses and 100; -600 gives -1 crosses, odd, so -120+480 = 360.
		if (xIntersect < 0) {	
			float xRemainder = xIntersect % EntityManager._worldWidth;
			int screenCrosses = (int) (xIntersect / EntityManager._worldWidth);
			if(screenCrosses % 2 == 0) {
				if(-xRemainder > 0) {
					xRemainder = -xRemainder;
				} 
			} else {
				if(-xRemainder > 0) {
					xRemainder = xRemainder + EntityManager._worldWidth;
				}
			}
			xIntersect = xRemainder;
		} else if (xIntersect > EntityManager._worldWidth) {
			xIntersect = xIntersect - EntityManager._worldWidth;
			float xRemainder = xIntersect % EntityManager._worldWidth;
			int screenCrosses = (int) (xIntersect / EntityManager._worldWidth);
			if(screenCrosses % 2 == 0) {
				if(EntityManager._worldWidth > xRemainder) {
					xRemainder = EntityManager._worldWidth - xRemainder; 
				} 
			} else {
				if(EntityManager._worldWidth > xRemainder) {
				}
			}
			xIntersect = xRemainder;
		}
		return xIntersect;
	}
	
	/**
	 * Collects predicted crossings of the player's y for discs that are in flight, moving
	 * vertically, within vision and more than 5 units from either side wall.
	 */
	private ArrayList<IncomingDisc> IncomingDiscsHitWallX(EntityManager model, int rangeOfVision) {
		ArrayList<IncomingDisc> tempDiscXIntersection = new ArrayList<IncomingDisc>();
		
		for(TrongWeapon tw: model._nsp._weapons) {
			IncomingDisc incoming = null;
			
			if((tw.onOwner()==true)||(tw._yMovement == 0)||(tw._yPos > rangeOfVision)||(tw._xPos < 5)||(tw._xPos > EntityManager._worldWidth - 5)) {
			} else {
				incoming = findXIntersect(model, tw, model._fsp._yPos);
				// Predicted hit points outside the width are clamped to 5 units inside the nearest
				// wall.
				if(incoming._xHitWall < 0) {
					incoming._xHitWall = 5;
				} else if(incoming._xHitWall > EntityManager._worldWidth) {
					incoming._xHitWall  = EntityManager._worldWidth - 5;
				}
			}
			if (incoming != null) {
				tempDiscXIntersection.add(incoming);
			}
		}		
		// own discs in state 4 are treated as incoming as well
		for(TrongWeapon tw: _controller._player._weapons) {
			IncomingDisc incoming = null;
			
			if((tw.onOwner()==true)||(tw._yMovement == 0)||(tw._yPos > rangeOfVision)||(tw._xPos < 5)||(tw._xPos > EntityManager._worldWidth - 5)) {
			} else if(tw._state._currentState == 4){
					incoming = findXIntersect(model, tw, (int) model._fsp._yPos);
					if(incoming._xHitWall < 0) {
						incoming._xHitWall = 5;
					} else if(incoming._xHitWall > EntityManager._worldWidth) {
						incoming._xHitWall  = EntityManager._worldWidth - 5;
					}
			}
			if (incoming != null) {
				tempDiscXIntersection.add(incoming);
			}
		}
		
		return tempDiscXIntersection;
	}	
	/**
	 * Returns a point just beyond the damage area, ahead of the disc's travel unless the wall is
	 * in the way; each disc overwrites the result, so the last disc in the list decides.
	 */
	private int DiscDodge(ArrayList<IncomingDisc> discXIntersection) {
		
		int xDodgeLocation = DONT_MOVE;
		for(IncomingDisc incoming: discXIntersection) {
			if(incoming != null) { 
				int discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;
				if(incoming._left2Right) {
					if(EntityManager._worldWidth > (incoming._xHitWall + discDamageArea)) {
						xDodgeLocation = (int) incoming._xHitWall + discDamageArea;
					} else {
						xDodgeLocation = (int) incoming._xHitWall - discDamageArea;
					}
				} else {
					if((0) < (incoming._xHitWall - discDamageArea)) {
						xDodgeLocation = (int) incoming._xHitWall - discDamageArea;
					} else {
						xDodgeLocation = (int) incoming._xHitWall + discDamageArea;
					}
				}
			}
		}
		return xDodgeLocation;
	}
	
	/**
	 * The steps run in this order because FindSafeAreasStart expects sorted intervals, and
	 * OrderDangerAreas empties the list it is given.
	 */
	private ArrayList<StartEndZones> FindSafeAreas(ArrayList<IncomingDisc> discXIntersection) {
		ArrayList<StartEndZones> dangerAreas = FindDangerAreas2(discXIntersection);
		ArrayList<StartEndZones> orderedDangerAreas = OrderDangerAreas(dangerAreas);
		ArrayList<StartEndZones> safeAreas = FindSafeAreasStart(orderedDangerAreas);
		safeAreas = FindSafeAreasEnd(orderedDangerAreas, safeAreas);
		
		return safeAreas;
	}
	
	
	private ArrayList<StartEndZones> FindDangerAreas(ArrayList<IncomingDisc> discXIntersection) {
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
		
		for(IncomingDisc incoming: discXIntersection) {
			if(incoming != null) { 
				int discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;
				int start = (int) incoming._xHitWall - discDamageArea;
				int end = (int) incoming._xHitWall + discDamageArea;
				StartEndZones dangerArea = new StartEndZones(start, end);
				tempDangerAreas.add(dangerArea);
			}
		}	
		
		return tempDangerAreas;
	}
	/**
	 * Keeps discs moving down, and discs moving up whose y is still below the player's y plus half
	 * its height.
	 */
	private ArrayList<StartEndZones> FindDangerAreas2(ArrayList<IncomingDisc> discXIntersection) {
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
		
		for(IncomingDisc incoming: discXIntersection) {
			if((incoming != null)&&((incoming._yMovement < 0) | ((incoming._yMovement > 0) & (incoming._yPos < _controller._player._yPos + (_controller._player._height / 2))))) {
				// Half-width of the interval: with range 10, player width 60 and disc width 20 it
				// is 50, so a hit at 200 covers 150..250.
				int discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;
				int start = (int) incoming._xHitWall - discDamageArea;
				int end = (int) incoming._xHitWall + discDamageArea;
				
				StartEndZones dangerArea = new StartEndZones(start, end);
				tempDangerAreas.add(dangerArea);
				
			}
		}	
		
		return tempDangerAreas;
	}
	
	/**
	 * Selection sort by start: each pass takes the leftmost remaining interval, with ties going to
	 * the earlier one, copies it, and removes it from the input, which ends up empty.
	 */
	private ArrayList<StartEndZones> OrderDangerAreas(ArrayList<StartEndZones> dangerAreas)
	{
		ArrayList<StartEndZones> tempOrderedDangerAreas = new ArrayList<StartEndZones>();		
		
		int dangerAreasSize = dangerAreas.size();
		for(int loopCount = 0; loopCount < dangerAreasSize; loopCount++) {
			// Sentinel larger than any start expected within the field.
			int findStart = EntityManager._worldWidth * 3;
			int correspondingEnd = 0;
			int dangerAreaIndex = 0;
			int leftestDangerAreaIndex = 0;
			
			for(StartEndZones dangerArea : dangerAreas) {
				if(dangerArea._start < findStart)
				{
					findStart = dangerArea._start;
					correspondingEnd = dangerArea._end;
					leftestDangerAreaIndex = dangerAreaIndex;
				}
				dangerAreaIndex++;
			}
			
			StartEndZones orderedDangerArea = new StartEndZones(findStart, correspondingEnd); 
			tempOrderedDangerAreas.add(orderedDangerArea);
			dangerAreas.remove(leftestDangerAreaIndex);
		}
		
		return tempOrderedDangerAreas;
	}
	
	/**
	 * Builds safe intervals with only a start, leaving end 0 as a placeholder for
	 * FindSafeAreasEnd.
	 */
	private ArrayList<StartEndZones> FindSafeAreasStart(ArrayList<StartEndZones> orderedDangerAreas)
	{
		ArrayList<StartEndZones> tempSafeAreas = new ArrayList<StartEndZones>();
		
		int safeAreaStart = 0;
		int detectSafeAreasStart = orderedDangerAreas.size();
		if(orderedDangerAreas.size() > 0)
		{
			for(int detectSafeAreasStartloop = 0; detectSafeAreasStartloop <= detectSafeAreasStart; detectSafeAreasStartloop++) // needs <= so that the spot after the last danger zone gets a safe area
			{
				// Since the list is sorted, one pass pushes the candidate past a chain of
				// overlapping intervals; with [150,250] and [200,300], a candidate of 250 ends at
				// 300.
				for(StartEndZones oDangerAreas : orderedDangerAreas)
				{
					if((oDangerAreas._start <= safeAreaStart) & (safeAreaStart < oDangerAreas._end))	{
						safeAreaStart = oDangerAreas._end;
					}
				}

				boolean foundSafeAreaStartAlready = false;
				for(StartEndZones safeAreaCheck : tempSafeAreas)
				{
					if(safeAreaCheck._start == safeAreaStart) {
						foundSafeAreaStartAlready = true;
					}
				}
				
				// Starts already recorded or at or beyond the world width are dropped, so the
				// extra final iteration adds nothing when the gap was already found.
				if((!foundSafeAreaStartAlready) & (safeAreaStart < EntityManager._worldWidth)) {
					StartEndZones SafeArea = new StartEndZones(safeAreaStart, 0);
					tempSafeAreas.add(SafeArea);
				}
				
				if(detectSafeAreasStartloop >= orderedDangerAreas.size()) {
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop-1)._end;
				} else {
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop)._end;
				}
			}
		}
		
		return tempSafeAreas;
	}
	
	/**
	 * Fills in each placeholder end with the start of the next danger interval, or the world width
	 * after the last one.
	 */
	private ArrayList<StartEndZones> FindSafeAreasEnd(ArrayList<StartEndZones> orderedDangerAreas, ArrayList<StartEndZones> safeAreas)
	{	
		
		if(orderedDangerAreas.size() > 0) {
			int safeAreaEnd = orderedDangerAreas.get(0)._start;	// sets end of first safe area	
			
			int detectSafeAreasEndSize = orderedDangerAreas.size();
			for(int detectSafeAreasEndLoop = 0; detectSafeAreasEndLoop < detectSafeAreasEndSize; detectSafeAreasEndLoop++) {
				
				for(StartEndZones safeArea : safeAreas) {
					
					// Once the running end falls left of a safe start, it advances to the next
					// danger start; for dangers [150,250] and [200,300] with W=480 this gives
					// [0,150] and [300,480].
					if(safeAreaEnd < safeArea._start) {
						if(detectSafeAreasEndLoop + 1 < detectSafeAreasEndSize) {
							safeAreaEnd = orderedDangerAreas.get(detectSafeAreasEndLoop + 1)._start;
						} else {
							safeAreaEnd = EntityManager._worldWidth;
						}
					}
					
					if((safeAreaEnd > safeArea._start) & (safeArea._end == 0)) {
						safeArea._end = safeAreaEnd;
					}
				}
			}
		}
		
		return safeAreas;
	}
	
	/**
	 * Returns DONT_MOVE when the player is already inside a safe gap or none is usable, a target x
	 * when a gap is reachable, or DANGER_CANNOT_MOVE when a disc lies in the way.
	 */
	private int DiscDodge2(ArrayList<IncomingDisc> discXIntersection, ArrayList<StartEndZones> safeAreas) {
		int xDodgeLocation = DONT_MOVE;
		
		int leftSideOfPlayer = (int) _controller._player._xPos - (_controller._player._width / 2);
		int rightSideOfPlayer = (int) _controller._player._xPos + (_controller._player._width / 2);
		boolean inSafeLocation = false;
		
		if(discXIntersection.isEmpty()) {
			inSafeLocation = true;
		}
		for(StartEndZones safeArea:safeAreas) {
			// Strict comparisons: the player's whole width must lie inside the gap, not touching
			// its edges.
			if(safeArea._start < leftSideOfPlayer && rightSideOfPlayer < safeArea._end) {
				inSafeLocation = true;
			}
		}
		
		int findClosestSafeX = EntityManager._worldWidth;
		if(inSafeLocation == false) {
			for(StartEndZones safeArea:safeAreas) {
				// The signed offset to the nearest gap midpoint wins, among gaps at least as wide
				// as the player; at x=100, gap [300,480] gives a midpoint of 390 and an offset of
				// +290.
				int middleOfSafeX = (int)((double)(safeArea._end + safeArea._start) / 2);
				int distanceToSafeX = -((int) _controller._player._xPos - (int)(middleOfSafeX));
				int safeAreaSize = safeArea._end - safeArea._start;
				
				if((Math.abs(distanceToSafeX) < Math.abs(findClosestSafeX)) & (safeAreaSize >= _controller._player._width) ) {
					findClosestSafeX = distanceToSafeX;
				}
			}
			
			
			
			xDodgeLocation = ((int) (_controller._player._xPos)) + findClosestSafeX;
			
			// If no gap qualified, the offset is still the world width, so the target lands beyond
			// the field and becomes DONT_MOVE.
			if((xDodgeLocation < 0) | (xDodgeLocation > EntityManager._worldWidth)) {
				xDodgeLocation = DONT_MOVE;
			}
							
			if(xDodgeLocation != DONT_MOVE) {
				// The move is blocked if any disc arriving within 0 to _dodgeReactionThreshold-1
				// ticks hits strictly between the current x and the target; && binds tighter than
				// ||.
				for(IncomingDisc incoming: discXIntersection) {
					if ((((xDodgeLocation < incoming._xHitWall) &(incoming._xHitWall < _controller._player._xPos)) == false) &&
						(((_controller._player._xPos < incoming._xHitWall) &(incoming._xHitWall < xDodgeLocation))== false) ||	
						(incoming._timeTillArrivalY >= _dodgeReactionThreshold) || (incoming._timeTillArrivalY < 0)) {
					} else {
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}
				}
			}
			
			// Discs present with no gap at all cannot be dodged, whatever was computed above.
			if(safeAreas.isEmpty() & discXIntersection.size() > 0) {
				xDodgeLocation = DANGER_CANNOT_MOVE;
			}
		}
		
		return xDodgeLocation;
	}

	/**
	 * Only when the player is already inside a gap is the centre checked for blocking discs,
	 * falling back to the quarter on the player's own side; otherwise the centre is returned
	 * without checks.
	 */
	private int MoveToCentre(EntityManager model, ArrayList<IncomingDisc> incomingDiscX, ArrayList<StartEndZones> safeAreas) {
		int leftSideOfPlayer = (int) _controller._player._xPos - (_controller._player._width / 2);
		int rightSideOfPlayer = (int) _controller._player._xPos + (_controller._player._width / 2);
		boolean inSafeLocation = false;
		
		if(incomingDiscX.isEmpty()) {
			inSafeLocation = true;
		}
		for(StartEndZones safeArea:safeAreas) {
			if(safeArea._start < leftSideOfPlayer && rightSideOfPlayer < safeArea._end) {
				inSafeLocation = true;
			}
		}
		
		int xDodgeLocation = EntityManager._worldWidth / 2;
		if(inSafeLocation == true) {
			
			for(IncomingDisc incoming: incomingDiscX) {
				if ((((xDodgeLocation < incoming._xHitWall) &(incoming._xHitWall < _controller._player._xPos)) == false) &&
					(((_controller._player._xPos < incoming._xHitWall) &(incoming._xHitWall < xDodgeLocation))== false) ||	
					(incoming._timeTillArrivalY >= _dodgeReactionThreshold)) {
				} else {
					xDodgeLocation = DANGER_CANNOT_MOVE;
				}
			}
			
			if((xDodgeLocation == DANGER_CANNOT_MOVE)) {
				if(_controller._player._xPos < EntityManager._worldWidth / 2) {
					xDodgeLocation = EntityManager._worldWidth / 4;
				} else {
					xDodgeLocation = EntityManager._worldWidth * 3 / 4;
				}
				for(IncomingDisc incoming: incomingDiscX) {
					if ((((xDodgeLocation < incoming._xHitWall) &(incoming._xHitWall < _controller._player._xPos)) == false) &&
						(((_controller._player._xPos < incoming._xHitWall) &(incoming._xHitWall < xDodgeLocation))== false) ||	
						(incoming._timeTillArrivalY >= _dodgeReactionThreshold)) {
					} else {
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}
				}
			}
		}
		return xDodgeLocation;
	}
	
	private void AccurateDeflect(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		int deflectorSize = 65;
		
		if(incomingDiscX != null) {
			for(IncomingDisc incoming: incomingDiscX) {
				if(incoming._yMovement < 0) {
					
					// The deflector is built on the exact tick the arrival time equals 22 plus the
					// ticks needed to cross the offset; offset 25 at vy=-5 gives 27.
					int timeToTravelAcrossYOffset = (int) (22 + ((_offsetYInFrontOfPlayer / incoming._yMovement)* -1));
					
					if ((incoming._timeTillArrivalY == timeToTravelAcrossYOffset)) {
						TrongWeapon w = _controller._player.getAvailableWeapon();
				 			if(w != null) {
				 				if(incoming._left2Right) {
				 					// A 65-wide deflector centred on the disc's predicted x at the
				 					// deflector line, tilted 10 units either way in y according to
				 					// the disc's direction.
				 					Coordinates startPoint = new Coordinates(incoming._xOfDeflector - deflectorSize / 2, centreOfDeflectorY - deflectorSize / 6);
				 					Coordinates endPoint = new Coordinates(incoming._xOfDeflector + deflectorSize / 2, centreOfDeflectorY + deflectorSize / 6);
				 					_controller._player.MakeDeflector(startPoint, endPoint);
				 				} else {
				 					Coordinates startPoint = new Coordinates(incoming._xOfDeflector - deflectorSize / 2, centreOfDeflectorY + deflectorSize / 6);
				 					Coordinates endPoint = new Coordinates(incoming._xOfDeflector + deflectorSize / 2, centreOfDeflectorY - deflectorSize / 6);
				 					_controller._player.MakeDeflector(startPoint, endPoint);
				 				}		
				 			}
					}
				}
			}
		}
	}
	
	private void DiscCollisionProtection(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {
		
		if(incomingDiscX != null) {
			for(IncomingDisc incoming: incomingDiscX) {
				
				// Fires on the tick the arrival time equals 21 plus the ticks needed to cross the
				// offset.
				float timeToTravelAcrossYOffset = (21 + ((_offsetYInFrontOfPlayer / incoming._yMovement)* -1));
				int timeTillArrival = (int) timeToTravelAcrossYOffset;
				if (incoming._timeTillArrivalY == timeTillArrival) {			
					TrongWeapon w = _controller._player.getAvailableWeapon();
						if(w != null) {
							// Reduces to (xOfDeflector - x) * |vy| / offset with ySpeed |vy|, so
							// the thrown disc reaches the incoming disc's predicted deflector
							// point in the same ticks the incoming disc needs.
							float xSpeed = ((model._fsp._xPos - incoming._xOfDeflector)/_offsetYInFrontOfPlayer *-1)*incoming._yMovement*-1;

							float ySpeed = incoming._yMovement*-1;
							_controller._player.ThrowWeapon(xSpeed, ySpeed);		
						}
				}
			}
		}
	}
	
	/**
	 * Targets more than 10 units away are overshot by 10 in the direction of travel; nearer
	 * targets are used as given.
	 */
	private void AcceleratedPlayerMove(EntityManager model, int targetMoveLocation) {
		if(targetMoveLocation < model._fsp._xPos - 10) {
			_controller.onTouchPlayerMove(targetMoveLocation - 10);
		} else if (targetMoveLocation > model._fsp._xPos + 10) {
			_controller.onTouchPlayerMove(targetMoveLocation + 10);
		} else if ((model._fsp._xPos - 10 <= targetMoveLocation) & (targetMoveLocation <= model._fsp._xPos + 10)) {
			_controller.onTouchPlayerMove(targetMoveLocation);
		}
	}
	
	/**
	 * Dodges when possible; when blocked it stays put, leaving defence to TurtleDeflectorsCorner
	 * in DoAI.
	 */
	private void MovePlayerTurtle(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		
		int deflectorWidth = 65;
		// Corner positions depend on the opponent's first disc, so the opponent needs at least one
		// disc; a disc width of 20 gives 20+32-1 = 51 and W-51.
		int lhsTurtle = (model._nsp._weapons.get(0)._width + deflectorWidth / 2)-1;
		int rhsTurtle = EntityManager._worldWidth - ((model._nsp._weapons.get(0)._width + deflectorWidth / 2)-1);
		
		if((xDodgeLocation2 != DONT_MOVE) & (xDodgeLocation2 != DANGER_CANNOT_MOVE)) {
			AcceleratedPlayerMove(model, xDodgeLocation2);
		} else if(xDodgeLocation2 != DANGER_CANNOT_MOVE) {
			if(_followNSP) {
				AcceleratedPlayerMove(model, (int) model._nsp._xPos);
			} else if(_randomGenerator.nextInt(MAX_CUNNING_POSITIONER) <= _cunningPositioner) {
				if(centrePlayer != DANGER_CANNOT_MOVE) {
					AcceleratedPlayerMove(model, centrePlayer);
				}
			} else {
				if(model._fsp._xPos < EntityManager._worldWidth / 2) {
					AcceleratedPlayerMove(model, lhsTurtle);
				} else {
					AcceleratedPlayerMove(model, rhsTurtle);
				}
			}
		}
	}
	
	/**
	 * Runs only on the poll where some downward disc is exactly 25 ticks away, and only when the
	 * player is already inside a corner zone.
	 */
	protected void TurtleDeflectorsCorner(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {
		int deflectorLength = 65;
		
		boolean activateTurtle = false;

		if(incomingDiscX != null) {
			for(IncomingDisc incoming: incomingDiscX) {
				if(incoming._yMovement < 0) {
					if(incoming._timeTillArrivalY == 25) {
						activateTurtle = true;
					}
				}
			}
		}
		
		if(activateTurtle) {
		 			// With disc width d the left zone is x < 3d+64. A flat deflector spans d..d+65
		 			// at the player's y plus height, and a slanted one runs from 2d+64 down to
		 			// 3d+64.
		 			if(model._fsp._xPos < model._nsp._weapons.get(0)._width*3+deflectorLength-1) {
			 			TrongWeapon w = _controller._player.getAvailableWeapon();
				 			if(w != null) {
				 					Coordinates startPoint = new Coordinates(model._nsp._weapons.get(0)._width, model._fsp._yPos + model._fsp._height );
				 					Coordinates endPoint = new Coordinates(model._nsp._weapons.get(0)._width+deflectorLength, model._fsp._yPos + model._fsp._height );
				 					_controller._player.MakeDeflector(startPoint, endPoint);
				 			}
			 			// Availability is checked again, so the second deflector is skipped when
			 			// the first took the last disc.
			 			TrongWeapon w2 = _controller._player.getAvailableWeapon();
				 			if(w2 != null) {
				 					Coordinates startPoint = new Coordinates(model._nsp._weapons.get(0)._width*2+deflectorLength-1, model._fsp._yPos + model._fsp._height - model._nsp._weapons.get(0)._height+1);
				 					Coordinates endPoint = new Coordinates(model._nsp._weapons.get(0)._width*3+deflectorLength-1, model._fsp._yPos );
				 					_controller._player.MakeDeflector(startPoint, endPoint);
				 			}	
		 			} else if(model._fsp._xPos > EntityManager._worldWidth-(model._nsp._weapons.get(0)._width*3+deflectorLength-1)) {
			 			TrongWeapon w = _controller._player.getAvailableWeapon();
				 			if(w != null) {
				 					Coordinates startPoint = new Coordinates(EntityManager._worldWidth-model._nsp._weapons.get(0)._width, model._fsp._yPos + model._fsp._height );
				 					Coordinates endPoint = new Coordinates(EntityManager._worldWidth-(model._nsp._weapons.get(0)._width+deflectorLength), model._fsp._yPos + model._fsp._height );
				 					_controller._player.MakeDeflector(startPoint, endPoint);
				 			}
			 			TrongWeapon w2 = _controller._player.getAvailableWeapon();
				 			if(w2 != null) {
				 					Coordinates startPoint = new Coordinates(EntityManager._worldWidth-(model._nsp._weapons.get(0)._width*2+deflectorLength-1), model._fsp._yPos + model._fsp._height - model._nsp._weapons.get(0)._height+1);
				 					Coordinates endPoint = new Coordinates(EntityManager._worldWidth -(model._nsp._weapons.get(0)._width*3+deflectorLength-1), model._fsp._yPos );
				 					_controller._player.MakeDeflector(startPoint, endPoint);
				 			}	
		 			} 
		}
	}
	
	
	
	
	
	
	/**
	 * One predicted disc crossing, built by findXIntersect and read by the dodge, danger-area and
	 * deflector code.
	 */
	class IncomingDisc
	{
		/**
		 * Clamped to 5..W-5 by IncomingDiscsHitWallX.
		 */
		float _xHitWall;		// At player's Y Location
		int _xHitWallRange;
		int _timeTillArrivalY;	// At player's Y Location
		/**
		 * Always 0 as built by findXIntersect.
		 */
		int _timeTillArrivalX;
		/**
		 * Direction over the final stretch before the player's line, after wall bounces.
		 */
		boolean _left2Right;
		boolean _isNearSide;
		int _discID;
		int _discWidth;
		float _xPos;
		float _yPos;
		float _xMovement;
		float _yMovement;
		/**
		 * Predicted x where the disc crosses the deflector line, a fixed offset in front of the
		 * player.
		 */
		int _xOfDeflector;
		
		public IncomingDisc(float xHitWall,int xHitWallRange, int timeTillArrivalY, int timeTillArrivalX, boolean left2Right, boolean isNearSide, int discID, int discWidth, float xPos, float yPos, float xMovement, float yMovement, int xOfDeflector) {
			this._xHitWall = xHitWall;
			this._xHitWallRange = xHitWallRange;
			this._timeTillArrivalY = timeTillArrivalY;
			this._timeTillArrivalX = timeTillArrivalX;
			this._left2Right = left2Right;
			this._isNearSide = isNearSide;
			this._discID = discID;
			this._discWidth = discWidth;
			this._xPos = xPos;
			this._yPos = yPos;
			this._xMovement = xMovement;
			this._yMovement = yMovement;
			this._xOfDeflector = xOfDeflector;
		}
	}
	
	/**
	 * Integer interval used for both danger and safe areas; in safe areas an _end of 0 marks an
	 * end not yet filled in.
	 */
	class StartEndZones
	{
		int _start;
		int _end;
		
		public StartEndZones(int start, int end){
			this._start = start;
			this._end = end;
		}
	}
	
	// Unused
	class DangerZone extends StartEndZones
	{
		int _timeToLive;
		
		public DangerZone(int start, int end, int ttl) {
			super(start, end);
			this._timeToLive = ttl;
		}
	}
	
	/**
	 * Set by SetController; every helper reaches the player and its discs through it, so it must
	 * be set before DoAI.
	 */
	PlayerController _controller;
}
