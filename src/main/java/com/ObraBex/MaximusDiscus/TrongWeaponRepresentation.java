package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.ObraBex.Animation.ActionRequestDetails;

import java.util.ArrayList;

/**
 * Draws a TrongWeapon according to its state and receives its action requests.
 */
public class TrongWeaponRepresentation extends AnimatedEntityRepresentation implements IEntityRepresentation, IEntityRepresentationMessenger {

	// Constants to control the current bitmap
	final static int ACTIVE_BITMAP = 0;
	/**
	 * Indexes into the bitmap list, so the list needs at least three entries.
	 */
	final static int DORMANT_BITMAP = 1;
	final static int REFLECTED_BITMAP = 2;
	
	// Paintbrush to draw deflector line
	Paint _lineReflectorStyle;
	
	// Paintbrush to draw the line from players to deflector
	Paint _guideLinePaint;
	
	// Rectangle representing extension of reflector
	RectF _reflectorWeapon;
	
	Bitmap _dormantBitmap;
	
	// Parallelogram to represent player deflector
	Path _parallelogramPath;
	
	TrongWeapon _weapon;
	
	PlayerRepresentation _owner;
	
	// Keeps track of where on disc disc should appear from
	int _discThrowHeight;
	
	// Keeps track of which direction disc should be offset from owner in place view
	// so when it throws it throws left or right...
	int _discBackOffset;
		
	// Flag indicating if we should draw animated weapons
	boolean _animatedWeapons = false;
	
	// Controls wether to draw light trails around weapon when moving
	boolean _drawTrails = true;
	
	public TrongWeaponRepresentation(TrongWeapon entity, ArrayList<Bitmap> bitmaps, PlayerRepresentation owner)
	{
		super(entity, bitmaps.get(DORMANT_BITMAP));
		
		_lineReflectorStyle = new Paint();
		_guideLinePaint = new Paint();
		
		_bitmaps = bitmaps;
		
		_weapon = entity;

		// The weapon's size comes from the active bitmap, so the hit box matches the art.
		_weapon.setHeightAndWidth(bitmaps.get(ACTIVE_BITMAP).getHeight(), 
							bitmaps.get(ACTIVE_BITMAP).getWidth());
	
		_owner = owner;
		
		_parallelogramPath = new Path();
		
		_lineReflectorStyle = new Paint();
		// Reads _weapon._deflector, so the weapon must be initialised before this representation
		// is built.
		_lineReflectorStyle.setColor(GetDeflectorColourByType());
		
		_guideLinePaint = new Paint();
		_guideLinePaint.setColor(GetDeflectorColourByType());
		_guideLinePaint.setAlpha(100);
		
		_discThrowHeight = -_weapon._owner._height/2;
		// Shifts each weapon by half a width per id. With width 20, id 0 gives -20, id 1 gives -10
		// and id 2 gives 0.
		_discBackOffset =  (_weapon._weaponId * _weapon._width/2) - _weapon._width;
		
		_previousPos = new ArrayList<RectF>();
		_lightTrailBitmap = EntityRepresentationCache.getInstance()._lightTrail;
		_lightTrailPaint = new Paint();
		
		_dormantBitmap = bitmaps.get(DORMANT_BITMAP);
		
		for(int i = 0; i < 10; i++)
		{
			_previousPos.add(new RectF());
		}
		
		ResetLightTrails();
	}

	private void ResetLightTrails() {
		for(RectF previousRectFs : _previousPos)
		{
			// A zero-size rectangle at -100,-100 draws nothing, so cleared slots leave no trail.
			previousRectFs.set(-100, -100, -100, -100);
		}
	}
	
	public int GetDeflectorColourByType()
	{
		int colourToReturn;
		
		// The deflector type is compared as a colour: white and cyan keep their colour, and
		// everything else draws yellow.
		switch(_weapon._deflector._deflectorType)
		{
			case Color.WHITE:
				colourToReturn = Color.WHITE;
				break;
			case Color.CYAN:
    			colourToReturn = Color.CYAN;
    			break;
			default:
				colourToReturn = Color.YELLOW;
				break;
		}
		
		return colourToReturn;
	}
	
	public void SetLineReflectorColour(int iColour)
	{
		_lineReflectorStyle.setColor(iColour);
		_guideLinePaint.setColor(iColour);
	}
	
