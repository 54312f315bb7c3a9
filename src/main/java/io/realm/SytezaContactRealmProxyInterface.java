/*
 * Getter and setter pairs for a contact's names, company, title, type, phone, location, locale,
 * timezone, avatar URL, two id strings, the deleted and me flags, and a list of Profile records.
 */
package io.realm;

import com.syteza.wtalk.syteza_api.struct.Profile;

public interface SytezaContactRealmProxyInterface {
    public String realmGet$avatarUrl();
    public String realmGet$companyName();
    /**
     * deleted and me are primitive booleans, so they read false when never set and can't hold
     * null, unlike the boxed flags on profile and channel records.
     */
    public boolean realmGet$deleted();
    public String realmGet$firstName();
    public String realmGet$id();
    public String realmGet$lastName();
    public String realmGet$locale();
    public String realmGet$location();
    public boolean realmGet$me();
    public String realmGet$phone();
    /**
     * Each Profile element holds its own account id, email, role and external flag.
     */
    public RealmList<Profile> realmGet$profiles();
    public String realmGet$timezone();
    public String realmGet$title();
    public String realmGet$type();
    public String realmGet$uid();
    public void realmSet$avatarUrl(String value);
    public void realmSet$companyName(String value);
    public void realmSet$deleted(boolean value);
    public void realmSet$firstName(String value);
    public void realmSet$id(String value);
    public void realmSet$lastName(String value);
    public void realmSet$locale(String value);
    public void realmSet$location(String value);
    public void realmSet$me(boolean value);
    public void realmSet$phone(String value);
    public void realmSet$profiles(RealmList<Profile> value);
    public void realmSet$timezone(String value);
    public void realmSet$title(String value);
    public void realmSet$type(String value);
    public void realmSet$uid(String value);
}
