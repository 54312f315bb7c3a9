/*
 * Turns the library's request abstraction into Ning requests and back. execute resolves the host,
 * builds the URL, copies headers and places params according to the method and body kind. It then
 * starts the call and returns a future that the Ning callback completes with a wrapped response or
 * with the failure. One AsyncHttpClient, set up once from the config, serves every call until
 * close. Stream bodies and stream parts are read fully into memory before sending.
 */
package com.syteza.apiv3.client.impl.service;

import com.ning.http.client.AsyncCompletionHandler;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.AsyncHttpClientConfig;
import com.ning.http.client.RequestBuilder;
import com.ning.http.client.Response;
import com.ning.http.client.multipart.ByteArrayPart;
import com.ning.http.client.multipart.FilePart;
import com.ning.http.client.multipart.StringPart;
import com.syteza.apiv3.client.ListenableFuture;
import com.syteza.apiv3.client.config.SytezaHttpConfig;
import com.syteza.apiv3.client.impl.SytezaPromise;
import com.syteza.apiv3.client.request.utils.InputStreamSource;
import com.syteza.apiv3.client.service.SytezaHttpService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * HTTP service on the Ning async HTTP client. A request goes to scheme://host/url, the host being
 * the request's own or else the configured one. GET and DELETE carry their params in the query
 * string; POST and PUT carry them as a form, or as string parts next to the request's parts, or in
 * the query string when the body is the request's raw stream.
 */
public class SytezaHttpServiceNingImpl implements SytezaHttpService {

    /**
     * Charset for text parts; the body encoding below is set by name to the same UTF-8.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SytezaHttpConfig httpConfig;
    /**
     * Shared by all calls and released in close.
     */
    private final AsyncHttpClient asyncHttpClient;

    public SytezaHttpServiceNingImpl(SytezaHttpConfig httpConfig) {
        this.httpConfig = httpConfig;
        // The read timeout is used both per read and as the whole-request timeout, so a reply that
        // keeps arriving slowly is still cut off at that total.
        this.asyncHttpClient = new AsyncHttpClient(new AsyncHttpClientConfig.Builder()
                .setConnectTimeout(httpConfig.getConnectTimeoutMs())
                .setReadTimeout(httpConfig.getReadTimeoutMs())
                .setRequestTimeout(httpConfig.getReadTimeoutMs())
                .setUserAgent(httpConfig.getUserAgent())
                .build());
    }

    @Override
    public ListenableFuture<HttpResponse> execute(HttpRequest httpRequest) throws IOException {
        // The request's own host wins, and the config host is the fallback. The OAuth2 auth
        // service and the token refresh request both supply a host of their own.
        String host = httpRequest.getHost() != null ? httpRequest.getHost() : httpConfig.getHost();
        // With neither host set, the call fails before any network work, and the request URL
        // appears in the message.
        if (host == null) {
            throw new IOException("No host for " + httpRequest.getUrl());
        }
        RequestBuilder builder = new RequestBuilder(httpRequest.getMethod().name())
                .setUrl(httpConfig.getScheme() + "://" + host + "/" + httpRequest.getUrl())
                .setBodyEncoding("UTF-8");
        // Copies every header, including the Authorization one that an auth service adds to its
        // wrapper.
        for (Map.Entry<String, String> header : httpRequest.getHeaders().entrySet()) {
            builder.setHeader(header.getKey(), header.getValue());
        }

        Map<String, String> params = httpRequest.getParams();
        // Only POST and PUT get a body; GET, DELETE and any other method fall into the
        // query-string branch.
        boolean hasBody = httpRequest.getMethod() == Method.POST || httpRequest.getMethod() == Method.PUT;
        // A raw stream body takes priority: its params go in the query string and getParts is not
        // read.
        if (!hasBody || httpRequest.getInputStreamSource() != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParam(param.getKey(), param.getValue());
            }
            if (httpRequest.getInputStreamSource() != null) {
                // The whole stream is read into memory first; see readAll.
                builder.setBody(readAll(httpRequest.getInputStreamSource()));
            }
        } else if (!httpRequest.getParts().isEmpty()) {
            // Multipart case: each param becomes a text/plain UTF-8 part placed ahead of the
            // request's own parts.
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addBodyPart(new StringPart(param.getKey(), param.getValue(), "text/plain", UTF_8));
            }
            for (Map.Entry<String, Object> part : httpRequest.getParts().entrySet()) {
                addPart(builder, part.getKey(), part.getValue());
            }
        } else {
            // No stream and no parts: params are sent as form params in the body.
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormParam(param.getKey(), param.getValue());
            }
        }

        // Bridges Ning's callback to the library's ListenableFuture; one of the two callbacks
        // below completes it.
        final SytezaPromise<HttpResponse> promise = SytezaPromise.create();
        asyncHttpClient.executeRequest(builder.build(), new AsyncCompletionHandler<Void>() {
            @Override
            public Void onCompleted(Response response) {
                // Any status, including 4xx and 5xx, completes the promise normally; callers check
                // getStatusCode, as the token refresh does.
                promise.complete(new NingHttpResponse(response));
                return null;
            }

            @Override
            public void onThrowable(Throwable t) {
                // Connection errors and timeouts surface here as a failed future, not as an
                // exception from execute.
                promise.completeWithFailure(t);
            }
        });
        // Returns at once. A missing host or a failing stream read throws synchronously from
        // execute, while network errors come through the future.
        return promise.getFuture();
    }

    /**
     * A part is a File, an InputStreamSource or byte[] (sent as a file named after the part), or
     * anything else as its string form.
     */
    private static void addPart(RequestBuilder builder, String name, Object value) throws IOException {
        // A File is handed to Ning as is and is not read into memory here.
        if (value instanceof File) {
            builder.addBodyPart(new FilePart(name, (File) value, "application/octet-stream"));
        } else if (value instanceof InputStreamSource) {
            // Stream parts are read fully before sending, and the part name also serves as the
            // file name.
            builder.addBodyPart(new ByteArrayPart(name, readAll((InputStreamSource) value), "application/octet-stream", null, name));
        } else if (value instanceof byte[]) {
            builder.addBodyPart(new ByteArrayPart(name, (byte[]) value, "application/octet-stream", null, name));
        } else {
            // Any other value, such as a number, goes as its string form; null becomes the text
            // null via String.valueOf.
            builder.addBodyPart(new StringPart(name, String.valueOf(value), "text/plain", UTF_8));
        }
    }

    /**
     * Reads the source's stream to the end in 8192-byte chunks and closes it in finally, even when
     * a read throws.
     */
    private static byte[] readAll(InputStreamSource source) throws IOException {
        InputStream in = source.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream; a short read writes just the bytes read, for
            // example 3000 of the 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public void close() throws IOException {
        // Releases the shared Ning client, so call this once the service is no longer needed.
        asyncHttpClient.close();
    }

    /**
     * The whole body is held in memory, so it can be read more than once.
     */
    private static class NingHttpResponse implements HttpResponse {
        private final Response response;

        NingHttpResponse(Response response) {
            this.response = response;
        }

        @Override
        public int getStatusCode() {
            return response.getStatusCode();
        }

        @Override
        public String getBody() throws IOException {
            // Decodes the body as UTF-8 regardless of the charset the reply declares.
            return response.getResponseBody("UTF-8");
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // Gives the raw bytes without text decoding, unlike getBody.
            return response.getResponseBodyAsStream();
        }
    }
}
