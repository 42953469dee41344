// Stand-in for the support library's tab container view, on the framework's
// ScrollingTabContainerView.
package unnamed;

import android.content.Context;

import com.android.internal.widget.ScrollingTabContainerView;

public class lk extends ScrollingTabContainerView {

    public lk(Context context) {
        super(context);
    }
}
