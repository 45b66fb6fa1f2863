/*
 * Holds player profiles in memory by name and moves the current profile to and from two stores: a
 * SharedPreferences file and an Android Bundle. Initialise must supply the SharedPreferences
 * before any shared-preferences load or save. Each load builds a fresh PlayerProfile from keyed
 * values, passes the delimited strings through the profile's Load and Populate methods, then
 * stores it with UpdatePlayerProfile, replacing any profile with the same name. The save paths
 * write the same keys, and onSaveInstanceState reads the profile stored under
 * Menu.DEFAULT_PROFILE.
 */
package com.ObraBex.MaximusDiscus;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.ObraBex.Achievements.Achievement;

import java.util.HashMap;

//This will manage and store the profiles of the players
public class PlayerProfileStore {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static PlayerProfileStore ourInstance = new PlayerProfileStore();

    private PlayerProfileStore() {
    }
    String _currentProfile;
    /**
     * Keyed by _playerName, so at most one profile is kept per name.
     */
    HashMap<String, PlayerProfile> _playerProfiles = new HashMap<>();
    /**
     * Null until Initialise runs, and every shared-preferences method dereferences it.
     */
    SharedPreferences _currentProfileSaveFile;

    public static PlayerProfileStore getInstance() {
        return ourInstance;
    }

    public void Initialise(SharedPreferences profileSaveFile) {
        _currentProfileSaveFile = profileSaveFile;
    }

    //Gets the stored player profile from the string name
    public PlayerProfile GetPlayerProfile(String playerName) {
        return _playerProfiles.get(playerName);
    }

    /**
     * Stores the given profile object itself under its name, replacing any earlier entry.
     */
    public void UpdatePlayerProfile(PlayerProfile profile) {
        //Remove the old profile
        if (_playerProfiles.containsKey(profile._playerName)) {
            _playerProfiles.remove(profile._playerName);
        }
        //Add the new profile
        _playerProfiles.put(profile._playerName, profile);
    }

    public void LoadProfileFromSharedPreferences() {

        // Defaults apply key by key, so a first run gets the name Menu.DEFAULT_PROFILE, the title
        // SECONDO, zero counts, progression "1,1,1" and the disc list "300".
        String currPlayerName = _currentProfileSaveFile.getString("NAME", Menu.DEFAULT_PROFILE);

        PlayerProfile p = new PlayerProfile(currPlayerName);
        p._playerName = currPlayerName;
        p._title = _currentProfileSaveFile.getString("TITLE", "SECONDO");
        p._exp = _currentProfileSaveFile.getInt("EXP", 0);
        p._defeats = _currentProfileSaveFile.getInt("DEFEATS", 0);
        p._victories = _currentProfileSaveFile.getInt("VICTORIES", 0);
        p._perfectVictories = _currentProfileSaveFile.getInt("PERFECT_VICTORIES", 0);
        p._gamesPlayed = _currentProfileSaveFile.getInt("GAMES_PLAYED", 0);
        p.LoadAchievements(_currentProfileSaveFile.getString("ACHIEVEMENTS", ""));
        p.LoadGameProgression(_currentProfileSaveFile.getString("GAME_PROGRESSION", "1,1,1"));
        p.LoadNSPDiscs(_currentProfileSaveFile.getString("NSP_DISCS", "300"));

        p._discStatTracker._discsReflected = _currentProfileSaveFile.getInt("DISCS_REFLECTED", 0);
        p._discStatTracker._discsThrown = _currentProfileSaveFile.getInt("DISCS_THROWN", 0);
        p._discStatTracker._reflectorsMade = _currentProfileSaveFile.getInt("DEFLECTORS_MADE", 0);
        p._discStatTracker._timesHit = _currentProfileSaveFile.getInt("TIMES_HIT", 0);

        p._deflectorSurvivorHighScore = _currentProfileSaveFile.getInt("DEFLECTOR_SURVIVOR_HIGH_SCORE", 0);
        p._arcadeHighScore = _currentProfileSaveFile.getInt("ARCADE_HIGH_SCORE", 0);

        p.PopulateAwards(_currentProfileSaveFile.getString("STAR_AWARDS", ""));


        //Store this player for later
        PlayerProfileStore.getInstance().UpdatePlayerProfile(p);
    }

