/*
 * Draws a two-player arena on an Android Canvas and reacts to game events with visual, sound and
 * vibration feedback. The constructor stores the screen size in static fields. Initialise must run
 * before any drawing: it binds the EntityManager model, takes bitmaps and player views from the
 * cache, scales HUD geometry to the screen, registers for collision callbacks and builds the two
 * shield paths. Each frame, Draw paints the scene back to front and DrawScore paints health bars
 * and win markers. StartAction and CollisionNotify recolour shared paints that the drawing methods
 * later set back, so each highlight lasts about one draw. Coordinate mapping and particle effects
 * go through the shared DepthTransformer and ParticleEffectManager instances.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.Log;

import com.ObraBex.Animation.ActionRequestDetails;
import com.ObraBex.Animation.IActionNotify;
import com.ObraBex.Config.LevelRepresentationConfig;
import com.ObraBex.Effects.AnimationWarpIn;
import com.ObraBex.Effects.AnimationWarpOut;
import com.ObraBex.Effects.GlowingSparkEffect;
import com.ObraBex.Effects.ParticleEffectManager;
import com.ObraBex.Effects.ParticleRequestDetails;
import com.ObraBex.Effects.SparkEffect;
import com.ObraBex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives action callbacks through IActionNotify and collision callbacks through
 * ICollisionNotify, and is passed to both player views as their manager.
 */
public class EntityRepresentationManager implements IEntityRepresentationMessenger,IActionNotify,ICollisionNotify{
	/**
	 * Assigned in Initialise; supplies the platforms, blocks and both players that the
	 * representations wrap.
	 */
	EntityManager _model;

	PlayerRepresentation _nspView;
	PlayerRepresentation _fspView;
	/**
	 * Drawn stretched to fill _backgroundRect, which covers the whole screen.
	 */
	BitmapWithCoordinates _background;	
	Rect _backgroundRect;
	ArrayList<BlockRepresentation> _levelBlocks;
	ArrayList<PlatformRepresentation> _fspPlatformList;
	ArrayList<PlatformRepresentation> _nspPlatformList;
	/**
	 * Used only in StartAction, for an 80 ms vibration when sound is not muted.
	 */
	Vibrator _vibrator;//the vibrator for  vibrating the device
	
	BitmapWithCoordinates _pause;
	BitmapWithCoordinates _play;
	BitmapWithCoordinates _discBackground;
	BitmapWithCoordinates _pauseResume;
	BitmapWithCoordinates _pauseRestart;
	BitmapWithCoordinates _pauseGoToMenu;
	BitmapWithCoordinates _pauseSound;
	BitmapWithCoordinates _pauseHelp;
	BitmapWithCoordinates _retryArcadeQuit;
	BitmapWithCoordinates _pauseGamePausedText;
	BitmapWithCoordinates _pauseSoundText;
	BitmapWithCoordinates _pauseHelpText;
	BitmapWithCoordinates _retryArcadeQuitText;
	
	/**
	 * Green channel of a health-bar background once that player's health is at or below a third of
	 * max; it builds up on each DrawScore call and drops back to 0 after passing 255.
	 */
	int _nspGlowingFactor=0;
	int _fspGlowingFactor=0;
	int _nspCriticalGlowingRate;//rate at which the NSP health bar glows.inversely proportional to NSP's MaxHealth
	int _fspCriticalGlowingRate;//rate at which the FSP health bar glows.inversely proportional to FSP's MaxHealth
	/**
	 * These four widths are recomputed from the Score on every DrawScore call.
	 */
	float  _onPlayerFsphealthBarWidth;	
	float  _onPlayerNsphealthBarWidth;
	float  _fsphealthBarWidth;	
	float  _nsphealthBarWidth;
	int _versusDotRadius;
	/**
	 * X positions of the four win dots, two on the FSP side and two on the NSP side, all drawn at
	 * _versusDotY.
	 */
	float _nspVs1;
	float _nspVs2;
	float _fspVs1;
	float _fspVs2;
	float _versusDotY;
	/**
	 * These defaults are replaced in Initialise by values scaled to the screen size.
	 */
	float NSP_HEALTHBAR_YPOS=65f;	
	float FSP_HEALTHBAR_YPOS=46f;	
	float ON_PLAYER_HEALTHBAR_HEIGHT=6f;
	float HEALTHBAR_HEIGHT=12f;
	float NSP_HEALTHBAR_XPOS=270f;
	float FSP_HEALTHBAR_XPOS=64f;
	float MAX_HEALTHBAR_WIDTH=85f;
	float ON_MAX_HEALTHBAR_WIDTH=38f;
	
