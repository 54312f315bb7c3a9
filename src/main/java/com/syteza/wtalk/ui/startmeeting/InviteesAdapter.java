/*
 * Feeds a RecyclerView from an observable list of contact models. It shows at most
 * COLLAPSE_THRESHOLD contact rows, followed by one summary row when the list is longer.
 * updateInvitees and clearInvitees replace the list, recompute the collapsed count in
 * CollapsedItemModel and refresh the whole view. getItemCount, getItemViewType and
 * onBindViewHolder all derive the row layout from that count and the list size, and the adapter
 * can also map the list back to contacts or their ids.
 */
package com.syteza.wtalk.ui.startmeeting;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Functions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.transport.utils.observable.ObservableVariable;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewInviteesCollapsedListItemBinding;
import com.syteza.wtalk.databinding.ViewInviteesListItemBinding;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;
import com.syteza.wtalk.ui.listviewutils.CollapsedItemModel;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.List;

/**
 * Lite recyclerview adapter for invitees list.
 * Contains 2 view types - a main contact item view and a collapsed item view to show N contacts left.
 */
public class InviteesAdapter extends RecyclerView.Adapter<BindableRecyclerViewHolder> {

    /**
     * Starts as an empty immutable list, so the adapter reports zero rows before the first update.
     */
    private final ObservableVariable<List<SytezaContactItemModel>> invitees = ObservableVariable.create(ImmutableList.<SytezaContactItemModel>of());
    /**
     * The collapsed count is shared by getItemCount, isContactItem and the summary row binding, so
     * all three must see the same value.
     */
    private final CollapsedItemModel collapsed = new CollapsedItemModel();

    private static final int COLLAPSE_THRESHOLD = 4;

    /**
     * Changes made through the returned variable neither recompute the collapsed count nor notify
     * the adapter; updateInvitees and clearInvitees do both.
     */
    public ObservableVariable<List<SytezaContactItemModel>> getInvitees() {
        return invitees;
    }

    /**
     * Enum ordinals serve as the integer view types; creation and typing both compare against
     * ordinal(), so they stay consistent.
     */
    private enum InviteesViewType {
        ContactView,
        CollapsedView
    }

    @Override
    public BindableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the ContactView ordinal gets the collapsed summary layout.
        return viewType == InviteesViewType.ContactView.ordinal() ? new BindableRecyclerViewHolder(inflateInviteeItemView(parent)) : new BindableRecyclerViewHolder(inflateCollapsedInviteeItemView(parent));
    }

    private View inflateInviteeItemView(ViewGroup parent) {
        ViewInviteesListItemBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_invitees_list_item, parent, false);
        return binding.getRoot();
    }

    private View inflateCollapsedInviteeItemView(ViewGroup parent) {
        ViewInviteesCollapsedListItemBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_invitees_collapsed_list_item, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onBindViewHolder(BindableRecyclerViewHolder holder, int position) {
        // The casts hold because getItemViewType uses the same isContactItem test, so each holder
        // was inflated with the matching binding.
        if (isContactItem(position)) {
            ((ViewInviteesListItemBinding) holder.getBinding()).setContact(invitees.get().get(position));
        } else {
            ((ViewInviteesCollapsedListItemBinding) holder.getBinding()).setData(collapsed);
        }
    }

    public void clearInvitees() {
        invitees.update(ImmutableList.<SytezaContactItemModel>of());
        updateCollapsedState();
    }

    public void updateInvitees(List<SytezaContact> newContacts) {
        // Iterables.transform is lazy, and copyOf materialises it, so later changes to newContacts
        // do not reach the adapter.
        invitees.update(ImmutableList.copyOf(Iterables.transform(newContacts, SytezaContactItemModel.TO_MODEL)));
        updateCollapsedState();
    }

    public String[] getIdsArray() {
        // compose applies GET_CONTACT first and then GET_ID, giving ids in list order; an empty
        // list gives an empty array.
        return ImmutableList.copyOf(Iterables.transform(invitees.get(),
                Functions.compose(SytezaContact.GET_ID, SytezaContactItemModel.GET_CONTACT))).toArray(new String[0]);
    }

    @Override
    public int getItemCount() {
        int collapsedAmount = collapsed.getCollapsedAmount();
        // For example, 6 invitees give 2 collapsed, so 6 - 2 + 1 = 5 rows; 3 invitees give 0
        // collapsed and 3 rows.
        return collapsedAmount > 0 ? (invitees.get().size() - collapsed.getCollapsedAmount() + 1) : (invitees.get().size());
    }

    private void updateCollapsedState() {
        final int size = invitees.get().size();
        // With the threshold at 4, a list of 4 collapses nothing, and a list of 7 collapses 3.
        collapsed.setCollapsedAmount(size > COLLAPSE_THRESHOLD ? size - COLLAPSE_THRESHOLD : 0);
        notifyDataSetChanged();
    }

    private int getCollapsedAmount() {
        return collapsed.getCollapsedAmount();
    }

    private boolean isContactItem(int position) {
        // With 7 invitees and 3 collapsed, positions 0 to 3 are contacts and position 4 is the
        // summary row.
        return position < invitees.get().size() - getCollapsedAmount();
    }

    @Override
    public int getItemViewType(int position) {
        return isContactItem(position) ? InviteesViewType.ContactView.ordinal() : InviteesViewType.CollapsedView.ordinal();
    }

    public List<SytezaContact> getInviteesList() {
        // Returns the underlying contacts in display order as a new immutable list.
        return ImmutableList.copyOf(Iterables.transform(getInvitees().get(), SytezaContactItemModel.GET_CONTACT));
    }

}
