/*
 * Immutable holder for a meeting's id, invitees and title, with Lombok @Value generating the
 * constructor and accessors; isValid requires a non-blank id.
 */
package com.syteza.wtalk.ui.startmeeting;

import java.util.List;

import lombok.Value;

import org.apache.commons.lang3.StringUtils;

@Value
public class MeetingCreationData {

    private final String meetingId;
    private final List<String> invitees;
    private final String title;

    public boolean isValid() {
        return StringUtils.isNotBlank(meetingId);
    }
}
