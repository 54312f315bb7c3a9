/*
 * Binds a QualityQuizItem to a row with a label and a CheckBox in both directions: the item's text
 * and checked state flow into the views, and the user ticking the box flows back through
 * item.setChecked. setItem or setVariable stores the item and subscribes to it, and onFieldChange
 * maps its change events to dirty bits read by executeBindings. The inverse listener is hooked to
 * the CheckBox on the full refresh and writes to whichever item is in mItem when the box changes.
 * Instances come from the static inflate and bind methods, which reject views not tagged for this
 * layout.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.callquality.QualityQuizItem;

public class ViewQualityQuizItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final CheckBox checkBox;
    private final TextView label;
    private QualityQuizItem mItem;
    // views
    private final LinearLayout layoutRoot;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.checked
            //         is item.setChecked(checkBox.isChecked())
            boolean itemCheckedBoolean = false;
            itemCheckedBoolean = checkBox.isChecked();
            // item
            QualityQuizItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                // The box already shows this value, so the write goes only to the item; it reads
                // mItem at call time, so it follows any later setItem.
                item.setChecked(itemCheckedBoolean);
            }
        }
    };

    /**
     * Bits: 0x1 item replaced, 0x2 text changed, 0x4 checked changed, 0x8 refresh everything; the
     * constructor's invalidateAll swaps the starting -1 for 0x8.
     */
    private long mDirtyFlags = -1L;

    public ViewQualityQuizItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Three tagged views in tag order: root at 0, label at 1, checkBox at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.checkBox = (CheckBox) bindings[2];
        this.checkBox.setTag(null);
        setRootTag(root);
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
            case 50 :
                setItem((com.syteza.wtalk.ui.callquality.QualityQuizItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(QualityQuizItem Item) {
        // Slot 0 is the one observed slot; binding a new item moves the subscription off the old
        // one, so its events reach onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public QualityQuizItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((QualityQuizItem) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 marks the whole item dirty, 91 the text and 14 the checked state; any other id
     * returns false and causes no rebind.
     */
    private boolean onChangeItem(QualityQuizItem Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 91: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 14: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock so a change arriving mid-pass is kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textItem = null;
        boolean checkedItem = false;
        com.syteza.wtalk.ui.callquality.QualityQuizItem item = mItem;

        // 0xd is 0x1|0x4|0x8: e.g. flags 0x2 after a text change skip this and leave the box as
        // is; a null item leaves checkedItem false, so replacing the item with null unticks the
        // box.
        if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.checked
                    checkedItem = item.isChecked();
                }
        }
        // 0xb is 0x1|0x2|0x8; a null item passes a null text to the label.
        if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    // read item.text
                    textItem = item.getText();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.label, textItem);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedItem);
        }
        // Only the full-refresh bit installs the listeners; no plain OnCheckedChangeListener is
        // given, only the inverse one that writes back to the item.
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (CompoundButton.OnCheckedChangeListener)null, checkedChangeListener);
        }
    }

    public static ViewQualityQuizItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewQualityQuizItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewQualityQuizItemBinding)DataBindingUtil.<ViewQualityQuizItemBinding>inflate(inflater, R.layout.view_quality_quiz_item, root, attachToRoot, bindingComponent);
    }
    public static ViewQualityQuizItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewQualityQuizItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_quality_quiz_item, null, false), bindingComponent);
    }
    public static ViewQualityQuizItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewQualityQuizItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag, otherwise bind throws before any binding is
        // built.
        if (!"layout/view_quality_quiz_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewQualityQuizItemBinding(bindingComponent, view);
    }
}
