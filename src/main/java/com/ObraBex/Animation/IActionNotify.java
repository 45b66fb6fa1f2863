/*
 * Callbacks an animation uses to report an action's critical frame, its finish or its
 * cancellation.
 */
package com.ObraBex.Animation;

public interface IActionNotify {
	public void CriticalActionPointReached(int actionType, int messageId);
	
	public void ActionFinished(int actionType, int messageId);
	
	public void ActionCancelled(int actionType, int messageId);
}
