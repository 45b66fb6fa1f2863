/*
 * Sets up a computer player with a throw speed of 200 and up to 4 bounces, then runs its AI on
 * every tick. Incoming discs are collected once, passed to MovePlayer for positioning, then reused
 * by whichever defensive call is chosen. Each poll rolls attack or defence. An attack is a rare
 * throw at the _nsp position, and defence picks DiscCollisionProtection or UseDeflector; neither
 * defensive call runs when no discs are available.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIElectroDiscusv2 extends PlayerAICore
{
   public PlayerAIElectroDiscusv2()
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
      _maxNoOfBounces = 4;
      _discThrowSpeed = 200;
      _discError = 0.0f;
      _aggressiveness = 2;
      _defensiveAggressiveness = 1;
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

		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
      _offsetYInFrontOfPlayer = model._fsp._height + 5;
      
      // If its ok to run the AI, run it
      if(AIPollingTime == 0)
      {
         ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
         MovePlayer(model, incomingDiscX);
         
         // Throwing disc
         boolean useDisc;
         if(_randomGenerator.nextInt(10) <= _aggressiveness)
            useDisc = true;
         else
            useDisc = false;
         
         if(useDisc)
         {
            int fspDiscsAvailable = FSPDiscsAvailable(model);
            // nextInt(100) < 2 passes 2% of the time, so with the 30% attack roll from
            // _aggressiveness 2, about 0.6% of polls try a throw.
            if(_randomGenerator.nextInt(100) < 2)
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
            if(_randomGenerator.nextInt(10) <= _defensiveAggressiveness)
               destroy = true;
            else
               destroy = false;
            
            // The non-short-circuit & on two booleans already computed acts like &&. With zero
            // discs this test fails, and the else branch also needs a disc, so nothing happens.
            // With discs, the destroy roll (20% from _defensiveAggressiveness 1) chooses collision
            // protection.
            if(fspDiscsAvailable >= 1 & destroy)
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
