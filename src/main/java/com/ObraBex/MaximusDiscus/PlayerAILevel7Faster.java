/*
 * A computer-controlled player that acts on every physics update. It scans for incoming discs,
 * moves using that list, and then rolls to choose between attack and defence. The attack path may
 * throw one directed disc at the _nsp position. The defence path rolls again to choose between
 * DiscCollisionProtection and UseDeflector, and both are given the same incoming-disc list.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel7Faster extends PlayerAICore
{

	public PlayerAILevel7Faster()
	{
		//setup the Range of Vision depending on the world dimensions
		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		Initialise();
	}

	@Override
	public void Initialise()
	{
	    //override this function so you can set each computer player differently.
		_AIPollingFactor = 1;
	    // Initialise also sets _stayStillCounter back to 0, so calling it again restarts that
	    // count.
	    _maxDiscThrow = 2;
	    _rangeOfVisionFactor = 0.8f;
	    _maxNoOfBounces = 3;
	    _discThrowSpeed = 50;
	    _discError = 1.0f;
	    _aggressiveness = 6;
	    _defensiveAggressiveness = 1;
	    _cunningPositioner = 1;
	    _dodgeReactionThreshold = 150;
	    _followNSP = false;
	    _slowFastShot = true;
	    _alternatingSpeeds = false;
	    _stayStillCounter = 0;
	    _stayStillTime = 90;
	}

    /*
     * Function is called EVERY physics update to TRY to move player according to
     * AI preferences.
     */
	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		// With _AIPollingFactor at 1, any tick modulo 1 is 0, so the AI acts on every tick.
		int AIPollingTime = (int) currGameTick % _AIPollingFactor;

		_rangeOfVision = (int) (EntityManager._worldHeight * _rangeOfVisionFactor);

		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if (AIPollingTime == 0)
		{
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			MovePlayer(model, incomingDiscX);

            boolean useDisc;

            // nextInt(10) yields 0 to 9, so _aggressiveness 6 passes on 0 to 6, which is 7 times
            // in 10.
            if (_randomGenerator.nextInt(10) <= _aggressiveness) useDisc = true;
            else useDisc =false;

			if (useDisc)
            {
                int fspDiscsAvailable = FSPDiscsAvailable(model);

                // A throw happens only on a 3 in 50 roll (0, 1 or 2) and only while at least two
                // discs are available.
                if ((_randomGenerator.nextInt(50) <= 2) && (fspDiscsAvailable >= 2))
                {
                	DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
                }
            }
            else
            {
	            FSPDiscsAvailable(model);

	            boolean destroy;

	            // _defensiveAggressiveness 1 passes on 0 or 1, which is 2 times in 10; every other
	            // roll uses the deflector.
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