    public void SaveGameDataToSharedPreferences(PlayerProfile p) {
        // Needs _currProgression and _achievements to be loaded, since both are dereferenced while
        // building the entries.
        SharedPreferences.Editor sharedPreferencesEditor = _currentProfileSaveFile.edit();
        sharedPreferencesEditor.putString("NAME", p._playerName);
        sharedPreferencesEditor.putString("TITLE", p._title);
        sharedPreferencesEditor.putInt("EXP", p._exp);
        sharedPreferencesEditor.putInt("DEFEATS", p._defeats);
        sharedPreferencesEditor.putInt("VICTORIES", p._victories);
        sharedPreferencesEditor.putInt("PERFECT_VICTORIES", p._perfectVictories);
        sharedPreferencesEditor.putInt("GAMES_PLAYED", p._gamesPlayed);

        // Must read back as three comma-separated integers for LoadGameProgression to accept it.
        sharedPreferencesEditor.putString("GAME_PROGRESSION", p._currProgression.toString());
        sharedPreferencesEditor.putString("NSP_DISCS", p.GetDelimitedWeaponsString());
        sharedPreferencesEditor.putString("ACHIEVEMENTS", p.GetDelimitedAchievementsString());

        sharedPreferencesEditor.putInt("DISCS_REFLECTED", p._discStatTracker._discsReflected);
        sharedPreferencesEditor.putInt("DISCS_THROWN", p._discStatTracker._discsThrown);
        sharedPreferencesEditor.putInt("DEFLECTORS_MADE", p._discStatTracker._reflectorsMade);
        sharedPreferencesEditor.putInt("TIMES_HIT", p._discStatTracker._timesHit);

        sharedPreferencesEditor.putInt("DEFLECTOR_SURVIVOR_HIGH_SCORE", p._deflectorSurvivorHighScore);
        sharedPreferencesEditor.putInt("ARCADE_HIGH_SCORE", p._arcadeHighScore);

        sharedPreferencesEditor.putString("STAR_AWARDS", p.GetDelimitedStarAwardsString());

        // commit writes synchronously before returning, so the file is written as soon as this
        // method ends.
        sharedPreferencesEditor.commit();
    }

    /**
     * The bundle must come from onSaveInstanceState, because a missing string makes the Load calls
     * throw.
     */
    public void LoadProfileFromSavedInstanceState(Bundle savedInstanceState) {
        // Absent int keys read as 0 and absent strings as null; nothing is checked before the
        // profile is built from the bundle.
        PlayerProfile p = new PlayerProfile(savedInstanceState.getString("NAME"));
        p._playerName = savedInstanceState.getString("NAME");
        p._title = savedInstanceState.getString("TITLE");
        p._exp = savedInstanceState.getInt("EXP");
        p._defeats = savedInstanceState.getInt("DEFEATS");
        p._victories = savedInstanceState.getInt("VICTORIES");
        p._perfectVictories = savedInstanceState.getInt("PERFECT_VICTORIES");
        p._gamesPlayed = savedInstanceState.getInt("GAMES_PLAYED");
        p._deflectorSurvivorHighScore = savedInstanceState.getInt("DEFLECTOR_SURVIVOR_HIGH_SCORE");
        p._arcadeHighScore = savedInstanceState.getInt("ARCADE_HIGH_SCORE");

        p.LoadAchievements(savedInstanceState.getString("ACHIEVEMENTS"));

        p.LoadGameProgression(savedInstanceState.getString("GAME_PROGRESSION"));
        p.LoadNSPDiscs(savedInstanceState.getString("NSP_DISCS"));

        p._discStatTracker._discsReflected = savedInstanceState.getInt("DISCS_REFLECTED");
        p._discStatTracker._discsThrown = savedInstanceState.getInt("DISCS_THROWN");
        p._discStatTracker._reflectorsMade = savedInstanceState.getInt("DEFLECTORS_MADE");
        p._discStatTracker._timesHit = savedInstanceState.getInt("TIMES_HIT");

        p.PopulateAwards(savedInstanceState.getString("STAR_AWARDS"));

        PlayerProfileStore.getInstance().UpdatePlayerProfile(p);
    }

    public Bundle onSaveInstanceState(Bundle bundle) {

        // Expects a profile stored under Menu.DEFAULT_PROFILE; if there is none, p is null and the
        // first put throws.
        PlayerProfile p = PlayerProfileStore.getInstance().GetPlayerProfile(Menu.DEFAULT_PROFILE);
        bundle.putString("NAME", p._playerName);
        bundle.putString("TITLE", p._title);
        bundle.putInt("EXP", p._exp);
        bundle.putInt("DEFEATS", p._defeats);
        bundle.putInt("VICTORIES", p._victories);
        bundle.putInt("PERFECT_VICTORIES", p._perfectVictories);
        bundle.putInt("GAMES_PLAYED", p._gamesPlayed);

        bundle.putString("GAME_PROGRESSION", p._currProgression.toString());
        bundle.putString("NSP_DISCS", p.GetDelimitedWeaponsString());
        bundle.putInt("DEFLECTOR_SURVIVOR_HIGH_SCORE", p._deflectorSurvivorHighScore);
        bundle.putInt("ARCADE_HIGH_SCORE", p._arcadeHighScore);

        bundle.putInt("DISCS_REFLECTED", p._discStatTracker._discsReflected);
        bundle.putInt("DISCS_THROWN", p._discStatTracker._discsThrown);
        bundle.putInt("DEFLECTORS_MADE", p._discStatTracker._reflectorsMade);
        bundle.putInt("TIMES_HIT", p._discStatTracker._timesHit);

        bundle.putString("STAR_AWARDS", p.GetDelimitedStarAwardsString());


        // Builds the same completed-achievements string as GetDelimitedAchievementsString,
        // trailing comma included.
        StringBuilder delimitedCompletedAchievements = new StringBuilder();
        for (Achievement a : p._achievements) {
            if (a._completed) {
                delimitedCompletedAchievements.append(a._name);
                delimitedCompletedAchievements.append(",");
            }
        }
        bundle.putString("ACHIEVEMENTS", delimitedCompletedAchievements.toString());


        // Returns the same Bundle it was given, now filled.
        return bundle;
    }
}
