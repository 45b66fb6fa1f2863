/*
 * Main menu activity that plays menu music while in the foreground and stops it when paused. On
 * creation it records the screen size, prepares the profile store and loads a profile from saved
 * state or from shared preferences. Unless the launching intent has RESTART set, it also runs the
 * one-time setup of caches, sounds, levels and dialogue. It then wires each button to start
 * another activity with a Bundle holding a level, a game mode and the profile name. Profile state
 * is written into and read back from the instance-state Bundle through PlayerProfileStore.
 */
package com.ObraBex.MaximusDiscus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ObraBex.Dialogue.DialogueSceneStore;
import com.ObraBex.R;
import com.openfeint.api.ui.Dashboard;

/*
 * Main menu activity
 */
public class Menu extends Activity {
	/**
	 * Every button handler that passes a profile name passes this one, and the handlers read
	 * progression from the profile stored under it.
	 */
	static String DEFAULT_PROFILE = "MAXIMUS";
	
	static final String CURRENT_PROFILE_KEY = "CURRENTPROFILE";

	/**
	 * Keys under which the button handlers store extras in the Bundle given to each started
	 * activity.
	 */
	static final String LEVEL = "LEVEL";
	static final String AREA = "AREA";
	static final String GAME_MODE = "GAME_MODE";
	static final String ROUND = "ROUND";
	/*
	 * Stop the music playing in the menus
	 */
	@Override
	public void onPause()
	{
		// Music is stopped before super.onPause so nothing keeps playing once another activity
		// covers the menu.
		SoundManager.getInstance().StopAllMusic();
		super.onPause();
	}
	
