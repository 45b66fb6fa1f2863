package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

/**
 * Generate x,y coordinates for location in 3-d space.
 * To gain access to the singleton we use the getInstance() call "DepthTransformer.getInstance().functionName();"
 */
public class DepthTransformer {
    private float _screenHeight, _screenWidth;
    //the three measurements used in the calculation.
    double _trapHeight, _nearSideTrapWidth, _farSideTrapWidth, _xtDiff;
    //The y offset for the top line of the trapezium (i.e. the far side)
    double _trapYScreenOffset;
    /**
     * Fraction of the screen height the trapezium will occupy.
     * Values 1 and under.
     */
    double Y_TRAP_SCALING_FACTOR = 0.5;
    /**
     * Fraction of the screen width the far side of the trapezium will occupy.
     * Values 1 and under.
     */
    double X_TRAP_SCALING_FACTOR = 0.3;


    float _depthCurveBase = 5.0f;
    float _minScaleSize = 0.6f;
    double _pixelsPerLevel = -40D;
    float _imageDepthCurveBase = 5.0f;
    float _imageMinScaleSize = 0.6f;

    Coordinates _drawCoordinates;
    RectF _scaleImageRect;
    float _drawHeight;
    Trapezium _trapeziumCoords;

    /**
     * Widths are still zero here, so _xtDiff starts at 0. Initialise must run before any
     * transform, or the divisions by screen size give NaN or Infinity.
     */
    private DepthTransformer() {
        _xtDiff = _nearSideTrapWidth - _farSideTrapWidth;
        _drawCoordinates = new Coordinates(0f, 0f);
        _scaleImageRect = new RectF();
    }

    /**
     * @param modelX     actual x of entity in 3D space
     * @param modelY     actual y of entity in 3D space
     * @param modelLevel layer of entity
     * @return draw coordinates
     */
    public Coordinates GetDrawCoordinates(float modelX, float modelY, int modelLevel) {

        // Depth curve (b^(y/H) - 1)/(b - 1) maps model y 0..H onto 0..1 exponentially. With base
        // 5, y = H/2 lands about 31% of the way down from the far edge.
        double trapeziumY = ((Math.pow(_depthCurveBase, modelY / _screenHeight) - 1) / (_depthCurveBase - 1f)) * _trapHeight;

        //calc the amount of x that must be removed as we move up the trapezium (each line narrows, like y that approaches the far side)
        double xMiniTriangle = _xtDiff * (trapeziumY / _trapHeight) / 2d;
        //(trap H / y) * b/2 = miniTH (far side trap width + opposite side mini triangle width)

        double xTrapWidth = 2 * xMiniTriangle + _farSideTrapWidth;

        //calc the amount of x that must be removed as we move right in the trapezium
        double xRemainingTriangle = _xtDiff * 0.5d - xMiniTriangle;

        //This finds the x of the miniTriangle that remains after the x has been cut off to the left
        double trapeziumX = xRemainingTriangle + ((modelX / _screenWidth) * xTrapWidth);

        // The negative _pixelsPerLevel lifts higher levels up the screen, and the lift shrinks
        // with depth. Level 1 moves -40 px at the near side and -15 px at the far side (scale
        // 0.375).
        int drawnLevelOffset = (int) (modelLevel * _pixelsPerLevel * GetScaleFactor(modelY, _depthCurveBase, _minScaleSize));

        _drawCoordinates._x = (float) trapeziumX;
        _drawCoordinates._y = (float) (_trapYScreenOffset + trapeziumY + drawnLevelOffset);

        // Returns the shared _drawCoordinates, so the next call overwrites it. Callers must copy
        // the values before calling again.
        return _drawCoordinates;
    }

    // returns draw height scaled by depth
    public float GetDrawHeight(float modelHeight, float modelX, float modelY, int modelLevel) {
        // Only depth affects the height; modelX and modelLevel are ignored.
        _drawHeight = modelHeight * GetScaleFactor(modelY, _depthCurveBase, _minScaleSize);

        return _drawHeight;
    }

    /**
     * Take draw coordinates and transform into model coordinates.
     *
     * @param drawnCoordinates
     * @param DiscusHeightAboveZ
     * @return Coordinates of equivalent position on model space.
     */
    public Coordinates GetModelCoordinates(Coordinates drawnCoordinates, float DiscusHeightAboveZ) {

        double trapeziumX = drawnCoordinates._x;
        // The offset is truncated to int here but not in GetDrawCoordinates, so the round trip can
        // be off by under a pixel.
        double trapeziumY = drawnCoordinates._y - ((int) _trapYScreenOffset) + DiscusHeightAboveZ;

        //Find modelY from trapeziumY
        double modelY = (Math.log((trapeziumY / _trapHeight) * (_depthCurveBase - 1f) + 1f) / Math.log(_depthCurveBase)) * _screenHeight;

        //calc the amount of x that must be removed as we move up the trapezium (each line narrows, like y that approaches the far side)
        double xMiniTriangle = _xtDiff * (trapeziumY / _trapHeight) / 2d;
        //(trap H / y) * b/2 = miniTH (far side trap width + opposite side mini triangle width)

        double xTrapWidth = 2 * xMiniTriangle + _farSideTrapWidth;

        // Inverse of the x mapping for a trapezium centred on screen. (2x - W)/rowWidth runs from
        // -1 to 1 and is then shifted to 0..W, so x = W/2 gives W/2 at any depth.
        double modelX = (((2 * trapeziumX - _screenWidth) / xTrapWidth) + 1f) * _screenWidth / 2d;

        return new Coordinates((float) modelX, (float) modelY);

    }


