/*
 * Shows the end-of-game credits as scrolling text, then returns to the menu. onCreate stops the
 * playing music, makes the window fullscreen and builds a CreditsPanel from the level, area,
 * profile and mode in the intent extras. When its surface is created, the panel loads the bitmap
 * font, starts the background music and starts a TrongThread at 30 frames per second. Each
 * onNextGameTick clears the canvas, moves the text up one pixel and redraws it. Lifting a finger
 * sets a volatile flag that the next tick reads, and StartMatch then stops the thread, frees the
 * font bitmap, opens Menu and finishes this activity.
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

import com.ObraBex.Glyphs.Glyphs;
import com.ObraBex.R;

public class Credits extends Activity {
	CreditsPanel _panelView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoundManager.getInstance()._mediaPlayer.stop();
		// Window features must be requested before a content view is set, and StartCreditsPanel
		// sets it, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setWindowAnimations(
				android.R.style.Animation_Toast);

		Intent intent = getIntent();
		// getExtras returns null when the intent carries none, and StartCreditsPanel would then
		// fail on its first read, so the starting activity must pass extras.
		Bundle levelBundle = intent.getExtras();
		StartCreditsPanel(levelBundle);
	}

	/**
	 * Creates the credits panel from the attributes in the Bundle sent by the
	 * previously started activity and shows it.
	 * 
	 * @param levelBundle
	 *            - Used to pull out the relevant attributes from the Bundle
	 *            sent by the previously started activity
	 */
	public void StartCreditsPanel(Bundle levelBundle) {
		// Missing keys give 0 for LEVEL, -1 for AREA and null for the two strings; these are the
		// same keys onSaveInstanceState writes.
		int levelNumber = levelBundle.getInt("LEVEL");
		int areaNumber = levelBundle.getInt("AREA", -1);
		String profile = levelBundle.getString("CURRENTPROFILE");
		String gameMode = levelBundle.getString("GAME_MODE");

		_panelView = new CreditsPanel(this, levelNumber, profile, gameMode,
				areaNumber);
		setContentView(_panelView);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The run flag is cleared first so that the join in PanelStop waits for a thread that has
		// already been asked to end.
		if (_panelView._thread != null) {
			_panelView._thread.setRunning(false);
		}
		PanelStop();
		SoundManager.getInstance().StopAllMusic();

	}

	@Override
	public void onBackPressed() {
		SoundManager.getInstance().PlaySound(R.raw.menu);
		SoundManager.getInstance().StopAllMusic();
		super.onBackPressed();
	}

	/**
	 * Waits for the thread doing the game logic to end and frees the panel's
	 * bitmaps.
	 */
	public void PanelStop() {
		// The join is retried until it completes without interruption. Recycling happens only
		// after the join, so this thread can no longer be drawing with the glyph bitmap when it is
		// freed.
		boolean retry = true;
		if (_panelView != null) {
			if (_panelView._thread != null) {
				while (retry == true) {
					try {
						_panelView._thread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
			}
			_panelView.RecycleBitmaps();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The bundle returned by the profile store is the one filled below and handed to super, so
		// whatever it adds is saved along with the panel's level, area and mode.
		outState = PlayerProfileStore.getInstance().onSaveInstanceState(
				outState);

		outState.putInt("LEVEL", _panelView._currModeProgress._level);
		outState.putInt("AREA", _panelView._currModeProgress._area);
		outState.putString("GAME_MODE", _panelView._currModeProgress._modeType);
		// ROUND is always 1 and the profile is always the menu default, whatever was on screen.
		outState.putInt("ROUND", 1);
		outState.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore state members from saved instance
		Log.i("Do Permanent Restore via Trong Level", "");
		// The profile is reloaded before the framework restores view state.
		PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(
				savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);

	}

	/**
	 * SurfaceView class for displaying the scrolling credits
	 */

	class CreditsPanel extends TrongPanel implements SurfaceHolder.Callback

	{

		/**
		 * Glyph width in pixels; DrawText adds 2 to get a line height of 30.
		 */
		int _standardFontsize = 28;
		int _dx = 0;
		/**
		 * Vertical scroll offset. It drops by one each tick and is never reset, not even by
		 * Initialise, so the text keeps moving up for as long as the screen runs.
		 */
		int _dy = 0;

		/**
		 * Written by touch handling and read by onNextGameTick, which may run on another thread;
		 * volatile makes the write visible there without locking.
		 */
		volatile boolean _gameStarting = false;

		Glyphs _glyph;
		Paint _fontColour;

		public CreditsPanel(Context context, int levelNumber,
				String currentProfile, String gameMode, int areaNumber) {
			super(context, levelNumber, currentProfile, gameMode, areaNumber);

		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		public void surfaceCreated(SurfaceHolder holder) {
			Initialise();

			// A new thread is created each time the surface is created, because a Java Thread
			// cannot be started twice.
			_thread = new TrongThread(getHolder(), this);
			_thread.FRAMES_PER_SECOND = 30;
			_thread.setRunning(true);
			_thread.start();
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Same stop-then-join loop as PanelStop; the method returns only after the thread has
			// ended, so it cannot keep drawing into the surface being destroyed.
			boolean retry = true;
			_thread.setRunning(false);
			while (retry == true) {
				try {
					_thread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

		/**
		 * Returns true for every event so the view keeps receiving the move and up events that
		 * follow a down; any exception from a handler is logged and swallowed.
		 */
		public boolean onTouchEvent(MotionEvent context) {
			try {
				if (context.getAction() == MotionEvent.ACTION_UP) {
					ClickActionUp(context);
				}

				if (context.getAction() == MotionEvent.ACTION_MOVE) {
					ClickActionMove(context);
				}

				if (context.getAction() == MotionEvent.ACTION_DOWN) {
					ClickActionDown(context);
				}
			} catch (Exception e) {
				Log.i("onTouch", "" + e.getMessage());
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onNextGameTick(Canvas canvas, long gameTicks) {
			try {

				if (!_gameStarting) {
					// Restarts the track whenever the player has stopped, so the music loops while
					// the credits run.
					if (SoundManager.getInstance()._mediaPlayer.isPlaying() == false)
						SoundManager.getInstance().PlayBGM(R.raw.bgmimitus,
								this.getContext());

					// Painting black first wipes the previous frame; without it the moved text
					// would smear.
					canvas.drawColor(Color.BLACK);

					// Scroll the credits upwards by one pixel each tick
					_dy--;
					// Translating the whole canvas moves every line together. After 100 ticks, the
					// first line, laid out at y 400, is drawn at y 300.
					canvas.translate(_dx, _dy);

					Draw(canvas, gameTicks);
				} else {
					// Once a tap has been released, no further frame is drawn; StartMatch runs on
					// this tick instead.
					StartMatch();
				}

			} catch (Exception exc) {

				Log.i("VersusScreen.OnNextGameTick", "Error in versus screen"
						+ exc.getMessage());
				exc.printStackTrace();
			}

		}

		/**
		 * Releasing a tap ends the credits.
		 * 
		 * @param context
		 *            - The motion event is passed in from onTouch.
		 */
		public void ClickActionUp(MotionEvent context) {
			try {
				_gameStarting = true;

			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

		/**
		 * Finger movement is ignored on the credits screen.
		 * 
		 * @param context
		 *            - The motion event is passed in from onTouch.
		 */
		public void ClickActionMove(MotionEvent context) {

		}

		/**
		 * Pressing down is ignored on the credits screen.
		 * 
		 * @param context
		 *            - The motion event is passed in from onTouch.
		 */
		public void ClickActionDown(MotionEvent context) {

		}

		public void Draw(Canvas canvas, long tick) {
			int i = 0;
			DrawText("CONGRATULATIONS", i++, canvas, _fontColour);
			DrawText("YOU HAVE COMPLETED", i++, canvas, _fontColour);
			DrawText("MAXIMUS DISCUS", i++, canvas, _fontColour);
			i++;
			i++;
			DrawText("MAXIMUS DISCUS", i++, canvas, _fontColour);

			i++;
			i++;
			DrawText("--------------------", i++, canvas, _fontColour);
			DrawText("CREDITS ", i++, canvas, _fontColour);
			DrawText("--------------------", i++, canvas, _fontColour);
			i++;
			i++;
			i++;
			DrawText("--------------------", i++, canvas, _fontColour);
			DrawText("DESIGN:", i++, canvas, _fontColour);

			DrawText("ALEX MOORE", i++, canvas, _fontColour);
			DrawText("SAM PARKER", i++, canvas, _fontColour);

			i++;
			i++;
			i++;
			i++;
			i++;
			DrawText("ART:", i++, canvas, _fontColour);

			DrawText("ALEX MOORE", i++, canvas, _fontColour);
			DrawText("SAM PARKER", i++, canvas, _fontColour);

			i++;
			i++;
			i++;
			DrawText("--------------------", i++, canvas, _fontColour);
			DrawText("PROGRAMMING:", i++, canvas, _fontColour);
			DrawText("ALEX MOORE", i++, canvas, _fontColour);
			DrawText("SAM PARKER", i++, canvas, _fontColour);

			i++;
			i++;
			i++;
			DrawText("--------------------", i++, canvas, _fontColour);

			DrawText("MUSIC:", i++, canvas, _fontColour);
			DrawText("JORDAN BLAKE", i++, canvas, _fontColour);

			i++;
			i++;
			DrawText("MINIGAME MUSIC:", i++, canvas, _fontColour);

			DrawText("ALEX MOORE", i++, canvas, _fontColour);

			i++;
			i++;
			i++;
			i++;
			i++;
			DrawText("SPECIAL THANKS", i++, canvas, _fontColour);

			DrawText("TO ALL OUR FANS", i++, canvas, _fontColour);

			i++;
			i++;
			i++;
			i++;
			i++;
			DrawText("MAXIMUS DISCUS", i++, canvas, _fontColour);

			i++;
			DrawText("COPYRIGHT NORTHWIND STUDIO 2011", i++, canvas, _fontColour);

			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			DrawText("SEE YOU FOR", i++, canvas, _fontColour);

			DrawText("SHADOW*S REVENGE", i++, canvas, _fontColour);

			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			DrawText("THANK YOU FOR PLAYING", i++, canvas, _fontColour);

			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			i++;
			DrawText("END", i++, canvas, _fontColour);

		}

		public void DrawText(String text, int line, Canvas canvas, Paint type) {
			int fontXSize = _standardFontsize;
			// The line pitch is 30 at the default size. The x position below works out to (2W - n
			// × 28) / 4, so on a 480-pixel-wide view the three-letter END starts at (960 - 84) / 4
			// = 219.
			int fontYSize = fontXSize + 2;

			int yStartPos = 400;

			// Centre the text horizontally
			_glyph.drawString(canvas, text, (int) ((getWidth() * 2 - text.length()
					* fontXSize) / 4.0F), yStartPos + line * fontYSize, fontXSize,
					type);
		}

		public void Initialise() {
			try {
				// If loading fails, the exception is only logged. _glyph can then be null, and
				// every later Draw throws, which onNextGameTick catches and logs.
				_glyph = new Glyphs(getBitmap(R.drawable.mdfont));
				SoundManager.getInstance().PlayBGM(R.raw.bgmimitus,
						this.getContext());
				int accentColor = Color
						.argb(255,
								(int) (0xEE), (int) (0x8A), 0x08);

				_fontColour = new Paint();
				// LightingColorFilter multiplies each pixel's channels by accentColor and adds 0,
				// so white glyph pixels take on that colour and darker ones are scaled down.
				LightingColorFilter lcf = new LightingColorFilter(accentColor,
						0);
				_fontColour.setColorFilter(lcf);

			} catch (Exception exc) {
				Log.i("StageSelect.Initialise",
						"Initialisation failed: " + exc.getMessage());
				exc.printStackTrace();
			}
		}

		public void StartMatch() {
			try {
				// Only the run flag is cleared here; the join happens later through PanelStop in
				// onStop.
				_thread.setRunning(false);
				RecycleBitmaps();

			} catch (Exception exc) {
				exc.printStackTrace();
			} finally {

				// The finally block opens Menu even if cleanup threw. Progression is reset to area
				// 1, level 1, and Menu receives LEVEL 1, the default profile and MINIGAME mode.
				// finish removes the credits so that Back does not return to them.
				Intent gameIntent = new Intent(Credits.this, Menu.class);
				_currentProfile._currProgression._area = 1;
				_currentProfile._currProgression._level = 1;
				Bundle b = new Bundle();
				b.putInt("LEVEL", 1);
				b.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
				b.putString("GAME_MODE", "MINIGAME");

				gameIntent.putExtras(b);

				Credits.this.startActivity(gameIntent);
				Credits.this.finish();

			}
		}

		/*********************************************************************************
		 * Cleanup
		 *********************************************************************************/

		public void RecycleBitmaps() {
			try {
				// Called from both StartMatch and PanelStop, so it can run twice; any failure,
				// including a null _glyph, is printed and ignored.
				_glyph.Recycle();

			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

		/*********************************************************************************
		 * End Cleanup
		 *********************************************************************************/

		/*********************************************************************************
		 * Generic utility functions
		 *********************************************************************************/

		private Bitmap getBitmap(int drawable) {
			return BitmapFactory.decodeResource(getResources(), drawable);
		}

		/*********************************************************************************
		 * End Generic utility functions
		 *********************************************************************************/
	}
}
