/*
 * Runs a full-screen, three-page tutorial drawn on a panel, with an advert view stacked over it in
 * a RelativeLayout. StartReview reads the level, area, mode and profile from the intent extras and
 * builds the panel; it runs on creation and again on each new intent. When the panel's surface is
 * created, the panel loads the page and arrow bitmaps and starts a TrongThread. That thread is
 * stopped and joined when the surface is destroyed, and again in onStop before the bitmaps are
 * recycled. Paging is a horizontal canvas translation _dx, changed by arrow taps or swipes and
 * clamped to the three pages.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

public class TutorialScreen2 extends Activity {

    TutorialScreenPanel _panelView;
    AdView _ad;
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
    		   WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        
        Intent i = getIntent();
        Bundle levelBundle = i.getExtras();
        StartReview(levelBundle);
    }
        
    @Override
    public void onStop()
    {
    	super.onStop();
    	// Order matters here: the running flag is cleared before PanelStop joins the thread and
    	// recycles the bitmaps that thread draws.
    	if (_panelView._thread != null)
    		_panelView._thread.setRunning(false);
    	PanelStop();
    }
    
    public void PanelStop()
    {
    	if (_panelView != null)
  	{
		  	boolean retry = true;
			if (_panelView._thread != null)
			{
				// Interrupted joins are retried, so this blocks until the thread has finished.
				// Only after that are the bitmaps it draws recycled.
				while (retry)
				{
					try {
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
    public void onNewIntent(Intent newIntent)
    {
    	super.onNewIntent(newIntent);
    	
    	// setIntent replaces the stored intent so that getIntent returns the new extras. The panel
    	// and advert are then rebuilt from scratch.
    	setIntent(newIntent);
		Intent nextStageIntent = getIntent();
		Bundle levelBundle = nextStageIntent.getExtras();	
		StartReview(levelBundle);
    }
    
    /**
     * levelBundle must be non-null, because the first getInt call needs it. Callers pass
     * getIntent().getExtras(), which gives null for an intent without extras. LEVEL and AREA
     * default to 1 when absent.
     */
    public void StartReview(Bundle levelBundle)
    {
    	int levelId = levelBundle.getInt("LEVEL",1);
  	  	int areaId = levelBundle.getInt("AREA",1);
      	String currMode = levelBundle.getString("GAME_MODE");
      	String currentProfile = levelBundle.getString("CURRENTPROFILE");
    	
      	_panelView = new TutorialScreenPanel(this, levelId, areaId, currMode, currentProfile);
      	_ad = new AdView(this);
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		
		// Shows the advert only when the height is at least 530 px (530 - 50 = 480). ShowAd runs
		// the same test again from Initialise once the surface exists.
		if (_panelView.getHeight() - 50  >= 480)
		{
			_ad.setVisibility(AdView.VISIBLE);
		}
		else
		{
		    _ad.setVisibility(AdView.INVISIBLE);
		}
		
		//Set Content View:
		RelativeLayout rl = new RelativeLayout(this);
		rl.addView(_panelView);
		rl.addView(_ad);
	        	
		setContentView(rl);
    }
    
    @Override
	public void onBackPressed() 
    {
    	SoundManager.getInstance().PlaySound(R.raw.menu);
    	super.onBackPressed();
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
    	// The profile store handles the bundle first. The level, round 1 and the default profile
    	// name are then added to the bundle it returns, and that bundle is passed to the
    	// superclass.
    	Bundle bundle1 = PlayerProfileStore.getInstance().onSaveInstanceState(bundle);
    	bundle1.putInt("LEVEL",_panelView._levelId);
  	  	bundle1.putInt("ROUND",1);
      	bundle1.putString("CURRENTPROFILE",Menu.DEFAULT_PROFILE);
      	super.onSaveInstanceState(bundle1);

    }
    
    @Override
    public void onRestoreInstanceState(Bundle bundle)
    {
    	// Mirrors onSaveInstanceState by reloading the profile from the same bundle before the
    	// superclass restores its own state.
    	PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(bundle);
    	super.onRestoreInstanceState(bundle);
    }
    
    private Bitmap getBitmap(int rIndex)
	{
	    return BitmapFactory.decodeResource(getResources(), rIndex);
	}
    
    /**
     * Lays the three tutorial images side by side, one panel width apart, and pans between them.
     * _dx is 0 on the first page, minus the width on the second and minus twice the width on the
     * last.
     */
    class TutorialScreenPanel extends TrongPanel implements SurfaceHolder.Callback 
	{
		TrongThread _thread;
		BitmapWithCoordinates _tutorial1;
		BitmapWithCoordinates _tutorial2;
		BitmapWithCoordinates _tutorial3;
		
		//Panning:
		float _dx;
		float _dy;
		/**
		 * _lastDX and _lastDY hold the offset used for the current frame. Touch hit tests use them
		 * so screen points map into the same canvas coordinates that were drawn.
		 */
		float _lastDX;
		float _lastDY;
		Coordinates _startTouch;
		
		/**
		 * Screen-space margins for the arrow buttons, set in Initialise: 40 px in from the sides
		 * and 40 px below the advert band.
		 */
		int _offsetFromSideOfScreen;
		int _offsetFromTopOfScreen;
		
		BitmapWithCoordinates _leftbutton;
		BitmapWithCoordinates _rightbutton;
		
		int _levelId;
		int _areaId;
		PlayerProfile _currentProfile;
		
		public TutorialScreenPanel(Context context, int levelId, int areaId, String currMode, String currentProfile) 
		{
			super(context, levelId, currentProfile, currMode, areaId);
			
			_levelId = levelId;
			_areaId = areaId;
			_currentProfile = PlayerProfileStore.getInstance().GetPlayerProfile(currentProfile);
			
			// register our interest in hearing about changes to our surface
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
		    setFocusable(true);
		}
		
		 @Override
		    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		    {
		    	
		    }
		    
		    @Override
		    public void surfaceCreated(SurfaceHolder holder) 
		    {
		    	// Initialise runs here, and its page and button positions depend on the panel's
		    	// width and height at that moment.
		    	Initialise();
		        _thread = new TrongThread(getHolder(), this);
		        _thread.setRunning(true);
		        _thread.start();
		    }
		    
		    @Override
		    public void surfaceDestroyed(SurfaceHolder holder) 
		    {
		        // we have to tell _thread to shut down & wait for it to finish, or else
		        // it might touch the Surface after we return and explode
		        boolean retry = true;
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
		                        // we will try it again and again...
		                }
		        }
		    }       
	    
	    //Touch Control:
        Coordinates _startTouchDown;
        @Override
	    public boolean onTouchEvent(MotionEvent event)
		{
	        try
	        {
	        	// The down point is kept so ClickActionUp can measure the swipe distance. An up
	        	// event with no recorded down makes ClickActionUp throw, and the catch below logs
	        	// it.
	        	if( event.getAction() == MotionEvent.ACTION_DOWN)
	    		{
	        		_startTouchDown = new Coordinates((int)event.getX(), (int)event.getY());
	    		}
	        	if( event.getAction() == MotionEvent.ACTION_UP)
	    		{
	        		ClickActionUp(event);
	    		}
	        }
	        catch(Exception e)
	        {
	        	Log.i("onTouch","" + e.getMessage());
	        	e.printStackTrace();
	        }
	        
	        
	        // Returning true consumes the event, so the panel keeps receiving the rest of the
	        // gesture, including ACTION_UP.
	        return true;
		}
		
		@Override
		public void onNextGameTick(Canvas canvas, long currGameTick) 
		{
			try
        	{
				_lastDX = _dx;
				_lastDY = _dy;
				
				
				// The translation moves all three pages together. With width 480 and _dx = -480,
				// the second page, drawn at x 480, lands at screen x 0.
				canvas.translate(_dx, _dy);
				
				// keep the arrow buttons fixed on screen while the page pans
				_leftbutton.setCoordinates(new Coordinates(_offsetFromSideOfScreen - (int)_lastDX, _offsetFromTopOfScreen));
        		// Example with width 480 and _dx of -480: the left arrow sits at 40 + 480 = 520 in
        		// canvas space, and the right arrow at 480 - 40 + 480 = 920. The translation
        		// brings them back to 40 and 440 on screen.
        		_rightbutton.setCoordinates(new Coordinates(getWidth() - _offsetFromSideOfScreen - (int)_lastDX, _offsetFromTopOfScreen));
        		
		        Draw(canvas, currGameTick);
        	}
        	catch(Exception e)
        	{
        		Log.i("DrawMenu.OnNextGameTick", "Expecting this Error: so ignore it" + e.getMessage());
        	}
		}
		
		public void ClickActionUp(MotionEvent event)
    	{
			
			_startTouch = new Coordinates((int)(event.getX() - _lastDX), (int)(event.getY() - _lastDY));
			
    		// Touch points are shifted by -_lastDX into canvas space, matching the button
    		// coordinates set in onNextGameTick.
    		if (_leftbutton.getDrawnImageLocation(true).contains(((int)event.getX() - _lastDX), ((int)event.getY() - _lastDY)))
    		{	
    			// The left arrow moves one page back by raising _dx by a full width.
    			_dx += getWidth();
    		}
    		if (_rightbutton.getDrawnImageLocation(true).contains(((int)event.getX() - _lastDX), ((int)event.getY() - _lastDY)))
    		{	
    			_dx -= getWidth();
    		}
    		
    		// horizontal swipe of more than 50 pixels changes page
    		if (_startTouchDown._x - event.getX() > 50)
    		{
    			_dx -= getWidth();
    		}
    		// A rightward swipe moves one page back; for example, down at x 100 and up at x 170
    		// gives -70. A button tap and a swipe can both apply in one release, and the clamp
    		// below keeps the result within the three pages.
    		if (_startTouchDown._x - event.getX() < -50)
    		{
    			_dx += getWidth();
    		}
    		
    		//Panel Restrictions:
    		if (_dx < -getWidth() * 2)
    		{
    			// Example with width 480: a left move on the last page gives -1440, which is reset
    			// to -960. A right move on the first page gives 480, which the next branch resets
    			// to 0.
    			_dx = -getWidth() * 2;
    		}
    		else if (_dx > 0)
    		{
    			_dx = 0;
    		}
    		
    			
    	}
    	
    	public void ClickActionMove(MotionEvent event)
    	{
    	}
		
		public void Draw(Canvas canvas, long currGameTick)
		{
			Paint blackPaint = new Paint();
    		blackPaint.setColor(Color.BLACK);
            canvas.drawColor(Color.BLACK);	
			
    		_tutorial1.DrawSelf(canvas);
    		_tutorial2.DrawSelf(canvas);
    		_tutorial3.DrawSelf(canvas);
    		
    		// Arrows show only where a move is possible: the left arrow is hidden on the first
    		// page and the right arrow on the last. These equality tests rely on _dx holding exact
    		// multiples of the width, which ClickActionUp maintains.
    		if (_dx != 0)
    		{
    			_leftbutton.DrawSelf(canvas, true, null);
    		}
    		if (_dx !=  -(getWidth() * 2))
    		{
    			_rightbutton.DrawSelf(canvas, true, null);
    		}
		}
		
		public void Initialise() 
		{
			try
	       	{  				
				_dx = 0;
				_dy = 0;
				
				_lastDX = _dx;
				_lastDY = _dy;
				
				_tutorial1 = new BitmapWithCoordinates(TutorialScreen2.this.getBitmap( R.drawable.tutorialdiscthrow), new Coordinates(0,0));
				_tutorial2 = new BitmapWithCoordinates(TutorialScreen2.this.getBitmap( R.drawable.tutorialmovement), new Coordinates(getWidth(),0));
				_tutorial3 = new BitmapWithCoordinates(TutorialScreen2.this.getBitmap( R.drawable.tutorialdeflector), new Coordinates(getWidth() * 2,0));
				
				// The advert band is 50 px tall and is used only when the height minus 50 is at
				// least 480, that is, a height of 530 or more. Pages and buttons move down by this
				// amount so the advert does not cover them.
				int advertSize = 0;
	    		if (getHeight() - 50  >= 480)
	    		{
	    			advertSize = 50;
	    		}
	    		
	            _offsetFromTopOfScreen = advertSize + 40;
	            _offsetFromSideOfScreen = 40;
	            
	            
	            _leftbutton = new BitmapWithCoordinates(TutorialScreen2.this.getBitmap( R.drawable.achievementsarrowleft), new Coordinates(_offsetFromSideOfScreen, _offsetFromTopOfScreen));
	    		_rightbutton = new BitmapWithCoordinates(TutorialScreen2.this.getBitmap( R.drawable.achievementsarrowright), new Coordinates(getWidth() - _offsetFromSideOfScreen, _offsetFromTopOfScreen));
	    	
	            _tutorial1.OffsetLocation(0, advertSize);
	            _tutorial2.OffsetLocation(0, advertSize);
	            _tutorial3.OffsetLocation(0, advertSize);
	    		//Display Advert:
	    		ShowAd(_ad);
	       }
	       catch (Exception e)
	       {
	       	Log.i("TrongLevel.Initialise", "Initialisation failed: " + e.getMessage());
	       	e.printStackTrace();
	       }
		}
	
		@Override
		protected void ShowAd(AdView adView) 
		{
			// Uses the same 530 px height test as Initialise. When it passes, the advert fades in
			// over 400 ms, and setFillAfter keeps it fully opaque once the animation ends.
			if (getHeight() - 50  >= 480)
    		{
    			adView.setVisibility(AdView.VISIBLE);
    			AlphaAnimation animation;
    			animation = new AlphaAnimation(0.0f, 1.0f);
    			animation.setDuration(400);
    			animation.setFillAfter(true);
    			animation.setInterpolator(new AccelerateInterpolator());
    			adView.startAnimation(animation);
    		}
    		else
    		{
    		    adView.setVisibility(AdView.INVISIBLE);
    		}
			
		}
		
		/**
		 * Frees the five bitmaps loaded by Initialise. PanelStop calls this after the draw thread
		 * has been joined. The bitmaps must not be drawn again until Initialise reloads them.
		 */
		public void RecycleBitmaps()
		{
			_tutorial1._bitmap.recycle();
			_tutorial2._bitmap.recycle();
			_tutorial3._bitmap.recycle();
			
			_leftbutton._bitmap.recycle();
			_rightbutton._bitmap.recycle();
			
		}		
	}
}
