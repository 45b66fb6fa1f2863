package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

/**
 * <b>A Player's AI Control Level 20</b>
 * 
 * <p>
 * Disc Lobber, flings discs around every few seconds. Throws two or three
 * discs at the same time at and around the player's current position.
 * 
 * @see PlayerAICore
 */
public class PlayerAILevel20 extends PlayerAICore {

	/**
	 * Class constructor
	 */
	public PlayerAILevel20() {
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
		_maxDiscThrow = 3; // Number of discs to throw at a time
		_rangeOfVisionFactor = 1.0f; // range of vision above player
		_maxNoOfBounces = 3; // Max no of bounces of wall for throw line
								// calculation
		_discThrowSpeed = 75; // Base disc speed//
		_discError = 0.0f; // Causes discs to be thrown at slight deviations to
							// their intended target
		// AI Fuzzy Logic settings
		_aggressiveness = 5;
		_defensiveAggressiveness = 5;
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
		// The cast applies to currGameTick before the modulo. With _AIPollingFactor at 1 the
		// result is always 0, so the AI acts on every tick. The factor must never be 0.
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
			// Movement runs on every polling step, before the attack/defend choice, and uses the
			// same incoming-disc list as the defence branch.
			MovePlayer(model, incomingDiscX);
			// Fuzzy Control - Aggressive with try to throw disc, Defensive
			// tries to avoid disc
			boolean useDisc = _randomGenerator.nextInt(10) <= _aggressiveness;
			// nextInt(10) yields 0..9, so the attack chance is (_aggressiveness + 1) / 10, which
			// is 6 in 10 here.
			if (useDisc) {
				// Fling Discs at player
				int fspDiscsAvailable = FSPDiscsAvailable(model);
				// This is a 2 in 50 chance per attacking tick. With fewer than two discs
				// available, nothing is thrown.
				if (_randomGenerator.nextInt(50) < 2) {
					// Fire three discs all over screen if
					// 3 available
					if (fspDiscsAvailable >= 3) {
						// Three throws at the player's height: the centre, the player's x, and the
						// last column. For example, width 480 gives 240, player x and 479.
						DirectedDiscThrowAtX(model,
								EntityManager._worldWidth / 2,
								model._nsp._yPos, false, false);
						DirectedDiscThrowAtX(model, model._nsp._xPos,
								model._nsp._yPos, false, false);
						DirectedDiscThrowAtX(model,
								EntityManager._worldWidth - 1,
								model._nsp._yPos, false, false);
					}
					// Fire two discs if 2 available
					else if (fspDiscsAvailable == 2) {
						// The second disc lands a third of the way in from the player's side. For
						// width 480 that is 160 on the left half and 320 on the right.
						if (model._nsp._xPos < EntityManager._worldWidth / 2) {
							DirectedDiscThrowAtX(model, model._nsp._xPos,
									model._nsp._yPos, false, false);
							DirectedDiscThrowAtX(model,
									EntityManager._worldWidth / 3,
									model._nsp._yPos, false, false);
						} else {
							DirectedDiscThrowAtX(model, model._nsp._xPos,
									model._nsp._yPos, false, false);
							DirectedDiscThrowAtX(model,
									EntityManager._worldWidth * 2 / 3,
									model._nsp._yPos, false, false);
						}
					}
				}
			} else // defensive
			{
				// Defense AI
				boolean destroy = _randomGenerator.nextInt(10) <= _defensiveAggressiveness;
				// The dodge chance is 6 in 10. The deflector below runs whether or not the dodge
				// happens.
				if (destroy) {
					// Stay out of way of any discs
					DiscCollisionProtection(model, incomingDiscX);
				}
				// Use Deflector shield
				UseDeflector(model, incomingDiscX);
			}
		} // end AI Polling
	}

}
