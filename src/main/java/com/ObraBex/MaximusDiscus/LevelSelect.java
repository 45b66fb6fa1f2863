/*
 * Shows the level picker for one area of the CONQUEROR mode and starts the chosen level. The
 * activity reads the level, area, profile and mode from its intent extras and hands them to a
 * surface panel. When the surface is created, the panel loads its bitmaps and layout, then starts
 * a 30 fps thread whose ticks redraw the screen. A tap on an unlocked slot stores the level and
 * raises a volatile flag; the next tick stops the thread, frees the bitmaps, opens VersusScreen
 * and finishes. Back opens StageSelect instead, and the same lock rule drives both drawing and hit
 * testing.
 */
package com.ObraBex.MaximusDiscus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.ObraBex.Config.LevelRepresentationConfig;
import com.ObraBex.Glyphs.Glyphs;
import com.ObraBex.R;

public class LevelSelect extends Activity
{
	 LevelSelectPanel _panelView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Stops whatever the shared media player was playing before this screen appears.
		SoundManager.getInstance()._mediaPlayer.stop();
		// The title and fullscreen window features are requested before setContentView runs in
		// StartLevelSelectPanel.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setWindowAnimations(android.R.style.Animation_Toast); 	
		
		Intent i = getIntent();
		Bundle levelBundle = i.getExtras();
		// The extras must be present, because StartLevelSelectPanel reads keys from the bundle
		// without a null check.
		StartLevelSelectPanel(levelBundle);
	}
	
	/**
	 * Builds the panel from the launch bundle. AREA falls back to -1 when absent; LEVEL falls back
	 * to the Bundle default of 0. The panel does nothing with the surface until surfaceCreated, so
	 * no drawing happens here.
	 */
	public void StartLevelSelectPanel(Bundle levelBundle)
	{
		int levelId = levelBundle.getInt("LEVEL");
		int areaId = levelBundle.getInt("AREA",-1);
		String currentProfile = levelBundle.getString("CURRENTPROFILE");
		String gameMode = levelBundle.getString("GAME_MODE");
		
		_panelView = new LevelSelectPanel(this,levelId,currentProfile,gameMode,areaId);
		setContentView(_panelView);
	}
	


	@Override
	public void onStop()
	{
		super.onStop();
		// Clearing the running flag first lets the thread's loop end, so the join in PanelStop can
		// return.
		if(_panelView._thread != null)
			_panelView._thread.setRunning(false);
		PanelStop();
		SoundManager.getInstance().StopAllMusic();
	}
	
	@Override
	public void onBackPressed()
	{
		SoundManager.getInstance().PlaySound(R.raw.menu);
		SoundManager.getInstance().StopAllMusic();
		
		// super.onBackPressed finishes this activity; StageSelect is then started with the area
		// and level being viewed, so it can open at the same place.
		super.onBackPressed();
		Intent startGameIntent = new Intent(this, StageSelect.class);
		
		Bundle levelBundle = new Bundle();
		levelBundle.putInt("LEVEL",_panelView._currModeProgress._level);
		levelBundle.putInt("AREA",_panelView._currModeProgress._area);
	
		// The profile and mode are fixed values here, not the ones this screen was launched with.
		levelBundle.putString("CURRENTPROFILE",Menu.DEFAULT_PROFILE);
		levelBundle.putString("GAME_MODE","CONQUEROR");
		
		startGameIntent.putExtras(levelBundle);
		startActivity(startGameIntent);
	}
	

	
	/**
	 * Waits for the render thread to exit, then frees the panel's bitmaps. The loop repeats join
	 * after an InterruptedException, so it returns only once the thread has ended. Bitmaps are
	 * recycled only after that, so the thread cannot draw with them once they are freed.
	 */
	public  void PanelStop() 
	{
		boolean retry = true;
    	if(_panelView != null)
    	{
    		if(_panelView._thread != null)
    		{
		    	while(retry)
				{	
					try 
					{
						_panelView._thread.join();
						retry = false;
					} 
					catch (InterruptedException e) {}
				}
    		}
    		 _panelView.RecycleBitmaps();
    	}
	}
    
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
    	// The profile store writes its own state and returns the bundle that receives the screen's
    	// keys. ROUND is always saved as 1.
    	Bundle bundle1 = PlayerProfileStore.getInstance().onSaveInstanceState(bundle);
    	bundle1.putInt("LEVEL",_panelView._currModeProgress._level);
    	bundle1.putInt("AREA",_panelView._currModeProgress._area);
    	bundle1.putString("GAME_MODE",_panelView._currModeProgress._modeType);
    	bundle1.putInt("ROUND",1);
    	bundle1.putString("CURRENTPROFILE",Menu.DEFAULT_PROFILE);
    	super.onSaveInstanceState(bundle1);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle bundle)
    {
    	Log.i("Do Permanent Restore via Trong Level","");
    	// The profile is reloaded from the saved bundle before the framework restores view state.
    	PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(bundle);
    	super.onRestoreInstanceState(bundle);	
    }
	

    
    /**
     * Surface view holding the screen's layout and drawing. _currModeProgress, _currentProfile and
     * _thread are inherited. The progression pair (level, area) in _currentProfile decides which
     * slots are locked.
     */
    class LevelSelectPanel extends TrongPanel implements SurfaceHolder.Callback
    {

    	/**
    	 * One-based level sent to VersusScreen; set by ClickActionUp, where 3 means the mini game
    	 * slot and 5 the boss.
    	 */
    	int _pickedLevel;
    	Coordinates _startTouch;
    	/**
    	 * Set only for areas other than 1 and 10; it stays null in those two areas, which
    	 * ClickActionUp checks.
    	 */
    	RectF _bossRect;
    	RectF _miniGameRect;
    	
    	Bitmap _background;
    	Rect _backgroundRect;
    	Bitmap _lockedDisc;
    	Bitmap _levelUnderlay;
    	Bitmap _awardedStar;
    	Bitmap _hollowStar;
    	
    	/**
    	 * Slot positions in top-to-bottom order; index i holds level i+1. Areas 1, 10 and the rest
    	 * have 4, 6 and 5 entries.
    	 */
    	BitmapWithCoordinates [] _levelRects;
    	String [] _discusTypes;
    	Bitmap [] _discusImages;
    	
    	Glyphs _glyph;
    
    	Paint _backgroundSaturator;
    	Paint _lockedPaint;
    	Paint _fontColour;
    	
    	/**
    	 * A locked thumbnail is drawn 63 by 50, and its lock overlay is squared down to 50 by 50.
    	 */
    	int _miniProfilePicWidth = 63;
    	int _miniProfilePicHeight = 50;
    	int _standardFontsize = 36;
    	
    	/**
    	 * Volatile because touch handling sets it and the render thread's tick reads it.
    	 */
    	volatile boolean _gameStarting = false;
        
        public LevelSelectPanel(Context context,int level,String currentProfile, String gameMode,int area) 
        {
        	super(context, level, currentProfile, gameMode, area);
        }
  
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		{	
			
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) 
		{
        	// Initialise must finish before the thread starts, because Draw uses the bitmaps and
        	// rectangles it sets.
        	Initialise();
        	_thread = new TrongThread(getHolder(), this);
    		// The frame rate is set before start so the loop runs at 30 fps from the first frame.
    		_thread.FRAMES_PER_SECOND = 30;;
    		_thread.setRunning(true);
    		_thread.start();
  
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			// Stops the render loop and blocks until the thread ends, retrying if interrupted, so
			// nothing draws to the surface after this returns.
			boolean retry = true;
			_thread.setRunning(false);
			while(retry)
			{	
				try 
				{
					_thread.join();
					retry = false;
				} 
				catch (InterruptedException e) {}
			}
			
		}
		
	    @Override
	    public boolean onTouchEvent(MotionEvent event)
	    {
	    	// Only ACTION_UP does anything; the move and down handlers are empty. Errors are
	    	// logged and the event is still reported as handled.
	    	try
	    	{	 
		    	if (event.getAction() == MotionEvent.ACTION_UP)
			    {
		    		ClickActionUp(event);
			    }
		    	if (event.getAction() == MotionEvent.ACTION_MOVE)
			    {
		    		ClickActionMove(event);
			    }
		    	if (event.getAction() == MotionEvent.ACTION_DOWN)
			    {
		    		ClickActionDown(event); 
			    }
	    	}
	    	catch(Exception e)
	    	{
	    		Log.i("onTouch",""+ e.getMessage());
	        	e.printStackTrace();
	    	}
	        return true;
	    }
	    
	    
	    @Override
	    public void onNextGameTick(Canvas canvas, long currGameTick)
	    {
	    	try
	    	{
		    	// Once a level is picked, the tick stops drawing and runs StartMatch instead. That
		    	// stops the loop, so StartMatch runs on one tick only.
		    	if(!_gameStarting)
		    	{
		    		canvas.drawColor(Color.BLACK);
		    		Draw(canvas,currGameTick);
		    	}
	    		else 
	    		{
	    			StartMatch();
	    		}
	    	} 
	    	catch(Exception e)
	    	{
	    		Log.i("VersusScreen.OnNextGameTick","Error in versus screen" + e.getMessage());
	        	e.printStackTrace();
	    	}
	    }
	    
	    
		
		/**
		 * Chooses a level from a tap. A slot is unlocked when its level is at or below the
		 * profile's progression level, or when the area being viewed is earlier than the profile's
		 * progression area. For example, with progression area 3 and level 2, area 3 opens levels
		 * 1 and 2, while area 2 opens every slot. Any matching tap sets _pickedLevel and the start
		 * flag.
		 */
		public void ClickActionUp(MotionEvent event)
		{
			try
			{
				for(int i=0;i<_levelRects.length;i++)
				{
					// In areas 1 and 10 every slot is a plain level. Elsewhere only indexes 0, 1
					// and 3 are plain levels, because slots 3 and 5 are tested through
					// _miniGameRect and _bossRect below. In area 2, the level 3 slot shares its
					// top-left corner with _miniGameRect, so a tap there still picks level 3.
					if(_currModeProgress._area == 1 || _currModeProgress._area == 10)
					{
						if(_levelRects[i].getDrawnImageLocation().contains(event.getX(), event.getY()) && 
								(((i+1 <= _currentProfile._currProgression._level)) || (_currModeProgress._area < _currentProfile._currProgression._area)))						
					
								{
									_pickedLevel = i+1;
									_gameStarting = true;
									return;
								}	
						}
					else if((i ==0 || i ==1 ||i ==3)&&_levelRects[i].getDrawnImageLocation().contains(event.getX(), event.getY()) && 
							(((i+1 <= _currentProfile._currProgression._level)) || (_currModeProgress._area < _currentProfile._currProgression._area)))						
					
						{
							_pickedLevel = i+1;
							_gameStarting = true;
							return;
						}
					}
							
				// The boss and mini game are checked after the loop; the null checks skip them in
				// areas 1 and 10.
				if(_bossRect != null && _bossRect.contains(event.getX(), event.getY()) && 
					(((5 <= _currentProfile._currProgression._level)) || (_currModeProgress._area < _currentProfile._currProgression._area)))
				{
					_pickedLevel = 5;
					_gameStarting = true;
				}
				else if(_miniGameRect != null && _miniGameRect.contains(event.getX(), event.getY()) && 
						(((3 <= _currentProfile._currProgression._level)) || (_currModeProgress._area < _currentProfile._currProgression._area)))
				{
					_pickedLevel = 3;
					_gameStarting = true;
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		public void Draw(Canvas canvas,long currTick)
		{
			// The background is stretched to the full view through the half-saturation paint.
			canvas.drawBitmap(_background,null,_backgroundRect, _backgroundSaturator);
			_glyph.drawString(canvas, "AREA:"+_currModeProgress._area, 90, 22, 46, _fontColour);
				
			// Each area has its own layout: area 1 shows four plain levels; area 2 shows levels 1
			// to 4 plus the boss with the triple-star override; area 10 shows six named levels;
			// any other area shows levels 1, 2 and 4, a mini game in slot 3 and the boss.
			if(_currModeProgress._area == 1)
			{
				for(int i=1;i<= _levelRects.length;i++)
				{
					DrawStandardLevel(i,canvas);
				}
			}
			else if(_currModeProgress._area == 2)
			{
				for(int i=1;i<=4;i++)
				{
					DrawStandardLevel(i,canvas);
				}
				
				DrawBoss(canvas,true);
			}
			else if(_currModeProgress._area == 10)
			{
				DrawStandardLevel(1,"RAPIDO",canvas);
				DrawStandardLevel(2,"CLUSTO",canvas);
				DrawStandardLevel(3,"HOMO",canvas);
				DrawStandardLevel(4,"ELECTRO",canvas);
				DrawStandardLevel(5,"IMITUS",canvas);
				DrawStandardLevel(6,"SHADOW",canvas);
			}
			else 
			{
				DrawStandardLevel(1,canvas);
				DrawStandardLevel(2,canvas);
				DrawStandardLevel(4,canvas);
			
				// The mini game slot is drawn over _miniGameRect, which starts at the level 3 slot
				// corner and is 50 pixels tall.
				canvas.drawBitmap(_levelUnderlay, null, _miniGameRect, GetLockedIfAppropriate(3,null));
				// Same test as GetLockedIfAppropriate(3, ...): level 3 is beyond the profile's
				// level while the area is not behind the profile's area.
				if(3 > _currentProfile._currProgression._level && _currModeProgress._area >= _currentProfile._currProgression._area)
				{
					RectF miniProfilePic = new RectF(_levelRects[2]._drawCoordinates._x-6,_levelRects[2]._drawCoordinates._y-15,_levelRects[2]._drawCoordinates._x-6+_miniProfilePicWidth,_levelRects[2]._drawCoordinates._y-15+_miniProfilePicHeight);
					// Sets the width equal to the height, so the lock image becomes a 50 by 50
					// square at the thumbnail's left edge.
					miniProfilePic.right = miniProfilePic.left+miniProfilePic.height();
					canvas.drawBitmap(_lockedDisc, null, miniProfilePic,null);
					_glyph.drawString(canvas, "LOCKED", (int)(_levelRects[2]._drawCoordinates._x+100), (int)(_levelRects[2]._drawCoordinates._y+8), _standardFontsize, GetLockedIfAppropriate(3,_fontColour));
				}
				else if(_currModeProgress._area == 5 || _currModeProgress._area == 7 )
				{
					_glyph.drawString(canvas, "Block Mini Game", (int)_miniGameRect.left+7, (int)(_miniGameRect.top+10), _standardFontsize, GetLockedIfAppropriate(3,_fontColour));
				}
				else
				{	
					// Areas other than 5 and 7 get this longer label, drawn 6 points smaller and
					// flush left.
					_glyph.drawString(canvas, "Deflector Mini Game", (int)_miniGameRect.left, (int)(_miniGameRect.top+10), _standardFontsize-6, GetLockedIfAppropriate(3,_fontColour));
				}
				DrawBoss(canvas,false);
			}
		}
		
		/**
		 * Draws the boss slot, which is always level 5. The thumbnail is 120 by 95, anchored 5
		 * pixels in from the left and flush with the bottom of the 105-pixel-tall _bossRect. With
		 * tripleStarOverride, any positive star count is drawn as 3, so a boss beaten with one
		 * star shows three.
		 */
		public void DrawBoss(Canvas canvas,boolean tripleStarOverride)
		{
			int bossProfilePicWidth = 120;
			int bossProfilePicHeight = 95;
			
			canvas.drawBitmap(_levelUnderlay, null, _bossRect, GetLockedIfAppropriate(5,null));	
			RectF bossProfilePic = new RectF (_bossRect.left+5,_bossRect.bottom-bossProfilePicHeight-2,_bossRect.left+5+bossProfilePicWidth,_bossRect.bottom);	
			canvas.drawBitmap(_discusImages[4], null, bossProfilePic, GetLockedIfAppropriate(5,null));
			
			int starAwardsForBoss = _currentProfile.GetStarAwardForLevel(LevelStore.GetLevelHash("CONQUEROR",_currModeProgress._area,5));
			if(tripleStarOverride && starAwardsForBoss > 0)
				starAwardsForBoss = 3;
			DrawAwards(_bossRect.left,_bossRect.top,canvas,171,83,starAwardsForBoss);
			if(5 > _currentProfile._currProgression._level && _currModeProgress._area >= _currentProfile._currProgression._area)
			{
				// Narrows the thumbnail to a 95 by 95 square for the lock image.
				bossProfilePic.right = bossProfilePic.left + bossProfilePicHeight;
				canvas.drawBitmap(_lockedDisc, null, bossProfilePic,null);
				_glyph.drawString(canvas, "LOCKED", (int)_bossRect.left+118, (int)(_bossRect.top+30), _standardFontsize, GetLockedIfAppropriate(5,_fontColour));
			}
			else 
			{
				// Index 4 is the fifth level's discus type, read from LevelStore in Initialise.
				_glyph.drawString(canvas,_discusTypes[4], (int)_bossRect.left+98, (int)(_bossRect.top+30), 46, GetLockedIfAppropriate(5,_fontColour));
			}
		}
		
		/**
		 * Returns _lockedPaint, which renders in greyscale, when the level is above the profile's
		 * progression level and the viewed area is at or past the progression area; otherwise it
		 * returns legalPaint. Callers pass null to draw bitmaps with no filter.
		 */
		public Paint GetLockedIfAppropriate(int level,Paint legalPaint)
		{
			return (level > _currentProfile._currProgression._level && _currModeProgress._area >= _currentProfile._currProgression._area) ? 
					_lockedPaint : legalPaint; 
		}
		
		public void DrawStandardLevel(int level,Canvas canvas)
		{
			DrawStandardLevel(level,"",canvas);
		}
		
		/**
		 * Level is one-based and indexes _levelRects, _discusImages and the star lookup. An empty
		 * title draws "Level:n"; any other title is drawn 12 pixels further right and 2 lower.
		 */
		public void DrawStandardLevel(int level,String title,Canvas canvas)
		{
			_levelRects[level-1].DrawSelf(canvas,GetLockedIfAppropriate(level,null));
			
			RectF miniProfilePic = new RectF(_levelRects[level-1]._drawCoordinates._x-6,_levelRects[level-1]._drawCoordinates._y-15,_levelRects[level-1]._drawCoordinates._x-6+_miniProfilePicWidth,_levelRects[level-1]._drawCoordinates._y-15+_miniProfilePicHeight);
			if(level > _currentProfile._currProgression._level && _currModeProgress._area >= _currentProfile._currProgression._area)
			{
				// A locked level shows its discus in greyscale with the lock image over its left
				// square. A locked level shows no stars.
				canvas.drawBitmap(_discusImages[level-1], null, miniProfilePic,_lockedPaint);
				miniProfilePic.right = miniProfilePic.left+miniProfilePic.height();
				canvas.drawBitmap(_lockedDisc, null, miniProfilePic,null);
				_glyph.drawString(canvas, "LOCKED", (int)(_levelRects[level-1]._drawCoordinates._x+100), (int)(_levelRects[level-1]._drawCoordinates._y+10), _standardFontsize, GetLockedIfAppropriate(level,_fontColour));
			}
			else 
			{
				if(title.equals(""))
					_glyph.drawString(canvas, "Level:"+level, (int)(_levelRects[level-1]._drawCoordinates._x+77), (int)(_levelRects[level-1]._drawCoordinates._y+10), _standardFontsize, _fontColour);
				else
					_glyph.drawString(canvas, title, (int)(_levelRects[level-1]._drawCoordinates._x+89), (int)(_levelRects[level-1]._drawCoordinates._y+12), _standardFontsize, _fontColour);
				canvas.drawBitmap(_discusImages[level-1], null, miniProfilePic,null);
				// Stars come from the profile, keyed by the CONQUEROR level hash for this area and
				// level.
				int starAwardsForLevel = _currentProfile.GetStarAwardForLevel(LevelStore.GetLevelHash("CONQUEROR",_currModeProgress._area,level));
				DrawAwards(_levelRects[level-1]._drawCoordinates._x,_levelRects[level-1]._drawCoordinates._y,canvas,171,37,starAwardsForLevel);
			}
		}
		
		/**
		 * Draws three star slots: filled while i is at most noOfStars, hollow otherwise. Each star
		 * is placed at startX + xOffset + width × i, with i starting at 1. For a 20-pixel star,
		 * startX 18 and xOffset 171, the stars land at x 209, 229 and 249. Both kinds are spaced
		 * by the filled star's width.
		 */
		public void DrawAwards(float startX,float startY,Canvas canvas,int xOffset,int yOffset,int noOfStars)
		{
			for(int i=1;i<=3;i++)
			{
				if(i <= noOfStars)
					canvas.drawBitmap(_awardedStar, xOffset+startX+(_awardedStar.getWidth()*i), yOffset+startY, null);
				else
					canvas.drawBitmap(_hollowStar, xOffset+startX+(_awardedStar.getWidth()*i), yOffset+startY, null);
			}
		}
		
		@Override
		public void Initialise()
		{
			try
			{
				// Defaults the pick to level 1 before any tap.
				_pickedLevel = 1;
				// The background comes from the representation config of the level and area
				// currently being viewed.
				LevelRepresentationConfig lrc = LevelStore.getInstance().GetLevel(_currModeProgress.toString())._representationConfig;
				_backgroundRect = new Rect(0,0,getWidth(),getHeight());
				_background = getBitmap(lrc._backgroundResId);
				_lockedDisc = getBitmap(R.drawable.lockeddisc);
				_awardedStar = getBitmap(R.drawable.staraward);
				_hollowStar = getBitmap(R.drawable.starawardhollow);
				
				int leftXOffset = 18;
				_levelUnderlay = getBitmap(R.drawable.levelunderlay);	
				if(_currModeProgress._area == 1)
				{
					_discusTypes = new String[4]; 
					_discusImages = new Bitmap[4];
					_levelRects = new BitmapWithCoordinates[4];
					
					for(int i=1;i<=4;i++)
					{
						 // Each level's discus type comes from its own CONQUEROR config; the type
						 // gives both the thumbnail and the boss name.
						 lrc = LevelStore.getInstance().GetLevel(LevelStore.GetLevelHash("CONQUEROR",_currModeProgress._area,i))._representationConfig;
						_discusImages[i-1] = GetDiscusImage(lrc._fspProfile._discusType);
						_discusTypes[i-1] = lrc._fspProfile._discusType;
					}
					int offset = 50;//covers the gap in vertical position between this and subsequent panels (area's)
							
					BitmapWithCoordinates level1 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+73));
					BitmapWithCoordinates level2 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+140));
					BitmapWithCoordinates level3 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+214));
					BitmapWithCoordinates level4 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+283));
					
					_levelRects[0] = level1; 
					_levelRects[1] = level2; 
					_levelRects[2] = level3; 
					_levelRects[3] = level4; 
				}
				else
				if(_currModeProgress._area == 10)
				{
					_discusTypes = new String[6]; 
					_discusImages = new Bitmap[6];
					_levelRects = new BitmapWithCoordinates[6];
					
					for(int i=1;i<=6;i++)
					{
						 lrc = LevelStore.getInstance().GetLevel(LevelStore.GetLevelHash("CONQUEROR",_currModeProgress._area,i))._representationConfig;
						_discusImages[i-1] = GetDiscusImage(lrc._fspProfile._discusType);
						_discusTypes[i-1] = lrc._fspProfile._discusType;
					}
					
					// Area 10 uses no vertical shift, and it adds two extra slots at 348 and 410.
					int offset = 0;
							
					BitmapWithCoordinates level1 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+73));
					BitmapWithCoordinates level2 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+140));
					BitmapWithCoordinates level3 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+214));
					BitmapWithCoordinates level4 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+283));
					BitmapWithCoordinates level5 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+348));
					BitmapWithCoordinates level6 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,offset+410));
					
					_levelRects[0] = level1; 
					_levelRects[1] = level2; 
					_levelRects[2] = level3; 
					_levelRects[3] = level4; 
					_levelRects[4] = level5; 
					_levelRects[5] = level6;
				}
				else
				{
					_discusTypes = new String[5]; 
					_discusImages = new Bitmap[5];
					for(int i=1;i<=5;i++)
					{
						lrc = LevelStore.getInstance().GetLevel(LevelStore.GetLevelHash("CONQUEROR",_currModeProgress._area,i))._representationConfig;
						
						_discusImages[i-1] = GetDiscusImage(lrc._fspProfile._discusType);
						_discusTypes[i-1] = lrc._fspProfile._discusType;
					}
					
					_levelRects = new BitmapWithCoordinates[5];
					
					BitmapWithCoordinates level1 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,73));
					BitmapWithCoordinates level2 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,140));
					BitmapWithCoordinates level3 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,214));
					BitmapWithCoordinates level4 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,283));
					BitmapWithCoordinates level5 = new BitmapWithCoordinates (_levelUnderlay,new Coordinates(leftXOffset,357));
					
					_levelRects[0] = level1; 
					_levelRects[1] = level2; 
					_levelRects[2] = level3; 
					_levelRects[3] = level4; 
					_levelRects[4] = level5; 
					// Both rectangles use the underlay's width, and the boss rectangle is 105
					// pixels tall.
					_bossRect = new RectF(level5._drawCoordinates._x,level5._drawCoordinates._y, level5._drawCoordinates._x+_levelUnderlay.getWidth(),level5._drawCoordinates._y+105);
					_miniGameRect = new RectF(level3._drawCoordinates._x,level3._drawCoordinates._y, level3._drawCoordinates._x+_levelUnderlay.getWidth(),level3._drawCoordinates._y+50);
				}
				_backgroundSaturator = new Paint();
				ColorMatrix desaturate = new ColorMatrix();
				// Half saturation dims the background colours. The locked paint below uses zero
				// saturation, which gives greyscale.
				desaturate.setSaturation(0.5f);
				ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(desaturate);
				_backgroundSaturator.setColorFilter(cmf);
				
				_lockedPaint = new Paint();
			    ColorMatrix blackAndWhite= new ColorMatrix();
			    blackAndWhite.setSaturation(0f);
			    ColorMatrixColorFilter tifa = new  ColorMatrixColorFilter(blackAndWhite);
			    _lockedPaint.setColorFilter(tifa);
				
				_glyph = new Glyphs( getBitmap(R.drawable.mdfont));
				_fontColour = new Paint();
				// LightingColorFilter multiplies each channel by this colour and adds nothing, so
				// white font glyphs come out in this orange tint.
				LightingColorFilter lcf = new LightingColorFilter(Color.argb(255, 238, 138, 8), 0);
				_fontColour.setColorFilter(lcf);
				// Decodes the underlay a second time. The level slots keep the first instance, and
				// this field, used for the boss and mini game, holds the new one; RecycleBitmaps
				// frees both.
				_levelUnderlay = getBitmap(R.drawable.levelunderlay);
			}
			catch (Exception e) 
			{
				// A failure here leaves later fields null; errors in the Draw calls that follow
				// are caught and logged by onNextGameTick.
				Log.i("StageSelect.Initialise","Initialisation failed: "+ e.getMessage());
				e.printStackTrace();
			}
		}
	
		public void ClickActionMove(MotionEvent event) {}

		public void ClickActionDown(MotionEvent event) {}
		
		/**
		 * Maps a discus type name to its thumbnail drawable; a type not listed gives null.
		 */
		private Bitmap GetDiscusImage(String discusType)
		{
			return 	discusType.equals("MAXIMUS") ? getBitmap(R.drawable.bottomrightdialogue) :
	    	discusType.equals("HOMO") ? getBitmap(R.drawable.homo) :
	    	discusType.equals("CLUSTO") ? getBitmap(R.drawable.mirage) :
	    	discusType.equals("RAPIDO") ? getBitmap(R.drawable.rapido) :
	    	discusType.equals("IMITUS") ? getBitmap(R.drawable.imitus) :    
	    	discusType.equals("SOLARUS") ? getBitmap(R.drawable.solarus) : 
	    	discusType.equals("SHADOW") ? getBitmap(R.drawable.shadow) :      
	     	discusType.equals("ELECTRO") ?getBitmap(R.drawable.electro) : null;
		}
		
		/**
		 * Runs on the render thread. setRunning(false) only sets a flag, so the current tick ends
		 * normally. Bitmaps are recycled before the activity switch. The finally block starts
		 * VersusScreen with the picked level and area even if recycling throws, then finishes this
		 * activity so Back does not return here.
		 */
		public void StartMatch()
		 {		
			
			 try
			 {
				_thread.setRunning(false);			 
			 	RecycleBitmaps();
			 }
			 catch(Exception ex)
			 {
				 ex.printStackTrace();
			 }
			 finally
			 {	
					SoundManager.getInstance().PlaySound(R.raw.menu);
					Bundle levelBundle = new Bundle();
					Intent startGameIntent;
					startGameIntent = new Intent(LevelSelect.this, VersusScreen.class);
					levelBundle.putInt("LEVEL",_pickedLevel);
					levelBundle.putInt("AREA",_currModeProgress._area);
					levelBundle.putString("CURRENTPROFILE",Menu.DEFAULT_PROFILE);
					levelBundle.putString("GAME_MODE","CONQUEROR");
					startGameIntent.putExtras(levelBundle);
					LevelSelect.this.startActivity(startGameIntent);
					LevelSelect.this.finish();
			 }
		 }
		
		/**
		 * Releases the decoded bitmaps. One try block covers every call, so an exception stops the
		 * bitmaps after it from being recycled. The level slots all share one underlay bitmap,
		 * which the loop recycles once per slot.
		 */
		public void RecycleBitmaps()
		{
			try{
				_background.recycle();
				_glyph.Recycle();
				_lockedDisc.recycle();
				_levelUnderlay.recycle();
				
				for(BitmapWithCoordinates bwc : _levelRects)
				{ 
					bwc._bitmap.recycle();
				}
				for(int i=0;i<_discusImages.length;i++)
				{
					_discusImages[i].recycle();
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		private Bitmap getBitmap (int rIndex) 
    	{
    		// Decodes the resource into a new bitmap on each call, so each caller holds its own
    		// instance.
    		return BitmapFactory.decodeResource(getResources(), rIndex);
    	}

    }

}
