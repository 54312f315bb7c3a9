/*
 * Binds a ProfileManagementItem to a row with an icon and a label, taking the icon resource, label
 * text and label color from the item and forwarding a tap on the row to item.onClick. setItem or
 * setVariable stores the item and subscribes to its changes; onFieldChange turns each reported
 * property into its own dirty bit, so one changed property refreshes only the view that uses it.
 * executeBindings consumes mDirtyFlags under the lock, reads only the item properties the set bits
 * call for, then updates the matching views. The click listener is attached on the full refresh
 * and reads mItem at tap time.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.profile.ProfileManagementItem;

public class ViewProfileManagementItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final ImageView icon;
    public final TextView text;
    private ProfileManagementItem mItem;
    // views
    private final LinearLayout layoutRoot;
    // listeners
    private final android.view.View.OnClickListener clickCallback;

    /**
     * Bits: 0x1 item replaced, 0x2 icon changed, 0x4 text changed, 0x8 color changed, 0x10 refresh
     * everything; the constructor's invalidateAll replaces the starting -1 with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ViewProfileManagementItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Three tagged views in tag order: root at 0, icon at 1, text at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
            case 50 :
                setItem((com.syteza.wtalk.ui.profile.ProfileManagementItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ProfileManagementItem Item) {
        // Slot 0 is the one observed slot; swapping items moves the subscription, so change events
        // from the old item stop reaching onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public ProfileManagementItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ProfileManagementItem) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 marks the whole item dirty; 42, 91 and 17 mark the icon, text and color bits
     * respectively; any other id returns false and triggers no rebind.
     */
    private boolean onChangeItem(ProfileManagementItem Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 42: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 91: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 17: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock so bits set during this pass survive
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorItem = 0;
        java.lang.String textItem = null;
        int iconItem = 0;
        com.syteza.wtalk.ui.profile.ProfileManagementItem item = mItem;

        // 0x1f is the union of all five bits, so the reads are skipped only when no flag at all
        // was set.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x13 is 0x10|0x2|0x1: e.g. after field 42 fires the flags are 0x2, so only the
                // icon is re-read and the text and color setters are not called.
                if ((dirtyFlags & 0x13L) != 0 && item != null) {
                    // read item.icon
                    iconItem = item.getIcon();
                }
                // 0x19 joins the color bit 0x8 with 0x1 and 0x10; with a null item colorItem stays
                // 0 and is still written to the label.
                if ((dirtyFlags & 0x19L) != 0 && item != null) {
                    // read item.color
                    colorItem = item.getColor();
                }
                // 0x15 covers the text bit 0x4; a null item leaves textItem null, which is still
                // passed to the label.
                if ((dirtyFlags & 0x15L) != 0 && item != null) {
                    // read item.text
                    textItem = item.getText();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            Bindings.setImageViewResource(this.icon, iconItem);
        }
        // Only the full-refresh bit attaches the listener, once per invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.layoutRoot.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.text, textItem);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.text.setTextColor(colorItem);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.syteza.wtalk.ui.profile.ProfileManagementItem item = mItem;

        // A tap while no item is bound does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.onClick();
        }
    }

    public static ViewProfileManagementItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileManagementItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewProfileManagementItemBinding)DataBindingUtil.<ViewProfileManagementItemBinding>inflate(inflater, R.layout.view_profile_management_item, root, attachToRoot, bindingComponent);
    }
    public static ViewProfileManagementItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileManagementItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_profile_management_item, null, false), bindingComponent);
    }
    public static ViewProfileManagementItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileManagementItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag, otherwise bind throws before any binding is
        // built.
        if (!"layout/view_profile_management_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewProfileManagementItemBinding(bindingComponent, view);
    }
}
