/*
 * Sets up one computer-controlled player and runs its decision on each tick. Each DoAI call
 * refreshes the vision range and the front offset, gets the incoming-disc list from
 * IncomingDiscsHitWallX and moves with MoveRandomlyDelayed. It then rolls whether to attack the
 * _nsp player or to defend. Defence calls either DiscCollisionProtection or UseDeflector, and both
 * take the same incoming-disc list, so that list must be built before either branch runs.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIDeflectus extends PlayerAICore
{
   public PlayerAIDeflectus()
   {
      // Initialise has not run yet, so this uses whatever _rangeOfVisionFactor held beforehand.
      // DoAI recomputes the range on every call, so this value only lasts until the first tick.
      _rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
      Initialise();
   }
   
   @Override
   public void Initialise()
   {
      _AIPollingFactor = 1;
      _maxDiscThrow = 1; 
      _rangeOfVisionFactor = 0.7f;
      _maxNoOfBounces = 1;
      _discThrowSpeed = 25;
      _discError = 0f;
      _aggressiveness = 2;
      // At -1 the destroy roll can never pass, because nextInt(10) never returns a value below 0,
      // so defence always goes to UseDeflector.
      _defensiveAggressiveness = -1;
      _cunningPositioner = 7;
      _dodgeReactionThreshold = 150;
      _followNSP = false;
      _slowFastShot = false;
      _alternatingSpeeds = false;
      _stayStillCounter = 0;
      _stayStillTime = 100;
   }

   @Override
   public void DoAI(EntityManager model, long currGameTick)
   {
      // The long is cast to int before the remainder is taken. With _AIPollingFactor at 1 the
      // remainder is always 0, so the AI acts on every tick.
      int AIPollingTime = (int)currGameTick % _AIPollingFactor;

		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
      _offsetYInFrontOfPlayer = model._fsp._height + 5;
      
      // If its ok to run the AI, run it
      if(AIPollingTime == 0)
      {
         ArrayList<IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
         MoveRandomlyDelayed();
         
         
         // Throwing disc
         boolean useDisc;
         // nextInt(10) gives 0 to 9, and with _aggressiveness 2 the values 0, 1 and 2 pass, a 30%
         // chance per poll.
         if(_randomGenerator.nextInt(10) <= _aggressiveness)
            useDisc = true;
         else
            useDisc = false;
         
         if(useDisc)
         {
           int fspDiscsAvailable = FSPDiscsAvailable(model);
            // This passes 2 of 50 values, or 4%. Combined with the 30% attack roll, a throw is
            // tried on about 1.2% of polls, and only when at least 3 discs are available.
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
