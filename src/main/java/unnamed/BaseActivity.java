package unnamed;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.sollatro.os10keyboard.R;

/**
 * Activity whose screen carries its own toolbar in place of the system action bar.
 */
public class BaseActivity extends Activity {
    /**
     * Made with the activity but holds no toolbar until setUp runs.
     */
    private final TitleBar titleBar = new TitleBar();

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Drives the layout's toolbar through ToolbarWidgetWrapper, as a support action bar does.
     */
    public class TitleBar {
        private ToolbarWidgetWrapper decorToolbar;

        /**
         * Must run after setContentView. Shows the activity's title as the window title.
         */
        public void setUp() {
            Toolbar toolbar = findViewById(R.id.toolbar);
            decorToolbar = new ToolbarWidgetWrapper(toolbar, false);
            decorToolbar.setWindowTitle(getTitle());
        }

        /**
         * Null until setUp has run.
         */
        public ToolbarWidgetWrapper getDecorToolbar() {
            return decorToolbar;
        }
    }
}
