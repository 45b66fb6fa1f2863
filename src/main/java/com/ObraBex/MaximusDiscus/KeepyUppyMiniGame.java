/*
 * Win condition in which the level ends once any far-side disc reaches the near-side player's y
 * position. The near-side player wins if they have reflected at least the target number of discs.
 */
package com.ObraBex.MaximusDiscus;

public class KeepyUppyMiniGame implements IWinCondition
{
	int _noOfReflections;
	
	public KeepyUppyMiniGame(int noOfReflections)
	{
		_noOfReflections = noOfReflections;
	}
	
	@Override
	public int GetTargetNumber()
	{
		return _noOfReflections;
	}

	@Override
	public boolean CheckLevelComplete(GameLevel.GamePanel gamePanel) 
	{
		// if the far side reaches the near side, the near side loses.
		for (TrongWeapon w : gamePanel._model._fsp._weapons)
		{
			if (w._yPos >= gamePanel._model._nsp._yPos)
			{
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean GetPlayerWin(GameLevel.GamePanel gamePanel) 
	{
		// Equal counts win: with a target of 10, having reflected 10 discs returns true.
		return gamePanel._model._nsp._statTracker._discsReflected >= _noOfReflections;
	}
}
