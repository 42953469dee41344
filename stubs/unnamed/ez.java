// Stand-in for the support library's view helper: h(View) gives the view's animator.
package unnamed;

import android.view.View;

public final class ez {

    private ez() {
    }

    public static fn h(View view) {
        return new fn(view);
    }
}
