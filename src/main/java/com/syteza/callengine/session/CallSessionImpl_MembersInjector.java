/*
 * Sets CallSessionImpl's executor from a provider. injectMembers throws NullPointerException for a
 * null instance, while the static injectExecutor does no check. Each injection calls provider.get
 * once and assigns the field directly, which is package-visible.
 */
package com.syteza.callengine.session;

import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallSessionImpl_MembersInjector implements MembersInjector<CallSessionImpl> {
  private final Provider<ListeningExecutorService> executorProvider;

  public CallSessionImpl_MembersInjector(Provider<ListeningExecutorService> executorProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  public static MembersInjector<CallSessionImpl> create(Provider<ListeningExecutorService> executorProvider) {  
      return new CallSessionImpl_MembersInjector(executorProvider);
  }

  @Override
  public void injectMembers(CallSessionImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.executor = executorProvider.get();
  }

  public static void injectExecutor(CallSessionImpl instance, Provider<ListeningExecutorService> executorProvider) {
    instance.executor = executorProvider.get();
  }
}
