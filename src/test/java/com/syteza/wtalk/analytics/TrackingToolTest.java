package com.syteza.wtalk.analytics;

import com.syteza.wtalk.app.AppTestBase;
import com.syteza.wtalk.storage.TrackEventStorage;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Analytics events: kept in storage, also across a restart, until TrackingTool.onDestroy has sent
 * them to stat/wtalk-android.
 */
public class TrackingToolTest extends AppTestBase {

    @Test
    public void storedEventsAreSentAndThenDropped() throws Exception {
        app.getTrackingTool().track(Events.openedUserProfile(Events.now(), BOB_ID));
        assertEquals(1, await(new TrackEventStorage(app.getRealmWrapper()).readAll()).size());

        // the next start restores the pending event; this read queues behind that restore
        app.setAppContext(app.getAppContext());
        final TrackEventStorage storage = new TrackEventStorage(app.getRealmWrapper());
        assertEquals(1, await(storage.readAll()).size());

        signInAsAlice();
        app.getTrackingTool().onDestroy();
        eventually("the events sent", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return await(storage.readAll()).isEmpty();
            }
        });
    }
}
