package com.ObraBex.MaximusDiscus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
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

    /** Starts Menu as the launcher does. */
    public static ActivityController<Menu> launchMenu()
    {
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

    /** Lays the panel out at the game's base size and initialises it, as surfaceCreated does. */
    public static Canvas surface(TrongPanel panel)
    {
        panel.measure(WIDTH | android.view.View.MeasureSpec.EXACTLY, HEIGHT | android.view.View.MeasureSpec.EXACTLY);
        panel.layout(0, 0, WIDTH, HEIGHT);
        panel.Initialise();
        return new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
    }

    /** Runs the given number of ticks of the panel's loop, 16 ms apart from the given time. */
    public static long ticks(TrongPanel panel, Canvas canvas, long from, int count)
    {
        long tick = from;
        for (int i = 0; i < count; i++)
        {
            panel.onNextGameTick(canvas, tick);
            tick += 16;
        }
        return tick;
    }

    /** A finger put down and lifted at the given points. */
    public static void touch(TrongPanel panel, float x, float y, float upX, float upY)
    {
        panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, upY, 0));
    }
}
