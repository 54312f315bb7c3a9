/*
 * A batch of analytics TrackEvents is sent with its TrackProfile. A SendStatsRequestCompat is
 * built from the resolved SytezaClient and executed through BaseApiClient.executeRequest. The
 * server's string reply is replaced by Utils.VOID, so callers see only completion or failure.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.callengine.utils.Utils;
import com.syteza.wtalk.analytics.TrackEvent;
import com.syteza.wtalk.analytics.TrackProfile;
import com.syteza.wtalk.syteza_api.request.SendStatsRequest;
import com.syteza.wtalk.syteza_api.request.compat.SendStatsRequestCompat;

import java.util.List;

public class StatsClient {
    private final BaseApiClient baseApiClient;

    public StatsClient(BaseApiClient baseApiClient) {
        this.baseApiClient = baseApiClient;
    }

    private ListenableFuture<SendStatsRequest> getSendStatsRequest(final List<TrackEvent> trackEvents,
                                                                   final TrackProfile trackProfile) {
        // Both arguments are captured as given and used only once the SytezaClient future
        // resolves.
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, SendStatsRequest>() {
            @Override
            public SendStatsRequest apply(final SytezaClient input) {
                return new SendStatsRequestCompat(input, trackEvents, trackProfile);
            }
        });
    }

    public ListenableFuture<Void> sendStats(List<TrackEvent> trackEvents, TrackProfile trackProfile) {
        return Futures.transform(baseApiClient.executeRequest(getSendStatsRequest(trackEvents, trackProfile)), new Function<SytezaResult<String>, Void>() {
            @Override
            public Void apply(SytezaResult<String> input) {
                // The reply string is discarded; a failed request still fails this future, because
                // Futures.transform propagates it.
                return Utils.VOID;
            }
        });
    }
}
