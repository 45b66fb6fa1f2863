/*
 * Makes a computer opponent's decisions each game tick at one of three difficulty codes (401, 402,
 * 403). DoAI first calls Initialise, which sets a table of behaviour values from the difficulty
 * and then shifts them by the weapons that _nsp and _fsp carry. It then rolls random numbers
 * against those values to choose movement, one defensive reaction or a throw. Throw patterns are
 * built from repeated DirectedDiscThrowAtX calls aimed at fractions of the world width or at
 * _nsp's x position. The behaviour fields are shared with PlayerAICore and are rewritten on every
 * tick.
 */
package com.ObraBex.MaximusDiscus;

import java.util.ArrayList;

public class PlayerAIArcade extends PlayerAICore 
{
	/**
	 * Difficulty code fixed at construction; DoAI passes it to Initialise, and the Decide* methods
	 * switch on it.
	 */
	int _difficulty;
	
	/**
	 * The range is computed from whatever _rangeOfVisionFactor holds before Initialise has run;
	 * DoAI recomputes it on every tick once the factor has been set.
	 */
	public PlayerAIArcade(int difficulty)
	{
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor);
		_difficulty = difficulty;
	}
	
	/**
	 * Runs in two stages: base values for the difficulty, then additive changes for each weapon in
	 * _nsp._weapons (Medium and Hard only) and in _fsp._weapons (all levels). Each matching weapon
	 * applies its change again, so two weapons of the same type count twice. The first switch
	 * reads the parameter and the second reads the _difficulty field, which agree when called from
	 * DoAI.
	 */
	public void Initialise(EntityManager model, int difficulty)
	{
		//401 is Easy, 402 is Medium, 403 is Hard
		switch(difficulty)
		{
			// Only the codes 401, 402 and 403 set base values; any other code keeps the values
			// from the previous call.
			case 401:
				_AIPollingFactor = 1;
				_maxDiscThrow = 3;
				_rangeOfVisionFactor = 0.5f;
				_maxNoOfBounces = 3;
				_discThrowSpeed = 55;
				_discError = 1.0f;
				_aggressiveness = 7;
				_defensiveAggressiveness = 7;
				_cunningPositioner = 1;
				_dodgeReactionThreshold = 110;
			break;
			
			case 402:
				_AIPollingFactor = 1;
				_maxDiscThrow = 2;
				_rangeOfVisionFactor = 0.7f;
				_maxNoOfBounces = 4;
				_discThrowSpeed = 60;
				_discError = 1.0f;
				_aggressiveness = 5;
				_defensiveAggressiveness = 5;
				_cunningPositioner = 3;
				_dodgeReactionThreshold = 130;
			break;
			
			case 403:
				_AIPollingFactor = 1;
				_maxDiscThrow = 1;
				_rangeOfVisionFactor = 1.0f;
				_maxNoOfBounces = 5;
				_discThrowSpeed = 70;
				_discError = 0.0f;
				_aggressiveness = 3;
				_defensiveAggressiveness = 1;
				_cunningPositioner = 5;
				_dodgeReactionThreshold = 150;
			break;
		}
		
		// Cleared on each call, so a flag set during one tick does not carry over to the next.
		_followNSP = false;
		_slowFastShot = false;
		_alternatingSpeeds = false;
		
		//difficulty adjust for NSP weapon usage
		switch(_difficulty)
		{
			// Easy has no case here, so _nsp's weapons change nothing at 401. Example at 402 with
			// one type 302 weapon: aggressiveness 5 becomes 6 and defensive 5 becomes 6, while
			// _maxDiscThrow stays 2 because it is not below 2.
			case 402:
				//modify difficulty on NSP's weapons
				for(TrongWeapon tw : model._nsp._weapons)
				{
					if(tw.WEAPON_TYPE == 302)
					{
						_aggressiveness = _aggressiveness + 1;
						_defensiveAggressiveness = _defensiveAggressiveness + 1;
						if(_maxDiscThrow < 2)
							_maxDiscThrow = _maxDiscThrow + 1;
					}
					if(tw.WEAPON_TYPE == 305)
					{
						_aggressiveness = _aggressiveness + 1;
						_defensiveAggressiveness = _defensiveAggressiveness + 1;
						if(_maxDiscThrow < 2)
							_maxDiscThrow = _maxDiscThrow + 1;
					}
					if(tw.WEAPON_TYPE == 306)
					{
					}
					if(tw.WEAPON_TYPE == 304)
					{
						_aggressiveness = _aggressiveness - 1;
						_defensiveAggressiveness = _defensiveAggressiveness - 1;
						// Set to 2 outright, replacing any increase made by an earlier weapon in
						// the loop.
						_maxDiscThrow = 2;
						if(_maxNoOfBounces < 4)
							_maxNoOfBounces = _maxNoOfBounces + 1;
					}
					if(tw.WEAPON_TYPE == 303)
					{
						_maxDiscThrow = 2;
						if(_maxNoOfBounces > 0)
							_maxNoOfBounces = _maxNoOfBounces - 1;
						_cunningPositioner = _cunningPositioner - 1;
					}
				}
			break;
			
			case 403:
				//modify difficulty on NSP's weapons
				for(TrongWeapon tw : model._nsp._weapons)
				{
					// Worked example at 403 with one type 302 weapon: aggressiveness 3 becomes 7,
					// defensive 1 becomes 5, _maxDiscThrow 1 becomes 2, bounces 5 become 6, speed
					// 70 becomes 73, and _discError stays at 0.0 because it is not above zero.
					if(tw.WEAPON_TYPE == 302)
					{
						_aggressiveness = _aggressiveness + 4;
						_defensiveAggressiveness = _defensiveAggressiveness + 4;
						if(_maxDiscThrow < 3)
							_maxDiscThrow = _maxDiscThrow + 1;
						if(_maxNoOfBounces < 6)
							_maxNoOfBounces = _maxNoOfBounces + 1;
						_discThrowSpeed = _discThrowSpeed + 3;
						if(_discError > 0.0f)
							_discError = _discError - 1.0f;
					}
					if(tw.WEAPON_TYPE == 305)
					{
						_aggressiveness = _aggressiveness + 4;
						_defensiveAggressiveness = _defensiveAggressiveness + 4;
						if(_maxDiscThrow < 3)
							_maxDiscThrow = _maxDiscThrow + 1;
						if(_maxNoOfBounces > 2)
							_maxNoOfBounces = _maxNoOfBounces - 2;
						_discThrowSpeed = _discThrowSpeed + 2;
						if(_discError > 0.0f)
							_discError = _discError - 1.0f;
						_cunningPositioner = _cunningPositioner - 1;
					}
					if(tw.WEAPON_TYPE == 306)
					{
						_aggressiveness = _aggressiveness - 2;
						_defensiveAggressiveness = _defensiveAggressiveness - 4;
						if(_maxDiscThrow > 1)
							_maxDiscThrow = _maxDiscThrow - 1;
						if(_maxNoOfBounces < 3)
							_maxNoOfBounces = _maxNoOfBounces + 1;
					}
					if(tw.WEAPON_TYPE == 304)
					{
						_aggressiveness = _aggressiveness - 2;
						_defensiveAggressiveness = _defensiveAggressiveness - 2;
						_maxDiscThrow = 2;
						if(_maxNoOfBounces < 4)
							_maxNoOfBounces = _maxNoOfBounces + 1;
						_cunningPositioner = _cunningPositioner - 1;
					}
					if(tw.WEAPON_TYPE == 303)
					{
						_maxDiscThrow = 2;
						// Bounces are zeroed outright here, where Medium takes one away.
						_maxNoOfBounces = 0;
						_cunningPositioner = _cunningPositioner - 1;
					}
				}
			break;
		}

		//modify difficulty on FSP's weapon
		for(TrongWeapon tw : model._fsp._weapons)
		{
			// Continuing the Hard example with one type 302 weapon on _fsp: aggressiveness 7 is
			// not above 9 so it stays, and defensive 5 is not below 5 so it stays. _maxDiscThrow
			// goes from 2 to 3, bounces from 6 to 5, speed from 73 to 76 and _cunningPositioner
			// from 5 to 4.
			if(tw.WEAPON_TYPE == 302)
			{
				if(_aggressiveness > 9)
					_aggressiveness = 9;
				if(_defensiveAggressiveness < 5)
					_defensiveAggressiveness = _defensiveAggressiveness + 2;
				
				if(_maxDiscThrow < 3)
					_maxDiscThrow = _maxDiscThrow + 1;
				if(_maxNoOfBounces > 2)
					_maxNoOfBounces = _maxNoOfBounces - 1;
				
				_discThrowSpeed = _discThrowSpeed + 3;
				
				_cunningPositioner = _cunningPositioner - 1;
			}
			if(tw.WEAPON_TYPE == 305)
			{
				if(_aggressiveness > 9)
					_aggressiveness = 9;
				if(_defensiveAggressiveness < 8)
					_defensiveAggressiveness = _defensiveAggressiveness + 3;
				
				if(_maxDiscThrow < 3)
					_maxDiscThrow = _maxDiscThrow + 1;
				if(_maxNoOfBounces > 2)
					_maxNoOfBounces = _maxNoOfBounces - 1;
				
				_discThrowSpeed = _discThrowSpeed + 3;
				
				_cunningPositioner = _cunningPositioner - 1;
			}
			if(tw.WEAPON_TYPE == 304)
			{
				_discThrowSpeed = _discThrowSpeed + 3;
			}
		}
	}
	
	@Override
	public void DoAI(EntityManager model, long currGameTick)
	{
		// Rebuilding the values on every tick lets the weapon changes start again from the base
		// table, so they do not pile up across ticks.
		Initialise(model, _difficulty);
		
		// The cast applies to currGameTick before the remainder is taken. Every difficulty sets
		// the factor to 1, so the remainder is always 0 and the AI acts on every tick.
		int AIPollingTime = (int)currGameTick % _AIPollingFactor; 
		
		//Scan area for disc in player's region and take action
		_rangeOfVision = (int)(EntityManager._worldHeight * _rangeOfVisionFactor); 
		_offsetYInFrontOfPlayer = model._fsp._height + 5; //in this case, Y is always the same...
		
		//only act on ticks matching the polling rate
		if(AIPollingTime == 0)
		{
			ArrayList<PlayerAICore.IncomingDisc> incomingDiscX = IncomingDiscsHitWallX(model, _rangeOfVision);
			//Movement action and agression always together
			
			DecideMovement(model, incomingDiscX);
			boolean useDisc = false;
			// nextInt(10) returns 0 to 9, so the chance is (aggressiveness + 1) in 10. For
			// example, 7 gives 8 in 10, and 9 or above makes it certain.
			if(_randomGenerator.nextInt(10) <= _aggressiveness)
				useDisc = true;
			
			if(useDisc)
			{
				//Fire a projectile
				if(_randomGenerator.nextInt(50) <= 2)
				{
					// Reached only when the previous roll gives 0, 1 or 2, which is 3 chances in
					// 50. A throw also needs at least two discs available.
					int fspDiscsAvailable = FSPDiscsAvailable(model);
					if(fspDiscsAvailable >= 2)
						DecideDiscThrow(model, model._nsp._xPos, model._nsp._yPos, fspDiscsAvailable);
				}
			}
			else
			{
				boolean destroy = false;
				// Same (value + 1) in 10 rule as aggressiveness. The destroy branch calls
				// DecideDiscCollision, which uses UseDeflector, and the other branch calls
				// DecideDeflector, which uses DiscCollisionProtection.
				if(_randomGenerator.nextInt(10) <= _defensiveAggressiveness)
					destroy = true;
				if(destroy)
					DecideDiscCollision(model, incomingDiscX);
				else
					DecideDeflector(model, incomingDiscX);
			}
		}	
	}
	
	/**
	 * Medium draws 0 to 9. Values 6 to 9 (4 in 10) move randomly, 0 to 4 (5 in 10) call MovePlayer
	 * with the incoming discs, and exactly 5 (1 in 10) makes no move that tick. Hard moves
	 * randomly only 1 time in 300.
	 */
	public void DecideMovement(EntityManager model, ArrayList<PlayerAICore.IncomingDisc> incomingDiscX)
	{	
		switch(_difficulty)
		{
			case 401:
				MoveRandomly();
			break;
			
			case 402:
				int ran = _randomGenerator.nextInt(10);
				if(ran > 5)
					MoveRandomly();
				else if(ran < 5)
					MovePlayer(model, incomingDiscX);
			break;
			
			case 403:
				if(_randomGenerator.nextInt(300) < 1)
					MoveRandomly();
				else
					MovePlayer(model, incomingDiscX);
			break;
		}
	}
	
	/**
	 * The chance of calling UseDeflector is 2 in 10 at Easy and 7 in 10 at Medium, and Hard always
	 * calls it.
	 */
	public void DecideDiscCollision(EntityManager model, ArrayList<PlayerAICore.IncomingDisc> incomingDiscX)
	{
		switch(_difficulty)
		{
			case 401:
				if(_randomGenerator.nextInt(10) < 2)
					UseDeflector(model, incomingDiscX);
			break;
			
			case 402:
				if(_randomGenerator.nextInt(10) < 7)
					UseDeflector(model, incomingDiscX);
			break;
			
			case 403:
				UseDeflector(model, incomingDiscX);
			break;
		}
	}
	
	/**
	 * The chance of calling DiscCollisionProtection is 5 in 10 at Easy and 8 in 10 at Medium, and
	 * Hard always calls it.
	 */
	public void DecideDeflector(EntityManager model, ArrayList<PlayerAICore.IncomingDisc> incomingDiscX)
	{
		switch(_difficulty)
		{
			case 401:
				if(_randomGenerator.nextInt(10) < 5)
					DiscCollisionProtection(model, incomingDiscX);
			break;
			
			case 402:
				if(_randomGenerator.nextInt(10) < 8)
					DiscCollisionProtection(model, incomingDiscX);
			break;
			
			case 403:
				DiscCollisionProtection(model, incomingDiscX);
			break;
		}
	}
	
	/**
	 * The pattern depends on one 0 to 9 roll and on a weapon's WEAPON_TYPE. Easy and Medium look
	 * at element 0 of _fsp._weapons and Hard at element 1, so Hard needs at least two entries in
	 * that list. Targets come from model._nsp directly rather than from the xPos and yPos
	 * parameters.
	 */
	public void DecideDiscThrow(EntityManager model, float xPos, float yPos, int fspDiscsAvailable)
	{
		int ran = _randomGenerator.nextInt(10);
		
		//choose a throw pattern based on the FSP's weapon
		switch(_difficulty)
		{
			// The three ifs test the same element, so at most one of them runs. For example, with
			// type 304, rolls 0 to 4 do nothing, 5 to 7 give a single directed throw and 8 or 9
			// give the triple spread.
			case 401:
				if(model._fsp._weapons.get(0).WEAPON_TYPE == 304)
				{
					if(ran >= 5)
					{
						if(ran < 8)
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
						else
							TripleDiscSpreadThrow(model, fspDiscsAvailable);
					}
				} 
				if(model._fsp._weapons.get(0).WEAPON_TYPE == 306)
				{
					if(ran >= 5)
					{
						if(ran < 7)
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
						else if(ran < 10)
							EasyTwoDiscThrow(model, fspDiscsAvailable);
						else
							EasyTwoDiscThrowFast(model, fspDiscsAvailable);
					}
				}
				if(model._fsp._weapons.get(0).WEAPON_TYPE == 303)
				{
					if(ran >= 5)
					{
						if(ran < 7)
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
						else
							TwoDiscSlowFastShots(model, fspDiscsAvailable);
					}
				}
			break;
			
			// Medium lowers the no-throw band to rolls 0 to 2. Rolls 3 to 6 give a single directed
			// throw, and 7 to 9 give the weapon's pattern.
			case 402:
				if(model._fsp._weapons.get(0).WEAPON_TYPE == 304)
				{
					if(ran >= 3)
					{
						if(ran < 7)
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
						else
							TripleDiscFocusedThrow(model, fspDiscsAvailable);
					}
				} 
				if(model._fsp._weapons.get(0).WEAPON_TYPE == 306)
				{
					if(ran >= 3)
					{
						if(ran < 7)
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
						else if(ran < 10)
							MediumTwoDiscThrow(model, fspDiscsAvailable);
						else
							TwoDiscSlowFastShots(model, fspDiscsAvailable);
					}
				}
				if(model._fsp._weapons.get(0).WEAPON_TYPE == 303)
				{
					if(ran >= 3)
					{
						if(ran < 7)
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
						else
							TwoDiscSlowFastShots(model, fspDiscsAvailable);
					}
				}
			break;
			
			case 403:
				// Only a roll of 0 skips the throw. With type 302 in the second slot, rolls 1 to 4
				// give a directed throw with its last flag true and 5 to 9 give the slow/fast
				// pair. Otherwise rolls 1 to 5 and 6 to 9 choose between the two flag settings.
				if(model._fsp._weapons.get(1).WEAPON_TYPE == 302)
				{
					if(ran >= 1)
					{
						if(ran < 5)
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
						else
							TwoDiscSlowFastShots(model, fspDiscsAvailable);
					}
				} 
				else
				{
					if(ran >= 1)
					{
						if(ran < 6)
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
						else
							DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
					}
				}
			break;
		}
	}
	
	/**
	 * Needs three discs; with fewer it does nothing. On a coin flip, it either aims at the centre
	 * and near both edges (x of 1 and width minus 1), or aims at the third where _nsp stands.
	 * Example with width 800 and _nsp at x 100, inside the left third: the targets are 300, 200
	 * and 100.
	 */
	public void TripleDiscSpreadThrow(EntityManager model, int fspDiscsAvailable)
	{
		if(fspDiscsAvailable >= 3)
		{
			if(_randomGenerator.nextInt(2) < 1)
			{
				DirectedDiscThrowAtX(model, EntityManager._worldWidth / 2, model._nsp._yPos, true, true);
				DirectedDiscThrowAtX(model, 1, model._nsp._yPos, true, true);
				DirectedDiscThrowAtX(model, EntityManager._worldWidth - 1, model._nsp._yPos, true, true);
			}
			else
			{
				//player is to the left side
				if(model._nsp._xPos < (EntityManager._worldWidth / 3))
				{
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 3) / 8, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 8, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, EntityManager._worldWidth / 8, model._nsp._yPos, true, true);
					
				}
				else if(model._nsp._xPos > ((EntityManager._worldWidth * 2) / 3))
				{
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 5) / 8, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 6) / 8, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 7) / 8, model._nsp._yPos, true, true);
				}
				else
				{
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth) / 2, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth) / 4, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 3) / 4, model._nsp._yPos, true, true);
				}
			}
		}
	}
	
	/**
	 * Like the spread throw, but _nsp's own x replaces one of the three fixed targets. The two ifs
	 * on ran2 (0 or 1) are complementary, so exactly one branch fires.
	 */
	public void TripleDiscFocusedThrow(EntityManager model, int fspDiscsAvailable)
	{
		//Fire a triple shot in the direction of the player...
		//Depends on the position of the player...
		if(fspDiscsAvailable >= 3)
		{
			int ran2 = _randomGenerator.nextInt(2);
			if(ran2 < 1)
			{
				DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
				DirectedDiscThrowAtX(model, 1, model._nsp._yPos, true, true);
				DirectedDiscThrowAtX(model, EntityManager._worldWidth - 1, model._nsp._yPos, true, true);
			}
			if(ran2 > 0)
			{
				//player is to the left side
				if(model._nsp._xPos < (EntityManager._worldWidth / 3))
				{
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 3) / 8, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, EntityManager._worldWidth / 8, model._nsp._yPos, true, true);
					
				}
				else if(model._nsp._xPos > ((EntityManager._worldWidth * 2) / 3))
				{
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 5) / 8, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 7) / 8, model._nsp._yPos, true, true);
				}
				else
				{
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth) / 4, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 3) / 4, model._nsp._yPos, true, true);
				}
			}
		}
	}
	
	/**
	 * Always aims at one third and two thirds of the width, and _nsp's half only decides which of
	 * the two is thrown first.
	 */
	public void EasyTwoDiscThrow(EntityManager model, int fspDiscsAvailable)
	{
		if(fspDiscsAvailable >= 2)
		{
			if(model._nsp._xPos < (EntityManager._worldWidth / 2))
			{
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth / 3), model._nsp._yPos, false, false);
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 3, model._nsp._yPos, false, false);
			}
			else
			{
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 3, model._nsp._yPos, false, false);
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth / 3), model._nsp._yPos, false, false);
			}
		}
	}
	
	/**
	 * The first disc goes at _nsp's x and the second at the third mark on _nsp's side. Example
	 * with width 900 and _nsp at x 200: the targets are 200, then 300.
	 */
	public void MediumTwoDiscThrow(EntityManager model, int fspDiscsAvailable)
	{
		if(fspDiscsAvailable >= 2)
		{
			if(model._nsp._xPos < (EntityManager._worldWidth / 2))
			{
				DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth / 3), model._nsp._yPos, false, false);
			}
			else
			{
				DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, false);
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 3, model._nsp._yPos, false, false);
			}
		}
	}
	
	/**
	 * The flag is raised only around this single throw and lowered straight after, so other throws
	 * on the same tick see it false.
	 */
	public void TwoDiscSlowFastShots(EntityManager model, int fspDiscsAvailable)
	{
		if(fspDiscsAvailable >= 2)
		{
			_slowFastShot = true;
			DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, false, true);
			_slowFastShot = false;
		}
	}
	
	/**
	 * On a coin flip it aims at the two thirds marks, or else at the sixths inside _nsp's half.
	 * For example, with width 600 and x below 300, the targets are 100 and 200.
	 */
	public void EasyTwoDiscThrowFast(EntityManager model, int fspDiscsAvailable)
	{
		if(fspDiscsAvailable >= 2)
		{
			if(_randomGenerator.nextInt(2) == 0)
			{
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth / 3), model._nsp._yPos, true, true);
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 3, model._nsp._yPos, true, true);
			}
			else
			{
				if(model._nsp._xPos < (EntityManager._worldWidth / 2))
				{
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth / 6), model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 6, model._nsp._yPos, true, true);
				}
				else
				{
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 4) / 6, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 5) / 6, model._nsp._yPos, true, true);
				}
			}
		}
	}
	
	/**
	 * Same as EasyTwoDiscThrowFast, except that in the half-based branch one of the two discs goes
	 * at _nsp's own x.
	 */
	public void MediumTwoDiscThrowFast(EntityManager model, int fspDiscsAvailable)
	{
		if(fspDiscsAvailable >= 2)
		{
			if(_randomGenerator.nextInt(2) == 0)
			{
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth / 3), model._nsp._yPos, true, true);
				DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 3, model._nsp._yPos, true, true);
			}
			else
			{
				if(model._nsp._xPos < (EntityManager._worldWidth / 2))
				{
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 2) / 6, model._nsp._yPos, true, true);
				}
				else
				{
					DirectedDiscThrowAtX(model, model._nsp._xPos, model._nsp._yPos, true, true);
					DirectedDiscThrowAtX(model, (EntityManager._worldWidth * 4) / 6, model._nsp._yPos, true, true);
				}
			}
		}
	}
	//END CLASS
}
