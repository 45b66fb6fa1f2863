/*
 * Runs one round of a disc-throwing match as a full-screen activity. The launching intent's extras
 * give the level, mode, round and carried-over match totals. StartLevel turns them into a
 * MatchStatus and a GamePanel drawing surface, with an ad view stacked above it. Once the surface
 * exists, the panel builds the entity model, view and AI and starts a thread set to 60 frames per
 * second; each frame goes through onNextGameTick, which dispatches on an integer game state moved
 * on by touches, animation callbacks and particle-effect callbacks. A round ends either by
 * relaunching this activity with the next round number and summed stats, or, once a side has won
 * more than half the rounds, by saving the profile and opening the mode's next screen.
 */
package com.ObraBex.MaximusDiscus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ObraBex.Animation.ActionRequestDetails;
import com.ObraBex.Animation.IActionNotify;
import com.ObraBex.Config.LevelModelConfig;
import com.ObraBex.Dialogue.DialogueScene;
import com.ObraBex.Dialogue.DialogueSceneStore;
import com.ObraBex.Effects.IParticleNotify;
import com.ObraBex.Effects.ParticleEffectManager;
import com.ObraBex.Effects.ParticleRequestDetails;
import com.ObraBex.R;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.openfeint.api.resource.Leaderboard;

public class GameLevel extends Activity {
	
	GamePanel _panelView;
    AdView _ad;    
	
	/**
	 * Set by onPause while a match is in progress and cleared by the pause menu's resume button.
	 */
	private boolean _trongPanelPaused = false;
    /**
     * True from the first round-start frame (state 1) until PreEndLevel runs; onPause stops the
     * music only while it is true.
     */
    private boolean _midMatch = false;

