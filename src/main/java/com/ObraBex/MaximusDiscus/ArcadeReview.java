/*
 * Shows the arcade score review as a full-screen activity whose content is a surface panel redrawn
 * by a game thread at 30 frames per second. The activity reads level, area, profile and mode
 * extras from its launching intent and builds the panel. On stop it halts and joins the thread,
 * then recycles the panel's bitmaps. When the surface is created, the panel loads paints and
 * bitmaps, records any new arcade high score and starts the thread. Each tick draws the review
 * until a tap on the next button sets a flag; the following tick then saves the default profile
 * and starts the next activity. The table rows appear one by one as a stage counter climbs, ending
 * with a counting total, a high score notice and a one-time leaderboard post.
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
import com.openfeint.api.ui.Dashboard;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the single review panel; onStop dereferences the panel's thread, so it relies on
 * surfaceCreated having already created that thread.
 */
public class ArcadeReview extends Activity 
{

	// Declare global variables.
 	ReviewPanel     _panelView;

 	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	// The title bar is removed and the window made full screen before setContentView, which
    	// requestWindowFeature requires.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
    		 		   			 WindowManager.LayoutParams.FLAG_FULLSCREEN);
     	getWindow().setWindowAnimations(android.R.style.Animation_Toast );


    	// StartReview reads the extras without a null check, so launching this activity with no
    	// extras makes the first getInt call throw.
    	Intent i = getIntent();
    	Bundle levelBundle = i.getExtras();
        StartReview(levelBundle);
    }
	
 	public void StartReview(Bundle levelBundle)
 	{
 	   		// Retrieve data passed from previous screen.
    	    int iD = levelBundle.getInt("LEVEL");
    	    // AREA falls back to -1 when absent, while a missing LEVEL reads as 0 and missing
    	    // strings come back as null.
    	    int difficultyOffset = levelBundle.getInt("AREA", -1);
    	    String currentProfile = levelBundle.getString("CURRENTPROFILE");
    	    String gameMode = levelBundle.getString("GAME_MODE");
    	    
    	    // The panel only stores its arguments here; its surface callbacks, not the
    	    // constructor, load resources and start drawing.
    	    _panelView = new ReviewPanel(this, iD, currentProfile, gameMode, difficultyOffset);
           
           setContentView(_panelView);
 	}
 	/** Stops the thread running. */
    @Override
    public void onStop() 
    {
      super.onStop();
      boolean retry = true;
      // Clearing the running flag first lets the thread's loop end so the join can return; an
      // interrupt is swallowed and the join retried until the thread has finished, and only then
      // are the bitmaps recycled.
      _panelView._thread.setRunning(false);
      while (retry) 
      {
            try 
            {
            	_panelView._thread.join();
                  retry = false;
            } 
            catch (InterruptedException e) {}
      }
      
      // Clean up bitmaps.
      _panelView.RecycleBitmaps();  
    }

    @Override
    public void onBackPressed() 
    {
        super.onBackPressed();
        // Game data for the default profile is written to shared preferences before closing, so
        // progress survives leaving with the back key.
        PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
		        PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);
        finish();
    }  
    
    //
    // Bitmap utilities.
    //
    private Bitmap getBitmap(final int rIndex)
	{
		// Decodes a fresh bitmap on every call; the panel recycles the ones it keeps in
		// RecycleBitmaps.
		return BitmapFactory.decodeResource(getResources(), rIndex);
	} 
 	
 	//
    // Time utilities.
    //
    private long convertSecondsToTicks(double secondsInput)
	{
		// Ticks are milliseconds, so 0.1 s gives 100 and 2.5 s gives 2500; any fraction of a
		// millisecond is truncated.
		return (long)(secondsInput * 1000);
	}
	
	private int getNumberOfTicksBetween(long tick1, long tick2)
	{
		// Converts a millisecond span into a frame count at the thread's rate: with
		// FRAMES_PER_SECOND at 30, 2400 ms gives 2400 * 0.03 = 72 frames. The cast truncates
		// toward zero, and a tick2 earlier than tick1 gives a negative count.
		return (int)((tick2 - tick1) * (_panelView._thread.FRAMES_PER_SECOND / 1000.0));
	}
	
	/** Posts a score to the given OpenFeint leaderboard. */
	private void submitOFHighScore(String leaderboardID, long scoreValue)
	{
		// Wraps the value in a score object and submits it to the leaderboard with the given id;
		// the outcome arrives later through the callback below.
		com.openfeint.api.resource.Score s = new com.openfeint.api.resource.Score(scoreValue, null);
		Leaderboard l = new Leaderboard(leaderboardID);
		s.submitTo(l, new com.openfeint.api.resource.Score.SubmitToCB()
		{
			@Override
			public void onSuccess(boolean newHighScore)
			{
				// A successful post sets the activity result to OK, whether or not the leaderboard
				// reports a new high.
				ArcadeReview.this.setResult(Activity.RESULT_OK);
			}

			@Override
			public void onFailure(String exceptionMessage)
			{
				// On failure the error message is shown as a short toast and the result is set to
				// cancelled.
				Toast.makeText(ArcadeReview.this, "Error (" + exceptionMessage + ") posting score.", Toast.LENGTH_SHORT).show();
				ArcadeReview.this.setResult(Activity.RESULT_CANCELED);
			}
		});
	}
	
	/** The panel containing the graphic. */
	class ReviewPanel extends TrongPanel
	{
		//
		// Graphics.
		//
		BitmapWithCoordinates _youWinText;
		BitmapWithCoordinates _wreath;
		BitmapWithCoordinates _background;
		/**
		 * Drawn only in the final stage, but hit-tested on every touch release in ClickActionUp.
		 */
		BitmapWithCoordinates _nextStageButton;
		/**
		 * A release inside this button's drawn area opens the leaderboard dashboard.
		 */
		BitmapWithCoordinates _OpenFeintButton;
		Paint _textPaint;
		Paint _levelPaint;
		Paint _levelPaintAlt;
		/**
		 * Translucent black fill behind the score table, set to alpha 80 in Initialise.
		 */
		Paint _containerPaint;
				
		Paint _textPaintLarge;
		Paint _textPaintConstant;
		
		// Selection text paints.
		Paint _textPaintSelection;
		Paint _textPaintSelectionLarge;

		// Flash text paints.
		Paint _textFlashPaint;
		/**
		 * Blue paint swapped in for the TOTAL line on every third frame so that it flashes.
		 */
		Paint _textFlashPaintLarge;
		
		Glyphs _glyphs;
		
		/**
		 * _startingY and _lineHeight are set in Initialise, but DrawText and DrawText2 declare
		 * locals with the same names, so these fields do not position the table text.
		 */
		int _startingY;
		int _lineHeight;
		int _fontSize;
		int _advertYOffset;
		int _screenWidth;
		int _screenHeight;
		/**
		 * Animation stage: 1 to 10 reveal table rows, 11 runs the counting total, and 12 or more
		 * show the final total, the notices and the next button. monitorShowScore advances it once
		 * every 31 frames.
		 */
		int _showScoreCounter;
		/**
		 * Frames counted since the stage last advanced, running from 0 to 30.
		 */
		int _tickCounterCount;
		/**
		 * Set once the total animation has begun, so the jump to stage 11 and the phase timing
		 * happen only once per surface.
		 */
		boolean _countReached;	
		/**
		 * _phase1 and _phase2 bound the total count in millisecond ticks: the count starts at
		 * _phase1 and would reach the full total at _phase2.
		 */
		long _phase1;
		long _phase2;
		/**
		 * Set in Initialise when the run's total beats the stored high score; read each frame to
		 * show the notice and to gate submission.
		 */
		Boolean _newHighScore;
		/**
		 * Guards submitScore so the leaderboard post is sent at most once per surface.
		 */
		Boolean _scoreSubmitted;
		
		//
		// Local variables.
		//
		
		long _firstGameTick = 0;
		/**
		 * Counts drawn frames; only its remainder modulo 3 is used, to choose flashing frames.
		 */
		int _tickCounter = 0;
		Random _randomGenerator = new Random(System.currentTimeMillis());
		ArrayList<Achievement> _newAchievements;
		/**
		 * Leading spaces that indent the TOTAL label and its value; Initialise uses one fewer
		 * space on screens taller than 480 pixels.
		 */
		String _smallFontSpacing;
		String _largeFontSpacing;
		/**
		 * Written by the touch handler and read by the tick callback; volatile makes the write
		 * visible across threads without locking.
		 */
		private volatile boolean _gameStarting = false;

    	// Construct the SurfaceView.
    	public ReviewPanel(Context context, int iD, String currentProfile, String gameMode, int difficultyOffset) 
    	{
	        // Only passes the arguments up; nothing is sized here, because screen dimensions are
	        // read in Initialise once the surface exists.
	        super(context, iD, currentProfile, gameMode, difficultyOffset);
    	}
    	
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
        {
            // at this point the surface changed
    	}

    	@Override
    	public void surfaceCreated(SurfaceHolder holder) 
    	{
    		// Initialise runs before the thread starts, so every paint, bitmap and size that Draw
    		// uses exists before the first frame.
    		this.Initialise();
              
    		// Start the thread here so we don't busy-wait in the loop
    		// while waiting for the surface to be created.
    		_thread = new TrongThread(getHolder(), this); 
    		// getNumberOfTicksBetween also reads this rate, so the total count's frame arithmetic
    		// assumes 30 per second, and each 31-frame stage lasts a little over a second.
    		_thread.FRAMES_PER_SECOND = 30;
    		_thread.setRunning(true);
    		_thread.start();
    	}
    	
        /* Callback invoked when the surface is destroyed. */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) 
        {
              // Shutting down the thread.
              boolean retry = true;
              // Uses the same stop-then-join loop as onStop, so the thread has finished before the
              // surface it draws on goes away.
              _thread.setRunning(false);
              while (retry) 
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
    		// Exceptions from the handlers are logged and swallowed. Returning true consumes the
    		// event, which keeps the later ACTION_UP of the gesture coming to this view.
    		try
    		{
    			// Down.
    			if (event.getAction() == MotionEvent.ACTION_DOWN)
    			{
    				ClickActionDown(event);
    			}

    			// Up.
    			if (event.getAction() == MotionEvent.ACTION_UP) 
    			{
    				ClickActionUp(event);
    			}
          }
          catch(Exception e)
          {
        	  Log.i("onTouch", "" + e.getMessage());
        	  e.printStackTrace();
          }
          return true;
        }
        
        @Override
        public void onNextGameTick(Canvas canvas, long currGameTick)
        {
		   // Draw the scene with no movement.
		   try
		   {
			  // Once a tap has set _gameStarting, the tick runs StartMatch instead of drawing; an
			  // exception from either is logged and goes no further.
			  if (!_gameStarting)
			  	Draw(canvas, currGameTick);
			  else 
				  StartMatch();
		   }
		   catch(Exception e)
		   {
			   Log.i("LevelReview.Draw", "ERROR: " + e.getMessage());
		   }
        }
    	
    	public void ClickActionDown(MotionEvent event)
    	{
    	}
    	
    	public void ClickActionUp(MotionEvent event)
    	{
    		// Only the release of a touch acts. The tap only sets a flag, so StartMatch runs in
    		// the next tick rather than inside the touch handler. The two buttons are tested
    		// independently, so a release inside both areas triggers both.
    		try
    		{
    			// Detect if player has selected a menu item.
    			if (_nextStageButton.getDrawnImageLocation(true).contains((int)event.getX(), (int)event.getY()))
    			{
    				_gameStarting = true;
    			}
    			if (_OpenFeintButton.getDrawnImageLocation(true).contains((int)event.getX(), (int)event.getY()))
    			{
    				Dashboard.open();
    			}
    		}
	   		catch (Exception ex)
			{
				ex.printStackTrace();
			}
    	}
    
    	/**
    	 * Repaints the whole screen every frame from the current state, so later layers cover
    	 * earlier ones. At the end it advances _tickCounter and the stage through
    	 * monitorShowScore, so each call both renders a frame and moves the animation on.
    	 */
    	public void Draw(Canvas canvas, long currGameTick)
   	   	{			
    		// Set up 'black' paint.
			Paint blackPaint = new Paint();
			blackPaint.setColor(Color.BLACK);
    	
        	// Clear the screen with black.
        	canvas.drawColor(Color.BLACK);
        	
        	
        	_background.DrawSelf(canvas);
        	
        	_levelPaint.setColor(Color.rgb(255, 255, 255));
        	_levelPaint.setAlpha(100);
        	// Positions are laid out for a 320 by 569 reference screen and scaled by width / 320
        	// and height / 569. On a 480 by 800 screen the first bar's left edge is (240 - 60) /
        	// 320 * 480 = 270 and its top (266 - 22) / 569 * 800 = 343 after integer division and
        	// truncation. Taller screens get a thin top bar, the translucent box and two thin
        	// lines; shorter ones drop the top bar and move the rest down by 23 to 26 pixels.
        	if (_screenHeight > 480)
        	{
        		canvas.drawRect((int)((_screenWidth / 2 - 60)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 - 10)/(float)569 * _screenHeight), (int)((_screenWidth / 25 + 294 - 25)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 - 10 + 2)/(float)569 * _screenHeight), _levelPaint);
        		canvas.drawRect((_screenWidth / 25), (int)((_screenHeight/3 - 12)/(float)569 * _screenHeight), (int)((_screenWidth / 25 + 294)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 + 303)/(float)569 * _screenHeight), _containerPaint);
        		canvas.drawRect((int)((_screenWidth / 25 + 10)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12)/(float)569 * _screenHeight), (int)((_screenWidth / 25 + 294 - 10)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 + 2)/(float)569 * _screenHeight), _levelPaint);
        		canvas.drawRect((int)((_screenWidth / 25 + 10 + 2)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 + 303)/(float)569 * _screenHeight), (int)((_screenWidth / 25 + 294 - 10 - 2)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 + 303 + 2)/(float)569 * _screenHeight), _levelPaint);
        	}
        	else
        	{
        		canvas.drawRect((_screenWidth / 25), (int)((_screenHeight/3 - 12)/(float)569 * _screenHeight) + 23, (int)((_screenWidth / 25 + 294)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 + 303)/(float)569 * _screenHeight) + 26, _containerPaint);
        		canvas.drawRect((int)((_screenWidth / 25 + 10)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12)/(float)569 * _screenHeight) + 23, (int)((_screenWidth / 25 + 294 - 10)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 + 2)/(float)569 * _screenHeight) + 23, _levelPaint);
        		canvas.drawRect((int)((_screenWidth / 25 + 10 + 2)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 + 303)/(float)569 * _screenHeight) + 26, (int)((_screenWidth / 25 + 294 - 10 - 2)/(float)320 * _screenWidth), (int)((_screenHeight/3 - 12 + 303 + 2)/(float)569 * _screenHeight) + 26, _levelPaint);
        	}
        	// Restores full opacity, because _levelPaint is reused below for the title, the
        	// borders and text.
        	_levelPaint.setAlpha(255);
        	
        	// Draw wreath.
        	_wreath.DrawSelf(canvas, true, null); 
        	
        	// Draw OpenFeint button.
        	_OpenFeintButton.DrawSelf(canvas, true, null); 
        	
        	// Draw title text.
        	if (_screenHeight > 480)
            	_glyphs.drawString(canvas, "Arcade Review", 8, (int)(0.1142355F * _screenHeight), 46,_levelPaint);
        	else
            	_glyphs.drawString(canvas, "Arcade Review", 8, (int)(0.1142355F * _screenHeight) - 5, 46,_levelPaint);
        	
        	// Border.
        	_levelPaint.setColor(Color.rgb(253, 230, 40));
            // Three stacked yellow bars sit under the title, each narrower than the one above, in
            // the 320 by 569 reference layout; the black rects that follow draw a one-pixel line
            // inside each bar.
            canvas.drawRect((float)_screenWidth * ((float)(34)/(float)320), (float)_screenHeight * ((float)(104)/(float)569), (float)_screenWidth * ((float)(291)/(float)320), (float)_screenHeight * ((float)(107)/(float)569), _levelPaint);
            canvas.drawRect((float)_screenWidth * ((float)(51)/(float)320), (float)_screenHeight * ((float)(110)/(float)569), (float)_screenWidth * ((float)(274)/(float)320), (float)_screenHeight * ((float)(113)/(float)569), _levelPaint);
            canvas.drawRect((float)_screenWidth * ((float)(79)/(float)320), (float)_screenHeight * ((float)(116)/(float)569), (float)_screenWidth * ((float)(256)/(float)320), (float)_screenHeight * ((float)(119)/(float)569), _levelPaint);
        	
        	_levelPaint.setColor(Color.rgb(0, 0, 0));
            canvas.drawRect((float)_screenWidth * ((float)(35)/(float)320), (float)_screenHeight * ((float)(105)/(float)569), (float)_screenWidth * ((float)(290)/(float)320), (float)_screenHeight * ((float)(106)/(float)569), _levelPaint);
            canvas.drawRect((float)_screenWidth * ((float)(52)/(float)320), (float)_screenHeight * ((float)(111)/(float)569), (float)_screenWidth * ((float)(273)/(float)320), (float)_screenHeight * ((float)(112)/(float)569), _levelPaint);
            canvas.drawRect((float)_screenWidth * ((float)(80)/(float)320), (float)_screenHeight * ((float)(117)/(float)569), (float)_screenWidth * ((float)(255)/(float)320), (float)_screenHeight * ((float)(118)/(float)569), _levelPaint);
			// Leaves _levelPaint orange for the consecutive-wins line and the high score line.
			_levelPaint.setColor(Color.rgb(248, 158, 16));
        	
        	// Draw consecutive wins.
        	_glyphs.drawString(canvas, "CONSECUTIVE WINS: " + Integer.toString(ArcadeScoreTracker.getInstance()._consecutiveWins), (int)((_screenWidth/5 - 22)/(float)320 * _screenWidth), (int)(0.2460457F * _screenHeight), 25,_levelPaint);
        	
    		// Determine starting game tick for animations.
    		if (_firstGameTick == 0)
    			_firstGameTick = currGameTick;

    		// _textPaintSelection now refers to the same Paint object as _textPaint, so text size
    		// changes made to _textPaint later in this method apply to it too; the Paint created
    		// for it in Initialise is no longer referenced.
    		_textPaintSelection = _textPaint;
    		
    		// Draw menu item(s).
        	if (_showScoreCounter >= 12)
        	{
        		// The next button appears only in the final stage, after the total has finished
        		// counting.
        		_nextStageButton.DrawSelf(canvas, true, null); 	
        	}

        	// Define paint for first selected text.
        	int lineNumber = 0;
			_textPaintSelection = _textPaint;
        	_textPaintSelectionLarge = _textPaintLarge;
        	
	        lineNumber+=2;
        	DrawText("        DISCUS                            SCORE  ", lineNumber, canvas, _textPaintConstant);
	        lineNumber++;
        	DrawText("       -------------                         -----------  ", lineNumber, canvas, _textPaintConstant);
        	
        	// All reached levels are shown: skip to the total.
			if (ArcadeScoreTracker.getInstance()._progressLevel < _showScoreCounter && !_countReached)
			{
        		// Start the score count animation if so.
        		_showScoreCounter = 11;
    			// Runs when the stage passes the player's progress level. For example, with
    			// progress 3 and the stage reaching 4, the stage jumps to 11, so all ten rows draw
    			// at once with rows 5 to 10 hidden, and the count is timed from 100 ms to 2500 ms
    			// after this frame.
    			_countReached = true;
    			_phase1 = currGameTick + convertSecondsToTicks(0.1);
        		_phase2 = currGameTick + convertSecondsToTicks(2.5);
			}	
        	
        	// Start the total score count animation.
        	if (_showScoreCounter >= 11 && !_countReached)
        	{
        		// Covers a stage reaching 11 without the branch above having fired, as when the
        		// progress level is 11 or more, and applies the same jump and timing.
        		_showScoreCounter = 11;
    			_countReached = true;
    			_phase1 = currGameTick + convertSecondsToTicks(0.1);
        		_phase2 = currGameTick + convertSecondsToTicks(2.5);
        	}
			
        	// Draw each level scores in turn.     
        	// Backup affordance for 480 and below screens.
        	if (!(_screenHeight > 480))
        	{
	        	// Screens 480 pixels high or less use DrawLevelScore2, whose wider padding moves
	        	// names and scores further right; otherwise both branches are identical. A level
	        	// is named once progress + 1 reaches its number, so progress 0 already names level
	        	// 1.
	        	if (_showScoreCounter >= 1)
	        	{
	    			int score = ArcadeScoreTracker.getInstance()._level1Score;
	            	
	            	lineNumber++;
	    			DrawLevelScore2(canvas, 1, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 1));
	        	}	
	        	if (_showScoreCounter >= 2)
	        	{
	    			int score = ArcadeScoreTracker.getInstance()._level2Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 2, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 2));
	        	}	
	     		if (_showScoreCounter >= 3)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level3Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 3, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 3));
	    		}	
	     		if (_showScoreCounter >= 4)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level4Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 4, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 4));
	    		}		
	     		if (_showScoreCounter >= 5)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level5Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 5, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 5));
	    		}	
	     		if (_showScoreCounter >= 6)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level6Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 6, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 6));
	    		}	
	     		if (_showScoreCounter >= 7)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level7Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 7, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 7));
	    		}	
	     		if (_showScoreCounter >= 8)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level8Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 8, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 8));
	    		}	
	     		if (_showScoreCounter >= 9)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level9Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 9, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 9));
	    		}	
	     		if (_showScoreCounter >= 10)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level10Score;
	            	lineNumber+=2;
	    			DrawLevelScore2(canvas, 10, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 10));
	    		}	
     		}
     		else
     		{
 	        	if (_showScoreCounter >= 1)
	        	{
	    			int score = ArcadeScoreTracker.getInstance()._level1Score;
	            	
	            	lineNumber++;
	    			DrawLevelScore(canvas, 1, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 1));
	        	}
	        	if (_showScoreCounter >= 2)
	        	{
	    			int score = ArcadeScoreTracker.getInstance()._level2Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 2, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 2));
	        	}	
	     		if (_showScoreCounter >= 3)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level3Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 3, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 3));
	    		}	
	     		if (_showScoreCounter >= 4)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level4Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 4, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 4));
	    		}		
	     		if (_showScoreCounter >= 5)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level5Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 5, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 5));
	    		}	
	     		if (_showScoreCounter >= 6)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level6Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 6, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 6));
	    		}	
	     		if (_showScoreCounter >= 7)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level7Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 7, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 7));
	    		}	
	     		if (_showScoreCounter >= 8)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level8Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 8, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 8));
	    		}	
	     		if (_showScoreCounter >= 9)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level9Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 9, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 9));
	    		}	
	     		if (_showScoreCounter >= 10)
	    		{
	    			int score = ArcadeScoreTracker.getInstance()._level10Score;
	            	lineNumber+=2;
	    			DrawLevelScore(canvas, 10, score, lineNumber, (ArcadeScoreTracker.getInstance()._progressLevel+1 >= 10));
	    		}	
     		}
     		
    		// Separator above the total.
			if (_showScoreCounter >= 11)
			{
				lineNumber++;	
				DrawText("    -----------------------------------------------", lineNumber, canvas, _textPaintConstant);
			}
			
			
			// Calculate and show the current total score in animated mode.
			_textPaintSelection = _textPaint;
			_textPaintSelectionLarge = _textPaintLarge;
    		
			if (_showScoreCounter == 11)
			{
				int totalScoreCount = 0;
				// On every third frame the large paint is swapped for the blue flash paint, so the
				// total blinks.
				if (_tickCounter % 3 == 0)
					{_textPaintSelectionLarge = _textFlashPaintLarge;	}
				getNumberOfTicksBetween(_phase1, _phase2);
				getNumberOfTicksBetween(_phase1, currGameTick);
		        // Scales the total by the fraction of the animation span that has passed, measured
		        // in frames. With a 2400 ms span, or 72 frames, a frame 1200 ms after _phase1
		        // gives 36 / 72 and shows half the total. Stage 11 lasts at most 31 frames, so
		        // stage 12 takes over and draws the full total before the count reaches the end of
		        // its span.
		        totalScoreCount = (int)(((double)getNumberOfTicksBetween(_phase1, currGameTick) / (double)getNumberOfTicksBetween(_phase1, _phase2)) * (double)ArcadeScoreTracker.getInstance()._currentTotalScore);
		        // DrawText2 draws 3 pixels lower than DrawText. The label and the value share one
		        // line, and only their leading spaces keep them apart.
		        String showName = _smallFontSpacing + "TOTAL";
		        lineNumber++;
				DrawText2(showName, lineNumber, canvas, _textPaintSelectionLarge);
				DrawText2(_largeFontSpacing + Integer.toString(totalScoreCount), lineNumber, canvas, _textPaintSelectionLarge);
			}
			
			if (_showScoreCounter >= 12)
			{
				if (_tickCounter % 3 == 0)
					{_textPaintSelectionLarge = _textFlashPaintLarge;	}
				String showName = _smallFontSpacing + "TOTAL";
		        lineNumber++;
				DrawText2(showName, lineNumber, canvas, _textPaintSelectionLarge);
   		        DrawText2(_largeFontSpacing + Integer.toString(ArcadeScoreTracker.getInstance()._currentTotalScore), lineNumber, canvas, _textPaintSelectionLarge);
			}
        	
			_textPaintSelection = _textPaint;
	        // Final stage content: the high score notice three lines below the total, a prompt
	        // five lines further down, and the stored high score, which Initialise has already
	        // raised if this run beat it.
	        if (_showScoreCounter >= 12)
	        {					          	
	        	lineNumber+=3;
	        	// Announce a new high score.
	        	if (_newHighScore)
	        		DrawText("        NEW HIGH SCORE!!", lineNumber, canvas, _textPaintSelection);
				// The prompt is drawn at size 12 and the size restored straight after, because
				// _textPaint, and _textPaintSelection through it, draws the table rows on every
				// frame.
				_textPaint.setTextSize(12);
	        	lineNumber+=5;
	            DrawText("                                              Touch to continue ...", lineNumber, canvas, _textPaint);
				_textPaint.setTextSize(_fontSize);
	            
	            if (_screenHeight > 480)
	            	_glyphs.drawString(canvas, "HIGHSCORE:" + Integer.toString(_currentProfile._arcadeHighScore), (int)((_screenWidth/5 - 15)/(float)320 * _screenWidth), (int)(0.8963093F * _screenHeight), 25,_levelPaint);
	            else
	            	_glyphs.drawString(canvas, "HIGHSCORE:" + Integer.toString(_currentProfile._arcadeHighScore), (int)((_screenWidth/5 - 15)/(float)320 * _screenWidth), (int)(0.8963093F * _screenHeight), 25,_levelPaint);
	            
				// Called on every final-stage frame; submitScore's own flags limit the post to
				// one.
				submitScore();
	        }
        	
			// Increment the articulation counter.
			_tickCounter++;
			
			// The stage advances after drawing, so a stage change shows from the next frame.
			monitorShowScore();
        }
		
		/**
		 * Draws one row: the level's name from the arcade level store, or question marks if the
		 * level is not yet unlocked, then the score pushed right by 50 spaces into its own column.
		 * Level 10 gets two fewer leading spaces so its two-digit number keeps the names aligned.
		 */
		private void DrawLevelScore(Canvas canvas, int levelNumber, int score, int lineNumber, boolean levelUnlocked)
		{
			String discusName = LevelStore.getInstance().GetLevel(LevelStore.GetLevelHash("ARCADE", levelNumber))._representationConfig._fspProfile._discusName;
        	// Hide the names of levels not yet reached.
        	String levelName;
        	if (levelUnlocked)
        		levelName = discusName;
        	else
        		levelName = "?????????";
        		
        	// Draw string.
        	if (levelNumber != 10)
        		DrawText("     " + Integer.toString(levelNumber) + ". " + levelName, lineNumber, canvas, _textPaintSelection);
        	else
        		DrawText("   " + Integer.toString(levelNumber) + ". " + levelName, lineNumber, canvas, _textPaintSelection);

        	// The score is a second string on the same line; DrawText always starts at x = 20, so
        	// its column depends only on the padding length and the font's character widths.
        	String levelScoreText =  "                                                  " + Integer.toString(score);
        	DrawText(levelScoreText, lineNumber, canvas, _textPaintSelection);
 		}
		
		/**
		 * Same layout as DrawLevelScore, with four more leading spaces before the name and 68
		 * instead of 50 before the score, for screens 480 pixels high or less.
		 */
		private void DrawLevelScore2(Canvas canvas, int levelNumber, int score, int lineNumber, boolean levelUnlocked)
		{
			String discusName = LevelStore.getInstance().GetLevel(LevelStore.GetLevelHash("ARCADE", levelNumber))._representationConfig._fspProfile._discusName;
        	// Hide the names of levels not yet reached.
        	String levelName;
        	if (levelUnlocked)
        		levelName = discusName;
        	else
        		levelName = "?????????";
        		
        	// Draw string.
        	if (levelNumber != 10)
        		DrawText("         " + Integer.toString(levelNumber) + ". " + levelName, lineNumber, canvas, _textPaintSelection);
        	else
        		DrawText("       " + Integer.toString(levelNumber) + ". " + levelName, lineNumber, canvas, _textPaintSelection);

        	String levelScoreText =  "                                                                    " + Integer.toString(score);
        	DrawText(levelScoreText, lineNumber, canvas, _textPaintSelection);
 		}
		
	    /**
	     * Advances the stage once every 31 calls: the count climbs from 0 to 30, and the call that
	     * finds 30 resets it and moves the stage on.
	     */
	    private void monitorShowScore()
	    {
	    	if (_tickCounterCount >= 30)
	    	{
	    		_tickCounterCount = 0;
	    		_showScoreCounter++;
	    	}
	    	else
	    		_tickCounterCount++;
	    }
		
		public void DrawText(String text, int lineNumber, Canvas canvas, Paint paint)
	    {
			int _lineHeight = (int)(0.02108963F * _screenHeight);
			int _startingY = _screenHeight - (int)(0.685413F * _screenHeight);
     		canvas.drawText(text, 20, (lineNumber * _lineHeight) + _startingY, paint);
	    }
		
		/**
		 * Same as DrawText but 3 pixels lower; it is used for the larger TOTAL line.
		 */
		public void DrawText2(String text, int lineNumber, Canvas canvas, Paint paint)
	    {
			int _lineHeight = (int)(0.02108963F * _screenHeight);
			int _startingY = _screenHeight - (int)(0.685413F * _screenHeight);
     		canvas.drawText(text, 20, 3 + (lineNumber * _lineHeight) + _startingY, paint);

	    }
		
		/** Submit highs score to Open Feint leaderboard. */
		private void submitScore() 
		{
			// Posts only when this run set a new high score. It marks the score as sent at once,
			// whatever the asynchronous callback later reports.
			if (!_scoreSubmitted && _newHighScore)
			{
			    submitOFHighScore("762156", ArcadeScoreTracker.getInstance()._currentTotalScore);
				_scoreSubmitted = Boolean.TRUE;
			}
		}
		
		@Override
		public void Initialise()
    	{	
    		// Creates every resource Draw uses and resets the stage counters, so a recreated
    		// surface replays the review from the first row. An exception is logged and skips the
    		// rest of setup, leaving later fields null; Draw's resulting failures are then caught
    		// and logged in onNextGameTick.
    		try
    		{
	     			// Reserve space for adverts on taller screens.
    				if (getHeight() - 50 >= 480)
    				{
    					// Heights of 530 or more reserve 50 pixels; _advertYOffset only feeds the
    					// _startingY field.
    					_advertYOffset = 50;
    				}
    				else
    				{
    					_advertYOffset = 0;
    				}
    				
    		    	_startingY = 10 + _advertYOffset;
    	 			_lineHeight = 30;
    	 			_fontSize = 12;
    	 			
    	 			if (getHeight() > 480)
    	 			{
    	 				// Screens taller than 480 use font size 14 instead of 12 for the row and
    	 				// flash paints, and one fewer space in each TOTAL padding string.
    	 				_fontSize+=2;
    		 			_smallFontSpacing = "         ";
    		 			_largeFontSpacing = "                                                  ";
    		 		}
    	 			else
    		 		{
    		 			_smallFontSpacing = "          ";
    		 			_largeFontSpacing = "                                                   ";
    		 		}
    	 			
    	 			// Evaluates the profile's achievements when the review opens and keeps the
    	 			// returned list in _newAchievements.
    	 			_newAchievements = _currentProfile.CheckAchievements();
    	 			
    	 	       	_textPaint = new Paint();
    	 	       	_textPaint.setColor(Color.rgb(255, 255, 255));
    	 	     	_textPaint.setAntiAlias(true);
    	 	        _textPaint.setTextSize(_fontSize);
    	 	        
    	 	       	_textPaintConstant = new Paint();
    	 	       	_textPaintConstant.setColor(Color.rgb(255, 255, 255));
    	 	     	_textPaintConstant.setAntiAlias(true);
    	 	        _textPaintConstant.setTextSize(16);
    	 	        
    	 	       	_textFlashPaint = new Paint();
    	 	       	_textFlashPaint.setColor(Color.rgb(0, 153, 255));
    	 	     	_textFlashPaint.setAntiAlias(true);
    	 	        _textFlashPaint.setTextSize(_fontSize);
    	 	        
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
    	 	        
    	 	       _levelPaint = new Paint();
    	           _levelPaint.setTextSize(28);
    	           _levelPaint.setAntiAlias(true);
    	           _levelPaint.setColor(Color.rgb(248, 158, 16));
    	           // LightingColorFilter multiplies each drawn pixel's channels by the given
    	           // colour and adds nothing, so anything drawn with this paint is tinted orange
    	           // regardless of later setColor calls.
    	           LightingColorFilter aeris = new LightingColorFilter(Color.rgb(248, 158, 16), 0);
    	           _levelPaint.setColorFilter(aeris);
    	           
    	           _levelPaintAlt = new Paint();
    	           _levelPaintAlt.setTextSize(28);
    	           _levelPaintAlt.setAntiAlias(true);
    	           _levelPaintAlt.setColor(Color.rgb(0, 153, 255));
    	           LightingColorFilter aeris1 = new LightingColorFilter(Color.rgb( 0, 153, 255), 0);
    	           _levelPaintAlt.setColorFilter(aeris1);
    	           
    	           _containerPaint = new Paint();
    	           _containerPaint.setARGB(80, 0, 0, 0);
    	           _containerPaint.setAntiAlias(true);
    	           
    	           _showScoreCounter = 0;
    	           _tickCounterCount = 0;
    	           
    	           _countReached = false;
    	 	        
    	 	        // Define font bitmap.
    	            _glyphs = new Glyphs(getBitmap(R.drawable.mdfont));
    	            
    	            // Screen size is captured only here. The bitmap positions below and every
    	            // scaled coordinate in Draw depend on it, so these assignments must stay above
    	            // the bitmap setup.
    	            _screenHeight = getHeight();
    	            _screenWidth = getWidth();
    	            
    	            int adjustment = 0;

    	            // Create youwin badge background bitmap.
    	            _background = new BitmapWithCoordinates(getBitmap(R.drawable.youwin), new Coordinates(0, 0));
    	           
    	            // Create wreath bitmap.
    	            _wreath = new BitmapWithCoordinates(Bitmap.createScaledBitmap(getBitmap(R.drawable.wreath), 200, 151, false), 
    	            		new Coordinates(_screenWidth/2,_screenHeight/6));
    	            	
    	            // The wreath is scaled to a fixed 200 by 151 without filtering, whatever the
    	            // screen size. The win text is anchored at a quarter of the height less 20 and
    	            // then moved up a further 25, since adjustment is 0.
    	            _youWinText = new BitmapWithCoordinates(getBitmap(R.drawable.youwintext), new Coordinates(_screenWidth/2,_screenHeight/4 - 20));
    	            _youWinText.OffsetLocation(0, 0 - (25 - adjustment));
    	            
    	            _newHighScore = Boolean.FALSE;
    	            _scoreSubmitted = Boolean.FALSE;
    	            
         			// Initial values measured from tick 0; Draw overwrites both with times
         			// relative to the current frame when the total animation starts.
         			_phase1 = convertSecondsToTicks(0.1);
            		_phase2 = convertSecondsToTicks(1.6);            		

    	            // Check for a new arcade highscore, and update it only if it has been beaten.
    				if (ArcadeScoreTracker.getInstance()._currentTotalScore > _currentProfile._arcadeHighScore)
       	 	            {
       	 	            	// Only a strictly greater total counts, so matching the stored score
       	 	            	// shows no notice and posts nothing. The profile is updated before any
       	 	            	// drawing, so the HIGHSCORE line already shows the new value.
       	 	            	_newHighScore = Boolean.TRUE;
       	        	_currentProfile.updateArcardeHighScore(ArcadeScoreTracker.getInstance()._currentTotalScore);
       	 	            }
       	 	        
       	 	        // Initialise next button graphic.
      	 	         _nextStageButton = new BitmapWithCoordinates(getBitmap(R.drawable.pauseresume), new Coordinates(_screenWidth- 30, _screenHeight - 30));
      	 	         
      	 	       	// Initialise OpenFeint button graphic.
          	 	     Bitmap openFeintLeaf = getBitmap(R.drawable.openfeintleafmini);
          	 	     // The anchor is moved left by half the bitmap's width from x = 40, and up by
          	 	     // half its height from 10 above the bottom edge.
          	 	     _OpenFeintButton = new BitmapWithCoordinates(openFeintLeaf, new Coordinates(40 - (openFeintLeaf.getWidth()/2),_screenHeight - 10 - (openFeintLeaf.getHeight()/2)));
       	 	        
       	 	       	// Play sound.
       	 	        SoundManager.getInstance().PlaySound(R.raw.achievementsscreen);
    		}
    		catch (Exception e) 
    		{
    		  	Log.i("GameLevel.Initialise", "Initialisation failed: " + e.getMessage());
    		  	e.printStackTrace();
    		} 
    	}
		
		/**
		 * Pairs an achievement with the bitmap and position used to draw it.
		 */
		public class AchievementWithBitmapAndCoordinates
		{
			Achievement _achievement;
			
			BitmapWithCoordinates _bitmapWithCoordinates;
			
			public AchievementWithBitmapAndCoordinates(Achievement achievement, BitmapWithCoordinates bitmapWithCoordinates)
			{
				_achievement = achievement;
				_bitmapWithCoordinates = bitmapWithCoordinates;
			}
		}


		/* Saves progress and moves on to the next screen. */  
         public void StartMatch()
         {

        		// Gracefully shut down the thread.
        		_thread.setRunning(false);
        		
        		// Clean up bitmaps.
        		RecycleBitmaps();
        		
        		// Run the garbage collector.
        		System.gc();
        		
				// Save any outstanding game data.
            	PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
            			            	// StartMatch runs from the tick after a tap. Before this
            			            	// save it has cleared the thread's running flag without
            			            	// joining, recycled the bitmaps and requested garbage
            			            	// collection; the save then persists the default profile,
            			            	// including any high score Initialise recorded.
            			            	PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);
            			        	
            	Intent StartGameIntent;		
            	// VersusScreen is the default target. In ARCADE mode it is replaced by Credits
            	// after the last level and by Menu otherwise, and the bundle built here is
            	// attached to whichever target is chosen.
            	StartGameIntent = new Intent(ArcadeReview.this, VersusScreen.class);
                Bundle levelBundle = new Bundle();
        			    
          	    levelBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
        	    // _currModeProgress comes from the base panel; its mode type is forwarded in the
        	    // bundle and also selects the target below.
        	    levelBundle.putString("GAME_MODE", _currModeProgress._modeType);

        	    if (_currModeProgress._modeType.equals("ARCADE"))
        	    {
        	    	// Check if this has been the last level.
        	    	if (LevelStore.getInstance().GetLevel(_currModeProgress.toString())._isLastLevel)
        	    	{
        	    		// Start the credits.
        				StartGameIntent = new Intent(ArcadeReview.this, Credits.class);
        	    	}
        	    	else
        	    		StartGameIntent = new Intent(ArcadeReview.this, Menu.class);
        	    }
                
                // finish afterwards removes this review, so pressing back in the next screen does
                // not return to it.
                StartGameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 			    StartGameIntent.putExtras(levelBundle);
 			    startActivity(StartGameIntent);
        	     
                // Finish this activity.
              	finish();
         }
		
		/** Recycles all bitmaps managed by this level. */
		
		public void RecycleBitmaps()
		{
			// Recycles each held bitmap in turn; the first failure, such as a field left null by a
			// failed Initialise, skips the rest. This can run twice, once from StartMatch and
			// again from onStop.
			try
			{
				_background._bitmap.recycle();
				_wreath._bitmap.recycle();
				_youWinText._bitmap.recycle();
				_nextStageButton._bitmap.recycle();
				_OpenFeintButton._bitmap.recycle();
				_glyphs.Recycle();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
 		
	}
}
