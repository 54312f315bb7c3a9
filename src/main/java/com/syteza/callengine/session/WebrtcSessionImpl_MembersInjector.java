/*
 * Fills WebrtcSessionImpl's eglBase and peerConnectionClient from their Providers each time
 * injectMembers runs. These are the two fields WebrtcSessionImpl's constructor dereferences right
 * after component.inject. A null instance raises a NullPointerException, and the provider asserts
 * act only when assertions are enabled. The static create and per-field inject methods offer the
 * same work piece by piece.
 */
package com.syteza.callengine.session;

import com.syteza.callengine.peer_connection.PeerConnectionClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.webrtc.EglBase;

public final class WebrtcSessionImpl_MembersInjector implements MembersInjector<WebrtcSessionImpl> {
  private final Provider<EglBase> eglBaseProvider;

  private final Provider<PeerConnectionClient> peerConnectionClientProvider;

  public WebrtcSessionImpl_MembersInjector(
      Provider<EglBase> eglBaseProvider,
      Provider<PeerConnectionClient> peerConnectionClientProvider) {
    assert eglBaseProvider != null;
    this.eglBaseProvider = eglBaseProvider;
    assert peerConnectionClientProvider != null;
    this.peerConnectionClientProvider = peerConnectionClientProvider;
  }

  @Override
  public void injectMembers(WebrtcSessionImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether sessions share one client depends on how the
    // provider is scoped.
    instance.eglBase = eglBaseProvider.get();
    instance.peerConnectionClient = peerConnectionClientProvider.get();
  }

  public static MembersInjector<WebrtcSessionImpl> create(
      Provider<EglBase> eglBaseProvider,
      Provider<PeerConnectionClient> peerConnectionClientProvider) {
    return new WebrtcSessionImpl_MembersInjector(eglBaseProvider, peerConnectionClientProvider);
  }

  public static void injectEglBase(WebrtcSessionImpl instance, Provider<EglBase> eglBaseProvider) {
    instance.eglBase = eglBaseProvider.get();
  }

  public static void injectPeerConnectionClient(WebrtcSessionImpl instance, Provider<PeerConnectionClient> peerConnectionClientProvider) {
    instance.peerConnectionClient = peerConnectionClientProvider.get();
  }
}
