// Stand-in for the support library's Toolbar: the framework's android.widget.Toolbar does the
// work, and these members hand on to it under the shortened names that ToolbarWidgetWrapper calls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ActionMenuPresenter;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuPresenter;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean a() {
        return canShowOverflowMenu();
    }

    public boolean b() {
        return isOverflowMenuShowing();
    }

    public boolean c() {
        return isOverflowMenuShowPending();
    }

    public boolean d() {
        return showOverflowMenu();
    }

    public boolean e() {
        return hideOverflowMenu();
    }

    public void f() {
        dismissPopupMenus();
    }

    public boolean g() {
        return hasExpandedActionView();
    }

    public void h() {
        collapseActionView();
    }

    public void a(int contentInsetStart, int contentInsetEnd) {
        setContentInsetsRelative(contentInsetStart, contentInsetEnd);
    }

    public void a(Context context, int resId) {
        setTitleTextAppearance(context, resId);
    }

    public void b(Context context, int resId) {
        setSubtitleTextAppearance(context, resId);
    }

    public void a(MenuBuilder menu, ActionMenuPresenter presenter) {
        setMenu(menu, presenter);
    }

    public void a(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback) {
        setMenuCallbacks(presenterCallback, menuCallback);
    }

    /**
     * Layout params whose field a is the gravity.
     */
    public static class b extends android.widget.Toolbar.LayoutParams {
        public int a;

        public b(int width, int height) {
            super(width, height);
        }
    }
}
