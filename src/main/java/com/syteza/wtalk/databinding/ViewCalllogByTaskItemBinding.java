/*
 * Connects one call-log list row to a CallLogItemModel and a CallItemClickListener. It copies the
 * model's strings and flags into the row's views and passes row clicks on to the listener. Setters
 * and change notifications from the model set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * The model is observed through listener slot 0, so its property changes arrive at onFieldChange,
 * which maps each property id to a single bit.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.syteza.wtalk.R;
import com.syteza.wtalk.bundles.calllog.CallItemClickListener;
import com.syteza.wtalk.bundles.calllog.CallLogItemModel;

/**
 * Implements the generated click Listener so that the one row click handler, mCallback23, calls
 * back into _internalCallbackOnClick on this binding.
 */
public class ViewCalllogByTaskItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views found by resource id instead of by binding tag; call_log_text_wrapper goes to
     * slot 7 of the array that mapBindings builds, after the tagged slots 0 to 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.call_log_text_wrapper, 7);
    }
    // views
    public final android.widget.TextView callLogCallTypeText;
    public final android.widget.RelativeLayout callLogTextWrapper;
    public final android.widget.TextView callsStatIncoming;
    public final android.widget.TextView callsStatMissed;
    public final android.widget.TextView callsStatOutgoing;
    public final android.widget.RelativeLayout cardView;
    public final android.widget.TextView header;
    public final android.widget.TextView status;
    // variables
    private CallLogItemModel mCalllog;
    private CallItemClickListener mClick;
    /**
     * Created once in the constructor and attached to cardView only when bit 0x800 is set, which
     * only invalidateAll does.
     */
    private final android.view.View.OnClickListener mCallback23;

    /**
     * One observable slot, slot 0, used only for the calllog model; it matches the 0 passed to
     * updateRegistration.
     */
    private static final int NUMBER_OF_LISTENERS = 1;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll overwrites it with
     * 0x800 before any binding pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public ViewCalllogByTaskItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, NUMBER_OF_LISTENERS);
        // Eight slots: indices 0 to 6 come from the layout's binding tags and index 7 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.callLogCallTypeText = (android.widget.TextView) bindings[5];
        // Tags are cleared once the views are mapped; callLogTextWrapper, which comes from the id
        // table, is the one mapped view left as it is.
        this.callLogCallTypeText.setTag(null);
        this.callLogTextWrapper = (android.widget.RelativeLayout) bindings[7];
        this.callsStatIncoming = (android.widget.TextView) bindings[2];
        this.callsStatIncoming.setTag(null);
        this.callsStatMissed = (android.widget.TextView) bindings[1];
        this.callsStatMissed.setTag(null);
        this.callsStatOutgoing = (android.widget.TextView) bindings[3];
        this.callsStatOutgoing.setTag(null);
        this.cardView = (android.widget.RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.header = (android.widget.TextView) bindings[6];
        this.header.setTag(null);
        this.status = (android.widget.TextView) bindings[4];
        this.status.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind while mCalllog is still null: all texts are set to null,
        // the three counts and header are GONE, and status is VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x800 instead of ORing it in; every view mask in executeBindings
                // includes 0x800, so this one bit rebinds all views and the click listener.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x2 from setClick, even though that bit alone changes no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 12 and 16 are the same ids these setters pass to notifyPropertyChanged; any other id
        // returns false, so the caller knows the variable is not one this layout declares.
        if (12 == variableId) {
            setCalllog((CallLogItemModel) variable);
        }
        else if (16 == variableId) {
            setClick((CallItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCalllog(CallLogItemModel calllog) {
        // Moves the observer in slot 0 to the new model, so later property notifications from that
        // model reach onFieldChange.
        updateRegistration(0, calllog);
        this.mCalllog = calllog;
        synchronized(this) {
            // Bit 0x1 is part of every view mask except the click-listener one, so a new model
            // rereads every getter and resets all text and visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public CallLogItemModel getCalllog() {
        return mCalllog;
    }
    public void setClick(CallItemClickListener click) {
        this.mClick = click;
        synchronized(this) {
            // Bit 0x2 is outside the 0xffd mask in executeBindings, so a new listener changes no
            // view; the click handler reads mClick only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public CallItemClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; returning true tells the base class that this change needs a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCalllog((CallLogItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the model into one dirty bit, each paired with one getter in
     * executeBindings. For example, fieldId 59 sets 0x4, and mask 0x805 then rereads
     * getMissedCallsStr and resets the text of callsStatMissed. Likewise 58 maps to missedCalls,
     * 44 and 43 to incoming, 68 and 67 to outgoing, 92 to timeStr, 28 to directionString and 25 to
     * dayStr. Id 0 marks the whole model as changed, and unknown ids return false.
     */
    private boolean onChangeCalllog(CallLogItemModel Calllog, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets new bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String timeStr = null;
        int headerVisibility = 0;
        java.lang.String directionString = null;
        int missedCallsVisibility = 0;
        java.lang.String dayStr = null;
        boolean isIncomingCalls = false;
        boolean isOutgoingCalls = false;
        boolean isMissedCalls = false;
        int outgoingCallsVisibility = 0;
        java.lang.String outgoingCallsStr = null;
        int statusVisibility = 0;
        // Read once into a local so the whole pass works on a single model, even if setCalllog
        // runs meanwhile.
        CallLogItemModel calllog = mCalllog;
        int incomingCallsVisibility = 0;
        java.lang.String incomingCallsStr = null;
        java.lang.String missedCallsStr = null;
        boolean isHeader = false;

        // bit 0x1 marks the whole calllog as changed, the other low bits single properties of it
        if ((dirtyFlags & 0xffdL) != 0) {
            // Each block tests one property bit together with 0x1 (new model) and 0x800 (full
            // refresh). For example, after only fieldId 92, dirtyFlags is 0x100, so only this
            // block and the status text write at the end run.
            if ((dirtyFlags & 0x901L) != 0) {
                    // With a null model the getters are skipped: strings stay null and flags stay
                    // false, so the texts are cleared and the counts are hidden.
                    if (calllog != null) {
                        // read calllog.timeStr
                        timeStr = calllog.getTimeStr();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                    if (calllog != null) {
                        // read calllog.directionString
                        directionString = calllog.getDirectionString();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (calllog != null) {
                        // read calllog.dayStr
                        dayStr = calllog.getDayStr();
                    }
            }
            if ((dirtyFlags & 0x821L) != 0) {
                    if (calllog != null) {
                        // read calllog.incomingCalls
                        isIncomingCalls = calllog.isIncomingCalls();
                    }
                if ((dirtyFlags & 0x821L) != 0) {
                    if (isIncomingCalls) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                    // read calllog.incomingCalls ? View.VISIBLE : View.GONE
                    incomingCallsVisibility = (isIncomingCalls) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x881L) != 0) {
                    if (calllog != null) {
                        // read calllog.outgoingCalls
                        isOutgoingCalls = calllog.isOutgoingCalls();
                    }
                if ((dirtyFlags & 0x881L) != 0) {
                    if (isOutgoingCalls) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read calllog.outgoingCalls ? View.VISIBLE : View.GONE
                    outgoingCallsVisibility = (isOutgoingCalls) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x809L) != 0) {
                    if (calllog != null) {
                        // read calllog.missedCalls
                        isMissedCalls = calllog.isMissedCalls();
                    }
                if ((dirtyFlags & 0x809L) != 0) {
                    if (isMissedCalls) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read calllog.missedCalls ? View.VISIBLE : View.GONE
                    missedCallsVisibility = (isMissedCalls) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x841L) != 0) {
                    if (calllog != null) {
                        // read calllog.outgoingCallsStr
                        outgoingCallsStr = calllog.getOutgoingCallsStr();
                    }
            }
            if ((dirtyFlags & 0x811L) != 0) {
                    if (calllog != null) {
                        // read calllog.incomingCallsStr
                        incomingCallsStr = calllog.getIncomingCallsStr();
                    }
            }
            if ((dirtyFlags & 0x805L) != 0) {
                    if (calllog != null) {
                        // read calllog.missedCallsStr
                        missedCallsStr = calllog.getMissedCallsStr();
                    }
            }
            // One flag drives two views in opposite ways: isHeader true shows header (with dayStr)
            // and hides status, and false, including a null model, hides header and shows status.
            if ((dirtyFlags & 0x801L) != 0) {
                    if (calllog != null) {
                        // read calllog.header
                        isHeader = calllog.isHeader();
                    }
                if ((dirtyFlags & 0x801L) != 0) {
                    if (isHeader) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read calllog.header ? View.VISIBLE : View.GONE
                    headerVisibility = (isHeader) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read calllog.header ? View.GONE : View.VISIBLE
                    statusVisibility = (isHeader) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
        }
        // The view writes run after all reads, and each uses the same mask as the read that fed
        // it, so a view is touched only when its value may have changed.
        if ((dirtyFlags & 0xa01L) != 0) {
            TextViewBindingAdapter.setText(this.callLogCallTypeText, directionString);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.callsStatIncoming, incomingCallsStr);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            this.callsStatIncoming.setVisibility(incomingCallsVisibility);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            TextViewBindingAdapter.setText(this.callsStatMissed, missedCallsStr);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            this.callsStatMissed.setVisibility(missedCallsVisibility);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            TextViewBindingAdapter.setText(this.callsStatOutgoing, outgoingCallsStr);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            this.callsStatOutgoing.setVisibility(outgoingCallsVisibility);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Only a full refresh attaches the listener; mCallback23 is final, so one attach after
            // invalidateAll is enough.
            this.cardView.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.header, dayStr);
        }
        // Header and status visibility share mask 0x801, so both are set together from one
        // isHeader value.
        if ((dirtyFlags & 0x801L) != 0) {
            this.header.setVisibility(headerVisibility);
            this.status.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.status, timeStr);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.syteza.wtalk.bundles.calllog.CallItemClickListener click = mClick;
        // calllog
        com.syteza.wtalk.bundles.calllog.CallLogItemModel calllog = mCalllog;
        // click != null
        boolean clickJavaLangObjectNull = false;

        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            // Passes the model as it is at click time, not at the last bind, and it may be null if
            // no model was set.
            click.onItemClick(calllog);
        }
    }

    /**
     * The overloads without a component use DataBindingUtil's default component. Those given a
     * parent inflate through DataBindingUtil.inflate, while those without one inflate with no
     * parent and then call bind.
     */
    public static ViewCalllogByTaskItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewCalllogByTaskItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewCalllogByTaskItemBinding>inflate(inflater, com.syteza.wtalk.R.layout.view_calllog_by_task_item, root, attachToRoot, bindingComponent);
    }
    public static ViewCalllogByTaskItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewCalllogByTaskItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.view_calllog_by_task_item, null, false), bindingComponent);
    }
    public static ViewCalllogByTaskItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewCalllogByTaskItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag the layout gives this binding; a view from another layout,
        // or one with no tag, throws before any view is mapped.
        if (!"layout/view_calllog_by_task_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCalllogByTaskItemBinding(bindingComponent, view);
    }
}
