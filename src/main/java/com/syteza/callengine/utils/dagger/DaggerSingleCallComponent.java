/*
 * Builds the per-call object graph from a CallComponent and a SingleCallModule, then fills the
 * fields of calls and sessions through one members injector per type. initialize sets up every
 * provider and injector once. The EglBase and PeerConnectionClient providers are wrapped in
 * DoubleCheck, so each component instance makes at most one of each and shares it with everything
 * it injects. The executor, self, connection and context are asked of the CallComponent again on
 * every get. Builder.build must have a CallComponent.
 */
package com.syteza.callengine.utils.dagger;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.call.GroupCallImpl;
import com.syteza.callengine.call.GroupCallImpl_MembersInjector;
import com.syteza.callengine.call.MediaCallImpl;
import com.syteza.callengine.call.MediaCallImpl_MembersInjector;
import com.syteza.callengine.peer_connection.PeerConnectionClient;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.session.CallSessionImpl;
import com.syteza.callengine.session.CallSessionImpl_MembersInjector;
import com.syteza.callengine.session.SignalingSession;
import com.syteza.callengine.session.SignalingSession_MembersInjector;
import com.syteza.callengine.session.WebrtcSessionImpl;
import com.syteza.callengine.session.WebrtcSessionImpl_MembersInjector;
import com.syteza.callengine.transport.Connection;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.webrtc.EglBase;

/**
 * The implementation of {@link SingleCallComponent}, written in the form dagger-compiler 2.11 gives it, on the
 * checked-in members injectors. The shared bindings come from the {@link CallComponent}; the EglBase and the
 * PeerConnectionClient are made once per component, i.e. once per call.
 */
public final class DaggerSingleCallComponent implements SingleCallComponent {
  /**
   * Memoized, so MediaCallImpl, GroupCallImpl and WebrtcSessionImpl injected by this component all
   * receive the same EglBase.
   */
  private Provider<EglBase> provideEglBaseProvider;

  /**
   * Not memoized: each get calls callComponent.executor() again.
   */
  private Provider<ListeningExecutorService> executorProvider;

  private MembersInjector<MediaCallImpl> mediaCallImplMembersInjector;

  private Provider<Peer> selfProvider;

  private Provider<Connection> connectionProvider;

  private MembersInjector<GroupCallImpl> groupCallImplMembersInjector;

  private MembersInjector<CallSessionImpl> callSessionImplMembersInjector;

  private MembersInjector<SignalingSession> signalingSessionMembersInjector;

  private Provider<Context> contextProvider;

  /**
   * Memoized like the EglBase, and built from the context only on its first get.
   */
  private Provider<PeerConnectionClient> providePeerConnectionClientProvider;

  private MembersInjector<WebrtcSessionImpl> webrtcSessionImplMembersInjector;

  private DaggerSingleCallComponent(Builder builder) {
    // Only checked when assertions are enabled; build() always passes itself, so it cannot be null
    // there.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Final locals so the anonymous factories can capture them; the module and component are
    // called only when a factory's get runs, not here.
    final SingleCallModule singleCallModule = builder.singleCallModule;
    final CallComponent callComponent = builder.callComponent;

    // The module's provideEglBase runs on the first get, not during initialize.
    this.provideEglBaseProvider = DoubleCheck.provider(new Factory<EglBase>() {
      @Override
      public EglBase get() {
        // A null from the module fails here with this message instead of reaching an injected
        // field.
        return Preconditions.checkNotNull(singleCallModule.provideEglBase(),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });

    // Not wrapped in DoubleCheck, so the component's own scoping decides whether the same executor
    // comes back.
    this.executorProvider = new Factory<ListeningExecutorService>() {
      @Override
      public ListeningExecutorService get() {
        return Preconditions.checkNotNull(callComponent.executor(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Each create call receives the fields' current values, so every provider it takes must be
    // assigned above it.
    this.mediaCallImplMembersInjector =
        MediaCallImpl_MembersInjector.create(provideEglBaseProvider, executorProvider);

    this.selfProvider = new Factory<Peer>() {
      @Override
      public Peer get() {
        return Preconditions.checkNotNull(callComponent.self(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.connectionProvider = new Factory<Connection>() {
      @Override
      public Connection get() {
        return Preconditions.checkNotNull(callComponent.connection(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.groupCallImplMembersInjector =
        GroupCallImpl_MembersInjector.create(
            provideEglBaseProvider, executorProvider, selfProvider, connectionProvider);

    this.callSessionImplMembersInjector = CallSessionImpl_MembersInjector.create(executorProvider);

    this.signalingSessionMembersInjector =
        SignalingSession_MembersInjector.create(selfProvider, connectionProvider, executorProvider);

    this.contextProvider = new Factory<Context>() {
      @Override
      public Context get() {
        return Preconditions.checkNotNull(callComponent.context(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // contextProvider is read inside get, so the context is fetched once, when the client is first
    // made.
    this.providePeerConnectionClientProvider = DoubleCheck.provider(new Factory<PeerConnectionClient>() {
      @Override
      public PeerConnectionClient get() {
        return Preconditions.checkNotNull(singleCallModule.providePeerConnectionClient(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });

    this.webrtcSessionImplMembersInjector =
        WebrtcSessionImpl_MembersInjector.create(provideEglBaseProvider, providePeerConnectionClientProvider);
  }

  @Override
  public void inject(MediaCallImpl call) {
    mediaCallImplMembersInjector.injectMembers(call);
  }

  @Override
  public void inject(GroupCallImpl call) {
    groupCallImplMembersInjector.injectMembers(call);
  }

  @Override
  public void inject(CallSessionImpl session) {
    callSessionImplMembersInjector.injectMembers(session);
  }

  @Override
  public void inject(SignalingSession session) {
    signalingSessionMembersInjector.injectMembers(session);
  }

  @Override
  public void inject(WebrtcSessionImpl session) {
    webrtcSessionImplMembersInjector.injectMembers(session);
  }

  @Override
  public Context context() {
    // Goes through contextProvider, so a null context from the CallComponent fails with the
    // component-method message.
    return contextProvider.get();
  }

  public static final class Builder {
    private SingleCallModule singleCallModule;

    private CallComponent callComponent;

    private Builder() {}

    public SingleCallComponent build() {
      // A missing module defaults to a new SingleCallModule; the CallComponent has no default.
      if (singleCallModule == null) {
        this.singleCallModule = new SingleCallModule();
      }
      if (callComponent == null) {
        throw new IllegalStateException(CallComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleCallComponent(this);
    }

    public Builder singleCallModule(SingleCallModule singleCallModule) {
      // Null is rejected when set, not later in build.
      this.singleCallModule = Preconditions.checkNotNull(singleCallModule);
      return this;
    }

    public Builder callComponent(CallComponent callComponent) {
      this.callComponent = Preconditions.checkNotNull(callComponent);
      return this;
    }
  }
}
