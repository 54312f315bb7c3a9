/*
 * Feeds a fixed list of profile action rows into a RecyclerView, each row a ProfileManagementItem
 * bound to the view_profile_management_item layout through data binding. The list is built once in
 * the constructor and cannot change afterwards, so the row count stays the same for the adapter's
 * lifetime. Each row carries a Runnable, reached through the item's onClick, that forwards to the
 * ProfileClickListener passed in by the owner.
 */
package com.syteza.wtalk.ui.profile;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewProfileManagementItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;

import java.util.List;

public class ProfileManagementAdapter extends RecyclerView.Adapter<BindableRecyclerViewHolder> {

    private final List<ProfileManagementItem> items;
    private final ProfileClickListener profileClickListener;

    public ProfileManagementAdapter(Context context, ProfileClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
        // ImmutableList rejects later additions or removals; the builder adds only the logout
        // entry, so getItemCount returns 1.
        items = ImmutableList.<ProfileManagementItem>builder()
                .add(createLogoutItem(context))
                .build();
    }

    @Override
    public BindableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches row views itself; passing the
        // parent still lets its layout params apply to the inflated root.
        final ViewProfileManagementItemBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.view_profile_management_item, parent, false);
        return new BindableRecyclerViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(BindableRecyclerViewHolder holder, int position) {
        ((ViewProfileManagementItemBinding) holder.getBinding()).setItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private ProfileManagementItem createSettingsItem(Context context) {
        return ProfileManagementItem.builder()
                .text(context.getResources().getString(R.string.settings))
                .color(context.getResources().getColor(R.color.wtalk_black))
                .icon(R.drawable.ic_settings_gray)
                .clickAction(getSettingsClickListener())
                .build();
    }

    /**
     * Text and color are resolved from resources once, when the adapter is constructed, so the
     * context is used only during construction.
     */
    private ProfileManagementItem createLogoutItem(Context context) {
        return ProfileManagementItem.builder()
                .text(context.getResources().getString(R.string.logout))
                .color(context.getResources().getColor(R.color.rosy_pink))
                .icon(R.drawable.ic_exit_red)
                .clickAction(getLogoutClickListener())
                .build();
    }

    private Runnable getSettingsClickListener() {
        return new Runnable() {

            @Override
            public void run() {
                profileClickListener.onSettings();
            }
        };
    }

    /**
     * Each call builds a new Runnable that reads profileClickListener when run and calls onLogout
     * on it.
     */
    private Runnable getLogoutClickListener() {
        return new Runnable() {

            @Override
            public void run() {
                profileClickListener.onLogout();
            }
        };
    }

}
