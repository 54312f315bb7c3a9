/*
 * Binds the vertical call-control layout's views to a ConferenceModel and an OnCallEvents handler
 * with the same dirty-flag scheme. Setters and observed model properties set bits in mDirtyFlags
 * and request a rebind, and executeBindings takes and clears those bits under the instance lock.
 * It reads offtopicEnabled, micEnabled, loudEnabled and portrait, reads showControls only when
 * portrait is false, then sets button states and buttonsCallContainer's visibility. Clicks on the
 * four dark buttons reach _internalCallbackOnClick by source id and go to the current handler. The
 * static inflate and bind factories create instances after checking the root view's layout tag.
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

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.conference.ConferenceModel;
import com.syteza.wtalk.ui.conference.OnCallEvents;

/**
 * Source ids follow a different order than in FragmentCallControlBinding: 1 is mic, 2 loudspeaker,
 * 3 invitee and 4 hang-up.
 */
public class FragmentCallControlVerticalBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the dark container is located by id, at slot 6. buttonsCallContainer sits at slot 1
     * among the bound views, because its visibility is set.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView buttonAddInviteeDark;
    public final ImageView buttonCallToggleLoudDark;
    public final ImageView buttonCallToggleMicDark;
    public final ImageView buttonDropDark;
    public final CardView buttonsCallContainer;
    public final LinearLayout buttonsCallContainerDark;
    private  final android.widget.FrameLayout mboundView0;
    /**
     * Field numbers do not match source ids: mCallback55 is id 1, mCallback56 is id 2, mCallback57
     * is id 3 and mCallback58 is id 4.
     */
    private  final android.view.View.OnClickListener mCallback55;
    private  final android.view.View.OnClickListener mCallback57;
    private  final android.view.View.OnClickListener mCallback56;
    private  final android.view.View.OnClickListener mCallback58;

    // variables
    private ConferenceModel mCall;
    private OnCallEvents mClick;
    /**
     * Bits: 0x1 call, 0x2 click, 0x4 portrait, 0x8 micEnabled, 0x10 loudEnabled, 0x20
     * offtopicEnabled, 0x40 full rebind. 0x80 and 0x100 appear only in executeBindings' local
     * copy. Starting at -1 keeps hasPendingBindings true until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttons_call_container_dark, 6);
    }
    
    public FragmentCallControlVerticalBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed-field slot, filled by setCall through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Seven view slots: 0 to 5 are bound views and 6 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonAddInviteeDark = (ImageView) bindings[4];
        this.buttonAddInviteeDark.setTag(null);
        this.buttonCallToggleLoudDark = (ImageView) bindings[3];
        this.buttonCallToggleLoudDark.setTag(null);
        this.buttonCallToggleMicDark = (ImageView) bindings[2];
        this.buttonCallToggleMicDark.setTag(null);
        this.buttonDropDark = (ImageView) bindings[5];
        this.buttonDropDark.setTag(null);
        this.buttonsCallContainer = (CardView) bindings[1];
        // Here the card container is a bound view, so its tag is cleared like the buttons' tags.
        this.buttonsCallContainer.setTag(null);
        this.buttonsCallContainerDark = (LinearLayout) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 1);
        mCallback57 = new OnClickListener(this, 3);
        mCallback56 = new OnClickListener(this, 2);
        mCallback58 = new OnClickListener(this, 4);
        // The first pass runs with only 0x40. With no model, every read value stays false and
        // buttonsCallContainer is given false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough, because it is part of every mask in executeBindings.
                mDirtyFlags = 0x40L;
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
        // Observes the new model in slot 0, so portrait, mic, loudspeaker and offtopic
        // notifications reach onFieldChange.
        updateRegistration(0, Call);
        this.mCall = Call;
        synchronized(this) {
            // 0x1 is in every model mask, so a new model refreshes all bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public ConferenceModel getCall() {
        return mCall;
    }
    public void setClick(OnCallEvents Click) {
        // The handler is read at click time, so its 0x2 bit drives no view update.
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
    private boolean onChangeCall(ConferenceModel Call, int fieldId) {
        // Only the listed property ids set a bit. Id 0 stands for all properties and maps to 0x1;
        // any other id returns false.
        switch (fieldId) {
            case 81: // portrait
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 64: // offtopicEnabled
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 53: // loudEnabled
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 56: // micEnabled
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Snapshot and clear under the lock, so notifications that arrive during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mCallOfftopicEnabled = false;
        com.syteza.wtalk.ui.conference.ConferenceModel call = mCall;
        boolean notPortrait = false;
        boolean callShowControls = false;
        boolean callPortrait = false;
        boolean mCallLoudEnabled = false;
        com.syteza.wtalk.ui.conference.OnCallEvents mClick = this.mClick;

        boolean controlsVisible = false;
        boolean mCallMicEnabled = false;

        // 0x7d is every low bit but 0x2, so a change of click handler alone reads nothing. With a
        // null call every read value stays false.
        if ((dirtyFlags & 0x7dL) != 0) {
                if ((dirtyFlags & 0x61L) != 0) {
                        if (call != null) {
                            // read call.offtopicEnabled
                            mCallOfftopicEnabled = call.isOfftopicEnabled();
                        }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                        if (call != null) {
                            // read call.micEnabled
                            mCallMicEnabled = call.isMicEnabled();
                        }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                        if (call != null) {
                            // read call.loudEnabled
                            mCallLoudEnabled = call.isLoudEnabled();
                        }
                }
                // Example: portrait false gives notPortrait true and adds 0x100, so showControls
                // is read below. Portrait true adds 0x80 instead; nothing tests that bit, and
                // showControls is not read.
                if ((dirtyFlags & 0x45L) != 0) {
                        if (call != null) {
                            // read call.portrait
                            callPortrait = call.isPortrait();
                        }
                        // read !call.portrait
                        notPortrait = !callPortrait;
                        if ((dirtyFlags & 0x45L) != 0) {
                            if (notPortrait) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }
                }
        }
        // read call.showControls only when not in portrait
        if ((dirtyFlags & 0x100L) != 0) {
            // Runs only in passes where 0x45 was set and portrait came out false.
            if (call != null) {
                    callShowControls = call.isShowControls();
            }
        }
        // Example: portrait false with showControls true gives true; portrait true gives false
        // whatever showControls is.
        if ((dirtyFlags & 0x45L) != 0) {
            // read !call.portrait ? call.showControls : false
            controlsVisible = (notPortrait) ? (callShowControls) : (false);
        }
        // Only a full rebind attaches the listeners. It also sets the three non-hang-up buttons'
        // checked state to the constant true, so here that state does not follow the model.
        if ((dirtyFlags & 0x40L) != 0) {
            this.buttonAddInviteeDark.setOnClickListener(mCallback57);
            Bindings.setChecked(this.buttonAddInviteeDark, true);
            this.buttonCallToggleLoudDark.setOnClickListener(mCallback56);
            Bindings.setChecked(this.buttonCallToggleLoudDark, true);
            this.buttonCallToggleMicDark.setOnClickListener(mCallback55);
            Bindings.setChecked(this.buttonCallToggleMicDark, true);
            this.buttonDropDark.setOnClickListener(mCallback58);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // View.setActivated needs API level 11 or later.
            if (getBuildSdkInt() >= 11) {
                    this.buttonCallToggleLoudDark.setActivated(mCallLoudEnabled);
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {
            if (getBuildSdkInt() >= 11) {
                    this.buttonCallToggleMicDark.setActivated(mCallMicEnabled);
            }
        }
        // The hang-up button follows offtopicEnabled, and after a null model is set it is
        // disabled.
        if ((dirtyFlags & 0x61L) != 0) {
            this.buttonDropDark.setEnabled(mCallOfftopicEnabled);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // Only the card container's visibility depends on orientation;
            // buttonsCallContainerDark is not touched by any binding.
            this.buttonsCallContainer.setVisibility(Bindings.convertBooleanToVisibility(controlsVisible));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg) {

        // Each case copies mClick to a local so the null test and the call use the same handler.
        // With no handler the click is ignored.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // clickHandler
            com.syteza.wtalk.ui.conference.OnCallEvents clickHandler = mClick;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {
                // Source id 1 comes from mCallback55, attached to buttonCallToggleMicDark.
                clickHandler.onToggleMic();
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;
            // clickHandler
            com.syteza.wtalk.ui.conference.OnCallEvents clickHandler = mClick;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {
                // Source id 2 comes from mCallback56, attached to buttonCallToggleLoudDark.
                clickHandler.onToggleLoudspeaker();
            }
            break;
        }
        case 3: {
            // localize variables for thread safety
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;
            // clickHandler
            com.syteza.wtalk.ui.conference.OnCallEvents clickHandler = mClick;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {
                // Source id 3 comes from mCallback57, attached to buttonAddInviteeDark.
                clickHandler.selectInvitee();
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
                // Source id 4 comes from mCallback58, attached to buttonDropDark.
                clickHandler.onCallHangUp();
            }
            break;
        }
    }
    }

    /**
     * Overloads without a component pass DataBindingUtil's default component to the matching
     * overload.
     */
    public static FragmentCallControlVerticalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallControlVerticalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the vertical layout, optionally attaches it to root, and
        // creates the binding for it.
        return DataBindingUtil.<FragmentCallControlVerticalBinding>inflate(inflater, R.layout.fragment_call_control_vertical, root, attachToRoot, bindingComponent);
    }
    public static FragmentCallControlVerticalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallControlVerticalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag and binds the
        // detached view.
        return bind(inflater.inflate(R.layout.fragment_call_control_vertical, null, false), bindingComponent);
    }
    public static FragmentCallControlVerticalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallControlVerticalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for the vertical layout, including the horizontal layout's
        // root, by throwing a RuntimeException.
        if (!"layout/fragment_call_control_vertical_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallControlVerticalBinding(bindingComponent, view);
    }

}
