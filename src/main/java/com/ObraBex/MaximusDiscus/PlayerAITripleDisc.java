/*
 * A computer-controlled player that moves with MoveRandomly rather than from the incoming-disc
 * list. It attacks with a spread of directed discs on the _nsp y: one at the _nsp x plus one or
 * two at fixed fractions of _worldWidth, chosen by where the _nsp x lies. The defence path rolls
 * between DiscCollisionProtection and UseDeflector. UseDeflector runs only while exactly one disc
 * is available.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAITripleDisc extends PlayerAICore
{
	public PlayerAITripleDisc()
	{
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		Initialise();
	}

	@Override
	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 3;
		_rangeOfVisionFactor = 1.0f;
		_maxNoOfBounces = 3;
		_discThrowSpeed = 34;
		_discError = 0.0f;
		_aggressiveness = 9;
		_defensiveAggressiveness = 3;
		_cunningPositioner = 2;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
	}

	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;

		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if (AIPollingTime == 0)
        {
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
            // Movement ignores incomingDiscX; the list is used only by the defence calls below.
            MoveRandomly();

            boolean useDisc;

            // _aggressiveness 9 passes on every roll, since nextInt(10) never exceeds 9.
            if (_randomGenerator.nextInt(10) <= _aggressiveness) useDisc = true;
            else useDisc =false;

            if (useDisc)
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

				// Only 2 rolls in 50 lead to any throw.
				if (_randomGenerator.nextInt(50) < 2)
				{
					if (fspDiscsAvailable >= 3)
					{
						// In the left third with a width of 800, the targets are the _nsp x, 200
						// and 100.
						if (model._nsp._xPos < EntityManager._worldWidth / 3)
			    		{
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, (2*EntityManager._worldWidth) / 8, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, EntityManager._worldWidth / 8, model._nsp._yPos, true, true);
			    		}
			    		else if (model._nsp._xPos > (2 * EntityManager._worldWidth) / 3)
			    		{
			    			// In the right third with a width of 800, the extra targets are 600
			    			// and 700.
			    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, (6*EntityManager._worldWidth) / 8, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, (7*EntityManager._worldWidth) / 8, model._nsp._yPos, true, true);
			    		}
			    		else
			    		{
			    			// In the middle third, the extra targets sit at a quarter and three
			    			// quarters of the width, which is 200 and 600 for a width of 800.
			    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, EntityManager._worldWidth / 4, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, (3*EntityManager._worldWidth) / 4, model._nsp._yPos, true, true);
			    		}
					}
					else if (fspDiscsAvailable == 2)
					{
						// With exactly two discs, the second goes to one third or two thirds of
						// the width on the _nsp side of centre, which is 266 or 533 for a width of
						// 800.
						if (model._nsp._xPos < EntityManager._worldWidth / 2)
			    		{
			    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, EntityManager._worldWidth / 3, model._nsp._yPos, true, true);
			    		}
			    		else
			    		{
			    			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
			    			DirectedDiscThrowAtX(model, (2*EntityManager._worldWidth) / 3, model._nsp._yPos, true, true);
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
