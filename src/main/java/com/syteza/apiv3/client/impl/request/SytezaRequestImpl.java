/*
 * Base for every API request: a subclass fills an HttpRequestBuilder in prepare, and execAsync
 * builds the request, sends it through the client and turns the response into a SytezaResult with
 * deserializeHttpResponse. exec blocks on that future. Each instance can run only once, guarded by
 * the closed flag. Text-field length limits come from the client's truncation setting at
 * construction.
 */
package com.syteza.apiv3.client.impl.request;

import com.syteza.apiv3.client.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.SytezaUtils;
import com.syteza.apiv3.client.domain.ids.AbstractId;
import com.syteza.apiv3.client.impl.SytezaFutures;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.client.request.SytezaRequestSettings;
import com.syteza.apiv3.client.request.SytezaSerializer;
import com.syteza.apiv3.client.request.utils.InputStreamSource;
import com.syteza.apiv3.client.service.SytezaHttpService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public abstract class SytezaRequestImpl<T> implements SytezaRequest<T> {

    /**
     * Constants are written into URL paths by their exact names, so renaming one changes the
     * endpoint it calls; for example, tasks gives the segment "tasks".
     */
    public enum Entity {
        contacts,
        groups,
        accounts,
        users,
        folders,
        copy_folder,
        tasks,
        timelogs,
        comments,
        dependencies,
        attachments,
        download,
        url,
        preview,
        version,
        stream,
        ids,
        workflows,
        customfields,
        invitations,
        changes,
        colors,
        topics,
        topic_comments,
        webhooks,
        reviews,
    }

    public interface TruncateLimits {
        int forTitle();
        int forDescription();
        int forComment();
    }

    /**
     * None returns Integer.MAX_VALUE, which no string length exceeds, so truncateTextField returns
     * the text unchanged.
     */
    protected enum TruncateLimitsImpl implements TruncateLimits {
        None {
            @Override
            public int forTitle() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int forDescription() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int forComment() {
                return Integer.MAX_VALUE;
            }
        },

        Default {
            @Override
            public int forTitle() {
                return 1000;
            }

            @Override
            public int forDescription() {
                return 1000000;
            }

            @Override
            public int forComment() {
                return 10000;
            }
        }
    }

    protected final SytezaClient sytezaClient;
    protected final SytezaSerializer sytezaSerializer;
    /**
     * Decides how a 200 response is handled: an InputStream type gets the raw stream, and any
     * other type goes through the serializer.
     */
    protected Class<T> resultClass;
    /**
     * Set by the first execAsync call; any later exec or execAsync on the same instance throws
     * IllegalStateException.
     */
    protected boolean closed = false;
    protected TruncateLimits truncateLimits = TruncateLimitsImpl.None;

    protected SytezaRequestImpl(SytezaClient sytezaClient, Class<T> resultClass) {
        this(sytezaClient, SytezaSerializerImpl.INSTANCE, resultClass);
    }

    protected SytezaRequestImpl(SytezaClient sytezaClient, SytezaSerializer sytezaSerializer, Class<T> resultClass) {
        this.sytezaClient = sytezaClient;
        this.sytezaSerializer = sytezaSerializer;
        this.resultClass = resultClass;

        // The limits are read from the client once, here, so the client's truncation setting at
        // construction time decides them for this request's whole life.
        if (sytezaClient.isTruncateTextFields()) {
            truncateLimits = TruncateLimitsImpl.Default;
        } else {
            truncateLimits = TruncateLimitsImpl.None;
        }
    }

    /**
     * Only status 200 counts as success; every other code, including other 2xx codes, becomes a
     * SytezaException.
     */
    public SytezaResult<T> deserializeHttpResponse(SytezaHttpService.HttpResponse response, Class<T> resultClass) {
        try {
            if (response.getStatusCode() == 200) {
                // For stream results the body is not read or parsed here; the single entry is the
                // response's input stream itself.
                if (InputStream.class.isAssignableFrom(resultClass)) {
                    return new SytezaResult<T>(
                            Collections.singletonList(resultClass.cast(response.getInputStream())),
                            null);
                }
                return sytezaSerializer.toSytezaResult(response.getBody(), resultClass);
            } else if (response.getStatusCode() == 404 && sytezaClient.isReturnEmptyCollectionWhenNotFound()) {
                return new SytezaResult<T>(new ArrayList<T>(), null);
            } else {
                // The error body is parsed into a SytezaError, and the status code is kept on the
                // exception.
                throw new SytezaException(sytezaSerializer.toSytezaError(response.getBody()), response.getStatusCode());
            }
        } catch (IOException e) {
            throw new SytezaException("Failed to retrieve response body", e);
        } catch (SytezaSerializer.DeserializationException e) {
            throw new SytezaException("Failed to parse response body", e);
        }
    }

    /**
     * Cuts text longer than maxLength so that, with the "..." suffix, it is exactly maxLength
     * long: for maxLength 10 and a 15-character string, the first 7 characters plus "..." are
     * kept. Null passes through, and when truncation happens maxLength must be at least 3.
     */
    protected static String truncateTextField(String str, Integer maxLength) {
        if (str == null || str.length() <= maxLength) {
            return str;
        } else {
            String postfix = "...";
            return str.substring(0, maxLength.intValue() - postfix.length()) + postfix;
        }
    }

    protected static <T> void addAll(Collection<T> collection, Iterable<T> iterable) {
        for (T item : iterable) {
            collection.add(item);
        }
    }

    /**
     * Each call gives a new builder that takes the client's passIdsInParam setting, so no builder
     * state is shared between requests.
     */
    protected HttpRequestBuilder createHttpRequestBuilder() {
        return new HttpRequestBuilder(sytezaSerializer, sytezaClient);
    }

    @Override
    public final SytezaResult<T> exec() {
        return exec(SytezaRequestSettings.empty());
    }

    @Override
    public ListenableFuture<SytezaResult<T>> execAsync() {
        return execAsync(SytezaRequestSettings.empty());
    }

    @Override
    public SytezaResult<T> exec(SytezaRequestSettings settings) {
        try {
            // Blocks until the future completes; an interruption becomes a SytezaException, and an
            // ExecutionException is replaced by one whose cause is the underlying failure.
            return execAsync(settings).get();
        } catch (InterruptedException ex) {
            throw new SytezaException("Request was interrupted", ex);
        } catch (ExecutionException ex) {
            throw new SytezaException("Error during request execution", ex.getCause());
        }
    }

    @Override
    public ListenableFuture<SytezaResult<T>> execAsync(SytezaRequestSettings settings) {
        // The flag is set before the isEmpty check, so even a request answered without an HTTP
        // call counts as executed.
        if (closed) {
            throw new IllegalStateException("request was already executed");
        }
        closed = true;

        // Subclasses that report nothing to ask for get an already completed empty result without
        // any network call.
        if (isEmpty()) {
            return SytezaFutures.completedFuture(new SytezaResult<T>(Collections.<T> emptyList(), null));
        } else {
            HttpRequestBuilder requestBuilder = createHttpRequestBuilder();
            // prepare must run before build: the built request reads the builder's fields and maps
            // directly, so it shows whatever prepare set.
            prepare(requestBuilder);
            SytezaHttpService.HttpRequest httpRequest = requestBuilder.build();
            // The auth service comes from the per-call settings; exec() passes
            // SytezaRequestSettings.empty().
            ListenableFuture<SytezaHttpService.HttpResponse> futureHttpResponse = sytezaClient.execute(httpRequest, settings.getAuthService());

            return SytezaFutures.transform(futureHttpResponse, new SytezaFutures.Function<SytezaHttpService.HttpResponse, SytezaResult<T>>() {
                @Override
                public SytezaResult<T> apply(SytezaHttpService.HttpResponse result) throws Exception {
                    return deserializeHttpResponse(result, resultClass);
                }
            });
        }
    }

    /**
     * Defaults to false; subclasses override it to skip the HTTP call when the request has nothing
     * to fetch.
     */
    protected boolean isEmpty() {
        return false;
    }

    /**
     * Implementations must set at least the HTTP method and a URL on the builder, because build
     * copies neither a default method nor a default path.
     */
    protected abstract void prepare(HttpRequestBuilder httpRequestBuilder) throws SytezaException;

    /**
     * Collects the method, relative path, headers, query params, multipart parts and an optional
     * stream source, with every setter returning this for chaining. Header, param and part names
     * may each be set only once.
     */
    public static class HttpRequestBuilder {

        /**
         * Paths are relative to this prefix; the built request reports a null host, so the client
         * side has to supply the host.
         */
        protected String baseUrl = "api/v3";
        protected String urlPart;
        protected Map<String, String> headers = new HashMap<>();
        protected Map<String, String> params = new HashMap<>();
        /**
         * Parts keep their insertion order, while headers and params are hash maps with no defined
         * order.
         */
        protected Map<String, Object> parts = new LinkedHashMap<>();
        protected SytezaHttpService.Method method;
        protected InputStreamSource inputStreamSource;
        /**
         * Copied from the client: when true, single and multiple ids go into an entityIds
         * parameter instead of the path.
         */
        protected boolean passIdsInParam = false;

        private final SytezaSerializer serializer;

        public HttpRequestBuilder(SytezaSerializer serializer, SytezaClient sytezaClient) {
            this.serializer = serializer;
            this.passIdsInParam = sytezaClient.isPassUrlIdsInParam();
        }

        public HttpRequestBuilder GET() {
            method = SytezaHttpService.Method.GET;
            return this;
        }

        public HttpRequestBuilder POST() {
            method = SytezaHttpService.Method.POST;
            return this;
        }

        public HttpRequestBuilder PUT() {
            method = SytezaHttpService.Method.PUT;
            return this;
        }

        public HttpRequestBuilder DELETE() {
            method = SytezaHttpService.Method.DELETE;
            return this;
        }

        /**
         * For example, Entity.tasks gives the path "api/v3/tasks".
         */
        public HttpRequestBuilder setUrl(Enum<? extends Enum> entity) {
            urlPart = baseUrl + '/' + entity.name();
            return this;
        }

        public HttpRequestBuilder setUrl(Enum<? extends Enum> entity, AbstractId id) {
            // With ids in params the path stays "api/v3/<entity>" and entityIds holds a
            // one-element list; otherwise the id is appended as a path segment. Because entityIds
            // goes through addParam, setting it twice throws IllegalStateException.
            if (passIdsInParam) {
                urlPart = baseUrl + '/' + entity;
                addParam("entityIds", Collections.singletonList(id));
            } else {
                urlPart = baseUrl + '/' + entity.name() + '/' + id.toString();
            }
            return this;
        }

        public HttpRequestBuilder setUrl(Enum<? extends Enum> entity, Iterable<? extends AbstractId> ids) {
            if (passIdsInParam) {
                urlPart = baseUrl + '/' + entity.name();
                addParam("entityIds", ids);
            } else {
                // The ids are joined into one path segment by SytezaUtils.join.
                urlPart = baseUrl + '/' + entity.name() + '/' + SytezaUtils.join(ids);
            }
            return this;
        }

        /**
         * Nested paths always carry the id in the path, whatever passIdsInParam says; for example,
         * folders, id and tasks give "api/v3/folders/<id>/tasks".
         */
        public HttpRequestBuilder setUrl(Enum<? extends Enum> entity1, AbstractId id, Enum<? extends Enum> entity2) {
            urlPart = baseUrl + '/' + entity1.name() + '/' + id.toString() + '/' + entity2.name();
            return this;
        }

        public HttpRequestBuilder setUrl(Enum<? extends Enum> entity1, AbstractId id, Enum<? extends Enum> entity2, String suffix) {
            // A null suffix adds nothing, and a non-null suffix adds "/" and the suffix at the
            // end.
            urlPart = baseUrl + '/' + entity1.name() + '/' + id.toString() + '/' + entity2.name() + ((suffix != null) ? "/" + suffix : "");
            return this;
        }

        /**
         * Headers cannot be overwritten. A repeated name throws SytezaException, while repeated
         * parts and params throw IllegalStateException.
         */
        public HttpRequestBuilder addHeader(String name, String value) {
            if (headers.containsKey(name)) {
                throw new SytezaException(String.format("Illegal attempt to overwrite header '%s'", name));
            }

            headers.put(name, value);
            return this;
        }

        public HttpRequestBuilder setInputStreamSource(InputStreamSource inputStreamSource) {
            this.inputStreamSource = inputStreamSource;
            return this;
        }

        public HttpRequestBuilder addPart(String name, Object value) {
            if (parts.containsKey(name)) {
                throw new IllegalStateException(String.format("Illegal attempt to overwrite part '%s'", name));
            }

            parts.put(name, value);
            return this;
        }

        /**
         * Rejects a null value and a repeated name, then stores the value in the form
         * serializer.fromParameter returns, so every param is held as a String.
         */
        public HttpRequestBuilder addParam(String name, Object value) {
            if (value == null) {
                throw new IllegalArgumentException("parameter '" + name + "' value cannot be null");
            }
            if (params.containsKey(name)) {
                throw new IllegalStateException(String.format("Illegal attempt to overwrite parameter '%s'", name));
            }

            params.put(name, serializer.fromParameter(value));
            return this;
        }

        /**
         * The value is cut to maxLength first; a null value still reaches addParam and throws
         * IllegalArgumentException.
         */
        public HttpRequestBuilder addParamWithLimit(String name, String value, int maxLength) {
            return addParam(name, truncateTextField(value, maxLength));
        }

        @SuppressWarnings("unchecked")
        public HttpRequestBuilder appendParamIfNotEmpty(String name, Object value) {
            if (value == null || isParamEmpty(value)) {
                return this;
            }

            String prevParams = params.get(name);
            if (prevParams == null) {
                addParam(name, value);
            } else {
                List<String> prevValues = serializer.toList(params.get(name), String.class);
                List<Object> newValues = new ArrayList<>();
                if (prevValues != null) {
                    newValues.addAll(prevValues);
                }
                if (value instanceof Collection) {
                    newValues.addAll((Collection<Object>)value);
                } else {
                    newValues.add(value);
                }
                params.put(name, serializer.fromParameter(newValues));
            }
            return this;
        }

        /**
         * Only Boolean.TRUE is sent; false and null add nothing.
         */
        public HttpRequestBuilder addParamIfTrue(String name, Boolean value) throws SytezaException {
            if (Boolean.TRUE.equals(value)) {
                addParam(name, value);
            }
            return this;
        }

        /**
         * Empty strings and empty collections are skipped here, and null is skipped by
         * addParamIfNotNull.
         */
        public HttpRequestBuilder addParamIfNotEmpty(String name, Object value) {
            if (!isParamEmpty(value)) {
                addParamIfNotNull(name, value);
            }
            return this;
        }

        /**
         * Only Collection and String values can count as empty; other types, such as maps or
         * arrays, are never treated as empty.
         */
        private boolean isParamEmpty(Object value) {
            return (value instanceof Collection && ((Collection) value).isEmpty())
                    || (value instanceof String && ((String) value).isEmpty());
        }

        public HttpRequestBuilder addParamIfNotNull(String name, Object value) {
            // The duplicate check runs before the null check, so a repeated name throws even when
            // the new value is null.
            if (params.containsKey(name)) {
                throw new IllegalStateException(String.format("Illegal attempt to overwrite parameter '%s'", name));
            }

            if (value != null) {
                params.put(name, serializer.fromParameter(value));
            }

            return this;
        }

        public HttpRequestBuilder addParamIfNotNullWithLimit(String name, String value, int maxLength) {
            return addParamIfNotNull(name, truncateTextField(value, maxLength));
        }

        /**
         * The returned request holds no copies: each getter reads the builder's current field, so
         * changes made to the builder after build show through.
         */
        public SytezaHttpService.HttpRequest build() {
            return new SytezaHttpService.HttpRequest() {
                @Override
                public String getHost() {
                    return null;
                }

                @Override
                public String getUrl() {
                    return urlPart;
                }

                @Override
                public SytezaHttpService.Method getMethod() {
                    return method;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }

                @Override
                public Map<String, String> getParams() {
                    return params;
                }

                @Override
                public InputStreamSource getInputStreamSource() {
                    return inputStreamSource;
                }

                @Override
                public Map<String, Object> getParts() {
                    return parts;
                }
            };
        }
    }
}
