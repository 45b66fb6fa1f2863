/*
 * Sets up a computer player whose attack spreads up to three discs across the _nsp player's third
 * of the arena. Each tick DoAI collects incoming discs, feeds them to MovePlayer, then rolls
 * attack (60%) or defence (40%). Attacks pass a 6% throw roll and pick targets from the disc
 * count. With 3 or more it fans three discs, with exactly 2 it sends one beside the _nsp player
 * and one at it, and with fewer it throws nothing. Defence uses DiscCollisionProtection on 10% of
 * defence polls and UseDeflector on the rest.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAILevel10 extends PlayerAICore
{
   public PlayerAILevel10()
   {
      _rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
      Initialise();
   }
   
   @Override
   public void Initialise()
   {
      _AIPollingFactor = 1;
      _maxDiscThrow = 3;
      _rangeOfVisionFactor = 0.6f;
      _maxNoOfBounces = 3;
      _discThrowSpeed = 38;
      _discError = 3.0f;
      _aggressiveness = 5;
      _defensiveAggressiveness = 0;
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
         MovePlayer(model, incomingDiscX);
         
         
         // Throwing disc
         boolean useDisc;
         if(_randomGenerator.nextInt(10) <= _aggressiveness)
            useDisc = true;
         else
            useDisc = false;
         
         if(useDisc)
         {
         	// <= 2 passes 0, 1 and 2, so 3 of 50 values (6%), compared with the < 2 used by the
         	// sibling players.
         	if(_randomGenerator.nextInt(50) <= 2)
            {
            	int fspDiscsAvailable = FSPDiscsAvailable(model);
            	if(fspDiscsAvailable >= 3)
            	{
            		// Multiplying before dividing keeps the integer fractions from becoming 0,
            		// since 3/8 alone would be 0. With _worldWidth 800, an x under 266 throws at
            		// 300, 200 and 100, and an x over 533 throws at 500, 600 and 700. Any other x
            		// throws at 400, 200 and 600.
            		if(model._nsp._xPos < EntityManager._worldWidth/3)
            		{
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth*3/8, model._nsp._yPos, true, true);
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth*2/8, model._nsp._yPos, true, true);
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth*1/8, model._nsp._yPos, true, true);
            		}
            		else if(model._nsp._xPos > EntityManager._worldWidth*2/3)
            		{
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth*5/8, model._nsp._yPos, true, true);
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth*6/8, model._nsp._yPos, true, true);
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth*7/8, model._nsp._yPos, true, true);
            		}
            		else
            		{
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth/2, model._nsp._yPos, true, true);
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth/4, model._nsp._yPos, true, true);
            			DirectedDiscThrowAtX(model, EntityManager._worldWidth*3/4, model._nsp._yPos, true, true);
            		}
            	}
            	else if(fspDiscsAvailable == 2)
            	{
            		// With 2 discs, one lands a third of the width from the edge on the _nsp
            		// player's side and one lands at its x. For example, with _worldWidth 900, an
            		// x of 100 gives throws at x 300 and x 100.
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
               // There is no disc-count check here, unlike the other players, so every defence
               // poll that loses the 10% destroy roll calls UseDeflector.
               UseDeflector(model, incomingDiscX);
            }
         }
      }
   }
}