	Paint _stageLinesPaint;
	Paint _nspScorePaint;
	Paint _fspScorePaint;
	Paint _fspHealthBackBgPaint;
	Paint _nspHealthBackBgPaint;
	Paint _whitePaint;
	Paint _rightShieldPaint;
	Paint _leftShieldPaint;
	Path _leftShield;
	Path _rightShield;
	int _fspScorePaintColour;

	/**
	 * Alpha out of 255, so the resting shields are almost transparent.
	 */
	static final int SHIELD_OPACITY=10;
	
	
	/**
	 * Static, so every instance shares the size last passed to the constructor, and Initialise
	 * reads it.
	 */
	public static int _screenHeight;//Height of the screen
	public static int _screenWidth;//Width of the screen
	/*
	 * Contructor 
	 * before initialising the Entity Representation manager, the class has to know the dimensions of the screen.
	 * so that it can set the drt coordinates of the game.
	 * */
	public EntityRepresentationManager(int _screenHeight,int _screenWidth)
	{
		// The class name is needed because the parameters shadow the static fields.
		EntityRepresentationManager._screenHeight=_screenHeight;
		EntityRepresentationManager._screenWidth=_screenWidth;
	}
	
	
	/**
	 * 
	 * Initialises all the level,player representations their draw rectangles according to the screen dimensions.
	 * */
	
