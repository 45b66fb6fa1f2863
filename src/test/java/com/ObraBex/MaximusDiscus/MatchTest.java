/*
 * Tests single matches below the screen flow. It covers round endings and the next-round intent,
 * the pause screen's buttons, disc movement and damage, each disc kind's flight, deflectors, the
 * death rule and how a lost match is counted, and an opponent throwing its last disc. Most tests
 * set the player's equipment through matchWith. They then drive weapons and CollisionEngine
 * directly rather than through touches, so each result comes from one known step.
 */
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
        // LevelStore is a shared instance, so the config for area 2 level 1 is changed in place
        // while the match is created. The finally block puts it back, leaving later matches with
        // the stock equipment.
        PlayerConfig player = LevelStore.getInstance().GetLevel("CONQUEROR:2:1")._modelConfig._nsp;
        int[] discsBefore = player._weaponTypes;
        int deflectorBefore = player._deflectorType;
        player._weaponTypes = discs;
        player._deflectorType = deflectorType;
        try
        {
            // The match is built before finally restores the config. Each returned panel keeps the
            // given discs and deflector, which the tests below rely on.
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
        // A centre tap each tick clears the opening dialogue. After 2000 ticks the loop gives up
        // and the assert fails.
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
        // Play stops when the panel's loop stops, which the assert below expects after exactly one
        // decided round.
        GameHost.play(panel, GameHost.canvas(), 0, GameHost.ROUND_TICKS);
        assertEquals(1, panel._matchStatus._nspWins + panel._matchStatus._fspWins);
        Intent nextRound = GameHost.nextIntent((GameLevel) panel.getContext());
        assertEquals(GameLevel.class.getName(), nextRound.getComponent().getClassName());
        // The next round comes as a new GameLevel intent with ROUND 2.
        assertEquals(2, nextRound.getIntExtra(Menu.ROUND, 0));
    }

    @Test
    public void thePauseScreenResumesMutesRestartsAndGoesToTheMenu()
    {
        GameLevel.GamePanel panel = matchWith(Color.YELLOW, 301, 301, 301);
        Canvas canvas = GameHost.canvas();
        long tick = untilPlay(panel, canvas);
        // A tap at the top of the screen pauses the match. The test ticks once before expecting
        // state 7.
        GameHost.touch(panel, 160, 13, 160, 13);
        panel.onNextGameTick(canvas, tick);
        assertEquals(7, panel._currGameState);
        // The same point toggles mute on and then off. The point at (165, 176) resumes play, state
        // 2.
        GameHost.touch(panel, 164, 340, 164, 340);
        assertTrue(SoundManager.getInstance()._muted);
        GameHost.touch(panel, 164, 340, 164, 340);
        assertFalse(SoundManager.getInstance()._muted);
        GameHost.touch(panel, 165, 176, 165, 176);
        assertEquals(2, panel._currGameState);

        GameHost.touch(panel, 160, 13, 160, 13);
        // Once paused again, (95, 245) restarts at round 1 and (230, 245) goes to Menu.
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
        // Placed at x 2, one update carries the disc into the left wall. Its x speed comes out as
        // 4, moving right, and it is put back at half its width plus one.
        disc._xPos = 2;
        disc.update();
        assertEquals(4, disc._xMovement, 0);
        assertEquals(disc._width / 2 + 1, disc._xPos, 0);
        // At the top, the y speed turns positive, down the screen. Below the world's bottom, the
        // disc goes DORMANT.
        disc._yPos = 0;
        disc.update();
        assertTrue(disc._yMovement > 0);
        disc._yPos = EntityManager._worldHeight + 10;
        disc.update();
        assertEquals(TrongWeapon.WeaponState.DORMANT, disc.GetState());

        // Each of the three discs is placed on the opponent and hit once. The health lost, 8, 10
        // and 12, follows the disc kinds given to matchWith.
        int[] hardness = {8, 10, 12};
        for (int i = 0; i < 3; i++)
        {
            TrongWeapon thrown = player._weapons.get(i);
            thrown.ReadyWeapon(0, -6);
            thrown.ThrowWeapon();
            thrown.setCoordinates(opponent._xPos, opponent._yPos, opponent.getLevel());
            // This is cleared before each hit so every collision can deal damage.
            opponent._invulnerable = false;
            int before = opponent._health;
            assertTrue(CollisionEngine.getInstance().DetectCollision(thrown, opponent));
            assertEquals(hardness[i], before - opponent._health);
        }
    }

    @Test
    public void speedElectricHomingAndClusterDiscsFlyByTheirOwnRules()
    {
        GameLevel.GamePanel panel = matchWith(Color.YELLOW, 306, 302, 303);
        Player player = panel._model._nsp;
        TrongWeapon speed = player._weapons.get(0);
        // The speed disc doubles the throw, from (2, -5) to (4, -10). The electric disc halves it,
        // from (2, -10) to (1, -5).
        speed.ReadyWeapon(2, -5);
        assertEquals(4, speed._xMovement, 0);
        assertEquals(-10, speed._yMovement, 0);
        TrongWeapon electric = player._weapons.get(1);
        electric.ReadyWeapon(2, -10);
        assertEquals(1, electric._xMovement, 0);
        assertEquals(-5, electric._yMovement, 0);

        TrongWeapon homing = player._weapons.get(2);
        homing.ReadyWeapon(0, -6);
        homing.ThrowWeapon();
        // From x 100, one update steers the homing disc a twentieth of the way to the opponent.
        // For example, an opponent at x 160 would give an x speed of 3.
        homing.setCoordinates(100, 200, homing.getLevel());
        float target = panel._model._fsp._xPos;
        homing.update();
        assertEquals((target - 100) / 20, homing._xMovement, 0.001);

        ClusterWeapon cluster = (ClusterWeapon) matchWith(Color.YELLOW, 304, 301, 301)._model._nsp._weapons.get(0);
        cluster.ReadyWeapon(0, -6);
        cluster.ThrowWeapon();
        cluster.setCoordinates(160, 230, cluster.getLevel());
        // One update opens the cluster. Every hidden disc is then already flying and one step out
        // from the cluster's point, within half a pixel.
        cluster.update();
        assertTrue(cluster._clusterActive);
        for (TrongWeapon hidden : cluster._hiddenWeapons)
        {
            assertEquals(TrongWeapon.WeaponState.DISC, hidden.GetState());
            assertEquals(230 + hidden._yMovement, hidden._yPos, 0.5);
            assertEquals(160 + hidden._xMovement, hidden._xPos, 0.5);
        }
    }

    @Test
    public void aClusterThrowThatMissesComesBackWithoutAnException()
    {
        GameLevel.GamePanel panel = matchWith(Color.YELLOW, 304, 304, 304);
        Canvas canvas = GameHost.canvas();
        long tick = untilPlay(panel, canvas);
        ClusterWeapon cluster = (ClusterWeapon) panel._model._nsp._weapons.get(0);
        // Hidden and moved to x -1000, the opponent cannot be hit, so the throw misses and has to
        // come back on its own.
        panel._model._fsp._visible = false;
        panel._model._fsp._xPos = -1000;
        cluster.ReadyWeapon(0, -8);
        cluster.ThrowWeapon();
        // 600 ticks of 16 ms give 9.6 seconds of model updates and draws, and any exception thrown
        // fails the test.
        for (int i = 0; i < 600; i++, tick += 16)
        {
            panel._model.Update(tick);
            panel._view.Draw(canvas, tick);
        }
        for (TrongWeapon hidden : cluster._hiddenWeapons)
        {
            // Each hidden disc still has a representation messenger afterwards, and the cluster
            // ends DORMANT.
            assertNotNull(hidden._representationMessenger);
        }
        assertEquals(TrongWeapon.WeaponState.DORMANT, cluster.GetState());
    }

    @Test
    public void deflectorsReflectDiscsAndExpire()
    {
        // The deflector is drawn from (100, 400) to (130, 440), which is 50 long. The end is
        // pushed out along the same line to length 65, which gives (139, 452).
        Coordinates end = new Coordinates(130, 440);
        matchWith(Color.YELLOW, 301, 301, 301)._model._nsp.MakeDeflectorLeft(new Coordinates(100, 400), end);
        assertEquals(139, end._x, 0.01);
        assertEquals(452, end._y, 0.01);

        int[] types = {Color.YELLOW, Color.WHITE, Color.CYAN};
        for (int type : types)
        {
            GameLevel.GamePanel panel = matchWith(type, 301, 301, 301);
            Player player = panel._model._nsp;
            player.MakeDeflectorLeft(new Coordinates(100, 400), new Coordinates(200, 400));
            TrongWeapon deflector = player._weapons.get(0);
            assertEquals(TrongWeapon.WeaponState.DEFLECTOR, deflector.GetState());
            float strength = deflector.getCollisionStrength();

            TrongWeapon incoming = panel._model._fsp._weapons.get(0);
            incoming.ReadyWeapon(2, 6);
            incoming.ThrowWeapon();
            // The opponent's disc, thrown downward, is placed on the deflector's second hit point,
            // so one collision check must reflect it.
            Coordinates onLine = deflector.getHitCoords()[1];
            incoming.setCoordinates(onLine._x, onLine._y, incoming.getLevel());
            float ySpeed = incoming._yMovement;
            assertTrue(CollisionEngine.getInstance().DetectCollision(incoming, deflector));
            assertEquals(TrongWeapon.WeaponState.REFLECTED, incoming.GetState());
            // The reflected y speed reverses and grows with the deflector's strength. For example,
            // a strength of 10 would give 1.5 times the speed.
            assertEquals(-ySpeed * (1 + strength / 20), incoming._yMovement, 0.001);
            assertEquals(1, player._statTracker._discsReflected);

            // The WHITE deflector survives the reflection and is DORMANT after 131 more updates.
            // The CYAN one's strength is 130 / 5 + 10 = 36, using integer division. All three end
            // DORMANT.
            if (type == Color.WHITE)
            {
                assertEquals(TrongWeapon.WeaponState.DEFLECTOR, deflector.GetState());
                for (int i = 0; i <= 130; i++)
                {
                    deflector.update();
                }
            }
            else if (type == Color.CYAN)
            {
                assertEquals(130 / 5 + 10, strength, 0);
            }
            assertEquals(TrongWeapon.WeaponState.DORMANT, deflector.GetState());
        }
    }

    @Test
    public void playerDeathDecidesTheRoundAndALostMatchCountsOnce()
    {
        GameLevel.GamePanel panel = matchWith(Color.YELLOW, 301, 301, 301);
        PlayerDeath death = new PlayerDeath();
        // PlayerDeath decides a round only once a player's health is 0. The round counts as the
        // player's win only while the player is still alive.
        assertFalse(death.CheckLevelComplete(panel));
        panel._model._fsp._health = 0;
        assertTrue(death.CheckLevelComplete(panel));
        assertTrue(death.GetPlayerWin(panel));
        panel._model._nsp._health = 0;
        assertFalse(death.GetPlayerWin(panel));

        GameLevel.GamePanel lost = GameHost.match("CONQUEROR", 1, 1);
        // Without throwing, the player loses the first round. The second round is started from the
        // intent GameLevel left, and it is lost too, ending on the retry screen, state 8.
        GameHost.play(lost, GameHost.canvas(), 0, GameHost.ROUND_TICKS, false);
        Intent round = GameHost.nextIntent((GameLevel) lost.getContext());
        GameLevel level = org.robolectric.Robolectric.buildActivity(GameLevel.class, round).setup().get();
        Canvas canvas = GameHost.surface(level._panelView);
        long tick = GameHost.play(level._panelView, canvas, 0, GameHost.ROUND_TICKS, false);
        assertEquals(8, level._panelView._currGameState);
        // The retry screen holds through 300 more ticks, and the profile counts the match once:
        // one game, one defeat and 10 experience.
        GameHost.ticks(level._panelView, canvas, tick, 300);
        assertEquals(8, level._panelView._currGameState);
        PlayerProfile profile = GameHost.profile();
        assertEquals(1, profile._gamesPlayed);
        assertEquals(1, profile._defeats);
        assertEquals(10, profile._exp);
    }

    @Test
    public void aSlowFastOpponentWithOneDiscLeftThrowsOnlyThatOne()
    {
        GameHost.launchMenu();
        GameLevel.GamePanel panel = GameHost.match("CONQUEROR", 3, 1);
        PlayerAICore ai = (PlayerAICore) panel._fspAI;
        Player opponent = panel._model._fsp;
        // The opponent's first disc is thrown, leaving only its second. The AI's aimed throw must
        // ready that one, after which no weapon is available.
        opponent.ThrowWeapon(0, 6);
        opponent._weapons.get(0).ThrowWeapon();
        ai.DirectedDiscThrowAtX(panel._model, panel._model._nsp._xPos, panel._model._nsp._yPos, false, false);
        assertEquals(TrongWeapon.WeaponState.READY, opponent._weapons.get(1).GetState());
        assertEquals(null, opponent.getAvailableWeapon());
    }
}
