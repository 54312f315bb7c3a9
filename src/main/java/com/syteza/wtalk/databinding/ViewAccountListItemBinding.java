/*
 * Binds one account list row, made of a RelativeLayout root, a name TextView and a selected
 * ImageView, to an AccountListItemModel observed in slot 0 and to an AccountSelectionListener.
 * Dirty bits are 0x1 for a replaced model or a whole-model change, 0x2 for the listener, 0x4 for
 * model field 61, 0x8 for model field 75, and 0x10 for a full refresh. executeBindings refreshes
 * the name under mask 0x15 and the selected icon under 0x19, so one field change touches only its
 * own view. A tap on the row calls onAccountSelected with the model's account, read at the moment
 * of the tap.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.accountpicker.AccountListItemModel;
import com.syteza.wtalk.ui.accountpicker.AccountSelectionListener;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;

public class ViewAccountListItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here means that every bound view is found through its binding tag and none by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;
    public final TextView name;
    public final ImageView selected;
    // variables
    private AccountListItemModel mModel;
    private AccountSelectionListener mClick;
    // listeners
    private final View.OnClickListener clickCallback;

    public ViewAccountListItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot, for the model.
        super(bindingComponent, root, 1);
        // Array of 3: index 0 the root row, 1 the name and 2 the selected icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[1];
        this.name.setTag(null);
        this.selected = (ImageView) bindings[2];
        this.selected.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x10 is in every mask used by executeBindings (0x1d, 0x15, 0x19 and 0x10), so
                // this refreshes all views and attaches the row click callback.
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
        // Id 60 sets the model and 16 the listener; any other id returns false.
        if (60 == variableId) {
            setModel((AccountListItemModel) variable);
        }
        else if (16 == variableId) {
            setClick((AccountSelectionListener) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(AccountListItemModel Model) {
        // Moves observed slot 0 to the new model, so field changes from the previous model no
        // longer dirty this row.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public AccountListItemModel getModel() {
        return mModel;
    }

    public void setClick(AccountSelectionListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // Bit 0x2 is in none of the executeBindings masks, so this pass changes no view; the
            // click callback picks up mClick when a tap happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public AccountSelectionListener getClick() {
        return mClick;
    }

    public static ViewAccountListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAccountListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {

        return android.databinding.DataBindingUtil.<ViewAccountListItemBinding>inflate(inflater, R.layout.view_account_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewAccountListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAccountListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_account_list_item, null, false), bindingComponent);
    }
    public static ViewAccountListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAccountListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_account_list_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ViewAccountListItemBinding(bindingComponent, view);
    }

    /**
     * All bits start set, but the constructor's invalidateAll replaces this with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((AccountListItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(AccountListItemModel Model, int fieldId) {
        switch (fieldId) {
            // A whole-model change uses the same bit as replacing the model, so both the name and
            // the icon refresh.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 61 sets 0x4, which refreshes only the name: 0x4 & 0x15 is 0x4, while 0x4 &
            // 0x19 is 0.
            case 61: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Field 75 sets 0x8, which refreshes only the selected icon: 0x8 & 0x19 is 0x8, while
            // 0x8 & 0x15 is 0.
            case 75: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        // Unhandled field ids return false and cause no rebind.
        return false;
    }


        @Override
        protected void executeBindings() {
                long dirtyFlags = 0;
                synchronized(this) {
                       // Snapshot and reset under the lock; changes made during the pass set new
                       // bits for a later pass.
                       dirtyFlags = mDirtyFlags;
                       mDirtyFlags = 0;
                }
                // localize variables for thread safety
                // model.selected
                boolean modelSelected = false;
                // model
                AccountListItemModel model = mModel;
                // model.name
                String modelName = null;
                // click
                AccountSelectionListener click = mClick;

                // 0x1d is the union of 0x19 and 0x15, so when only the listener bit 0x2 is set the
                // model is not read at all.
                if ((dirtyFlags & 0x1dL) != 0) {
                    if ((dirtyFlags & 0x19L) != 0 && model != null) {
                        modelSelected = model.isSelected();
                    }
                    if ((dirtyFlags & 0x15L) != 0 && model != null) {
                        modelName = model.getName();
                    }
                }

                if ((dirtyFlags & 0x10L) != 0) {

                        // The row click callback is attached only on full refresh and stays in
                        // place afterwards.
                        this.rootLayout.setOnClickListener(clickCallback);
                }
                if ((dirtyFlags & 0x15L) != 0) {

                        TextViewBindingAdapter.setText(this.name, modelName);
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        // A null model leaves modelSelected false, and false is what goes to the
                        // visibility conversion.
                        this.selected.setVisibility(Bindings.convertBooleanToVisibility(modelSelected));
                }
        }
        // Listener Stub Implementations
        @Override
        public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            // model
            AccountListItemModel model = mModel;
            // click
            AccountSelectionListener click = mClick;
            boolean listenerJavaLangObjectNull = false;
            // model.sytezaAccount
            SytezaAccount modelSytezaAccount = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            modelJavaLangObjectNull = (model) != (null);

            // listener callback null check
            listenerJavaLangObjectNull = (clickJavaLangObjectNull) && (modelJavaLangObjectNull);

            if (listenerJavaLangObjectNull) {
                // The account is fetched at tap time, so it reflects the model's current state
                // rather than the last bind.
                modelSytezaAccount = model.getSytezaAccount();
                click.onAccountSelected(modelSytezaAccount);
            }
        }
}
