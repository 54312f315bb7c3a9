/*
 * Holds one task as a Realm-stored record, built from an API Task together with contact lists the
 * caller has already converted for its assignees and for the people it is shared with. Identifiers
 * and the status enum are flattened to strings, and each public getter reads through the matching
 * realmGet$ accessor so a Realm-managed proxy can serve the value.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.syteza.apiv3.client.domain.Task;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SytezaTaskRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class SytezaTask extends RealmObject implements SytezaTaskRealmProxyInterface {
    /**
     * The task id in string form, used as the Realm primary key, so it is unique among stored
     * tasks.
     */
    @PrimaryKey
    private String id;

    private String accountId;

    private String title;

    private String description;

    private String briefDescription;

    private String status;

    /**
     * Kept as a plain string id rather than a link to a SytezaTaskCustomStatus record, so the
     * status object has to be looked up separately.
     */
    private String customStatusId;

    private String permalink;

    /**
     * Both contact lists are RealmLists, so Realm stores them as links to SytezaContact records.
     */
    private RealmList<SytezaContact> assignees;

    private RealmList<SytezaContact> sharedWith;

    public String getId() {
        return realmGet$id();
    }

    public String getAccountId() {
        return realmGet$accountId();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getBriefDescription() {
        return realmGet$briefDescription();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public String getCustomStatusId() {
        return realmGet$customStatusId();
    }

    public String getPermalink() {
        return realmGet$permalink();
    }

    public RealmList<SytezaContact> getAssignees() {
        return realmGet$assignees();
    }

    public RealmList<SytezaContact> getSharedWith() {
        return realmGet$sharedWith();
    }

    /**
     * No-argument constructor for Realm; it leaves every field null, including both contact lists.
     */
    public SytezaTask(){
    }

    /**
     * id, accountId, status and customStatusId are dereferenced with toString or name, so all four
     * must be non-null in the Task, and both contact lists must be non-null for addAll; title,
     * description, briefDescription and permalink may be null. Contacts are copied into new
     * RealmLists in their given order, so later changes to the caller's lists do not reach the
     * task.
     */
    public SytezaTask(Task task, List<SytezaContact> assignees, List<SytezaContact> sharedWith) {
        this.id = task.getId().toString();
        this.accountId = task.getAccountId().toString();
        this.title = task.getTitle();
        this.description = task.getDescription();
        this.briefDescription = task.getBriefDescription();
        this.status = task.getStatus().name();
        this.customStatusId = task.getCustomStatusId().toString();
        this.permalink = task.getPermalink();

        this.assignees = new RealmList<>();
        this.assignees.addAll(assignees);

        this.sharedWith = new RealmList<>();
        this.sharedWith.addAll(sharedWith);
    }

    public static SytezaTask of(Task task, List<SytezaContact> assignees, List<SytezaContact> sharedWith){
        return new SytezaTask(task, assignees, sharedWith);
    }

    /**
     * Plain Realm proxy accessors that read and write the fields directly.
     */
    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public RealmList realmGet$assignees() {
        return assignees;
    }

    @Override
    public String realmGet$briefDescription() {
        return briefDescription;
    }

    @Override
    public String realmGet$customStatusId() {
        return customStatusId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$permalink() {
        return permalink;
    }

    @Override
    public RealmList realmGet$sharedWith() {
        return sharedWith;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$accountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void realmSet$assignees(RealmList assignees) {
        this.assignees = assignees;
    }

    @Override
    public void realmSet$briefDescription(String briefDescription) {
        this.briefDescription = briefDescription;
    }

    @Override
    public void realmSet$customStatusId(String customStatusId) {
        this.customStatusId = customStatusId;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$permalink(String permalink) {
        this.permalink = permalink;
    }

    @Override
    public void realmSet$sharedWith(RealmList sharedWith) {
        this.sharedWith = sharedWith;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
