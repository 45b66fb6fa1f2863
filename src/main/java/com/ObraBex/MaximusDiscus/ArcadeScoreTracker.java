package com.ObraBex.MaximusDiscus;

/**
 * Tracks the scores in arcade mode and stores them
 */
public class ArcadeScoreTracker
{
    private static ArcadeScoreTracker ourInstance = new ArcadeScoreTracker();

    public int _numDiscsThrownLevel;
    public int _numThrownDiscsHitLevel;
    public int _numDeflectorsCreatedLevel;
    public int _numDeflectorsReflectedLevel;
    public int _numPerfectsLevel;
    public int _numLossesLevel;
    public int _previousScore;
    public int _currentTotalScore;
    public double _currentMultiplier;
    public int _LevelScore;
    public double _discsThrownAccuracyLevel;
    public double _discHitAccuracyLevel;
    public int _consecutiveWins;

    public int _level1Score, _level2Score, _level3Score,
    _level4Score, _level5Score, _level6Score, _level7Score,
    _level8Score, _level9Score, _level10Score;
    public int _progressLevel;

    /**
     * Guards Initialise so it runs its resets once per instance; later calls do nothing.
     */
    Boolean _initialised = false;

    public static ArcadeScoreTracker getInstance()
    {
        return ourInstance;
    }

    public void Initialise()
    {
        if (!_initialised)
        {
            _numDiscsThrownLevel = 0;
            _numThrownDiscsHitLevel = 0;
            _numDeflectorsCreatedLevel = 0;
            _numDeflectorsReflectedLevel = 0;
            _numPerfectsLevel = 0;
            _numLossesLevel = 0;
            _discsThrownAccuracyLevel = 0;
            _discHitAccuracyLevel = 0;
            _consecutiveWins = 0;
            _initialised = true;
            _level1Score = 0;
            _level2Score = 0;
            _level3Score = 0;
            _level4Score = 0;
            _level5Score = 0;
            _level6Score = 0;
            _level7Score = 0;
            _level8Score = 0;
            _level9Score = 0;
            _level10Score = 0;
            _progressLevel = 0;
        }
    }

    /** Update the values of all the tracking number after each match based on the
     * match's statistics
     */
    public void updateLevelStats(MatchStatus ms, int levelId)
    {
        // Only the near-side player's figures are tracked: hits are the times the far-side player
        // was hit, and losses are far-side wins.
        _numDiscsThrownLevel = ms._nsp_discs_thrown;
        _numThrownDiscsHitLevel = ms._fsp_been_hit;
        _numDeflectorsCreatedLevel = ms._nsp_deflectors_created;
        _numDeflectorsReflectedLevel = ms._nsp_discs_deflected;
        _numPerfectsLevel = ms._nspPerfects;
        _numLossesLevel = ms._fspWins;

        // The multiplier is raised before the level total is computed, so a two-perfect match
        // already scores at the higher rate.
        increaseMultipier(ms._nspPerfects);
        calculateLevelTotal();
        calculateCurrentTotal();
        getDiscScore();

        // A levelId outside 1 to 10 stores no per-level score, but _progressLevel is still set to
        // it.
        switch (levelId)
        {
            case 1:_level1Score = _LevelScore;break;
            case 2:_level2Score = _LevelScore;break;
            case 3:_level3Score = _LevelScore;break;
            case 4:_level4Score = _LevelScore;break;
            case 5:_level5Score = _LevelScore;break;
            case 6:_level6Score = _LevelScore;break;
            case 7:_level7Score = _LevelScore;break;
            case 8:_level8Score = _LevelScore;break;
            case 9:_level9Score = _LevelScore;break;
            case 10:_level10Score = _LevelScore;break;
        }
        _progressLevel = levelId;

        // Every call counts as a win, whatever the match result.
        _consecutiveWins++;
    }

    /** Get the score earned via the player's deflectors created. */
    public int getDeflectorScore()
    {
        //number of deflectors hit by a disc = deflect % of deflectors created * 1000
        int temp = (int)(((double)_numDeflectorsReflectedLevel/(double)_numDeflectorsCreatedLevel)
                * (_numDeflectorsReflectedLevel*1000));
        // Capped at 10000. For example, 4 reflected of 8 created gives 0.5 * 4000 = 2000. With
        // none created, 0/0 is NaN and casts to 0.
        return temp >= 10000 ? 10000 : temp;
    }

    /** Get the score based on the player's disc throw accuracy */
    public int getDiscScore()
    {
        // No throws scores 0 and avoids dividing by zero. More hits than throws scores the full
        // 10000; otherwise 3 hits of 4 throws gives 7500.
        if (_numDiscsThrownLevel == 0)
            return 0;
        else if (_numThrownDiscsHitLevel > _numDiscsThrownLevel)
            return 10000;
        else
            return (int)(((double)_numThrownDiscsHitLevel/(double)_numDiscsThrownLevel)*10000);
    }

    /** Get the score added by perfect victories */
    public int getPerfectScore()
    {
        // 5000 per perfect, with no cap.
        return _numPerfectsLevel*5000;
    }

    /** calculate the player's score from the last match*/
    public void calculateLevelTotal()
    {
        // The int cast truncates, e.g. (2000 + 7500 + 5000) * 1.5 = 21750.
        _LevelScore = (int)((getDeflectorScore() + getDiscScore() + getPerfectScore())
                * _currentMultiplier);
    }

    /** calculate the player's cumulative score*/
    public void calculateCurrentTotal()
    {
        // _previousScore only advances in endScoresScreen, so a second match before that replaces
        // this match's score rather than adding to it.
        _currentTotalScore = _previousScore + _LevelScore;
    }

    /** update the scoring at the end of a player's turn on the scores screen */
    public void endScoresScreen()
    {
        _previousScore = _currentTotalScore;
    }

    /** Reset the scores and win streak back to 0 and the multiplier back to 1*/
    public void resetScores()
    {
        // Per-match counters and _progressLevel are left unchanged.
        _currentMultiplier = 1.00;
        _LevelScore = 0;
        _previousScore = 0;
        _currentTotalScore = 0;
        _level1Score = 0;
        _level2Score = 0;
        _level3Score = 0;
        _level4Score = 0;
        _level5Score = 0;
        _level6Score = 0;
        _level7Score = 0;
        _level8Score = 0;
        _level9Score = 0;
        _level10Score = 0;
        _consecutiveWins = 0;
    }

    /** Reset the multiplier back to 1*/
    public void resetMultiplier()
    {
        _currentMultiplier = 1.00;
    }

    /** Increase the multiplier based on perfect victories obtained */
    public void increaseMultipier(int numPerfects)
    {
        // Only exactly two perfects add 0.5. The bonus accumulates across matches until a reset.
        if (numPerfects == 2)
            _currentMultiplier+=0.5;
    }
}
