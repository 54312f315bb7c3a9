// Stand-in for ADAL's AuthenticationResult: the Azure AD access token a sign-in produced.
package com.microsoft.aad.adal;

public class AuthenticationResult {
    private final String accessToken;

    public AuthenticationResult(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
