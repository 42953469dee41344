package com.sollatro.os10keyboard;

import android.app.Application;

import unnamed.AnalyticsTrackers;

/**
 * Starts the analytics trackers once, when the app starts.
 */
public class KeyboardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any getInstance call, which throws until the trackers are initialised.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }
}
