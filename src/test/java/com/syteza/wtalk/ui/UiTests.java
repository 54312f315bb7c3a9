package com.syteza.wtalk.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Supplier;
import com.syteza.stubserver.StubServer;
import com.syteza.wtalk.app.WTalkApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests share: the stand-in server, signing in as a seeded user, and waiting for
 * work that other threads hand to the main looper.
 */
public final class UiTests {

    private UiTests() {
    }

    /**
     * Starts the stand-in server (once per JVM) and signs alice in through the app's API client.
     */
    public static void signIn() throws Exception {
        StubServer.startShared();
        WTalkApplication.getWTalkContext().getSytezaApiClient().login("alice@example.com", "alice-pass").get();
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    public static void await(String what, Supplier<Boolean> condition) {
        final long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.get()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Texts of the visible text views under the view, in layout order.
     */
    public static List<String> texts(View view) {
        final List<String> result = new ArrayList<>();
        collect(view, result);
        return result;
    }

    private static void collect(View view, List<String> result) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), result);
            }
        }
    }

    /**
     * Whether any visible text under the view contains the given text.
     */
    public static boolean shows(View view, String text) {
        for (String shown : texts(view)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the dialog fragment with this tag is showing a text containing the given one.
     */
    public static boolean dialogShows(FragmentActivity activity, String tag, String text) {
        final Dialog dialog = dialog(activity, tag);
        return dialog != null && shows(dialog.getWindow().getDecorView(), text);
    }

    /**
     * The showing dialog of the dialog fragment with this tag, or null.
     */
    public static Dialog dialog(FragmentActivity activity, String tag) {
        final DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment.getDialog() : null;
    }

    /**
     * Lays the list out at a fixed size, so that its rows exist as child views.
     */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }
}
