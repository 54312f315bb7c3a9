package com.syteza.callengine.utils.dagger;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.transport.Connection;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The component of a calls controller; each call's {@link SingleCallComponent} depends on it.
 */
@Singleton
@Component(modules = CallModule.class)
public interface CallComponent {
    Connection connection();

    Context context();

    Peer self();

    ListeningExecutorService executor();
}
