/*
 * Holds the two fields of a server error reply and prints them together as "error:
 * errorDescription".
 */
package com.syteza.apiv3.client;

/**
 * Error reply of the server: {"error": "...", "errorDescription": "..."}.
 */
public class SytezaError {

    private String error;

    private String errorDescription;

    public SytezaError() {
    }

    public SytezaError(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        // A field that was never set prints as "null", e.g. "invalid_request: null".
        return error + ": " + errorDescription;
    }
}