	public void Initialise(EntityManager entityManager,EntityRepresentationCache representationCache,LevelRepresentationConfig lrc){
		
		// Any exception stops the rest of setup and is only logged, so any field that would have
		// been set after the failing step keeps its previous value.
		try{
			_model=entityManager;
			_background=new BitmapWithCoordinates(representationCache.getBitmap(lrc._backgroundResId),new Coordinates(0,0));
		    _backgroundRect=new Rect(0,0,_screenWidth,_screenHeight);
		   _versusDotRadius=3;
		   // For example, a 480-pixel-high screen puts the win dots at y = 24.
		   _versusDotY=0.05f*(_screenHeight);
		   // On an 800-pixel-wide screen the four dots fall at x = 200, 248, 584 and 632.
		   _fspVs1=(_screenWidth)*0.25f;
		   _fspVs2=(_screenWidth)*0.31f;
		   _nspVs1=(_screenWidth)*0.73f;
		   _nspVs2=(_screenWidth)*0.79f;
		   // For an 800x480 screen: NSP bar y = 64.8, FSP bar y ≈ 46, bar heights 12.48 and about
		   // 5, NSP bar x = 680, FSP bar x = 160, full widths 188.8 and 84.8.
		   NSP_HEALTHBAR_YPOS=0.135f*_screenHeight;	
		   FSP_HEALTHBAR_YPOS=0.0958f*_screenHeight;
		   ON_PLAYER_HEALTHBAR_HEIGHT=0.0104f*_screenHeight;
		   HEALTHBAR_HEIGHT=0.0208f*_screenHeight;
		   NSP_HEALTHBAR_XPOS=0.85f*_screenWidth;
		   FSP_HEALTHBAR_XPOS=0.2f*_screenWidth;
		   MAX_HEALTHBAR_WIDTH=0.236f*_screenWidth;
		   ON_MAX_HEALTHBAR_WIDTH=0.106f*_screenWidth;
		    
           

		    _pause=representationCache._pause;
		    _play=representationCache._play;
		    _discBackground=representationCache._discBackground;
		   _pauseResume=representationCache._pauseResume;
		   _pauseRestart=representationCache._pauseRestart ;
		   _pauseGoToMenu=representationCache._pauseGoToMenu;
		  _pauseSound=representationCache._pauseSound;
		  _pauseHelp=representationCache._pauseHelp;
		  _retryArcadeQuit=representationCache._retryArcadeQuit;  
		  _pauseGamePausedText=representationCache._pauseGamePausedText;
	      _pauseSoundText=representationCache._pauseSoundText;
	     _pauseHelpText=representationCache._pauseHelpText;
	     _retryArcadeQuitText=representationCache._retryArcadeQuitText;
		    // One PlatformRepresentation per model platform, in model order, sharing a single
		    // bitmap per side.
		    _nspPlatformList=new ArrayList<PlatformRepresentation>();
		    _fspPlatformList=new ArrayList<PlatformRepresentation>();
		    for (Platform nspP:_model._nspPlatforms)
		    _nspPlatformList.add(new PlatformRepresentation(nspP,representationCache._nspPlatformBitmap));
		    for (Platform fspP:_model._fspPlatforms)
		      _fspPlatformList.add(new PlatformRepresentation(fspP,representationCache._fspPlatformBitmap));
			// The player views come from the cache rather than being created here; SetModel
			// attaches each one to its model player.
			_nspView=representationCache._nspRepresentation;
			_fspView=representationCache._fspRepresentation;
			_nspView.SetModel(_model._nsp);
			_fspView.SetModel(_model._fsp);
			// Points each model player's messenger back at its own view.
			_nspView._player._representationMessenger=_nspView;
			_fspView._player._representationMessenger=_fspView;
	        // Both views receive the same map of dormant weapon bitmaps, keyed by integer codes,
	        // along with this manager.
	        HashMap<Integer,Bitmap> dormantWeaponBitmaps=new HashMap<Integer,Bitmap>();
		    dormantWeaponBitmaps.put(304,representationCache.getBitmap(R.drawable.nspmiragedormant));
		     dormantWeaponBitmaps.put(302,representationCache.getBitmap(R.drawable.nspelectricdormant));
		    dormantWeaponBitmaps.put(303,representationCache.getBitmap(R.drawable.nsphomodormant));
		    dormantWeaponBitmaps.put(305,representationCache.getBitmap(R.drawable.nspshadowdormant));
		    dormantWeaponBitmaps.put(306,representationCache.getBitmap(R.drawable.nspspeeddormant));
		     _nspView.InitialiseWeapons(dormantWeaponBitmaps,this);
		    _fspView.InitialiseWeapons(dormantWeaponBitmaps,this);
			Paint thePaint=new Paint();
			// A multiply colour of _fspColour with an add of 0 tints anything drawn through this
			// paint with the FSP colour.
			LightingColorFilter cf = new LightingColorFilter(lrc._fspColour, 0x000000);
			thePaint.setColorFilter(cf);
		    _fspView._extraEffects.Initialise(thePaint);
		    // Must be set before InitialiseParticleEffectManager, which reads it for the FSP
		    // warp-in colour.
		    _fspView._signatureColour=lrc._fspColour;
		    ResetRepresentations();
		    // Must run before InitialiseStage, which reads the trapezium it builds, and before any
		    // collision, because collision effects map their coordinates through it.
		    DepthTransformer.getInstance().Initialise(_screenHeight,_screenWidth);
		    InitialiseParticleEffectManager();
		    // From here on, CollisionNotify is called for collisions.
		    CollisionEngine.getInstance().SetNotify(this);
		    _fspView.SetManager(this);
		    _nspView.SetManager(this);
		    // Integer division: MAX_HEALTH 100 gives 2, and any MAX_HEALTH above 255 gives 0,
		    // which keeps the glowing factor at 0.
		    _nspCriticalGlowingRate=255/entityManager._nsp.MAX_HEALTH;
		    _fspCriticalGlowingRate=255/entityManager._fsp.MAX_HEALTH;
		    
		    _levelBlocks=new ArrayList<BlockRepresentation>();
		    for (Block b:_model._levelBlocks)
		    	_levelBlocks.add(new BlockRepresentation(b,representationCache._blockBitmap));
		    _fspScorePaintColour=lrc._fspColour;
		    // Paints are created before the stage paths; both are needed by DrawStage and
		    // DrawScore.
		    InitialisePaints();          
		    InitialiseStage();
		}
		catch (Exception ex){
			Log.i("View.Initialise","Initialisation failed: " + ex.getMessage());
		    ex.printStackTrace();
			}
		
	}
	
	
	/**
	 * Resets the Particle Effect Manager and registers the warp in and warp out effects of both players.
	 * This is responsible for all the particle effects,that are on the screen(eg: spark effects).
	 * */
	public void InitialiseParticleEffectManager(){
	  // Reset runs first, then the four warp effects are registered under their constant keys,
	  // yellow and red for NSP and the signature colour and red for FSP.
	  ParticleEffectManager.getInstance().Reset();
	  ParticleEffectManager.getInstance().AddEffect(new AnimationWarpIn(_nspView,Color.YELLOW),Constants.PARTICLE_EFFECT_CONSTANTS.WARP_IN);
	  ParticleEffectManager.getInstance().AddEffect(new AnimationWarpOut(_nspView,Color.RED),Constants.PARTICLE_EFFECT_CONSTANTS.WARP_OUT);
	  ParticleEffectManager.getInstance().AddEffect(new AnimationWarpIn(_fspView,_fspView._signatureColour),Constants.PARTICLE_EFFECT_CONSTANTS.FSP_WARP_IN);
	  ParticleEffectManager.getInstance().AddEffect(new AnimationWarpOut(_fspView,Color.RED),Constants.PARTICLE_EFFECT_CONSTANTS.FSP_WARP_OUT);
	}
	/**
	 * Initialises the various paints used  in the game.
	 * */
	public void InitialisePaints(){
		_stageLinesPaint=new Paint();
		_stageLinesPaint.setColor(Color.BLUE);
		_stageLinesPaint.setAntiAlias(true);
		_nspScorePaint=new Paint();
		_nspScorePaint.setColor(Color.GREEN);
		_fspScorePaint=new Paint();
		_fspScorePaint.setColor(Color.GREEN);
		 _whitePaint=new Paint();
		 _whitePaint.setColor(Color.WHITE);
		 _whitePaint.setAntiAlias(true);
		 _rightShieldPaint=new Paint();
		 _rightShieldPaint.setColor(Color.RED);
		 // Both shield paints start faint red; CollisionNotify briefly turns one yellow.
		 _rightShieldPaint.setAlpha(SHIELD_OPACITY);
		 _rightShieldPaint.setAntiAlias(true);
		 _leftShieldPaint=new Paint();
		 _leftShieldPaint.setColor(Color.RED);
		 _leftShieldPaint.setAlpha(SHIELD_OPACITY);
		 _leftShieldPaint.setAntiAlias(true);
		 _nspHealthBackBgPaint=new Paint();
		 _nspHealthBackBgPaint.setColor(Color.RED);
		 // Half-transparent red backgrounds behind the green health fill; DrawScore recolours them
		 // when health is critical.
		 _nspHealthBackBgPaint.setAlpha(135);
		 _fspHealthBackBgPaint=new Paint();
		 _fspHealthBackBgPaint.setColor(Color.RED);
		 _fspHealthBackBgPaint.setAlpha(135);
	}
	