    /**
     * Take draw coordinates and transform into model coordinates.
     * DOES calc for depth.
     *
     * @param drawnCoordinates
     * @param DiscusHeightAboveZ
     * @return Coordinates of equivalent position on model space.
     */
    public Coordinates GetModelCoordinatesWithDepth(Coordinates drawnCoordinates, float DiscusHeightAboveZ) {
        double trapeziumX = drawnCoordinates._x;

        //need to know the proportion of height of Trap. above
        double heightScaleFactor = ((Math.pow(_depthCurveBase, ((drawnCoordinates._y + 40f - _trapYScreenOffset) / _trapHeight)) - 1) / (_depthCurveBase - 1f));

        //(drawnCoord.y - trapOffset) / trapHeight = p (pc of trap height above bottom of trapezium).

        //the 40f is for the height of the throw char. + discus. These need to be abstracted out. TODO
        double tempTrapeziumY = (drawnCoordinates._y) - ((int) _trapYScreenOffset) + (DiscusHeightAboveZ * heightScaleFactor);
        //inverse of the depth curve used in GetDrawCoordinates
        float tempModelY = (float) (Math.log((tempTrapeziumY / _trapHeight) * (_depthCurveBase - 1f) + 1f) / Math.log(_depthCurveBase) * _screenHeight);
        //Find depth factor.
        double synthesisedModelHeightA = DiscusHeightAboveZ * GetScaleFactor(tempModelY, _depthCurveBase, _minScaleSize);


        // Two passes: first estimate the depth of the raised point, then scale the height by the
        // scale factor at that depth and invert again with the scaled height.
        double trapeziumY = drawnCoordinates._y - ((int) _trapYScreenOffset) + synthesisedModelHeightA;
        //Find modelY from trapeziumY
        double modelY = (Math.log((trapeziumY / _trapHeight) * (_depthCurveBase - 1f) + 1f) / Math.log(_depthCurveBase)) * _screenHeight;

        //calc the amount of x that must be removed as we move up the trapezium (each line narrows, like y that approaches the far side)
        double xMiniTriangle = _xtDiff * (trapeziumY / _trapHeight) / 2d;
        //(trap H / y) * b/2 = miniTH (far side trap width + opposite side mini triangle width)

        double xTrapWidth = 2 * xMiniTriangle + _farSideTrapWidth;

        double modelX = (((2 * trapeziumX - _screenWidth) / xTrapWidth) + 1f) * _screenWidth / 2d;

        return new Coordinates((float) modelX, (float) modelY);
    }

    /**
     * Take draw coordinates and transform into model coordinates.
     * DOES calc for depth.
     * main difference from GetModelCoordinatesWithDepth:
     * the drawn y is offset by 80 instead of 40 when finding the height scale factor.
     *
     * @param drawnCoordinates
     * @param DiscusHeightAboveZ
     * @return Coordinates of equivalent position on model space.
     */
    public Coordinates GetModelCoordinatesWithDepthForDiscThrowing(Coordinates drawnCoordinates, float DiscusHeightAboveZ) {
        double trapeziumX = drawnCoordinates._x;
        //need to know the proportion of height of Trap. above
        double heightScaleFactor = ((Math.pow(_depthCurveBase, ((drawnCoordinates._y + 80f - _trapYScreenOffset) / _trapHeight)) - 1) / (_depthCurveBase - 1f));

        //the 80f is for the height of the throw char. + discus. These need to be abstracted out. TODO
        double tempTrapeziumY = (drawnCoordinates._y) - ((int) _trapYScreenOffset) + (DiscusHeightAboveZ * heightScaleFactor);
        //inverse of the depth curve used in GetDrawCoordinates
        float tempModelY = (float) (Math.log((tempTrapeziumY / _trapHeight) * (_depthCurveBase - 1f) + 1f) / Math.log(_depthCurveBase) * _screenHeight);
        //Find depth factor.
        double synthesisedModelHeightA = DiscusHeightAboveZ * GetScaleFactor(tempModelY, _depthCurveBase, _minScaleSize);

        // Same two-pass correction as GetModelCoordinatesWithDepth, differing only in the 80
        // offset used for the first estimate.
        double trapeziumY = drawnCoordinates._y - ((int) _trapYScreenOffset) + synthesisedModelHeightA;
        //Find modelY from trapeziumY
        double modelY = (Math.log((trapeziumY / _trapHeight) * (_depthCurveBase - 1f) + 1f) / Math.log(_depthCurveBase)) * _screenHeight;


        //calc the amount of x that must be removed as we move up the trapezium (each line narrows, like y that approaches the far side)
        double xMiniTriangle = _xtDiff * (trapeziumY / _trapHeight) / 2d;
        //(trap H / y) * b/2 = miniTH (far side trap width + opposite side mini triangle width)

        double xTrapWidth = 2 * xMiniTriangle + _farSideTrapWidth;

        double modelX = (((2 * trapeziumX - _screenWidth) / xTrapWidth) + 1f) * _screenWidth / 2d;

        return new Coordinates((float) modelX, (float) modelY);
    }

