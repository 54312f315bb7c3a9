/*
 * Serves as the base for requests that serialize through SytezaInternalSerializerImpl.INSTANCE and
 * target one of three URL prefixes. The constructor stores a BaseUrl, with Public as the default.
 * createHttpRequestBuilder then hands that prefix to a builder that replaces the inherited base
 * URL.
 */
package com.syteza.apiv3.internal.impl.request;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.SytezaSerializer;

public abstract class SytezaInternalRequestImpl<T> extends SytezaRequestImpl<T> {

    private final BaseUrl baseUrl;

    protected SytezaInternalRequestImpl(SytezaClient sytezaClient, Class<T> resultClass, BaseUrl baseUrl) {
        super(sytezaClient, SytezaInternalSerializerImpl.INSTANCE, resultClass);
        this.baseUrl = baseUrl;
    }

    protected SytezaInternalRequestImpl(SytezaClient sytezaClient, Class<T> resultClass) {
        this(sytezaClient, resultClass, BaseUrl.Public);
    }

    @Override
    protected HttpRequestBuilder createHttpRequestBuilder() {
        // Passing baseUrl.getValue() is what sends an Internal request to api/v3/internal and a
        // Conference request to api/v3/conference instead of api/v3.
        return new HttpInternalRequestBuilder(sytezaSerializer, baseUrl.getValue(), sytezaClient);
    }

    /**
     * Each constant holds a relative path prefix with no leading or trailing slash; for example,
     * Internal holds api/v3/internal.
     */
    public enum BaseUrl {
        Public("api/v3"),
        Internal("api/v3/internal"),
        Conference("api/v3/conference");
        private final String value;

        BaseUrl(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum InternalEntity {
        mail_settings,
        backups,
        domains,
        integration_info,
        notifications,
        customstatuses,
        dashboards,
        widgets,
        task_creation_settings,
        experiments,
        boards,
        text_search,
        chatchannels,
        chatmessages,
        session,
        forms,
        requests
    }

    private static class HttpInternalRequestBuilder extends HttpRequestBuilder {
        public HttpInternalRequestBuilder(SytezaSerializer sytezaSerializer, String baseUrl, SytezaClient sytezaClient) {
            super(sytezaSerializer, sytezaClient);
            // Replaces the inherited baseUrl field after the parent constructor has run, so the
            // chosen prefix is the one the builder keeps.
            this.baseUrl = baseUrl;
        }
    }
}
