package com.ObraBex.MaximusDiscus;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class TrongThread extends Thread {
	/*
	 * Game loop framerate setup
	 * Expresses number of times per second to attempt to call onNextGameTick
	 */
	int FRAMES_PER_SECOND = 60;

	/**
	 * Integer division: 1000 / 60 = 16 ms, so the loop aims at about 62.5 ticks per second. This
	 * is fixed when the thread is built, so changing FRAMES_PER_SECOND later has no effect.
	 */
	final int SKIP_TICKS = 1000 / FRAMES_PER_SECOND;

	// Flag to hold game state
	private volatile boolean _run = false;

	// Controls pausing the game
	boolean _paused = false;
	
	private SurfaceHolder _surfaceHolder;
	private TrongPanel _trongPanel;

	public TrongThread(SurfaceHolder surfaceHolder, TrongPanel trongPanel) {
		_surfaceHolder = surfaceHolder;
		_trongPanel = trongPanel;
	}

	public void setRunning(boolean run) {
		_run = run;
	}
	
	public boolean getRunning()
	{
		return _run;
	}
	
	
	 /**
     * Main game loop: draws a frame through the panel on each tick and
     * sleeps until the next tick is due.
     */
  	@Override
	public void run() {
		Canvas c;
		// currGameTick is the scheduled time of the next frame, not the time it was drawn. When a
		// frame runs late the sleep is skipped, so frames run back to back until the schedule is
		// met again.
		long currGameTick = System.currentTimeMillis();
						
		while (_run) {
		    c = null;
		    try {
		    	// While paused nothing is drawn and the schedule is held at the current time.
		    	if(!_paused)
		    	{
			        c = _surfaceHolder.lockCanvas(null);
			        // Drawing holds the holder's lock, so other code that locks the same holder
			        // never sees a half-updated frame.
			        synchronized (_surfaceHolder) {
		        		_trongPanel.onNextGameTick(c, currGameTick);
			        }
			        
			        currGameTick += SKIP_TICKS;
			        
	        		// pause to go steady as she goes...		        		
		        	long sleepTime = currGameTick - System.currentTimeMillis();
		        	if(sleepTime >= 0){
		        		Thread.sleep(sleepTime);
		        	}
		    	}
		    	else
		    	{
		    		currGameTick = System.currentTimeMillis();
		    	}
		    } catch (Exception e) {
		    	String errorMsg = String.valueOf(e.getMessage());
		    	Log.i("Exception in game loop", errorMsg);
		    	e.printStackTrace();
		    } finally {
		        // do this in a finally so that if an exception is thrown
		        // during the above, we don't leave the Surface in an
		        // inconsistent state
		        if (c != null) {
		        	_surfaceHolder.unlockCanvasAndPost(c);
		        }
		    }
		}
	}
  	
 }
