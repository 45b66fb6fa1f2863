/*
 * Keeps one player's lasting record: experience, win and loss counts, progress through areas and
 * levels, unlocked discs, achievements, star awards for each level, and high scores. The Load and
 * Populate methods rebuild this state from comma-delimited strings, and the GetDelimited methods
 * write those strings back out, so PlayerProfileStore can store and reload a profile. After each
 * match, Update reads the game panel's win condition, match status and mode progress. It then
 * adjusts the counters and progression, records stars and the title, and saves through
 * PlayerProfileStore. CheckAchievements tests only the achievements that are not yet completed.
 */
package com.ObraBex.MaximusDiscus;

import android.util.Log;

import com.ObraBex.Achievements.Achievement;
import com.ObraBex.Achievements.AchievementsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayerProfile {

    //Player Profile Info
    public String _playerName;
    /**
     * Loaded as stored, so it matches _exp only after Update recomputes it through GetDiscusTitle.
     */
    public String _title;

    //Game Stats
    public int _exp;
    /**
     * Snapshot of _exp taken at the start of Update, before this match's experience is added.
     */
    public int _previousExp;
    public int _defeats;
    public int _victories;
    public int _perfectVictories;
    public int _gamesPlayed;

    //Game Settings
    public ArrayList<Integer> _discsAvailable;
    /**
     * Highest area and level reached; Update only ever moves it forward.
     */
    public GameProgression _currProgression;

    public ArrayList<Achievement> _achievements;

    /**
     * Level of the most recent ARCADE match, overwritten whether the match was won or lost.
     */
    public int _arcadeLevel;

    /**
     * Star count for each level key, written by SetStarAwardForLevel and PopulateAwards.
     */
    HashMap<String,Integer> _awards;

    public PlayerDiscStatTracker _discStatTracker;

    public int _deflectorSurvivorHighScore;
    public int _arcadeHighScore;

    /**
     * Only the name, stat tracker and awards map are set here; _achievements, _currProgression and
     * _discsAvailable stay null until the Load methods run, and most other methods dereference
     * them.
     */
    public PlayerProfile(String playerName) {
        _playerName = playerName;


       _discStatTracker = new PlayerDiscStatTracker();

        _awards = new HashMap<>();
    }

    public void LoadAchievements(String achievementsList) {
        // The default split drops trailing empty parts, so the trailing comma from
        // GetDelimitedAchievementsString is harmless; an empty string still yields one empty name,
        // which goes to the factory as it is.
        String[] achievementNames = achievementsList.split(",");
        _achievements = AchievementsFactory.LoadAchievements(achievementNames);
    }

    public void LoadGameProgression(String progressionString) {
        String[] progression = progressionString.split(",");

        // Needs at least three comma-separated integers, e.g. "1,1,1"; fewer parts or non-numeric
        // parts throw here, uncaught.
        _currProgression = new GameProgression(Integer.valueOf(progression[0]), Integer.valueOf(progression[1]), Integer.valueOf(progression[2]));
    }

    public void LoadNSPDiscs(String nspDiscsListString) {
        //Load NSP Discs


        try {
            // The list is recreated before parsing, so a reload replaces earlier discs. If parsing
            // then fails, including on a null string, the exception is printed and the discs read
            // so far are kept.
            _discsAvailable = new ArrayList<Integer>();
            // Skipping an empty string avoids Integer.valueOf(""), leaving an empty list.
            if (nspDiscsListString.length() > 0) {
                String[] nspDiscsList = nspDiscsListString.split(",", 0);

                for (int i = 0; i < nspDiscsList.length; i++) {
                    _discsAvailable.add(Integer.valueOf(nspDiscsList[i]));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns only the achievements that pass their check on this call and were not already
     * completed; this method does not set _completed itself.
     */
    public ArrayList<Achievement> CheckAchievements() {
        ArrayList<Achievement> newlyAchieved = new ArrayList<>();
        for (Achievement a : _achievements) {
            //If it's already completed, don't bother even checking it
            if (!a._completed) {
                if (a.CheckAchievement(this) )
                {
                    newlyAchieved.add(a);
                }
            }
        }
        return newlyAchieved;
    }

    public void UnlockDisc(int unlockedDisc)
    {
        boolean alreadyUnlocked =false;
        // Scans the whole list instead of stopping at the first match; either way a disc id
        // already present is never added a second time.
        for (int disc:_discsAvailable) {
            if(disc == unlockedDisc)
            {
                alreadyUnlocked = true;
            }
        }

        if(!alreadyUnlocked) {
            _discsAvailable.add(unlockedDisc);
        }
    }

    public GameProgression GetProgression() {
        return _currProgression;
    }

    public ArrayList<Integer> GetDiscs() {
        return _discsAvailable;
    }

    public void Update(GameLevel.GamePanel _gamePanel) {
        // Each call counts one more game and saves, so calling it twice for one match counts that
        // match twice.
        _gamesPlayed++;

        _previousExp = _exp;

        //Add 1 to the victory total if this was a victory
        if (_gamePanel._winCondition.GetPlayerWin(_gamePanel)) {
            _victories++;
            //If you've won, give yourself the completion exp for that level.
            _exp += _gamePanel._completionExp;
        } else {
            _defeats++;
            //If you've lost, give yourself some minimum exp
            _exp += 10;
        }

        // Adds the match's count of perfect rounds, so one match can add more than one.
        _perfectVictories += _gamePanel._matchStatus._nspPerfects;
        //Progression
        {
            // Mode strings are compared exactly, so "ARCADE", "CONQUEROR" and "MINIGAME" must
            // match in case.
            if(_gamePanel._currModeProgress._modeType.equals("ARCADE"))
            {
                _arcadeLevel = _gamePanel._currModeProgress._level;
            }

            // Works out what follows the level just won: the next area if the level was last in
            // its area, otherwise the next level in the same area. E.g. winning area 2 level 3,
            // not last, gives nextArea 2 and nextLevel 4. A profile at area 2 level 3 moves to
            // level 4. A profile already in area 3 is left alone, so replaying old levels never
            // moves progression back.
            if (_gamePanel._currModeProgress._modeType.equals("CONQUEROR") && _gamePanel._winCondition.GetPlayerWin(_gamePanel)) {



                int nextArea=_gamePanel._currModeProgress._area;
                int nextLevel= _gamePanel._currModeProgress._level;

                // The level is looked up by the same progress string that keys the star awards.
                if(LevelStore.getInstance().GetLevel(_gamePanel._currModeProgress.toString())._isLastInArea )
                {
                    nextArea = (_gamePanel._currModeProgress._area + 1);

                }
                else{
                    nextLevel = (_gamePanel._currModeProgress._level + 1);
                }
                    //Move onto the next area
                    if (_currProgression._area < nextArea)
                    {
                        // A new area always starts at level 1; nextLevel is not used on this path.
                        _currProgression._area = nextArea;
                        _currProgression._level = 1;
                    }
                    else if (_currProgression._area == _gamePanel._currModeProgress._area && _currProgression._level < nextLevel) {
                        // Advances only within the area the match was played in, so winning a
                        // level in an earlier area leaves the current level unchanged.
                        _currProgression._level = nextLevel;
                    }
            }
        }
        // Stars are recorded in every mode, not only CONQUEROR, and only ever raise the stored
        // count.
        SetStarAwardForLevel(_gamePanel._currModeProgress.toString(), GetNumberOfStars(_gamePanel));
        _title = GetDiscusTitle();
        UpdateDiscStats(_gamePanel._model._nsp._statTracker);

        //Update the High Score
        if (_gamePanel._currModeProgress._modeType.equals("MINIGAME")) {
            // Compares this match's reflections alone, not the lifetime total that was just added.
            if (_gamePanel._model._nsp._statTracker._discsReflected > _deflectorSurvivorHighScore) {
                _deflectorSurvivorHighScore = _gamePanel._model._nsp._statTracker._discsReflected;
            }
        }

        // Writes to shared preferences only; unlike updateArcardeHighScore, it does not call
        // UpdatePlayerProfile.
        PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(this);
        Log.i("PlayerProfile Auto-Saving",this.toString());
    }

    void updateArcardeHighScore(int arcadeScoreInput) {
        // No comparison is made here; whether the new score beats the old one is left to the
        // caller.
        _arcadeHighScore = arcadeScoreInput;
        PlayerProfileStore.getInstance().SaveGameDataToSharedPreferences(this);
        PlayerProfileStore.getInstance().UpdatePlayerProfile(this);
        Log.i("PlayerProfile Auto-Saving",this.toString());
    }


    /**
     * Two stars for more than one round won, minus one if _fspWins is exactly 1, plus one for any
     * perfect round, floored at 0. E.g. 2 wins, 1 loss and a perfect round give 2 - 1 + 1 = 2. 1
     * win, 2 losses and a perfect round give 1 even though the match was lost.
     */
    public int GetNumberOfStars(GameLevel.GamePanel _gamePanel) {


        int numberOfStars = 0;
        if (_gamePanel._matchStatus._nspWins > 1) {
            numberOfStars += 2;
        }
        //Lose a star if the enemy won a round
        if (_gamePanel._matchStatus._fspWins == 1) {
            numberOfStars--;
        }
        //Additional star for a perfect win
        if (_gamePanel._matchStatus._nspPerfects > 0) {
            numberOfStars++;
        }
        if (numberOfStars < 0) {
            numberOfStars = 0;
        }

        return numberOfStars;
    }

    public String GetDelimitedAchievementsString() {
        // Writes only completed achievements, each followed by a comma, e.g. "A,B,";
        // LoadAchievements reads the same form back.
        StringBuilder delimitedCompletedAchievements = new StringBuilder();
        for (Achievement a : _achievements) {
            if (a._completed) {
                delimitedCompletedAchievements.append(a._name);
                delimitedCompletedAchievements.append(",");
            }
        }

        return delimitedCompletedAchievements.toString();
    }

    public String GetDelimitedWeaponsString() {
        // Every disc id is followed by a comma, e.g. ids 300 and 301 give "300,301,"; LoadNSPDiscs
        // drops the trailing empty part.
        String weaponStrings = "";
        for (int weaponTypes : _discsAvailable) {
            weaponStrings += (weaponTypes + ",");
        }
        return weaponStrings;
    }

    public String GetDiscusTitle() {
        // 4000 and 2500 are inclusive thresholds; the others need exp strictly above them, so 1600
        // gives SECONDO DISCUS while 1601 gives PRIMO DISCUS.
        return (_exp >= 4000 ? "MAXIMUS DISCUS" :
                (_exp >= 2500 ? "GLADIUS DISCUS" :
                        (_exp > 1600 ? "PRIMO DISCUS" :
                                (_exp > 900 ? "SECONDO DISCUS" :
                                        (_exp > 500 ? "DISCUS" :
                                                (_exp > 200 ? "PRIMO" :
                                                        "SECONDO"))))));
    }

    public boolean SolarDeflectorUnlocked() {
        // True from area 10 onward.
        return _currProgression._area > 9;
    }

    private void UpdateDiscStats(PlayerDiscStatTracker levelStats) {
        _discStatTracker.AddDiscStats(levelStats);
    }

    @Override
    public String toString() {
        // Needs LoadGameProgression and LoadAchievements to have run, since both fields are
        // dereferenced here.
        return "Player Profile: " + _playerName +
                "\nTitle: " + _title +
                "\nGames Played: " + _gamesPlayed +
                "\nVictories: " + _victories +
                "\nPerfect Victories: " + _perfectVictories +
                "\nDefeats: " + _defeats +
                "\nDeflector Survivor High Score: " + _deflectorSurvivorHighScore +
                "\nExp: " + _exp +
                "\nAchievements: " + GetDelimitedAchievementsString() +
                "\nGame Progression: " + _currProgression.toString() +
                "\nDiscs Available: " + GetDelimitedWeaponsString() +
                "Star Awards: " + GetDelimitedStarAwardsString();
    }

    public int GetCurrentLevel() {
        return GetProgression()._level;
    }

    public int GetCurrentArea() {
        return GetProgression()._area;
    }

    //Saves the level/area/star combinations to a delimited string for ease of storage
    public String GetDelimitedStarAwardsString() {
        // Each entry becomes key, '-', count, ','; PopulateAwards splits on ',' and then on '-',
        // so a key containing either character would not read back intact. Entries come out in
        // HashMap order.
        StringBuilder awardsString = new StringBuilder();

        for (Map.Entry<String, Integer> e : _awards.entrySet()) {
            String key = e.getKey();
            int i = e.getValue();

            awardsString.append(key);
            awardsString.append('-');
            awardsString.append(i);

            awardsString.append(',');
        }

        return awardsString.toString();
    }

    public void PopulateAwards(String delimitedAwardsString) {

        // An empty string splits into one empty part. Its missing second element throws, is
        // printed, and leaves the map unchanged; any other malformed entry is skipped the same way
        // while the good ones still load.
        String[] delimitedAwardsArray = delimitedAwardsString.split(",");
        for (String s : delimitedAwardsArray) {
            try {
                //Area and One or two stars
                String[] awardString = s.split("-");
                _awards.put(awardString[0], Integer.valueOf(awardString[1]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public int GetStarAwardForLevel(String levelHash) {
        int i = 0;
        try {
            // A missing key makes get return null, and unboxing that into an int throws; the catch
            // keeps the result at 0.
            i = _awards.get(levelHash);
        } catch (Exception ex) {
            //No award stored for this level yet
        }
        return i;
    }

    public void SetStarAwardForLevel(String levelHash, int noOfStars) {

        // Keeps the best result: a replay with fewer stars, or a first play with 0 stars, leaves
        // the map as it was.
        int previousStars = GetStarAwardForLevel(levelHash);
        //Only write the entry if it's higher than the previous entry!
        if (noOfStars > previousStars) {
            _awards.put(levelHash, noOfStars);
        }
    }
}
