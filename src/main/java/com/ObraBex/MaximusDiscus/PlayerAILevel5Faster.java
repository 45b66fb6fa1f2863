package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

/**
 * <b>A Player's AI Control Level 5+</b>
 * 
 * <p>
 * Higher speed discs.
 * 
 * @see PlayerAICore
 */
public class PlayerAILevel5Faster extends PlayerAICore {

	/**
	 * Class constructor
	 */
	public PlayerAILevel5Faster() {
		// DoAI recomputes this every tick, so the factor set in Initialise applies from the first
		// AI step on.
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}

	/**
	 * Sets up the tuning parameters of this AI level.
	 */
	@Override
	public void Initialise() {
		_AIPollingFactor = 1; // no of AI ticks between actions
		_maxDiscThrow = 2; // Number of discs to throw at a time
		_rangeOfVisionFactor = 0.7f; // range of vision above player
		_maxNoOfBounces = 3; // Max no of bounces of wall for throw line
								// calculation
		_discThrowSpeed = 38; // Base disc speed//
		_discError = 2.0f; // Causes discs to be thrown at slight deviations to
							// their intended target

		// AI Fuzzy Logic settings
		_aggressiveness = 4;
		_defensiveAggressiveness = 1;
		_cunningPositioner = 4;
		_dodgeReactionThreshold = 150;

		_followNSP = false; // Whether the disc target follows the NSP
		_slowFastShot = false; // Switches between fast and slow shots
		_alternatingSpeeds = true; // Will alternate between two speeds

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
		_offsetYInFrontOfPlayer = model._fsp._height + 5;
		// Only check collisions once in a while
		if (AIPollingTime == 0) {
			// Check for collisions with objects
			// Check for player/disc collisions
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model,
					_rangeOfVision);
			// Random move decisions using Fuzzy Stay Still State
			MoveRandomlyDelayed();
			// Fuzzy Control - Aggressive with try to throw disc, Defensive
			// tries to avoid disc
			boolean useDisc = _randomGenerator.nextInt(10) <= _aggressiveness;
			// Attack chance is 5 in 10, followed by a 2 in 50 chance to fire.
			if (useDisc) {
				// Any count below 2, including 0, takes the single-disc branch. That branch fires
				// only 3 times in 10 on top of the 2 in 50, so 6 in 1000 per attacking tick.
				int fspDiscsAvailable = FSPDiscsAvailable(model);
				// Random chance of firing
				if (_randomGenerator.nextInt(50) < 2) {
					// choose to fire discs at player
					if (fspDiscsAvailable >= 2) {
						// throw discs at two positions
						if (_randomGenerator.nextInt(2) == 0) {
							// Thirds of the width, at the player's height. width * 2 / 3
							// multiplies before dividing, so width 481 gives 160 and 320.
							DirectedDiscThrowAtX(model,
									EntityManager._worldWidth / 3,
									model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model,
									EntityManager._worldWidth * 2 / 3,
									model._nsp._yPos, true, true);
						} else {
							// other throw both discs onto one side
							if (model._nsp._xPos < EntityManager._worldWidth / 2) {
								// Sixths on the player's half. For width 480 that is 80 and 160 on
								// the left, or 320 and 400 on the right.
								DirectedDiscThrowAtX(model,
										EntityManager._worldWidth / 6,
										model._nsp._yPos, true, true);
								DirectedDiscThrowAtX(model,
										EntityManager._worldWidth * 2 / 6,
										model._nsp._yPos, true, true);
							} else {
								DirectedDiscThrowAtX(model,
										EntityManager._worldWidth * 4 / 6,
										model._nsp._yPos, true, true);
								DirectedDiscThrowAtX(model,
										EntityManager._worldWidth * 5 / 6,
										model._nsp._yPos, true, true);
							}

						}
					} else { // one disc available
						// only Horizontal Directed Fire
						if (_randomGenerator.nextInt(10) <= 2) {
							// Fire disc at a quarter of the screen width
							DirectedDiscThrowAtX(model,
									EntityManager._worldWidth / 4,
									model._nsp._yPos, false, true);
						}
					}
				}
			} // end use Disc
			else {
				FSPDiscsAvailable(model);
				boolean destroy = _randomGenerator.nextInt(10) <= _defensiveAggressiveness;
				// The dodge chance is 2 in 10. Otherwise the deflector is used, so some defensive
				// step runs on every non-attacking tick.
				if (destroy) {
					// Stay out of way of any discs
					DiscCollisionProtection(model, incomingDiscX);
				} else {
					// Use Deflector shield
					UseDeflector(model, incomingDiscX);
				}
			}// end else !useDisc
		} // end AI Polling
	}
}
