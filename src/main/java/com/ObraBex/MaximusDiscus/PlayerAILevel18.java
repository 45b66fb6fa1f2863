/*
 * Level-18 opponent AI built on the turtle helpers: it moves with MovePlayerTurtle each tick. It
 * takes the attack path on a 40% roll, with a 6% chance of one throw at _nsp when three discs are
 * available. Otherwise it calls TurtleDeflectorsCorner if at least two discs are available.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel18 extends PlayerAICore
{
	public PlayerAILevel18()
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
		_discThrowSpeed = 85;
		_discError = 1.0f;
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
		int fspDiscsAvailable;

		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		_offsetYInFrontOfPlayer = model._fsp._height + 5;

		if(AIPollingTime == 0)
		{
			ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			MovePlayerTurtle(model, incomingDiscX);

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
				if(((_randomGenerator.nextInt(50)) <= 2) && (FSPDiscsAvailable(model) >= 3))
				{
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
				}
			}
			else
			{
				// There is no random choice on this path. With fewer than two discs the defensive
				// tick does nothing.
				fspDiscsAvailable = FSPDiscsAvailable(model);

				if(fspDiscsAvailable >= 2)
				{
					TurtleDeflectorsCorner(model, incomingDiscX);
				}
			}
		}
	}
}
