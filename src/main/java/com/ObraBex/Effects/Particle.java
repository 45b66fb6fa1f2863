package com.ObraBex.Effects;

/**
 * Mutable particle state. dx and dy are added to the position each frame, and the colour channels
 * feed setARGB as 0..255 values.
 */
public class Particle {
    //X and Y coordinates
    public float x = 0;
    public float y = 0;

    //Increments to X and Y coordinates
    public float dx = 0;
    public float dy = 0;

    public float _timeToLive;
    public float _respawnTime;

    //Colour to paint
    public int red = 0;
    public int green = 0;
    public int blue = 0;

    public Particle() {}

    public Particle(int newx, int newy)
    {
        x = newx;
        y = newy;
    }

    public Particle(int newx, int newy, int newdx, int newdy)
    {
        x = newx;
        y = newy;
        dx = newdx;
        dy = newdy;
    }
}
