package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces for the keys and the setup and settings screens. No font file ships with the app, so
 * each is a platform typeface, made once.
 */
public final class AppleFonts {
    private static Typeface typeface;
    private static Typeface settingTitleTypeface;
    private static Typeface settingTextTypeface;
    private static Typeface sectionTitleTypeface;

    private AppleFonts() {
    }

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return typeface;
    }

    public static synchronized Typeface getSettingTitleTypeface(Context context) {
        if (settingTitleTypeface == null) {
            settingTitleTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return settingTitleTypeface;
    }

    public static synchronized Typeface getSettingTextTypeface(Context context) {
        if (settingTextTypeface == null) {
            settingTextTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return settingTextTypeface;
    }

    public static synchronized Typeface getSectionTitleTypeface(Context context) {
        if (sectionTitleTypeface == null) {
            sectionTitleTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        }
        return sectionTitleTypeface;
    }
}
