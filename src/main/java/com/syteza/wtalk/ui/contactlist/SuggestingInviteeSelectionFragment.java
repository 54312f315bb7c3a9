/*
 * Invitee picker that fills its list with the people a task is shared with and marks them as
 * suggested. setTask asks the task manager for the task, maps the result to its shared-with
 * contacts, and on success passes those contacts to updateList and their ids to the adapter built
 * by createAdapter. A failure is only logged; the list is left as it was.
 */
package com.syteza.wtalk.ui.contactlist;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.ui.listviewutils.FilterableRecycleAdapter;
import com.syteza.wtalk.syteza_api.SytezaTaskManager;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class SuggestingInviteeSelectionFragment extends InviteeSelectionFragment {


    private static final Logger log = LoggerFactory.getLogger(SuggestingInviteeSelectionFragment.class);
    /**
     * Read from the application context when the fragment object is constructed, so that context
     * must already exist at that point.
     */
    private final SytezaTaskManager sytezaTaskManager = WTalkApplication.getWTalkContext().getSytezaTaskManager();

    @Override
    protected FilterableRecycleAdapter createAdapter() {
        return new SuggestingContactAdapter(this);
    }

    public void setTask(final String taskId) {
        Futures.addCallback(getSuggestionByTask(taskId), new FutureCallback<List<SytezaContact>>() {
            @Override
            public void onSuccess(List<SytezaContact> sytezaContacts) {

                log.info("got people suggestions for task {}", taskId);
                updateList(sytezaContacts);
                // The cast holds because getAdapter caches the result of createAdapter, which here
                // always returns a SuggestingContactAdapter.
                SuggestingContactAdapter adapter = (SuggestingContactAdapter) getAdapter();
                // Only ids are handed over, copied into an immutable list, so the adapter matches
                // suggestions by contact id and not by model equality.
                adapter.markAsSuggested(ImmutableList.copyOf(Iterables.transform(sytezaContacts, SytezaContact.GET_ID)));
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.wtf(throwable, "failed to get people suggestions for task ");
            }
        });
    }

    private ListenableFuture<List<SytezaContact>> getSuggestionByTask(String taskId) {
        // Futures.transform carries a failed task lookup through to onFailure, and an exception
        // thrown inside apply fails the future the same way.
        return Futures.transform(sytezaTaskManager.getTask(taskId, null),
                new Function<SytezaTask, List<SytezaContact>>() {
                    @Override
                    public List<SytezaContact> apply(SytezaTask sytezaTask) {
                        return sytezaTask.getSharedWith();
                    }
                });
    }
}
