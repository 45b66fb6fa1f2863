/*
 * Level-14 opponent AI: it moves against the incoming-disc list every tick, then branches on the
 * available disc count. With three or more discs it has a 6% chance to throw one at the _nsp
 * entity. With two or fewer, including none, it calls UseDeflector instead.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel14 extends PlayerAICore
{
	public PlayerAILevel14()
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
		_maxNoOfBounces = 2;
		_discThrowSpeed = 144;
		_discError = 0.0f;
		_aggressiveness = 2;
		_defensiveAggressiveness = -1;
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

			fspDiscsAvailable = FSPDiscsAvailable(model);

			if(fspDiscsAvailable >= 3)
			{
				// nextInt(50) <= 2 passes only on 0, 1 and 2, a 3 in 50 chance per tick.
				if((_randomGenerator.nextInt(50)) <= 2)
				{
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
				}
			}
			else
			{
				if(fspDiscsAvailable <= 2)
				{
					UseDeflector(model, incomingDiscX);
				}
			}
		}
	}
}
