/*
 * A computer-controlled player that moves with MovePlayer and splits each tick between a rare
 * directed throw and a defence roll. The incoming-disc list from IncomingDiscsHitWallX is built
 * once per tick. It feeds MovePlayer and then whichever of DiscCollisionProtection or UseDeflector
 * the defence roll picks. Initialise holds this player's tuning values.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel8 extends PlayerAICore
{
	public PlayerAILevel8()
	{
		//setup the Range of Vision depending on the world dimensions
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		Initialise();
	}

	@Override
	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 1;
		_rangeOfVisionFactor = 0.8f;
		_maxNoOfBounces = 2;
		_discThrowSpeed = 32;
		_discError = 1.0f;
		_aggressiveness = 4;
		_defensiveAggressiveness = 0;
		_cunningPositioner = 7;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
	}

    /*
     * Function is called EVERY physics update to TRY to move player according to
     * AI preferences.
     */
	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;

		// This is recomputed each tick, so it follows the factor set by Initialise and the current
		// _worldHeight.
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		// This follows the current _fsp height on every tick.
		_offsetYInFrontOfPlayer = model._fsp._height + 5;

        if (AIPollingTime == 0)
        {
        	ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
        	MovePlayer(model, incomingDiscX);

        	boolean useDisc;

            // nextInt(10) gives 0 to 9, so _aggressiveness 4 passes on 0 to 4, which is half the
            // time.
            if (_randomGenerator.nextInt(10) <= _aggressiveness) useDisc = true;
            else useDisc =false;

            if (useDisc)
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);
            	//should not be allowed to ALWAYS use it
				if ((_randomGenerator.nextInt(50) < 2) && (fspDiscsAvailable >= 2))
				{

					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
				}
	        }
            else
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

                boolean destroy;

                // _defensiveAggressiveness 0 passes only when the roll is 0, which is 1 time in
                // 10; otherwise the deflector is used.
                if (_randomGenerator.nextInt(10) <= _defensiveAggressiveness) destroy = true;
                else destroy = false;

                if (destroy)
                {
                	DiscCollisionProtection(model, incomingDiscX);
                }
                else
                {
                	UseDeflector(model, incomingDiscX);
                }
            }
		}
	}
}
