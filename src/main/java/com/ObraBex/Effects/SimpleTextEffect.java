/*
 * Draws a fixed message at (100, 220) whose text size shrinks by one each Draw, from 100 down to
 * 1. Initialise resets the count to 100 so that a reused instance starts over.
 */
package com.ObraBex.Effects;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SimpleTextEffect extends ParticleEffect {
    Paint _messagePaint;
    private int _timeToLive;
    private String _message;

    public SimpleTextEffect(String message, int colour)
    {
        _timeToLive = 100;
        _message = message;
        _messagePaint = new Paint();
        _messagePaint.setColor(colour);
    }

    @Override
    public void Initialise(ParticleRequestDetails details)
    {
        super.Initialise(details);
        _timeToLive = 100;
    }

    @Override
    public void Draw(Canvas canvas, long currGameTick)
    {
        // Notify comes on the 101st Draw after Initialise; afterwards the count is negative, so
        // nothing is drawn and Notify does not repeat.
        if(_timeToLive == 0)
        {
            Notify();
        }
        else if(_timeToLive > 0)
        {
            _messagePaint.setTextSize(_timeToLive);
            canvas.drawText(_message, 100, 220, _messagePaint);
        }
        _timeToLive--;
    }
}
