/*
 * Adapter base that keeps a deduplicated master list of items and a SortedList of those passing
 * the current text filter, ordered from largest to smallest by compareTo. Every mutation replaces
 * the immutable master list and rebuilds the visible list in one batch, so the SortedList
 * callbacks forward insert, remove, move and change notifications to the RecyclerView. The Filter
 * only records the lowercased query and reruns that rebuild. Subclasses supply the predicate for
 * the query text, and the click listener is held for rows to use.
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
import com.syteza.wtalk.bundles.calllog.CallItemClickListener;

import java.util.List;
import java.util.Locale;

//TODO change inheritance to FilterableRecycleAdapter
public abstract class FilterableCallLogAdapter<T extends Comparable<T>, V extends RecyclerView.ViewHolder> extends FilterableAdapterBase<T, V> {

    /**
     * Master list in first-seen order with no two items equal; it is replaced rather than mutated,
     * so a list returned by getRawList stays a fixed snapshot.
     */
    private ImmutableList<T> rawList = ImmutableList.of();
    private final SortedList<T> filteredList;

    protected ImmutableList<T> getRawList() {
        return rawList;
    }

    /**
     * Lowercased query applied on every rebuild; it stays empty until the filter first publishes.
     */
    private String currentFilter = "";
    private final Filter filter = new ListItemsFilter();
    private final CallItemClickListener itemClickListener;

    protected FilterableCallLogAdapter(Class<T> klass, CallItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // SortedList needs the element class to create its typed backing array.
        filteredList = new SortedList<>(klass, new SortedListCallback());
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public CallItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    protected SortedList<T> getList() {
        return filteredList;
    }

    //TODO remove boilerplate code
    public void addItems(List<T> newItems) {
        // Concatenating and then copying through an ImmutableSet drops items already present while
        // keeping first-occurrence order, e.g. [a, b] plus [b, c] gives [a, b, c].
        rawList = ImmutableList.copyOf(ImmutableSet.copyOf(Iterables.concat(rawList, newItems)));
        showFiltered(currentFilter);
    }

    public void resetItems(List<T> newItems) {
        // Duplicates inside newItems collapse to their first occurrence, and earlier items are
        // discarded.
        rawList = ImmutableList.copyOf(ImmutableSet.copyOf(newItems));
        showFiltered(currentFilter);
    }

    public void removeItems(List<T> removedItems) {
        // Drops every item equal to one in removedItems; items that are not present are ignored.
        rawList = ImmutableList.copyOf(Iterables.filter(rawList, Predicates.not(Predicates.in(removedItems))));
        showFiltered(currentFilter);
    }

    /**
     * Lets subclasses rerun the current filter when something the predicate reads has changed but
     * the master list has not.
     */
    protected void applyFilterUpdates() {
        showFiltered(currentFilter);
    }

    private void showFiltered(String filterText) {
        // Batching merges the clear and the re-add into combined notifications instead of one per
        // item.
        filteredList.beginBatchedUpdates();
        filteredList.clear();
        filteredList.addAll(ImmutableList.copyOf(Iterables.filter(rawList, getFilterPredicate(filterText))));
        filteredList.endBatchedUpdates();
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
            // Recomputed from the current rawList so list changes made while filtering are kept.
            currentFilter = constraint.toString().toLowerCase(Locale.getDefault());
            showFiltered(currentFilter);
        }
    }

    private class SortedListCallback extends SortedList.Callback<T> {
        @Override
        public int compare(T item1, T item2) {
            // Negating the natural comparison puts the item that compares largest at position 0.
            return -item1.compareTo(item2);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(T oldItem, T newItem) {
            // Both checks use equals, so an item equal to the old one counts as the same,
            // unchanged row.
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
     * Called on every rebuild with the lowercased filter text; an empty string is passed until a
     * query has been published.
     */
    protected abstract Predicate<? super T> getFilterPredicate(String currentFilter);
}
