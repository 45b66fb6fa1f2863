/*
 * Runs the conqueror mode's progression. The menu's stage, level and versus screens lead through a
 * won match to the review. The tests also cover how PlayerProfile.Update moves progress and keeps
 * star awards, which stages and levels the select screens open for a saved progression, and the
 * last level's end. Progress is read back from the "GAME_PROGRESSION" preference as
 * comma-separated numbers, and from the profile's _currProgression.
 */
package com.ObraBex.MaximusDiscus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.ObraBex.Achievements.FirstVictoryAchievement;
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
public class ConquerorTest
{
    @Test
    public void firstLevelFromMenuThroughAWonMatchToLevelReviewSavesProgress()
    {
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.Conqueror).performClick();

        // Each select screen gets three ticks to draw before a tap. The taps pick stage 1, then
        // level 1, then dismiss the versus screen.
        StageSelect stages = GameHost.showNext(menu, 3);
        GameHost.tap(stages, 150, 140);
        LevelSelect levels = GameHost.showNext(stages, 3);
        GameHost.tap(levels, 100, 150);
        VersusScreen versus = GameHost.showNext(levels, 3);
        GameHost.tap(versus, 160, 240);

        Intent match = GameHost.nextIntent(versus);
        assertEquals(GameLevel.class.getName(), match.getComponent().getClassName());
        ActivityController<GameLevel> level = Robolectric.buildActivity(GameLevel.class, match).setup();
        GameLevel.GamePanel panel = GameHost.playMatch(level, true);
        // The mode progress string takes the form mode:area:level.
        assertEquals("CONQUEROR:1:1", panel._currModeProgress.toString());
        assertTrue(panel._matchStatus._nspWins > panel._matchStatus._fspWins);

        LevelReview review = GameHost.showNext(level.get(), 400);
        // Winning area 1 level 1 moves the saved progression to "1,2,1", the next level of the
        // same area.
        assertEquals("1,2,1", GameHost.saved().getString("GAME_PROGRESSION", ""));
        assertTrue(GameHost.saved().getInt("EXP", 0) > 0);
        assertTrue(OpenFeint.unlockedAchievements.contains(new FirstVictoryAchievement()._openfeintID));
        GameHost.tap(review, 300, 460);
        Intent next = GameHost.nextIntent(review);
        assertEquals(VersusScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(Menu.LEVEL, 0));

