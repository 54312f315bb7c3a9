/*
 * Adapts the Connection interface onto a dynamo client, fixing every send and subscription to the
 * telephony routing. Each signaling listener is wrapped in a ProxyListener of the client's
 * listener type. The map remembers which wrapper belongs to which listener, so removal can hand
 * the client the same wrapper object it registered.
 */
package com.syteza.wtalk.transport;

import com.syteza.callengine.transport.Connection;
import com.syteza.transport.ConnectionClient;
import com.syteza.transport.DynamoConnectionClient;
import com.syteza.transport.dynamo.packet.Routing;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges signaling messages and listeners to the dynamo client over the telephony routing.
 */
public class TelephonyConnectionHandler implements Connection {

  private final Routing routing = Routing.TELEPHONY;
  private final Map<SignalingMessageListener, ProxyListener> proxyListeners = new HashMap<>();
  private final DynamoConnectionClient dynamoConnectionClient;

  public TelephonyConnectionHandler(DynamoConnectionClient dynamoConnectionClient) {
    this.dynamoConnectionClient = dynamoConnectionClient;
  }

  @Override
  public void sendMessage(String msg) {
    dynamoConnectionClient.sendMessage(routing, msg);
  }

  @Override
  public void addIncomingMessageListener(SignalingMessageListener eventListener) {
    ProxyListener proxyListener = new ProxyListener(eventListener);
    // Adding the same listener twice replaces its map entry, so a later remove unregisters only
    // the newest wrapper.
    proxyListeners.put(eventListener, proxyListener);
    dynamoConnectionClient.addIncomingMessageListener(routing, proxyListener);
  }

  @Override
  public void removeIncomingMessageListener(SignalingMessageListener eventListener) {
    // Listeners that were never added are ignored, so a second remove does nothing.
    if (proxyListeners.containsKey(eventListener)) {
      final ProxyListener proxyListener = proxyListeners.remove(eventListener);
      dynamoConnectionClient.removeIncomingMessageListener(routing, proxyListener);
    }
  }

  private static class ProxyListener implements ConnectionClient.IncomingMessageListener {

    private final SignalingMessageListener mMessageListener;

    public ProxyListener(SignalingMessageListener messageListener) {
      mMessageListener = messageListener;
    }

    @Override
    public void onIncomingMessage(String message) {
      // Forwards the message unchanged, on whatever thread the dynamo client delivers it.
      mMessageListener.onIncomingMessage(message);
    }
  }
}
