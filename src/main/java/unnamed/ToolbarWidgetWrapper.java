/*
 * Adapts a support Toolbar to the DecorToolbar interface so it can serve as a window's action bar.
 * Setters for title, subtitle, icon, logo, navigation icon and custom view store the value and
 * push it to the toolbar only when the matching DISPLAY_* bit is set. setDisplayOptions() compares
 * old and new bits and re-applies just the affected parts. The constructor seeds these fields from
 * the theme's ActionBar style or from the toolbar's current state, and routes navigation clicks to
 * the window callback as a home menu item. Menu, overflow, collapse and visibility calls go
 * straight to the toolbar.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DecorToolbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.ActionMenuPresenter;

import com.android.internal.R;
import com.android.internal.view.menu.ActionMenuItem;
import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuPresenter;
import com.android.internal.widget.ScrollingTabContainerView;

/**
 * Wraps a Toolbar behind the DecorToolbar interface. It remembers the title, subtitle, icons and
 * display option bits itself, so switching an option off and on again can restore what was hidden.
 */
public class ToolbarWidgetWrapper implements DecorToolbar {
    private static final String TAG = "ToolbarWidgetWrapper";

    /**
     * The wrapped toolbar; getters that have no cached field read from it.
     */
    Toolbar toolbar;

    /**
     * ActionBar DISPLAY_* bits in effect; updateLogo(), updateNavigationIcon(),
     * setTitleInternal(), setSubtitle() and setCustomNavView() all gate on it.
     */
    private int displayOptions;
    /**
     * Embedded tab view from setEmbeddedTabView(), separate from customNavView.
     */
    private View customView;
    /**
     * Custom view toggled by DISPLAY_SHOW_CUSTOM; it is kept while hidden so the bit can add it
     * back.
     */
    private View customNavView;
    /**
     * Icon and logo feed updateLogo(), which picks one of them for the toolbar's logo slot.
     */
    private Drawable icon;
    private Drawable logo;
    /**
     * Explicit navigation icon; when null, updateNavigationIcon() falls back to
     * defaultNavigationIcon.
     */
    private Drawable navigationIcon;
    /**
     * True once a title was given through setTitle() or found on the toolbar at construction.
     */
    private boolean titleSet;
    CharSequence title;
    private CharSequence subtitle;
    private CharSequence navigationContentDescription;

    /**
     * Receives home clicks as an options-menu item; while null, navigation clicks are dropped.
     */
    Window.Callback windowCallback;
    /**
     * Set by setMenuPrepared() and never cleared in this class.
     */
    boolean menuPrepared;

    /**
     * Created on the first setMenu() call and reused afterwards with the same presenter id.
     */
    private ActionMenuPresenter menuPresenter;
    private int navigationMode = ActionBar.NAVIGATION_MODE_STANDARD;

    /**
     * Fallback navigation icon: the theme's homeAsUpIndicator, or the toolbar's existing icon when
     * built without style.
     */
    private Drawable defaultNavigationIcon;
    /**
     * Fallback content description resource; 0 until setNavigationResId() stores another id.
     */
    private int navigationContentDescriptionRes = 0;

