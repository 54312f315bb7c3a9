/*
 * Adapter base that keeps a deduplicated master list of items and a SortedList of those matching
 * the current text filter, in ascending compareTo order. addItems, resetItems and removeItems each
 * replace the immutable master list and then rebuild the visible list inside one batched update,
 * whose SortedList callbacks turn the differences into RecyclerView notifications. The Filter
 * stores the lowercased query and triggers the same rebuild. Subclasses provide the predicate for
 * a given query text, and the row click listener is held here for rows to reach.
 */
package com.syteza.wtalk.ui.listviewutils;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Locale;

public abstract class FilterableRecycleAdapter<T extends Comparable<T>, V extends RecyclerView.ViewHolder> extends FilterableAdapterBase<T, V> {

    /**
     * Replaced on every change and never mutated, with no two items equal, so a list handed out by
     * getRawContactList does not change afterwards.
     */
    private ImmutableList<T> rawContactList = ImmutableList.of();
    private final SortedList<T> filteredContactList;

    protected ImmutableList<T> getRawContactList() {
        return rawContactList;
    }

    /**
     * Kept so that item changes are shown through the filter most recently typed; empty means no
     * query yet.
     */
    private String currentFilter = "";
    private final Filter filter = new ListItemsFilter();
    private final ListItemClickListener itemClickListener;

    protected FilterableRecycleAdapter(Class<T> klass, ListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The element class is required by SortedList to allocate its typed array.
        filteredContactList = new SortedList<>(klass, new SortedListCallback());
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public ListItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemCount() {
        return filteredContactList.size();
    }

    protected SortedList<T> getList() {
        return filteredContactList;
    }

    //TODO remove boilerplate code
    public void addItems(List<T> newItems) {
        // The set copy removes items already in the list and keeps the order in which items were
        // first seen, e.g. [x] plus [x, y] yields [x, y].
        rawContactList = ImmutableList.copyOf(ImmutableSet.copyOf(Iterables.concat(rawContactList, newItems)));
        showFiltered(currentFilter);
    }

    public void resetItems(ImmutableList<T> newItems) {
        // Discards the old items entirely; repeated entries in newItems are kept only once.
        rawContactList = ImmutableList.copyOf(ImmutableSet.copyOf(newItems));
        showFiltered(currentFilter);
    }

    public void removeItems(List<T> removedItems) {
        // Keeps only items not equal to any entry of removedItems; an empty argument leaves the
        // list unchanged.
        rawContactList = ImmutableList.copyOf(Iterables.filter(rawContactList, Predicates.not(Predicates.in(removedItems))));
        showFiltered(currentFilter);
    }

    /**
     * Reapplies the stored query so the visible list reflects state the predicate depends on,
     * without changing the master list.
     */
    protected void applyFilterUpdates() {
        showFiltered(currentFilter);
    }

    private void showFiltered(String filterText) {
        // Inside the batch the clear and addAll are reported together rather than item by item.
        filteredContactList.beginBatchedUpdates();
        filteredContactList.clear();
        filteredContactList.addAll(ImmutableList.copyOf(Iterables.filter(rawContactList, getFilterPredicate(filterText))));
        filteredContactList.endBatchedUpdates();
    }

    private class ListItemsFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // Nothing is computed on the Filter's worker thread: publishResults filters the
            // current list on the UI thread.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Recomputed from the current rawContactList so list changes made while filtering are
            // kept.
            currentFilter = constraint.toString().toLowerCase(Locale.getDefault());
            showFiltered(currentFilter);
        }
    }

    private class SortedListCallback extends SortedList.Callback<T> {
        @Override
        public int compare(T item1, T item2) {
            // Natural order, so the item that compares smallest sits at position 0.
            return item1.compareTo(item2);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(T oldItem, T newItem) {
            // Content and identity checks both rely on equals, so two equal items are treated as
            // one row with nothing to redraw.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(T item1, T item2) {
            return item1.equals(item2);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Receives the lowercased query on every rebuild, or an empty string before any query has been
     * published.
     */
    protected abstract Predicate<? super T> getFilterPredicate(String currentFilter);
}
