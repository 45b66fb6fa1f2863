/*
 * Sets up a computer player with short vision (30% of world height), throw speed 20, _discError 3
 * and a _stayStillTime of 180. Each tick DoAI refreshes its ranges, queries incoming discs and
 * moves with MoveRandomlyDelayed. On 60% of polls (_aggressiveness 5) it may throw at the _nsp
 * position. The defence branch only rolls the generator and takes no action.
 */
package com.ObraBex.MaximusDiscus;

public class PlayerAILevel1 extends PlayerAICore
{
   public PlayerAILevel1()
   {
      _rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);

      Initialise();
   }
   
   @Override
   public void Initialise()
   {
      _AIPollingFactor = 1;
      _maxDiscThrow = 1; 
      _rangeOfVisionFactor = 0.3f;
      _maxNoOfBounces = 1;
      _discThrowSpeed = 20;
      // Initialise sets _stayStillCounter back to 0 each time it is called, along with the other
      // tuning values.
      _discError = 3f;
      _aggressiveness = 5;
      _defensiveAggressiveness = 9;
      _cunningPositioner = 1;
      _dodgeReactionThreshold = 150;
      _followNSP = false;
      _slowFastShot = false;
      _alternatingSpeeds = false;
      _stayStillCounter = 0;
     	_stayStillTime = 180;
   }

   @Override
   public void DoAI(EntityManager model, long currGameTick)
   {
      int AIPollingTime = (int)currGameTick % _AIPollingFactor;

		// With _worldHeight 800 this gives 240. The float product is truncated toward zero by the
		// int cast.
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
      _offsetYInFrontOfPlayer = model._fsp._height + 5;
      
      // If its ok to run the AI, run it
      if(AIPollingTime == 0)
      {
         IncomingDiscsHitWallX(model, _rangeOfVision);
         
         MoveRandomlyDelayed();
         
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
               // 4% of attack polls throw, which is 2.4% of all polls, whatever the disc count.
               DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
            }
         }
         else
         {
            int fspDiscsAvailable = FSPDiscsAvailable(model);
            
            // No defensive action at this level; the roll still advances the generator
            boolean destroy;
            if(_randomGenerator.nextInt(10) <= _defensiveAggressiveness)
               destroy = true;
            else
               destroy = false;
         }
      }
   }
}
