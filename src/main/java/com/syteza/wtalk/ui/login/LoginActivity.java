/*
 * Login screen offering password, Google and Azure sign-in plus an environment switch, all bound
 * to a LoginDataModel through data binding. Each sign-in method sets authProgress, starts an
 * asynchronous attempt and ends in onSignInSuccess or onSignInFailure. Failure clears progress and
 * shows a mapped message; success goes through the inherited permission check, and
 * onPermissionsGranted finishes with RESULT_OK. Google and Azure sign-in leave the screen for a
 * picker or browser flow, so their results return through onActivityResult. Choosing an
 * environment saves it and logs out only when the server actually changed.
 */
package com.syteza.wtalk.ui.login;

import android.accounts.AccountManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.MandatoryPermission;
import com.syteza.wtalk.app.SharedPreferencesUtils;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.databinding.ActivityLoginBinding;
import com.syteza.wtalk.oauth.OAuth;
import com.syteza.wtalk.ui.PermissionsListActivity;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class LoginActivity extends PermissionsListActivity implements GoogleApiClient.OnConnectionFailedListener, EnvironmentSelectionFragment.EnvironmentListener, LoginClickListener {
    private static final Logger log = LoggerFactory.getLogger(LoginActivity.class);


    public static final int REQUEST_GOOGLE_ACCOUNT_PICKER = 3010;

    private ActivityLoginBinding binding;

    private final SytezaApiClient sytezaApiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();
    private LoginDataModel loginData;

    /**
     * A single instance is reused for every popup, and its listener is set again before each show.
     */
    private final EnvironmentSelectionFragment environmentSelectionFragment = new EnvironmentSelectionFragment();
    private final GoogleAuthentication googleAuthentication = new GoogleAuthentication();
    private AzureAuthentication azureAuthentication;
    /**
     * Used only for the Google callback; the password and Azure callbacks run on whichever thread
     * completes their futures.
     */
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        loginData = new LoginDataModel();
        binding.setEnv(ServerConfigs.getCurrentServer());
        binding.setLoginData(loginData);
        binding.setClick(this);

        // Built with this activity, which ADAL uses to launch its interactive flow.
        azureAuthentication = new AzureAuthentication(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSignInClicked() {
        log.info("sign in clicked");
        // Also hides any earlier error, since setAuthProgress clears errorVisible.
        loginData.setAuthProgress(true);

        Futures.addCallback(sytezaApiClient.login(loginData.getEmail(), loginData.getPassword()), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                log.debug("logged in using login/password");
                onSignInSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.e(t, "failed to log in using login/password ");
                // LoginResult.classifyError maps the exception to a result whose message id drives
                // the error text.
                onSignInFailure(classifyError(t));
            }
        });
    }

    private LoginResult classifyError(Throwable t) {
        return LoginResult.classifyError(t);
    }

    @Override
    public void onForgotPassword() {
        log.info("forgot password clicked");
        try {
            // Any failure to open the page, such as no app that can handle the URL, is only
            // logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerConfigs.getCurrentConfig().getRemindPassUrl())));
        } catch (Exception e) {
            Timber.e(e, "failed to show forgot password page {}");
        }
    }

    @Override
    public void onGoogleSignIn() {
        log.info("google sign in clicked");
        loginData.setAuthProgress(true);

        if (OAuth.checkPlayServices(this)) {

            try {
                // Limits the picker to Google accounts and asks it to prompt even when only one
                // account exists.
                Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{GoogleAuthentication.ACCOUNT_TYPE_GOOGLE}, true, null, null, null, null);
                startActivityForResult(intent, REQUEST_GOOGLE_ACCOUNT_PICKER);
            } catch (Exception e) {
                Timber.e(e, "failed to define preferable google account {}");
                onSignInFailure(LoginResult.SYTEZA_UNKNOWN_ERROR);
            }
        } else {
            // Play services unavailable: progress is cleared and no error message is shown here.
            loginData.setAuthProgress(false);
        }
    }

    @Override
    public void onOfficeSignIn() {
        log.info("office sign in clicked");
        loginData.setAuthProgress(true);
        // When the permission is already held, the Azure flow starts straight away; otherwise it
        // starts only when onPermissionGranted later receives this request code.
        if (checkAppPermission(MandatoryPermission.GET_ACCOUNTS)) {
            onPermissionGranted(MandatoryPermission.GET_ACCOUNTS.getRequestCode());
        }
    }


    @Override
    public void onEnvironmentChange() {
        showEnvironmentSelectionPopup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GOOGLE_ACCOUNT_PICKER) {
            if (resultCode == RESULT_OK) {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                log.info("google account for {} was chosen", accountName);
                // Runs on the GUI thread, so the bound model can be updated directly.
                // signInWithGoogle reports its failures as values, so errors usually arrive in
                // onSuccess as non-SUCCESS results.
                Futures.addCallback(googleAuthentication.signInWithGoogle(accountName), new FutureCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        if (result == LoginResult.SUCCESS) {
                            onSignInSuccess();
                        } else {
                            onSignInFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Timber.e(t, "failed to register with google");
                        onSignInFailure(LoginResult.SYTEZA_UNKNOWN_ERROR);
                    }
                }, guiThreadExecutor);
            } else {
                // The picker was cancelled, so progress stops without an error.
                loginData.setAuthProgress(false);
            }
        } else if (requestCode == 1001) {
            // request and result codes of the Azure AD browser flow
            if (resultCode == 2003 && data != null) {
                // Only this result code, and only with data, is forwarded to ADAL, which completes
                // the pending token future; progress stays on until that future resolves.
                azureAuthentication.onActivityResult(requestCode, resultCode, data);
            }

            // These two result codes are reported as AZURE_LIBRARY_ERROR directly, without being
            // forwarded to ADAL.
            if (resultCode == 2001
                    || resultCode == 2002) {
                loginData.setAuthProgress(false);
                onSignInFailure(LoginResult.AZURE_LIBRARY_ERROR);
            }
        } else {
            loginData.setAuthProgress(false);
        }
    }

    private void closeWithSuccess() {
        setResult(RESULT_OK);
        loginData.setAuthProgress(false);
        finish();
    }

    private void onSignInSuccess() {
        // Success is not final here: the inherited permission check runs first, and the activity
        // closes from onPermissionsGranted.
        checkPermissionsAndNotifySuccess();
    }

    private void onSignInFailure(LoginResult result) {
        // Progress must be cleared before the error is shown, because setAuthProgress hides the
        // error; in the reverse order the message would never appear. An empty message, from a
        // result with no message id, leaves the error hidden.
        loginData.setAuthProgress(false);
        String errorMessage = getErrorMessage(result);
        if (StringUtils.isNotBlank(errorMessage)) {
            loginData.setErrorMessage(errorMessage);
            loginData.setErrorVisible(true);
        }
    }

    private String getErrorMessage(LoginResult result) {
        StringBuilder strBuilder = new StringBuilder();
        int errorMessageId = result.getMessageId();
        // A message id of zero or below means the result has no user-visible text, so an empty
        // string is returned.
        if (errorMessageId > 0) {
            strBuilder.append(getResources().getString(errorMessageId));
        } else {
            log.debug("no error message supposed");
        }
        return strBuilder.toString();
    }

    private void showEnvironmentSelectionPopup() {
        environmentSelectionFragment.setEnvironmentListener(this);
        environmentSelectionFragment.show(getSupportFragmentManager(), "environmentSelectionDialog");
    }

    private void saveEnvironment(String selectedEnvironment) {
        String keyprefServer = WTalkApplication.getWTalkContext().getAppContext().getString(R.string.pref_server_key);

        SharedPreferencesUtils.setPreferenceString(keyprefServer, selectedEnvironment);
    }

    @Override
    public void onEnvironmentSelected(String selectedEnvironment) {
        boolean needLogout = false;
        // Compared before setCurrentServer, which would otherwise make the two always equal. For
        // example, switching to a different server logs out, while picking the current one again
        // only saves it again.
        if (!StringUtils.equals(selectedEnvironment, ServerConfigs.getCurrentServer())) {
            needLogout = true;
        }

        log.info("selected environment: {}", selectedEnvironment);
        ServerConfigs.setCurrentServer(selectedEnvironment);
        saveEnvironment(selectedEnvironment);
        binding.setEnv(selectedEnvironment);

        if (needLogout) {
            // Logout runs only after the new server is stored in ServerConfigs and in preferences.
            WTalkApplication.getWTalkContext().performLogout(this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.e("google api connection failed: " + connectionResult.getErrorMessage());
    }

    @Override
    protected void onPermissionGranted(int requestCode) {

        if (requestCode == MandatoryPermission.GET_ACCOUNTS.getRequestCode()) {
            // signInWithAzure only ever yields SUCCESS or fails, so every Azure error, whether
            // from ADAL, a missing context or the server login, reaches onFailure and is shown as
            // AZURE_LIBRARY_ERROR.
            Futures.addCallback(azureAuthentication.signInWithAzure(), new FutureCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    if (result == LoginResult.SUCCESS) {
                        onSignInSuccess();
                    } else {
                        onSignInFailure(result);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Timber.e(t, "failed to retrieve azure token");
                    onSignInFailure(LoginResult.AZURE_LIBRARY_ERROR);
                }
            });
        } else {
            super.onPermissionGranted(requestCode);
        }
    }

    @Override
    protected void onPermissionsGranted() {
        closeWithSuccess();
    }

}
