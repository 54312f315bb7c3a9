/*
 * Enum of three constants with no fields or behaviour of its own.
 */
package com.syteza.transport.dynamo;

public enum AuthHandler {
    APIV3,
    BACKEND,
    DUMB_TRUE,
}
