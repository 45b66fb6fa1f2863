/*
 * Adds an electric effect to the Trong weapon's drawing: after the base class draws, two
 * random-walk trails of small particle bitmaps start at the top corners of the weapon's
 * destination rectangle. Each trail drifts down and toward the opposite side, drawing a particle
 * at every step.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Random;

public class ElectricWeaponRepresentation extends TrongWeaponRepresentation {
    Random _rand = new Random();
    /**
     * Reused by both trails on every frame rather than allocating a new rectangle per step.
     */
    RectF _currPos = new RectF();
    float _particleSize = 3.0f;

    Bitmap _electricParticle = EntityRepresentationCache.getInstance()._electricParticle;

    public ElectricWeaponRepresentation(TrongWeapon weapon, ArrayList<Bitmap> bitmaps, PlayerRepresentation owner) {
        super(weapon, bitmaps, owner);
    }

    /**
     * A start right of the rectangle's centre walks left, any other start walks right; both walk
     * downward.
     */
    private void DrawElectricity(Canvas canvas, float startX, float startY) {
        boolean goBackwards;
        //if beyond x.
        if (startX > _drawDest.centerX())
            goBackwards = true;
        else
            goBackwards = false;

        _currPos.left = startX;
        _currPos.top = startY;
        _currPos.right = startX + _particleSize;
        _currPos.bottom = startY + _particleSize;

        if (goBackwards)//go to the left
        {
            // Each step moves 0 or 1 pixel per axis, so some steps do not move. With a
            // 40-pixel-square rectangle the bottom must travel 37 more pixels, about 74 steps on
            // average.
            while (_currPos.left > _drawDest.left && _currPos.bottom < _drawDest.bottom) {
                int randX = _rand.nextInt(2);
                int randY = _rand.nextInt(2);
                _currPos.offset(-randX, randY);

                canvas.drawBitmap(_electricParticle, null, _currPos, null);
            }
        } else { // go to the right
            while (_currPos.left < _drawDest.right && _currPos.bottom < _drawDest.bottom) {
                int randX = _rand.nextInt(2);
                int randY = _rand.nextInt(2);
                _currPos.offset(randX, randY);

                canvas.drawBitmap(_electricParticle, null, _currPos, null);
            }
        }
    }


    @Override
    public void Draw(Canvas canvas, long currGameTick) {
        super.Draw(canvas, currGameTick);

        //Draw electricity from both top corners.
        DrawElectricity(canvas, _drawDest.left, _drawDest.top);
        // This corner lies right of centre, so its trail walks left while the left corner's trail
        // walks right.
        DrawElectricity(canvas, _drawDest.right, _drawDest.top);
    }
}
