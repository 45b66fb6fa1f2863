/*
 * Runs the arcade mode end to end under Robolectric, driven through GameHost. Screens are started
 * one from the next, and their panels are ticked and tapped at fixed points of the 320 by 480
 * surface. Results are read from saved preferences, the profile store, the score tracker and
 * OpenFeint's recorded scores. Each test begins with launchMenu, which clears the recorded
 * OpenFeint achievements and scores.
 */
package com.ObraBex.MaximusDiscus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;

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
public class ArcadeTest
{
    @Test
    public void arcadeFromMenuThroughAWonLevelToTheNextVersusScreen()
    {
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.Arcade).performClick();

        PreGameTutorial tutorial = GameHost.startNext(menu);
        TrongPanel tutorialPanel = GameHost.panel(tutorial);
        Canvas canvas = GameHost.surface(tutorialPanel);
        // Each tutorial page gets two ticks to draw before a centre tap moves it on. The extra
        // tick after the loop lets the panel act on the last tap and start the armoury.
        for (int page = 0; page < 3; page++)
        {
            GameHost.ticks(tutorialPanel, canvas, 0, 2);
            GameHost.touch(tutorialPanel, 160, 240, 160, 240);
        }
        GameHost.ticks(tutorialPanel, canvas, 0, 1);

        ArmouryMenu armoury = GameHost.startNext(tutorial);
        TrongPanel armouryPanel = GameHost.panel(armoury);
        canvas = GameHost.surface(armouryPanel);
        GameHost.ticks(armouryPanel, canvas, 0, 2);
        // There is one drag per slot, each from the same start point to one of these x positions.
        // The tap at (290, 450) then moves on.
        for (int slotX : new int[] {83, 167, 252})
        {
            GameHost.touch(armouryPanel, 48, 274, slotX, 172);
        }
        GameHost.ticks(armouryPanel, canvas, 0, 2);
        GameHost.touch(armouryPanel, 290, 450, 290, 450);
        GameHost.ticks(armouryPanel, canvas, 0, 2);

        Intent match = GameHost.nextIntent(armoury);
        ActivityController<GameLevel> level = Robolectric.buildActivity(GameLevel.class, match).setup();
        GameLevel.GamePanel panel = GameHost.playMatch(level, true);
        // Two round wins show that playMatch carried the match through each new round GameLevel
        // started for itself.
        assertEquals(2, panel._matchStatus._nspWins);

        LevelScore score = GameHost.startNext(level.get());
        TrongPanel scorePanel = GameHost.panel(score);
        canvas = GameHost.surface(scorePanel);
        GameHost.ticks(scorePanel, canvas, 0, 5);
        GameHost.touch(scorePanel, 290, 450, 290, 450);
        // These ticks resume at 100, later than the five frames drawn before the tap.
        GameHost.ticks(scorePanel, canvas, 100, 2);

        Intent versus = GameHost.nextIntent(score);
        assertEquals(VersusScreen.class.getName(), versus.getComponent().getClassName());
        assertEquals(2, versus.getIntExtra(Menu.LEVEL, 0));
        VersusScreen versusScreen = Robolectric.buildActivity(VersusScreen.class, versus).setup().get();
        TrongPanel versusPanel = GameHost.panel(versusScreen);
        GameHost.ticks(versusPanel, GameHost.surface(versusPanel), 0, 5);
        // The run's total is expected to have grown by the time the next versus screen has shown.
        assertTrue(ArcadeScoreTracker.getInstance()._currentTotalScore > 0);
    }

    @Test
    public void aLostMatchQuitToArcadeReviewKeepsTheHigherSavedHighScore()
    {
        // This is written before launchMenu, so the profile starts with a high score this run
        // cannot beat.
        GameHost.saved().edit().putInt("ARCADE_HIGH_SCORE", 5000).commit();
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.Arcade).performClick();
        // Skips the tutorial and armoury by giving GameLevel the extras of the intent Menu
        // started.
        Intent match = new Intent(menu, GameLevel.class).putExtras(GameHost.nextIntent(menu));

        ActivityController<GameLevel> level = Robolectric.buildActivity(GameLevel.class, match).setup();
        // A player who never throws only waits to be beaten, so the match ends on the retry
        // screen, state 8. From there the tap at (234, 245) leads to the review.
        GameLevel.GamePanel panel = GameHost.playMatch(level, false);
        assertEquals(8, panel._currGameState);
        GameHost.touch(panel, 234, 245, 234, 245);

        ArcadeReview review = GameHost.startNext(level.get());
        TrongPanel reviewPanel = GameHost.panel(review);
        GameHost.ticks(reviewPanel, GameHost.surface(reviewPanel), 0, 600);
        // After the review's 600 ticks, the higher stored score is kept in both the preferences
        // and the profile, and no score is posted.
        assertEquals(5000, GameHost.saved().getInt("ARCADE_HIGH_SCORE", 0));
        assertEquals(5000, PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE)._arcadeHighScore);
        assertTrue(OpenFeint.bestScores.isEmpty());
    }

    @Test
    public void theLastLevelsReviewPostsANewHighScoreAndRunsTheCreditsBackToMenu()
    {
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.Arcade).performClick();
        GameLevel.GamePanel last = GameHost.match("ARCADE", -1, 10);
        // Rather than playing, the test throws a disc upward, places it on the opponent and
        // collides it once by hand. It then sets the opponent dead and gives two wins before
        // EndLevel.
        TrongWeapon disc = last._model._nsp._weapons.get(0);
        disc.ReadyWeapon(0, -6);
        disc.ThrowWeapon();
        disc.setCoordinates(last._model._fsp._xPos, last._model._fsp._yPos, last._model._fsp.getLevel());
        CollisionEngine.getInstance().DetectCollision(disc, last._model._fsp);
        last._model._fsp._health = 0;
        last._matchStatus._nspWins = 2;
        last.EndLevel(GameHost.canvas());
        LevelScore score = GameHost.showNext((GameLevel) last.getContext(), 5);
        GameHost.tap(score, 290, 450);

        ArcadeReview review = GameHost.showNext(score, 600);
        int total = ArcadeScoreTracker.getInstance()._currentTotalScore;
        assertTrue(total > 0);
        assertEquals(total, GameHost.saved().getInt("ARCADE_HIGH_SCORE", 0));
        // The total is expected both as the saved high score and as the best score posted under
        // the key shown.
        assertEquals(Long.valueOf(total), OpenFeint.bestScores.get("762156"));
        // Tapping through the review and then the credits returns to Menu.
        GameHost.tap(review, 290, 450);
        Credits credits = GameHost.showNext(review, 5);
        GameHost.tap(credits, 160, 240);
        assertEquals(Menu.class.getName(), GameHost.nextIntent(credits).getComponent().getClassName());
    }
}
