/*
 * Getter and setter pairs for a tracked event's event name, path, serialized value and long
 * timestamp, each setter taking its getter's type.
 */
package io.realm;

public interface PersistentTrackEventRealmProxyInterface {
    public String realmGet$event();
    public String realmGet$path();
    public String realmGet$serializedValue();
    public long realmGet$timestamp();
    public void realmSet$event(String value);
    public void realmSet$path(String value);
    public void realmSet$serializedValue(String value);
    public void realmSet$timestamp(long value);
}
