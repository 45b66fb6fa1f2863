package com.ObraBex.MaximusDiscus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;

import com.ObraBex.Config.PlayerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchTest
{
    /** A conqueror match whose player holds the given discs and deflector, as ArmouryMenu equips it. */
    private static GameLevel.GamePanel matchWith(int deflectorType, int... discs)
    {
        GameHost.launchMenu();
        PlayerConfig player = LevelStore.getInstance().GetLevel("CONQUEROR:2:1")._modelConfig._nsp;
        int[] discsBefore = player._weaponTypes;
        int deflectorBefore = player._deflectorType;
        player._weaponTypes = discs;
        player._deflectorType = deflectorType;
        try
        {
            return GameHost.match("CONQUEROR", 2, 1);
        }
        finally
        {
            player._weaponTypes = discsBefore;
            player._deflectorType = deflectorBefore;
        }
    }

    /** Runs the match's ticks until play starts, tapping through the opening dialogue. */
    private static long untilPlay(GameLevel.GamePanel panel, Canvas canvas)
    {
        long tick = 0;
        for (int i = 0; i < 2000 && panel._currGameState != 2; i++, tick += 16)
        {
            panel.onNextGameTick(canvas, tick);
            GameHost.touch(panel, 160, 240, 160, 240);
        }
        assertEquals(2, panel._currGameState);
        return tick;
    }

    @Test
    public void aMatchFromItsStartToADecidedRound()
    {
        GameHost.launchMenu();
        GameLevel.GamePanel panel = GameHost.match("ARCADE", -1, 1);
        GameHost.play(panel, GameHost.canvas(), 0, 20000);
        assertEquals(1, panel._matchStatus._nspWins + panel._matchStatus._fspWins);
        Intent nextRound = GameHost.nextIntent((GameLevel) panel.getContext());
        assertEquals(GameLevel.class.getName(), nextRound.getComponent().getClassName());
        assertEquals(2, nextRound.getIntExtra(Menu.ROUND, 0));
    }

    @Test
    public void thePauseScreenResumesMutesRestartsAndGoesToTheMenu()
    {
        GameLevel.GamePanel panel = matchWith(Color.YELLOW, 301, 301, 301);
        Canvas canvas = GameHost.canvas();
        long tick = untilPlay(panel, canvas);
        GameHost.touch(panel, 160, 13, 160, 13);
        panel.onNextGameTick(canvas, tick);
        assertEquals(7, panel._currGameState);
        GameHost.touch(panel, 164, 340, 164, 340);
        assertTrue(SoundManager.getInstance()._muted);
        GameHost.touch(panel, 164, 340, 164, 340);
        assertFalse(SoundManager.getInstance()._muted);
        GameHost.touch(panel, 165, 176, 165, 176);
        assertEquals(2, panel._currGameState);

        GameHost.touch(panel, 160, 13, 160, 13);
        GameHost.touch(panel, 95, 245, 95, 245);
        Intent restart = GameHost.nextIntent((GameLevel) panel.getContext());
        assertEquals(GameLevel.class.getName(), restart.getComponent().getClassName());
        assertEquals(1, restart.getIntExtra(Menu.ROUND, 0));
        GameHost.touch(panel, 230, 245, 230, 245);
        assertEquals(Menu.class.getName(), GameHost.nextIntent((GameLevel) panel.getContext()).getComponent().getClassName());
    }

    @Test
    public void discsBounceOffTheWallsHitTheOpponentAndReturnToTheirOwner()
    {
        GameLevel.GamePanel panel = matchWith(Color.YELLOW, 301, 305, 302);
        Player player = panel._model._nsp;
        Player opponent = panel._model._fsp;
        TrongWeapon disc = player._weapons.get(0);
        disc.ReadyWeapon(-4, -6);
        disc.ThrowWeapon();
        disc._xPos = 2;
        disc.update();
        assertEquals(4, disc._xMovement, 0);
        assertEquals(disc._width / 2 + 1, disc._xPos, 0);
        disc._yPos = 0;
        disc.update();
        assertTrue(disc._yMovement > 0);
        disc._yPos = EntityManager._worldHeight + 10;
        disc.update();
        assertEquals(TrongWeapon.WeaponState.DORMANT, disc.GetState());

        int[] hardness = {8, 10, 12};
        for (int i = 0; i < 3; i++)
        {
            TrongWeapon thrown = player._weapons.get(i);
            thrown.ReadyWeapon(0, -6);
            thrown.ThrowWeapon();
            thrown.setCoordinates(opponent._xPos, opponent._yPos, opponent.getLevel());
            opponent._invulnerable = false;
            int before = opponent._health;
            assertTrue(CollisionEngine.getInstance().DetectCollision(thrown, opponent));
            assertEquals(hardness[i], before - opponent._health);
        }
    }
}
