package com.ObraBex.MaximusDiscus;

/**
 * Win condition for a typical level: the level is complete once every block has been destroyed.
 */
public class AllBlocksDestroyed implements IWinCondition
{
	@Override
	public int GetTargetNumber()
	{
		// No numeric target: completion depends only on block heights.
		return 0;
	}

	@Override
	public boolean CheckLevelComplete(GameLevel.GamePanel level)
	{
		//All blocks have dissapeared.
		for (Block block : level._model._levelBlocks)
		{
			// A block with height above zero still stands. An empty block list counts as complete.
			if(block._height > 0)
			{
				return false;
			}	
		}
		
		return true;
	}

	@Override
	public boolean GetPlayerWin(GameLevel.GamePanel level)
	{
		return CheckLevelComplete(level);
	}
}
