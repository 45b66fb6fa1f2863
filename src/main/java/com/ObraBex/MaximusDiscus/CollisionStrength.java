package com.ObraBex.MaximusDiscus;

/**
 * hold pairs of coordinates that represent how strongly the two objects collided.
 * <P>x represents the strength of their collision in the horizontal direction
 * <P>y represents the strength of their collision in the vertical direction
 */
public class CollisionStrength
{
    /**
     * Horizontal and vertical strengths are kept apart; set only by the constructor.
     */
    float _xStrength, _yStrength;

    public CollisionStrength(float xStrength, float yStrength)
    {
        this._xStrength = xStrength;
        this._yStrength = yStrength;
    }
}
