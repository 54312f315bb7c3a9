/*
 * Robolectric tests of real calls between users signed in to the shared stub server, each built by
 * ConnectedUser with its own socket connection and calls controller. In the one-to-one test one
 * side places the call, the other side waits for an incoming call under the same call id and
 * accepts it, and the caller drops it. In the meeting test both sides join, and the test checks
 * the agenda, an invitee, the off-topic signal and a participant leaving. Events turns listener
 * callbacks into blocking queues so the test thread can wait with a timeout, while
 * ConnectedUser.await polls state that has no callback. Each user opened is closed after each
 * test.
 */
package com.syteza.callengine;

import android.app.Application;
import android.content.Context;

import com.google.common.base.Optional;
import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.call.MeetingCall;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.peers.PeerFactory;
import com.syteza.callengine.protocol.signaling.DropReason;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.syteza.callengine.ConnectedUser.ACCOUNT;
import static com.syteza.callengine.ConnectedUser.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Calls between users connected to the stand-in server, through the calls controllers and the socket client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallsTest {
    /**
     * Contact ids of the seeded users; connect also uses each one as the socket contact.
     */
    private static final String ALICE = "KUAAAADF";
    private static final String BOB = "KUAAAADG";
    private static final String CAROL = "KUAAAADH";
    /**
     * Id of the meeting task's first open subtask; the meeting test completes it and then restores
     * it.
     */
    private static final String STATUS_ROUND = "IEAAAAABKQAAAA7M";

    /**
     * One application context for all users of a test, which is why ConnectedUser clears the
     * shared preferences before each connect.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every user opened through connect, closed in tearDown.
     */
    private final List<ConnectedUser> users = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        for (ConnectedUser user : users) {
            user.close();
        }
    }

    @Test
    public void oneToOneCallIsEstablishedOnBothSidesAndEnded() throws Exception {
        ConnectedUser alice = connect("alice@example.com", "alice-pass", ALICE, "Alice Archer");
        ConnectedUser bob = connect("bob@example.com", "bob-pass", BOB, "Bob Baker");

        final MediaCall outgoing = alice.calls.startNewCall(PeerFactory.fromContact("Bob Baker", BOB, ACCOUNT), false, false);
        // Attached right after the call starts, so the events that follow are queued for the waits
        // below.
        Events aliceSide = new Events(outgoing);
        assertFalse(outgoing.isIncoming());
        assertFalse("one call at a time", alice.calls.canCall());

        // the offer reaching bob creates the incoming call, under the caller's call id
        await("incoming call", () -> bob.calls.getCallById(outgoing.getCallId()).isPresent());
        // The preceding await guarantees the Optional is present here.
        MediaCall incoming = bob.calls.getCallById(outgoing.getCallId()).get();
        Events bobSide = new Events(incoming);
        assertTrue(incoming.isIncoming());
        assertEquals(ALICE, incoming.getPeer().getId());
        assertEquals(Call.State.Connecting, incoming.getState());

        // The callee's accept is what lets both sides reach established and then InCall.
        incoming.accept();
        aliceSide.awaitEstablished();
        bobSide.awaitEstablished();
        await("in call", () -> outgoing.getState() == Call.State.InCall && incoming.getState() == Call.State.InCall);
        await("in call reported", () -> aliceSide.states.contains(Call.State.InCall) && bobSide.states.contains(Call.State.InCall));

        // The caller drops the call, and both sides must report success as the reason.
        outgoing.drop();
        assertEquals(DropReason.success, aliceSide.awaitFinished());
        assertEquals(DropReason.success, bobSide.awaitFinished());
        // canCall returning true on both controllers shows that the finished calls were released.
        await("calls released", () -> alice.calls.canCall() && bob.calls.canCall());
    }

    @Test
    public void meetingCallSeesParticipantsJoinAndLeave() throws Exception {
        ConnectedUser alice = connect("alice@example.com", "alice-pass", ALICE, "Alice Archer");
        ConnectedUser bob = connect("bob@example.com", "bob-pass", BOB, "Bob Baker");
        // The conference peer is the meeting task itself, of type conf, in the same account.
        Peer conference = PeerFactory.peerOfType("IEAAAAABKQAAAA7J", Peer.Type.conf, ACCOUNT);

        final MeetingCall meeting = alice.calls.startMeetingCall(conference);
        // Off-topic gains arrive through the listener, and this queue hands them to the test
        // thread.
        final BlockingQueue<Integer> offtopic = new LinkedBlockingQueue<>();
        meeting.addMeetingEventListener(new MeetingCall.MeetingEventListener() {
            @Override
            public void onAgendaUpdate(String currentTopicName) {
            }

            @Override
            public void onOfftopic(int gain) {
                offtopic.add(gain);
            }

            @Override
            public void onSlap(Peer slapped) {
            }
        });
        new Events(meeting).awaitEstablished();
        await("conference state", () -> has(meeting.getParticipants(), alice.self));
        // The conference name is the title of the seeded meeting task.
        assertEquals("Weekly sync", meeting.getConferenceName());

        MeetingCall bobsMeeting = bob.calls.startMeetingCall(conference);
        Events bobSide = new Events(bobsMeeting);
        bobSide.awaitEstablished();
        await("bob joined", () -> has(meeting.getParticipants(), bob.self));
        await("bob sees alice", () -> has(bobsMeeting.getParticipants(), alice.self));

        // the agenda is the meeting task's subtasks: the first open one is the topic, and completing it moves everyone on
        assertEquals("Status round", meeting.getCurrentTopicName());
        // Completing the current topic must move both participants' agendas to the next subtask.
        alice.setTaskStatus(STATUS_ROUND, "Completed");
        try {
            await("next topic", () -> "Blockers".equals(meeting.getCurrentTopicName()) && "Blockers".equals(bobsMeeting.getCurrentTopicName()));
        } finally {
            // Restored in finally so that a timeout still leaves the shared seeded task as it was
            // for other tests.
            alice.setTaskStatus(STATUS_ROUND, "Active");
        }

        meeting.addInvitee(CAROL, Optional.<String>absent());
        await("carol invited", () -> meeting.getInvitees().size() == 1 && meeting.getInvitees().get(0).getID().getId().equals(CAROL));
        // Two joined participants plus the one invitee give 3.
        assertEquals("invitees are listed after the participants", 3, meeting.getParticipants().size());

        // The press is marked at once, and a gain of 50 must arrive through onOfftopic within 20
        // seconds.
        meeting.detectOfftopic();
        assertTrue(meeting.isOfftopicPressed());
        assertEquals(Integer.valueOf(50), offtopic.poll(20, TimeUnit.SECONDS));

        bobsMeeting.drop();
        assertEquals(DropReason.success, bobSide.awaitFinished());
        // The remaining participant's meeting stays InCall after the other one leaves.
        await("bob left", () -> !has(meeting.getParticipants(), bob.self));
        assertEquals(Call.State.InCall, meeting.getState());
    }

    private ConnectedUser connect(String email, String password, String contactId, String name) throws Exception {
        ConnectedUser user = ConnectedUser.connect(context, email, password, contactId, name);
        users.add(user);
        return user;
    }

    /**
     * Matches a participant's id against the peer with equals, so the result depends on Peer
     * equality.
     */
    private static boolean has(List<Participant> participants, Peer peer) {
        for (Participant participant : participants) {
            if (participant.getID().equals(peer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * What a call's listener hears.
     */
    private static class Events implements Call.Listener {
        /**
         * Each callback only enqueues, so the test thread can poll with a timeout instead of
         * racing the callbacks.
         */
        final BlockingQueue<Call> established = new LinkedBlockingQueue<>();
        final BlockingQueue<DropReason> finished = new LinkedBlockingQueue<>();
        final BlockingQueue<Call.State> states = new LinkedBlockingQueue<>();

        Events(Call call) {
            call.addListener(this);
        }

        @Override
        public void onCallEstablished(Call call) {
            established.add(call);
        }

        @Override
        public void onCallFinished(Call call, DropReason reason) {
            finished.add(reason);
        }

        @Override
        public void handleUpdate(Call call) {
            states.add(call.getState());
        }

        void awaitEstablished() throws InterruptedException {
            // poll returns null on timeout, which fails the assertion.
            assertTrue("established", established.poll(20, TimeUnit.SECONDS) != null);
        }

        DropReason awaitFinished() throws InterruptedException {
            // Returns null on timeout instead of failing; callers compare the result with a
            // reason, so null still fails their check.
            return finished.poll(20, TimeUnit.SECONDS);
        }
    }
}
