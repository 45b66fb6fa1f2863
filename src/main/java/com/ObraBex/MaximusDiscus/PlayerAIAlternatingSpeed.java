package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Steers the FSP by dodging toward safe gaps between incoming disc paths, deflecting or shooting
 * at discs, and throwing bounced discs at the NSP. Throws are slowed while its own faster discs
 * are still in flight.
 */
public class PlayerAIAlternatingSpeed implements IPlayerAI{

	//The AI Configuration parameters. These are the knobs that can be turned to change the behaviour of the AI
	int 			_AIPollingFactor;	//How often the AI runs.
	int 			_maxDiscThrow;		//The maximum number of these discs allowed in play by the fsp
	float			_rangeOfVisionFactor;//At what height the AI starts dodging the discs, represented as a fraction of the screen height.
	int				_maxNoOfBounces;	//maximum number of times the AI tries to bounce the discs
	int				_discThrowSpeed;	//Indicates the speed of the discs when they are thrown. 
										//The higher the number the FASTER the disc.
	float			_discError;			//A factor up to which the Disc deviates from its intended direction.
	int				_aggressiveness;	//How often the AI attempts to hit the disc towards the opponent
	int				_defensiveAggressiveness;		//Higher values throw discs at incoming discs more often instead of using the Deflector
	int				_cunningPositioner;	//how good the AI is at manipulating its position to bait the opponent
	int				_dodgeReactionThreshold;	//how close the disc gets to the player till it attempts to dodge it
								//larger number means more likely to dodge due to faster reaction
	boolean			_followNSP;	//if true, FSP will always follow the NSP when it is not moving to dodge the disc
	boolean			_slowFastShot;
	boolean			_alternatingSpeeds;
	int				_rangeOfVision;//how far the AI can see
	PlayerController _controller;	//reference to the actual player it is controlling
	Random _randomGenerator;		//used to generate random values everywhere
	float	_offsetYInFrontOfPlayer;//used in calculating the position on the ytravelled axis where the FSP will deflect discs
	static final int MAX_AGGRESSIVENESS = 10;
	static final int MAX_DEFENSIVE_AGGRESSIVENESS = 10;
	static final int MAX_CUNNING_POSITIONER = 10;
	/**
	 * Sentinels returned in place of an x target. They only work while no real target x equals
	 * them, so 999 needs world widths below it.
	 */
	static final int DONT_MOVE = 8888888;
	static final int DANGER_CANNOT_MOVE = 999;

	public PlayerAIAlternatingSpeed(){
		_AIPollingFactor = 1;
		_maxDiscThrow = 2;
		_rangeOfVisionFactor = 1.0f;
		_maxNoOfBounces = 4;
		// Must be at least 2: exactly 2 takes the fixed-divisor path, and below that nextInt gets
		// a bound that is not positive.
		_discThrowSpeed = 6;
		_discError = 0.0f;
		_aggressiveness = 6;					
		_defensiveAggressiveness = 1;
		_cunningPositioner = 1;
		_dodgeReactionThreshold = 150;
		_randomGenerator = new Random(System.currentTimeMillis());
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = true;
		_rangeOfVision = (int) ((EntityManager._worldHeight) * (_rangeOfVisionFactor));
	}
	
	//INTERFACE
	
	/**
	 * sets the controller of the player this AI moves
	 */
	public void SetController(PlayerController controller){
		_controller = controller;
	}
	
	/**
	 * runs one step of the AI. All logic uses the properties of the EntityManager Class, instead of being hardcoded
	 */
	public void DoAI(EntityManager model, long currGameTick){
		//Controls how often the AI will actually make a move. 1 means very often, 10 means less often
		//Also by setting a high factor, the AI can be made beatable
		int AIPollingTime = ((int) currGameTick)%_AIPollingFactor;
		
		// Recomputed on every call so the range and offset follow changes to world height and FSP
		// height. An FSP height of 20 gives an offset of 25.
		_rangeOfVision = (int) ((EntityManager._worldHeight) * (_rangeOfVisionFactor));
		_offsetYInFrontOfPlayer = model._fsp._height + 5;
		
		// With _AIPollingFactor 3 the AI acts on ticks 0, 3, 6 and so on, and 1 means every tick.
		// A factor of 0 would make the % throw ArithmeticException. The long tick is cast to int
		// first.
		if(AIPollingTime == 0){
			//Calculates the X value wherein the discs will hit the wall
			//sometimes there are multiple discs coming at once.
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			MovePlayer(model, incomingDiscX);
			
			//The AI decides its disc throwing policy here: how often, do they bounce, how they bounce (degrees), deviation
			//How often it will try to rebound discs to the other side (aggressiveness)
			//Very High numbers mean it will always hit a disc back
			MoveRandomly();
			
			boolean useDisc;
			// nextInt(10) yields 0 to 9, so the default aggressiveness 6 chooses throwing 7 times
			// in 10, and 9 or more always throws.
			if(_randomGenerator.nextInt(MAX_AGGRESSIVENESS) <= _aggressiveness){
				useDisc = true;
			}else{
				useDisc = false;
			}
			if(useDisc){
				// Even after choosing to throw, a throw is attempted on only 3 polls in 50.
				if(_randomGenerator.nextInt(50) <= 2){
					FSPDiscsAvailable(model);
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
				}
			}else{
				//Occasionally throw discs at the incoming discs
				//Otherwise use deflector
				boolean destroy;
				// The default of 1 sends 2 in 10 non-throwing polls to DiscCollisionProtection;
				// the rest deflect.
				if(_randomGenerator.nextInt(MAX_DEFENSIVE_AGGRESSIVENESS) <= _defensiveAggressiveness)
					destroy = true;
				else destroy = false;
				if(destroy){
					DiscCollisionProtection(model, incomingDiscX);
				}
				else{
					UseDeflector(model, incomingDiscX);
				}
			}
		}
	}
	
