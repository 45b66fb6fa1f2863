/*
 * Anything drawable onto a canvas for a given game turn.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Canvas;

public interface IEntityRepresentation 
{
	void Draw(Canvas canvas, long gameTurn);
}
