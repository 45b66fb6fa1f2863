package com.ObraBex.MaximusDiscus;

import com.ObraBex.Achievements.AchievementRepresentation;

/**
 * Transforms the logical location of a rectangular bitmap into its physical location*/
public class BitmapTransformer2D
{
    /**
     * Private constructor; the single instance comes from getInstance.
     */
    private BitmapTransformer2D()
    {
    }

    /** given an object's representation (a bitmap), as well as its x and y coordinates at
     * time of drawing, and the bitmap index used to draw it, work out the x and y
     * coordinates at which to draw the bitmap so that it is centred on the given position.
     */
    public Coordinates TransformXY(EntityRepresentation e, float xPos, float yPos, int whichObj)
    {

        // getWidth and getHeight return ints, so the halving truncates, e.g. a 33-wide bitmap at x
        // 100 is drawn from 84.
        float newX = xPos - (e._bitmaps.get(whichObj)).getWidth()/2;
        float newY = yPos - (e._bitmaps.get(whichObj)).getHeight()/2;
        return new Coordinates(newX, newY);
    }

    /**
     * Perform the same transformation as described above, but for any object using an achievementRepresentation
     */
    public Coordinates TransformXY(AchievementRepresentation e, float xPos, float yPos, int whichObj)
    {

        float newX = xPos - e._bitmaps.get(whichObj).getWidth()/2;
        float newY = yPos - e._bitmaps.get(whichObj).getHeight()/2;
        return new Coordinates(newX, newY);
    }

    /**
     * The holder class is only loaded on the first getInstance call, which creates the instance
     * then.
     */
    private static class SingletonHolder
    {
        public static final BitmapTransformer2D INSTANCE = new BitmapTransformer2D();
    }
    public static BitmapTransformer2D getInstance(){ return SingletonHolder.INSTANCE; }
}
