/*
 * Getter and setter pairs for a chat channel's id, account id, title, type, creation date,
 * archived flag and member list.
 */
package io.realm;

import com.syteza.wtalk.syteza_api.struct.SytezaContact;

public interface SytezaChatChannelRealmProxyInterface {
    public String realmGet$accountId();
    /**
     * archived is a boxed Boolean, so unlike a primitive flag it can be null as well as true or
     * false.
     */
    public Boolean realmGet$archived();
    public String realmGet$createdDate();
    public String realmGet$id();
    /**
     * Members are held as a RealmList of SytezaContact objects, not as contact id strings.
     */
    public RealmList<SytezaContact> realmGet$members();
    public String realmGet$title();
    public String realmGet$type();
    public void realmSet$accountId(String value);
    public void realmSet$archived(Boolean value);
    public void realmSet$createdDate(String value);
    public void realmSet$id(String value);
    public void realmSet$members(RealmList<SytezaContact> value);
    public void realmSet$title(String value);
    public void realmSet$type(String value);
}
