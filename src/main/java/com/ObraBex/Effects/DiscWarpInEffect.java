package com.ObraBex.Effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ObraBex.MaximusDiscus.Coordinates;

import java.util.ArrayList;

/**
 * Draws _noOfHexagons HexagonWarp animations from the top-left of the area and notifies after 100
 * frames.
 */
public class DiscWarpInEffect extends ParticleEffect {
    private Paint _hexagonPaint;
    RectF _effectArea;
    ArrayList<HexagonWarp> _hexagons;
    int _noOfHexagons;
    int _timeToLive;
    int _totalAnimationTime;

    public DiscWarpInEffect(Paint warpInPaint, int noOfHexagons)
    {
        _hexagonPaint = warpInPaint;
        _noOfHexagons = noOfHexagons;
    }

    @Override
    public void Initialise(ParticleRequestDetails details)
    {
        super.Initialise(details);
        _effectArea = details._effectArea;
        _hexagons = new ArrayList<>();

        int animationTime = 100;
        // Only the area width sets the size. It is truncated to whole pixels and the height is
        // ignored.
        int sideLength = (int)_effectArea.width();
        for(int i = 0; i < _noOfHexagons; i++)
        {
           // Every hexagon gets the same start point and zero delay, so they are all drawn over
           // each other.
           _hexagons.add(new HexagonWarp(new Coordinates(_effectArea.left, _effectArea.top), sideLength, _hexagonPaint, animationTime, 0) );
        }
        _timeToLive = animationTime;
        _totalAnimationTime = _timeToLive;
    }

    @Override
    public void Draw(Canvas canvas, long currGameTime)
    {
        // Decrements before checking, so Notify fires on the 100th Draw. After that the count goes
        // negative and never notifies again.
        _timeToLive--;
        if(_timeToLive == 0)
        {
            Notify();
        }

        for(HexagonWarp w : _hexagons) w.Draw(canvas, currGameTime);
    }

    /**
     * Five phases of SEGMENT_LENGTH frames each: a horizontal line grows, a rectangle grows
     * vertically, the full square holds, the rectangle shrinks, then the line shrinks.
     */
    class HexagonWarp
    {
        Paint _hexagonPaint;
        Coordinates _startPoint; // Where the effect was at the start of the segment
        int _sideLength;
        float _halfSideLength; // Just for quicker calculations
        long _widthSegment, _heightSegment; //How much distance is covered in this segement
        long _currentSegmentTime; //How long until the current segment is complete
        int _delayStart; // How many frames before the effect needs to be drawn on screen
        long _hTimeToLive; // How many frames the effect needs to animate for
        long SEGMENT_LENGTH;

        public HexagonWarp(Coordinates startPoint, int sideLength, Paint hexagonPaint, int animationTime, int delayStart)
        {
            _startPoint = startPoint;
            _sideLength = sideLength;
            // Integer halving happens before the float store, so a side of 61 gives 30.0.
            _halfSideLength = _sideLength /2;
            _hexagonPaint = hexagonPaint;
            // animationTime must be at least 5. Otherwise this is zero and the divisions below
            // throw ArithmeticException. A value of 100 gives 20-frame phases.
            SEGMENT_LENGTH = animationTime/5;
            _currentSegmentTime = SEGMENT_LENGTH;
            //We need the current position relative to the length of each segement, so we divide the total width (or height) of in the hexagon and calculate what each segment comprises of.
            _widthSegment = sideLength/SEGMENT_LENGTH;
            _heightSegment = sideLength/SEGMENT_LENGTH;

            _delayStart = delayStart;
            _hTimeToLive = animationTime;
        }

        public void Draw(Canvas canvas, long currGameTime)
        {
            // Delay frames do not use up _hTimeToLive.
            if(_delayStart > 0)
            {
                _delayStart--;
            }
            else
            {
                // With 100 frames the phases run above 80, 60, 40 and 20, then down to 1.
                if(_hTimeToLive > SEGMENT_LENGTH * 4)
                {
                    // Half-width grows as the segment countdown falls. With a step of 3 and 5
                    // frames elapsed, this is 7.
                    int currentLineOffset = (int)(_widthSegment * (SEGMENT_LENGTH - _currentSegmentTime))/2;
                    float lineStart = _startPoint._x - currentLineOffset;
                    float lineEnd = _startPoint._x + currentLineOffset;
                    canvas.drawLine(lineStart, _startPoint._y, lineEnd, _startPoint._y, _hexagonPaint);
                }
                else if(_hTimeToLive > SEGMENT_LENGTH * 3)
                {
                    int currentLineOffset = (int)(_heightSegment * (SEGMENT_LENGTH - _currentSegmentTime))/2;
                    float lineStart = _startPoint._y - currentLineOffset;
                    float lineEnd = _startPoint._y + currentLineOffset;

                    //rectangle represents the 3rd and 4th quadrant of a rectangle around the line.
                    canvas.drawRect(_startPoint._x - _halfSideLength, lineStart, _startPoint._x + _halfSideLength, lineEnd, _hexagonPaint);
                }
                else if(_hTimeToLive > SEGMENT_LENGTH * 2)
                {
                    // The full square is centred on the start point.
                    int currentLineOffset = _sideLength/2;
                    float lineStartX = _startPoint._x - currentLineOffset;
                    float lineStartY = _startPoint._y - currentLineOffset;
                    float lineEndX = _startPoint._x + currentLineOffset;
                    float lineEndY = _startPoint._y + currentLineOffset;

                    //rectangle represents the full rectangle of the hexagon.
                    canvas.drawRect(lineStartX, lineStartY , lineEndX, lineEndY, _hexagonPaint);
                }
                else if(_hTimeToLive > SEGMENT_LENGTH)
                {
                    // Half-height shrinks along with the segment countdown.
                    int currentLineOffset = (int)(_heightSegment * _currentSegmentTime)/2;
                    float lineStart = _startPoint._y - currentLineOffset;
                    float lineEnd = _startPoint._y + currentLineOffset;

                    //rectangle represents the 1st and 2nd quadrant of a rectangle around the line.
                    canvas.drawRect(_startPoint._x - _halfSideLength, lineStart, _startPoint._x + _halfSideLength, lineEnd, _hexagonPaint);
                }
                else if(_hTimeToLive > 0)
                {
                    int currentLineOffset = (int)(_widthSegment * _currentSegmentTime)/2;
                    float lineStart = _startPoint._x - currentLineOffset;
                    float lineEnd = _startPoint._x + currentLineOffset;
                    canvas.drawLine(lineStart, _startPoint._y, lineEnd, _startPoint._y, _hexagonPaint);
                }

                _hTimeToLive--;
                _currentSegmentTime--;

                // Wraps the per-phase countdown back to the full phase length.
                if(_currentSegmentTime <= 0) _currentSegmentTime = SEGMENT_LENGTH;
            }
        }
    }
}
