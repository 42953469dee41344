package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces for the keys and the setup and settings screens. No font file ships with the app, so
 * each is a platform typeface, made once.
 */
public final class AppleFonts {
    /**
     * Each typeface is made once, when the class loads, so every getter returns the same shared
     * instance.
     */
    private static final Typeface TYPEFACE = Typeface.create("sans-serif", Typeface.NORMAL);
    private static final Typeface SETTING_TITLE_TYPEFACE = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    private static final Typeface SETTING_TEXT_TYPEFACE = Typeface.create("sans-serif-light", Typeface.NORMAL);
    private static final Typeface SECTION_TITLE_TYPEFACE = Typeface.create("sans-serif", Typeface.BOLD);

    private AppleFonts() {
    }

    /**
     * The context is not used; every caller gets the same typeface.
     */
    public static Typeface getTypeface(Context context) {
        return TYPEFACE;
    }

    public static Typeface getSettingTitleTypeface(Context context) {
        return SETTING_TITLE_TYPEFACE;
    }

    public static Typeface getSettingTextTypeface(Context context) {
        return SETTING_TEXT_TYPEFACE;
    }

    public static Typeface getSectionTitleTypeface(Context context) {
        return SECTION_TITLE_TYPEFACE;
    }
}
