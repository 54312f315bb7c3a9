/*
 * Callback pair through which the connection client reports its connection opening and closing.
 */
package com.syteza.wtalk.transport;

public interface ConnectionListener {

  void onConnected();

  void onDisconnected();
}
