package com.syteza.callengine.utils.dagger;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.transport.Connection;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * What all calls of a controller share: the signalling connection, the context, the own peer, and the executor
 * the calls run their work and state-machine events on.
 */
@Module
public class CallModule {
    private final Connection connection;
    private final Context context;
    private final Peer self;

    public CallModule(Connection connection, Context context, Peer self) {
        this.connection = connection;
        this.context = context;
        this.self = self;
    }

    @Provides
    Connection provideConnection() {
        return connection;
    }

    @Provides
    Context provideContext() {
        return context;
    }

    @Provides
    Peer provideSelf() {
        return self;
    }

    /**
     * One thread, so the events of a call's state machine run in the order they are queued. Its thread is a
     * daemon and doesn't keep the process alive.
     */
    @Provides
    @Singleton
    ListeningExecutorService provideExecutor() {
        return MoreExecutors.listeningDecorator(
                MoreExecutors.getExitingScheduledExecutorService(new ScheduledThreadPoolExecutor(1)));
    }
}
