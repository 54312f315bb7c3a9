/*
 * Binds the recycler-list layout: it looks up the root RelativeLayout and the RecyclerView and
 * exposes the RecyclerView to callers. No expression is bound to any view, so executeBindings only
 * clears the dirty flags. The static inflate and bind methods build an instance from the layout
 * and check the root view's tag first.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;

public class FragmentRecyclerListBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts. The RecyclerView has an id but no bound expression, so it
     * gets slot 1 through sViewsWithIds and keeps its tag.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;

    /**
     * The 1 passed to super reserves one observable local field, id 0, which onFieldChange routes
     * to onChangeSelection. mapBindings fills two slots: the root at 0 and the RecyclerView at 1.
     */
    public FragmentRecyclerListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the resulting pass writes nothing but clears the
                // word.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from an invalidation or a selection change until executeBindings
        // clears the word.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // the selection variable is accepted but not bound to any view
        if (77 != variableId) {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelection(com.syteza.wtalk.ui.listviewutils.ItemSelection Selection) {
    }
    public com.syteza.wtalk.ui.listviewutils.ItemSelection getSelection() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSelection((com.syteza.wtalk.ui.listviewutils.ItemSelection) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 sets bit 0x1 and asks for a rebind; any other property id returns false.
     */
    private boolean onChangeSelection(com.syteza.wtalk.ui.listviewutils.ItemSelection Selection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the word under the lock, which is all the pass does, so
        // hasPendingBindings turns false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentRecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses the layout resource directly; the overloads without a component use DataBindingUtil's
     * default.
     */
    public static FragmentRecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentRecyclerListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentRecyclerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecyclerListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_recycler_list, null, false), bindingComponent);
    }
    public static FragmentRecyclerListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecyclerListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name this layout; any other view throws, and the message includes the
        // tag it found.
        if (!"layout/fragment_recycler_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecyclerListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selection
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
