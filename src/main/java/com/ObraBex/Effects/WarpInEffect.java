package com.ObraBex.Effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ObraBex.MaximusDiscus.Coordinates;

import java.util.ArrayList;
import java.util.Random;

/**
 * Each of _noOfHexagons shapes appears at a random point after a random delay. It opens from a
 * line into a square, then closes back. All timings count Draw calls, not milliseconds.
 */
public class WarpInEffect extends ParticleEffect
{
	RectF _effectArea;
	private int _animationTime = 100;
	int _timeToLive;
	int _totalAnimationTime;
	int _hexagonSideLength;
	int _noOfHexagons;
	private int _maxHexagonDelay = 0;

	ArrayList<HexagonWarp> _hexagons;

	private Paint _hexagonPaint;
	
	public WarpInEffect(Paint warpInPaint, int noOfHexagons)
	{
		_hexagonPaint = warpInPaint;
		_noOfHexagons = noOfHexagons; 
	}

	

	@Override
	public void Initialise(ParticleRequestDetails details)
	{
		super.Initialise(details);

		// With _animationTime 100 the side length is 20 pixels.
		_hexagonSideLength = _animationTime / 5;

		_effectArea = details._effectArea;
		_hexagons = new ArrayList<HexagonWarp>();

		Random r = new Random(System.currentTimeMillis());
		for(int i=0; i< _noOfHexagons; i++)
		{
			//Create the points
			int width = (int)_effectArea.width();
			// The area must be at least 1 pixel wide and high after truncation, since
			// Random.nextInt throws on a bound of zero.
			int height = (int)_effectArea.height();

			float initialX = r.nextInt(width) + _effectArea.left;
			float initialY = r.nextInt(height) + _effectArea.top;
			// Start delay in frames, 0 to 99.
			int delay = r.nextInt(100);
			_maxHexagonDelay = (delay > _maxHexagonDelay) ? delay : _maxHexagonDelay;
			_hexagons.add(new HexagonWarp(new Coordinates(initialX, initialY), _hexagonSideLength, _hexagonPaint, _animationTime, delay));
		}

		// The effect lasts until the latest-starting shape finishes, e.g. a largest delay of 80
		// gives 180 frames.
		_timeToLive = _maxHexagonDelay + _animationTime;
		_totalAnimationTime = _timeToLive;
	}

	@Override
	public void Draw(Canvas canvas, long currGameTime)
	{
		//act on our delay counter
		_timeToLive--;

		// Notify fires only on the exact frame the counter reaches zero. Later calls keep counting
		// below zero without notifying again.
		if(_timeToLive == 0)
			Notify();

		for(HexagonWarp hexagon : _hexagons)
			hexagon.Draw(canvas, currGameTime);
	}



	/**
	 * One shape that plays five phases of SEGMENT_LENGTH frames each, after waiting _delayStart
	 * frames.
	 */
	class HexagonWarp
	{
		Coordinates _startPoint;
		Path _hexagonPath;

		Paint _hexagonPaint;
		int _sideLength;
		long SEGMENT_LENGTH;
		float _halfSideLength;
		long _widthSegment;
		long _heightSegment;
		/**
		 * Field initialisers run before the constructor body, so this is set again in the
		 * constructor once SEGMENT_LENGTH is known.
		 */
		long _currentSegmentTime = SEGMENT_LENGTH;
		long _hTimeToLive;

		int _delayStart;

		public HexagonWarp(Coordinates startPoint, int sideLength, Paint paint, int animationTime, int delayStart)
		{
			_startPoint = startPoint;

			_sideLength = sideLength;
			// Integer halving: side 20 gives 10, side 21 gives 10.
			_halfSideLength = (int) (_sideLength / 2);

			_hexagonPath = GetHexagonPath(startPoint);

			_hexagonPaint = paint;

			// 100 / 5 = 20 frames per phase.
			SEGMENT_LENGTH = animationTime / 5;
			_currentSegmentTime = SEGMENT_LENGTH;

			// Long division: side 20 over 20 frames gives 1 pixel of growth per frame. A side
			// shorter than SEGMENT_LENGTH gives 0.
			_widthSegment = sideLength / SEGMENT_LENGTH;
			_heightSegment = sideLength / SEGMENT_LENGTH;

			_delayStart = delayStart;
			_hTimeToLive = animationTime;
		}

