/*
 * Decides where the app goes at launch. It asks the API client whether a user is logged in, then
 * either waits for the connection client to report a connection or sends the user through a
 * shared-login or login screen, whose accepting results call establishConnection. Once onConnected
 * runs on the GUI thread, it opens a conference from the launch URI if the intent carried one;
 * otherwise it opens MainActivity and finishes. connectedHandled limits that forward step to one
 * per connection, and onDisconnected resets it and shows a service error through the bound
 * SplashModel.
 */
package com.syteza.wtalk.ui.splash;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.bundles.monitoring.EventsChain;
import com.syteza.wtalk.bundles.monitoring.WatchDog;
import com.syteza.wtalk.bundles.sharedlogin.SharedLoginActivity;
import com.syteza.wtalk.bundles.sharedlogin.SharedLoginInfo;
import com.syteza.wtalk.bundles.sharedlogin.SharedLoginInfoReader;
import com.syteza.wtalk.bundles.timber.LogCL;
import com.syteza.wtalk.databinding.ActivitySplashBinding;
import com.syteza.wtalk.transport.ConnectionListener;
import com.syteza.wtalk.transport.WtalkConnectionClient;
import com.syteza.wtalk.ui.conference.ConferenceActivity;
import com.syteza.wtalk.ui.login.LoginActivity;
import com.syteza.wtalk.ui.mainscreen.MainActivity;
import com.syteza.wtalk.syteza_api.ConferenceLinkFields;
import com.syteza.wtalk.syteza_api.SytezaTaskManager;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity implements ConnectionListener {

    private static final Logger log = LoggerFactory.getLogger(SplashActivity.class);
    /**
     * Two distinct request codes let onActivityResult tell the shared-login confirmation apart
     * from the regular login screen.
     */
    private static final int REQUEST_SHARED_LOGIN_CONFIRM = 3213;
    private static final int REQUEST_LOGIN_ACTIVITY = 12753;

    /**
     * Holds the data URI of the launching intent until onConnected consumes it. handleLaunchUri
     * then resets it to absent, so a later reconnect on this screen goes to MainActivity instead.
     */
    private Optional<Uri> launchUri = Optional.absent();

    /**
     * Set by the first onConnected after start or after a disconnect, so the listener and the auth
     * check cannot both move on for the same connection.
     */
    private final AtomicBoolean connectedHandled = new AtomicBoolean(false);

    private final SplashModel model = new SplashModel();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    private final SytezaApiClient sytezaApiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();
    private final WtalkConnectionClient client = WTalkApplication.getWTalkContext().getWtalkConnectionClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventsChain.event("Splash_onCreate");
        super.onCreate(savedInstanceState);

        // check if activity was created from icon in launcher and shouldn't be
        if (!isTaskRoot()
                && getIntent().hasCategory(android.content.Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(android.content.Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        // Progress stays visible until onConnected or showError turns it off; the login-result
        // paths never clear it themselves.
        model.setShowProgress(true);

        ActivitySplashBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        binding.setModel(model);

        Intent launchIntent = getIntent();
        launchUri = Optional.fromNullable(launchIntent.getData());

        // The listener is registered before the auth check, so a connection that arrives while the
        // check is pending still reaches onConnected. The connectedHandled flag drops the second
        // call if both paths fire.
        client.addConnectionListener(this);
        checkAuthorization();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventsChain.event("Splash_onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventsChain.event("Splash_onResume");
    }

    @Override
    public void onPause() {
        EventsChain.event("Splash_onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventsChain.event("Splash_onDestroy");

        // Pairs with addConnectionListener in onCreate so the shared connection client stops
        // calling into this finished activity.
        client.removeConnectionListener(this);
        super.onDestroy();
    }

    private void checkAuthorization() {
        EventsChain.event("Splash_checkAuth");
        // ok() is called on both the success and failure paths of the check.
        final WatchDog.Dog dog = new WatchDog.Dog();
        StringBuilder callPath = new StringBuilder("Splash.checkAuthorization");
        // With no executor argument, Guava runs this callback on the thread that completes the
        // future. onConnected does its own hop to the GUI executor.
        Futures.addCallback(sytezaApiClient.isLoggedIn(callPath), new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean loggedIn) {
                dog.ok();
                EventsChain.event("Splash_checkAuth_res=" + loggedIn);
                if (loggedIn) {
                    log.info("retrieved authorization data");
                    // If logged in but not yet connected, nothing happens here; the registered
                    // listener calls onConnected once the connection comes up.
                    if (client.isConnected()) {
                        //don't wait onConnected event, just execute it if the connection has been established
                        onConnected();
                    }
                } else {
                    log.info("not authorized");
                    processNonLoggedInState();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dog.ok();
                Timber.wtf(t, "failed to check auth");
                // A failed check is handled exactly like a negative answer, leading to the
                // shared-login or login flow.
                processNonLoggedInState();
            }
        });
    }

    private void processNonLoggedInState() {
        SharedLoginInfo sharedLoginInfo = SharedLoginInfoReader.readSharedLoginInfo(this);
        // A null result means no shared login information was found, so the regular login screen
        // is shown instead.
        if (sharedLoginInfo != null) {
            Intent intent = new Intent(this, SharedLoginActivity.class);
            SharedLoginActivity.EXTRA_LOGIN_INFO.to(intent, sharedLoginInfo);
            startActivityForResult(intent, REQUEST_SHARED_LOGIN_CONFIRM);
        } else {
            showLoginScreen();
        }
    }

    private void showLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_LOGIN_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogCL.w("onActivityResult, requestCode=" + requestCode);
        LogCL.w("onActivityResult, resultCode=" + resultCode);
        switch (requestCode) {
            case REQUEST_LOGIN_ACTIVITY:
                switch (resultCode) {
                    case RESULT_OK:
                        log.info("registered successfully");
                        // A successful login only starts the connection; moving on still depends
                        // on onConnected.
                        client.establishConnection();
                        break;
                    // Cancelling login finishes the splash. It then falls through into an empty
                    // default, which has no further effect.
                    case RESULT_CANCELED:
                        finish();
                    default:
                }
                break;
            case REQUEST_SHARED_LOGIN_CONFIRM:
                switch (resultCode) {
                    // Code 1 connects, codes 2 and 3 reopen the regular login screen, and code 0
                    // finishes; any other code leaves the splash showing progress.
                    case 1: {
                        client.establishConnection();
                        break;
                    }
                    case 2: {
                        showLoginScreen();
                        break;
                    }
                    case 0: {
                        finish();
                        break;
                    }
                    case 3: {
                        showLoginScreen();
                        break;
                    }
                    default:
                }
                break;
            default:
        }
    }

    private void handleLaunchUri(Uri uri) {
        // Link parsing is asynchronous. Its callback runs on the GUI executor because it updates
        // the model and starts activities.
        Futures.addCallback(SytezaTaskManager.extractConferenceLinkFields(uri), new FutureCallback<ConferenceLinkFields>() {
            @Override
            public void onSuccess(ConferenceLinkFields conferenceLinkFields) {
                // A link that parses but yields a blank conference id is reported as incorrect,
                // the same as a parse failure.
                if (StringUtils.isNotBlank(conferenceLinkFields.conferenceID)) {
                    startCall(conferenceLinkFields);
                } else {
                    showError(R.string.incorrect_link);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showError(R.string.incorrect_link);
            }
        }, guiThreadExecutor);

        // Cleared right after the callback is registered, not when it completes, so the URI is
        // handled at most once.
        launchUri = Optional.<Uri>absent();
    }

    @Override
    public void onConnected() {
        // compareAndSet lets only the first caller proceed. When both checkAuthorization and the
        // listener call this for one connection, the second call returns here.
        if (!connectedHandled.compareAndSet(false, true)) {
            return;
        }
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                model.setShowError(false);
                model.setShowProgress(false);

                if (launchUri.isPresent()) {
                    handleLaunchUri(launchUri.get());
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and
                    // clears activities above it, instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onDisconnected() {
        // The flag is reset before posting the error, so the next onConnected after reconnecting
        // is handled again.
        connectedHandled.set(false);
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                showError(R.string.service_unavailable);
            }
        });
    }

    private void startCall(ConferenceLinkFields link) {
        Intent intent = new Intent(getApplicationContext(), ConferenceActivity.class);

        WtalkCallLog callLog = new WtalkCallLog();
        // The start time is recorded in milliseconds since the epoch, and the link's conferenceID
        // is used for both the conference id and the task id.
        callLog.setStartedDate(new Date().getTime());
        callLog.setEntranceType(EntranceType.BY_LINK);
        callLog.setConferenceId(link.conferenceID);
        callLog.setTaskId(link.conferenceID);
        callLog.setType(1);
        callLog.setConferenceType(ConferenceType.FROM_TASK);

        // The call log and the link token travel to ConferenceActivity in one State extra.
        // Finishing means back does not return to the splash.
        ConferenceActivity.EXTRA_STATE.to(intent, new ConferenceActivity.State(callLog, link.token));

        startActivity(intent);
        finish();
    }

    /**
     * Shows the message and hides progress, so the screen shows either the error or the spinner,
     * not both.
     */
    private void showError(@StringRes int errorMessage) {
        model.setErrorMessage(getResources().getString(errorMessage));
        model.setShowError(true);
        model.setShowProgress(false);
    }

}
