/*
 * Standable area with level, size and indexed neighbouring standables.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

public interface IStandable 
{
	RectF standableArea();
	int getLevel();
	int getHeight();
	int getWidth();
	IStandable getNeighbour(int i);
	
}