        // The profile is checked again after a fresh launchMenu, and level 2 is still expected
        // there.
        GameHost.launchMenu();
        assertEquals(2, PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE)._currProgression._level);
    }

    @Test
    public void aWonMatchMovesProgressOnAndOnlyBetterStarsAreKept()
    {
        GameHost.launchMenu();
        PlayerProfile profile = GameHost.profile();
        // Calls Update directly on matches whose results are set by hand, without playing them.
        GameLevel.GamePanel panel = GameHost.match("CONQUEROR", 1, 1);
        panel._model._fsp._health = 0;
        // A 2-1 win earns one star. A 2-0 win with one perfect round earns three. A later 2-1 win
        // leaves the three in place, because only a better award replaces the stored one.
        panel._matchStatus._nspWins = 2;
        panel._matchStatus._fspWins = 1;
        profile.Update(panel);
        assertEquals("1,2,1", profile._currProgression.toString());
        assertEquals(1, profile.GetStarAwardForLevel("CONQUEROR:1:1"));

        panel._matchStatus._fspWins = 0;
        panel._matchStatus._nspPerfects = 1;
        profile.Update(panel);
        assertEquals(3, profile.GetStarAwardForLevel("CONQUEROR:1:1"));
        panel._matchStatus._fspWins = 1;
        panel._matchStatus._nspPerfects = 0;
        profile.Update(panel);
        assertEquals(3, profile.GetStarAwardForLevel("CONQUEROR:1:1"));

        GameLevel.GamePanel last = GameHost.match("CONQUEROR", 1, 4);
        last._model._fsp._health = 0;
        // The progression is set to level 4 so that the won match is the current level. Winning
        // area 1 level 4 opens area 2 at level 1.
        profile._currProgression._level = 4;
        profile.Update(last);
        assertEquals(2, profile._currProgression._area);
        assertEquals(1, profile._currProgression._level);

        GameLevel.GamePanel lost = GameHost.match("CONQUEROR", 2, 1);
        // A loss adds one defeat and leaves progress where it was, yet the experience total is
        // still saved.
        lost._model._nsp._health = 0;
        int defeats = profile._defeats;
        profile.Update(lost);
        assertEquals(defeats + 1, profile._defeats);
        assertEquals(2, profile._currProgression._area);
        assertEquals(1, profile._currProgression._level);
        assertEquals(profile._exp, GameHost.saved().getInt("EXP", -1));

        // Winning the earlier level 1:1 again does not move progress back from "2,1,1".
        profile.Update(panel);
        assertEquals("2,1,1", profile._currProgression.toString());
    }

    @Test
    public void stageAndLevelSelectOpenOnlyWhatProgressHasUnlocked()
    {
        // This is saved before launchMenu, so Menu loads progression 1,1,1.
        GameHost.saved().edit().putString("GAME_PROGRESSION", "1,1,1").commit();
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.Conqueror).performClick();
        StageSelect stages = GameHost.showNext(menu, 3);
        GameHost.tap(stages, 310, 140);
        // The intents started so far were taken by showNext, so null here means the tap on the
        // second stage started nothing.
        assertNull(GameHost.nextIntent(stages));

        TrongPanel panel = GameHost.panel(stages);
        // A drag from x 300 to -800 scrolls the stage list left. The tap at x 100 then hits a
        // stage that opens a store search instead of a level.
        panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        panel.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, -800, 300, 0));
        panel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, -800, 300, 0));
        GameHost.tap(stages, 100, 140);
        Intent store = GameHost.nextIntent(stages);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=Maximus Discus", store.getDataString());


        GameHost.saved().edit().putString("GAME_PROGRESSION", "2,1,1").commit();
        menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.Conqueror).performClick();
        stages = GameHost.showNext(menu, 3);
        GameHost.tap(stages, 310, 140);
        LevelSelect levels = GameHost.showNext(stages, 3);
        // With "2,1,1", stage 2 opens. Its second level gives no intent, while its first starts a
        // versus screen for area 2 level 1.
        GameHost.tap(levels, 100, 170);
        assertNull(GameHost.nextIntent(levels));
        GameHost.tap(levels, 100, 100);
        Intent versus = GameHost.nextIntent(levels);
        assertEquals(2, versus.getIntExtra(Menu.AREA, 0));
        assertEquals(1, versus.getIntExtra(Menu.LEVEL, 0));

        menu.findViewById(R.id.Conqueror).performClick();
        // A tap near the bottom of the stage screen starts a versus screen for the current area 2
        // directly.
        GameHost.tap(GameHost.showNext(menu, 3), 200, 455);
        Intent quick = GameHost.nextIntent(menu);
        assertEquals(VersusScreen.class.getName(), quick.getComponent().getClassName());
        assertEquals(2, quick.getIntExtra(Menu.AREA, 0));
    }

    @Test
    public void theLastLevelWonLeadsToAboutUs()
    {
        GameHost.launchMenu();
        // Winning area 4 level 5 leads to AboutUsScreen and moves progress to area 5.
        GameLevel.GamePanel last = GameHost.match("CONQUEROR", 4, 5);
        last._model._fsp._health = 0;
        last._matchStatus._nspWins = 2;
        last.EndLevel(GameHost.canvas());
        GameHost.<AboutUsScreen>showNext((GameLevel) last.getContext(), 3);
        assertEquals(5, GameHost.profile()._currProgression._area);
    }
}