	/*
	 * Resume the menu background music
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		// This activity is passed as the context for starting the looping menu track.
		SoundManager.getInstance().PlayBGM(R.raw.mdmenuloop,this);
	}
	
	
	/*
	 * Activity is created for the specific application - load profile information, initialise buttons etc
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
		
		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This must run before Initialise, which reads SmartScaler.SCREENHEIGHT and SCREENWIDTH
        // when setting up dialogue.
        SmartScaler.Initialise(dm.heightPixels,dm.widthPixels); //Gets resolution;
        
        // The store is given this activity's private preferences before either load call below
        // needs them.
        PlayerProfileStore.getInstance().Initialise(this.getPreferences(MODE_PRIVATE)); 
        
        this.getWindow().setWindowAnimations(android.R.style.Animation_Translucent);
        
	    // A non-null Bundle means the activity is being recreated, for example after a rotation,
	    // so the saved profile is used instead of the stored slot.
	    if(savedInstanceState != null){
	    	//The activity has already been created at least once already
	    	
	    	PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(savedInstanceState);
	    }
	    else{//If we don't load a profile from the saved instance, then load the profile in the current profile slot.
	    	PlayerProfileStore.getInstance().LoadProfileFromSharedPreferences();	
	    }
	    
		final Intent i = this.getIntent();
		Bundle menuBundle = i.getExtras();
		
		boolean restart = false;
		
		if(menuBundle != null)
		{
			// Defaults to false when the extra is absent, so a normal launch runs the full setup.
			restart = menuBundle.getBoolean("RESTART",false);
		}
		// With RESTART true the setup is skipped, so caches, sounds, levels and dialogue are not
		// initialised a second time.
		if(restart == false) //skip initialisation when the menu is started with the RESTART flag
		Initialise();		
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.main);
        
        Button AchievementsGameButton = (Button)findViewById(R.id.Achievements);
        AchievementsGameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	SoundManager.getInstance().PlaySound(R.raw.menu);
            	
    	    	final Intent AchievementsIntent = new Intent(Menu.this, AchievementsScreen.class);
    	    	
    	    	Bundle levelBundle = new Bundle();

    	    	// Reloads at click time so the level read next comes from what is stored in shared
    	    	// preferences now, not the copy loaded in onCreate.
    	    	PlayerProfileStore.getInstance().LoadProfileFromSharedPreferences();
    	    	levelBundle.putInt(LEVEL, PlayerProfileStore.getInstance().GetPlayerProfile(DEFAULT_PROFILE)._currProgression._level);
    	    	levelBundle.putString(CURRENT_PROFILE_KEY, DEFAULT_PROFILE);
    	    	AchievementsIntent.putExtras(levelBundle);
    	    	startActivity(AchievementsIntent);
    	    	
            }
        });
        
        Button HelpButton = (Button)findViewById(R.id.Help);
        HelpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	SoundManager.getInstance().PlaySound(R.raw.menu);
            	
    	    	final Intent TutorialIntent = new Intent(Menu.this, TutorialScreen2.class);
    	    	
    	    	Bundle levelBundle = new Bundle();

    	    	// Help always passes level 1 and ARCADE mode instead of the profile's progression.
    	    	levelBundle.putInt(LEVEL,1);
    	    	levelBundle.putString(GAME_MODE, "ARCADE");
    	    	levelBundle.putString(CURRENT_PROFILE_KEY, DEFAULT_PROFILE);
    	    	TutorialIntent.putExtras(levelBundle);
    	    	startActivity(TutorialIntent);
    	    	
            }
        });
        
        Button AboutButton = (Button)findViewById(R.id.About);
        AboutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	SoundManager.getInstance().PlaySound(R.raw.menu);
            	
    	    	final Intent AboutUsIntent = new Intent(Menu.this, AboutUsScreen.class);
    	    	
    	    	Bundle levelBundle = new Bundle();

    	    	PlayerProfileStore.getInstance().LoadProfileFromSharedPreferences();
    	    	levelBundle.putInt(LEVEL, PlayerProfileStore.getInstance().GetPlayerProfile(DEFAULT_PROFILE)._currProgression._level);
    	    	levelBundle.putString(CURRENT_PROFILE_KEY, DEFAULT_PROFILE);
    	    	AboutUsIntent.putExtras(levelBundle);
    	    	startActivity(AboutUsIntent);
    	    	
            }
        });
        
        Button miniGames = (Button)findViewById(R.id.MiniGame);
        miniGames.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	SoundManager.getInstance().PlaySound(R.raw.menu);
            	
    	    	final Intent AboutUsIntent = new Intent(Menu.this, MiniGameLevelSelect.class);
    	    	
    	    	Bundle levelBundle = new Bundle();

    	    	PlayerProfileStore.getInstance().LoadProfileFromSharedPreferences();
    	    	levelBundle.putInt(LEVEL, PlayerProfileStore.getInstance().GetPlayerProfile(DEFAULT_PROFILE)._currProgression._level);
    	    	levelBundle.putString(CURRENT_PROFILE_KEY, DEFAULT_PROFILE);
    	    	AboutUsIntent.putExtras(levelBundle);
    	    	startActivity(AboutUsIntent);
    	    	
            }
        });
        
        
        Button ArcadeButton = (Button)findViewById(R.id.Arcade);
        ArcadeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SoundManager.getInstance().PlaySound(R.raw.menu);
	    		// Scores are reset before each arcade run so totals from an earlier run are not
	    		// carried over.
	    		ArcadeScoreTracker.getInstance().Initialise();
	    		ArcadeScoreTracker.getInstance().resetScores();
	    		Intent arcadeIntent = null;
	    		PlayerProfileStore.getInstance().LoadProfileFromSharedPreferences();
				// Chooses the screen from reflectorsMade: with 0 or 1 the player is sent to
				// PreGameTutorial, with 2 or more straight to ArmouryMenu.
				if(PlayerProfileStore.getInstance().GetPlayerProfile(DEFAULT_PROFILE)._discStatTracker._reflectorsMade <= 1){
					arcadeIntent = new Intent(Menu.this, PreGameTutorial.class);
		    	}else{
		    		arcadeIntent = new Intent(Menu.this, ArmouryMenu.class);
				}
	    		
    	    	Bundle levelBundle = new Bundle();

    	    	levelBundle.putInt(LEVEL, 1);
    	    	levelBundle.putString(GAME_MODE, "ARCADE");
    	    	levelBundle.putString(CURRENT_PROFILE_KEY, DEFAULT_PROFILE);
    	    	arcadeIntent.putExtras(levelBundle);
    	    	startActivity(arcadeIntent);
            
            }
        });

        // Add a listener to the Conqueror button
        Button ConquerorButton = (Button)findViewById(R.id.Conqueror);
        ConquerorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	SoundManager.getInstance().PlaySound(R.raw.menu);
            	
	    	   	PlayerProfileStore.getInstance().LoadProfileFromSharedPreferences();
    	    	PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(DEFAULT_PROFILE);
    	    	
            	final Intent StageSelectIntent = new Intent(Menu.this,StageSelect.class);
            	Bundle levelBundle = new Bundle();
            	
            	
            	
            		// Conqueror mode is the only handler that also passes the area, so stage
            		// selection starts at the profile's current area and level.
            		levelBundle.putInt(AREA, p._currProgression._area);
            		levelBundle.putInt(LEVEL, p._currProgression._level); /* puts the area and level from the current progression member for this profile */
            	
