/*
 * Shows a collapsed-items model's amountOfItems string in a single TextView. The model is observed
 * through registration slot 0, so its property changes reach onChangeData and set dirty bits under
 * the lock. executeBindings then takes and clears those bits and rewrites the text whenever any
 * bit was set.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.listviewutils.CollapsedItemModel;

public class ViewInviteesCollapsedListItemBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView nameView;
    // variables
    private CollapsedItemModel mData;

    public ViewInviteesCollapsedListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // One view in the layout, and sViewsWithIds is null because that view is the root itself,
        // found through its binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.nameView = (android.widget.TextView) bindings[0];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0x4 is enough because executeBindings tests every bit with mask
                // 0x7.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Check for variables
        if (24 == variableId) {
            setData((com.syteza.wtalk.ui.listviewutils.CollapsedItemModel) variable);
            return true;
        }
        // Only variable id 24 is handled; other ids return false as unhandled.
        return false;
    }

    public void setData(CollapsedItemModel Data) {
        // Moves the observation in slot 0 to the new model, so notifications from the previous
        // model stop setting bits here.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public CollapsedItemModel getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.syteza.wtalk.ui.listviewutils.CollapsedItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(CollapsedItemModel Data, int fieldId) {
        switch (fieldId) {
            // Field id 0, a whole-model change, sets 0x1, and id 4 (amountOfItems) sets 0x2. Since
            // mask 0x7 covers both, either one rewrites the text; unknown ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAmountOfItems = null;
        com.syteza.wtalk.ui.listviewutils.CollapsedItemModel data = mData;
        // Mask 0x7 covers every bit, so a new model, a property change or the initial 0x4 all lead
        // to a read. With a null model dataAmountOfItems stays null and the text view is set to
        // null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    dataAmountOfItems = data.getAmountOfItems();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Repeats the same 0x7 test, so the text is set on every pass in which the value was
            // read.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, dataAmountOfItems);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.amountOfItems
        flag 2 (0x4L): null
    flag mapping end*/
    public static ViewInviteesCollapsedListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewInviteesCollapsedListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewInviteesCollapsedListItemBinding)android.databinding.DataBindingUtil.<ViewInviteesCollapsedListItemBinding>inflate(inflater, R.layout.view_invitees_collapsed_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewInviteesCollapsedListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewInviteesCollapsedListItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the new root directly, bypassing DataBindingUtil.
        return bind(inflater.inflate(R.layout.view_invitees_collapsed_list_item, null, false), bindingComponent);
    }
    public static ViewInviteesCollapsedListItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewInviteesCollapsedListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout can be bound; any other view throws, and the
        // message names the tag it carried.
        if (!"layout/view_invitees_collapsed_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewInviteesCollapsedListItemBinding(bindingComponent, view);
    }
}
