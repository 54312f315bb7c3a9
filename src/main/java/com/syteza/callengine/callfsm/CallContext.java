/*
 * Holds the data that callers attach to fired events: the drop reason, the remote SDP and the
 * pending incoming offer.
 */
package com.syteza.callengine.callfsm;

import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.SignallingMessage;

import lombok.Data;

@Data
public class CallContext {

    private DropReason dropReason;
    private String sdp;
    private SignallingMessage pendingRequest;

}
