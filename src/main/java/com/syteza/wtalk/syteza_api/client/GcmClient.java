/*
 * GCM tokens are registered and unregistered by building a GcmTokenRequestCompat from the resolved
 * SytezaClient and running it through BaseApiClient.executeRequest. The params map goes unchanged
 * to the register or unregister factory. The string result is dropped, so callers learn only
 * completion or failure through the returned future.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.callengine.utils.Utils;
import com.syteza.wtalk.syteza_api.request.GcmTokenRequest;
import com.syteza.wtalk.syteza_api.request.compat.GcmTokenRequestCompat;

import java.util.Map;

public class GcmClient {

    /**
     * The only dependency; it supplies both the client future and request execution.
     */
    private final BaseApiClient baseApiClient;

    public GcmClient(BaseApiClient baseApiClient) {
        this.baseApiClient = baseApiClient;
    }

    private ListenableFuture<GcmTokenRequest> getRegisterGcmTokenRequest(final Map<String, String> params) {
        // params is captured by reference and read only when the SytezaClient future resolves, so
        // changes made to the map before then reach the request.
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, GcmTokenRequest>() {
            @Override
            public GcmTokenRequest apply(final SytezaClient input) {
                return GcmTokenRequestCompat.register(input, params);
            }
        });
    }

    private ListenableFuture<GcmTokenRequest> getUnregisterGcmTokenRequest(final Map<String, String> params) {
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, GcmTokenRequest>() {
            @Override
            public GcmTokenRequest apply(final SytezaClient input) {
                return GcmTokenRequestCompat.unregister(input, params);
            }
        });
    }

    public ListenableFuture<Void> registerGcmToken(Map<String, String> params) {
        return Futures.transform(baseApiClient.executeRequest(getRegisterGcmTokenRequest(params)), new Function<SytezaResult<String>, Void>() {
            @Override
            public Void apply(SytezaResult<String> input) {
                // The response string is ignored, and Utils.VOID marks completion. A failure from
                // executeRequest still fails this future, because Futures.transform propagates it.
                return Utils.VOID;
            }
        });
    }

    public ListenableFuture<Void> unregisterGcmToken(Map<String, String> params) {
        return Futures.transform(baseApiClient.executeRequest(getUnregisterGcmTokenRequest(params)), new Function<SytezaResult<String>, Void>() {
            @Override
            public Void apply(SytezaResult<String> input) {
                // Same as register: the result is discarded, and only success or failure of the
                // future carries meaning.
                return Utils.VOID;
            }
        });
    }
}
