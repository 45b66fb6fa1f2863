/*
 * Checks that the player profile survives saving, reloading and activity recreation, and that
 * SoundManager plays the right music and effects. Profiles are compared through summary, which
 * joins the profile's toString, four disc counts and the arcade high score. Music is read from the
 * shadow of SoundManager's MediaPlayer. Effects come from its private SoundPool, reached by
 * reflection.
 */
package com.ObraBex.MaximusDiscus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;

import com.ObraBex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndSoundTest
{
    /**
     * Two profiles with equal summaries agree on their text form, the stat counts and the arcade
     * high score; fields outside these are not compared.
     */
    private static String summary(PlayerProfile p)
    {
        return p + "|" + p._discStatTracker._discsThrown + "," + p._discStatTracker._discsReflected + ","
                + p._discStatTracker._reflectorsMade + "," + p._discStatTracker._timesHit + "|" + p._arcadeHighScore;
    }

    private static ShadowMediaPlayer music()
    {
        return shadowOf(SoundManager.getInstance()._mediaPlayer);
    }

    /**
     * _soundPool is private, so reflection is the only way to read it. The field name must match
     * SoundManager's.
     */
    private static SoundPool effects() throws ReflectiveOperationException
    {
        Field pool = SoundManager.class.getDeclaredField("_soundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(SoundManager.getInstance());
    }

    /** ArmouryMenu started from Menu for arcade level 1, as the Arcade button leads to it. */
    private static ActivityController<ArmouryMenu> armoury(Menu menu)
    {
        Intent intent = new Intent(menu, ArmouryMenu.class).putExtra(Menu.LEVEL, 1)
                .putExtra(Menu.GAME_MODE, "ARCADE").putExtra(Menu.CURRENT_PROFILE_KEY, Menu.DEFAULT_PROFILE);
        return Robolectric.buildActivity(ArmouryMenu.class, intent).setup();
    }

    @Test
    public void aWonGameIsSavedAndANewMenuReadsItBack()
    {
        GameHost.launchMenu();
        GameLevel.GamePanel match = GameHost.match("CONQUEROR", 1, 1);
        // A weapon is thrown first so the disc stats saved with the win are not all zero.
        match._model._nsp.ThrowWeapon(0, -6);
        match._model._nsp._weapons.get(0).ThrowWeapon();
        match._model._fsp._health = 0;
        match._matchStatus._nspWins = 2;
        match._matchStatus._nspPerfects = 2;
        match.EndLevel(GameHost.canvas());
        GameHost.showNext((GameLevel) match.getContext(), 5);
        PlayerProfile played = GameHost.profile();
        played._arcadeHighScore = 77;
        ((GameLevel) match.getContext()).onBackPressed();
        String before = summary(played);
        assertTrue(before.contains("Game Progression: 1,2,1"));

        GameHost.launchMenu();
        PlayerProfile loaded = GameHost.profile();
        // A relaunched menu must load a new object, so equal summaries show the values came back
        // through saving.
        assertFalse(played == loaded);
        assertEquals(before, summary(loaded));
        assertEquals(3, loaded.GetStarAwardForLevel("CONQUEROR:1:1"));
    }

    @Test
    public void menuAndGameScreensKeepTheProfileWhenRecreated()
    {
        ActivityController<Menu> menu = GameHost.launchMenu();
        PlayerProfile before = GameHost.profile();
        before._exp = 1234;
        before._discStatTracker._discsThrown = 40;
        before._discStatTracker._discsReflected = 9;
        before._discStatTracker._reflectorsMade = 7;
        before._discStatTracker._timesHit = 3;
        before.SetStarAwardForLevel("CONQUEROR:1:1", 2);
        String kept = summary(before);
        // Recreating the menu replaces the profile object yet must keep every summarized value and
        // the star award.
        menu.recreate();
        assertFalse(before == GameHost.profile());
        assertEquals(kept, summary(GameHost.profile()));

        armoury(menu.get()).get().onBackPressed();
        GameHost.launchMenu();
        assertEquals(kept, summary(GameHost.profile()));
        assertEquals(2, GameHost.profile().GetStarAwardForLevel("CONQUEROR:1:1"));

        GameLevel.GamePanel match = GameHost.match("CONQUEROR", 1, 1);
        GameHost.profile()._victories = 5;
        ActivityController<GameLevel> level = Robolectric.buildActivity(GameLevel.class, ((GameLevel) match.getContext()).getIntent()).setup();
        GameHost.surface(level.get()._panelView);
        // The level is recreated after _victories is set, checking that it keeps the profile and
        // the mode progress CONQUEROR:1:1.
        level.recreate();
        assertEquals(5, GameHost.profile()._victories);
        assertEquals(1234, GameHost.profile()._exp);
        assertEquals("CONQUEROR:1:1", level.get()._panelView._currModeProgress.toString());
    }

    @Test
    public void menuArmouryAndStageMusicAndEffectsPlayByTheirIds() throws ReflectiveOperationException
    {
        ActivityController<Menu> menu = GameHost.launchMenu();
        assertEquals(R.raw.mdmenuloop, music().getSourceResId());
        assertTrue(SoundManager.getInstance()._mediaPlayer.isPlaying());
        // Pausing the menu stops the music and resuming restarts it.
        menu.pause();
        assertFalse(SoundManager.getInstance()._mediaPlayer.isPlaying());
        menu.resume();
        assertTrue(SoundManager.getInstance()._mediaPlayer.isPlaying());

        menu.get().findViewById(R.id.Help).performClick();
        assertTrue(shadowOf(effects()).wasResourcePlayed(R.raw.menu));

        armoury(menu.get());
        assertEquals(R.raw.mdarmoury, music().getSourceResId());

        GameHost.match("MINIGAME", -1, 3);
        assertEquals(R.raw.bgmholodeck, music().getSourceResId());
        // The stage background drawable picks the track: the junkyard night background plays
        // bgmjnight.
        SoundManager.getInstance().PlayStageBGM(R.drawable.junkyardbackgroundnight, menu.get());
        assertEquals(R.raw.bgmjnight, music().getSourceResId());
    }

    @Test
    public void muteSilencesMusicAndEffectsUntilUnmuted() throws ReflectiveOperationException
    {
        GameHost.launchMenu();
        SoundManager sound = SoundManager.getInstance();
        // Muting sets the music volume to 0 and drops effects. A new track still replaces the
        // source while muted, and unmuting restores volume 0.3.
        sound.ToggleMute();
        assertEquals(0, music().getLeftVolume(), 0);
        sound.PlaySound(R.raw.deflector);
        assertFalse(shadowOf(effects()).wasResourcePlayed(R.raw.deflector));
        sound.PlayBGM(R.raw.bgmhomo, RuntimeEnvironment.getApplication());
        assertEquals(R.raw.bgmhomo, music().getSourceResId());
        sound.ToggleMute();
        assertEquals(0.3f, music().getLeftVolume(), 0.001);
        sound.PlaySound(R.raw.deflector);
        assertTrue(shadowOf(effects()).wasResourcePlayed(R.raw.deflector));
    }
}
