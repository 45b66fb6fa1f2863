// Stand-in for the OpenFeint SDK's achievement, a dead outside service: unlocking records the id.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Achievement
{
    public final String resourceID;

    public Achievement(String id)
    {
        resourceID = id;
    }

    public void unlock(UnlockCB cb)
    {
        cb.onSuccess(OpenFeint.unlockedAchievements.add(resourceID));
    }

    public abstract static class UnlockCB
    {
        public abstract void onSuccess(boolean newUnlock);

        public abstract void onFailure(String exceptionMessage);
    }
}
