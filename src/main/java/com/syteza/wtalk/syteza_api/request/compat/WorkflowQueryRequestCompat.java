/*
 * Turns a workflow query for one account into an OkHttp GET request. getSytezaRequest runs the
 * inherited builder and prepare step to get a request description. buildUrl puts its host, path
 * and parameters into an https URL, and toRequest lays its headers over a default User-Agent.
 */
package com.syteza.wtalk.syteza_api.request.compat;

import com.google.common.base.Optional;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.workflow.WorkflowQueryRequestImpl;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.wtalk.config.ServerConfigs;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class WorkflowQueryRequestCompat extends WorkflowQueryRequestImpl implements SytezaRequestCompat<Workflow> {
    public WorkflowQueryRequestCompat(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, accountId);
    }

    private SytezaHttpService.HttpRequest getSytezaRequest() {
        SytezaRequestImpl.HttpRequestBuilder requestBuilder = this.createHttpRequestBuilder();

        // prepare writes into the builder first, so build sees its values.
        this.prepare(requestBuilder);

        return requestBuilder.build();
    }

    private String buildUrl(SytezaHttpService.HttpRequest request) {
        // A null host falls back to the configured authority. getDefaultHost is still called when
        // a host is present, since or() takes its argument eagerly.
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme("https")
                .host(Optional.fromNullable(request.getHost()).or(getDefaultHost()))
                .encodedPath("/" + request.getUrl());

        // Each entry becomes an encoded query pair. For example, {page=2} gives ?page=2.
        for (Map.Entry<String, String> header : request.getParams().entrySet()) {
            builder = builder.addQueryParameter(header.getKey(), header.getValue());
        }

        return builder.build().toString();
    }

    private static String getDefaultHost() {
        return ServerConfigs.getCurrentConfig().getAuthority();
    }

    @Override
    public Request toRequest() {

        SytezaHttpService.HttpRequest sytezaRequest = getSytezaRequest();

        Request.Builder requestBuilder = new Request.Builder()
                .get()
                .url(buildUrl(sytezaRequest))
                .header("User-Agent", "Syteza API Client");

        // header() replaces by name, so these entries can override the default User-Agent set just
        // above.
        for (Map.Entry<String, String> header : sytezaRequest.getHeaders().entrySet()) {
            requestBuilder = requestBuilder.header(header.getKey(), header.getValue());
        }

        return requestBuilder.build();
    }

    @Override
    public Class<Workflow> getResultClass() {
        return null;
    }
}
