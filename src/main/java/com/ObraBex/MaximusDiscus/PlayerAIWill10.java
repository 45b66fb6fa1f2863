/*
 * Drives a computer-controlled player on each game tick. It predicts where moving discs will cross
 * the player's row and turns those crossings into danger intervals and the free gaps between them.
 * It then moves the player into a gap or toward a chosen spot, and randomly either throws discs at
 * the opponent or defends with a deflector or a counter-throw. DoAI is the entry point and needs
 * SetController called first, because nearly every method reads the controlled player through
 * _controller. On each call, IncomingDiscsHitWallX builds the IncomingDisc predictions that the
 * movement and defence methods share, and FindXIntersectProper folds positions past the side walls
 * back onto the screen.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class PlayerAIWill10 implements IPlayerAI {
	/**
	 * Caps for the random rolls: nextInt(10) yields 0..9 and is compared with <= to a setting, so
	 * a setting s below 10 passes on s+1 of 10 rolls.
	 */
	static final int MAX_AGGRESSIVENESS = 10;
	static final int MAX_DEFENSIVE_AGGRESSIVENESS = 10;
	static final int MAX_CUNNING_POSITIONER = 10;

	PlayerController _controller;
	
	/**
	 * The AI acts only on ticks where the tick modulo this factor is 0, so with 1 it acts on every
	 * tick.
	 */
	int _AIPollingFactor = 1;
	/**
	 * Upper limit on own discs with nonzero vertical movement; a throw is attempted only while
	 * fewer than this many are moving.
	 */
	int _maxDiscThrow=2;
	/**
	 * Multiplied by the world height to give _rangeOfVision; discs whose y is above that are not
	 * tracked.
	 */
	float _rangeOfVisionFactor=1.0f;
	/**
	 * With 4, random throws pick 1 to 3 bounces; 0 disables bounces and 1 picks 0 or 1.
	 */
	int _maxNoOfBounces = 4;
	/**
	 * With 60, a random throw divides world height by a value from 2 to 5 (nextInt(40)+20 then
	 * /10), giving the scaling factor that throw speeds are divided by.
	 */
	int _discThrowSpeed = 60;
	/**
	 * A throw's x speed gets a random whole-number error in [0, _discError) with a random sign; 0
	 * turns the error off.
	 */
	float _discError = 1;
	/**
	 * With 8, the attack branch in DoAI is taken on 9 of 10 rolls.
	 */
	int _aggressiveness =8; //higher values attack more often
	/**
	 * With 2, the non-attack branch counter-throws on 3 of 10 rolls and builds a deflector
	 * otherwise.
	 */
	int _defensiveAggressiveness=2; //higher values destroy incoming discs more often instead of deflecting them
	int _cunningPositioner = 1; 
	/**
	 * A disc landing between the player and a move target with fewer arrival steps than this
	 * blocks that move.
	 */
	int _dodgeReactionThreshold = 150;
	
	/**
	 * Seeded from the clock, so rolls differ between runs.
	 */
	Random _randomGenerator = new Random(System.currentTimeMillis());
	boolean _followNSP = false;
	boolean _slowFastShot = true;
	boolean _alternatingSpeeds = false;
	
	/**
	 * Refreshed at the start of each DoAI before any prediction, because the deflector line and
	 * counter-throw timing depend on it.
	 */
	float _offsetYInFrontOfPlayer; //offSetYInFrontOfPlayer=model._fsp._height+5

	private int _rangeOfVision=(int) (EntityManager._worldHeight*_rangeOfVisionFactor);

	/**
	 * Sentinel x values returned by the dodge and centring methods in place of a position;
	 * MovePlayer branches on them.
	 */
	static final int DONT_MOVE = 8888888;
	static final int DANGER_CANNOT_MOVE = 999;
	
	@Override
	public void SetController(PlayerController controller) {
		_controller = controller;
	}

	@Override
	public void DoAI(EntityManager model, long currGameTick) {
			// The cast applies to currGameTick before the modulo.
			int AIPollingTime = (int) currGameTick%_AIPollingFactor;
			
			// Both values are recomputed before the prediction step so that later calls in this
			// tick see the current world and player sizes.
			_rangeOfVision=(int) (EntityManager._worldHeight*_rangeOfVisionFactor);
			_offsetYInFrontOfPlayer=model._fsp._height+5;
			if(AIPollingTime==0){
				ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
				// Movement runs on every polled tick before the attack or defence choice, using
				// the same prediction list.
				MovePlayer(model, incomingDiscX);

				boolean useDisc;
				if(_randomGenerator.nextInt(MAX_AGGRESSIVENESS)<=_aggressiveness)
				{
					useDisc=true;
				}
				else{
					useDisc=false;
				}

				if(useDisc)
				{
					// Only 3 of 50 attack rolls throw. At least two discs must be in hand, since
					// the slow-fast shot releases two.
					if(_randomGenerator.nextInt(50)<=2)
					{
						int fspDiscsAvailable = FSPDiscsAvailable(model);
						if(fspDiscsAvailable>=2){
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true); //aggressive nsp target
						}
					}
				}
				else{
					
					boolean destroy;
					// Each tick's defence uses only one of the two methods; both act only when a
					// disc's predicted arrival time matches their exact trigger.
					if(_randomGenerator.nextInt(MAX_AGGRESSIVENESS)<=_defensiveAggressiveness)
					{
						destroy=true;
					}
					else{
						destroy=false;
					}

					if(destroy){
						DiscCollisionProtection(model, incomingDiscX);
					}
					else{
							UseDeflector(model, incomingDiscX);
					}
				}
			}
	}

	/**
	 * Counts own discs that are on their owner, i.e. ready to throw.
	 */
	private int FSPDiscsAvailable(EntityManager model) {
		int fspDiscsAvailable=0;
		for (TrongWeapon tw : _controller._player._weapons){
			if(tw.onOwner()){
				fspDiscsAvailable++;
			}
		}
		return fspDiscsAvailable;
	}

	/**
	 * Priority order: dodge into a safe gap if one was chosen, else deflect when DiscDodge2
	 * reports no safe move, else track the opponent if _followNSP is set, else on 2 of 10 rolls
	 * (with _cunningPositioner 1) move to the MoveToCentre target.
	 */
	private void MovePlayer(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX) {
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);
		
		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		
		if(xDodgeLocation2 != DONT_MOVE & xDodgeLocation2 != DANGER_CANNOT_MOVE){
			AcceleratedPlayerMove(model, xDodgeLocation2);
		}
		else if(xDodgeLocation2==DANGER_CANNOT_MOVE)
		{
			AccurateDeflect(model, incomingDiscX);
		}
		else if(_followNSP)
		{
			AcceleratedPlayerMove(model, (int) model._nsp._xPos);
		}
		else if(centrePlayer!=DANGER_CANNOT_MOVE && _randomGenerator.nextInt(MAX_CUNNING_POSITIONER)<=_cunningPositioner)
		{	
			// Reached only when MoveToCentre did not report danger; its target is the centre or a
			// quarter point.
			AcceleratedPlayerMove(model, centrePlayer);
		}
	}

	/**
	 * On 3 of 100 calls, moves to a random x in [10, worldWidth-10).
	 */
	private void MoveRandomly() {
		if(_randomGenerator.nextInt(100)<=2)
		{
			_controller.onTouchPlayerMove(_randomGenerator.nextInt(EntityManager._worldWidth-20)+10);//random movement
		}
	}
	
	/**
	 * Throws one disc at the opponent's position with 1 to _maxNoOfBounces-1 bounces, using the
	 * same mirrored-target arithmetic as DirectedDiscThrowAtX.
	 */
	private void DirectedDiscThrow(EntityManager model){
		///////////////////////random direction shot/////////////////////////////
		
		float speedScalingFactor = EntityManager._worldHeight/(int)((_randomGenerator.nextInt(_discThrowSpeed-20)+20)/10);
		
		int fspDiscsThrown = FSPDiscsThrownCheck();
		TrongWeapon w = _controller._player.getAvailableWeapon();
		if(w!=null & fspDiscsThrown<_maxDiscThrow){

			boolean throwLeft = _randomGenerator.nextBoolean();

			int randomNumber = _randomGenerator.nextInt(100);
			
				int bounces = _randomGenerator.nextInt(_maxNoOfBounces-1)+1;
			
			float xSpeed,ySpeed;
			if(throwLeft){
				if(randomNumber%3 == 0)
				{
					xSpeed = (model._nsp._xPos-_controller._player._xPos)/speedScalingFactor;
				}
				else if(bounces%2 == 0){
					xSpeed = (model._nsp._xPos-_controller._player._xPos-(EntityManager._worldWidth*bounces))/speedScalingFactor;
				}
				else
					xSpeed = (-model._nsp._xPos-_controller._player._xPos-(EntityManager._worldWidth*(bounces-1)))/speedScalingFactor;
				ySpeed = (model._nsp._yPos-_controller._player._yPos)/speedScalingFactor;
			}
			else{
				if(randomNumber%3 == 0)
				{ 
					xSpeed = (model._nsp._xPos-_controller._player._xPos)/speedScalingFactor;
				}
				else if(bounces%2 == 0){
					xSpeed = (model._nsp._xPos-_controller._player._xPos+(EntityManager._worldWidth*bounces))/speedScalingFactor;
				}
				else
					xSpeed = (-model._nsp._xPos-_controller._player._xPos+(EntityManager._worldWidth*(bounces+1)))/speedScalingFactor;
				ySpeed = (model._nsp._yPos-_controller._player._yPos)/speedScalingFactor;
			}

			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			if(_discError!=0){
				discError = _randomGenerator.nextInt((int) _discError);
			}
			else{
				discError=0;
			}
			if(leftError){discError*=-1;}
			_controller._player.ThrowWeapon(xSpeed+discError, ySpeed);
			fspDiscsThrown = FSPDiscsThrownCheck();
		}
	}
	
	/**
	 * Aims at (xLocation, yLocation): speeds are the distance to the target, or to a mirrored copy
	 * of it, divided by a scaling factor, so a larger factor gives a slower disc.
	 * zeroBounceOverride forces a straight shot and maxSpeedOverride uses the full _discThrowSpeed
	 * instead of a random one.
	 */
	private void DirectedDiscThrowAtX(EntityManager model, float xLocation, float yLocation, boolean zeroBounceOverride, boolean maxSpeedOverride){
		///////////////////////shot at a target, with random bounces/////////////////////////////
		
		int fspDiscsThrown = FSPDiscsThrownCheck();
		
		float speedScalingFactor;
		// This branch keeps nextInt from receiving 0, which would throw IllegalArgumentException.
		if(_discThrowSpeed-20==0 & !maxSpeedOverride){
			speedScalingFactor = EntityManager._worldHeight/2;
		}
		else if(!maxSpeedOverride){
			// Example: world height 800 and a roll of 35 give (35+20)/10 = 5, so the factor is
			// 160.
			speedScalingFactor = EntityManager._worldHeight/(int)((_randomGenerator.nextInt(_discThrowSpeed-20)+20)/10);
		}
		else{
			// With _discThrowSpeed 60 the divisor is 6, the fastest setting.
			speedScalingFactor = EntityManager._worldHeight/(int)((_discThrowSpeed)/10);
		}
		
		
		TrongWeapon w = _controller._player.getAvailableWeapon();
		if(w!=null & fspDiscsThrown<_maxDiscThrow){

			boolean throwLeft = _randomGenerator.nextBoolean();
			int randomNumber = _randomGenerator.nextInt(100);
			
			int bounces=0;
			// Bounces stay 0 when bounces are disabled or overridden; with a limit of 1 a coin
			// flip picks 0 or 1.
			if(_maxNoOfBounces!=0 && !zeroBounceOverride){
				if(_maxNoOfBounces==1){
					boolean bounceZeroOrOne = _randomGenerator.nextBoolean();
					if(bounceZeroOrOne){bounces=0;}
					else{bounces=1;}
				}
				else{
					bounces = _randomGenerator.nextInt(_maxNoOfBounces-1)+1;
				}
			}
			
			
			float xSpeed,ySpeed;
			// Left throws aim at a target mirrored past the left wall. With width 480, target x
			// 100 and player x 200, one bounce aims at -100 (displacement -300), which folds back
			// to 100. Two bounces aim at 100-960 = -860, which folds back to 100 after hitting
			// both walls.
			if(throwLeft){
				// About one throw in three (34 of 100 rolls) is a straight shot whatever the
				// bounce count.
				if(randomNumber%3 == 0 || bounces==0 )
				{
					xSpeed = (xLocation-_controller._player._xPos)/speedScalingFactor;
				}
				else if(bounces%2 == 0){
					xSpeed = (xLocation-_controller._player._xPos-(EntityManager._worldWidth*bounces))/speedScalingFactor;
				}
				else
					xSpeed = (-xLocation-_controller._player._xPos-(EntityManager._worldWidth*(bounces-1)))/speedScalingFactor;
				ySpeed = (yLocation-_controller._player._yPos)/speedScalingFactor;
			}
			else{
				// Right throws mirror past the right wall. With width 480, target 100 and player
				// 200, one bounce gives a displacement of -100-200+960 = 660, landing at 860,
				// which folds to 960-860 = 100. With zero bounces the even branch adds nothing, so
				// the shot is straight.
				if(randomNumber%3 == 0)
				{ 
					xSpeed = (xLocation-_controller._player._xPos)/speedScalingFactor;
				}
				else if(bounces%2 == 0){
					xSpeed = (xLocation-_controller._player._xPos+(EntityManager._worldWidth*bounces))/speedScalingFactor;
				}
				else
					xSpeed = (-xLocation-_controller._player._xPos+(EntityManager._worldWidth*(bounces+1)))/speedScalingFactor;
				ySpeed = (yLocation-_controller._player._yPos)/speedScalingFactor;
			}
			
			// For each own disc already moving with a vertical speed of at least this throw's
			// ySpeed, both speeds are halved again.
			if(_alternatingSpeeds){
				for (TrongWeapon tw : _controller._player._weapons){
					if(!tw.onOwner() & tw._yMovement != 0 & Math.abs(tw._yMovement)>=ySpeed){
						xSpeed/=2;
						ySpeed/=2;
					}
				}
			}
			
			// Applied only to x speed.
			boolean leftError = _randomGenerator.nextBoolean();
			int discError;
			if(_discError!=0){
				discError = _randomGenerator.nextInt((int) _discError);
			}
			else{
				discError=0;
			}
			if(leftError){discError*=-1;}
			if(!_slowFastShot){
				_controller._player.ThrowWeapon(xSpeed+discError, ySpeed);
			}
			else{
				// Releases two discs in one call, the first at half speed, so they arrive one
				// after the other along the same line.
				_controller._player.ThrowWeapon((xSpeed/2)+discError, ySpeed/2);
				_controller._player.ThrowWeapon(xSpeed+discError, ySpeed);
			}
			fspDiscsThrown = FSPDiscsThrownCheck();
		}
	}
	
	
	
	/**
	 * Counts own discs with nonzero vertical movement; the throw methods compare this with
	 * _maxDiscThrow.
	 */
	private int FSPDiscsThrownCheck() {
		int fspDiscsThrown=0;
		for (TrongWeapon tw : _controller._player._weapons){
			if(tw._yMovement!=0){fspDiscsThrown++;}
		}
		return fspDiscsThrown;
	}

	private void UseDeflector(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {
		AccurateDeflect(model, incomingDiscX);
	}
	
	/**
	 * Projects a disc in a straight line to the row at verticalOffsetFromWall, with time = -(y -
	 * row)/yMovement. Example: y 300, row 50, yMovement -10 gives 25 steps, and x 100 with
	 * xMovement 4 gives 200 before folding. It repeats this for the deflector line in front of the
	 * player.
	 */
	private IncomingDisc findXIntersect(EntityManager model, TrongWeapon tw, float verticalOffsetFromWall) {
		float timeTillArrivalY = ((tw._yPos-verticalOffsetFromWall)/tw._yMovement)*-1;
		float xIntersect = (tw._xMovement*timeTillArrivalY)+tw._xPos;
		
		boolean left2Right = false;
		if(tw._xMovement>0){left2Right=true;}
		
		// The direction flag passed here is replaced after both folds, once the folded positions
		// can be compared.
		xIntersect = FindXIntersectProper(xIntersect, left2Right);
		
		float xOfDeflector;
		float centreOfDeflectorY = model._fsp._yPos+_offsetYInFrontOfPlayer;
		float timeTillArrivalAtDeflectorLocationY = (((tw._yPos-centreOfDeflectorY)/tw._yMovement))*-1;
		xOfDeflector = (tw._xMovement*timeTillArrivalAtDeflectorLocationY)+tw._xPos;
		xOfDeflector = FindXIntersectProper(xOfDeflector, left2Right);
		
		// Direction comes from the folded crossings, so a disc that bounces between the two lines
		// gets the direction it has after the bounce.
		if(xIntersect>xOfDeflector){
			left2Right=true;//moving left -> right
		}
		else{
			left2Right = false;
		}
		
		float timeTillArrivalX = 0;

		// Horizontal distance the disc covers while moving the player's height vertically, made
		// positive; it widens the danger interval.
		float xHitWallRange = (_controller._player._height/tw._yMovement)*tw._xMovement;
		if(xHitWallRange<0){xHitWallRange=-xHitWallRange;}//turn negative into positive
		
		int discID = tw._weaponId;
		boolean isNearSide = tw._owner._isNearSide;
		int discWidth = tw._width;
		float xPos = tw._xPos;
		float yPos = tw._yPos;
		float xMovement = tw._xMovement;
		float yMovement = tw._yMovement;
		// The casts truncate toward zero, so arrival times are whole steps and the defence
		// triggers compare them exactly.
		return new IncomingDisc( (int) xIntersect,(int) xHitWallRange,(int) timeTillArrivalY,(int) timeTillArrivalX,
				left2Right, isNearSide, discID, discWidth, xPos, yPos, xMovement, yMovement, (int) xOfDeflector);
	}

	/**
	 * Example with width 480: -100 gives remainder -100 and 0 crossings, so it becomes 100. -600
	 * gives remainder -120 and -1 crossings (odd), so it becomes 360.
	 */
	public float FindXIntersectProper(float xIntersect, boolean left2Right) {
		//fold an x position that lies outside the screen back onto it, as if the disc bounced off the side walls
		if(xIntersect<0){//disc is hitting the wall on the left then bouncing back
			float xRemainder = xIntersect%EntityManager._worldWidth;
			int screenCrosses = (int) (xIntersect/EntityManager._worldWidth); //number of whole screen widths crossed
			if(screenCrosses%2==0){
				if(-xRemainder>0){//trying to find the positive reflection angle of xRemainder
					xRemainder=-xRemainder;
				}
			}
			else{
				if(-xRemainder>0){
					xRemainder+=EntityManager._worldWidth;
				}
			}
			xIntersect = xRemainder;
		}
		else if(xIntersect>EntityManager._worldWidth){ //must be bounces
			// Example: 600 shifts to 120 with 0 crossings and becomes 480-120 = 360. 1100 shifts
			// to 620 with remainder 140 and 1 crossing, so it stays 140 after two wall hits.
			xIntersect-=EntityManager._worldWidth;//shift the screen to let us treat the screen wrap around as if it is infinite 
			float xRemainder = xIntersect%EntityManager._worldWidth;
			int screenCrosses = (int) (xIntersect/EntityManager._worldWidth); //number of whole screen widths crossed
			if(screenCrosses%2==0){
				if(EntityManager._worldWidth>xRemainder){
					xRemainder=EntityManager._worldWidth-xRemainder;
				}
			}
			else{
				if(EntityManager._worldWidth>xRemainder){
				}
			}
			xIntersect = xRemainder;
		}
		return xIntersect;
	}

	/**
	 * Builds the prediction list from opponent discs first, then own discs, each projected to the
	 * controlled player's y row.
	 */
	private ArrayList<IncomingDisc> IncomingDiscsHitWallX(EntityManager model, int rangeOfVision) {
		ArrayList<IncomingDisc> tempDiscXIntersection = new ArrayList<IncomingDisc>();
		IncomingDisc incomingDisc = null;
		Iterator<TrongWeapon> iterator = model._nsp._weapons.iterator();
		while(iterator.hasNext()) {
			TrongWeapon tw = iterator.next();
			
			// Skips discs held by their owner, discs without vertical movement, discs beyond the
			// vision range and discs within 5 of a side wall.
			if(tw.onOwner() || tw._yMovement==0 || tw._yPos > rangeOfVision || tw._xPos < 5 || tw._xPos > EntityManager._worldWidth-5){
				//do nothing
				incomingDisc=null;
			}
			else{
				incomingDisc = findXIntersect(model, tw, model._fsp._yPos);
				// Clamps a crossing that still lies off screen to 5 from the nearest wall.
				if (incomingDisc._xHitWall<0){
					incomingDisc._xHitWall=5;
				}
				else if(incomingDisc._xHitWall>EntityManager._worldWidth){
					incomingDisc._xHitWall=(EntityManager._worldWidth-5);
				}
			}
			if (incomingDisc!=null){
				tempDiscXIntersection.add(incomingDisc);
			}
		}
		
		iterator = _controller._player._weapons.iterator();
		while(iterator.hasNext()) {
			TrongWeapon tw = iterator.next();
			incomingDisc=null;
			if(tw.onOwner() || tw._yMovement==0 || tw._yPos > rangeOfVision || tw._xPos < 5 || tw._xPos > EntityManager._worldWidth-5){
				//do nothing
				incomingDisc=null;
			}
			else{
				// Own discs are included only when their state value is 4.
				if(tw._state._currentState==4){
					incomingDisc = findXIntersect(model, tw, (int) model._fsp._yPos);
					if (incomingDisc._xHitWall<0){
						incomingDisc._xHitWall=5;
					}
					else if(incomingDisc._xHitWall>EntityManager._worldWidth){
						incomingDisc._xHitWall=(EntityManager._worldWidth-5);
					}
				}
			}
			if (incomingDisc!=null){
				tempDiscXIntersection.add(incomingDisc);
			}
		}
		return tempDiscXIntersection;
	}

	/**
	 * Picks a dodge point just beyond a disc's damage width, on the side the disc travels toward
	 * when there is room and on the other side otherwise. Each disc overwrites the result, so the
	 * last disc in the list decides.
	 */
	private int DiscDodge(ArrayList<IncomingDisc> discXIntersection) {
		int xDodgeLocation = DONT_MOVE;

		for (IncomingDisc incoming : discXIntersection){
			if(incoming!=null){
				int discDamageArea = incoming._xHitWallRange+_controller._player._width/2+incoming._discWidth/2;
	
				//check if there is room to dodge before hitting the wall
				if(incoming._left2Right){//disc heading towards the RHS of screen
					if(EntityManager._worldWidth>incoming._xHitWall+discDamageArea){
						xDodgeLocation=(int)incoming._xHitWall+discDamageArea;
					}
					else{
						xDodgeLocation=(int)incoming._xHitWall-discDamageArea;
					}
				}
				else{//disc heading towards the LHS of screen
					if(0<incoming._xHitWall-discDamageArea){
						xDodgeLocation=(int)incoming._xHitWall-discDamageArea;
					}
					else{
						xDodgeLocation=(int)incoming._xHitWall+discDamageArea;
					}
				}
			}
		}
		return xDodgeLocation;
	}
	
	
	
	
	/**
	 * Turns predictions into danger intervals, sorts them by start, finds each gap's start and
	 * then fills in each gap's end. With no danger intervals the whole width [0, worldWidth] is
	 * one gap.
	 */
	private ArrayList<StartEndZones> FindSafeAreas (ArrayList<IncomingDisc> discXIntersection){
		ArrayList<StartEndZones> dangerAreas = FindDangerAreas2(discXIntersection);
		ArrayList<StartEndZones> orderedDangerAreas = OrderDangerAreas(dangerAreas);
		ArrayList<StartEndZones> safeAreas = FindSafeAreasStart(orderedDangerAreas);
		if(orderedDangerAreas.isEmpty()){
			safeAreas.add(new StartEndZones(0, EntityManager._worldWidth));
		}
		return FindSafeAreasEnd(orderedDangerAreas, safeAreas);
	}
	
	class DangerZone extends StartEndZones{
		int _timeToLive;
		public DangerZone(int start, int end,int ttl) {
			super(start, end);
			_timeToLive=ttl;
		}
	}
	/**
	 * An x interval. During gap building an _end of 0 marks a gap whose end has not yet been
	 * found.
	 */
	class StartEndZones{
		int _start;
		int _end;
		public StartEndZones(int start,int end) {
			_start = start;
			_end = end;
		}
	}
	
	/**
	 * Danger half-width = crossing range + half the player width + half the disc width, centred on
	 * the predicted crossing.
	 */
	private ArrayList<StartEndZones> FindDangerAreas(ArrayList<IncomingDisc> discXIntersection) {
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
		
		int discDamageArea;
		StartEndZones dangerArea;
		for (IncomingDisc incoming : discXIntersection){
			if(incoming!=null){
				discDamageArea = incoming._xHitWallRange+_controller._player._width/2+incoming._discWidth/2;
				int start = (int)incoming._xHitWall-discDamageArea;
				int end = (int)incoming._xHitWall+discDamageArea;
				dangerArea = new StartEndZones(start, end);
				tempDangerAreas.add(dangerArea);
			}
		}
		return tempDangerAreas;
	}

	/**
	 * Keeps discs with negative vertical movement, plus those moving in positive y while still
	 * below the player's middle. Example: crossing 200, range 10, player width 40, disc width 20
	 * give half-width 40, so [160, 240].
	 */
	private ArrayList<StartEndZones> FindDangerAreas2(ArrayList<IncomingDisc> discXIntersection) {
		ArrayList<StartEndZones> tempDangerAreas = new ArrayList<StartEndZones>();
		
		int discDamageArea;
		StartEndZones dangerArea;
		for (IncomingDisc incoming : discXIntersection){
			if(incoming!=null){
				if(incoming._yMovement<0 || ((incoming._yMovement>0) & (incoming._yPos<_controller._player._yPos+_controller._player._height/2))){
					discDamageArea = incoming._xHitWallRange+_controller._player._width/2+incoming._discWidth/2;
					int start = (int)incoming._xHitWall-discDamageArea;
					int end = (int)incoming._xHitWall+discDamageArea;
					dangerArea = new StartEndZones(start, end);
					tempDangerAreas.add(dangerArea);
				}
			}
		}
		return tempDangerAreas;
	}
	
	/**
	 * Selection sort by start that empties the input list as it goes. The 3×width sentinel lies
	 * above any start in range, and on equal starts the earlier entry wins.
	 */
	private ArrayList<StartEndZones> OrderDangerAreas(ArrayList<StartEndZones> dangerAreas) {
		ArrayList<StartEndZones> tempOrderedDangerAreas = new ArrayList<StartEndZones>();
		StartEndZones orderedDangerArea;
		
		int dangerAreasSize = dangerAreas.size();
		for(int loopCount=0;loopCount<dangerAreasSize;loopCount++){
			int findStart=(EntityManager._worldWidth)*3;
			int correspondingEnd=0;
			int dangerAreaIndex=0;
			int leftestDangerAreaIndex=0;
			for (StartEndZones dangerArea : dangerAreas){
				if(dangerArea._start<findStart){
					findStart= dangerArea._start;
					correspondingEnd = dangerArea._end;
					leftestDangerAreaIndex=dangerAreaIndex;
				}
				dangerAreaIndex++;
			}
			orderedDangerArea = new StartEndZones(findStart, correspondingEnd);
			tempOrderedDangerAreas.add(orderedDangerArea);
			dangerAreas.remove(leftestDangerAreaIndex);
		}
		return tempOrderedDangerAreas;
	}
	
	/**
	 * Runs size+1 passes. Each pass pushes the candidate start past any interval that contains it,
	 * records it if it is new and on screen, then jumps to the next interval's end. Example:
	 * dangers [-20,60] and [100,150] give starts 60 and 150, since 150 lies outside [100,150) by
	 * the strict bound.
	 */
	private ArrayList<StartEndZones> FindSafeAreasStart(ArrayList<StartEndZones> orderedDangerAreas) {
		ArrayList<StartEndZones> tempSafeAreas = new ArrayList<StartEndZones>();
		
		int safeAreaStart=0;
		StartEndZones SafeArea;

		int detectSafeAreasStart=orderedDangerAreas.size();
		if(orderedDangerAreas.size()>0){
			for (int detectSafeAreasStartloop=0;detectSafeAreasStartloop<=detectSafeAreasStart;detectSafeAreasStartloop++){
				Iterator<StartEndZones> iterator = orderedDangerAreas.iterator();
				while(iterator.hasNext()) {
					StartEndZones oDangerAreas = iterator.next();
					if( (oDangerAreas._start<=safeAreaStart) & (safeAreaStart<oDangerAreas._end) ){
						safeAreaStart = oDangerAreas._end;
					}
				}
				boolean foundSafeAreaStartAlready=false;
				iterator = tempSafeAreas.iterator();
				while(iterator.hasNext()) {
					StartEndZones safeAreaCheck = iterator.next();
					if (safeAreaCheck._start==safeAreaStart){
						foundSafeAreaStartAlready=true;
					}
				}
				if(!foundSafeAreaStartAlready & (safeAreaStart<EntityManager._worldWidth)){
					SafeArea = new StartEndZones(safeAreaStart, 0);
					tempSafeAreas.add(SafeArea);
				}
				// On the extra last pass the index equals the size, so the last interval's end is
				// reused.
				if(detectSafeAreasStartloop>=orderedDangerAreas.size()){//error avoidance
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop-1)._end;
				}
				else{
					safeAreaStart = orderedDangerAreas.get(detectSafeAreasStartloop)._end;
				}
			}
		}
		return tempSafeAreas;
	}

	/**
	 * Sweeps the sorted dangers, moving the candidate end to the next danger start (or worldWidth
	 * after the last one) once it falls before a gap's start, and sets unfilled ends that lie past
	 * their start. Continuing the example: gaps [60,100] and [150,480] for width 480.
	 */
	private ArrayList<StartEndZones> FindSafeAreasEnd(ArrayList<StartEndZones> orderedDangerAreas, ArrayList<StartEndZones> safeAreas) {
		int safeAreaEnd;
		if(orderedDangerAreas.size()>0){
			safeAreaEnd = orderedDangerAreas.get(0)._start;
			int detectSafeAreasEndSize=orderedDangerAreas.size();
			for (int detectSafeAreasEndLoop=0;detectSafeAreasEndLoop<detectSafeAreasEndSize;detectSafeAreasEndLoop++){
				Iterator<StartEndZones> iterator = safeAreas.iterator();
				while(iterator.hasNext()){
					StartEndZones safeArea = iterator.next();
					if(safeAreaEnd<safeArea._start){
						if(detectSafeAreasEndLoop+1<detectSafeAreasEndSize){
							safeAreaEnd = orderedDangerAreas.get(detectSafeAreasEndLoop+1)._start;
						}
						else{
							safeAreaEnd = EntityManager._worldWidth;
						}
					}
					if(safeAreaEnd>safeArea._start & safeArea._end==0){
						safeArea._end = safeAreaEnd;
					}
				}
			}
		}
		return safeAreas;
	}
	
	/**
	 * Returns DONT_MOVE when the player already sits inside a gap. Otherwise it returns the x of
	 * the nearest gap midpoint among gaps at least as wide as the player, or DANGER_CANNOT_MOVE
	 * when a soon-arriving disc lands on the way or no gap exists.
	 */
	private int DiscDodge2(ArrayList<IncomingDisc> discXIntersection, ArrayList<StartEndZones> safeAreas) {
		int xDodgeLocation = DONT_MOVE;

		int leftSideOfPlayer = (int) _controller._player._xPos-_controller._player._width/2;
		int rightSideOfPlayer = (int) _controller._player._xPos+_controller._player._width/2;
		
		//check if currently in safe location. 
				//either list is empty, or can be found safe area that is ((safeArea<=PlayerLeftSide < PlayerRightSide<safeArea)
		boolean inSafeLocation=false;
		if(discXIntersection.isEmpty()){
			inSafeLocation=true;
		}
		for(StartEndZones safeArea : safeAreas){
			// Both player edges must lie strictly inside the gap.
			if(safeArea._start<leftSideOfPlayer & rightSideOfPlayer<safeArea._end){
				inSafeLocation=true;
			}
		}

		// If no gap qualifies, the offset stays at worldWidth, so the target lands past the right
		// wall and is rejected below. Example: player at 200 and gap [300,400] give offset 150, so
		// the target is 350.
		int findClosestSafeX=EntityManager._worldWidth;
		if(!inSafeLocation){
			for(StartEndZones safeArea : safeAreas){
				int middleOfSafeX = (int) (((double)safeArea._end+safeArea._start)/2);
				int distanceToSafeX = -((int)_controller._player._xPos-middleOfSafeX);
				
				int safeAreaSize = safeArea._end-safeArea._start;
				if( (Math.abs(distanceToSafeX)<Math.abs(findClosestSafeX)) & (safeAreaSize>=_controller._player._width)){
					findClosestSafeX =distanceToSafeX;
				}
			}
			xDodgeLocation = (int)_controller._player._xPos+(findClosestSafeX);
			if(xDodgeLocation<0 | xDodgeLocation>EntityManager._worldWidth){
				xDodgeLocation=DONT_MOVE;
			}
			
			if(xDodgeLocation!=DONT_MOVE){
				for (IncomingDisc incoming : discXIntersection){
					if((xDodgeLocation<incoming._xHitWall & incoming._xHitWall<_controller._player._xPos) || (_controller._player._xPos<incoming._xHitWall & incoming._xHitWall<xDodgeLocation)){
					}
					else{//the disc does not land between us and the dodge location, can ignore
						continue;
					}
					if(incoming._timeTillArrivalY<_dodgeReactionThreshold){
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}
				}
			}
			// Discs with no gaps left anywhere override any target found above.
			if(safeAreas.isEmpty() & (discXIntersection.size()>0)){
				xDodgeLocation = DANGER_CANNOT_MOVE;
			}
		}
		return xDodgeLocation;
	}
	
	/**
	 * Returns worldWidth/2 when the player is not in a gap. When it is in a gap, it returns the
	 * centre, or the quarter point on the player's half if a disc arriving within
	 * _dodgeReactionThreshold lands between the player and the centre, or DANGER_CANNOT_MOVE if
	 * the quarter point is blocked the same way.
	 */
	private int MoveToCentre(EntityManager model, ArrayList<IncomingDisc> incomingDiscX,	ArrayList<StartEndZones> safeAreas) {
		int leftSideOfPlayer = (int) _controller._player._xPos-_controller._player._width/2;
		int rightSideOfPlayer = (int) _controller._player._xPos+_controller._player._width/2;
		
		//check if currently in safe location. 
				//either list is empty, or can be found safe area that is ((safeArea<=PlayerLeftSide < PlayerRightSide<safeArea)
		boolean inSafeLocation=false;
		if(incomingDiscX.isEmpty()){
			inSafeLocation=true;
		}
		for(StartEndZones safeArea : safeAreas){
			if(safeArea._start<leftSideOfPlayer & rightSideOfPlayer<safeArea._end){
				inSafeLocation=true;
			}
		}
		
		int xDodgeLocation = EntityManager._worldWidth/2;
		if(inSafeLocation){
			for (IncomingDisc incoming : incomingDiscX){
				if((xDodgeLocation<incoming._xHitWall & incoming._xHitWall<_controller._player._xPos) || (_controller._player._xPos<incoming._xHitWall & incoming._xHitWall<xDodgeLocation)){
				}
				else{//the disc does not land between us and the target, can ignore
					continue;
				}
				if(incoming._timeTillArrivalY<_dodgeReactionThreshold){
					xDodgeLocation = DANGER_CANNOT_MOVE;
				}
			}
			
			if(xDodgeLocation==DANGER_CANNOT_MOVE){
				if(_controller._player._xPos<EntityManager._worldWidth/2){
					xDodgeLocation=EntityManager._worldWidth/4;
				}
				else{
					xDodgeLocation=EntityManager._worldWidth*3/4;
				}
				for (IncomingDisc incoming : incomingDiscX){
					if((xDodgeLocation<incoming._xHitWall & incoming._xHitWall<_controller._player._xPos) || (_controller._player._xPos<incoming._xHitWall & incoming._xHitWall<xDodgeLocation)){
					}
					else{//the disc does not land between us and the target, can ignore
						continue;
					}
					if(incoming._timeTillArrivalY<_dodgeReactionThreshold){
						xDodgeLocation = DANGER_CANNOT_MOVE;
					}
				}
			}
		}
		return xDodgeLocation;
	}

	/**
	 * Places one 65-wide deflector centred on the disc's deflector-line crossing, on the exact
	 * step the arrival time equals the trigger, and only for discs moving in negative y with a
	 * disc in hand.
	 */
	private void AccurateDeflect(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {
		int timeToTravelAcrossYOffset;
		float centreOfDeflectorY = model._fsp._yPos+_offsetYInFrontOfPlayer;
		float deltaYOffset = 22;
		Coordinates startPoint;
		Coordinates endPoint;
		int deflectorSize = 65;
		
		if(incomingDiscX!=null){
			for (IncomingDisc incoming : incomingDiscX){
				
				if (incoming._yMovement<0){
					// Division binds before the addition. Example: offset 25 and yMovement -5 give
					// 22+5 = 27, so the deflector is built when 27 steps remain.
					timeToTravelAcrossYOffset = (int) (deltaYOffset+_offsetYInFrontOfPlayer/incoming._yMovement*-1);
					if (incoming._timeTillArrivalY==timeToTravelAcrossYOffset){
						TrongWeapon w = _controller._player.getAvailableWeapon();
						if(w!=null){
							// The deflector's ends differ by 20 in y, tilted one way or the other
							// by the disc's horizontal direction.
							if(incoming._left2Right ){//moving left to right
								startPoint = new Coordinates(incoming._xOfDeflector-deflectorSize/2,centreOfDeflectorY-10);
								endPoint = new Coordinates(incoming._xOfDeflector+deflectorSize/2,centreOfDeflectorY+10);
								_controller._player.MakeDeflector(startPoint, endPoint);
							}
							else{//moving right to left
								startPoint = new Coordinates(incoming._xOfDeflector-deflectorSize/2,centreOfDeflectorY+10);
								endPoint = new Coordinates(incoming._xOfDeflector+deflectorSize/2,centreOfDeflectorY-10);
								_controller._player.MakeDeflector(startPoint, endPoint);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Throws a counter-disc timed to meet an incoming disc on the deflector line. The trigger is
	 * 21 plus the steps needed to cover the offset, matched exactly against the predicted arrival.
	 */
	private void DiscCollisionProtection(EntityManager model, ArrayList<IncomingDisc> incomingDiscX){
		float deltaYOffset = 21;
		
		if(incomingDiscX!=null){
			for (IncomingDisc incoming : incomingDiscX){
				
				float timeToTravelAcrossYOffset = deltaYOffset + _offsetYInFrontOfPlayer / incoming._yMovement * -1;
				int timeTillArrival = (int) timeToTravelAcrossYOffset;
				if (incoming._timeTillArrivalY==timeTillArrival){
					TrongWeapon w = _controller._player.getAvailableWeapon();
					if(w!=null){
						
						// The sign flips cancel, giving (playerX - xOfDeflector)/offset ×
						// yMovement. Example: player 200, crossing 250, offset 25 and yMovement -5
						// give xSpeed 10 and ySpeed 5, so the disc gains 50 in x while rising 25.
						float distanceDiscHorizontallyTraveled = (((model._fsp._xPos-incoming._xOfDeflector)/_offsetYInFrontOfPlayer)*-1)*incoming._yMovement*-1;
						float xSpeed = distanceDiscHorizontallyTraveled;
						float ySpeed = incoming._yMovement*-1;
						
						_controller._player.ThrowWeapon(xSpeed, ySpeed);
					}
				}
			}
		}		
	}
	
	/**
	 * Overshoots by 10 in the direction of travel when the target is more than 10 away, and sends
	 * the exact target otherwise. Example: player 100 and target 300 send 310.
	 */
	private void AcceleratedPlayerMove(EntityManager model, int targetMoveLocation) {
		
		if(targetMoveLocation<model._fsp._xPos-10){
			_controller.onTouchPlayerMove(targetMoveLocation-10);
		}
		else if(targetMoveLocation>model._fsp._xPos+10){
			_controller.onTouchPlayerMove(targetMoveLocation+10);
		}
		else if(model._fsp._xPos-10<=targetMoveLocation & targetMoveLocation<=model._fsp._xPos+10){
			_controller.onTouchPlayerMove(targetMoveLocation);
		}
	}
	
	/**
	 * Same priority as MovePlayer, except that a failed positioning roll moves the player to a
	 * wall-side spot on its current half. Reading the opponent's first disc requires that list to
	 * be non-empty.
	 */
	private void MovePlayerTurtle(EntityManager model, ArrayList<IncomingDisc> incomingDiscX) {
		ArrayList<StartEndZones> safeAreas = FindSafeAreas(incomingDiscX);
		int xDodgeLocation2 = DiscDodge2(incomingDiscX, safeAreas);

		int centrePlayer = MoveToCentre(model, incomingDiscX, safeAreas);
		int deflectorWidth=65;
		// The spot is one opponent disc width plus half the deflector width (32 after integer
		// division), minus 1, in from the wall.
		int lhsTurtle = model._nsp._weapons.get(0)._width+deflectorWidth/2-1;
		int rhsTurtle =  (EntityManager._worldWidth-(model._nsp._weapons.get(0)._width+deflectorWidth/2-1) );
		
		
		if(xDodgeLocation2 != DONT_MOVE & xDodgeLocation2 != DANGER_CANNOT_MOVE){
			AcceleratedPlayerMove(model, xDodgeLocation2);
		}
		else if(xDodgeLocation2 != DANGER_CANNOT_MOVE){
			
			if(_followNSP){
				AcceleratedPlayerMove(model, (int) model._nsp._xPos);
			}
			else{
				boolean cunningPositioner;
				if(_randomGenerator.nextInt(MAX_CUNNING_POSITIONER)<=_cunningPositioner){
					cunningPositioner=true;
				}
				else{
					cunningPositioner=false;
				}
				if(cunningPositioner)
				{	
						AcceleratedPlayerMove(model, centrePlayer);
				}
				else{
					if(model._fsp._xPos<EntityManager._worldWidth/2){
						AcceleratedPlayerMove(model, lhsTurtle); 
					}
					else{
						AcceleratedPlayerMove(model, rhsTurtle);
					}
				}
			}
		} //else do nothing.
	}

	
	/**
	 * When any disc moving in negative y is exactly 25 steps away and the player is near a side
	 * wall, builds up to two deflectors from own discs, one level and one slanted, sized from the
	 * opponent's first disc.
	 */
	protected void TurtleDeflectorsCorner(EntityManager model,
			ArrayList<IncomingDisc> incomingDiscX) {
		int deflectorLength = 65;
		Coordinates startPoint;
		Coordinates endPoint;
		TrongWeapon w;
		
		boolean activateTurtle = false;
		
		if(incomingDiscX!=null){
			for (IncomingDisc incoming : incomingDiscX){
				if (incoming._yMovement<0){
					if(incoming._timeTillArrivalY==25){
						activateTurtle=true;	
					}
				}
			}
		}
		if(activateTurtle){
			// Near-left test: x below three disc widths plus the deflector length minus 1; the
			// right side mirrors it from worldWidth.
			if(model._fsp._xPos<model._nsp._weapons.get(0)._width*3+deflectorLength-1){
				w = _controller._player.getAvailableWeapon();
				if(w!=null){
					startPoint = new Coordinates(model._nsp._weapons.get(0)._width,model._fsp._yPos+model._fsp._height);
					endPoint = new Coordinates(model._nsp._weapons.get(0)._width+deflectorLength,model._fsp._yPos+model._fsp._height);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
				
				w = _controller._player.getAvailableWeapon();
				if(w!=null){
					startPoint = new Coordinates(model._nsp._weapons.get(0)._width*2+deflectorLength-1,model._fsp._yPos+model._fsp._height - (model._nsp._weapons.get(0)._height-1));
					endPoint = new Coordinates(model._nsp._weapons.get(0)._width*3+deflectorLength-1,model._fsp._yPos);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
			}
			else if(model._fsp._xPos>EntityManager._worldWidth-(model._nsp._weapons.get(0)._width*3+deflectorLength-1)){
				w = _controller._player.getAvailableWeapon();
				if(w!=null){
					startPoint = new Coordinates(EntityManager._worldWidth-model._nsp._weapons.get(0)._width,model._fsp._yPos+model._fsp._height);
					endPoint = new Coordinates(EntityManager._worldWidth-(model._nsp._weapons.get(0)._width+deflectorLength),model._fsp._yPos+model._fsp._height);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
				
				w = _controller._player.getAvailableWeapon();
				if(w!=null){
					startPoint = new Coordinates(EntityManager._worldWidth-(model._nsp._weapons.get(0)._width*2+deflectorLength-1),model._fsp._yPos+model._fsp._height - (model._nsp._weapons.get(0)._height-1));
					endPoint = new Coordinates(EntityManager._worldWidth-(model._nsp._weapons.get(0)._width*3+deflectorLength-1),model._fsp._yPos);
					_controller._player.MakeDeflector(startPoint, endPoint);
				}
			}
		}
	}
	
	/**
	 * One disc's prediction: its folded and clamped crossing x on the player's row, crossing
	 * range, whole-step arrival time, direction after folding, and copies of its position and
	 * speed taken when the list was built.
	 */
	class IncomingDisc{
		float _xHitWall;
		int _xHitWallRange;
		int _timeTillArrivalY;
		/**
		 * findXIntersect fills this with 0.
		 */
		int _timeTillArrivalX;
		boolean _left2Right;//left 2 right = true
		boolean _isNearSide;
		int _discID;
		int _discWidth;
		float _xPos;
		float _yPos;
		float _xMovement;
		float _yMovement;
		int _xOfDeflector;
		public IncomingDisc(float xHitWall, int xHitWallRange, int timeTillArrivalY, int timeTillArrivalX, boolean left2Right, boolean isNearSide, int discID,int discWidth,float xPos,float yPos,float xMovement,float yMovement, int xOfDeflector) {
			_xHitWall=xHitWall;
			_xHitWallRange = xHitWallRange;
			_timeTillArrivalY=timeTillArrivalY;
			_timeTillArrivalX=timeTillArrivalX;
			_left2Right=left2Right;//true = left to right, false = right to left
			_isNearSide=isNearSide;
			_discID=discID;
			_discWidth=discWidth;
			_xPos=xPos;
			_yPos=yPos;
			_xMovement=xMovement;
			_yMovement=yMovement;
			_xOfDeflector=xOfDeflector;
		}
	}
}
