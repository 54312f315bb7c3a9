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
        final TrackEventStorage storage = new TrackEventStorage(app.getRealmWrapper());
        app.getTrackingTool().track(Events.openedUserProfile(Events.now(), BOB_ID));
        assertEquals(1, await(storage.readAll()).size());

        // the next start restores the pending event
        app.setAppContext(app.getAppContext());
        signInAsAlice();
        final TrackEventStorage storage2 = new TrackEventStorage(app.getRealmWrapper());
        System.out.println("DBG before flush old=" + await(storage.readAll()).size() + " new=" + await(storage2.readAll()).size() + " files=" + app.getAppContext().getFilesDir());
        app.getTrackingTool().onDestroy();
        Thread.sleep(1500);
        System.out.println("DBG after flush old=" + await(storage.readAll()).size() + " new=" + await(storage2.readAll()).size());
        eventually("the events sent", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return await(storage.readAll()).isEmpty();
            }
        });
    }
}