	private int FSPDiscsAvailable(EntityManager model){
		int noOfDiscs = 0;
		for(TrongWeapon tw :_controller._player._weapons){
			if(tw.onOwner() == true){
				noOfDiscs ++;
			}
		}
		return noOfDiscs;
	}
	
	//This calculates if the player should even be moved at all. If she should be moved, 
	//it moves her towards the safe zone and away from the danger
	private void MovePlayer(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		if (xDodgeLocation2 != DONT_MOVE & xDodgeLocation2 != DANGER_CANNOT_MOVE){
			AcceleratedPlayerMove(model, xDodgeLocation2);
		}
		else if(xDodgeLocation2 == DANGER_CANNOT_MOVE){
			AccurateDeflect(model, incomingDiscX);
		}
		else if(_followNSP){
			AcceleratedPlayerMove(model, (int) model._nsp._xPos);
		}
		else if(_randomGenerator.nextInt(MAX_CUNNING_POSITIONER) <= _cunningPositioner){
			AcceleratedPlayerMove(model, centrePlayer);
		}
	}

	//Occasionally moves the player to a random position
	private void MoveRandomly(){
		// Fires 3 times in 100 per poll. The target x lies in 10 to worldWidth - 11, which needs
		// worldWidth above 20.
		if(_randomGenerator.nextInt(100) <= 2){
			_controller.onTouchPlayerMove(_randomGenerator.nextInt(EntityManager._worldWidth - 20) + 10);
		}
	}
	
	
	//This throws a disc
	//It will throw discs towards the NSP at a random angle
	private void DirectedDiscThrow(EntityManager model){
		// The divisor ranges from 2 to _discThrowSpeed - 1 (2 to 5 by default); a bigger divisor
		// gives a smaller factor and a faster disc. _discThrowSpeed must be above 2 here or
		// nextInt throws.
		float speedScalingFactor = EntityManager._worldHeight/(_randomGenerator.nextInt(_discThrowSpeed - 2) + 2);
		int fspDiscsThrown = FSPDiscsThrownCheck();	//There is a limit on the number of FSP discs allowed in game
		TrongWeapon w = _controller._player.getAvailableWeapon();
		// The cap counts only discs moving in y, so held or stopped discs do not count toward
		// _maxDiscThrow.
		if((w != null) & (fspDiscsThrown < _maxDiscThrow)){
			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			// Picks 1 to _maxNoOfBounces - 1 bounces (1 to 3 by default), which needs
			// _maxNoOfBounces of at least 2.
			int noOfBouncesDesired = _randomGenerator.nextInt(_maxNoOfBounces - 1) + 1;
			float xSpeed;
			float ySpeed;
			if(throwLeft){
				if(randomNumber % 3 == 0){//throw it without bouncing 1 out of 3 times
					xSpeed = (model._nsp._xPos - _controller._player._xPos)/speedScalingFactor;
				}
				else{
					// Aims at a mirror image of the target. An even bounce count targets the x
					// shifted by whole widths; an odd count targets its reflection -x shifted by
					// whole widths. Throwing left with one bounce aims at -x, and with two at x -
					// 2*worldWidth.
					if(noOfBouncesDesired % 2 == 0){
						xSpeed = (model._nsp._xPos - _controller._player._xPos  - EntityManager._worldWidth * noOfBouncesDesired)/speedScalingFactor;
					}
					else{
						xSpeed = (-(model._nsp._xPos) - _controller._player._xPos - EntityManager._worldWidth * (noOfBouncesDesired - 1))/speedScalingFactor;
					}
				}
				ySpeed = (model._nsp._yPos - _controller._player._yPos)/speedScalingFactor;	
			}
			else{
				if(randomNumber % 3 == 0){//throw it right without bouncing 1 out of 3 times
					xSpeed = (model._nsp._xPos - _controller._player._xPos)/speedScalingFactor;
				}
				else{
					// Throwing right with one bounce aims at 2*worldWidth - x, the reflection in
					// the right wall, and with two at x + 2*worldWidth.
					if(noOfBouncesDesired % 2 == 0){
						xSpeed = (model._nsp._xPos - _controller._player._xPos + EntityManager._worldWidth * noOfBouncesDesired)/speedScalingFactor;
					}
					else{
						xSpeed = (-(model._nsp._xPos) - _controller._player._xPos + EntityManager._worldWidth * (noOfBouncesDesired + 1))/speedScalingFactor;
					}
				}
				ySpeed = (model._nsp._yPos - _controller._player._yPos)/speedScalingFactor;	
			}
			boolean leftError = _randomGenerator.nextBoolean();	//if true, disc deviation will be to the left
			int discError= 0;
			if(_discError != 0.0f){
				discError = (int)(_randomGenerator.nextInt((int) _discError));
			}
			if(leftError)
				discError *= -1;
			_controller._player.ThrowWeapon(xSpeed + discError, ySpeed);
			FSPDiscsThrownCheck();
		}
	}

	
	//This throws a disc towards the given location
	//IMPT: REFACTOR THIS LATER
	private void DirectedDiscThrowAtX(EntityManager model, float xLocation, float yLocation, boolean zeroBounceOverride, boolean maxSpeedOverride){
		float speedScalingFactor;
		int fspDiscsThrown = FSPDiscsThrownCheck();	//There is a limit on the number of FSP discs allowed in game
		// A _discThrowSpeed of exactly 2 would make nextInt(0) throw, so the fixed divisor 2 is
		// used instead. The max-speed override uses the largest divisor, giving the fastest throw;
		// DoAI always passes it.
		if((_discThrowSpeed - 2 == 0) & !maxSpeedOverride)
			speedScalingFactor = EntityManager._worldHeight/2;
		else if(!maxSpeedOverride)
			speedScalingFactor = EntityManager._worldHeight/(_randomGenerator.nextInt(_discThrowSpeed - 2) + 2);
		else{
			speedScalingFactor = EntityManager._worldHeight/_discThrowSpeed;
		}
		TrongWeapon w = _controller._player.getAvailableWeapon();
		if((w != null) & (fspDiscsThrown < _maxDiscThrow)){
			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			int noOfBouncesDesired;
			
			// A zero maximum or the override gives 0 bounces. A maximum of 1 gives 0 or 1 with
			// equal odds; otherwise the count is 1 to _maxNoOfBounces - 1.
			if((_maxNoOfBounces == 0) || zeroBounceOverride)
				noOfBouncesDesired = 0;
			else if(_maxNoOfBounces == 1){
				boolean bounceZeroOrOne = _randomGenerator.nextBoolean();
				if(bounceZeroOrOne)
					noOfBouncesDesired = 0;
				else noOfBouncesDesired = 1;
			}else
				noOfBouncesDesired = _randomGenerator.nextInt(_maxNoOfBounces - 1) + 1;
			
			
			float xSpeed;
			float ySpeed;
			if(throwLeft){
				// Zero bounces always aim straight. On the right-hand branch 0 is even, and the
				// even formula with 0 widths reduces to the direct aim.
				if((randomNumber % 3 == 0)|| (noOfBouncesDesired == 0)){//throw it without bouncing 1 out of 3 times
					xSpeed = (xLocation - _controller._player._xPos)/speedScalingFactor;
				}
				else{
					if(noOfBouncesDesired % 2 == 0){
						xSpeed = (xLocation - _controller._player._xPos  - EntityManager._worldWidth * noOfBouncesDesired)/speedScalingFactor;
					}
					else{
						xSpeed = (-(xLocation) - _controller._player._xPos - EntityManager._worldWidth * (noOfBouncesDesired - 1))/speedScalingFactor;
					}
				}
				ySpeed = (yLocation - _controller._player._yPos)/speedScalingFactor;	
			}
			else{
				if(randomNumber % 3 == 0){//throw it right without bouncing 1 out of 3 times
					xSpeed = (xLocation - _controller._player._xPos)/speedScalingFactor;
				}
				else{
					if(noOfBouncesDesired % 2 == 0){
						xSpeed = (xLocation - _controller._player._xPos + EntityManager._worldWidth * noOfBouncesDesired)/speedScalingFactor;
					}
					else{
						xSpeed = (-(xLocation) - _controller._player._xPos + EntityManager._worldWidth * (noOfBouncesDesired + 1))/speedScalingFactor;
					}
				}
				ySpeed = (yLocation - _controller._player._yPos)/speedScalingFactor;	
			}
			
			// Every own disc in flight whose y speed is at least the new throw's halves both
			// speeds again, so two such discs quarter it.
			if(_alternatingSpeeds){
				for(TrongWeapon tw :_controller._player._weapons){
					if(!tw.onOwner() & (tw._yMovement != 0) & (Math.abs(tw._yMovement) >= ySpeed)){
						xSpeed /= 2;
						ySpeed /= 2;
					}
				}
			}
			boolean leftError = _randomGenerator.nextBoolean();	//if true, disc deviation will be to the left
			int discError= 0;
			// nextInt needs a positive bound, so _discError must be 0 or at least 1. The error is
			// 0 to _discError - 1, added to xSpeed with a random sign.
			if(_discError != 0.0f){
				discError = (int)(_randomGenerator.nextInt((int) _discError));
			}
			if(leftError)
				discError *= -1;

			if(!_slowFastShot){
				_controller._player.ThrowWeapon(xSpeed + discError, ySpeed);
			}
			else{
				// Throws two discs on the same aim, the first at half speed; both carry the same
				// error.
				_controller._player.ThrowWeapon((xSpeed/2) + discError, ySpeed/2);
				_controller._player.ThrowWeapon(xSpeed + discError, ySpeed);
			}
			FSPDiscsThrownCheck();
		}
	}
	
	
	private int FSPDiscsThrownCheck(){
		int discsCurrThrown = 0;
		for(TrongWeapon tw :_controller._player._weapons){
			if(tw._yMovement != 0)
				discsCurrThrown++;
		}
		return discsCurrThrown;
	}
	
