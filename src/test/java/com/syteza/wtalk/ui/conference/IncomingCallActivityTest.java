/*
 * Builds the call log a push would carry, puts it into the intent that starts the ringing screen,
 * and drives that screen through Robolectric. It waits for the caller label to show the task's
 * title, then checks that the end-call button finishes the activity.
 */
package com.syteza.wtalk.ui.conference;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.ui.UiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallActivityTest {

    /**
     * The ringing screen as the push service opens it for a push without a title: it names the
     * meeting's task, looked up on the server, and declining closes it.
     */
    @Test
    public void ringsAndDeclines() throws Exception {
        UiTests.signIn();
        // The call log is given no title of its own, so the label can only get "Weekly sync" from
        // the task looked up by this task id.
        final WtalkCallLog call = new WtalkCallLog();
        call.setTaskId("IEAAAAABKQAAAA7J");
        call.setType(0);
        call.setInviterId("KUAAAADG");
        call.setReceiverId("KUAAAADF");
        call.addParticipants(new String[]{"KUAAAADG", "KUAAAADF"});
        call.setConferenceId("IEAAAAABKQAAAA7J");
        call.setStartedDate(System.currentTimeMillis());
        call.setEntranceType(EntranceType.BY_INVITE);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomingCallActivity.class);
        // A start from outside any activity, as from a service, needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IncomingCallActivity.EXTRA_CALL_LOG.to(intent, call);
        final IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();

        final TextView caller = activity.findViewById(R.id.caller_name);
        UiTests.await("the task title", () -> caller.getText().toString().contains("Weekly sync"));

        activity.findViewById(R.id.end_call).performClick();
        assertTrue(activity.isFinishing());
    }
}
