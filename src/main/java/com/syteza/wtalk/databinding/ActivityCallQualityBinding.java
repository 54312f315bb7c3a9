/*
 * Binds the call-quality screen to a CallQualityModel and a CallQualityClickListener. The model's
 * unsatisfied flag decides whether the rating block or the quiz block is visible, and the rating
 * bar reports changes to the model through a reusable listener. The decline and submit buttons
 * call the click handler through one dispatcher keyed by a numeric source id. setQuality, setClick
 * and the model's property callbacks record changes as bits in mDirtyFlags. executeBindings then
 * applies only the view updates whose mask matches those bits.
 */
package com.syteza.wtalk.databinding;

import android.view.View;

import com.syteza.wtalk.R;

public class ActivityCallQualityBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id alone, placed in slots 6 to 9 of the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quality_caption, 6);
        sViewsWithIds.put(R.id.quality_quiz_caption, 7);
        sViewsWithIds.put(R.id.quality_quiz, 8);
        sViewsWithIds.put(R.id.buttons_wrapper, 9);
    }
    // views
    public final android.widget.LinearLayout buttonsWrapper;
    public final android.widget.Button declineButton;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.RatingBar quality;
    public final android.widget.TextView qualityCaption;
    public final android.support.v7.widget.RecyclerView qualityQuiz;
    public final android.widget.TextView qualityQuizCaption;
    public final android.widget.LinearLayout qualityQuizWrapper;
    public final android.widget.LinearLayout qualityWrapper;
    public final android.widget.Button submitButton;
    // variables
    private com.syteza.wtalk.ui.callquality.CallQualityModel mQuality;
    private com.syteza.wtalk.ui.callquality.CallQualityClickListener mClick;
    // listeners
    private OnRatingBarChangeLis mRatingChangeListener;
    private final android.view.View.OnClickListener declineListener;
    private final android.view.View.OnClickListener submitListener;
    /**
     * Resolves ten view slots and clears the tags on the views the binding updates. Each click
     * wrapper routes back into _internalCallbackOnClick with its source id: 2 for decline and 1
     * for submit. The single observed slot is for the quality model.
     */
    public ActivityCallQualityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonsWrapper = (android.widget.LinearLayout) bindings[9];
        this.declineButton = (android.widget.Button) bindings[5];
        this.declineButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.quality = (android.widget.RatingBar) bindings[2];
        this.quality.setTag(null);
        this.qualityCaption = (android.widget.TextView) bindings[6];
        this.qualityQuiz = (android.support.v7.widget.RecyclerView) bindings[8];
        this.qualityQuizCaption = (android.widget.TextView) bindings[7];
        this.qualityQuizWrapper = (android.widget.LinearLayout) bindings[3];
        this.qualityQuizWrapper.setTag(null);
        this.qualityWrapper = (android.widget.LinearLayout) bindings[1];
        this.qualityWrapper.setTag(null);
        this.submitButton = (android.widget.Button) bindings[4];
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        this.declineListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.submitListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough: both the 0x9 and 0xd masks include it, so the first pass
                // also sets the rating listener and both visibilities.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 72 :
                setQuality((com.syteza.wtalk.ui.callquality.CallQualityModel) variable);
                break;
            case 16 :
                setClick((com.syteza.wtalk.ui.callquality.CallQualityClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setQuality(com.syteza.wtalk.ui.callquality.CallQualityModel Quality) {
        // Observes the new model at slot 0, so its property changes reach onFieldChange.
        updateRegistration(0, Quality);
        this.mQuality = Quality;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.callquality.CallQualityModel getQuality() {
        return mQuality;
    }

    public void setClick(com.syteza.wtalk.ui.callquality.CallQualityClickListener Click) {
        // The handler is not observed, and no mask in executeBindings tests bit 0x2. A new handler
        // still takes effect because _internalCallbackOnClick reads mClick at each click.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.callquality.CallQualityClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQuality((com.syteza.wtalk.ui.callquality.CallQualityModel) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 sets 0x1 and id 94 sets 0x4, and other ids return false. For example, a 94
     * notification passes the 0xd test but not 0x9, so only the two wrappers' visibilities refresh
     * and the rating listener is left as it is.
     */
    private boolean onChangeQuality(com.syteza.wtalk.ui.callquality.CallQualityModel Quality, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // quality::onRatingChanged
        com.syteza.wtalk.databinding.ActivityCallQualityBinding.OnRatingBarChangeLis qualityAndroidDatabindingCollectionsDynamicListRatingBarOnRatingChangeAndroidWidgetRatingBarOnRatingBarChangeListenerQualityOnRatingChanged = null;
        // quality != null
        boolean qualityJavaLangObjectNull = false;
        // quality.isUnsatisfied
        boolean qualityUnsatisfied = false;
        // quality
        com.syteza.wtalk.ui.callquality.CallQualityModel quality = mQuality;
        // !quality.isUnsatisfied
        boolean qualityUnsatisfied1 = false;

        // Bit 0xd covers a model swap, an id-94 change or a full invalidation. With a null model,
        // qualityUnsatisfied stays false and the rating listener stays null.
        if ((dirtyFlags & 0xdL) != 0) {



                // quality != null
                qualityJavaLangObjectNull = (quality) != (null);
                if (qualityJavaLangObjectNull) {



                    if ((dirtyFlags & 0x9L) != 0) {

                            // One listener object is kept across passes, and setValue just points
                            // it at the current model.
                            if(mRatingChangeListener == null) {
                                mRatingChangeListener = new OnRatingBarChangeLis();
                            }
                            qualityAndroidDatabindingCollectionsDynamicListRatingBarOnRatingChangeAndroidWidgetRatingBarOnRatingBarChangeListenerQualityOnRatingChanged = mRatingChangeListener.setValue(quality);
                    }

                            qualityUnsatisfied = quality.isUnsatisfied();
                }

                // For example, isUnsatisfied true gives the quiz wrapper true and the rating
                // wrapper false, which swaps the visible block.
                qualityUnsatisfied1 = !qualityUnsatisfied;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on the full pass, because these listeners never change; they look up mClick
            // per click.
            this.declineButton.setOnClickListener(declineListener);
            this.submitButton.setOnClickListener(submitListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The listener argument is null when the model is null.
            android.databinding.adapters.RatingBarBindingAdapter.setListeners(this.quality, qualityAndroidDatabindingCollectionsDynamicListRatingBarOnRatingChangeAndroidWidgetRatingBarOnRatingBarChangeListenerQualityOnRatingChanged, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.qualityQuizWrapper.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(qualityUnsatisfied));
            this.qualityWrapper.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(qualityUnsatisfied1));
        }
    }
    // Listener Stub Implementations
    public static class OnRatingBarChangeLis implements android.widget.RatingBar.OnRatingBarChangeListener {
        /**
         * onRatingChanged dereferences this without a check; executeBindings hands the listener
         * out only after setValue with a non-null model.
         */
        private com.syteza.wtalk.ui.callquality.CallQualityModel value;
        /**
         * Returns null for a null model, so the caller installs no forwarding listener.
         */
        public OnRatingBarChangeLis setValue(com.syteza.wtalk.ui.callquality.CallQualityModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onRatingChanged(android.widget.RatingBar ratingBar, float score, boolean fromTouch) {
            this.value.onRatingChanged(ratingBar, score, fromTouch);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.syteza.wtalk.ui.callquality.CallQualityClickListener click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;


        // Source 2 calls onDecline and source 1 calls onSubmit. With no handler set, or for any
        // other id, a click does nothing.
        switch(sourceId) {
            case 2: {

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onDecline();
                }
                break;
            }
            case 1: {

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onSubmit();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;



    /**
     * The overloads without a component use the default one. Those given a parent use
     * DataBindingUtil, and the parentless ones inflate detached and then check the root through
     * bind.
     */
    public static ActivityCallQualityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCallQualityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCallQualityBinding)android.databinding.DataBindingUtil.<ActivityCallQualityBinding>inflate(inflater, com.syteza.wtalk.R.layout.activity_call_quality, root, attachToRoot, bindingComponent);
    }
    public static ActivityCallQualityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCallQualityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.activity_call_quality, null, false), bindingComponent);
    }
    public static ActivityCallQualityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCallQualityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag does not match this layout, so a view from another layout
        // cannot be wrapped.
        if (!"layout/activity_call_quality_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCallQualityBinding(bindingComponent, view);
    }
}
