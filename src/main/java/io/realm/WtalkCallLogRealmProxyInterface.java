/*
 * Getter and setter pairs for a call log entry: an int id and type, a long duration and start
 * date, and strings for the conference, display, inviter, receiver, task and participant fields.
 */
package io.realm;

public interface WtalkCallLogRealmProxyInterface {
    public String realmGet$avatarUrl();
    public String realmGet$conferenceId();
    public String realmGet$conferenceType();
    public String realmGet$displayName();
    public long realmGet$duration();
    public String realmGet$entranceType();
    /**
     * id is an int, unlike the string ids of the other records here.
     */
    public int realmGet$id();
    /**
     * invitees, missedUserIds and participatedUserIds are each one String rather than a RealmList,
     * so several ids must be encoded within that single string.
     */
    public String realmGet$invitees();
    public String realmGet$inviterId();
    public String realmGet$missedUserIds();
    public String realmGet$participatedUserIds();
    public String realmGet$receiverId();
    public long realmGet$startedDate();
    public String realmGet$taskId();
    public String realmGet$taskTitle();
    public int realmGet$type();
    public void realmSet$avatarUrl(String value);
    public void realmSet$conferenceId(String value);
    public void realmSet$conferenceType(String value);
    public void realmSet$displayName(String value);
    public void realmSet$duration(long value);
    public void realmSet$entranceType(String value);
    public void realmSet$id(int value);
    public void realmSet$invitees(String value);
    public void realmSet$inviterId(String value);
    public void realmSet$missedUserIds(String value);
    public void realmSet$participatedUserIds(String value);
    public void realmSet$receiverId(String value);
    public void realmSet$startedDate(long value);
    public void realmSet$taskId(String value);
    public void realmSet$taskTitle(String value);
    public void realmSet$type(int value);
}
