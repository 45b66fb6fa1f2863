/*
 * Level-end rule that fires once either player's health reaches zero or below.
 */
package com.ObraBex.MaximusDiscus;

public class AnyPlayerDeath implements IWinCondition
{
    @Override
    public int GetTargetNumber() {
        return 0;
    }

    @Override
    public boolean CheckLevelComplete(GameLevel.GamePanel level) {
        if (level._model._fsp._health <= 0 || level._model._nsp._health <= 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean GetPlayerWin(GameLevel.GamePanel level)
    {
        // Returns true no matter which player's health ran out.
        return true;
    }
}
