// Stand-in for the support library's menu presenter type, on the framework's MenuPresenter.
package unnamed;

import com.android.internal.view.menu.MenuPresenter;

public interface jo extends MenuPresenter {

    interface a extends MenuPresenter.Callback {
    }
}
