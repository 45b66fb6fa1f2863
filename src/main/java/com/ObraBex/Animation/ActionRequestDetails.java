/*
 * Holds one action request: who to notify, a finish time that TrongAnimation divides by its frame
 * count, and the message id and action type sent back with each notice.
 */
package com.ObraBex.Animation;

public class ActionRequestDetails {
	public IActionNotify _interestedParty;
	public long _finishTime;
	public int _messageId;
	public int _actionType;
	
	public ActionRequestDetails(IActionNotify interestedParty, long finishTime, int messageId, int actionType)
	{
		_interestedParty = interestedParty;
		_finishTime = finishTime;
		_messageId = messageId;
		_actionType = actionType;
	}
}
