// Stand-in for the support library's R: each id points at the framework's own resource, or at
// the app's where the framework has none.
package unnamed;

import com.sollatro.os10keyboard.R;

public final class hv {

    public static final class a {
        public static final int actionBarStyle = android.R.attr.actionBarStyle;
    }

    public static final class e {
        public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
    }

    public static final class f {
        public static final int action_menu_presenter = com.android.internal.R.id.action_menu_presenter;
    }

    public static final class h {
        public static final int abc_action_bar_up_description =
                com.android.internal.R.string.action_bar_up_description;
    }

    public static final class j {
        public static final int[] ActionBar = com.android.internal.R.styleable.ActionBar;
        public static final int ActionBar_homeAsUpIndicator = com.android.internal.R.styleable.ActionBar_homeAsUpIndicator;
        public static final int ActionBar_title = com.android.internal.R.styleable.ActionBar_title;
        public static final int ActionBar_subtitle = com.android.internal.R.styleable.ActionBar_subtitle;
        public static final int ActionBar_logo = com.android.internal.R.styleable.ActionBar_logo;
        public static final int ActionBar_icon = com.android.internal.R.styleable.ActionBar_icon;
        public static final int ActionBar_displayOptions = com.android.internal.R.styleable.ActionBar_displayOptions;
        public static final int ActionBar_customNavigationLayout =
                com.android.internal.R.styleable.ActionBar_customNavigationLayout;
        public static final int ActionBar_height = com.android.internal.R.styleable.ActionBar_height;
        public static final int ActionBar_contentInsetStart = com.android.internal.R.styleable.ActionBar_contentInsetStart;
        public static final int ActionBar_contentInsetEnd = com.android.internal.R.styleable.ActionBar_contentInsetEnd;
        public static final int ActionBar_titleTextStyle = com.android.internal.R.styleable.ActionBar_titleTextStyle;
        public static final int ActionBar_subtitleTextStyle = com.android.internal.R.styleable.ActionBar_subtitleTextStyle;
        public static final int ActionBar_popupTheme = com.android.internal.R.styleable.ActionBar_popupTheme;
    }
}