	/**
	 * The method invoked by the Game Loop to draw the representation.
	 * */
	
	public void Draw(Canvas canvas,long curr_time)
	{
		  // Clears to black, then paints back to front: stage, NSP and FSP platforms, FSP, blocks,
		  // NSP, then particle effects. Each later call covers the earlier ones, so NSP appears
		  // over the blocks and FSP.
		  canvas.drawColor (Color.BLACK);	
		  DrawStage(canvas,curr_time);		  
		  for (PlatformRepresentation nspP:_nspPlatformList)
		    nspP.Draw(canvas, curr_time);
		
		 for (PlatformRepresentation fspP:_fspPlatformList)
		    fspP.Draw(canvas, curr_time);
		 _fspView.Draw(canvas, curr_time);
		  for (BlockRepresentation b:_levelBlocks)
			  b.Draw(canvas, curr_time);
		 _nspView.Draw(canvas, curr_time);
		 ParticleEffectManager.getInstance().Draw(canvas,curr_time);
		 
	}
	

	/**
	 * Initialise the stage for the representation section.This mainly includes setting the coordinates of the STAGE .
	 * */
	public void InitialiseStage(){
		//First get the trapezium
		DepthTransformer.Trapezium t=(DepthTransformer.getInstance()._trapeziumCoords);
		// Fixed pixel offsets that do not scale with screen size.
		int bottomWallOffset=52;
		int topWallOffset=37;
		// The height of the far stage band, scaled from screen height by the transformer's factor;
		// nspScreenRectOffset is twice that plus 30.
		int farStageBackRectHeight=(int) (_screenHeight*(DepthTransformer.getInstance().X_TRAP_SCALING_FACTOR));
		int nspScreenRectOffset=farStageBackRectHeight*2+30;
		// Each shield's four points take only two x values, those of one side edge of the floor
		// trapezium. The points are raised by different amounts, which gives a wall-like band
		// above that edge.
		Coordinates leftShieldBottomLeft=new Coordinates(t._bottomLeft._x,t._bottomLeft._y-bottomWallOffset);
		Coordinates leftShieldTopLeft=new Coordinates(t._topLeft._x,t._topLeft._y-topWallOffset);
		Coordinates leftShieldTopRight=new Coordinates(t._topLeft._x,t._topLeft._y-farStageBackRectHeight);
		Coordinates leftShieldBottomRight=new Coordinates(t._bottomLeft._x,t._bottomLeft._y-nspScreenRectOffset);
		_leftShield=GetTrapeziumPath(leftShieldBottomLeft,leftShieldTopLeft,leftShieldTopRight,leftShieldBottomRight);
		Coordinates rightShieldBottomLeft=new Coordinates(t._bottomRight._x,t._bottomRight._y-bottomWallOffset);
		Coordinates rightShieldTopLeft=new Coordinates(t._topRight._x,t._topRight._y-topWallOffset);
		Coordinates rightShieldTopRight=new Coordinates(t._topRight._x,t._topRight._y-farStageBackRectHeight);
		Coordinates rightShieldBottomRight=new Coordinates(t._bottomRight._x,t._bottomRight._y-nspScreenRectOffset);
		_rightShield=GetTrapeziumPath(rightShieldBottomLeft,rightShieldTopLeft,rightShieldTopRight,rightShieldBottomRight);
		
	}
	
