// Stand-in for the support library's drawable helper.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class hx {

    private hx() {
    }

    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
