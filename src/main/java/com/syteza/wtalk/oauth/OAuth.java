package com.syteza.wtalk.oauth;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.auth.oauth2.TokenRequest;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.store.DataStore;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.microsoft.aad.adal.AuthenticationResult;
import com.syteza.apiv3.client.impl.SytezaFutures;
import com.syteza.apiv3.client.impl.service.SytezaOAuth2AccessTokenCredentialsProviderImpl;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.internal.impl.service.SytezaOAuth2AuthServiceInternalImpl;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.syteza_api.request.ShareTaskByTokenRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OAuth2 sign-in against the token endpoint (oauth2/token) of the current server, and the one
 * stored credential. Every sign-in that succeeds replaces the stored credential; a failed one
 * leaves it. A refused grant fails with the TokenResponseException of the server's error reply.
 * The credential is kept in the app's files (folder "oauth"), so it outlives the process.
 * Work runs on one background thread, in call order.
 */
public class OAuth {
    private static final Logger log = LoggerFactory.getLogger(OAuth.class);

    /**
     * Key of the stored credential; the API client reads and deletes it under this name.
     */
    private static final String USER_ID = "syteza";
    private static final String CREDENTIAL_DIR = "oauth";
    private static final String TOKEN_PATH = "/oauth2/token";
    /**
     * Grants exchanging a token of another identity provider: the Google ID token goes in
     * googleToken, the Azure AD access token in azureToken.
     */
    private static final String GRANT_TYPE_GOOGLE = "google_token";
    private static final String GRANT_TYPE_AZURE = "azure_token";

    private static final HttpTransport TRANSPORT = new NetHttpTransport();
    private static final JsonFactory JSON_FACTORY = new JacksonFactory();
    private static final ListeningExecutorService EXECUTOR = MoreExecutors.listeningDecorator(
            MoreExecutors.getExitingExecutorService((ThreadPoolExecutor) Executors.newFixedThreadPool(1)));

    private final DataStore<StoredCredential> credentialStore;

    private OAuth(DataStore<StoredCredential> credentialStore) {
        this.credentialStore = credentialStore;
    }

    /**
     * Opens the credential store of the app, so the app context must be set.
     */
    public static OAuth newInstance() {
        final Context context = WTalkApplication.getWTalkContext().getAppContext();
        try {
            return new OAuth(StoredCredential.getDefaultDataStore(
                    new FileDataStoreFactory(new File(context.getFilesDir(), CREDENTIAL_DIR))));
        } catch (IOException e) {
            throw new IllegalStateException("credential store cannot be opened", e);
        }
    }

