/*
 * Shows a static about screen. The activity stops the background music, goes full screen and hosts
 * a TrongPanel subclass that draws a background, three link buttons and centred text lines, and
 * opens an external link when one of those areas is tapped. Level, area, profile and mode come
 * from the launching intent, and onSaveInstanceState writes the same keys back. The panel builds
 * its layout in Initialise when its surface is created, then starts a render thread at one frame
 * per second whose ticks redraw the layout. onStop halts and joins that thread before the bitmaps
 * are recycled.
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
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.ObraBex.Glyphs.Glyphs;
import com.ObraBex.R;

public class AboutUsScreen extends Activity
{
    
    AboutUsPanel _panelView;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Music is stopped before the screen is built; onBackPressed also stops all music when
        // leaving.
        SoundManager.getInstance()._mediaPlayer.stop();
        
        // Request no window title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        Intent iGameLevel = this.getIntent();
        
        Bundle levelBundle = iGameLevel.getExtras();
        // getExtras is passed on unchecked, so the launching intent must carry extras for
        // StartAboutusPanel to read.
        StartAboutusPanel(levelBundle);
        
    }
    
    public void StartAboutusPanel(Bundle levelBundle)
    {
        int levelId = levelBundle.getInt("LEVEL");
        // AREA defaults to -1 when the key is missing, while LEVEL defaults to 0.
        int areaId = levelBundle.getInt("AREA", -1);
        String currentProfile = levelBundle.getString("CURRENTPROFILE");
        String gameMode = levelBundle.getString("GAME_MODE");
        // Make new panel
        _panelView = new AboutUsPanel(this, levelId, currentProfile, gameMode, areaId);
        setContentView(this._panelView);
    }
    
    /**
     * Receives surface callbacks, builds the layout when the surface exists and draws it on each
     * tick from the render thread.
     */
    class AboutUsPanel extends TrongPanel implements SurfaceHolder.Callback
    {
        // Layout items
        Bitmap _background;
        
        Rect _backgroundRect;
        Paint _backgroundPaint;
        
        // Menu
        
        BitmapWithCoordinates _buy;
        BitmapWithCoordinates _facebook;
        BitmapWithCoordinates _twitter;
        
        /**
         * Height of the band reserved at the top of the screen, either 50 or 0; the background,
         * the text and the buy button are all shifted down by it.
         */
        int _advertYOffset;
        Glyphs _glyphs;
        int _startingY;
        int _lineHeight;
        int _fontSize;
        Paint _levelPaint;
        boolean _gameStarting = false;
        
        public AboutUsPanel(Context context, int levelId, String currentProfile, String gameMode, int areaId)
        {
            super(context, levelId, currentProfile, gameMode, areaId);
        }
        
        // ///////////////////SURFACE METHODS////////////////////////////////////////////////////////////////
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
        }
        
        /**
         * Initialise must finish before the thread starts, because Draw uses the bitmaps, glyphs
         * and paint it creates.
         */
        public void surfaceCreated(SurfaceHolder holder)
        {
            Initialise();
            _thread = new TrongThread(getHolder(), this);
            // The content is static, so one frame per second is enough to keep it on screen.
            _thread.FRAMES_PER_SECOND = 1;
            _thread.setRunning(true);
            _thread.start();
        }
        
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            // join is retried until it returns without interruption, so the surface is not
            // released while the thread may still be drawing on it.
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
        
        // //////////////////////TOUCH EVENTS///////////////////////////////////////////////////////////////
        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            
            try 
            {
                // Only the finger-up action triggers a link, so a single tap opens at most one set
                // of links rather than firing on every move or down event.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    ClickActionUp(event);
                }
            } 
            catch (Exception e)
            {
                Log.i("onTouch", "" + e.getMessage());
                e.printStackTrace();
            }
            // Always returning true keeps this view receiving the rest of each gesture, which is
            // needed for ACTION_UP to arrive.
            return true;
        }
        
        // ///////////////Notifications//////////////////////////////////////////////////////////////////////
        
        @Override
        public void onNextGameTick(Canvas c, long currGameTick)
        {
            try
            {
                if(!_gameStarting)
                    Draw(c, currGameTick);
            }
            catch(Exception e)
            {
                Log.i("VersusScreen.OnNextGameTick", "Error in versus screen" + e.getMessage());
                e.printStackTrace();
            }
        }
        
        // ///////////////Input actions/////////////////////////////////////////////////////////////////////
        public void ClickActionUp(MotionEvent event)
        {
            try
            {
                
                // Each hit test is independent, so a tap lying inside several areas opens every
                // matching link in turn.
                if(_buy.getDrawnImageLocation(true).contains((int) event.getX(), (int) event.getY()))
                    OutBoundLinks("market://search?q=Maximus Discus");
                if(_facebook.getDrawnImageLocation(true).contains((int) event.getX(), (int) event.getY()))
                    OutBoundLinks("http://www.facebook.com/sample-studio");
                if(_twitter.getDrawnImageLocation(true).contains((int) event.getX(), (int) event.getY()))
                    OutBoundLinks("http://www.twitter.com/sample_studio");
                // A full-width band from 9.5 to 11.5 line heights below _startingY, which centres
                // on the website line drawn at lineNumber 10.5. With _startingY 56 and _lineHeight
                // 28, this is y 322 to 378.
                Rect ourHomepageRect = new Rect(0, (int)(9.5*_lineHeight + _startingY),getWidth(), (int)(11.5*_lineHeight + _startingY)); 
                if(ourHomepageRect.contains((int) event.getX(), (int) event.getY()))
                    OutBoundLinks("http://www.studio.example/");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            
        }
        
        /**
         * Raises the saved progression to area 10, level 6, unlocks the five listed discs and
         * writes the profile to shared preferences at once.
         */
        public void UnlockEverything()
        {
            _currentProfile._currProgression._area = 10;
            _currentProfile._currProgression._level = 6;
            
            _currentProfile.UnlockDisc(304);
            _currentProfile.UnlockDisc(302);
            _currentProfile.UnlockDisc(303);
            _currentProfile.UnlockDisc(305);
            _currentProfile.UnlockDisc(306);
            
            PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(_currentProfile);
            
        }
        
        /**
         * Plays the menu sound, then hands the URI to the system with ACTION_VIEW, started from
         * the outer activity, which is the context able to launch it.
         */
        public void OutBoundLinks(String link)
        {
            SoundManager.getInstance().PlaySound(R.raw.menu);
            Intent facebook = new Intent(Intent.ACTION_VIEW);
            facebook.setData(Uri.parse(link));
            AboutUsScreen.this.startActivity(facebook);
        }
        
        // //////////////Graphic Methods///////////////////////////////////////////////////////////////
        public void Draw(Canvas canvas, long currGameTick)
        {
            // The screen is cleared to black first, because the background rectangle starts at
            // _advertYOffset and would otherwise leave the top band undrawn.
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(_background, null, _backgroundRect, _backgroundPaint);
            
            boolean centreText = true;
            _buy.DrawSelf(canvas, centreText, null);
            _facebook.DrawSelf(canvas, centreText, null);
            _twitter.DrawSelf(canvas, centreText, null);
            
            // Draw content
            float lineNumber = 1;
            // The title is drawn at x 0 and size 46 rather than through DrawText. The following
            // lines land at lineNumber 7.5, 8.5, 9.5, 10.5, 12.5 and 13.5.
            _glyphs.drawString(canvas, "Maximus Discus", 0, _startingY + 5, 46, _levelPaint);
            lineNumber = lineNumber + 6.5f;
            DrawText(canvas, "v3.0", lineNumber, _fontSize);
            lineNumber = lineNumber + 1;
            DrawText(canvas, "Developed by", lineNumber, _fontSize);
            lineNumber = lineNumber + 1;
            DrawText(canvas, "Sample Studio", lineNumber, _fontSize);
            DrawText(canvas, "Sample Studio", lineNumber, _fontSize);
            lineNumber = lineNumber + 1;
            DrawText(canvas, "www.studio.example", lineNumber, _fontSize);
            lineNumber = lineNumber + 2;
            DrawText(canvas, "Support & Feedback", lineNumber, _fontSize);
            lineNumber = lineNumber + 1;
            DrawText(canvas, "support@studio.example", lineNumber, _fontSize);
            
        }
        
        public void DrawText(Canvas canvas, String text, float lineNumber, int fontPixelHeight)
        {
            // x equals (2W - len*size)/4, which is W/2 - len*size/4, so each glyph counts as half
            // the font height wide. For W 480, "v3.0" and size 28: (960-112)/4 = 212. y equals
            // _startingY + _lineHeight*lineNumber.
            _glyphs.drawString(canvas, text, (int)(((getWidth() * 2) - (text.length() * fontPixelHeight)) / 4f), (int)(_startingY + (_lineHeight * lineNumber)), fontPixelHeight, _levelPaint);
        }
        
        /**
         * Initialise the about screen layout
         */
        @Override
        public void Initialise()
        {
            try
            {
                // The top band is only reserved when at least 480 pixels remain below it: a height
                // of 800 gives 50, and a height of 480 gives 0.
                if ((getHeight() - 50) >= 480)
                {
                    _advertYOffset = 50;
                }
                else
                {
                    _advertYOffset = 0;
                }
                _startingY = _advertYOffset + 6;
                _fontSize = 28;
                _lineHeight = 28;
                
                // The background fills everything below the top band.
                _backgroundRect = new Rect(0, _advertYOffset, getWidth(), getHeight());
                _background = getBitmap(R.drawable.youwin);
             
                _glyphs = new Glyphs(getBitmap(R.drawable.mdfont));
                
                //The menu buttons
                _buy = new BitmapWithCoordinates(getBitmap(R.drawable.buyfullversion), new Coordinates(getWidth() * 0.5f, _advertYOffset + 133));
                // The two social buttons sit at one quarter and three quarters of the width, at 92
                // percent of the height, independent of the top band.
                _facebook = new BitmapWithCoordinates(getBitmap(R.drawable.findusonfacebook), new Coordinates(getWidth() * 0.25f, getHeight() * 0.92f));
                _twitter = new BitmapWithCoordinates(getBitmap(R.drawable.followusontwitter), new Coordinates(getWidth() * 0.75f, getHeight() * 0.92f));
                
                
                _levelPaint = new Paint();
                _levelPaint.setTextSize(28);
                _levelPaint.setAntiAlias(true);
                _levelPaint.setColor(Color.rgb(248, 158, 16));
                // The filter multiplies each glyph pixel's colour by the orange and adds nothing,
                // which tints the font bitmap to the text colour.
                LightingColorFilter aeris = new LightingColorFilter(Color.rgb(248, 158, 16), 0);
                _levelPaint.setColorFilter(aeris);
            }
            catch (Exception e)
            {
                Log.i("VersusScreen.Initialise", "Initialisation failed: " + e.getMessage());
                e.printStackTrace();
            }
        }
        
        /**
         * Recycle the bitmaps to prevent leaks.
         */
        public void RecycleBitmaps()
        {
            try
            {
                // Recycling happens only after PanelStop has joined the render thread, so no frame
                // is drawn from a recycled bitmap.
                _background.recycle();
                
                _buy._bitmap.recycle();
                _facebook._bitmap.recycle();
                _twitter._bitmap.recycle();
                
                
                _glyphs.Recycle();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        
        private Bitmap getBitmap(int rIndex)
        {
            // Each call decodes a new bitmap, so every surface creation allocates fresh images
            // that RecycleBitmaps must release.
            return BitmapFactory.decodeResource(getResources(), rIndex);
        }
        
    }
    
   
    
    @Override
    public void onStop()
    {
        super.onStop();
        
        // The running flag is cleared before PanelStop joins, so the thread can leave its loop and
        // the join can return.
        if (_panelView._thread != null)
            _panelView._thread.setRunning(false);
        PanelStop();
    }
    
    @Override
    public void onBackPressed()
    {
        SoundManager.getInstance().PlaySound(R.raw.menu);
        SoundManager.getInstance().StopAllMusic();
        super.onBackPressed();
    }
    
    public void PanelStop()
    {
        if(_panelView != null)
        {
            if (_panelView._thread != null)
            {
                boolean retry = true;
                // As in surfaceDestroyed, interrupts are swallowed and join is retried until the
                // thread has really ended.
                while (retry)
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
            }
            
            _panelView.RecycleBitmaps();
        }
    }
    
    /**
     * The store builds the bundle that gets the panel's current level, area and mode, a fixed
     * ROUND of 1 and the default profile name, using the keys onCreate reads back. That bundle,
     * not outState, is what is passed to super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // An automated permanent save
        Bundle savedData = PlayerProfileStore.getInstance().onSaveInstanceState(outState);
        
        savedData.putInt("LEVEL", _panelView._currModeProgress._level);
        savedData.putInt("AREA", _panelView._currModeProgress._area);
        savedData.putString("GAME_MODE", _panelView._currModeProgress._modeType);
        savedData.putInt("ROUND", 1);
        savedData.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
        super.onSaveInstanceState(savedData);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        Log.i("Do Permanent Restore via Trong Level", "");
        // The profile store is repopulated from the saved bundle before the framework restores
        // view state.
        PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
