// Stand-in for the OpenFeint SDK's score, a dead outside service: submitting keeps the best score
// of each leaderboard and tells whether this one beat it.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Score
{
    public final long score;
    public final String displayText;

    public Score(long score, String displayText)
    {
        this.score = score;
        this.displayText = displayText;
    }

    public void submitTo(Leaderboard leaderboard, SubmitToCB cb)
    {
        Long best = OpenFeint.bestScores.get(leaderboard.resourceID);
        boolean newHighScore = best == null || score > best;
        if (newHighScore)
        {
            OpenFeint.bestScores.put(leaderboard.resourceID, score);
        }
        cb.onSuccess(newHighScore);
    }

    public abstract static class SubmitToCB
    {
        public abstract void onSuccess(boolean newHighScore);

        public abstract void onFailure(String exceptionMessage);
    }
}
