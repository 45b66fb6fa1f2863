/*
 * Draws a platform through the base entity representation, keeping a typed reference to the
 * platform.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class PlatformRepresentation extends EntityRepresentation implements IEntityRepresentation{
	Platform _platform;

	public PlatformRepresentation(Platform platform, Bitmap bitmap) {
		super(platform, bitmap);
		_platform = platform;
		
	}
	
	@Override
	public void Draw(Canvas canvas, long currentGameTick){
		// This uses integer division, so a height of 30 passes 7.
		super.Draw(canvas, 0, 0, _platform._height / 4, currentGameTick);
	}

}
