/*
 * Drives the setup screen through its title text and single button. Whether the keyboard is
 * enabled and whether it is the default are set beforehand through the InputMethodManager shadow's
 * enabled list and Settings.Secure.DEFAULT_INPUT_METHOD, and each test checks which step shows and
 * what the button starts: the input method settings, the input method picker, or the settings
 * screen while the activity finishes.
 */
package com.sollatro.os10keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Collections;

import unnamed.ToolbarWidgetWrapper;

public class MainActivityTest extends AppTest {

    /**
     * Records that the input method picker was asked for.
     */
    @Implements(InputMethodManager.class)
    public static class PickerInputMethodManager extends ShadowInputMethodManager {
        /**
         * Static, so it keeps its value across tests; the test that uses it resets it first.
         */
        static boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    /**
     * Enables the keyboard beside the system's own, which stays the default.
     */
    private void enableKeyboard() {
        // The default is another input method's id, so the keyboard ends up enabled but not the
        // default.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        InputMethodManager manager = context().getSystemService(InputMethodManager.class);
        // The one enabled entry names this app's package and AppleKeyboardIME, which makes the
        // keyboard count as enabled.
        shadowOf(manager).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                context().getPackageName(), AppleKeyboardIME.class.getName(), "Keyboard",
                SettingsActivity.class.getName())));
    }

    private void makeKeyboardDefault() {
        // Stored in the package/class form that flattenToString gives, the form
        // DEFAULT_INPUT_METHOD holds.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(context(), AppleKeyboardIME.class).flattenToString());
    }

    private static String step(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvSettingTitle)).getText().toString();
    }

    private static void tapButton(MainActivity activity) {
        activity.findViewById(R.id.setting_bottom_buttonLaoyut).performClick();
    }

    private Intent nextStartedActivity() {
        return shadowOf(context()).getNextStartedActivity();
    }

    @Test
    public void stepOneUntilTheKeyboardIsEnabled() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getString(R.string.enable_keyboard), step(activity));
        tapButton(activity);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = PickerInputMethodManager.class)
    public void stepTwoUntilTheKeyboardIsDefaultThenStepThree() {
        PickerInputMethodManager.pickerShown = false;
        enableKeyboard();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getString(R.string.switch_to_apple_keyboard), step(activity));
        tapButton(activity);
        assertTrue(PickerInputMethodManager.pickerShown);
        // Opening the picker leaves the setup screen open, unlike the final step.
        assertFalse(activity.isFinishing());

        makeKeyboardDefault();
        // The default changes behind the running activity, so the test calls
        // onWindowFocusChanged(true), as regaining focus after the picker would, and the screen
        // moves to step three.
        activity.onWindowFocusChanged(true);
        assertEquals(activity.getString(R.string.congratulations), step(activity));
        tapButton(activity);
        assertEquals(SettingsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWhenSetUpGoesToTheSettingsScreen() {
        enableKeyboard();
        makeKeyboardDefault();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // No tap is needed: setupActivity runs the activity up to resumed, and SettingsActivity
        // has been started by then.
        assertEquals(SettingsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarShowsTheTitleAndHidesAndRestoresIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        android.widget.Toolbar toolbar = (android.widget.Toolbar) activity.findViewById(R.id.toolbar);
        // The cast holds because the layout's toolbar class extends the framework Toolbar; the
        // title comes from setup_title.
        assertEquals(activity.getString(R.string.setup_title), toolbar.getTitle().toString());

        ToolbarWidgetWrapper titleBar = activity.getTitleBar().getDecorToolbar();
        int options = titleBar.getDisplayOptions();
        // Clearing only the DISPLAY_SHOW_TITLE bit empties the toolbar's title, and putting back
        // the saved options restores the same text.
        titleBar.setDisplayOptions(options & ~ActionBar.DISPLAY_SHOW_TITLE);
        assertTrue(TextUtils.isEmpty(toolbar.getTitle()));
        titleBar.setDisplayOptions(options);
        assertEquals(activity.getString(R.string.setup_title), toolbar.getTitle().toString());
    }
}
