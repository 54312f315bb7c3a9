/*
 * Builds the call component by hand. A Builder takes the required CallModule, and initialize wraps
 * each of the module's provide methods in a Provider that fails on a null result. The connection,
 * context and own peer are asked of the module on every lookup. The executor provider is wrapped
 * in DoubleCheck, so its executor is created on first use and reused after that. build must follow
 * callModule, or it throws.
 */
package com.syteza.callengine.utils.dagger;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.transport.Connection;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The implementation of {@link CallComponent}, written in the form dagger-compiler 2.11 gives it (the checked-in
 * members injectors are that compiler's output, so the compiler itself isn't run). The executor is made once per
 * component.
 */
public final class DaggerCallComponent implements CallComponent {
  private Provider<Connection> provideConnectionProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Peer> provideSelfProvider;

  private Provider<ListeningExecutorService> provideExecutorProvider;

  private DaggerCallComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The factories below capture this module, so each later get calls into this same module
    // instance.
    final CallModule callModule = builder.callModule;
    this.provideConnectionProvider = new Factory<Connection>() {
      @Override
      public Connection get() {
        return Preconditions.checkNotNull(callModule.provideConnection(),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    };
    this.provideContextProvider = new Factory<Context>() {
      @Override
      public Context get() {
        return Preconditions.checkNotNull(callModule.provideContext(),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    };
    this.provideSelfProvider = new Factory<Peer>() {
      @Override
      public Peer get() {
        return Preconditions.checkNotNull(callModule.provideSelf(),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    };
    // DoubleCheck caches the first result, so every executor() call on this component returns one
    // executor; without it, each call would build a new single-thread pool.
    this.provideExecutorProvider = DoubleCheck.provider(new Factory<ListeningExecutorService>() {
      @Override
      public ListeningExecutorService get() {
        return Preconditions.checkNotNull(callModule.provideExecutor(),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });
  }

  @Override
  public Connection connection() {
    return provideConnectionProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Peer self() {
    return provideSelfProvider.get();
  }

  @Override
  public ListeningExecutorService executor() {
    return provideExecutorProvider.get();
  }

  public static final class Builder {
    private CallModule callModule;

    private Builder() {}

    public CallComponent build() {
      // A missing module is caught here, rather than as a null dereference on the first lookup.
      if (callModule == null) {
        throw new IllegalStateException(CallModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCallComponent(this);
    }

    public Builder callModule(CallModule callModule) {
      // Rejects null at once, so the null check in build only fires when this setter was never
      // called.
      this.callModule = Preconditions.checkNotNull(callModule);
      return this;
    }
  }
}
