/*
 * Level-2 opponent AI with short sight and random movement. Its range of vision uses 0.4 of the
 * world height, and each tick it moves through MoveRandomlyDelayed instead of using the
 * incoming-disc list. On the attack path it has a 4% chance of throwing one disc at the _nsp
 * entity.
 */
package com.ObraBex.MaximusDiscus;

public class PlayerAILevel2 extends PlayerAICore
{
	public PlayerAILevel2()
	{
		super();
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}

	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 1;
		_rangeOfVisionFactor = 0.4f;
		_maxNoOfBounces = 2;
		_discThrowSpeed = 22;
		_discError = 0.0f;
		_aggressiveness = 7;
		_defensiveAggressiveness = 3;
		_cunningPositioner = 1;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
		// This is the only level shown that sets the stay-still counter, and its time of 120, in
		// Initialise.
		_stayStillCounter = 0;
		_stayStillTime = 120;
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
			IncomingDiscsHitWallX(model, _rangeOfVision);
			MoveRandomlyDelayed();

			// An _aggressiveness of 7 passes on rolls 0 to 7, so 80% of ticks take the attack
			// path.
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
				fspDiscsAvailable = FSPDiscsAvailable(model);

				if((_randomGenerator.nextInt(50)) < 2)
				{
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
				}
			}
			else
			{
				fspDiscsAvailable = FSPDiscsAvailable(model);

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
					if(fspDiscsAvailable > 1)
					{
					}
					else
					{
						if(fspDiscsAvailable == 1)
						{
						}
					}
				}
				else
				{
					if(fspDiscsAvailable == 1)
					{
					}
				}
			}
		}
	}
}
