/*
 * Observable list of selected items backing a selection banner: additions and removals replace the
 * immutable list and notify bindings, while the banner text and its visibility are derived from
 * the list size.
 */
package com.syteza.wtalk.ui.listviewutils;

import android.content.Context;
import android.databinding.BaseObservable;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;

public class ItemSelection<T> extends BaseObservable {

    private ImmutableList<T> selectedItems = ImmutableList.of();
    private final Context context = WTalkApplication.getWTalkContext().getAppContext();

    public ImmutableList<T> getSelectedItems() {
        return selectedItems;
    }

    public void addToSelected(T item) {
        // Appends without a duplicate check, so adding the same item twice stores it twice.
        selectedItems = ImmutableList.copyOf(Iterables.concat(selectedItems, ImmutableList.of(item)));
        notifyChange();
    }

    public void removeFromSelected(T item) {
        // Removes every element equal to item, including repeated entries.
        selectedItems = ImmutableList.copyOf(Iterables.filter(selectedItems, Predicates.not(Predicates.equalTo(item))));
        notifyChange();
    }

    public String getSelectionBaloonText() {
        // Formats the people_selected resource with the count, e.g. two selected items pass 2.
        return context.getString(R.string.people_selected, selectedItems.size());
    }

    public boolean isShown() {
        return !selectedItems.isEmpty();
    }
}
