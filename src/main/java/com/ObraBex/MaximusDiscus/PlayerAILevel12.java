/*
 * Level-12 opponent AI, run every tick: one incoming-disc list is built and fed to MovePlayer and
 * then to the defensive helpers. Its attack is a single throw aimed straight at the _nsp entity's
 * current position.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel12 extends PlayerAICore
{
	public PlayerAILevel12()
	{
		super();
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}

	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 2;
		_rangeOfVisionFactor = 0.9f;
		_maxNoOfBounces = 4;
		_discThrowSpeed = 58;
		_discError = 0.0f;
		_aggressiveness = 4;
		_defensiveAggressiveness = 4;
		_cunningPositioner = 5;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = true;
		_alternatingSpeeds = false;
	}

	public void DoAI(EntityManager model, long currGameTick)
	{
		int AIPollingTime = (int)currGameTick % _AIPollingFactor;
		boolean useDisc;
		boolean destroy;

		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if(AIPollingTime == 0)
		{
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			MovePlayer(model, incomingDiscX);

			// An _aggressiveness of 4 passes on rolls 0 to 4, half of the ten values nextInt(10)
			// can return.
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
				// This is a 3 in 50 chance, and it also needs at least three available discs even
				// though only one is thrown.
				if(((_randomGenerator.nextInt(50)) <= 2) && (FSPDiscsAvailable(model) >= 3))
				{
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
				}
			}
			else
			{
				// This is reached only when the attack roll fails. A value of 4 again gives 50%,
				// choosing between DiscCollisionProtection and UseDeflector.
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
