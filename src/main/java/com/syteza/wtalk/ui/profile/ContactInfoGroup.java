/*
 * Bindable model for one contact-info section: an icon resource plus a nested adapter over its
 * values, built once in the constructor and routing clicks to the given action.
 */
package com.syteza.wtalk.ui.profile;

import android.databinding.BaseObservable;
import android.support.v7.widget.RecyclerView;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class ContactInfoGroup extends BaseObservable {

    private final int icon;
    private final GroupAdapter adapter;

    public ContactInfoGroup(int icon, List<String> adapterItems, Function<String, Void> clickAction) {
        this.icon = icon;
        adapter = initAdapter(adapterItems, clickAction);
    }

    public int getIcon() {
        return icon;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    private static GroupAdapter initAdapter(List<String> adapterItems, Function<String, Void> clickAction) {
        // Copying decouples the adapter from later changes to the caller's list.
        return new GroupAdapter(ImmutableList.copyOf(adapterItems), clickAction);
    }
}