	private void UseDeflector(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		AccurateDeflect(model, incomingDiscX);
	}

	//finds where the disc intersects the X line below. I.e. when the disc WILL touch the FSP screen
	private IncomingDisc findXIntersect(EntityManager model, TrongWeapon tw, float verticalOffsetFromWall){
		// Counts ticks until the disc reaches the given y line: a disc at y 300 moving -5 toward a
		// line at y 100 arrives in 40 ticks. The x at that time is first found ignoring side
		// walls, then folded.
		float timeTillArrivalY = ((tw._yPos - verticalOffsetFromWall)/(tw._yMovement)) * -1;
		float xIntersect = tw._xMovement * timeTillArrivalY + tw._xPos;
		boolean left2Right = false;
		if(tw._xMovement > 0)
			left2Right = true;
		xIntersect = FindXIntersectProper(xIntersect, left2Right);
		
		// The same calculation against the line _offsetYInFrontOfPlayer in front of the FSP gives
		// the x where a deflector has to sit.
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		float timeTillArrivalAtDeflectorLocationY = ((tw._yPos - centreOfDeflectorY)/(tw._yMovement)) * -1;
		float xOfDeflector = tw._xMovement * timeTillArrivalAtDeflectorLocationY + tw._xPos;
		xOfDeflector = FindXIntersectProper(xOfDeflector, left2Right);
		
		// Direction is re-derived from the folded points, so bounces in between count. It is true
		// when the disc meets the FSP's line to the right of where it crosses the deflector line.
		if(xIntersect > xOfDeflector)
			left2Right = true;
		else
			left2Right = false;
			
		float timeTillArrivalX = 0, xHitWallRange = 0;
		//translate the y axis into the x axis for range-to-hit wall calculation
		xHitWallRange = _controller._player._height/tw._yMovement * tw._xMovement;
		if(xHitWallRange < 0)
			xHitWallRange = -xHitWallRange;
		
		int discID = tw._weaponId;
		boolean isNearSide = tw._owner._isNearSide;
		int discWidth = tw._width;
		float xPos = tw._xPos;
		float yPos = tw._yPos;
		float xMovement = tw._xMovement;
		float yMovement = tw._yMovement;
		
		// The int casts truncate, and the exact-tick checks in the deflect and throw methods
		// compare against this truncated _timeTillArrivalY. _timeTillArrivalX is always 0 here.
		return new IncomingDisc((int) xIntersect, (int) xHitWallRange, (int) timeTillArrivalY, (int) timeTillArrivalX, left2Right, isNearSide, discID, discWidth, xPos, yPos, xMovement, yMovement, (int) xOfDeflector);
	}
	
