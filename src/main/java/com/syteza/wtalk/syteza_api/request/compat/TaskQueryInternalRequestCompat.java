/*
 * Lets a task query, built from a client and a TaskQueryRequestImpl, be sent as an OkHttp GET
 * request. toRequest gets a request description from getSytezaRequest, and buildUrl writes its
 * host, path and parameters into an https URL. Its headers go over the shared USER_AGENT value,
 * and getResultClass exposes the inherited result type.
 */
package com.syteza.wtalk.syteza_api.request.compat;

import com.google.common.base.Optional;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskQueryRequestImpl;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.internal.domain.Task;
import com.syteza.apiv3.internal.impl.request.task.TaskQueryRequestInternalImpl;
import com.syteza.wtalk.config.ServerConfigs;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class TaskQueryInternalRequestCompat extends TaskQueryRequestInternalImpl implements SytezaRequestCompat<Task> {

    public TaskQueryInternalRequestCompat(SytezaClient sytezaClient, TaskQueryRequestImpl request) {
        super(sytezaClient, request);
    }

    @Override
    public Class<Task> getResultClass() {
        return super.resultClass;
    }

    @Override
    public Request toRequest() {
        SytezaHttpService.HttpRequest sytezaRequest = getSytezaRequest();

        Request.Builder requestBuilder = new Request.Builder()
            .get()
            .url(buildUrl(sytezaRequest))
            .header("User-Agent", USER_AGENT);

        // Later header() calls replace earlier ones by name, so the description may override
        // USER_AGENT.
        for (Map.Entry<String, String> header : sytezaRequest.getHeaders().entrySet()) {
            requestBuilder = requestBuilder.header(header.getKey(), header.getValue());
        }

        return requestBuilder.build();
    }

    private static String buildUrl(SytezaHttpService.HttpRequest request) {
        // The default host is looked up even when the description names one, because
        // getDefaultHost is evaluated as the argument to or().
        HttpUrl.Builder builder = new HttpUrl.Builder()
            .scheme("https")
            .host(Optional.fromNullable(request.getHost()).or(getDefaultHost()))
            .encodedPath("/" + request.getUrl());

        // For example, a parameter limit=10 appends ?limit=10, with the key and value
        // percent-encoded by OkHttp.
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

        // prepare writes into the builder, so it has to precede build.
        this.prepare(requestBuilder);

        return requestBuilder.build();
    }
}