	/**
	 * 
	 * Draws the stage
	 * */
	public void DrawStage(Canvas canvas,long curr_time){
		// A null source rectangle draws the whole bitmap scaled into the screen-sized destination.
		canvas.drawBitmap(_background._bitmap,null,_backgroundRect,null);
		canvas.drawPath(_leftShield, _leftShieldPaint);
		canvas.drawPath(_rightShield, _rightShieldPaint);
		// Set back to faint red after drawing, so a yellow tint from CollisionNotify is visible
		// for a single stage draw.
		_leftShieldPaint.setColor(Color.RED);
		_leftShieldPaint.setAlpha(SHIELD_OPACITY);
		_rightShieldPaint.setColor(Color.RED);
		_rightShieldPaint.setAlpha(SHIELD_OPACITY);
	}
	
	/**
	 * Builds three connected segments through the four corners in order. With a paint in the
	 * default fill style, the region is filled as if the path were closed.
	 */
	public Path GetTrapeziumPath(Coordinates bottomLeft,Coordinates topLeft,Coordinates topRight,Coordinates bottomRight)
	{
		Path trapPath=new Path();
		trapPath.reset();
		 trapPath.moveTo(bottomLeft._x,bottomLeft._y);  
		 trapPath.lineTo(topLeft._x, topLeft._y);  
		 trapPath.lineTo(topRight._x, topRight._y);  
		 trapPath.lineTo(bottomRight._x, bottomRight._y);
		 return trapPath;
		 
	}
	/**
	 * Draws the pause button, the health bars of both players and the match wins.
	 * */
	public void DrawScore(Canvas canvas,Score score,MatchStatus matchStatus){	
	    _pause.DrawSelf(canvas);
	    // Full width is scaled by the ratio of health to max health; with a full width of 188.8,
	    // max 100 and health 50, the bar is 94.4 wide.
	    _nsphealthBarWidth=(MAX_HEALTHBAR_WIDTH/score._nspMaxHealth)*score._nspHealth;
	    _fsphealthBarWidth=(MAX_HEALTHBAR_WIDTH/score._fspMaxHealth)*score._fspHealth;
	    _onPlayerNsphealthBarWidth=(ON_MAX_HEALTHBAR_WIDTH/score._nspMaxHealth)*score._nspHealth;
	    _onPlayerFsphealthBarWidth=(ON_MAX_HEALTHBAR_WIDTH/score._fspMaxHealth)*score._fspHealth;
    	// The NSP bar is anchored at its x position and extends leftward by the width; the faint
    	// background uses the full width.
    	canvas.drawRect(NSP_HEALTHBAR_XPOS,NSP_HEALTHBAR_YPOS, NSP_HEALTHBAR_XPOS-MAX_HEALTHBAR_WIDTH,NSP_HEALTHBAR_YPOS+HEALTHBAR_HEIGHT, _nspHealthBackBgPaint);
    	canvas.drawRect(NSP_HEALTHBAR_XPOS,NSP_HEALTHBAR_YPOS, NSP_HEALTHBAR_XPOS-_nsphealthBarWidth,NSP_HEALTHBAR_YPOS+HEALTHBAR_HEIGHT, _nspScorePaint);
    	//Health bar near NSP's disc
    	_nspView.SetDrawDestination();
    	// A small bar centred under NSP's drawn rectangle, 5 pixels below it, filled from its left
    	// end.
    	canvas.drawRect((_nspView._drawDest.centerX()-ON_MAX_HEALTHBAR_WIDTH/2),(_nspView._drawDest.bottom+5),(_nspView._drawDest.centerX()+ON_MAX_HEALTHBAR_WIDTH/2),(_nspView._drawDest.bottom+5)+ON_PLAYER_HEALTHBAR_HEIGHT, _nspHealthBackBgPaint);
    	canvas.drawRect((_nspView._drawDest.centerX()-ON_MAX_HEALTHBAR_WIDTH/2),(_nspView._drawDest.bottom+5),(_nspView._drawDest.centerX()-ON_MAX_HEALTHBAR_WIDTH/2)+(_onPlayerNsphealthBarWidth),(_nspView._drawDest.bottom+5)+ON_PLAYER_HEALTHBAR_HEIGHT, _nspScorePaint);
    	//FSP health bar
    	 	canvas.drawRect(FSP_HEALTHBAR_XPOS,FSP_HEALTHBAR_YPOS, FSP_HEALTHBAR_XPOS+MAX_HEALTHBAR_WIDTH,FSP_HEALTHBAR_YPOS+HEALTHBAR_HEIGHT, _fspHealthBackBgPaint);
    	 	canvas.drawRect(FSP_HEALTHBAR_XPOS,FSP_HEALTHBAR_YPOS, FSP_HEALTHBAR_XPOS+_fsphealthBarWidth,FSP_HEALTHBAR_YPOS+HEALTHBAR_HEIGHT, _fspScorePaint);
    	 	// The small FSP bar sits 5 pixels above FSP's drawn rectangle and is drawn only while
    	 	// FSP is visible.
    	 	if (_fspView._player._visible==true){
    	 	_fspView.SetDrawDestination();
    	 	canvas.drawRect((_fspView._drawDest.centerX()-ON_MAX_HEALTHBAR_WIDTH/2),(_fspView._drawDest.top-(ON_PLAYER_HEALTHBAR_HEIGHT)-5),(_fspView._drawDest.centerX()+ON_MAX_HEALTHBAR_WIDTH/2),(_fspView._drawDest.top-5), _fspHealthBackBgPaint);
	    	 canvas.drawRect((_fspView._drawDest.centerX()-ON_MAX_HEALTHBAR_WIDTH/2),(_fspView._drawDest.top-ON_PLAYER_HEALTHBAR_HEIGHT-5),(_fspView._drawDest.centerX()-ON_MAX_HEALTHBAR_WIDTH/2)+(_onPlayerFsphealthBarWidth),(_fspView._drawDest.top-5), _fspScorePaint);
    	 	}
	    // Set back to green after the bars are drawn, so a white flash from StartAction shows for
	    // one DrawScore call.
	    _nspScorePaint.setColor(Color.GREEN);
	    _fspScorePaint.setColor(Color.GREEN);
	   
	    
	    //If the FSP's health is critical (a third of its max health or less) then its health bar starts glowing
	    if (score._fspHealth<=(score._fspMaxHealth/3))
	    {
	    	_fspGlowingFactor+=(score._fspMaxHealth/3-score._fspHealth)*_fspCriticalGlowingRate;//glowingfactor direclty proportional to extend of damage
	    	if (_fspGlowingFactor>255||score._fspHealth<=0)//Once it reaches beyond it, start glowing again
	    		_fspGlowingFactor=0;
	    	_fspHealthBackBgPaint.setARGB(200, 255, _fspGlowingFactor, 0);
	    }
	    if (score._nspHealth<=(score._nspMaxHealth/3))
	    {
	    	_nspGlowingFactor+=(score._nspMaxHealth/3-score._nspHealth)*_nspCriticalGlowingRate;
	    	if (_nspGlowingFactor>255||score._nspHealth<=0)//Once it reaches beyond it, start glowing again
	    		_nspGlowingFactor=0;
	    	_nspHealthBackBgPaint.setARGB(200, 255, _nspGlowingFactor, 0);
	    }

    	// Four white dots; the win bitmap is drawn centred over them, the first win on Vs1 and a
    	// second on Vs2. Counts above two show the same two markers.
    	canvas.drawCircle(_fspVs1 , _versusDotY, _versusDotRadius, _whitePaint);
    	canvas.drawCircle(_fspVs2 , _versusDotY, _versusDotRadius, _whitePaint);
    	canvas.drawCircle(_nspVs1 , _versusDotY, _versusDotRadius, _whitePaint);
    	canvas.drawCircle(_nspVs2 , _versusDotY, _versusDotRadius, _whitePaint);
    	if (matchStatus._nspWins>=1){
    		canvas.drawBitmap(EntityRepresentationCache.getInstance()._vsWinBitmap,_nspVs1-EntityRepresentationCache.getInstance()._vsWinBitmap.getWidth()/2,_versusDotY-EntityRepresentationCache.getInstance()._vsWinBitmap.getHeight()/2,null);
    		if (matchStatus._nspWins>1)
    		  canvas.drawBitmap(EntityRepresentationCache.getInstance()._vsWinBitmap,_nspVs2-EntityRepresentationCache.getInstance()._vsWinBitmap.getWidth()/2,_versusDotY-EntityRepresentationCache.getInstance()._vsWinBitmap.getHeight()/2,null);
    	}
    	
    	if (matchStatus._fspWins>=1){
    		canvas.drawBitmap(EntityRepresentationCache.getInstance()._vsWinBitmap,_fspVs1-EntityRepresentationCache.getInstance()._vsWinBitmap.getWidth()/2,_versusDotY-EntityRepresentationCache.getInstance()._vsWinBitmap.getHeight()/2,null);
    		if (matchStatus._fspWins>1)
    		  canvas.drawBitmap(EntityRepresentationCache.getInstance()._vsWinBitmap,_fspVs2-EntityRepresentationCache.getInstance()._vsWinBitmap.getWidth()/2,_versusDotY-EntityRepresentationCache.getInstance()._vsWinBitmap.getHeight()/2,null);
    	}
		
	}
	
	
	/**
	 * Draws a line between two points using Coordinates objects
	 * 
	 */
	public void DrawLineUsingCoords(Coordinates startPoint, Coordinates endPoint, Canvas canvas,Paint paint){
		DrawLineUsingCoords(startPoint,0,0,endPoint,0,0,canvas,paint);
	}
	
