/*
 * Builds request settings whose auth service is a session-backed one, made by
 * SytezaFactoryInternal from a session credentials provider.
 */
package com.syteza.apiv3.internal.request;

import com.syteza.apiv3.client.request.SytezaRequestSettings;
import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.internal.SytezaFactoryInternal;
import com.syteza.apiv3.internal.service.SytezaSessionCredentialsProvider;

public class SytezaRequestSettingsInternal extends SytezaRequestSettings {

    /**
     * Private, so withCredentials is the only way to create an instance, and every instance
     * carries a session auth service.
     */
    private SytezaRequestSettingsInternal(SytezaAuthService authService) {
        super(authService);
    }

    public static SytezaRequestSettingsInternal withCredentials(SytezaSessionCredentialsProvider credentialsProvider) {
        return new SytezaRequestSettingsInternal(SytezaFactoryInternal.createAuthServiceSession(credentialsProvider));
    }

}
