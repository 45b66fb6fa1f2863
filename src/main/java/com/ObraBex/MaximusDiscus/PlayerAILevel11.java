/*
 * Level-11 opponent AI: Initialise sets its tuning values and DoAI decides what to do each tick.
 * DoAI builds one list of incoming discs within the range of vision and passes it to MovePlayer.
 * It then either rolls for a rare three-disc attack or, when that roll fails, rolls between
 * DiscCollisionProtection and UseDeflector, both working on the same list.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel11 extends PlayerAICore
{
	public PlayerAILevel11()
	{
		super();
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}

	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 3;
		_rangeOfVisionFactor = 0.9f;
		_maxNoOfBounces = 3;
		_discThrowSpeed = 42;
		_discError = 2.0f;
		_aggressiveness = 5;
		_defensiveAggressiveness = 6;
		_cunningPositioner = 5;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
	}

	public void DoAI(EntityManager model, long currGameTick)
	{
		// The cast applies to currGameTick before the modulo. With _AIPollingFactor set to 1 every
		// remainder is 0, so the AI acts on every tick.
		int AIPollingTime = (int)currGameTick % _AIPollingFactor;
		boolean useDisc;
		boolean destroy;

		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if(AIPollingTime == 0)
		{
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			MovePlayer(model, incomingDiscX);

			// nextInt(10) yields 0 to 9, so an _aggressiveness of 5 passes on 6 of those values, a
			// 60% chance of taking the attack path.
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
				// Only 0, 1 and 2 pass, 3 in 50, about 6%, and at least three discs must be
				// available because three are thrown.
				if(((_randomGenerator.nextInt(50)) <= 2) && (FSPDiscsAvailable(model) >= 3))
				{
					// The targets depend on which third of the width _nsp stands in. For a width
					// of 800 they are 300, 200 and 100 on the left, 500, 600 and 700 on the right,
					// and 400, 200 and 600 in the middle.
					if(model._nsp._xPos < (EntityManager._worldWidth / 3))
					{
						DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 3) / 8, model._nsp._yPos, true, true);
						DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 8, model._nsp._yPos, true, true);
						DirectedDiscThrowAtX(model, EntityManager._worldWidth / 8, model._nsp._yPos, true, true);
					}
					else
					{
						if(model._nsp._xPos > ((EntityManager._worldWidth * 2) / 3))
						{
							DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 5) / 8, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 6) / 8, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 7) / 8, model._nsp._yPos, true, true);
						}
						else
						{
							DirectedDiscThrowAtX(model, EntityManager._worldWidth / 2, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, EntityManager._worldWidth / 4, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 3) / 4, model._nsp._yPos, true, true);
						}
					}
				}
			}
			else
			{
				// This is reached only when the attack roll fails. A value of 6 passes on 7 of 10
				// rolls, so 70% of these ticks call DiscCollisionProtection and the rest call
				// UseDeflector.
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
