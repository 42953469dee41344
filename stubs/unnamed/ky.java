// Stand-in for the support library's decor toolbar interface, with the members that
// ToolbarWidgetWrapper implements.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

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

    void a(Menu menu, jo.a cb);

    void n();

    int o();

    void c(int newOptions);

    void a(lk view);

    void a(boolean collapsible);

    void b(boolean enable);

    int p();

    fn a(int visibility, long duration);

    void d(int visibility);

    int q();

    void a(jo.a actionMenu, jh.a overflowMenu);

    Menu r();
}
