/*
 * Holds four counters: discs thrown, deflectors made, discs deflected and hits taken. AddDiscStats
 * folds one level's tracker into a running total, which PlayerProfile keeps as lifetime stats.
 */
package com.ObraBex.MaximusDiscus;

public class PlayerDiscStatTracker {

    public int _discsThrown;
    public int _reflectorsMade;
    public int _discsReflected;
    public int _timesHit;


    public void AddDiscStats(PlayerDiscStatTracker levelStats) {
        _discsThrown += levelStats._discsThrown;
        _reflectorsMade += levelStats._reflectorsMade;
        _discsReflected += levelStats._discsReflected;
        _timesHit += levelStats._timesHit;
    }

    public int GetDiscsThrown() {
        return _discsThrown;
    }

    public int GetTimesHit() {
        return _timesHit;
    }

    public int GetDiscsReflected() { return _discsReflected;}

    public int GetReflectorsMade() {return _reflectorsMade;}
}
