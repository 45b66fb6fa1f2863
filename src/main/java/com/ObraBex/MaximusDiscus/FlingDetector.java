/*
 * Turns a fling gesture into a Scroller fling from the first touch point, with the final position
 * kept between -100 and 1000 on both axes.
 */
package com.ObraBex.MaximusDiscus;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public class FlingDetector extends GestureDetector.SimpleOnGestureListener
{
    Scroller _scroller;

    public FlingDetector(Scroller scroller)
    {
        _scroller = scroller;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        try
        {
            Log.i("onFling", e1.getX() + ":" + e2.getX() + ":" +
                    velocityX + ":" + velocityY);
            // Starts the scroll at the first touch point with the fling velocity; any exception is
            // logged.
            _scroller.fling((int)e1.getX(), (int)e1.getY(), (int)velocityX,
                    (int)velocityY, -100,
                    1000, -100,
                    1000);
        }
        catch (Exception e)
        {
            Log.e("onFling", "fling could not start", e);
        }
        // Returning false tells the GestureDetector the fling was not consumed. The velocities
        // above were cast to int, dropping fractions.
        return false;
    }
}
