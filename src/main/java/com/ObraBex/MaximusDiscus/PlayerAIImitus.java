/*
 * Sets up a mostly defensive computer player: _aggressiveness 0 sends only 10% of polls to attack
 * and the rest to defence. Each tick DoAI collects incoming discs and hands them to MovePlayer. It
 * then either rolls a 2% throw at the _nsp position or chooses between DiscCollisionProtection and
 * UseDeflector, using the same list.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIImitus extends PlayerAICore
{
   public PlayerAIImitus()
   {
      _rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
      Initialise();
   }
   
   @Override
   public void Initialise()
   {
      _AIPollingFactor = 1;
      _maxDiscThrow = 3; 
      _rangeOfVisionFactor = 1.0f;
      _maxNoOfBounces = 3;
      _discThrowSpeed = 70;
      _discError = 0.0f;
      _aggressiveness = 0;
      _defensiveAggressiveness = 1;
      _cunningPositioner = 10;
      _dodgeReactionThreshold = 150;
      _followNSP = true;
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
            // Unlike the defence branch, this throw checks no disc count before calling
            // DirectedDiscThrowAtX. Overall, 0.1 × 0.02 = 0.2% of polls throw.
            if(_randomGenerator.nextInt(100) < 2)
            {
               DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
            }
         }
         else
         {
            int fspDiscsAvailable = FSPDiscsAvailable(model);
            
            boolean destroy;
            // _defensiveAggressiveness 1 passes the rolls 0 and 1, so 20% of defence polls use
            // collision protection.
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
               // Only exactly one available disc reaches UseDeflector. With 0, or with 2 or more,
               // a poll that loses the destroy roll does nothing.
               if(fspDiscsAvailable == 1)
                  UseDeflector(model, incomingDiscX);
            }
         }
      }
   }
}
