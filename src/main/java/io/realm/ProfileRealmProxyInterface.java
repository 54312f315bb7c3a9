/*
 * Getter and setter pairs for a profile's account id, email, role and external flag; external is a
 * boxed Boolean, so it can be null.
 */
package io.realm;

public interface ProfileRealmProxyInterface {
    public String realmGet$accountId();
    public String realmGet$email();
    public Boolean realmGet$external();
    public String realmGet$role();
    public void realmSet$accountId(String value);
    public void realmSet$email(String value);
    public void realmSet$external(Boolean value);
    public void realmSet$role(String value);
}
