/*
 * Binds the call-control layout's views to a ConferenceModel and an OnCallEvents handler. Setters
 * and observed model properties each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the instance lock, reads only the model
 * properties whose bits are set, and pushes the values into the four dark buttons and two
 * RelativeLayouts. Clicks go through four numbered OnClickListener objects to
 * _internalCallbackOnClick, which forwards each click to the current handler. Instances come from
 * the static inflate and bind factories, which accept only a root view tagged for this layout.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.conference.ConferenceModel;
import com.syteza.wtalk.ui.conference.OnCallEvents;

/**
 * Implementing OnClickListener.Listener lets each listener built in the constructor call back into
 * _internalCallbackOnClick with its own source id.
 */
public class FragmentCallControlBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * sIncludes is null because no included layouts are mapped. sViewsWithIds lists views that are
     * found by id alone, with their slot in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    private  final android.widget.FrameLayout mboundView0;
    public final ImageView buttonAddInviteeDark;
    public final ImageView buttonCallToggleLoudDark;
    public final ImageView buttonCallToggleMicDark;
    public final ImageView buttonDropDark;
    public final CardView buttonsCallContainer;
    public final LinearLayout buttonsCallContainerDark;
    /**
     * mboundView1's visibility is derived from both fullscreenVideo and fullscreenVideoTransition;
     * mboundView2's comes from the transition flag alone.
     */
    private  final android.widget.RelativeLayout mboundView1;
    private  final android.widget.RelativeLayout mboundView2;
    /**
     * Field numbers do not match source ids: mCallback5 is id 1, mCallback6 is id 2, mCallback7 is
     * id 3 and mCallback8 is id 4.
     */
    private  final android.view.View.OnClickListener mCallback8;
    private  final android.view.View.OnClickListener mCallback7;
    private  final android.view.View.OnClickListener mCallback6;
    private  final android.view.View.OnClickListener mCallback5;

    // variables
    private ConferenceModel mCall;
    /**
     * Read again at every click, so replacing the handler takes effect without any view update.
     */
    private OnCallEvents mClick;
    /**
     * Bits: 0x1 call, 0x2 click, 0x4 fullscreenVideo, 0x8 fullscreenVideoTransition, 0x10
     * offtopicEnabled, 0x20 loudEnabled, 0x40 micEnabled, 0x80 full rebind. 0x100 and 0x200 appear
     * only in executeBindings' local copy. The start value of -1 keeps hasPendingBindings true
     * until the constructor's invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 and 8 hold the two button containers; no expression binds them, so they are
        // located by id.
        sViewsWithIds.put(R.id.buttons_call_container, 7);
        sViewsWithIds.put(R.id.buttons_call_container_dark, 8);
    }
    
    public FragmentCallControlBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which setCall fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Collects the layout's 9 views into an array indexed by slot; slots 0 to 6 are the bound
        // views and 7 to 8 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonAddInviteeDark = (ImageView) bindings[4];
        this.buttonAddInviteeDark.setTag(null);
        this.buttonCallToggleLoudDark = (ImageView) bindings[5];
        this.buttonCallToggleLoudDark.setTag(null);
        this.buttonCallToggleMicDark = (ImageView) bindings[6];
        this.buttonCallToggleMicDark.setTag(null);
        this.buttonDropDark = (ImageView) bindings[3];
        this.buttonDropDark.setTag(null);
        this.buttonsCallContainer = (CardView) bindings[7];
        this.buttonsCallContainerDark = (LinearLayout) bindings[8];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 1);
        // Schedules the first pass with only 0x80 set. Every mask in executeBindings includes
        // 0x80, so that pass sets every view. With no model yet every read value stays false, so
        // notFullscreenVideo comes out true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x80 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including 0x2 from setClick alone, even though no block
            // in executeBindings acts on that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 9 : // call
                setCall((ConferenceModel) variable);
                break;
            case 16 : // click
                setClick((OnCallEvents) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    
    public void setCall(ConferenceModel Call) {
        // Switches the object observed in slot 0 to the new model, so its property notifications
        // reach onFieldChange.
        updateRegistration(0, Call);
        this.mCall = Call;
        synchronized(this) {
            // 0x1 is part of every model mask in executeBindings, so a new model refreshes every
            // bound view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its own call variable changed.
        notifyPropertyChanged(9);
        // Only schedules executeBindings. Several setter calls in a row are therefore applied
        // together in one later pass.
        super.requestRebind();
    }
    public ConferenceModel getCall() {
        return mCall;
    }
    public void setClick(OnCallEvents Click) {
        // The handler is not observed. Its 0x2 bit drives no view update, because the listeners
        // read mClick at click time.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public OnCallEvents getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCall((ConferenceModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id to its dirty bit. Id 0 means every property changed, so it is
     * treated like a new model through 0x1. Any id not listed returns false and leaves the views
     * unchanged.
     */
    private boolean onChangeCall(ConferenceModel Call, int fieldId) {
        switch (fieldId) {
            case 38: // fullscreenVideo
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 64: // offtopicEnabled
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 39: // fullscreenVideoTransition
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 56: // micEnabled
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 53: // loudEnabled
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 0: { // all properties
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // Copying and clearing under the lock keeps bits raised by notifications during this
            // pass for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notFullscreenVisible = false;
        // The fields are copied to locals once, so the whole pass uses one model and one handler
        // even if a setter runs meanwhile.
        com.syteza.wtalk.ui.conference.ConferenceModel call = mCall;
        boolean mCallOfftopicEnabled = false;
        boolean callFullscreenVideo = false;
        boolean notFullscreenVideoTransition = false;
        boolean callFullscreenVideoTransition = false;
        boolean mCallMicEnabled = false;
        boolean notFullscreenVideo = false;
        com.syteza.wtalk.ui.conference.OnCallEvents mClick = this.mClick;
        boolean mCallLoudEnabled = false;

        // 0xfd is every low bit except 0x2, so a change of click handler alone skips all model
        // reads. With a null call every read value stays false.
        if ((dirtyFlags & 0xfdL) != 0) {
                if ((dirtyFlags & 0x91L) != 0) {
                        if (call != null) {
                            // read call.offtopicEnabled
                            mCallOfftopicEnabled = call.isOfftopicEnabled();
                        }
                }
                // Example: setCall on a model with fullscreenVideo false gives dirty 0x1. This
                // block runs, notFullscreenVideo becomes true and 0x200 is added. With
                // fullscreenVideo true, 0x100 is added instead, and no later block tests it.
                if ((dirtyFlags & 0x8dL) != 0) {
                        if (call != null) {
                            // read call.fullscreenVideo
                            callFullscreenVideo = call.isFullscreenVideo();
                        }
                        // read !call.fullscreenVideo
                        notFullscreenVideo = !callFullscreenVideo;
                        if ((dirtyFlags & 0x8dL) != 0) {
                            if (notFullscreenVideo) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                }
                // Mask 0x89 covers a new model, the transition bit and a full rebind, but not 0x4
                // on its own.
                if ((dirtyFlags & 0x89L) != 0) {
                        if (call != null) {
                            // read call.fullscreenVideoTransition
                            callFullscreenVideoTransition = call.isFullscreenVideoTransition();
                        }
                        // read !call.fullscreenVideoTransition
                        notFullscreenVideoTransition = !callFullscreenVideoTransition;
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (call != null) {
                            // read call.micEnabled
                            mCallMicEnabled = call.isMicEnabled();
                        }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                        if (call != null) {
                            // read call.loudEnabled
                            mCallLoudEnabled = call.isLoudEnabled();
                        }
                }
        }
        // the transition state is only needed when not in fullscreen video
        if ((dirtyFlags & 0x200L) != 0) {
            // Example: only 0x4 set with fullscreenVideo false. The 0x89 block above skipped
            // reading the transition, but 0x200 was added, so it is read here and
            // notFullscreenVisible still uses a current value.
            if (call != null) {
                    callFullscreenVideoTransition = call.isFullscreenVideoTransition();
            }
            notFullscreenVideoTransition = !callFullscreenVideoTransition;
        }
        // Example: fullscreenVideo false and transition true give false; fullscreenVideo true
        // gives false whatever the transition is.
        if ((dirtyFlags & 0x8dL) != 0) {
            // read !call.fullscreenVideo ? !call.fullscreenVideoTransition : false
            notFullscreenVisible = (notFullscreenVideo) ? (notFullscreenVideoTransition) : (false);
        }
        // Listeners are attached only on a full rebind. dropDark hangs up (id 1), addInvitee
        // selects an invitee (2), loud toggles the loudspeaker (3) and mic toggles the microphone
        // (4).
        if ((dirtyFlags & 0x80L) != 0) {
            this.buttonAddInviteeDark.setOnClickListener(mCallback6);
            this.buttonCallToggleLoudDark.setOnClickListener(mCallback7);
            this.buttonCallToggleMicDark.setOnClickListener(mCallback8);
            this.buttonDropDark.setOnClickListener(mCallback5);
        }
        // Mask 0x85 leaves out the transition bit because these three buttons depend only on
        // fullscreenVideo.
        if ((dirtyFlags & 0x85L) != 0) {
            Bindings.setChecked(this.buttonAddInviteeDark, notFullscreenVideo);
            Bindings.setChecked(this.buttonCallToggleLoudDark, notFullscreenVideo);
            Bindings.setChecked(this.buttonCallToggleMicDark, notFullscreenVideo);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // View.setActivated exists only from API level 11 on, so older platforms keep the
            // default activated state.
            if (getBuildSdkInt() >= 11) {
                    this.buttonCallToggleLoudDark.setActivated(mCallLoudEnabled);
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            if (getBuildSdkInt() >= 11) {
                    this.buttonCallToggleMicDark.setActivated(mCallMicEnabled);
            }
        }
        // The hang-up button follows offtopicEnabled. After a null model is set it is disabled,
        // because the read value stays false.
        if ((dirtyFlags & 0x91L) != 0) {
            this.buttonDropDark.setEnabled(mCallOfftopicEnabled);
        }
        if ((dirtyFlags & 0x8dL) != 0) {
            // mboundView1 is given true only when neither fullscreen video nor its transition is
            // active.
            this.mboundView1.setVisibility(Bindings.convertBooleanToVisibility(notFullscreenVisible));
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // Runs only under 0x89, the same mask under which the transition was read above, so
            // the value passed was read in this pass.
            this.mboundView2.setVisibility(Bindings.convertBooleanToVisibility(notFullscreenVideoTransition));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg) {

        // Each case copies mClick to a local so the null test and the call use the same handler.
        // With no handler the click does nothing.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // clickHandler
            com.syteza.wtalk.ui.conference.OnCallEvents clickHandler = mClick;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {
                // Source id 1 comes from mCallback5, attached to buttonDropDark.
                clickHandler.onCallHangUp();
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // clickHandler
            com.syteza.wtalk.ui.conference.OnCallEvents clickHandler = mClick;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {
                // Source id 2 comes from mCallback6, attached to buttonAddInviteeDark.
                clickHandler.selectInvitee();
            }
            break;
        }
        case 3: {
            // localize variables for thread safety
            // clickHandler
            com.syteza.wtalk.ui.conference.OnCallEvents clickHandler = mClick;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {
                // Source id 3 comes from mCallback7, attached to buttonCallToggleLoudDark.
                clickHandler.onToggleLoudspeaker();
            }
            break;
        }
        case 4: {
            // localize variables for thread safety
            // clickHandler
            com.syteza.wtalk.ui.conference.OnCallEvents clickHandler = mClick;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {
                // Source id 4 comes from mCallback8, attached to buttonCallToggleMicDark.
                clickHandler.onToggleMic();
            }
            break;
        }
    }
    }

    /**
     * Overloads without a component use DataBindingUtil's default one. Every path ends in
     * DataBindingUtil.inflate or bind.
     */
    public static FragmentCallControlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallControlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and creates the
        // binding for it.
        return DataBindingUtil.<FragmentCallControlBinding>inflate(inflater, R.layout.fragment_call_control, root, attachToRoot, bindingComponent);
    }
    public static FragmentCallControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallControlBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag and binds the
        // detached view.
        return bind(inflater.inflate(R.layout.fragment_call_control, null, false), bindingComponent);
    }
    public static FragmentCallControlBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallControlBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout. Any other view, including the vertical
        // layout's root, makes this throw a RuntimeException.
        if (!"layout/fragment_call_control_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallControlBinding(bindingComponent, view);
    }

}
