/*
 * Spark effect whose small particles burst in random directions, slow under air resistance, drift
 * down under gravity and trigger Notify once ten have expired. Particle storage, timing fields and
 * constants come from SparkEffect. Initialisation gives each particle a warm colour and a random
 * velocity, and Draw advances and paints the first ten particles.
 */
package com.ObraBex.Effects;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Random;

public class GlowingSparkEffect extends SparkEffect {
    Random _greenGen = new Random();
    public GlowingSparkEffect()
    {
        super(Color.WHITE);
        PARTICLE_SIZE = 2;
    }

    @Override
    protected void InitialiseParticle(int particle)
    {
        int maxGreenValue = 200;
        super.InitialiseParticle(particle);
        _particles[particle].red = 255;
        // Green lies in 55..254, because nextInt(200) gives 0..199 plus 55; with red at 255 and
        // blue at 49, colours span orange-red to yellow.
        _particles[particle].green = _greenGen.nextInt(maxGreenValue) + (255-maxGreenValue);
        _particles[particle].blue = 49;
        float maxRange = 10;
        // Each velocity component is uniform in [-5, 5).
        _particles[particle].dx = _randomGenerator.nextFloat() * maxRange - maxRange/2;
        _particles[particle].dy = _randomGenerator.nextFloat() * maxRange - maxRange/2;
    }

    @Override
    public void Draw(Canvas canvas, long currGameTick)
    {
        long currentGameTime = System.currentTimeMillis();
        // Seconds since the previous Draw, measured by wall clock rather than currGameTick; for
        // example, 16 ms gives 0.016.
        float timeFrame = (currentGameTime - _lastTime)/1000f;
        _lastTime = currentGameTime;

        for(int i = 0; i < 10; i++)
        {
            // Velocity decays in proportion to itself scaled by elapsed time, while position moves
            // by the whole velocity each frame.
            _particles[i].dx -= _particles[i].dx * AIR_RESISTANCE*timeFrame;
            _particles[i].dy -= _particles[i].dy * AIR_RESISTANCE*timeFrame;
            _particles[i].x += _particles[i].dx;
            _particles[i].y += _particles[i].dy;
            _particles[i].y += GRAVITY*timeFrame;

            // Captured before the decrement so that a particle is counted only on the frame it
            // crosses below zero.
            boolean wasAlive = _particles[i]._timeToLive >= 0;
            _particles[i]._timeToLive -= timeFrame;

            _particlePaint.setARGB(150, _particles[i].red, _particles[i].green, _particles[i].blue);

            canvas.drawRect(_particles[i].x, _particles[i].y, _particles[i].x+PARTICLE_SIZE, _particles[i].y+PARTICLE_SIZE, _particlePaint);

            if(wasAlive && _particles[i]._timeToLive < 0) {
                // Counts each particle once, on the frame it expires.
                _deadCount++;
            }

            if(_deadCount >= 10) { Notify(); }
        }
    }
}
