/*
 * Checks that starting the Robolectric application leaves a tracker in place and the default Realm
 * instance open.
 */
package com.elvoto.pillorganizer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

public class AppStartTest extends AppTestCase {

    @Test
    public void processStartsWithTrackerAndStore() {
        PillOrganizerApplication app = (PillOrganizerApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getTracker());
        // Getting the same instance from both calls shows the tracker is kept rather than rebuilt.
        assertSame(app.getTracker(), app.getTracker());
        assertFalse(Realm.getDefaultInstance().isClosed());
    }
}
