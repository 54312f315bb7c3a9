/*
 * Follows a meeting-invite push from broadcast to the ringing screen. After signing in and
 * connecting the socket, the test broadcasts a RECEIVE intent with the invite extras and idles the
 * main looper so the receiver runs. It then takes the service start the receiver made and runs
 * that intent through GcmIntentService directly. Finally it waits for the incoming-call activity,
 * whose call log must carry the push's conference id, inviter and start time.
 */
package com.syteza.wtalk.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.ui.UiTests;
import com.syteza.wtalk.ui.conference.IncomingCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    /**
     * A meeting invite arriving by push, through the receiver and the service, rings: the incoming-call screen
     * opens with the invite's meeting, inviter and start time.
     */
    @Test
    public void anInvitePushOpensTheIncomingCallScreen() throws Exception {
        UiTests.signIn();
        // the splash connects a signed-in user's socket; the push waits for it
        WTalkApplication.getWTalkContext().getWtalkConnectionClient().establishConnection();
        final Application app = RuntimeEnvironment.getApplication();
        // The push carries whole seconds as a string, while the call log keeps milliseconds, so
        // 1000 seconds comes back as 1000000.
        final long seconds = System.currentTimeMillis() / 1000;
        final Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("action", "EventConferenceInviteShow")
                .putExtra("conferenceId", "IEAAAAABKQAAAA7J")
                .putExtra("inviterId", "KUAAAADG")
                .putExtra("receiverId", "KUAAAADF")
                .putExtra("title", "Weekly sync")
                .putExtra("callTimestamp", String.valueOf(seconds));
        app.sendBroadcast(push);
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());

        // handleIntent runs the service's work on the test thread, with the exact intent the
        // receiver started it with.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        final Intent[] ringing = new Intent[1];
        // The array holds what the lambda finds, since a lambda can only capture effectively final
        // locals; polling stops at the first started activity.
        UiTests.await("the incoming-call screen", () -> (ringing[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(IncomingCallActivity.class.getName(), ringing[0].getComponent().getClassName());
        final WtalkCallLog call = IncomingCallActivity.EXTRA_CALL_LOG.from(ringing[0]);
        assertEquals("IEAAAAABKQAAAA7J", call.getConferenceId());
        assertEquals("KUAAAADG", call.getInviterId());
        assertEquals(seconds * 1000, call.getStartedDate());
    }
}
