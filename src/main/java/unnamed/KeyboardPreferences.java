/*
 * Reads and writes five keyboard toggles as booleans in the private SharedPreferences file named
 * apple_keyboard. Each setter opens an editor, puts one key and commits; each getter returns a
 * fixed default when the key has never been written. LoadSettingsTask reads these values to build
 * the settings rows, and SettingAdapter writes them when a row is tapped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Apple Keyboard Preferences
 */
public class KeyboardPreferences {

    public static void setPopupOnKeyPress(Context context, boolean isPopup) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This key string must match the one in isPopupOnKeyPress(), or reads fall back to the
        // default; the same pairing holds for every setter and getter here.
        editor.putBoolean("popup_on_key_press", isPopup);
        // commit() writes synchronously on the calling thread, unlike apply(), so the value is
        // stored before the setter returns.
        editor.commit();
    }

    public static boolean isPopupOnKeyPress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        // Defaults to true when never set; sound, double-space full stop and auto-capitalisation
        // also default to true.
        return preferences.getBoolean("popup_on_key_press", true);
    }

    public static void setSoundOnKeyPress(Context context, boolean isSound) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("sound_on_key_press", isSound);
        editor.commit();
    }

    public static boolean isSoundOnKeyPress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        return preferences.getBoolean("sound_on_key_press", true);
    }

    public static void setVibrateOnKeyPress(Context context, boolean isVibrate) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("vibrate_on_key_press", isVibrate);
        editor.commit();
    }

    public static boolean isVibrateOnKeyPress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        // Vibration is the only toggle that defaults to false.
        return preferences.getBoolean("vibrate_on_key_press", false);
    }

    public static void setDoubleSpaceFullStop(Context context, boolean isFullStop) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("double_space_full_stop", isFullStop);
        editor.commit();
    }

    public static boolean isDoubleSpaceFullStop(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        return preferences.getBoolean("double_space_full_stop", true);
    }

    public static void setAutoCapitalisation(Context context, boolean isCapitalized) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("auto_capitalisation", isCapitalized);
        editor.commit();
    }

    public static boolean isAutoCapitalisation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("apple_keyboard", Context.MODE_PRIVATE);
        return preferences.getBoolean("auto_capitalisation", true);
    }
}