		/**
		 * Folds an x computed as if there were no side walls back into 0 to worldWidth by
		 * mirroring it at each wall crossed. Java's % keeps the sign of the dividend and the int
		 * cast truncates toward zero. With worldWidth 400: -250 returns 250; -500 gives remainder
		 * -100 with one screen crossed and returns 300; 500 returns 300; 900 returns 100.
		 * left2Right is not read.
		 */
		public float FindXIntersectProper(float xIntersect, boolean left2Right){
		float returnVal = 0;
		int screensCrossed;
		if(xIntersect < 0){
			returnVal = xIntersect%EntityManager._worldWidth;
			screensCrossed = (int)(xIntersect/EntityManager._worldWidth);
			if(screensCrossed%2 == 0){
				if (-returnVal > 0)
					//this is the case where the discs bounce off the side walls A LOT
					//e.g. discs at 1 and 2 screens away from the player

					returnVal = -returnVal;
				//IMPT: the other case where returnVal < 0 would be as follows:
				//Discs that are 1.5, 2.5,3.5 screens away from the player, AT THE SAME Y position(thus getting the disc too far away in x)
			}else{
				//returnval should be worldWidth - returnVal
				if (-returnVal > 0)
					returnVal = EntityManager._worldWidth + returnVal;
			}
		}else if (xIntersect > EntityManager._worldWidth){
			xIntersect = xIntersect - EntityManager._worldWidth;
			returnVal = xIntersect%EntityManager._worldWidth;
			screensCrossed = (int)(xIntersect/EntityManager._worldWidth);
			if(screensCrossed%2 == 0){
				if (EntityManager._worldWidth > returnVal){
					//this is the case where the discs bounce off the side walls A LOT
					//e.g. discs at 1 and 2 screens away from the player
					returnVal = EntityManager._worldWidth - returnVal;
				}
			}else{
				if (EntityManager._worldWidth > returnVal){
					//nothing
				}
			}
		}else{
			returnVal = xIntersect;
		}
		return returnVal;
	}
	
	private ArrayList<IncomingDisc> IncomingDiscsHitWallX(EntityManager model, int rangeOfVision){
		ArrayList<IncomingDisc> tempDiscXIntersection = new ArrayList<IncomingDisc>();
		IncomingDisc incoming = null; 
		for (TrongWeapon tw :model._nsp._weapons){
			// Ignores discs still held, not moving in y, beyond _rangeOfVision in y, or within 5
			// of either side wall.
			if(tw.onOwner() || (tw._yMovement == 0) || (tw._yPos > rangeOfVision) || (tw._xPos < 5) || (tw._xPos > EntityManager._worldWidth - 5)){
				incoming = null;
			}
			else{
				incoming = findXIntersect(model, tw, model._fsp._yPos);
				// Keeps the hit x at least 5 from either wall.
				if(incoming._xHitWall < 0){
					incoming._xHitWall = 5;
				}else if (incoming._xHitWall > EntityManager._worldWidth){
					incoming._xHitWall = EntityManager._worldWidth - 5;
				}
			}
			if(incoming != null)
				tempDiscXIntersection.add(incoming);
		}
		
		for (TrongWeapon tw :_controller._player._weapons){
			incoming = null;
			if(tw.onOwner() || (tw._yMovement == 0) || (tw._yPos > rangeOfVision) || (tw._xPos < 5) || (tw._xPos > EntityManager._worldWidth - 5)){
				incoming = null;
			}
			else{
				if(tw._state._currentState == 4){
					incoming = findXIntersect(model, tw,(int) model._fsp._yPos);
					if(incoming._xHitWall < 0){
						incoming._xHitWall = 5;
					}else if (incoming._xHitWall > EntityManager._worldWidth){
						incoming._xHitWall = EntityManager._worldWidth - 5;
					}
				}
			}
			if(incoming != null)
				tempDiscXIntersection.add(incoming);
		}
		
		return tempDiscXIntersection;
	}

	private int DiscDodge(ArrayList<IncomingDisc> discXIntersection){
		int xDodgeLocation = DONT_MOVE;
		int discDamageArea;
		for(IncomingDisc incoming:discXIntersection){
			if(incoming != null){
				// Half-width of the zone in which the disc hits the player: the travel range plus
				// half the player and half the disc, e.g. 12 + 30 + 10 = 52. Only the last disc in
				// the list decides the result.
				discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;
				if(incoming._left2Right == true){
					if(EntityManager._worldWidth > incoming._xHitWall + discDamageArea){
						xDodgeLocation = (int) incoming._xHitWall + discDamageArea;
					}else{
						xDodgeLocation = (int) incoming._xHitWall - discDamageArea;
					}
				}else{
					if(0 < incoming._xHitWall - discDamageArea){
						xDodgeLocation = (int) incoming._xHitWall - discDamageArea;
					}else{
						xDodgeLocation = (int) incoming._xHitWall + discDamageArea;
					}
				}
			}
		}
		return xDodgeLocation;
	}
	
