/*
 * Checks the trackers' life cycle: the application has already initialised them when a test
 * starts, so a second initialise throws, getTracker gives the same APP tracker each time, and
 * getInstance throws once clearTrackers has emptied the static instance.
 */
package com.sollatro.os10keyboard;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import unnamed.AnalyticsTrackers;

public class AnalyticsTrackersTest extends AppTest {

    @Test
    public void theAppInitialisesTheTrackersOnceAndTheAppTrackerIsReused() {
        AnalyticsTrackers trackers = AnalyticsTrackers.getInstance();
        assertSame(trackers.getTracker(AnalyticsTrackers.Target.APP),
                trackers.getTracker(AnalyticsTrackers.Target.APP));
        assertThrows(IllegalStateException.class, () -> AnalyticsTrackers.initialize(context()));
    }

    @Test
    public void getInstanceBeforeInitialiseThrows() throws Exception {
        clearTrackers();
        assertThrows(IllegalStateException.class, AnalyticsTrackers::getInstance);
    }
}
