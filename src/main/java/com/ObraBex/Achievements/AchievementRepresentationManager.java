/*
 * Lays achievement bitmaps out in a row and draws each one, plain when its achievement is
 * completed and through a gray paint otherwise. Initialise builds both the gray paint and the
 * entry list, so it must run before Draw. The constructor writes the screen size into static
 * fields shared by every instance.
 */
package com.ObraBex.Achievements;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.ObraBex.Animation.ActionRequestDetails;
import com.ObraBex.MaximusDiscus.BitmapWithCoordinates;
import com.ObraBex.MaximusDiscus.Coordinates;
import com.ObraBex.MaximusDiscus.IEntityRepresentationMessenger;

import java.util.ArrayList;

public class AchievementRepresentationManager implements IEntityRepresentationMessenger
{
	Paint _grayPaint;
	Achievement _achievement;
	LightingColorFilter _grayColorFilter;
	AchievementWithBitmapAndCoordinates _achievementsExample;
	AchievementWithBitmapAndCoordinates _achievementsExample2;
	
	ArrayList<AchievementWithBitmapAndCoordinates> _achievementswBaC;
	
	public static int _screenHeight;
	public static int _screenWidth;
	
	BitmapWithCoordinates _pauseResume;
	
	Resources _res;
	
	/**
	 * Pairs an achievement with its positioned bitmap; _locked starts true and nothing in this
	 * class changes it.
	 */
	public class AchievementWithBitmapAndCoordinates{
		boolean _locked;
		BitmapWithCoordinates _bitmapWithCoordinates;
		Achievement _achievement;
		
		public AchievementWithBitmapAndCoordinates(Achievement achievement, BitmapWithCoordinates bwc){
			_achievement=achievement;
			_bitmapWithCoordinates=bwc;
			_locked=true;
		}
	}
	
	public AchievementRepresentationManager(int screenHeight, int screenWidth){
		_screenHeight=screenHeight;
		_screenWidth=screenWidth;
	}
	
	public void Initialise(ArrayList<Achievement> achievement,ArrayList<Bitmap> bitmaps)
	{
		// Semi-transparent, desaturated paint for achievements not yet completed
		_grayPaint=new Paint();
		// Alpha 150 of 255 leaves the gray icons about 59 percent opaque.
		_grayPaint.setAlpha(150);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		_grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		
		int i=0;
		_achievementswBaC=new ArrayList<AchievementWithBitmapAndCoordinates>();
		// Only the first two entries are used, so both lists need at least two elements or get
		// throws IndexOutOfBoundsException.
		for(i=0;i<2;i++)
		{
			// X is this bitmap's own width times its index: bitmap 0 sits at x 0, and a
			// 64-pixel-wide bitmap 1 sits at x 64, both at y 0.
			int width= bitmaps.get(i).getWidth();
			_achievementswBaC.add(new AchievementWithBitmapAndCoordinates(achievement.get(i),
												new BitmapWithCoordinates(bitmaps.get(i), new Coordinates(width*i,0))));
		}		
	}
	
	public void Draw(Canvas canvas,long currGameTick)
	{
		for(AchievementWithBitmapAndCoordinates achievementWithBitmap : _achievementswBaC)
		{
			// Completion is read at draw time, so an achievement completed after Initialise shows
			// in full color on the next call.
			if(achievementWithBitmap._achievement._completed)
				achievementWithBitmap._bitmapWithCoordinates.DrawSelf(canvas);
			else
				achievementWithBitmap._bitmapWithCoordinates.DrawSelf(canvas,_grayPaint);
		}
	}

	@Override
	public void StartAction(ActionRequestDetails actionRequest)
	{
		
	}
	
	public Bitmap getBitmap(int rIndex){
		return BitmapFactory.decodeResource(_res, rIndex);
	}
}
