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
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ObraBex.Glyphs.Glyphs;
import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;

/**
 * Hosts the mini game picker: a drawing panel with an ad view over it, which launches GameLevel in
 * MINIGAME mode for the picked level.
 */
public class MiniGameLevelSelect extends Activity {
	MiniGameSelectPanel _panelView;
	AdView _ad; 
	
	@Override 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Stops the shared media player so no track keeps playing on the picker screen.
		SoundManager.getInstance()._mediaPlayer.stop();
		
		//set the layout view
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		//set the window to fullscreen always
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
		
		Intent i = getIntent();
		Bundle levelBundle = i.getExtras();
		StartMiniGameSelectPanel(levelBundle);
	}
	
	/**
	 * Requires extras on the launching intent; a null bundle throws here. AREA defaults to -1, the
	 * single-area value also used by ModeProgress.
	 */
	public void StartMiniGameSelectPanel(Bundle levelBundle){
		int levelId = levelBundle.getInt("LEVEL");
		int areaId = levelBundle.getInt("AREA", -1);
		String currentProfile = levelBundle.getString("CURRENTPROFILE");
		String gameMode = levelBundle.getString("GAME_MODE");
		
		//create the panel
		_panelView = new MiniGameSelectPanel(this, levelId, currentProfile, gameMode, areaId);
		//create the ad
		_ad = new AdView(this);
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		RelativeLayout rl = new RelativeLayout(this);
		
		// The ad is added after the panel, so RelativeLayout draws it above the panel's top strip.
		rl.addView(_panelView);
		rl.addView(_ad);
		
		setContentView(rl);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// Bitmaps are freed on stop; surfaceCreated runs Initialise again, which reloads them
		// before the thread restarts.
		if(_panelView._thread != null)
			_panelView._thread.setRunning(false);
		PanelStop();
	}
	

    @Override
    public void onBackPressed() {
       SoundManager.getInstance().PlaySound(R.raw.menu);
       super.onBackPressed();
    }  
	
	/**
	 * Blocks until the panel thread ends, retrying after interrupts. It does not stop the thread
	 * itself, so the caller must clear its running flag first or this waits for the thread to end
	 * on its own.
	 */
	public void PanelStop(){
		if(_panelView != null){
			if(_panelView._thread !=  null){
				boolean retry = true;
				//wait for the thread to finish
				while (retry) {
					try {
						_panelView._thread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
			}
			//destroy the bitmaps manually
			_panelView.RecycleBitmaps();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle){
		// The profile store writes first and returns the bundle that the level keys are added to.
		// ROUND is always 1 and the profile is always the default one.
		Bundle bundle1 = PlayerProfileStore.getInstance().onSaveInstanceState(bundle);	
		bundle1.putInt("LEVEL", _panelView._currModeProgress._level);
		bundle1.putInt("AREA", _panelView._currModeProgress._area);
		bundle1.putString("GAME_MODE", _panelView._currModeProgress._modeType);
		bundle1.putInt("ROUND", 1);
		bundle1.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
		super.onSaveInstanceState(bundle1);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle bundle){
		Log.i("Do Permanent Restore via Trong Level", "");
		// The profile is loaded before the base restore runs.
		PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(bundle);
		super.onRestoreInstanceState(bundle);
	}
	

	/**
	 * Surface view that owns its own draw thread. All bitmaps are decoded in Initialise and freed
	 * in RecycleBitmaps.
	 */
	class MiniGameSelectPanel extends TrongPanel implements SurfaceHolder.Callback{
		int _standardFontsize = 30, _pickedLevel, _advertYOffset = 50;
		volatile boolean _gameStarting = false;
		
		Rect _backgroundRect;
		
		//The background
		Bitmap _background;
		
		//The Font Glyphs
		Glyphs _glyph;
		
		Bitmap _levelUnderlay;
		
		//fonts
		Paint _blockBashColour, _deflectorColour, _fontColour, _deflectorSurvivorColour, _backgroundSaturator;
		
		//any coordinates we might want to draw
		HashMap<Integer, BitmapWithCoordinates> _levelRects;
		RectF _deflectorSurvivorRect;
		
		BitmapWithCoordinates _OpenFeintButton;
		
		public MiniGameSelectPanel(Context context, int level, String currentProfile, String modeType, int area){ 
			super(context, level, currentProfile, modeType, area);
	    }
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
		}
		/**
		 * Initialise must finish before the thread starts, or the first tick draws with null
		 * bitmaps. The thread runs at 30 frames per second.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			//Do Initialise things here
			Initialise();
			//start the animation thread
			_thread = new TrongThread((SurfaceHolder)getHolder(), this);
			((TrongThread)_thread).FRAMES_PER_SECOND = 30;
			((TrongThread)_thread).setRunning(true);
			_thread.start();
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Stops the thread and waits for it to exit so nothing draws onto a destroyed surface.
			// Interrupts only cause another join.
			boolean retry = true;
			((TrongThread)_thread).setRunning(false);
	        while (retry) {
	                try {
	                        _thread.join();
	                        retry = false;
	                } catch (InterruptedException e) {
	                        // we will try it again and again...
	                        	
	                }
	        }
			
		}
		
		/**
		 * Always returns true so the view keeps getting the rest of the gesture. Handler errors
		 * are logged, not thrown.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event){
			try{
				if(event.getAction() == MotionEvent.ACTION_UP)
					ClickActionUp(event);
				if (event.getAction() == MotionEvent.ACTION_MOVE)
					ClickActionMove(event);
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					ClickActionDown(event);
			}catch(Exception e){
				Log.i("onTouch", "" + e.getMessage());
				e.printStackTrace();
			}
			return true;
		}
		
		
		/**
		 * A tap only sets a flag; the match starts on the next tick on the draw thread, so the
		 * thread never draws over recycled bitmaps.
		 */
		@Override
		public void onNextGameTick(Canvas c, long currTick) {
			try{
				//just draw the menu when it is in place
				if(!_gameStarting){
					c.drawColor(Color.BLACK);
					Draw(c, currTick);
				}else{
					StartMatch();
				}
	        }catch(Exception e){
	        	Log.i("VersusScreen.OnNextGameTick", "Error in versus screen" + e.getMessage());
	        	e.printStackTrace();
	        } 
		}
		
		/**
		 * The first hit wins, checked in this order. The map keys are the level ids sent as LEVEL,
		 * and 3 is the survivor. If the bitmaps were recycled, the map lookup gives null and the
		 * exception is only printed.
		 */
		public void ClickActionUp(MotionEvent event){
			try{
				if(_deflectorSurvivorRect.contains(event.getX(), event.getY())){
					//deflector survivor has been picked
					_pickedLevel = 3;
					//call to start the game
					_gameStarting = true;
				}else if(_levelRects.get(125).getDrawnImageLocation().contains(event.getX(), event.getY())){
					//level 125 has been picked - run it baby
					_pickedLevel = 125;
					//call to start the game
					_gameStarting = true;
				}else if(_levelRects.get(1100).getDrawnImageLocation().contains(event.getX(), event.getY())){
					//level 1100 has been picked - run it baby
					_pickedLevel = 1100;
					//call to start the game
					_gameStarting = true;
				}else if(_levelRects.get(250).getDrawnImageLocation().contains(event.getX(), event.getY())){
					//level 250 has been picked - run it baby
					_pickedLevel = 250;
					//call to start the game
					_gameStarting = true;
				}else if(_levelRects.get(2100).getDrawnImageLocation().contains(event.getX(), event.getY())){
					//level 2100 has been picked - run it baby
					_pickedLevel = 2100;
					//call to start the game
					_gameStarting = true;
				}else if(_OpenFeintButton.getDrawnImageLocation(true).contains((int)event.getX(), (int)event.getY())) {
					//load the open feint dashboard
					Dashboard.open();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		public void ClickActionMove(MotionEvent event){
			//just skip - no need to log event
		}
		public void ClickActionDown(MotionEvent event){
			//just skip this for now
		}
		/**
		 * The finally block launches GameLevel even if recycling throws. AREA is not sent, so
		 * GameLevel gets its own default.
		 */
		public void StartMatch(){
			//stop the thread and release the bitmaps, then start the game level
			try{
				((TrongThread)_thread).setRunning(false);
				RecycleBitmaps();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				Intent startGameIntent = new Intent(MiniGameLevelSelect.this, com.ObraBex.MaximusDiscus.GameLevel.class);
				Bundle levelBundle = new Bundle();
				levelBundle.putInt("LEVEL", _pickedLevel);
				levelBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
				levelBundle.putString("GAME_MODE", "MINIGAME");
				
				startGameIntent.putExtras(levelBundle);
				MiniGameLevelSelect.this.startActivity(startGameIntent);
				MiniGameLevelSelect.this.finish();
			}
		}
		
		/**
		 * Order matters: background, then tiles, then labels on top, with the OpenFeint leaf last.
		 */
		public void Draw(final Canvas canvas, final long gameTick){
			//draw the background
			canvas.drawBitmap(_background, null, _backgroundRect, _backgroundSaturator);
			//draw the title
			_glyph.drawString(canvas, "MINI GAME ARENA", 10, _advertYOffset + 28, 40, _fontColour);
			
			//now draw the different mini game modes
			DrawStandardLevel(125, "DEFLECTOR 25", 25, canvas, _deflectorColour);
			// The third argument is the label's x offset from the tile's left edge; the label sits
			// 10 px below the tile top.
			DrawStandardLevel(1100, "DEFLECTOR 100", 64, canvas, _deflectorColour);
			DrawStandardLevel(250, "BLOCK BASHER 50", 46, canvas, _blockBashColour);
			DrawStandardLevel(2100, "BLOCK BASHER 100", 25, canvas, _blockBashColour);
			
			//handle the deflector survivor draw individually - then draw the deflector survivor high score
			canvas.drawBitmap(_levelRects.get(3)._bitmap, null, _deflectorSurvivorRect, null);
			_glyph.drawString(canvas, "DEFLECTOR SURVIVOR", (int)_deflectorSurvivorRect.left, (int)_deflectorSurvivorRect.top + 10, _standardFontsize + 1, _deflectorSurvivorColour);
			_glyph.drawString(canvas, "HIGH SCORE: " + _currentProfile._deflectorSurvivorHighScore, (int)_deflectorSurvivorRect.left + 52, (int)_deflectorSurvivorRect.top + 55, _standardFontsize, _deflectorSurvivorColour);
		
			//draw the open feint leaf
			_OpenFeintButton.DrawSelf(canvas, true, null);
			
		}
		
		public void DrawStandardLevel(int level, String levelText, int textOffset, Canvas canvas, Paint fontColour){
			//we get the underlay and draw it taking the bitmap from the map and then draw the text
			_levelRects.get(level).DrawSelf(canvas);
			_glyph.drawString(canvas, levelText, (int)(_levelRects.get(level)._drawCoordinates._x + textOffset), (int)(_levelRects.get(level)._drawCoordinates._y + 10), _standardFontsize, fontColour);
		}
		
		/**
		 * Leaves a 50 px strip for the ad only when the view is at least 530 px tall. For example,
		 * 800 gives 50 and 480 gives 0.
		 */
		@Override
		public void Initialise(){
			try{
				//leave room for the advert if the screen is tall enough
				if(this.getHeight() - 50 >= 480)
					_advertYOffset = 50;
				else
					_advertYOffset = 0;
					
				_fontColour = new Paint();
				// LightingColorFilter multiplies each glyph's RGB by this colour and adds 0, so
				// white glyphs come out in exactly this tint.
				LightingColorFilter lcf = new LightingColorFilter(Color.argb(255, 238, 138, 8), 0);
				_fontColour.setColorFilter(lcf);
				
				_deflectorSurvivorColour = new Paint();
				LightingColorFilter lockhart = new LightingColorFilter(Color.argb(255, 247, 8, 8), 0);
				_deflectorSurvivorColour.setColorFilter(lockhart);
				
				_blockBashColour = new Paint();
				LightingColorFilter lcf1 = new LightingColorFilter(Color.argb(255, 8, 149, 247), 0);
				_blockBashColour.setColorFilter(lcf1);
				
				_deflectorColour = new Paint();
				LightingColorFilter tifa = new LightingColorFilter(Color.argb(255, 247, 205, 8), 0);
				_deflectorColour.setColorFilter(tifa);
				
				//get the font
				_glyph = new Glyphs(getBitmap(R.drawable.mdfont));
				//get the background
				_background = getBitmap(R.drawable.holodeckbackground);
				// The background starts below the ad strip.
				_backgroundRect = new Rect(0, _advertYOffset, this.getWidth(), this.getHeight());
				
				//get the level underlay image
				_levelUnderlay = getBitmap(R.drawable.levelunderlay);
				
				//create the draw rectangles for the standard levels
				_levelRects = new HashMap<Integer, BitmapWithCoordinates>();
				
				//create the bitmap with coordinates for each level
				BitmapWithCoordinates level125 = new BitmapWithCoordinates(_levelUnderlay, new Coordinates(26,95));
				BitmapWithCoordinates level1100 = new BitmapWithCoordinates(_levelUnderlay, new Coordinates(26,157));
				BitmapWithCoordinates level250 = new BitmapWithCoordinates(_levelUnderlay, new Coordinates(26,218));
				BitmapWithCoordinates level2100 = new BitmapWithCoordinates(_levelUnderlay, new Coordinates(26,278));
				BitmapWithCoordinates levelSurvive = new BitmapWithCoordinates(_levelUnderlay, new Coordinates(26,347));
				//get the rectf for the survivor
				_deflectorSurvivorRect = new RectF(26,347,_levelUnderlay.getWidth() + 26,450);
				
				// Both edges move, so the height stays 103 px.
				_deflectorSurvivorRect.top += _advertYOffset;
				_deflectorSurvivorRect.bottom += _advertYOffset;
				
				//modify all the coordinates by advert offset
				level125.OffsetLocation(0, _advertYOffset);
				level1100.OffsetLocation(0, _advertYOffset);
				level250.OffsetLocation(0, _advertYOffset);
				level2100.OffsetLocation(0, _advertYOffset);
				levelSurvive.OffsetLocation(0, _advertYOffset);
				
				_levelRects.put(125, level125);
				_levelRects.put(1100, level1100);
				_levelRects.put(250, level250);
				_levelRects.put(2100, level2100);
				// Key 3 must match the _pickedLevel set for the survivor in ClickActionUp.
				_levelRects.put(3, levelSurvive);
				
				ShowAd(MiniGameLevelSelect.this._ad);
				
				//add the openFeint button to our coordinates
				Bitmap openFeintLeaf = getBitmap(R.drawable.openfeintleafmini);
				_OpenFeintButton = new BitmapWithCoordinates(openFeintLeaf,
						new Coordinates(SmartScaler.SCREENWIDTH - (openFeintLeaf.getWidth() / 2) - 22.0f, SmartScaler.SCREENHEIGHT - 85.0f - (openFeintLeaf.getHeight() / 2)));
			}catch(Exception e){
				Log.i("StageSelect.Initialise", "Initialisation failed: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		/**
		 * All tiles hold _levelUnderlay, so the loop reaches that same bitmap again. The first
		 * exception skips every later recycle. Afterwards the map is empty until Initialise runs
		 * again.
		 */
		public void RecycleBitmaps(){
			//try to fully recycle the bitmaps if possible
			try{
				_background.recycle();
				_glyph.Recycle();
				_levelUnderlay.recycle();
				_OpenFeintButton._bitmap.recycle();
				
				for(BitmapWithCoordinates b: _levelRects.values()){
					b._bitmap.recycle();
				}
				_levelRects.clear();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		/**
		 * Each call decodes a new bitmap, which the caller must recycle.
		 */
		private Bitmap getBitmap(int rIndex) {
		    return BitmapFactory.decodeResource(getResources(), rIndex);
		}
	}
}
