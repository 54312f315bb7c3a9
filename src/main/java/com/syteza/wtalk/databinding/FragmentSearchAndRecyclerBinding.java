/*
 * Binds a search layout, made of a RelativeLayout root, a TextView selection indicator and a
 * RecyclerView, to one ItemSelection model. setSelection registers the model as observed slot 0
 * and marks dirty bit 0x1. Change events from the model set bit 0x1 for field id 0 or bit 0x2 for
 * field id 78, and invalidateAll sets bit 0x4. executeBindings takes and clears the dirty bits
 * under the lock, reads the model, and pushes visibility and text into the indicator. Instances
 * come from inflate or bind, and bind checks the root view's tag first.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.listviewutils.ItemSelection;

public class FragmentSearchAndRecyclerBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slot in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler view is found only by its id and lands at index 2, so its tag is never
        // cleared below.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    public final TextView selectionIndicator;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootLayout;
    // variables
    private ItemSelection mSelection;

    public FragmentSearchAndRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed slots, here one for the ItemSelection.
        super(bindingComponent, root, 1);
        // Walks the inflated tree into an array of 3: index 0 is the root, 1 the selection
        // indicator and 2 the recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.selectionIndicator = (TextView) bindings[1];
        this.selectionIndicator.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even before any selection is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, because 0x4 is covered by both the 0x7 and 0x5 masks in
                // executeBindings and so already forces every view to update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 77 is accepted; any other id returns false so the caller knows nothing was
            // stored.
            case 77 :
                setSelection((ItemSelection) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setSelection(ItemSelection Selection) {
        // Moves observed slot 0 to the new selection, so change events from the old one stop and
        // those from the new one reach onFieldChange with localFieldId 0.
        updateRegistration(0, Selection);
        this.mSelection = Selection;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        // Only schedules executeBindings; the views change on the next rebind pass, not here.
        super.requestRebind();
    }
    public ItemSelection getSelection() {
        return mSelection;
    }

    public static FragmentSearchAndRecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchAndRecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {

        return android.databinding.DataBindingUtil.<FragmentSearchAndRecyclerBinding>inflate(inflater, R.layout.fragment_search_and_recycler, root, attachToRoot, bindingComponent);
    }
    public static FragmentSearchAndRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchAndRecyclerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_search_and_recycler, null, false), bindingComponent);
    }
    public static FragmentSearchAndRecyclerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchAndRecyclerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_search_and_recycler_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FragmentSearchAndRecyclerBinding(bindingComponent, view);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
     * the first bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelection((ItemSelection) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelection(ItemSelection Selection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 78 sets only bit 0x2, which refreshes the text but not the visibility: 0x2 &
            // 0x7 is nonzero, so setText runs, while 0x2 & 0x5 is 0, so setVisibility is skipped.
            case 78: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Other field ids return false, so no rebind is requested for them.
        return false;
    }


        @Override
        protected void executeBindings() {
                long dirtyFlags = 0;
                // Reading and zeroing the bits under one lock means a change that arrives during
                // this pass sets fresh bits and gets a pass of its own.
                synchronized(this) {
                       dirtyFlags = mDirtyFlags;
                       mDirtyFlags = 0;
                }
                boolean showSelectionIndicator = false;
                ItemSelection Selection = mSelection;
                String SelectionSelectionBaloonText = null;

                if ((dirtyFlags & 0x7L) != 0) {



                                // With a null selection the text stays null and false is passed on
                                // for the visibility.
                                if (Selection != null) {
                                        // read Selection.selectionBaloonText
                                        SelectionSelectionBaloonText = Selection.getSelectionBaloonText();
                                }
                                // isShown is read only when the selection was replaced or
                                // everything was invalidated, matching the 0x5 guard on
                                // setVisibility below.
                                if ((dirtyFlags & 0x5L) != 0 && Selection != null) {
                                        // read Selection.shown
                                        showSelectionIndicator = Selection.isShown();
                                }
                }
                if ((dirtyFlags & 0x5L) != 0) {

                        this.selectionIndicator.setVisibility(Bindings.convertBooleanToVisibility(showSelectionIndicator));
                }
                if ((dirtyFlags & 0x7L) != 0) {

                        TextViewBindingAdapter.setText(this.selectionIndicator, SelectionSelectionBaloonText);
                }
        }
}
