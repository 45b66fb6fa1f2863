/*
 * Level-15 opponent AI: a 60% roll picks the attack path. There, a 4% chance with at least three
 * discs throws a fan of three, at the centre and at both edges of the world, at the _nsp entity's
 * height. On the other path it may call DiscCollisionProtection and then always calls
 * UseDeflector.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel15 extends PlayerAICore
{
	public PlayerAILevel15()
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
		_discThrowSpeed = 160;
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

			if(useDisc == true)
			{
				fspDiscsAvailable = FSPDiscsAvailable(model);

				// The strict < 2 passes only on 0 and 1, which is 2 in 50, lower than the 3 in 50
				// used by several other levels.
				if(((_randomGenerator.nextInt(50)) < 2) && fspDiscsAvailable >= 3)
				{
					DirectedDiscThrowAtX(model, EntityManager._worldWidth / 2, model._nsp._yPos, true, true);
					// The x targets of 1.0 and width minus 1 place the edge throws one unit in
					// from each side of the world.
					DirectedDiscThrowAtX(model, 1.0f, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, EntityManager._worldWidth - 1, model._nsp._yPos, true, true);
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

				// 60% of defensive ticks call DiscCollisionProtection. UseDeflector sits outside
				// this if, so it runs on every defensive tick, after DiscCollisionProtection when
				// both run.
				if(destroy)
				{
					DiscCollisionProtection(model, incomingDiscX);
				}

				UseDeflector(model, incomingDiscX);
			}
		}
	}
}
