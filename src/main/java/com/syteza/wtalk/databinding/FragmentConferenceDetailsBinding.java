/*
 * Binds the conference details layout to a CallLogItemModel and a
 * ConferenceDetailsFragment.ActionListener. The call log drives the avatar and the title, while
 * five click targets forward leaveDetails, startCall and openInSyteza to the listener. Setters and
 * model change events set bits in mDirtyFlags under the instance lock, and executeBindings
 * consumes those bits to refresh only the affected views. Click listeners are attached once, on
 * the full rebind, and read mActionListener and mCallLog when clicked, so replacing either later
 * takes effect without reattaching anything.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.bundles.base_views.FrameLayoutMaxHeight;
import com.syteza.wtalk.bundles.calllog.CallLogItemModel;
import com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.listviewutils.ItemSelection;

public class FragmentConferenceDetailsBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views located by id, placed after the eight tagged views in slots 8 to 11 of the
     * mapBindings array; no data is bound to them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.call_details_header, 8);
        sViewsWithIds.put(R.id.conf_details_calls_list, 9);
        sViewsWithIds.put(R.id.conf_details_last_call_participants_caption, 10);
        sViewsWithIds.put(R.id.conf_details_participants_list, 11);
    }

    // views
    private final ImageButton leaveButton;
    private final LinearLayout detailsContainer;
    private final TextView startCallTextView;
    private final ImageButton startCallButton;
    private final TextView openInSytezaTextView;
    private final ImageButton openInSytezaButton;
    // variables
    private ConferenceDetailsFragment.ActionListener mActionListener;
    private CallLogItemModel mCallLog;

    // bit 0: selection, bit 1: callLog, bit 2: actionListener, bit 3: callLog.taskTitle, bit 4: full rebind
    private long mDirtyFlags = -1L;
    public final FrameLayout confDetailsCallsList;
    public final ImageView avatarView;
    public final TextView confDetailsCallTitle;
    public final TextView confDetailsLastCallParticipantsCaption;
    public final FrameLayoutMaxHeight confDetailsParticipantsList;
    public final RelativeLayout callDetailsHeader;

    /**
     * Each listener wraps this binding with a source id from 1 to 5, which
     * _internalCallbackOnClick switches on to choose the action.
     */
    private final View.OnClickListener openInSytezaTextClickListener;
    private final View.OnClickListener openInSytezaClickListener;
    private final View.OnClickListener startCallClickListener;
    private final View.OnClickListener leaveClickListener;
    private final View.OnClickListener startCallTextClickListener;

    public FragmentConferenceDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for selection and 1 for callLog, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // 12 slots: tags fill slots 0 to 7 and sViewsWithIds fills 8 to 11.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.avatarView = (ImageView) bindings[2];
        // Lookup tags are cleared on the tagged views only; the id-mapped views in slots 8 to 11
        // are not touched.
        this.avatarView.setTag(null);
        this.callDetailsHeader = (RelativeLayout) bindings[8];
        this.confDetailsCallTitle = (TextView) bindings[3];
        this.confDetailsCallTitle.setTag(null);
        this.confDetailsCallsList = (FrameLayout) bindings[9];
        this.confDetailsLastCallParticipantsCaption = (TextView) bindings[10];
        this.confDetailsParticipantsList = (FrameLayoutMaxHeight) bindings[11];
        this.detailsContainer = (LinearLayout) bindings[0];
        this.detailsContainer.setTag(null);
        this.leaveButton = (ImageButton) bindings[1];
        this.leaveButton.setTag(null);
        this.startCallButton = (ImageButton) bindings[4];
        this.startCallButton.setTag(null);
        this.startCallTextView = (TextView) bindings[5];
        this.startCallTextView.setTag(null);
        this.openInSytezaButton = (ImageButton) bindings[6];
        this.openInSytezaButton.setTag(null);
        this.openInSytezaTextView = (TextView) bindings[7];
        this.openInSytezaTextView.setTag(null);
        setRootTag(root);
        // listeners
        openInSytezaTextClickListener = new OnClickListener(this, 5);
        openInSytezaClickListener = new OnClickListener(this, 4);
        startCallClickListener = new OnClickListener(this, 2);
        leaveClickListener = new OnClickListener(this, 1);
        startCallTextClickListener = new OnClickListener(this, 3);
        // Sets bit 4, so the first pass loads the avatar and title and attaches all five click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, yet every mask in executeBindings contains 0x10, so all bindings
            // run.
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
        switch(variableId) {
            // Ids 2 and 11 go to the typed setters; 77 reports success without storing anything;
            // any other id returns false.
            case 2 :
                setActionListener((ConferenceDetailsFragment.ActionListener) variable);
                break;
            case 11 :
                setCallLog((CallLogItemModel) variable);
                break;
            case 77 :
                // selection is accepted but not used by any binding
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSelection(ItemSelection Selection) {
    }
    public ItemSelection getSelection() {
        return null;
    }

    public void setActionListener(ConferenceDetailsFragment.ActionListener ActionListener) {
        this.mActionListener = ActionListener;
        // Bit 2 appears in no mask of executeBindings, so a new listener causes a pass that
        // changes no view; clicks read the field directly.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public ConferenceDetailsFragment.ActionListener getActionListener() {
        return mActionListener;
    }

    public void setCallLog(CallLogItemModel CallLog) {
        // Registers for change events in slot 1, which onFieldChange sends to onChangeCallLog.
        updateRegistration(1, CallLog);
        this.mCallLog = CallLog;
        synchronized (this) {
            // Bit 1 matches both the avatar mask 0x12 and the title mask 0x1a, so a new call log
            // refreshes both.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public CallLogItemModel getCallLog() {
        return mCallLog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelection((ItemSelection) object, fieldId);
            case 1 :
                return onChangeCallLog((CallLogItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (id 0) is tracked for the selection; any other id returns false.
     */
    private boolean onChangeSelection(ItemSelection Selection, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Event id 0 marks the whole call log dirty; id 90 marks only taskTitle, so a title change
     * re-runs the 0x1a branch and leaves the avatar alone, because 0x12 lacks bit 3. Other ids
     * return false.
     */
    private boolean onChangeCallLog(CallLogItemModel CallLog, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 90 :
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes reported during this pass set bits for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
        java.lang.String callLogTaskTitle = null;
        com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;

        // The title is read when callLog, its taskTitle or a full rebind is dirty; with a null
        // callLog it stays null and is passed on as null.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (callLog != null) {
                    // read callLog.taskTitle
                    callLogTaskTitle = callLog.getTaskTitle();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // loadAvatar gets the whole model, which is null when no call log is set.
            Bindings.loadAvatar(this.avatarView, callLog);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.confDetailsCallTitle, callLogTaskTitle);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on the full rebind: the listener objects never change, and they look
            // up the current actionListener and callLog at click time.
            this.leaveButton.setOnClickListener(leaveClickListener);
            this.startCallButton.setOnClickListener(startCallClickListener);
            this.startCallTextView.setOnClickListener(startCallTextClickListener);
            this.openInSytezaButton.setOnClickListener(openInSytezaClickListener);
            this.openInSytezaTextView.setOnClickListener(openInSytezaTextClickListener);
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields into locals before the null check, so a setter running
        // between the check and the call cannot null the listener; callLog is passed without a
        // check and may be null.
        switch(sourceId) {
            case 1: {
                ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener is null?
                boolean actionListenerJavaLangObjectNull = actionListener != null;

                if (actionListenerJavaLangObjectNull) {
                actionListener.leaveDetails();
                }
                break;
            }
            // The button (2) and the text (3) both start a call with the current callLog.
            case 2: {
                com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
                ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener is null?
                boolean actionListenerJavaLangObjectNull = actionListener != null;

                if (actionListenerJavaLangObjectNull) {
                actionListener.startCall(callLog);
                }
                break;
            }
            case 3: {
                com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
                ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener is null?
                boolean actionListenerJavaLangObjectNull = actionListener != null;

                if (actionListenerJavaLangObjectNull) {
                actionListener.startCall(callLog);
                }
                break;
            }
            // The button (4) and the text (5) both call openInSyteza with the current callLog.
            case 4: {
                com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
                ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener is null?
                boolean actionListenerJavaLangObjectNull = actionListener != null;

                if (actionListenerJavaLangObjectNull) {
                actionListener.openInSyteza(callLog);
                }
                break;
            }
            case 5: {
                com.syteza.wtalk.bundles.calllog.CallLogItemModel callLog = mCallLog;
                ConferenceDetailsFragment.ActionListener actionListener = mActionListener;
                // actionListener is null?
                boolean actionListenerJavaLangObjectNull = actionListener != null;

                if (actionListenerJavaLangObjectNull) {
                actionListener.openInSyteza(callLog);
                }
                break;
            }
        }
    }
    public static FragmentConferenceDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConferenceDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentConferenceDetailsBinding)DataBindingUtil.<FragmentConferenceDetailsBinding>inflate(inflater, R.layout.fragment_conference_details, root, attachToRoot, bindingComponent);
    }
    public static FragmentConferenceDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConferenceDetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout params are not applied until the
        // caller attaches the view.
        return bind(inflater.inflate(R.layout.fragment_conference_details, null, false), bindingComponent);
    }
    public static FragmentConferenceDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConferenceDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged from the layout-port version of fragment_conference_details;
        // a view with any other tag throws, showing that tag in the message.
        if (!"layout-port/fragment_conference_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConferenceDetailsBinding(bindingComponent, view);
    }
}
