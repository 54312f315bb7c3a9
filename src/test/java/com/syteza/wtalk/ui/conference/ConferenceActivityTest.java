/*
 * End-to-end tests of the in-call screen. Alice is signed in through the app and its connection
 * client. Bob signs in with a plain password request, opens his own DynamoConnectionClient and
 * joins meetings through his own MeetingCallsControllerImpl. Activities are chained by hand: the
 * intent a host recorded for startActivity or startActivityForResult is built into the next
 * activity, and a picker's result is fed back with receiveResult. Server replies and socket events
 * arrive on other threads, so every check polls with UiTests.await, which runs the main looper
 * between tries.
 */
package com.syteza.wtalk.ui.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Optional;
import com.google.common.base.Supplier;
import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.MeetingCall;
import com.syteza.callengine.controller.MeetingCallsControllerImpl;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.peers.PeerFactory;
import com.syteza.stubserver.StubServer;
import com.syteza.transport.ConnectionClient;
import com.syteza.transport.ConnectionState;
import com.syteza.transport.DynamoConnectionClient;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.transport.HttpClient;
import com.syteza.wtalk.transport.TelephonyConnectionHandler;
import com.syteza.wtalk.transport.WtalkConnectionClient;
import com.syteza.wtalk.ui.UiTests;
import com.syteza.wtalk.ui.callquality.CallQualityActivity;
import com.syteza.wtalk.ui.contactlist.SuggestingContactSelectionActivity;
import com.syteza.wtalk.ui.mainscreen.MainActivity;
import com.syteza.wtalk.ui.splash.SplashActivity;
import com.syteza.wtalk.ui.taskpicker.AddSubjectActivity;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * The in-call screen against the stand-in server, with alice in the app and bob connected to the
 * server's socket through his own calls controller.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceActivityTest {
    /**
     * Account id that bob's socket connection and both of his peers are created under.
     */
    private static final String ACCOUNT = "IEAAAAAB";
    /**
     * Bob's user id, used for his connection and his peer, and looked for among the participants
     * of the saved call log.
     */
    private static final String BOB = "KUAAAADG";
    /**
     * Task ids whose meetings the tests open: the weekly sync through the subject picker and the
     * deep link, the design review through an answered invitation.
     */
    private static final String WEEKLY_SYNC = "IEAAAAABKQAAAA7J";
    private static final String DESIGN_REVIEW = "IEAAAAABKQAAAA7L";

    /**
     * Both are set only by joinAsBob, so in tests that never add bob they stay null and hangUpBob
     * skips them.
     */
    private DynamoConnectionClient bobConnection;
    private MeetingCall bobCall;

    @Before
    public void signInAndConnect() throws Exception {
        UiTests.signIn();
        final WtalkConnectionClient client = WTalkApplication.getWTalkContext().getWtalkConnectionClient();
        client.establishConnection();
        // Each test starts only once the app's socket is connected, since the meeting checks
        // depend on events arriving over it.
        UiTests.await("the app's connection", client::isConnected);
    }

    @After
    public void hangUpBob() {
        // Bob's call is dropped before his connection is closed, while the connection is still
        // open.
        if (bobCall != null) {
            bobCall.drop();
        }
        if (bobConnection != null) {
            bobConnection.closeConnection(false);
        }
    }

    /**
     * A new meeting from the main screen: two invitees tapped in the picker and an existing task
     * start the task's meeting with both invited on the server; then, on the same screen, a typed
     * subject creates its task and starts that task's meeting.
     */
    @Test
    public void newMeetingInvitesThePickedPeopleToThePickedSubject() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View form = newMeetingForm(main);
        form.findViewById(R.id.participants_wrapper).performClick();
        // Clicking the participants row makes the main screen ask for a result; startedForResult
        // builds the picker from that recorded intent so its result can be routed back.
        final SuggestingContactSelectionActivity people = startedForResult(main, SuggestingContactSelectionActivity.class);
        final RecyclerView contacts = people.findViewById(R.id.recycler_view);
        tap(contacts, "Bob Baker");
        tap(contacts, "Carol Cole");
        // The submit menu item must finish the picker with a result, which returnResult then hands
        // to the main screen to fill the form's invitees.
        people.onOptionsItemSelected(new RoboMenuItem(R.id.submit));
        returnResult(main, people);

        form.findViewById(R.id.subject_wrapper).performClick();
        final AddSubjectActivity existing = startedForResult(main, AddSubjectActivity.class);
        ((EditText) existing.findViewById(R.id.task_name)).setText("Weekly");
        tap(existing.findViewById(R.id.tasks), "Weekly sync");
        returnResult(main, existing);
        final TextView subject = form.findViewById(R.id.title);
        UiTests.await("the task's title", () -> subject.getText().toString().equals("Weekly sync"));
        final RecyclerView invitees = form.findViewById(R.id.invitees);
        // The invitees list is laid out again on each poll, as its rows become child views only
        // after layout; two rows means both picked people arrived.
        UiTests.await("both invitees listed", () -> {
            UiTests.layOut(invitees);
            return invitees.getChildCount() == 2;
        });
        form.findViewById(R.id.create_new_meeting).performClick();

        // The started meeting's conference id must equal the picked task's id, which ties the
        // meeting to that task.
        final ConferenceActivity weekly = startedConference(main);
        assertEquals(WEEKLY_SYNC, ConferenceActivity.EXTRA_STATE.from(weekly.getIntent()).getCallLog().getConferenceId());
        assertEquals("Weekly sync", subject.getText().toString());
        // The picked people must show up in the participants grid, which grid lays out afresh on
        // every poll.
        UiTests.await("bob and carol invited", () -> grid(weekly).containsAll(Arrays.asList("Bob Baker", "Carol Cole")));
        // Leaving this meeting finishes it before the same MainActivity opens the form a second
        // time.
        weekly.findViewById(R.id.call_fragment_container).findViewById(R.id.button_drop_dark).performClick();
        UiTests.await("the meeting left", weekly::isFinishing);

        final View again = newMeetingForm(main);
        again.findViewById(R.id.subject_wrapper).performClick();
        final AddSubjectActivity typed = startedForResult(main, AddSubjectActivity.class);
        ((EditText) typed.findViewById(R.id.task_name)).setText("Hiring sync");
        // Submitting without tapping a task uses the typed text as a new subject.
        typed.onOptionsItemSelected(new RoboMenuItem(R.id.submit));
        returnResult(main, typed);
        UiTests.await("the typed subject", () -> "Hiring sync".contentEquals(((TextView) again.findViewById(R.id.title)).getText()));
        again.findViewById(R.id.create_new_meeting).performClick();

        // The conference id here is the id of the task created for the typed subject, so reading
        // that task by it must return the typed title.
        final String hiringSync = ConferenceActivity.EXTRA_STATE.from(startedConference(main).getIntent())
                .getCallLog().getConferenceId();
        assertEquals("Hiring sync", WTalkApplication.getWTalkContext().getSytezaTaskManager()
                .getTask(hiringSync, null).get().getTitle());
    }

    /**
     * Mute reaches the others; hang-up ends the call, saves its log with bob among the
     * participants and opens the call-quality screen for it.
     */
    @Test
    public void muteAndHangUpFromTheControls() throws Exception {
        // The answered log is kept because its start time is used later to find the saved copy
        // among the local call logs.
        final WtalkCallLog answered = answeredDesignReview();
        final ConferenceActivity conference = meetingWithBob(answered);

        final View controls = conference.findViewById(R.id.call_fragment_container);
        controls.findViewById(R.id.button_call_toggle_mic_dark).performClick();
        // The mute must travel over the server to bob's call, so the test polls bob's view of
        // alice until her microphone shows as disabled.
        UiTests.await("bob sees alice muted", () -> alice(bobCall).isPresent() && !alice(bobCall).get().getMicEnabled());

        controls.findViewById(R.id.button_drop_dark).performClick();
        UiTests.await("the call-quality screen", conference::isFinishing);
        // Hanging up both finishes the in-call screen and starts the rating screen, handing it the
        // call log through EXTRA_CALLLOG.
        final Intent quality = shadowOf(conference).getNextStartedActivity();
        assertEquals(CallQualityActivity.class.getName(), quality.getComponent().getClassName());
        final WtalkCallLog saved = CallQualityActivity.EXTRA_CALLLOG.from(quality);
        assertEquals(DESIGN_REVIEW, saved.getConferenceId());
        assertTrue(saved.getParticipatedUserIDsList().contains(BOB));
        // Bob must also see alice leave, which shows the hang-up reached the server.
        UiTests.await("alice gone for bob", () -> !alice(bobCall).isPresent());
        boolean stored = false;
        // A local log matches when its start time equals the answered log's and it lists bob; the
        // |= keeps the flag true once any log has matched.
        for (WtalkCallLog log : WTalkApplication.getWTalkContext().getCallLogsManager().getLocalCallsSync()) {
            stored |= log.getStartedDate() == answered.getStartedDate() && log.getParticipatedUserIDsList().contains(BOB);
        }
        assertTrue("call log saved", stored);
    }

    /**
     * After the connection closes and opens again, as on signing in again, the meeting still hears
     * who joins.
     */
    @Test
    public void aNewConnectionStillCarriesTheMeeting() throws Exception {
        final WtalkConnectionClient client = WTalkApplication.getWTalkContext().getWtalkConnectionClient();
        // Closing and reopening the app's connection before the meeting is like signing in again;
        // bob's join must still reach alice's screen over the new connection.
        client.closeConnection(false);
        UiTests.await("the connection closed", () -> !client.isConnected());
        client.establishConnection();
        UiTests.await("the app's new connection", client::isConnected);

        final ConferenceActivity conference = meetingWithBob(answeredDesignReview());
        conference.findViewById(R.id.call_fragment_container).findViewById(R.id.button_drop_dark).performClick();
        UiTests.await("alice left", conference::isFinishing);
    }

    /**
     * A link with a share token opens the meeting of the linked task, titled after the topic its agenda is on.
     */
    @Test
    public void deepLinkWithATokenOpensTheMeeting() throws Exception {
        // The deep link carries the task id and a share token; the splash screen must lead to the
        // in-call screen with that token in its state.
        final Uri link = Uri.parse("https://" + ServerConfigs.getCurrentConfig().getAuthority()
                + "/open.htm?id=" + WEEKLY_SYNC + "&token=weekly-sync-token");
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        final ConferenceActivity conference = startedConference(splash);
        assertEquals("weekly-sync-token", ConferenceActivity.EXTRA_STATE.from(conference.getIntent()).getToken());
        // The title must show the topic from the agenda instead of the task name, and is waited on
        // because it arrives from the server.
        UiTests.await("the current topic as title", () -> UiTests.shows(conference.findViewById(R.id.conference_title), "Status round"));
        UiTests.await("alice in the meeting", () -> grid(conference).contains("Alice Archer"));
        assertFalse(conference.isFinishing());
        conference.findViewById(R.id.call_fragment_container).findViewById(R.id.button_drop_dark).performClick();
        UiTests.await("alice left", conference::isFinishing);
    }

    /**
     * Opens the new-meeting form with the floating button, once it has chosen the only account.
     */
    private static View newMeetingForm(MainActivity main) {
        main.findViewById(R.id.fab).performClick();
        // The dialog is looked up by its tag on every poll because it appears later; its account
        // selector reading Example Team shows that the account has been chosen.
        UiTests.await("the account chosen", () -> UiTests.dialog(main, "newMeetingCreation") != null
                && "Example Team".contentEquals(((TextView) UiTests.dialog(main, "newMeetingCreation")
                .findViewById(R.id.account_selector)).getText()));
        // Returning the dialog's decor view lets callers find the form's rows with findViewById.
        return UiTests.dialog(main, "newMeetingCreation").getWindow().getDecorView();
    }

    /**
     * Starts the picker that the host asked a result of.
     */
    private static <T extends Activity> T startedForResult(Activity host, Class<T> picker) {
        // peek leaves the recorded request in place, so returnResult can later take it with
        // getNextStartedActivityForResult and pass its intent to receiveResult.
        final Intent intent = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(picker, intent).setup().get();
    }

    /**
     * Hands the picker's result to the host that started it.
     */
    private static void returnResult(Activity host, Activity picker) {
        // The picker must have finished, since only then is its result code and intent final.
        assertTrue(picker.isFinishing());
        // receiveResult matches the result to the host's request by its intent, so the intent that
        // started the picker is the one handed back.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Taps the row of the list that shows the text, once there is one.
     */
    private static void tap(RecyclerView list, String text) {
        // The list is laid out on each poll, because RecyclerView rows exist as child views only
        // after layout.
        UiTests.await(text + " listed", () -> {
            UiTests.layOut(list);
            return row(list, text) != null;
        });
        // row is called again after the wait because the lambda has no way to hand its match out.
        row(list, text).performClick();
    }

    /**
     * Returns the first laid-out row with a visible text containing the given text, or null; a row
     * outside the laid-out area is not a child view and is never found.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UiTests.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Waits for the host to start the in-call screen, then starts it.
     */
    private static ConferenceActivity startedConference(Activity host) {
        final ShadowActivity shadow = shadowOf(host);
        // A one-element array lets the lambda keep the matching intent. getNextStartedActivity
        // consumes intents for other activities, and those are skipped.
        final Intent[] started = new Intent[1];
        UiTests.await("the in-call screen started", () -> {
            final Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && ConferenceActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // The recorded intent is built into a live activity, so its state extra is read the way
        // the app reads it.
        return Robolectric.buildActivity(ConferenceActivity.class, started[0]).setup().get();
    }

    /**
     * The texts of the participants grid, laid out at a fixed size.
     */
    private static java.util.List<String> grid(ConferenceActivity conference) {
        final GridView grid = conference.findViewById(R.id.participants);
        // A fixed 480 by 1600 layout makes the grid's cells exist as child views before their
        // texts are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);
        return UiTests.texts(grid);
    }

    /**
     * Alice as the app is connected now, among the participants of the call.
     */
    private static Optional<Participant> alice(MeetingCall call) {
        // getSelf is read on each call, so after a reconnect alice is matched by the peer of the
        // current connection.
        final Peer alice = WTalkApplication.getWTalkContext().getWtalkConnectionClient().getSelf();
        for (Participant participant : call.getParticipants()) {
            if (participant.getID().equals(alice)) {
                return Optional.of(participant);
            }
        }
        return Optional.absent();
    }

    /**
     * The log of an answered invitation to the design review's meeting.
     */
    private static WtalkCallLog answeredDesignReview() {
        final WtalkCallLog answered = new WtalkCallLog();
        answered.setTaskId(DESIGN_REVIEW);
        // The start time is set now and doubles as the key for finding this call's saved log
        // later.
        answered.setStartedDate(System.currentTimeMillis());
        answered.setEntranceType(EntranceType.BY_INVITE);
        answered.setConferenceType(ConferenceType.FROM_TASK);
        return answered;
    }

    /**
     * Opens the in-call screen for the answered call, then has bob join, until alice sees him.
     */
    private ConferenceActivity meetingWithBob(WtalkCallLog answered) throws Exception {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferenceActivity.class);
        ConferenceActivity.EXTRA_STATE.to(intent, new ConferenceActivity.State(answered, null));
        final ConferenceActivity conference = Robolectric.buildActivity(ConferenceActivity.class, intent).setup().get();
        // Bob joins only after the in-call screen has been set up, and the wait ends once his name
        // shows in alice's grid.
        joinAsBob(answered.getTaskId());
        UiTests.await("bob in the meeting", () -> grid(conference).contains("Bob Baker"));
        return conference;
    }

    /**
     * Bob signs in, connects to the server's socket and joins the meeting of the task.
     */
    private void joinAsBob(String taskId) throws Exception {
        final StubServer server = StubServer.startShared();
        // Bob's access token comes from a password-grant request sent straight to the token
        // endpoint, outside the app's API client, which holds alice's sign-in.
        final Request tokenRequest = new Request.Builder().url(server.url() + "oauth2/token")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", "bob@example.com")
                        .add("password", "bob-pass").add("client_id", "wtalk-android")
                        .add("client_secret", "wtalk-secret").build())
                .build();
        final String token;
        // try-with-resources closes the response after its body is read; only access_token is
        // taken from the JSON.
        try (Response response = new OkHttpClient().newCall(tokenRequest).execute()) {
            token = JsonProcessor.parse(response.body().string(), JsonNode.class).get("access_token").asText();
        }
        // The interceptor adds bob's token as a bearer header to every request of his HTTP client.
        final OkHttpClient http = HttpClient.configureHttpClientBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(HttpClient.HEADER_AUTH_BEARER, HttpClient.BEARER_PREFIX + token).build()))
                .build();
        bobConnection = new DynamoConnectionClient(RuntimeEnvironment.getApplication(), http);
        // The semaphore starts with no permits; the established callback releases one, and
        // tryAcquire waits up to 20 seconds for it.
        final Semaphore established = new Semaphore(0);
        bobConnection.addConnectionStateListener(new ConnectionClient.ConnectionStateListener() {
            @Override
            public void onConnectionEstablished() {
                established.release();
            }

            @Override
            public void handleUpdate(ConnectionState state) {
            }
        });
        bobConnection.authorizeAndConnect(server.url().replaceFirst("^https", "wss").replaceFirst("/$", ""),
                ACCOUNT, BOB, "instance-bob");
        assertTrue("bob connected", established.tryAcquire(20, TimeUnit.SECONDS));
        // Bob's own peer builds his controller, and a conf-type peer for the task names the
        // meeting; startMeetingCall must return a call, which is then awaited until InCall.
        final Peer bob = PeerFactory.selfPeer("Bob Baker", BOB, ACCOUNT);
        bobCall = new MeetingCallsControllerImpl(RuntimeEnvironment.getApplication(),
                new TelephonyConnectionHandler(bobConnection), bob)
                .startMeetingCall(PeerFactory.peerOfType(taskId, Peer.Type.conf, ACCOUNT));
        assertNotNull(bobCall);
        // The lambda is cast to Guava's Supplier, the type UiTests.await takes.
        UiTests.await("bob's call established", (Supplier<Boolean>) () -> bobCall.getState() == Call.State.InCall);
    }
}
