/*
 * Plays the mini-games through GameHost and checks each one's end and win rule. The first test
 * goes from the menu to Deflector Survivor and plays until the round ends. It then checks that the
 * reflected-disc count reaches saved preferences, the OpenFeint best score and the profile. The
 * second builds one match per mini-game level and sets health, counts or blocks directly to reach
 * each ending.
 */
package com.ObraBex.MaximusDiscus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ObraBex.R;
import com.openfeint.api.OpenFeint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniGameTest
{
    @Test
    public void deflectorSurvivorFromMenuAndBackWithItsHighScore()
    {
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.MiniGame).performClick();
        MiniGameLevelSelect select = GameHost.showNext(menu, 3);
        // The tap at (100, 400) picks Deflector Survivor, which the started intent carries as
        // level 3.
        GameHost.tap(select, 100, 400);

        Intent survivor = GameHost.nextIntent(select);
        assertEquals(3, survivor.getIntExtra(Menu.LEVEL, 0));
        ActivityController<GameLevel> level = Robolectric.buildActivity(GameLevel.class, survivor).setup();
        GameLevel.GamePanel panel = level.get()._panelView;
        // Each round plays 30000 ms. If the panel ends in state 8, the tap at (95, 245) starts an
        // intent that is fed back to the same activity with newIntent, and the panel is read
        // again. Any other state ends the loop, with six rounds at most.
        for (int attempt = 0; attempt < 6; attempt++)
        {
            panel = level.get()._panelView;
            GameHost.play(panel, GameHost.surface(panel), 0, 30000, false, true);
            if (panel._currGameState != 8)
            {
                break;
            }
            GameHost.touch(panel, 95, 245, 95, 245);
            level.newIntent(GameHost.nextIntent(level.get()));
        }
        int reflected = panel._model._nsp._statTracker._discsReflected;
        assertTrue(reflected > 0);
        // Score.submitTo keeps only the highest score per leaderboard, so equality means this
        // run's count was the best submitted.
        assertEquals(reflected, GameHost.saved().getInt("DEFLECTOR_SURVIVOR_HIGH_SCORE", 0));
        assertEquals(Long.valueOf(reflected), OpenFeint.bestScores.get("764116"));

        MiniGameLevelSelect back = GameHost.showNext(level.get(), 3);
        assertEquals(reflected, GameHost.profile()._deflectorSurvivorHighScore);
        // On the select screen, (278, 375) opens the OpenFeint dashboard, counted once.
        GameHost.tap(back, 278, 375);
        assertEquals(1, OpenFeint.dashboardOpened);
    }

    @Test
    public void eachMiniGameEndsAndScoresByItsOwnRule()
    {
        GameHost.launchMenu();
        GameLevel.GamePanel deflect = GameHost.match("MINIGAME", -1, 125);
        int target = deflect._winCondition.GetTargetNumber();
        assertFalse(deflect._winCondition.CheckLevelComplete(deflect));
        // Reaching the target count ends level 125 as a win. One short of it with zero health also
        // ends it, but as a loss.
        deflect._model._nsp._statTracker._discsReflected = target;
        assertTrue(deflect._winCondition.CheckLevelComplete(deflect));
        assertTrue(deflect._winCondition.GetPlayerWin(deflect));
        deflect._model._nsp._statTracker._discsReflected = target - 1;
        deflect._model._nsp._health = 0;
        assertTrue(deflect._winCondition.CheckLevelComplete(deflect));
        assertFalse(deflect._winCondition.GetPlayerWin(deflect));

        GameLevel.GamePanel blocks = GameHost.match("MINIGAME", -1, 250);
        assertFalse(blocks._winCondition.CheckLevelComplete(blocks));
        // Each block takes damage equal to its own health, which clears the level and wins it.
        for (Block block : blocks._model._levelBlocks)
        {
            block.onCollide(1, block._health);
        }
        assertTrue(blocks._winCondition.CheckLevelComplete(blocks));
        assertTrue(blocks._winCondition.GetPlayerWin(blocks));

        GameLevel.GamePanel survivor = GameHost.match("MINIGAME", -1, 3);
        survivor._currentProfile._deflectorSurvivorHighScore = 4;
        survivor._model._nsp._statTracker._discsReflected = 4;
        // Survivor ends only at zero health and wins only by beating the stored best: 4 against 4
        // loses, 5 wins. Profile.Update then raises the best to 5.
        assertFalse(survivor._winCondition.CheckLevelComplete(survivor));
        survivor._model._nsp._health = 0;
        assertTrue(survivor._winCondition.CheckLevelComplete(survivor));
        assertFalse(survivor._winCondition.GetPlayerWin(survivor));
        survivor._model._nsp._statTracker._discsReflected = 5;
        assertTrue(survivor._winCondition.GetPlayerWin(survivor));
        survivor._currentProfile.Update(survivor);
        assertEquals(5, survivor._currentProfile._deflectorSurvivorHighScore);

        // Levels 1100 and 2100 are played for 400 ms and must reach state 2 with at least one disc
        // thrown or reflector made.
        for (int level : new int[] {1100, 2100})
        {
            GameLevel.GamePanel played = GameHost.match("MINIGAME", -1, level);
            GameHost.play(played, GameHost.canvas(), 0, 400, true, true);
            assertEquals(2, played._currGameState);
            assertTrue(played._model._nsp._statTracker._discsThrown + played._model._nsp._statTracker._reflectorsMade > 0);
        }
    }
}
