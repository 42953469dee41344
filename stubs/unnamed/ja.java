// Stand-in for the support library's action menu item, on the framework's ActionMenuItem.
package unnamed;

import android.content.Context;

import com.android.internal.view.menu.ActionMenuItem;

public class ja extends ActionMenuItem {

    public ja(Context context, int group, int id, int categoryOrder, int ordering, CharSequence title) {
        super(context, group, id, categoryOrder, ordering, title);
    }
}
