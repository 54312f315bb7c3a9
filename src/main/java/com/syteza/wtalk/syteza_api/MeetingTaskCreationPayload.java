/*
 * Meeting task body that is sent as a request stream. Jackson maps the four fields to title,
 * description, invitees and account_id, and the annotated constructor lets the same names be read
 * back. getInputStream serializes the whole object to JSON again on each call.
 */
package com.syteza.wtalk.syteza_api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.syteza.apiv3.client.request.utils.InputStreamSource;
import com.syteza.transport.utils.JsonProcessor;

import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeetingTaskCreationPayload implements InputStreamSource {

    private static final Logger log = LoggerFactory.getLogger(MeetingTaskCreationPayload.class);

    @JsonProperty("title")
    private final String title;
    @JsonProperty("description")
    private final String description;
    @JsonProperty("invitees")
    private final List<String> invitees;
    @JsonProperty("account_id")
    private final String accountId;


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getInvitees() {
        return invitees;
    }

    public String getAccountId() {
        return accountId;
    }

    public MeetingTaskCreationPayload(@JsonProperty("title") String title,
                                      @JsonProperty("description") String description,
                                      @JsonProperty("invitees") List<String> invitees,
                                      @JsonProperty("account_id") String accountId) {
        this.title = title;
        this.description = description;
        this.invitees = invitees;
        this.accountId = accountId;
    }


    /**
     * JsonIgnore keeps this getter out of the JSON; without it, serializing this object would call
     * getInputStream again and recurse without end.
     */
    @Override
    @JsonIgnore
    public InputStream getInputStream() {
        try {
            // The single-argument toInputStream encodes the JSON with the platform default
            // charset.
            return IOUtils.toInputStream(JsonProcessor.serialize(this));
        } catch (JsonProcessingException e) {
            // A serialization failure reaches whoever asked for the stream as an unchecked
            // exception.
            throw new IllegalArgumentException(e);
        }
    }
}
