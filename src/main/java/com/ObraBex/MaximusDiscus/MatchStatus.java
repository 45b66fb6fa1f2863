/*
 * Keeps the running statistics for one match: wins and perfect wins for each side, plus totals of
 * discs thrown, hits taken, deflectors created and discs deflected. IncrementNspWins and
 * IncrementFspWins share the _winUpdated guard, so after one of them records a win, further calls
 * to either are ignored until that flag is cleared. UpdateRoundStats adds each round's figures
 * onto the totals.
 */
package com.ObraBex.MaximusDiscus;

/*
 * Class to track the statistics for a particular match
 */
public class MatchStatus {
	static final String NSP_WINS_KEY = "NSP_WINS";
	static final String FSP_WINS_KEY = "FSP_WINS";
	static final String NSP_PERFECTS_KEY = "NSP_PERFECTS";
	
	static final String NSP_DISCS_THROWN_KEY = "NSP_DISCS_THROWN";
	static final String FSP_BEEN_HIT_KEY = "FSP_BEEN_HIT";
	static final String NSP_DEFLECTORS_CREATED_KEY = "NSP_DEFLECTORS_CREATED";
	static final String NSP_DISCS_DEFLECTED_KEY = "NSP_DISCS_DEFLECTED";

	int _currRound;
	int _nspWins;
	int _fspWins;
	int _nspPerfects;
	int _fspPerfects;
	
	int _nsp_discs_thrown;
	int _fsp_been_hit;
	int _nsp_deflectors_created;
	int _nsp_discs_deflected;
	
	/**
	 * The constructor does not set this, so it starts false by the Java default and the first win
	 * call is always counted.
	 */
	boolean _winUpdated;
	
	
	
	public MatchStatus() {
		_currRound = 1;
		_nspWins = 0;
		_fspWins = 0;
		_nspPerfects = 0;
		_fspPerfects = 0;
		_nsp_discs_thrown = 0;
		_fsp_been_hit = 0;
		_nsp_deflectors_created = 0;
		_nsp_discs_deflected = 0;
	}
	
	public void IncrementFspWins(boolean perfectVictory) {
		// Because the guard is checked first, a perfect victory is only counted alongside a win
		// that is itself counted.
		if(_winUpdated == false) {
			++_fspWins;
			if(perfectVictory == true) ++_fspPerfects;
			_winUpdated = true;
		}
	}
	
	public void IncrementNspWins(boolean perfectVictory) {
		if(_winUpdated == false) {
			++_nspWins;
			if(perfectVictory == true) ++_nspPerfects;
			_winUpdated = true;
		}
	}
	
	/**
	 * Adds rather than replaces: a total of 5 discs thrown plus a call passing 3 gives 8, so each
	 * call should carry only that round's counts.
	 */
	public void UpdateRoundStats(int nsp_discs_thrown, int fsp_been_hit, int nsp_deflectors_created, int nsp_discs_deflected) {
		_nsp_discs_thrown += nsp_discs_thrown;
		_fsp_been_hit += fsp_been_hit;
		_nsp_deflectors_created += nsp_deflectors_created;
		_nsp_discs_deflected += nsp_discs_deflected;
	}
}
