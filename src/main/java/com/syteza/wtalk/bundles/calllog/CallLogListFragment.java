/*
 * Shows the user's call log in one of three modes read from the fragment arguments: missed calls
 * only, the calls of one task, or all calls grouped by day and conference. Each load goes through
 * CallLogManager.getMyCallLogs, whose callback can fire twice: once with stored data and once
 * after a server refresh. Every delivery rebuilds the adapter contents through updateList. A
 * content observer on the call log URI, registered from onStart to onStop, triggers a reload on
 * the main thread. The manager listener is attached between onResume and onPause. Clicks go to the
 * CallLogActions host when one is set.
 */
package com.syteza.wtalk.bundles.calllog;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.syteza.bundles.extras.ExtraInteger;
import com.syteza.bundles.extras.ExtraParcelable;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.content.ContentUriBuilder;
import com.syteza.wtalk.ui.ScaleAnimationUtils;
import com.syteza.wtalk.ui.listviewutils.EndOffsetItemDecoration;
import com.syteza.wtalk.ui.listviewutils.FilterableAdapterBase;
import com.syteza.wtalk.ui.listviewutils.SelectableListFragment;
import com.syteza.wtalk.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class CallLogListFragment extends SelectableListFragment<WtalkCallLog, CallLogItemModel> implements CallItemClickListener {
    public static final int MODE_MISSED = 1;
    public static final int MODE_ALL_BY_TASK = 2;
    public static final int MODE_ALL_GROUPED = 3;

    private static final Logger log = LoggerFactory.getLogger(CallLogListFragment.class);
    /**
     * The mode key is read in onCreate. The parent entry defaults to null and is needed only in
     * MODE_ALL_BY_TASK, where its task id selects the calls.
     */
    public static ExtraInteger EXTRA_CALLLOG_MODE = new ExtraInteger("extra_calllog_mode");
    public static ExtraParcelable<WtalkCallLog> EXTRA_PARENT_CALLLOG = new ExtraParcelable<>("extra_parent_calllog");

    /**
     * May stay null; both click paths check it before use.
     */
    private CallLogActions actions;
    private ChangeObserver mContentObserver;

    private final CallLogManager callLogsManager = WTalkApplication.getWTalkContext().getCallLogsManager();

    /**
     * The initial value is replaced in onCreate by the argument value.
     */
    private int mode = MODE_ALL_GROUPED;
    private WtalkCallLog callLog = null;


    public void setActions(CallLogActions actions) {
        this.actions = actions;
    }

    @Override
    public void onCallClick(CallLogItemModel call) {
        if (actions != null) {
            actions.startCall(call.getData());
        }
    }


    public interface CallLogActions {
        void onLogClicked(WtalkCallLog call);
        void startCall(WtalkCallLog call);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, which branches on the mode.
        mode = EXTRA_CALLLOG_MODE.from(getArguments());
        callLog = EXTRA_PARENT_CALLLOG.from(getArguments(), null);

        // Binding the observer to the main looper makes onChange, and so the reload request, run
        // on the UI thread.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        mContentObserver = new ChangeObserver(callLogsManager, uiHandler);
    }

    private class ChangeObserver extends ContentObserver {
        private final CallLogManager callLogManager;

        public ChangeObserver(CallLogManager callLogManager, Handler handler) {
            super(handler);
            this.callLogManager = callLogManager;
        }

        @Override
        public boolean deliverSelfNotifications() {
        return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            Timber.v("onChange");
            readCallLog();
        }
    }

    private void readCallLog() {
        // Results arrive on the GUI executor. onSuccess may run twice per request, once with
        // stored entries and once after the server refresh, and each run replaces the list.
        callLogsManager.getMyCallLogs(new FutureCallback<List<WtalkCallLog>>() {
            @Override
            public void onSuccess(List<WtalkCallLog> result) {
                updateList(result);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to get contacts {}");
            }
        }, getGuiThreadExecutor());
    }

    @Override
    public void onStart() {
        super.onStart();

        // The true flag also watches descendant URIs. This registration is paired with the
        // unregister in onStop.
        getContext().getContentResolver().registerContentObserver(ContentUriBuilder.getContentUriForCallLog(), true, mContentObserver);
        readCallLog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with removeListener in onPause.
        callLogsManager.addListener(this);
    }

    @Override
    public void onPause() {
        callLogsManager.removeListener(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bottom offset leaves room under the last row in the missed and grouped modes; the
        // by-task list gets none.
        if (mode == MODE_MISSED || mode == MODE_ALL_GROUPED) {
            RecyclerView recyclerView = getBinding().recyclerView;
            recyclerView.addItemDecoration(new EndOffsetItemDecoration(
                    ScaleAnimationUtils.getDimensionResource(getActivity(), R.dimen.contact_list_bottom_offset)));
        }
        return view;
    }

    @Override
    protected FilterableAdapterBase createAdapter() {
        // Every mode other than MODE_ALL_BY_TASK uses CallLogAdapter; updateList feeds only
        // adapters that are CallLogAdapterBase.
        return mode == MODE_ALL_BY_TASK ? new CallLogByTaskAdapter(this) : new CallLogAdapter(this);
    }

    @Override
    protected void updateList(List<WtalkCallLog> list) {
        // Drops repeats as judged by SameWtalkCallLogWrapper equality and keeps the first
        // occurrence in input order; the contains check makes this quadratic in list size.
        List<WtalkCallLog> listUpdate = new ArrayList<WtalkCallLog>();
        List<WtalkCallLog.SameWtalkCallLogWrapper> wrappedList = new ArrayList<>();
        for (WtalkCallLog call : list) {
            WtalkCallLog.SameWtalkCallLogWrapper wrappedItem = new WtalkCallLog.SameWtalkCallLogWrapper(call);
            if (!wrappedList.contains(wrappedItem)) {
                wrappedList.add(wrappedItem);
                listUpdate.add(call);
            }
        }
        FilterableAdapterBase adapter = getAdapter();
        if (adapter instanceof CallLogAdapterBase) {
            if (mode == MODE_MISSED) {
                ImmutableList<WtalkCallLog> calls = ImmutableList.copyOf(Iterables.filter(listUpdate, getMissedPredicate()));
                ((CallLogAdapterBase) adapter).resetCalls(calls);
            } else if (mode == MODE_ALL_GROUPED) {
                Map<String, Map<String, List<WtalkCallLog>>> map  = new LinkedHashMap<>();
                ImmutableList<WtalkCallLog> listCopy = ImmutableList.copyOf(Iterables.filter(listUpdate, getAllPredicate()));
                ArrayList<WtalkCallLog> list2Sort = new ArrayList<>();
                list2Sort.addAll(listCopy);
                // Sorts ascending by start time, so days appear oldest first and each conference
                // list ends with its latest call.
                Collections.sort(list2Sort, new Comparator<WtalkCallLog>() {
                    @Override
                    public int compare(WtalkCallLog lhs, WtalkCallLog rhs) {
                        return Long.valueOf(lhs.getStartedDate()).compareTo(rhs.getStartedDate());
                    }
                });
                // Builds day string to conference id to calls, with LinkedHashMap keeping
                // first-seen order. For calls at 09:00 in conference A, 10:00 in B and 11:00 in A
                // on one day, that day holds A with the 09:00 and 11:00 calls, then B with the
                // 10:00 call.
                for (WtalkCallLog call : list2Sort) {
                    call.fixData();
                    String dateStr = DateFormatUtils.formatDate(getContext(), new Date(call.getStartedDate()), true);
                    String id = call.getConferenceId();
                    Map<String, List<WtalkCallLog>> contact2calls = map.get(dateStr);
                    if (contact2calls == null) {
                        contact2calls = new LinkedHashMap<>();
                        List<WtalkCallLog> calls = new ArrayList<>();
                        calls.add(call);
                        contact2calls.put(id, calls);
                        map.put(dateStr, contact2calls);
                    } else {
                        List<WtalkCallLog> calls = contact2calls.get(id);
                        if (calls == null) {
                            calls = new ArrayList<>();
                            calls.add(call);
                            contact2calls.put(id, calls);
                        } else {
                            calls.add(call);
                        }
                    }
                }
                ((CallLogAdapterBase) adapter).resetCalls(map);
            } else if (mode == MODE_ALL_BY_TASK) {
                // This mode requires EXTRA_PARENT_CALLLOG; a null parent fails here.
                ImmutableList<WtalkCallLog> calls = ImmutableList.copyOf(Iterables.filter(listUpdate, getByTaskPredicate(callLog.getTaskId())));
                ((CallLogAdapterBase) adapter).resetCalls(calls);
            }
        }
    }

    private Predicate<? super WtalkCallLog> getMissedPredicate() {
        return new MissedCallsPredicate();
    }

    private Predicate<? super WtalkCallLog> getByTaskPredicate(String taskId) {
        return new ByTaskPredicate(taskId);
    }

    private Predicate<? super WtalkCallLog> getAllPredicate() {
        return Predicates.alwaysTrue();
    }

    // call types 2 (missed), 4 (declined) and 5 (ignored) count as missed
    public static class MissedCallsPredicate implements Predicate<WtalkCallLog> {
        @Override
        public boolean apply(WtalkCallLog input) {
            return (input.getType() == 2 || input.getType() == 4 || input.getType() == 5);
        }
    }

    public static class ByTaskPredicate implements Predicate<WtalkCallLog> {
        private final String taskId;

        public ByTaskPredicate(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public boolean apply(WtalkCallLog input) {
            // A null task id matches calls that have no task, or a null entry; otherwise the task
            // ids must be equal.
            return taskId == null && (input == null || input.getTaskId() == null) || (taskId != null && taskId.equals(input.getTaskId()));
        }
    }

    @Override
    protected void handleClick(WtalkCallLog entry) {
        // Null entries are ignored; otherwise the id and name are logged and the entry goes to the
        // host.
        if (entry != null) {
            log.info("{} ({}) is selected", entry.getId(), entry.getDisplayName());

            if (actions != null) {
                actions.onLogClicked(entry);
            }
        }
    }

}
