/*
 * Fills the injected fields of a GroupCallImpl from four providers, implementing Dagger's
 * MembersInjector: injectMembers sets all four fields on an instance, while the two static helpers
 * set only self or only connection.
 */
package com.syteza.callengine.call;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.transport.Connection;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.webrtc.EglBase;

public final class GroupCallImpl_MembersInjector implements MembersInjector<GroupCallImpl> {
  private final Provider<EglBase> eglBaseProvider;
  private final Provider<ListeningExecutorService> executorProvider;
  private final Provider<Peer> selfProvider;
  private final Provider<Connection> connectionProvider;

  public GroupCallImpl_MembersInjector(Provider<EglBase> eglBaseProvider, Provider<ListeningExecutorService> executorProvider, Provider<Peer> selfProvider, Provider<Connection> connectionProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and the problem surfaces at the first injection.
    assert eglBaseProvider != null;
    this.eglBaseProvider = eglBaseProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert selfProvider != null;
    this.selfProvider = selfProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  public static MembersInjector<GroupCallImpl> create(Provider<EglBase> eglBaseProvider, Provider<ListeningExecutorService> executorProvider, Provider<Peer> selfProvider, Provider<Connection> connectionProvider) {  
      return new GroupCallImpl_MembersInjector(eglBaseProvider, executorProvider, selfProvider, connectionProvider);
  }

  @Override
  public void injectMembers(GroupCallImpl instance) {  if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // eglBase and executor are fields inherited from the superclass; get() is called again for
    // every injection, so whether instances share a value depends on each provider's scope.
    instance.eglBase = eglBaseProvider.get();
    instance.executor = executorProvider.get();
    instance.self = selfProvider.get();
    instance.connection = connectionProvider.get();
  }

  public static void injectSelf(GroupCallImpl instance, Provider<Peer> selfProvider) {
    instance.self = selfProvider.get();
  }

  public static void injectConnection(GroupCallImpl instance, Provider<Connection> connectionProvider) {
    instance.connection = connectionProvider.get();
  }
}
