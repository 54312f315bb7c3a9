/*
 * Binds a settings layout, with an avatar, a name TextView and a logout button, to a SytezaContact
 * self and a SettingsClickListener. Neither variable is observed: each setter sets its own dirty
 * bit (0x1 for the listener, 0x4 for self) and requests a rebind. executeBindings reloads the
 * avatar and name when bit 0x4 or the full-refresh bit 0x8 is set, and attaches the click callback
 * only on 0x8. A tap on logout goes through the OnClickListener built with source id 1 into
 * _internalCallbackOnClick, which reads mListener at click time.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.avatar.WtalkAvatarView;
import com.syteza.wtalk.ui.settings.SettingsClickListener;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

public class FragmentSettingsBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The avatar wrapper has no binding expression and is found only by id, at index 4.
        sViewsWithIds.put(R.id.avatar_wrapper, 4);
    }
    // views
    public final Button logoutButton;
    public final WtalkAvatarView wtalkAvatar;
    public final TextView wtalkName;
    public final LinearLayout avatarWrapper;
    private final LinearLayout rootLayout;
    // variables
    private SytezaContact mSelf;
    private SettingsClickListener mListener;
    // listeners
    private final View.OnClickListener clickCallback;

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed slots means nothing inside SytezaContact is watched. Only setSelf refreshes
        // the avatar and name, and onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Fills an array of 5: 0 the root, 1 the avatar, 2 the name, 3 the logout button and 4 the
        // avatar wrapper.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatarWrapper = (LinearLayout) bindings[4];
        this.logoutButton = (Button) bindings[3];
        this.logoutButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wtalkAvatar = (WtalkAvatarView) bindings[1];
        this.wtalkAvatar.setTag(null);
        this.wtalkName = (TextView) bindings[2];
        this.wtalkName.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x8 is the full-refresh bit. It falls inside mask 0xc, so the avatar and
                // name bind, and on its own it also attaches the click callback.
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
        if (33 == variableId) {
            // env is accepted but not stored
        }
        else if (51 == variableId) {
            // Any other id besides 33, 51 and 79 returns false.
            setListener((SettingsClickListener) variable);
        }
        else if (79 == variableId) {
            setSelf((SytezaContact) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnv(String env) {
    }

    public String getEnv() {
        return null;
    }

    public void setListener(SettingsClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 0x1 appears in no mask in executeBindings, so this rebind changes no view; a new
            // listener takes effect because the click callback reads mListener at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public SettingsClickListener getListener() {
        return mListener;
    }

    public void setSelf(SytezaContact Self) {
        this.mSelf = Self;
        synchronized (this) {
            // Bit 0x4 lies in mask 0xc, so the next pass reloads both the avatar and the display
            // name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    public SytezaContact getSelf() {
        return mSelf;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {

        return android.databinding.DataBindingUtil.<FragmentSettingsBinding>inflate(inflater, R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }
    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_settings, null, false), bindingComponent);
    }
    public static FragmentSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_settings_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FragmentSettingsBinding(bindingComponent, view);
    }

    /**
     * All bits start set, but the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



        @Override
        protected void executeBindings() {
                String SelfDisplayName = null;
                long dirtyFlags = 0;
                synchronized(this) {
                       // The bits are taken and cleared under the lock, so a setter called during
                       // this pass schedules another one.
                       dirtyFlags = mDirtyFlags;
                       mDirtyFlags = 0;
                }
                SettingsClickListener listener = mListener;
                SytezaContact self = mSelf;

                if ((dirtyFlags & 0xcL) != 0) {



                                // A null self leaves the displayed name null.
                                if (self != null) {
                                        // read self.displayName
                                        SelfDisplayName = self.getDisplayName();
                                }
                }
                if ((dirtyFlags & 0x8L) != 0) {

                        // The same callback object is attached once, on full refresh only. Later
                        // listener changes need no reattach because the callback looks up
                        // mListener when a click happens.
                        this.logoutButton.setOnClickListener(clickCallback);
                }
                if ((dirtyFlags & 0xcL) != 0) {

                        // The avatar and the name share one guard, so they always update together.
                        Bindings.loadAvatar(this.wtalkAvatar, self);
                        TextViewBindingAdapter.setText(this.wtalkName, SelfDisplayName);
                }
        }
        // Listener Stub Implementations
        @Override
        public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            SettingsClickListener listener = mListener;
            // sourceId is not checked, since the logout button is the only callback source, built
            // with id 1.
            boolean listenerJavaLangObjectNull = false;
            // listener callback null check
            listenerJavaLangObjectNull = listener != null;

            // With no listener set, a tap on logout does nothing.
            if (listenerJavaLangObjectNull) {
                listener.doLogout();
            }
        }
}
