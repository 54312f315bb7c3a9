/*
 * Screen that offers to sign in with a token shared by another installed app, or to switch user.
 * The launching intent supplies the first SharedLoginInfo. Every onResume reads that info again in
 * the background and either refreshes the bound model or finishes with the switch-user result. The
 * login button sends the current token; after success the permission check runs, and
 * onPermissionsGranted finishes with the success result, while a failed login finishes with the
 * failure result.
 */
package com.syteza.wtalk.bundles.sharedlogin;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.bundles.extras.ExtraParcelable;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.ActivitySharedLoginBinding;
import com.syteza.wtalk.ui.PermissionsListActivity;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class SharedLoginActivity extends PermissionsListActivity {
    /**
     * Codes 1 to 3 are neither RESULT_OK (-1) nor RESULT_CANCELED (0). A back press yields
     * RESULT_CANCELED, so the caller can tell it apart from all three.
     */
    public static final    int                 RESULT_CHOISE_LOGIN_SUCCESS = 1;
    public static final    int                 RESULT_CHOISE_LOGIN_FAILURE = 2;
    public static final    int                 RESULT_CHOISE_SWITCH_USER   = 3;
    private final static   Logger              log                         = LoggerFactory.getLogger(SharedLoginActivity.class);
    /**
     * Intent extra under which the launcher passes the initial SharedLoginInfo.
     */
    public static          ExtraParcelable<SharedLoginInfo> EXTRA_LOGIN_INFO            = new ExtraParcelable<>("shared_login_info");
    private                ActivitySharedLoginBinding binding;
    private final          SharedLoginModel            model;

    public SharedLoginActivity() {
        model = new SharedLoginModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout is bound, so the first render already shows the passed user.
        SharedLoginInfo info = EXTRA_LOGIN_INFO.from(getIntent());
        model.setSharedLoginInfo(info);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_shared_login);
        binding.setModel(model);
        // The switch-user and failure paths finish at once with their result code; the success
        // path waits for permissions.
        binding.setClick(new SharedLoginClicksListener() {
            @Override
            public void onLoginClick() {
                SytezaApiClient sytezaApiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();

                // The token sent is the latest one read, from onResume or the launching intent.
                Futures.addCallback(sytezaApiClient.loginBySharedToken(model.sharedLoginInfo.sharedToken), new FutureCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        log.debug("logged in using login/password");
                        // Does not finish here; finishing with success happens in
                        // onPermissionsGranted.
                        checkPermissionsAndNotifySuccess();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Timber.wtf(t, "failed to log in using sharedToken");
                        setResult(RESULT_CHOISE_LOGIN_FAILURE);
                        finish();
                    }
                });
            }

            @Override
            public void onSwitchUserClick() {
                setResult(RESULT_CHOISE_SWITCH_USER);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, since the other app's session may have changed while this was
        // paused. If it is gone, the flow falls back to switching user. The read may wait several
        // seconds for the other app's provider, so it runs off the main thread.
        ListenableFuture<SharedLoginInfo> read = WTalkApplication.getWTalkContext().getExecutorService().submit(new Callable<SharedLoginInfo>() {
            @Override
            public SharedLoginInfo call() {
                return SharedLoginInfoReader.readSharedLoginInfo(SharedLoginActivity.this);
            }
        });
        // Callbacks are delivered through GuiThreadExecutor, so the binding update and finish()
        // run there.
        Futures.addCallback(read, new FutureCallback<SharedLoginInfo>() {
            @Override
            public void onSuccess(SharedLoginInfo info) {
                if (info != null) {
                    model.setSharedLoginInfo(info);
                    // setSharedLoginInfo does not notify observers, so the binding is refreshed by
                    // hand.
                    binding.invalidateAll();
                } else {
                    // The shared session is gone, so the caller is sent to the ordinary
                    // switch-user path.
                    setResult(RESULT_CHOISE_SWITCH_USER);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The screen stays open with the info it already had.
                Timber.wtf(t, "failed to read the shared login info");
            }
        }, GuiThreadExecutor.getInstance());
    }

    @Override
    protected void onPermissionsGranted() {
        setResult(RESULT_CHOISE_LOGIN_SUCCESS);
        finish();
    }
}
