/*
 * Level-13 opponent AI whose choice each tick depends on its disc count instead of on random rolls
 * for defence. After moving against the incoming-disc list, three or more available discs allow a
 * 6% chance of one throw at _nsp. Exactly two discs call DiscCollisionProtection and exactly one
 * calls UseDeflector.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel13 extends PlayerAICore
{
	public PlayerAILevel13()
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
		_maxNoOfBounces = 4;
		_discThrowSpeed = 102;
		_discError = 0.0f;
		_aggressiveness = 2;
		_defensiveAggressiveness = 7;
		_cunningPositioner = 5;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
}

	public void DoAI(EntityManager model, long currGameTick)
	{
		int AIPollingTime = (int)currGameTick % _AIPollingFactor;
		int fspDiscsAvailable;

		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if(AIPollingTime == 0)
		{
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			MovePlayer(model, incomingDiscX);

			// The count is read once per tick, so every branch below tests the same value.
			fspDiscsAvailable = FSPDiscsAvailable(model);

			if(fspDiscsAvailable >= 3)
			{
				if((_randomGenerator.nextInt(50)) <= 2)
				{
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
				}
			}
			else
			{
				if(fspDiscsAvailable == 2)
				{
					DiscCollisionProtection(model, incomingDiscX);
				}
				else
				{
					// With no discs available, no action is taken on this tick.
					if(fspDiscsAvailable == 1)
					{
						UseDeflector(model, incomingDiscX);
					}
				}
			}
		}
	}
}
