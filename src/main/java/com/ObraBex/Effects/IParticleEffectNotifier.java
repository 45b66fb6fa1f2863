/*
 * Contract for scheduling an effect from a request and registering who hears when effects finish.
 */
package com.ObraBex.Effects;

public interface IParticleEffectNotifier {
    void SetActionNotify(IParticleNotify interestedParty);
    int ScheduleParticleEffect(ParticleRequestDetails details);
}
