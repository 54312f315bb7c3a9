/*
 * Supplies a newly created EglBase from EglBase.create() on every get(), with nothing cached.
 */
package com.syteza.callengine.peer_connection;

import com.google.common.base.Supplier;

import org.webrtc.EglBase;

public class EglBaseSupplier implements Supplier<EglBase> {
    @Override
    public EglBase get() {
        return EglBase.create();
    }
}
