/*
 * Shows the details of one parent call log: a header bound to that log, a child list of the calls
 * that belong to it, and a child list of participants. Choosing a call in the call list loads that
 * call's participants into the participants list, and hides that list when the call has no
 * participants. Call and navigation requests from both lists go to the host's ActionListener.
 * setActionListener must be called before onCreateView, because the layout binding receives the
 * listener only then.
 */
package com.syteza.wtalk.bundles.calllog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.syteza.bundles.extras.ExtraParcelable;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.FragmentConferenceDetailsBinding;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConferenceDetailsFragment extends Fragment
{
    private static final Logger log = LoggerFactory.getLogger(ConferenceDetailsFragment.class);
    /**
     * Argument key holding the parent call log; onCreate reads it without a default.
     */
    public static final ExtraParcelable<WtalkCallLog> EXTRA_PARENT_CALL_LOG = new ExtraParcelable<>("extra_callLog");
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    private final CallLogManager callLogsManager = WTalkApplication.getWTalkContext().getCallLogsManager();
    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();
    private FragmentConferenceDetailsBinding binding;
    private WtalkCallLog callLog;
    private ActionListener actionListener;
    /**
     * Assigned in addParticipantsList during onCreateView, and read later by the call list's click
     * callback.
     */
    private CallParticipantsListFragment participantsListFragment;

    protected GuiThreadExecutor getGuiThreadExecutor()
    {
        return guiThreadExecutor;
    }

    public void setActionListener(ActionListener actionListener)
    {
        this.actionListener = actionListener;
    }

    protected FragmentConferenceDetailsBinding getBinding()
    {
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        callLog = EXTRA_PARENT_CALL_LOG.from(getArguments());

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conference_details, container, false);
        // The header binds a model that wraps the parent log; the listener is bound only once,
        // here, so a later setActionListener reaches only the callbacks below, which read the
        // field each time they run.
        binding.setCallLog(new CallLogItemModel(callLog));
        binding.setActionListener(actionListener);

        // The call list is added first, but its click callback reads participantsListFragment,
        // which addParticipantsList sets before onCreateView returns, so the field is in place
        // before any click arrives.
        addCallList();

        addParticipantsList();


        return binding.getRoot();
    }

    private void addParticipantsList()
    {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        participantsListFragment = new CallParticipantsListFragment();
        participantsListFragment.setActions(new CallParticipantsListFragment.ParticipantsActions() {
            @Override
            public void startCall(SytezaContact contact) {
                if (actionListener != null) {
                    actionListener.startCall(contact, callLog);
                }
            }
        });
        Bundle args = new Bundle();
        CallParticipantsListFragment.EXTRA_CALLLOG.to(args, callLog);
        participantsListFragment.setArguments(args);

        // replace removes any fragment already in the container, and commit schedules the
        // transaction rather than running it at once.
        fragmentTransaction.replace(R.id.conf_details_participants_list, participantsListFragment, "callParticipantsList");
        fragmentTransaction.commit();
    }

    private void addCallList()
    {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CallLogListFragment fragment = new CallLogListFragment();

        fragment.setActions(new CallLogListFragment.CallLogActions()
        {
            @Override
            public void onLogClicked(WtalkCallLog call)
            {
                // Switches the participants list to the clicked call; setCallLog reloads that list
                // straight away.
                participantsListFragment.setCallLog(call);
                // Example: a call with no participant IDs sets the list to GONE, and a call with
                // two IDs sets it to VISIBLE.
                binding.confDetailsParticipantsList.setVisibility((call.getParticipatedUserIDsList().isEmpty()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void startCall(WtalkCallLog call)
            {
                if (actionListener != null)
                {
                    actionListener.startCall(new CallLogItemModel(call));
                }
            }
        });

        Bundle args = new Bundle();
        // Mode 2 is the same number as MODE_ALL_BY_TASK in CallParticipantsListFragment, and the
        // parent log is passed along with it.
        CallLogListFragment.EXTRA_CALLLOG_MODE.to(args, 2);
        CallLogListFragment.EXTRA_PARENT_CALLLOG.to(args, callLog);
        fragment.setArguments(args);

        fragmentTransaction.replace(R.id.conf_details_calls_list, fragment, "callDetailsList");
        fragmentTransaction.commit();
    }

    private Predicate<? super WtalkCallLog> getFilterPredicate()
    {
        return Predicates.alwaysTrue();
    }


    /**
     * Implemented by the host screen that leaves the details, starts calls and opens the log in
     * Syteza.
     */
    public static interface ActionListener
    {
        void leaveDetails();

        /**
         * Starts a call from a call-log entry, which arrives wrapped in an item model.
         */
        void startCall(CallLogItemModel callLog);

        /**
         * Starts a call to one participant and also passes the parent log whose details are shown.
         */
        void startCall(SytezaContact userContact, WtalkCallLog callLog);

        void openInSyteza(CallLogItemModel callLogItemModel);
    }
}
