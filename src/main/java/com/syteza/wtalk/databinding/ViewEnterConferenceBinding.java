/*
 * Keeps a join-conference layout in step with a JoinConferenceModel. The model's conference name
 * fills the edit text, its ready state enables the connect button, and a click on that button
 * calls onJoin. Typing flows the other way through an inverse listener that writes the edit text's
 * string back with setConferenceName. Each change is recorded as a bit in mDirtyFlags under the
 * object's lock, and executeBindings takes and clears those bits, then updates only the views
 * whose bits were set. The model is observed in registration slot 0, so its property notifications
 * arrive in onFieldChange and mark the matching bits.
 */
package com.syteza.wtalk.databinding;

import android.view.View;

import com.syteza.wtalk.R;

public class ViewEnterConferenceBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The caption is the only view mapped by id, to slot 3 of the array mapBindings fills; the
        // other three views take slots 0 to 2 through their binding tags.
        sViewsWithIds.put(R.id.caption, 3);
    }
    // views
    public final android.widget.TextView caption;
    public final android.widget.EditText conferenceEdittext;
    public final android.widget.Button connectButton;
    public final android.widget.LinearLayout environmentSelector;
    // variables
    private com.syteza.wtalk.ui.conference.JoinConferenceModel mConference;
    // listeners
    private android.databinding.InverseBindingListener conferenceEdittextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of conference.conferenceName
            //         is conference.setConferenceName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(conferenceEdittext);
            // conference != null
            boolean conferenceJavaLangObjectNull = false;
            // conference
            com.syteza.wtalk.ui.conference.JoinConferenceModel conference = mConference;



            // With no model bound the typed text is dropped rather than stored, so nothing here
            // can throw when mConference is null.
            conferenceJavaLangObjectNull = (conference) != (null);
            if (conferenceJavaLangObjectNull) {




                conference.setConferenceName(callbackArg_0);
            }
        }
    };

    public ViewEnterConferenceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, the one setConference fills with
        // updateRegistration(0, ...); the 4 passed to mapBindings is the number of views in the
        // layout.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.caption = (android.widget.TextView) bindings[3];
        this.conferenceEdittext = (android.widget.EditText) bindings[1];
        // Clearing the tag on each mapped view removes its binding marker once the view has been
        // found.
        this.conferenceEdittext.setTag(null);
        this.connectButton = (android.widget.Button) bindings[2];
        this.connectButton.setTag(null);
        this.environmentSelector = (android.widget.LinearLayout) bindings[0];
        this.environmentSelector.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask executeBindings tests (0xf, 0xd, 0xb and 0x8), so
                // a full invalidation refreshes the text and enabled state and also installs the
                // text watcher and the click listener.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Check for variables
        if (18 == variableId) {
            setConference((com.syteza.wtalk.ui.conference.JoinConferenceModel) variable);
            return true;
        }
        // Only variable id 18 is handled; any other id returns false, telling the caller that this
        // binding has no such variable.
        return false;
    }

    public void setConference(com.syteza.wtalk.ui.conference.JoinConferenceModel Conference) {
        // Moves the observation in slot 0 to the new model, so change events from a previously set
        // model no longer reach onFieldChange.
        updateRegistration(0, Conference);
        this.mConference = Conference;
        synchronized(this) {
            // Bit 0x1 lies in both masks 0xb and 0xd, so swapping the model refreshes both the
            // edit text and the button's enabled state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.conference.JoinConferenceModel getConference() {
        return mConference;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConference((com.syteza.wtalk.ui.conference.JoinConferenceModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConference(com.syteza.wtalk.ui.conference.JoinConferenceModel Conference, int fieldId) {
        // Field id 0 marks the whole model changed and sets 0x1. Id 21 sets 0x2 (conferenceName),
        // which only the text mask 0xb contains. Id 73 sets 0x4 (ready), which only the enabled
        // mask 0xd contains. Any other id returns false and schedules nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 21: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 73: {
                synchronized(this) {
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
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // conference.isReady()
        boolean conferenceIsReady = false;
        // conference.conferenceName
        java.lang.String conferenceConferenceName = null;
        // conference
        com.syteza.wtalk.ui.conference.JoinConferenceModel conference = mConference;



        // Example: after only a ready change the mask is 0x4; 0x4 & 0xd is nonzero and 0x4 & 0xb
        // is zero, so only isReady is read and only the button's enabled state is set.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {

                        // With no model the defaults stay in place, so the button is disabled and
                        // the edit text receives null.
                        if (conference != null) {
                            // read conference.isReady()
                            conferenceIsReady = conference.isReady();
                        }
                }
                if ((dirtyFlags & 0xbL) != 0) {

                        if (conference != null) {
                            // read conference.conferenceName
                            conferenceConferenceName = conference.getConferenceName();
                        }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.conferenceEdittext, conferenceConferenceName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on 0x8 passes, so the watcher and the click listener are installed
            // once per full invalidation rather than on every model change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.conferenceEdittext, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, conferenceEdittextAttrChanged);
            this.connectButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.connectButton.setEnabled(conferenceIsReady);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // conference != null
        boolean conferenceJavaLangObjectNull = false;
        // conference
        com.syteza.wtalk.ui.conference.JoinConferenceModel conference = mConference;


        // The source id is not checked because the button is the only click source; a click while
        // no model is bound does nothing.
        conferenceJavaLangObjectNull = (conference) != (null);
        if (conferenceJavaLangObjectNull) {



            conference.onJoin();
        }
    }
    // Listeners
    private android.databinding.generated.callback.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conference
        flag 1 (0x2L): conference.conferenceName
        flag 2 (0x4L): conference.ready
        flag 3 (0x8L): null
    flag mapping end*/
    public static ViewEnterConferenceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEnterConferenceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewEnterConferenceBinding)android.databinding.DataBindingUtil.<ViewEnterConferenceBinding>inflate(inflater, R.layout.view_enter_conference, root, attachToRoot, bindingComponent);
    }
    public static ViewEnterConferenceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEnterConferenceBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root view directly.
        return bind(inflater.inflate(R.layout.view_enter_conference, null, false), bindingComponent);
    }
    public static ViewEnterConferenceBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEnterConferenceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag can be bound; any other view throws, and the
        // message reports the tag that was found.
        if (!"layout/view_enter_conference_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewEnterConferenceBinding(bindingComponent, view);
    }
}
