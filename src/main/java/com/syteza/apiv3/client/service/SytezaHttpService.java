package com.syteza.apiv3.client.service;

import com.syteza.apiv3.client.ListenableFuture;
import com.syteza.apiv3.client.request.utils.InputStreamSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one HTTP request and completes the returned future with the response, whatever its status
 * code. Retries and credentials are the client's business, not the service's.
 */
public interface SytezaHttpService extends Closeable {

    ListenableFuture<HttpResponse> execute(HttpRequest httpRequest) throws IOException;

    @Override
    void close() throws IOException;

    enum Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * What to send. The url is a path relative to the host (for example "api/v3/tasks"); a null
     * host lets the service use its configured one. Params are sent in the query string for GET
     * and DELETE and as a form body otherwise, unless parts (multipart) or an input stream (raw
     * body) are given, in which case params go to the query string.
     */
    interface HttpRequest {
        String getHost();

        String getUrl();

        Method getMethod();

        Map<String, String> getHeaders();

        Map<String, String> getParams();

        InputStreamSource getInputStreamSource();

        /**
         * Multipart parts by name; a value is a File, an InputStreamSource, a byte[] or a String.
         */
        Map<String, Object> getParts();
    }

    interface HttpResponse {
        int getStatusCode();

        String getBody() throws IOException;

        InputStream getInputStream() throws IOException;
    }

    /**
     * A request sent to the given host with extra headers on top of the wrapped request's own.
     * Everything else is read from the wrapped request.
     */
    class HttpRequestWrapper implements HttpRequest {

        private final HttpRequest delegate;
        private final String host;
        private final Map<String, String> headers;

        public HttpRequestWrapper(HttpRequest delegate, String host) {
            this.delegate = delegate;
            this.host = host;
            this.headers = new HashMap<String, String>(delegate.getHeaders());
        }

        public HttpRequestWrapper addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        @Override
        public String getHost() {
            return host;
        }

        @Override
        public String getUrl() {
            return delegate.getUrl();
        }

        @Override
        public Method getMethod() {
            return delegate.getMethod();
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public Map<String, String> getParams() {
            return delegate.getParams();
        }

        @Override
        public InputStreamSource getInputStreamSource() {
            return delegate.getInputStreamSource();
        }

        @Override
        public Map<String, Object> getParts() {
            return delegate.getParts();
        }
    }
}
