/*
 * Socket lifecycle states; reconnects are attempted only from CLOSED or ERROR.
 */
package com.syteza.transport;

public enum ConnectionState {
    OPENING, OPEN, CLOSING, CLOSED, ERROR
}