    @Override 
    public void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState); 
    	
    	//Clear the title bar and status bar in order to provide a full screen display 
    	requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    	getWindow().setWindowAnimations(android.R.style.Animation_Dialog); 
    	
    	Intent i = getIntent();

    	// StartLevel reads every value from this bundle, so the launching intent must carry
    	// extras.
    	Bundle levelBundle = i.getExtras();

        // Start level using newly acquired bundle details.
        StartLevel(levelBundle);
    }

    @Override
    public void onNewIntent(Intent newIntent){
    	
    	super.onNewIntent(newIntent);
    	
    	// Replacing the stored intent makes later getIntent calls see the new extras, so the level
    	// is rebuilt from them with a fresh panel.
    	setIntent(newIntent);
    	
    	Intent i = getIntent();
    	
    	Bundle levelBundle = i.getExtras();

        // Start level using newly acquired bundle details.
        StartLevel(levelBundle);
    }
    
    /**
     * Builds the match state and view hierarchy from the launch bundle. ROUND defaults to 1 and
     * AREA to -1 when absent.
     */
    public void StartLevel(Bundle levelBundle){

        int levelId = levelBundle.getInt("LEVEL");

        String gameMode = levelBundle.getString("GAME_MODE");

        MatchStatus ms = new MatchStatus();

        ms._currRound = levelBundle.getInt("ROUND", 1);

        int areaId = levelBundle.getInt("AREA", -1);

        // The running totals are read only from round 2 on, because ProgressTo writes them only
        // then. For example, a bundle from ProgressTo(level, 3) has ROUND 3, so all seven totals
        // are restored; in round 1 MatchStatus keeps its own starting values.
        if (ms._currRound > 1){
            ms._nspWins = levelBundle.getInt("NSP_WINS");
            ms._fspWins = levelBundle.getInt("FSP_WINS");
            ms._nspPerfects = levelBundle.getInt("NSP_PERFECTS");
            ms._nsp_discs_thrown = levelBundle.getInt("NSP_DISCS_THROWN");
            ms._fsp_been_hit = levelBundle.getInt("FSP_BEEN_HIT");
            ms._nsp_deflectors_created = levelBundle.getInt("NSP_DEFLECTORS_CREATED");
            ms._nsp_discs_deflected = levelBundle.getInt("NSP_DISCS_DEFLECTED");
        }

        String currentProfile = levelBundle.getString("CURRENTPROFILE");

        // Nothing is drawn yet: surfaceCreated later runs the panel's setup and starts its frame
        // thread.
        _panelView = new GamePanel(GameLevel.this, levelId, ms, currentProfile, gameMode, areaId); 

        _ad = new AdView(this);
        
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		
		// The ad stays hidden until pause or retry shows it.
		_ad.setVisibility(View.INVISIBLE);
        
		// The relative layout stacks the ad over the game surface, and bringToFront keeps the ad
		// drawn above it.
		RelativeLayout rl = new RelativeLayout(this);
		rl.addView(_panelView);
		rl.addView(_ad);

		_ad.bringToFront();
		
		setContentView(rl);
    } 
    
    
    @Override
    public void onStop() {
    	super.onStop();
    	// Music stops before the panel's thread is joined and its bitmaps are released.
    	SoundManager.getInstance().StopAllMusic();
        PanelStop();	
    }
    
    @Override
    public void onPause() {
    	// Music is stopped only while a round is being played, so pausing on a dialogue or result
    	// screen leaves it running.
    	if(_midMatch)
    	{
    		SoundManager.getInstance().StopAllMusic();
    		_trongPanelPaused = true;
    	}
    	super.onPause(); 
    }
    
    @Override
    public void onResume() {
    	super.onResume(); 
    	
    	try
    	{
	    	@SuppressWarnings("unused")
			MediaPlayer mp = SoundManager.getInstance()._mediaPlayer;
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    } 
    
    @Override
    public void onBackPressed(){
    	// The menu sound is requested before the default back handling finishes the activity. The
    	// default profile is saved afterwards, as the call returns.
    	SoundManager.getInstance().PlaySound(R.raw.menu);
    	super.onBackPressed();
    	PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
        PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);    
    }

    /**
     * Stops the frame loop and waits for the thread to end; an interrupted join is simply retried.
     * Bitmaps are recycled only after the join, so the thread can no longer draw with them.
     */
    public void PanelStop(){
    	
		Boolean retry = true; 
    	
    	_panelView._thread.setRunning(false); 
    	
    	while (retry) { 
    	try { 
    		_panelView._thread.join(); 
    		retry = false; 
    	} catch (InterruptedException e) {}
    	}
    	
    	this._panelView.RecycleBitmaps();
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle) {
		// The bundle returned by the profile store is the one that gets the level, area, mode and
		// round keys that StartLevel reads, and it is the one passed to the superclass.
		Bundle b = PlayerProfileStore.getInstance().onSaveInstanceState(bundle);	
    	b.putInt("LEVEL", _panelView._currModeProgress._level);
		b.putInt("AREA", _panelView._currModeProgress._area);
		b.putString("GAME_MODE", _panelView._currModeProgress._modeType);
    	b.putInt("ROUND", _panelView._matchStatus._currRound);
		b.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
		super.onSaveInstanceState(b);
    } 

	/**
	 * Drawing surface and game-state machine for one round. States move as follows: 1 shows the
	 * round start and runs warp-in; 0 shows the opening dialogue; 2 is play; 3 shows the round
	 * result while the end animations run; 4 shows the end dialogue; 6 resolves the match; 7 is
	 * the pause menu; 8 is the retry screen. Touch handlers and animation or effect callbacks
	 * change the state, and onNextGameTick draws whichever state is current.
	 */
	class GamePanel extends TrongPanel implements SurfaceHolder.Callback, IActionNotify, IParticleNotify {
		
	    final static boolean DEBUGMODEL = false;
	    /**
	     * Number of rounds in the match. A side wins the match once its wins exceed _bestOf / 2 in
	     * integer division; for best of 3 that is 3 / 2 = 1, so two wins are needed.
	     */
	    int _bestOf;
	    
	    Score _score;
	    String _dialogueContinueText = "Tap to continue...";
	    
	    /**
	     * Covers the player's platforms and is set by InitialiseTouchMoveArea. A press that both
	     * starts and ends inside it moves the player; any other gesture is treated as a flick.
	     */
	    RectF _touchMoveArea;
	    boolean _touchStartedInMoveArea;
	    /**
	     * Set on ACTION_DOWN anywhere except the pause button and cleared on ACTION_UP; while it
	     * is null, a release cannot complete a flick.
	     */
	    public Coordinates _startTouch;
	    
	    EntityManager _model;
	    EntityRepresentationManager _view;
	    Paint _reusablePaint = new Paint();

	    MatchStatus _matchStatus;

        PlayerController _nspController;
	    IPlayerAI _fspAI;
	    
	    IWinCondition _winCondition;
	    
	    protected int _currGameState;
	    /**
	     * The dialogue for the current state, replaced by SetGameState. It can be null, which
	     * DrawDialogue and onTouchEvent both check.
	     */
	    DialogueScene _scene;

        /**
         * The four welcome lines are built in Initialise and drawn every frame of state 1.
         */
        String _areaWelcome;
        String _levelWelcome;
        String _bestOfWelcome;
        String _roundWelcome;

        int _completionExp;

	    
	    public GamePanel(Context context, int levelId, MatchStatus ms, String currentProfile, String gameMode, int areaId){ 
	    	// The superclass derives _currModeProgress from these arguments; the log line below
	    	// already relies on it.
	    	super(context, levelId, currentProfile, gameMode, areaId); 
	    	this._matchStatus = ms;
	    	Log.i("GamePanel Starting Level:", this._currModeProgress.toString());
	    }
	    
	    @Override 
	    public void surfaceChanged (SurfaceHolder holder, int format, int width, int height){
	    } 
	    
	    @Override 
	    public void surfaceCreated (SurfaceHolder holder) {
	    	
	    	// Setup runs before the thread exists, so the first tick finds the model, view and AI
	    	// built. A new thread object is created each time because a Java thread cannot be
	    	// started twice.
	    	Initialise(); 
	    	
	    	_thread = new TrongThread(getHolder(), this);
	    	_thread.FRAMES_PER_SECOND = 60; 
	    	_thread.setRunning(true); 
	    	_thread.start(); 
	    } 
	    
	    @Override 
	    public void surfaceDestroyed (SurfaceHolder holder) { 
	    	// The join is repeated until it succeeds so that no frame is drawn after the surface
	    	// is gone.
	    	boolean retry = true; 
	    	_thread.setRunning(false); 
	    	while (retry) { 
	    		try { 
	    			_thread.join(); 
	    			retry = false; 
	    		} 
	    		catch (InterruptedException e) {
	    			// Keep retrying until the thread has joined.
	    		} 
	    	} 
	    } 
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event){
	    	// If we are in the game, pass touches on to the controller.
	    	if(this._currGameState == 2)
	    	{
	    		if(event.getAction() == MotionEvent.ACTION_DOWN)
	    		{
	    			// Handle pause button
	    			if(_view._pause.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY()))
	    			{
			    		// The pause button toggles. When play is running, it shows the ad and
			    		// switches to state 7, which loads that state's scene. When the thread is
			    		// already paused, it clears the flag and goes straight back to play.
			    		if(!_thread._paused){
			    			_ad.setVisibility(View.VISIBLE);
                            SetGameState(7);
                        }
		    			else
		    			{
		    				_thread._paused = false;
		    				this._currGameState = 2;
		    			}
			    		
			    	}
	    			else
	    			{
		    			// A press outside the pause button records where a possible flick begins.
		    			this._startTouch = new Coordinates((int)event.getX(), (int)event.getY());
		    			if(_touchMoveArea.contains(event.getX(), event.getY()))
		    			{
		    				this._touchStartedInMoveArea = true;
		    			}
	    			}
	    		}
	    		
	    		if(event.getAction() == MotionEvent.ACTION_UP)
	    		{
	    			// Example: a press at x=100 and a release at x=140, both inside the move area,
	    			// calls onTouchPlayerMove(140). A press inside and a release outside counts as
	    			// a flick from the press point to the release point. A press on the pause
	    			// button leaves _startTouch null, so its release triggers neither.
	    			if(this._touchMoveArea.contains(event.getX(), event.getY()) && this._touchStartedInMoveArea)
	    			{
	    				int touchedX = (int)event.getX();
	    				_nspController.onTouchPlayerMove(touchedX);
	    			}
	    			else if(this._startTouch != null)
	    			{
		    			Coordinates endTouch = new Coordinates((int)event.getX(), (int)event.getY());
		    			this._nspController.onFlickCompleted(this._startTouch, endTouch);
	    			}
	    			
	    			// Both values are reset so that the next gesture starts clean.
	    			this._startTouch = null;
	    			this._touchStartedInMoveArea = false;
	    		}
	    	}
	    	else{
	    		// In either dialogue state, each release moves the scene on by one line.
	    		if((this._currGameState == 0 || this._currGameState == 4) && event.getAction() == MotionEvent.ACTION_UP && this._scene != null)
	    			this._scene.AdvanceLine();
	    		// In the pause menu, each button is hit-tested on release. Resume hides the ad,
	    		// clears both pause flags and returns to play without going through SetGameState,
	    		// so _scene is left unchanged.
	    		if(this._currGameState == 7 && event.getAction() == MotionEvent.ACTION_UP){
	    			if(_view._pauseResume.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())){
	    				_ad.setVisibility(View.INVISIBLE);
	    				_thread._paused = false;
		    			_trongPanelPaused = false;
		    			this._currGameState = 2;
	    			}
	    			
		    		if(_view._pauseGoToMenu.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())){
		    			GoToMainMenu();
		    		}
		    		if(_view._pauseRestart.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())){
		    			RestartLevel();
		    		}
		    		if(_view._pauseSound.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())){
		    			SoundManager.getInstance().ToggleMute();
		    		}
		    		
	    		}
	    		// On the retry screen, arcade mode offers quit-to-review and restart; every other
	    		// mode offers main menu and restart.
	    		if(this._currGameState == 8){
	    			if(this._currModeProgress._modeType.equals("ARCADE")){
	    				if(event.getAction() == MotionEvent.ACTION_UP){
			    			if(_view._retryArcadeQuit.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())){
			    				GoToArcadeReview();
			    			}
			    			if(this._view._pauseRestart.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())){
			    				RestartLevel();
			    			}
	    				}
	    			}
	    			else
	    				if(event.getAction() == MotionEvent.ACTION_UP){
			    			if(this._view._pauseGoToMenu.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())){
			    				GoToMainMenu();
			    			}
			    			if(this._view._pauseRestart.getDrawnImageLocation().contains((int)event.getX(), (int)event.getY())){
			    				RestartLevel();
			    			}
	    			}
	    		
	    		}
	    	}
	    	
	    	// Every event is consumed, so the view keeps receiving the rest of each gesture,
	    	// including the ACTION_UP that the handlers above depend on.
	    	return true;
	    }
	    
	    /**
	     * Draws and advances one frame for the current state. Any exception is caught and logged
	     * here instead of reaching the caller.
	     */
	    @Override
	    public void onNextGameTick(Canvas c, long currGameTick){
	    	try
	    	{
	    		switch(this._currGameState)
	    		{
	    			case 0:
	    				this._view.Draw(c, currGameTick);
	    				// Once the opening dialogue is done, play starts. The state is assigned
	    				// directly, so _scene still holds the opening scene.
	    				if(this.DrawDialogue(c)){
                            _currGameState = 2;
                        }
	    				break;
	    			case 1:
	    				StartLevel(c, currGameTick);
	    				break;
	    			case 2:
	    				
	    				GameLevel.this._ad.setVisibility(View.INVISIBLE);
	    				
	    				// AI processes, creates new entities, adds to model
	    				IPlayerAI ai = _fspAI;
	        			// The order matters: the AI acts, the model updates, and the frame and
	        			// score are drawn, so the win check below sees this frame's state.
	        			ai.DoAI(_model, currGameTick);
	        			// Model updated with current AI actions/input
	    		    	_model.Update(currGameTick);
	        			// Views updated using state of entity model
	        	    	_view.Draw(c, currGameTick);
	        	    	_score.Update();
	    				_view.DrawScore(c, _score, this._matchStatus);
	        	    	
	    			   	// Win conditions trigger animations, and are checked every frame when in this Game state
	    				if(_winCondition.CheckLevelComplete(this)) DoVictoryAnimations(_winCondition.GetPlayerWin(this));
	    				
	    				break;
	    			case 3:
	    				PreEndLevel(c, currGameTick);
	    				break;
	    			case 4:
	    				this._view.Draw(c, currGameTick);
	    				
	    				// When the end dialogue finishes, the match is resolved in state 6.
	    				if(this.DrawDialogue(c)) SetGameState(6);
	    				break;
	    			case 7:
	    				PauseGame(c, currGameTick);
	    				break;
	    			case 6:
	    				// EndLevel runs every frame until it leaves this state by finishing the
	    				// activity, moving to state 8 or stopping the thread for the next round.
	    				EndLevel(c);
	    				break;
	    			case 8:
	    				GameLevel.this._ad.setVisibility(View.VISIBLE);
	    				if(this._currModeProgress._modeType.equals("ARCADE")){
	    					RetryArcade(c, currGameTick);
	    				}
	    				//retry condition
	    				else
	    					Retry(c, currGameTick);
	    				break;
	    		}
	    	}
	    	catch(Exception e){
	    		Log.i("OnNextGameTick", "Error: " + e.getMessage());
	    		e.printStackTrace();
	    	}
	    }

	    /**
	     * Returns true when there is no dialogue left to show, including when the scene is null,
	     * finished, skipped or throws. It returns false while lines remain. The tinted overlay is
	     * drawn first in every case.
	     */
	    private boolean DrawDialogue(Canvas c) {
	    	try
	    	{
	    		this.DrawOverlay(c);
		    	if(this._scene != null && !this._scene.SceneFinished())
		    	{	
		    		// Skip the opening dialogue after the first round
		    		if(this._scene._dialoguePeriod == 0 && this._matchStatus._currRound > 1)
		    		{
		    			DialogueSceneStore.getInstance().Recycle();
		    			return true;
		    		}
		    		
		    		// Only show this dialogue once the match has been decided
		    		if(this._scene._dialoguePeriod == 4)
		    		{
		    			// The period-4 scene is shown only once a side has taken the match.
		    			// Example, best of 5 (5 / 2 = 2): a 2:1 score gives 2 > 2, which is false,
		    			// so the scene is recycled and skipped; at 3:1 it is drawn.
		    			int bestScore = _matchStatus._nspWins >= _matchStatus._fspWins ? _matchStatus._nspWins : _matchStatus._fspWins;
		    			if(bestScore > this._bestOf / 2){
                            DrawCurrentDialogue(c);
                            return false;
                        }
		    			else{
		    				DialogueSceneStore.getInstance().Recycle();
		    				return true;
		    			}
		    		}
		    		else{
		    			DrawCurrentDialogue(c);		    			
		    		}
		    		
		    		
		    	}
		    	else{
		    		return true;
		    	}
	    	}
	    	catch(Exception e)
	    	{
	    		Log.i("GameLevel.DrawDialogue", e.toString());
	    		e.printStackTrace();
	    		return true;
	    	}
	    	
	    	return this._scene.SceneFinished();
    	}
    	
	    private void DrawCurrentDialogue(Canvas c){
	    	this._scene.Draw(c);
			this._reusablePaint.setColor(Color.YELLOW);
	    	// The prompt is drawn 8 pixels from the left and 16 above the bottom edge. It sets the
	    	// shared paint's colour, which PreEndLevel also changes.
	    	c.drawText(this._dialogueContinueText, 8.0f, this.getHeight() - 16, this._reusablePaint);
	    }
	    
    	private void DrawOverlay(Canvas c){
    		// Translucent tint with alpha 50 out of 255, so the scene stays visible underneath.
    		c.drawARGB(50, 46, 189, 191);
    	}
    	
    	/**
    	 * Enters state 3 first, then starts the end-of-round animations. Only the requests that
    	 * pass this panel as listener can call back into ActionFinished or
    	 * CriticalActionPointReached. The warp-out effects end in EffectFinished, which can also
    	 * move state 3 to state 4. Whichever callback arrives first moves the state, and later
    	 * ones are ignored because the state is no longer 3.
    	 */
    	private void DoVictoryAnimations(boolean nspVictory){
	    	
	    	this._currGameState = 3;
	    	
	    	if(nspVictory){
                if(LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._representationConfig._isStadiaLevel)
                	SoundManager.getInstance().PlaySound(R.raw.winroundstadium);
                else
                	SoundManager.getInstance().PlaySound(R.raw.winround);
                this._view._nspView.StartAction(new ActionRequestDetails(this, 2300, 0, 5));
                this._view._nspView.StartAction(new ActionRequestDetails(null, 2300, 0, 5));
                
                // The opponent's warp-out effect is scheduled only when its health is at or below
                // zero.
                if(this._model._fsp._health <= 0){
                	ParticleEffectManager.getInstance().ScheduleParticleEffect(new ParticleRequestDetails(this, this._model._fsp.getHitBox(), Constants.PARTICLE_EFFECT_CONSTANTS.FSP_WARP_OUT, 0));
                }
	    	}
	    	else{
	    		if(LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._representationConfig._isStadiaLevel)
                	SoundManager.getInstance().PlaySound(R.raw.loseroundstadium);
                else
                	SoundManager.getInstance().PlaySound(R.raw.loseround);
	    		this._view._fspView.StartAction(new ActionRequestDetails(this, 2800, 0, 5));
	    		this._view._fspView.StartAction(new ActionRequestDetails(null, 2800, 0, 5));
	    		this._view._nspView.StartAction(new ActionRequestDetails(this, 1200, 0, 4));
	    		this._view._nspView.StartAction(new ActionRequestDetails(null, 1200, 0, 4));
	    		this._view._nspView.StartAction(new ActionRequestDetails(null, 1200, 0, 4));
	    		this._view._nspView.StartAction(new ActionRequestDetails(null, 1200, 0, 4));
	    		this._view._nspView.StartAction(new ActionRequestDetails(null, 1200, 0, 4));
	    		ParticleEffectManager.getInstance().ScheduleParticleEffect(new ParticleRequestDetails(this, this._model._nsp.getHitBox(), Constants.PARTICLE_EFFECT_CONSTANTS.WARP_OUT, 0));
	    	}
	    }
	    
	    private void DoStartAnimations(){
	    	// Going through SetGameState loads the scene for state 1. When the player's warp-in
	    	// effect finishes, EffectFinished moves the state to 0.
	    	SetGameState(1);
	    	
			this._view._nspView.StartAction(new ActionRequestDetails(this, 2500, 0, 15));
	    	ParticleEffectManager.getInstance().ScheduleParticleEffect(new ParticleRequestDetails(this, this._model._nsp.getHitBox(), Constants.PARTICLE_EFFECT_CONSTANTS.WARP_IN, 0));
	    	// The opponent warp-in is scheduled only for a visible opponent.
	    	if(this._model._fsp._visible) ParticleEffectManager.getInstance().ScheduleParticleEffect(new ParticleRequestDetails(this, this._model._fsp.getHitBox(), Constants.PARTICLE_EFFECT_CONSTANTS.FSP_WARP_IN, 0));
	    }
	    
	    /**
	     * Runs every frame of state 8 outside arcade mode: it stops the music player and draws the
	     * restart and main menu buttons over the tinted scene.
	     */
	    public void Retry(Canvas c, long currGameTick){
	    	SoundManager.getInstance()._mediaPlayer.stop();
	    	_view.Draw(c, currGameTick);
	    	DrawOverlay(c);
	    	_view._pauseRestart.DrawSelf(c);
	    	_view._pauseGoToMenu.DrawSelf(c);
	    }
	    
	    public void RetryArcade(Canvas c, long currGameTick){
	    	SoundManager.getInstance()._mediaPlayer.stop();
	    	_view.Draw(c, currGameTick);
	    	DrawOverlay(c);
	    	_view._pauseRestart.DrawSelf(c);
	    	_view._retryArcadeQuit.DrawSelf(c);
	    	String tempText = "Restarting match resets the score multiplier";
			// Centres roughly five pixels per character. This 44-character line gives 44 / 2 = 22,
			// times 5 = 110 pixels left of centre, 130 pixels below the middle.
			c.drawText(tempText, 0, tempText.length(), (this.getWidth()/2)-((tempText.length()/2)*5), (this.getHeight() / 2) + 130, _view._whitePaint);
	    }
	    /**
	     * Runs every frame of state 7. It marks the thread paused, draws the menu over the scene,
	     * saves the default profile and keeps the ad in front; the resume button clears the paused
	     * flag.
	     */
	    public void PauseGame(Canvas c, long currGameTick){
	    	this._thread._paused = true;
		    	
	    	_view.Draw(c, currGameTick);
	    	
	    	c.drawARGB(50, 46, 189, 191);
	    	
	    	Paint transparentPaint = new Paint();
	    	
	    	// Alpha 150 of 255 lets the frozen scene show through the disc background.
	    	transparentPaint.setAlpha(150);
	    	
	    	_view._discBackground.DrawSelf(c, transparentPaint);
	    	_view._pauseResume.DrawSelf(c);
	    	_view._pauseRestart.DrawSelf(c);
	    	_view._pauseGoToMenu.DrawSelf(c);
	    	_view._pauseSound.DrawSelf(c);
	    	_view._pauseGamePausedText.DrawSelf(c);
	    	_view._pauseSoundText.DrawSelf(c);
	    	PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
	        PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(p);
	        _ad.bringToFront();
	        _ad.setVisibility(View.VISIBLE);
    	}
	    /**
	     * Runs every frame of state 1 while the start animations play. The welcome lines appear
	     * only in arcade and conqueror modes.
	     */
	    public void StartLevel(Canvas c, long currGameTick){
	    	_view.Draw(c, currGameTick);
			_view.DrawScore(c, this._score, this._matchStatus);
			if(this._currModeProgress._modeType.equals("ARCADE") || this._currModeProgress._modeType.equals("CONQUEROR")){
				// Centring uses six pixels per character. For example, "AREA: 2" has length 7, so
				// 7 / 2 = 3, times 6 = 18 pixels left of centre. The level line uses a fixed
				// 25-pixel offset instead.
				c.drawText(this._areaWelcome, 0, this._areaWelcome.length(), (this.getWidth()/2)-((this._areaWelcome.length()/2)*6), (this.getHeight() / 2) - 18, _view._whitePaint);
	        	c.drawText(this._levelWelcome, 0, this._levelWelcome.length(), (this.getWidth()/2)-25, (this.getHeight() / 2), _view._whitePaint);
		        c.drawText(this._bestOfWelcome, 0, this._bestOfWelcome.length(), (this.getWidth()/2)-((this._bestOfWelcome.length()/2)*6), (this.getHeight() / 2) + 20, _view._whitePaint);
		        c.drawText(this._roundWelcome, 0, this._roundWelcome.length(), (this.getWidth()/2)-((this._roundWelcome.length()/2)*6), (this.getHeight() / 2) + 38, _view._whitePaint);
			}
			_midMatch = true;
    	// Animations handle the rest until the end condition is met
	    }
	    
	    /**
	     * Draws the state-3 result frame after UpdateMatchStatus. "YOU WIN" is drawn in yellow and
	     * "YOU LOSE" in red, with "PERFECT" added below when the player's score health equals its
	     * maximum.
	     */
	    public void PreEndLevel(Canvas c, long currGameTick){
	    	
		    	UpdateMatchStatus();
		    	
		   		_view.Draw(c, currGameTick);
		   		_view.DrawScore(c, this._score, this._matchStatus);
		   		
		   		boolean playerWins = _winCondition.GetPlayerWin(this);
		   		String endStateText = 	"YOU " + (playerWins ? "WIN" : "LOSE");
		    	// "YOU WIN/LOSE" endgame text
		   		_reusablePaint.setTextSize(14);
		   		int textColor = playerWins ? Color.YELLOW : Color.RED;
				_reusablePaint.setColor(textColor);
				_reusablePaint.setAntiAlias(true);
		    	c.drawText(endStateText, 0, endStateText.length(), (this.getWidth()/2)-28, (this.getHeight() / 2), _reusablePaint);
		    	
		    	if(this._score._nspHealth == this._score._nspMaxHealth){
		    		_reusablePaint.setColor(Color.GREEN);
			    	endStateText = "PERFECT";
			    	c.drawText(endStateText, 0, endStateText.length(), (this.getWidth()/2)-26, (this.getHeight() / 2)+30, _reusablePaint);
		    	}
		    	GameLevel.this._midMatch = false;
	    	
	    }

        /**
         * Resolves the match once the end dialogue is done. Example, best of 3: if the player wins
         * round 1 and wins are 1:0, 1 > 1 is false, so the code falls through to round 2. At 2:0
         * the profile is updated and GoToNextLevel runs. If the opponent reaches 2 wins, the retry
         * screen (state 8) follows.
         */
        public void EndLevel(Canvas c){
        	if(_winCondition.GetPlayerWin(this)){
	    		if(_matchStatus._nspWins > this._bestOf / 2){
	    			this._currentProfile.Update(this);
	    			GoToNextLevel();
	    			return;
	    		}
	    	}
	    	else if(_matchStatus._fspWins > this._bestOf / 2){
	    		this._currentProfile.Update(this);
	    		this._currGameState = 8;
	    		return;
	    	}
	    	
	    	// If we reach here, then this match is not complete yet- continue to next round.
	    	this._thread.setRunning(false);
	    	// This round's disc stats go into the profile before the next round is launched.
	    	this._currentProfile._discStatTracker.AddDiscStats(_model._nsp._statTracker);
	    	this.ProgressTo(this._currModeProgress._level, _matchStatus._currRound + 1);
        }
	    
	    private void UpdateMatchStatus(){
	    	if(_winCondition.GetPlayerWin(this)){
	    		// A win counts as perfect when the winner ends the round at its full health.
	    		_matchStatus.IncrementNspWins(_model._nsp._health == _score._nspMaxHealth);
	    	}
	    	else{
	    		_matchStatus.IncrementFspWins(_model._fsp._health == _score._fspMaxHealth);
	    	}
	    }
	    
	    public void GoToMainMenu(){
	    	this._thread.setRunning(false);
    		Intent menuGameIntent = new Intent(GameLevel.this, Menu.class);
    		// CLEAR_TOP with SINGLE_TOP returns to an existing menu instance and removes the
    		// activities above it; finish closes this one.
    		menuGameIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		GameLevel.this.startActivity(menuGameIntent);
    		GameLevel.this.finish();
	    }
	    
	    /**
	     * Passes area, profile, mode and level to the arcade review and then closes this level.
	     */
	    public void GoToArcadeReview(){
	    	Bundle b = new Bundle();
			b.putInt("AREA", _currModeProgress._area);
			b.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
			b.putString("GAME_MODE", _currModeProgress._modeType);
	    	b.putInt("LEVEL", _currModeProgress._level);
	    	this._thread.setRunning(false);
    		Intent arcadeReviewIntent = new Intent(GameLevel.this, ArcadeReview.class);
    		arcadeReviewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		arcadeReviewIntent.putExtras(b);
    		GameLevel.this.startActivity(arcadeReviewIntent);
    		GameLevel.this.finish();
	    }
	    
	    /**
	     * Chooses the screen after a won match by mode. Music is stopped and the background bitmap
	     * and dialogues are released before leaving. A mode string other than the four checked
	     * leaves startGameIntent null; the exception that follows at addFlags is caught below, and
	     * the activity stays open.
	     */
	    public void GoToNextLevel(){
	    	
	    	try
	    	{
		    	this._thread.setRunning(false);
	    
		    	SoundManager.getInstance()._mediaPlayer.stop();
		    	DialogueSceneStore.getInstance().Recycle();
		    	this._view._background._bitmap.recycle();
		    	System.gc();
		    	
	    		Intent startGameIntent = null;
	    		Bundle b = new Bundle();
	    		b.putInt("AREA", _currModeProgress._area);
	    		b.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
	    		b.putString("GAME_MODE", _currModeProgress._modeType);	    		
	    		if(_currModeProgress._modeType.equals("ARCADE")){
	    			// Both arcade branches do the same work: fold this round's stats into the
	    			// match, record the level's arcade stats and open the level score screen.
	    			if(LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._isLastLevel){
		    			this._matchStatus.UpdateRoundStats(_model._nsp._statTracker._discsThrown, 
								_model._fsp._statTracker._timesHit, 
								_model._nsp._statTracker._reflectorsMade, 
								_model._nsp._statTracker._discsReflected);
		    			ArcadeScoreTracker.getInstance().updateLevelStats(this._matchStatus, this._currModeProgress._level);	    				
						b.putInt("LEVEL", _currModeProgress._level);
		    			startGameIntent = new Intent(GameLevel.this, LevelScore.class);
		    		}
	    			
		    		else{
		    			this._matchStatus.UpdateRoundStats(_model._nsp._statTracker._discsThrown, 
								_model._fsp._statTracker._timesHit, 
								_model._nsp._statTracker._reflectorsMade, 
								_model._nsp._statTracker._discsReflected);
		    			ArcadeScoreTracker.getInstance().updateLevelStats(this._matchStatus, this._currModeProgress._level);
		    			b.putInt("LEVEL", _currModeProgress._level);
		    			startGameIntent = new Intent(GameLevel.this, LevelScore.class);
		    		}
	    		}
	    		if(_currModeProgress._modeType.equals("CONQUEROR")){
	    			if(LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._isLastLevel){
		    			
		    			// After the last conqueror level, no LEVEL key is put in the bundle.
		    			startGameIntent = new Intent(GameLevel.this, AboutUsScreen.class);
		    		}
	    			
		    		else{
		    			b.putInt("LEVEL", _currModeProgress._level);
		    			startGameIntent = new Intent(GameLevel.this, LevelReview.class);
		    		}
	    		}
	    		
	    		if(_currModeProgress._modeType.equals("SURVIVAL")){
	    			if(this._model._nsp._health <= 0){
		    			startGameIntent = new Intent(GameLevel.this, LevelReview.class);
	    			}
	    			else{		    			
						// A surviving player's health is stored for the next fight, and LEVEL is
						// set to 888 for the versus screen.
						LevelStore.getInstance().SetSurvivalHealth(this._model._nsp._health);
						b.putInt("LEVEL", 888);
                        startGameIntent = new Intent(GameLevel.this, VersusScreen.class);
	    			}
	    		}
	    		
	    		if(_currModeProgress._modeType.equals("MINIGAME")){
		    		// Only minigame level 3 submits a score: the discs reflected, to the fixed
		    		// leaderboard id.
		    		if(_currModeProgress._level == 3)
                        submitOFHighScore("764116", this._model._nsp._statTracker._discsReflected);
	    			startGameIntent = new Intent(GameLevel.this, MiniGameLevelSelect.class);
	    		}
	    			
	    		
	    		startGameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		startGameIntent.putExtras(b);
	    		GameLevel.this.startActivity(startGameIntent);
	    		GameLevel.this.finish();
			}
			catch(Exception ex)
			{
					ex.printStackTrace();
			}
	    }
	    
	    /**
	     * Restarts at round 1, so ProgressTo carries no totals forward. Arcade mode also resets
	     * the score multiplier, as the retry screen text warns.
	     */
	    public void RestartLevel(){
	    	
	    	if(this._currModeProgress._modeType.equals("ARCADE"))
	    		ArcadeScoreTracker.getInstance().resetMultiplier();
	    		 
	    	if(this._currModeProgress._modeType.equals("MINIGAME") && this._currModeProgress._level == 3)
                    submitOFHighScore("764116", this._model._nsp._statTracker._discsReflected);
	    	
	    	ProgressTo(this._currModeProgress._level, 1);
	    }
	    
	    /**
	     * Relaunches this activity with the next round's bundle, with level and area taken from
	     * _currModeProgress. It does not call finish.
	     */
	    public void ProgressTo(int level, int round){
	    	this._thread.setRunning(false);
	    	
	    	System.gc();
	    	
	    	Intent restartGameIntent = new Intent(GameLevel.this, GameLevel.class);
    		Bundle b = new Bundle();
    		b.putInt("AREA", _currModeProgress._area);
    		b.putInt("LEVEL", _currModeProgress._level);
    		b.putString("GAME_MODE", _currModeProgress._modeType);
    		b.putInt("ROUND", round);
    		
    		// From round 2 on, this round's stat trackers are added to the carried totals. For
    		// example, 12 discs thrown so far plus 5 this round is written as 17.
    		if(round > 1){
    			b.putInt("NSP_WINS", _matchStatus._nspWins);
    			b.putInt("FSP_WINS", _matchStatus._fspWins);
    			b.putInt("NSP_PERFECTS", _matchStatus._nspPerfects);
    			b.putInt("NSP_DISCS_THROWN", _matchStatus._nsp_discs_thrown + this._model._nsp._statTracker._discsThrown);
    			b.putInt("FSP_BEEN_HIT", _matchStatus._fsp_been_hit + this._model._fsp._statTracker._timesHit);
    			b.putInt("NSP_DEFLECTORS_CREATED", _matchStatus._nsp_deflectors_created + this._model._nsp._statTracker._reflectorsMade );
    			b.putInt("NSP_DISCS_DEFLECTED", _matchStatus._nsp_discs_deflected + this._model._nsp._statTracker._discsReflected);
    		}
    		
    		b.putString("CURRENTPROFILE", Menu.DEFAULT_PROFILE);
    		
    		restartGameIntent.putExtras(b);
    		GameLevel.this.startActivity(restartGameIntent);
	    }
	    
	    /**
	     * Builds everything a round needs from the level config. Background music starts only in
	     * round 1, with a bgmOverride other than -1 taking precedence over the stage music. If
	     * anything throws, the error is logged and the fields not yet set stay empty.
	     */
	    @Override
        public void Initialise() {
	    	try{
	            LevelModelConfig lc = LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._modelConfig;
	            
	            if(this._matchStatus._currRound == 1){
		            if(LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._representationConfig._bgmOverride != -1){
		            	SoundManager.getInstance().PlayBGM(LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._representationConfig._bgmOverride, getContext());
		            }
		            else{
		            	SoundManager.getInstance().PlayStageBGM(LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._representationConfig._backgroundResId, getContext());
		            }
	            }

	            _bestOf = lc._bestOfRounds;
	            
	            _model = new EntityManager();
	            _model.Initialise(this.getHeight(), this.getWidth());
	            _model.InitialisePlatforms(lc._nspPlatforms._height, lc._nspPlatforms._width, lc.STARTING_LEVEL, lc._nspPlatforms._noOfPlatforms, lc._nspPlatforms._platformNeighbours);
	            _model.InitialisePlayers(lc._nsp, lc._fsp);
	            _model.InitialiseBlocks(lc._levelBlocks);
	            
	            // The win condition must be assigned before the view is chosen, because the
	            // minigame HUD reads its target number.
	            _winCondition = lc._winCondition;
	            
	            _view = this.GetEntityRepresentationManagerType(LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._representationConfig._hudType);
	            _view.Initialise(_model, EntityRepresentationCache.getInstance(), LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._representationConfig);
	            _view._vibrator =  (Vibrator) GameLevel.this.getSystemService(Context.VIBRATOR_SERVICE);
	            
	            _nspController = new PlayerController(_model._nsp);
	            _fspAI = lc._ai;
	            _fspAI.SetController(new PlayerController(_model._fsp));
	            _score = new Score(_view);
                _completionExp = lc._completionExp;
	            ParticleEffectManager.getInstance().SetActionNotify(this);
	            
	            DialogueSceneStore.getInstance().ResetScenes(this._currModeProgress.toString());
	            // This depends on _view, since the area is built from the view's platform list.
	            InitialiseTouchMoveArea();
	            
	            if(_currModeProgress._modeType.equals("CONQUEROR")) _areaWelcome = "AREA: " + _currModeProgress._area;
	            else _areaWelcome = "";
	            
	            _levelWelcome = "LEVEL: " + _currModeProgress._level;
		        _bestOfWelcome = "BEST OF: " + LevelStore.getInstance().GetLevel(this._currModeProgress.toString())._modelConfig._bestOfRounds;
		        // Example: round 2 with wins at 1:0 gives "ROUND: 2[MAXIMUS (1 : 0) OPPONENT]".
		        _roundWelcome = "ROUND: " + _matchStatus._currRound + "[MAXIMUS (" + _matchStatus._nspWins + " : " + _matchStatus._fspWins + ") OPPONENT]";
	            
	            DoStartAnimations();
	    	}
	    	catch(Exception ex){
	    		Log.i("GameLevel.Initialise", "Initialisation failed: " + ex.getMessage());
	    		ex.printStackTrace();
	    	}
        }
	    
	    /**
	     * HUD types 8002 and 8004 get specialised managers; any other value gets the standard one.
	     */
	    protected EntityRepresentationManager GetEntityRepresentationManagerType(int hudType) {
	    	switch(hudType){
	    		case 8002:
	    			return new MiniGameRepresentationManager(this.getHeight(), this.getWidth(), this._winCondition.GetTargetNumber());
                case 8004:
                    return new DeflectorSurvivorRepresentationManager(this.getHeight(), this.getWidth(), this._currentProfile._deflectorSurvivorHighScore);
	    		default:
	    			return new EntityRepresentationManager(this.getHeight(), this.getWidth());
	    	}
		}

		/**
		 * Finds the bounding box of the player's platforms, raises its top by 23 pixels and
		 * extends it to the bottom of the screen. With no platforms, left stays at the screen
		 * width and right at 0, so the rectangle contains no point and every gesture counts as a
		 * flick.
		 */
		private void InitialiseTouchMoveArea(){
	    	int increaseTouchArea = 23;
	    	float leftMost = EntityRepresentationManager._screenWidth;
			float rightMost = 0;
			float topMost = EntityRepresentationManager._screenHeight;
			float bottomMost = 0;
			
			for(PlatformRepresentation p : _view._nspPlatformList){
				RectF r = p.GetDrawDestination(0, p._platform._height / 4, p._platform._height, p._platform._width, 0);
				if(r.left < leftMost) leftMost = r.left;
				if(r.right > rightMost) rightMost = r.right;
				if(r.top < topMost) topMost = r.top;
				bottomMost = EntityRepresentationManager._screenHeight;
			}
			_touchMoveArea = new RectF(leftMost, topMost-increaseTouchArea, rightMost, bottomMost);
	    }

        private void SetGameState(int newGameState){
            // The scene is looked up for the new state and the current win result before the state
            // changes. Only state changes made through here replace _scene.
            _scene = DialogueSceneStore.getInstance().GetLevelDialogue(_currModeProgress.toString(), newGameState, _winCondition.GetPlayerWin(this));
            _currGameState = newGameState;
        }
        @Override
        public void CriticalActionPointReached(int actionType, int messageId)
        {
            // During the result animations, an action of type 5 reaching its critical point moves
            // on to the end dialogue, provided the opponent's health is not negative.
            if(actionType == 5 && this._currGameState == 3 && this._model._fsp._health >=0)
            {
                SetGameState(4);
            }
        }

        @Override
        public void ActionFinished(int actionType, int messageId)
        {
        	// The same rule applies when the action finishes, whichever of the two callbacks comes
        	// first.
        	if(actionType == 5 && this._currGameState == 3 && this._model._fsp._health >=0)
            {
                SetGameState(4);
            }
        }

        @Override
        public void ActionCancelled(int actionType, int messageId)
        {

        }
		/**
		 * Effect 101 is the start-of-level effect and leads into the opening dialogue (state 0).
		 * Effects 102 and 104 come from the round-end animations and lead from state 3 into the
		 * end dialogue (state 4); one that finishes after the round has moved on is ignored.
		 */
		@Override
		public void EffectFinished(int effectType, int messageId) {
			if(effectType == Constants.PARTICLE_EFFECT_CONSTANTS.WARP_IN){
                SetGameState(0);
			}
			if((effectType == Constants.PARTICLE_EFFECT_CONSTANTS.WARP_OUT || effectType == Constants.PARTICLE_EFFECT_CONSTANTS.FSP_WARP_OUT) && this._currGameState == 3){
                SetGameState(4);
			}
		}

        /**
         * Delegated to the view, which owns the bitmaps; PanelStop calls this only after the
         * thread has joined.
         */
        public void RecycleBitmaps()
        {
            this._view.RecycleBitmaps();
        }

    /**
     * Submits the value to the given leaderboard. The callbacks run once the submission completes:
     * success sets RESULT_OK, and failure shows a short toast and sets RESULT_CANCELED.
     */
    private void submitOFHighScore(String leaderboardID, long scoreValue)
    {
        com.openfeint.api.resource.Score s = new com.openfeint.api.resource.Score(scoreValue, null);
        Leaderboard l = new Leaderboard(leaderboardID);

        s.submitTo(l, new com.openfeint.api.resource.Score.SubmitToCB()
				    {
			            @Override
			            public void onSuccess(boolean newHighScore)
                        {
				            setResult(Activity.RESULT_OK);
			            }
			
			            @Override
			            public void onFailure(String exceptionMessage)
                        {
				            Toast.makeText(GameLevel.this, "Error ("+exceptionMessage+") posting score.", Toast.LENGTH_SHORT).show();
				            setResult(Activity.RESULT_CANCELED);
			            }
				    });
    }

	}


}
