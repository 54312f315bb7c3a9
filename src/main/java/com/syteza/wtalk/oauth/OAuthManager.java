package com.syteza.wtalk.oauth;

import com.google.api.client.auth.oauth2.Credential;

import org.apache.commons.lang3.StringUtils;

/**
 * Rules on stored OAuth2 credentials.
 */
public class OAuthManager {

    private OAuthManager() {
    }

    /**
     * True when the credential has an access token that is still usable: its expiry is unknown or
     * not reached, or a refresh token can renew it. A missing (null) credential is not valid.
     */
    public static boolean isCredentialValid(Credential credential) {
        if (credential == null || StringUtils.isEmpty(credential.getAccessToken())) {
            return false;
        }
        final Long expiresInSeconds = credential.getExpiresInSeconds();
        return expiresInSeconds == null || expiresInSeconds > 0 || StringUtils.isNotEmpty(credential.getRefreshToken());
    }
}
