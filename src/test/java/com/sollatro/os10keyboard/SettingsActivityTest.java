/*
 * Opens the settings screen, waits for its rows and checks the five check boxes against the stored
 * defaults. It then flips the second row by tapping its title, checks that the stored value and
 * the keyboard's typing follow, and flips it back.
 */
package com.sollatro.os10keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.KeyboardPreferences;

public class SettingsActivityTest extends AppTest {

    @Test
    public void rowsShowTheStoredSettingsAndATapFlipsAndStoresOne() throws Exception {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.settings_list);
        // Waits up to 100 rounds of 20 ms, about 2 s, idling the main looper each round so a
        // posted result can reach the list; it stops as soon as an adapter is set.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter rows = list.getAdapter();
        assertEquals(5, rows.getCount());
        boolean[] expected = {true, true, false, true, true};
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getView(i, null, list);
            assertEquals(expected[i], ((CheckBox) row.findViewById(R.id.chkbox)).isChecked());
        }

        View doubleSpace = rows.getView(1, null, list);
        // The tap lands on the row's title background, not the check box, and still flips both the
        // box and the stored setting.
        doubleSpace.findViewById(R.id.setting_title_background).performClick();
        assertFalse(((CheckBox) doubleSpace.findViewById(R.id.chkbox)).isChecked());
        assertFalse(KeyboardPreferences.isDoubleSpaceFullStop(activity));

        startText();
        type("a  ");
        assertEquals("A  ", text());

        doubleSpace.findViewById(R.id.setting_title_background).performClick();
        assertTrue(KeyboardPreferences.isDoubleSpaceFullStop(activity));
    }
}
