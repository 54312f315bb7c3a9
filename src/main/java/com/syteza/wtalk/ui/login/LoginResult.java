/*
 * Maps login failures to result codes, and each code carries the string resource id of the message
 * to show the user. classifyError chooses the code from a throwable. A TokenResponseException is
 * routed by its HTTP status through classifyTokenResponse. A 403 is routed further by the error
 * string in its details, through classifyErrorMessage. Codes with no message of their own carry -1
 * in place of a resource id.
 */
package com.syteza.wtalk.ui.login;

import com.google.api.client.auth.oauth2.TokenResponseException;
import com.syteza.wtalk.R;

import java.io.IOException;

public enum LoginResult {
    /**
     * Entries built with -1 have no message resource, and getMessageId returns -1 for them as is.
     */
    APP_SPECIFIC_REQUIRED(-1),
    SUCCESS(-1),
    /**
     * INVALID_EMAIL and INVALID_PASSWORD share one message, so the user is not told which of the
     * two was wrong.
     */
    INVALID_EMAIL(R.string.sign_in_error_invalid_email_or_password),
    INVALID_PASSWORD(R.string.sign_in_error_invalid_email_or_password),
    PASSWORD_DOES_NOT_SATISFY_POLICY(-1),
    PASSWORD_EXPIRED(-1),
    UNCONFIRMED_EMAIL(R.string.sign_in_error_unconfirmed_email),
    GOOGLE_AUTH_CODE_ERROR(R.string.sign_in_error_google_auth_code_error),
    UNAUTHORIZED(R.string.sign_in_error_unauthorized),
    IO_EXCEPTION(R.string.sign_in_error_io_exception),
    INVALID_REQUEST(R.string.sign_in_error_invalid_request),
    /**
     * ACCESS_DENIED reuses the message of UNAUTHORIZED, so both show the same text.
     */
    ACCESS_DENIED(R.string.sign_in_error_unauthorized),
    SYTEZA_UNKNOWN_ERROR(R.string.sign_in_error_unknown_error),
    SYTEZA_SERVER_ERROR(R.string.sign_in_error_server_error),
    SYTEZA_USER_NOT_REGISTERED(R.string.sign_in_error_user_not_registered),
    SYTEZA_USER_ALREADY_REGISTERED(R.string.sign_in_error_user_already_registered),
    GOOGLE_VALIDATION_ERROR(R.string.sign_in_error_google_auth_code_invalid),
    GOOGLE_UNEXPECTED_ERROR(R.string.sign_in_error_unexpected_google_error),
    GOOGLE_GENERIC_ERROR(R.string.sign_in_error_generic_google),
    GOOGLE_PLAY_SERVICES_ERROR(-1),
    AZURE_LIBRARY_ERROR(R.string.sign_in_error_azure_login)
    ;
    public static final int HTTP_BAD_REQUEST = 400;
    /**
     * Either a string resource id or -1; it is set once per constant and never changes.
     */
    private final int messageId;

    LoginResult(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }

    /**
     * TokenResponseException is checked first because it is itself an IOException; swapping the
     * checks would turn every token error into IO_EXCEPTION. Any other throwable, including null,
     * gives SYTEZA_UNKNOWN_ERROR.
     */
    public static LoginResult classifyError(Throwable t) {
        return (t instanceof TokenResponseException) ? classifyTokenResponse((TokenResponseException) t)
                : (t instanceof IOException) ? IO_EXCEPTION
                : SYTEZA_UNKNOWN_ERROR;
    }



    /**
     * Example: status 403 with details error "invalid_password" gives INVALID_PASSWORD, and a 403
     * with no details gives SYTEZA_UNKNOWN_ERROR. Status 404 is not listed, so it falls to the
     * default, SYTEZA_UNKNOWN_ERROR.
     */
    private static LoginResult classifyTokenResponse(TokenResponseException tokenResponse) {
        final int code = tokenResponse.getStatusCode();

        return
        switch (code) {
            case 400:
                yield INVALID_REQUEST;
            case 401:
                yield UNAUTHORIZED;
            case 403:
                // Only a 403 reads the response details; every other status is decided by its code
                // alone.
                yield tokenResponse.getDetails() == null ? SYTEZA_UNKNOWN_ERROR
                        : classifyErrorMessage(tokenResponse.getDetails().getError());
            case 500:
                yield SYTEZA_SERVER_ERROR;
            default:
                yield SYTEZA_UNKNOWN_ERROR;
        };
    }

    /**
     * A null error maps to SYTEZA_UNKNOWN_ERROR, but an unrecognized non-null one maps to
     * UNAUTHORIZED.
     */
    private static LoginResult classifyErrorMessage(String error) {

        return error == null ? SYTEZA_UNKNOWN_ERROR : switch (error) {
            case "email_not_found" -> INVALID_EMAIL;
            case "unconfirmed_primary_email" -> UNCONFIRMED_EMAIL;
            // An unconfirmed secondary email is reported as INVALID_EMAIL. Only the primary one
            // gives UNCONFIRMED_EMAIL.
            case "unconfirmed_secondary_email" -> INVALID_EMAIL;
            case "invalid_password" -> INVALID_PASSWORD;
            case "invalid_app_specific_password" -> APP_SPECIFIC_REQUIRED;
            case "access_denied" -> ACCESS_DENIED;
            case "password_not_satisfy_policy" -> PASSWORD_DOES_NOT_SATISFY_POLICY;
            case "password_expired" -> PASSWORD_EXPIRED;
            default -> UNAUTHORIZED;
        };
    }

}
