/*
 * Getter and setter pairs for a task custom status's id, name, color, group, and standard and
 * hidden flags; SytezaWorkflow keeps a list of these records.
 */
package io.realm;

public interface SytezaTaskCustomStatusRealmProxyInterface {
    public String realmGet$color();
    public String realmGet$group();
    public boolean realmGet$hidden();
    public String realmGet$id();
    public String realmGet$name();
    public boolean realmGet$standard();
    public void realmSet$color(String value);
    public void realmSet$group(String value);
    public void realmSet$hidden(boolean value);
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$standard(boolean value);
}
