// Stand-in for the device and its launcher: Robolectric is the app's host here. Starts the stand-in server, then the
// app the way a launcher does (the Application from the manifest, then the activity that answers MAIN/LAUNCHER),
// follows the screens it opens and prints the one it settles on.
package com.syteza.stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import com.syteza.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class Launcher {

    /**
     * Starts the launcher activity from the launcher intent and follows each activity it starts, letting the main
     * looper and the app's background work run, until no new screen comes for {@code settleMillis}.
     */
    public static Activity launch(long settleMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        while (intent != null) {
            current = start(intent);
            intent = null;
            long end = System.currentTimeMillis() + settleMillis;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    Thread.sleep(50);
                }
            }
        }
        return current;
    }

    private static Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Class<? extends Activity> type = Class.forName(intent.resolveActivity(app.getPackageManager()).getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the screen, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The run in the host: JUnit is how Robolectric starts its environment. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws InterruptedException {
            System.out.println(describe(launch(5000)));
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = StubServer.startShared();
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.close();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
