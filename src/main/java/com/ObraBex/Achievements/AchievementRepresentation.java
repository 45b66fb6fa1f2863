/*
 * Wraps an achievement with one or more bitmaps; each Draw overload passes down to the
 * five-argument one, which selects bitmap i from the list into _bitmap. StartAction does nothing.
 */
package com.ObraBex.Achievements;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ObraBex.Animation.ActionRequestDetails;
import com.ObraBex.MaximusDiscus.ExtraEffect;
import com.ObraBex.MaximusDiscus.IEntityRepresentation;
import com.ObraBex.MaximusDiscus.IEntityRepresentationMessenger;

import java.util.ArrayList;

public class AchievementRepresentation implements IEntityRepresentation, IEntityRepresentationMessenger
{
	Achievement _achievement;
	Bitmap _bitmap;
	public ArrayList<Bitmap> _bitmaps;
	public ExtraEffect _extraEffects;
	
	public AchievementRepresentation(Achievement achievement, Bitmap bitmap){
		_achievement=achievement;
		
		// The single-bitmap form builds a fresh list so that index 0 is that bitmap.
		_bitmaps=new ArrayList<Bitmap>();
		_bitmaps.add(bitmap);
	}
	
	public AchievementRepresentation(Achievement achievement, ArrayList<Bitmap> bitmaps){
		_achievement=achievement;
		// The caller's list object itself is kept, so later changes to it are seen here.
		_bitmaps=bitmaps;
	}

	@Override
	public void Draw(Canvas canvas, long currGameTime) 
	{
		Draw(canvas, 0, currGameTime);		
	}

	public void Draw(Canvas canvas, int i,long currGameTime) 
	{
		Draw(canvas, i, 0, 0, currGameTime);		
	}
	
	public void Draw(Canvas canvas, int i, int x, int y,long currGameTime) 
	{		
		// Throws IndexOutOfBoundsException when i is outside 0 to size minus 1; the Draw without
		// an index passes 0.
		_bitmap=_bitmaps.get(i);
	}

	@Override
	public void StartAction(ActionRequestDetails actionRequest) 
	{
		
	}
}
