/*
 * Getter and setter pairs for a task's id, account id, title, descriptions, permalink, status
 * strings and two contact lists.
 */
package io.realm;

import com.syteza.wtalk.syteza_api.struct.SytezaContact;

public interface SytezaTaskRealmProxyInterface {
    public String realmGet$accountId();
    /**
     * assignees and sharedWith are separate RealmLists of SytezaContact, so one contact can appear
     * in both.
     */
    public RealmList<SytezaContact> realmGet$assignees();
    public String realmGet$briefDescription();
    /**
     * customStatusId is a plain string, not a link to a SytezaTaskCustomStatus record, so finding
     * the status means matching that record's id.
     */
    public String realmGet$customStatusId();
    public String realmGet$description();
    public String realmGet$id();
    public String realmGet$permalink();
    public RealmList<SytezaContact> realmGet$sharedWith();
    /**
     * status is a separate string from customStatusId, and nothing in this interface ties the two
     * together.
     */
    public String realmGet$status();
    public String realmGet$title();
    public void realmSet$accountId(String value);
    public void realmSet$assignees(RealmList<SytezaContact> value);
    public void realmSet$briefDescription(String value);
    public void realmSet$customStatusId(String value);
    public void realmSet$description(String value);
    public void realmSet$id(String value);
    public void realmSet$permalink(String value);
    public void realmSet$sharedWith(RealmList<SytezaContact> value);
    public void realmSet$status(String value);
    public void realmSet$title(String value);
}
