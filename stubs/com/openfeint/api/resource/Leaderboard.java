// Stand-in for the OpenFeint SDK's leaderboard, a dead outside service: only its id.
package com.openfeint.api.resource;

public class Leaderboard
{
    public final String resourceID;

    public Leaderboard(String id)
    {
        resourceID = id;
    }
}
