/*
 * Connects the call video layout to a ConferenceModel: the constructor finds the four views,
 * setConference registers the model for change events, and onFieldChange with onChangeConference
 * turns each reported property change into a bit in mDirtyFlags. Later, executeBindings reads only
 * the properties whose bits are set and pushes them onto the views. Changes can be reported while
 * a pass is running, so every read or write of mDirtyFlags happens under the instance lock. Views
 * change only inside executeBindings, which the base class runs after requestRebind.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.conference.ConferenceModel;
import com.syteza.wtalk.ui.conference.FramedVideoView;

public class FragmentCallVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag; remote_video_view goes to slot 3 of
     * the mapBindings array, after the three tagged views in slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.remote_video_view, 3);
    }

    public final RecyclerView activeSpeakers;
    public final FramedVideoView remoteVideoView;
    public final TextView screenOwner;
    public final RelativeLayout videoWrapper;
    // variables
    private ConferenceModel mConference;

    // bit 0: conference, bit 1: conference.videoOn, bit 2: conference.isFullscreenVideo,
    // bit 3: conference.whoSharesTheScreen, bit 4: full rebind
    private long mDirtyFlags = -1L;

    public FragmentCallVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills 4 slots: each tagged view lands at the index in its tag, and each
        // id-mapped view at the index from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activeSpeakers = (RecyclerView) bindings[1];
        // The lookup tag is cleared once the view is found; remoteVideoView was found by id, so it
        // is not touched.
        this.activeSpeakers.setTag(null);
        this.remoteVideoView = (FramedVideoView) bindings[3];
        this.screenOwner = (TextView) bindings[2];
        this.screenOwner.setTag(null);
        this.videoWrapper = (RelativeLayout) bindings[0];
        this.videoWrapper.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so every branch of executeBindings
        // runs even before a conference is set; with no conference both booleans stay false and
        // the owner text is formatted with a null name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning bit 4 alone is enough, because every mask tested in executeBindings includes
        // 0x10.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any change still waits for executeBindings, which zeroes the flags.
     */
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
            // Id 18 is the conference variable; any other id leaves state untouched and returns
            // false.
            case 18 :
                setConference((ConferenceModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setConference(ConferenceModel Conference) {
        // Moves the change listener to this model in local slot 0, the slot that onFieldChange
        // routes to onChangeConference.
        updateRegistration(0, Conference);
        this.mConference = Conference;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public ConferenceModel getConference() {
        return mConference;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConference((ConferenceModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a reported property id to its dirty bit: 0 (whole object) to 0x1, 38 to 0x4
     * (isFullscreenVideo), 96 to 0x2 (videoOn), 97 to 0x8 (whoSharesTheScreen); unknown ids return
     * false and leave the flags unchanged.
     */
    private boolean onChangeConference(ConferenceModel Conference, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 38 :
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 96 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 97 :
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
        // Snapshot and clear under the lock, then work on the copy, so a change reported during
        // the view updates sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String screenOwnerTextResourcesToDisplayJavaLangObject0ConferenceWhoSharesTheScreen = null;
        com.syteza.wtalk.ui.conference.ConferenceModel conference = mConference;
        boolean conferenceIsFullscreenVideo = false;
        boolean conferenceIsVideoOn = false;
        java.lang.String conferenceWhoSharesTheScreen = null;

        // Each inner mask combines one property bit with bit 0 (model replaced) and bit 4 (full
        // rebind). Example: a videoOn change sets 0x2, so only the 0x13 branches match and only
        // videoWrapper's visibility is updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (((dirtyFlags & 0x15L) != 0)) {
                if (conference != null) {
                    // read conference.isFullscreenVideo
                    conferenceIsFullscreenVideo = conference.isFullscreenVideo();
                }
            }
            if (((dirtyFlags & 0x13L) != 0)) {
                if (conference != null) {
                    // read conference.isVideoOn
                    conferenceIsVideoOn = conference.isVideoOn();
                }
            }
            // Runs even when conference is null; the name argument given to shares_the_screen is
            // then null.
            if (((dirtyFlags & 0x19L) != 0)) {
                if (conference != null) {
                    // read conference.whoSharesTheScreen
                    conferenceWhoSharesTheScreen = conference.getWhoSharesTheScreen();
                }

                // read @string/shares_the_screen
                screenOwnerTextResourcesToDisplayJavaLangObject0ConferenceWhoSharesTheScreen = this.screenOwner.getResources().getString(R.string.shares_the_screen, conferenceWhoSharesTheScreen);
            }
        }
        // The speaker list is shown or hidden by isFullscreenVideo, not by videoOn.
        if ((dirtyFlags & 0x15L) != 0) {
            this.activeSpeakers.setVisibility(Bindings.convertBooleanToVisibility(conferenceIsFullscreenVideo));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.screenOwner, screenOwnerTextResourcesToDisplayJavaLangObject0ConferenceWhoSharesTheScreen);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.videoWrapper.setVisibility(Bindings.convertBooleanToVisibility(conferenceIsVideoOn));
        }
    }

    public static FragmentCallVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCallVideoBinding)DataBindingUtil.<FragmentCallVideoBinding>inflate(inflater, R.layout.fragment_call_video, root, attachToRoot, bindingComponent);
    }
    public static FragmentCallVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout params are not applied until the
        // caller attaches the view.
        return bind(inflater.inflate(R.layout.fragment_call_video, null, false), bindingComponent);
    }
    public static FragmentCallVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCallVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying the fragment_call_video layout tag; any other view fails
        // with its actual tag in the message.
        if (!"layout/fragment_call_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallVideoBinding(bindingComponent, view);
    }
}
