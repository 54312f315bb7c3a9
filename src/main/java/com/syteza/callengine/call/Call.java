/*
 * Contract for one call with a peer that also takes signaling messages and can be observed. Plain
 * observers receive the call itself on each update. Listener observers also get established and
 * finished callbacks, and StatsObserver receives lists of WebRTC stats reports.
 */
package com.syteza.callengine.call;

import com.google.common.base.Function;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.SignalingMessages;
import com.syteza.transport.utils.observable.Observable;
import com.syteza.transport.utils.observable.Observer;

import java.util.List;

import org.webrtc.StatsReport;

public interface Call  extends SignalingMessages, Observable<Call> {
    /**
     * Guava function that returns a call's peer, for transforming collections of calls.
     */
    public static final Function<? super Call, Peer> GET_PEER = new Function<Call, Peer>() {
        @Override
        public Peer apply(Call input) {
            return input.getPeer();
        }
    };

    public enum State {Connecting, InCall, Finished, Reconnecting}

    State getState();

    void accept();

    void drop();

    void reconnect();

    void drop(DropReason reason);

    String getCallId();

    boolean isIncoming();

    Peer getPeer();

    void addStatsObserver(StatsObserver statsObserver);

    void removeStatsObserver(StatsObserver statsObserver);

    interface StatsObserver extends Observer<List<StatsReport>> {}

    interface Listener extends Observer<Call> {
        void onCallEstablished(Call call);

        void onCallFinished(Call call, DropReason reason);
    }

}
