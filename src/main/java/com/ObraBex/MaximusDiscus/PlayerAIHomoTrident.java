/*
 * Sets up a computer player whose attack fires pairs of aimed discs rather than one. Each tick
 * DoAI gathers incoming discs, moves with MoveRandomly, then rolls attack (20%) or defence (80%).
 * An attack that passes the 4% throw roll aims by how many discs are available. With 3 or more it
 * sends one at the _nsp position and one at the last column. With exactly 2 it sends one to a
 * third of the width on the _nsp player's side and one at its position. With fewer it throws
 * nothing.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIHomoTrident extends PlayerAICore
{
   public PlayerAIHomoTrident()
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
      _maxNoOfBounces = 2;
      _discThrowSpeed = 58;
      _discError = 0.0f;
      _aggressiveness = 1;
      _defensiveAggressiveness = 2;
      _cunningPositioner = 5;
      _dodgeReactionThreshold = 150;
      _followNSP = false;
      _slowFastShot = false;
      _alternatingSpeeds = false;
   }

   @Override
   public void DoAI(EntityManager model, long currGameTick)
   {
      int AIPollingTime = (int)currGameTick % _AIPollingFactor;

		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
      _offsetYInFrontOfPlayer = model._fsp._height + 5;

      // If its ok to run the AI, run it
      if(AIPollingTime == 0)
      {
         ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
         MoveRandomly();
         
         // Throwing disc
         boolean useDisc;
         if(_randomGenerator.nextInt(10) <= _aggressiveness)
            useDisc = true;
         else
            useDisc = false;
         
         if(useDisc)
         {
           int fspDiscsAvailable = FSPDiscsAvailable(model);
            if(_randomGenerator.nextInt(50) < 2)
            {
            	if(fspDiscsAvailable >= 3)
            	{
            		DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
            		// _worldWidth-1 is the last in-bounds column. This is the only throw in this
            		// file whose final argument is false.
            		DirectedDiscThrowAtX(model, EntityManager._worldWidth-1, model._nsp._yPos, true, false);
            	}
            	else if(fspDiscsAvailable == 2)
            	{
            		// With _worldWidth 600, an _nsp x of 150 is under 300, so the throws go to x
            		// 200 and x 150. At x 450 they go to x 400 and x 450.
            		if(model._nsp._xPos < EntityManager._worldWidth/2)
            		{
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth/3, model._nsp._yPos, true, true);
            			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
            		}
            		else
            		{
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth*2/3, model._nsp._yPos, true, true);
            			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
            		}
            	}
            }
         }
         else
         {
        	// Its time to start deflecting
            int fspDiscsAvailable = FSPDiscsAvailable(model);
            
            boolean destroy;
            // _defensiveAggressiveness 2 gives a 30% chance of collision protection. Otherwise
            // UseDeflector runs, but only when at least one disc is available.
            if(_randomGenerator.nextInt(10) <= _defensiveAggressiveness)
               destroy = true;
            else
               destroy = false;
            
            if(destroy)
            {
           	  DiscCollisionProtection(model, incomingDiscX);
            }
            else
            {
               if(fspDiscsAvailable >= 1)
                  UseDeflector(model, incomingDiscX);
            }
         }
      }
   }
}
