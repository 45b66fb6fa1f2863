/*
 * Shows the screen after a level is won. The activity reads level, area, profile and mode from its
 * launch extras, then puts a ReviewPanel surface and an ad view in one layout. When the surface
 * exists, the panel loads and places its bitmaps in Initialise and starts a TrongThread at one
 * frame per second, whose ticks redraw the panel. A touch released on the next-stage button sets a
 * volatile flag; the next tick then runs StartMatch, which stops the loop, frees the bitmaps,
 * saves the default profile and opens the next screen. New achievements are also unlocked through
 * OpenFeint.
 */
package com.ObraBex.MaximusDiscus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ObraBex.Achievements.Achievement;
import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class LevelReview extends Activity 
{
	    /**
	     * Drawing surface; also reached from onStop and PanelStop to stop its thread and free its
	     * bitmaps.
	     */
	    ReviewPanel     _panelView;
	    AdView 			_ad;

		@Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
			super.onCreate(savedInstanceState);
						
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			//Set game to full screen mode
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				                 WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			
				                 
			getWindow().setWindowAnimations(android.R.style.Animation_Toast);
						
			Intent i = getIntent();
			Bundle levelBundle = i.getExtras();
			
			StartReview(levelBundle);
	    }
		
		/**
		 * getInt("LEVEL") gives 0 when the key is absent, while AREA falls back to -1 through its
		 * explicit default.
		 */
		public void StartReview(Bundle levelBundle) 
		{	        
	        int level = levelBundle.getInt("LEVEL");
	        int area = levelBundle.getInt("AREA", -1);
	        String currentProfile = levelBundle.getString("CURRENTPROFILE");
	        String gameMode = levelBundle.getString("GAME_MODE");
	        
			_panelView = new ReviewPanel (this, level, currentProfile, gameMode, area);
			
			_ad = new AdView(this);
			AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");

			// Uses the same test as Initialise, height minus 50 px of at least 480, so the ad
			// shows exactly when the panel content is shifted down by _advertYOffset.
			if (_panelView.getHeight() - 50 >= 480)
				_ad.setVisibility(View.VISIBLE);
			else
				_ad.setVisibility(View.INVISIBLE);
		
			
			// The panel is added before the ad, so the ad is drawn on top of it.
			RelativeLayout rl = new RelativeLayout(this);
			
			rl.addView(_panelView);				
			rl.addView(_ad);
							
			setContentView(rl);	
		 }

		public void onStop()
		{
			super.onStop();
			// The loop flag is cleared before PanelStop joins, so join waits only for the current
			// tick rather than a loop that keeps running.
			if (_panelView._thread != null)
				_panelView._thread.setRunning(false);
			PanelStop();
		}
		
		/**
		 * Joins the drawing thread before recycling, so no tick can draw a bitmap after it is
		 * freed; an interrupt just retries the join.
		 */
		public void PanelStop()
		{
			if (_panelView != null)
			{
				boolean retry = true;
		
				if (_panelView._thread != null)
				{
					while (retry)
					{
						try
						{
							_panelView._thread.join();
							retry = false;
						}
						catch (InterruptedException e)
						{
						}
					}
				}
				
				_panelView.RecycleBitmaps();
			}
		}

		@Override 
		public void onBackPressed()
		{
			 super.onBackPressed();
			  // Saves the default profile's game data to shared preferences before leaving, as
			  // StartMatch also does.
			  PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile (Menu.DEFAULT_PROFILE);
			  PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);
			 finish();
		}
	    
	    /**
	     * Fields such as _thread, _currentProfile and _currModeProgress, and the level, profile,
	     * mode and area passed here, belong to TrongPanel.
	     */
	    class ReviewPanel extends TrongPanel
	    {	    	
	    	public ReviewPanel (Context context, int level, String currentProfile, String gameMode, int area)
	    	{
	    		super (context, level, currentProfile, gameMode, area);
	    	}
	    	
	    	/**
	    	 * Pairs a newly earned achievement with its cup image and position, used both for
	    	 * drawing and for touch hit-testing.
	    	 */
	    	public class AchievementWithBitmapAndCoordinates
    		{
    			Achievement _achievement;
    			BitmapWithCoordinates _bitmapWithCoordinates;

    			public AchievementWithBitmapAndCoordinates (Achievement achievement, BitmapWithCoordinates bwc)
    			{
    				_achievement = achievement;
    				_bitmapWithCoordinates = bwc;
    			}
    		}

	    	BitmapWithCoordinates 		_background;
	    	BitmapWithCoordinates 		_wreath;
	    	BitmapWithCoordinates 		_youWinText;
			BitmapWithCoordinates    	_areaClear;
	    	BitmapWithCoordinates 		_congratulations;
			BitmapWithCoordinates    	_winHolder;
	    	BitmapWithCoordinates  		_fistpunchwin;
	    	BitmapWithCoordinates       _cheerwin;
	    	Bitmap      				_cupBronze;
	    	Bitmap 						_cupSilver;
	    	Bitmap    					_cupGold;
	    	ArrayList<AchievementWithBitmapAndCoordinates> 		_achievementswBaC;
			BitmapWithCoordinates  		_nextStageButton;
			int 							_screenHeight;
		    int 							_screenWidth;
		    Bitmap                       _awardedStar;
		    Bitmap                      _hollowStar;
		    int                         _noOfStars;
		    /**
		     * 50 when the screen is tall enough for the ad and 0 otherwise; most content is pushed
		     * down by it.
		     */
		    int                         _advertYOffset;

		    Random _randomGenerator = new Random (System.currentTimeMillis());
		    
	    	Paint _textPaint;	    	
	    	String _dynamicTitle;
	    	String _dynamicDescription1;
	    	/**
	    	 * True only when the finished level is last in its area; Draw then shows the
	    	 * congratulations and area-clear images instead of the you-win text.
	    	 */
	    	private boolean _areaClearMode;
	    		   	
	    	ArrayList <Achievement> _newAchievements;


	    	BitmapWithCoordinates _rank;

	    	BitmapWithCoordinates _maximusdiscus;
	    	BitmapWithCoordinates _gladiusdiscus;
	    	BitmapWithCoordinates _primodiscus;
	    	BitmapWithCoordinates _secondodiscus;
	    	BitmapWithCoordinates _discus;
	    	BitmapWithCoordinates _primo;
	    	BitmapWithCoordinates _secondo;

	    	
	    	/**
	    	 * Written by the UI thread on touch and read by the drawing thread each tick, hence
	    	 * volatile.
	    	 */
	    	private volatile boolean _gameStarting = false;
		  	
	    	@Override
	    	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	    			int height) {
	    	}

	    	@Override
	    	public void surfaceCreated(SurfaceHolder holder) {
	    		// Initialise runs before the thread starts, so the first Draw finds its bitmaps
	    		// loaded.
	    		Initialise();
	    		_thread = new TrongThread(getHolder(),this);

	    		// One frame per second is enough because the screen only changes when a touch
	    		// changes the text.
	    		_thread.FRAMES_PER_SECOND = 1; 
	    		_thread.setRunning(true);
	    		_thread.start();
	    	}

	    	@Override
	    	public void surfaceDestroyed(SurfaceHolder holder)
	    	{		
	    		boolean retry = true;
	    		// Same stop-then-join order as onStop, so the thread has ended before the surface
	    		// goes away.
	    		_thread.setRunning(false);
	    		
	    		while (retry)
	    		{
	    			try
	    			{
	    				_thread.join();
	    				retry = false;
	    			}
	    			catch (InterruptedException e)
	    			{
	    			}
	    		}
	    	}

	    	@Override
	    	public boolean onTouchEvent(MotionEvent event)
	    	{
	    		// Any exception from handling a touch is logged and swallowed.
	    		try
	    		{
	    			if(event.getAction() == MotionEvent.ACTION_DOWN)
	    				ClickActionDown(event);

	    			if(event.getAction() == MotionEvent.ACTION_UP)
	    				ClickActionUp(event);
	    		}
	    		catch (Exception e)
	    		{
	    			Log.i ("onTouch", "" + e.getMessage());
	    			e.printStackTrace();
	    		}

	    		// Always true; Android only sends the later ACTION_UP to a view that consumed the
	    		// ACTION_DOWN.
	    		return true;
	    	}
	        
	    	@Override
	        public void onNextGameTick (Canvas canvas, long currGameTick)
	    	{
	    		try
	    		{
		    		// StartMatch runs on the drawing thread at the first tick after the flag is
		    		// set, not inside the touch handler.
		    		if (_gameStarting == false)
		    			Draw (canvas, currGameTick);
		    		else 
		    			StartMatch();
	    		}
	    		catch (Exception e)
	    		{
	    			Log.i ("LevelReview.Draw", "ERROR: " + e.getMessage());
	    		}
	    	} 

	        public void ClickActionDown(MotionEvent event)
	        {
	        	// Only completed cups react; if cups overlap, the last one in the list sets the
	        	// text.
	        	for (AchievementWithBitmapAndCoordinates a : _achievementswBaC)
				{
					if (a._bitmapWithCoordinates.getDrawnImageLocation(true).contains((int) event.getX(), (int) event.getY()) &&
						a._achievement._completed)
					{
						_dynamicTitle = a._achievement._name;
						_dynamicDescription1 = a._achievement._description;
					}
				}
	        }
	    	
			public void ClickActionUp(MotionEvent event) 
			{
				try
				{
					// Acts on release, so a press must end inside the button's drawn area to
					// continue.
					if (_nextStageButton.getDrawnImageLocation(true).contains((int) event.getX(), (int) event.getY()))
						_gameStarting = true;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}

	    	public void Draw (Canvas canvas, long currGameTick)
	    	{
	        	Paint blackPaint = new Paint ();
	        	blackPaint.setColor(Color.BLACK);
	  		
	    		// Back to front: background, wreath, header and stars, celebration image, button,
	    		// rank title, cups, then text.
	    		canvas.drawColor(Color.BLACK);
	    		
	    		_background.DrawSelf(canvas);

	    		_wreath.DrawSelf(canvas, true, null);
	    		
	    		if (_areaClearMode)
	    		{
	    			_congratulations.DrawSelf(canvas, true, null);
	    			_areaClear.DrawSelf(canvas, true, null);
	    			
	        		DrawAwards (canvas, _areaClear._drawCoordinates._y + 28);
	    		}
	    		else
	    		{
	    			_youWinText.DrawSelf(canvas, true, null);
	    			DrawAwards (canvas, _youWinText._drawCoordinates._y + 43);
	    		}
	    		
	    		_winHolder.DrawSelf(canvas, true, null);
	    		_nextStageButton.DrawSelf(canvas, true, null);
	    		
	    		_rank.DrawSelf(canvas,  true, null);

	    		
				// The title must match one of these seven strings exactly; any other title draws
				// no title image.
				if (_currentProfile._title.equals("MAXIMUS DISCUS"))
						_maximusdiscus.DrawSelf(canvas, true, null);	    			

				if (_currentProfile._title.equals("GLADIUS DISCUS"))
					_gladiusdiscus.DrawSelf(canvas, true, null);
	    			
				if (_currentProfile._title.equals("PRIMO DISCUS"))
					_primodiscus.DrawSelf(canvas, true, null);
	    			
				if (_currentProfile._title.equals("SECONDO DISCUS"))
					_secondodiscus.DrawSelf(canvas, true, null);	    			

				if (_currentProfile._title.equals("DISCUS"))
					_discus.DrawSelf(canvas, true, null);
	    			
				if (_currentProfile._title.equals("PRIMO"))
					_primo.DrawSelf(canvas, true, null);
	    			
				if (_currentProfile._title.equals("SECONDO"))
					_secondo.DrawSelf(canvas, true, null);	            			

	    		for(AchievementWithBitmapAndCoordinates a : _achievementswBaC)
	    		{
	    			if (a._achievement._completed)
	    				a._bitmapWithCoordinates.DrawSelf(canvas, true, null);
	    		}
	    		
	    		// Text rows are 12 px apart. Either branch below puts the title at row 16: with no
	    		// new achievements, 5+6 gives 11 for "None", plus 4 is 15; otherwise 5+10 is 15,
	    		// leaving room for the cups. Then 16 is the title, 17 the description and 18 the
	    		// prompt.
	    		int lineNumber = 0;
	    		String s = "New EXP: " + _currentProfile._exp;
	    		
	    		lineNumber+=2;
				DrawText (s, lineNumber, canvas, _textPaint);
	    		
				lineNumber+=2;
				s = "NEW ACHIEVEMENTS UNLOCKED:";
				DrawText (s, lineNumber, canvas, _textPaint);
				
				lineNumber++;
				if (_newAchievements.size() <= 0)
				{
					lineNumber+=6;
					s = "None this time ...";
					DrawText (s, lineNumber, canvas, _textPaint);
					lineNumber+=4;
				}
				else {
					lineNumber+=10;
				}

	    		lineNumber++;
	    		s = _dynamicTitle;
				DrawText (s, lineNumber, canvas, _textPaint);
	    		
				lineNumber++;
	    		s = _dynamicDescription1;
				DrawText (s, lineNumber, canvas, _textPaint);

				lineNumber++;
	    		s = "                                              Touch to continue ...";
				DrawText (s, lineNumber, canvas, _textPaint);
	    	}

			public void DrawText (String s, int lineNumber, Canvas canvas, Paint paint)
			{
				int lineHeight = 12;
				// Rows start 220 px above the bottom. On a 480 px high panel row 16 lands at 260 +
				// 16*12 = 452.
				int startingY = _screenHeight - 220;
				canvas.drawText (s, 20, startingY + lineNumber * lineHeight, paint);
			}
			
	        public void DrawAwards(Canvas canvas, float startY)
	        {
				// Stars go at startX + w*i for i = 1..3, so they cover width/2 - 1.5w to width/2 +
				// 1.5w and are centred. For width 320 and w 40, startX is 60 and the stars sit at
				// 100, 140 and 180.
				float startX = _screenWidth / 2 -  _awardedStar.getWidth() * 2.5f;
	        	
	        	for (int i = 1; i <= 3; i++)
	        	{
	        		// Up to _noOfStars filled stars, the rest hollow; spacing always uses the
	        		// filled star's width.
	        		if (i <= _noOfStars)
	        			canvas.drawBitmap(_awardedStar, startX + _awardedStar.getWidth() * i, startY, null);
	        		else
	        			canvas.drawBitmap(_hollowStar, startX + _awardedStar.getWidth() * i, startY, null);
	        	}
	        }

	    	@Override
	    	public void Initialise ()
	    	{
	        	// A failure anywhere here is only logged, and every field after the failing step
	        	// stays unset.
	        	try
	        	{   
	        		if (this.getHeight() - 50>= 480)
	        			_advertYOffset = 50;
	        		else
	        			_advertYOffset = 0;	            		

	        		// New achievements are worked out here, once per surface creation; the list
	        		// drives the cups, the default text and the OpenFeint unlocks.
	        		_newAchievements = _currentProfile.CheckAchievements();
	        		
		            _textPaint = new Paint();
			       	_textPaint.setColor(Color.rgb(0, 153, 255));
			       	_textPaint.setAntiAlias(true);
		       		
			       	_screenHeight = this.getHeight();
			       	_screenWidth = this.getWidth();

	            	_background = new BitmapWithCoordinates(getBitmap(R.drawable.youwin), new Coordinates (0, 0));
	            	_background.OffsetLocation(0, _advertYOffset);

	        		// Vertical positions are fractions of the height left below the ad, and
	        		// OffsetLocation then moves each one below the ad.
	        		_wreath = new BitmapWithCoordinates(getBitmap(R.drawable.wreath), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/  4));
	        		_wreath.OffsetLocation(0, _advertYOffset);
	        		
	        		_youWinText = new BitmapWithCoordinates(getBitmap(R.drawable.youwintext), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/  4));
	        		// The you-win text sits 25 px above the wreath's offset position.
	        		_youWinText.OffsetLocation(0, _advertYOffset - 25);
	        		
	        		if (LevelStore.getInstance().GetLevel(_currModeProgress.toString())._isLastInArea)
	        		{
	        			_areaClearMode = true;
	        			_congratulations = new BitmapWithCoordinates(getBitmap(R.drawable.congratulations), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)* 0.14658f));
		        		_congratulations.OffsetLocation(0, _advertYOffset);

		        		_areaClear = new BitmapWithCoordinates(getBitmap(R.drawable.areaclear), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)* 0.23960f));
		        		_areaClear.OffsetLocation(0, _advertYOffset);
	        		}
	        		        		
	        		// Each getBitmap call decodes a new bitmap, so each one is decoded once and
	        		// also read for its size.
	        		Bitmap fistpunchBitmap = getBitmap(R.drawable.winfistpunch);
	        		// Anchored at half its own size in from the bottom-right corner, using the
	        		// real decoded size. This one is not shifted for the ad.
	        		_fistpunchwin = new BitmapWithCoordinates (fistpunchBitmap,
	        															new Coordinates (_screenWidth - fistpunchBitmap.getWidth()/ 2,
	        																				 _screenHeight - fistpunchBitmap.getHeight()/ 2));
	        		
	        		Bitmap cheerBitmap = getBitmap(R.drawable.wincheer);
	        		_cheerwin = new BitmapWithCoordinates (cheerBitmap,
	        														new Coordinates (_screenWidth - cheerBitmap.getWidth()/ 2,
	        																		_screenHeight - cheerBitmap.getHeight()/ 2));
	        		
	        		// nextInt(2) yields 0 or 1, picking one of the two celebration images at
	        		// random; both are decoded anyway.
	        		int winSelect = _randomGenerator.nextInt(2);

	        		if (winSelect == 0)
	        			_winHolder = _fistpunchwin;
	        		else
	        			_winHolder = _cheerwin;
	        		
	        		Bitmap nextStageBitmap = getBitmap(R.drawable.pauseresume);
	        		_nextStageButton = new BitmapWithCoordinates (nextStageBitmap,
																		new Coordinates (_screenWidth - nextStageBitmap.getWidth()/ 2,
																						 _screenHeight - nextStageBitmap.getHeight()/ 2));
	        		
	        		Bitmap rankBitmap = getBitmap(R.drawable.rank);
	        		// The rank label sits its own height above the mid-height line where the title
	        		// images are placed.
	        		_rank = new BitmapWithCoordinates (rankBitmap, new Coordinates (_screenWidth/2, ((_screenHeight - _advertYOffset)/2) - rankBitmap.getHeight()));
	        		_maximusdiscus = new BitmapWithCoordinates (getBitmap(R.drawable.rankmaximusdiscus), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/2));
	        		_gladiusdiscus = new BitmapWithCoordinates (getBitmap(R.drawable.rankgladiusdiscus), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/2));
	        		_primodiscus = new BitmapWithCoordinates (getBitmap(R.drawable.rankprimodiscus), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/2));
	        		_secondodiscus = new BitmapWithCoordinates (getBitmap(R.drawable.ranksecondodiscus), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/2));
	        		_discus = new BitmapWithCoordinates (getBitmap(R.drawable.rankdiscus), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/2));
	        		_primo = new BitmapWithCoordinates (getBitmap(R.drawable.rankprimo), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/2));
	        		_secondo = new BitmapWithCoordinates (getBitmap(R.drawable.ranksecondo), new Coordinates (_screenWidth/2, (_screenHeight - _advertYOffset)/2));

	        		
	        		_rank.OffsetLocation(0, _advertYOffset);
	        		_maximusdiscus.OffsetLocation(0, _advertYOffset);
	        		_gladiusdiscus.OffsetLocation(0, _advertYOffset);	        		
	        		_primodiscus.OffsetLocation(0, _advertYOffset);
	        		_secondodiscus.OffsetLocation(0, _advertYOffset);
	        		_discus.OffsetLocation(0, _advertYOffset);	        		
	        		_primo.OffsetLocation(0, _advertYOffset);
	        		_secondo.OffsetLocation(0, _advertYOffset);	            		

	        		_cupGold = getBitmap(R.drawable.cupgold);
	        		_cupSilver = getBitmap(R.drawable.cupsilver);
	        		_cupBronze = getBitmap(R.drawable.cupbronze);


					_achievementswBaC = new ArrayList<AchievementWithBitmapAndCoordinates>();
										
					if (!_newAchievements.isEmpty())
					{
						Achievement a;
						int newAchievementsSize = _newAchievements.size();
						int achievementCounter = 0;
						Bitmap cup;
						
						// Every cup is spaced by the bronze width. Cup k is centred at W/2 - n*w/2
						// + w*k + w/2, which centres the row. For W 320, w 40 and n 3 the cups are
						// at 120, 160 and 200, all 110 px above the bottom.
						int width = _cupBronze.getWidth();
						
						for (Iterator<Achievement> it = _newAchievements.iterator(); it.hasNext(); ) 
						{
						   a = (Achievement) it.next();
						   
						   // Bronze is also the fallback for any code other than the three
						   // handled.
						   cup = _cupBronze;

						   // Cup type codes: 22 bronze, 23 silver, 24 gold
						   if (a._goldSilverBronze == 22)
							   cup = _cupBronze;
						   
						   if (a._goldSilverBronze == 23)
							   cup = _cupSilver;						   

						   if (a._goldSilverBronze == 24)
							   cup = _cupGold;						   

						   _achievementswBaC.add(new AchievementWithBitmapAndCoordinates(a, new BitmapWithCoordinates(cup, 
								   																					   new Coordinates(_screenWidth / 2 - 
								   																							   				newAchievementsSize * width / 2 +
								   																							   				width * achievementCounter + 
								   																							   				width / 2, 
								   																							   				_screenHeight - 110))));
						   achievementCounter++;
						}
					}
					
					// Empty strings so Draw has text before any cup is touched.
					_dynamicTitle = "";
					_dynamicDescription1 = "";
					
					_awardedStar = getBitmap(R.drawable.staraward);
					_hollowStar = getBitmap(R.drawable.starawardhollow);
					
	        		SoundManager.getInstance().PlaySound(R.raw.achievementsscreen);

	        		// The star count is looked up under the "CONQUEROR" mode key for the current
	        		// area and level.
	        		_noOfStars = _currentProfile.GetStarAwardForLevel(LevelStore.GetLevelHash("CONQUEROR", _currModeProgress._area, _currModeProgress._level));
					
					if (!_achievementswBaC.isEmpty())
					{
						// The first new achievement's name and description are shown until another
						// cup is touched.
						_dynamicTitle = _achievementswBaC.get(0)._achievement._name;
						_dynamicDescription1 = _achievementswBaC.get(0)._achievement._description;
					}
	        		
			        ShowAd(_ad);
			        submitOFAchievements(_panelView._newAchievements);
	        	}
	        	catch (Exception e)
	        	{
	    			Log.i ("GameLevel.Initialise", "Initialisation failed: " + e.getMessage());
	    			e.printStackTrace();
	        	}
	    	}
	    	
	        /**
	         * Runs on the drawing thread. Clearing the running flag ends the loop after this tick,
	         * and bitmaps are freed before the next activity loads its own.
	         */
	        public void StartMatch ()
	        {
	            _thread.setRunning(false);
				RecycleBitmaps();
				System.gc();

				PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile (Menu.DEFAULT_PROFILE);
				PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);

	        	Intent StartGameIntent = new Intent(LevelReview.this, VersusScreen.class);
	        	
				Bundle levelBundle = new Bundle();
				levelBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
				levelBundle.putString("GAME_MODE", _currModeProgress._modeType);
				
	        	// Last level of an area goes to stage select for the next area at level 1;
	        	// otherwise to the versus screen for the next level. For example, finishing area 2
	        	// level 5 gives either area 3 level 1 or area 2 level 6.
	        	if (LevelStore.getInstance().GetLevel(_currModeProgress.toString())._isLastInArea)
				{
					StartGameIntent = new Intent(LevelReview.this, StageSelect.class);
					levelBundle.putInt("AREA", _currModeProgress._area + 1);
					levelBundle.putInt("LEVEL", 1);
				}
				else
				{
					levelBundle.putInt("AREA", _currModeProgress._area);
					levelBundle.putInt("LEVEL", _currModeProgress._level + 1);
				}
				StartGameIntent.putExtras(levelBundle);
	        	
	        	LevelReview.this.startActivity(StartGameIntent);

	        	// Finishing removes this review from the back stack.
	        	LevelReview.this.finish();
	        }
	        
	        public void RecycleBitmaps()
	        {
				// One try covers every call, so the first exception skips all recycles after it.
				try
				{
					_background._bitmap.recycle();
					_wreath._bitmap.recycle();
					_youWinText._bitmap.recycle();
					_fistpunchwin._bitmap.recycle();;
					_cheerwin._bitmap.recycle();
					_winHolder._bitmap.recycle();	
					
					_rank._bitmap.recycle();
					_secondo._bitmap.recycle();
					_primo._bitmap.recycle();
					_discus._bitmap.recycle();
					_secondodiscus._bitmap.recycle();
					_primodiscus._bitmap.recycle();
					_gladiusdiscus._bitmap.recycle();
					_maximusdiscus._bitmap.recycle();   

					// These two exist only in area-clear mode, hence the null checks.
					if (_congratulations != null)
						_congratulations._bitmap.recycle();
					
					if (_areaClear != null)
						_areaClear._bitmap.recycle();
						
					for(AchievementWithBitmapAndCoordinates a : _achievementswBaC)
					{
						a._bitmapWithCoordinates._bitmap.recycle();
					}
					
					_cupBronze.recycle();
					_cupSilver.recycle();
					_cupGold.recycle();
					_nextStageButton._bitmap.recycle();
					_awardedStar.recycle();
					_hollowStar.recycle();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
	        }
	    }
	    
	    private Bitmap getBitmap (int rIndex)
	    {
	        // Each call decodes a new bitmap from the resource, with nothing cached.
	        return BitmapFactory.decodeResource(getResources(), rIndex);
	    }
	    
	    private void submitOFAchievements(ArrayList <Achievement> newAchievements)
	    {
	        // A null list sends nothing. Each achievement is unlocked by its OpenFeint id, and the
	        // callbacks arrive later.
	        if (newAchievements != null)
	        {
	            for (Achievement a : newAchievements)
	            {
	                com.openfeint.api.resource.Achievement achievement = new com.openfeint.api.resource.Achievement(a._openfeintID);
	                achievement.unlock(new com.openfeint.api.resource.Achievement.UnlockCB() 
	                {
	                    @Override
	                    public void onSuccess(boolean newUnlock)
	                    {
	                        // Each callback overwrites the activity result, so the last unlock to
	                        // report decides between OK and CANCELED.
	                        setResult(Activity.RESULT_OK);
	                    }
	                    @Override
	                    public void onFailure(String exceptionMessage)
	                    {
	                        Toast.makeText(LevelReview.this, "Error (" + exceptionMessage + ") unlocking achievement.", 
	                                       Toast.LENGTH_SHORT).show();
	                        setResult(Activity.RESULT_CANCELED);
	                    }
	                });
	            }
	        }
	    }
}
