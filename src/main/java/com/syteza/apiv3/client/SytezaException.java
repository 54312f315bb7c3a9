package com.syteza.apiv3.client;

public final class SytezaException extends RuntimeException {

    /**
     * HTTP status code, or -1 if no status code was provided.
     */
    private int statusCode = -1;

    /**
     * Null unless the (SytezaError, int) constructor was used.
     */
    private SytezaError sytezaError;

    /**
     * Status code stays at -1 here.
     */
    public SytezaException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Status code stays at -1 here.
     */
    public SytezaException(String message) {
        super(message, null);
    }

    public SytezaException(SytezaError sytezaError, int code) {
        // Without a SytezaError, the message falls back to the code, e.g. "code: 503".
        super(sytezaError != null ? sytezaError.toString() : "code: " + code);
        this.sytezaError = sytezaError;
        statusCode = code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public SytezaError getSytezaError() {
        return sytezaError;
    }

}