	//Advanced discDodge function
	//This function finds "safe" zones - locations where the discs heading for the player will not hit it.
	private ArrayList<StartEndZones> FindSafeAreas(ArrayList<IncomingDisc> discXIntersection){
		//first find ranges where player will get hit
		ArrayList<StartEndZones> dangerAreas = FindDangerAreas2(discXIntersection);
		//order these ranges by X coordinates smallest to largest
		ArrayList<StartEndZones> orderedDangerAreas = OrderDangerAreas(dangerAreas);
		//find appropriate "safe" areas that lie in between the danger areas
		
		ArrayList<StartEndZones> safeAreas = FindSafeAreasStart(orderedDangerAreas);
		//calculate the corresponding safe area end X values based on start
		return FindSafeAreasEnd(orderedDangerAreas, safeAreas);
		

	}

	// This calculates the range of coordinates on both sides of the xHitWall where the FSP would be hit by the disc.
	private ArrayList<StartEndZones> FindDangerAreas(ArrayList<IncomingDisc> discXIntersection){
		int discDamageArea;
		int hitWallStart, hitWallEnd;
		StartEndZones dangerArea;
		
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
		
		for(IncomingDisc incoming:discXIntersection){
			if(incoming != null){
				discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;
				hitWallStart = (int) incoming._xHitWall - discDamageArea;
				hitWallEnd = (int) incoming._xHitWall + discDamageArea;
				dangerArea = new StartEndZones(hitWallStart, hitWallEnd); //slightly less fancy
				tempDangerAreas.add(dangerArea);
			}
		}
		
		return tempDangerAreas;
	}
	
	private ArrayList<StartEndZones> FindDangerAreas2(ArrayList<IncomingDisc> discXIntersection){
		int discDamageArea;
		int hitWallStart, hitWallEnd;
		StartEndZones dangerArea;
		
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
		
		for(IncomingDisc incoming:discXIntersection){
			if(incoming == null)
				continue;
			//only discs moving up, or moving down while still above the player's centre
			if(incoming._yMovement < 0 || ((incoming._yMovement > 0) & (incoming._yPos < _controller._player._yPos + _controller._player._height/2))){

			discDamageArea = incoming._xHitWallRange + _controller._player._width/2 + incoming._discWidth/2;
			hitWallStart = (int) incoming._xHitWall - discDamageArea;
			hitWallEnd = (int) incoming._xHitWall + discDamageArea;
			dangerArea = new StartEndZones(hitWallStart, hitWallEnd); //slightly less fancy
			tempDangerAreas.add(dangerArea);
			}
		}
		
		return tempDangerAreas;
	}
	
	//this function orders the danger areas by magnitude of the X coordinates. smallest first
	//the passed list is emptied in the process
	private ArrayList<StartEndZones> OrderDangerAreas(ArrayList<StartEndZones> dangerAreas){
		ArrayList<StartEndZones> tempOrderedDangerAreas = new ArrayList<StartEndZones>();
		StartEndZones orderedDangerArea;
		int findStart, correspondingEnd;
		int dangerAreasSize = dangerAreas.size();
		int dangerAreaIndex = 0;
		int leftestDangerAreaIndex = 0;
		//this algorithm is very dumb, and performs the sorting in n rounds
		for(int loopCount = 0; loopCount < dangerAreasSize; loopCount++){
			dangerAreaIndex = 0;
			leftestDangerAreaIndex = 0;
			findStart = EntityManager._worldWidth*3;
			correspondingEnd = 0;
			//this gets the smallest value for all danger areas
			for(StartEndZones dangerArea:dangerAreas){
				if(dangerArea._start < findStart){
					findStart = dangerArea._start;
					correspondingEnd = dangerArea._end;
					leftestDangerAreaIndex = dangerAreaIndex;
				}
				++dangerAreaIndex;
			}
			//the smallest value found will now be stored
			orderedDangerArea = new StartEndZones(findStart, correspondingEnd);
			tempOrderedDangerAreas.add(orderedDangerArea);
			dangerAreas.remove(leftestDangerAreaIndex);
		}
		return tempOrderedDangerAreas;
	}
	
