/*
 * Draws the deflection-mode display on top of the base representation: a fixed previous-best
 * label, a static heading, and the live count of discs reflected, read from the model each frame.
 * Text positions are fixed fractions of the screen size, worked out once in the constructor.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

public class DeflectorSurvivorRepresentationManager extends EntityRepresentationManager {
    /**
     * Text containing the current number of discs deflected.
     */
    String _discNoText;
    int _currNoOfDiscsReflected = 0;
    /**
     * Set once at construction, so beating it mid-run changes the count's colour but never the
     * BEST label.
     */
    int _previousBest;
    Paint _discsRemainingPaint;
    Paint _bestPaint;
    /**
     * What's being displayed on the screen.
     */
    String _best, _discsRemainingText;

    float _bestX, _bestY, _drtX, _drtY, _dntX, _dntY;
    /**
     * @param screenHeight
     * @param screenXPpt
     * @param previousBest
     */
    public DeflectorSurvivorRepresentationManager(int screenHeight, int screenXPpt, int previousBest) {
        super(screenHeight, screenXPpt);
        _previousBest = previousBest;
        //Paintbrush setup.
        //First text - the score.
        _discsRemainingPaint = new Paint();
        _discsRemainingPaint.setColor(Color.YELLOW);
        _discsRemainingPaint.setTextSize(20f);
        _discsRemainingPaint.setAntiAlias(true);

        //Second text - the previous best.
        _bestPaint = new Paint();
        _bestPaint.setColor(Color.GREEN);
        _bestPaint.setTextSize(12f);
        _bestPaint.setAntiAlias(true);

        //Initialize the text.
        _best = "BEST: " + _previousBest;

        _discsRemainingText = "DISCS DEFLECTED:";

        Log.i("MiniGameRM: ", "Initialised: " + previousBest);


        // Positions scale with the screen; e.g. with screenXPpt 320 and screenHeight 480 the best
        // label sits at (252, 116).
        _bestX = 0.7875f * screenXPpt;
        _bestY = 0.24166667f * screenHeight;

        _drtX = 0.34375f * screenXPpt;
        _drtY = 0.25625f * screenHeight;

        _dntX = 0.471875f * screenXPpt;
        _dntY = 0.30833333333333f * screenHeight;
    }

    @Override
    public void Draw(Canvas canvas, long currGameTick) {

        // The base drawing runs first so this text is painted over it.
        super.Draw(canvas, currGameTick);

        // Rebuilt every frame from the model, so the shown number follows reflections without any
        // separate update call.
        _discNoText = "" + _model._nsp._statTracker._discsReflected;

        //Highlight the score once the previous best has been beaten.
        if (_model._nsp._statTracker._discsReflected > _previousBest) {
            // The paint is changed in place and never set back in this class, so once the best is
            // passed the count stays red and larger for the rest of this manager's use.
            _discsRemainingPaint.setColor(Color.RED);
            _discsRemainingPaint.setTextSize(22f);
        }
        canvas.drawText(_best, _bestX, _bestY, _bestPaint);
        canvas.drawText(_discsRemainingText, _drtX, _drtY, _whitePaint);
        canvas.drawText(_discNoText, _dntX, _dntY, _discsRemainingPaint);

    }
}
