/*
 * Generic list screen over a RecyclerView. Subclasses supply the adapter, the way a new list is
 * pushed into it and the action for a plain click. Updates arrive through handleUpdate on any
 * thread and are replayed on the GUI thread into updateList. Search text goes to the adapter's
 * filter. In selectable mode a click toggles the item and records its data in the ItemSelection
 * bound into the layout; otherwise the data goes to handleClick.
 */
package com.syteza.wtalk.bundles.base_fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.FragmentRecyclerListBinding;
import com.syteza.wtalk.ui.listviewutils.FilterableAdapterBase;
import com.syteza.wtalk.ui.listviewutils.ItemSelection;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;
import com.syteza.wtalk.ui.listviewutils.ListItemDecoration;
import com.syteza.wtalk.ui.listviewutils.SelectableItemModel;
import com.syteza.wtalk.ui.search.SearchViewBindingAdapter;

import java.util.List;

public abstract class BaseListFragment<T, U extends SelectableItemModel<T>> extends Fragment
        implements Observer<List<T>>, ListItemClickListener<U>, SearchViewBindingAdapter.OnQueryTextChange {

    private FragmentRecyclerListBinding binding;
    private boolean selectable;
    /**
     * Holds item data values, not item models, and is bound into the layout in onCreateView.
     */
    private final ItemSelection<T> itemSelection = new ItemSelection<>();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    /**
     * createAdapter runs during this class's field initialisation, before any subclass field
     * initialiser or constructor body, so implementations must not rely on subclass fields. One
     * adapter lives as long as the fragment and is reattached each time the view is recreated.
     */
    private final FilterableAdapterBase adapter = createAdapter();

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

    protected FragmentRecyclerListBinding getBinding() {
        return binding;
    }

    public FilterableAdapterBase getAdapter() {
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_list, container, false);
        binding.setSelection(itemSelection);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(getAdapter());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListItemDecoration(getActivity(), R.drawable.divider));
        return binding.getRoot();
    }

    /**
     * Reads the flag after onItemClick has already toggled it, so it must run after setSelected: a
     * selected item's data is added, a deselected one's is removed.
     */
    private void changeSelectionMode(U itemModel) {
        if (itemModel.isSelected()) {
            itemSelection.addToSelected(itemModel.getData());
        } else {
            itemSelection.removeFromSelected(itemModel.getData());
        }
    }

    protected abstract FilterableAdapterBase createAdapter();

    protected abstract void handleClick(T contact);

    @Override
    public boolean onQueryTextChange(String newText) {
        // Android's Filter works on a background thread and publishes its results later on the
        // main thread, so the list changes after this returns.
        getAdapter().getFilter().filter(newText);
        return false;
    }

    @Override
    public void handleUpdate(final List<T> updatedObject) {
        // Observers may be notified off the main thread, and RecyclerView adapters may only be
        // changed on it. The list reference is passed on as received, without a copy.
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                updateList(updatedObject);
            }
        });
    }

    protected abstract void updateList(List<T> updatedObject);

    @Override
    public void onItemClick(U contactItemModel) {
        // Example in selectable mode: the first click on an unselected row sets it selected and
        // adds its data; a second click clears it and removes the data. handleClick is never
        // called in this mode.
        if (selectable()) {
            contactItemModel.setSelected(!contactItemModel.isSelected());
            changeSelectionMode(contactItemModel);
        } else {
            T item = contactItemModel.getData();
            handleClick(item);
        }
    }

    /**
     * Exposes the flag through the click-listener contract, so anything holding this fragment as
     * its listener sees changes made by setSelectable.
     */
    @Override
    public boolean selectable() {
        return isSelectable();
    }

    public List<T> getSelectedItems() {
        return itemSelection.getSelectedItems();
    }
}
