/*
 * Runs a computer opponent with one fixed set of behaviour values, set once by the constructor
 * through Initialise. On each tick where the polling remainder is 0, DoAI always calls MovePlayer.
 * It then rolls either for an occasional one- or two-disc throw, depending on how many discs are
 * available, or for a defensive reaction.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

//Computer Controlled AI
public class PlayerAIClusto extends PlayerAICore {
	
	/**
	 * The range is computed before Initialise sets the factor to 1.0; DoAI recomputes it on every
	 * tick.
	 */
	public PlayerAIClusto()
	{
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		Initialise();
	}
	
	@Override
	public void Initialise()
	{
		_AIPollingFactor = 1;
		_maxDiscThrow = 2;
		_rangeOfVisionFactor = 1.0f;
		_maxNoOfBounces = 3;
		_discThrowSpeed = 70;
		_discError = 0.0f;
		_aggressiveness = 1;
		_defensiveAggressiveness = 0;
		_cunningPositioner = 7;
		_dodgeReactionThreshold = 150;
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
	}
	
	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		
		int AIPollingTime = (int)currGameTick % _AIPollingFactor; 
		
		//Scan area for disc in player's region and take action
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor); 
		_offsetYInFrontOfPlayer = model._fsp._height + 5; //in this case, Y is always the same...
		
		//only act on ticks matching the polling rate
		if(AIPollingTime == 0)
		{
			ArrayList<PlayerAICore.IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			//Movement action and agression always together
			
			MovePlayer(model, incomingDiscX);
			boolean useDisc = false;
			// With aggressiveness 1, rolls 0 and 1 pass, which is 2 in 10. A throw then needs a
			// further 2 in 20 roll.
			if(_randomGenerator.nextInt(10) <= _aggressiveness)
				useDisc = true;
			
			if(useDisc)
			{
				//Fire a projectile
				int fspDiscsAvailable = FSPDiscsAvailable(model);
				if(_randomGenerator.nextInt(20) < 2)
				{
					// With three or more discs it makes two throws, one at _nsp's x and one at a
					// fixed fraction of the width chosen by _nsp's third. With exactly two discs
					// it makes one throw at _nsp's x.
					if(fspDiscsAvailable >= 3)
					{
						//player is to the left side
						if(model._nsp._xPos < (EntityManager._worldWidth / 3))
						{
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 8, model._nsp._yPos, true, true);
						}
						else if(model._nsp._xPos > ((EntityManager._worldWidth * 2) / 3))
						{
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 6) / 8, model._nsp._yPos, true, true);
						}
						else
						{
							DirectedDiscThrowAtX(model, (EntityManager._worldWidth) / 2, model._nsp._yPos, true, true);
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
						}
					}
					else if(fspDiscsAvailable == 2)
					{
						if(model._nsp._xPos < (EntityManager._worldWidth / 2))
						{
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
						}
						else
						{
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
						}
					}
				}
			}
			else
			{
				int fspDiscsAvailable = FSPDiscsAvailable(model);
				boolean destroy = false;
				// With defensive 0, only a roll of 0 passes, which is 1 in 10. Otherwise
				// UseDeflector runs only when exactly one disc is available.
				if(_randomGenerator.nextInt(10) <= _defensiveAggressiveness)
					destroy = true;
				if(destroy)
					DiscCollisionProtection(model, incomingDiscX);
				else if(fspDiscsAvailable == 1)
					UseDeflector(model, incomingDiscX);
			}
		}	
	}

	//END CLASS
}