	public void SetDormantBitmap(Bitmap dormantBitmap)
	{
		_dormantBitmap = dormantBitmap;
	}
	
	@Override
	public void Draw(Canvas canvas, long currentTick) 
	{
		switch(_weapon._state._currentState)
		{
			case TrongWeapon.WeaponState.DISC:
				// Draws the weapon representation
				super.Draw(canvas, ACTIVE_BITMAP, 0, -_weapon._owner._height/2, currentTick);
				
				DrawLightTrails(canvas);
				break;
			case TrongWeapon.WeaponState.DORMANT:
				DrawDormantWeapon(canvas, currentTick);
				break;
			case TrongWeapon.WeaponState.DEFLECTOR:
				DrawDeflector(canvas);
				DrawLinetoDeflector(canvas, currentTick);
				break;
			case TrongWeapon.WeaponState.READY:
				DrawDormantWeapon(canvas, currentTick);
				break;
			case TrongWeapon.WeaponState.READY_DEFLECTOR:
				DrawDormantWeapon(canvas, currentTick);
				DrawLinetoDeflector(canvas, currentTick);
				break;
			case TrongWeapon.WeaponState.REFLECTED:
				super.Draw(canvas, REFLECTED_BITMAP, currentTick);
				DrawLightTrails(canvas);
				break;
			default:
				// DESTROYED and unknown states are only logged, and nothing is drawn.
				Log.i("TrongWeaponRepresentation", "Inconsistent state: " + _weapon._state._currentState);
		}
	}
	
	public void SetWeaponEffect(Paint weaponEffect)
	{
		_lightTrailPaint.set(weaponEffect);
	}

	/**
	 * Light trails drawn from the previous positions of the weapon
	 */
	int _lightTrailStartIndex = 0;
	ArrayList<RectF> _previousPos;
	Bitmap _lightTrailBitmap;
	Paint _lightTrailPaint;
	private void DrawLightTrails(Canvas canvas) {
		int lightTrailSize = _previousPos.size();

		if(_drawTrails)
		{
			for(int i = 0; i < lightTrailSize; i++)
			{
				int previousPosIndex = i + _lightTrailStartIndex;
				if(previousPosIndex >= lightTrailSize)
				{
					previousPosIndex = previousPosIndex % lightTrailSize;
				}
	
				// Alpha rises with age order: for 10 slots the oldest gets 0 and the newest gets
				// 90.
				float intensityAdjustedByIndex = ((float) i/(float) lightTrailSize) * 100;
				_lightTrailPaint.setAlpha((int) intensityAdjustedByIndex);
				canvas.drawBitmap(_lightTrailBitmap, 
								  null, 
								  _previousPos.get(previousPosIndex), 
								  _lightTrailPaint);
			}
		}
		
		// The current position overwrites the oldest slot after drawing, so the trail lags one
		// frame behind the disc. _drawDest must already hold this frame's destination.
		_previousPos.get(_lightTrailStartIndex).set(_drawDest);
		_lightTrailStartIndex ++;
		
		if(_lightTrailStartIndex >= lightTrailSize)
		{
			_lightTrailStartIndex = 0;
		}
	}
	
	private void DrawLinetoDeflector(Canvas canvas, long currentTick)
	{
		_reflectorWeapon = super.GetDrawDestination(_discBackOffset, _discThrowHeight - 8,
												    _bitmaps.get(DORMANT_BITMAP).getHeight(), 
												    _bitmaps.get(DORMANT_BITMAP).getWidth(),
												    _weapon.getLevel());
		canvas.drawRect(_reflectorWeapon, _lineReflectorStyle);
		
		// DepthTransformer returns results in shared fields, so each result is read before the
		// next call overwrites it.
		DepthTransformer.getInstance().GetDrawCoordinates(_weapon._deflector._startPoint._x, 
												  _weapon._deflector._startPoint._y, 
												  _owner._player.getLevel());
		
		// The guide line ends 12 px above each projected deflector end.
		canvas.drawLine(_reflectorWeapon.centerX(), 
					    _reflectorWeapon.centerY(), 
					    DepthTransformer.getInstance()._drawCoordinates._x, 
					    DepthTransformer.getInstance()._drawCoordinates._y-12, 
					    _guideLinePaint);
		
		DepthTransformer.getInstance().GetDrawCoordinates(_weapon._deflector._endPoint._x, 
				  _weapon._deflector._endPoint._y, 
				  _owner._player.getLevel());
		
		canvas.drawLine(_reflectorWeapon.centerX(), 
				_reflectorWeapon.centerY(), 
				DepthTransformer.getInstance()._drawCoordinates._x, 
				DepthTransformer.getInstance()._drawCoordinates._y-12,
			    _guideLinePaint);
	}
	
