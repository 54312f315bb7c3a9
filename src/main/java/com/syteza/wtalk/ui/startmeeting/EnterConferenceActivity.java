/*
 * Lets the user join a conference by name or link, or open the meeting-creation dialog. On join,
 * the entered text is parsed as a URI: text with an authority goes through
 * SytezaTaskManager.extractId, and anything else goes through transformId. The resulting id goes
 * to MeetingStarter with no invitees and the entered text as title. Creating a meeting hands the
 * same MeetingStarter to MeetingCreationFragment before showing it.
 */
package com.syteza.wtalk.ui.startmeeting;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ActivityEnterConferenceBinding;
import com.syteza.wtalk.ui.conference.JoinConferenceModel;
import com.syteza.wtalk.ui.settings.PersonalInfoClickListener;
import com.syteza.wtalk.ui.settings.SettingsDialogFragment;
import com.syteza.wtalk.syteza_api.SytezaTaskManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class EnterConferenceActivity extends AppCompatActivity implements JoinConferenceModel.ClickListener, PersonalInfoClickListener {

    private static final Logger log = LoggerFactory.getLogger(EnterConferenceActivity.class);

    /**
     * The model gets this activity as its ClickListener, so the layout's join and create actions
     * arrive in onJoin and onCreateConference.
     */
    private final JoinConferenceModel joinConferenceModel = new JoinConferenceModel(this);
    private final MeetingStarter meetingStarter = new MeetingStarter(this);
    private final SettingsDialogFragment settings = new SettingsDialogFragment();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    private final MeetingCreationFragment meetingCreationFragment = new MeetingCreationFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityEnterConferenceBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_conference);

        binding.setConference(joinConferenceModel);
        // The activity itself is bound as the personal-info listener, which opens the settings
        // dialog.
        binding.setPersonal(this);
    }

    @Override
    public void onJoin() {
        log.info("join clicked");
        final String enteredText = joinConferenceModel.getConferenceName();
        ListenableFuture<String> retrieveConferenceId = extractRoomId(enteredText);
        // The id lookup is asynchronous, and its result is delivered on the GUI executor before a
        // call is started.
        Futures.addCallback(retrieveConferenceId, new FutureCallback<String>() {

            @Override
            public void onSuccess(String roomId) {
                startCall(roomId, ImmutableList.<String>of(), enteredText);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to join conference, cant extract room id");
                // If no id can be extracted, the raw entered text is used as the conference id, so
                // a join is still attempted.
                startCall(enteredText, ImmutableList.<String>of(), enteredText);
            }
        }, guiThreadExecutor);

    }

    @Override
    public void onCreateConference() {
        log.info("start new meeting");
        // The starter is set on the fragment each time before it is shown.
        meetingCreationFragment.setMeetingStarter(meetingStarter);
        meetingCreationFragment.show(getSupportFragmentManager(), "newMeetingCreation");
    }

    private ListenableFuture<String> extractRoomId(String input) {
        Uri uri = Uri.parse(input);
        return isValidUri(uri) ? SytezaTaskManager.extractId(uri) : SytezaTaskManager.transformId(input);
    }

    private boolean isValidUri(Uri uri) {
        return uri.getEncodedAuthority() != null;
    }

    private void startCall(String conferenceId, List<String> invitees, String title) {
        final MeetingCreationData creationData = new MeetingCreationData(conferenceId, invitees, title);
        meetingStarter.startCall(creationData, null);
    }

    @Override
    public void showPersonalInfo() {
        log.info("info clicked");
        settings.show(getSupportFragmentManager(), "settingsDialog");
    }
}
