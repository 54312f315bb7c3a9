/*
 * Binds one call-log list row to a CallLogItemModel and a CallItemClickListener. Setters and model
 * property callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears that mask, calls only the model getters whose bits are
 * set, and pushes text and visibility to the matching views. Two click listeners send taps through
 * _internalCallbackOnClick to the listener. The row card goes to onItemClick and the repeat button
 * goes to onCallClick. Instances come from the static inflate and bind helpers, which require the
 * root view's layout tag.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.syteza.wtalk.R;

public class ViewCalllogListItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the text wrapper into slot 9 of the bindings array, so mapBindings returns it even
     * though no expression in this class writes to it.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_log_text_wrapper, 9);
    }
    // views
    public final android.widget.ImageButton actionRepeatCall;
    public final android.widget.ImageView avatar;
    public final android.widget.LinearLayout callLogTextWrapper;
    public final android.widget.TextView callsStatIncoming;
    public final android.widget.TextView callsStatMissed;
    public final android.widget.TextView callsStatOutgoing;
    public final android.widget.RelativeLayout cardView;
    public final android.widget.TextView header;
    public final android.widget.TextView name;
    public final android.widget.TextView status;
    // variables
    private com.syteza.wtalk.bundles.calllog.CallLogItemModel mCalllog;
    private com.syteza.wtalk.bundles.calllog.CallItemClickListener mClick;
    // listeners
    private final android.view.View.OnClickListener mCallback26;
    /**
     * Created once with source id 2 and attached to actionRepeatCall. A tap on it reaches
     * onCallClick.
     */
    private final android.view.View.OnClickListener mCallback27;
    // Dirty flags
    private long mDirtyFlags = -1;

    public ViewCalllogListItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The final argument 1 is the number of observed local fields. It matches the single
        // registration slot 0 that setCalllog uses.
        super(bindingComponent, root, 1);
        // The 10 slots match indices 0 to 9 of the bindings array.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.actionRepeatCall = (android.widget.ImageButton) bindings[7];
        // Each bound view's tag is cleared once the view is stored in its field.
        // callLogTextWrapper at slot 9 keeps its tag.
        this.actionRepeatCall.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.callLogTextWrapper = (android.widget.LinearLayout) bindings[9];
        this.callsStatIncoming = (android.widget.TextView) bindings[4];
        this.callsStatIncoming.setTag(null);
        this.callsStatMissed = (android.widget.TextView) bindings[3];
        this.callsStatMissed.setTag(null);
        this.callsStatOutgoing = (android.widget.TextView) bindings[5];
        this.callsStatOutgoing.setTag(null);
        this.cardView = (android.widget.RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.header = (android.widget.TextView) bindings[8];
        this.header.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.status = (android.widget.TextView) bindings[6];
        this.status.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback27 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind. This is what attaches both click listeners and fills
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, drops any pending bits. No update is lost, because
                // 0x800 is part of every mask that executeBindings tests, so the next pass
                // recomputes everything.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including the click-only bit 0x2, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 12 or 16, so the caller can tell that the variable is
     * not part of this layout.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12: calllog
        if (12 == variableId) {
            // The cast throws ClassCastException if the value passed for id 12 is not a
            // CallLogItemModel.
            setCalllog((com.syteza.wtalk.bundles.calllog.CallLogItemModel) variable);
        }
        // 16: click
        else if (16 == variableId) {
            setClick((com.syteza.wtalk.bundles.calllog.CallItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCalllog(com.syteza.wtalk.bundles.calllog.CallLogItemModel Calllog) {
        // Registers the new model under local field 0, replacing the previous one. Its later
        // property changes then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Calllog);
        this.mCalllog = Calllog;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new model re-reads all its properties and
            // refreshes every view except the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public com.syteza.wtalk.bundles.calllog.CallLogItemModel getCalllog() {
        return mCalllog;
    }
    public void setClick(com.syteza.wtalk.bundles.calllog.CallItemClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is the one bit left out of the 0xffd read mask and out of every view-update
            // mask. Changing only the listener therefore touches no views; clicks simply read the
            // new mClick later.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.syteza.wtalk.bundles.calllog.CallItemClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so every other slot reports that no change
                // was handled.
                return onChangeCalllog((com.syteza.wtalk.bundles.calllog.CallLogItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into its own dirty bit and returns true so the caller schedules a
     * rebind. Unknown property ids return false and leave the flags untouched.
     */
    private boolean onChangeCalllog(com.syteza.wtalk.bundles.calllog.CallLogItemModel Calllog, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // taskTitle
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // missedCallsStr
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // missedCalls
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // incomingCallsStr
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // incomingCalls
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // outgoingCallsStr
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // outgoingCalls
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // timeStr
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // dayStr
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock. Changes that arrive while views are being
        // set then mark bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String calllogTaskTitle = null;
        int calllogHeaderViewVISIBLEViewGONE = 0;
        boolean calllogIncomingCalls = false;
        int calllogIncomingCallsViewVISIBLEViewGONE = 0;
        java.lang.String calllogMissedCallsStr = null;
        boolean calllogOutgoingCalls = false;
        int calllogOutgoingCallsViewVISIBLEViewGONE = 0;
        int calllogMissedCallsViewVISIBLEViewGONE = 0;
        boolean calllogHeader = false;
        com.syteza.wtalk.bundles.calllog.CallItemClickListener click = mClick;
        java.lang.String calllogDayStr = null;
        java.lang.String calllogIncomingCallsStr = null;
        com.syteza.wtalk.bundles.calllog.CallLogItemModel calllog = mCalllog;
        int calllogHeaderViewGONE = 0;
        java.lang.String calllogOutgoingCallsStr = null;
        boolean calllogMissedCalls = false;
        java.lang.String calllogTimeStr = null;

        // 0xffd covers bits 0 to 11 except bit 1 (click). So a pass caused only by a new listener
        // skips every model read.
        if ((dirtyFlags & 0xffdL) != 0) {


            // Each inner mask is its own property bit plus 0x1 (new model) and 0x800 (full
            // invalidate). For example, if only timeStr changed, dirtyFlags is 0x200. Then 0x200 &
            // 0xa01 is non-zero and only status is refreshed, while 0x200 & 0x801 is zero, so the
            // avatar and header block is skipped.
            if ((dirtyFlags & 0xa01L) != 0) {

                    // With a null model, the locals keep their defaults: null text, and false
                    // flags, which become View.GONE.
                    if (calllog != null) {
                        // read calllog.timeStr
                        calllogTimeStr = calllog.getTimeStr();
                    }
            }
            if ((dirtyFlags & 0x805L) != 0) {

                    if (calllog != null) {
                        // read calllog.taskTitle
                        calllogTaskTitle = calllog.getTaskTitle();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (calllog != null) {
                        // read calllog.dayStr
                        calllogDayStr = calllog.getDayStr();
                    }
            }
            // If the model reports no incoming calls, or is null, the incoming counter is hidden
            // with GONE, so it takes no space in the row.
            if ((dirtyFlags & 0x841L) != 0) {

                    if (calllog != null) {
                        // read calllog.incomingCalls
                        calllogIncomingCalls = calllog.isIncomingCalls();
                    }
                if((dirtyFlags & 0x841L) != 0) {
                    if(calllogIncomingCalls) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read calllog.incomingCalls ? View.VISIBLE : View.GONE
                    calllogIncomingCallsViewVISIBLEViewGONE = calllogIncomingCalls ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x901L) != 0) {

                    if (calllog != null) {
                        // read calllog.outgoingCalls
                        calllogOutgoingCalls = calllog.isOutgoingCalls();
                    }
                if((dirtyFlags & 0x901L) != 0) {
                    if(calllogOutgoingCalls) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read calllog.outgoingCalls ? View.VISIBLE : View.GONE
                    calllogOutgoingCallsViewVISIBLEViewGONE = calllogOutgoingCalls ? View.VISIBLE : View.GONE;
            }
            // The missed counter follows the same rule as the incoming one: visible only when
            // isMissedCalls is true.
            if ((dirtyFlags & 0x811L) != 0) {

                    if (calllog != null) {
                        // read calllog.missedCalls
                        calllogMissedCalls = calllog.isMissedCalls();
                    }
                if((dirtyFlags & 0x811L) != 0) {
                    if(calllogMissedCalls) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read calllog.missedCalls ? View.VISIBLE : View.GONE
                    calllogMissedCallsViewVISIBLEViewGONE = calllogMissedCalls ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x881L) != 0) {

                    if (calllog != null) {
                        // read calllog.outgoingCallsStr
                        calllogOutgoingCallsStr = calllog.getOutgoingCallsStr();
                    }
            }
            if ((dirtyFlags & 0x821L) != 0) {

                    if (calllog != null) {
                        // read calllog.incomingCallsStr
                        calllogIncomingCallsStr = calllog.getIncomingCallsStr();
                    }
            }
            if ((dirtyFlags & 0x809L) != 0) {

                    if (calllog != null) {
                        // read calllog.missedCallsStr
                        calllogMissedCallsStr = calllog.getMissedCallsStr();
                    }
            }
            // One header flag drives two opposite visibilities. Header rows show the day header
            // and hide the avatar, name and status. Other rows do the reverse.
            if ((dirtyFlags & 0x801L) != 0) {

                    if (calllog != null) {
                        // read calllog.header
                        calllogHeader = calllog.isHeader();
                    }
                if((dirtyFlags & 0x801L) != 0) {
                    if(calllogHeader) {
                            dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x40000L;
                    }
                }


                    // read calllog.header ? View.VISIBLE : View.GONE
                    calllogHeaderViewVISIBLEViewGONE = calllogHeader ? View.VISIBLE : View.GONE;
                    // read calllog.header ? View.GONE : View.VISIBLE
                    calllogHeaderViewGONE = calllogHeader ? View.GONE : View.VISIBLE;
            }
        }
        // Listeners are attached only on a full invalidate. That happens on the first bind, since
        // no setter sets 0x800.
        if ((dirtyFlags & 0x800L) != 0) {

                this.actionRepeatCall.setOnClickListener(mCallback27);
                this.cardView.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            // Runs whenever the model object changes. loadAvatar receives the current model even
            // when it is null.
            this.avatar.setVisibility(calllogHeaderViewGONE);
            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, calllog);
            this.header.setVisibility(calllogHeaderViewVISIBLEViewGONE);
            this.name.setVisibility(calllogHeaderViewGONE);
            this.status.setVisibility(calllogHeaderViewGONE);
        }
        // Text and visibility of each counter have separate masks. A change to the count string
        // alone does not re-evaluate its visibility, and the reverse also holds.
        if ((dirtyFlags & 0x821L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.callsStatIncoming, calllogIncomingCallsStr);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            this.callsStatIncoming.setVisibility(calllogIncomingCallsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.callsStatMissed, calllogMissedCallsStr);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            this.callsStatMissed.setVisibility(calllogMissedCallsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.callsStatOutgoing, calllogOutgoingCallsStr);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            this.callsStatOutgoing.setVisibility(calllogOutgoingCallsViewVISIBLEViewGONE);
        }
        // The header view shows dayStr and is refreshed only on a dayStr change, a new model, or a
        // full invalidate.
        if ((dirtyFlags & 0xc01L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.header, calllogDayStr);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            // The name view shows the model's taskTitle.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, calllogTaskTitle);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            // The status view shows timeStr.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, calllogTimeStr);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The listener and model are read into locals at tap time, so the latest setClick and
        // setCalllog values are used. A null listener makes the tap do nothing, while a null model
        // is passed on as is.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.syteza.wtalk.bundles.calllog.CallItemClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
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
                // click
                com.syteza.wtalk.bundles.calllog.CallItemClickListener click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // calllog
                com.syteza.wtalk.bundles.calllog.CallLogItemModel calllog = mCalllog;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    // Source id 2 belongs to actionRepeatCall, so the repeat button always routes
                    // to onCallClick, never to onItemClick.
                    click.onCallClick(calllog);
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component and lets DataBindingUtil inflate the layout and build
     * this binding.
     */
    public static ViewCalllogListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCalllogListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewCalllogListItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.syteza.wtalk.R.layout.view_calllog_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewCalllogListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCalllogListItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, which checks the root
        // tag.
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.view_calllog_list_item, null, false), bindingComponent);
    }
    public static ViewCalllogListItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCalllogListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag checked here. Passing any other view throws
        // a RuntimeException that includes the tag found on it.
        if (!"layout/view_calllog_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCalllogListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): calllog
        flag 1 (0x2L): click
        flag 2 (0x4L): calllog.taskTitle
        flag 3 (0x8L): calllog.missedCallsStr
        flag 4 (0x10L): calllog.missedCalls
        flag 5 (0x20L): calllog.incomingCallsStr
        flag 6 (0x40L): calllog.incomingCalls
        flag 7 (0x80L): calllog.outgoingCallsStr
        flag 8 (0x100L): calllog.outgoingCalls
        flag 9 (0x200L): calllog.timeStr
        flag 10 (0x400L): calllog.dayStr
        flag 11 (0x800L): null
    flag mapping end*/
}
