/*
 * Gives each get() a fresh client from BufferingPeerConnection.create, using the stored Android
 * context. When WebRTC's Android globals fail to initialize, it returns the stub result that
 * create produces instead.
 */
package com.syteza.callengine.peer_connection;

import android.content.Context;

import com.google.common.base.Supplier;

public class PeerConnectionSupplier implements Supplier<PeerConnectionClient> {

    private final Context context;

    public PeerConnectionSupplier(Context context) {
        this.context = context;
    }

    @Override
    public PeerConnectionClient get() {
        return BufferingPeerConnection.create(context);
    }
}
