/*
 * Shows a three-page tutorial that scrolls sideways before a game starts, then opens the next
 * screen for the chosen mode. The activity reads level, area, mode and profile from the launching
 * or a new intent, and builds a surface panel with an advert view above it in a relative layout.
 * When the surface is created the panel loads its bitmaps and starts a render thread. Each tick
 * that thread shifts the canvas by the current scroll and redraws the pages, arrows and text. Taps
 * scroll by one screen width, and a tap on the mode's last page sets a flag that the next tick
 * acts on by opening the next activity. Stopping joins the render thread before the bitmaps are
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
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

public class PreGameTutorial extends Activity
{
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
       	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
       	this.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
       	
       	//Retrieve the intent bundle...
       	Intent intent = getIntent();
       	// StartReview reads values from this bundle directly, so the launching intent must carry
       	// extras.
       	Bundle levelBundle = intent.getExtras();
       	
       	//Display a simple review
       	StartReview(levelBundle);
    }
	    
    /**
     * _dx is the scroll target and moves in whole screen widths between 0 and -2 * width. _lastDX
     * is the value applied to the canvas on the latest tick, and it is used to map taps and
     * screen-fixed items into page space.
     */
    class TutorialScreenPanel extends TrongPanel implements SurfaceHolder.Callback 
	{
	    float _dx;
	    float _dy;
	    float _lastDX;
	    float _lastDY;
	    Coordinates _startTouchDown;
	    Coordinates _startTouch;
	    /**
	     * Volatile because the UI thread sets it from touches while the render thread reads it
	     * each tick.
	     */
	    volatile boolean _gameStarting;
	    int _levelId;
	    int _areaId;
	    PlayerProfile _currentProfile;
	    String _continueText ="Tap to continue...";
	    Paint _continueTextPaint;
	    BitmapWithCoordinates _tutorial1;
	    BitmapWithCoordinates _tutorial2;
	    BitmapWithCoordinates _tutorial3;
	    BitmapWithCoordinates _leftbutton;
	    BitmapWithCoordinates _rightbutton;
	    TrongThread _thread;
	    int _offsetFromSideOfScreen;
		int _offsetFromTopOfScreen;
		
		public TutorialScreenPanel(Context context, int levelId, int areaId, String mode, String currentProfile) 
		{
			super(context, levelId, currentProfile, mode, areaId);
			_levelId = levelId;
			_areaId = areaId;

			// Looks up the profile named in the intent through the shared profile store.
			_currentProfile = PlayerProfileStore.getInstance().GetPlayerProfile(currentProfile);
			//Could Either be the base Profile, or the user's selected profile
			
			getHolder().addCallback(this);
			setFocusable(true);
		}
		
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		{
		}

		public void surfaceCreated(SurfaceHolder holder) 
		{
			Initialise();
			// Initialise runs first, so the pages, arrows and paint exist before the thread's
			// first tick calls Draw.
			_thread = new TrongThread(getHolder(), this);
			_thread.setRunning(true);
			_thread.start();
		}

		public void surfaceDestroyed(SurfaceHolder holder)
		{
			// The running flag is cleared, then join is retried after each interruption, so the
			// render thread has exited before the surface is released.
			boolean retry = true;
	    	_thread.setRunning(false);
	        while(retry)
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
			// Once the game is starting, touches are ignored so a second tap cannot scroll or
			// trigger the hand-off again.
			if(!_gameStarting)
			{
				try
				{
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						_startTouchDown = new Coordinates((int)event.getX(), (int)event.getY());
					}
					
					// Only the finger lifting acts, so a tap is judged where it ends.
					if (event.getAction() == MotionEvent.ACTION_UP)
						ClickActionUp(event);
				}
				catch (Exception e)
				{
					Log.i("onTouch", "" + e.getMessage());
					e.printStackTrace();
				}
			}
			
			// The event is always consumed, so the panel keeps receiving the rest of the gesture.
			return true;
		}

		
		@Override
		public void onNextGameTick(Canvas canvas, long currGameTick)
		{
			try
			{
				if(_gameStarting)
				{
					// The hand-off runs on the tick after the tap that set the flag, inside the
					// render loop.
					GoToNextLevel();
				}
				else
				{
					// This frame's scroll is recorded before drawing, so hit tests in
					// ClickActionUp match what is on screen.
					_lastDX = _dx;
					_lastDY = _dy;
					canvas.translate(_dx, _dy);

					// The arrows are placed at -_lastDX in page space so that, after the canvas
					// translation, they stay fixed on screen. E.g. with width 480 on page two (_dx
					// = -480), the left arrow is placed at x 520 and appears at 40.
					_leftbutton.setCoordinates(new Coordinates(_offsetFromSideOfScreen - (int)_lastDX, _offsetFromTopOfScreen));
					_rightbutton.setCoordinates(new Coordinates(getWidth() - _offsetFromSideOfScreen - (int)_lastDX, _offsetFromTopOfScreen));

					Draw(canvas, currGameTick);
				}
			}
			catch (Exception e)
			{
				Log.i("PregameTutorial.OnNextGameTick", "Error:" + e.getMessage());
				e.printStackTrace();
			}
		}

		/**
		 * CONQUEROR ends on the second page, ARCADE on the third. Elsewhere, the left arrow
		 * scrolls back one screen width and any other tap scrolls forward one screen width. The
		 * result is clamped to between -2 * width and 0.
		 */
		public void ClickActionUp(MotionEvent event) 
		{
			//Tapping the last tutorial page of the mode starts the game, otherwise scroll
			if(_currModeProgress._modeType.equals("CONQUEROR") && _tutorial2.getDrawnImageLocation().contains(event.getX() - _lastDX, event.getY())	)
			{
				// Subtracting _lastDX turns the screen tap into page space, where the second page
				// spans x = width to 2 * width.
				_gameStarting = true;
			}
			else if(_currModeProgress._modeType.equals("ARCADE") && _tutorial3.getDrawnImageLocation().contains(event.getX() - _lastDX, event.getY()))
			{
				// Unregistering the callback means surfaceDestroyed no longer runs for this panel.
				// The thread is then stopped by GoToNextLevel and joined in onStop.
				getHolder().removeCallback(this);
				_gameStarting = true;
			}
			else
			{
			
				_startTouch = new Coordinates((int)(event.getX()-_lastDX), (int)(event.getY()-_lastDY));
				
				if(_leftbutton.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
				{
					_dx = _dx + getWidth();
				}
				else if (_rightbutton.getDrawnImageLocation(true).contains((int)event.getX() - _lastDX, (int)event.getY() - _lastDY))
				{
					_dx = _dx - getWidth();
				}
				else
				{
					// Any tap outside both arrows also moves forward, exactly like the right
					// arrow.
					_dx = _dx - getWidth();
				}
				
				// With width 480, a third forward tap gives -1440, which is clamped to -960 (the
				// third page); a left tap on the first page gives 480, which is clamped to 0.
				if(_dx < -(getWidth() * 2))
				{
					_dx = -getWidth() * 2;
				}
				else if(_dx > 0)
				{
					_dx = 0;
				}
			}
		}
		

		public void ClickActionMove(MotionEvent event) 
		{
		}

		public void Draw(Canvas canvas, long currGameTick)
		{
			canvas.drawColor(Color.BLACK);
			_tutorial1.DrawSelf(canvas);
			_tutorial2.DrawSelf(canvas);
			_tutorial3.DrawSelf(canvas);

			
			// The text's x is estimated at six pixels per character back from the right edge, and
			// subtracting _lastDX keeps it fixed on screen while the pages scroll.
			canvas.drawText(_continueText, this.getWidth() - (_continueText.length() * 6) - (float)_lastDX, getHeight() - (0.025f * SmartScaler.SCREENHEIGHT), _continueTextPaint);
			canvas.drawText("TUTORIAL", 20 - (float)_lastDX, 0.104166666666667f * SmartScaler.SCREENHEIGHT, _continueTextPaint);

			// The left arrow is hidden only while on the first page.
			if (_dx != 0)
			{
				_leftbutton.DrawSelf(canvas, true, null);
			}

			// The right arrow disappears on the mode's final page: at -width for CONQUEROR and at
			// -2 * width for ARCADE.
			int lastRightArrowDx = getWidth();
			if (_currModeProgress._modeType.equals("ARCADE"))
			{
				lastRightArrowDx = getWidth() * 2;
			}
			if (_dx != -lastRightArrowDx)
			{
				_rightbutton.DrawSelf(canvas, true, null);
			}
		}

		@Override
		public void Initialise()
		{
			try
			{
				// Resetting the scroll and flag means a recreated surface starts again on the
				// first page.
				_gameStarting = false;
				_dx = 0;
				_dy = 0;
				_lastDX = _dx;
				_lastDY = _dy;

				// The pages are laid side by side one screen width apart, so each scroll step
				// shows exactly one page.
				_tutorial1 = new BitmapWithCoordinates(PreGameTutorial.this.getBitmap(R.drawable.tutorialdiscthrow), new Coordinates(0f, 0f));
				_tutorial2 = new BitmapWithCoordinates(PreGameTutorial.this.getBitmap(R.drawable.tutorialmovement), new Coordinates(getWidth(), 0f));
				_tutorial3 = new BitmapWithCoordinates(PreGameTutorial.this.getBitmap(R.drawable.tutorialdeflector), new Coordinates(getWidth() * 2, 0f));

				int offsetFromTopOfScreen = 0;
				// A 50 pixel band is kept for the advert only when at least 480 pixels remain
				// below it; ShowAd and StartReview use the same test.
				if (this.getHeight() - 50 >= 480)		//If the screen can display the advert
				{
					offsetFromTopOfScreen = 50;
				}

				// The arrows sit 40 pixels below the advert band, or 40 from the top when there is
				// no advert.
				_offsetFromTopOfScreen = offsetFromTopOfScreen + 40;
				_offsetFromSideOfScreen = 40;

				_leftbutton = new BitmapWithCoordinates(PreGameTutorial.this.getBitmap(R.drawable.achievementsarrowleft), new Coordinates(_offsetFromSideOfScreen, _offsetFromTopOfScreen));
				_rightbutton = new BitmapWithCoordinates(PreGameTutorial.this.getBitmap(R.drawable.achievementsarrowright), new Coordinates(getWidth() - _offsetFromSideOfScreen, _offsetFromTopOfScreen));

				//Vertically re-align based on whether the advert is shown.

				_tutorial1.OffsetLocation(0, offsetFromTopOfScreen);
				_tutorial2.OffsetLocation(0, offsetFromTopOfScreen);
				_tutorial3.OffsetLocation(0, offsetFromTopOfScreen);

				_continueTextPaint = new Paint();
				_continueTextPaint.setColor(Color.YELLOW);
				_continueTextPaint.setAntiAlias(true);

				// Uses the advert view that StartReview created, so StartReview must run before
				// the surface appears.
				ShowAd(PreGameTutorial.this._ad);
			}
			catch (Exception e)
			{
				Log.i("PreGameTutorial.Initialise", "Initialisation failed: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
	    public void GoToNextLevel()
	    {
			try
			{
				// Clearing the running flag ends the render loop after this tick, since this is
				// called from within it.
				_thread.setRunning(false);
				Intent startGameIntent = null;
	    	
				Bundle levelBundle = new Bundle();
				// The next screen always gets the default profile and level 1, whatever the
				// tutorial was launched with.
				levelBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
				levelBundle.putString("GAME_MODE", _currModeProgress._modeType);
	    	
				levelBundle.putInt("LEVEL", 1);
	    	
				//TODO: Pick the next level
				if(_currModeProgress._modeType.equals("ARCADE"))
				{
					startGameIntent = new Intent(PreGameTutorial.this, ArmouryMenu.class);
				}
				if(_currModeProgress._modeType.equals("CONQUEROR"))
				{
					// Only CONQUEROR adds an area and goes to the versus screen, while ARCADE goes
					// to the armoury menu.
					levelBundle.putInt("AREA", 1);
					startGameIntent = new Intent(PreGameTutorial.this, VersusScreen.class);
				}
	    	
				startGameIntent.putExtras(levelBundle);
	    	
				PreGameTutorial.this.startActivity(startGameIntent);
				// Finishing removes the tutorial, so pressing back from the next screen does not
				// return here.
				PreGameTutorial.this.finish();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	    }

		@Override
		protected void ShowAd(AdView adView)
		{
			if (this.getHeight() - 50 >= 480)		//If the screen can display the advert
			{
				adView.setVisibility(View.VISIBLE);
				// Fades the advert in over 400 ms with an accelerating curve; fill-after keeps it
				// fully opaque once the animation ends.
				AlphaAnimation _adAnimator = new AlphaAnimation(0.0f, 1.0f);
				_adAnimator.setDuration(400);
				_adAnimator.setFillAfter(true);
				_adAnimator.setInterpolator(new AccelerateInterpolator());
				adView.startAnimation(_adAnimator);
			}
			else
			{
				adView.setVisibility(View.INVISIBLE);
			}
		}
		
		public void RecycleBitmaps()
		{
			// _rightbutton is the last bitmap Initialise loads, so when it is non-null all five
			// bitmaps have been created.
			if (_rightbutton == null)
				return;
			_tutorial1._bitmap.recycle();
			_tutorial2._bitmap.recycle();
			_tutorial3._bitmap.recycle();
			_leftbutton._bitmap.recycle();
			_rightbutton._bitmap.recycle();
		}
    }

    TutorialScreenPanel _panelView;
    AdView _ad;

	public void onStop()
    {
    	super.onStop();
    	// The flag is cleared before PanelStop joins the thread, so the render loop can exit and
    	// the join can return.
    	if (_panelView != null && _panelView._thread != null)
    		_panelView._thread.setRunning(false);
    	PanelStop();
    }
    
    public void PanelStop()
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
		    		catch (InterruptedException e) 
		    		{
		    		}
		    	}
    		}
    		// Recycling only after the join means the render thread cannot draw a recycled bitmap.
    		_panelView.RecycleBitmaps();
    	}
    }
    
    @Override
    public void onNewIntent(Intent newIntent)
    {
    	super.onNewIntent(newIntent);
    	// setIntent makes the later getIntent return the new extras. StartReview then builds a
    	// fresh panel and replaces the content view.
    	setIntent(newIntent);

        Intent nextStageIntent = getIntent();
        Bundle levelBundle = nextStageIntent.getExtras();
        StartReview(levelBundle);
    }
    
    public void StartReview(Bundle levelBundle)
    {
    	//Obtain basic information
        int levelId = levelBundle.getInt("LEVEL", 1);
        // Level and area default to 1, while mode and profile stay null when the bundle lacks
        // them.
        int areaId = levelBundle.getInt("AREA", 1);
        String currMode = levelBundle.getString("GAME_MODE");
        String currentProfile= levelBundle.getString("CURRENTPROFILE");
       
        _panelView = new TutorialScreenPanel(this, levelId, areaId, currMode, currentProfile);
        
        _ad = new AdView(this); 
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");  
    
       	// The new panel has not been laid out yet, so its height is 0 here and the advert starts
       	// hidden. ShowAd, run from Initialise, sets the visibility that matters.
       	if(_panelView.getHeight() - 50 >= 480)//If the screen can display the advert
       	{
       		_ad.setVisibility(View.VISIBLE);
       	}
       	else
       	{
       		_ad.setVisibility(View.INVISIBLE);
       	}
       	
    	RelativeLayout rl = new RelativeLayout(this);
    	
    	rl.addView(_panelView);
    	// Added after the panel, so the advert is drawn on top of it.
    	rl.addView(_ad);
    	
        setContentView(rl);
    }
    
    public void onBackPressed()
    {
    	// The menu sound plays before the default back handling closes the activity.
    	SoundManager.getInstance().PlaySound(R.raw.menu);
    	super.onBackPressed();
    }
    
   public void onSaveInstanceState(Bundle bundle)
   {
	   // The bundle returned by the profile store is extended with level, round and the default
	   // profile, and that bundle is passed on to the base class.
	   Bundle saveFileState = PlayerProfileStore.getInstance().onSaveInstanceState(bundle);
	   saveFileState.putInt("LEVEL", _panelView._levelId);
	   saveFileState.putInt("ROUND", 1);
	   saveFileState.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);	//Target profile
	   
	   super.onSaveInstanceState(saveFileState);
   }
    
    public void onRestoreInstanceState(Bundle bundle)
    {
    	// Profiles are restored from the bundle before the base class restores view state.
    	PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(bundle);
    	
    	super.onRestoreInstanceState(bundle);
    }
    
    private Bitmap getBitmap(int rIndex)
    {
    	// Each call decodes a new bitmap from the resource; the panel keeps the results and frees
    	// them in RecycleBitmaps.
    	return BitmapFactory.decodeResource(getResources(), rIndex);
    }
}
