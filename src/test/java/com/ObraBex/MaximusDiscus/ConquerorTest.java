package com.ObraBex.MaximusDiscus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        assertEquals("CONQUEROR:1:1", panel._currModeProgress.toString());
        assertTrue(panel._matchStatus._nspWins > panel._matchStatus._fspWins);

        LevelReview review = GameHost.showNext(level.get(), 400);
        assertEquals("1,2,1", GameHost.saved().getString("GAME_PROGRESSION", ""));
        assertTrue(GameHost.saved().getInt("EXP", 0) > 0);
        assertTrue(OpenFeint.unlockedAchievements.contains(new FirstVictoryAchievement()._openfeintID));
        GameHost.tap(review, 300, 460);
        Intent next = GameHost.nextIntent(review);
        assertEquals(VersusScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(Menu.LEVEL, 0));

        GameHost.launchMenu();
        assertEquals(2, PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE)._currProgression._level);
    }
}
