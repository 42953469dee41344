/*
 * Keeps one process-wide instance that lazily creates and caches Google Analytics trackers per
 * target. initialize() must run exactly once before getInstance(); a second initialize(), or
 * getInstance() before it, throws IllegalStateException. getTracker() builds the APP tracker from
 * the R.xml.app_tracker configuration on first request and returns the cached tracker afterwards.
 */
package unnamed;

import android.content.Context;

import com.sollatro.os10keyboard.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Google Analytics 跟踪器
 */
public final class AnalyticsTrackers {
    public static enum Target {
        APP
    }

    /**
     * 静态实例
     */
    private static AnalyticsTrackers instance;

    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }
        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    /**
     * One tracker per target, filled on demand and guarded by the synchronized getTracker().
     */
    private final Map<AnalyticsTrackers.Target, Tracker> trackers;
    private final Context appContext;

    private AnalyticsTrackers(Context context) {
        this.trackers = new HashMap<AnalyticsTrackers.Target, Tracker>();
        // Keeps the application context rather than the passed one, and builds every tracker from
        // it.
        this.appContext = context.getApplicationContext();
    }

    public synchronized Tracker getTracker(AnalyticsTrackers.Target target) {
        if (!this.trackers.containsKey(target)) {
            switch (target) {
                case APP:
                    trackers.put(target, GoogleAnalytics.getInstance(this.appContext).newTracker(R.xml.app_tracker));
                    break;
                // Only APP exists, so this throws only for a Target constant that has no case
                // here.
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }

        return this.trackers.get(target);
    }

}
