/*
 * Spawns PARTICLE_NO small square sparks at the centre of the effect area, each with a random
 * velocity and lifetime. Each Draw call then moves them with drag and gravity, scaled by the real
 * time since the last frame, and paints them. Initialise must run before Draw, because it
 * allocates the particles and sets the timing baseline that Draw measures from. Notify fires once
 * every particle's lifetime has run out.
 */
package com.ObraBex.Effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class SparkEffect extends ParticleEffect
{

	protected float PARTICLE_SIZE = 3;
	protected float AIR_RESISTANCE = 5;
	protected float GRAVITY = 20;
	/**
	 * Counts particles whose lifetime has crossed below zero; Initialise resets it to 0.
	 */
	protected int _deadCount;
	protected long _lastTime;

	Particle[] _particles;
	Random _randomGenerator;
	Paint _particlePaint;

	static final int PARTICLE_NO = 10;

	public SparkEffect(int colour)
	{
		_randomGenerator = new Random(System.currentTimeMillis());
		_particlePaint = new Paint();
		_particlePaint.setColor(colour);
	}

	@Override
	public void Initialise(ParticleRequestDetails details)
	{
		super.Initialise(details);
		_particles = new Particle[PARTICLE_NO];
		for(int i=0; i < PARTICLE_NO; i++)
		{
			_particles[i] = new Particle();
			InitialiseParticle(i);
		}

		_lastTime = System.currentTimeMillis();
		_deadCount = 0;
	}

	protected void InitialiseParticle(int i)
	{
		float maxSpread = 20;

		_particles[i].x = _details._effectArea.centerX();
		_particles[i].y = _details._effectArea.centerY();
		// Each velocity component is uniform in [-10, 10): nextFloat gives [0,1), which is scaled
		// by 20 and shifted down by 10, so 0.75 gives 5 pixels per frame.
		_particles[i].dx = (_randomGenerator.nextFloat() * maxSpread) - (maxSpread/2);
		_particles[i].dy = (_randomGenerator.nextFloat() * maxSpread) - (maxSpread/2);
		// The lifetime is in seconds, uniform in [0, 1.5), and is counted down by timeFrame in
		// Draw.
		_particles[i]._timeToLive = (_randomGenerator.nextFloat() * 1.5f) + 0;
	}

	@Override
	public void Draw(Canvas canvas, long currGameTick)
	{
		long currentGameTime = System.currentTimeMillis();
		// Elapsed wall-clock seconds since the previous frame or Initialise; a 40 ms gap gives
		// 0.04.
		float timeFrame = (currentGameTime - _lastTime) / 1000.0f;
		_lastTime = currentGameTime;

		for(int i=0; i < PARTICLE_NO; i++)
		{
			//air resistance
			_particles[i].dx = _particles[i].dx - ((_particles[i].dx * AIR_RESISTANCE) * timeFrame);
			// Drag removes AIR_RESISTANCE*timeFrame of the velocity each frame, so at 0.04 s both
			// dx and dy lose 20 percent.
			_particles[i].dy = _particles[i].dy - ((_particles[i].dy * AIR_RESISTANCE) * timeFrame);

			//movement and gravity
			_particles[i].x = _particles[i].x + _particles[i].dx;
			_particles[i].y = _particles[i].y + _particles[i].dy;
			// Gravity is added straight to y as a displacement, so 20*0.04 moves a spark 0.8
			// pixels down on top of dy.
			_particles[i].y = _particles[i].y + (GRAVITY * timeFrame);

			float previousTimeToLive = _particles[i]._timeToLive;
			_particles[i]._timeToLive = previousTimeToLive - timeFrame;

			canvas.drawRect(_particles[i].x, _particles[i].y, _particles[i].x+PARTICLE_SIZE, _particles[i].y+PARTICLE_SIZE, _particlePaint);

			if(previousTimeToLive >= 0 && _particles[i]._timeToLive < 0)
				_deadCount++;

			// An expired particle adds to _deadCount only on the frame it expires. Notify is
			// called once the running count reaches PARTICLE_NO, and on each later pass.
			if(_deadCount >= PARTICLE_NO)
				Notify();
		}
	}
}