	public void DrawDormantWeapon(Canvas canvas, long currentTick)
	{
		GetDrawDestination(_discBackOffset, _discThrowHeight - 8,
							      _dormantBitmap.getHeight(), 
							      _dormantBitmap.getWidth(),
								  _entity.getLevel());
		canvas.drawBitmap(_dormantBitmap, null, _drawDest, _extraEffects._currentEffect);
	}
	
	public void DrawDeflector(Canvas canvas)
	{
		// The deflector's opacity follows _deflectorLifeRemaining.
		_lineReflectorStyle.setAlpha(_weapon._deflector._deflectorLifeRemaining);
		SetParallelogramPath(_weapon._deflector._startPoint._x, 
						     _weapon._deflector._startPoint._y, 
						     _weapon._deflector._endPoint._x, 
						     _weapon._deflector._endPoint._y, 
						     4 * 10);
		canvas.drawPath(_parallelogramPath, _lineReflectorStyle);			
	}
	
	/**
	 * Builds the parallelogram path in draw coordinates for the deflector
	 * 
	 * @param startPointX			The starting point of line formed by parallelogram in game world
	 * @param startPointY			The starting point of line formed by parallelogram in game world
	 * @param endPointX				The endpoint of line formed by parallelogram in game world
	 * @param endPointY				The endpoint of line formed by parallelogram in game world
	 * @param height				The height of parallelogram defined by game world
	 * @return						Parallelogram in draw coordinates defining reflector
	 */
	public Path SetParallelogramPath(float startPointX, 
									 float startPointY, 
									 float endPointX, 
									 float endPointY,
									 float height) 
	{
		// The draw height is worked out once at the start point and used for both raised corners.
		DepthTransformer.getInstance().GetDrawCoordinates(startPointX, startPointY, _owner._player.getLevel());
		DepthTransformer.getInstance().GetDrawHeight(height, startPointX, startPointY, _owner._player.getLevel());
	
		float drawHeight = DepthTransformer.getInstance()._drawHeight;
		float curX = DepthTransformer.getInstance()._drawCoordinates._x;
		float curY = DepthTransformer.getInstance()._drawCoordinates._y;

		// Path order: start, end, end raised, start raised, giving a parallelogram standing on the
		// deflector line.
		_parallelogramPath.reset();
		_parallelogramPath.moveTo(curX, curY);
		
		DepthTransformer.getInstance().GetDrawCoordinates(endPointX, endPointY, _owner._player.getLevel());
		
		curX = DepthTransformer.getInstance()._drawCoordinates._x;
		curY = DepthTransformer.getInstance()._drawCoordinates._y;

		_parallelogramPath.lineTo(curX, curY);
		_parallelogramPath.lineTo(curX, curY - drawHeight * 1);
		
		// Projects the start again because the end-point call overwrote the shared coordinates.
		DepthTransformer.getInstance().GetDrawCoordinates(startPointX, 
				  								  startPointY, 
				  								  _owner._player.getLevel());
		
		curX = DepthTransformer.getInstance()._drawCoordinates._x;
		curY = DepthTransformer.getInstance()._drawCoordinates._y;
		_parallelogramPath.lineTo(curX, curY - drawHeight * 1);
		
		return _parallelogramPath;
	}

	@Override
	public void StartAction(ActionRequestDetails requestDetails) 
	{
		// Type 1 comes from goBackToOwner.
		if(requestDetails._actionType == 1)
		{
			ResetLightTrails();
		}
		
	}

	public void Recycle() {
		// Only the dormant bitmap is released, and this representation must not draw a dormant
		// weapon afterwards.
		_dormantBitmap.recycle();
	}
	

}
