/*
 * Level rule giving a target number, a completion check and a player-win test.
 */
package com.ObraBex.MaximusDiscus;

public interface IWinCondition
{
	public int GetTargetNumber();
	
	public boolean CheckLevelComplete(GameLevel.GamePanel gamePanel);
	
	public boolean GetPlayerWin(GameLevel.GamePanel gamePanel);
}
