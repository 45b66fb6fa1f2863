/*
 * Shows the pre-match versus screen and then hands off to the match or armoury screen. The
 * activity reads level, area, profile and mode from its intent extras, builds a VersusPanel, and
 * places the panel under an ad view in a RelativeLayout. When its surface is created, the panel
 * loads bitmaps and paints from the level's representation config and starts a TrongThread. Each
 * onNextGameTick either draws the backdrop, both profiles, the level and area text and the names,
 * or, once a tap has set the volatile _gameStarting flag, runs StartMatch. StartMatch stops the
 * thread, recycles the bitmaps, launches the next activity with the same level data and finishes.
 * Stopping the activity halts the thread, waits for it to exit and then recycles the bitmaps.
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
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ObraBex.Config.LevelRepresentationConfig;
import com.ObraBex.Dialogue.ActorRepresentation;
import com.ObraBex.Dialogue.DialogueSceneStore;
import com.ObraBex.Glyphs.Glyphs;
import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

public class VersusScreen extends Activity {
	VersusPanel _panelView; 
	AdView _ad;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// The shared media player from SoundManager is stopped before anything is shown.
    	SoundManager.getInstance()._mediaPlayer.stop();
    	
    	//Make this shit go full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, which StartVersusPanel calls at
        // the end.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        
        //Get Intent Info needed to start panel
	     Intent i = this.getIntent();
	   	 // The intent must carry extras, because StartVersusPanel reads them without a null check.
	   	 Bundle levelBundle = i.getExtras();
	   	 StartVersusPanel(levelBundle);	
    }
    
    /*Relevant Intent info is from the Bundle passed over. 
     * */
    @Override
    public void onNewIntent(Intent newIntent){
		super.onNewIntent(newIntent);
		
		// setIntent makes later getIntent calls return the new intent, and the whole panel and
		// layout are then rebuilt and replace the current content view.
		setIntent(newIntent);
		Intent nextStageIntent = getIntent();
	   	 Bundle levelBundle = nextStageIntent.getExtras();							
	   	 StartVersusPanel(levelBundle);

	}
    
    /*With the information, we set up the versus panel, which loads
	 * 1) Backdrop
	 * 2) Profile picture of player. Default is always Maximus Discus
	 * 3) RHS profile picture of opponent + name
	 * 4) Levelling text etc.
	 * 
	 */
	
    public void StartVersusPanel(Bundle levelBundle){
         // These keys match the ones StartMatch and onSaveInstanceState write; a missing LEVEL
         // reads as 0 and a missing AREA as -1.
         int levelId = levelBundle.getInt("LEVEL");    
        int areaId = levelBundle.getInt("AREA", -1);	//Default to -1 for now.
   	     String currentProfile = levelBundle.getString("CURRENTPROFILE"); 
   	     String gameMode = levelBundle.getString("GAME_MODE");
   	     
   	     //Setup Versus Screen with data.
   	     _panelView = new VersusPanel(this, levelId, currentProfile, gameMode, areaId);
   	     
   	 	//Layout the advertising at the top.
		_ad = new AdView(this);
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		
		//Check if we want to show the AD
		if(_panelView.getHeight() - 50 >= 480)
			_ad.setVisibility(View.VISIBLE);
		else
			_ad.setVisibility(View.INVISIBLE);
		
		RelativeLayout rl = new RelativeLayout(this);
        
        //Add the panel and the ad to the relative layout
        rl.addView(_panelView);
        // The ad is added after the panel, so RelativeLayout draws it on top of the panel.
        rl.addView(_ad);
        setContentView(rl);
	}
    
    @Override
    public void onStop(){
    	super.onStop();
				
		// The running flag is cleared first so that the join in PanelStop can return.
		if(_panelView._thread != null)
			_panelView._thread.setRunning(false);
		PanelStop();
    }
  
    @Override
	public void onBackPressed(){
		// The menu sound plays and all music stops before the default back handling closes the
		// activity.
		SoundManager.getInstance().PlaySound(R.raw.menu);
		
		SoundManager.getInstance().StopAllMusic();
		
		super.onBackPressed();
	
     }
	
    
    public void PanelStop(){
    	if(_panelView != null){
    		
	        //Ensure that the thread has shutdown before we destroy all the members.
	        boolean retry = true;
	        if(_panelView._thread != null) {
    	        while(retry) {
    	            try {
    	            	// The join is retried until it completes without an interruption, and each
    	            	// interruption is ignored.
    	            	_panelView._thread.join(); 
    	                retry = false;
    	            } catch (InterruptedException e) {
    	                // we will try it again and again...
    	            }
    	        }
	        }
	        
	        // Bitmaps are recycled only after the render thread has exited, so Draw never touches
	        // a recycled bitmap.
	        _panelView.RecycleBitmaps();
    	}
    }
	
	@Override
	public void onSaveInstanceState(Bundle bundle){
		// The profile store writes into the bundle and returns it, and the remaining keys go into
		// that returned bundle. ROUND is fixed at 1 and the profile is always the default.
		bundle = PlayerProfileStore.getInstance().onSaveInstanceState(bundle);
		
		bundle.putInt("LEVEL", _panelView._currModeProgress._level);
		bundle.putInt("AREA", _panelView._currModeProgress._area);
	     bundle.putString("GAME_MODE", _panelView._currModeProgress._modeType);
		bundle.putInt("ROUND", 1);
		bundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
		super.onSaveInstanceState(bundle);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle bundle){
		
		Log.i("Do Permanent Restore via Trong Level", "");
		// Only the profile is restored here, because onCreate rebuilds the panel from the intent
		// extras and not from these keys.
		PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(bundle);
		super.onRestoreInstanceState(bundle);
	}
	
	/**
	 * Each call decodes the resource again, and the caller owns and recycles the resulting bitmap.
	 */
	private Bitmap getBitmap(int rIndex){
		return BitmapFactory.decodeResource(getResources(), rIndex);
	}
	
    /** The trong panel view class. Instantiated on create **/
    class VersusPanel extends TrongPanel implements SurfaceHolder.Callback {
    	
    	Bitmap _background,_vsOverlay;
    	/**
    	 * Both come from DialogueSceneStore's shared map, which RecycleBitmaps clears.
    	 */
    	ActorRepresentation _nsp, _fsp;	//near side profile, far side profile
    	Paint _backgroundPaint, _continueTextPaint, _levelPaint, _fspNamePaint,_nspNamePaint,
    			_fontColour;
    	String _fspName, _levelText, _areaText, _continueText = "Tap to continue...";
    	/**
    	 * Top-left positions for the near-side and far-side profile pictures.
    	 */
    	Coordinates _nspDraw; Coordinates _fspDraw;
    	BitmapWithCoordinates _vs;
    	Rect _backgroundRect;
    	/**
    	 * Either 0 or 50, and it is added to every vertical position so that drawing stays below
    	 * the ad strip.
    	 */
    	int _advertYOffset;
    	Glyphs _glyphs;
    	
    	/**
    	 * The touch handler writes this on the UI thread and onNextGameTick reads it on the render
    	 * thread, so it is volatile.
    	 */
    	volatile boolean _gameStarting = false;
    	

		
		public VersusPanel(Context context, int levelId, String currentProfile, String gameMode, int areaId) {
			super(context, levelId, currentProfile, gameMode, areaId);
			
		}
			
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

	
		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			// Initialise runs before the thread starts so that Draw sees loaded fields and a known
			// surface size.
			Initialise();
			
			// A new thread is created on every surface creation because a finished Java Thread
			// cannot be restarted.
			_thread = new TrongThread(getHolder(), this);
			_thread.FRAMES_PER_SECOND = 1;
			_thread.setRunning(true);
			_thread.start();
				
		 
		}

		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
	        // The thread is stopped and joined before the surface goes away so that nothing draws
	        // to it afterwards.
	        _thread.setRunning(false);
	        
	        //Ensure that the thread has shutdown before we destroy all the members.
	        boolean retry = true;
	        while(retry) {
	            try {
	                _thread.join();
	                retry = false;
	            } catch (InterruptedException e) {
	                // we will try it again and again...
	            }
	        }
		}
		
		
		@Override
		public boolean onTouchEvent(MotionEvent event) { 	        
			
			  try {
			            
			            // Process new touch event.
			            if(event.getAction() == MotionEvent.ACTION_UP)  
			            {  
			               // Only the finger lifting counts as a tap; it just sets a flag, and the
			               // switch happens on the next tick. Returning true keeps the gesture's
			               // later events, including ACTION_UP, coming to this view.
			               ClickActionUp(event); 
			            }  
			        }  
			        // Catch any exceptions and print the stack trace for debugging.  
			        catch (Exception e) {
			            Log.i("onTouch", ""+e.getMessage());   
			            e.printStackTrace();  
			        }  
			return true;
		
		}
		
		
		@Override
		public void onNextGameTick(Canvas canvas, long currGameTick){
			try{
				// Once the flag is set, StartMatch runs on this tick instead of drawing.
				if(_gameStarting == false)
					Draw(canvas, currGameTick);
				else
					StartMatch();
					
				
			}
			catch(Exception ex){
				Log.i("VersusScreen.OnNextGameTick", "Error in versus screen" + ex.getMessage());
				ex.printStackTrace();
			}
		}
		
		
		public void ClickActionUp(MotionEvent event){
			try{
				_gameStarting = true;
			}
			catch(Exception ex){
				 ex.printStackTrace(); 
			}
			
		}
		
		
		/// <summary>
	    /// Draw to the screen.
	    /// </summary>
		public void Draw(Canvas canvas, long currGameTick){
  	        //Black background of course!
			canvas.drawColor(Color.BLACK);
			
			//Backdrop
			canvas.drawBitmap(_background, null, _backgroundRect, _backgroundPaint);
			
			//VS guy (background overlay)
			canvas.drawBitmap(_vsOverlay, null, _backgroundRect, null);
			
			//Nearside Player's profile
			canvas.drawBitmap(_nsp._profilePic, _nspDraw._x, _nspDraw._y, null);
			
			//Farside Player's profile
			//If the name matches, use the backdrop paint (tinted with the farside colour)
			if(_fsp._name.equals(_fspName))
				canvas.drawBitmap(_fsp._profilePic, _fspDraw._x, _fspDraw._y, _backgroundPaint);
			else
				canvas.drawBitmap(_fsp._profilePic, _fspDraw._x, _fspDraw._y, null);
			
			//Proceed...
			canvas.drawText(_continueText, this.getWidth() - (_continueText.length() * 6), this.getHeight() - 6, _continueTextPaint);
			
			//VS Text
			_vs.DrawSelf(canvas);
			 
			//WRITE LEVEL
			if(_currModeProgress._modeType.equals("CONQUEROR"))
			{
				// Positions are fractions of the width and of the height below the ad strip: at
				// 480x800 with a 50 offset, x = 0.55*480 = 264 and y = 50 + 0.034*750 = 75.
				_glyphs.drawString(canvas, _areaText, (int)(this.getWidth() * 0.55F), (int)(_advertYOffset + (0.034F * (this.getHeight() - _advertYOffset))), 40, _fontColour);
				// At the same 480x800 size, x = 278 and y = 50 + 0.1*750 = 125, which places the
				// level text under the area text.
				_glyphs.drawString(canvas, _levelText, (int)(this.getWidth() * 0.58F), (int)(_advertYOffset + (0.1F * (this.getHeight() - _advertYOffset))), 33, _fontColour);
			}else 
			{
				// Outside CONQUEROR mode only the level is drawn, at x = 256 and y = 50 +
				// 0.0635*750 = 97 for 480x800.
				_glyphs.drawString(canvas, _levelText, (int)(this.getWidth() * 0.535F), (int)(_advertYOffset + (0.0635F * (this.getHeight() - _advertYOffset))), 40, _fontColour);
			}
			
			//DRAW Nearside's Name
			_glyphs.drawStringCentered(canvas, _nsp._name, 26, (int)(_nspDraw._y + _nsp._textOffset._y + 16.0F - 30.0F), 46, true, 196, _nspNamePaint);
			
			//DRAW Farsides's Name
			_glyphs.drawStringCentered(canvas, _fspName, 106, (int)(_fspDraw._y + _fsp._textOffset._y + 15.0F - 30.0F), 46, true, 196, _fspNamePaint);
		
		}
		
		
		@Override
		public void Initialise(){
			try{
								
				// This is the same 50-pixel test as in StartVersusPanel, now using the real
				// surface height.
				if((this.getHeight() - 50) >= 480)
	   				 _advertYOffset = 50;
	    		else
	    			_advertYOffset = 0;
				
				// All of the setup sits in one try block, so a failure part-way through is only
				// logged and leaves the later fields unset.
				LevelRepresentationConfig lrc = LevelStore.getInstance().GetLevel(_currModeProgress.toString())._representationConfig;
				
				//Load up the required representations.
		    	DialogueSceneStore.getInstance().LoadDialogueBitmap("MAXIMUS");	    	
		    	// Both representations are loaded into DialogueSceneStore before its
		    	// _actorRepresentations map is read below.
		    	DialogueSceneStore.getInstance().LoadDialogueBitmap(lrc._fspProfile._discusType);	
				
		    	//Background
				_backgroundRect = new Rect(0, _advertYOffset, this.getWidth(), this.getHeight());
		    	_background = getBitmap(lrc._backgroundResId);
		    	
		    	//VS Overlay
		    	_vsOverlay = getBitmap(R.drawable.vsscreenoverlay2);
		    	
		    	//Nearside and farside representations
		    	_nsp = DialogueSceneStore.getInstance()._actorRepresentations.get("MAXIMUS");
		    	_fsp = DialogueSceneStore.getInstance()._actorRepresentations.get(lrc._fspProfile._discusType);
		    	 
		    	 //Farside coordinates
		    	_fspDraw = new Coordinates(0.0F, _advertYOffset + 8);
		    	_nspDraw = new Coordinates(0.0F, this.getHeight() - _nsp._profilePic.getHeight());
		    	
		    	_fontColour = new Paint();
				// A LightingColorFilter multiplies each RGB channel by the given colour and adds
				// 0, so white glyphs come out in that orange.
				LightingColorFilter lcf = new LightingColorFilter(Color.argb(255, 238, 138, 8), 0);
		        _fontColour.setColorFilter(lcf);
		        
		        //Setup name of the farside players
		        _fspName = lrc._fspProfile._discusName;

		        //Setup the paint first
		        _fspNamePaint = new Paint();
		        _fspNamePaint.setTextSize(30.0F);
			    _fspNamePaint.setAntiAlias(true);
			    // The far-side colour from the level config is used both as the text colour and as
			    // the multiplying filter.
			    _fspNamePaint.setColor(lrc._fspColour); 
			    LightingColorFilter tifa = new LightingColorFilter(lrc._fspColour, 0);
			    _fspNamePaint.setColorFilter(tifa);

			    //Same for nsp
			    _nspNamePaint = new Paint();
		        _nspNamePaint.setTextSize(30.0F);
			    _nspNamePaint.setAntiAlias(true);
			    LightingColorFilter lockhart = new LightingColorFilter(Color.RED, 0);
			    _nspNamePaint.setColorFilter(lockhart);
			    _nspNamePaint.setColor(Color.RED); 
			    
			    //FOR LEVEL TEXT
			    _levelPaint = new Paint();
		        _levelPaint.setTextSize(28.0F);
			    _levelPaint.setAntiAlias(true);
			    _levelPaint.setColor(Color.rgb(248, 158, 16)); 
			    LightingColorFilter aeris = new LightingColorFilter(Color.argb(255, 238, 138, 8), 0);
			    _levelPaint.setColorFilter(aeris);
			    
		        //Backdrop paint tinted with the farside colour
		        _backgroundPaint = new Paint();
				// Draw also uses this tinted paint for the far-side picture when its name matches
				// the level's far-side name.
				LightingColorFilter cloud = new LightingColorFilter(lrc._fspColour, 0);
			    _backgroundPaint.setColorFilter(cloud);
			    
			    // The VS image sits at 31.5% of the width and 40.65% of the height below the
			    // strip: at 480x800 with a 50 offset, that is (151.2, 304.9) before OffsetLocation
			    // shifts it by the strip.
			    _vs = new BitmapWithCoordinates(getBitmap(R.drawable.versus), new Coordinates(this.getWidth() * 0.315F, (this.getHeight()  - _advertYOffset) * 0.4065F));
			    _vs.OffsetLocation(0, _advertYOffset);

			    //Continue prompt
			    _continueText = "Tap to continue...";
			    _continueTextPaint = new Paint();
			    _continueTextPaint.setColor(Color.YELLOW);
		        
		         // The glyph font bitmap is released through _glyphs.Recycle in RecycleBitmaps.
		         _glyphs = new Glyphs(getBitmap(R.drawable.mdfont));
		         
		         // For example, level 3 gives "LEVEL:3".
		         _levelText = "LEVEL:" + _currModeProgress._level;
		         
		         // Area text exists only in CONQUEROR mode, for example "AREA:2"; otherwise it is
		         // empty and Draw skips it.
		         if(_currModeProgress._modeType.equals("CONQUEROR"))
	         	 {
		        	 if (_currModeProgress._area < 10)
			         { 
		        		 _areaText = "AREA:" + _currModeProgress._area;
		        		 
			         }
		        	 else
			         {
		        		 _areaText = "AREA:" + _currModeProgress._area;
		 		        
			         }
	         	 }else
	         	 {
	         		_areaText = "";
	         	 }				
				
				// The activity's ad view is handed to ShowAd once the real height is known.
				ShowAd(VersusScreen.this._ad);
			}
			catch(Exception ex){
				Log.i("VersusScreen.Initialise", "Initialisation failed: " + ex.getMessage());
				ex.printStackTrace();
			} 
		}
		
		public void StartMatch(){
			try{
		
				 // Clearing the running flag ends the thread's loop. Because _gameStarting stays
				 // true, Draw is not called again on the bitmaps recycled next.
				 _thread.setRunning(false);
				 
				 RecycleBitmaps();
				
				
			}
			catch(Exception ex){
				ex.printStackTrace(); 
			}
			finally{
				
				// The finally block makes sure the next activity is launched even if recycling
				// throws.
				Intent startGameIntent;
				if(_currModeProgress._modeType.equals("CONQUEROR"))
					{
					 // In CONQUEROR mode the level's _skipArmoury flag chooses GameLevel directly
					 // or ArmouryMenu first; every other mode goes straight to GameLevel.
					 boolean skipArmoury = LevelStore.getInstance().GetLevel(_currModeProgress.toString())._skipArmoury;
						
						if(skipArmoury == true)
							startGameIntent = new Intent(VersusScreen.this, GameLevel.class);
					 	else	
					 		startGameIntent = new Intent(VersusScreen.this, ArmouryMenu.class);
					}
				else
				  {
					 
					startGameIntent = new Intent(VersusScreen.this, GameLevel.class);
				  }
				 // The same keys that StartVersusPanel reads are passed on, with the profile
				 // always set to Menu.DEFAULT_PROFILE.
				 Bundle levelBundle = new Bundle();
				 levelBundle.putInt("LEVEL", _currModeProgress._level);
				 levelBundle.putInt("AREA", _currModeProgress._area);
				 levelBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
				 levelBundle.putString("GAME_MODE", _currModeProgress._modeType);
				 
				 startGameIntent.putExtras(levelBundle);
				 VersusScreen.this.startActivity(startGameIntent);
				 // finish removes this screen so that back does not return to it.
				 VersusScreen.this.finish();
			}
		}
		
		public void RecycleBitmaps(){
			try{
				
				
				// Every profile picture in the shared store is recycled and the store is cleared,
				// so the next screen has to load them again through LoadDialogueBitmap.
				for(ActorRepresentation ar : DialogueSceneStore.getInstance()._actorRepresentations.values())
		    		ar._profilePic.recycle();
	
				DialogueSceneStore.getInstance()._actorRepresentations.clear();
			 
				// The null checks cover calls made before Initialise or a second call, such as
				// StartMatch followed by onStop, and the fields are nulled so that later calls
				// skip them.
				if(_background != null)		_background.recycle();
				if(_nsp != null)	_nsp._profilePic.recycle();
				if(_fsp != null)	_fsp._profilePic.recycle();
				if(_vs != null)		_vs._bitmap.recycle();
				if(_vsOverlay != null)		_vsOverlay.recycle();
						
				_background = null;
				_nsp = null;
				_fsp = null;
				_vs = null;
				_vsOverlay = null;
			 	
				_glyphs.Recycle();
				
			}
			catch(Exception ex){
				// Any failure here is only printed, so the caller carries on.
				ex.printStackTrace();
			}
		}
	
		private Bitmap getBitmap(int rIndex){
			return BitmapFactory.decodeResource(getResources(), rIndex);
		}	
    }   
}