		public Path GetHexagonPath(Coordinates startPoint)
		{
			Path hPath = new Path();
			float currX = startPoint._x;
			float currY = startPoint._y;

			//Move to the right half side length
			currX = currX + _halfSideLength;											
			//Go up by half side length
			currY = currY - _halfSideLength;						
			hPath.moveTo(currX, currY);

			//Reached top right	corner
			//Go down by side length
			currY = currY + _sideLength;
			hPath.lineTo(currX, currY);									

			//Reached bottom right corner
			//Go left by 1/2 side length
			currX = currX - _halfSideLength;
			//Go down by quarter side length
			currY = currY + (_halfSideLength / 2);							
			hPath.lineTo(currX, currY);

			//Reached bottom middle corner
			//Go left by 1/2 side length
			currX = currX - _halfSideLength;
			//Go up by quarter side length
			currY = currY - (_halfSideLength / 2);							
			hPath.lineTo(currX, currY);

			//Reached bottom left corner
			//Go up by side length
			currY = currY - _sideLength;									
			hPath.lineTo(currX, currY);

			//Reached top left corner
			//Go up by quarter side length
			currY = currY - (_halfSideLength / 2);							
			//Go right by half side length
			currX = currX + _halfSideLength;								
			hPath.lineTo(currX, currY);										
			return hPath;
		}

		public void Draw(Canvas canvas, long currGameTime)
		{
			// Each delayed frame uses up one Draw call and draws nothing.
			if(_delayStart > 0)
			{
				_delayStart--;
				return;
			}

			// Phase is chosen by remaining life. With SEGMENT_LENGTH 20: above 80 a line grows,
			// above 60 the square opens vertically, above 40 it is full, above 20 it closes, above
			// 0 the line shrinks.
			if(_hTimeToLive > SEGMENT_LENGTH * 4)
			{
				//Draw a horizontal line going out in segments *** SEGMENT 1
				int currentLineOffset = (int)(_widthSegment * (SEGMENT_LENGTH - _currentSegmentTime)) / 2;

				float startX = _startPoint._x - currentLineOffset;
				float endX = _startPoint._x + currentLineOffset;

				canvas.drawLine(startX, _startPoint._y, endX, _startPoint._y, _hexagonPaint);
			}
			else if(_hTimeToLive > SEGMENT_LENGTH * 3)
			{
				//Draw a rectangle going out in segments *** SEGMENT 2
				int currentLineOffset = (int)(_heightSegment * (SEGMENT_LENGTH - _currentSegmentTime)) / 2;

				float startY = _startPoint._y - currentLineOffset;
				float endY = _startPoint._y + currentLineOffset;

				canvas.drawRect(_startPoint._x - _halfSideLength,  startY, _startPoint._x + _halfSideLength, endY, _hexagonPaint);
			}
			else if(_hTimeToLive > SEGMENT_LENGTH * 2)
			{
				//Draw a full rectangle *** SEGMENT 3
				canvas.drawRect(_startPoint._x - _halfSideLength, _startPoint._y - _halfSideLength, 
						_startPoint._x + _halfSideLength, _startPoint._y + _halfSideLength, _hexagonPaint);
			}
			else if(_hTimeToLive > SEGMENT_LENGTH)
			{
				//Draw a rectangle coming into segments *** SEGMENT 4
				int currentLineOffset = (int)(_heightSegment * _currentSegmentTime) / 2;

				float startY = _startPoint._y - currentLineOffset;
				float endY = _startPoint._y + currentLineOffset;

				canvas.drawRect(_startPoint._x - _halfSideLength, startY, _startPoint._x + _halfSideLength,  endY, _hexagonPaint);
			}
			else if(_hTimeToLive > 0)
			{
				//Draw a horizontal line coming into segments *** SEGMENT 5
				int currentLineOffset = (int)(_widthSegment * _currentSegmentTime) / 2;

				float startX = _startPoint._x - currentLineOffset;
				float endX = _startPoint._x + currentLineOffset;

				canvas.drawLine(startX, _startPoint._y, endX, _startPoint._y, _hexagonPaint);
			}

			_hTimeToLive--;
			_currentSegmentTime--;

			// Restarts the countdown for the next phase.
			if(_currentSegmentTime <= 0)
			{
				_currentSegmentTime = SEGMENT_LENGTH;
			}
		}
	}
}
