/*
 * Abstract SurfaceView base for a game screen: the constructors build a ModeProgress from the
 * level, area and mode, look up the named profile in PlayerProfileStore, and register the panel
 * for surface events. Subclasses supply Initialise and onNextGameTick, which TrongThread calls
 * with each locked canvas. ShowAd fades an ad in only on tall enough panels.
 */
package com.ObraBex.MaximusDiscus;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.admob.android.ads.AdView;

public abstract class TrongPanel extends SurfaceView implements
		SurfaceHolder.Callback {

	// Thread for the main game loop
	TrongThread _thread;
	
	//The main game area
	ModeProgress _currModeProgress;    
    PlayerProfile _currentProfile;
    
    public TrongPanel(Context context, int levelNo, String playerProfile, String levelType)
	{
    	// An area id of -1 is passed when the caller gives none.
    	this(context, levelNo, playerProfile, levelType, -1);
	}
	
	public TrongPanel(Context context, int levelNo, String playerProfile, String levelType, int areaId)
	{
		super(context);
		
        _currModeProgress = new ModeProgress(levelNo, areaId, levelType);
        _currentProfile = PlayerProfileStore.getInstance().GetPlayerProfile(playerProfile);

        // adding the callback (this) to the surface holder to intercept events
        getHolder().addCallback(this);

        // Makes the panel focusable so it can receive key events.
        setFocusable(true);
	}
	
	public abstract void Initialise();
	public abstract void onNextGameTick(Canvas c, long currGameTick);

	protected void ShowAd(AdView adView)
	{
		// The ad shows only if 50 pixels still leave at least 480; for example, a height of 530
		// gives 480 and shows it, while 529 hides it.
		if(getHeight() - 50 >= 480)
		{
			adView.setVisibility(View.VISIBLE);
			AlphaAnimation animation =
	            new AlphaAnimation( 0.0f, 1.0f );
			animation.setDuration( 400 ); // fade in
			// Keeps the ad fully opaque after the 400 ms fade ends, instead of reverting to the
			// start alpha.
			animation.setFillAfter( true );
			animation.setInterpolator( new AccelerateInterpolator() );
			adView.startAnimation(animation);
		}
		else
		{
			// INVISIBLE hides the ad but still keeps its space in the layout.
			adView.setVisibility(View.INVISIBLE);
		}
	}
}
