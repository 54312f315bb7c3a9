// Stand-in for Play services' UserRecoverableAuthException: a Google sign-in the user can still
// complete.
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {
    public UserRecoverableAuthException(String message) {
        super(message);
    }
}
