package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

/**
 * <b>A Player's AI Control Level 21</b>
 * 
 * @see PlayerAICore
 */
public class PlayerAILevel21 extends PlayerAICore {

	/**
	 * Class constructor
	 */
	public PlayerAILevel21() {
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
		_maxDiscThrow = 1; // Number of discs to throw at a time
		_rangeOfVisionFactor = 1.0f; // range of vision above player
		_maxNoOfBounces = 5; // Max no of bounces of wall for throw line
								// calculation
		_discThrowSpeed = 80; // Base disc speed//
		_discError = 0.0f; // Causes discs to be thrown at slight deviations to
							// their intended target
		_aggressiveness = 3;
		_defensiveAggressiveness = 0;
		_cunningPositioner = 5;
		_dodgeReactionThreshold = 150;

		_followNSP = false; // Whether the disc target follows the NSP
		_slowFastShot = false; // Switches between fast and slow shots
		_alternatingSpeeds = false; // Will alternate between two speeds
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
			MovePlayer(model, incomingDiscX);
			// Fuzzy Control - Aggressive with try to throw disc, Defensive
			// tries to avoid disc
			boolean useDisc = _randomGenerator.nextInt(10) <= _aggressiveness;
			// Attack chance is (3 + 1) / 10, so 4 in 10. Otherwise the defence branch runs.
			if (useDisc) {
				// Fling Discs at player
				if (_randomGenerator.nextInt(50) <= 2) {
					int fspDiscsAvailable = FSPDiscsAvailable(model);
					// Two discs must be available, yet only one is thrown. The fire chance is 3 in
					// 50, because <= 2 accepts 0, 1 and 2.
					if (fspDiscsAvailable >= 2) {
						DirectedDiscThrowAtX(model, model._nsp._xPos,
								model._nsp._yPos, false, false);
					}
				}
			} else {
				// Even with _defensiveAggressiveness at 0, nextInt can return 0, so the dodge
				// still happens 1 time in 10. Otherwise the deflector is used.
				boolean destroy = _randomGenerator.nextInt(10) <= _defensiveAggressiveness;
				if (destroy) {
					// Stay out of way of any discs
					DiscCollisionProtection(model, incomingDiscX);
				} else {
					// Use Deflector shield
					UseDeflector(model, incomingDiscX);
				}
			} // defense AI
		} // end AI Polling
	}

}
