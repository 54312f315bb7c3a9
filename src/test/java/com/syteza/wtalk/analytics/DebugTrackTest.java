package com.syteza.wtalk.analytics;

import com.syteza.wtalk.app.AppTestBase;
import com.syteza.wtalk.storage.TrackEventStorage;
import org.junit.Test;

public class DebugTrackTest extends AppTestBase {
    static Object events(TrackingTool t) throws Exception {
        java.lang.reflect.Field f = TrackingTool.class.getDeclaredField("events");
        f.setAccessible(true);
        return f.get(t);
    }
    @Test
    public void run() throws Exception {
        TrackEventStorage storage = new TrackEventStorage(app.getRealmWrapper());
        app.getTrackingTool().track(Events.openedUserProfile(Events.now(), BOB_ID));
        System.out.println("DBG stored " + await(storage.readAll()).size() + " events " + events(app.getTrackingTool()));
        app.setAppContext(app.getAppContext());
        TrackEventStorage storage2 = new TrackEventStorage(app.getRealmWrapper());
        System.out.println("DBG new storage " + await(storage2.readAll()).size() + " events " + events(app.getTrackingTool()));
        signInAsAlice();
        System.out.println("DBG signed in, events " + events(app.getTrackingTool()));
        app.getTrackingTool().onDestroy();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (await(storage2.readAll()).isEmpty()) { System.out.println("DBG sent after " + i); return; }
        }
        System.out.println("DBG NOT SENT, events " + events(app.getTrackingTool()));
    }
}
