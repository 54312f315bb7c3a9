/*
 * Handles the in-call controls: hang up, camera switch, mute, loudspeaker, remote mute, slap,
 * invite, remove and off-topic. Each handler gets the current GroupCall from the ConferenceModel,
 * which may be set before or after the view exists. It acts only when a call is present and logs a
 * tracking event tagged with the conference id and type. Inviting goes through
 * ContactSelectionActivity and onActivityResult, and only MeetingCall supports slap, remove,
 * off-topic and invites.
 */
package com.syteza.wtalk.ui.conference;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.callengine.call.GroupCall;
import com.syteza.callengine.call.MeetingCall;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.databinding.FragmentCallControlBinding;
import com.syteza.wtalk.ui.contactlist.ContactSelectionActivity;
import com.syteza.wtalk.utils.Optionals;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.RendererCommon;

public class CallControlFragment extends Fragment implements OnCallEvents {
    private static final Logger log = LoggerFactory.getLogger(CallControlFragment.class);

    /**
     * Matches the contact picker's result in onActivityResult.
     */
    private static final int REQUEST_SELECT_INVITEE = 2431;

    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();

    /**
     * Bound into the layout from whichever runs later: onCreateView or setConferenceModel.
     */
    protected ConferenceModel conferenceModel;
    private FragmentCallControlBinding callControlBinding;
    private WtalkCallLog callLog;

    public void setCallLog(WtalkCallLog callLog) {
        this.callLog = callLog;
    }

    public WtalkCallLog getCallLog() {
        return callLog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callControlBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_control, container, false);
        callControlBinding.setClick(this);

