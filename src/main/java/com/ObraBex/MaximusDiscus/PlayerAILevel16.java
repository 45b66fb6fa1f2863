/*
 * Level-16 opponent AI: after MovePlayer, a 40% roll chooses the attack path. On that path a 6%
 * chance must also find two or more discs before throwing one at the _nsp entity. When the attack
 * roll fails, the AI almost always deflects.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel16 extends PlayerAICore
{
	public PlayerAILevel16()
	{
		super();
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}

	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 1;
		_rangeOfVisionFactor = 1.0f;
		_maxNoOfBounces = 3;
		_discThrowSpeed = 80;
		_discError = 1.6f;
		_aggressiveness = 3;
		_defensiveAggressiveness = 0;
		_cunningPositioner = 5;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
	}

	public void DoAI(EntityManager model, long currGameTick)
	{
		int AIPollingTime = (int)currGameTick % _AIPollingFactor;
		boolean useDisc;
		boolean destroy;
		int fspDiscsAvailable;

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
				// The disc count is read only after this roll passes, so most ticks skip
				// FSPDiscsAvailable.
				if((_randomGenerator.nextInt(50)) <= 2)
				{
					fspDiscsAvailable = FSPDiscsAvailable(model);

					if(fspDiscsAvailable >= 2)
					{
						DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
					}
				}
			}
			else
			{
				// With _defensiveAggressiveness at 0 only a roll of 0 passes. So 1 in 10 defensive
				// ticks call DiscCollisionProtection and 9 in 10 call UseDeflector.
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
