/*
 * Fills the three injected fields of SignalingSession (self, connection and executor) by asking
 * each Provider for a value on every injectMembers call. Each injected instance therefore gets
 * whatever its providers hand out at that time. A null instance is rejected with a
 * NullPointerException. The static injectSelf, injectConnection and injectExecutor methods set one
 * field each from a given provider, and create does the same work as the constructor.
 */
package com.syteza.callengine.session;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.transport.Connection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignalingSession_MembersInjector implements MembersInjector<SignalingSession> {
  private final Provider<Peer> selfProvider;

  private final Provider<Connection> connectionProvider;

  private final Provider<ListeningExecutorService> executorProvider;

  public SignalingSession_MembersInjector(
      Provider<Peer> selfProvider,
      Provider<Connection> connectionProvider,
      Provider<ListeningExecutorService> executorProvider) {
    // Java assertions are off by default, so a null provider usually passes here and fails only
    // when get is called during injection.
    assert selfProvider != null;
    this.selfProvider = selfProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  @Override
  public void injectMembers(SignalingSession instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.self = selfProvider.get();
    instance.connection = connectionProvider.get();
    instance.executor = executorProvider.get();
  }

  public static MembersInjector<SignalingSession> create(
      Provider<Peer> selfProvider,
      Provider<Connection> connectionProvider,
      Provider<ListeningExecutorService> executorProvider) {
    return new SignalingSession_MembersInjector(selfProvider, connectionProvider, executorProvider);
  }

  public static void injectSelf(SignalingSession instance, Provider<Peer> selfProvider) {
    instance.self = selfProvider.get();
  }

  public static void injectConnection(SignalingSession instance, Provider<Connection> connectionProvider) {
    instance.connection = connectionProvider.get();
  }

  public static void injectExecutor(SignalingSession instance, Provider<ListeningExecutorService> executorProvider) {
    instance.executor = executorProvider.get();
  }
}
