/*
 * Exercises the menu's secondary screens under Robolectric with native graphics. Each test starts
 * from GameHost.launchMenu, clicks a menu button by id and takes the screen it opened from
 * GameHost. It then checks how that screen's pages move, or which intents and OpenFeint calls it
 * makes. OpenFeint's static unlocked set and dashboard counter record what the game sent.
 */
package com.ObraBex.MaximusDiscus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.ScrollView;

import com.ObraBex.Achievements.FirstVictoryAchievement;
import com.ObraBex.R;
import com.openfeint.api.OpenFeint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreensTest
{
    /**
     * Opens the achievements screen from the given menu and returns its panel, ready for touches.
     */
    private static AchievementsScreen.AchievementsPanel achievements(Menu menu)
    {
        menu.findViewById(R.id.Achievements).performClick();
        AchievementsScreen screen = GameHost.startNext(menu);
        AchievementsScreen.AchievementsPanel panel = screen._panelView;
        // Without a window the panel has no size, so it is measured and laid out at exactly 320 by
        // 480. The touch coordinates in these tests assume that size.
        panel.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY));
        panel.layout(0, 0, 320, 480);
        panel.Initialise();
        panel.onNextGameTick(GameHost.canvas(), 0);
        return panel;
    }

    @Test
    public void achievementsShowsAllTwentySixAndPagesWithItsArrows()
    {
        AchievementsScreen.AchievementsPanel panel = achievements(GameHost.launchMenu().get());
        assertEquals(26, panel._achievementswBaC.size());
        Canvas canvas = GameHost.canvas();
        // A tap at (280, 38), right side near the top, starts the page moving: _dx goes from 0 to
        // -50 at once. After a 16 ms tick, the tap at (40, 38) on the left brings it back to 0.
        GameHost.touch(panel, 280, 38, 280, 38);
        assertEquals(-50, panel._dx, 0);
        panel.onNextGameTick(canvas, 16);
        GameHost.touch(panel, 40, 38, 40, 38);
        assertEquals(0, panel._dx, 0);
    }

    @Test
    public void anAchievementWonInAMatchShowsAsWonAndReachesTheStandIn()
    {
        Menu menu = GameHost.launchMenu().get();
        GameLevel.GamePanel match = GameHost.match("CONQUEROR", 1, 1);
        // With _fsp at zero health and _nspWins at 2, EndLevel settles the match for the _nsp
        // side, the case that must complete FirstVictoryAchievement.
        match._model._fsp._health = 0;
        match._matchStatus._nspWins = 2;
        match.EndLevel(GameHost.canvas());
        LevelReview review = GameHost.showNext((GameLevel) match.getContext(), 5);
        GameHost.tap(review, 300, 460);

        String firstVictory = new FirstVictoryAchievement()._openfeintID;
        // The set is emptied only after the match. Every id in it afterwards was therefore
        // unlocked by opening the achievements screen, and matching its size against the completed
        // list checks one unlock per completed achievement.
        OpenFeint.unlockedAchievements.clear();
        AchievementsScreen.AchievementsPanel panel = achievements(menu);
        List<String> won = new ArrayList<String>();
        for (AchievementsScreen.AchievementsPanel.AchievementWithBitmapAndCoordinates a : panel._achievementswBaC)
        {
            if (a._achievement._completed)
            {
                won.add(a._achievement._openfeintID);
            }
        }
        assertTrue(won.contains(firstVictory));
        assertEquals(won.size(), OpenFeint.unlockedAchievements.size());
        assertTrue(OpenFeint.unlockedAchievements.contains(firstVictory));
    }

    @Test
    public void helpChangesItsThreePagesBySwipeAndArrows()
    {
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.Help).performClick();
        TutorialScreen2 help = GameHost.showNext(menu, 2);
        TutorialScreen2.TutorialScreenPanel panel = (TutorialScreen2.TutorialScreenPanel) GameHost.panel(help);
        // Pages are 320 wide: the arrow at (280, 40) moves _dx from 0 to -320, and each leftward
        // swipe below goes one page further.
        GameHost.tap(help, 280, 40);
        assertEquals(-320, panel._dx, 0);
        GameHost.touch(panel, 250, 300, 100, 300);
        assertEquals(-640, panel._dx, 0);
        // A second swipe on the last page leaves _dx at -640, so the three pages span 0 to -640.
        GameHost.touch(panel, 250, 300, 100, 300);
        assertEquals(-640, panel._dx, 0);
        GameHost.tap(help, 40, 40);
        assertEquals(-320, panel._dx, 0);
        GameHost.touch(panel, 100, 300, 250, 300);
        assertEquals(0, panel._dx, 0);
    }

    @Test
    public void aboutOpensEachOfItsFourLinks()
    {
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.About).performClick();
        AboutUsScreen about = GameHost.showNext(menu, 3);
        // Tap points paired by index with the links checked below: store search, Facebook,
        // Twitter, studio site.
        float[][] links = {{160, 133}, {80, 441}, {240, 441}, {160, 300}};
        List<String> opened = new ArrayList<String>();
        for (float[] link : links)
        {
            GameHost.tap(about, link[0], link[1]);
            Intent view = GameHost.nextIntent(about);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            opened.add(view.getDataString());
        }
        assertEquals("market://search?q=Maximus Discus", opened.get(0));
        assertTrue(opened.get(1).contains("facebook"));
        assertTrue(opened.get(2).contains("twitter"));
        assertEquals("http://www.studio.example/", opened.get(3));
    }

    @Test
    public void theStoreLinkAndTheDashboardLeaf()
    {
        Menu menu = GameHost.launchMenu().get();
        menu.findViewById(R.id.Conqueror_Disc).performClick();
        Intent store = GameHost.nextIntent(menu);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=Maximus Discus", store.getDataString());
        // Dashboard.open only increments OpenFeint.dashboardOpened, so the count of 1 records the
        // leaf's click.
        menu.findViewById(R.id.openfeint_leaf).performClick();
        assertEquals(1, OpenFeint.dashboardOpened);
    }

    @Test
    public void theTutorialScrollsDown()
    {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        ScrollView scroll = tutorial.findViewById(R.id.ScrollView01);
        // The main looper is idled before getScrollY is read, so work queued during setup has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scroll.getScrollY() > 0);
    }
}
