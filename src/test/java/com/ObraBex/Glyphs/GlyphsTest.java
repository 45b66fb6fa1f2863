package com.ObraBex.Glyphs;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.ObraBex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlyphsTest
{
    @Test
    public void drawStringMarksEachCharacterInThePaintsColourAndNothingBeyond()
    {
        Glyphs glyphs = new Glyphs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.mdfont));
        Bitmap target = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(Color.RED, 0));
        glyphs.drawString(new Canvas(target), "AB C", 10, 10, 20, paint);

        assertEquals(Color.RED, target.getPixel(15, 20));
        assertEquals(Color.RED, target.getPixel(25, 29));
        assertEquals(0, target.getPixel(35, 20));
        assertEquals(Color.RED, target.getPixel(45, 20));
        assertEquals(0, target.getPixel(55, 20));
        assertEquals(0, target.getPixel(15, 35));

        Bitmap centred = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        glyphs.drawStringCentered(new Canvas(centred), "AB", 0, 0, 20, true, 100, paint);
        assertEquals(0, centred.getPixel(39, 5));
        assertEquals(Color.RED, centred.getPixel(40, 5));
        assertEquals(Color.RED, centred.getPixel(59, 5));
        assertEquals(0, centred.getPixel(60, 5));
    }
}