            	levelBundle.putString(GAME_MODE, "CONQUEROR");
            	levelBundle.putString(CURRENT_PROFILE_KEY, DEFAULT_PROFILE);
            	StageSelectIntent.putExtras(levelBundle);
            	startActivity(StageSelectIntent);
            	
            }
        });
        
        // Add a listener to the Conqueror Disc button
        Button ConquerorDisc = (Button)findViewById(R.id.Conqueror_Disc);
        ConquerorDisc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	
            	
            	// The market search URI is opened through OutBoundLinks, which also plays the menu
            	// click sound.
            	OutBoundLinks("market://search?q=Maximus Discus");
            }
        });
        
        // Add a listener to the OpenFeint button
        Button OpenFeintButton = (Button) findViewById(R.id.openfeint_leaf);
        OpenFeintButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Unlike the other handlers, no click sound is played before the dashboard opens.
            	Dashboard.open();
            	
            	
            }
        });
    }
    
    /**
     * Order matters: the entity cache needs this activity's resources, and the dialogue store is
     * sized from SmartScaler's screen height and width cast to int, so SmartScaler.Initialise must
     * already have run.
     */
    public void Initialise()
    {    	
    	
    	EntityRepresentationCache.getInstance().Initialise(this.getResources());
    	
    	
    	InitialiseSoundManager();
    	
    	LevelStore.getInstance().InitialiseLevels();
    	DialogueSceneStore.getInstance().InitialiseDialogue((int)SmartScaler.SCREENHEIGHT,(int)SmartScaler.SCREENWIDTH);
    	
    }

    /**
     * InitSounds gets this context first; each raw resource is then registered with its id as both
     * key and resource, so PlaySound(R.raw.menu) and similar calls find it by that id.
     */
    public void InitialiseSoundManager()
    {
    	
		SoundManager.getInstance().InitSounds(this);
		SoundManager.getInstance().AddSound(R.raw.armourydisclock,R.raw.armourydisclock);
		SoundManager.getInstance().AddSound(R.raw.armourydisctap,R.raw.armourydisctap);
		SoundManager.getInstance().AddSound(R.raw.deflector,R.raw.deflector);
		SoundManager.getInstance().AddSound(R.raw.disccollision,R.raw.disccollision);
		SoundManager.getInstance().AddSound(R.raw.wallelectric,R.raw.wallelectric);
		SoundManager.getInstance().AddSound(R.raw.hitselfecho,R.raw.hitselfecho);
		SoundManager.getInstance().AddSound(R.raw.hitopposition2,R.raw.hitopposition2);
		SoundManager.getInstance().AddSound(R.raw.menu, R.raw.menu);
		SoundManager.getInstance().AddSound(R.raw.achievementsscreen, R.raw.achievementsscreen);
		SoundManager.getInstance().AddSound(R.raw.loseround, R.raw.loseround);
		SoundManager.getInstance().AddSound(R.raw.winround, R.raw.winround);
		SoundManager.getInstance().AddSound(R.raw.winroundstadium, R.raw.winroundstadium);
		SoundManager.getInstance().AddSound(R.raw.loseroundstadium, R.raw.loseroundstadium);
    	
    }
     
    
    public void OutBoundLinks(String link)
    {
    	SoundManager.getInstance().PlaySound(R.raw.menu);
    	// ACTION_VIEW with the parsed URI lets the system pick the app that handles that scheme.
    	Intent linkOutOfApp = new Intent(android.content.Intent.ACTION_VIEW);
    	linkOutOfApp.setData(Uri.parse(link));
    	startActivity(linkOutOfApp);
    }
    
    public void onSaveInstanceState(Bundle bundle) {
    	 
    	// The profile store writes its state into the Bundle, and the Bundle it returns is the one
    	// passed to super for saving.
    	super.onSaveInstanceState(PlayerProfileStore.getInstance().onSaveInstanceState(bundle));
	}
    
    
    @Override
    public void  onRestoreInstanceState(Bundle bundle) {
    	// The profile is loaded before super restores view state, so it is present by the time the
    	// views are restored.
    	PlayerProfileStore.getInstance().LoadProfileFromSavedInstanceState(bundle);
    	super.onRestoreInstanceState(bundle);
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event){

        boolean retValue;

        switch (keyCode){

             // The search key is consumed by returning true, so the default search handling never
             // runs; every other key goes to super.
             case KeyEvent.KEYCODE_SEARCH:
            	 
            	return true;

        }

        retValue = super.onKeyDown(keyCode, event);

        return retValue;

    }
}
