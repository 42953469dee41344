package com.sollatro.os10keyboard;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import unnamed.AnalyticsTrackers;

/**
 * Robolectric makes a new Application, which initialises the trackers, for each test but keeps
 * static fields for the whole run, so each test clears the trackers' instance after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void clearTrackers() throws Exception {
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
