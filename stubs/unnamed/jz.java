// Stand-in for the support library's action menu presenter, on the framework's ActionMenuPresenter.
package unnamed;

import android.content.Context;
import android.widget.ActionMenuPresenter;

public class jz extends ActionMenuPresenter implements jo {

    public jz(Context context) {
        super(context);
    }

    public void a(int id) {
        setId(id);
    }

    public void a(jo.a callback) {
        setCallback(callback);
    }
}
