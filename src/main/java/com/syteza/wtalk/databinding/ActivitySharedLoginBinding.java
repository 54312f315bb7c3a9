/*
 * Keeps the activity_shared_login views in step with a shared-login model and a clicks listener.
 * Setting either variable, or a change notification from the observed model, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits and rewrites
 * the user avatar and name, the error text and its visibility. The login and switch-user buttons
 * share one callback path: each OnClickListener carries its own source id, and
 * _internalCallbackOnClick dispatches on it to the listener present at click time.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;

/**
 * Only the model is observed, in slot 0; the clicks listener is read directly when a button is
 * pressed.
 */
public class ActivitySharedLoginBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // logo_wrapper has no binding expression, so it is found by id and placed in slot 6 of the
        // 7-slot view array.
        sViewsWithIds.put(R.id.logo_wrapper, 6);
    }
    // views
    public final android.widget.TextView availabilityIndicator;
    public final android.widget.LinearLayout logoWrapper;
    private final android.widget.RelativeLayout mRootLayout;
    private final android.widget.ImageView mAvatar;
    private final android.widget.TextView mUserName;
    private final android.widget.Button mLoginButton;
    private final android.widget.TextView mSwitchUserButton;
    // variables
    private com.syteza.wtalk.bundles.sharedlogin.SharedLoginModel mModel;
    /**
     * Not observed; the bit 1 that setClick sets matches no mask in executeBindings.
     */
    private com.syteza.wtalk.bundles.sharedlogin.SharedLoginClicksListener mClick;
    // listeners
    private final android.view.View.OnClickListener mLoginCallback;
    private final android.view.View.OnClickListener mSwitchUserCallback;
    // Dirty flag
    // bits: 0 model, 1 click, 2 model.errorMessage, 3 model.showError, 4 full rebind
    private long mDirtyFlags = -1L;

    public ActivitySharedLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Slots 0 to 5 are bound views whose lookup tags are cleared below; slot 6, from
        // sViewsWithIds, keeps its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.availabilityIndicator = (android.widget.TextView) bindings[5];
        this.availabilityIndicator.setTag(null);
        this.logoWrapper = (android.widget.LinearLayout) bindings[6];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mAvatar = (android.widget.ImageView) bindings[1];
        this.mAvatar.setTag(null);
        this.mUserName = (android.widget.TextView) bindings[2];
        this.mUserName.setTag(null);
        this.mLoginButton = (android.widget.Button) bindings[3];
        this.mLoginButton.setTag(null);
        this.mSwitchUserButton = (android.widget.TextView) bindings[4];
        this.mSwitchUserButton.setTag(null);
        setRootTag(root);
        // listeners
        mLoginCallback = new OnClickListener(this, 1);
        // Source ids 1 and 2 are what _internalCallbackOnClick switches on: 1 calls onLoginClick
        // and 2 calls onSwitchUserClick.
        mSwitchUserCallback = new OnClickListener(this, 2);
        // Replaces the starting -1 with the full-rebind bit 0x10, so the first pass writes all
        // views and attaches both button listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x10 rather than ORing it; 0x10 is in every mask executeBindings tests, so no
     * pending change is lost.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only ids 60 (model) and 16 (click); any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (60 == variableId) {
            setModel((com.syteza.wtalk.bundles.sharedlogin.SharedLoginModel) variable);
        }
        else if (16 == variableId) {
            setClick((com.syteza.wtalk.bundles.sharedlogin.SharedLoginClicksListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.syteza.wtalk.bundles.sharedlogin.SharedLoginModel Model) {
        // Registering first moves the observer to the new model, so onChangeModel hears only the
        // current one; bit 0 then makes executeBindings reread every model-derived value.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public com.syteza.wtalk.bundles.sharedlogin.SharedLoginModel getModel() {
        return mModel;
    }
    /**
     * Only marks bit 1, which no view reads, so the new listener simply takes effect on the next
     * button press.
     */
    public void setClick(com.syteza.wtalk.bundles.sharedlogin.SharedLoginClicksListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.syteza.wtalk.bundles.sharedlogin.SharedLoginClicksListener getClick() {
        return mClick;
    }

    /**
     * Slot 0 is the only registered observable; other slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.syteza.wtalk.bundles.sharedlogin.SharedLoginModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0 and refreshes all model-derived views; 34 marks only the error text and
     * 82 only its visibility. For example, 82 sets 0x8, which only 0x1d and 0x19 contain, so
     * setVisibility runs and the text is left alone. Other ids return false.
     */
    private boolean onChangeModel(com.syteza.wtalk.bundles.sharedlogin.SharedLoginModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and cleared under the lock, so changes raised during binding set bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model, the error text and user fields stay null and modelShowError stays
        // false.
        com.syteza.wtalk.bundles.sharedlogin.SharedLoginInfo modelSharedLoginInfo = null;
        com.syteza.wtalk.bundles.sharedlogin.SharedLoginModel model = mModel;
        java.lang.String modelSharedLoginInfoUserName = null;
        boolean modelShowError = false;
        java.lang.String modelErrorMessage = null;
        com.syteza.wtalk.bundles.sharedlogin.SharedLoginClicksListener click = mClick;
        java.lang.String modelSharedLoginInfoUserAvatarURL = null;

        if ((dirtyFlags & 0x1dL) != 0) {
            // sharedLoginInfo has no bit of its own, so the user name and avatar URL are reread
            // only when the model is replaced, a fieldId-0 change arrives or a full rebind runs.
            if ((dirtyFlags & 0x11L) != 0) {
                if (model != null) {
                    // read model.sharedLoginInfo
                    modelSharedLoginInfo = model.sharedLoginInfo;
                }
                // Covers both a null model and a null sharedLoginInfo; either leaves the name and
                // URL null, and those nulls are still written to the views below.
                if (modelSharedLoginInfo != null) {
                    // read model.sharedLoginInfo.userName
                    modelSharedLoginInfoUserName = modelSharedLoginInfo.userName;
                    // read model.sharedLoginInfo.userAvatarURL
                    modelSharedLoginInfoUserAvatarURL = modelSharedLoginInfo.userAvatarURL;
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (model != null) {
                    // read model.errorMessage
                    modelErrorMessage = model.getErrorMessage();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    // read model.showError
                    modelShowError = model.isShowError();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.availabilityIndicator, modelErrorMessage);
        }
        // Text and visibility have separate bits, so an error-message change leaves visibility
        // alone and the reverse.
        if ((dirtyFlags & 0x19L) != 0) {
                this.availabilityIndicator.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(modelShowError));
        }
        if ((dirtyFlags & 0x11L) != 0) {
                com.syteza.wtalk.ui.Bindings.loadAvatar(this.mAvatar, modelSharedLoginInfoUserAvatarURL);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mUserName, modelSharedLoginInfoUserName);
        }
        // Both listener objects are fixed, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
                this.mLoginButton.setOnClickListener(mLoginCallback);
                this.mSwitchUserButton.setOnClickListener(mSwitchUserCallback);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the source id given in the constructor; an unknown id, or a null mClick at
        // click time, does nothing.
        boolean clickJavaLangObjectNull = false;
        com.syteza.wtalk.bundles.sharedlogin.SharedLoginClicksListener click = mClick;

        switch(sourceId) {
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.onLoginClick();
                }
                break;
            }
            case 2: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.onSwitchUserClick();
                }
                break;
            }
        }
    }
    public static ActivitySharedLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates under a parent through DataBindingUtil with the given component.
     */
    public static ActivitySharedLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySharedLoginBinding)DataBindingUtil.<ActivitySharedLoginBinding>inflate(inflater, com.syteza.wtalk.R.layout.activity_shared_login, root, attachToRoot, bindingComponent);
    }
    public static ActivitySharedLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and binds the detached root directly.
     */
    public static ActivitySharedLoginBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.activity_shared_login, null, false), bindingComponent);
    }
    public static ActivitySharedLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySharedLoginBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal layout/activity_shared_login_0; otherwise, null included, a
        // RuntimeException is thrown and no binding is made.
        if (!"layout/activity_shared_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySharedLoginBinding(bindingComponent, view);
    }
}
