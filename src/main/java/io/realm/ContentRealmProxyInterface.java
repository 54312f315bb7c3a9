/*
 * Getter and setter pairs for a Content record's text and type strings.
 */
package io.realm;

public interface ContentRealmProxyInterface {
    public String realmGet$text();
    public String realmGet$type();
    public void realmSet$text(String value);
    public void realmSet$type(String value);
}
