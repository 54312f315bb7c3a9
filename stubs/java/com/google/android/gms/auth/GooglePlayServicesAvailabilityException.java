// Stand-in for Play services' GooglePlayServicesAvailabilityException: Google sign-in needs Play
// services that are missing or out of date.
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    public GooglePlayServicesAvailabilityException(String message) {
        super(message);
    }
}
