/*
 * Win condition on reflected discs: the level ends when the near-side player reflects at least the
 * target number or their health reaches zero, and counts as a win only on the count.
 */
package com.ObraBex.MaximusDiscus;

public class XNumberOfDiscsReflected implements IWinCondition {

	int _noOfReflections;
	
	public XNumberOfDiscsReflected(int noOfReflections){
		_noOfReflections = noOfReflections;
	}
	
	@Override
	public int GetTargetNumber() {
		return _noOfReflections;
	}
	
	@Override
	public boolean CheckLevelComplete(GameLevel.GamePanel level) {
	
		return (level._model._nsp._statTracker._discsReflected >= _noOfReflections) || level._model._nsp._health <= 0;
	}

	@Override
	public boolean GetPlayerWin(GameLevel.GamePanel level) {
		
		return level._model._nsp._statTracker._discsReflected >= _noOfReflections;
	}
	

}
