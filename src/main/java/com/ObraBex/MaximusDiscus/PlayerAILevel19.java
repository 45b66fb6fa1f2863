/*
 * Level-19 opponent AI with _aggressiveness 8, which passes on 9 of 10 rolls, the highest rate
 * among these levels. On the attack path a 6% chance with at least two discs throws one at the
 * _nsp entity. Otherwise a 30% roll calls DiscCollisionProtection and the remaining rolls call
 * UseDeflector.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel19 extends PlayerAICore
{
	public PlayerAILevel19()
	{
		super();
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}

	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 2;
		_rangeOfVisionFactor = 1.0f;
		_maxNoOfBounces = 4;
		_discThrowSpeed = 75;
		_discError = 1.0f;
		_aggressiveness = 8;
		_defensiveAggressiveness = 2;
		_cunningPositioner = 1;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = true;
		_alternatingSpeeds = false;
	}

	public void DoAI(EntityManager model, long currGameTick)
	{
		int AIPollingTime = (int)currGameTick % _AIPollingFactor;
		boolean useDisc;
		int fspDiscsAvailable;
		boolean destroy;

		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if(AIPollingTime == 0)
		{
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			MovePlayer(model, incomingDiscX);

			if(_randomGenerator.nextInt(10) <= _aggressiveness)
			{
				useDisc = true;
			}
			else
			{
				useDisc = false;
			}

			if(useDisc)
			{
				if(((_randomGenerator.nextInt(50)) <= 2))
				{
					// The count is taken only after the 6% roll passes. Two discs are enough here,
					// whereas levels 12 and 18 require three.
					fspDiscsAvailable = FSPDiscsAvailable(model);

					if(fspDiscsAvailable >= 2)
					{
						DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
					}
				}
			}
			else
			{
				// A value of 2 passes on rolls 0, 1 and 2, so 3 of 10 defensive ticks destroy
				// rather than deflect.
				if(_randomGenerator.nextInt(10) <= _defensiveAggressiveness)
				{
					destroy = true;
				}
				else
				{
					destroy = false;
				}

				if(destroy)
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
