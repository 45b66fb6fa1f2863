/*
 * Survival win condition: the level ends once _nsp's health is zero or below, and counts as won
 * only when discs reflected strictly exceed the profile's stored best.
 */
package com.ObraBex.MaximusDiscus;

public class DeflectorSurvivor implements IWinCondition {

    @Override
    public int GetTargetNumber() {
        return 0;
    }

    @Override
    public boolean CheckLevelComplete(GameLevel.GamePanel level) {
        return level._model._nsp._health <= 0;
    }

    @Override
    public boolean GetPlayerWin(GameLevel.GamePanel level) {
        return (level._model._nsp._statTracker._discsReflected > level._currentProfile._deflectorSurvivorHighScore);
    }
}
