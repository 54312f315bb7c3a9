/*
 * Names how a user entered a conference; Events.joinedConference stores getType() under the
 * "entrance_type" key of the event value.
 */
package com.syteza.wtalk.analytics;

public class EntranceType {

    public static final EntranceType BY_LINK = new EntranceType("by_conference_link");
    public static final EntranceType BY_SLACK_INTEGRATION = new EntranceType("by_slack_integration");
    public static final EntranceType BY_INVITE = new EntranceType("by_notification");
    public static final EntranceType BY_CREATION = new EntranceType("by_creation");

    private String type;

    public String getType() {
        return type;
    }

    /**
     * Public, so any string can be used besides the four constants.
     */
    public EntranceType(String type) {
        this.type = type;
    }

}