	public void DrawLineUsingCoords(Coordinates startPoint,int startXoffset,int startYoffset, Coordinates endPoint,int endXoffset,int endYoffset, Canvas canvas,Paint paint){
		canvas.drawLine(startXoffset+startPoint._x,startYoffset+startPoint._y,endXoffset+endPoint._x,endYoffset+endPoint._y,paint);		
	}
	
	/**
	 * Only action type 4 has an effect: vibration when not muted, then messageId 0 flashes the FSP
	 * bar white and any other value flashes the NSP bar, each with its own sound.
	 */
	@Override
	public void StartAction(ActionRequestDetails actionDetails) {
		
		if (actionDetails._actionType==4){
		  if (SoundManager.getInstance()._muted==false)
	      _vibrator.vibrate(80);
		  if (actionDetails._messageId==0)
		   {_fspScorePaint.setColor(Color.WHITE);SoundManager.getInstance().PlaySound(R.raw.hitopposition2);}
		  else
		   {_nspScorePaint.setColor(Color.WHITE);SoundManager.getInstance().PlaySound(R.raw.hitselfecho);}
		}
	
		
	}

	/**
	 * These three notifications get no response here.
	 */
	@Override
	public void CriticalActionPointReached(int actionCode, int playerCode) {
		
	}



	@Override
	public void ActionFinished(int actionCode, int playerCode) {
		
	}



