/*
 * Checks that the main menu shows its eight buttons, and that Arcade, with the profile
 * GameHost.launchMenu leaves, starts PreGameTutorial in ARCADE mode.
 */
package com.ObraBex.MaximusDiscus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.ObraBex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
    @Test
    public void launchShowsEightButtonsAndArcadeStartsTutorialForNewProfile()
    {
        Menu menu = GameHost.launchMenu().get();
        int[] ids = {R.id.About, R.id.Achievements, R.id.Arcade, R.id.Conqueror, R.id.Conqueror_Disc,
                R.id.Help, R.id.MiniGame, R.id.openfeint_leaf};
        for (int id : ids)
        {
            // The cast makes a view under that id that is not a Button fail, not only a missing
            // one.
            assertNotNull((Button) menu.findViewById(id));
        }
        menu.findViewById(R.id.Arcade).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(PreGameTutorial.class.getName(), next.getComponent().getClassName());
        assertEquals("ARCADE", next.getStringExtra(Menu.GAME_MODE));
    }
}
