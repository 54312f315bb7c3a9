/*
 * Getter and setter pairs for an account's id, name, and created and joined dates, with both dates
 * held as Strings rather than date types.
 */
package io.realm;

public interface SytezaAccountRealmProxyInterface {
    public String realmGet$createdDate();
    public String realmGet$id();
    public String realmGet$joinedDate();
    public String realmGet$name();
    public void realmSet$createdDate(String value);
    public void realmSet$id(String value);
    public void realmSet$joinedDate(String value);
    public void realmSet$name(String value);
}
