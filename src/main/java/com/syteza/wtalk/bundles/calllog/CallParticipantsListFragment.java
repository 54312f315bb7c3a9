/*
 * Shows the contacts who took part in one call log and lets the user call any of them. The call
 * log comes from the fragment arguments in onCreate or from setCallLog. readList resolves the
 * log's participant IDs into contacts asynchronously, then pushes them through updateList into the
 * adapter on the GUI thread executor. readList runs on every onStart and on each setCallLog, so
 * choosing another log replaces the contacts shown. Calls started from a row's call action or
 * through handleClick go to the ParticipantsActions set by the host.
 */
package com.syteza.wtalk.bundles.calllog;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.bundles.extras.ExtraParcelable;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.base_fragments.BaseListFragment;
import com.syteza.wtalk.ui.contactlist.ContactAdapter;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;
import com.syteza.wtalk.ui.listviewutils.FilterableAdapterBase;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class CallParticipantsListFragment extends BaseListFragment<SytezaContact, SytezaContactItemModel>
{
    /**
     * Mode values: 1 and 3 are the numbers CallLogsFragment passes as list modes, and 2 is the
     * number ConferenceDetailsFragment passes.
     */
    public static final int MODE_MISSED = 1;
    public static final int MODE_ALL_BY_TASK = 2;
    public static final int MODE_ALL_GROUPED = 3;
    private final static Logger log = LoggerFactory.getLogger(CallParticipantsListFragment.class);
    /**
     * Argument key under which the host stores the call log whose participants are listed.
     */
    public static ExtraParcelable<WtalkCallLog> EXTRA_CALLLOG = new ExtraParcelable<>("extra_calllog");

    private final SytezaContactsManager contactsManager = WTalkApplication.getWTalkContext().getSytezaContactsManager();
    private WtalkCallLog callLog = null;
    private ParticipantsActions actions;


    public void setActions(ParticipantsActions actions) {
        this.actions = actions;
    }

    public void setCallLog(WtalkCallLog callLog) {
        this.callLog = callLog;
        // Reloads at once, so the list follows the newly chosen log.
        readList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Falls back to null when the argument is missing, so the host must supply a log, here or
        // through setCallLog, before onStart runs readList.
        callLog = EXTRA_CALLLOG.from(getArguments(), null);
        Handler handler = new Handler(Looper.getMainLooper());

    }


    private void readList()
    {
        // Precondition: callLog is non-null at this point.
        List<String> list = callLog.getParticipatedUserIDsList();
        if(!list.isEmpty()) {
            // Example: IDs [a, b, c] may come back as [present A, absent, present C];
            // presentInstances keeps A and C, so two rows are shown and IDs with no contact are
            // dropped.
            ListenableFuture<List<Optional<SytezaContact>>> future = contactsManager.tryFindContacts(list);
            // The callback runs on the GUI thread executor, so updateList changes the adapter on
            // the main thread.
            Futures.addCallback(future, new FutureCallback<List<Optional<SytezaContact>>>() {
                @Override
                public void onSuccess(List<Optional<SytezaContact>> result) {
                    updateList(ImmutableList.copyOf(Optional.presentInstances(result)));
                }

                @Override
                public void onFailure(Throwable t) {
                    // On failure the list keeps whatever it showed before.
                    log.error("Failed to find contacts for call participants", t);
                }
            }, getGuiThreadExecutor());
        } else {
            // With no participants, the list is cleared without querying the contacts manager.
            updateList(new ArrayList<SytezaContact>());
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        readList();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }


    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected FilterableAdapterBase createAdapter()
    {
        // A row's call action forwards the contact's underlying data to actions; a plain item
        // click does nothing, and rows cannot be selected.
        return new CallParticipantsContactAdapter(new CallParticipantsContactAdapter.ActionClickListener() {
            @Override
            public void onContactCall(SytezaContactItemModel contact) {
                if (actions != null) {
                    actions.startCall(contact.getData());
                }
            }

            @Override
            public void onItemClick(SytezaContactItemModel itemModel) {

            }

            @Override
            public boolean selectable() {
                return false;
            }
        });
    }

    @Override
    protected void updateList(List<SytezaContact> list)
    {
        final FilterableAdapterBase adapter = getAdapter();

        // With any other adapter type, the shown items stay unchanged.
        if(adapter instanceof ContactAdapter)
        {
            // The predicate accepts every contact, so filtering keeps the whole list; each contact
            // is then mapped to an item model, and the adapter's items are replaced as a whole.
            ImmutableList<SytezaContact> filtered = ImmutableList.copyOf(Iterables.filter(list, getAllPredicate()));
            ImmutableList<SytezaContactItemModel> transformed = ImmutableList.copyOf(Iterables.transform(filtered, SytezaContactItemModel.TO_MODEL));
            ((ContactAdapter)adapter).resetItems(transformed);
        }
    }

    @Override
    protected void handleClick(SytezaContact item) {
        // A null item is ignored; otherwise the choice is logged, and a call is started if actions
        // is set.
        if (item != null) {
            log.info("{} ({}) is selected", item.getId(), item.getDisplayName());
            if (actions != null) {
                actions.startCall(item);
            }
        }
    }


    private Predicate<? super WtalkCallLog> getByTaskPredicate(String taskId)
    {
        return new ByTaskPredicate(taskId);
    }

    private Predicate<? super SytezaContact> getAllPredicate()
    {
        return Predicates.alwaysTrue();
    }


    /**
     * Reloads the list on each content change it is told about, ignoring notifications it caused
     * itself.
     */
    private class ChangeObserver extends ContentObserver
    {
        private final CallLogManager callLogManager;

        public ChangeObserver(CallLogManager callLogManager, Handler handler)
        {
            super(handler);
            this.callLogManager = callLogManager;
        }

        @Override
        public boolean deliverSelfNotifications()
        {
            return false;
        }

        @Override
        public void onChange(boolean selfChange)
        {
            Timber.v("onChange");
            readList();
        }
    }

    public static class MissedCallsPredicate implements Predicate<WtalkCallLog>
    {
        @Override
        public boolean apply(WtalkCallLog input)
        {
            // Accepts logs whose type is 2, 4 or 5.
            return input.getType() == 2 || input.getType() == 4 || input.getType() == 5;
        }
    }

    public static class ByTaskPredicate implements Predicate<WtalkCallLog>
    {
        private final String taskId;

        public ByTaskPredicate(String taskId)
        {
            this.taskId = taskId;
        }

        @Override
        public boolean apply(WtalkCallLog input)
        {
            // equals is called on taskId, so taskId must be non-null, and a log whose task ID is
            // null never matches.
            return taskId.equals(input.getTaskId());
        }
    }

    public static interface ParticipantsActions  {
        void startCall(SytezaContact userId);
    }
}
