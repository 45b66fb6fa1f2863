/*
 * Callback for a finished effect, given its type and the id returned when it was scheduled.
 */
package com.ObraBex.Effects;

public interface IParticleNotify {

    void EffectFinished(int effectType,int messageId);
}
