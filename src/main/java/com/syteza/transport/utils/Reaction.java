/*
 * Static helpers for placeholder behaviour: the noop overloads accept and ignore any arguments,
 * while every stub variant throws UnsupportedOperationException, with the message STUB! unless one
 * is given.
 */
package com.syteza.transport.utils;

public final class Reaction {
    public static final String STUB = "STUB!";

    private Reaction() {
        noop();
    }

    public static void noop() {
    }

    public static void noop(Object... args) {
    }

    /**
     * The generic return type lets the call fill any return position, as in return
     * Reaction.stub(); it never actually returns.
     */
    public static <T> T stub() {
        return stub(STUB);
    }

    public static <T> T stub(String message) {
        throw stubException(message);
    }

    /**
     * Always throws UnsupportedOperationException, with the given cause.
     */
    public static <T> T stub(Throwable cause) {
        throw new UnsupportedOperationException(STUB, cause);
    }

    public static RuntimeException stubException() {
        return stubException(STUB);
    }

    public static RuntimeException stubException(String message) {
        return new UnsupportedOperationException(message);
    }

}
