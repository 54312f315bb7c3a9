/*
 * Binds the conference screen's views to a ConferenceModel and a ConferenceListener. It pushes
 * model properties into text, visibility, a background drawable and a fullscreen toggle, and
 * routes three clicks back to the model or the listener. Setters and model notifications only set
 * bits in a shared dirty mask under the object's lock and ask for a rebind. executeBindings later
 * takes and clears that mask, rereads only the properties whose bits are set, and updates only the
 * views that depend on them. The bit 0x400, set by invalidateAll from the constructor, forces a
 * full pass, and only that pass attaches the click listeners.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.syteza.wtalk.R;

/**
 * Implements the click callback interface so that each click wrapper created in the constructor
 * calls _internalCallbackOnClick with its own source id.
 */
public class ActivityConferenceBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 to 12 of the bindings array for views that carry no binding
     * expressions; they are found by id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_wrapper, 9);
        sViewsWithIds.put(R.id.content_wrapper, 10);
        sViewsWithIds.put(R.id.participants, 11);
        sViewsWithIds.put(R.id.hud_fragment_container, 12);
    }
    // views
    @NonNull
    public final TextView callDuration;
    @NonNull
    public final android.widget.FrameLayout callFragmentContainer;
    @NonNull
    public final android.widget.RelativeLayout captionWrapper;
    @NonNull
    public final TextView conferenceTitle;
    @NonNull
    public final android.widget.RelativeLayout conferenceWrapper;
    /**
     * contentWrapper, hudFragmentContainer, participants and titleWrapper are only looked up here;
     * nothing in this class writes to them.
     */
    @NonNull
    public final android.widget.LinearLayout contentWrapper;
    @NonNull
    public final android.widget.Button dropDown;
    @NonNull
    public final android.widget.FrameLayout hudFragmentContainer;
    @NonNull
    public final TextView offtopicIndicator;
    @NonNull
    public final android.widget.GridView participants;
    @NonNull
    public final TextView recordingIndicator;
    @NonNull
    public final android.widget.RelativeLayout titleWrapper;
    @NonNull
    public final com.syteza.wtalk.ui.conference.VideoFragmentContainer videoFragmentContainer;
    // variables
    @Nullable
    private com.syteza.wtalk.ui.conference.ConferenceListener mConferenceListener;
    /**
     * Read both in executeBindings and at click time; observed through local field slot 0, so its
     * property notifications arrive in onFieldChange.
     */
    @Nullable
    private com.syteza.wtalk.ui.conference.ConferenceModel mConference;
    /**
     * One bit per pending change: 0x1 model replaced or all its properties, 0x2 listener, 0x4
     * inited, 0x8 title, 0x10 fullscreenVideo, 0x20 videoOn, 0x40 duration, 0x80 offtopicGain,
     * 0x100 offtopicVisible, 0x200 recording, 0x400 full pass. Starting at -1 marks everything
     * pending until the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback54;
    /**
     * Source ids: mCallback52 is 1 for the title, mCallback53 is 2 for the drop-down button,
     * mCallback54 is 3 for the video container; the id picks the branch in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback53;
    private final android.view.View.OnClickListener mCallback52;

    public ActivityConferenceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observable slot, used as local field id 0 for the
        // ConferenceModel.
        super(bindingComponent, root, 1);
        // Collects 13 views: slots 0 to 8 are views marked with binding tags, whose tags are
        // cleared below once found, and slots 9 to 12 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.callDuration = (TextView) bindings[4];
        this.callDuration.setTag(null);
        this.callFragmentContainer = (android.widget.FrameLayout) bindings[8];
        this.callFragmentContainer.setTag(null);
        this.captionWrapper = (android.widget.RelativeLayout) bindings[1];
        this.captionWrapper.setTag(null);
        this.conferenceTitle = (TextView) bindings[2];
        this.conferenceTitle.setTag(null);
        this.conferenceWrapper = (android.widget.RelativeLayout) bindings[0];
        this.conferenceWrapper.setTag(null);
        this.contentWrapper = (android.widget.LinearLayout) bindings[10];
        this.dropDown = (android.widget.Button) bindings[3];
        this.dropDown.setTag(null);
        this.hudFragmentContainer = (android.widget.FrameLayout) bindings[12];
        this.offtopicIndicator = (TextView) bindings[5];
        this.offtopicIndicator.setTag(null);
        this.participants = (android.widget.GridView) bindings[11];
        this.recordingIndicator = (TextView) bindings[6];
        this.recordingIndicator.setTag(null);
        this.titleWrapper = (android.widget.RelativeLayout) bindings[9];
        this.videoFragmentContainer = (com.syteza.wtalk.ui.conference.VideoFragmentContainer) bindings[7];
        this.videoFragmentContainer.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback54 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback53 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback52 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 alone satisfies every check in executeBindings,
                // so all properties are reread and the click listeners are attached.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 and 18 are the same ids passed to notifyPropertyChanged by the two setters; any other
        // id changes nothing and yields false, so the caller can tell the variable does not belong
        // to this layout.
        switch(variableId) {
            case 20 :
                setConferenceListener((com.syteza.wtalk.ui.conference.ConferenceListener) variable);
                break;
            case 18 :
                setConference((com.syteza.wtalk.ui.conference.ConferenceModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 appears in no view check in executeBindings, so a new listener changes no view; the
     * title click reads mConferenceListener at the moment it happens.
     */
    public void setConferenceListener(@Nullable com.syteza.wtalk.ui.conference.ConferenceListener ConferenceListener) {
        this.mConferenceListener = ConferenceListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public com.syteza.wtalk.ui.conference.ConferenceListener getConferenceListener() {
        return mConferenceListener;
    }
    public void setConference(@Nullable com.syteza.wtalk.ui.conference.ConferenceModel Conference) {
        // Moves the slot 0 observation from the previous model to this one, or drops it for null,
        // so later notifications come only from the current object.
        updateRegistration(0, Conference);
        this.mConference = Conference;
        synchronized(this) {
            // 0x1 is part of every property mask, so replacing the model refreshes every
            // model-driven view on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public com.syteza.wtalk.ui.conference.ConferenceModel getConference() {
        return mConference;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; notifications for any other slot are ignored and
        // schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeConference((com.syteza.wtalk.ui.conference.ConferenceModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConference(com.syteza.wtalk.ui.conference.ConferenceModel Conference, int fieldId) {
        // Maps the model's property id to its dirty bit, and returning true makes the base class
        // schedule a rebind. Id 0 stands for all properties at once, so it sets 0x1 just as a new
        // model does. For example, id 30 sets 0x40, and the next pass rereads only the duration
        // and rewrites callDuration. Unknown ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 30: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 38: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 45: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 65: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 66: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 74: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 93: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 96: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock, so a change that arrives while views are being
        // written sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        android.graphics.drawable.Drawable androidBackgroundJavaLangObjectNullDropDownAndroidDrawableIcDownDropDownAndroidDrawableIcUpFullscreenVideoConferenceDropDownAndroidDrawableIcUpDropDownAndroidDrawableIcDrop = null;
        // These defaults stay in place when Conference is null: each read below is skipped, and
        // the views due for update receive null text or false.
        java.lang.String conferenceDuration = null;
        java.lang.String conferenceOfftopicGain = null;
        boolean conferenceVideoOn = false;
        boolean conferenceOfftopicVisibleInverseBooleanToInt = false;
        com.syteza.wtalk.ui.conference.ConferenceModel Conference = mConference;
        boolean conferenceIsRecordingInverseBooleanToInt = false;
        boolean conferenceInInverseBooleanToInt = false;
        boolean conferenceFullscreenVideo = false;
        boolean conferenceFullscreenVideoConferenceDropDownAndroidDrawableIcUpDropDownAndroidDrawableIcDrop = false;
        java.lang.String conferenceTitle = null;
        boolean conferenceIsPortraitInverseBooleanToInt = false;

        // 0x7fd is every bit except 0x2, so a listener-only change skips all model reads.
        if ((dirtyFlags & 0x7fdL) != 0) {


            // Each mask is the property's own bit plus 0x1 and 0x400; for example, 0x601 means
            // recording (0x200), a new model or a full pass.
            if ((dirtyFlags & 0x601L) != 0) {
                        if (Conference != null) {
                            // read Conference.recording
                            conferenceIsRecordingInverseBooleanToInt = Conference.isRecording();
                        }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                        if (Conference != null) {
                            // read Conference.inited
                            conferenceInInverseBooleanToInt = Conference.isInited();
                        }
            }
            if ((dirtyFlags & 0x401L) != 0) {
                        if (Conference != null) {
                            // read Conference.isPortrait
                            conferenceIsPortraitInverseBooleanToInt = Conference.isPortrait();
                        }
            }
            // Fullscreen drives both the drop-down icon (ic_up when on, ic_drop_down when off) and
            // the container's fullscreen toggle; with a null model the value stays false, so the
            // icon is ic_drop_down.
            if ((dirtyFlags & 0x411L) != 0) {
                        if (Conference != null) {
                            // read Conference.fullscreenVideo
                            conferenceFullscreenVideo = Conference.isFullscreenVideo();
                        }
                if((dirtyFlags & 0x411L) != 0) {
                    if(conferenceFullscreenVideo) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                        // read Conference.fullscreenVideo ? @drawable/ic_up : @drawable/ic_drop_down
                        androidBackgroundJavaLangObjectNullDropDownAndroidDrawableIcDownDropDownAndroidDrawableIcUpFullscreenVideoConferenceDropDownAndroidDrawableIcUpDropDownAndroidDrawableIcDrop = ((conferenceFullscreenVideo) ? (getDrawableFromResource(dropDown, R.drawable.ic_up)) : (getDrawableFromResource(dropDown, R.drawable.ic_drop_down)));

                        conferenceFullscreenVideoConferenceDropDownAndroidDrawableIcUpDropDownAndroidDrawableIcDrop = conferenceFullscreenVideo;
            }
            if ((dirtyFlags & 0x441L) != 0) {
                        if (Conference != null) {
                            // read Conference.duration
                            conferenceDuration = Conference.getDuration();
                        }
            }
            if ((dirtyFlags & 0x409L) != 0) {
                        if (Conference != null) {
                            // read Conference.title
                            conferenceTitle = Conference.getTitle();
                        }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                        if (Conference != null) {
                            // read Conference.offtopicGain
                            conferenceOfftopicGain = Conference.getOfftopicGain();
                        }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                        if (Conference != null) {
                            // read Conference.videoOn
                            conferenceVideoOn = Conference.isVideoOn();
                        }
            }
            if ((dirtyFlags & 0x501L) != 0) {
                        if (Conference != null) {
                            // read Conference.offtopicVisible
                            conferenceOfftopicVisibleInverseBooleanToInt = Conference.isOfftopicVisible();
                        }
            }
        }
        // Each block repeats the mask of the value it uses, so a view is written only in a pass
        // that reread that value.
        if ((dirtyFlags & 0x441L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.callDuration, conferenceDuration);
        }
        if ((dirtyFlags & 0x401L) != 0) {

            // The call fragment container and the caption wrapper both follow isPortrait through
            // the same conversion.
            this.callFragmentContainer.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(conferenceIsPortraitInverseBooleanToInt));
            this.captionWrapper.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(conferenceIsPortraitInverseBooleanToInt));
        }
        // Listeners are attached only on full passes; they keep working across model or listener
        // swaps because each click reads the current field.
        if ((dirtyFlags & 0x400L) != 0) {

            this.conferenceTitle.setOnClickListener(mCallback52);
            this.dropDown.setOnClickListener(mCallback53);
            this.videoFragmentContainer.setOnClickListener(mCallback54);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.conferenceTitle, conferenceTitle);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            // The whole conference wrapper's visibility follows the model's inited flag.
            this.conferenceWrapper.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(conferenceInInverseBooleanToInt));
        }
        if ((dirtyFlags & 0x411L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.dropDown, androidBackgroundJavaLangObjectNullDropDownAndroidDrawableIcDownDropDownAndroidDrawableIcUpFullscreenVideoConferenceDropDownAndroidDrawableIcUpDropDownAndroidDrawableIcDrop);
            // Receives the same fullscreen boolean that chose the drop-down icon above, so the
            // icon and the container stay in step.
            com.syteza.wtalk.ui.Bindings.toggleFullscreen(this.videoFragmentContainer, conferenceFullscreenVideoConferenceDropDownAndroidDrawableIcUpDropDownAndroidDrawableIcDrop);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            // The drop-down button and the video container share the videoOn visibility.
            this.dropDown.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(conferenceVideoOn));
            this.videoFragmentContainer.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(conferenceVideoOn));
        }
        if ((dirtyFlags & 0x481L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.offtopicIndicator, conferenceOfftopicGain);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.offtopicIndicator.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(conferenceOfftopicVisibleInverseBooleanToInt));
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.recordingIndicator.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(conferenceIsRecordingInverseBooleanToInt));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each branch reads its field when the click happens and does nothing while that field is
        // null: 3 toggles controls and 2 toggles fullscreen on the model, and 1 asks the listener.
        switch(sourceId) {
            case 3: {
                // Conference != null
                boolean conferenceJavaLangObjectNull = false;
                // Conference
                com.syteza.wtalk.ui.conference.ConferenceModel conference = mConference;


                conferenceJavaLangObjectNull = (conference) != (null);
                if (conferenceJavaLangObjectNull) {


                    conference.toggleShowControls();
                }
                break;
            }
            case 2: {
                // Conference != null
                boolean conferenceJavaLangObjectNull = false;
                // Conference
                com.syteza.wtalk.ui.conference.ConferenceModel conference = mConference;


                conferenceJavaLangObjectNull = (conference) != (null);
                if (conferenceJavaLangObjectNull) {


                    conference.toggleFullscreen();
                }
                break;
            }
            case 1: {
                // conferenceListener != null
                boolean conferenceListenerJavaLangObjectNull = false;
                // conferenceListener
                com.syteza.wtalk.ui.conference.ConferenceListener conferenceListener = mConferenceListener;


                conferenceListenerJavaLangObjectNull = (conferenceListener) != (null);
                if (conferenceListenerJavaLangObjectNull) {


                    // The title click goes to the listener, not the model, so it has an effect
                    // only after setConferenceListener has supplied one.
                    conferenceListener.tryToOpenTaskInSyteza();
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivityConferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityConferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, adding the result to root
        // only when attachToRoot is true.
        return (ActivityConferenceBinding)android.databinding.DataBindingUtil.<android.databinding.ViewDataBinding>inflate(inflater, com.syteza.wtalk.R.layout.activity_conference, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityConferenceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params from a parent are applied, then checks and
        // binds the root.
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.activity_conference, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityConferenceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConferenceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag layout/activity_conference_0; any other
        // view is rejected with a RuntimeException that shows the tag it found.
        if (!"layout/activity_conference_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConferenceBinding(bindingComponent, view);
    }
}
