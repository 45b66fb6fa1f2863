package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

/**
 * <b>A Player's AI Control Level 6</b>
 * 
 * <p>
 * Will attack with discs and bounce them off obstacles. Throws them at
 * player's current position.
 * 
 * @see PlayerAICore
 */
public class PlayerAILevel6 extends PlayerAICore {

	/**
	 * Class constructor
	 */
	public PlayerAILevel6() {
		// DoAI recomputes this every tick, so the 0.75 factor set in Initialise applies from the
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
		_maxDiscThrow = 2; // Number of discs to throw at a time
		// For example, a world height of 800 gives a vision of 600.
		_rangeOfVisionFactor = 0.75f; // range of vision above player
		_maxNoOfBounces = 3; // Max no of bounces of wall for throw line
								// calculation
		_discThrowSpeed = 30; // Base disc speed//
		_discError = 1.0f; // Causes discs to be thrown at slight deviations to
							// their intended target
		// AI Fuzzy Logic settings - Fighting Force
		_aggressiveness = 8;
		_defensiveAggressiveness = 8;
		_cunningPositioner = 1;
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
			// Attack chance is 9 in 10. The throw then fires 3 times in 50, because <= 2 accepts
			// 0, 1 and 2.
			if (useDisc) {
				FSPDiscsAvailable(model);
				// Random chance of firing
				if (_randomGenerator.nextInt(50) <= 2) {
					// Fire disc directly at player. Track player's position
					DirectedDiscThrowAtX(model, model._nsp._xPos,
							model._nsp._yPos, false, true);
				}
			} else {
				FSPDiscsAvailable(model);
				boolean destroy = _randomGenerator.nextInt(10) <= _defensiveAggressiveness;
				// The dodge chance is 9 in 10. Otherwise the deflector is used, so some defensive
				// step runs on every non-attacking tick.
				if (destroy) {
					// Stay out of way of any discs
					DiscCollisionProtection(model, incomingDiscX);
				} else {
					UseDeflector(model, incomingDiscX);
				}
			}
		} // end AI Polling
	}
}
