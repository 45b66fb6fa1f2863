// Stand-in for the OpenFeint SDK, a dead outside service: no network. It keeps what the game
// hands it (achievements unlocked, best score per leaderboard, dashboard opened) so the game runs.
package com.openfeint.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OpenFeint
{
    public static OpenFeintSettings settings;
    public static final Set<String> unlockedAchievements = new HashSet<String>();
    public static final Map<String, Long> bestScores = new HashMap<String, Long>();
    public static int dashboardOpened;

    public static void initialize(Context context, OpenFeintSettings openFeintSettings, OpenFeintDelegate delegate)
    {
        settings = openFeintSettings;
    }
}
