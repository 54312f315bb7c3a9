/*
 * Owns the app's signaling connection to the transport server. establishConnection fetches the
 * user's own contact and an access-token interceptor in parallel, builds an OkHttp client from
 * them, then creates a dynamo client and starts authorizing it against a wss address. On success
 * the client is stored and wrapped in a telephony handler that is swapped into
 * TempDoubleConnection. The client is also observed for state changes, and a calls controller is
 * created once. State updates set the connected flag and fan out to ConnectionListeners, and
 * closeConnection shuts the stored client down on the executor.
 */
package com.syteza.wtalk.transport;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.iid.InstanceID;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.syteza.callengine.controller.MeetingCallsController;
import com.syteza.callengine.controller.MeetingCallsControllerImpl;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.peers.PeerFactory;
import com.syteza.callengine.transport.Connection;
import com.syteza.transport.utils.Reaction;
import com.syteza.transport.utils.observable.CommonListenable;
import com.syteza.transport.ConnectionClient;
import com.syteza.transport.ConnectionState;
import com.syteza.transport.DynamoConnectionClient;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.gcm.GcmTokenManager;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.client.SytezaApiClientImpl;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class WtalkConnectionClient implements ConnectionClient.ConnectionStateListener {
  private static final Logger log = LoggerFactory.getLogger(WtalkConnectionClient.class);
  private static final String SCHEME = "wss";

  /**
   * Set by initSelf while the connection is being built and null before that; the calls controller
   * is created with it.
   */
  protected Peer self;
  /**
   * Mirrors the last state update: true only while that state is OPEN.
   */
  private boolean connected;
  private Optional<DynamoConnectionClient> dynamoConnectionClient = Optional.absent();
  private Optional<TelephonyConnectionHandler> telephonyConnectionHandler = Optional.absent();
  private final GcmTokenManager gcmTokenManager = new GcmTokenManager();
  private final ConnectionListenable connectionListeners = new ConnectionListenable();
  /**
   * Absent until the first successful connect; later connects keep the first controller.
   */
  private Optional<MeetingCallsController> callsController = Optional.absent();
  /**
   * A single instance for the client's lifetime, handed to the calls controller, so the controller
   * keeps working across reconnects while the handler behind it changes.
   */
  private final TempDoubleConnection tempDoubleConnection = new TempDoubleConnection();

  private final SytezaContactsManager sytezaContactsManager;
  private final ListeningScheduledExecutorService executor;
  /**
   * Read once at construction and passed to every authorizeAndConnect call.
   */
  private final String instanceID;

  public WtalkConnectionClient(
    ListeningScheduledExecutorService executor,
    SytezaContactsManager sytezaContactsManager
  ) {
    this.executor = executor;
    this.sytezaContactsManager = sytezaContactsManager;
    InstanceID instance = InstanceID.getInstance(WTalkApplication.getWTalkContext().getAppContext());
    this.instanceID = instance.getId();
  }

  public Peer getSelf() {
    return self;
  }

  public boolean isConnected() {
    return connected;
  }

  public final void establishConnection() {
    // GCM registration is requested before and independently of the connect; a connect failure
    // does not undo it.
    gcmTokenManager.register();
    // With no executor given, Guava runs these callbacks on the thread that completes the future.
    Futures.addCallback(connectToDynamo(sytezaContactsManager), new FutureCallback<DynamoConnectionClient>() {

      @Override
      public void onSuccess(DynamoConnectionClient result) {
        dynamoConnectionClient = Optional.of(result);
        // Message listeners collected so far are moved off the previous handler and onto this new
        // one.
        tempDoubleConnection.switchHandler(new TelephonyConnectionHandler(result));
        result.addConnectionStateListener(WtalkConnectionClient.this);
        log.info("connected to dynamo");
        // Runs after initSelf inside connectToDynamo, so self is already set when the controller
        // is built. On a reconnect the existing controller is kept and reaches the new handler
        // through tempDoubleConnection.
        if (!callsController.isPresent()) {
          callsController = Optional.of(createCallsController());
        }
      }

      @Override
      public void onFailure(Throwable t) {
        // Only logged: the stored client, handler and controller keep their previous values, so a
        // failure on the first attempt leaves getCallsController on its Reaction.stub path.
        Timber.wtf(t, "failed to create dynamoConnectionClient");
      }
    });
  }

  public MeetingCallsController getCallsController() {
    // Before the first successful connect this falls to Reaction.stub.
    return callsController.isPresent() ? callsController.get() : (MeetingCallsController) Reaction.stub("not connected yet");
  }

  public static SSLSocketFactory prepareSocketFactory() {
    SSLSocketFactory res;
    try {
      // Both checked exceptions below are caught and routed to Reaction.stub, so the method
      // declares none.
      final SSLContext sslContext = SSLContext.getInstance("TLS");
      // default trust managers: server certificates are validated against the system trust store
      sslContext.init(null, null, null);
      res = sslContext.getSocketFactory();
    } catch (NoSuchAlgorithmException e) {
      res = (SSLSocketFactory) Reaction.stub("failed to create ssl socket factory " + e);
    } catch (KeyManagementException e) {
      res = (SSLSocketFactory) Reaction.stub("failed to init ssl context " + e);
    }
    return res;
  }

  private void initSelf(SytezaContact contact) {
    self = PeerFactory.selfPeer(
            contact.getDisplayName(),
            contact.getId(),
            contact.getAccountId());
  }

  private ListenableFuture<DynamoConnectionClient> connectToDynamo(SytezaContactsManager contactsManager) {
    final SytezaApiClientImpl sytezaApiClient = contactsManager.getSytezaApiClient();
    return Futures.transform(
            Futures.allAsList(contactsManager.getMySelf(), sytezaApiClient.createAccessTokenInterceptor()),
              new Function<List<Object>, DynamoConnectionClient>() {
                @Override
                public DynamoConnectionClient apply(List<Object> input) {
                  final SytezaContact contact = (SytezaContact) input.get(0);
                  final AccessTokenInterceptor accessTokenInterceptor = (AccessTokenInterceptor) input.get(1);
                  // The client-id interceptor is built here synchronously, unlike the access-token
                  // one.
                  final SytezaClientInterceptor sytezaClientInterceptor = sytezaApiClient.createSytezaClientInterceptor();
                  // self must be set here, before the success callback creates the calls
                  // controller from it.
                  initSelf(contact);
                  final Context androidContext = WTalkApplication.getWTalkContext().getAppContext();
                  DynamoConnectionClient client = new DynamoConnectionClient(androidContext,
                          createHttpClient(accessTokenInterceptor, sytezaClientInterceptor));
                  // Runs inside the transform, so the returned future completes only after
                  // authorizeAndConnect has returned.
                  return authorizeDynamoClient(client, contact);
                }
              }
    );
  }

  public static OkHttpClient createHttpClient(AccessTokenInterceptor accessTokenInterceptor, SytezaClientInterceptor sytezaClientInterceptor) {
    OkHttpClient.Builder httpClientBuilder = HttpClient.configureHttpClientBuilder();
    SSLSocketFactory socketFactory = prepareSocketFactory();
    // Uses the TLS context from prepareSocketFactory, which relies on the system trust store.
    httpClientBuilder.sslSocketFactory(socketFactory);
    // Application interceptors run in the order added, so the bearer header is added before
    // sytezaClientId.
    httpClientBuilder.interceptors().add(accessTokenInterceptor);
    httpClientBuilder.interceptors().add(sytezaClientInterceptor);
    // The same instance also acts as authenticator, so an authentication challenge triggers a
    // token refresh and a retry with the new token.
    httpClientBuilder.authenticator(accessTokenInterceptor);

    return httpClientBuilder.build();
  }

  private DynamoConnectionClient authorizeDynamoClient(DynamoConnectionClient client, SytezaContact contact) {
    final String addr = composeUriString(ServerConfigs.getCurrentConfig().getTransportServerAddress());
    final String accountId = contact.getAccountId();
    final String sytezaUserId = contact.getId();
    client.authorizeAndConnect(addr, accountId, sytezaUserId, instanceID);
    return client;
  }

  private MeetingCallsController createCallsController() {
    final Context androidContext = WTalkApplication.getWTalkContext().getAppContext();
    return new MeetingCallsControllerImpl(androidContext, tempDoubleConnection, self);
  }

  private String composeUriString(String serverAddr) {
    Uri.Builder builder = new Uri.Builder().scheme(SCHEME).encodedAuthority(serverAddr);
    return builder.build().toString();
  }

  public void closeConnection(final boolean keepData) {
    // Keeping data also keeps the GCM registration; only a full close unregisters it, and that
    // happens on the caller's thread.
    if (!keepData) {
      gcmTokenManager.unregister();
    }
    // The close itself runs on the executor, so this method returns before the client is closed.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // asSet yields the stored client or nothing, so closing before any successful connect does
        // nothing.
        for (DynamoConnectionClient connectionClient : dynamoConnectionClient.asSet()) {
          log.info("going to close current connection");
          connectionClient.closeConnection(keepData);
        }
      }
    });
  }

  public boolean addConnectionListener(ConnectionListener connectionListener) {
    connectionListeners.addListener(connectionListener);
    log.info("added connection listener " + connectionListener);
    log.info("connection listeners: " + connectionListeners.listenersCount());

    // Always true, whatever the listener set held before.
    return true;
  }

  public boolean removeConnectionListener(ConnectionListener eventListener) {
    connectionListeners.removeListener(eventListener);
    log.info("removed a listener " + eventListener);
    log.info("current listeners: " + connectionListeners.listenersCount());

    return true;
  }

  @Override
  public void handleUpdate(ConnectionState updatedObject) {
    log.info("got an update for connection state: " + updatedObject);

    // Any state other than OPEN clears the flag, but only CLOSED notifies listeners; other states
    // change the flag without a callback.
    connected = updatedObject == ConnectionState.OPEN;
    if (connected) {
      connectionListeners.notifyConnected();
    } else if (updatedObject == ConnectionState.CLOSED) {
      connectionListeners.notifyDisconnected();
    }
  }

  @Override
  public void onConnectionEstablished() {
    // Only logged; the connected flag and listeners are driven by handleUpdate.
    log.info("dynamo connection established");
  }

  /**
   * Listeners run synchronously on the thread delivering the state update.
   */
  private static class ConnectionListenable extends CommonListenable<ConnectionListener> {

    public void notifyConnected() {
      for (ConnectionListener listener : listeners) {
        listener.onConnected();
      }
    }

    public void notifyDisconnected() {
      for (ConnectionListener listener : listeners) {
        listener.onDisconnected();
      }
    }
  }

  /**
   * Connection handed to the calls controller. It delegates to the current telephony handler and
   * drops messages sent while there is none. Listeners are remembered and moved to each new handler.
   */
  private class TempDoubleConnection implements Connection {
    private final List<SignalingMessageListener> listeners = new ArrayList<SignalingMessageListener>();

    /**
     * Synchronized with the add and remove methods so the listener list and the current handler
     * change together. Listeners are detached from the old handler before being attached to the
     * new one.
     */
    private synchronized void switchHandler(TelephonyConnectionHandler next) {
      for (TelephonyConnectionHandler old : telephonyConnectionHandler.asSet()) {
        for (SignalingMessageListener listener : listeners) {
          old.removeIncomingMessageListener(listener);
        }
      }
      telephonyConnectionHandler = Optional.of(next);
      for (SignalingMessageListener listener : listeners) {
        next.addIncomingMessageListener(listener);
      }
    }

    @Override
    public void sendMessage(String msg) {
      for (TelephonyConnectionHandler handler : telephonyConnectionHandler.asSet()) {
        handler.sendMessage(msg);
      }
    }

    @Override
    public synchronized void addIncomingMessageListener(SignalingMessageListener eventListener) {
      // The list keeps duplicates, and each added copy is registered with the current handler.
      listeners.add(eventListener);
      for (TelephonyConnectionHandler handler : telephonyConnectionHandler.asSet()) {
        handler.addIncomingMessageListener(eventListener);
      }
    }

    @Override
    public synchronized void removeIncomingMessageListener(SignalingMessageListener eventListener) {
      // List.remove drops only the first matching occurrence, so a listener added twice stays once
      // in the list.
      listeners.remove(eventListener);
      for (TelephonyConnectionHandler handler : telephonyConnectionHandler.asSet()) {
        handler.removeIncomingMessageListener(eventListener);
      }
    }
  }
}
