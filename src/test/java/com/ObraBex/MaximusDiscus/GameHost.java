package com.ObraBex.MaximusDiscus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.openfeint.api.OpenFeint;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run: what Android gives the game and Robolectric leaves out. Media info for
 * every sound, the launcher's start of Menu, the next screen started from the one before, and the
 * surface that a panel's thread would draw on.
 */
public class GameHost
{
    public static final int WIDTH = 320;
    public static final int HEIGHT = 480;
    /** Ticks enough for any round: a slow opponent may take near 20000 to beat a player who stands still. */
    public static final int ROUND_TICKS = 100000;

    /** Starts Menu as the launcher does, the stand-in service as fresh as a new process finds it. */
    public static ActivityController<Menu> launchMenu()
    {
        OpenFeint.unlockedAchievements.clear();
        OpenFeint.bestScores.clear();
        OpenFeint.dashboardOpened = 0;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(Menu.class, launch).setup();
    }

    /** The intent the screen started last, or null. */
    public static Intent nextIntent(Activity from)
    {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from)
    {
        Intent intent = nextIntent(from);
        try
        {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    /** The game panel that the screen shows. */
    public static TrongPanel panel(Activity screen)
    {
        return find(screen.getWindow().getDecorView());
    }

    private static TrongPanel find(View view)
    {
        if (view instanceof TrongPanel)
        {
            return (TrongPanel) view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                TrongPanel found = find(((ViewGroup) view).getChildAt(i));
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What surfaceCreated does, with the host's surface: the panel laid out at the game's base
     * size, initialised, and given its loop thread marked running, whose ticks the test drives.
     */
    public static Canvas surface(TrongPanel panel)
    {
        panel.measure(MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.EXACTLY));
        panel.layout(0, 0, WIDTH, HEIGHT);
        panel.Initialise();
        TrongThread thread = new TrongThread(panel.getHolder(), panel);
        thread.setRunning(true);
        threadField(panel, thread);
        return canvas();
    }

    /** A canvas over a bitmap of the game's base size, as lockCanvas would give. */
    public static Canvas canvas()
    {
        return new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
    }

    /** The panel's loop thread is still running. */
    public static boolean running(TrongPanel panel)
    {
        TrongThread thread = (TrongThread) threadField(panel, null);
        return thread == null || thread.getRunning();
    }

    /** Sets the panel's own _thread field, which some panels declare again, and gives its value. */
    private static Object threadField(TrongPanel panel, TrongThread value)
    {
        for (Class<?> type = panel.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField("_thread");
                field.setAccessible(true);
                if (value != null)
                {
                    field.set(panel, value);
                }
                return field.get(panel);
            }
            catch (ReflectiveOperationException e)
            {
                // The field is declared further up.
            }
        }
        throw new AssertionError("no _thread field");
    }

    /** Runs up to the given number of ticks of the panel's loop, 16 ms apart, while it runs. */
    public static long ticks(TrongPanel panel, Canvas canvas, long from, int count)
    {
        long tick = from;
        for (int i = 0; i < count && running(panel); i++)
        {
            panel.onNextGameTick(canvas, tick);
            tick += 16;
        }
        return tick;
    }

    /** Starts the next screen, plays its panel for the given ticks, and gives the screen. */
    public static <T extends Activity> T showNext(Activity from, int ticks)
    {
        T screen = startNext(from);
        TrongPanel panel = panel(screen);
        ticks(panel, surface(panel), 0, ticks);
        return screen;
    }

    /** Taps the screen's panel on a drawn frame, then lets it run the ticks that act on the tap. */
    public static void tap(Activity screen, float x, float y)
    {
        TrongPanel panel = panel(screen);
        Canvas canvas = canvas();
        ticks(panel, canvas, 1000, 1);
        touch(panel, x, y, x, y);
        ticks(panel, canvas, 1016, 2);
    }

    /** A GameLevel started for the given level as the screens before it start it, its panel ready. */
    public static GameLevel.GamePanel match(String mode, int area, int level)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameLevel.class)
                .putExtra(Menu.GAME_MODE, mode).putExtra(Menu.AREA, area).putExtra(Menu.LEVEL, level)
                .putExtra(Menu.CURRENT_PROFILE_KEY, Menu.DEFAULT_PROFILE);
        GameLevel.GamePanel panel = Robolectric.buildActivity(GameLevel.class, intent).setup().get()._panelView;
        surface(panel);
        return panel;
    }

    /** The profile that the game plays with. */
    public static PlayerProfile profile()
    {
        return PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
    }

    /** The preferences that Menu keeps the profile in. */
    public static SharedPreferences saved()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MaximusDiscus.Menu", Context.MODE_PRIVATE);
    }

    /** A finger put down and lifted at the given points. */
    public static void touch(View panel, float x, float y, float upX, float upY)
    {
        panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    /**
     * Plays the match on a GameLevel's panel as a player would: taps through the dialogue, and in
     * play flings a disc from its player towards the opponent every half second, until the panel stops
     * its loop or shows the retry screen. Gives the tick reached.
     */
    public static long play(GameLevel.GamePanel panel, Canvas canvas, long tick, int maxTicks)
    {
        return play(panel, canvas, tick, maxTicks, true);
    }

    /** Plays as above; a player who throws no disc only waits for the opponent. */
    public static long play(GameLevel.GamePanel panel, Canvas canvas, long tick, int maxTicks, boolean throwing)
    {
        return play(panel, canvas, tick, maxTicks, throwing, false);
    }

    /** Plays as above; a deflecting player also swipes a deflector across the front of its player. */
    public static long play(GameLevel.GamePanel panel, Canvas canvas, long tick, int maxTicks, boolean throwing, boolean deflecting)
    {
        for (int i = 0; i < maxTicks && running(panel) && panel._currGameState != 8; i++)
        {
            panel.onNextGameTick(canvas, tick);
            tick += 16;
            int state = panel._currGameState;
            if ((state == 0 || state == 4) && i % 10 == 0)
            {
                touch(panel, 160, 240, 160, 240);
            }
            if (throwing && state == 2 && i % 30 == 0)
            {
                touch(panel, screenX(panel._view._nspView), 440, screenX(panel._view._fspView), 300);
            }
            if (deflecting && state == 2 && i % 20 == 0)
            {
                float x = screenX(panel._view._nspView);
                touch(panel, x - 40, 360, x + 40, 360);
            }
        }
        return tick;
    }

    /**
     * Plays each round of the match that the controller's GameLevel shows, handing each new round
     * that GameLevel starts for itself back to it through onNewIntent, as its singleTop launch mode
     * does. Gives the panel of the last round.
     */
    public static GameLevel.GamePanel playMatch(ActivityController<GameLevel> level, boolean throwing)
    {
        long tick = 0;
        while (true)
        {
            GameLevel.GamePanel panel = level.get()._panelView;
            tick = play(panel, surface(panel), tick, ROUND_TICKS, throwing);
            Intent next = shadowOf(level.get()).peekNextStartedActivity();
            if (next == null || !next.getComponent().getClassName().equals(GameLevel.class.getName()))
            {
                return panel;
            }
            level.newIntent(nextIntent(level.get()));
        }
    }

    private static float screenX(EntityRepresentation view)
    {
        return view._drawDest == null ? WIDTH / 2 : view._drawDest.centerX();
    }
}
