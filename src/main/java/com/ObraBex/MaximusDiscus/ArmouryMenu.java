/*
 * Runs the pre-match loadout screen: the player drags up to six disc types onto three slots,
 * optionally toggles a deflector, and then launches GameLevel with that loadout. onCreate and
 * onNewIntent pass the launching intent's extras to StartArmoury, which builds an ArmouryPanel and
 * an ad view inside a RelativeLayout. When the panel's surface is created it loads every bitmap in
 * Initialise and starts a TrongThread, and onNextGameTick redraws the menu on each tick. Touch
 * handlers update the shared drag state, slot contents and flags that DrawMenu reads. Once the
 * start button sets _gameStarted, the next tick runs StartMatch, which stops the loop, frees the
 * bitmaps, writes the loadout into the level configuration and replaces this activity with
 * GameLevel.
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
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ObraBex.Config.LevelModelConfig;
import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import java.util.concurrent.Semaphore;

public class ArmouryMenu extends Activity 
{
	AdView _ad;
	ArmouryPanel _panelView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		// Silences whatever the shared SoundManager player was playing, before the panel's
		// constructor starts the armoury background track.
		SoundManager.getInstance()._mediaPlayer.stop();
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setWindowAnimations(android.R.style.Animation_Toast);
		
		// getExtras returns null for an intent without extras, so the launcher must always supply
		// LEVEL, CURRENTPROFILE and GAME_MODE, or StartArmoury fails on its first read.
		Intent i = getIntent();
		Bundle levelBundle = i.getExtras();
			
		StartArmoury(levelBundle);
	}
	
	@Override
	public void onNewIntent(Intent newIntent)
	{
		super.onNewIntent(newIntent);
		
		// Without setIntent, getIntent would keep returning the intent that first created the
		// activity, and the new level data would be ignored.
		setIntent(newIntent);
		
		Intent nextStageIntent = getIntent();
		Bundle levelBundle = nextStageIntent.getExtras();
		
		StartArmoury(levelBundle);
	}
	
	public void onPause()
	{
		SoundManager.getInstance().StopAllMusic();
		
		super.onPause();
	}
	
	/**
	 * Each call builds a new panel and ad and replaces the whole content view, so a new intent
	 * discards the previous panel and its slot choices. A missing LEVEL reads as 0, and a missing
	 * AREA reads as -1.
	 */
	public void StartArmoury(Bundle levelBundle)
	{		
		int levelId = levelBundle.getInt("LEVEL");
		int areaId = levelBundle.getInt("AREA", -1);
		String currentProfile = levelBundle.getString("CURRENTPROFILE");
		String gameMode = levelBundle.getString("GAME_MODE");		
		_panelView = new ArmouryPanel(this, levelId, currentProfile, gameMode, areaId);
		
		_ad = new AdView(this);		
				 		 
			AdManager.setPublisherId("YOUR_PUBLISHER_ID");
			// Uses the same test as Initialise: the ad is visible only when the panel height minus
			// a 50 px ad strip is still at least 480. For example, 854 leaves 804 and shows it,
			// while 480 leaves 430 and hides it.
			if(_panelView.getHeight() - 50 >= 480)
				_ad.setVisibility(AdView.VISIBLE);
			else
				_ad.setVisibility(AdView.INVISIBLE);
			
			// The panel is added before the ad, so the ad is drawn over the top-left of the panel,
			// and Initialise shifts the menu down by the ad's 50 px.
			RelativeLayout rl = new RelativeLayout(this);
			rl.addView(_panelView);
			rl.addView(_ad);
			setContentView(rl);
	}
	
	@Override
	public void onStop()
	{		
		super.onStop();
		// Clears the loop flag before PanelStop joins the thread, so the join waits for a loop
		// that has been asked to end.
		if(_panelView._thread != null)
			_panelView._thread.setRunning(false);
		PanelStop();
	}
	
	@Override
	public void onBackPressed()
	{
		SoundManager.getInstance().PlaySound(R.raw.menu);
		
		super.onBackPressed();
		
		// Auto-update the game data
		PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
		
		PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);
	}
	
	/**
	 * Waits for the game loop thread to finish, repeating the join whenever the wait is
	 * interrupted, and only then frees the panel's bitmaps so the loop cannot draw with recycled
	 * ones.
	 */
	public void PanelStop()
	{
		// Stop the panel
		if(_panelView != null)
		{
			boolean retry = true;
			if(_panelView._thread != null)
			{
				while(retry){
					try{
						_panelView._thread.join();
						retry = false;
					}catch(InterruptedException e){};
				}
			}
			
			_panelView.RecycleBitmaps();
		}
	}
	
	/**
	 * Decodes a new Bitmap from the resource on each call, so repeated loads of one drawable give
	 * separate objects.
	 */
	private Bitmap getBitmap(int rIndex)
	{
		return BitmapFactory.decodeResource(this.getResources(), rIndex);
	}
	
	/**
	 * Surface-backed view that holds all of the menu state. Touch events change the fields below,
	 * and the game loop draws them on each tick.
	 */
	class ArmouryPanel extends TrongPanel implements SurfaceHolder.Callback 
	{
		boolean _gameStarted = false;
		/**
		 * The disc currently being dragged, or null when nothing is held.
		 */
		ArmouryDiscRepresentation _chosenBitmap;
		/**
		 * The three equip slots, all drawn with the empty-slot bitmap until DrawMenu swaps in the
		 * bitmap of an equipped disc.
		 */
		BitmapWithCoordinates _disc1;
		BitmapWithCoordinates _disc2;
		BitmapWithCoordinates _disc3;
		BitmapWithCoordinates _armouryBackground;
		
		BitmapWithCoordinates _startgame;
		BitmapWithCoordinates _startgametext;
		
		ArmouryDiscRepresentation _normalDisc;		
		BitmapWithCoordinates _normalText;
		BitmapWithCoordinates _solarText;
		BitmapWithCoordinates _nextDeflectorArrow;
		Bitmap _lockedDisc;
		Bitmap _discHelp;
		ArmouryDiscRepresentation _electricDisc;		
		ArmouryDiscRepresentation _homingDisc;		
		ArmouryDiscRepresentation _clusterDisc;		
		ArmouryDiscRepresentation _speedDisc;		
		ArmouryDiscRepresentation _shadowDisc;
		Bitmap _trongDiscSpace;
		
		boolean _solarDeflector;
		// Disc ids: 301 normal, 302 electric, 303 homing, 304 cluster, 305 shadow, 306 speed
		int _discSelection;		
		/**
		 * The ids held by the three slots, where 0 means empty. The array is cloned into the level
		 * configuration by StartMatch.
		 */
		int[] _weapons;
		boolean _showDiscHelp;
		/**
		 * The id whose help overlay is open while _showDiscHelp is true.
		 */
		int _helpDiscSelection;
		
		/**
		 * Either 50 or 0; every element is moved down by this amount so the ad strip does not
		 * cover it.
		 */
		int _advertYOffset;
		
		Semaphore _touchCriticalSection = new Semaphore(1);
		
		/**
		 * Set by DrawMenu once all three slots are filled and only cleared by Initialise, so
		 * emptying a slot afterwards does not hide the start button.
		 */
		boolean _showStartGame;
		
		public ArmouryPanel(Context context, int levelId, String currentProfile, String gameMode, int areaId) 
		{
			super(context, levelId, currentProfile, gameMode, areaId);
			
			SoundManager.getInstance().PlayBGM(R.raw.mdarmoury, getContext());	
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		{
				
		}

		public void surfaceCreated(SurfaceHolder holder) 
		{
			Initialise();
			// create the game loop thread
			_thread = new TrongThread(getHolder(), this);
			_thread.setRunning(true);
			_thread.start();
		}

		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			boolean retry = true;
			// Stops the loop and keeps retrying the join until it completes without interruption,
			// so nothing draws to the surface after this returns.
			_thread.setRunning(false);
			while(retry){
				try{
					_thread.join();
					retry = false;
				}catch(InterruptedException e){};
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{	
			// After the start button is pressed, all touches are ignored until StartMatch leaves
			// the screen.
			if(!_gameStarted)
			{
				try{
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						ClickActionDown(event);
					}
			
					if(event.getAction() == MotionEvent.ACTION_MOVE)
					{
						if(_chosenBitmap != null)
						{
							// Centres the dragged disc under the finger. For example, a 60 px disc
							// touched at x 100 is drawn from x 70.
							_chosenBitmap._bitmapWithCoordinates._drawCoordinates._x = event.getX() - _chosenBitmap._bitmapWithCoordinates._bitmap.getWidth() / 2;
							_chosenBitmap._bitmapWithCoordinates._drawCoordinates._y = event.getY() - _chosenBitmap._bitmapWithCoordinates._bitmap.getHeight() / 2;
						}
					}
					
					if(event.getAction() == MotionEvent.ACTION_UP)
					{				
						ClickActionUp(event);
					}
				}catch(Exception e){
					Log.i("onTouch", "" + e.getMessage());
					e.printStackTrace();
				}
			}
				
			return true;
	}
	
		@Override
	    public void onNextGameTick(Canvas canvas, long currGameTick)
	    {
	    	  // Process the decision/animation step
	    	  try{
	    		  // While _gameStarted is false each tick redraws the menu; the first tick after
	    		  // ClickActionUp sets it runs StartMatch instead.
	    		  if(!_gameStarted)
	    			  DrawMenu(canvas, (int) currGameTick);
	    		  else
	    			  StartMatch();
	    	  }
	    	  catch(Exception e)
	    	  {
	    		  Log.i("ArmouryMenu.OnNextGameTick", "Error:" + e.getMessage());
	    		  e.printStackTrace();
	    	  }
	    }
		
		/**
		 * Help icons are tested before the discs, so a press on a help icon opens the overlay and
		 * never starts a drag. Locked discs can show help but cannot be picked up, and the normal
		 * disc is never checked for a lock.
		 */
		public void ClickActionDown(MotionEvent event)
		{
			// Check to see which disc the player clicked on
			if(_normalDisc.getHelpDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
			{
				_helpDiscSelection = 301;
				_showDiscHelp = true;
			}
			else if(_electricDisc.getHelpDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
			{
				_helpDiscSelection = 302;
				_showDiscHelp = true;
			}
			else if(_shadowDisc.getHelpDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
			{
				_helpDiscSelection = 305;
				_showDiscHelp = true;
			}
			else if(_homingDisc.getHelpDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
			{
				_helpDiscSelection = 303;
				_showDiscHelp = true;
			}
			else if(_speedDisc.getHelpDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
			{
				_helpDiscSelection = 306;
				_showDiscHelp = true;
			}
			else if(_clusterDisc.getHelpDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
			{
				_helpDiscSelection = 304;
				_showDiscHelp = true;
			}
			else
			{
				if(_normalDisc.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
				{
					_chosenBitmap = _normalDisc;	
					_discSelection = 301;
				}
				else if(_electricDisc.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()) && _electricDisc._locked == false)
				{
					_chosenBitmap = _electricDisc;		
					_discSelection = 302;
				}
				else if(_shadowDisc.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()) && _shadowDisc._locked == false)
				{
					_chosenBitmap = _shadowDisc;		
					_discSelection = 305;
				}
				else if(_homingDisc.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()) && _homingDisc._locked == false)
				{
					_chosenBitmap = _homingDisc;		
					_discSelection = 303;
				}
				else if(_speedDisc.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()) && _speedDisc._locked == false)
				{
					_chosenBitmap = _speedDisc;		
					_discSelection = 306;
				}
				else if(_clusterDisc.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()) && _clusterDisc._locked == false)
				{
					_chosenBitmap = _clusterDisc;		
					_discSelection = 304;
				}	
						
				if(_chosenBitmap != null)
				{						
					// Nudges the picked disc 10 px right and 10 px up as a lifted cue.
					// ClickActionUp puts it back with DefaultCoordinates.
					_chosenBitmap._bitmapWithCoordinates._drawCoordinates._x += 10;
					_chosenBitmap._bitmapWithCoordinates._drawCoordinates._y -= 10;
				}
			}
		}
		
		/**
		 * A release while help is open only closes the overlay. Otherwise it may toggle the
		 * deflector, start the match, or drop the dragged disc, and the finally block always
		 * returns the disc home and clears the drag state, including after the early returns.
		 */
		public void ClickActionUp(MotionEvent event)
		{
			try{
			if(_showDiscHelp)
			{
				_showDiscHelp = false;
				return;
			}
			
			// The deflector arrow toggles only when the profile has the solar deflector unlocked;
			// the arrow is not drawn otherwise.
			if(_currentProfile.SolarDeflectorUnlocked() && _nextDeflectorArrow.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
				_solarDeflector = !_solarDeflector;
			
			_touchCriticalSection.acquireUninterruptibly();
			
			// Check if the start game button is being clicked
			if(_startgame.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())
					&& _discSelection <= 0 && _showStartGame == true)
			{					
				_gameStarted = true;
				return;
			}
			
			// Each slot is tested on its own, so a drop point inside two overlapping slot areas
			// fills both. Dropping on a filled slot overwrites it.
			if(_chosenBitmap != null && _discSelection > 0)
			{
				SoundManager.getInstance().PlaySound(R.raw.armourydisclock);
				if(_disc1.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
				{
					_weapons[0] = _discSelection;
				}
				
				if(_disc2.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
				{
					_weapons[1] = _discSelection;					
				}
				
				if(_disc3.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
				{
					_weapons[2] = _discSelection;					
				}
			}
			
			_touchCriticalSection.release();
			}
			catch(Exception ex)
			{
				// Just in case stuffs up
				ex.printStackTrace();
			}
			finally
			{							
				if(_chosenBitmap != null)
					_chosenBitmap.DefaultCoordinates();
				_chosenBitmap = null;
				_discSelection = 0;												
			}
		}
		
		/**
		 * The draw order sets the layering: background, deflector label and arrow, the six discs,
		 * the slots, the start button, and last the dimmed help overlay.
		 */
		public void DrawMenu(Canvas canvas, int currGameTick)
		{
			// Draw the armoury background
			_armouryBackground.DrawSelf(canvas);
			
			// Draw the selected deflector
			if(_solarDeflector)
				_solarText.DrawSelf(canvas);
			else
				_normalText.DrawSelf(canvas);
			
			if(_currentProfile.SolarDeflectorUnlocked())
				_nextDeflectorArrow.DrawSelf(canvas);
			
			
			// Draw the selectable discs
			_shadowDisc.DrawSelf(canvas);
			_electricDisc.DrawSelf(canvas);
			_normalDisc.DrawSelf(canvas);
			
					
			_clusterDisc.DrawSelf(canvas);
			_speedDisc.DrawSelf(canvas);
			_homingDisc.DrawSelf(canvas);
			
			// Draw the discs that are equiped
			for(int tw = 0; tw < 3; tw++)
			{
				// Empty slots keep the empty-slot bitmap. A filled slot takes the bitmap of its
				// disc, and an id outside 301 to 306 leaves the slot bitmap unchanged.
				if(_weapons[tw] != 0)
				{							
					Bitmap tempbitmap = _disc1._bitmap;
					
					switch(_weapons[tw])
					{
					case 301:
						tempbitmap = _normalDisc._bitmapWithCoordinates._bitmap;
						break;
					case 302:
						tempbitmap = _electricDisc._bitmapWithCoordinates._bitmap;
						break;
					case 303:
						tempbitmap = _homingDisc._bitmapWithCoordinates._bitmap;
						break;
					case 304:
						tempbitmap = _clusterDisc._bitmapWithCoordinates._bitmap;
						break;
					case 305:
						tempbitmap = _shadowDisc._bitmapWithCoordinates._bitmap;
						break;
					case 306:
						tempbitmap = _speedDisc._bitmapWithCoordinates._bitmap;
						break;
					}
					
					if(tw == 0)
						_disc1._bitmap = tempbitmap;
					else if(tw == 1)
						_disc2._bitmap = tempbitmap;
					else if(tw == 2)
						_disc3._bitmap = tempbitmap;
				}
			}
			
			_disc1.DrawSelf(canvas);
			_disc2.DrawSelf(canvas);
			_disc3.DrawSelf(canvas);
			
			// Add the check for the discs to fill the slots
			if(
					(_disc1._bitmap == _normalDisc._bitmapWithCoordinates._bitmap ||
					 _disc1._bitmap == _electricDisc._bitmapWithCoordinates._bitmap ||
					 _disc1._bitmap == _homingDisc._bitmapWithCoordinates._bitmap ||
					 _disc1._bitmap == _clusterDisc._bitmapWithCoordinates._bitmap ||
					 _disc1._bitmap == _speedDisc._bitmapWithCoordinates._bitmap ||
					 _disc1._bitmap == _shadowDisc._bitmapWithCoordinates._bitmap||
					 _disc1._bitmap == _shadowDisc._bitmapWithCoordinates._bitmap) &&
					(_disc2._bitmap == _normalDisc._bitmapWithCoordinates._bitmap ||
							 _disc2._bitmap == _electricDisc._bitmapWithCoordinates._bitmap ||
							 _disc2._bitmap == _homingDisc._bitmapWithCoordinates._bitmap ||
							 _disc2._bitmap == _clusterDisc._bitmapWithCoordinates._bitmap ||
							 _disc2._bitmap == _speedDisc._bitmapWithCoordinates._bitmap ||
							 _disc2._bitmap == _shadowDisc._bitmapWithCoordinates._bitmap ||
							 _disc2._bitmap == _shadowDisc._bitmapWithCoordinates._bitmap) &&
					(_disc3._bitmap == _normalDisc._bitmapWithCoordinates._bitmap ||
							 _disc3._bitmap == _electricDisc._bitmapWithCoordinates._bitmap ||
							 _disc3._bitmap == _homingDisc._bitmapWithCoordinates._bitmap ||
							 _disc3._bitmap == _clusterDisc._bitmapWithCoordinates._bitmap ||
							 _disc3._bitmap == _speedDisc._bitmapWithCoordinates._bitmap ||
							 _disc3._bitmap == _shadowDisc._bitmapWithCoordinates._bitmap ||
							 _disc3._bitmap == _shadowDisc._bitmapWithCoordinates._bitmap)
					)
				_showStartGame = true;
			
			// Finaly draw the start game if everything is ok
			if(_showStartGame)
			{
				_startgame.DrawSelf(canvas);
				_startgametext.DrawSelf(canvas);
			}
			
			if(_showDiscHelp)
			{
				// Darkens the whole screen with black at alpha 100, then redraws the selected disc
				// on top so it stands out above the dimmed menu, followed by its text.
				canvas.drawARGB(100, 0, 0, 0);
				DrawSelectedHelpDisc(canvas);
			}
		}
		
		public void DrawSelectedHelpDisc(Canvas canvas)
		{
			switch(_helpDiscSelection)
			{
			case 301:
				_normalDisc.DrawSelf(canvas);
				_normalDisc.DrawHelp(canvas);		
				break;
			case 302:
				_electricDisc.DrawSelf(canvas);
				_electricDisc.DrawHelp(canvas);
				break;
			case 303: 
				_homingDisc.DrawSelf(canvas);
				_homingDisc.DrawHelp(canvas);
				break;
			case 304:
				_clusterDisc.DrawSelf(canvas);
				_clusterDisc.DrawHelp(canvas);
				break;
			case 305:
				_shadowDisc.DrawSelf(canvas);
				_shadowDisc.DrawHelp(canvas);
				break;
			case 306:
				_speedDisc.DrawSelf(canvas);
				_speedDisc.DrawHelp(canvas);
				break;
			}
		}
				
		@Override
		public void Initialise()
		{
			try{
				if(getHeight() - 50 >= 480)
					_advertYOffset = 50;
				else
					_advertYOffset = 0;
				
				_showStartGame = false;
				
				_lockedDisc = ArmouryMenu.this.getBitmap(R.drawable.lockeddisc);
				_discHelp = ArmouryMenu.this.getBitmap(R.drawable.dischelp);
				_discSelection = 0;
				
				// Starts with all three slots empty. Because the panel is rebuilt on each
				// StartArmoury call, earlier choices never carry over.
				_weapons = new int[3];
				for(int tw = 0; tw < 3; tw++)
				{
					_weapons[tw] = 0;
				}
				
				if(getHeight() - 50 >= 480)
					_advertYOffset = 50;
				else
					_advertYOffset = 0;
				
				int yScreenOffset = _advertYOffset;
				
				// The start button borrows the pause/resume bitmap from EntityRepresentationCache
				// instead of decoding its own copy.
				_startgame = new BitmapWithCoordinates(EntityRepresentationCache.getInstance()._pauseResume._bitmap, 
						new Coordinates(260, 420));
				_startgame.OffsetLocation(0, yScreenOffset);
				
				Bitmap sgtBitmap = ArmouryMenu.this.getBitmap(R.drawable.startgametext);
				_startgametext = new BitmapWithCoordinates(
						sgtBitmap, 
						new Coordinates(186 - sgtBitmap.getWidth() / 2, 450 - sgtBitmap.getHeight() / 2));
				_startgametext.OffsetLocation(0, yScreenOffset);
				
				_armouryBackground = new BitmapWithCoordinates(ArmouryMenu.this.getBitmap(R.drawable.armourybackgroundnew),
						new Coordinates(0,0));
				_armouryBackground.OffsetLocation(0, yScreenOffset);
				
				Bitmap trongDiscSpace = ArmouryMenu.this.getBitmap(R.drawable.trongdiscspace);
				_trongDiscSpace = trongDiscSpace;
				
				int halfSpaceY = trongDiscSpace.getHeight() / 2;
				int halfSpaceX = trongDiscSpace.getWidth() / 2;
				
				// Slot centres are at x 83, 167 and 252 and y 172, converted to top-left corners.
				// For example, a 40 px space bitmap puts slot one at 63, 152. All three slots
				// share one bitmap object.
				_disc1 = new BitmapWithCoordinates(trongDiscSpace, new Coordinates(83 - halfSpaceX, 172 - halfSpaceY));
				_disc1.OffsetLocation(0, yScreenOffset);
				_disc2 = new BitmapWithCoordinates(trongDiscSpace, new Coordinates(167 - halfSpaceX, 172 - halfSpaceY));
				_disc2.OffsetLocation(0, yScreenOffset);
				_disc3 = new BitmapWithCoordinates(trongDiscSpace, new Coordinates(252 - halfSpaceX, 172 - halfSpaceY));
				_disc3.OffsetLocation(0, yScreenOffset);
				
				// Load the deflector information
				_solarDeflector = _currentProfile.SolarDeflectorUnlocked();
				_normalText = new BitmapWithCoordinates(ArmouryMenu.this.getBitmap(R.drawable.normaldeflector), new Coordinates(27,439));
				_normalText.OffsetLocation(0, yScreenOffset);
				_solarText = new BitmapWithCoordinates(ArmouryMenu.this.getBitmap(R.drawable.solardeflector), new Coordinates(27,439));
				_solarText.OffsetLocation(0, yScreenOffset);
				_nextDeflectorArrow = new BitmapWithCoordinates(ArmouryMenu.this.getBitmap(R.drawable.achievementsarrowright), new Coordinates(112,432));
				_nextDeflectorArrow.OffsetLocation(0, yScreenOffset);
				
				Coordinates normalDiscCoords = new Coordinates(52 - halfSpaceX, 278 - halfSpaceY);
				_normalDisc = new ArmouryDiscRepresentation(new BitmapWithCoordinates(ArmouryMenu.this.getBitmap(R.drawable.trongdiscnormal),
						new Coordinates(0,0)),
						normalDiscCoords,
						_discHelp,
						"NORMAL DISC",
						"Standard trusty discs. Do normal amount of damage with average speed");
				// Only the normal disc starts unlocked. The other five share the _lockedDisc
				// bitmap until UnlockDiscs swaps in their own images.
				_normalDisc._locked = false;
				_normalDisc.OffsetLocation(0, yScreenOffset);
				
				Coordinates electricDiscCoords = new Coordinates(135 - halfSpaceX, 278 - halfSpaceY);
				_electricDisc = new ArmouryDiscRepresentation(new BitmapWithCoordinates(_lockedDisc,
						new Coordinates(0,0)),
						electricDiscCoords,
						_discHelp,
						"ELECTRIC DISC",
						"Massive disc damage; but slightly slower");
				_electricDisc.OffsetLocation(0, yScreenOffset);
				
				Coordinates homingDiscCoords = new Coordinates(222 - halfSpaceX, 278 - halfSpaceY);
				_homingDisc = new ArmouryDiscRepresentation(new BitmapWithCoordinates(_lockedDisc,
						new Coordinates(0,0)),
						homingDiscCoords,
						_discHelp,
						"HOMING DISC",
						"Locks onto opponents and follows them to their doom. Deals slightly less damage");
				_homingDisc.OffsetLocation(0, yScreenOffset);
				
				Coordinates clusterDiscCoords = new Coordinates(104 - halfSpaceX, 358 - halfSpaceY);
				_clusterDisc = new ArmouryDiscRepresentation(new BitmapWithCoordinates(_lockedDisc,
						new Coordinates(0,0)),
						clusterDiscCoords,
						_discHelp,
						"MIRAGE DISC",
						"Disc creates 2 'mirages' to confuse the enemy. Slightly slower");
				_clusterDisc.OffsetLocation(0, yScreenOffset);
				
				Coordinates speedDiscCoords = new Coordinates(188 - halfSpaceX, 358 - halfSpaceY);
				_speedDisc = new ArmouryDiscRepresentation(new BitmapWithCoordinates(_lockedDisc,
						new Coordinates(0,0)),
						speedDiscCoords,
						_discHelp,
						"SPEED DISC",
						"Fast discs but sacrifice durability");
				_speedDisc.OffsetLocation(0, yScreenOffset);
				
				Coordinates shadowDiscCoords = new Coordinates(276 - halfSpaceX, 358 - halfSpaceY);
				_shadowDisc = new ArmouryDiscRepresentation(new BitmapWithCoordinates(_lockedDisc,
						new Coordinates(0,0)),
						shadowDiscCoords,
						_discHelp,
						"SHADOW DISC",
						"The ultimate offensive disc passes through other discs but at the cost of deflectors...");
				_shadowDisc.OffsetLocation(0, yScreenOffset);
				
				// This must run after all six discs exist, because it writes into their lock flags
				// and bitmaps.
				UnlockDiscs();
				
				ShowAd(ArmouryMenu.this._ad);
			}
			catch(Exception e)
			{
				Log.i("GameLevel.Initialise", "Initialisation failed: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		/**
		 * Unlocks each disc id found in the profile's available list and decodes that disc's own
		 * bitmap. Id 301 and unknown ids are skipped, and a repeated id only decodes the bitmap
		 * again.
		 */
		public void UnlockDiscs()
		{
			for(int weapon : _currentProfile._discsAvailable)
			{
				switch(weapon)
				{
				case 302:
					_electricDisc._locked = false;
					_electricDisc._bitmapWithCoordinates._bitmap = ArmouryMenu.this.getBitmap(R.drawable.trongdiscelectric);
					break;
				case 303:
					_homingDisc._locked = false;
					_homingDisc._bitmapWithCoordinates._bitmap = ArmouryMenu.this.getBitmap(R.drawable.trongdischoming);
					break;
				case 304:
					_clusterDisc._locked = false;
					_clusterDisc._bitmapWithCoordinates._bitmap = ArmouryMenu.this.getBitmap(R.drawable.trongdisccluster);
					break;
				case 305:
					_shadowDisc._locked = false;
					_shadowDisc._bitmapWithCoordinates._bitmap = ArmouryMenu.this.getBitmap(R.drawable.trongdiscshadow);
					break;
				case 306:
					_speedDisc._locked = false;
					_speedDisc._bitmapWithCoordinates._bitmap = ArmouryMenu.this.getBitmap(R.drawable.trongdiscspeed);
					break;
				}			
			}
		}
		
		public void StartMatch()
		{
			// Stops the loop and frees the menu bitmaps before building the next activity, so the
			// menu's memory is released first.
			_thread.setRunning(false);
			RecycleBitmaps();
			
			// Suggest to the garbage collector to process
			System.gc();
				
			// Get the level information about the equipted discs and the chosen deflector
			LevelModelConfig currLevelModelConfig = LevelStore.getInstance().GetLevel(_currModeProgress.toString())._modelConfig;		
			// The level configuration gets a clone of the slot ids, so it does not share the
			// panel's array. The deflector type is written as -1 when solar is selected and as
			// -256 otherwise.
			currLevelModelConfig._nsp._weaponTypes = (int[]) _weapons.clone();
			if(_solarDeflector)
				currLevelModelConfig._nsp._deflectorType = -1;
			else
				currLevelModelConfig._nsp._deflectorType = -256;
			
			// Only the ARCADE and SURVIVAL modes also pass the loadout to LevelStore; any other
			// mode relies on the level configuration alone.
			if(_currModeProgress._modeType.equals("ARCADE"))
				LevelStore.getInstance().DoArcadeEquip(_weapons, currLevelModelConfig._nsp._deflectorType, _currModeProgress._modeType);
			else if(_currModeProgress._modeType.equals("SURVIVAL"))
				LevelStore.getInstance().DoSurvivalEquip(_weapons, currLevelModelConfig._nsp._deflectorType);
			
			Intent StartGameIntent = new Intent(ArmouryMenu.this, GameLevel.class);
			// Uses the same bundle keys that StartArmoury reads, so GameLevel receives the level,
			// area, mode and profile in that format.
			Bundle levelBundle = new Bundle();
			levelBundle.putInt("LEVEL",_currModeProgress._level);
			levelBundle.putInt("AREA", _currModeProgress._area);
			levelBundle.putString("GAME_MODE", _currModeProgress._modeType);
			levelBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);		
			StartGameIntent.putExtras(levelBundle);
			SoundManager.getInstance()._mediaPlayer.stop();
			startActivity(StartGameIntent);
			// finish removes the armoury screen, so going back from the match does not return
			// here.
			finish();
		}
		
		/**
		 * The start button's bitmap belongs to EntityRepresentationCache, so only this panel's
		 * reference to it is dropped here.
		 */
		private void RecycleBitmaps()
		{
			
			_startgame = null;
			_startgametext._bitmap.recycle();
			_armouryBackground._bitmap.recycle();
			_disc1._bitmap.recycle();
			_disc2._bitmap.recycle();
			_disc3._bitmap.recycle();
			_normalText._bitmap.recycle();
			_solarText._bitmap.recycle();
			_nextDeflectorArrow._bitmap.recycle();
			_trongDiscSpace.recycle();
			_lockedDisc.recycle();
			_discHelp.recycle();
			_normalDisc.Recycle();
			_electricDisc.Recycle();
			_homingDisc.Recycle();
			_clusterDisc.Recycle();
			_speedDisc.Recycle();
			_shadowDisc.Recycle();
		}
		
		/**
		 * Pairs a selectable disc bitmap with a help icon drawn at the same default position. The
		 * disc can be dragged away and reset, while the help icon stays in place.
		 */
		class ArmouryDiscRepresentation
		{		
			private BitmapWithCoordinates _bitmapWithCoordinates;
			private BitmapWithCoordinates _discHelp;
			Coordinates _defaultCoords;
			Paint _descriptionPaint;
			String _discDescription;
			String _discName;
			String _lockedDiscText = "LOCKED DISC";
			String _lockedDiscDesc = "Unlock this disc by playing through CONQUEROR mode";
			boolean _locked = true;
			
			public ArmouryDiscRepresentation(BitmapWithCoordinates bwc, Coordinates defaultCoords, Bitmap discHelp, String discName, String discDescription)
			{
				_bitmapWithCoordinates = bwc;
				_defaultCoords = defaultCoords;
				// The help icon gets its own Coordinates object, so dragging the disc never moves
				// the icon. DefaultCoordinates then places the disc at its home position.
				_discHelp = new BitmapWithCoordinates(discHelp, new Coordinates(defaultCoords._x, defaultCoords._y));
				DefaultCoordinates();
				_discDescription = discDescription;
				_descriptionPaint = new Paint();
				_descriptionPaint.setColor(Color.WHITE);
				_descriptionPaint.setAntiAlias(true);				
				_discName = discName;
			}
			
			public void DrawSelf(Canvas canvas)
			{		
				_bitmapWithCoordinates.DrawSelf(canvas);
				_discHelp.DrawSelf(canvas);
			}
			
			public void DrawHelp(Canvas canvas)
			{
				if(_locked)
				{
					// Centres the title roughly by allowing 6 px per character. For example,
					// "LOCKED DISC" has 11 characters, so on a 320 px wide panel it starts at 160
					// − 33 = 127.
					canvas.drawText(_lockedDiscText, ArmouryPanel.this.getWidth()/2 - _lockedDiscText.length() * 3, 105,_descriptionPaint);
					DrawFormattedText(_lockedDiscDesc, 30,164, canvas, _descriptionPaint);
				}
				else
				{
					canvas.drawText(_discName, ArmouryPanel.this.getWidth()/2 - _discName.length() * 3, 105,_descriptionPaint);
					DrawFormattedText(_discDescription, 30,164, canvas, _descriptionPaint);
				}
			}
			
			public void DefaultCoordinates()
			{
				// Copies the values rather than the object, so later drags change only the draw
				// coordinates and leave the home position intact.
				_bitmapWithCoordinates._drawCoordinates._x = _defaultCoords._x;
				_bitmapWithCoordinates._drawCoordinates._y = _defaultCoords._y;
			}
			
			public RectF getDrawnImageLocation()
			{
				return _bitmapWithCoordinates.getDrawnImageLocation();
			}
			
			public RectF getHelpDrawnImageLocation()
			{
				return _discHelp.getDrawnImageLocation();
			}
			
			/**
			 * The default coordinates move as well, so a later DefaultCoordinates call returns the
			 * disc to its offset home rather than its design position.
			 */
			public void OffsetLocation(int xOffset, int yOffset)
			{
				_defaultCoords._x += xOffset;
				_defaultCoords._y += yOffset;
				_bitmapWithCoordinates.OffsetLocation(xOffset, yOffset);
				_discHelp.OffsetLocation(xOffset, yOffset);
			}		
			
			public void Recycle()
			{
				_bitmapWithCoordinates._bitmap.recycle();
				_discHelp._bitmap.recycle();
			}
			
			/**
			 * Wraps text into lines of at most 45 characters. Each break searches backwards from
			 * (line number + 1) × 44 for a space, and whatever text is left after the last break
			 * is drawn on one further line. For example, a 70-character text gives one full line,
			 * broken at its last space at or before index 44, with the rest drawn 12 px lower.
			 */
			public void DrawFormattedText(String line, int lineXCoord, int lineYCoord, Canvas canvas, Paint paint)
			{
				int MAX_CHARS_IN_LINE = 45;
				int lineHeight = 12;
				int noOfLines = line.length() / MAX_CHARS_IN_LINE;
				int nextLineStart = 0;
				for(int i = 0; i < noOfLines; i++)
				{
					// Break each line at the last space before its character limit
					int lastSpace = (i+1) * (MAX_CHARS_IN_LINE - 1);
					for(int j = (i+1) * (MAX_CHARS_IN_LINE - 1); j > 0; j--)
					{
						if(line.charAt(j) == ' ')
						{
							lastSpace = j;
							break;
						}
						
					}
					
					// Clamps the break index to the text length before it is used as the drawText
					// end index.
					if(lastSpace > line.length())
						lastSpace = line.length();
					
					canvas.drawText(line, nextLineStart, lastSpace, lineXCoord, i * lineHeight + lineYCoord, paint);
					nextLineStart = lastSpace + 1;
				}
				
				if(nextLineStart < line.length())
					canvas.drawText(line, nextLineStart, line.length(), lineXCoord, noOfLines * lineHeight + lineYCoord, paint);
			}
		}
	}
}
