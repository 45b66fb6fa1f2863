/*
 * Fills the request's area in yellow every Draw and notifies the manager on the 80th call. The
 * count is then restored so that the same instance can be scheduled again.
 */
package com.ObraBex.Effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class SimpleSquareEffect extends ParticleEffect {
    Paint _squarePaint;
    private int _timeToLive;
    public SimpleSquareEffect()
    {
        _squarePaint = new Paint();
        _squarePaint.setColor(Color.YELLOW);
        // 80 frames, set here and restored after Notify. Notify fires on the 80th Draw.
        _timeToLive = 80;
    }

    @Override
    public void Draw(Canvas canvas, long currGameTime)
    {
        // Drawing precedes the count, so the square still shows on the frame where Notify fires.
        canvas.drawRect(_details._effectArea.left, _details._effectArea.top, _details._effectArea.right, _details._effectArea.bottom, _squarePaint);
        _timeToLive--;
        if(_timeToLive == 0)
        {
            Notify();
            _timeToLive = 80;
        }
    }
}
