/*
 * Binds the meeting-creation layout's views to a MeetingCreationModel and sends four click sources
 * to a MeetingCreationFragment. A new model, or a change to one of its observed properties, sets a
 * bit in the dirty-flag word. executeBindings then clears that word, reads only the model getters
 * whose bits are set, and writes the results into the views. Text typed into the description field
 * flows back into the model through an inverse-binding listener. The constructor ends with
 * invalidateAll, so the first pass writes every view.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;

public class FragmentCreateNewMeetingBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts. sViewsWithIds gives the binding-array slot for views that
     * carry an id but no bound expression; slots 13 to 15 hold those views, which is why the
     * constructor does not clear their tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.create_conference_scrollable_area, 13);
        sViewsWithIds.put(R.id.subject, 14);
        sViewsWithIds.put(R.id.participants, 15);
    }
    public final android.widget.TextView accountSelector;
    public final android.widget.TextView addParticipants;
    public final android.widget.TextView agenda;
    public final android.widget.TextView caption;
    /**
     * These unnamed bound views are still needed: mboundView1 takes its visibility from
     * accountSelectionEnabled, and mboundView4 and mboundView8 get click handlers whose clickable
     * state follows hasSelectedAccount.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView4;
    private final com.syteza.wtalk.ui.ClickableFrameLayout mboundView8;
    public final android.widget.ScrollView createConferenceScrollableArea;
    public final android.widget.Button createNewMeeting;
    public final android.widget.EditText description;
    public final android.support.v7.widget.RecyclerView invitees;
    public final android.widget.TextView participants;
    public final android.widget.TextView subject;
    public final android.widget.TextView title;
    public final android.widget.TextView warning;
    // variables
    private com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment mMeetingForm;
    /**
     * setModel registers this model under local field id 0, so its property changes come back
     * through onFieldChange.
     */
    private com.syteza.wtalk.ui.startmeeting.MeetingCreationModel mModel;
    // listeners
    private android.databinding.InverseBindingListener descriptionandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the description EditText's text changes; the first binding pass installs it
        // through setTextWatcher. It reads the current text and passes it to the model held in a
        // local copy. If no model is set yet, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of model.description
            //         is model.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(description);
            // localize variables for thread safety
            // model
            com.syteza.wtalk.ui.startmeeting.MeetingCreationModel model = mModel;

            boolean modelNotNull = false;
            // model != null
            modelNotNull = (model) != (null);
            if (modelNotNull) {



                model.setDescription(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * The 1 passed to super is the number of observable local fields; only the model uses one.
     * mapBindings walks the view tree and fills 16 slots: 0 to 12 from the bound views' tags and
     * 13 to 15 from sViewsWithIds. setTag(null) then clears those binding tags. The click
     * listeners carry source ids 1 to 4, which _internalCallbackOnClick switches on.
     */
    public FragmentCreateNewMeetingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.accountSelector = (android.widget.TextView) bindings[3];
        this.accountSelector.setTag(null);
        this.addParticipants = (android.widget.TextView) bindings[9];
        this.addParticipants.setTag(null);
        this.agenda = (android.widget.TextView) bindings[6];
        this.agenda.setTag(null);
        this.caption = (android.widget.TextView) bindings[2];
        this.caption.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (com.syteza.wtalk.ui.ClickableFrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.createConferenceScrollableArea = (android.widget.ScrollView) bindings[13];
        this.createNewMeeting = (android.widget.Button) bindings[12];
        this.createNewMeeting.setTag(null);
        this.description = (android.widget.EditText) bindings[7];
        this.description.setTag(null);
        this.invitees = (android.support.v7.widget.RecyclerView) bindings[10];
        this.invitees.setTag(null);
        this.participants = (android.widget.TextView) bindings[15];
        this.subject = (android.widget.TextView) bindings[14];
        this.title = (android.widget.TextView) bindings[5];
        this.title.setTag(null);
        this.warning = (android.widget.TextView) bindings[11];
        this.warning.setTag(null);
        setRootTag(root);
        // listeners
        mCallback86 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback85 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback84 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback83 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets only the invalidate-all bit. Every write mask in executeBindings contains that bit,
        // so the first pass reads every model property and installs the fixed listeners, the
        // typeface and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending bits instead of adding to them. Nothing is
                // lost, because 0x400 alone already matches every mask in executeBindings.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from any setter call or observed change until executeBindings clears the
        // word.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 60 and 55 are the same ids that setModel and setMeetingForm pass to
        // notifyPropertyChanged. Any other id returns false and nothing is stored.
        if (60 == variableId) {
            setModel((com.syteza.wtalk.ui.startmeeting.MeetingCreationModel) variable);
        }
        else if (55 == variableId) {
            setMeetingForm((com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the property listener from the previous model to this one,
     * or drops it when Model is null. Bit 0x1 appears in every model-dependent mask, so all
     * model-derived views refresh. With a null model they receive the defaults: false for flags,
     * null for text.
     */
    public void setModel(com.syteza.wtalk.ui.startmeeting.MeetingCreationModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.startmeeting.MeetingCreationModel getModel() {
        return mModel;
    }
    /**
     * The form is not observed, and no mask in executeBindings contains 0x2. This rebind therefore
     * writes no view; the click handlers read mMeetingForm at the moment of the click.
     */
    public void setMeetingForm(com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment MeetingForm) {
        this.mMeetingForm = MeetingForm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment getMeetingForm() {
        return mMeetingForm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id reports that nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.syteza.wtalk.ui.startmeeting.MeetingCreationModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to its dirty bit following the flag table at the end of the class.
     * Property id 0 stands for the whole object and sets 0x1, which refreshes everything.
     * Returning true makes the base class schedule a rebind; an unknown id returns false and
     * nothing refreshes. Example: id 27 sets 0x40, the description mask 0x441 then matches, and
     * the description text is set again.
     */
    private boolean onChangeModel(com.syteza.wtalk.ui.startmeeting.MeetingCreationModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 27: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 34: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 35: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 49: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 62: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 76: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 93: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the word and clears it under the lock. A change that arrives while views
        // are being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field MeetingCreationModel.inviteesListEmpty
        boolean modelInviteesListEmpty = false;
        // !MeetingCreationModel.inviteesListEmpty
        boolean notModelInviteesListEmpty = false;
        // field MeetingCreationModel.accountSelectionEnabled
        boolean modelAccountSelectionEnabled = false;
        // field MeetingCreationModel.errorMessage
        java.lang.String modelErrorMessage = null;
        // field MeetingCreationModel.newTask
        boolean modelNewTask = false;
        // field MeetingCreationModel.title
        java.lang.String modelTitle = null;
        // field model.description
        java.lang.String modelDescription = null;
        // model
        com.syteza.wtalk.ui.startmeeting.MeetingCreationModel model = mModel;
        // field MeetingCreationModel.selectedAccountName
        java.lang.String modelSelectedAccountName = null;
        // field MeetingCreationModel.errorMessageVisible
        boolean modelErrorMessageVisible = false;
        // field MeetingCreationModel.hasSelectedAccount
        boolean modelHasSelectedAccount = false;

        // 0x7fd is every bit except 0x2, the meetingForm bit. When only the form changed, all
        // model reads are skipped.
        if ((dirtyFlags & 0x7fdL) != 0) {


            // Each mask is the property's own bit plus 0x1 (model replaced) plus 0x400 (invalidate
            // all). For example, 0x481 = 0x400 + 0x80 + 0x1.
            if ((dirtyFlags & 0x481L) != 0) {

                    if (model != null) {
                        // read MeetingCreationModel.inviteesListEmpty
                        modelInviteesListEmpty = model.isInviteesListEmpty();
                    }
                    // With no model, inviteesListEmpty stays false and its negation is true. The
                    // add-participants view and the invitees list therefore always receive
                    // opposite visibility inputs.
                    notModelInviteesListEmpty = !modelInviteesListEmpty;
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    // read MeetingCreationModel.errorMessage
                    modelErrorMessage = null;
                    if (model != null) {
                        // read MeetingCreationModel.errorMessage
                        modelErrorMessage = model.getErrorMessage();
                    }
            }
            if ((dirtyFlags & 0x405L) != 0) {

                    // read MeetingCreationModel.accountSelectionEnabled
                    modelAccountSelectionEnabled = false;
                    if (model != null) {
                        // read MeetingCreationModel.accountSelectionEnabled
                        modelAccountSelectionEnabled = model.isAccountSelectionEnabled();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    // read MeetingCreationModel.newTask
                    modelNewTask = false;
                    if (model != null) {
                        // read MeetingCreationModel.newTask
                        modelNewTask = model.isNewTask();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    // read MeetingCreationModel.title
                    modelTitle = null;
                    if (model != null) {
                        // read MeetingCreationModel.title
                        modelTitle = model.getTitle();
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {



                    // read model.description
                    modelDescription = null;
                    if (model != null) {
                        // read model.description
                        modelDescription = model.getDescription();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    // read MeetingCreationModel.selectedAccountName
                    modelSelectedAccountName = null;
                    if (model != null) {
                        // read MeetingCreationModel.selectedAccountName
                        modelSelectedAccountName = model.getSelectedAccountName();
                    }
            }
            if ((dirtyFlags & 0x601L) != 0) {

                    // read MeetingCreationModel.errorMessageVisible
                    modelErrorMessageVisible = false;
                    if (model != null) {
                        // read MeetingCreationModel.errorMessageVisible
                        modelErrorMessageVisible = model.isErrorMessageVisible();
                    }
            }
            // hasSelectedAccount has no property bit of its own. It refreshes only when the model
            // is replaced, when the model reports property id 0, or when everything is
            // invalidated.
            if ((dirtyFlags & 0x401L) != 0) {

                    // read MeetingCreationModel.hasSelectedAccount
                    modelHasSelectedAccount = false;
                    if (model != null) {
                        // read MeetingCreationModel.hasSelectedAccount
                        modelHasSelectedAccount = model.hasSelectedAccount();
                    }
            }
        }
        // These bindings do not depend on the model, so they run only on a full invalidation, as
        // at construction.
        if ((dirtyFlags & 0x400L) != 0) {

            this.accountSelector.setOnClickListener(mCallback83);
            com.syteza.wtalk.ui.Bindings.setTypeface(this.caption, "fonts/Roboto-Medium.ttf");
            this.createNewMeeting.setOnClickListener(mCallback86);
            // Only the after-change listener is supplied; it pushes each edit back to the model
            // through descriptionandroidTextAttrChanged.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.description, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountSelector, modelSelectedAccountName);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            this.addParticipants.setVisibility(Bindings.convertBooleanToVisibility(modelInviteesListEmpty));
            this.invitees.setVisibility(Bindings.convertBooleanToVisibility(notModelInviteesListEmpty));
        }
        if ((dirtyFlags & 0x421L) != 0) {

            this.agenda.setVisibility(Bindings.convertBooleanToVisibility(modelNewTask));
            this.description.setVisibility(Bindings.convertBooleanToVisibility(modelNewTask));
        }
        // One bit drives three views. Without a selected account, the create button is disabled
        // and both bound containers get their listener with clickable set to false.
        if ((dirtyFlags & 0x401L) != 0) {

            this.createNewMeeting.setEnabled(modelHasSelectedAccount);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView4, mCallback84, modelHasSelectedAccount);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView8, mCallback85, modelHasSelectedAccount);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, modelDescription);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            this.mboundView1.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(modelAccountSelectionEnabled));
        }
        if ((dirtyFlags & 0x411L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
        }
        // The warning text and the warning visibility use separate bits, so a new error message
        // does not by itself change whether the warning is shown.
        if ((dirtyFlags & 0x501L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.warning, modelErrorMessage);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.warning.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(modelErrorMessageVisible));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids are the ones given in the constructor: 1 account selector, 2 mboundView4, 3
        // mboundView8, 4 create button. The form is read at click time; a click before
        // setMeetingForm, or with an unknown id, does nothing.
        switch(sourceId) {
            case 1: {
                com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment meetingForm = mMeetingForm;
                boolean meetingFormNotNull = false;
                meetingFormNotNull = (meetingForm) != (null);
                if (meetingFormNotNull) {



                    meetingForm.accountClicked();
                }
                break;
            }
            case 2: {
                com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment meetingForm = mMeetingForm;
                boolean meetingFormNotNull = false;
                meetingFormNotNull = (meetingForm) != (null);
                if (meetingFormNotNull) {



                    meetingForm.taskClicked();
                }
                break;
            }
            case 3: {
                com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment meetingForm = mMeetingForm;
                boolean meetingFormNotNull = false;
                meetingFormNotNull = (meetingForm) != (null);
                if (meetingFormNotNull) {



                    meetingForm.participantsClicked();
                }
                break;
            }
            case 4: {
                com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment meetingForm = mMeetingForm;
                boolean meetingFormNotNull = false;
                meetingFormNotNull = (meetingForm) != (null);
                if (meetingFormNotNull) {


                    meetingForm.callClicked();
                }
                break;
            }
        }
    }

    /**
     * The overloads without a component fall back to DataBindingUtil's default component.
     */
    public static FragmentCreateNewMeetingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCreateNewMeetingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCreateNewMeetingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_create_new_meeting, root, attachToRoot, bindingComponent);
    }
    public static FragmentCreateNewMeetingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind so the tag check
     * applies.
     */
    public static FragmentCreateNewMeetingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_create_new_meeting, null, false), bindingComponent);
    }
    public static FragmentCreateNewMeetingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCreateNewMeetingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name this layout; any other view throws, and the message includes the
        // tag it found.
        if (!"layout/fragment_create_new_meeting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCreateNewMeetingBinding(bindingComponent, view);
    }
    // callbacks
    private final android.view.View.OnClickListener mCallback86;
    private final android.view.View.OnClickListener mCallback84;
    private final android.view.View.OnClickListener mCallback83;
    private final android.view.View.OnClickListener mCallback85;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): meetingForm
        flag 2 (0x4L): model.accountSelectionEnabled
        flag 3 (0x8L): model.selectedAccountName
        flag 4 (0x10L): model.title
        flag 5 (0x20L): model.newTask
        flag 6 (0x40L): model.description
        flag 7 (0x80L): model.inviteesListEmpty
        flag 8 (0x100L): model.errorMessage
        flag 9 (0x200L): model.errorMessageVisible
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
