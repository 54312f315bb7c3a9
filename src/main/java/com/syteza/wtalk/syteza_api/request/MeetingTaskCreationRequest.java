/*
 * Creates a meeting task by posting a JSON payload to create_conference, with an optional host
 * override. The payload object is handed to the builder as its input stream source. toRequest runs
 * the same prepare path as the base class and turns the built request into an OkHttp POST,
 * streaming the body from that source. Response maps the reply's task_id and type fields.
 */
package com.syteza.wtalk.syteza_api.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Optional;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.syteza_api.MeetingTaskCreationPayload;
import com.syteza.wtalk.syteza_api.request.compat.SytezaRequestCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Posts a JSON meeting payload to create_conference. It can go through the Syteza client or be
 * built as an OkHttp request by toRequest.
 */
public class MeetingTaskCreationRequest extends CustomSytezaRequest  implements SytezaRequestCompat<String> {

  private static final String REQUEST_URL = "create_conference";

  private final String host;
  private final MeetingTaskCreationPayload payload;

  /**
   * host may be null, in which case toRequest uses the configured server authority.
   */
  public MeetingTaskCreationRequest(SytezaClient sytezaClient, String host, MeetingTaskCreationPayload payload) {
    super(sytezaClient);
    this.host = host;
    this.payload = payload;
  }

  @Override
  protected String getHost() {
    return host;
  }

  @Override
  protected String getUrl() {
    return REQUEST_URL;
  }

  @Override
  protected void preparePayload(HttpRequestBuilder httpRequestBuilder) {
    // The payload object itself is the stream source, and its stream is opened when the body is
    // built.
    httpRequestBuilder.setInputStreamSource(payload);
  }

  @Override
  public Request toRequest() {
    // Each call creates and prepares a fresh builder rather than reusing earlier state.
    SytezaHttpService.HttpRequest sytezaRequest = getSytezaRequest();

    // User-Agent is set first. header() replaces any value with the same name, so a User-Agent
    // from the Syteza request wins.
    Request.Builder builder =
        new Request.Builder().post(buildRequestBody(sytezaRequest)).url(buildUrl(sytezaRequest))
            .header("User-Agent", "Syteza API Client");

    for (Map.Entry<String, String> header : sytezaRequest.getHeaders().entrySet()) {
      builder = builder.header(header.getKey(), header.getValue());
    }

    return builder.build();
  }

  @Override
  public Class<String> getResultClass() {
    // This is the String.class passed up by the CustomSytezaRequest constructor.
    return resultClass;
  }

  private RequestBody buildRequestBody(SytezaHttpService.HttpRequest sytezaRequest) {
    // The body can be written only once, because writeTo drains the stream and then closes it.
    return InputStreamRequestBody.create(
            MediaType.parse("application/json"), sytezaRequest.getInputStreamSource().getInputStream());
  }

  private static String buildUrl(SytezaHttpService.HttpRequest request) {
    // No query params are added here because the payload travels in the body. For example, a null
    // host and a configured authority A yield scheme https, host A and path /create_conference.
    HttpUrl.Builder builder = new HttpUrl.Builder()
        .scheme("https")
        .host(Optional.fromNullable(request.getHost()).or(getDefaultHost()))
        .encodedPath("/" + request.getUrl());

    return builder.build().toString();
  }

  private static String getDefaultHost() {
    // The current server config is read on each call, so a config switch between requests takes
    // effect for the next one.
    return ServerConfigs.getCurrentConfig().getAuthority();
  }

  private SytezaHttpService.HttpRequest getSytezaRequest() {
    HttpRequestBuilder httpRequestBuilder = createHttpRequestBuilder();
    // prepare must run before build so that method, URL, host and payload are set.
    prepare(httpRequestBuilder);
    return httpRequestBuilder.build();
  }


  /**
   * Shape of the reply body, mapped by Jackson through the annotated constructor.
   */
  public static class Response {
    private final String taskId;
    private final String type;

    public String getTaskId() {
      return taskId;
    }

    public String getType() {
      return type;
    }

    @JsonCreator
    public Response(
        @JsonProperty("task_id") String taskId,
        @JsonProperty("type") String type) {
      this.taskId = taskId;
      this.type = type;
    }
  }




  /**
   * Streams an InputStream as an OkHttp body without first buffering it in memory.
   */
  private static final class InputStreamRequestBody  extends  RequestBody {
    private final InputStream inputStream;
    private final MediaType mediaType;

    public static RequestBody create(MediaType mediaType,  InputStream inputStream) {
      return new InputStreamRequestBody(inputStream, mediaType);
    }

    public InputStreamRequestBody(InputStream inputStream, MediaType mediaType) {
      this.inputStream = inputStream;
      this.mediaType = mediaType;
    }

    @Override
    public MediaType contentType() {
      return mediaType;
    }

    @Override
    public long contentLength() {
      // The length is the stream's available() count, or 0 if that call throws an IOException.
      long result =0;
      try {
        result = inputStream.available();

      } catch (IOException e) {}
      return result;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
      Source source = null;
      try {
        // writeAll copies until the stream ends. Closing the source in finally also closes the
        // wrapped stream, even when copying fails.
        source = Okio.source(inputStream);
        bufferedSink.writeAll(source);
      } finally {
        Util.closeQuietly(source);
      }
    }
  }
}
