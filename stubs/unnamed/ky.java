// Stand-in for the support library's decor toolbar interface, with the members that
// ToolbarWidgetWrapper implements.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewPropertyAnimator;
import android.view.ViewGroup;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuPresenter;
import com.android.internal.widget.ScrollingTabContainerView;

public interface ky {

    ViewGroup a();

    Context b();

    boolean c();

    void d();

    void a(Window.Callback cb);

    void a(CharSequence title);

    CharSequence e();

    void f();

    void g();

    void a(int resId);

    void a(Drawable d);

    void b(int resId);

    boolean h();

    boolean i();

    boolean j();

    boolean k();

    boolean l();

    void m();

    void a(Menu menu, MenuPresenter.Callback cb);

    void n();

    int o();

    void c(int newOptions);

    void a(ScrollingTabContainerView view);

    void a(boolean collapsible);

    void b(boolean enable);

    int p();

    ViewPropertyAnimator a(int visibility, long duration);

    void d(int visibility);

    int q();

    void a(MenuPresenter.Callback actionMenu, MenuBuilder.Callback overflowMenu);

    Menu r();
}
