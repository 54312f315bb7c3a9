/*
 * Formats each HTTP request and response of the client as a readable text block and writes it to
 * the PrintStream given at construction. log(request) prints a request banner, the method and URL,
 * then one line each for headers, params and parts, built by the three render helpers.
 * log(response) prints a response banner, the status code and the body. Each block is built fully
 * in a StringBuilder, then printed with one print call and flushed.
 */
package com.syteza.apiv3.client.impl.client;

import com.syteza.apiv3.client.SytezaLogger;
import com.syteza.apiv3.client.service.SytezaHttpService;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Map;

public class SytezaLoggerPrintStreamImpl implements SytezaLogger {

    final PrintStream out;

    public SytezaLoggerPrintStreamImpl(PrintStream out) {
        this.out = out;
    }

    @Override
    public void log(SytezaHttpService.HttpRequest request) {
        StringBuilder builder = new StringBuilder();
        builder.append("-- REQUEST -----------------------------------------------------------------\n");
        builder.append(request.getMethod()).append(": ").append(request.getUrl()).append('\n');
        this.renderHeaders(builder, request.getHeaders());
        this.renderParams(builder, request.getParams());
        this.renderParts(builder, request.getParts());

        builder.append('\n');

        out.print(builder.toString());
        out.flush();
    }

    @Override
    public void log(SytezaHttpService.HttpResponse response) {
        StringBuilder builder = new StringBuilder();
        builder.append('\n');
        builder.append("-- RESPONSE -----------------------------------------------------------------\n");
        builder.append("Status code: ").append(response.getStatusCode()).append('\n');

        try {
            // If reading the body throws IOException, the exception message is logged in its
            // place, so logging never throws for an unreadable body.
            builder.append("Response: \n").append(response.getBody());
        } catch (IOException e) {
            builder.append("got exception: ").append(e.getMessage());
        }

        builder.append('\n');

        out.print(builder.toString());
        out.flush();
    }

    private void renderHeaders(StringBuilder builder, Map<String, String> headers) {
        builder.append("Headers: ");

        // Each entry is written as key=value followed by ", ", so a non-empty line ends with a
        // trailing separator and an empty map gives just "Headers: ".
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
        }

        builder.append('\n');
    }

    private void renderParams(StringBuilder builder, Map<String, String> params) {
        builder.append("Params: ");

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
        }

        builder.append('\n');
    }

    /**
     * Only each part's name and the simple class name of its value are logged, never the content,
     * so large uploads are not dumped; each value must be non-null because its class is read.
     */
    private void renderParts(StringBuilder builder, Map<String, Object> parts) {
        builder.append("Parts: ");

        for (Map.Entry<String, Object> entry : parts.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue().getClass().getSimpleName()).append(", ");
        }
        builder.append("\n");
    }
}
