/*
 * Binds a text string and a ContactInfoClickListener to a row with one TextView, and forwards a
 * tap on the row to the listener together with the current text. The values arrive through
 * setText, setClick or setVariable; nothing is observed, so onFieldChange always reports no change
 * and only the setters mark dirty bits. executeBindings writes the text when it changed and
 * attaches the click callback on a full refresh. The click callback reads mText and mClick when
 * the tap happens, so a listener set later is used without the row being rebound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.profile.ContactInfoClickListener;

public class ViewProfileListItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final TextView text;
    private ContactInfoClickListener mClick;
    private String mText;
    // views
    private final LinearLayout layoutRoot;
    // listeners
    private final android.view.View.OnClickListener clickCallback;

    /**
     * Bits: 0x1 text set, 0x2 listener set, 0x4 refresh everything; the constructor's
     * invalidateAll replaces the starting -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ViewProfileListItemBinding(DataBindingComponent bindingComponent, View root) {
        // No observed slots, since neither bound value is registered for change events.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.text = (TextView) bindings[1];
        this.text.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Any id other than 91 and 16 returns false, telling the caller the variable does not
            // belong to this layout.
            case 91 :
                setText((java.lang.String) variable);
                break;
            case 16 :
                setClick((com.syteza.wtalk.ui.profile.ContactInfoClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value and marks bit 0x1; the TextView changes on the next executeBindings
     * pass, not here.
     */
    public void setText(String Text) {
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    public String getText() {
        return mText;
    }
    /**
     * Bit 0x2 gates no view update in executeBindings; the new listener takes effect because the
     * click callback reads mClick on each tap.
     */
    public void setClick(ContactInfoClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public ContactInfoClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so no field change can arrive that needs
        // handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String textText = mText;
        com.syteza.wtalk.ui.profile.ContactInfoClickListener clickClick = mClick;

        // Only the full-refresh bit attaches the listener, so it is set after invalidateAll rather
        // than on each text or listener change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layoutRoot.setOnClickListener(clickCallback);
        }
        // 0x5 is 0x1|0x4: a new text or a full refresh; e.g. flags 0x2 after setClick skip this
        // and the TextView keeps its text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.text, textText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // text
        String text = mText;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.syteza.wtalk.ui.profile.ContactInfoClickListener click = mClick;

        // A tap before any listener is set, or after null is set, is dropped; the text handed over
        // may itself be null.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onClick(text);
        }
    }

    public static ViewProfileListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewProfileListItemBinding)DataBindingUtil.<ViewProfileListItemBinding>inflate(inflater, R.layout.view_profile_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewProfileListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_profile_list_item, null, false), bindingComponent);
    }
    public static ViewProfileListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewProfileListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag, otherwise bind throws before any binding is
        // built.
        if (!"layout/view_profile_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewProfileListItemBinding(bindingComponent, view);
    }
}