	@Override
	public void ActionCancelled(int actionCode, int playerCode) {
		
	}




	/**
	 * Resets the animations of both player representations.
	 * */
	public void ResetRepresentations(){
		// Called during Initialise before the particle manager is set up.
		_nspView.ResetAnimation();
		_fspView.ResetAnimation();
	}



	@Override
	public void CollisionNotify(int collider, float platformSpeedX,RectF collisionRegion) {
		// Colliders 3 and 4 each spark and tint the left or right shield yellow until DrawStage
		// sets it back. Collider 1 adds a black spark under the glowing one; all other values do
		// nothing.
		if (collider==3){
			DoGlowingSparkEffect(collisionRegion);
				_leftShieldPaint.setColor(Color.YELLOW);
				_leftShieldPaint.setAlpha(888888);
				SoundManager.getInstance().PlaySound(R.raw.wallelectric);
		}
		else if (collider==4){
			DoGlowingSparkEffect(collisionRegion);
				_rightShieldPaint.setColor(Color.YELLOW);
				_rightShieldPaint.setAlpha(888888);
				SoundManager.getInstance().PlaySound(R.raw.wallelectric);
			}
		if (collider==1){
			// GetDrawCoordinates leaves its result in the shared _drawCoordinates, so it is read
			// straight away, before another call overwrites it.
			DepthTransformer.getInstance().GetDrawCoordinates(collisionRegion.left,collisionRegion.top-_model._nsp._height/2,0);
			RectF drawnEffectArea=new RectF(DepthTransformer.getInstance()._drawCoordinates._x,DepthTransformer.getInstance()._drawCoordinates._y,DepthTransformer.getInstance()._drawCoordinates._x+collisionRegion.width(),DepthTransformer.getInstance()._drawCoordinates._y+collisionRegion.height());
            ParticleEffectManager.getInstance().ScheduleParticleEffect(new ParticleRequestDetails(null, drawnEffectArea,100,0),new SparkEffect(Color.BLACK));
            DoGlowingSparkEffect(collisionRegion);
	    }
		
	}




