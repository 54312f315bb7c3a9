/*
 * Binds a conference-details layout to a call-log item and an action listener, showing the item's
 * task title and routing five clickable views to listener actions. Setters store a variable, mark
 * bits in mDirtyFlags under the object lock, and request a rebind. executeBindings later reads and
 * clears those bits and updates only the views they affect. onFieldChange receives change
 * notifications from the observed call-log item and marks bits the same way. Clicks go through
 * _internalCallbackOnClick, which reads the current fields at click time.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.syteza.wtalk.R;

/**
 * Implements the callback Listener so that each OnClickListener created in the constructor, tagged
 * with a source id from 1 to 5, calls back into _internalCallbackOnClick.
 */
public class FragmentConferenceDetailsBkpBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expressions to their slots in the bindings array (7 to
     * 9), so mapBindings can find them by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_details_header, 7);
        sViewsWithIds.put(R.id.conf_details_calls_list, 8);
        sViewsWithIds.put(R.id.conf_details_participants_list, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.ImageButton mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.ImageButton mboundView5;
    private final android.widget.TextView mboundView6;
    // variables
    private com.syteza.wtalk.bundles.calllog.CallLogItemModel mCallLog;
    /**
     * Read only when a click happens, so replacing it needs no view update.
     */
    private com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener mActionListener;
    // callbacks
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback16;
    // dirty flag
    private long mDirtyFlags = -1;

    public FragmentConferenceDetailsBkpBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable local field ids: 0 for the item selection and 1 for
        // the call log.
        super(bindingComponent, root, 2);
        // Fills a 10-slot array with the views of the layout: slots 0 to 6 are found through their
        // binding tags, and slots 7 to 9 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.callDetailsHeader = (android.widget.RelativeLayout) bindings[7];
        this.calllogDetailsBackButton = (android.widget.ImageButton) bindings[1];
        // Clears the binding tag once the view is captured, so the tag is not read again as a
        // binding marker.
        this.calllogDetailsBackButton.setTag(null);
        this.confDetailsCallsList = (android.widget.FrameLayout) bindings[8];
        this.confDetailsParticipantsList = (android.widget.FrameLayout) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback16 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Schedules the first bind, which attaches the click listeners and sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x10 alone is enough because both masks in
                // executeBindings include it.
                mDirtyFlags = 0x10L;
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

    /**
     * Returns true for the three ids this layout knows, including 77, which is accepted and
     * ignored; any other id returns false so the caller can tell the variable was not applied.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (77 == variableId) {
            // selection is accepted but not used by this layout
        }
        else if (11 == variableId) {
            setCallLog((com.syteza.wtalk.bundles.calllog.CallLogItemModel) variable);
        }
        else if (2 == variableId) {
            setActionListener((com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelection(com.syteza.wtalk.ui.listviewutils.ItemSelection selection) {
    }
    public com.syteza.wtalk.ui.listviewutils.ItemSelection getSelection() {
        return null;
    }
    public void setCallLog(com.syteza.wtalk.bundles.calllog.CallLogItemModel CallLog) {
        // Registers this binding as an observer of the new item under local field id 1, so its
        // change events reach onFieldChange case 1.
        updateRegistration(1, CallLog);
        this.mCallLog = CallLog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding itself that variable 11 changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public com.syteza.wtalk.bundles.calllog.CallLogItemModel getCallLog() {
        return mCallLog;
    }
    public void setActionListener(com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener ActionListener) {
        this.mActionListener = ActionListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener getActionListener() {
        return mActionListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which observed object fired; ids other than 0 and 1 are reported as
        // not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelection((com.syteza.wtalk.ui.listviewutils.ItemSelection) object, fieldId);
            case 1 :
                return onChangeCallLog((com.syteza.wtalk.bundles.calllog.CallLogItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelection(com.syteza.wtalk.ui.listviewutils.ItemSelection ItemSelection, int fieldId) {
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
    private boolean onChangeCallLog(com.syteza.wtalk.bundles.calllog.CallLogItemModel CallLog, int fieldId) {
        // fieldId 0 means the whole item changed and 90 is one property of it; both lead to the
        // title being re-read, since the masks in executeBindings cover 0x2 and 0x8.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 90: {
                synchronized(this) {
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
        // Snapshots and resets the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
        com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
        java.lang.String callLogTaskTitle = null;

        // 0x1a is 0x10 | 0x8 | 0x2. For example, flags 0x8 give 0x8 & 0x1a = 0x8, so the title is
        // re-read, while flags 0x4 give 0, so nothing here runs.
        if ((dirtyFlags & 0x1aL) != 0) {
            // With no call log, the title stays null and the text view is cleared.
            if (callLog != null) {
                // read CallLog.taskTitle
                callLogTaskTitle = callLog.getTaskTitle();
            }
        }
        // Listeners are attached only on a full rebind; they never need to change because each one
        // reads the current fields when clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            this.calllogDetailsBackButton.setOnClickListener(mCallback14);
            this.mboundView3.setOnClickListener(mCallback15);
            this.mboundView4.setOnClickListener(mCallback16);
            this.mboundView5.setOnClickListener(mCallback17);
            this.mboundView6.setOnClickListener(mCallback18);
        }
        // Uses the same mask as the read above, so the text is only set when a fresh title value
        // was computed.
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, callLogTaskTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId picks the clicked view: 1 is the back button, 2 to 5 are mboundView3 to
        // mboundView6. If the listener is null, the click is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // actionListener
                com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // CallLog
                com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
                // actionListener != null
                boolean actionListenerJavaLangObjectNull = false;



                actionListenerJavaLangObjectNull = (actionListener) != (null);
                if (actionListenerJavaLangObjectNull) {




                    // The call log is passed as is and may be null if none was set.
                    actionListener.startCall(callLog);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // actionListener
                com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener != null
                boolean actionListenerJavaLangObjectNull = false;



                actionListenerJavaLangObjectNull = (actionListener) != (null);
                if (actionListenerJavaLangObjectNull) {

                    // Back button: asks the listener to leave the details screen, without needing
                    // the call log.
                    actionListener.leaveDetails();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // CallLog
                com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
                // actionListener
                com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener != null
                boolean actionListenerJavaLangObjectNull = false;



                actionListenerJavaLangObjectNull = (actionListener) != (null);
                if (actionListenerJavaLangObjectNull) {




                    // Same action as source 2, triggered from mboundView4.
                    actionListener.startCall(callLog);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // CallLog
                com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
                // actionListener
                com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener != null
                boolean actionListenerJavaLangObjectNull = false;



                actionListenerJavaLangObjectNull = (actionListener) != (null);
                if (actionListenerJavaLangObjectNull) {




                    // Source 4 and source 5 both call openInSyteza with the current call log.
                    actionListener.openInSyteza(callLog);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // CallLog
                com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
                // actionListener
                com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener != null
                boolean actionListenerJavaLangObjectNull = false;



                actionListenerJavaLangObjectNull = (actionListener) != (null);
                if (actionListenerJavaLangObjectNull) {




                    actionListener.openInSyteza(callLog);
                }
                break;
            }
        }
    }
    /**
     * Views that have ids but no bindings, exposed so callers can reach them directly.
     */
    public final android.widget.RelativeLayout callDetailsHeader;
    public final android.widget.ImageButton calllogDetailsBackButton;
    public final android.widget.FrameLayout confDetailsCallsList;
    public final android.widget.FrameLayout confDetailsParticipantsList;
    public static FragmentConferenceDetailsBkpBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConferenceDetailsBkpBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentConferenceDetailsBkpBinding>inflate(inflater, com.syteza.wtalk.R.layout.fragment_conference_details_bkp, root, attachToRoot, bindingComponent);
    }
    public static FragmentConferenceDetailsBkpBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then checks and binds the result through
     * bind.
     */
    public static FragmentConferenceDetailsBkpBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.fragment_conference_details_bkp, null, false), bindingComponent);
    }
    public static FragmentConferenceDetailsBkpBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConferenceDetailsBkpBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag of the landscape layout's root; any other or missing
        // tag throws a RuntimeException instead of binding views at the wrong slots.
        if (!"layout-land/fragment_conference_details_bkp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConferenceDetailsBkpBinding(bindingComponent, view);
    }
}
