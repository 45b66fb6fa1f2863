/*
 * Keeps a current Paint for drawing and a default Paint to return to. Later changes copy values
 * into these two objects, so holders of _currentEffect see them.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Paint;

//A class for special drawing effects.
public class ExtraEffect
{

    public Paint _currentEffect;
    Paint _defaultEffect;

    public ExtraEffect()
    {
        _currentEffect = new Paint();
        _defaultEffect = new Paint();
    }

    public void Initialise(Paint effect)
    {
        _defaultEffect.set(effect);
        _currentEffect.set(effect);
    }

    public void SetDefaultEffect(Paint effect)
    {
        _defaultEffect.set(effect);
    }

    public void ResetEffect()
    {
        _currentEffect.set(_defaultEffect);
    }

}
