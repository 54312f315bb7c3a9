/*
 * Turns this notification query into an OkHttp GET request. toRequest takes a request description
 * from getSytezaRequest, buildUrl puts its host, path and every parameter into an https URL, and
 * the description's headers are laid over a default User-Agent. Each call starts from a new
 * inherited builder.
 */
package com.syteza.wtalk.syteza_api.request.compat;

import com.google.common.base.Optional;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.internal.impl.request.notif.NotificationQueryRequestInternalImpl;
import com.syteza.apiv3.internal.request.notif.NotificationQueryRequestInternal;
import com.syteza.wtalk.config.ServerConfigs;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class NotificationsQueryRequestCompat extends NotificationQueryRequestInternalImpl implements NotificationQueryRequestInternal {


    public NotificationsQueryRequestCompat(SytezaClient sytezaClient) {
        super(sytezaClient);
    }


    public Request toRequest() {
        SytezaHttpService.HttpRequest sytezaRequest = getSytezaRequest();

        Request.Builder requestBuilder = new Request.Builder()
                .get()
                .url(buildUrl(sytezaRequest))
                .header("User-Agent", "Syteza API Client");

        // header() replaces any earlier value of the same name, so a User-Agent entry in this map
        // overrides the default set above.
        for (Map.Entry<String, String> header : sytezaRequest.getHeaders().entrySet()) {
            requestBuilder = requestBuilder.header(header.getKey(), header.getValue());
        }

        return requestBuilder.build();
    }

    private static String buildUrl(SytezaHttpService.HttpRequest request) {
        // A null host falls back to the configured authority, though getDefaultHost runs either
        // way because it is an argument to or(). A url of v3/x becomes the path /v3/x.
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme("https")
                .host(Optional.fromNullable(request.getHost()).or(getDefaultHost()))
                .encodedPath("/" + request.getUrl());

        // Parameters become percent-encoded query pairs, added in the map's iteration order.
        for (Map.Entry<String, String> header : request.getParams().entrySet()) {
            builder = builder.addQueryParameter(header.getKey(), header.getValue());
        }

        return builder.build().toString();
    }

    private static String getDefaultHost() {
        return ServerConfigs.getCurrentConfig().getAuthority();
    }


    private SytezaHttpService.HttpRequest getSytezaRequest() {
        SytezaRequestImpl.HttpRequestBuilder requestBuilder = this.createHttpRequestBuilder();

        // prepare fills the builder, so it has to come before build.
        this.prepare(requestBuilder);

        return requestBuilder.build();
    }

}
