/*
 * A computer-controlled player that moves with MovePlayerTurtle instead of MovePlayer. It defends
 * with TurtleDeflectorsCorner rather than a collision-or-deflector roll. Each tick it scans
 * incoming discs, moves, and then rolls once. The attack path throws one directed disc at the _nsp
 * position, and the defence path places corner deflectors.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel9 extends PlayerAICore {
	public PlayerAILevel9()
	{
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		Initialise();
	}

	@Override
	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 1;
		_rangeOfVisionFactor = 0.8f;
		_maxNoOfBounces = 3;
		_discThrowSpeed = 33;
		_discError = 1.0f;
		_aggressiveness = 3;
		_defensiveAggressiveness = 0;
		_cunningPositioner = 5;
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
            MovePlayerTurtle(model, incomingDiscX);

            boolean useDisc;

            // _aggressiveness 3 passes on rolls 0 to 3, which is 4 times in 10.
            if (_randomGenerator.nextInt(10) <= _aggressiveness) useDisc = true;
            else useDisc =false;

            if (useDisc)
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

				// This needs a 2 in 50 roll and at least three available discs before one is
				// thrown.
				if ((_randomGenerator.nextInt(50) < 2) && (fspDiscsAvailable >= 3))
				{

					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
				}
	        }
            else
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

                // Corner deflectors are placed only while two or more discs are available.
                if (fspDiscsAvailable >= 2)
            	    TurtleDeflectorsCorner(model, incomingDiscX);
            }


		}
	}
}
