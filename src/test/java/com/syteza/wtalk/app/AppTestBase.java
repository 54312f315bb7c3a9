package com.syteza.wtalk.app;

import android.os.Looper;

import com.syteza.stubserver.StubServer;
import com.syteza.wtalk.syteza_api.client.SytezaApiClientImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the manifest starts it (WTalkApplication.onCreate runs before each test) against the
 * stand-in server on localhost:443.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String ALICE = "alice@example.com";
    protected static final String ALICE_ID = "KUAAAADF";
    protected static final String BOB = "bob@example.com";
    protected static final String BOB_ID = "KUAAAADG";

    protected WtalkContext app;

    @Before
    public void startServerAndApp() {
        StubServer.startShared();
        app = WTalkApplication.getWTalkContext();
    }

    protected SytezaApiClientImpl api() {
        return app.getSytezaApiClient();
    }

    protected void signInAsAlice() throws Exception {
        await(api().login(ALICE, "alice-pass"));
    }

    /**
     * The future's value. While waiting, the main looper runs, since the app hands some results
     * over to the GUI thread.
     */
    protected static <T> T await(final Future<T> future) throws Exception {
        eventually("a result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return future.isDone();
            }
        });
        return future.get();
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds.
     */
    protected static void eventually(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
