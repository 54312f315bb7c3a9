// Stand-in for ADAL's AuthenticationCallback: receives the outcome of acquireToken.
package com.microsoft.aad.adal;

public interface AuthenticationCallback<T> {
    void onSuccess(T result);

    void onError(Exception exc);
}
