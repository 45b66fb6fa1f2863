/*
 * Sets up OpenFeint when the application starts, passing the game's name, key, secret and id, so
 * the OpenFeint calls elsewhere, such as achievement unlocks, run against an initialised library.
 */
package com.ObraBex.MaximusDiscus;

import android.app.Application;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainApplication extends Application 
{
    static final String gameName = "Maximus Discus";

    static final String gameKey = "YOUR_OPENFEINT_GAME_KEY";
    static final String gameSecret = "YOUR_OPENFEINT_GAME_SECRET";
    static final String gameID = "YOUR_OPENFEINT_GAME_ID";
    
    public static List<Achievement> achievements = null;
    public static List<Leaderboard> leaderboards = null;
           
    
    @Override
    public void onCreate()
    {
        super.onCreate();

        Map<String, String> settings = new HashMap<String, String>();
        settings.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault"); 

        OpenFeintSettings openFeintSettings = new OpenFeintSettings("Maximus Discus", gameKey, gameSecret, gameID);

        // The delegate overrides nothing, so OpenFeint keeps its default callbacks.
        OpenFeint.initialize(this, openFeintSettings, new OpenFeintDelegate() {} );
    }    
}
