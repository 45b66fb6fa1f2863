/*
 * Shows a sideways-scrolling strip of ten area panels for picking where to play, drawn on a
 * SurfaceView by a 60-frames-per-second TrongThread with a banner ad laid over it. onCreate stops
 * the current music, goes fullscreen and builds the panel from the launching intent's extras.
 * Touch handlers on the UI thread update the scroll offset, and on a tap they store a pick and set
 * the volatile _gameStarting flag. The next render tick then calls StartMatch, which stops the
 * thread, recycles the bitmaps and starts the next activity with a level bundle before finishing
 * this one. onStop and surfaceDestroyed both stop and join the thread.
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
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ObraBex.Glyphs.Glyphs;
import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

public class StageSelect extends Activity
{

	/**
	 * Banner ad added above the panel in the layout; Initialise passes it to ShowAd.
	 */
	AdView _ad ;
	StageSelectPanel _panelView;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Shutdown the menu music
		SoundManager.getInstance()._mediaPlayer.stop();

		// Set fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);

		Intent i = getIntent();
		// The launching intent must carry extras, since StartStageSelectPanel reads from this
		// bundle without a null check.
		Bundle levelBundle = i.getExtras();

		StartStageSelectPanel(levelBundle);
	}

	public void StartStageSelectPanel(Bundle levelBundle)
	{
		// Absent keys give LEVEL 0, AREA -1 and null strings.
		int currentLevel = levelBundle.getInt("LEVEL");
		int currentArea = levelBundle.getInt("AREA", -1);
		String currProfile = levelBundle.getString("CURRENTPROFILE");
		String gameMode = levelBundle.getString("GAME_MODE");
				
		_panelView = new StageSelectPanel(this, currentLevel, currProfile, gameMode, currentArea);

		_ad = new AdView(this);

		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		// Shows the ad only when the panel is at least 530 pixels tall, the same test Initialise
		// uses to push content down 50 pixels.
		if (_panelView.getHeight() - 50 >= 480) {
			_ad.setVisibility(View.VISIBLE);
		} else {
			_ad.setVisibility(View.INVISIBLE);
		}

		RelativeLayout rl = new RelativeLayout(this);

		rl.addView(_panelView);
		// Added after the panel, so the ad is drawn over it.
		rl.addView(_ad);

		setContentView(rl);
	}
	
	public void onStop()
	{
		super.onStop();
		
		// Stops the render loop first so that PanelStop's join can return.
		if (_panelView._thread != null)
			_panelView._thread.setRunning(false);
		PanelStop();
	}
	
	@Override
	public void onBackPressed()
	{
		// The music is stopped here but not released.
		SoundManager.getInstance().PlaySound(R.raw.menu);
		SoundManager.getInstance().StopAllMusic();
		super.onBackPressed();
	}
	
	public void PanelStop()
	{
		if (_panelView != null)
		{
			if (_panelView._thread != null)
			{
				boolean retry = true;
				// Retries the join after each interruption until the thread has ended; bitmaps are
				// recycled only after that, so the ended loop cannot draw a recycled one.
				while (retry)
				{
					try 
					{
						_panelView._thread.join();
						retry = false;

					}
					catch (InterruptedException e) { }
				}
			}

			_panelView.RecycleBitmaps();
		} 
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) 
	{
		// Extends the profile store's bundle with the current mode progress and round 1, under the
		// keys StartStageSelectPanel reads back.
		Bundle bundle1 = PlayerProfileStore.getInstance().onSaveInstanceState(bundle);
		bundle1.putInt("LEVEL", _panelView._currModeProgress._level);
		bundle1.putInt("AREA", _panelView._currModeProgress._area);
		bundle1.putString("GAME_MODE", _panelView._currModeProgress._modeType);
		bundle1.putInt("ROUND", 1);
		bundle1.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
		super.onSaveInstanceState(bundle1);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		Log.i("Do Permanent Restore via Trong Level", "");
		PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(bundle);
		super.onRestoreInstanceState(bundle);
	}
	
	class StageSelectPanel extends TrongPanel implements SurfaceHolder.Callback
	{
		/**
		 * Sentinel picks outside the area numbers 1–10, which StartMatch maps to other screens.
		 */
		final int QUICK_CONTINUE = 888;
		final int UPSELL = 999;

		Glyphs _glyph;
		int _pickedLevel = 1;
		/**
		 * Ten panels laid out side by side in content coordinates, before scrolling.
		 */
		BitmapWithCoordinates[] _areaPanels;
		/**
		 * The scroll offset applied to the frame last drawn; touch hits subtract it to get content
		 * coordinates.
		 */
		float _lastDX;
		float _lastDY;
		/**
		 * Touch-down point minus the offset, so the drag delta in ClickActionMove gives the new
		 * absolute offset.
		 */
		Coordinates _startTouch;
		/**
		 * Raw screen touch-down point, compared with the touch-up point to tell a tap from a
		 * scroll.
		 */
		Coordinates _startTouchNoScroll;
		float _dx, _dy;
		/**
		 * Width of the last panel loaded, used as every panel's width in the scroll limit.
		 */
		int _panelWidth;
		Paint _fontColour;
		Paint _lockedFontColour;
		Paint _quickContinueFontColour;
		/**
		 * 50 on screens with room for the banner and 0 otherwise; it is added to every y
		 * coordinate.
		 */
		int _advertYOffset = 50;
		Bitmap _background;
		Bitmap _lockedDisc;
		Bitmap _awardedStar;
		Bitmap _hollowStar;
		RectF _quickContinueTouchArea;
		Paint _upsellColour;
		boolean _moved;
		Paint _lockedPaint;
		/**
		 * Set on the UI thread by ClickActionUp and read on the render thread, hence volatile.
		 */
		volatile boolean _gameStarting = false;


		public StageSelectPanel(Context context, int level, String currProfile, String gameMode, int area) {
			super(context, level, currProfile, gameMode, area);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			// Runs before the thread starts so that the bitmaps and paints exist for the first
			// tick.
			Initialise();

			/* Create and start the thread that will actually process the logic / draw screens */

			_thread = new TrongThread(getHolder(), this);
			_thread.FRAMES_PER_SECOND = 60;
			_thread.setRunning(true);
			_thread.start();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			boolean retry = true;
			// Joins until the thread ends, retrying after interrupts, so nothing draws on the
			// surface after this returns.
			_thread.setRunning(false);
			while (retry) {
				try {
					_thread.join();
					retry = false;

				} catch (InterruptedException e) {

				}

			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			try
			{
				/* Get the touch event and perform click actions where appropriate. */

				if (event.getAction() == MotionEvent.ACTION_UP)
					ClickActionUp(event);

				if (event.getAction() == MotionEvent.ACTION_MOVE)
					ClickActionMove(event);

				if (event.getAction() == MotionEvent.ACTION_DOWN)
					ClickActionDown(event);
				
			}

			catch (Exception e) 
			{
				Log.i("onTouch", e.getMessage() + "");
				e.printStackTrace(); 
			}

			// Always consumes the event so the view keeps receiving the move and up events of the
			// gesture.
			return true;
		}
		
		@Override
		public void onNextGameTick(Canvas canvas, long currTimeInMs) {
			try {
				if (!_gameStarting) {
					canvas.drawColor(Color.BLACK);
					
					// Snapshots the offset used for this frame, since touches on the UI thread may
					// change _dx meanwhile; _dy is only ever 0, so scrolling is horizontal only.
					_lastDX = _dx;
					_lastDY = _dy;
					
					canvas.translate(_dx, _dy);				
					
					Draw(canvas, currTimeInMs);
				} else {
					// Runs on the render thread once a pick is made, in place of drawing.
					StartMatch(_pickedLevel);
				}
			} catch (Exception e) {
				Log.i("VersusScreen.OnNextGameTick", "Error in versus screen" + e.getMessage());
				e.printStackTrace();
			}
		}
		
		public void ClickActionUp(MotionEvent event) {

			try {
				// Restores the orange that ClickActionDown turned white.
				_quickContinueFontColour.setColorFilter(new LightingColorFilter(Color.argb(255, 0xee, 0x8a, 0x08), 0));

				// The label is fixed on screen, so raw touch coordinates are tested against its
				// unscrolled box.
				if (_quickContinueTouchArea.contains(event.getX(), event.getY()) && !QuickContinueLocked()) {
					_pickedLevel = QUICK_CONTINUE;
					_gameStarting = true;
				} else if (!(_startTouchNoScroll._x - event.getX() < 10 && _startTouchNoScroll._x - event.getX() > -10
						&& _startTouchNoScroll._y - event.getY() < 10 && _startTouchNoScroll._y - event.getY() > -10)) {

				} else { //not a scroll

					// Reached only for a tap that moved under 10 pixels on both axes; for example,
					// down at x 200 and up at x 185 differ by 15, count as a scroll and do
					// nothing.
					for (int i = 0; i < _areaPanels.length; i++)
					{
						// Panels whose index is below the profile's reached area are open; area 3
						// opens indices 0–2, which are areas 1–3.
						if (i < _currentProfile._currProgression._area)
						{
							if (_areaPanels[i].getDrawnImageLocation().contains(event.getX() - _lastDX , event.getY() - _lastDY)) {
								_pickedLevel = i + 1;
								_gameStarting = true;
								return;
							}
						}
						else
						{
							if (_areaPanels[i].getDrawnImageLocation().contains(event.getX() - _lastDX , event.getY() - _lastDY)) {
								// Locked panels 5–10 send the user to the store search instead,
								// and taps on locked panels 1–4 are ignored.
								if (i + 1 > 4) {
									OutBoundLinks("market://search?q=Maximus Discus");
									return;
								}
							}
						}
					}
				}
			} catch (Exception ex) { ex.printStackTrace(); }
		}

		public void OutBoundLinks(String link)
		{
			SoundManager.getInstance().PlaySound(R.raw.menu); //pick pick pick

			// Link out to the market page
			Intent linkOutOfApp = new Intent(Intent.ACTION_VIEW);
			// Opens the link with whichever app handles ACTION_VIEW for that URI.
			linkOutOfApp.setData(Uri.parse(link));
			startActivity(linkOutOfApp);
		}
		
		public void Initialise()
		{
			try {
				
				/* Leave room for the banner ad on tall enough screens. */
				
				if ((this.getHeight() - 50) >= 480)
				{
					_advertYOffset = 50;
				} else {
					_advertYOffset = 0;
				}

				_fontColour = new Paint();
				LightingColorFilter lcf = new LightingColorFilter(Color.argb(255, 0xee, 0x8a, 0x08), 0); // orange
				_fontColour.setColorFilter(lcf);
				
				_lockedFontColour = new Paint();
				LightingColorFilter lcf2 = new LightingColorFilter(Color.RED, 0); // red
				_lockedFontColour.setColorFilter(lcf2);
				
				_quickContinueFontColour = new Paint();
				LightingColorFilter lockhart = new LightingColorFilter(Color.argb(255, 0xee, 0x8a, 0x08), 0); // orange
				_quickContinueFontColour.setColorFilter(lockhart);
				
				_upsellColour = new Paint();
				LightingColorFilter buyme = new LightingColorFilter(Color.YELLOW, 0); // yellow
				_upsellColour.setColorFilter(buyme);
				
				
				_lockedPaint = new Paint();
				ColorMatrix blackAndWhite = new ColorMatrix();
				// Saturation 0 renders locked panels in greyscale.
				blackAndWhite.setSaturation(0);
				
				ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(blackAndWhite);
				_lockedPaint.setColorFilter(cmf);
				

				_areaPanels = new BitmapWithCoordinates[10];
				
				for (int i = 0; i < _areaPanels.length; i++)
				{
					_areaPanels[i] = GetAreaPanel(i);
				}
				
				_dx = 0;
				_dy = 0;

				_lastDX = _dx;
				_lastDY = _dy;
				
				_glyph = new Glyphs(getBitmap(R.drawable.mdfont));
				_background = getBitmap(R.drawable.youwin);
				_lockedDisc = getBitmap(R.drawable.lockeddisc);
				_awardedStar = getBitmap(R.drawable.staraward);
				_hollowStar = getBitmap(R.drawable.starawardhollow);
				// A 189×19 box over the drawn label, x 120–309, y 498–517 with the ad offset.
				_quickContinueTouchArea = new RectF(120, _advertYOffset + 448, 120 + 189, _advertYOffset + 467);
				_moved = false;
				
				ShowAd(StageSelect.this._ad);
				
			} catch (Exception e) 
			{
				Log.i("StageSelect.Initialise", "Initialisation failed: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		public boolean QuickContinueLocked()
		{
			//Quick continue is locked once progress goes beyond area 4 (or past area 10 level 6)
			return (_currentProfile._currProgression._area >= 10 && _currentProfile._currProgression._level > 6 || _currentProfile._currProgression._area > 4);
		}
		
		public void Draw(Canvas canvas, long currTimeInMs) {
			// Drawing at -_lastDX cancels the canvas translation, so the background, title and
			// Quick Continue label stay fixed while the panels scroll.
			canvas.drawBitmap(_background, 0 - _lastDX, _advertYOffset, null);
			
			if (!QuickContinueLocked()) {
				_glyph.drawString(canvas, "Quick Continue", 120 - (int)_lastDX, _advertYOffset + 448, 28, _quickContinueFontColour);
			}
			
			_glyph.drawString(canvas, "STAGE SELECT", 13 - (int)_lastDX, _advertYOffset + 22, 50, _fontColour);
			for (int i = 0; i < _areaPanels.length; i++) {

				//areas beyond 4 advertise the full version
				if (i + 1 > 4) {
					// Greyscale panel with a three-line upsell and a locked disc near its
					// bottom-left, whatever the profile's progress.
					_areaPanels[i].DrawSelf(canvas, _lockedPaint);

					_glyph.drawString(canvas, "GET", (int)(_areaPanels[i]._drawCoordinates._x + 47), (int)(_areaPanels[i]._drawCoordinates._y + (_areaPanels[i]._bitmap.getHeight() / 2) - 50), 34, _fontColour);
					_glyph.drawString(canvas, "FULL", (int)(_areaPanels[i]._drawCoordinates._x + 40), (int)(_areaPanels[i]._drawCoordinates._y + (_areaPanels[i]._bitmap.getHeight() / 2) - 25), 34, _fontColour);
					_glyph.drawString(canvas, "VERSION", (int)(_areaPanels[i]._drawCoordinates._x + 15), (int)(_areaPanels[i]._drawCoordinates._y + (_areaPanels[i]._bitmap.getHeight() / 2)), 34, _fontColour);
					
					canvas.drawBitmap(_lockedDisc, _areaPanels[i]._drawCoordinates._x + 10, _areaPanels[i]._drawCoordinates._y + _areaPanels[i]._bitmap.getHeight() - _lockedDisc.getHeight() - 10, null);
				} else if (i + 1 > _currentProfile._currProgression._area) {
					_areaPanels[i].DrawSelf(canvas, _lockedPaint);  
					_glyph.drawString(canvas, "LOCKED", (int)(_areaPanels[i]._drawCoordinates._x + 21), (int)(_areaPanels[i]._drawCoordinates._y + (_areaPanels[i]._bitmap.getHeight() / 2) - 25), 34, _lockedFontColour);
					
					canvas.drawBitmap(_lockedDisc, _areaPanels[i]._drawCoordinates._x + 10, _areaPanels[i]._drawCoordinates._y + _areaPanels[i]._bitmap.getHeight() - _lockedDisc.getHeight() - 10, null);
				} else { //or have the level stars...
					// Reached areas draw in colour with their star rating.
					_areaPanels[i].DrawSelf(canvas);
					
					//Now draw the awards...
					DrawAwards(i + 1, canvas);
				}
			}
		}
		
		private void DrawAwards(int i, Canvas canvas)
		{
			// The area shows the fewest stars earned on any of its levels, skipping mini-games;
			// for example, 3, 1 and 2 give one full and two hollow stars, and an area with no
			// counted levels keeps 3.
			int noOfLevels = LevelStore.getInstance().GetNumberOfLevelsInArea(i);
			int leastNumberOfStars = 3;
			
			for (int j = 1; j <= noOfLevels; j++)
			{
				int currStar = _currentProfile.GetStarAwardForLevel(LevelStore.GetLevelHash("CONQUEROR", i, j));
				if (!LevelStore.getInstance().GetLevel(LevelStore.GetLevelHash("CONQUEROR", i, j))._modelConfig._isMiniGame)
				{
					if (currStar < leastNumberOfStars)
					{
						leastNumberOfStars = currStar;
					}
				}
			}
			
			// i is the 1-based area number, hence i - 1 for the panel index.
			int starStartX = (int)(_areaPanels[i - 1]._drawCoordinates._x + 13);
			int starStartY = (int)(_areaPanels[i - 1]._drawCoordinates._y + (_areaPanels[i - 1]._bitmap.getHeight() / 2) - 30);
			
			for (int k = 1; k <= 3; k++)
			{
				if (k <= leastNumberOfStars)
				{
					// k starts at 1, so the first star sits one star width right of starStartX;
					// hollow stars use the full star's width for spacing.
					canvas.drawBitmap(_awardedStar, starStartX + (_awardedStar.getWidth() * k), starStartY, null);
				}
				else
				{
					canvas.drawBitmap(_hollowStar, starStartX + (_awardedStar.getWidth() * k), starStartY, null);
				}
			}
		}
		
		public BitmapWithCoordinates GetAreaPanel(int i)
		{
			Bitmap panelBitmap = null;

			// Indices 0–9 map to area1–area10; any other value leaves the bitmap null, and
			// getWidth then throws.
			switch(i+1)
			{
			
			case 1: panelBitmap = getBitmap(R.drawable.area1);
			break;
			case 2: panelBitmap = getBitmap(R.drawable.area2);
			break;
			case 3: panelBitmap = getBitmap(R.drawable.area3);
			break;
			case 4: panelBitmap = getBitmap(R.drawable.area4);
			break;
			case 5: panelBitmap = getBitmap(R.drawable.area5);
			break;
			case 6: panelBitmap = getBitmap(R.drawable.area6);
			break;
			case 7: panelBitmap = getBitmap(R.drawable.area7);
			break;
			case 8: panelBitmap = getBitmap(R.drawable.area8);
			break;
			case 9: panelBitmap = getBitmap(R.drawable.area9);
			break;
			case 10: panelBitmap = getBitmap(R.drawable.area10);
			break;
			}

			_panelWidth = panelBitmap.getWidth();

			int panelSpacer = 33;
			
			// x = 33 + i × (width + 33), so a width of 200 at i 2 gives 499; every panel sits 80
			// pixels below the ad offset.
			return new BitmapWithCoordinates(panelBitmap, new Coordinates(panelSpacer + (i * panelBitmap.getWidth()) + (i * panelSpacer), _advertYOffset + 80));
		}
		
		public void ClickActionMove(MotionEvent event) {
			_moved = true;
			Coordinates endTouch = new Coordinates((int)event.getX(), (int)event.getY());
			// _startTouch already holds the old offset, so this is the previous offset plus the
			// drag distance.
			_dx = (endTouch._x - _startTouch._x);
			
			// Clamps between -(10 × panel width + 50) and -8; with 200-pixel panels, the strip
			// scrolls from -8 to -2050.
			if (_dx < -((_panelWidth * _areaPanels.length) + 50)) {
				_dx = -((_panelWidth * _areaPanels.length) + 50);
			} else if (_dx > -8) {
				_dx = -8;
			}
		}
		
		public void ClickActionDown(MotionEvent event) {
			if (_quickContinueTouchArea.contains(event.getX(), event.getY())) {
				_quickContinueFontColour.setColorFilter(new LightingColorFilter(Color.WHITE, 0));
			}
			_moved = false;
			// Stores the start in content coordinates by removing the offset drawn at touch time.
			_startTouch = new Coordinates((int)(event.getX() - _lastDX), (int)(event.getY() - _lastDY));
			_startTouchNoScroll = new Coordinates((int)event.getX(), (int)event.getY());
		}
		
		public void StartMatch(int areaSelected) {
			
			try {
			
			// Only the running flag is cleared, with no join, since StartMatch is called from
			// onNextGameTick.
			_thread.setRunning(false);
		
			} catch (Exception ex) { ex.printStackTrace(); return; }
			finally {		
			
				// The finally block runs even when the catch returns, so the launch below proceeds
				// whether or not stopping succeeded.
				SoundManager.getInstance().PlaySound(R.raw.menu);
				
				RecycleBitmaps();
				
				Intent startGameIntent;
				// QUICK_CONTINUE goes to the versus screen, UPSELL to the about screen, and area
				// numbers to level select.
				if (areaSelected == QUICK_CONTINUE) {
					startGameIntent = new Intent(StageSelect.this, VersusScreen.class);
				} else if (areaSelected == UPSELL) {
					startGameIntent = new Intent(StageSelect.this, AboutUsScreen.class);
				} else { 
					startGameIntent = new Intent(StageSelect.this, LevelSelect.class);
				}
	
				Bundle levelBundle = new Bundle();
				Log.i("Start Match", "Area selected: " + areaSelected);
				// Quick continue resumes the profile's saved level and area, while a picked area
				// starts at level 1.
				if (areaSelected == QUICK_CONTINUE) {
					levelBundle.putInt("LEVEL", _currentProfile._currProgression._level);
					levelBundle.putInt("AREA", _currentProfile._currProgression._area);
				}  else {
					levelBundle.putInt("LEVEL", 1);
					levelBundle.putInt("AREA", areaSelected);
				}
				levelBundle.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
				levelBundle.putString("GAME_MODE", "CONQUEROR");
				startGameIntent.putExtras(levelBundle);
				startActivity(startGameIntent);
				// Finishing removes this screen, so Back from the next one skips it.
				finish();
			
			}
		}
		
		public void RecycleBitmaps()
		{
			try
			{
				// One try covers all the recycles, so the first failure leaves the later bitmaps
				// unrecycled.
				_glyph.Recycle();
				
				for (BitmapWithCoordinates bwc : _areaPanels)
				{
					bwc._bitmap.recycle();
				}
				
				_background.recycle();
				_lockedDisc.recycle();
				_awardedStar.recycle();
				_hollowStar.recycle();
			} catch (Exception ex) { ex.printStackTrace();}
		}
		
		private Bitmap getBitmap(int rIndex) {
			// Each call decodes a new bitmap, which RecycleBitmaps later frees.
			return BitmapFactory.decodeResource(getResources(), rIndex);
		}
	}
}
