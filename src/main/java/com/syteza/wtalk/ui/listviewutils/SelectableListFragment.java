/*
 * Fragment hosting a search-filterable RecyclerView of selectable rows. It observes full list
 * updates, replays them on the GUI thread into updateList, and forwards search text to the
 * adapter's Filter. A row click either toggles selection and mirrors it into ItemSelection, or
 * passes the row's data to handleClick. The search handler is listened to only between onResume
 * and onPause, and subclasses provide the adapter, list updating and click handling.
 */
package com.syteza.wtalk.ui.listviewutils;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.FragmentSearchAndRecyclerBinding;
import com.syteza.wtalk.ui.search.SearchHandler;
import com.syteza.wtalk.ui.search.SearchViewBindingAdapter;

import java.util.List;

public abstract class SelectableListFragment<T, U extends SelectableItemModel<T>> extends Fragment implements
        Observer<List<T>>, ListItemClickListener<U>,
        SearchViewBindingAdapter.OnQueryTextChange {

    private boolean selectable;
    /**
     * Absent until setSearchHandler is called; a handler set after onResume is not listened to
     * until the next resume.
     */
    private Optional<SearchHandler> searchHandler = Optional.absent();
    private final ItemSelection<T> itemSelection = new ItemSelection<>();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    /**
     * Built on the first getAdapter call rather than during construction, so createAdapter runs
     * once and only after subclass fields exist.
     */
    private FilterableAdapterBase adapter;
    /**
     * Null until onCreateView runs, so getBinding returns null before then.
     */
    private FragmentSearchAndRecyclerBinding binding;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public ItemSelection<T> getItemSelection() {
        return itemSelection;
    }

    protected GuiThreadExecutor getGuiThreadExecutor() {
        return guiThreadExecutor;
    }

    protected FragmentSearchAndRecyclerBinding getBinding() {
        return binding;
    }

    protected FilterableAdapterBase getAdapter() {
        if (adapter == null)
            adapter = createAdapter();
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (SearchHandler handler : searchHandler.asSet()) {
            handler.addTextChangeListener(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here matches the registration in onResume, so no query reaches the adapter
        // while the fragment is paused.
        for (SearchHandler handler : searchHandler.asSet())
            handler.removeTextChangeListener(this);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_and_recycler, container, false);
        // Binds the shared selection model so the layout follows its notifyChange calls.
        binding.setSelection(itemSelection);

        RecyclerView rv = binding.recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The cached adapter is reused if the view is created again, so its lists and filter carry
        // over.
        rv.setAdapter(getAdapter());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.addItemDecoration(new ListItemDecoration(getActivity(), R.drawable.divider));

        return binding.getRoot();
    }

    public void setSearchHandler(SearchHandler searchHandler) {
        // Passing null clears the handler.
        this.searchHandler = Optional.fromNullable(searchHandler);
    }

    private void changeSelectionMode(U item) {
        // Runs after the item's flag has been flipped, so a row that is now selected is added and
        // a deselected one removed.
        if (item.isSelected()) {
            itemSelection.addToSelected(item.getData());
        } else {
            itemSelection.removeFromSelected(item.getData());
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filter.filter works asynchronously and lands in the adapter's publishResults, which
        // rebuilds the visible list.
        getAdapter().getFilter().filter(newText);
        return false;
    }


    @Override
    public void handleUpdate(final List<T> updatedObject) {
        // Posted to the GUI executor because the observer may be notified off the main thread, and
        // updateList touches the adapter.
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                updateList(updatedObject);
            }
        });
    }

    @Override
    public void onItemClick(U sytezaContactItemModel) {
        // In selection mode a click toggles the row; otherwise the wrapped data goes to
        // handleClick and the selection is left untouched.
        if (selectable()) {
            // The flip comes first because changeSelectionMode reads the new state.
            sytezaContactItemModel.setSelected(!sytezaContactItemModel.isSelected());
            changeSelectionMode(sytezaContactItemModel);
        } else {
            T selectedContact = sytezaContactItemModel.getData();
            handleClick(selectedContact);
        }
    }

    @Override
    public boolean selectable() {
        return isSelectable();
    }

    public List<T> getSelectedItems() {
        // Returns the current immutable snapshot, which does not change as the selection changes
        // afterwards.
        return itemSelection.getSelectedItems();
    }

    /**
     * Should modify content of the list correspondingly
     * removing duplicates, adding where necessary etc.
     *
     * @param updatedObject - full update of the list
     */
    protected abstract void updateList(List<T> updatedObject);

    protected abstract void handleClick(T selectedContact);

    /**
     * Called at most once per fragment, through getAdapter, which caches the result.
     */
    protected abstract FilterableAdapterBase createAdapter();
}
