/*
 * Base for effects the manager draws each tick; Initialise stores the request, and Notify reports
 * its type and id to the manager singleton, so Initialise must come first.
 */
package com.ObraBex.Effects;

import android.graphics.Canvas;

public abstract class ParticleEffect {
    public ParticleRequestDetails _details;

    public void Initialise(ParticleRequestDetails requestDetails){ _details = requestDetails; }

    public void Notify()
    {
        ParticleEffectManager.getInstance().EffectFinished(_details._effectType, _details._messageId);
    }

    public abstract void Draw(Canvas canvas, long currGameTick);
}
