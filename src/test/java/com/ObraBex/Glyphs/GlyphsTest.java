/*
 * Checks Glyphs against a real font sheet drawn through a red-only colour filter. One string is
 * drawn left-aligned, and each character must mark pixels only inside its own cell; another is
 * drawn centred, and its marks must sit in the computed middle. The marked helper both counts
 * pixels and checks their colour.
 */
package com.ObraBex.Glyphs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    /** Counts the marked pixels in [left, right) x [top, bottom), checking that each is in the Paint's red. */
    private static int marked(Bitmap b, int left, int top, int right, int bottom)
    {
        int count = 0;
        for (int x = left; x < right; x++)
        {
            for (int y = top; y < bottom; y++)
            {
                int p = b.getPixel(x, y);
                // Only pixels more than half opaque count, so the untouched transparent background
                // counts as zero.
                if (Color.alpha(p) > 128)
                {
                    assertTrue(Color.red(p) > 200 && Color.green(p) < 40 && Color.blue(p) < 40);
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void drawStringMarksEachCharacterInThePaintsColourWithinItsCellAndNothingBeyond()
    {
        Glyphs glyphs = new Glyphs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.mdfont));
        Bitmap target = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // With a multiply of Color.RED and an add of 0, green and blue become zero, which is why
        // every counted pixel must read as red.
        paint.setColorFilter(new LightingColorFilter(Color.RED, 0));
        glyphs.drawString(new Canvas(target), "AB C", 10, 10, 20, paint);

        // drawString advances size / 2 = 10 pixels and draws 20 high, so each cell is 10 by 20 =
        // 200 pixels. "A" lands at x 10 and "B" at 20, the skipped space leaves 30 to 40 blank,
        // and "C" lands at 40.
        int cell = 10 * 20;
        for (int left : new int[] {10, 20, 40})
        {
            int a = marked(target, left, 10, left + 10, 30);
            assertTrue(a > cell / 8 && a < cell * 3 / 4);
        }
        // Different counts show the two characters came from different sheet cells.
        assertTrue(marked(target, 10, 10, 20, 30) != marked(target, 20, 10, 30, 30));
        assertEquals(0, marked(target, 30, 10, 40, 30));
        assertEquals(0, marked(target, 50, 0, 100, 60));
        assertEquals(0, marked(target, 0, 30, 100, 60));
        assertEquals(0, marked(target, 0, 0, 100, 10));

        Bitmap centred = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // The offset is (100 - 2 * 10) / 2 = 40, so "A" fills x 40 to 50 and "B" fills 50 to 60.
        glyphs.drawStringCentered(new Canvas(centred), "AB", 0, 0, 20, true, 100, paint);
        assertEquals(0, marked(centred, 0, 0, 40, 60));
        assertEquals(0, marked(centred, 60, 0, 100, 60));
        assertTrue(marked(centred, 40, 0, 50, 20) > 0);
        assertTrue(marked(centred, 50, 0, 60, 20) > 0);
    }
}