    /**
     * Google sign-in needs Play services; false (and a log line) when they are not available.
     */
    public static boolean checkPlayServices(Activity activity) {
        final int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            log.warn("google play services are not available: {}", result);
            return false;
        }
        return true;
    }

    /**
     * The stored credential, or null when none is stored. callPath records who asked, for the log.
     */
    public ListenableFuture<Credential> retrieveCredential(final String userId, final StringBuilder callPath) {
        callPath.append(",OAuth.retrieveCredential");
        return EXECUTOR.submit(new Callable<Credential>() {
            @Override
            public Credential call() throws IOException {
                final StoredCredential stored = credentialStore.get(userId);
                log.debug("credential {}found for {}", stored == null ? "not " : "", callPath);
                return stored == null ? null : newCredential()
                        .setAccessToken(stored.getAccessToken())
                        .setRefreshToken(stored.getRefreshToken())
                        .setExpirationTimeMilliseconds(stored.getExpirationTimeMilliseconds());
            }
        });
    }

    public ListenableFuture<Boolean> deleteCredential(final String userId) {
        return EXECUTOR.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                credentialStore.delete(userId);
                return true;
            }
        });
    }

    /**
     * Password grant, sent by the API library's SytezaOAuth2AuthServiceInternalImpl. A server that
     * cannot be reached fails it with the IOException of the connection.
     */
    public ListenableFuture<Credential> authorize(final String email, final String password) {
        return EXECUTOR.submit(new Callable<Credential>() {
            @Override
            public Credential call() throws IOException {
                final ServerConfigs.Config config = ServerConfigs.getCurrentConfig();
                final TokenServer tokenServer = new TokenServer(config.getSytezaServerAddress());
                final SytezaOAuth2AccessTokenCredentialsProviderImpl tokens;
                try {
                    tokens = (SytezaOAuth2AccessTokenCredentialsProviderImpl) new SytezaOAuth2AuthServiceInternalImpl(tokenServer)
                            .authorize(email, password, config.getClientID(), config.getClientSecret(), null);
                } catch (RuntimeException e) {
                    if (tokenServer.refusal != null) {
                        throw tokenServer.refusal;
                    }
                    if (e.getCause() instanceof IOException) {
                        throw (IOException) e.getCause();
                    }
                    throw e;
                }
                return store(new TokenResponse().setAccessToken(tokens.getAccessToken()).setRefreshToken(tokens.getRefreshToken()));
            }
        });
    }

    /**
     * Signs in with a token that shares a task (grant shared_token).
     */
    public ListenableFuture<Credential> authorizeBySharedToken(final String sharedToken) {
        return grant(new ShareTaskByTokenRequest(TRANSPORT, JSON_FACTORY, tokenServerUrl(), sharedToken));
    }

    /**
     * Signs in with a Google ID token issued for the server's Google client id.
     */
    public ListenableFuture<Credential> authorizeWithGoogle(String googleIdToken) {
        return grant(new TokenRequest(TRANSPORT, JSON_FACTORY, tokenServerUrl(), GRANT_TYPE_GOOGLE)
                .set("googleToken", googleIdToken));
    }

    /**
     * Signs in with the access token of an Azure AD sign-in.
     */
    public ListenableFuture<Credential> authorizeWithAzure(AuthenticationResult authenticationResult) {
        return grant(new TokenRequest(TRANSPORT, JSON_FACTORY, tokenServerUrl(), GRANT_TYPE_AZURE)
                .set("azureToken", authenticationResult.getAccessToken()));
    }

    private ListenableFuture<Credential> grant(final TokenRequest request) {
        request.setClientAuthentication(clientAuthentication());
        return EXECUTOR.submit(new Callable<Credential>() {
            @Override
            public Credential call() throws IOException {
                return store(request.execute());
            }
        });
    }

    private Credential store(TokenResponse tokenResponse) throws IOException {
        final Credential credential = newCredential().setFromTokenResponse(tokenResponse);
        credentialStore.set(USER_ID, new StoredCredential(credential));
        log.info("signed in");
        return credential;
    }

    /**
     * A credential that can renew itself at the token endpoint of the current server.
     */
    private static Credential newCredential() {
        return new Credential.Builder(BearerToken.authorizationHeaderAccessMethod())
                .setTransport(TRANSPORT)
                .setJsonFactory(JSON_FACTORY)
                .setTokenServerUrl(tokenServerUrl())
                .setClientAuthentication(clientAuthentication())
                .build();
    }

    private static ClientParametersAuthentication clientAuthentication() {
        final ServerConfigs.Config config = ServerConfigs.getCurrentConfig();
        return new ClientParametersAuthentication(config.getClientID(), config.getClientSecret());
    }

    private static GenericUrl tokenServerUrl() {
        final GenericUrl url = new GenericUrl(ServerConfigs.getCurrentConfig().getSytezaServerAddress());
        url.setRawPath(TOKEN_PATH);
        return url;
    }

    /**
     * Sends the library's token request as a form POST to the token endpoint of the server
     * address. A refused grant is also kept as the TokenResponseException google-oauth-client
     * raises for it, because the library reports only a plain failure.
     */
    private static class TokenServer implements SytezaHttpService {
        private final String serverAddress;
        private TokenResponseException refusal;

        TokenServer(String serverAddress) {
            this.serverAddress = serverAddress;
        }

        @Override
        public com.syteza.apiv3.client.ListenableFuture<HttpResponse> execute(HttpRequest request) throws IOException {
            final GenericUrl url = new GenericUrl(serverAddress);
            url.setRawPath("/" + request.getUrl());
            final com.google.api.client.http.HttpResponse response = TRANSPORT.createRequestFactory()
                    .buildPostRequest(url, new UrlEncodedContent(request.getParams()))
                    .setThrowExceptionOnExecuteError(false)
                    .execute();
            final int statusCode = response.getStatusCode();
            final String body;
            if (response.isSuccessStatusCode()) {
                body = response.parseAsString();
            } else {
                refusal = TokenResponseException.from(JSON_FACTORY, response);
                body = refusal.getContent();
            }
            return SytezaFutures.<HttpResponse>completedFuture(new HttpResponse() {
                @Override
                public int getStatusCode() {
                    return statusCode;
                }

                @Override
                public String getBody() {
                    return body;
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(String.valueOf(body).getBytes(Charset.forName("UTF-8")));
                }
            });
        }

        @Override
        public void close() {
        }
    }
}
