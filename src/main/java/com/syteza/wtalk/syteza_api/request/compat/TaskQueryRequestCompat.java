/*
 * Turns this task query into an OkHttp GET request. The inherited createHttpRequestBuilder and
 * prepare produce a request description. buildUrl places its host, path and parameters in an https
 * URL, and its headers are applied after a default User-Agent. getResultClass exposes the result
 * type kept by the superclass.
 */
package com.syteza.wtalk.syteza_api.request.compat;

import com.google.common.base.Optional;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskQueryRequestImpl;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.wtalk.config.ServerConfigs;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class TaskQueryRequestCompat extends TaskQueryRequestImpl implements SytezaRequestCompat<Task> {


    public TaskQueryRequestCompat(SytezaClient sytezaClient) {
        super(sytezaClient);
    }




    public Request toRequest() {
        SytezaHttpService.HttpRequest sytezaRequest = getSytezaRequest();

        Request.Builder requestBuilder = new Request.Builder()
                .get()
                .url(buildUrl(sytezaRequest))
                .header("User-Agent", "Syteza API Client");

        // These are applied after the default, so a User-Agent entry here replaces it.
        for (Map.Entry<String, String> header : sytezaRequest.getHeaders().entrySet()) {
            requestBuilder = requestBuilder.header(header.getKey(), header.getValue());
        }

        return requestBuilder.build();
    }

    @Override
    public Class<Task> getResultClass() {
        return super.resultClass;
    }


    private static String buildUrl(SytezaHttpService.HttpRequest request) {
        // A null host from the description is replaced by the current server configuration's
        // authority. The path gets a leading slash, which OkHttp's encodedPath requires.
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme("https")
                .host(Optional.fromNullable(request.getHost()).or(getDefaultHost()))
                .encodedPath("/" + request.getUrl());

        // Query parameters are added in the map's iteration order.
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

        // This must precede build so the description reflects what prepare writes.
        this.prepare(requestBuilder);

        return requestBuilder.build();
    }


}
