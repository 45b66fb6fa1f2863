/*
 * A computer-controlled player with a disc speed of 110 and both aggression settings at 10. Each
 * tick it scans incoming discs, moves with MovePlayer, and may throw one directed disc at the _nsp
 * position. Its defence calls only DiscCollisionProtection, and only while exactly one disc is
 * available.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIShadow extends PlayerAICore
{
	public PlayerAIShadow()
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
		_discThrowSpeed = 110;
		_discError = 0.0f;
		_aggressiveness = 10;
		_defensiveAggressiveness = 10;
		_cunningPositioner = 6;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
	}

	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;

		// This is recomputed each tick from the factor Initialise sets, which is 1.0, so the range
		// is the full _worldHeight.
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if (AIPollingTime == 0)
        {
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			MovePlayer(model, incomingDiscX);

            boolean useDisc;

            // With _aggressiveness 10, every nextInt(10) roll of 0 to 9 passes, so useDisc is
            // always true.
            if (_randomGenerator.nextInt(10) <= _aggressiveness) useDisc = true;
            else useDisc =false;

            if (useDisc)
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

				// A throw needs a 2 in 50 roll and two or more available discs.
				if ((_randomGenerator.nextInt(50) < 2) && (fspDiscsAvailable >= 2))
				{

					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
				}
	        }
            else
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

                boolean destroy;

                if (_randomGenerator.nextInt(10) <= _defensiveAggressiveness) destroy = true;
                else destroy = false;

                if (fspDiscsAvailable == 1 & destroy)
                {
                	DiscCollisionProtection(model, incomingDiscX);
                }
            }
       	}
	}
}
