/*
 * Shows call participants in the contact list adapter. Each row is inflated from the participants
 * list-item layout, bound to the contact model at its position, and given the click listener
 * passed to the constructor, so that a row's actions reach that ActionClickListener.
 */
package com.syteza.wtalk.bundles.calllog;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.CalllogParticipantsListItemBinding;
import com.syteza.wtalk.ui.contactlist.ContactAdapter;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;

public class CallParticipantsContactAdapter extends ContactAdapter
{
    public CallParticipantsContactAdapter(ActionClickListener itemClickListener)
    {
        super(itemClickListener);
    }

    @Override
    public BindableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new BindableRecyclerViewHolder(inflateActionItemView(parent));
    }

    /**
     * onCreateViewHolder ignores viewType, so every row has the same layout and a holder is
     * rebound by setting the contact at index i.
     */
    @Override
    public void onBindViewHolder(BindableRecyclerViewHolder holder, int i)
    {
        ((CalllogParticipantsListItemBinding) holder.getBinding()).setContact(getList().get(i));
    }

    private View inflateActionItemView(ViewGroup parent)
    {
        CalllogParticipantsListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.calllog_participants_list_item, parent, false);
        // The cast holds as long as the base class returns the listener given to the constructor,
        // which is typed ActionClickListener.
        binding.setClick((ActionClickListener) getItemClickListener());
        return binding.getRoot();
    }

    public interface ActionClickListener extends ListItemClickListener<SytezaContactItemModel>
    {
        void onContactCall(SytezaContactItemModel contact);
    }
}
