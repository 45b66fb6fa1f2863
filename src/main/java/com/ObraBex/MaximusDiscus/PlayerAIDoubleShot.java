/*
 * Runs a computer-controlled player on each polling tick. It projects where every airborne disc of
 * the nsp player, and every moving disc of its own, will cross the fsp row. It then draws random
 * numbers to pick one action: an aimed throw at nsp, a throw meant to meet an incoming disc, or a
 * slanted deflector. Aimed throws reach a target after bounces by aiming at the target's mirror
 * image across the side walls. The dodge path turns projected crossings into danger intervals,
 * sorts them and fills the gaps between them as safe intervals. Every routine reads the shared
 * model and the controller's player, and the tuning fields set how often each choice is made.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class PlayerAIDoubleShot implements IPlayerAI
{
	
	/**
	 * Set through SetController. It must be assigned before DoAI runs, because almost every method
	 * reads _controller._player.
	 */
	PlayerController _controller;
	
	// AI Related variables
	int _AIPollingFactor = 1;
	
	/**
	 * Cap on this player's discs that have nonzero vertical movement. It is checked once before a
	 * throw, so with _slowFastShot set a single throw that passes the check still releases two
	 * discs.
	 */
	int _maxDiscThrow = 2;
	
	/**
	 * Multiplied by the world height to give the y beyond which discs are ignored when scanning
	 * for incoming discs.
	 */
	float _rangeOfVisionFactor = 1;
	
	/**
	 * In DirectedDiscThrowAtX the bounce count is drawn from 1.._maxNoOfBounces-1 when this is 2
	 * or more, is 0 or 1 when it is 1, and is 0 when it is 0. DirectedDiscThrow calls
	 * nextInt(_maxNoOfBounces-1) directly, which needs a value of at least 2.
	 */
	int _maxNoOfBounces = 4;
	
	/**
	 * Sets the throw-speed divisor k, drawn from 2.._discThrowSpeed-1 (2..5 for 6). The velocity
	 * is the displacement divided by worldHeight/k, so a larger k gives a faster disc.
	 */
	int _discThrowSpeed = 6;
	/**
	 * When nonzero, a random integer in [0, (int)_discError) is added to or subtracted from the
	 * horizontal throw speed. Zero disables the error.
	 */
	float _discError = 0.0f;
	
	/**
	 * DoAI throws when nextInt(10) <= this value, so 6 gives 7 chances in 10 of attacking instead
	 * of defending.
	 */
	int _aggressiveness = 6;
	static final int MAX_AGGRESSIVENESS = 10;
	
	/**
	 * In the defensive branch, nextInt(10) <= 1 gives a 2 in 10 chance of a counter-throw;
	 * otherwise a deflector is used.
	 */
	int _defensiveAggressiveness = 1;
	static final int MAX_DEFENSIVE_AGGRESSIVENESS = 10;
	
	/**
	 * Chance, out of MAX_CUNNING_POSITIONER, that the movement routines head for the position
	 * MoveToCentre returns when no dodge is needed.
	 */
	int _cunningPositioner = 1;
	static final int MAX_CUNNING_POSITIONER = 10;
	
	/**
	 * A disc whose truncated arrival time is below this value blocks any move whose path passes
	 * over that disc's crossing point.
	 */
	int _dodgeReactionThreshold = 150;

	/**
	 * Seeded from the clock, so separate instances and separate runs make different choices.
	 */
	Random _randomGenerator = new Random(System.currentTimeMillis());
	
	/**
	 * When true, the movement routines track nsp's x instead of drifting toward the centre.
	 */
	boolean _followNSP = false;
	
	/**
	 * When true, each aimed throw in DirectedDiscThrowAtX releases two discs on the same line, one
	 * at half speed.
	 */
	boolean _slowFastShot = true;
	
	// set from the player's height on each AI tick
	float _offsetYInFrontOfPlayer;
	
	/**
	 * Initial value only; DoAI recomputes it on every tick, so changes to _rangeOfVisionFactor
	 * take effect on the next tick.
	 */
	private int _rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

	@Override
	public void SetController(PlayerController controller)
	{
		_controller = controller;
	}

	/**
	 * Called every game tick. The offset and the vision range are refreshed first because
	 * findXIntersect and the scan read them. The rest runs only when currGameTick modulo
	 * _AIPollingFactor is 0, which with the default factor 1 is every tick.
	 */
	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		int AIPollingTime = (int) currGameTick%_AIPollingFactor;
		
		// controls how many bounces it will detect.
		_rangeOfVision = (int) ((float)EntityManager._worldHeight*_rangeOfVisionFactor);	
		
		_offsetYInFrontOfPlayer = model._fsp._height + 5;
		
		if(AIPollingTime == 0){
			
			// Built before the attack-or-defend choice even though only the defensive branch reads
			// it.
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			
			MoveRandomly();
			
			boolean useDisc;
			
			if(_randomGenerator.nextInt(MAX_AGGRESSIVENESS) <= _aggressiveness) // is the probability of throwing a weapon
				useDisc = true;
			else
				useDisc = false;
			
			if(useDisc){
				
				// nextInt(50) <= 2 matches 3 of 50 outcomes, so even when attacking a throw is
				// rare. It also needs at least three discs still held.
				if(_randomGenerator.nextInt(50) <= 2){
					
					if(FSPDiscsAvailable(model) >= 3)
						DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false , true);
					
				}
				
			}else{
				
				boolean destroy;
				if(_randomGenerator.nextInt(MAX_DEFENSIVE_AGGRESSIVENESS) <= _defensiveAggressiveness) // is the probability of destroying disc
					destroy = true;
				else
					destroy = false;
				
				if(destroy)
					DiscCollisionProtection(model, incomingDiscX);
				else
					UseDeflector(model, incomingDiscX);
				
			}
			
		}
	}
	
	/**
	 * Counts this player's discs whose onOwner() is true, meaning still held; the model argument
	 * is not read.
	 */
	private int FSPDiscsAvailable(EntityManager model){

		int fspDiscsAvailable = 0;

		for(TrongWeapon tw : _controller._player._weapons){
			if(tw.onOwner())
				fspDiscsAvailable++;
		}

		return fspDiscsAvailable;

	}
	
	/**
	 * Priority order: move to a safe gap, else deflect when boxed in, else follow nsp, else maybe
	 * head for the centre target. Both sentinel values are excluded before a dodge result is used
	 * as a coordinate.
	 */
	private void MovePlayer(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		
		if((xDodgeLocation2 != DONT_MOVE) & (xDodgeLocation2 != DANGER_CANNOT_MOVE)){
			
			// move to safe location
			
			AcceleratedPlayerMove(model, xDodgeLocation2);

		}else if(xDodgeLocation2 == DANGER_CANNOT_MOVE){
			
			// use a disc to deflect
			AccurateDeflect(model, incomingDiscX);
		
			
		}else if(_followNSP){
			// for protection, default centre is not safe
			AcceleratedPlayerMove(model, (int) model._nsp._xPos);
		}
		
		else if(_randomGenerator.nextInt(MAX_CUNNING_POSITIONER) <= _cunningPositioner){
			
			// move to middle of screen if uncertain
			AcceleratedPlayerMove(model, centrePlayer);
			
		}
	}
	
	/**
	 * A 3 in 100 chance per call of moving toward a random x in [10, worldWidth-11], keeping 10
	 * units from each edge.
	 */
	private void MoveRandomly(){
		if (_randomGenerator.nextInt(100) <= 2)
			_controller.onTouchPlayerMove(_randomGenerator.nextInt(EntityManager._worldWidth-20)+10);
	}
	
	/**
	 * Same aiming scheme as DirectedDiscThrowAtX but always targets nsp, always uses a random
	 * speed and always throws a single disc. nextInt(_discThrowSpeed-2) requires _discThrowSpeed
	 * of at least 3.
	 */
	private void DirectedDiscThrow(EntityManager model){
		
		float speedScalingFactor = EntityManager._worldHeight/(_randomGenerator.nextInt(_discThrowSpeed-2)+2);
		
		int fspDiscsThrown = FSPDiscsThrownCheck();
		TrongWeapon w = _controller._player.getAvailableWeapon();
		
		if(w != null & fspDiscsThrown < _maxDiscThrow){
		
			boolean throwLeft = _randomGenerator.nextBoolean();
			float xSpeed, ySpeed;
			int randomNumber = _randomGenerator.nextInt(100);
			
			// Draws 1.._maxNoOfBounces-1 bounces; the 0-bounce case comes only from the
			// randomNumber%3 test below.
			int bounces = _randomGenerator.nextInt(_maxNoOfBounces-1)+1;
			
			if(throwLeft){
				
				// Multiples of 3 in 0..99 are 34 of 100 values, so about a third of throws go
				// straight.
				if(randomNumber%3 == 0){
					// 0 bounces
					xSpeed = ((model._nsp._xPos - _controller._player._xPos))/(speedScalingFactor);
				}else{
					
					if(bounces%2 == 0){
						// With an even bounce count the mirror image of the target lies bounces
						// world widths away on the same side. For W=480, target 100, player 300
						// and 2 bounces, the displacement is 100-300-960 = -1160.
						xSpeed = ((model._nsp._xPos - _controller._player._xPos - EntityManager._worldWidth*bounces))/(speedScalingFactor);
					}
					else{
						// With an odd count the image is reflected, so the target x is negated:
						// one bounce aims at -x, the mirror across the left wall at 0.
						xSpeed = ((-model._nsp._xPos - _controller._player._xPos - EntityManager._worldWidth*(bounces-1)))/(speedScalingFactor);
					}
					
				}
				
				ySpeed = ((model._nsp._yPos - _controller._player._yPos))/(speedScalingFactor);
				
			}else{
				
				// throwRight
				
				if(randomNumber%3 == 0){
					// 0 bounces
					xSpeed = ((model._nsp._xPos - _controller._player._xPos))/(speedScalingFactor);
				}else{
					
					if(bounces%2 == 0){
						xSpeed = ((model._nsp._xPos - _controller._player._xPos + EntityManager._worldWidth*bounces))/(speedScalingFactor);
					}
					else{
						xSpeed = ((-model._nsp._xPos - _controller._player._xPos + EntityManager._worldWidth*(bounces+1)))/(speedScalingFactor);
					}
					
				}
				
				ySpeed = ((model._nsp._yPos - _controller._player._yPos))/(speedScalingFactor);
				
			} // end else
			
			// The error direction is picked separately from the throw direction, so the error can
			// push the disc either way.
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			
			if (_discError != 0.0f)
				discError = _randomGenerator.nextInt((int) _discError);
			else
				discError = 0;
			
			if (leftError)
				discError *= -1;
			
			_controller._player.ThrowWeapon(xSpeed+discError, ySpeed);
			
			FSPDiscsThrownCheck();
			
		}
	}
	
	/**
	 * Aims a disc at (xLocation, yLocation) by dividing the displacement to the target, or to its
	 * wall-mirrored image, by speedScalingFactor. Using the same divisor on both axes makes the x
	 * and y displacements finish together. zeroBounceOverride forces a straight throw, and
	 * maxSpeedOverride uses the fixed fastest divisor.
	 */
	private void DirectedDiscThrowAtX(EntityManager model, float xLocation, float yLocation, boolean zeroBounceOverride, boolean maxSpeedOverride){
		
		float speedScalingFactor;
		
		int fspDiscsThrown = FSPDiscsThrownCheck();
		
		// Handles _discThrowSpeed == 2 on its own because nextInt(0) would throw.
		if(_discThrowSpeed-2 == 0 & !maxSpeedOverride){
			
			// when throw speed is 2
			speedScalingFactor = EntityManager._worldHeight/2;
			
		}else if(!maxSpeedOverride){
			
			// normal
			speedScalingFactor = EntityManager._worldHeight/(_randomGenerator.nextInt(_discThrowSpeed-2)+2);
			
		}else{
			
			// max speed override
			speedScalingFactor = EntityManager._worldHeight/(_discThrowSpeed);
			
		}
		
		TrongWeapon w = _controller._player.getAvailableWeapon();
		
		if(w != null & fspDiscsThrown < _maxDiscThrow)
		{
			boolean throwLeft = _randomGenerator.nextBoolean();
			float xSpeed, ySpeed;
			int randomNumber = _randomGenerator.nextInt(100);
			
			int bounces;
			
			// _maxNoOfBounces of 1 is special-cased because nextInt(0) would throw.
			if(_maxNoOfBounces != 0 & !zeroBounceOverride){
				
				if(_maxNoOfBounces == 1){
					
					boolean bounceZeroOrOne = _randomGenerator.nextBoolean();
					if(bounceZeroOrOne)
						bounces = 0;
					else
						bounces = 1;
					
				}else
					bounces = _randomGenerator.nextInt(_maxNoOfBounces-1)+1;
			
			}else
				bounces = 0; // prevent bounces
			
			if(throwLeft){
				
				// With bounces equal to 0 the even-bounce formula below reduces to the direct one
				// anyway, so both branches aim straight in that case.
				if(randomNumber%3 == 0 | bounces == 0){
					// 0 bounces
					xSpeed = ((xLocation - _controller._player._xPos))/(speedScalingFactor);
				}else{
					
					if(bounces%2 == 0){
						xSpeed = ((xLocation - _controller._player._xPos - EntityManager._worldWidth*bounces))/(speedScalingFactor);
					}
					else{
						// Odd bounces to the left: each reflection across 0 and -W moves the
						// image. For 3 bounces the image is -x-2W, which matches -x - W*(3-1).
						xSpeed = ((-xLocation - _controller._player._xPos - EntityManager._worldWidth*(bounces-1)))/(speedScalingFactor);
					}
					
				}
				
				ySpeed = ((yLocation - _controller._player._yPos))/(speedScalingFactor);
				
			}else{
				
				// throwRight
				
				if(randomNumber%3 == 0){
					// 0 bounces
					xSpeed = ((xLocation - _controller._player._xPos))/(speedScalingFactor);
				}else{
					
					if(bounces%2 == 0){
						// Even bounces to the right put the image at x + W*bounces; 2 bounces
						// gives x+2W after reflecting across W and then 2W.
						xSpeed = ((xLocation - _controller._player._xPos + EntityManager._worldWidth*bounces))/(speedScalingFactor);
					}
					else{
						// Odd bounces to the right: 1 bounce gives the image 2W - x, the mirror of
						// the target across the right wall. 3 bounces gives 4W - x.
						xSpeed = ((-xLocation - _controller._player._xPos + EntityManager._worldWidth*(bounces+1)))/(speedScalingFactor);
					}
					
				}
				
				ySpeed = ((yLocation - _controller._player._yPos))/(speedScalingFactor);
				
			} // end else
			
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			
			if (_discError != 0.0f)
				discError = _randomGenerator.nextInt((int) _discError);
			else
				discError = 0;
			
			if (leftError)
				discError *= -1;
			
			// Halving both components keeps the direction and halves the speed. The slow disc
			// therefore trails the fast one along the same line, with the same error applied to
			// both.
			if(!_slowFastShot)
				_controller._player.ThrowWeapon(discError+xSpeed, ySpeed);
			else{
				
				// slow shot
				_controller._player.ThrowWeapon(xSpeed/2+discError, ySpeed/2);
				
				// fast shot
				_controller._player.ThrowWeapon(discError+xSpeed, ySpeed);
				
			}
			
			FSPDiscsThrownCheck();
			
		}
	}
	
	/**
	 * A disc counts as thrown when its vertical movement is nonzero, whatever its owner state.
	 */
	private int FSPDiscsThrownCheck(){
		
		int fspDiscsThrown = 0;

		for(TrongWeapon tw : _controller._player._weapons){
			if(tw._yMovement != 0)
				fspDiscsThrown++;
		}

		return fspDiscsThrown;
		
	}
	
	private void UseDeflector(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		
		// checks trajectory x intersection with deflector y first
		
		AccurateDeflect(model, incomingDiscX);
	}
	
	/**
	 * Projects a disc in a straight line to two y levels: the given one, and the deflector line in
	 * front of fsp. Each x is folded back into the court. Time is -(y - target)/vy, so y=500,
	 * target 100, vy=-4 gives 100. Callers exclude vy == 0, which would divide by zero here.
	 */
	private IncomingDisc findXIntersect(EntityManager model, TrongWeapon tw, float verticalOffsetFromWall){
		
		float timeTillArrivalY = ((tw._yPos - verticalOffsetFromWall)/tw._yMovement)*-1;
		float xIntersect = tw._xMovement*timeTillArrivalY + tw._xPos; 
		
		boolean left2Right = false;
		
		if(tw._xMovement > 0)
			left2Right = true;
		
		// fold the intersection back into the screen width
		xIntersect = FindXIntersectProper(xIntersect, left2Right);
		
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		
		// collision model is centred
		float timeTillArrivalAtDeflectorLocationY = ((tw._yPos - centreOfDeflectorY)/tw._yMovement)*-1;
		float xOfDeflector = tw._xMovement*timeTillArrivalAtDeflectorLocationY + tw._xPos;
		
		// After both x values are folded, left2Right is reassigned: it now means the crossing on
		// the fsp row lies to the right of the crossing on the deflector line, not that the disc
		// moves rightward.
		xOfDeflector = FindXIntersectProper(xOfDeflector, left2Right);
		
		
		// checks whether the disc arrives at the rhs or lhs of the deflector position
		if(xIntersect > xOfDeflector)
			left2Right = true;
		else
			left2Right = false;
		
		float timeTillArrivalX = 0;
		
		// The horizontal distance the disc covers while crossing one player height, used to widen
		// the danger interval. Height 40, vy -5 and vx 3 give |-8*3| = 24.
		float xHitWallRange = (_controller._player._height/ tw._yMovement)*tw._xMovement;
		if (xHitWallRange < 0)xHitWallRange = -xHitWallRange;
		
		// Copies the current disc values so the IncomingDisc stays fixed for this tick even if the
		// disc moves.
		int discID = tw._weaponId;
		boolean isNearSide = tw._owner._isNearSide;
		int discWidth = tw._width;
		float xPos = tw._xPos;
		float yPos = tw._yPos;
		float xMovement = tw._xMovement;
		float yMovement = tw._yMovement; 
		
		// add x intersect collision ranges and time to move
		return new IncomingDisc((int) xIntersect, (int)xHitWallRange, (int) timeTillArrivalY, (int) timeTillArrivalX, left2Right, isNearSide, discID, discWidth, xPos, yPos, xMovement, yMovement, (int) xOfDeflector); 
	}
	
	/**
	 * Folds an unfolded x back into [0, W] as repeated reflections off walls at 0 and W; values
	 * already inside are returned unchanged. With W=480: -100 gives 100, -600 gives 360, 600 gives
	 * 360, and 1100 gives 140.
	 */
	public float FindXIntersectProper(float xIntersect, boolean left2Right){
		
		if(xIntersect < 0){
			
			float xRemainder = xIntersect%EntityManager._worldWidth;
			int screenCrosses = (int) (xIntersect/EntityManager._worldWidth);
			
			if (screenCrosses%2 == 0){
				
				// bouncing left||right
				if (-xRemainder > 0)
					xRemainder = -xRemainder;
			}
			else{
				
				// bouncing right||left
				if (-xRemainder > 0)
					xRemainder += EntityManager._worldWidth;
			}
			
			xIntersect = xRemainder;
			
		}else if(xIntersect > EntityManager._worldWidth ){
			
			// deflect opposite
			xIntersect -= EntityManager._worldWidth;
			
			float xRemainder = xIntersect%EntityManager._worldWidth;
			int screenCrosses = (int) (xIntersect/EntityManager._worldWidth);
			
			if (screenCrosses%2 == 0){
				// bouncing right
				if ( EntityManager._worldWidth > xRemainder)
					xRemainder = EntityManager._worldWidth - xRemainder;
			}else{
				
				// bouncing left
				if ( EntityManager._worldWidth > xRemainder){
					
				}
			}

			xIntersect = xRemainder;

		} 
		
		return xIntersect;
	}
	
	/**
	 * Builds this tick's list of discs to react to, first from nsp's discs and then from this
	 * player's own moving discs. The parameter hides the field of the same name. Discs that are
	 * held, not moving vertically, beyond the vision range, or within 5 of a side are skipped.
	 */
	private ArrayList<IncomingDisc> IncomingDiscsHitWallX(EntityManager model, int _rangeOfVision){
		
		ArrayList<IncomingDisc> tempDiscXIntersection = new ArrayList<IncomingDisc>();
		
		Iterator<TrongWeapon> iter = model._nsp._weapons.iterator();
		while(iter.hasNext()){
			
			TrongWeapon tw = iter.next();
			IncomingDisc incoming;
			
			if(tw.onOwner() | tw._yMovement == 0 | tw._yPos > _rangeOfVision | tw._xPos < 5 | tw._xPos > EntityManager._worldWidth - 5)
				incoming = null;
			else{
				
				// Projects the disc onto fsp's row, the line where it would reach the player.
				incoming = findXIntersect(model, tw, model._fsp._yPos);
			
				// Clamps an out-of-court crossing to 5 from the nearest edge.
				if(incoming._xHitWall < 0){
					
					incoming._xHitWall =  5;
					
				}else if(incoming._xHitWall > EntityManager._worldWidth){
					
					incoming._xHitWall =  EntityManager._worldWidth - 5;
					
				}
				
			}

			if(incoming != null)
				tempDiscXIntersection.add(incoming);
			
		}
		
		// This player's own discs are scanned too, so they are also treated as hazards once they
		// reach the state tested below.
		iter = _controller._player._weapons.iterator();
		while(iter.hasNext()){
			
			TrongWeapon tw = iter.next();
			IncomingDisc incoming = null;
			
			if(tw.onOwner() | tw._yMovement == 0 | tw._yPos > _rangeOfVision | tw._xPos < 5 | tw._xPos > EntityManager._worldWidth - 5)
				incoming = null;
			else{
				
				// only discs in motion
				if (tw._state._currentState == 4){
					// Unlike the first loop, fsp's y is truncated to int before projecting.
					incoming = findXIntersect(model, tw, (int) model._fsp._yPos);
					
					if(incoming._xHitWall < 0){
						
						incoming._xHitWall = 5;
						
					}else if(incoming._xHitWall > EntityManager._worldWidth){
						
						incoming._xHitWall = EntityManager._worldWidth - 5;
						
					}
					
				}

			}
			
			if(incoming != null)
				tempDiscXIntersection.add(incoming);
			
		}
		
		return tempDiscXIntersection;
		
	}

	/**
	 * Returns a spot just outside one disc's damage area, preferring the side the crossing leans
	 * to when that spot stays in the court. Each disc overwrites the result, so only the last one
	 * in the list counts. Hit 200, range 20, width 40 and disc 10 give an area of 45, so the
	 * result is 245.
	 */
	private int DiscDodge(ArrayList<IncomingDisc> discXIntersection){
		
		int xDodgeLocation = DONT_MOVE;
		
		for(IncomingDisc incoming : discXIntersection){
			if(incoming != null){
				
				int discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;
				
				if(incoming._left2Right){
					
					if(EntityManager._worldWidth > incoming._xHitWall + discDamageArea)
						xDodgeLocation = (int) incoming._xHitWall + discDamageArea;
					else
						xDodgeLocation = (int) incoming._xHitWall - discDamageArea;
					
				}else{
					
					if(0 < incoming._xHitWall - discDamageArea)
						xDodgeLocation = (int) incoming._xHitWall - discDamageArea;
					else
						xDodgeLocation = (int) incoming._xHitWall + discDamageArea;
					
				}
				
			}
			
		}
		
		return xDodgeLocation;
		
	}
	
	
	/**
	 * Pipeline: danger intervals, sorted by start, then gap starts, then gap ends.
	 * OrderDangerAreas empties the intermediate list it receives.
	 */
	private ArrayList<StartEndZones> FindSafeAreas(ArrayList<IncomingDisc> discXIntersection){

		ArrayList<StartEndZones> dangerAreas = FindDangerAreas2(discXIntersection);
		ArrayList<StartEndZones> orderedDangerAreas = OrderDangerAreas(dangerAreas);
	  	ArrayList<StartEndZones> safeAreas = FindSafeAreasStart(orderedDangerAreas);
	  	return FindSafeAreasEnd(orderedDangerAreas, safeAreas);
		
	}
	
	/**
	 * Danger half-width = wall range + half the player width + half the disc width, centred on the
	 * crossing.
	 */
	private ArrayList<StartEndZones> FindDangerAreas(ArrayList<IncomingDisc> discXIntersection){

		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();

		for(IncomingDisc incoming : discXIntersection){
			if(incoming != null){

				int discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;

				int start = (int) incoming._xHitWall - discDamageArea;
				int end = (int) incoming._xHitWall + discDamageArea;
				StartEndZones dangerArea = new StartEndZones(start,end);
				tempDangerAreas.add(dangerArea);

			}
		}
		
		return tempDangerAreas;

	}
	
	private ArrayList<StartEndZones> FindDangerAreas2(ArrayList<IncomingDisc> discXIntersection){
		// also skips discs that are moving away from the player
		
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();

		for(IncomingDisc incoming : discXIntersection){
			if(incoming != null){

				// Keeps discs moving toward negative y, and discs moving toward positive y only
				// while still below the player's centre line.
				if(incoming._yMovement<0 | (incoming._yMovement>0 & incoming._yPos < _controller._player._yPos + _controller._player._height/2)){
					
					int discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;

					int start = (int) incoming._xHitWall - discDamageArea;
					int end = (int) incoming._xHitWall + discDamageArea;
					StartEndZones dangerArea = new StartEndZones(start,end);
					tempDangerAreas.add(dangerArea);
				}
			}
		}
		
		return tempDangerAreas;

	}

	/**
	 * Selection sort by start: each pass removes the leftmost remaining interval and appends a
	 * copy. The input list is empty afterwards, and on equal starts the earlier entry wins. The
	 * starting minimum of 3W is above any start, because crossings are clamped inside the court.
	 */
	private ArrayList<StartEndZones> OrderDangerAreas(ArrayList<StartEndZones> dangerAreas){

		ArrayList<StartEndZones> tempOrderedDangerAreas = new ArrayList<StartEndZones>();

		int dangerAreasSize = dangerAreas.size();

		for(int loopCount = 0; loopCount < dangerAreasSize;loopCount++){
			
			// find leftest danger area
			int findStart = EntityManager._worldWidth * 3;
			int correspondingEnd = 0;
			int dangerAreaIndex = 0;
			int leftestDangerAreaIndex = 0;

			Iterator<StartEndZones> iter = dangerAreas.iterator();
			while(iter.hasNext()){
				
				StartEndZones dangerArea = iter.next();
				if(dangerArea._start < findStart){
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
	 * Walks from x=0 and jumps to the end of any interval covering the current point. Each new
	 * point below W becomes a safe start with _end 0 as a placeholder. For dangers [-20,60) and
	 * [100,180) it yields starts 60 and 180. It loops size+1 times, and the last pass reuses the
	 * final interval's end.
	 */
	private ArrayList<StartEndZones> FindSafeAreasStart(ArrayList<StartEndZones> orderedDangerAreas){

		ArrayList<StartEndZones> tempSafeAreas = new ArrayList<StartEndZones>();

		int safeAreaStart = 0;
		int detectSafeAreasStart = orderedDangerAreas.size();

		if(orderedDangerAreas.size() > 0){

			for(int detectSafeAreasStartloop = 0; detectSafeAreasStartloop <= detectSafeAreasStart;detectSafeAreasStartloop++){
				
				Iterator<StartEndZones> iter = orderedDangerAreas.iterator();
				while(iter.hasNext()){
					
					StartEndZones oDangerAreas = iter.next();
					if(oDangerAreas._start <= safeAreaStart & safeAreaStart < oDangerAreas._end){
						safeAreaStart = oDangerAreas._end;
					}
				}

				boolean foundSafeAreaStartAlready = false;

				iter = tempSafeAreas.iterator();
				while(iter.hasNext()){
					StartEndZones safeAreaCheck = iter.next();
					if(safeAreaCheck._start == safeAreaStart){
						foundSafeAreaStartAlready = true;
					}
				}

				if(!foundSafeAreaStartAlready & safeAreaStart < EntityManager._worldWidth){
					StartEndZones SafeArea = new StartEndZones(safeAreaStart,0);
					tempSafeAreas.add(SafeArea);
				}

				
				if(detectSafeAreasStartloop >= orderedDangerAreas.size())
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop-1)._end;
				else
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop)._end;

			}

		}

		return tempSafeAreas;

	}


	/**
	 * Fills each placeholder _end with the start of the next danger interval to its right, or W
	 * after the last one, and returns the same list. For the example above the safe areas become
	 * (60,100) and (180,W).
	 */
	private ArrayList<StartEndZones> FindSafeAreasEnd(ArrayList<StartEndZones> orderedDangerAreas, ArrayList<StartEndZones> safeAreas){

		if(orderedDangerAreas.size() > 0){

			int safeAreaEnd = orderedDangerAreas.get(0)._start;
			int detectSafeAreasEndSize = orderedDangerAreas.size();

			for(int detectSafeAreasEndLoop = 0; detectSafeAreasEndLoop < detectSafeAreasEndSize;detectSafeAreasEndLoop++){

				for(StartEndZones safeArea : safeAreas){

					if(safeAreaEnd < safeArea._start){
						// end of danger area still has one left
						if(detectSafeAreasEndLoop+1 < detectSafeAreasEndSize){
							safeAreaEnd = orderedDangerAreas.get(detectSafeAreasEndLoop+1)._start;
						}
						else{
							safeAreaEnd = EntityManager._worldWidth;
						}

					}

					if(safeAreaEnd > safeArea._start & safeArea._end == 0)
						safeArea._end = safeAreaEnd;
				}

			}

		}

		return safeAreas;

	}

	/**
	 * Returns DONT_MOVE when there are no discs or the player sits strictly inside a safe area.
	 * Otherwise it returns the centre of the nearest safe area at least the player's width wide.
	 * It returns DANGER_CANNOT_MOVE when the path crosses an imminent disc or no safe area exists.
	 * At x=300, areas centred at 80 and 330 give 330.
	 */
	private int DiscDodge2(ArrayList<IncomingDisc> discXIntersection, ArrayList<StartEndZones> safeAreas){

		int xDodgeLocation = DONT_MOVE;
		int leftSideOfPlayer = (int) _controller._player._xPos - _controller._player._width/2;
		int rightSideOfPlayer = (int) _controller._player._xPos + _controller._player._width/2;
		boolean inSafeLocation = false;

		if(discXIntersection.isEmpty())
			inSafeLocation = true;
		
		for(StartEndZones safeArea : safeAreas){
			if(safeArea._start < leftSideOfPlayer & rightSideOfPlayer < safeArea._end)
				inSafeLocation = true;
		}

		int findClosestSafeX = EntityManager._worldWidth;
		
		if(!inSafeLocation){
		
			for(StartEndZones safeArea: safeAreas){
				
				int middleOfSafeX = (int) ((safeArea._end + safeArea._start)/2);
				// Positive means the safe centre lies to the right of the player.
				int distanceToSafeX = -((int)_controller._player._xPos - middleOfSafeX); 
				int safeAreaSize = safeArea._end - safeArea._start;
				
				if(Math.abs(distanceToSafeX) < Math.abs(findClosestSafeX) & (safeAreaSize >= _controller._player._width))
					findClosestSafeX = distanceToSafeX;
				
			}

			// If no area was wide enough, findClosestSafeX keeps its starting value W, which puts
			// the target outside the court, and the range check below turns it into DONT_MOVE.
			xDodgeLocation = (int) _controller._player._xPos + findClosestSafeX;
		
			// here to check if the distance to safe x is safe 
			if(xDodgeLocation < 0 | xDodgeLocation > EntityManager._worldWidth)
				xDodgeLocation = DONT_MOVE; 
			
			// Any disc crossing strictly between the player and the target, arriving in under
			// _dodgeReactionThreshold, blocks the move.
			if(xDodgeLocation!= DONT_MOVE){
				for(IncomingDisc incoming : discXIntersection){
					
					if( (xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos) |
						(_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation)){
						
						// a disc lands between the player and the dodge location
						
						if(incoming._timeTillArrivalY < _dodgeReactionThreshold){
							// not safe to move
							xDodgeLocation = DANGER_CANNOT_MOVE;
						}
						
					}
					
					
				}
				
			}
	
			// Overrides any target chosen above when discs exist but no gap was found.
			if(safeAreas.isEmpty() & discXIntersection.size() > 0)
				xDodgeLocation = DANGER_CANNOT_MOVE;
			
		}
		
		return xDodgeLocation;

	}
	
	/**
	 * Returns W/2 when the player is not judged safe. When safe, it checks the path to W/2 and
	 * falls back to the quarter point on the player's own side, then rechecks it. The result may
	 * be DANGER_CANNOT_MOVE.
	 */
	private int MoveToCentre(EntityManager model, ArrayList<IncomingDisc> incomingDiscX, ArrayList<StartEndZones> safeAreas){
		
		int leftSideOfPlayer = (int) _controller._player._xPos - _controller._player._width/2;
		int rightSideOfPlayer = (int) _controller._player._xPos - _controller._player._width/2;
		
		boolean inSafeLocation = false;

		if(incomingDiscX.isEmpty())
			inSafeLocation = true;
		
		for(StartEndZones safeArea : safeAreas){
			if(safeArea._start < leftSideOfPlayer & rightSideOfPlayer < safeArea._end)
				inSafeLocation = true;
		}
		
		int xDodgeLocation = EntityManager._worldWidth/2;
		
		if(inSafeLocation){
				
			Iterator<IncomingDisc> iter = incomingDiscX.iterator();
			while(iter.hasNext()){
				
				IncomingDisc incoming = iter.next();
				
				if( (xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos) |
						(_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation)){

					// a disc lands between the player and the target location

					if(incoming._timeTillArrivalY < _dodgeReactionThreshold){
						// not safe to move
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}

				}
				
			}
			
			if(xDodgeLocation == DANGER_CANNOT_MOVE){
				
				if(_controller._player._xPos < EntityManager._worldWidth/2)
					xDodgeLocation = EntityManager._worldWidth/4; 
				else
					xDodgeLocation = EntityManager._worldWidth*3/4;
				
				for(IncomingDisc incoming : incomingDiscX){

					if( (xDodgeLocation < incoming._xHitWall & incoming._xHitWall < _controller._player._xPos) |
							(_controller._player._xPos < incoming._xHitWall & incoming._xHitWall < xDodgeLocation)){

						// a disc lands between the player and the target location

						if(incoming._timeTillArrivalY < _dodgeReactionThreshold){
							// not safe to move
							xDodgeLocation = DANGER_CANNOT_MOVE;
						}

					}
					
				}
				
			}

		}
		
		return xDodgeLocation;
		
	}
	
	/**
	 * Acts only on the exact tick when a disc moving toward negative y has a truncated arrival
	 * time of 22 + offset/|vy|. With offset 45 and vy -5 that is 31. It then builds a 65-wide
	 * segment centred on the disc's crossing of the deflector line.
	 */
	private void AccurateDeflect(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		
		int deflectorSize = 65;
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		
		if(incomingDiscX != null){
			
			for(IncomingDisc incoming : incomingDiscX){
				
				if(incoming._yMovement < 0){
					
					int timeToTravelAcrossYOffset = (int) (22 + _offsetYInFrontOfPlayer/incoming._yMovement*-1);
					
					if(incoming._timeTillArrivalY == timeToTravelAcrossYOffset){
						
						TrongWeapon w = _controller._player.getAvailableWeapon();
						
						if(w != null){
						
							Coordinates startPoint, endPoint;
							
							// The 20-unit slant runs top-left to bottom-right or bottom-left to
							// top-right, depending on which side of the deflector crossing the row
							// crossing lies.
							if(incoming._left2Right){
								startPoint = new Coordinates((incoming._xOfDeflector - deflectorSize/2),centreOfDeflectorY-10);	// top left
								endPoint = new Coordinates((incoming._xOfDeflector + deflectorSize/2),centreOfDeflectorY+10);	// bottom right
							}else{
								startPoint = new Coordinates((incoming._xOfDeflector - deflectorSize/2),centreOfDeflectorY+10);	// bottom left
								endPoint = new Coordinates((incoming._xOfDeflector + deflectorSize/2),centreOfDeflectorY-10);	// top right 
							}
	
							_controller._player.MakeDeflector(startPoint, endPoint);
							
						}
						
					}
				}
			}
		}
	
	}
	
	/**
	 * On the tick when arrival time equals 21 + offset/(-vy), it throws a disc vertically opposite
	 * to the incoming one at the same speed. Its x speed equals (fspX - xOfDeflector)*vy/offset,
	 * so a disc starting at fsp's x reaches xOfDeflector after rising offset units.
	 */
	private void DiscCollisionProtection(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		
		if(incomingDiscX != null){
			
			for(IncomingDisc incoming : incomingDiscX){
				
				float timeToTravelAcrossYOffset = 21 + _offsetYInFrontOfPlayer/incoming._yMovement*-1;
				int timeTillArrival = (int) timeToTravelAcrossYOffset;
				
				if(incoming._timeTillArrivalY == timeTillArrival){
					
					TrongWeapon w = _controller._player.getAvailableWeapon();
					
					if(w != null){
						
						// throw a disc back along the incoming disc's path to avoid getting hit
						float xSpeed = (model._fsp._xPos - incoming._xOfDeflector)/_offsetYInFrontOfPlayer*-1*incoming._yMovement*-1;
						float ySpeed = incoming._yMovement*-1;
						_controller._player.ThrowWeapon(xSpeed, ySpeed);
						
						
					}
					
				}
		
			}
			
		}
	
	}
	
	/**
	 * Overshoots the target by 10 in the direction of travel when it is more than 10 away,
	 * otherwise it asks for the target exactly. From x 200, target 300 requests 310.
	 */
	private void AcceleratedPlayerMove(EntityManager model, int targetMoveLocation){
		
		if(targetMoveLocation < model._fsp._xPos - 10)
			_controller.onTouchPlayerMove(targetMoveLocation-10);
		else if(targetMoveLocation > model._fsp._xPos + 10)
			_controller.onTouchPlayerMove(targetMoveLocation+10);
		else if ((model._fsp._xPos - 10) <= targetMoveLocation & targetMoveLocation <= (model._fsp._xPos + 10))
			_controller.onTouchPlayerMove(targetMoveLocation);
		
	}
	
	/**
	 * Same priorities as MovePlayer, except a blocked dodge does nothing and the final fallback
	 * parks near the nearer side wall. Reading nsp's first weapon requires nsp to have at least
	 * one. With a disc width of 10, lhsTurtle is 10+32-1 = 41.
	 */
	private void MovePlayerTurtle(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		
		int deflectorWidth = 65;
		int lhsTurtle = model._nsp._weapons.get(0)._width + deflectorWidth/2 - 1;
		int rhsTurtle = EntityManager._worldWidth - (model._nsp._weapons.get(0)._width + deflectorWidth/2 - 1); 
		
		if((xDodgeLocation2 != DONT_MOVE) & (xDodgeLocation2 != DANGER_CANNOT_MOVE)){
			
			// move to safe location
			
			AcceleratedPlayerMove(model, xDodgeLocation2);

		}else if(xDodgeLocation2 == DANGER_CANNOT_MOVE){
			
			// No decision of recommendation can be made here.
			
		}else if(_followNSP){
			// for protection, default centre is not safe
			AcceleratedPlayerMove(model, (int) model._nsp._xPos);
		}
		
		else if(_randomGenerator.nextInt(MAX_CUNNING_POSITIONER) <= _cunningPositioner){
			
			// move to middle of screen if uncertain
			AcceleratedPlayerMove(model, centrePlayer);
			
		}else{
			
			if(model._fsp._xPos < EntityManager._worldWidth/2)
				AcceleratedPlayerMove(model, lhsTurtle); 
			else
				AcceleratedPlayerMove(model, rhsTurtle);
			
		} 
		
		
		
	}
	
	/**
	 * Triggers when any disc moving toward negative y has an arrival time of exactly 25. If fsp is
	 * within 3 disc widths plus 64 of a side wall, it builds up to two deflectors next to that
	 * wall. One is level at fsp's y plus height, and one is slanted further in; each is built only
	 * while getAvailableWeapon returns a disc.
	 */
	protected void TurtleDeflectorsCorner(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		
		int deflectorLength = 65;
		
		boolean activateTurtle = false;
		
		if(incomingDiscX != null)
			for(IncomingDisc incoming : incomingDiscX){
			
				if(incoming._yMovement < 0){
					
					if(incoming._timeTillArrivalY == 25)
						activateTurtle = true;
					
				}
				
			}
		
		if(activateTurtle){
			
			// if player in top left corner
			if(model._fsp._xPos < model._nsp._weapons.get(0)._width*3 + deflectorLength - 1){
				
				TrongWeapon w = _controller._player.getAvailableWeapon();
				
				if(w != null){
				
					Coordinates startPoint, endPoint;
					
					startPoint = new Coordinates(model._nsp._weapons.get(0)._width,model._fsp._yPos+ model._fsp._height);	// bottom left
					endPoint = new Coordinates(model._nsp._weapons.get(0)._width + deflectorLength,model._fsp._yPos+ model._fsp._height);	// bottom right
					_controller._player.MakeDeflector(startPoint, endPoint);
					
				}
				
				TrongWeapon w2 = _controller._player.getAvailableWeapon();
				
				if(w2 != null){
				
					Coordinates startPoint, endPoint;
					
					startPoint = new Coordinates(2*model._nsp._weapons.get(0)._width + deflectorLength - 1,model._fsp._yPos + model._fsp._height - model._nsp._weapons.get(0)._height + 1);
					endPoint = new Coordinates(3*model._nsp._weapons.get(0)._width + deflectorLength - 1,model._fsp._yPos);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
			}
			
			// if player is in top right corner
			else if(model._fsp._xPos > EntityManager._worldWidth - (model._nsp._weapons.get(0)._width*3 + deflectorLength - 1)){
				
				TrongWeapon w = _controller._player.getAvailableWeapon();
				
				if(w != null){
				
					Coordinates startPoint, endPoint;
					
					startPoint = new Coordinates(EntityManager._worldWidth - model._nsp._weapons.get(0)._width,model._fsp._yPos+ model._fsp._height);
					endPoint = new Coordinates(EntityManager._worldWidth - (model._nsp._weapons.get(0)._width + deflectorLength),model._fsp._yPos+ model._fsp._height);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
				
				TrongWeapon w2 = _controller._player.getAvailableWeapon();
				
				if(w2 != null){
				
					Coordinates startPoint, endPoint;
					
					startPoint = new Coordinates(EntityManager._worldWidth - (2*model._nsp._weapons.get(0)._width + deflectorLength - 1),model._fsp._yPos + model._fsp._height - model._nsp._weapons.get(0)._height + 1);
					endPoint = new Coordinates(EntityManager._worldWidth - (3*model._nsp._weapons.get(0)._width + deflectorLength - 1),model._fsp._yPos);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
				
			}
			
		}
	}
	
	/**
	 * Snapshot of one disc's projection, rebuilt each polling tick. _xHitWall may be clamped after
	 * construction, and _timeTillArrivalX is always 0 as built by findXIntersect.
	 */
	class IncomingDisc{
		
		float _xHitWall; // the x location of the danger area
		int _xHitWallRange; // x range of danger when hit wall bounces the weapon
		/**
		 * Truncated to int, and the deflect and counter-throw timing compares against it with
		 * exact equality.
		 */
		int _timeTillArrivalY;
		int _timeTillArrivalX;
		/**
		 * As set by findXIntersect this means the row crossing lies right of the deflector-line
		 * crossing, not the disc's direction of travel.
		 */
		boolean _left2Right;
		boolean _isNearSide;
		int _discID;
		int _discWidth;
		float _xPos;
		float _yPos;
		float _xMovement;
		float _yMovement;
		
		int _xOfDeflector;	// x of the disc when it reaches the deflector line
		
		public IncomingDisc(float xHitWall, int xHitWallRange, int timeTillArrivalY, int timeTillArrivalX, boolean left2Right, boolean isNearSide, int discID, int discWidth, float xPos, float yPos, float xMovement, float yMovement, int xOfDeflector){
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
	 * A mutable x interval. In safe-area lists, _end 0 marks an end that FindSafeAreasEnd has not
	 * filled yet.
	 */
	class StartEndZones{
		
		int _start;
		int _end;
		
		public StartEndZones(int start, int end){
			_start = start;
			_end = end;
		}
	}
	
	class DangerZone extends StartEndZones{
		
		int _timeToLive; // how long before disc will hit the player
		
		public DangerZone(int start, int end, int ttl){
			
			super(start, end);
			_timeToLive = ttl;
			
		}
		
	}
	
	/**
	 * Sentinels returned instead of a coordinate by the dodge and centring routines. Callers
	 * compare against both before treating a result as an x position.
	 */
	static final int DONT_MOVE = 8888888;
	static final int DANGER_CANNOT_MOVE = 999;

}
