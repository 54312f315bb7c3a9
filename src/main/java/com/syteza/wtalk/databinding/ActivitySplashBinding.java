/*
 * Binds a SplashModel to the splash layout, driving the error text, the error label's visibility
 * and the progress bar's visibility. Setting the model or any observed model field sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings then takes those bits and clears them under
 * the lock, re-reads only the getters whose masks match, and writes the results to the views. Bit
 * 0x1 is a new model or all of its fields, 0x2 is field 34, 0x4 is field 82, 0x8 is field 83 and
 * 0x10 is a full invalidation. The static inflate and bind methods create instances after checking
 * the root view's tag.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.splash.SplashModel;

public class ActivitySplashBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null here and every view comes from this layout
     * alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // logo_wrapper has no binding tag, so it is found by id and stored in slot 3, after the
        // tagged views in slots 0 to 2.
        sViewsWithIds.put(R.id.logo_wrapper,3);

    }
    // views
    public final TextView availabilityIndicator;
    public final LinearLayout logoWrapper;
    private final RelativeLayout mboundView0;
    public final ProgressBar progressBar;
    // variables
    private SplashModel mModel;
    /**
     * Guarded by synchronized(this) in every read and write, because property callbacks and
     * executeBindings may run on different threads.
     */
    private long mDirtyFlags = -1L;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable local fields; slot 0 holds the model registered in
        // setModel.
        super(bindingComponent, root, 1);
        // The 4 is the total number of view slots; the bound views' tags are cleared below once
        // they are mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.availabilityIndicator = (TextView) bindings[1];
        this.availabilityIndicator.setTag(null);
        this.logoWrapper = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first pass writes every view, even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, since 0x10 alone already selects every mask used in
                // executeBindings.
                mDirtyFlags = 0x10L;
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
        switch (variableId) {
            // 60 is the model's variable id; any other id returns false so callers know the
            // variable was not accepted.
            case 60 :
                setModel((SplashModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setModel(SplashModel model) {
        // Moves listener slot 0 to the new model, so its property changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public SplashModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((SplashModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true asks for a rebind; a field id not listed here returns false and leaves the
     * views untouched.
     */
    private boolean onChangeModel(SplashModel Model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 34:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 82:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 83:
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
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a change that arrives during
            // this pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelErrorMessage = null;
        com.syteza.wtalk.ui.splash.SplashModel model = mModel;
        boolean modelShowProgress = false;
        boolean modelShowError = false;

        // 0x1f is the union of the three masks below, each made of 0x1, 0x10 and one field bit:
        // 0x13 for errorMessage, 0x15 for showError, 0x19 for showProgress.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x13L) != 0) {

                // With a null model the locals keep their defaults, so the text is set to null and
                // false is passed to both visibility conversions.
                if (model != null) {
                    // read model.errorMessage
                    modelErrorMessage = model.getErrorMessage();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (model != null) {
                    // read model.showProgress
                    modelShowProgress = model.isShowProgress();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                if (model != null) {
                    // read model.showError
                    modelShowError = model.isShowError();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.availabilityIndicator, modelErrorMessage);
        }
        // Worked example: only field 82 fires, giving flags 0x4; 0x4 & 0x15 is non-zero, so only
        // this visibility is updated, while 0x4 & 0x13 and 0x4 & 0x19 are zero.
        if ((dirtyFlags & 0x15L) != 0) {

            this.availabilityIndicator.setVisibility(Bindings.convertBooleanToVisibility(modelShowError));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar.setVisibility(Bindings.convertBooleanToVisibility(modelShowProgress));
        }
    }

    public static ActivitySplashBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySplashBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }
    public static ActivitySplashBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_splash, null, false), bindingComponent);
    }
    public static ActivitySplashBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects any view not inflated from activity_splash, failing with a
        // RuntimeException before any cast or field mapping.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(bindingComponent, view);
    }
}