        if (conferenceModel != null) {
            callControlBinding.setCall(conferenceModel);
        }
        return callControlBinding.getRoot();
    }

    public void setConferenceModel(ConferenceModel conferenceModel) {
        this.conferenceModel = conferenceModel;
        if (callControlBinding != null) {
            callControlBinding.setCall(conferenceModel);
        }
    }

    /**
     * Empty when no model is set or the model has no call.
     */
    private Optional<GroupCall> getCall() {
        return Optionals.flatMap(Optional.fromNullable(conferenceModel), ConferenceModel.GET_CALL);
    }

    private String getConferenceId() {
        // Gives an empty string when there is no call, so events can still be built.
        return getCall().transform(GroupCall.GET_PEER).transform(Peer.GET_ID).or(StringUtils.EMPTY);
    }

    private ConferenceType getConferenceType() {
        // Unlike getCall, this needs conferenceModel to be non-null.
        return conferenceModel.getConferenceType();
    }

    @Override
    public void onCallHangUp() {
        // The leave event is recorded before the call is dropped, while the conference id can
        // still be read.
        trackingTool.track(Events.leftConference(Events.now(), getConferenceId(), getConferenceType()));
        for (final GroupCall call : getCall().asSet()) {
            call.drop();
        }
    }

    @Override
    public void onCameraSwitch() {
        for (final GroupCall call : getCall().asSet()) {
            call.switchCameras();
        }
    }

    @Override
    public void onVideoScalingSwitch(RendererCommon.ScalingType scalingType) {

    }

    @Override
    public boolean onToggleMic() {
        // Flips the model's state, then reads it back, so the event and return value match what
        // the model now holds.
        conferenceModel.setMicEnabled(!conferenceModel.isMicEnabled());
        final boolean newState = conferenceModel.isMicEnabled();
        if (newState) {
            trackingTool.track(Events.unmutedSelf(Events.now(), getConferenceId(), getConferenceType()));
        } else {
            trackingTool.track(Events.mutedSelf(Events.now(), getConferenceId(), getConferenceType()));
        }
        return newState;
    }

    @Override
    public boolean onToggleLoudspeaker() {
        conferenceModel.setLoudEnabled(!conferenceModel.isLoudEnabled());
        boolean newLoudState = conferenceModel.isLoudEnabled();
        if (newLoudState) {
            trackingTool.track(Events.turnedToLoud(Events.now(), getConferenceId(), getConferenceType()));
        } else {
            trackingTool.track(Events.turnedToQuiet(Events.now(), getConferenceId(), getConferenceType()));
        }
        return conferenceModel.isLoudEnabled();
    }

    @Override
    public void muteMember(Participant participant) {
        // The Optional's set has at most one call; without a call, nothing is sent and nothing is
        // tracked.
        for (GroupCall call : getCall().asSet()) {
            call.sendRemoteMute(participant);
            trackingTool.track(Events.muteMember(Events.now(), getConferenceId(), getConferenceType()));
        }
    }

    @Override
    public void slap(Participant participant) {
        for (GroupCall call : getCall().asSet()) {
            // Other GroupCall types ignore the slap.
            if (call instanceof MeetingCall) {
                ((MeetingCall) call).sendSlap(participant.getID());
            }
        }
    }

    @Override
    public void selectInvitee() {
        // The attempt is tracked even when there is no call and the picker never opens.
        trackingTool.track(Events.tryInviteParticipants(Events.now(), getConferenceId(), getConferenceType()));
        for (GroupCall call : getCall().asSet()) {
            Intent intent = new Intent(getActivity(), ContactSelectionActivity.class);
            // Current participant ids are passed so the picker can leave them out.
            intent.putExtra("extra.exclude.ids", getParticipantIdsArray(call));
            intent.putExtra("extra.include.hidden", false);
            String accountId = getAccountId(call);
            // The account id is added only when it is not blank.
            if (StringUtils.isNotBlank(accountId)) intent.putExtra("extra.account.id", accountId);
            startActivityForResult(intent, REQUEST_SELECT_INVITEE);
        }
    }

    private String getAccountId(GroupCall call) {
        final String peerId = call.getPeer().getId();
        // With a blank peer id, the result is empty and selectInvitee then sends no account extra.
        return StringUtils.isNotBlank(peerId) ? Events.extractAccountId(peerId) : StringUtils.EMPTY;
    }

    private List<String> getParticipantIdsList(GroupCall call) {
        // Maps each participant to its peer, then to the peer's id. copyOf takes a snapshot of the
        // lazy view.
        return ImmutableList.copyOf(Iterables.transform(call.getParticipants(),
                        Functions.compose(
                                Peer.GET_ID,
                                Participant.GET_PEER
                        )
                )
        );
    }

    private String[] getParticipantIdsArray(GroupCall call) {
        return getParticipantIdsList(call).toArray(new String[0]);
    }

    @Override
    public void removeInvitee(Participant participant) {
        for (GroupCall call : getCall().asSet()) {
            if (call instanceof MeetingCall) {
                ((MeetingCall) call).removeInvitee(participant.getID().getId(), conferenceModel.getAccount());
                trackingTool.track(Events.removeMember(Events.now(), getConferenceId(), getConferenceType()));
            }
        }
    }

    @Override
    public void sendOfftopic() {
        for (GroupCall call : getCall().asSet()) {
            if (call instanceof MeetingCall) {
                ((MeetingCall) call).detectOfftopic();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from this fragment's contact request that includes contact ids
        // goes on.
        if (requestCode != REQUEST_SELECT_INVITEE || resultCode != Activity.RESULT_OK || !data.hasExtra("extra.contact.id")) return;
        String[] invitees = data.getStringArrayExtra("extra.contact.id");
        if (invitees == null) {
            return;
        }
        for (final GroupCall call : getCall().asSet()) {
            if (call instanceof MeetingCall) {
                // Invite only contacts that are not already in the call
                List<String> newInvitees = ImmutableList.copyOf(
                        Iterables.filter(Arrays.asList(invitees), Predicates.not(Predicates.in(getParticipantIdsList(call))))
                );
                // The filter can leave an empty list, and then no invitation or event goes out.
                sendInvitation((MeetingCall)call, newInvitees);
            }
        }
    }

    private void sendInvitation(final MeetingCall meetingCall, final List<String> contactIds) {
        for (final String contactId : contactIds) {
            // Each contact gets its own addInvitee call and its own tracking event.
            meetingCall.addInvitee(contactId, conferenceModel.getAccount());
            callLog.addInvitees(contactIds);
            trackingTool.track(Events.invitedParticipants(Events.now(), getConferenceId(), getConferenceType(), contactId));
        }
    }
}
