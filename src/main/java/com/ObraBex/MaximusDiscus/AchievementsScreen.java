/*
 * Shows a player's achievement and rank review screen. The activity reads a level, round and
 * profile name from its intent and builds a SurfaceView panel with an ad view above it. A
 * background thread redraws the panel about 30 times a second. Once the surface exists, the panel
 * lays out four rows of cup icons and a column of seven rank icons, greying locked cups and every
 * rank but the profile's title. Drags and arrow taps set a shared offset _dx that each frame
 * applies as a canvas translation. On stop the loop is halted, joined, and only then are bitmaps
 * recycled.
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
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ObraBex.Achievements.Achievement;
import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import java.util.ArrayList;

public class AchievementsScreen extends Activity {
		
	/**
	 * Recreated by every StartReview call; onStop, PanelStop and onSaveInstanceState all reach the
	 * loop thread and level id through it.
	 */
	AchievementsPanel _panelView;
	AdView _ad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window requests come before any content view is set, which Android requires for
		// requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setWindowAnimations(android.R.style.Animation_Toast);

		Intent myIntent = getIntent();
		Bundle b = myIntent.getExtras();
		// The launching intent must carry extras; StartReview reads from the bundle without a null
		// check.
		StartReview(b);
	}

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes the new intent the one getIntent returns, so the panel is rebuilt from
        // its extras instead of the first launch's.
        setIntent(intent);
        Intent myIntent = getIntent();
        Bundle b = myIntent.getExtras();
        StartReview(b);
    }
    
	/**
	 * Builds a fresh panel and ad view and replaces the whole content view with them, so a second
	 * call discards the earlier panel. Missing int keys read as 0 and a missing profile key as
	 * null.
	 */
	public void StartReview(Bundle b)
	{
		int levelId = b.getInt("LEVEL");
		int roundId = b.getInt("ROUND");	
		String currentProfile = b.getString("CURRENTPROFILE");
		
		_panelView = new AchievementsPanel(this, levelId, roundId, currentProfile);
		
		// Create the adView
	    _ad = new AdView(this);
	    
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		
        // Same test as ShowAd: the ad shows only when the panel height minus 50 is at least 480.
        // ShowAd repeats it from Initialise once the surface has a real size.
        if((_panelView.getHeight() - 50) >= 480)
        	_ad.setVisibility(View.VISIBLE);
        else
        	_ad.setVisibility(View.INVISIBLE);

		// The panel is added first and the ad second, so the ad is drawn on top of the panel.
		RelativeLayout rl = new RelativeLayout(this);
		rl.addView(_panelView);
		rl.addView(_ad);
		setContentView(rl);
	}

	/**
	 * Owns all layout, drawing and touch state; its surface callbacks start and stop the drawing
	 * thread. Fields are written by the UI thread in touch handlers and read by the loop thread
	 * each frame.
	 */
	class AchievementsPanel extends SurfaceView implements SurfaceHolder.Callback {

		GameLoopThread _thread;
		/**
		 * Bitmap plus position holders; the arrows and title are repositioned every frame, while
		 * the others keep positions set in Initialise.
		 */
		BitmapWithCoordinates _achievementsBackground;
		BitmapWithCoordinates _rank;
		BitmapWithCoordinates _secondo;
		BitmapWithCoordinates _primo;
		BitmapWithCoordinates _discus;
		BitmapWithCoordinates _secondodiscus;
		BitmapWithCoordinates _primodiscus;
		BitmapWithCoordinates _gladiusdiscus;
		BitmapWithCoordinates _maximusdiscus;
		BitmapWithCoordinates _achievementsTitle;
		BitmapWithCoordinates _achievementArrowLeft;
		BitmapWithCoordinates _achievementArrowRight;
		
		/**
		 * Texts shown in the bottom area. Only the title and first description are drawn; touch
		 * handlers overwrite them.
		 */
		String _dynamicTitle;
		String _dynamicDescription1;
		String _dynamicDescription2;
		String _dynamicDescription3;
		Paint _titlePaint;
		Paint _textPaint;

		/**
		 * Layout values computed in Initialise from the view height; the row offsets are the y
		 * positions of the two cup rows.
		 */
		int _firstRowYOffset;
		int _secondRowYOffset;
		int _leftSideXOffset;
		int _rightSideXOffset;
		
		int _titleHeight;
		int _titleAndRankHeight;
		int _bottomDetailsHeight;
		/**
		 * 50 when the screen is tall enough for the ad, else 0; every element is pushed down by
		 * it.
		 */
		int _advertYOffset;
		
		Paint _grayPaint;
		Paint _grayPaint2;
		
		ArrayList<AchievementWithBitmapAndCoordinates> _achievementswBaC;
		Bitmap _cupBronze;
		Bitmap _cupSilver;
		Bitmap _cupGold;
		BitmapWithCoordinates _lockedAchievement;
		
		/**
		 * _dx is the horizontal scroll requested by touch, kept within -600..600; _lastDX is the
		 * value the current frame actually translated by. Only _dx changes on touch, so _dy stays
		 * 0.
		 */
		float _dx, _dy, _lastDX, _lastDY;
		Coordinates _startTouch, _achievementsTitleCoords;
		
		int _levelId, _roundId;
		PlayerProfile _currentProfile;
		 
		ArrayList<BitmapWithCoordinates> _rankBitmaps;
		
		public AchievementsPanel(Context context, int levelId, int roundId, String currentProfile) {			
            super(context);
            _levelId = levelId;
            _roundId = roundId;
            // The profile is looked up by name in the shared store; its achievements, title and
            // stats drive everything drawn.
            _currentProfile = PlayerProfileStore.getInstance().GetPlayerProfile(currentProfile);
            getHolder().addCallback(this);
            setFocusable(true); // make sure we get key events
		}
		
		@Override
	    public void surfaceChanged(SurfaceHolder holder, int format, int width,
	            int height) {
			//nothing
	    }

	    public void surfaceCreated(SurfaceHolder holder) {	    	
	    	// Initialise runs here rather than in the constructor because it needs getHeight and
	    	// getWidth, which are only set once the surface exists.
	    	Initialise();
            _thread = new GameLoopThread(getHolder(), this);
            _thread.setRunning(true);
            _thread.start();
	    }

	    public void surfaceDestroyed(SurfaceHolder holder) {
	        // Stops the loop and blocks until the thread ends, so no frame draws to a surface that
	        // is being destroyed. An interrupt only causes another join attempt.
	        boolean retry = true;
	        _thread.setRunning(false);
	        while (retry) {
	            try {
	                _thread.join();
	                retry = false;
	            } catch (InterruptedException e) {
	                // we will try it again and again...
	            }
	        }
	    }
	    
		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{	
			// Each action is routed to its handler; any exception, such as touching before
			// Initialise has built the bitmaps, is logged and swallowed, and true is always
			// returned so the view keeps receiving the gesture.
			try
			{
				 if (event.getAction() == MotionEvent.ACTION_DOWN) ClickActionDown(event);
		         if (event.getAction() == MotionEvent.ACTION_MOVE) ClickActionMove(event);
			     if (event.getAction() == MotionEvent.ACTION_UP) ClickActionUp(event);	 
			}	
			catch (Exception e)
			{					
				Log.i("onTouch", "" + e.getMessage());
				e.printStackTrace();
			}
			
			return true;
		}     
		
	    public void onNextGameTick(Canvas canvas, long currGameTick) {
	    	try
	    	{
		    	// The offset is captured once per frame so drawing and the next touch hit tests
		    	// use the same translation even if _dx changes mid-frame.
		    	_lastDX = _dx;
		    	_lastDY = _dy;
		    	canvas.translate(_dx, _dy);
		    	
		    	// Title and arrows are placed at their screen position minus the translation, so
		    	// after canvas.translate they stay fixed on screen while the page scrolls. For
		    	// example, with _dx 100 the title is set at x 60 and appears at 160.
		    	_achievementsTitleCoords = new Coordinates(160, 38 + _advertYOffset);
		    	
		    	_achievementsTitle.setCoordinates(new Coordinates(_achievementsTitleCoords._x - (int)_lastDX, _achievementsTitleCoords._y));
		    	_achievementArrowLeft.setCoordinates(new Coordinates(_achievementsTitleCoords._x - (int)_lastDX - 120, _achievementsTitleCoords._y));
		    	_achievementArrowRight.setCoordinates(new Coordinates(_achievementsTitleCoords._x - (int)_lastDX + 120, _achievementsTitleCoords._y));
		    	
		        Draw(canvas, currGameTick);
	    	}
	    	catch(Exception e)
	    	{
	    		Log.i("AchievementScreen.OnNextGameTick", "Error: " + e.getMessage());
	    		e.printStackTrace();
	    	}
	    }
	    
	    public void ClickActionDown(MotionEvent event)
	    {
	    	// The start point is stored minus the current offset, so moves keep scrolling from
	    	// where the page already is. With _lastDX 100 and a touch at x 200 the start is 100;
	    	// moving to 250 gives _dx 150.
	    	_startTouch = new Coordinates((int)(event.getX() - _lastDX), (int)(event.getY() - _lastDY));
	    	//display details upon touch
	    	for(AchievementWithBitmapAndCoordinates a : _achievementswBaC)
	    	{
	    		// Subtracting _lastDX converts the screen touch into the translated layout space
	    		// where the cups were positioned.
	    		if(a._bitmapWithCoordinates.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    		{
	    			if(a._achievement._completed)
	    			{
	    				_dynamicTitle = a._achievement._name;
	    				_dynamicDescription1 = a._achievement._description;
	    			}
	    			else
	    			{
	    				_dynamicTitle = a._achievement._name + " <LOCKED>";
	    				_dynamicDescription1 = "Requirements: " + a._achievement._description;
	    			}
	    		}
	    	}
	    	
	    	// Ranks are checked after cups and in order, so if bounds overlap the last matching
	    	// check sets the text.
	    	if(_secondo.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    	{
	    		_dynamicTitle = "Beginners Rank";
	    		_dynamicDescription1 ="";
	    	}
	    	
	    	if(_primo.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    	{
	    		_dynamicTitle = "Second Beginners Rank";
	    		_dynamicDescription1 ="Earn EXP > 200";
	    	}
	    	
	    	if(_discus.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    	{
	    		_dynamicTitle = "Intermediate Discus Rank";
	    		_dynamicDescription1 ="Earn EXP > 500";
	    	}	
	    	
	    	if(_secondodiscus.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    	{
	    		_dynamicTitle = "Semi Pro Discus Rank";
	    		_dynamicDescription1 ="Earn EXP > 900";
	    	}
	    	
	    	if(_primodiscus.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    	{
	    		_dynamicTitle = "Advanced Discus Fighter";
	    		_dynamicDescription1 ="Earn EXP > 1600";
	    	}	    	
	    	
	    	if(_gladiusdiscus.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    	{
	    		_dynamicTitle = "Elite Discus Fighter";
	    		_dynamicDescription1 ="Earn EXP > 2500";
	    	}
	    	
	    	if(_maximusdiscus.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    	{
	    		_dynamicTitle = "Ultimate Discus Fighting Champion";
	    		_dynamicDescription1 ="Earn EXP > 4000";
	    	}	    	
	    }
	    
	    public void ClickActionMove(MotionEvent event)
	    {
	    	Coordinates endTouch = new Coordinates((int)event.getX(), (int)event.getY());
	    	_dx = endTouch._x - _startTouch._x;
	    	// Clamps the drag so the page scrolls at most 600 pixels either way; for example, a
	    	// drag to 700 is held at 600.
	    	if(_dx < -600)_dx = -600;
	    	else if (_dx > 600) _dx = 600;
	    }
	    
	    public void ClickActionUp(MotionEvent event)
	    {
	    	// A tap released on the left arrow scrolls 50 pixels toward the left-hand content and
	    	// a tap on the right arrow 50 back, each only while inside the 600 limit. Because the
	    	// limit is checked before adding, _dx can reach 649 or -649.
	    	if(_achievementArrowLeft.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    		if(_dx < 600)
	    			_dx += 50;

	    	if(_achievementArrowRight.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
	    		if(_dx > -600)
	    			_dx -= 50;
	    }
	    
	    /**
	     * Pairs an achievement with the cup icon and position used to draw it and hit-test
	     * touches.
	     */
	    public class AchievementWithBitmapAndCoordinates
	    {
	    	Achievement _achievement;
	    	BitmapWithCoordinates _bitmapWithCoordinates;
	    	public AchievementWithBitmapAndCoordinates(Achievement achievement, BitmapWithCoordinates bwc)
	    	{
	    		_achievement = achievement;
	    		_bitmapWithCoordinates = bwc;
	    	}
	    }
	    
	    public void Draw(Canvas canvas, long currGameTick)
		{
	    	// Clears to black first because the canvas is translated and the background does not
	    	// cover the whole screen at every offset.
	    	canvas.drawColor(Color.BLACK);
			_achievementsBackground.DrawSelf(canvas);
			_achievementsTitle.DrawSelf(canvas, true, null);
			// An arrow is hidden once scrolling has gone past 500 in its direction.
			if(_dx < 500)
				_achievementArrowLeft.DrawSelf(canvas, true, null);
			if(_dx > -500)
				_achievementArrowRight.DrawSelf(canvas, true, null);
			DrawRankings(canvas, currGameTick);
			DrawAchievements(canvas, currGameTick);

			int lineNumber = 0;
	    	DrawText(_dynamicTitle, lineNumber++, canvas, _textPaint, 6);
	    	DrawText(_dynamicDescription1, lineNumber++, canvas, _textPaint, 6);
			String reviewDescriptionText = "Perfects: " + _currentProfile._perfectVictories + "   Wins: " + _currentProfile._victories + "   Defeats: " + _currentProfile._defeats +
					"   EXP: " + _currentProfile._exp + "   Discs Thrown: " + _currentProfile._discStatTracker._discsThrown +
					"   Reflectors Made: " + _currentProfile._discStatTracker._reflectorsMade + "   Discs Reflected: " + _currentProfile._discStatTracker._discsReflected +
					"   Times Hit: " + _currentProfile._discStatTracker._timesHit + "   Arcade HighScore: " + _currentProfile._arcadeHighScore;
			lineNumber++;
			DrawText(reviewDescriptionText, lineNumber, canvas, _textPaint);
		}
	    
	    /**
	     * Roughly centres the text around x 160 assuming 5 pixels per character, with integer
	     * halving of the length. A 20 character string starts at 160 - 10 * 5 = 110. Line n is
	     * drawn at n * 16 + (height - 50).
	     */
	    public void DrawText(String textToDraw, int arrayNumber, Canvas canvas, Paint p)
	    {
	    	final int horizontalCentre = 160;
			final int lineHeight = 16;
			final int startTextY = getHeight() - 50;
			canvas.drawText(textToDraw, horizontalCentre - (((textToDraw.length()) / 2) * 5), arrayNumber * lineHeight + startTextY, p);
	    }

	    /**
	     * Same centring with a caller-given width per character, then minus _lastDX so the text
	     * stays put on screen under the canvas translation. With width 6 and a 21 character
	     * string, x = 160 - 10 * 6 = 100 before the offset.
	     */
	    public void DrawText(String textToDraw, int arrayNumber, Canvas canvas, Paint p, float additionalSizePerLetter)
	    {
	    	final int horizontalCentre = 160;
			final int lineHeight = 16;
			final int startTextY = getHeight() - 50;
			canvas.drawText(textToDraw, (int)(horizontalCentre - (((textToDraw.length()) / 2) * additionalSizePerLetter)) - _lastDX, arrayNumber * lineHeight + startTextY, p);
	    }	    
	     /**
	     * Initialise the view
	     */
	    public void Initialise()
		{
			try
			{
				// For example, a height of 800 gives 750, which is at least 480, so the offset is
				// 50; a height of 480 gives 430 and an offset of 0.
				if((getHeight() - 50) >= 480)
		        	_advertYOffset = 50;
		        else
		        	_advertYOffset = 0;
				
		    	_dx = 0;
		    	_dy = 0;
		    	_lastDX = _dx;
		    	_lastDY = _dy;
		    	
		    	_titleHeight = 90;
		    	_titleAndRankHeight = 110;		    	
		    	
		    	// The space above the bottom text area. With height 800 and offset 50 it is 670,
		    	// and the cup rows below come out at y 235 and 525.
		    	_bottomDetailsHeight = getHeight() - 80 - _advertYOffset;
		    	_firstRowYOffset = (int)(((_bottomDetailsHeight - _titleHeight) /2) * 0.5 + _titleHeight);
		    	_secondRowYOffset = (int)(((_bottomDetailsHeight - _titleHeight) /2) * 1.5 + _titleHeight);
		    	_leftSideXOffset = 20;
		    	_rightSideXOffset = 300;
		    	
		    	_grayPaint = new Paint();
				ColorMatrix cm = new ColorMatrix();
				// Saturation 0 turns the colour matrix into a greyscale filter; both grey paints
				// share it but differ in alpha: 100 for dimmed icons, 200 for the lock overlay.
				cm.setSaturation(0);
				_grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
				_grayPaint.setAlpha(100);
				
				_grayPaint2 = new Paint();
				_grayPaint2.setColorFilter(new ColorMatrixColorFilter(cm));
				_grayPaint2.setAlpha(200);
		    	
				// The background starts at x -480 so it still covers content reached by scrolling
				// left.
				_achievementsBackground = new BitmapWithCoordinates(getBitmap(R.drawable.achievementsbackground), new Coordinates(-480, 0));
				_achievementsBackground.OffsetLocation(0, _advertYOffset);
				
				_cupGold = getBitmap(R.drawable.cupgold);
				_cupSilver = getBitmap(R.drawable.cupsilver);
				_cupBronze = getBitmap(R.drawable.cupbronze);
				_lockedAchievement = new BitmapWithCoordinates(getBitmap(R.drawable.lockedachievement2),new Coordinates(0, 0));
				
				// Cup positions depend on the row offsets computed above, so this must follow
				// them.
				InitialiseAchievements(_currentProfile._achievements);	
				
				// The list must exist before InitialiseRankings, which adds to it.
				_rankBitmaps = new ArrayList<BitmapWithCoordinates>();
				InitialiseRankings(_currentProfile._achievements);
				
				_achievementsTitleCoords = new Coordinates(160, 38);
				_achievementsTitle = new BitmapWithCoordinates(getBitmap(R.drawable.achievementstitle), _achievementsTitleCoords);
				_achievementsTitle.OffsetLocation(0, _advertYOffset);
				_achievementArrowLeft = new BitmapWithCoordinates(getBitmap(R.drawable.achievementsarrowleft), new Coordinates(_achievementsTitleCoords._x - 120, _achievementsTitleCoords._y));
				_achievementArrowLeft.OffsetLocation(0, _advertYOffset);
				_achievementArrowRight = new BitmapWithCoordinates(getBitmap(R.drawable.achievementsarrowright), new Coordinates(_achievementsTitleCoords._x + 120, _achievementsTitleCoords._y));
				_achievementArrowRight.OffsetLocation(0, _advertYOffset);
				
				_textPaint = new Paint();
				_textPaint.setColor(Color.rgb(255, 153, 0));
				_textPaint.setAntiAlias(true);
				
				_titlePaint = new Paint();
				_titlePaint.setColor(Color.RED);
				_titlePaint.setTextSize(24);
				_titlePaint.setAlpha(100);
				_titlePaint.setAntiAlias(true);
				
				_dynamicTitle = "";
				_dynamicDescription1 = "";
				_dynamicDescription2 = "";
				_dynamicDescription3 = "";
				// Repeats the ad visibility test now that the view has its real height.
				ShowAd(_ad);
				
				// Runs last so that only achievements already built into the list are submitted.
				submitOFAchievements();
			}
			catch (Exception e)
			{
				// Any failure leaves later fields unset, and every frame and touch then fails and
				// is logged.
				Log.i("TrongLevel.Initialise", "Initialisation failed: " + e.getMessage());
				e.printStackTrace();
			}		
		}
	    /**
	     * Fades the ad in over 400 ms when the screen is tall enough; fill-after keeps it fully
	     * opaque when the animation ends.
	     */
	    protected void ShowAd(final AdView adView){
	        if((getHeight() - 50) >= 480)
	        {
	        	adView.setVisibility(View.VISIBLE);
			    AlphaAnimation anim;
			    anim = new AlphaAnimation(0, 1);			
				anim.setDuration(400);
			    anim.setFillAfter(true);
			    anim.setInterpolator(new AccelerateInterpolator());
			    adView.startAnimation(anim);
	        }
	        else
	        	adView.setVisibility(View.INVISIBLE);
	    }
	    
		/**
		 * Lays out 26 achievements in four rows and assumes the list holds at least that many.
		 * Indices 0-6 form the left upper row, 7-13 the left lower row, 14-19 the right upper row
		 * and 20-25 the right lower row.
		 */
		public void InitialiseAchievements(ArrayList<Achievement> a)
		{
			_achievementswBaC = new ArrayList<AchievementWithBitmapAndCoordinates>();
			int i = 0;
			Bitmap bmToUse;
			int achievementSizeLeftRow1 = 7;
			int achievementSizeLeftRow2 = 0;
			int achievementSizeLeftRow3 = 7;
			int achievementSizeRightRow1 = 6;
			int achievementSizeRightRow2 = 6;
			
			// All cups are assumed to share the bronze cup's width.
			int achievementsBitmapWidth = _cupBronze.getWidth();
			
			for(i = 0; i < achievementSizeLeftRow1; i++)
			{
				bmToUse = _cupBronze;
				// Medal codes 22, 23 and 24 select the bronze, silver or gold cup; any other value
				// keeps bronze.
				if(a.get(i+achievementSizeLeftRow2)._goldSilverBronze == 22)
					bmToUse = _cupBronze;
				if(a.get(i+achievementSizeLeftRow2)._goldSilverBronze == 23)
					bmToUse = _cupSilver;
				if(a.get(i+achievementSizeLeftRow2)._goldSilverBronze == 24)
					bmToUse = _cupGold;
				
				// Left rows end just past x = 20 and extend into negative x, so they are reached
				// by scrolling right. With a 40 pixel cup, x runs from -234 for i = 0 to 6 for i =
				// 6.
				_achievementswBaC.add(new AchievementWithBitmapAndCoordinates(a.get(i + achievementSizeLeftRow2), 
						new BitmapWithCoordinates(bmToUse, new Coordinates(i * achievementsBitmapWidth + _leftSideXOffset - achievementSizeLeftRow1 * achievementsBitmapWidth + achievementsBitmapWidth * 2 / 3, _firstRowYOffset))));
			}

			// Each running total becomes the start index of the next row: 7, then 14, then 20.
			achievementSizeLeftRow2 += achievementSizeLeftRow1;

			for(i = 0; i < achievementSizeLeftRow3; i++)
			{
				bmToUse = _cupBronze;
				if(a.get(i+achievementSizeLeftRow2)._goldSilverBronze == 22)
					bmToUse = _cupBronze;
				if(a.get(i+achievementSizeLeftRow2)._goldSilverBronze == 23)
					bmToUse = _cupSilver;
				if(a.get(i+achievementSizeLeftRow2)._goldSilverBronze == 24)
					bmToUse = _cupGold;
				
				_achievementswBaC.add(new AchievementWithBitmapAndCoordinates(a.get(i + achievementSizeLeftRow2), 
						new BitmapWithCoordinates(bmToUse, new Coordinates(i * achievementsBitmapWidth + _leftSideXOffset - achievementSizeLeftRow3 * achievementsBitmapWidth + achievementsBitmapWidth * 2 / 3, _secondRowYOffset))));
			}

			achievementSizeLeftRow3 += achievementSizeLeftRow2;

			for(i = 0; i < achievementSizeRightRow1; i++)
			{
				bmToUse = _cupBronze;
				if(a.get(i+achievementSizeLeftRow3)._goldSilverBronze == 22)
					bmToUse = _cupBronze;
				if(a.get(i+achievementSizeLeftRow3)._goldSilverBronze == 23)
					bmToUse = _cupSilver;
				if(a.get(i+achievementSizeLeftRow3)._goldSilverBronze == 24)
					bmToUse = _cupGold;
				
				// Right rows start just right of x = 300. With a 40 pixel cup, x runs from 313 to
				// 513.
				_achievementswBaC.add(new AchievementWithBitmapAndCoordinates(a.get(i + achievementSizeLeftRow3), 
						new BitmapWithCoordinates(bmToUse, new Coordinates(i * achievementsBitmapWidth + _rightSideXOffset + achievementsBitmapWidth / 3, _firstRowYOffset))));
			}

			achievementSizeRightRow1 += achievementSizeLeftRow3;

			for(i = 0; i < achievementSizeRightRow2; i++)
			{
				bmToUse = _cupBronze;
				if(a.get(i+achievementSizeRightRow1)._goldSilverBronze == 22)
					bmToUse = _cupBronze;
				if(a.get(i+achievementSizeRightRow1)._goldSilverBronze == 23)
					bmToUse = _cupSilver;
				if(a.get(i+achievementSizeRightRow1)._goldSilverBronze == 24)
					bmToUse = _cupGold;
				
				_achievementswBaC.add(new AchievementWithBitmapAndCoordinates(a.get(i + achievementSizeRightRow1), 
						new BitmapWithCoordinates(bmToUse, new Coordinates(i * achievementsBitmapWidth + _rightSideXOffset + achievementsBitmapWidth / 3, _secondRowYOffset))));
			}
			
			for(AchievementWithBitmapAndCoordinates b: _achievementswBaC)
			{
				// The ad offset is applied after placement because each row is positioned from
				// offsets that leave it out.
				b._bitmapWithCoordinates.OffsetLocation(0, _advertYOffset);
			}
		}
		
		public void InitialiseRankings(ArrayList<Achievement> a)
		{
			// The rank header sits centred horizontally at the title height.
			_rank = new BitmapWithCoordinates(getBitmap(R.drawable.rank),new Coordinates(getWidth() / 2, _titleHeight));
			_rank.OffsetLocation(0, _advertYOffset);
			
			_maximusdiscus = new BitmapWithCoordinates(getBitmap(R.drawable.rankmaximusdiscus),new Coordinates(0, 0));
			_gladiusdiscus = new BitmapWithCoordinates(getBitmap(R.drawable.rankgladiusdiscus),new Coordinates(0, 0));
			_primodiscus = new BitmapWithCoordinates(getBitmap(R.drawable.rankprimodiscus),new Coordinates(0, 0));
			_secondodiscus = new BitmapWithCoordinates(getBitmap(R.drawable.ranksecondodiscus),new Coordinates(0, 0));
			_discus = new BitmapWithCoordinates(getBitmap(R.drawable.rankdiscus),new Coordinates(0, 0));
			_primo = new BitmapWithCoordinates(getBitmap(R.drawable.rankprimo),new Coordinates(0, 0));
			_secondo = new BitmapWithCoordinates(getBitmap(R.drawable.ranksecondo),new Coordinates(0, 0));

			_rankBitmaps.add(_maximusdiscus);
			_rankBitmaps.add(_gladiusdiscus);
			_rankBitmaps.add(_primodiscus);
			_rankBitmaps.add(_secondodiscus);
			_rankBitmaps.add(_discus);
			_rankBitmaps.add(_primo);
			_rankBitmaps.add(_secondo);
			final int rankBitmapsSize = _rankBitmaps.size();
			// Shares the height between the title area and the bottom text equally among the seven
			// ranks. With 670 it is (670 - 110) / 7 = 80, putting the icons at y 150, 230, and so
			// on up to 630, before the ad offset.
			int rankHeight = (_bottomDetailsHeight - _titleAndRankHeight) / rankBitmapsSize;
			
			for(int i = 0; i < rankBitmapsSize; i++)
			{
				_rankBitmaps.get(i).setCoordinates(new Coordinates(getWidth() / 2, _titleAndRankHeight + rankHeight * i + rankHeight / 2));				
			}
			
			for(BitmapWithCoordinates b : _rankBitmaps)
			{
				b.OffsetLocation(0, _advertYOffset);
			}
		}
		
		public void DrawAchievements(Canvas canvas, long currGameTick)
		{
			for(AchievementWithBitmapAndCoordinates a : _achievementswBaC)
			{
				if(a._achievement._completed)
				{
					a._bitmapWithCoordinates.DrawSelf(canvas, true, null);
				}
				else
				{
					a._bitmapWithCoordinates.DrawSelf(canvas, true, _grayPaint);
					// A single lock bitmap is moved onto each locked cup in turn before being
					// drawn over it.
					_lockedAchievement.setCoordinates(new Coordinates(a._bitmapWithCoordinates._drawCoordinates._x, a._bitmapWithCoordinates._drawCoordinates._y));
					_lockedAchievement.DrawSelf(canvas, true, _grayPaint2);
				}
			}
		}
		
		public void DrawRankings(Canvas canvas, long currGameTick)
		{
			_rank.DrawSelf(canvas, true, null);
			
			final int rankBitmapSize = _rankBitmaps.size();
			for(int i = 0; i < rankBitmapSize; i++ )
			{
				// Every rank is drawn dimmed first; the one matching the profile's title is then
				// drawn again on top in full colour. Its list index follows the insertion order in
				// InitialiseRankings.
				_rankBitmaps.get(i).DrawSelf(canvas, true, _grayPaint);				
			}
			
			if(_currentProfile._title.equals("MAXIMUS DISCUS"))
			{
				_rankBitmaps.get(0).DrawSelf(canvas, true, null);
			}	
			
			if(_currentProfile._title.equals("GLADIUS DISCUS"))
			{
				_rankBitmaps.get(1).DrawSelf(canvas, true, null);
			}	
			
			if(_currentProfile._title.equals("PRIMO DISCUS"))
			{
				_rankBitmaps.get(2).DrawSelf(canvas, true, null);
			}
			
			if(_currentProfile._title.equals("SECONDO DISCUS"))
			{
				_rankBitmaps.get(3).DrawSelf(canvas, true, null);
			}	
			
			if(_currentProfile._title.equals("DISCUS"))
			{
				_rankBitmaps.get(4).DrawSelf(canvas, true, null);
			}
			
			if(_currentProfile._title.equals("PRIMO"))
			{
				_rankBitmaps.get(5).DrawSelf(canvas, true, null);
			}
			
			if(_currentProfile._title.equals("SECONDO"))
			{
				_rankBitmaps.get(6).DrawSelf(canvas, true, null);
			}
		}
		
		public void RecycleBitmaps()
		{
			// Recycling frees the pixel memory; PanelStop calls this only after the drawing thread
			// has ended.
			_achievementsBackground._bitmap.recycle();
			_rank._bitmap.recycle();
			_secondo._bitmap.recycle();
			_primo._bitmap.recycle();
			_discus._bitmap.recycle();
			_secondodiscus._bitmap.recycle();
			_primodiscus._bitmap.recycle();
			_gladiusdiscus._bitmap.recycle();
			_maximusdiscus._bitmap.recycle();
			for(BitmapWithCoordinates rb : _rankBitmaps)
			{
				rb._bitmap.recycle();
			}
			for(AchievementWithBitmapAndCoordinates a : _achievementswBaC)
			{
				a._bitmapWithCoordinates._bitmap.recycle();
			}
			_cupBronze.recycle();
			_cupSilver.recycle();
			_cupGold.recycle();
			_lockedAchievement._bitmap.recycle();
			_achievementsTitle._bitmap.recycle();
			_achievementArrowLeft._bitmap.recycle();
			_achievementArrowRight._bitmap.recycle();
		}
		
		/*
		 * submit unlocked achievements to open feint
		 */
		private void submitOFAchievements() {
			// Each completed achievement is sent as an unlock through the com.openfeint
			// achievement API by its stored id. Each callback sets the activity result, so the
			// last callback to finish decides it.
			if (_achievementswBaC != null) {
				for (AchievementWithBitmapAndCoordinates a : _achievementswBaC) {
					if (a._achievement._completed)
					{
						com.openfeint.api.resource.Achievement ofAchievement = new com.openfeint.api.resource.Achievement(a._achievement._openfeintID);
						ofAchievement.unlock(new com.openfeint.api.resource.Achievement.UnlockCB() {
							@Override
							public void onSuccess(boolean newUnlock) {
								setResult(Activity.RESULT_OK);
							}

							@Override
							public void onFailure(String exceptionMessage) {
								Toast.makeText(AchievementsScreen.this, "Error (" + exceptionMessage + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
								setResult(Activity.RESULT_CANCELED);
							}
						});
					}
				}
			}
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Stopping is done only when a thread was started; setRunning(false) lets the loop end
		// before PanelStop joins it.
		if(_panelView != null && _panelView._thread != null)
		{
			_panelView._thread.setRunning(false);
			PanelStop();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		SoundManager.getInstance().PlaySound(R.raw.menu);
	}
	
	public void PanelStop()
	{
		if(_panelView != null)
		{
			if(_panelView._thread != null)
			{
				// The join must finish before RecycleBitmaps so the loop never draws a recycled
				// bitmap; an interrupt only causes another join attempt.
				boolean retry = true;
		        while(retry) {
		            try {
		            	_panelView._thread.join();
		                retry = false;
		            } catch (InterruptedException e) {
		            // we will try it again and again...
		            }
		        }
			}
			_panelView.RecycleBitmaps();
		}
	}
	
    @Override
    public void onSaveInstanceState(Bundle icicle)
    {
    	// The profile store writes its state into the bundle and returns the one to extend. The
    	// level comes from the panel, so _panelView must exist here; the round is stored as 1 and
    	// the profile as Menu.DEFAULT_PROFILE.
    	Bundle mBundle = PlayerProfileStore.getInstance().onSaveInstanceState(icicle);		
    	mBundle.putInt("LEVEL", _panelView._levelId);
    	mBundle.putInt("ROUND", 1);
    	mBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);		
		super.onSaveInstanceState(mBundle);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle icicle)
    {
    	// The profile store is refilled before the default restore runs.
    	PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(icicle);
    	super.onRestoreInstanceState(icicle);
    }    
    
	class GameLoopThread extends Thread {        
		final int FRAMES_PER_SECOND = 30;
		/**
		 * Integer division makes each frame step 33 ms, so a frame is about 33 rather than 33.3
		 * ms.
		 */
		final int SKIP_TICKS = 1000 / FRAMES_PER_SECOND;
		
		private SurfaceHolder _surfaceHolder;
		private AchievementsPanel _achievementsPanel;
		/**
		 * Volatile because setRunning is called from the UI thread while run reads the flag on
		 * this thread.
		 */
		private volatile boolean _run = false;
		boolean _paused = false;
		
	    public GameLoopThread(SurfaceHolder surfaceHolder, AchievementsPanel achievementsPanel) {
	        _surfaceHolder = surfaceHolder;
	        _achievementsPanel = achievementsPanel;
	    }
	    
	    public void setRunning(boolean run) {
	        _run = run;
	    }
	    
	    public boolean getRunning()
	    {
	    	return _run;
	    }
	    
		public void run() {
	        long currGameTick = System.currentTimeMillis();
		    while (_run) {
		        Canvas c = null; 
		        try {
		        	if (!_paused)
		        	{
		        		// Locking the whole surface returns the canvas to draw the frame on.
		        		c = _surfaceHolder.lockCanvas(null);
		        		synchronized (_surfaceHolder) {
		        			_achievementsPanel.onNextGameTick(c, currGameTick);
		        		}
			        	// The target tick moves by a fixed step instead of being reset to now, so
			        	// a late frame gets a shorter or no sleep and the loop catches up toward
			        	// 30 frames a second.
			        	currGameTick += SKIP_TICKS;
			        	// calculate how long to sleep for
			        	long sleepTime = currGameTick - System.currentTimeMillis();
		                
		                // can't sleep for negative time
		                if (sleepTime >= 0) {
		                	Thread.sleep(sleepTime);
		                }
		        	}

		        } catch (Exception e) {		
		        	// Errors in one frame are logged and the loop continues with the next frame.
		        	Log.i("Exception in game loop", e.getMessage());
		        	e.printStackTrace();		        	
		        } finally {
		        	// do this in a finally so that if an exception is thrown
		        	// during the above, we don't leave the Surface in an
		        	// inconsistent state
		        	if (c != null) {
		        		// A locked canvas is always unlocked and posted, even when drawing threw.
		        		_surfaceHolder.unlockCanvasAndPost(c);
		        	}
		        }
		    }
		}
	}
	
	private Bitmap getBitmap(int resourceId)
	{
		// Decodes a new bitmap on every call, so each caller owns a separate bitmap.
		return BitmapFactory.decodeResource(getResources(), resourceId);
	}
}
