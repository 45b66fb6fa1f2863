/*
 * Level-17 opponent AI: a 60% roll picks the attack path, where a 4% chance throws according to
 * the discs available. Three or more discs give a centre-and-edges fan. Exactly two give one shot
 * at the _nsp entity plus one at the third of the width on its side. On the other path it may call
 * DiscCollisionProtection and then always calls UseDeflector.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel17 extends PlayerAICore
{
	public PlayerAILevel17()
	{
		super();
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}

	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 3;
		_rangeOfVisionFactor = 1.0f;
		_maxNoOfBounces = 2;
		_discThrowSpeed = 80;
		_discError = 0.0f;
		_aggressiveness = 5;
		_defensiveAggressiveness = 5;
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
				// The count is read before the 4% roll, on every tick that takes the attack path.
				fspDiscsAvailable = FSPDiscsAvailable(model);

				if(_randomGenerator.nextInt(50) < 2)
				{
					if(fspDiscsAvailable >= 3)
					{
						DirectedDiscThrowAtX(model, EntityManager._worldWidth / 2, model._nsp._yPos, true, true);
						DirectedDiscThrowAtX(model, 1.0f, model._nsp._yPos, true, true);
						DirectedDiscThrowAtX(model, EntityManager._worldWidth - 1, model._nsp._yPos, true, true);
					}
					else
					{
						if(fspDiscsAvailable == 2)
						{
							// The second target lies in _nsp's half of the width. For a width of
							// 900, _nsp at 200 gives a target of 300, and _nsp at 600 gives 600,
							// the two-thirds point.
							if(model._nsp._xPos < (EntityManager._worldWidth / 2))
							{
								DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
								DirectedDiscThrowAtX(model, EntityManager._worldWidth / 3, model._nsp._yPos, true, true);
							}
							else
							{
								DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
								DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 3, model._nsp._yPos, true, true);
							}
						}
					}
				}
			}
			else
			{
				if(_randomGenerator.nextInt(10) <= _defensiveAggressiveness)
				{
					destroy = true;
				}
				else
				{
					destroy = false;
				}

				// 60% of defensive ticks call DiscCollisionProtection. UseDeflector then runs on
				// every defensive tick regardless of that roll.
				if(destroy)
				{
					DiscCollisionProtection(model, incomingDiscX);
				}

				UseDeflector(model, incomingDiscX);
			}
		}
	}
}
