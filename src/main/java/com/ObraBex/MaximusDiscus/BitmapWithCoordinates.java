package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Hold a bitmap with a coordinates object, this will save some
 * Repetitive draw calls,
 * <p> Additionally, some helper functions for drawing are provided*/
public class BitmapWithCoordinates
{
    Bitmap _bitmap;
    /**
     * Held by reference, so OffsetLocation and setCoordinates also change the object the caller
     * passed in.
     */
    Coordinates _drawCoordinates;

    public BitmapWithCoordinates(Bitmap bitmap, Coordinates drawCoords)
    {
        _bitmap = bitmap;
        _drawCoordinates = drawCoords;
    }

    public void DrawSelf(Canvas canvas, Paint paint)
    {
        canvas.drawBitmap(_bitmap, _drawCoordinates._x, _drawCoordinates._y, paint);
    }

    public void DrawSelf(Canvas canvas)
    {
        canvas.drawBitmap(_bitmap, _drawCoordinates._x, _drawCoordinates._y, null);
    }

    /**
     * With centre true, the stored coordinates are the bitmap's centre; halves truncate for odd
     * sizes.
     */
    public void DrawSelf(Canvas canvas, boolean centre, Paint paint )
    {
        //draw using center co-ordinates if needed
        if (centre)
            canvas.drawBitmap(_bitmap, (_drawCoordinates._x - (_bitmap.getWidth()/2))
                    , (_drawCoordinates._y - (_bitmap.getHeight()/2)), paint);
        else
        canvas.drawBitmap(_bitmap, _drawCoordinates._x, _drawCoordinates._y, paint);
    }

    /** Offset the drawing location of this particular bitmap*/
    public void OffsetLocation(int xOffset, int yOffset)
    {
        // Integer offsets are added to the float coordinates in place.
        _drawCoordinates._x += xOffset;
        _drawCoordinates._y += yOffset;
    }

    /** Return a rectangle telling where this bitmap is drawn on the player's screen*/
    public RectF getDrawnImageLocation()
    {
        return new RectF(_drawCoordinates._x, _drawCoordinates._y, _drawCoordinates._x + _bitmap.getWidth(),
                _drawCoordinates._y + _bitmap.getHeight());
    }

    /** Return a rectangle telling where this bitmap is drawn on the player's screen*/
    public RectF getDrawnImageLocation(boolean centre)
    {
        if(centre)
        {
            // Halves are integer-divided, so a 33-pixel-wide bitmap yields a 32-wide rectangle.
            return new RectF(_drawCoordinates._x - _bitmap.getWidth()/2, _drawCoordinates._y - _bitmap.getHeight()/2,
                    _drawCoordinates._x + _bitmap.getWidth()/2,
                    _drawCoordinates._y + _bitmap.getHeight()/2);
        }
        else
            return getDrawnImageLocation();
    }

    /** Change the coordinates to the new set */
    public void setCoordinates(Coordinates newCoords)
    {
        // Copies the values instead of keeping newCoords, so later changes to newCoords do not
        // move this bitmap.
        _drawCoordinates._x = newCoords._x;
        _drawCoordinates._y = newCoords._y;
    }
}