	private ArrayList<StartEndZones> FindSafeAreasStart(ArrayList<StartEndZones> orderedDangerAreas){
		ArrayList<StartEndZones> tempSafeAreas = new ArrayList<StartEndZones>();
		int safeAreaStart = 0;
		StartEndZones oDangerAreas, SafeArea;
		boolean foundSafeAreaStartAlready;
		int detectSafeAreasStart = orderedDangerAreas.size();
		if(orderedDangerAreas.size() > 0){
			// Runs one pass more than there are danger areas, so the gap after the last area is
			// also found. Each pass pushes the candidate start past every sorted area that covers
			// it, so overlapping areas chain; an area's end is exclusive. With worldWidth 400 and
			// areas [50,150], [120,200], [300,350], the starts are 0, 200 and 350. An empty danger
			// list yields no safe areas at all.
			for(int detectSafeAreasStartloop = 0; detectSafeAreasStartloop <= detectSafeAreasStart; detectSafeAreasStartloop++){
				for(Iterator iterator = orderedDangerAreas.iterator(); iterator.hasNext();){
					oDangerAreas = (StartEndZones)iterator.next();
					if(oDangerAreas._start <= safeAreaStart & safeAreaStart < oDangerAreas._end)
						safeAreaStart = oDangerAreas._end;
				}
				foundSafeAreaStartAlready = false;
				for(Iterator iterator = tempSafeAreas.iterator(); iterator.hasNext();){
					StartEndZones safeAreaCheck = (StartEndZones)iterator.next();
					if(safeAreaCheck._start == safeAreaStart)
						foundSafeAreaStartAlready = true;
				}
				// Duplicate starts are dropped, as are starts at or past the right wall. An _end
				// of 0 marks the end as not yet found.
				if(!foundSafeAreaStartAlready & safeAreaStart < EntityManager._worldWidth){
					SafeArea = new StartEndZones(safeAreaStart, 0);
					tempSafeAreas.add(SafeArea);
				}
				// On the final pass the index equals the size, so the last area's end is reused to
				// stay in bounds.
				if(detectSafeAreasStartloop >= orderedDangerAreas.size())
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop - 1)._end;
				else
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop)._end;
			}
		}
		return tempSafeAreas;
	}
	
	/**
	 * Fills each safe area's _end with the start of the next danger area to its right, or with
	 * worldWidth after the last one, and only where _end is still 0. The example above becomes
	 * [0,50], [200,300] and [350,400].
	 */
	private ArrayList<StartEndZones> FindSafeAreasEnd(ArrayList<StartEndZones> orderedDangerAreas, ArrayList<StartEndZones> safeAreas){
		int safeAreaEnd;
		if(orderedDangerAreas.size() > 0){
			safeAreaEnd = orderedDangerAreas.get(0)._start;
		
			int detectSafeAreasEndSize = orderedDangerAreas.size();
			for(int detectSafeAreasEndLoop = 0; detectSafeAreasEndLoop < detectSafeAreasEndSize; detectSafeAreasEndLoop++){
				for(Iterator iterator = safeAreas.iterator(); iterator.hasNext();){
					StartEndZones safeArea = (StartEndZones)iterator.next();
					if(safeAreaEnd < safeArea._start)
					{
					if(detectSafeAreasEndLoop + 1 < detectSafeAreasEndSize)
						safeAreaEnd = orderedDangerAreas.get(detectSafeAreasEndLoop + 1)._start;
					else
						safeAreaEnd = EntityManager._worldWidth;
					}
					if(safeAreaEnd > safeArea._start & safeArea._end == 0)
						safeArea._end = safeAreaEnd;
				}
			}
		}
		return safeAreas;
	}
	

	//finds where the player should move to get out of the way of the incoming discs
	private int DiscDodge2(ArrayList<IncomingDisc> discXIntersection, ArrayList<StartEndZones> safeAreas){
		int xDodgeLocation = DONT_MOVE;
		int leftSideOfPlayer = (int)_controller._player._xPos - _controller._player._width/2;
		int rightSideOfPlayer = (int)_controller._player._xPos + _controller._player._width/2;
		boolean inSafeLocation = false;

		//if no incoming discs were found, the player's position is always safe
		if(discXIntersection.isEmpty())
			inSafeLocation = true;
		
		//determine if the player is in a safe location.
		Iterator iterator = safeAreas.iterator();
		while(iterator.hasNext()){
			StartEndZones safeArea = (StartEndZones)iterator.next();
			if(safeArea._start < leftSideOfPlayer & rightSideOfPlayer < safeArea._end)
				inSafeLocation = true;
		}
		
		// Starting at worldWidth means that if no safe area is wide enough, the target is the
		// player x plus worldWidth. That lies past the wall and becomes DONT_MOVE below.
		int findClosestSafeX = EntityManager._worldWidth;
		int middleOfSafeX, distanceToSafeX, safeAreaSize;
		if (inSafeLocation == false){
			//calculate from safe areas what are the closest locations to move to.
			//essentially it finds the closest blank space to its current position that will move it to a safe location
			iterator = safeAreas.iterator();
			while(iterator.hasNext()){
				StartEndZones safeArea = (StartEndZones)iterator.next();
				middleOfSafeX = (int) (((((double)safeArea._end + safeArea._start))/2));
				distanceToSafeX = -((int)_controller._player._xPos - middleOfSafeX);
				safeAreaSize = safeArea._end - safeArea._start;
				if(Math.abs(distanceToSafeX) < Math.abs(findClosestSafeX) & (safeAreaSize >= _controller._player._width)){
					findClosestSafeX = distanceToSafeX;
				}
			}
			xDodgeLocation = (int) _controller._player._xPos + findClosestSafeX;
			if(xDodgeLocation < 0 | xDodgeLocation > EntityManager._worldWidth){
				xDodgeLocation = DONT_MOVE;
			}
			if(xDodgeLocation != DONT_MOVE){
				for(IncomingDisc incoming:discXIntersection){
					// A disc blocks the move only when its hit x lies strictly between the current
					// and target x. With the default threshold of 150, only discs landing in under
					// 150 ticks count.
					if((xDodgeLocation < incoming._xHitWall) & (incoming._xHitWall < _controller._player._xPos)
					|| (_controller._player._xPos < incoming._xHitWall) & (incoming._xHitWall < xDodgeLocation)
					){
						if(incoming._timeTillArrivalY < _dodgeReactionThreshold){
							xDodgeLocation = DANGER_CANNOT_MOVE; //this is for deflect
						}
					}
				}
			}
			
			if(safeAreas.isEmpty() & discXIntersection.size() > 0)
				xDodgeLocation = DANGER_CANNOT_MOVE;
		}
		

		return xDodgeLocation;
	}
	
	//finds a position towards the centre the player can move to without crossing an incoming disc
	private int MoveToCentre(EntityManager model, ArrayList<IncomingDisc> incomingDiscX, ArrayList<StartEndZones> safeAreas){
		int leftSideOfPlayer = (int)_controller._player._xPos - _controller._player._width/2;
		int rightSideOfPlayer = (int)_controller._player._xPos + _controller._player._width/2;
		boolean inSafeLocation = false;

		//if no incoming discs were found, the player's position is always safe
		if(incomingDiscX.isEmpty())
			inSafeLocation = true;
		
		//determine if the player is in a safe location.
		Iterator iterator = safeAreas.iterator();
		while(iterator.hasNext()){
			StartEndZones safeArea = (StartEndZones)iterator.next();
			if(safeArea._start < leftSideOfPlayer & rightSideOfPlayer < safeArea._end)
				inSafeLocation = true;
		}
		
		int xDodgeLocation = EntityManager._worldWidth/2;
		if (inSafeLocation == true){

			for(IncomingDisc incoming:incomingDiscX){
				if((xDodgeLocation < incoming._xHitWall) & (incoming._xHitWall < _controller._player._xPos)
				|| (_controller._player._xPos < incoming._xHitWall) & (incoming._xHitWall < xDodgeLocation)
				){
					if(incoming._timeTillArrivalY < _dodgeReactionThreshold){
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}
				}
			}
			if(xDodgeLocation == DANGER_CANNOT_MOVE){ //if you cant go center then go to the quarter on your side
				if(_controller._player._xPos < EntityManager._worldWidth/2)
					xDodgeLocation = EntityManager._worldWidth/4;
				else
					xDodgeLocation = EntityManager._worldWidth*3/4;
				for(IncomingDisc incoming:incomingDiscX){
					if((xDodgeLocation < incoming._xHitWall) & (incoming._xHitWall < _controller._player._xPos)
					|| (_controller._player._xPos < incoming._xHitWall) & (incoming._xHitWall < xDodgeLocation)
					){
						if(incoming._timeTillArrivalY < _dodgeReactionThreshold){
							xDodgeLocation = DANGER_CANNOT_MOVE;
						}
					}
				}
			}
		}

		return xDodgeLocation;
	}
	
	private void AccurateDeflect(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		float centreOfDeflectorY = model._fsp._yPos + _offsetYInFrontOfPlayer;
		int timeToTravelAcrossYOffset;
		TrongWeapon w;
		int deflectorSize = 65;
		boolean leftDirection;
		Coordinates startPoint, endPoint;
		
		if(incomingDiscX != null){
			for(IncomingDisc incoming:incomingDiscX){
				if(incoming._yMovement < 0){
				// The deflector is made only on the tick when the disc is exactly this many ticks
				// from the wall, so a polling factor above 1 can skip it. With
				// _offsetYInFrontOfPlayer 25 and yMovement -5 this is 22 + 5 = 27 ticks.
				timeToTravelAcrossYOffset = (int) (22 + _offsetYInFrontOfPlayer/(incoming._yMovement)*-1);
				if(incoming._timeTillArrivalY == timeToTravelAcrossYOffset){
					w = _controller._player.getAvailableWeapon();
					if(w != null){
						leftDirection = incoming._left2Right;
						//the deflector is tilted depending on the direction of the disc
							if(leftDirection){
								startPoint = new Coordinates(incoming._xOfDeflector - deflectorSize/2,
										centreOfDeflectorY - 10.0f);
								endPoint = new Coordinates(incoming._xOfDeflector + deflectorSize/2,
										centreOfDeflectorY + 10.0f);
							}
							else{
								startPoint = new Coordinates(incoming._xOfDeflector - deflectorSize/2,
										centreOfDeflectorY + 10.0f);
								endPoint = new Coordinates(incoming._xOfDeflector + deflectorSize/2,
										centreOfDeflectorY - 10.0f);
							}
							//create starting point and endpoint of a line that is deflectorSize wide
							_controller._player.MakeDeflector(startPoint, endPoint);
						}
					}
				}
			}
		}
	}

	private void DiscCollisionProtection(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		int timeTillArrival;
		float timeToTravelAcrossYOffset, xSpeed, ySpeed;
		TrongWeapon w;
		
		if(incomingDiscX != null){
			for(IncomingDisc incoming:incomingDiscX){
				// Uses the same exact-tick rule as AccurateDeflect, but with 21 ticks plus the
				// offset crossing time and no filter on the sign of yMovement.
				timeToTravelAcrossYOffset = (21 + _offsetYInFrontOfPlayer/(incoming._yMovement)*-1);
				timeTillArrival = (int)timeToTravelAcrossYOffset;
				if(incoming._timeTillArrivalY == timeTillArrival){
					w = _controller._player.getAvailableWeapon();
					if(w != null){
						// Aims the throw at the deflector-line crossing point: x changes by
						// (_xOfDeflector - FSP x) while y changes by _offsetYInFrontOfPlayer, at
						// the incoming disc's y speed reversed. FSP x 200, _xOfDeflector 250,
						// offset 25 and yMovement -5 give xSpeed 10 and ySpeed 5, covering 50 in x
						// and 25 in y in 5 ticks.
						xSpeed = ((model._fsp._xPos - incoming._xOfDeflector)/(_offsetYInFrontOfPlayer)*-1)*incoming._yMovement*-1;
						ySpeed = incoming._yMovement * -1;
							_controller._player.ThrowWeapon(xSpeed, ySpeed);
						}
					}
				}
			}
	}

	
	/**
	 * A target more than 10 away is overshot by 10 in the direction of travel; within 10 the exact
	 * target is used.
	 */
	private void AcceleratedPlayerMove(EntityManager model, int targetMoveLocation){
		if(targetMoveLocation < (model._fsp._xPos - 10.0f)){
			_controller.onTouchPlayerMove(targetMoveLocation - 10);
		}else if(targetMoveLocation > (model._fsp._xPos + 10.0f)){
			_controller.onTouchPlayerMove(targetMoveLocation + 10);
		}else if(model._fsp._xPos - 10.0f <= targetMoveLocation && targetMoveLocation <= model._fsp._xPos + 10.0f){
			_controller.onTouchPlayerMove(targetMoveLocation);
		}
	}
	
	
	

	class DangerZone extends StartEndZones{
		int _timeToLive;
		public DangerZone(int start, int end, int ttl){
			super(start,end);
			_timeToLive = ttl;
		}
	}
	
	/**
	 * An x range from _start to _end. For safe areas, an _end of 0 means the end is not set yet.
	 */
	class StartEndZones{
		int _start, _end;
		
		public StartEndZones(int start, int end){
			_start = start;
			_end = end;
		}
	}
	
	//Important. Stores data of the disc which is about to hit the player
	class IncomingDisc{
		/**
		 * _xHitWall is the folded x where the disc meets the FSP's y line, and _xOfDeflector is
		 * where it crosses the deflector line.
		 */
		float _xHitWall;
		int _xHitWallRange;
		int _timeTillArrivalY;
		int _timeTillArrivalX;
		boolean _left2Right;
		boolean _isNearSide;
		int _discID;
		int _discWidth;
		float _xPos;
		float _yPos;
		float _xMovement;
		float _yMovement;
		int _xOfDeflector;
		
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
	 * get(0) needs the NSP to hold at least one weapon. The corner target is disc width + 31, so a
	 * disc width of 20 gives 51 and worldWidth - 51. Unlike MovePlayer, DANGER_CANNOT_MOVE leaves
	 * the player in place, and when the centre is not chosen the player heads to the corner on its
	 * side.
	 */
	private void MovePlayerTurtle(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		int deflectorWidth = 65;
		int lhsTurtle = model._nsp._weapons.get(0)._width + deflectorWidth/2 - 1;
		int rhsTurtle = EntityManager._worldWidth - (model._nsp._weapons.get(0)._width + deflectorWidth/2 - 1);
		
		if (xDodgeLocation2 != DONT_MOVE & xDodgeLocation2 != DANGER_CANNOT_MOVE){
			AcceleratedPlayerMove(model, xDodgeLocation2);
		}
		else if(xDodgeLocation2 == DANGER_CANNOT_MOVE){
			//do nothing
		}
		else if(_followNSP){
			AcceleratedPlayerMove(model, (int) model._nsp._xPos);
		}
		else if(_randomGenerator.nextInt(MAX_CUNNING_POSITIONER) <= _cunningPositioner){
			AcceleratedPlayerMove(model, centrePlayer);
		}
		else{
			if(model._fsp._xPos < EntityManager._worldWidth/2)
				AcceleratedPlayerMove(model, lhsTurtle);
			else
				AcceleratedPlayerMove(model, rhsTurtle);

		}
	}
	
	/**
	 * Acts only on the tick when some disc with negative y speed is exactly 25 ticks away, and
	 * only within 3 disc widths + 64 of a side. It places a flat deflector at y = FSP y + height,
	 * from one disc width in to 65 past that, then a slanted one beside it. The right side mirrors
	 * the left.
	 */
	protected void TurtleDeflectorsCorner(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		TrongWeapon w;
		int deflectorLength = 65;
		boolean activateTurtle = false;
		
		if(incomingDiscX != null){
			for(IncomingDisc incoming:incomingDiscX){
				if(incoming._yMovement < 0 && incoming._timeTillArrivalY == 25){
					activateTurtle = true;
				}
			}
		}
		
		
		if(activateTurtle){
		if(model._fsp._xPos < model._nsp._weapons.get(0)._width * 3 + deflectorLength - 1){
			w = _controller._player.getAvailableWeapon();
			if(w != null){
				Coordinates startPoint = new Coordinates(model._nsp._weapons.get(0)._width,
							model._fsp._yPos + model._fsp._height);
				Coordinates endPoint = new Coordinates(model._nsp._weapons.get(0)._width + deflectorLength,
							model._fsp._yPos + model._fsp._height);
				_controller._player.MakeDeflector(startPoint, endPoint);
			}
			w = _controller._player.getAvailableWeapon();
			if(w != null){
				Coordinates startPoint = new Coordinates(model._nsp._weapons.get(0)._width * 2 + deflectorLength - 1,
							model._fsp._yPos + model._fsp._height - model._nsp._weapons.get(0)._height + 1);
				Coordinates endPoint = new Coordinates(model._nsp._weapons.get(0)._width * 3 + deflectorLength - 1,
							model._fsp._yPos);
				_controller._player.MakeDeflector(startPoint, endPoint);
			}
		}
		else if(model._fsp._xPos > EntityManager._worldWidth - (model._nsp._weapons.get(0)._width * 3 + deflectorLength - 1)){
			w = _controller._player.getAvailableWeapon();
			if(w != null){
				Coordinates startPoint = new Coordinates(EntityManager._worldWidth - model._nsp._weapons.get(0)._width,
							model._fsp._yPos + model._fsp._height);
				Coordinates endPoint = new Coordinates(EntityManager._worldWidth - (model._nsp._weapons.get(0)._width + deflectorLength),
							model._fsp._yPos + model._fsp._height);
				_controller._player.MakeDeflector(startPoint, endPoint);
			}
			w = _controller._player.getAvailableWeapon();
			if(w != null){
				Coordinates startPoint = new Coordinates(EntityManager._worldWidth - (model._nsp._weapons.get(0)._width * 2 + deflectorLength - 1),
							model._fsp._yPos + model._fsp._height - model._nsp._weapons.get(0)._height + 1);
				Coordinates endPoint = new Coordinates(EntityManager._worldWidth - (model._nsp._weapons.get(0)._width * 3 + deflectorLength - 1),
							model._fsp._yPos);
				_controller._player.MakeDeflector(startPoint, endPoint);
			}
		}
		}
	}
}
