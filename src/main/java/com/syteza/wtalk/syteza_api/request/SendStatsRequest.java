/*
 * Sends analytics events and the tracking profile to stat/wtalk-android. Both are serialized to
 * JSON strings at prepare time and sent as params, together with an authorizationRequired flag. A
 * custom serializer replaces the default so the reply is read only for its next page token, with
 * no data items.
 */
package com.syteza.wtalk.syteza_api.request;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.JsonObject;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.impl.request.SytezaSerializerImpl;
import com.syteza.apiv3.client.request.SytezaSerializer;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.wtalk.analytics.TrackEvent;
import com.syteza.wtalk.analytics.TrackProfile;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class SendStatsRequest extends CustomSytezaRequest {
  private static final Logger log = LoggerFactory.getLogger(SendStatsRequest.class);

  private static final String STATS_URL = "stat/wtalk-android";

  private final List<TrackEvent> events;
  private final TrackProfile profile;

  public SendStatsRequest(SytezaClient sytezaClient, List<TrackEvent> events, TrackProfile profile) {
    // DumbSerializer is given to the base class in place of the default serializer.
    super(sytezaClient, new DumbSerializer());

    this.events = events;
    this.profile = profile;
  }

  @Override
  protected String getUrl() {
    return STATS_URL;
  }

  @Override
  protected void preparePayload(HttpRequestBuilder httpRequestBuilder) {
    try {
      // Both values are serialized before any param is added. A failure in either one therefore
      // leaves the builder with none of the three params.
      String serializedEvens = serialize(events);
      String serializedProfile = serialize(profile);

      httpRequestBuilder.addParam("authorizationRequired", true);
      httpRequestBuilder.addParamIfNotNull("events", serializedEvens);
      httpRequestBuilder.addParamIfNotNull("profile", serializedProfile);
    } catch (JsonProcessingException e) {
      // The error is only logged and the method returns normally, so preparation goes on without
      // these params.
      Timber.wtf(e, "failed to send statistics");
    }
  }

  private String serialize(Object object) throws JsonProcessingException {
    return JsonProcessor.serialize(object);
  }

  // Discards the response data and only picks up the next page token.
  private static class DumbSerializer extends SytezaSerializerImpl {

    protected DumbSerializer() {
      super(prepareGsonBuilder().create());
    }

    @Override
    public <T> SytezaResult<T> toSytezaResult(
        String responseBody, Class<T> clazz) throws SytezaSerializer.DeserializationException {

      try {
        JsonObject jsonObject = JsonProcessor.parse(responseBody, JsonObject.class);
        // data is always an empty list, whatever the reply holds.
        List<T> data = Collections.emptyList();
        String nextPageTokenString = null;

        if (jsonObject.has("nextPageToken")) {
          // When the key is absent, the token stays null. For example, a reply with nextPageToken
          // set to p2 yields p2.
          nextPageTokenString = jsonObject.get("nextPageToken").getAsString();
        }

        return new SytezaResult<>(data, nextPageTokenString);
      } catch (IOException e) {
        throw new SytezaSerializer.DeserializationException(
            "Failed to parse " + String.format("%.1000s", responseBody), e);
      }
    }
  }
}