	/**
	 * Performs a glowing effect based upon the effectArea.The effectArea is the absolute coordinates on the STAGE,
	 * which are transformed to draw coordinates before the effect is scheduled.
	 * */
	private void DoGlowingSparkEffect(RectF effectArea) {
		// Stage coordinates are raised by half the NSP height before mapping. The drawn rectangle
		// keeps the stage width and height unchanged, anchored at the mapped top-left.
		DepthTransformer.getInstance().GetDrawCoordinates(effectArea.left,effectArea.top-_model._nsp._height/2,0);
		RectF drawnEffectArea=new RectF(DepthTransformer.getInstance()._drawCoordinates._x,DepthTransformer.getInstance()._drawCoordinates._y,DepthTransformer.getInstance()._drawCoordinates._x+effectArea.width(),DepthTransformer.getInstance()._drawCoordinates._y+effectArea.height());
        // Scheduled, not drawn at once; ParticleEffectManager.Draw renders it during later Draw
        // calls.
        ParticleEffectManager.getInstance().ScheduleParticleEffect(new ParticleRequestDetails(null, drawnEffectArea,100,0),new GlowingSparkEffect());
		
	}
	
	/**
	 * Recycles the background bitmap
	 * */
public void RecycleBitmaps(){
	// Drawing a recycled Bitmap throws, so Draw must not run again until Initialise has loaded a
	// new background.
	_background._bitmap.recycle();
	
}
	

}
