/*
 * A computer-controlled player whose attack throws up to two directed discs on the _nsp y. One
 * goes at the _nsp position, and a second goes to a fixed fraction of _worldWidth chosen by which
 * third of the width the _nsp x lies in. The defence path rolls between DiscCollisionProtection
 * and UseDeflector. UseDeflector runs only while exactly one disc is available. Both defence calls
 * use the incoming-disc list built at the start of the tick, which also drives MovePlayer.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIRapido extends PlayerAICore {
	public PlayerAIRapido()
	{
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		Initialise();
	}

	@Override
	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 2;
		// A factor of 1.0 makes the vision range the full _worldHeight once DoAI recomputes it.
		_rangeOfVisionFactor = 1.0f;
		_maxNoOfBounces = 3;
		_discThrowSpeed = 50;
		_discError = 0.0f;
		_aggressiveness = 5;
		_defensiveAggressiveness = 3;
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

		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if (AIPollingTime == 0)
        {
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
            MovePlayer(model, incomingDiscX);

            boolean useDisc;

            // _aggressiveness 5 passes on rolls 0 to 5, which is 6 times in 10.
            if (_randomGenerator.nextInt(10) <= _aggressiveness) useDisc = true;
            else useDisc =false;

            if (useDisc)
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

				// Only 2 rolls in 50 lead to any throw.
				if (_randomGenerator.nextInt(50) < 2)
				{
					// With three or more discs, two are thrown; with exactly two, one is thrown;
					// with fewer, none are thrown.
					if (fspDiscsAvailable >= 3)
					{
						// This uses integer division. For a width of 800 the thirds split at 266
						// and 533, so an _nsp x of 100 sends the second disc to 2*800/8 = 200.
						if (model._nsp._xPos < EntityManager._worldWidth / 3)
			    		{
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, (2*EntityManager._worldWidth) / 8, model._nsp._yPos, true, true);
			    		}
			    		else if (model._nsp._xPos > (2 * EntityManager._worldWidth) / 3)
			    		{
			    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    			// In the right third with a width of 800, the second disc goes to
			    			// 6*800/8 = 600.
			    			DirectedDiscThrowAtX(model, (6*EntityManager._worldWidth) / 8, model._nsp._yPos, true, true);
			    		}
			    		else
			    		{
			    			// In the middle third the second disc goes to _worldWidth / 4, which
			    			// is 200 for a width of 800.
			    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, EntityManager._worldWidth / 4, model._nsp._yPos, true, true);
			    		}
					}
					else if (fspDiscsAvailable == 2)
					{
						if (model._nsp._xPos < EntityManager._worldWidth / 2)
			    		{
			    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    		}
			    		else
			    		{
			    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    		}
					}
				}
	        }
            else
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

                boolean destroy;

                // _defensiveAggressiveness 3 passes on 0 to 3, which is 4 times in 10.
                if (_randomGenerator.nextInt(10) <= _defensiveAggressiveness) destroy = true;
                else destroy = false;

                if (destroy)
                {
                	DiscCollisionProtection(model, incomingDiscX);
                }
                else if (fspDiscsAvailable == 1)
                {
                	//wait until only one is available
                	UseDeflector(model, incomingDiscX);
                }
            }
       	}
	}
}