    /**
     * Uses the separate image curve fields, so image sizing can be tuned without moving positions.
     */
    public float GetImageScaleFactor(float modelY) {
        return GetScaleFactor(modelY, _imageDepthCurveBase, _imageMinScaleSize);
    }

    /**
     * How much to scale image in prop. of depth.
     *
     * @param modelY
     * @param curveBase
     * @param minScaleSize
     * @return
     */
    public float GetScaleFactor(float modelY, double curveBase, float minScaleSize) {
        //Maths is identical to the depth curve equation so reuse it.
        double yRatio = modelY / _screenHeight;

        // A curveBase of 1 divides by zero.
        double scaleFactor = (Math.pow(curveBase, yRatio) - 1) / (curveBase - 1.0);

        // Maps the curve's 0..1 onto minScaleSize/(1 + minScaleSize)..1. With 0.6 that is 0.375 at
        // the far side and 1 at the near side.
        return (((float) scaleFactor + minScaleSize) / (1f + minScaleSize));//ratio of "temp" scale factor to maximum scale factor.
    }

    // must be called before the first usage of this class.
    public void Initialise(int screenHeight, int screenWidth) {
        _screenHeight = screenHeight;
        _screenWidth = screenWidth;
        // For a 480 high, 800 wide screen this gives trap height 240, far width 240, offset 240
        // and _xtDiff 560.
        _trapHeight = _screenHeight * Y_TRAP_SCALING_FACTOR;
        _nearSideTrapWidth = _screenWidth;
        _farSideTrapWidth = _screenWidth * X_TRAP_SCALING_FACTOR;
        _trapYScreenOffset = _screenHeight - _trapHeight;
        // Recomputed here because the constructor ran with zero widths.
        _xtDiff = _nearSideTrapWidth - _farSideTrapWidth;

        // Must come after the fields above, since it reads them.
        InitialiseTrapezium();
    }

    public void InitialiseTrapezium() {
        //Trapezium.
        int miniTriangleWidth = (int) ((_nearSideTrapWidth - _farSideTrapWidth) / 2d);
        // Equals _trapYScreenOffset, so the top edge of the trapezium is its far side.
        int miniTriangleHeight = (int) (_screenHeight - _trapHeight);

        Coordinates bottomLeft = new Coordinates(0f, (int) _screenHeight);
        Coordinates bottomRight = new Coordinates((int) _screenWidth, (int) _screenHeight);
        Coordinates topLeft = new Coordinates(miniTriangleWidth, miniTriangleHeight);
        Coordinates topRight = new Coordinates((int) (_screenWidth - miniTriangleWidth), miniTriangleHeight);
        _trapeziumCoords = new Trapezium(bottomLeft, topLeft, topRight, bottomRight);
    }


    /**
     * @param e
     * @param drawnX
     * @param drawnY
     * @return
     */
    public RectF ScaleImage(EntityRepresentation e, float drawnX, float drawnY, int height, int width, int level) {

        // Scales by the entity's model y, not drawnY, and ignores level.
        float scaleFactor = GetImageScaleFactor(e._entity._yPos);


        float halfScaledWidth = (width * scaleFactor * 0.5f);
        float halfScaledHeight = (height * scaleFactor * 0.5f);

        _scaleImageRect.left = drawnX - halfScaledWidth;
        _scaleImageRect.top = drawnY - halfScaledHeight;
        _scaleImageRect.right = drawnX + halfScaledWidth;
        _scaleImageRect.bottom = drawnY + halfScaledHeight;
        // Returns the shared _scaleImageRect, which the next call overwrites.
        return _scaleImageRect;
    }


    class Trapezium {
        Coordinates _bottomLeft, _bottomRight, _topLeft, _topRight;

        //Constructor
        public Trapezium(Coordinates bottomLeft, Coordinates topLeft, Coordinates topRight, Coordinates bottomRight) {
            setTrapezium(bottomLeft, topLeft, topRight, bottomRight);
        }

        public void setTrapezium(Coordinates bottomLeft, Coordinates topLeft, Coordinates topRight, Coordinates bottomRight) {
            _bottomLeft = bottomLeft;
            _bottomRight = bottomRight;
            _topLeft = topLeft;
            _topRight = topRight;
        }

    }


    /**
     * Return single instance of this class. Creates new instance if needed.
     *
     * @return
     */
    public static DepthTransformer getInstance() {
        // Holder idiom: the instance is built on first use, and class loading makes that creation
        // happen once even across threads.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder of instance of this class.
     */
    private static class SingletonHolder
    {
        public static final DepthTransformer INSTANCE = new DepthTransformer();
    }

}
