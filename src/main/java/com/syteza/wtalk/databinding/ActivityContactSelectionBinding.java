/*
 * Binds the contact selection layout by mapping the root, the multi-select field and the frame
 * that holds the contact list into three slots, and exposes the last two. One variable, the search
 * handler, is stored through setVariable or setHandler and read back by the screen. No view reads
 * the handler, so storing it never triggers a rebind, and each pass only clears the invalidate
 * flag. The inflate and bind helpers are the entry points, and bind rejects a view that was not
 * inflated from this layout.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syteza.wtalk.R;

/**
 * Binding for the activity_contact_selection layout: the multi-select field and the holder of the
 * contact list, found by id. The search handler variable is held for the screen; the field feeds
 * it through the screen's own text watcher.
 */
public class ActivityContactSelectionBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids map to slots 1 and 2 of the array that mapBindings returns, and the root takes
        // slot 0.
        sViewsWithIds.put(R.id.user_multi_select_view, 1);
        sViewsWithIds.put(R.id.people_fragment_holder, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.syteza.pickers.UserMultiselectText userMultiSelectView;
    @NonNull
    public final android.widget.FrameLayout peopleFragmentHolder;
    // variables
    @Nullable
    private com.syteza.wtalk.ui.search.SearchHandler mHandler;
    /**
     * Starts with every bit set, so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityContactSelectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is zero because the binding observes no objects, which is why
        // onFieldChange below returns false for every change.
        super(bindingComponent, root, 0);
        // Three slots: the root and the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag carried the layout name that bind checked, and it is cleared once the
        // view is mapped.
        this.mboundView0.setTag(null);
        this.userMultiSelectView = (com.syteza.pickers.UserMultiselectText) bindings[1];
        this.peopleFragmentHolder = (android.widget.FrameLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces the start value of -1. A single bit is enough because
                // this layout has nothing finer to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 41 is accepted, and it goes to setHandler. Any other id changes nothing and
        // returns false. For example, setVariable(41, handler) stores the handler and returns
        // true, while setVariable(7, x) returns false. A non-null value of another type makes the
        // cast throw ClassCastException.
        if (41 == variableId) {
            setHandler((com.syteza.wtalk.ui.search.SearchHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Kept for the screen's code; no view of the layout binds it, so no pass is needed.
     */
    public void setHandler(@Nullable com.syteza.wtalk.ui.search.SearchHandler Handler) {
        // Replaces any earlier handler. Passing null clears it, and no dirty bit or rebind request
        // follows.
        this.mHandler = Handler;
    }
    @Nullable
    public com.syteza.wtalk.ui.search.SearchHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable variables
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to a view, so a pass only clears the flags.
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps a concurrent invalidateAll from being
        // lost, and hasPendingBindings turns false once the pass has run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityContactSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, the runtime inflates and binds in one call, and attachToRoot decides
        // whether the view is added to that parent.
        return android.databinding.DataBindingUtil.<ActivityContactSelectionBinding>inflate(inflater, R.layout.activity_contact_selection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContactSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_contact_selection, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityContactSelectionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactSelectionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws RuntimeException before any
        // binding is built.
        if (!"layout/activity_contact_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContactSelectionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
