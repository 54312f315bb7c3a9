/*
 * Request builder that lets callers overwrite the inherited URL part and add a host, then hands
 * out a request view. The object returned by build copies nothing. Each getter reads the builder's
 * current field when it is called, so changes made to the builder after build still show through
 * in the returned request.
 */
package com.syteza.wtalk.syteza_api;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.SytezaSerializer;
import com.syteza.apiv3.client.request.utils.InputStreamSource;
import com.syteza.apiv3.client.service.SytezaHttpService;

import java.util.Map;

public class ExtendedHttpRequestBuilder extends SytezaRequestImpl.HttpRequestBuilder {

    private String host;

    public ExtendedHttpRequestBuilder(SytezaSerializer serializer, SytezaClient sytezaClient) {
        super(serializer, sytezaClient);
    }

    /**
     * Writes straight into the inherited urlPart and returns this so calls can chain.
     */
    public ExtendedHttpRequestBuilder setUrl(String url) {
        this.urlPart = url;
        return this;
    }


    /**
     * host stays null until this is called, and the built request then reports a null host.
     */
    public ExtendedHttpRequestBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public SytezaHttpService.HttpRequest build() {
        return new SytezaHttpService.HttpRequest() {
            @Override
            public String getHost() {
                return host;
            }

            public String getUrl() {
                return urlPart;
            }

            public SytezaHttpService.Method getMethod() {
                return method;
            }

            public Map<String, String> getHeaders() {
                return headers;
            }

            public Map<String, String> getParams() {
                return params;
            }

            public InputStreamSource getInputStreamSource() {
                return inputStreamSource;
            }

            public Map<String, Object> getParts() {
                return parts;
            }
        };
    }
}
