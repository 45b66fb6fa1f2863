/*
 * Ends the level as soon as either _fsp or _nsp has health at or below zero; the player wins only
 * when _nsp survives and _fsp does not, so a double knockout counts as a loss.
 */
package com.ObraBex.MaximusDiscus;

public class PlayerDeath implements IWinCondition {

    @Override
    public int GetTargetNumber() {
        return 0;
    }

    @Override
    public boolean CheckLevelComplete(GameLevel.GamePanel _gamePanel) {
        return (_gamePanel._model._fsp._health <= 0 || _gamePanel._model._nsp._health <= 0);
    }

    @Override
    public boolean GetPlayerWin(GameLevel.GamePanel _gamePanel) {
        return (_gamePanel._model._nsp._health > 0 && _gamePanel._model._fsp._health <= 0);
    }
}
