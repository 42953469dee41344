// Stand-in for the support library's menu builder, on the framework's MenuBuilder.
package unnamed;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public class jh extends MenuBuilder {

    public jh(Context context) {
        super(context);
    }

    public interface a extends MenuBuilder.Callback {
    }
}