    /**
     * Uses the framework's up description and the app's back icon.
     */
    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style) {
        this(toolbar, style, R.string.action_bar_up_description, com.sollatro.os10keyboard.R.drawable.abc_ic_ab_back_material);
    }

    /**
     * With style true, title, subtitle, icons, display options, custom view, height, insets, text
     * styles and popup theme come from the theme's actionBarStyle. With style false, only the
     * display options are derived from what the toolbar already shows.
     */
    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style, int defaultNavigationDescriptionRes, int defaultNavigationIconResId) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        // A title already on the toolbar counts as explicitly set, so a window title passed to
        // setWindowTitle() will not replace it.
        this.titleSet = this.title != null;
        this.navigationIcon = toolbar.getNavigationIcon();
        // Attributes are resolved against the actionBarStyle theme attribute; the array is
        // recycled after both branches.
        TypedArray attr = toolbar.getContext().obtainStyledAttributes(null, R.styleable.ActionBar, android.R.attr.actionBarStyle, 0);
        this.defaultNavigationIcon = attr.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);
        if (style) {
            final CharSequence title = attr.getText(R.styleable.ActionBar_title);
            if (!TextUtils.isEmpty(title)) {
                // displayOptions is still 0 here, so the title is only stored. The
                // setDisplayOptions() call below pushes it to the toolbar.
                this.setTitle(title);
            }
            final CharSequence subtitle = attr.getText(R.styleable.ActionBar_subtitle);
            if (!TextUtils.isEmpty(subtitle)) {
                this.setSubtitle(subtitle);
            }
            final Drawable logo = attr.getDrawable(R.styleable.ActionBar_logo);
            if (logo != null) {
                // Logo and icon are set while displayOptions is still 0, so updateLogo() clears
                // the toolbar logo until setDisplayOptions() below applies it.
                this.setLogoDrawable(logo);
            }
            final Drawable icon = attr.getDrawable(R.styleable.ActionBar_icon);
            if (icon != null) {
                this.setIcon(icon);
            }
            // The theme's up indicator is used only if the toolbar had no navigation icon; with
            // the options still 0, updateNavigationIcon() sets null for now.
            if (this.navigationIcon == null && this.defaultNavigationIcon != null) {
                this.setNavigationIcon(this.defaultNavigationIcon);
            }
            // Because displayOptions is 0 before this call, every bit in the theme value counts as
            // changed. For example, a theme value of DISPLAY_SHOW_HOME | DISPLAY_SHOW_TITLE
            // triggers updateLogo() and pushes the stored title and subtitle.
            this.setDisplayOptions(attr.getInt(R.styleable.ActionBar_displayOptions, 0));
            final int customNavId = attr.getResourceId(R.styleable.ActionBar_customNavigationLayout, 0);
            if (customNavId != 0) {
                this.setCustomNavView(LayoutInflater.from(this.toolbar.getContext()).inflate(customNavId, this.toolbar, false));
                // If the bit was off, the view was only stored above, and turning the bit on here
                // makes setDisplayOptions() add it.
                this.setDisplayOptions(this.displayOptions | ActionBar.DISPLAY_SHOW_CUSTOM);
            }
            // Only a positive pixel height is applied; the default 0 and the negative match_parent
            // or wrap_content values leave the layout params alone.
            final int height = attr.getLayoutDimension(R.styleable.ActionBar_height, 0);
            if (height > 0) {
                final ViewGroup.LayoutParams lp = this.toolbar.getLayoutParams();
                lp.height = height;
                this.toolbar.setLayoutParams(lp);
            }
            // -1 marks a missing attribute. If only one inset is given, the other becomes 0: start
            // 16 with end missing gives setContentInsetsRelative(16, 0).
            final int startInset = attr.getDimensionPixelOffset(R.styleable.ActionBar_contentInsetStart, -1);
            final int endInset = attr.getDimensionPixelOffset(R.styleable.ActionBar_contentInsetEnd, -1);
            if (startInset >= 0 || endInset >= 0) {
                this.toolbar.setContentInsetsRelative(Math.max(startInset, 0), Math.max(endInset, 0));
            }
            final int titleTextStyle = attr.getResourceId(R.styleable.ActionBar_titleTextStyle, 0);
            if (titleTextStyle != 0) {
                this.toolbar.setTitleTextAppearance(this.toolbar.getContext(), titleTextStyle);
            }
            final int subtitleTextStyle = attr.getResourceId(R.styleable.ActionBar_subtitleTextStyle, 0);
            if (subtitleTextStyle != 0) {
                this.toolbar.setSubtitleTextAppearance(this.toolbar.getContext(), subtitleTextStyle);
            }
            final int popupTheme = attr.getResourceId(R.styleable.ActionBar_popupTheme, 0);
            if (popupTheme != 0) {
                this.toolbar.setPopupTheme(popupTheme);
            }
        } else {
            // In this branch the options are only derived, and no setter runs.
            this.displayOptions = this.computeDisplayOptions();
        }
        attr.recycle();
        // Installs the default up description only if the toolbar has none; the next line then
        // reads whatever the toolbar actually holds into navigationContentDescription.
        this.setNavigationResId(defaultNavigationDescriptionRes);
        this.navigationContentDescription = this.toolbar.getNavigationContentDescription();
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // Created once with the title held at construction and sent for every forwarded
            // navigation click.
            final ActionMenuItem homeItem = new ActionMenuItem(ToolbarWidgetWrapper.this.toolbar.getContext(), 0, android.R.id.home, 0, 0, ToolbarWidgetWrapper.this.title);

            @Override
            public void onClick(View v) {
                // Clicks are forwarded only after setMenuPrepared() has marked the menu prepared
                // and a window callback has been set.
                if (ToolbarWidgetWrapper.this.windowCallback != null && ToolbarWidgetWrapper.this.menuPrepared) {
                    // The item carries android.R.id.home, so the callback sees the same id as an
                    // action-bar home press.
                    ToolbarWidgetWrapper.this.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, homeItem);
                }
            }
        });
    }

    /**
     * Does nothing when resId equals the stored id. Otherwise it records resId and, only if the
     * toolbar has no description yet, turns it into the description text.
     */
    public void setNavigationResId(int resId) {
        if (resId != this.navigationContentDescriptionRes) {
            this.navigationContentDescriptionRes = resId;
            if (TextUtils.isEmpty(this.toolbar.getNavigationContentDescription())) {
                this.setNavigationContentDescriptionRes(this.navigationContentDescriptionRes);
            }
        }
    }

    /**
     * Computes initial display options
     */
    private int computeDisplayOptions() {
        // Title, home and logo are on by default; DISPLAY_HOME_AS_UP is added only when the
        // toolbar already has a navigation icon, which also becomes the fallback icon.
        int options = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO;
        if (this.toolbar.getNavigationIcon() != null) {
            options |= ActionBar.DISPLAY_HOME_AS_UP;
            this.defaultNavigationIcon = this.toolbar.getNavigationIcon();
        }
        return options;
    }

    @Override
    public ViewGroup getViewGroup() {
        return this.toolbar;
    }

    /**
     * Every resource lookup in this class uses the toolbar's context.
     */
    @Override
    public Context getContext() {
        return this.toolbar.getContext();
    }

    @Override
    public boolean hasExpandedActionView() {
        return this.toolbar.hasExpandedActionView();
    }

    @Override
    public void collapseActionView() {
        this.toolbar.collapseActionView();
    }

    @Override
    public void setWindowCallback(Window.Callback cb) {
        this.windowCallback = cb;
    }

    /**
     * Sets the window title unless a title was set explicitly.
     */
    @Override
    public void setWindowTitle(CharSequence title) {
        if (!this.titleSet) {
            this.setTitleInternal(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        // Reads back from the toolbar, so it reflects what is shown, which can differ from the
        // stored title while DISPLAY_SHOW_TITLE is off.
        return this.toolbar.getTitle();
    }

    /**
     * Marks the title as explicit, so later window titles from setWindowTitle() are ignored.
     */
    public void setTitle(CharSequence title) {
        this.titleSet = true;
        this.setTitleInternal(title);
    }

    private void setTitleInternal(CharSequence title) {
        // The title is always stored, even while hidden, so setDisplayOptions() can show it
        // once DISPLAY_SHOW_TITLE is turned on.
        this.title = title;
        if ((this.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            this.toolbar.setTitle(title);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        // Stored even while titles are hidden, so setDisplayOptions() can restore it.
        this.subtitle = subtitle;
        if ((this.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            this.toolbar.setSubtitle(subtitle);
        }
    }

    @Override
    public void initProgress() {
        Log.i(TAG, "Progress display unsupported");
    }

    @Override
    public void initIndeterminateProgress() {
        Log.i(TAG, "Progress display unsupported");
    }

    /**
     * A resId of 0 clears the icon; setLogo(int) treats 0 the same way.
     */
    @Override
    public void setIcon(int resId) {
        this.setIcon(resId != 0 ? this.getContext().getDrawable(resId) : null);
    }

    @Override
    public void setIcon(Drawable d) {
        this.icon = d;
        this.updateLogo();
    }

    @Override
    public void setLogo(int resId) {
        this.setLogoDrawable(resId != 0 ? this.getContext().getDrawable(resId) : null);
    }

    public void setLogoDrawable(Drawable d) {
        this.logo = d;
        this.updateLogo();
    }

    /**
     * Chooses the toolbar's logo: nothing without DISPLAY_SHOW_HOME; with DISPLAY_USE_LOGO the
     * logo, or the icon if no logo is set; otherwise the icon. With SHOW_HOME and USE_LOGO set and
     * logo null, the icon is shown.
     */
    private void updateLogo() {
        Drawable logo = null;
        if ((this.displayOptions & ActionBar.DISPLAY_SHOW_HOME) != 0) {
            logo = (this.displayOptions & ActionBar.DISPLAY_USE_LOGO) != 0 ?
                    (this.logo != null ? this.logo : this.icon) : this.icon;
        }
        this.toolbar.setLogo(logo);
    }

    @Override
    public boolean canShowOverflowMenu() {
        return this.toolbar.canShowOverflowMenu();
    }

    @Override
    public boolean isOverflowMenuShowing() {
        return this.toolbar.isOverflowMenuShowing();
    }

    @Override
    public boolean isOverflowMenuShowPending() {
        return this.toolbar.isOverflowMenuShowPending();
    }

    @Override
    public boolean showOverflowMenu() {
        return this.toolbar.showOverflowMenu();
    }

    @Override
    public boolean hideOverflowMenu() {
        return this.toolbar.hideOverflowMenu();
    }

    @Override
    public void setMenuPrepared() {
        this.menuPrepared = true;
    }

    @Override
    public void setMenu(Menu menu, MenuPresenter.Callback cb) {
        // The presenter gets its id once; later calls only replace its callback.
        if (this.menuPresenter == null) {
            this.menuPresenter = new ActionMenuPresenter(this.toolbar.getContext());
            this.menuPresenter.setId(R.id.action_menu_presenter);
        }
        this.menuPresenter.setCallback(cb);
        // menu must be a MenuBuilder, or the cast throws ClassCastException.
        this.toolbar.setMenu((MenuBuilder) menu, this.menuPresenter);
    }

    @Override
    public void dismissPopupMenus() {
        this.toolbar.dismissPopupMenus();
    }

    @Override
    public int getDisplayOptions() {
        return this.displayOptions;
    }

    /**
     * Applies new display options, updating only what changed.
     */
    @Override
    public void setDisplayOptions(int newOptions) {
        // The bits that differ between the old and new options. For example,
        // 0b1010 ^ 0b0110 = 0b1100.
        final int changedOptions = this.displayOptions ^ newOptions;
        this.displayOptions = newOptions;
        if (changedOptions != 0) {
            // When DISPLAY_HOME_AS_UP turns on, the description is applied before the icon;
            // turning it off only reaches updateNavigationIcon(), which then sets null.
            if ((changedOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                if ((newOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    this.updateNavigationContentDescription();
                }
                this.updateNavigationIcon();
            }
            // A change to either logo bit re-runs the whole logo choice.
            if ((changedOptions & (ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME)) != 0) {
                this.updateLogo();
            }
            if ((changedOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                if ((newOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                } else {
                    // Hiding clears only the toolbar's text; the title and subtitle fields are
                    // untouched.
                    this.toolbar.setTitle(null);
                    this.toolbar.setSubtitle(null);
                }
            }
            // Without a custom view, flipping DISPLAY_SHOW_CUSTOM does nothing here;
            // setCustomNavView() adds a later view if the bit is on.
            if ((changedOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0 && this.customNavView != null) {
                if ((newOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
                    this.toolbar.addView(this.customNavView);
                } else {
                    this.toolbar.removeView(this.customNavView);
                }
            }
        }
    }

    @Override
    public void setEmbeddedTabView(ScrollingTabContainerView view) {
        // The old view is removed only if it still belongs to this toolbar.
        if (this.customView != null && this.customView.getParent() == this.toolbar) {
            this.toolbar.removeView(this.customView);
        }
        this.customView = view;
        if (view != null && this.navigationMode == ActionBar.NAVIGATION_MODE_TABS) {
            // Index 0 places the tabs before the toolbar's other children; the layout params are
            // then adjusted in place to wrap content at bottom-start.
            this.toolbar.addView(this.customView, 0);
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) this.customView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.START | Gravity.BOTTOM;
            view.setAllowCollapse(true);
        }
    }

    @Override
    public void setCollapsible(boolean collapsible) {
        this.toolbar.setCollapsible(collapsible);
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {

    }

    @Override
    public int getNavigationMode() {
        return this.navigationMode;
    }

    public void setCustomNavView(View view) {
        // Adding and removing both depend on DISPLAY_SHOW_CUSTOM, so the view is in the toolbar
        // exactly when that bit is set, matching setDisplayOptions().
        if (this.customNavView != null && (this.displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            this.toolbar.removeView(this.customNavView);
        }
        this.customNavView = view;
        if (view != null && (this.displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            this.toolbar.addView(this.customNavView);
        }
    }

    /**
     * Fades the toolbar in or out and applies the visibility when the animation ends.
     */
    @Override
    public ViewPropertyAnimator setupAnimatorToVisibility(final int visibility, long duration) {
        // Target alpha is 1 for VISIBLE and 0 for anything else, so GONE and INVISIBLE both fade
        // out before the visibility is applied.
        return this.toolbar.animate().alpha(visibility == View.VISIBLE ? 1.0f : 0.0f).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    private boolean cancelled = false;
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The toolbar is made visible at the start so a fade-in can be seen; a
                        // fade-out then ends with the requested visibility.
                        ToolbarWidgetWrapper.this.toolbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once onAnimationCancel() has marked the fade cancelled, the final
                        // visibility is not applied.
                        if (!this.cancelled) {
                            ToolbarWidgetWrapper.this.toolbar.setVisibility(visibility);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        this.cancelled = true;
                    }
                });
    }

    public void setNavigationIcon(Drawable icon) {
        this.navigationIcon = icon;
        this.updateNavigationIcon();
    }

    /**
     * Shows the explicit icon, else the default, only while DISPLAY_HOME_AS_UP is set; otherwise
     * the navigation button loses its icon.
     */
    private void updateNavigationIcon() {
        if ((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            this.toolbar.setNavigationIcon(this.navigationIcon != null ? this.navigationIcon : this.defaultNavigationIcon);
        } else {
            this.toolbar.setNavigationIcon(null);
        }
    }

    public void setNavigationContentDescription(CharSequence description) {
        this.navigationContentDescription = description;
        this.updateNavigationContentDescription();
    }

    public void setNavigationContentDescriptionRes(int resId) {
        // A resId of 0 clears the stored description, so updateNavigationContentDescription()
        // falls back to navigationContentDescriptionRes.
        this.setNavigationContentDescription(resId == 0 ? null : this.getContext().getString(resId));
    }

    /**
     * Does nothing unless DISPLAY_HOME_AS_UP is set; setDisplayOptions() calls it again when that
     * bit turns on. A null or empty description uses the resource id instead.
     */
    private void updateNavigationContentDescription() {
        if ((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            if (TextUtils.isEmpty(this.navigationContentDescription)) {
                this.toolbar.setNavigationContentDescription(this.navigationContentDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationContentDescription);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        this.toolbar.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return this.toolbar.getVisibility();
    }

    @Override
    public void setMenuCallbacks(MenuPresenter.Callback actionMenu, MenuBuilder.Callback overflowMenu) {
        this.toolbar.setMenuCallbacks(actionMenu, overflowMenu);
    }

    @Override
    public Menu getMenu() {
        return this.toolbar.getMenu();
    }
}
