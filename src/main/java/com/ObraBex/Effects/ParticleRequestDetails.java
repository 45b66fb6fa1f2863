/*
 * Request naming the area an effect draws in, its type key in the manager's library and its id;
 * the manager overwrites _messageId with a fresh id when scheduling.
 */
package com.ObraBex.Effects;

import android.graphics.RectF;

public class ParticleRequestDetails {
    public IParticleNotify _interestedParty;
    public RectF _effectArea;
    public int _messageId;
    public int _effectType;

    public ParticleRequestDetails(IParticleNotify interestedParty, RectF effectArea, int effectType, int messageId)
    {
        _interestedParty = interestedParty;
        _effectArea = effectArea;
        _messageId = messageId;
        _effectType = effectType;
    }
}
