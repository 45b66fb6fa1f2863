/*
 * Adds a countdown of discs still to deflect on top of the base drawing. The required total is set
 * at construction, and the reflected count is read from the stat tracker on each frame.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

public class MiniGameRepresentationManager extends EntityRepresentationManager {
String _discsRemainingText, _discNoText;
int _currNoOfDiscsReflected = 0, _noOfDeflections;
Paint _discsRemainingPaint;
	public MiniGameRepresentationManager(int height, int width, int noOfDeflections){
		super(height, width);
		//NoOfDeflections = NoOfDiscsReflected Required
		_noOfDeflections = noOfDeflections;
		_discsRemainingPaint = new Paint();
		_discsRemainingPaint.setColor(Color.YELLOW);
		_discsRemainingPaint.setTextSize(20);
		_discsRemainingPaint.setAntiAlias(true);
		Log.i("MiniGameRM: ", "Initialised: " + noOfDeflections);
	}
	
	@Override
	public void Draw(Canvas canvas, long currentGameTick){
		// The base drawing runs first, so the counter text is painted over it.
		super.Draw(canvas, currentGameTick);
		_discsRemainingText = "DISCS REMAINING:";
		// This goes negative once more discs are reflected than required: 25 required and 27
		// reflected gives -2.
		_discNoText = "" + (_noOfDeflections - _model._nsp._statTracker._discsReflected);
		
		//draw the number of discs still to deflect
		canvas.drawText(_discsRemainingText, 108, 123, _whitePaint);
		canvas.drawText(_discNoText, 151, 148, _discsRemainingPaint);
	}
}
