package com.ObraBex.Glyphs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws text from a bitmap font sheet. The sheet is a grid of 16 columns and 6 rows holding the
 * characters 32 to 127 in order; the space has no cell and only advances. Each character is drawn
 * size pixels high and advances size/2 pixels, through the caller's Paint.
 */
public class Glyphs
{
	static final int COLUMNS = 16;
	static final int ROWS = 6;
	static final char FIRST_CHARACTER = ' ';

	Bitmap _fontSheet;
	int _cellWidth;
	int _cellHeight;
	Rect _source = new Rect();
	Rect _destination = new Rect();

	public Glyphs(Bitmap fontSheet)
	{
		_fontSheet = fontSheet;
		_cellWidth = fontSheet.getWidth() / COLUMNS;
		_cellHeight = fontSheet.getHeight() / ROWS;
	}

	/** Draws the string with its top left corner at (x, y). */
	public void drawString(Canvas canvas, String text, int x, int y, int size, Paint paint)
	{
		int advance = size / 2;
		for (int i = 0; i < text.length(); i++)
		{
			int cell = text.charAt(i) - FIRST_CHARACTER;
			if (cell > 0 && cell < COLUMNS * ROWS)
			{
				_source.left = (cell % COLUMNS) * _cellWidth;
				_source.top = (cell / COLUMNS) * _cellHeight;
				_source.right = _source.left + _cellWidth;
				_source.bottom = _source.top + _cellHeight;
				_destination.set(x + i * advance, y, x + (i + 1) * advance, y + size);
				canvas.drawBitmap(_fontSheet, _source, _destination, paint);
			}
		}
	}

	/** Draws the string centred in the given width from x when centred is true, else from x. */
	public void drawStringCentered(Canvas canvas, String text, int x, int y, int size, boolean centred, int width, Paint paint)
	{
		int offset = centred ? (width - text.length() * (size / 2)) / 2 : 0;
		drawString(canvas, text, x + offset, y, size, paint);
	}

	public void Recycle()
	{
		_fontSheet.recycle();
	}
}
