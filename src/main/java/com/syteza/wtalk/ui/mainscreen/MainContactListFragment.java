/*
 * Contact list page of the main screen. It reuses the invitee selection list with an action
 * adapter. Row clicks, call taps and invite taps are unwrapped to SytezaContact and forwarded to a
 * ContactActions owner. Until setActions is called, each of these events is only logged.
 */
package com.syteza.wtalk.ui.mainscreen;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.ScaleAnimationUtils;
import com.syteza.wtalk.ui.contactlist.ActionContactAdapter;
import com.syteza.wtalk.ui.contactlist.InviteeSelectionFragment;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;
import com.syteza.wtalk.ui.listviewutils.EndOffsetItemDecoration;
import com.syteza.wtalk.ui.listviewutils.FilterableRecycleAdapter;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainContactListFragment extends InviteeSelectionFragment implements ContactActionClickListener {
    private final static Logger log = LoggerFactory.getLogger(MainContactListFragment.class);
    /**
     * Receiver of the forwarded events. It is null until setActions is called, and all three
     * handlers check it before calling.
     */
    private ContactActions actions;

    public MainContactListFragment() {
        super();
    }

    public void setActions(ContactActions actions) {
        this.actions = actions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = getBinding().recyclerView;
        // The parent creates the view first, then its recycler view gets an end-offset decoration
        // sized from the contact_list_bottom_offset dimension.
        recyclerView.addItemDecoration(new EndOffsetItemDecoration(ScaleAnimationUtils.getDimensionResource(getActivity(), R.dimen.contact_list_bottom_offset)));
        return view;
    }

    @Override
    protected FilterableRecycleAdapter createAdapter() {
        // The adapter is given this fragment as its listener.
        return new ActionContactAdapter(this);
    }

    @Override
    protected void handleClick(SytezaContact contact) {
        log.info("{} ({}) is selected", contact.getId(), contact.getDisplayName());
        if(actions != null)
            actions.onContactClicked(contact);
    }

    @Override
    public void onContactCall(SytezaContactItemModel contact) {
        // Forwards the underlying SytezaContact rather than the row model.
        log.info("{} ({}) is called", contact.getData().getId(), contact.getDisplayName());
        if(actions != null)
            actions.onContactCalled(contact.getData());
    }

    @Override
    public void onContactInvite(SytezaContactItemModel contact) {
        log.info("{} ({}) is invited", contact.getData().getId(), contact.getDisplayName());
        if(actions != null)
            actions.onContactInvited(contact.getData());
    }

    /**
     * Implemented by MainActivity, which registers itself through setActions when it builds the
     * pager.
     */
    public interface ContactActions {
        void onContactCalled(SytezaContact contact);
        void onContactClicked(SytezaContact contact);
        void onContactInvited(SytezaContact contact);
    }
}
