/*
 * Binds the login layout to a LoginDataModel, an environment string and a LoginClickListener. Each
 * setter stores its variable, sets its dirty bit and requests a rebind. When the registered model
 * reports a change, the bit of the changed property is set. executeBindings then takes and clears
 * all bits under the lock and updates only the views whose masks match. Text also flows the other
 * way: watchers on the email and password fields copy every edit into the model. Clicks on five
 * views go through shared callbacks to _internalCallbackOnClick, which forwards each one to the
 * current listener.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syteza.wtalk.R;

/**
 * Binding for the activity_login layout: email and password two-way bound to loginData, the error
 * text, the progress, the sign-in buttons (disabled while a sign-in runs; the email one also until
 * the input is valid) and, in debuggable builds, the environment row.
 */
public class ActivityLoginBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone, so both tables are null, and all twelve views come
        // from the slots that mapBindings fills in from the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.ProgressBar authProgress;
    @NonNull
    public final android.widget.EditText email;
    @NonNull
    public final android.widget.TextView environment;
    @NonNull
    public final android.widget.Button environmentButton;
    @NonNull
    public final android.widget.LinearLayout environmentWrapper;
    @NonNull
    public final android.widget.TextView errorMessage;
    @NonNull
    public final android.widget.TextView forgotPassword;
    @NonNull
    public final android.widget.Button googleSignInButton;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.Button officeSignInButton;
    @NonNull
    public final android.widget.EditText password;
    @NonNull
    public final android.widget.Button signInButton;
    // variables
    @Nullable
    private java.lang.String mEnv;
    @Nullable
    private com.syteza.wtalk.ui.login.LoginDataModel mLoginData;
    @Nullable
    private com.syteza.wtalk.ui.login.LoginClickListener mClick;
    /**
     * Starts with every bit set, so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener emailandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginData.email
            java.lang.String loginDataEmail = android.databinding.adapters.TextViewBindingAdapter.getTextString(email);
            // The model is read into a local once, so a concurrent setLoginData cannot swap it
            // between the null check and the call. If there is no model, the typed email is
            // dropped.
            com.syteza.wtalk.ui.login.LoginDataModel loginData = mLoginData;
            if ((loginData) != (null)) {
                loginData.setEmail(loginDataEmail);
            }
        }
    };
    private android.databinding.InverseBindingListener passwordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginData.password
            java.lang.String loginDataPassword = android.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // Same pattern as for the email: with no model the typed password is discarded, and
            // the field keeps its text.
            com.syteza.wtalk.ui.login.LoginDataModel loginData = mLoginData;
            if ((loginData) != (null)) {
                loginData.setPassword(loginDataPassword);
            }
        }
    };

    public ActivityLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 is the number of observed slots. Slot 0 is taken by loginData through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // Twelve slots: the root at 0 and the eleven child views at 1 to 11, in the order assigned
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each mapped view's tag held binding information, and it is cleared once the view has its
        // slot.
        this.mboundView0.setTag(null);
        this.email = (android.widget.EditText) bindings[1];
        this.email.setTag(null);
        this.password = (android.widget.EditText) bindings[2];
        this.password.setTag(null);
        this.errorMessage = (android.widget.TextView) bindings[3];
        this.errorMessage.setTag(null);
        this.signInButton = (android.widget.Button) bindings[4];
        this.signInButton.setTag(null);
        this.authProgress = (android.widget.ProgressBar) bindings[5];
        this.authProgress.setTag(null);
        this.forgotPassword = (android.widget.TextView) bindings[6];
        this.forgotPassword.setTag(null);
        this.googleSignInButton = (android.widget.Button) bindings[7];
        this.googleSignInButton.setTag(null);
        this.officeSignInButton = (android.widget.Button) bindings[8];
        this.officeSignInButton.setTag(null);
        this.environmentWrapper = (android.widget.LinearLayout) bindings[9];
        this.environmentWrapper.setTag(null);
        this.environment = (android.widget.TextView) bindings[10];
        this.environment.setTag(null);
        this.environmentButton = (android.widget.Button) bindings[11];
        this.environmentButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x800 alone, which replaces the start value of -1. Every mask
                // in executeBindings includes 0x800, so a full invalidation refreshes every view
                // and also attaches the watchers and the click listeners.
                mDirtyFlags = 0x800L;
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
        switch(variableId) {
            // Ids 33, 52 and 16 go to setEnv, setLoginData and setClick. Any other id changes
            // nothing and returns false. A non-null value of the wrong type makes the cast throw
            // ClassCastException.
            case 33 :
                setEnv((java.lang.String) variable);
                break;
            case 52 :
                setLoginData((com.syteza.wtalk.ui.login.LoginDataModel) variable);
                break;
            case 16 :
                setClick((com.syteza.wtalk.ui.login.LoginClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setEnv(@Nullable java.lang.String Env) {
        this.mEnv = Env;
        synchronized(this) {
            // Bit 0x2 selects only the environment text. A new env string therefore rewrites that
            // one view and skips reading the model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getEnv() {
        return mEnv;
    }
    public void setLoginData(@Nullable com.syteza.wtalk.ui.login.LoginDataModel LoginData) {
        // Registering in slot 0 moves observation from the previous model to this one, so its
        // property changes reach onFieldChange with localFieldId 0. A null model means nothing is
        // observed.
        updateRegistration(0, LoginData);
        this.mLoginData = LoginData;
        synchronized(this) {
            // Bit 0x1 is part of every model mask, so a new model, or null, refreshes all
            // model-driven views in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public com.syteza.wtalk.ui.login.LoginDataModel getLoginData() {
        return mLoginData;
    }
    /**
     * The click listener is read when a click arrives, so setting it rebinds no view.
     */
    public void setClick(@Nullable com.syteza.wtalk.ui.login.LoginClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 appears in no mask of executeBindings, so the pass requested here finds
            // nothing to update for it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public com.syteza.wtalk.ui.login.LoginClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is observed. A change reported for any other slot is not handled
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginData((com.syteza.wtalk.ui.login.LoginDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginData(com.syteza.wtalk.ui.login.LoginDataModel LoginData, int fieldId) {
        final long flag;
        // Each known field id sets the one flag that the mapping at the end of the class names for
        // that property, and id 0 marks the whole model dirty. For example, id 5 sets 0x8, and the
        // only view-update mask with that bit is 0x809 for the progress bar. Returning true lets
        // the runtime schedule a pass, while an unknown id returns false and schedules nothing.
        switch (fieldId) {
            case 0: flag = 0x1L; break;
            case 5: flag = 0x8L; break;
            case 26: flag = 0x10L; break;
            case 31: flag = 0x20L; break;
            case 32: flag = 0x40L; break;
            case 34: flag = 0x80L; break;
            case 36: flag = 0x100L; break;
            case 69: flag = 0x200L; break;
            case 95: flag = 0x400L; break;
            default: return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are taken and zeroed under the lock, a change made during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginDataEmail = null;
        java.lang.String loginDataPassword = null;
        java.lang.String loginDataErrorMessage = null;
        boolean loginDataErrorVisible = false;
        boolean loginDataAuthProgress = false;
        boolean loginDataEnable = false;
        boolean loginDataValid = false;
        boolean loginDataDebugEnabled = false;
        // Both variables are read into locals once, so the whole pass works on the same pair even
        // if a setter runs in the meantime.
        java.lang.String env = mEnv;
        com.syteza.wtalk.ui.login.LoginDataModel loginData = mLoginData;

        // 0xff9 is every model bit plus the invalidate bit, and it leaves out 0x2 and 0x4, so a
        // change to env or click alone skips reading the model. With a null model the locals keep
        // null and false, and those are the values the matching views receive.
        if ((dirtyFlags & 0xff9L) != 0) {
            if (loginData != null) {
                // read loginData.email, password, errorMessage, errorVisible, authProgress,
                // enable, valid and debugEnabled
                loginDataEmail = loginData.getEmail();
                loginDataPassword = loginData.getPassword();
                loginDataErrorMessage = loginData.getErrorMessage();
                loginDataErrorVisible = loginData.isErrorVisible();
                loginDataAuthProgress = loginData.isAuthProgress();
                loginDataEnable = loginData.isEnable();
                loginDataValid = loginData.isValid();
                loginDataDebugEnabled = loginData.isDebugEnabled();
            }
        }
        // 0x821 combines the invalidate, email (0x20) and whole-model bits. Each check below
        // follows the same pattern with its own property bit, so a change to one property updates
        // only the views that read it.
        if ((dirtyFlags & 0x821L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.email, loginDataEmail);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.password, loginDataPassword);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorMessage, loginDataErrorMessage);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            this.errorMessage.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(loginDataErrorVisible));
        }
        if ((dirtyFlags & 0x809L) != 0) {
            this.authProgress.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(loginDataAuthProgress));
        }
        // One enable value drives both fields and the Google and Office buttons together. The
        // email sign-in button is handled separately because it also needs valid.
        if ((dirtyFlags & 0x841L) != 0) {
            this.email.setEnabled(loginDataEnable);
            this.password.setEnabled(loginDataEnable);
            this.googleSignInButton.setEnabled(loginDataEnable);
            this.officeSignInButton.setEnabled(loginDataEnable);
        }
        if ((dirtyFlags & 0xc41L) != 0) {
            // The mask 0xc41 holds both the valid bit 0x400 and the enable bit 0x40, so a change
            // to either one recomputes the button. For example, valid true with enable false still
            // leaves it disabled.
            this.signInButton.setEnabled(loginDataValid && loginDataEnable);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            this.environmentWrapper.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(loginDataDebugEnabled));
        }
        if ((dirtyFlags & 0x802L) != 0) {
            // Only a new env string or a full invalidation reaches this line, and the model plays
            // no part in it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.environment, env);
        }
        // The text watchers and click listeners are attached on full invalidation only; each
        // reads its target when it fires.
        if ((dirtyFlags & 0x800L) != 0) {
            // Only the after-change inverse listener is passed, and the three text hooks are null,
            // so every edit is copied into the model and nothing else runs.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            this.signInButton.setOnClickListener(mCallback1);
            this.forgotPassword.setOnClickListener(mCallback2);
            this.googleSignInButton.setOnClickListener(mCallback3);
            this.officeSignInButton.setOnClickListener(mCallback4);
            this.environmentButton.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // 1 sign in, 2 forgot password, 3 Google, 4 Office, 5 environment. A click while the
        // listener is null is ignored.
        com.syteza.wtalk.ui.login.LoginClickListener click = mClick;
        if ((click) == (null)) {
            return;
        }
        // The listener was read into a local once, so the null check and the call use the same
        // object. An id outside 1 to 5 matches no case and is ignored.
        switch(sourceId) {
            case 1:
                click.onSignInClicked();
                break;
            case 2:
                click.onForgotPassword();
                break;
            case 3:
                click.onGoogleSignIn();
                break;
            case 4:
                click.onOfficeSignIn();
                break;
            case 5:
                click.onEnvironmentChange();
                break;
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, the runtime inflates and binds in one call, and attachToRoot decides
        // whether the view is added to it.
        return android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind and its tag check.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws RuntimeException before any
        // binding is built.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): loginData
        flag 1 (0x2L): env
        flag 2 (0x4L): click
        flag 3 (0x8L): loginData.authProgress
        flag 4 (0x10L): loginData.debugEnabled
        flag 5 (0x20L): loginData.email
        flag 6 (0x40L): loginData.enable
        flag 7 (0x80L): loginData.errorMessage
        flag 8 (0x100L): loginData.errorVisible
        flag 9 (0x200L): loginData.password
        flag 10 (0x400L): loginData.valid
        flag 11 (0x800L): invalidate all
    flag mapping end*/
}
