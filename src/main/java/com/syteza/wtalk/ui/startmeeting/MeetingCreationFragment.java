/*
 * Runs the dialog form for starting a meeting. It inflates a data-bound layout backed by a
 * MeetingCreationModel, launches picker activities for the subject, the account and the invitees,
 * and writes their results back into the model and the invitees adapter. The adapter's invitee
 * list reports its size to the model, and the first active account is preselected asynchronously
 * when the dialog is built. On the call button, an existing task with a title goes to
 * createMeeting on the MeetingStarter; otherwise the current user's contact is fetched and
 * createTaskAndCall is issued, with a title generated when none was entered. setMeetingStarter
 * must be called before the call button is used, or no meeting is started, and reset clears the
 * form on dismiss and when the view is destroyed.
 */
package com.syteza.wtalk.ui.startmeeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.callengine.utils.Utils;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.monitoring.WatchDog;
import com.syteza.wtalk.bundles.timber.LogCL;
import com.syteza.wtalk.bundles.watchdogs.WatchDogs;
import com.syteza.wtalk.databinding.FragmentCreateNewMeetingBinding;
import com.syteza.wtalk.ui.accountpicker.AccountPickerActivity;
import com.syteza.wtalk.ui.contactlist.ContactSelectionActivity;
import com.syteza.wtalk.ui.contactlist.SuggestingContactSelectionActivity;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;
import com.syteza.wtalk.ui.taskpicker.AddSubjectActivity;
import com.syteza.wtalk.utils.TimberWTF;
import com.syteza.wtalk.syteza_api.SytezaAccountManager;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.SytezaTaskManager;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class MeetingCreationFragment extends DialogFragment {

    private static final Logger log = LoggerFactory.getLogger(MeetingCreationFragment.class);

    /**
     * Holds the chosen invitees. Its observable list drives the model's people count and supplies
     * the ids and first names used when starting the call.
     */
    private final InviteesAdapter inviteesAdapter = new InviteesAdapter();
    /**
     * These managers are looked up from the application context when the fragment is constructed,
     * so that context must exist before any instance is created.
     */
    private final SytezaAccountManager sytezaAccountManager = WTalkApplication.getWTalkContext().getSytezaAccountManager();
    private final SytezaContactsManager sytezaContactsManager = WTalkApplication.getWTalkContext().getSytezaContactsManager();
    private final SytezaTaskManager sytezaTaskManager = WTalkApplication.getWTalkContext().getSytezaTaskManager();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();
    /**
     * Created in the constructor, after the field initialisers have run, so trackingTool is
     * already set when it is passed in.
     */
    private final MeetingCreationModel model;

    /**
     * Set once a request has been handed to the starter. onDestroyView reads it to decide whether
     * to report the form as dismissed, and then clears it.
     */
    private boolean success;

    /**
     * Receives the create requests. While it is null, callClicked starts nothing.
     */
    private MeetingStarter meetingStarter;

    public MeetingCreationFragment() {
        this.model = new MeetingCreationModel(trackingTool);
    }

    public void setMeetingStarter(MeetingStarter meetingStarter) {
        this.meetingStarter = meetingStarter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog built below hosts the root view.
        final FragmentCreateNewMeetingBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.fragment_create_new_meeting, null, false);
        // Binds both the fragment and the model to the layout.
        binding.setMeetingForm(this);
        binding.setModel(model);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.invitees.setLayoutManager(layoutManager);
        binding.invitees.setAdapter(inviteesAdapter);

        binding.accountSelector.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows only while the field is blank, so it never overlaps text that has
                // been entered.
                if (StringUtils.isBlank(s)) {
                    binding.accountSelector.setHint(R.string.account_name);
                } else {
                    binding.accountSelector.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Registers the model as an observer, so each change to the invitee list updates its
        // people count.
        inviteesAdapter.getInvitees().addListener(model);
        // Completes asynchronously, so the account may still be unset when the dialog first
        // appears.
        detectActiveAccounts();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(binding.getRoot());
        return builder.create();
    }

    /**
     * Preselects the first active account and enables the account picker only when more than one
     * exists. With no accounts, the selection stays null, and taskClicked then does nothing.
     */
    private void detectActiveAccounts() {
        FutureCallback<List<SytezaAccount>> callback = new FutureCallback<List<SytezaAccount>>() {
            @Override
            public void onSuccess(List<SytezaAccount> accounts) {
                if (accounts.isEmpty()) {
                    log.warn("there's no active account");
                } else {
                    model.setSelectedAccount(accounts.get(0));
                    model.setAccountSelectionEnabled(accounts.size() > 1);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to define user's active accounts");
            }
        };
        // The callback goes straight to the manager, so that manager, not guiThreadExecutor,
        // decides which thread it runs on.
        sytezaAccountManager.getMyActiveAccounts(callback);
    }

    /**
     * A blank title is ignored and the previous one is kept. The error is cleared only when it is
     * the missing-title message, so a missing-account error stays in place.
     */
    private void setTitle(String newTitle) {
        if (StringUtils.isNotBlank(newTitle)) {
            model.setTitle(newTitle);
            if (StringUtils.isNotBlank(model.getErrorMessage()) &&
                    StringUtils.equals(model.getErrorMessage(), missedTitleMessage())) {
                dismissErrorMessage();
            }
        }
    }

    /**
     * Request codes match those passed to startActivityForResult: one for the subject picker, the
     * account picker and the contact picker each.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only accepted results are applied; a cancelled picker leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AddSubjectActivity.REQUEST_CODE:
                    log.info("got subject update");
                    // Defaults to a new task when the extra is absent.
                    boolean isNewTask = data.getBooleanExtra("extra.new.task", true);
                    final String subject = data.getStringExtra("extra.subject");
                    // Marking a new task also drops any task picked before (see
                    // MeetingCreationModel.setNewTask).
                    model.setNewTask(isNewTask);
                    if (isNewTask) {
                        setTitle(subject);
                        trackingTool.track(Events.creationFormSubjectEntered(Events.now(), ConferenceType.GENERAL));
                    } else if (StringUtils.isNotBlank(subject)) {
                        trackingTool.track(Events.creationFormUsedExistingTask(Events.now(), subject, ConferenceType.GENERAL));
                        if (StringUtils.equals(model.getErrorMessage(), missedTitleMessage())) {
                            dismissErrorMessage();
                        }

                        // No executor is given, so the callback runs on whichever thread completes
                        // the future.
                        Futures.addCallback(sytezaTaskManager.getTask(subject, null), new FutureCallback<SytezaTask>() {
                            @Override
                            public void onSuccess(SytezaTask sytezaTask) {
                                model.setTask(sytezaTask);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Timber.wtf(t, "failed to get info about selected task. ");
                            }
                        });
                    }
                    break;
                case AccountPickerActivity.REQUEST_CODE:
                    // The account is resolved asynchronously, but the error is cleared right away,
                    // before the model holds the new account.
                    String selectedAccountId = data.getStringExtra("extra.account");
                    if (StringUtils.isNotBlank(selectedAccountId)) {
                        updateSelectedAccount(selectedAccountId);
                        if (StringUtils.equals(model.getErrorMessage(), missedAccountMessage())) {
                            dismissErrorMessage();
                        }
                    }
                    break;
                case ContactSelectionActivity.REQUEST_CODE:
                    log.info("got invitees update");
                    // Null when the picker returned no ids; the list then keeps its current
                    // invitees.
                    String[] invitees = data.getStringArrayExtra("extra.contact.id");
                    if (invitees != null) {
                        // Replaces the whole invitee list with the contacts that could be found.
                        // Ids that match no contact are left out.
                        updateInviteesList(Arrays.asList(invitees));
                        // Sends one tracking event per returned id, and only while an account is
                        // selected.
                        for (String invitee : invitees) {
                            if (model.getSelectedAccount() != null) {
                                trackingTool.track(Events.creationFormInvited(Events.now(), model.getSelectedAccount().getId(), ConferenceType.GENERAL, invitee));
                            }
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Handles only the subject picker here: for a new task, a non-blank subject becomes the
        // title.
        switch (requestCode) {
            case AddSubjectActivity.REQUEST_CODE:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                log.info("got result");

                final String subject = data.getStringExtra("extra.subject");

                // An existing task's subject is its id; its title comes with setTask.
                if (StringUtils.isNotBlank(subject) && model.isNewTask()) {
                    model.setTitle(subject);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Looks the account up by id and, on the GUI thread, makes it the selection; an absent result
     * changes nothing. Switching to a different account clears the invitees, so those chosen under
     * the previous account are dropped.
     */
    private ListenableFuture<Void> updateSelectedAccount(String selectedAccountId) {
        return Futures.transform(sytezaAccountManager.getAccountInfo(selectedAccountId), new Function<Optional<SytezaAccount>, Void>() {
            @Override
            public Void apply(Optional<SytezaAccount> sytezaAccountOptional) {
                // asSet yields zero or one element, so the loop body runs only when the account
                // was found.
                for (SytezaAccount sytezaAccount : sytezaAccountOptional.asSet()) {
                    SytezaAccount previousAccount = model.getSelectedAccount();
                    if (previousAccount != null && sytezaAccount != null && !StringUtils.equals(previousAccount.getId(), sytezaAccount.getId())) {
                        inviteesAdapter.clearInvitees();
                    }
                    model.setSelectedAccount(sytezaAccount);
                }
                return Utils.VOID;
            }
        }, guiThreadExecutor);
    }

    private ListenableFuture<Void> updateInviteesList(List<String> inviteeIds) {
        return Futures.transform(sytezaContactsManager.tryFindContacts(inviteeIds), new Function<List<Optional<SytezaContact>>, Void>() {
            @Override
            public Void apply(List<Optional<SytezaContact>> optionalContacts) {
                // presentInstances skips lookups that found nothing. For example, three ids with
                // one unknown give two invitees.
                inviteesAdapter.updateInvitees(ImmutableList.copyOf(Optional.presentInstances(optionalContacts)));
                return Utils.VOID;
            }
        }, guiThreadExecutor);
    }

    /**
     * Opens the subject picker, prefilled with the current title. It does nothing
     * when no account is selected, for instance while detectActiveAccounts is still pending or
     * found none.
     */
    public void taskClicked() {
        log.info("task selection clicked");
        Intent intent = new Intent(getActivity(), AddSubjectActivity.class);
        String oldTitle = model.getTitle();
        String accountId = model.getSelectedAccountId();
        // The picker is prefilled only with a non-blank title.
        if (StringUtils.isNotBlank(oldTitle)) {
            intent.putExtra("extra.subject", oldTitle);
        }

        if (accountId != null) {
            intent.putExtra("extra.account", accountId);
        } else {
            log.warn("accountId is null");
            return;
        }

        startActivityForResult(intent, AddSubjectActivity.REQUEST_CODE);
    }

    public void participantsClicked() {
        log.info("participants selection clicked");

        // The try event is tracked only when an account is selected. The picker still opens
        // without one, but then gets no account id.
        SytezaAccount selectedAccount = model.getSelectedAccount();
        if (selectedAccount != null) {
            String selectedAccountId = selectedAccount.getId();
            trackingTool.track(Events.creationFormInvitationTry(Events.now(), selectedAccountId, ConferenceType.GENERAL));
        }

        Intent intent = new Intent(getActivity(), SuggestingContactSelectionActivity.class);
        SytezaAccount sytezaAccount = model.getSelectedAccount();
        if (sytezaAccount != null) {
            intent.putExtra("extra.account.id", sytezaAccount.getId());
        }

        SytezaTask sytezaTask = model.getTask();
        if (sytezaTask != null) {
            intent.putExtra("extra.task.id", sytezaTask.getId());
        }

        // Ids already chosen are passed as the exclude extra. The picker's result later replaces
        // the whole list in onActivityResult.
        intent.putExtra("extra.exclude.ids", inviteesAdapter.getIdsArray());
        startActivityForResult(intent, ContactSelectionActivity.REQUEST_CODE);
    }

    public void accountClicked() {
        log.info("account selection clicked");
        SytezaAccount selectedAccount = model.getSelectedAccount();
        Intent intent = new Intent(getActivity(), AccountPickerActivity.class);
        // The current account id is passed only when an account is selected.
        if (selectedAccount != null) {
            intent.putExtra("extra.account", selectedAccount.getId());
        }
        startActivityForResult(intent, AccountPickerActivity.REQUEST_CODE);
    }

    public void callClicked() {

        // Started for every call attempt. dog.ok is called here when the form reports an error.
        WatchDog.Dog dog = new WatchDog.Dog();
        WatchDogs.startCall(dog);


        LogCL.i("MeetingCreationFragment.callClicked");
        log.info("conference creation clicked");
        // Hides any previous error before the form is checked again.
        model.setErrorMessageVisible(false);

        // An existing task is used only together with a non-blank title; any other case creates a
        // new task, so a blank title always takes the new-task path.
        if (model.getTask() != null && !StringUtils.isBlank(model.getTitle())) {
            LogCL.i("MeetingCreationFragment.callClicked - existing task");

            if (StringUtils.isBlank(model.getTitle())) {
                log.warn("incorrect filled data");
                model.setErrorMessage(defineErrorMessage());
                model.setErrorMessageVisible(true);
                dog.ok();
            } else {
                SytezaTask selectedTask = model.getTask();
                if (selectedTask == null) {
                    log.warn("incorrect filled data");
                } else {
                    // The meeting id is the task's id, and the meeting title is the task's own
                    // title.
                    createConferenceByTask(
                            new MeetingCreationData(selectedTask.getId(), getInviteeIdsList(), selectedTask.getTitle()));
                }
            }
        } else {
            LogCL.i("MeetingCreationFragment.callClicked - new task");


            // Watches the fetch of the current user's contact, which the generated title needs.
            WatchDog.Dog getSelfDog = new WatchDog.Dog("readSelf");
            ListenableFuture<SytezaContact> future = WTalkApplication.getWTalkContext().getSytezaContactsManager().getMySelf();
            Futures.addCallback(future, new FutureCallback<SytezaContact>() {

                @Override
                public void onSuccess(SytezaContact self) {
                    getSelfDog.ok();

                    String title = model.getTitle();
                    // A blank title is built from the user's first name, the invitees' first names
                    // joined with " - ", and the current time. For example, invitees A and B give
                    // "A - B" as the participants part.
                    if (StringUtils.isBlank(title)) {
                        List<String> inviteesNames = getInviteeNamesList();

                        String participants = TextUtils.join(" - ", inviteesNames);
                        title = getActivity().getResources().getString(R.string.personal_call_title, self.getFirstName(), participants, MeetingStarter.MeetingDateFormatter.format(Events.now()));
                    }


                    if (meetingStarter != null) {

                        try {

                            List<String> inviteeIDs = ImmutableList.copyOf(getInviteeIdsList());
                            String s;
                            if (model.getDescription() == null) {
                                s = "";

                            } else {
                                s = model.getDescription();
                            }

                            String accountId = model.getSelectedAccountId();

                            // accountId may be null here, for instance when no active account was
                            // found.
                            TaskCreationData taskCreationData = new TaskCreationData(accountId, title, s, inviteeIDs);

                            List<SytezaContact> invitees = inviteesAdapter.getInviteesList();
                            Log.d("develop", "creatingTaskAndCall: invitees:" + invitees
                                    + "; accountID:" + accountId + "; descr:" + s +
                                    "; title:" + title +
                                    "; model.task:" + model.getTask());
                            meetingStarter.createTaskAndCall(
                                    taskCreationData,
                                    false,
                                    invitees);

                            // success is set before dismiss, so onDestroyView does not track a
                            // dismissal.
                            success = true;
                            dismiss();

                        } catch (Throwable t) {
                            Timber.wtf(t);
                            log.warn("incorrect filled data");
                            model.setErrorMessage(defineErrorMessage());
                            model.setErrorMessageVisible(true);
                            dog.ok();
                        }
                    } else {
                        new TimberWTF("MeetingCreationFragment.meetingStarter is null");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getSelfDog.ok();
                    new TimberWTF(t, "MeetingCreationFragment.callClicked - new_task - onFailure");
                }
            }, GuiThreadExecutor.getInstance());
        }
    }

    /**
     * Starts a meeting for an existing task when the data is valid, and sets success before
     * dismissing. Invalid data shows an error instead, and nothing happens without a starter.
     */
    private void createConferenceByTask(MeetingCreationData meetingData) {
        log.info("task for call: {}", meetingData.getMeetingId());
        if (meetingStarter != null) {
            try {
                if (meetingData.isValid()) {
                    meetingStarter.createMeeting(meetingData, null);
                    meetingStarter.trackingTool.
                            track(Events.creationFormSubmit(Events.now(), meetingData.getMeetingId(), ConferenceType.GENERAL));
                    success = true;
                    dismiss();
                } else {
                    model.setErrorMessage(defineErrorMessage());
                    model.setErrorMessageVisible(true);
                }
            } catch (Exception e) {
                new TimberWTF(e, "exception in MeetingCreationFragment.createConferenceByTask");
            }
        }
    }

    /**
     * Maps each invitee item to its contact and then to the contact id, keeping the list order.
     */
    private List<String> getInviteeIdsList() {
        return ImmutableList.copyOf(
                Iterables.transform(
                        inviteesAdapter.getInvitees().get(),
                        Functions.compose(SytezaContact.GET_ID, SytezaContactItemModel.GET_CONTACT)));
    }

    /**
     * Same mapping as getInviteeIdsList, but it yields first names, which are used for the
     * generated title.
     */
    private List<String> getInviteeNamesList() {
        return ImmutableList.copyOf(
                Iterables.transform(
                        inviteesAdapter.getInvitees().get(),
                        Functions.compose(SytezaContact.GET_FIRST_NAME, SytezaContactItemModel.GET_CONTACT)));
    }

    private String missedTitleMessage() {
        return getActivity().getResources().getString(R.string.missed_title);
    }

    private String missedAccountMessage() {
        return getActivity().getResources().getString(R.string.missed_account);
    }

    /**
     * Chooses by priority: a missing title first, then a missing account. For example, a blank
     * title with no account gives the missing-title message.
     */
    private String defineErrorMessage() {
        return StringUtils.isBlank(model.getTitle()) ?
                missedTitleMessage() : (model.getSelectedAccount() == null ?
                missedAccountMessage() : "");
    }

    private void dismissErrorMessage() {
        model.setErrorMessageVisible(false);
        model.setErrorMessage(null);
    }

    @Override
    public void dismiss() {
        // Clears the form first. The dialog itself is dismissed only while the fragment is
        // attached to an activity.
        reset();
        if (getActivity() != null) {
            super.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each attach counts as the form appearing. The host window then resizes for the keyboard,
        // and onDetach sets it back to adjust-nothing.
        trackingTool.track(Events.creationFormAppeared(Events.now(), ConferenceType.GENERAL));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDetach() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // A dismissal is tracked only when no meeting was started. The flag is then cleared for
        // the next showing.
        if (!success) {
            trackingTool.track(Events.creationFormDismissed(Events.now(), ConferenceType.GENERAL));
        }
        success = false;
        reset();
        trackingTool.onDestroy();
        super.onDestroyView();
    }

    /**
     * Clears the account, title, new-task flag, description, error and invitees, but leaves the
     * task and accountSelectionEnabled as they are. After this, the account is chosen again only
     * when onCreateDialog runs detectActiveAccounts.
     */
    public void reset() {
        model.setSelectedAccount(null);
        model.setTitle(null);
        model.setNewTask(false);
        model.setDescription(null);
        dismissErrorMessage();
        inviteesAdapter.clearInvitees();
    }
}
