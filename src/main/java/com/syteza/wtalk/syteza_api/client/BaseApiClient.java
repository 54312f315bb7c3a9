/*
 * Central access point to the Syteza API: it holds the OAuth store, a shared four-thread executor,
 * a throttled executor over that pool, and two lazily filled caches. Data flows from the stored
 * "syteza" credential to a cached SytezaClientConfig, then to a SytezaClient, then to a cached
 * SytezaInternal. Requests arrive as futures and are executed on the shared pool. logout clears
 * both caches, and a generation counter in each supplier stops a value built from a credential
 * fetched before a reset from being cached after it. The login methods only delegate to OAuth.
 */
package com.syteza.wtalk.syteza_api.client;

import android.net.Uri;

import com.google.api.client.auth.oauth2.Credential;
import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.microsoft.aad.adal.AuthenticationResult;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaFactory;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.config.SytezaClientConfig;
import com.syteza.apiv3.client.config.SytezaHttpConfig;
import com.syteza.apiv3.client.impl.SytezaClientImpl;
import com.syteza.apiv3.client.impl.service.SytezaOAuth2AccessTokenCredentialsProviderImpl;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.internal.SytezaInternal;
import com.syteza.apiv3.internal.impl.SytezaInternalImpl;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.oauth.OAuth;
import com.syteza.wtalk.oauth.OAuthManager;
import com.syteza.wtalk.transport.AccessTokenInterceptor;
import com.syteza.wtalk.transport.SytezaClientInterceptor;
import com.syteza.wtalk.utils.ThrottlingExecutorService;
import com.syteza.wtalk.syteza_api.SytezaAuthOAuth2Service;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class BaseApiClient {

    private static final Logger log = LoggerFactory.getLogger(BaseApiClient.class);

    /**
     * The pool is static, so all instances share it. The exiting wrapper lets the process shut
     * down without waiting for these threads.
     */
    private static final ListeningExecutorService EXECUTOR_SERVICE = MoreExecutors.listeningDecorator(
            MoreExecutors.getExitingScheduledExecutorService(new ScheduledThreadPoolExecutor(4))
    );

    private final SytezaConfigSupplier sytezaConfigSupplier = new SytezaConfigSupplier();
    private final SytezaClientSupplier sytezaClientSupplier = new SytezaClientSupplier();
    /**
     * Wraps the same shared pool, so throttled and normal requests compete for the same four
     * threads.
     */
    private final ListeningExecutorService throttlingExecutor = new ThrottlingExecutorService(EXECUTOR_SERVICE, 2.0);

    private final OAuth oauth;

    public BaseApiClient(OAuth oauth) {
        this.oauth = oauth;
        log.debug("api client created");
    }

    public ListeningExecutorService getThrottlingExecutor() {
        return throttlingExecutor;
    }

    /**
     * A new SytezaClientImpl is built on every call, but from the cached config. Clients therefore
     * share one credentials provider and one HTTP service until the config is reset.
     */
    private ListenableFuture<SytezaClient> initSytezaClient() {
        return Futures.transform(sytezaConfigSupplier.get(), new Function<SytezaClientConfig, SytezaClient>() {
            @Override
            public SytezaClient apply(SytezaClientConfig clientConfig) {
                return new SytezaClientImpl(clientConfig);
            }
        });
    }

    private static String getSytezaUri() {
        return ServerConfigs.getCurrentConfig().getSytezaServerAddress();
    }

    public static String getFreeSwitchApiUri() {
        return ServerConfigs.getCurrentConfig().getFreeSwitchApiAddress();
    }

    /**
     * The server address is read again on each call, so a changed server config takes effect the
     * next time a config is built. The result is the address's host part and, if present, its port
     * and user info, still percent-encoded.
     */
    private static String getUriAuthority() {
        Uri uri = Uri.parse(getSytezaUri());
        return uri.getEncodedAuthority();
    }

    protected ListenableFuture<SytezaInternal> getSyteza() {
        return sytezaClientSupplier.get();
    }

    public ListenableFuture<SytezaClient> getSytezaClient() {
        return sytezaClientSupplier.getClient();
    }

    /**
     * Both caches are cleared before the stored credential is deleted and again once it is
     * deleted. The next request then rebuilds the config from whatever credential is stored at that time.
     */
    public ListenableFuture<Boolean> logout() {
        sytezaClientSupplier.reset();
        sytezaConfigSupplier.reset();
        return Futures.transform(oauth.deleteCredential("syteza"), new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean input) {
                sytezaClientSupplier.reset();
                sytezaConfigSupplier.reset();
                return input;
            }
        });
    }

    /**
     * Uses the cached config, so the interceptor shares its auth service. If no config is cached,
     * this call starts a credential lookup.
     */
    public ListenableFuture<AccessTokenInterceptor> createAccessTokenInterceptor() {
        return Futures.transform(sytezaConfigSupplier.get(), new Function<SytezaClientConfig, AccessTokenInterceptor>() {
            @Override
            public AccessTokenInterceptor apply(SytezaClientConfig input) {
                return new AccessTokenInterceptor(input);
            }
        });
    }

    public SytezaClientInterceptor createSytezaClientInterceptor() {
        return new SytezaClientInterceptor();
    }

    /**
     * Protected so that a subclass can substitute its own service. It is called only from
     * prepareSytezaConfig, that is, once per config that gets built.
     */
    protected SytezaHttpService createHttpService() {
        return SytezaFactory.createHttpServiceNing(SytezaHttpConfig.createDefaultConfig());
    }

    /**
     * The credential must not be null: its tokens are read directly. A null credential throws
     * inside the transform and fails the config future.
     */
    private SytezaClientConfig prepareSytezaConfig(Credential credential) {

        final SytezaOAuth2AccessTokenCredentialsProviderImpl sytezaCredentialsProvider = new SytezaOAuth2AccessTokenCredentialsProviderImpl(
                credential.getAccessToken(),
                credential.getRefreshToken(),
                getUriAuthority(),
                ServerConfigs.getCurrentConfig().getClientID(),
                ServerConfigs.getCurrentConfig().getClientSecret()
        );

        final SytezaHttpService sytezaHttpService = createHttpService();
        final SytezaAuthService authService = new SytezaAuthOAuth2Service(sytezaCredentialsProvider);

        final SytezaClientConfig sytezaConfig = new SytezaClientConfig.Builder()
                .setHttpService(sytezaHttpService)
                .setAuthService(authService)
                .build();

        return sytezaConfig;
    }

    /**
     * Uses the same "syteza" key that logout deletes. callPath is a trace string that OAuth
     * receives along with the lookup.
     */
    private ListenableFuture<Credential> getCredentials(StringBuilder callPath) {
        return oauth.retrieveCredential("syteza", callPath);
    }

    /**
     * exec() blocks, so it runs on the shared pool instead of the thread that completed the
     * request future. Failures are logged and rethrown, so the returned future fails with the same
     * exception.
     */
    public <T> ListenableFuture<SytezaResult<T>> executeRequest(ListenableFuture<? extends SytezaRequest<T>> sytezaReqest) {
        return Futures.transform(sytezaReqest, new Function<SytezaRequest<T>, SytezaResult<T>>() {
            @Override
            public SytezaResult<T> apply(SytezaRequest<T> request) {
                try {
                    return request.exec();
                } catch (Exception e) {
                    Timber.wtf(e, "error while executing request:" + request.toString());
                    throw e;
                }
            }
        }, EXECUTOR_SERVICE);
    }

    /**
     * Same as executeRequest but on the throttled executor, and without the logging.
     */
    protected <T> ListenableFuture<SytezaResult<T>> executeThrottlingRequest(ListenableFuture<? extends SytezaRequest<T>> sytezaReqest) {
        return Futures.transform(sytezaReqest, new Function<SytezaRequest<T>, SytezaResult<T>>() {
            @Override
            public SytezaResult<T> apply(SytezaRequest<T> request) {
                return request.exec();
            }
        }, getThrottlingExecutor());
    }

    /**
     * Reads the stored credential each time and leaves both caches untouched.
     */
    public ListenableFuture<Boolean> isLoggedIn(StringBuilder callPath) {
        callPath.append(",BApiClient.isLoggedIn");
        ListenableFuture<Credential> credential = getCredentials(callPath);
        return Futures.transform(credential, new Function<Credential, Boolean>() {
            @Override
            public Boolean apply(Credential input) {
                return OAuthManager.isCredentialValid(input);
            }
        });
    }

    /**
     * The login methods only store a credential through OAuth. They do not reset the caches, so a
     * config cached earlier stays in use until reset() runs.
     */
    public ListenableFuture<Credential> loginWithSharedToken(String sharedToken) {
        return oauth.authorizeBySharedToken(sharedToken);
    }

    public ListenableFuture<Credential> login(String email, String password) {
        return oauth.authorize(email, password);
    }

    public ListenableFuture<Credential> loginWithGoogle(String token) {
        return oauth.authorizeWithGoogle(token);
    }

    public ListenableFuture<Credential> loginWithAzure(AuthenticationResult authenticationResult) {
        return oauth.authorizeWithAzure(authenticationResult);
    }

    protected ListeningExecutorService getExecutor() {
        return EXECUTOR_SERVICE;
    }

    /**
     * The fields are volatile so that get() can read them without taking the lock on its fast
     * path.
     */
    private class SytezaConfigSupplier implements Supplier<ListenableFuture<SytezaClientConfig>> {

        private volatile SytezaClientConfig sytezaClientConfig;
        private volatile int generation;

        @Override
        public ListenableFuture<SytezaClientConfig> get() {
            ListenableFuture<SytezaClientConfig> res;
            if (sytezaClientConfig == null) {
                // Snapshot taken before the asynchronous credential lookup, so that a reset during
                // the wait can be detected.
                final int startGeneration = generation;
                StringBuilder callPathMember = new StringBuilder("BaseApiClient.supplier.get()");
                ListenableFuture<Credential> credentials = getCredentials(callPathMember);
                res = Futures.transform(credentials, new Function<Credential, SytezaClientConfig>() {
                    @Override
                    public SytezaClientConfig apply(Credential input) {
                        synchronized (SytezaConfigSupplier.this) {
                            // A reset happened while the credential was loading. The config is
                            // built for this caller but not cached. For example, get() reads
                            // generation 0, logout raises it to 1, and then the credential
                            // arrives: the config is returned but the field stays null.
                            if (startGeneration != generation) {
                                return prepareSytezaConfig(input);
                            }
                            // Two get() calls can both see null and both load credentials. The
                            // first to take the lock caches its config, and the second returns
                            // that cached one and discards its own credential.
                            if (sytezaClientConfig == null) {
                                sytezaClientConfig = prepareSytezaConfig(input);
                            }
                            return sytezaClientConfig;
                        }
                    }
                });
            } else {
                res = Futures.immediateFuture(sytezaClientConfig);
            }
            return res;
        }

        /**
         * Synchronized so that it cannot interleave with the check-and-store in get().
         */
        public synchronized void reset() {
            generation++;
            sytezaClientConfig = null;
        }
    }

    /**
     * Caches the SytezaInternal only. getClient() builds a new client on every call and keeps the
     * latest one in sytezaClient.
     */
    private class SytezaClientSupplier implements Supplier<ListenableFuture<SytezaInternal>> {

        private SytezaClient sytezaClient;
        private volatile SytezaInternal syteza;
        private volatile int generation;

        @Override
        public ListenableFuture<SytezaInternal> get() {
            // Same generation check as the config supplier. A SytezaInternal built across a reset
            // is returned but not cached.
            final int startGeneration = generation;
            return syteza == null ? Futures.transform(getClient(), new Function<SytezaClient, SytezaInternal>() {
                @Override
                public SytezaInternal apply(SytezaClient input) {
                    synchronized (SytezaClientSupplier.this) {
                        // Built under the lock even when it will not be cached, so that concurrent
                        // callers create it one at a time.
                        SytezaInternal internal = new SytezaInternalImpl(input);
                        if (startGeneration == generation) {
                            syteza = internal;
                        }
                        return internal;
                    }
                }
            }) : Futures.<SytezaInternal>immediateFuture(syteza);

        }

        public ListenableFuture<SytezaClient> getClient() {
            return Futures.transform(initSytezaClient(), new Function<SytezaClient, SytezaClient>() {
                @Override
                public SytezaClient apply(SytezaClient input) {
                    sytezaClient = input;
                    return sytezaClient;
                }
            });
        }

        /**
         * Only syteza is cleared. sytezaClient is overwritten by the next getClient().
         */
        public synchronized void reset() {
            generation++;
            syteza = null;
        }
    }
}
