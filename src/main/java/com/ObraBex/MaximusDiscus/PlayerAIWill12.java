/*
 * A computer-controlled player whose constructor does not call Initialise. Instead, DoAI calls it
 * at the start of every update, so all tuning fields are reset to these values each tick before
 * use. It then scans incoming discs, moves with MovePlayer, and rolls between a rare single
 * directed throw at the _nsp position and a defence roll of DiscCollisionProtection or
 * UseDeflector.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIWill12 extends PlayerAICore
{
	public PlayerAIWill12()
	{
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);
	}

	@Override
	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 1;
		_rangeOfVisionFactor = 1.0f;
		_maxNoOfBounces = 5;
		_discThrowSpeed = 80;
		_discError = 0.0f;
		_aggressiveness = 3;
		_defensiveAggressiveness = 0;
		_cunningPositioner = 5;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
	}

	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		//reset the AI parameters on every update
		Initialise();

		// Initialise must run before this line and the vision line, because they read
		// _AIPollingFactor and _rangeOfVisionFactor.
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;

		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if (AIPollingTime == 0)
        {
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
            MovePlayer(model, incomingDiscX);

            boolean useDisc;

            // _aggressiveness 3 passes on 0 to 3, which is 4 times in 10.
            if (_randomGenerator.nextInt(10) <= _aggressiveness) useDisc = true;
            else useDisc =false;

            if (useDisc)
            {
                // The 3 in 50 roll comes before the disc count, so FSPDiscsAvailable runs only on
                // passing rolls.
                if (_randomGenerator.nextInt(50) <= 2)
                {
                	int fspDiscsAvailable = FSPDiscsAvailable(model);

                	//should not be allowed to ALWAYS use it
    				if (fspDiscsAvailable >= 2)
    				{

    					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
    				}
                }
	        }
            else
            {
                boolean destroy;

                // _defensiveAggressiveness 0 passes only on a roll of 0, so UseDeflector runs 9
                // times in 10.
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
