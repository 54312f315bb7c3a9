/*
 * Holds the meeting form's state for data binding: each setter stores its value and calls
 * notifyChange so the bound views refresh. It also observes the invitee list, keeping only its
 * size, and reports description edits through the given TrackingTool. Choosing an existing task
 * sets the title and clears the new-task flag, while switching to a new task drops the task.
 */
package com.syteza.wtalk.ui.startmeeting;

import android.databinding.BaseObservable;

import com.google.common.base.Optional;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;

import java.util.List;

public class MeetingCreationModel extends BaseObservable implements Observer<List<SytezaContactItemModel>> {

    private SytezaAccount selectedAccount;
    private String title;
    private boolean newTask = false;
    private String description;
    private boolean accountSelectionEnabled;
    /**
     * Updated from the invitee list through handleUpdate; zero means the list is empty.
     */
    private int peopleAmount = 0;
    private String errorMessage;
    private boolean errorMessageVisible;
    private final TrackingTool trackingTool;
    private SytezaTask task;

    public MeetingCreationModel(TrackingTool trackingTool) {
        this.trackingTool = trackingTool;
    }

    public boolean isInviteesListEmpty() {
        return peopleAmount == 0;
    }

    public void setPeopleAmount(int peopleAmount) {
        this.peopleAmount = peopleAmount;
        notifyChange();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyChange();
    }

    public String getSelectedAccountName() {
        // Returns null when no account is selected.
        return Optional.fromNullable(selectedAccount).transform(SytezaAccount.GET_NAME).orNull();
    }

    public String getSelectedAccountId() {
        return Optional.fromNullable(selectedAccount).transform(SytezaAccount.GET_ID).orNull();
    }

    /**
     * True only when an account is selected and its id is non-null.
     */
    public boolean hasSelectedAccount() {
        return getSelectedAccountId() != null;
    }

    public void setSelectedAccount(SytezaAccount selectedAccount) {
        this.selectedAccount = selectedAccount;
        notifyChange();
    }

    public SytezaAccount getSelectedAccount() {
        return selectedAccount;
    }

    public boolean isNewTask() {
        return newTask;
    }

    /**
     * A new task means no existing one: the task picked before is dropped.
     */
    public void setNewTask(boolean newTask) {
        this.newTask = newTask;
        if (newTask) {
            this.task = null;
        }
        notifyChange();
    }

    public String getDescription() {
        // Never null: an unset description reads as an empty string.
        return Optional.fromNullable(description).or("");
    }

    public void setDescription(String description) {
        this.description = description;
        // Setting the description to null, as reset does, is not tracked.
        if (description != null) {
            trackingTool.track(Events.creationFormDescriptionEdit(Events.now(), ConferenceType.GENERAL));
        }
        notifyChange();
    }

    public boolean isAccountSelectionEnabled() {
        return accountSelectionEnabled;
    }

    public void setAccountSelectionEnabled(boolean accountSelectionEnabled) {
        this.accountSelectionEnabled = accountSelectionEnabled;
        notifyChange();
    }

    @Override
    public void handleUpdate(List<SytezaContactItemModel> updatedObject) {
        setPeopleAmount(updatedObject.size());
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyChange();
    }

    public boolean isErrorMessageVisible() {
        return errorMessageVisible;
    }

    public void setErrorMessageVisible(boolean errorMessageVisible) {
        this.errorMessageVisible = errorMessageVisible;
        notifyChange();
    }

    public SytezaTask getTask() {
        return task;
    }

    public void setTask(SytezaTask task) {
        this.task = task;
        // Takes the task's title and replaces any typed one. The task must not be null, since its
        // title is read here.
        this.title = task.getTitle();
        this.newTask = false;
        notifyChange();
    }

    public TaskCreationData getTaskCreationData(List<String> assignees){
        // Uses getDescription, so a missing description is sent as an empty string.
        return new TaskCreationData(getSelectedAccountId(),getTitle(),getDescription(),assignees);
    }
}
