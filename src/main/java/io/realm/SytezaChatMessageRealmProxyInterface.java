/*
 * Getter and setter pairs for a chat message's id, type, author and channel ids, created and
 * last-updated dates, and its content list.
 */
package io.realm;

import com.syteza.wtalk.syteza_api.struct.Content;

public interface SytezaChatMessageRealmProxyInterface {
    public String realmGet$authorId();
    /**
     * The author and channel are referenced by plain string ids, not by links to their records.
     */
    public String realmGet$channelId();
    /**
     * Each Content element carries its own text and type, so one message can hold several typed
     * parts in list order.
     */
    public RealmList<Content> realmGet$content();
    public String realmGet$createdDate();
    public String realmGet$id();
    public String realmGet$lastUpdatedDate();
    public String realmGet$type();
    public void realmSet$authorId(String value);
    public void realmSet$channelId(String value);
    public void realmSet$content(RealmList<Content> value);
    public void realmSet$createdDate(String value);
    public void realmSet$id(String value);
    public void realmSet$lastUpdatedDate(String value);
    public void realmSet$type(String value);
}
