/*
 * Binds one ContactInfoGroup to a layout with an icon and a RecyclerView, pushing the group's icon
 * resource into the ImageView and its adapter into the list. The group arrives through setGroup or
 * setVariable, which store it, subscribe to its property changes and mark a dirty bit;
 * onFieldChange marks finer bits when the group reports a change. Those bits live in mDirtyFlags,
 * shared under the object's lock, and executeBindings consumes them to decide which of the two
 * views to refresh. Instances come from the static inflate and bind methods, which end in the
 * constructor.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.profile.ContactInfoGroup;

public class ViewProfileGroupBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final ImageView icon;
    public final RecyclerView list;
    private ContactInfoGroup mGroup;
    // views
    private final RelativeLayout layoutRoot;

    /**
     * Bits: 0x1 group replaced, 0x2 icon changed, 0x4 adapter changed, 0x8 refresh everything; the
     * starting -1 is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewProfileGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The three tagged views come back in tag order: root at 0, icon at 1, list at 2; each tag
        // is cleared once its view has been picked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.list = (RecyclerView) bindings[2];
        this.list.setTag(null);
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills both views even if no group is ever set,
        // in which case the icon gets 0 and the list a null adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
            case 40 :
                setGroup((com.syteza.wtalk.ui.profile.ContactInfoGroup) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setGroup(ContactInfoGroup Group) {
        // Slot 0 is the only observed slot, since the super constructor was given 1; registering a
        // new group here moves the subscription off the previous one, so later change events reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public ContactInfoGroup getGroup() {
        return mGroup;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((ContactInfoGroup) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the group's reported field id to a dirty bit: 0 re-reads both views, 42 only the icon,
     * 3 only the adapter; returning true asks the base class for a rebind, and any other id
     * returns false and leaves the views as they are.
     */
    private boolean onChangeGroup(ContactInfoGroup Group, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 3: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 42: {
                synchronized (this) {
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
        // Copies and clears the flags in one locked step, so a change reported while the views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int iconGroup = 0;
        android.support.v7.widget.RecyclerView.Adapter adapterGroup = null;
        com.syteza.wtalk.ui.profile.ContactInfoGroup group = mGroup;

        // 0xd is 0x1|0x4|0x8: the adapter is re-read when the group is replaced, reports field 3,
        // or everything is invalid; e.g. flags 0x2 alone skip this and leave the list untouched.
        if ((dirtyFlags & 0xdL) != 0) {

                if (group != null) {
                    // read group.adapter
                    adapterGroup = group.getAdapter();
                }
        }
        // 0xb is 0x1|0x2|0x8, the icon's counterpart; with a null group iconGroup stays 0 and is
        // still passed on.
        if ((dirtyFlags & 0xbL) != 0) {

                if (group != null) {
                    // read group.icon
                    iconGroup = group.getIcon();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            Bindings.setImageViewResource(this.icon, iconGroup);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            Bindings.setAdapter(this.list, adapterGroup);
        }
    }

    public static ViewProfileGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewProfileGroupBinding)DataBindingUtil.<ViewProfileGroupBinding>inflate(inflater, R.layout.view_profile_group, root, attachToRoot, bindingComponent);
    }
    public static ViewProfileGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileGroupBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_profile_group, null, false), bindingComponent);
    }
    public static ViewProfileGroupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view makes bind throw before the
        // constructor runs.
        if (!"layout/view_profile_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewProfileGroupBinding(bindingComponent, view);
    }
}
