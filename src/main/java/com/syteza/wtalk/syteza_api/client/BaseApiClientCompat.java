/*
 * Runs API requests through an OkHttp client when useCompat is set, and otherwise defers to
 * BaseApiClient. The OkHttp client is built asynchronously from the access-token interceptor, once
 * in the constructor and again after each successful login done through this class. In compat mode
 * a request future is cast to SytezaRequestCompat, sent on the shared executor, and its body is
 * deserialized into a SytezaResult. createHttpService switches compat mode on when the default
 * service cannot be created, and puts in a stub service so that config building still succeeds.
 */
package com.syteza.wtalk.syteza_api.client;

import android.os.Build;

import com.google.api.client.auth.oauth2.Credential;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.microsoft.aad.adal.AuthenticationResult;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.impl.request.SytezaSerializerImpl;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.client.request.SytezaSerializer;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.bundles.timber.LogCL;
import com.syteza.wtalk.oauth.OAuth;
import com.syteza.wtalk.transport.AccessTokenInterceptor;
import com.syteza.wtalk.transport.WtalkConnectionClient;
import com.syteza.wtalk.syteza_api.request.compat.SytezaRequestCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Execution path that sends requests through OkHttp as SytezaRequestCompat. It is used on API
 * levels below 21, or once the default HTTP service has failed to initialise.
 */
public class BaseApiClientCompat extends BaseApiClient{
    public static final int HTTP_OK = 200;

    private static final Logger log = LoggerFactory.getLogger(BaseApiClientCompat.class);

    /**
     * Stays null until the first interceptor future succeeds, and is replaced on later rebuilds.
     */
    private OkHttpClient okHttpClient;

    private final SytezaSerializer sytezaSerializer = SytezaSerializerImpl.INSTANCE;
    /**
     * Passes the credential through unchanged and rebuilds the OkHttp client as a side effect. The
     * rebuild uses whatever config the parent has cached at that moment.
     */
    private final Function<Credential, Credential> initOnLogin = new Function<Credential, Credential>() {
        @Override
        public Credential apply(Credential credential) {
            initHttpClient();
            return credential;
        }
    };

    /**
     * Nothing ever sets this back to false. It can only change from false to true, inside
     * createHttpService.
     */
    private boolean useCompat = Build.VERSION.SDK_INT < 21;

    public BaseApiClientCompat(OAuth oauth) {
        super(oauth);
        // Building the interceptor may build the config, which calls createHttpService. That call
        // is the place where useCompat can be switched on.
        initHttpClient();
    }

    private void initHttpClient() {
        // With no executor given, the callback runs on the thread that completes the future. A
        // failure is only logged, and okHttpClient keeps its previous value.
        Futures.addCallback(createAccessTokenInterceptor(), new FutureCallback<AccessTokenInterceptor>() {
            @Override
            public void onSuccess(AccessTokenInterceptor accessTokenInterceptor) {
                okHttpClient = WtalkConnectionClient.createHttpClient(accessTokenInterceptor, createSytezaClientInterceptor());
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to init http client ");
            }
        });
    }

    /**
     * This is a separate method, not an override, so the inherited loginWithSharedToken still does
     * not rebuild the HTTP client.
     */
    public ListenableFuture<Credential> loginWithSharedTokenInit(String sharedToken) {
        return Futures.transform(super.loginWithSharedToken(sharedToken), initOnLogin);
    }

    @Override
    public ListenableFuture<Credential> login(String email, String password) {
        return Futures.transform(super.login(email, password), initOnLogin);
    }

    @Override
    public ListenableFuture<Credential> loginWithGoogle(String token) {
        return Futures.transform(super.loginWithGoogle(token), initOnLogin);
    }

    @Override
    public ListenableFuture<Credential> loginWithAzure(AuthenticationResult authenticationResult) {
        return Futures.transform(super.loginWithAzure(authenticationResult), initOnLogin);
    }

    private <T> Response executeInternal(SytezaRequestCompat<T> requestCompat) {
        Response response;
        try {
            // A blocking call. The result of Reaction.stub(e) is cast to Response in place of a
            // real one.
            response = okHttpClient.newCall(requestCompat.toRequest()).execute();
        } catch (IOException e) {
            Timber.wtf(e, "failed to process request {}");
            response = (Response) Reaction.stub(e);
        }
        return response;
    }

    private <T> SytezaResult<T> executeAndDeserialize(SytezaRequestCompat<T> requestCompat) {
        Response response = executeInternal(requestCompat);
        return deserializeHttpResponse(response, requestCompat.getResultClass());
    }

