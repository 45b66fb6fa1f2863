/*
 * Deflector subclass with strength factor 5 and a cyan type marker.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Color;

public class SpeedDeflector extends Deflector
{
	public SpeedDeflector()
	{
		super();
		STRENGTH_FACTOR = 5;
		_deflectorType = Color.CYAN;
	}
}
