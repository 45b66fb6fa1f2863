/*
 * Base activity for the game screens: it makes the window fullscreen with no title bar and
 * toast-style window animations, then passes the launching intent's extras to StartReview, which
 * shows _panelView as the content. When the activity is saved, PlayerProfileStore fills the state
 * bundle first, then the panel's current level, area and mode are added. On restore, the store
 * reloads from that bundle before the framework restores the views. Pressing back writes the
 * default profile to shared preferences.
 */
package com.ObraBex.MaximusDiscus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public abstract class TrongActivity extends Activity {

    // game view
    TrongPanel _panelView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Fullscreen and no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        
		Intent startingIntent = getIntent();
		
		// The launching intent is expected to carry extras, because StartReview reads from this
		// bundle without a null check.
		Bundle levelBundle = startingIntent.getExtras();
		
		StartReview(levelBundle);
    }
    
    public void StartReview(Bundle levelBundle)
    {
		String currentEntryLevels = levelBundle.getString("LEVEL");
		int currentEntryLevelNo = levelBundle.getInt("ROUND");
		String profile = levelBundle.getString("CURRENTPROFILE");
    	String level_type = levelBundle.getString("GAME_MODE");
		
		
		// Set presentation template
		setContentView(_panelView);
    }

	@Override
    public void onPause()
    {
        super.onPause();
    }
		
	@Override public void onBackPressed() 
	{
	   super.onBackPressed();
	   Log.i("onBackPressed, Do Permanent Save", "");
	   PlayerProfile currentProfile = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
	   PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(currentProfile);
	   
	   finish();
	   
	};
    
    /*
     * Saves the current progress so it can be restored later
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    	// Every later put goes into the bundle the store returns, and that bundle is the one
    	// passed to super below.
    	Bundle currentState = PlayerProfileStore.getInstance().onSaveInstanceState(outState);  
    	currentState.putInt("LEVEL", _panelView._currModeProgress._level);
    	currentState.putInt("AREA", _panelView._currModeProgress._area);
    	currentState.putString("GAME_MODE", _panelView._currModeProgress._modeType);
    	// ROUND is always saved as 1 and the profile as DEFAULT_PROFILE, whatever the panel's own
    	// values are.
    	currentState.putInt("ROUND", 1);
    	currentState.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
    	
        super.onSaveInstanceState(currentState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	Log.i("Do Permanent Restore via Trong Level", "");
    	// The profile store is reloaded before super runs, so the store's data is restored before
    	// the view hierarchy state.
    	PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(savedInstanceState);
        
     // Always call the superclass so it can restore the view hierarchy state
     super.onRestoreInstanceState(savedInstanceState);
    }
    
	private Bitmap getBitmap(int iResourceID)
	{
		 return BitmapFactory.decodeResource(getResources(),
	                iResourceID);
	}
}
