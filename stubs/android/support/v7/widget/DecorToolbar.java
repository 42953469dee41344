// Stand-in for the support library's decor toolbar interface, with the members that
// ToolbarWidgetWrapper implements.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuPresenter;
import com.android.internal.widget.ScrollingTabContainerView;

/**
 * The support library's interface of this name uses its own support-package MenuBuilder,
 * MenuPresenter and ScrollingTabContainerView types; this stub takes the framework's internal ones
 * instead.
 */
public interface DecorToolbar {

    ViewGroup getViewGroup();

    Context getContext();

    boolean hasExpandedActionView();

    void collapseActionView();

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);

    CharSequence getTitle();

    void initProgress();

    void initIndeterminateProgress();

    void setIcon(int resId);

    void setIcon(Drawable d);

    void setLogo(int resId);

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean isOverflowMenuShowPending();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    void setMenuPrepared();

    void setMenu(Menu menu, MenuPresenter.Callback cb);

    void dismissPopupMenus();

    int getDisplayOptions();

    void setDisplayOptions(int newOptions);

    void setEmbeddedTabView(ScrollingTabContainerView view);

    void setCollapsible(boolean collapsible);

    void setHomeButtonEnabled(boolean enable);

    int getNavigationMode();

    ViewPropertyAnimator setupAnimatorToVisibility(int visibility, long duration);

    void setVisibility(int visibility);

    int getVisibility();

    void setMenuCallbacks(MenuPresenter.Callback actionMenu, MenuBuilder.Callback overflowMenu);

    Menu getMenu();
}
