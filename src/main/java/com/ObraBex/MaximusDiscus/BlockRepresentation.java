package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * This class will be used to draw block objects. Will essentially only be making the block disappear when it is destroyed */
public class BlockRepresentation extends EntityRepresentation
{
    private Block _block;

    public BlockRepresentation(Block block, Bitmap blockBitmap)
    {
        super(block, blockBitmap);
        _block = block;
    }


    /** Draw the block while it still has health */
    public void Draw(Canvas canvas, long currGameTick)
    {
        // A destroyed block is simply not drawn.
        if (_block._health > 0)
            super.Draw(canvas, currGameTick);
    }

}
