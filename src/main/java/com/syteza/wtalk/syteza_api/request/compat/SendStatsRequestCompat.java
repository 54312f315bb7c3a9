/*
 * Turns this stats upload into an OkHttp POST request. getSytezaRequest gets a request description
 * from the inherited builder and prepare step. buildUrl uses only its host and path,
 * buildRequestBody sends every parameter as a part of a multipart form body, and the description's
 * headers are laid over a default User-Agent.
 */
package com.syteza.wtalk.syteza_api.request.compat;

import com.google.common.base.Optional;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.wtalk.analytics.TrackEvent;
import com.syteza.wtalk.analytics.TrackProfile;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.syteza_api.request.SendStatsRequest;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendStatsRequestCompat extends SendStatsRequest implements SytezaRequestCompat<String> {
    private static final Logger log = LoggerFactory.getLogger(SendStatsRequestCompat.class);

    public SendStatsRequestCompat(SytezaClient sytezaClient, List<TrackEvent> events, TrackProfile profile) {
        super(sytezaClient, events, profile);
    }

    public Request toRequest() {
        SytezaHttpService.HttpRequest sytezaRequest = getSytezaRequest();

        Request.Builder requestBuilder = new Request.Builder()
                .post(buildRequestBody(sytezaRequest))
                .url(buildUrl(sytezaRequest))
                .header("User-Agent", "Syteza API Client");

        // header() replaces an earlier header of the same name, so the description can override
        // the default User-Agent.
        for (Map.Entry<String, String> header : sytezaRequest.getHeaders().entrySet()) {
            requestBuilder = requestBuilder.header(header.getKey(), header.getValue());
        }

        return requestBuilder.build();
    }

    /**
     * Gives callers the String result type held by the superclass.
     */
    public Class<String> getResultClass() {
        return super.resultClass;
    }

    private RequestBody buildRequestBody(SytezaHttpService.HttpRequest sytezaRequest) {
        // FORM sets the multipart/form-data content type. With an empty parameter map, build()
        // throws IllegalStateException because OkHttp needs at least one part.
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : sytezaRequest.getParams().entrySet()) {
            String value = param.getValue();

            requestBodyBuilder = requestBodyBuilder.addFormDataPart(param.getKey(), value);
        }
        return requestBodyBuilder.build();
    }


    /**
     * No query string is added, since the parameters travel in the body. A null host falls back to
     * the configured authority.
     */
    private static String buildUrl(SytezaHttpService.HttpRequest request) {
        return new HttpUrl.Builder()
                .scheme("https")
                .host(Optional.fromNullable(request.getHost()).or(getDefaultHost()))
                .encodedPath("/" + request.getUrl())
                .build().toString();
    }

    private static String getDefaultHost() {
        return ServerConfigs.getCurrentConfig().getAuthority();
    }

    private SytezaHttpService.HttpRequest getSytezaRequest() {
        SytezaRequestImpl.HttpRequestBuilder requestBuilder = this.createHttpRequestBuilder();

        // prepare must run before build so that its values reach the description.
        this.prepare(requestBuilder);

        return requestBuilder.build();
    }
}
