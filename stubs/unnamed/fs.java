// Stand-in for the support library's view animator listener.
package unnamed;

import android.view.View;

public interface fs {

    void a(View view);

    void b(View view);

    void c(View view);
}
