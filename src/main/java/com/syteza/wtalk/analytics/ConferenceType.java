/*
 * Names conference kinds by a string that Events splices into analytics paths, e.g. GENERAL gives
 * "/android/wtalk/conference/general" followed by a per-screen suffix.
 */
package com.syteza.wtalk.analytics;

public class ConferenceType {

    public static final ConferenceType GENERAL = new ConferenceType("general");
    public static final ConferenceType FROM_TASK = new ConferenceType("from_task");
    public static final ConferenceType REAPEAT = new ConferenceType("repeat");
    public static final ConferenceType P2P = new ConferenceType("p2p");
    public static final ConferenceType CONTACTS = new ConferenceType("contacts");
    public static final ConferenceType USER_PROFILE = new ConferenceType("user_profile");

    private String type;

    public String getType() {
        return type;
    }

    /**
     * The constants are single shared instances, so calling this on one of them changes its type
     * for every later event that uses it.
     */
    public void setType(String type) {
        this.type = type;
    }

    public ConferenceType(String type) {
        this.type = type;
    }

}
