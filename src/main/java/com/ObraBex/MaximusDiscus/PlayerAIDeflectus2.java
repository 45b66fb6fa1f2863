/*
 * Sets up a computer player whose DoAI runs on every tick because _AIPollingFactor is 1. It
 * gathers incoming discs, moves with MoveRandomly, then splits between a rare aimed throw at the
 * _nsp player and defence. Defence rolls again to choose DiscCollisionProtection or, when at least
 * one disc is available, UseDeflector. Both defensive calls use the incoming-disc list built at
 * the start of the poll.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIDeflectus2 extends PlayerAICore
{
   public PlayerAIDeflectus2()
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
      _maxNoOfBounces = 1;
      _discThrowSpeed = 90;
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
         // With _aggressiveness 1 the values 0 and 1 pass, 20% per poll, and the other 80% of
         // polls go to defence.
         if(_randomGenerator.nextInt(10) <= _aggressiveness)
            useDisc = true;
         else
            useDisc = false;
         
         if(useDisc)
         {
            int fspDiscsAvailable = FSPDiscsAvailable(model);
            // 4% of attack polls try a throw, about 0.8% of all polls, and only when 3 or more
            // discs are available.
            if(_randomGenerator.nextInt(50) < 2)
            {
            	if(fspDiscsAvailable >= 3)
            		DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
            }
         }
         else
         {
           	// Its time to start deflecting
            int fspDiscsAvailable = FSPDiscsAvailable(model);
            
            boolean destroy;
            // _defensiveAggressiveness 2 gives a 30% chance of DiscCollisionProtection within
            // defence, so 0.8 × 0.3 = 24% of all polls.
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
