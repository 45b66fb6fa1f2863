package com.ObraBex.MaximusDiscus;

/**
 * <b>A Player's AI Control Level 3</b> N1
 * 
 * <p>
 * Will venture beyond its home base. Will randomly wander into open space while
 * lobbing discs in the player's general direction.
 * 
 * @see PlayerAICore
 */
public class PlayerAILevel3 extends PlayerAICore {

	/**
	 * Class constructor
	 */
	public PlayerAILevel3() {
		// DoAI recomputes this every tick, so the 0.5 factor set in Initialise applies from the
		// first AI step on.
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}

	/**
	 * Sets up the tuning parameters of this AI level.
	 */
	@Override
	public void Initialise() {
		_AIPollingFactor = 1; // no of AI ticks between actions
		_maxDiscThrow = 1; // Number of discs to throw at a time
		// Half the world height. For example, a height of 800 gives a vision of 400.
		_rangeOfVisionFactor = 0.5f; // range of vision above player
		_maxNoOfBounces = 3; // Max no of bounces of wall for throw line
								// calculation
		_discThrowSpeed = 24; // Base disc speed//
		_discError = 0.0f; // Causes discs to be thrown at slight deviations to
							// their intended target
		_aggressiveness = 6;
		_defensiveAggressiveness = 1;
		_cunningPositioner = 1;
		_dodgeReactionThreshold = 150;

		_followNSP = false; // Whether the disc target follows the NSP
		_slowFastShot = false; // Switches between fast and slow shots
		_alternatingSpeeds = false; // Will alternate between two speeds

		// Stay still detection fuzzy logic
		_stayStillCounter = 0; // number of ticks stood still
		_stayStillTime = 100; // max allowed ticks before moving
	}

	/**
	 * Runs one AI step for the given game tick.
	 */
	@Override
	public void DoAI(EntityManager model, long currGameTick) {
		// The cast applies before the modulo. A factor of 1 makes this always 0, so the AI runs on
		// every tick. The factor must never be 0.
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;
		// update range of vision from disc
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);
		// Recomputed every tick so it follows _fsp._height. For example, a height of 40 gives 45.
		_offsetYInFrontOfPlayer = model._fsp._height + 5;
		// Only check collisions once in a while
		if (AIPollingTime == 0) {
			// Check for collisions with objects
			// Check for player/disc collisions
			IncomingDiscsHitWallX(model, _rangeOfVision);
			// Random move decisions using Fuzzy Stay Still State
			MoveRandomlyDelayed();
			// Fuzzy Control - Aggressive with try to throw disc, Defensive
			// tries to avoid disc
			boolean useDisc = _randomGenerator.nextInt(10) <= _aggressiveness;
			// Attack chance is 7 in 10. The throw then fires only when nextInt(60) < 2, which is 1
			// time in 30.
			if (useDisc) {
				FSPDiscsAvailable(model);
				// Random chance of firing
				if (_randomGenerator.nextInt(60) < 2) {
					// Fire disc directly at player. Track
					// player's position
					DirectedDiscThrowAtX(model, model._nsp._xPos,
							model._nsp._yPos, false, true);
				}
			} else {
				FSPDiscsAvailable(model);
				boolean destroy = _randomGenerator.nextInt(10) <= _defensiveAggressiveness;
				if (destroy) {
					// No defensive action at this level
				} else {
					// No defensive action at this level
				}
			}
		} // end AI Polling
	}

}
