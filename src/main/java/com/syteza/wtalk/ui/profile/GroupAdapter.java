/*
 * Adapter for the values inside one contact-info group. Each row is inflated from
 * view_profile_list_item and bound to its text and to a click listener that wraps the group's
 * action.
 */
package com.syteza.wtalk.ui.profile;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.base.Function;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewProfileListItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;

import java.util.List;

class GroupAdapter extends RecyclerView.Adapter<BindableRecyclerViewHolder> {

    private final List<String> items;
    private final ContactInfoClickListener clickListener;

    GroupAdapter(List<String> items, Function<String, Void> clickAction) {
        this.items = items;
        // One listener serves every row and keeps no per-row state, so the value passed to onClick
        // decides what is acted on.
        this.clickListener = new ContactInfoClickListener(clickAction);
    }

    @Override
    public BindableRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ViewProfileListItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_profile_list_item, parent, false);
        return new BindableRecyclerViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(BindableRecyclerViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always inflates view_profile_list_item.
        ViewProfileListItemBinding binding = (ViewProfileListItemBinding) viewHolder.getBinding();
        binding.setText(items.get(position));
        binding.setClick(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
