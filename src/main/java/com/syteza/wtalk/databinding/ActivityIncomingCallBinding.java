/*
 * Binds the incoming-call layout to a ConferenceInvitation and a CallReactionListener. Each setter
 * stores its variable, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * reads and clears those bits to decide which views to refresh. The invitation is also observed
 * through registration slot 0, so its own change notices arrive through onFieldChange and mark the
 * same flags. Both buttons share one click path: each OnClickListener carries a source id, and
 * _internalCallbackOnClick maps that id to a reaction on whatever listener is set when the click
 * happens.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.conference.CallReactionListener;
import com.syteza.wtalk.ui.conference.ConferenceInvitation;

public class ActivityIncomingCallBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 4 to 7 of the bindings array; slots 0 to 3 hold the root and the
     * views that the bindings write to.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pattern, 4);
        sViewsWithIds.put(R.id.callerView, 5);
        sViewsWithIds.put(R.id.meeting, 6);
        sViewsWithIds.put(R.id.call_actions_wrapper, 7);
    }

    public final android.widget.ImageButton answerCall;
    public final android.widget.LinearLayout callActionsWrapper;
    public final android.widget.TextView callerName;
    public final android.widget.LinearLayout callerView;
    public final android.widget.ImageButton endCall;
    public final android.widget.RelativeLayout invitationWrapper;
    public final android.widget.TextView meeting;
    public final android.widget.ImageView pattern;
    /**
     * Holds the pending-update bits: 0x1 means the invitation was replaced or wholly changed, 0x2
     * the listener was replaced, 0x4 invitation property 19 changed, and 0x8 a full rebind. It
     * starts with every bit set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    private CallReactionListener mListener;
    private ConferenceInvitation mInvitation;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback32;

    public ActivityIncomingCallBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable fields this binding registers, matching the single
        // slot 0 used by setInvitation.
        super(bindingComponent, root, 1);
        // The array size of 8 gives one entry per slot, 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.answerCall = (android.widget.ImageButton) bindings[3];
        // Clearing the tag removes the binding marker from the view now that a field holds it.
        this.answerCall.setTag(null);
        this.callActionsWrapper = (android.widget.LinearLayout) bindings[7];
        this.callerName = (android.widget.TextView) bindings[1];
        this.callerName.setTag(null);
        this.callerView = (android.widget.LinearLayout) bindings[5];
        this.endCall = (android.widget.ImageButton) bindings[2];
        this.endCall.setTag(null);
        this.invitationWrapper = (android.widget.RelativeLayout) bindings[0];
        this.invitationWrapper.setTag(null);
        this.meeting = (android.widget.TextView) bindings[6];
        this.pattern = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        // listeners
        mCallback33 = new OnClickListener(this, 2);
        // Source ids 2 and 1 select the branch in _internalCallbackOnClick; executeBindings
        // attaches id 2 to answerCall and id 1 to endCall.
        mCallback32 = new OnClickListener(this, 1);
        // This sets only the 0x8 bit, so the first executeBindings both attaches the click
        // listeners and sets the caller text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing loses nothing, because 0x8 lies in every mask that
            // executeBindings checks.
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
            case 51:
                setListener((CallReactionListener) variable);
                break;
            case 47:
                setInvitation((ConferenceInvitation) variable);
                break;
            default:
                variableSet = false;
        }
        // Returns false for an unknown id, so the caller learns that this layout has no such
        // variable.
        return variableSet;
    }

    public void setListener(CallReactionListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        // The listener is read only when a button is clicked, so its 0x2 bit matches no mask in
        // executeBindings. After setListener alone, dirtyFlags is 0x2; both 0x2 & 0xd and 0x2 &
        // 0x8 are 0, so no view is touched.
        super.requestRebind();
    }

    public CallReactionListener getListener() {
        return mListener;
    }

    public void setInvitation(ConferenceInvitation Invitation) {
        // Moves observation from the previous invitation to this one in slot 0, so this
        // invitation's later change notices reach onFieldChange.
        updateRegistration(0, Invitation);
        this.mInvitation = Invitation;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public ConferenceInvitation getInvitation() {
        return mInvitation;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInvitation((ConferenceInvitation) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInvitation(ConferenceInvitation Invitation, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed, and 19 is the only single property
            // handled. Any other id returns false and triggers no rebind.
            case 0:
            {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 19:
            {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // sets fresh bits and gets its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        final CallReactionListener listener = mListener;
        java.lang.String invitationConferenceId = null;
        ConferenceInvitation invitation = mInvitation;

        // The mask 0xd is 0x1 | 0x4 | 0x8. The conference id is read again when the invitation is
        // replaced, when property 19 changes, or on a full rebind; a null invitation leaves the
        // text null.
        if ((dirtyFlags & 0xdL) != 0) {


                if (invitation != null) {
                    // read invitation.conferenceId
                    invitationConferenceId = invitation.getConferenceId();
                }
        }
        // The listeners are attached only on a full rebind and need no reattaching, since they
        // read mListener at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.answerCall.setOnClickListener(mCallback33);
            this.endCall.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // callerName is filled with the invitation's conference id.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.callerName, invitationConferenceId);
        }
    }
    // Listener Callback
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // listener.onPositiveReaction()
                boolean listenerOnPositiveReaction0JavaLangObjectNull = false;
                // listener
                CallReactionListener listener = mListener;
                // listener != null
                listenerOnPositiveReaction0JavaLangObjectNull = (listener) != (null);
                // A click before setListener, or after the listener is set to null, is ignored.
                if (listenerOnPositiveReaction0JavaLangObjectNull) {


                    listener.onPositiveReaction();
                }
                break;
            }
            case 1: {
                // listener.onNegativeReaction()
                boolean listenerOnNegativeReaction0JavaLangObjectNull = false;
                // listener
                CallReactionListener listener = mListener;
                // listener != null
                listenerOnNegativeReaction0JavaLangObjectNull = (listener) != (null);
                if (listenerOnNegativeReaction0JavaLangObjectNull) {


                    listener.onNegativeReaction();
                }
                break;
            }
        }
    }

    public static ActivityIncomingCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIncomingCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityIncomingCallBinding)android.databinding.DataBindingUtil.<ActivityIncomingCallBinding>inflate(inflater, com.syteza.wtalk.R.layout.activity_incoming_call, root, attachToRoot, bindingComponent);
    }
    public static ActivityIncomingCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIncomingCallBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then checks its tag and binds it through bind.
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.activity_incoming_call, null, false), bindingComponent);
    }
    public static ActivityIncomingCallBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIncomingCallBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from another layout, or one with
        // no tag, fails here, and the message includes the tag it found.
        if (!"layout/activity_incoming_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIncomingCallBinding(bindingComponent, view);
    }
}
