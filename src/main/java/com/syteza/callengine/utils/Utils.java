package com.syteza.callengine.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small helpers shared by the call engine and the app.
 */
public final class Utils {
    /**
     * The value returned by a {@code Callable<Void>} or set on a {@code SettableFuture<Void>}.
     */
    public static final Void VOID = null;

    private Utils() {
    }

    /**
     * Tells whether an editor action means "done": the IME "done" action, or the Enter key pressed down.
     *
     * @param actionId the editor action id
     * @param event    the key event, or null when the action comes from the IME
     * @return true for a "done" action
     */
    public static boolean isDoneAction(int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            return true;
        }
        return event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * Formats a throwable with its stack trace and causes, the way {@link Throwable#printStackTrace()} prints it.
     *
     * @param throwable the throwable
     * @return the printed stack trace
     */
    public static String prettyStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
