/*
 * Binds one selectable call-log list row, pairing a call-log model and a click listener with an
 * avatar, a name text, a checkbox and the row container. The setters and model change events
 * record what changed as bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose masks overlap them. Taps on the row or the
 * checkbox both reach _internalCallbackOnClick and pass the current model to the listener. The
 * static inflate and bind helpers build instances, and bind rejects a view whose tag does not name
 * this layout.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;

public class ViewSelectableListCalllogItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Gives the text wrapper slot 4 of the bindings array so mapBindings finds it by id even
        // though no binding expression targets it; nothing in executeBindings ever updates it.
        sViewsWithIds.put(R.id.call_log_text_wrapper, 4);
    }
    // views
    public final com.syteza.wtalk.ui.avatar.WtalkAvatarView avatar;
    public final android.widget.LinearLayout callLogTextWrapper;
    public final android.widget.RelativeLayout cardView;
    public final android.widget.CheckBox checkbox;
    public final android.widget.TextView name;
    // variables
    private com.syteza.wtalk.bundles.calllog.CallLogItemModel mCalllog;
    private com.syteza.wtalk.ui.listviewutils.ListItemClickListener mClick;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * 0x10 bit before any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;

    public ViewSelectableListCalllogItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable local fields; only the model, registered at index 0 in
        // setCalllog, uses it.
        super(bindingComponent, root, 1);
        // Five slots: indexes 0 to 3 hold the bound views, and slot 4 holds the wrapper found
        // through sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (com.syteza.wtalk.ui.avatar.WtalkAvatarView) bindings[1];
        this.avatar.setTag(null);
        this.callLogTextWrapper = (android.widget.LinearLayout) bindings[4];
        this.cardView = (android.widget.RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.checkbox = (android.widget.CheckBox) bindings[3];
        this.checkbox.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so the first pass touches
                // all views and attaches both click listeners. For example, 0x10 & 0x15 = 0x10,
                // which is nonzero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or model change until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not use, so the caller can tell the variable was
     * ignored. A value of the wrong type fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {

            setCalllog((com.syteza.wtalk.bundles.calllog.CallLogItemModel) variable);
        }
        else if (16 == variableId) {

            setClick((com.syteza.wtalk.ui.listviewutils.ListItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCalllog(com.syteza.wtalk.bundles.calllog.CallLogItemModel Calllog) {
        // Registering at local field 0 routes the new model's property events to onFieldChange;
        // passing null stops observation.
        updateRegistration(0, Calllog);
        this.mCalllog = Calllog;
        synchronized(this) {
            // Bit 0x1 lies in the avatar, title and checked masks, so a new model refreshes all
            // three but leaves checkbox visibility alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public com.syteza.wtalk.bundles.calllog.CallLogItemModel getCalllog() {
        return mCalllog;
    }
    public void setClick(com.syteza.wtalk.ui.listviewutils.ListItemClickListener Click) {
        // The listener is not observed, so only bit 0x2 is set, which recomputes visibility alone.
        // Click handling reads mClick at tap time, so a new listener takes effect even before a
        // rebind.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.listviewutils.ListItemClickListener getClick() {
        return mClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change made during this pass sets bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String calllogTaskTitle = null;
        boolean calllogSelected = false;
        com.syteza.wtalk.bundles.calllog.CallLogItemModel calllog = mCalllog;
        com.syteza.wtalk.ui.listviewutils.ListItemClickListener click = mClick;
        boolean clickSelectable = false;

        // 0x1d is the union of the title and selected masks, so the model is not read at all when
        // only the listener changed.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    // With a null model the title stays null, so the name text is cleared.
                    if (calllog != null) {
                        // read calllog.taskTitle
                        calllogTaskTitle = calllog.getTaskTitle();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    // A null model leaves calllogSelected false, which unchecks the box.
                    if (calllog != null) {
                        // read calllog.selected
                        calllogSelected = calllog.isSelected();
                    }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {


                // A null listener leaves clickSelectable false for the visibility conversion.
                if (click != null) {
                    // read click.selectable()
                    clickSelectable = click.selectable();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The avatar reloads only when the model is replaced or on a full pass; title or
            // selection events alone never reload it. The model may be null here.
            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, calllog);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The callbacks are final fields, so they are attached only on the full pass.
            this.cardView.setOnClickListener(mCallback9);
            this.checkbox.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, calllogSelected);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.checkbox.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(clickSelectable));
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, calllogTaskTitle);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Case 1 is a row tap and case 2 a checkbox tap; both make the same call. Copying the
            // fields into locals keeps a setter on another thread from changing the listener
            // between the null check and the call, and a tap with no listener does nothing.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.syteza.wtalk.ui.listviewutils.ListItemClickListener click = mClick;
                // calllog
                com.syteza.wtalk.bundles.calllog.CallLogItemModel calllog = mCalllog;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onItemClick(calllog);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.syteza.wtalk.ui.listviewutils.ListItemClickListener click = mClick;
                // calllog
                com.syteza.wtalk.bundles.calllog.CallLogItemModel calllog = mCalllog;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onItemClick(calllog);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is ever registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCalllog((com.syteza.wtalk.bundles.calllog.CallLogItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCalllog(com.syteza.wtalk.bundles.calllog.CallLogItemModel Calllog, int fieldId) {
        // Field id 0 stands for a change to the whole object, so it sets 0x1 just as replacing the
        // model does. Ids not handled here return false, and no bit changes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 90) {
            // calllog.taskTitle
            synchronized(this) {
                    // 0x4 appears only in the title mask 0x15, so the next pass rewrites only the
                    // name text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 75) {
            // calllog.selected
            synchronized(this) {
                    // 0x8 appears in mask 0x19, so only the checkbox's checked state is rewritten.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public static ViewSelectableListCalllogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSelectableListCalllogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns this
        // binding for it.
        return (ViewSelectableListCalllogItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_selectable_list_calllog_item, root, attachToRoot, bindingComponent);
    }
    public static ViewSelectableListCalllogItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSelectableListCalllogItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with no parent means the root element's layout parameters are not applied
        // until the caller adds the view somewhere.
        return bind(inflater.inflate(R.layout.view_selectable_list_calllog_item, null, false), bindingComponent);
    }
    public static ViewSelectableListCalllogItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSelectableListCalllogItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout carries another tag or none, and it fails here with
        // a RuntimeException that shows the actual tag.
        if (!"layout/view_selectable_list_calllog_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSelectableListCalllogItemBinding(bindingComponent, view);
    }
	/* flag mapping
        flag 0 (0x1L): calllog
        flag 1 (0x2L): click
        flag 2 (0x4L): calllog.taskTitle
        flag 3 (0x8L): calllog.selected
        flag 4 (0x10L): null
    flag mapping end*/
}
