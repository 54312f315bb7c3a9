/*
 * Declares the component of one call: a Dagger component that takes shared bindings from
 * CallComponent and adds SingleCallModule, whose @CallScope bindings give each component instance
 * one EglBase and one PeerConnectionClient.
 */
package com.syteza.callengine.utils.dagger;

import android.content.Context;

import com.syteza.callengine.call.GroupCallImpl;
import com.syteza.callengine.call.MediaCallImpl;
import com.syteza.callengine.peer_connection.BufferingPeerConnection;
import com.syteza.callengine.peer_connection.PeerConnectionClient;
import com.syteza.callengine.session.CallSessionImpl;
import com.syteza.callengine.session.SignalingSession;
import com.syteza.callengine.session.WebrtcSessionImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

import org.webrtc.EglBase;

/**
 * The component of one call. Its EglBase and PeerConnectionClient are made once per call, so the call, its
 * sessions and their media share them.
 */
@SingleCallComponent.CallScope
@Component(dependencies = CallComponent.class, modules = SingleCallComponent.SingleCallModule.class)
public interface SingleCallComponent {
    /**
     * Each inject fills the injectable members of the given object from this component's bindings.
     */
    void inject(MediaCallImpl call);

    void inject(GroupCallImpl call);

    void inject(CallSessionImpl session);

    void inject(SignalingSession session);

    void inject(WebrtcSessionImpl session);

    /**
     * No module here provides a Context, so this comes from the CallComponent dependency.
     */
    Context context();

    /**
     * The lifetime of one call.
     */
    @Scope
    @Retention(RetentionPolicy.RUNTIME)
    @interface CallScope {
    }

    /**
     * The per-call bindings.
     */
    @Module
    class SingleCallModule {
        @Provides
        @CallScope
        EglBase provideEglBase() {
            return EglBase.create();
        }

        @Provides
        @CallScope
        PeerConnectionClient providePeerConnectionClient(Context context) {
            // The context parameter is satisfied from CallComponent.context().
            return BufferingPeerConnection.create(context);
        }
    }
}
