package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

/**
 * An entity represents a distinct group of pixels on-screen that need drawing.
 */

public abstract class Entity {

    /**
     * x/y position of entity.
     */
    protected float _xPos = 0f, _yPos = 0f;
    /**
     * Height/Width of image.
     * Used to convert draw coords into model coords.
     */
    public int _height, _width;
    /**
     * x/y movement per model update.
     */
    protected float _xMovement, _yMovement;
    /**
     * Layer this entity sits on.
     */
    private int _level;


    // lets you broadcast what actions are being done with the Entity (by firing events).
    protected IEntityRepresentationMessenger _representationMessenger;

    public Entity(int height, int width, IEntityRepresentationMessenger representationManager) {
        _level = 0;
        _representationMessenger = representationManager;
        // setCoordinates also resets the level, so it is set twice here.
        setCoordinates(0f, 0f, 0);
        setHeightAndWidth(height, width);
        setMoveSpeed(0f, 0f);

        // Must exist before getHitBox is called, since that method only fills in this rect.
        _hitBox = new RectF();
    }

    public int getLevel() {
        return _level;
    }


    /**
     * Used as raw deltas applied once per update(), not scaled here.
     */
    public void setMoveSpeed(float xPpt, float yPpt) {
        _xMovement = xPpt;
        _yMovement = yPpt;
    }


    /**
     * Set x/y/level coordinates
     * @param x
     * @param y
     * @param level
     */
    public void setCoordinates(float x, float y, int level) {
        _xPos = x;
        _yPos = y;
        _level = level;
    }

    public void setHeightAndWidth(int height, int width) {
        _height = height;
        _width = width;
    }

    /**
     * Update entity.
     */
    public void update() {
        // One step per call with no bounds, so entities can drift off-screen.
        _xPos += _xMovement;
        _yPos += _yMovement;
    }

    @Override
    public String toString() {
        return "x/y/level: (" + _xPos + "/" + _yPos + "/" + _level + ").  h,w: (" + _height + "," + _width + ")";
    }

    public RectF getHitBox() {
        // Box centred on the position. For example, x 100 and width 20 give 90..110. The same rect
        // is returned and overwritten on every call.
        _hitBox.left = _xPos - (0.5f * (float) _width);
        _hitBox.top = _yPos - (0.5f * (float) _height);
        _hitBox.right = _xPos + (0.5f * (float) _width);
        _hitBox.bottom = _yPos + (0.5f * (float) _height);

        return _hitBox;
    }

    private RectF _hitBox;
}
