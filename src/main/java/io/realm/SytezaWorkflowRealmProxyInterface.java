/*
 * Getter and setter pairs for a workflow's id, name, standard and hidden flags, and its list of
 * custom statuses.
 */
package io.realm;

import com.syteza.wtalk.syteza_api.struct.SytezaTaskCustomStatus;

public interface SytezaWorkflowRealmProxyInterface {
    /**
     * Matches SytezaWorkflow's fields; customStatuses is the list its converting constructor fills.
     */
    public RealmList<SytezaTaskCustomStatus> realmGet$customStatuses();
    public boolean realmGet$hidden();
    /**
     * In SytezaWorkflow this id is the primary key, copied from the API workflow's id via
     * toString.
     */
    public String realmGet$id();
    public String realmGet$name();
    public boolean realmGet$standard();
    public void realmSet$customStatuses(RealmList<SytezaTaskCustomStatus> value);
    public void realmSet$hidden(boolean value);
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$standard(boolean value);
}
