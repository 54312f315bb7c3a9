/*
 * Dagger members injector for MediaCallImpl. injectMembers fills the eglBase and executor fields
 * from the two providers given at creation, and the static helpers each fill one field from a
 * provider supplied by the caller.
 */
package com.syteza.callengine.call;

import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.webrtc.EglBase;

public final class MediaCallImpl_MembersInjector implements MembersInjector<MediaCallImpl> {
  private final Provider<EglBase> eglBaseProvider;
  private final Provider<ListeningExecutorService> executorProvider;

  public MediaCallImpl_MembersInjector(Provider<EglBase> eglBaseProvider, Provider<ListeningExecutorService> executorProvider) {  
    // These null checks run only when assertions are enabled.
    assert eglBaseProvider != null;
    this.eglBaseProvider = eglBaseProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  public static MembersInjector<MediaCallImpl> create(Provider<EglBase> eglBaseProvider, Provider<ListeningExecutorService> executorProvider) {  
      return new MediaCallImpl_MembersInjector(eglBaseProvider, executorProvider);
  }

  @Override
  public void injectMembers(MediaCallImpl instance) {  
    // A null instance fails at once with a message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eglBase = eglBaseProvider.get();
    instance.executor = executorProvider.get();
  }

  public static void injectEglBase(MediaCallImpl instance, Provider<EglBase> eglBaseProvider) {
    instance.eglBase = eglBaseProvider.get();
  }

  public static void injectExecutor(MediaCallImpl instance, Provider<ListeningExecutorService> executorProvider) {
    instance.executor = executorProvider.get();
  }
}
