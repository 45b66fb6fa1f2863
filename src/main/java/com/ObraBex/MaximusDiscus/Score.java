/*
 * Holds both players' names and health, plus the near-side player's score, for display. The
 * constructor reads starting and maximum health through the given manager's model. Update
 * refreshes health, clamped at zero, and CalculateScore rebuilds the score from stat counters.
 */
package com.ObraBex.MaximusDiscus;

public class Score 
{
	String _nspName;
	String _fspName;
	int _nspScore;
	private EntityRepresentationManager _details;
	
	int _nspHealth;
	int _fspHealth;
	int _nspMaxHealth;
	int _fspMaxHealth;
	
	public Score(EntityRepresentationManager details)
	{
		//Find names:
		_nspName = "ARIA";
		_fspName = "NOVA";
		_nspScore = 0;

		_details = details;
		_nspHealth = _details._model._nsp._health;
		_fspHealth = _details._model._fsp._health;
		_nspMaxHealth = _details._model._nsp.MAX_HEALTH;
		_fspMaxHealth = _details._model._fsp.MAX_HEALTH;
	}
	
	public void Update()
	{
		//Clamp health at zero
		_nspHealth = ((_details._model._nsp)._health>0) ? (_details._model._nsp)._health :0;
		_fspHealth = ((_details._model._fsp)._health>0) ? (_details._model._fsp)._health :0;
	}
	
	public int CalculateScore(EntityManager details)
	{
		final int DISCTHROWPOINTS = 50;
		final int REFLECTORSMADEPOINTS = 100;
		final int REFLECTDISCPOINTS = 500;
		final int OPPONENTHITPOINTS = 1000;
		
		_nspScore = details._nsp._statTracker._discsThrown * DISCTHROWPOINTS;
		_nspScore = _nspScore + details._nsp._statTracker._reflectorsMade * REFLECTORSMADEPOINTS;
		_nspScore = _nspScore + details._nsp._statTracker._discsReflected * REFLECTDISCPOINTS;
		// Hit points come from the far-side player's times-hit counter. E.g. 3 throws, 1
		// reflector, 0 reflections and 2 hits give 150 + 100 + 2000 = 2250, and the score is
		// recomputed in full rather than added to.
		_nspScore = _nspScore + details._fsp._statTracker._timesHit * OPPONENTHITPOINTS;
		
		return _nspScore;
	}
}
