/*
 * Shows the end-of-level score breakdown on a full-screen surface. The activity reads level, area,
 * profile and mode from its launching intent and builds a ReviewPanel, whose TrongThread calls
 * onNextGameTick every frame. Draw reveals one score group per second from the first drawn tick,
 * flashes the newest one, then counts the total up between six and seven seconds; any touch
 * release shows everything at once. A touch on the button sets a flag, so the next tick runs
 * StartMatch, which saves the default profile and opens the next screen. Score values come from
 * the ArcadeScoreTracker singleton throughout.
 */
package com.ObraBex.MaximusDiscus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ObraBex.Achievements.Achievement;
import com.ObraBex.Glyphs.Glyphs;
import com.ObraBex.R;
import com.openfeint.api.resource.Leaderboard;

import java.util.ArrayList;
import java.util.Random;

public class LevelScore extends Activity
{
	/**
	 * Created in StartReview; onStop reaches into its drawing thread and its bitmaps, so it has to
	 * exist before the activity can stop.
	 */
	ReviewPanel _panelView;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
  	  super.onCreate(savedInstanceState);
      // The title bar has to be removed before setContentView runs in StartReview, which is why
      // window setup comes first.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        
      // When the intent carries no extras, getExtras returns null and StartReview throws on the
      // first getInt.
      Intent i = getIntent();
      Bundle levelBundle = i.getExtras();
      StartReview(levelBundle);
    }

    public void StartReview(Bundle levelBundle)
    {
        // A missing LEVEL reads as 0 and a missing AREA as -1; missing strings come back null and
        // are passed to the panel as they are.
        int levelId = levelBundle.getInt("LEVEL");
        int areaId = levelBundle.getInt("AREA", -1);
        String currentProfile = levelBundle.getString("CURRENTPROFILE");
        String gameMode = levelBundle.getString("GAME_MODE");
        
        // The constructor only hands the values to TrongPanel; paints, bitmaps and the thread are
        // built later in surfaceCreated, once the view has a size.
        _panelView = new ReviewPanel(this, levelId, currentProfile, gameMode, areaId);
        setContentView(_panelView);
    }
    
    @Override
    public void onStop() 
    {
    	// The thread is stopped and joined before the bitmaps are recycled, so a frame cannot draw
    	// with a freed bitmap; an interrupt only restarts the join.
    	super.onStop();
        boolean retry = true;
        _panelView._thread.setRunning(false);
        while(retry)
        {
            try 
            {
            	_panelView._thread.join();
                retry = false;
            }
            catch (InterruptedException e)
            {
                // we will try it again and again...
            }
        }
        _panelView.RecycleBitmaps();
    }
    
    
	@Override
	public void onBackPressed() 
	{
	    super.onBackPressed();
	    // The default profile is saved, not the one named in the intent, the same as in
	    // StartMatch.
	    PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
	    PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);
	    
	    this.finish();
	}
    
	/**
	 * Each call decodes a fresh bitmap. The panel keeps the results and frees them in
	 * RecycleBitmaps.
	 */
	private Bitmap getBitmap(int rIndex) 
	{	
		return BitmapFactory.decodeResource(getResources(), rIndex);
	}
	
    /**
     * Multiplies by 1000, so 2 gives 2000. Draw adds this to the first game tick, so the reveal
     * schedule treats game ticks as milliseconds.
     */
    private long convertSecondsToTicks(double secondsInput)
    {
    	return (long) (secondsInput * 1000);
    }
    
    /**
     * Converts a millisecond span into a frame count at the thread's rate. At 30 frames per
     * second, 1000 ms gives 1000 * 0.03 = 30, and 450 ms gives 13.5, truncated to 13.
     */
    private int getNumberOfTicksBetween(long tick1, long tick2)
    {
    	long timeDifference = tick2 - tick1;
    	return (int) (timeDifference * ((double) _panelView._thread.FRAMES_PER_SECOND / 1000));
    }
    
    /**
     * Submission is asynchronous. The activity result is set only when the callback arrives: OK on
     * success, or CANCELED with a toast on failure. The score is sent with no display text.
     */
    private void submitOFHighScore(String leaderboardID, long scoreValue)
    {
    	com.openfeint.api.resource.Score s = new com.openfeint.api.resource.Score(scoreValue,null);
        Leaderboard l = new Leaderboard(leaderboardID);
        s.submitTo(l, new com.openfeint.api.resource.Score.SubmitToCB() {
           public void onSuccess(boolean newHighScore) { LevelScore.this.setResult(RESULT_OK); }
           public void onFailure(String exceptionMessage) 
           { 
        	   Toast.makeText(LevelScore.this, "Error (" + exceptionMessage + ") posting score.", Toast.LENGTH_SHORT).show();
               LevelScore.this.setResult(RESULT_CANCELED); 
           }
         });
    }
    
    class ReviewPanel extends TrongPanel 
    {
    	/**
    	 * Drawn full screen from the origin, before the container box on every frame.
    	 */
    	BitmapWithCoordinates _background;
    	/**
    	 * Zero means not captured yet; the first Draw stores the current tick here, and every
    	 * reveal time is measured from it.
    	 */
    	long _firstGameTick = 0;
    	int _lineHeight;
    	int _startingY;
    	int _advertYOffset;
    	int _fontSize;
    	int _screenHeight;
    	int _screenWidth;
    	Glyphs _glyphs;
    	BitmapWithCoordinates _wreath;
    	BitmapWithCoordinates _youWinText;
    	BitmapWithCoordinates _nextStageButton;
    	/**
    	 * False while the timed reveal runs. The first touch release sets it, and Draw then takes
    	 * the branch that shows all final values at once.
    	 */
    	boolean _skipScoreCount;
    	/**
    	 * Filled by CheckAchievements during Initialise.
    	 */
    	ArrayList<Achievement> _newAchievements;
    	public ReviewPanel(Context context, int levelNum, String currentProfile, String gameMode, int areaNum) 
    	{
    		super(context, levelNum, currentProfile, gameMode, areaNum);
    	}

        /**
         * Sizes are read only once in Initialise, so a size change after creation does not move
         * anything.
         */
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
        {	
        }

        public void surfaceCreated(SurfaceHolder holder) 
        {
            // Initialise must run before the thread starts, so the paints and bitmaps exist before
            // the first onNextGameTick. Because it runs on every surface creation, a recreated
            // surface restarts the reveal, replays the sound and checks the high score again.
            Initialise();
            _thread = new TrongThread(getHolder(), this);
            // Set before start; getNumberOfTicksBetween divides by this rate to turn the count-up
            // window into frames.
            _thread.FRAMES_PER_SECOND = 30;
            _thread.setRunning(true);
            _thread.start(); 
        }

        public void surfaceDestroyed(SurfaceHolder holder) 
        {
            // we have to tell thread to shut down & wait for it to finish, or else it might touch the Surface after we return and explode
            boolean retry = true;
            _thread.setRunning(false);
            while(retry)
            {
                try 
                {
                    _thread.join();
                    retry = false;
                }
                catch (InterruptedException e){/* we will try it again and again... */}
            }
        }

    	/**
    	 * Only press and release are passed on; moves are ignored. Returning true consumes the
    	 * event, and a handler exception is logged rather than passed up.
    	 */
    	public boolean onTouchEvent(MotionEvent event) 
        {
            try 
            {
            	if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
             		ClickActionDown(event);
            	if (event.getAction() == android.view.MotionEvent.ACTION_UP)
             		ClickActionUp(event);
            }
            catch (Exception e)
            {
                Log.i("onTouch", "" + e.getMessage());
                e.printStackTrace();
            }
 
			return true;
        }
		
    	/**
    	 * Pairs an achievement with the bitmap and position used to draw it.
    	 */
    	public class AchievementWithBitmapAndCoordinates
    	{
    		Achievement _achievement;
    		BitmapWithCoordinates _bitmapWithCoordinates;

    		public AchievementWithBitmapAndCoordinates(Achievement achievement, BitmapWithCoordinates bwc)
    		{
    			this._achievement = achievement;
    			this._bitmapWithCoordinates = bwc;
    		}
    	}
		
		/**
		 * Runs on the drawing thread. Once a touch has set _gameStarting, StartMatch runs instead
		 * of Draw. Exceptions are logged and swallowed, so one bad frame does not end the loop.
		 */
		public void onNextGameTick(Canvas canvas, long currGameTick)
        {
        	try
        	{
	        	if (!_gameStarting)
	        		Draw(canvas, currGameTick);
	        	else
	        		StartMatch();
        	}
        	catch (Exception e)
        	{
        	   Log.i("LevelReview.Draw", "ERROR: " + e.getMessage());
        	}
        }
        
  
	    /**
	     * Raised once per Draw; a value divisible by 3 selects a flash paint, so a highlighted
	     * line turns blue every third frame, about ten times a second at 30 frames per second.
	     */
	    int _tickCounter = 0;
        public void ClickActionDown(MotionEvent event){}
        /**
         * A release on the button starts the move to the next screen. The skip flag is set on any
         * release, so the first touch anywhere jumps to the final values, and a touch on the
         * button does both.
         */
        public void ClickActionUp(MotionEvent event)
        {
        	try
    		{
	     		if (_nextStageButton.getDrawnImageLocation(true).contains((int) event.getX(), (int) event.getY()))
	     		{
	     			_gameStarting = true;
	     			ArcadeScoreTracker.getInstance().endScoresScreen();
	     		}
            	if (!_skipScoreCount)
            		_skipScoreCount = true;
    		}
    		catch (Exception ex)
    		{
    			ex.printStackTrace();
    		}
     	}
	
	    Random _randomGenerator = new Random(System.currentTimeMillis());
	    Paint _textPaint;
	    Paint _textPaintConstant;
	    Paint _textPaintSelection;
	    Paint _containerPaint;
	    Paint _textPaintLarge;
	    Paint _textPaintSelectionLarge;
	    Paint _textFlashPaintLarge;
	    Paint _textFlashPaint;
		String _smallFontSpacing;
		String _largeFontSpacing;
        /**
         * Written by the touch handler on the UI thread and read each frame on the drawing thread,
         * so it is volatile.
         */
        private volatile boolean _gameStarting = false;
        private boolean _areaClearMode;
        Paint _levelPaint;
		
        public void Draw(Canvas canvas, long currGameTick)
        {
        	Paint _borderpaint = new Paint();

        	
        	_borderpaint.setColor(Color.BLACK);
        	// The whole canvas is cleared each frame before the background, so nothing from the
        	// last frame stays.
        	canvas.drawColor(Color.BLACK);
	        	// draw the background image
	        _background.DrawSelf(canvas);
	        	
            // Because Initialise gave _levelPaint a LightingColorFilter, each colour set on it is
            // multiplied channel by channel by (248, 158, 16). White therefore draws as that
            // orange, here at alpha 100 for the thin rules. The box and rules are placed against a
            // 320 by 569 layout: on a 320 wide screen the box runs from 320/25 = 12 to 320 *
            // (306/320) = 306.
            _levelPaint.setColor(Color.rgb(255, 255, 255));
            _levelPaint.setAlpha(100);
            
            // Draw info box
            canvas.drawRect(_screenWidth / 25, _screenHeight / 14, _screenWidth * ((_screenWidth / 25 + 294.0F) / 320), (int) ((_screenHeight / 14 + 455.0F) / 569 * _screenHeight), _containerPaint);

            // Draw lines along the top and bottom of the container box
            canvas.drawRect(_screenWidth * ((_screenWidth / 25 + 10) / 320.0F), _screenHeight / 14, _screenWidth * ((_screenWidth / 25 + 294 - 10) / 320.0F), _screenHeight / 14 + 2, _levelPaint);
            // The bottom rule is two layout units tall and inset 12 units at each side, against 10
            // for the top rule.
            canvas.drawRect(_screenWidth * ((_screenWidth / 25 + 10.0F + 2.0F) / 320), (int) ((_screenHeight / 14 + 455.0F) / 569 * _screenHeight), _screenWidth * ((_screenWidth / 25 + 294.0F - 10 - 2) / 320), (int) ((_screenHeight / 14 + 457.0F) / 569 * _screenHeight), _levelPaint);
            
			// The 0-to-255 valued alpha (opaquness) component
			_levelPaint.setAlpha(255);

			_wreath.DrawSelf(canvas, true, null);
			_youWinText.DrawSelf(canvas, true, null);
			
			// Every reveal time below is an offset from this first tick, so the sequence starts
			// whenever the first frame is drawn.
			if (_firstGameTick == 0)
            	_firstGameTick = currGameTick;
            
			// The working paints are reset to the plain ones each frame, so a flash chosen on an
			// earlier frame never carries over.
			_textPaintSelection = _textPaint;
			_textPaintSelectionLarge = _textPaintLarge;
			
			// Group k appears k seconds after the first frame. With a first tick of 5000, the disc
			// line shows after 6000 and flashes until 7000; the count-up runs from 11000 to 12000.
			long timeCount1 = convertSecondsToTicks(1) + _firstGameTick;
			long timeCount2 = convertSecondsToTicks(2) + _firstGameTick;
			long timeCount3 = convertSecondsToTicks(3) + _firstGameTick;
			long timeCount4 = convertSecondsToTicks(4) + _firstGameTick;
			long timeCount5 = convertSecondsToTicks(5) + _firstGameTick;
			long timeCount6 = convertSecondsToTicks(6) + _firstGameTick;
			long timeCount7 = convertSecondsToTicks(7) + _firstGameTick;
			
			int lineNumber = 0;
	    	
	    	// Drawn with the bitmap glyph font. The x position is worked out in 320-unit layout
	    	// space: on a 320 wide screen, (160 - 127) / 320 * 320 = 33.
	    	_glyphs.drawString(canvas, "LEVEL SCORE BREAKDOWN", (int) (((_screenWidth / 2) - 127) / 320.0f * _screenWidth), (int) (0.237258347978910F * _screenHeight), 25, _levelPaint);
	    	
			_levelPaint.setColor(Color.rgb(253, 230, 40));

			// Three bars that get narrower from the top, in yellow as altered by the paint's
			// filter.
			canvas.drawRect(0.1375F * _screenWidth, 0.279437609841827F * _screenHeight, 0.878125F * _screenWidth, 0.284710017574692F * _screenHeight, _levelPaint);
			canvas.drawRect(0.190625F * _screenWidth, 0.289982425307557F * _screenHeight, 0.81875F * _screenWidth, 0.295254833040421F * _screenHeight, _levelPaint);
			canvas.drawRect(0.278125F * _screenWidth, 0.300527240773286F * _screenHeight, 0.7375F * _screenWidth, 0.305799648506151F * _screenHeight, _levelPaint);
			
			_levelPaint.setColor(Color.rgb(0, 0, 0));
			
			// Each black bar sits just inside its yellow one, leaving the yellow showing as a thin
			// outline around a dark strip.
			canvas.drawRect(0.140625F * _screenWidth, 0.281195079086116F * _screenHeight, 0.875F * _screenWidth, 0.282952548330404F * _screenHeight, _levelPaint);
			canvas.drawRect(0.19375F * _screenWidth, 0.291739894551845F * _screenHeight, 0.815625F * _screenWidth, 0.293497363796134F * _screenHeight, _levelPaint);
			canvas.drawRect(0.28125F * _screenWidth, 0.302284710017575F * _screenHeight, 0.734375F * _screenWidth, 0.304042179261863F * _screenHeight, _levelPaint);
			
			_levelPaint.setColor(Color.rgb(248, 158, 16));
			
	        // Restored every frame because the last stage shrinks _textPaint to 12 for the prompt.
	        _textPaint.setTextSize(_fontSize);
	        
			// Each group moves down two rows for spacing and then one more for its value row.
			// DrawText always starts at x = 20, so the value on a label's row is pushed right by
			// the leading spaces in the spacing string.
			lineNumber += 2;
			DrawText("Pre-Level Score: ", lineNumber, canvas, _textPaintSelection);
			DrawText(_smallFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance()._previousScore), lineNumber, canvas, _textPaintSelection);
			lineNumber += 2;
			DrawText("==================================", lineNumber, canvas, _textPaintConstant);
			lineNumber++; 
			
			// The timed reveal: each block shows once its start time has passed and flashes until
			// the next one begins.
			if (!_skipScoreCount)
			{
				_textPaintSelection = _textPaint;
				// Disc group: its hit and throw counts share the label's row, and the disc score
				// goes on the row below.
				if (currGameTick > timeCount1)
				{
					if (currGameTick < timeCount2)
	        		{
	        			if (_tickCounter % 3 == 0)
	        				_textPaintSelection = _textFlashPaint;
	        		}
					lineNumber += 2;
					DrawText("Disc: (hits/thrown) ", lineNumber, canvas, _textPaintSelection);
	        		DrawText(_smallFontSpacing + "(" + Integer.toString(ArcadeScoreTracker.getInstance()._numThrownDiscsHitLevel) + "/" + Integer.toString(ArcadeScoreTracker.getInstance()._numDiscsThrownLevel) + ")   ", lineNumber, canvas, _textPaintSelection);
	        		String s = _smallFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance().getDiscScore()); 
					lineNumber++;
	        		DrawText(s, lineNumber, canvas, _textPaintSelection);
				}

				_textPaintSelection = _textPaint;
				if (currGameTick > timeCount2)
				{
					if (currGameTick < timeCount3)
	        		{
	        			if (_tickCounter % 3 == 0)
	        				_textPaintSelection = _textFlashPaint;
	        		}
					lineNumber += 2;
					DrawText("Deflector: (created/deflected)    ", lineNumber, canvas, _textPaintSelection);
					DrawText(_smallFontSpacing + "(" + Integer.toString(ArcadeScoreTracker.getInstance()._numDeflectorsReflectedLevel) + "/" + Integer.toString(ArcadeScoreTracker.getInstance()._numDeflectorsCreatedLevel) + ")       ", lineNumber, canvas, _textPaintSelection); 
					String s = _smallFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance().getDeflectorScore());
					lineNumber++;
	        		DrawText(s, lineNumber, canvas, _textPaintSelection);
				}

				_textPaintSelection = _textPaint;
				if (currGameTick > timeCount3)
				{
					if (currGameTick < timeCount4)
	        		{
	        			if (_tickCounter % 3 == 0)
	        				_textPaintSelection = _textFlashPaint;
	        		}
					lineNumber += 2;
					DrawText("Round perfects: (# perfects)", lineNumber, canvas, _textPaintSelection);
					DrawText(_smallFontSpacing + "(" + Integer.toString(ArcadeScoreTracker.getInstance()._numPerfectsLevel) + ")", lineNumber, canvas, _textPaintSelection);
					String s = _smallFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance().getPerfectScore());
					lineNumber++;
	        		DrawText(s, lineNumber, canvas, _textPaintSelection);
				}

				_textPaintSelection = _textPaint;
				if (currGameTick > timeCount4)
				{
					if (currGameTick < timeCount5)
	        		{
	        			if (_tickCounter % 3 == 0)
	        				_textPaintSelection = _textFlashPaint;
	        		}
					// Exactly two perfects earns the bonus label. Only the label changes; the
					// multiplier is printed in either case.
					if (ArcadeScoreTracker.getInstance()._numPerfectsLevel == 2)
					{
						lineNumber += 2;
		        		DrawText("DOUBLE PERFECT BONUS!!", lineNumber, canvas, _textPaintSelection);
		        		lineNumber++;
		        		DrawText("Multiplier:", lineNumber, canvas, _textPaintSelection); 
		        		DrawText(_smallFontSpacing + Double.toString(ArcadeScoreTracker.getInstance()._currentMultiplier), lineNumber, canvas, _textPaintSelection);
					}
					else
					{
						lineNumber += 2;
		        		DrawText("NO BONUS", lineNumber, canvas, _textPaintSelection);
		        		lineNumber++;
		        		DrawText("Double Perfect Multiplier:  ", lineNumber, canvas, _textPaintSelection);
		        		DrawText(_smallFontSpacing + Double.toString(ArcadeScoreTracker.getInstance()._currentMultiplier), lineNumber, canvas, _textPaintSelection);
	
					}
				}
				
				_textPaintSelection = _textPaint;
				// From five seconds the level score shows between two separator rows, using the
				// large paints, and flashes until six seconds.
				if (currGameTick > timeCount5)
				{
					lineNumber += 2;
					DrawText("==================================", lineNumber, canvas, _textPaintConstant);
	        		
					if (currGameTick < timeCount6)
					{
		        		if (_tickCounter % 3 == 0)
		        			_textPaintSelectionLarge = _textFlashPaintLarge;
					}
					lineNumber += 2;
					DrawText("Level Score: ", lineNumber, canvas, _textPaintSelectionLarge); 
					DrawText(_largeFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance()._LevelScore), lineNumber, canvas, _textPaintSelectionLarge);
					lineNumber += 2;
					DrawText("==================================", lineNumber, canvas, _textPaintConstant);
				}	
	
				// Both working paints are reset again, so the level score's flash does not spill
				// into the total.
				_textPaintSelection = _textPaint;
				_textPaintSelectionLarge = _textPaintLarge;
				if (currGameTick > timeCount6)
				{	
	        		
					if (currGameTick < timeCount7)
					{
		        		
		        		if (_tickCounter % 3 == 0)
		        			_textPaintSelectionLarge = _textFlashPaintLarge;

		        		// The shown total is the share of the window's frames that have passed
		        		// times the final total. Fifteen of thirty frames with a total of 2000
		        		// gives 1000, so the number counts up in steps of one frame.
		        		int TotalScoreCount = (int)((getNumberOfTicksBetween(timeCount6, currGameTick) / (double) getNumberOfTicksBetween(timeCount6, timeCount7)) * ArcadeScoreTracker.getInstance()._currentTotalScore);

		        		lineNumber += 2;
		        		DrawText("Total Score:", lineNumber, canvas, _textPaintSelectionLarge); 
		        		DrawText(_largeFontSpacing + Integer.toString(TotalScoreCount), lineNumber, canvas, _textPaintSelectionLarge);
					}
					else
					{
						
		        		// After seven seconds the final total keeps flashing every third frame
		        		// until the player moves on.
		        		if (_tickCounter % 3 == 0)
		        			_textPaintSelectionLarge = _textFlashPaintLarge;
		        		lineNumber += 2;
		        		DrawText("Total Score: ", lineNumber, canvas, _textPaintSelectionLarge); 
		        		DrawText(_largeFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance()._currentTotalScore), lineNumber, canvas, _textPaintSelectionLarge);
	        		
		        		lineNumber++;
		        		// The prompt goes on row 32 whatever was drawn above it. On an 800 pixel
		        		// tall screen that is 32 * 16 + 252 = 764 pixels down.
		        		lineNumber = 31;
		        		_textPaint.setTextSize(12);
		        		lineNumber++;
		        		DrawText("                                              Touch to continue ...", lineNumber, canvas, _textPaint);
		   
						// In the timed mode the button appears only after the count-up has
						// finished.
						_nextStageButton.DrawSelf(canvas, true, null);
					}
				}
			}
			else
			{
			{
				// The skip mode draws every group with its final value and no per-line flash; only
				// the total still flashes.
				_textPaintSelection = _textPaint;
				lineNumber += 2;
				DrawText("Disc: (hits/thrown) ", lineNumber, canvas, _textPaintSelection);
        		DrawText(_smallFontSpacing + "(" + Integer.toString(ArcadeScoreTracker.getInstance()._numThrownDiscsHitLevel) + "/" + Integer.toString(ArcadeScoreTracker.getInstance()._numDiscsThrownLevel) + ")   ", lineNumber, canvas, _textPaintSelection);
        		String s = _smallFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance().getDiscScore()); 
				lineNumber++;
        		DrawText(s, lineNumber, canvas, _textPaintSelection);
			}

			{
				lineNumber += 2;
				DrawText("Deflector: (created/deflected)    ", lineNumber, canvas, _textPaintSelection);
				DrawText(_smallFontSpacing + "(" + Integer.toString(ArcadeScoreTracker.getInstance()._numDeflectorsReflectedLevel) + "/" + Integer.toString(ArcadeScoreTracker.getInstance()._numDeflectorsCreatedLevel) + ")       ", lineNumber, canvas, _textPaintSelection); 
				String s = _smallFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance().getDeflectorScore());
				lineNumber++;
        		DrawText(s, lineNumber, canvas, _textPaintSelection);
			}

			{
				lineNumber += 2;
				DrawText("Round perfects: (# perfects)", lineNumber, canvas, _textPaintSelection);
				DrawText(_smallFontSpacing + "(" + Integer.toString(ArcadeScoreTracker.getInstance()._numPerfectsLevel) + ")", lineNumber, canvas, _textPaintSelection);
				String s = _smallFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance().getPerfectScore());
				lineNumber++;
        		DrawText(s, lineNumber, canvas, _textPaintSelection);
			}

			{
				if (ArcadeScoreTracker.getInstance()._numPerfectsLevel == 2)
				{
					lineNumber += 2;
	        		DrawText("DOUBLE PERFECT BONUS!!", lineNumber, canvas, _textPaintSelection);
	        		lineNumber++;
	        		DrawText("Multiplier:", lineNumber, canvas, _textPaintSelection); 
	        		DrawText(_smallFontSpacing + Double.toString(ArcadeScoreTracker.getInstance()._currentMultiplier), lineNumber, canvas, _textPaintSelection);
				}
				else
				{
					lineNumber += 2;
	        		DrawText("NO BONUS", lineNumber, canvas, _textPaintSelection);
	        		lineNumber++;
	        		DrawText("Double Perfect Multiplier:  ", lineNumber, canvas, _textPaintSelection);
	        		DrawText(_smallFontSpacing + Double.toString(ArcadeScoreTracker.getInstance()._currentMultiplier), lineNumber, canvas, _textPaintSelection);

				}
			}
			
			{
				lineNumber += 2;
				DrawText("==================================", lineNumber, canvas, _textPaintConstant);
			}
			{
				lineNumber += 2;
				// _textPaintSelectionLarge still holds the plain large paint from the reset at the
				// top of Draw, so this level score never flashes.
				DrawText("Level Score: ", lineNumber, canvas, _textPaintSelectionLarge); 
				DrawText(_largeFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance()._LevelScore), lineNumber, canvas, _textPaintSelectionLarge);
			}
			{
				lineNumber += 2;
				DrawText("==================================", lineNumber, canvas, _textPaintConstant);
			}
			
			_textPaintSelection = _textPaint;
			_textPaintSelectionLarge = _textPaintLarge;
			
    		if (_tickCounter % 3 == 0)
    			_textPaintSelectionLarge = _textFlashPaintLarge;

    		lineNumber += 2;
    		DrawText("Total Score: ", lineNumber, canvas, _textPaintSelectionLarge); 
    		DrawText(_largeFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance()._currentTotalScore), lineNumber, canvas, _textPaintSelectionLarge);
    		lineNumber++;
    		lineNumber = 31;
    		_textPaint.setTextSize(12);
    		lineNumber++;
    		DrawText("                                              Touch to continue ...", lineNumber, canvas, _textPaint);
    		
			_nextStageButton.DrawSelf(canvas, true, null);
			}
			// Counted in both branches, so the flash rhythm keeps going after a skip.
			_tickCounter++;
        }  
        
        /**
         * Rows are about 2.1 percent of the height apart, starting about 31.5 percent down. On an
         * 800 pixel screen the row height is 16 and the start is 800 - 548 = 252, so row 2 lands
         * at y = 284.
         */
        public void DrawText(String text, int lineNumber, Canvas canvas, Paint paint)
        {
	    	int lineHeight = (int) (0.021089630931459F * _screenHeight);
	    	int startingY = _screenHeight - (int) (0.685413F * _screenHeight);

    		canvas.drawText(text, 20, (lineNumber * lineHeight) + startingY, paint);
        }
        
		/**
		 * Must run once the view has a size, because it reads getHeight and getWidth. Screens
		 * taller than 480 get a 14 point font and a shorter small spacing string, since larger
		 * glyphs need fewer spaces to reach the value column.
		 */
		public void Initialise()
		{
			try
			{			
				_fontSize = 12;
				if (getHeight() > 480)
				{
					_fontSize += 2;
					_smallFontSpacing = "                                                         ";
	            	_largeFontSpacing = "                                                        ";
				}
				else
				{
					_smallFontSpacing = "                                                                          ";
	            	_largeFontSpacing = "                                                        ";
				}
				
				// Collected here, before any drawing, from the current profile.
				_newAchievements = _currentProfile.CheckAchievements();
	            
		    	_textPaint = new Paint();
		    	_textPaint.setColor(Color.rgb(255, 255, 255));
		    	_textPaint.setAntiAlias(true);
		        _textPaint.setTextSize(_fontSize);
		        
		        _textPaintConstant = new Paint();
		    	_textPaintConstant.setColor(Color.rgb(255, 255, 255));
		    	_textPaintConstant.setAntiAlias(true);
		    	_textPaintConstant.setTextSize(14);
		        
		        _textFlashPaint = new Paint();
		    	_textFlashPaint.setColor(Color.rgb(0, 153, 255));
		        _textFlashPaint.setAntiAlias(true);
		        _textFlashPaint.setTextSize(_fontSize);
		        
		        // Placeholders only; Draw points both selection fields at the plain or flash
		        // paints on every frame.
		        _textPaintSelection = new Paint();
		    	_textPaintLarge = new Paint();
		    	_textPaintLarge.setColor(Color.rgb(255, 255, 255));
		    	_textPaintLarge.setAntiAlias(true);
		    	_textPaintLarge.setTextSize(_fontSize + 2);
	
		    	_textFlashPaintLarge = new Paint();
		    	_textFlashPaintLarge.setColor(Color.rgb(0, 153, 255));
		    	_textFlashPaintLarge.setAntiAlias(true);
		    	_textFlashPaintLarge.setTextSize(_fontSize + 2);
		        
		    	_textPaintSelectionLarge = new Paint();

		    	_screenHeight = getHeight();
		    	_screenWidth = getWidth();
		            
		    	_levelPaint = new Paint();
		        _levelPaint.setTextSize(28);
		        _levelPaint.setAntiAlias(true);
		        _levelPaint.setColor(Color.rgb(248, 158, 16));
		        // The multiplier is (248, 158, 16) with nothing added, so black stays black, and
		        // every other colour given to this paint is tinted toward that orange.
		        LightingColorFilter aeris = new LightingColorFilter(Color.rgb(248, 158, 16), 0x00000000);
		        _levelPaint.setColorFilter(aeris);
		        _containerPaint = new Paint();
		        // A translucent black, alpha 80 of 255, so the background stays visible behind the
		        // info box.
		        _containerPaint.setARGB(80, 0, 0, 0);
		        _containerPaint.setAntiAlias(true);
				
				// Determine size of advert banner, then start position.
				if (getHeight() - 50 >= 480)
					_advertYOffset = 50;
				else
					_advertYOffset = 0;
				
				_startingY = _advertYOffset + 10;
				_lineHeight = 30;
				_glyphs = new Glyphs(getBitmap(R.drawable.mdfont));
	    		_background = new BitmapWithCoordinates(getBitmap(R.drawable.youwin), new Coordinates(0, 0));
                // Scaled to a fixed 200 by 151 pixels whatever the screen size; only its anchor
                // point depends on the screen.
                _wreath = new BitmapWithCoordinates(Bitmap.createScaledBitmap(getBitmap(R.drawable.wreath), 200, 151, false), new Coordinates(_screenWidth / 2, _screenHeight / 6));
                _youWinText = new BitmapWithCoordinates(Bitmap.createScaledBitmap(getBitmap(R.drawable.youwintext), 171, 48, false), new Coordinates(_screenWidth / 2, _screenHeight / 5));
                // Raised 25 pixels above its anchor at one fifth of the height.
                _youWinText.OffsetLocation(0,-25);
            	// Reset here so a recreated surface starts the reveal again from its first frame.
            	_firstGameTick = 0;
            	_skipScoreCount = false;
                // Anchored 30 pixels in from the bottom-right corner; ClickActionUp tests touches
                // against where this is drawn.
                _nextStageButton = new BitmapWithCoordinates(getBitmap(R.drawable.pauseresume), new Coordinates(_screenWidth - 30, _screenHeight - 30));
                SoundManager.getInstance().PlaySound(R.raw.achievementsscreen);
                
            	// A score is submitted only when it is strictly above the profile's stored arcade
            	// high score; an equal score is not sent, and the stored value is not changed
            	// here.
            	if (ArcadeScoreTracker.getInstance()._currentTotalScore > _currentProfile._arcadeHighScore)
            		submitOFHighScore("YOUR_LEADERBOARD_ID", ArcadeScoreTracker.getInstance()._currentTotalScore);
			}
			catch (Exception e)
			{
				// Any failure leaves later fields unset; later frames then fail inside Draw and
				// are logged by onNextGameTick.
				Log.i("GameLevel.Initialise", "Initialisation failed: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		/**
		 * Leaves the score screen: it frees the bitmaps, saves the default profile and starts the
		 * next activity as a new task. By default that is VersusScreen with only profile and mode.
		 * In ARCADE mode, the last level goes to ArcadeReview with its area and level, and any
		 * other level goes to VersusScreen with the level number plus one.
		 */
		public void StartMatch()
		{
	        // Called from the drawing thread itself through onNextGameTick, so the thread is told
	        // to stop but not joined here.
	        _thread.setRunning(false); 
	        RecycleBitmaps();
	        System.gc();
	        PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
        	PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);
        	
	        Intent StartGameIntent = new Intent(LevelScore.this, VersusScreen.class);
	        Bundle levelBundle = new Bundle();
	        levelBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
	        levelBundle.putString("GAME_MODE", _currModeProgress._modeType);
	        
	        if (_currModeProgress._modeType.equals("ARCADE"))
	        {
	        	// The level is looked up by the progress object's string form, and that level's
	        	// last-level flag picks the destination.
	        	if (LevelStore.getInstance().GetLevel(_currModeProgress.toString())._isLastLevel)
	        	{
	        		levelBundle.putInt("AREA", _currModeProgress._area);
	        		levelBundle.putInt("LEVEL", _currModeProgress._level);
	    	        StartGameIntent = new Intent(LevelScore.this, ArcadeReview.class);
	        	}
	        	else
	        	{
	        		levelBundle.putInt("LEVEL", _currModeProgress._level + 1);
	    	        StartGameIntent = new Intent(LevelScore.this, VersusScreen.class);
	        	}
	        }
	        
	        StartGameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        StartGameIntent.putExtras(levelBundle);
	        startActivity(StartGameIntent);
	        // Finishing removes this screen, so Back from the next one does not come back to the
	        // score breakdown.
	        finish();
			
		}
        
		/**
		 * Frees the four bitmaps and the glyph font. One try covers all of them, so if a field is
		 * null because Initialise did not finish, the error is printed and the rest are not freed.
		 */
		public void RecycleBitmaps()
		{
			try
			{
				_background._bitmap.recycle();
				_wreath._bitmap.recycle();
				_youWinText._bitmap.recycle();
				_nextStageButton._bitmap.recycle();
				_glyphs.Recycle();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

    }
    
}