    /**
     * Returns the raw Response without deserializing it. As with any OkHttp Response, the caller
     * must read or close its body.
     */
    public <T> ListenableFuture<Response> executeRequestCompat(final ListenableFuture<? extends SytezaRequestCompat<T>> request) {
        return Futures.transform(request, new Function<SytezaRequestCompat<T>, Response>() {
            @Override
            public Response apply(SytezaRequestCompat<T> requestCompat) {
                return executeInternal(requestCompat);
            }
        }, getExecutor());
    }

    /**
     * Any exception from sending or parsing is logged and turns into a null result. The future
     * then succeeds with null instead of failing, so callers must accept a null SytezaResult.
     */
    public <T> ListenableFuture<SytezaResult<T>> executeAndDeserializeRequestCompat(final ListenableFuture<? extends SytezaRequestCompat<T>> request) {
        return Futures.transform(request, new Function<SytezaRequestCompat<T>, SytezaResult<T>>() {
            @Override
            public SytezaResult<T> apply(SytezaRequestCompat<T> requestCompat) {
                SytezaResult<T> res = null;
                try {
                    res = executeAndDeserialize(requestCompat);
                } catch (Exception e) {
                    LogCL.w("executeAndDeserializeRequestCompat exception:", e);
                }
                return res;
            }
        }, getExecutor());
    }

    /**
     * A non-200 code becomes a SytezaException that carries the parsed error body and the status
     * code. IO and parse failures are also rethrown as SytezaException.
     */
    private <T> SytezaResult<T> deserializeHttpResponse(Response response, Class<T> resultClass) {
        try {
            // Example: a 404 response reads the body as an error and throws SytezaException with
            // that error and code 404. Reading the body with string() consumes it.
            if (response.code() != HTTP_OK) {
                throw new SytezaException(sytezaSerializer.toSytezaError(response.body().string()), response.code());
            }
            final SytezaResult<T> result;
            // Example: for InputStream.class the body stream is wrapped unread in a one-entry
            // result. The response stays open until the caller reads or closes that stream.
            if (InputStream.class.isAssignableFrom(resultClass)) {
                result = new SytezaResult<T>(Collections.singletonList(resultClass.cast(response.body().byteStream())), null);
            } else {
                // string() reads the whole body into memory.
                String resultString = response.body().string();
                log.debug("response from server: {}", resultString);
                result = sytezaSerializer.toSytezaResult(resultString, resultClass);
            }
            return result;
        } catch (IOException ioException) {
            throw new SytezaException("Failed to retrieve response body", ioException);
        } catch (SytezaSerializer.DeserializationException deserializationException) {
            throw new SytezaException("Failed to parse response body", deserializationException);
        }
    }

    @Override
    public <T> ListenableFuture<SytezaResult<T>> executeRequest(ListenableFuture<? extends SytezaRequest<T>> sytezaRequest) {
        // In compat mode the request must already be a SytezaRequestCompat. Any other type goes to
        // Reaction.stub instead of being executed.
        return useCompat ? executeAndDeserializeRequestCompat(Futures.transform(sytezaRequest, new Function<SytezaRequest<T>, SytezaRequestCompat<T>>() {
            @Override
            public SytezaRequestCompat<T> apply(SytezaRequest<T> tSytezaRequest) {
                return (tSytezaRequest instanceof SytezaRequestCompat) ?
                        ((SytezaRequestCompat<T>) tSytezaRequest) :
                        Reaction.<SytezaRequestCompat<T>>stub("use compat version");
            }
        })) : super.executeRequest(sytezaRequest);
    }

    @Override
    protected SytezaHttpService createHttpService() {
        SytezaHttpService result;

        // Catching Throwable also covers Errors such as class-loading failures, not only
        // exceptions.
        try {
            result = super.createHttpService();
        } catch (Throwable e) {
            log.warn("failed to init syteza api client. proceed with compat implementation");
            useCompat = true;
            result = new SytezaHttpServiceStub();
        }

        return result;
    }

    /**
     * execute() only returns Reaction.stub(...) and sends nothing. Requests avoid it because
     * useCompat is set at the same moment the stub is installed.
     */
    private class SytezaHttpServiceStub implements SytezaHttpService {
        @Override
        public com.syteza.apiv3.client.ListenableFuture<HttpResponse> execute(HttpRequest httpRequest) throws IOException {
            return Reaction.stub("stub implementation");
        }

        @Override
        public void close() throws IOException { }
    }
}
