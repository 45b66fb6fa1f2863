/*
 * Fades an animated entity out while a WarpInEffect plays over it, sizing and shrinking the effect
 * area in the same way as the warp-in. Each Draw sets the alpha of the entity's current extra
 * effect to the inner effect's remaining ticks. At zero the alpha is pinned to 0 rather than the
 * extra effect being reset.
 */
package com.ObraBex.Effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ObraBex.MaximusDiscus.AnimatedEntityRepresentation;

public class AnimationWarpOut extends ParticleEffect {
    Paint _warpInPaint;
    WarpInEffect _warpInEffect;
    AnimatedEntityRepresentation _entityRep;

    public AnimationWarpOut(AnimatedEntityRepresentation entityRep, int warpColour)
    {
        _entityRep = entityRep;

        _warpInPaint = new Paint();
        _warpInPaint.setColor(warpColour);
        _warpInPaint.setAlpha(100);
    }

    @Override
    public void Initialise(ParticleRequestDetails details)
    {
        int animationLength = 28;
        _warpInEffect = new WarpInEffect(_warpInPaint, animationLength);
        details._effectArea = _entityRep.GetDrawDestination(0, -_entityRep._entity._height/2, _entityRep._defaultAnimation._spriteHeight, _entityRep._defaultAnimation._spriteWidth, _entityRep._entity.getLevel());

        //Resize so that the animation doesn't get shown at the true rectangle of the animation unit
        float xOffset = details._effectArea.width()*0.28f;
        // For example, a 100×200 area becomes 44×168: 28 off each side and 16 off the top and
        // bottom.
        float yOffset = details._effectArea.height()*0.08f;
        details._effectArea.left+=xOffset;
        details._effectArea.right-=xOffset;
        details._effectArea.top+=yOffset;
        details._effectArea.bottom-=yOffset;
        // Details must be stored on the base before the inner effect is initialised with them.
        super.Initialise(details);
        _warpInEffect.Initialise(details);
    }

    @Override
    public void Draw(Canvas canvas, long currGameTick)
    {
        _warpInEffect.Draw(canvas, currGameTick);
        if(_warpInEffect._timeToLive <= 0)
        {
            _entityRep._extraEffects._currentEffect.setAlpha(0);
        }
        else
        {
            // Alpha tracks the ticks left, so it falls as the warp runs and the entity fades out.
            _entityRep._extraEffects._currentEffect.setAlpha(_warpInEffect._timeToLive);
        }
    }
}
