/*
 * Exercises MantraList on a fresh activity per test. The adapter must show two rows with their own
 * names and descriptions. A row click starts the activity chosen by that row's name. Back opens
 * the home screen without finishing the list.
 */
package com.telberia.chantingmantras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MantraListTest {
    /**
     * Field initializers run for each test instance, so every test gets its own created, started
     * and resumed list.
     */
    MantraList list = Robolectric.buildActivity(MantraList.class).setup().get();
    ListView rows = list.findViewById(R.id.mantras);

    @Test
    public void showsEachMantraWithItsOwnDescription() {
        assertEquals(2, rows.getAdapter().getCount());
        String[][] expected = {{"Shani Mantra 1", "The short mantra to Shani"},
                {"Shani Mantra 2", "The beej mantra to Shani"}};
        for (int i = 0; i < expected.length; i++) {
            // A null convertView forces a new row each time, so the texts come from the item and
            // not from a recycled view.
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.row_name)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.row_desc)).getText().toString());
        }
    }

    @Test
    public void tappingARowOpensItsMantraAndAnUnknownNameNothing() {
        shadowOf(rows).performItemClick(0);
        assertEquals(Mantra1Activity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        shadowOf(rows).performItemClick(1);
        assertEquals(Mantra2Activity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Renaming item 0 in the activity's own list shows the choice goes by name: an unknown
        // name starts nothing, so getNextStartedActivity is null.
        list.rowItems.get(0).setmantra_name("Another mantra");
        shadowOf(rows).performItemClick(0);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void backOpensTheHomeScreen() {
        list.onBackPressed();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The flags must equal NEW_TASK exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertFalse(list.isFinishing());
    }
}
