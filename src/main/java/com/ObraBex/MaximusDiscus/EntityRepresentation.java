/*
 * Draws an entity's bitmap at a screen rectangle derived from the entity's world position and
 * level through the DepthTransformer singleton. Each Draw overload fills in defaults and ends at
 * the five-argument version. That version picks a bitmap by index, computes the destination and
 * draws with the current paint of _extraEffects.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

public class EntityRepresentation implements IEntityRepresentation
{
    public ArrayList<Bitmap> _bitmaps;
    public RectF _drawDest;
    Coordinates _drawnCoordinates;
    float _scaleFactor;
    Bitmap _bitmap;
    public Entity _entity;
    public ExtraEffect _extraEffects;

    public EntityRepresentation(Entity entity, Bitmap bitmap)
    {
        _extraEffects = new ExtraEffect();
        _entity = entity;
        //create a list and enter it into the bitmaps
        _bitmaps = new ArrayList<Bitmap>();
        // Wrapping the single bitmap in a list lets the index-based Draw use image 0.
        _bitmaps.add(bitmap);
    }

    public EntityRepresentation(Entity entity, ArrayList<Bitmap> bitmaps)
    {
        _extraEffects = new ExtraEffect();
        _entity = entity;
        _bitmaps = bitmaps;
    }

    @Override
    public void Draw(Canvas canvas, long currGameTime)
    {
        Draw(canvas, 0, currGameTime);
    }

    public void Draw(Canvas canvas, int imageId, long currGameTime)
    {
        Draw(canvas, imageId, 0, 0, currGameTime);
    }

    public RectF GetDrawDestination(int xOffset, int yOffset, int height, int width, int level)
    {
        _drawnCoordinates = DepthTransformer.getInstance().GetDrawCoordinates(_entity._xPos, _entity._yPos,
                _entity.getLevel());
        _drawDest = DepthTransformer.getInstance().ScaleImage(this, _drawnCoordinates._x,
                _drawnCoordinates._y, height, width, level);
        // Offsets are multiplied by the scale factor for the entity's y position, so an xOffset of
        // 10 at a factor of 0.5 moves the rectangle 5 units right. The same _drawDest field is
        // overwritten on every call.
        _scaleFactor = DepthTransformer.getInstance().GetImageScaleFactor(_entity._yPos);
        //Shift the destination by the offsets, scaled by depth.
        _drawDest.left += xOffset * _scaleFactor;
        _drawDest.top += yOffset * _scaleFactor;
        _drawDest.bottom += yOffset * _scaleFactor;
        _drawDest.right += xOffset * _scaleFactor;
        return _drawDest;
    }

    public void Draw(Canvas canvas, int imageId, int xOffset, int yOffset, long currGameTime)
    {
        // imageId must be a valid index into _bitmaps, otherwise the list throws before anything
        // is drawn.
        _bitmap = _bitmaps.get(imageId);
        GetDrawDestination(xOffset, yOffset, _bitmap.getHeight(), _bitmap.getWidth(), _entity.getLevel());
        canvas.drawBitmap(_bitmap, null, _drawDest, _extraEffects._currentEffect);
    }



}
