/*
 * Binds the enter-conference screen to a JoinConferenceModel and a PersonalInfoClickListener. The
 * conference name field is two-way, the connect button's enabled state follows the model's ready
 * flag, and three buttons send clicks to the model or the listener. Setters and model
 * notifications set bits in a shared dirty mask under the object's lock and request a rebind.
 * executeBindings takes and clears the mask, rereads only the flagged properties and updates only
 * the views that use them. The first full pass, bit 0x10 from invalidateAll in the constructor, is
 * the only one that attaches the click listeners and the text watcher that writes edits back to
 * the model.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.syteza.wtalk.R;

/**
 * Click wrappers made in the constructor call _internalCallbackOnClick with source id 1, 2 or 3.
 */
public class ActivityEnterConferenceBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views without binding expressions, reached by id at slots 5 to 10 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.caption_wrapper, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.caption, 8);
        sViewsWithIds.put(R.id.input_wrapper, 9);
        sViewsWithIds.put(R.id.email, 10);
    }
    // views
    @NonNull
    public final TextView caption;
    @NonNull
    public final android.widget.LinearLayout captionWrapper;
    @NonNull
    public final android.support.design.widget.TextInputEditText conferenceEdittext;
    @NonNull
    public final android.widget.Button connectButton;
    @NonNull
    public final android.support.design.widget.FloatingActionButton createNewMeeting;
    @NonNull
    public final android.support.design.widget.TextInputLayout email;
    @NonNull
    public final android.widget.RelativeLayout environmentSelector;
    @NonNull
    public final android.widget.LinearLayout inputWrapper;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final android.widget.Button personalInfo;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private com.syteza.wtalk.ui.conference.JoinConferenceModel mConference;
    @Nullable
    private com.syteza.wtalk.ui.settings.PersonalInfoClickListener mPersonal;
    /**
     * Bits: 0x1 model replaced or all its properties, 0x2 personal listener, 0x4 conferenceName,
     * 0x8 ready, 0x10 full pass. The initial -1 marks everything pending until invalidateAll sets
     * 0x10.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback59;
    /**
     * Source ids: mCallback59 is 1 for personal info, mCallback60 is 2 for connect, mCallback61 is
     * 3 for create new meeting.
     */
    private final android.view.View.OnClickListener mCallback61;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener conferenceEdittextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the edit text's content changes: it reads the current text and passes it to
        // setConferenceName, and does nothing while no model is set. The model's conferenceName
        // notification then sets 0x4, and the next pass calls setText with the same string; the
        // adapter leaves the view unchanged when the text already matches, so the edit does not
        // feed back on itself.
        @Override
        public void onChange() {
            // Inverse of conference.conferenceName
            java.lang.String conferenceNameJavaLangStringConferenceEdittextAndroidTextAttrChanged = android.databinding.adapters.TextViewBindingAdapter.getTextString(conferenceEdittext);
            // conference
            com.syteza.wtalk.ui.conference.JoinConferenceModel conference = mConference;
            // conference != null
            boolean conferenceJavaLangObjectNull = false;



            conferenceJavaLangObjectNull = (conference) != (null);
            if (conferenceJavaLangObjectNull) {




                conference.setConferenceName(((java.lang.String) conferenceNameJavaLangStringConferenceEdittextAndroidTextAttrChanged));
            }
        }
    };

    public ActivityEnterConferenceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local field id 0, for the JoinConferenceModel.
        super(bindingComponent, root, 1);
        // 11 slots: 0 to 4 are tagged bound views, whose tags are cleared after lookup, and 5 to
        // 10 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.caption = (TextView) bindings[8];
        this.captionWrapper = (android.widget.LinearLayout) bindings[5];
        this.conferenceEdittext = (android.support.design.widget.TextInputEditText) bindings[2];
        this.conferenceEdittext.setTag(null);
        this.connectButton = (android.widget.Button) bindings[3];
        this.connectButton.setTag(null);
        this.createNewMeeting = (android.support.design.widget.FloatingActionButton) bindings[4];
        this.createNewMeeting.setTag(null);
        this.email = (android.support.design.widget.TextInputLayout) bindings[10];
        this.environmentSelector = (android.widget.RelativeLayout) bindings[0];
        this.environmentSelector.setTag(null);
        this.inputWrapper = (android.widget.LinearLayout) bindings[9];
        this.logo = (android.widget.ImageView) bindings[6];
        this.personalInfo = (android.widget.Button) bindings[1];
        this.personalInfo.setTag(null);
        this.title = (TextView) bindings[7];
        setRootTag(root);
        // listeners
        mCallback60 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback59 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback61 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Queues the first full pass that wires the listeners and text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes every check in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 70 match the ids that setConference and setPersonal pass to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        switch(variableId) {
            case 18 :
                setConference((com.syteza.wtalk.ui.conference.JoinConferenceModel) variable);
                break;
            case 70 :
                setPersonal((com.syteza.wtalk.ui.settings.PersonalInfoClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setConference(@Nullable com.syteza.wtalk.ui.conference.JoinConferenceModel Conference) {
        // Moves the slot 0 observation to the new model, or drops it for null, so only the current
        // model's notifications set bits.
        updateRegistration(0, Conference);
        this.mConference = Conference;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public com.syteza.wtalk.ui.conference.JoinConferenceModel getConference() {
        return mConference;
    }
    /**
     * Sets only 0x2, which no view check uses, so no view changes; the personal info click reads
     * mPersonal when it happens.
     */
    public void setPersonal(@Nullable com.syteza.wtalk.ui.settings.PersonalInfoClickListener Personal) {
        this.mPersonal = Personal;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public com.syteza.wtalk.ui.settings.PersonalInfoClickListener getPersonal() {
        return mPersonal;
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
        // Id 0, meaning all properties, sets 0x1; 21 sets the name bit 0x4 and 73 sets the ready
        // bit 0x8. True asks for a rebind, and unknown ids return false. For example, id 73 alone
        // leads to one pass that only updates connectButton's enabled state.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 21: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 73: {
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
        // Snapshot and clear under the lock, so changes made during the pass set new bits for
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        boolean conferenceReady = false;
        java.lang.String conferenceConferenceName = null;
        com.syteza.wtalk.ui.conference.JoinConferenceModel Conference = mConference;
        com.syteza.wtalk.ui.settings.PersonalInfoClickListener Personal = mPersonal;

        // 0x1d leaves out 0x2, so a listener-only change skips the model reads.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 is ready (0x8) plus a new model or a full pass; with a null model
            // conferenceReady stays false, so the connect button ends up disabled.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (Conference != null) {
                            // read Conference.ready
                            conferenceReady = Conference.isReady();
                        }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                        if (Conference != null) {
                            // read Conference.conferenceName
                            conferenceConferenceName = Conference.getConferenceName();
                        }
            }
        }
        // 0x15 covers the name bit, a new model or a full pass; with a null model the field is set
        // to null text.
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.conferenceEdittext, conferenceConferenceName);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Registers the inverse listener as the only text callback, with no before, on or
            // after handlers, so each edit reaches the model.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.conferenceEdittext, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, conferenceEdittextandroidTextAttrChanged);
            this.connectButton.setOnClickListener(mCallback60);
            this.createNewMeeting.setOnClickListener(mCallback61);
            this.personalInfo.setOnClickListener(mCallback59);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.connectButton.setEnabled(conferenceReady);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each branch reads its field at click time and does nothing while it is null: 3 creates a
        // meeting and 2 joins through the model, and 1 shows personal info through the listener.
        switch(sourceId) {
            case 3: {
                // Conference
                com.syteza.wtalk.ui.conference.JoinConferenceModel conference = mConference;
                // Conference != null
                boolean conferenceJavaLangObjectNull = false;


                conferenceJavaLangObjectNull = (conference) != (null);
                if (conferenceJavaLangObjectNull) {


                    conference.onCreate();
                }
                break;
            }
            case 2: {
                // Conference != null
                boolean conferenceJavaLangObjectNull = false;
                // Conference
                com.syteza.wtalk.ui.conference.JoinConferenceModel conference = mConference;


                conferenceJavaLangObjectNull = (conference) != (null);
                if (conferenceJavaLangObjectNull) {


                    conference.onJoin();
                }
                break;
            }
            case 1: {
                // personal != null
                boolean personalJavaLangObjectNull = false;
                // personal
                com.syteza.wtalk.ui.settings.PersonalInfoClickListener personal = mPersonal;


                personalJavaLangObjectNull = (personal) != (null);
                if (personalJavaLangObjectNull) {


                    personal.showPersonalInfo();
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivityEnterConferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityEnterConferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, adding the result to root
        // only when attachToRoot is true.
        return (ActivityEnterConferenceBinding)android.databinding.DataBindingUtil.<android.databinding.ViewDataBinding>inflate(inflater, com.syteza.wtalk.R.layout.activity_enter_conference, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEnterConferenceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterConferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params from a parent are applied, then checks and
        // binds the root.
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.activity_enter_conference, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEnterConferenceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEnterConferenceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag layout/activity_enter_conference_0; any other
        // view is rejected with a RuntimeException that shows the tag it found.
        if (!"layout/activity_enter_conference_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEnterConferenceBinding(bindingComponent, view);
    }
}
