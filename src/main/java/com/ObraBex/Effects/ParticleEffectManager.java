/*
 * Singleton that keeps one registered effect per type, schedules effects into a running list,
 * draws them each tick and removes them when they report done. An effect's Notify reaches
 * EffectFinished here, which removes the entry with the matching id and forwards the event to the
 * single listener set by SetActionNotify. Both scheduling paths draw ids from one counter starting
 * at 1.
 */
package com.ObraBex.Effects;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ParticleEffectManager implements IParticleNotify, IParticleEffectNotifier {
    private static ParticleEffectManager ourInstance = new ParticleEffectManager();
    /**
     * Holds one instance per type. Scheduling a type again ends that object's running entry,
     * then reinitialises and re-adds that same object.
     */
    HashMap<Integer, ParticleEffect> _effectsLibrary;
    IParticleNotify _interestedParty;
    List<ParticleEffect> _currentEffects;
    private int _lastEffectId = 1;

    private ParticleEffectManager() {
        _effectsLibrary = new HashMap<>();
        // Each call on the list is synchronized, but the loops over it are not locked as a whole.
        _currentEffects = Collections.synchronizedList(new ArrayList<ParticleEffect>());
    }

    public static ParticleEffectManager getInstance() {
        return ourInstance;
    }

    /**
     * The first effect registered for a type is kept; later ones for the same type are ignored.
     */
    public void AddEffect(ParticleEffect effect, int effectType)
    {
        if(!_effectsLibrary.containsKey(effectType))
        {
            _effectsLibrary.put(effectType, effect);
        }
    }

    public void Draw(Canvas canvas, long currGameTick)
    {
        for(int i = 0; i < _currentEffects.size(); i++)
        {
            ParticleEffect effect = _currentEffects.get(i);
            effect.Draw(canvas, currGameTick);
            // An effect may remove itself through Notify while drawing; the next one then slides
            // into index i, so i is stepped back to draw it this tick. For example, in [A, B, C],
            // B finishing at i=1 leaves [A, C], and C is drawn next.
            if(i < _currentEffects.size() && _currentEffects.get(i) != effect) i--;
            else if(i >= _currentEffects.size()) break;
        }
    }

    private int GetNextEffectId(){ return _lastEffectId++; }



    @Override
    public void EffectFinished(int effectType, int messageId)
    {
        for(int i = 0; i < _currentEffects.size(); i++)
        {
            // Matches by id only; an unknown id changes nothing and notifies no one.
            if(_currentEffects.get(i)._details._messageId == messageId)
            {
                //Notify the entity that were originally interested that the effect has finished, if the particle system is being used for a entity.
                if(_interestedParty != null) _interestedParty.EffectFinished(effectType, messageId);
                _currentEffects.remove(i);
                break;
            }
        }
    }

    @Override
    public void SetActionNotify(IParticleNotify interestedParty) {
        _interestedParty = interestedParty;
    }

    @Override
    public int ScheduleParticleEffect(ParticleRequestDetails details) {
        ParticleEffect e =  _effectsLibrary.get(details._effectType);
        // The type must be registered with AddEffect, or e is null and Initialise throws. A
        // still-running shared instance is finished early, with the listener told, so it never
        // appears twice.
        if(_currentEffects.contains(e)) EffectFinished(e._details._effectType, e._details._messageId);
        e.Initialise(details);
        // Replaces any id the caller set; EffectFinished later matches on this returned id.
        e._details._messageId = GetNextEffectId();
        _currentEffects.add(e);
        return e._details._messageId;
    }

    /**
     * Runs a caller-supplied instance, bypassing the library and the early-finish check.
     */
    public int ScheduleParticleEffect(ParticleRequestDetails details, ParticleEffect e) {
        e.Initialise(details);
        e._details._messageId = GetNextEffectId();
        _currentEffects.add(e);
        return e._details._messageId;
    }

    public void Reset()
    {
        // Drops running effects without telling the listener; registered effects stay in the
        // library.
        _currentEffects.clear();
    }
}
