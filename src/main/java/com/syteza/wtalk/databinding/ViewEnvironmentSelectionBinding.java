/*
 * Binds an environment RadioGroup to two plain variables. Bindings.checkEnvironment applies the
 * server string to the group, and an EnvironmentChangeListener receives the group's checked-change
 * events through the nested OnCheckedChangeListe adapter. Neither variable is observed, so changes
 * arrive only through the setters, which set a dirty bit and request a rebind, and onFieldChange
 * always returns false. executeBindings takes and clears the bits under the lock and reapplies
 * only the part whose bits are set.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.settings.EnvironmentChangeListener;

public class ViewEnvironmentSelectionBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The caption and the three radio buttons are mapped by id to slots 1 to 4; only the root
        // group in slot 0 is found through its binding tag.
        sViewsWithIds.put(R.id.caption, 1);
        sViewsWithIds.put(R.id.rta_alpha_item, 2);
        sViewsWithIds.put(R.id.rta_rc_item, 3);
        sViewsWithIds.put(R.id.rta_prod_item, 4);
    }
    // views
    public final android.widget.TextView caption;
    public final android.widget.RadioGroup environmentSelector;
    public final android.widget.RadioButton rtaAlphaItem;
    public final android.widget.RadioButton rtaProdItem;
    public final android.widget.RadioButton rtaRcItem;
    // variables
    private EnvironmentChangeListener mListener;
    private String mServer;
    // listeners
    private OnCheckedChangeListe mAndroidWidgetRadioGroup;

    public ViewEnvironmentSelectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since neither the listener nor the server string is registered
        // for change events.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.caption = (android.widget.TextView) bindings[1];
        this.environmentSelector = (android.widget.RadioGroup) bindings[0];
        this.environmentSelector.setTag(null);
        this.rtaAlphaItem = (android.widget.RadioButton) bindings[2];
        this.rtaProdItem = (android.widget.RadioButton) bindings[4];
        this.rtaRcItem = (android.widget.RadioButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks 0x6 and 0x5, so the first pass both applies the
                // server and wires the group's listener.
                mDirtyFlags = 0x4L;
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
        // Check for variables
        if (51 == variableId) {
            setListener((com.syteza.wtalk.ui.settings.EnvironmentChangeListener) variable);
            return true;
        }
        else if (80 == variableId) {
            setServer((java.lang.String) variable);
            return true;
        }
        // Ids 51 and 80 select the listener and the server; any other id returns false as
        // unhandled.
        return false;
    }

    public void setListener(EnvironmentChangeListener Listener) {
        // Stored without registration, so a later change inside the listener object is never seen;
        // only a new setListener call sets 0x1 and rewires the group.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public EnvironmentChangeListener getListener() {
        return mListener;
    }
    public void setServer(String Server) {
        // A server change sets 0x2, which is in mask 0x6 only, so the next pass reruns
        // checkEnvironment without touching the group's listener.
        this.mServer = Server;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    public String getServer() {
        return mServer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syteza.wtalk.ui.settings.EnvironmentChangeListener listener = mListener;
        // reuses the cached radio group listener, or null when no listener is set
        OnCheckedChangeListe androidWidgetRadioGroupEnvironmentUiConfigJavaLangObjectListener = (dirtyFlags & 0x5L) != 0 ? listener != null ? mAndroidWidgetRadioGroup == null ? (mAndroidWidgetRadioGroup = new OnCheckedChangeListe()).setValue(listener) : mAndroidWidgetRadioGroup.setValue(listener) : null : null;
        // Example: with only the server changed the mask is 0x2; 0x2 & 0x6 is nonzero and 0x2 &
        // 0x5 is zero, so the group is rechecked while its listener is left as it was.
        java.lang.String server = mServer;
        if ((dirtyFlags & 0x6L) != 0) {

            // A null server is passed through unchanged; how it is handled is up to
            // checkEnvironment.
            com.syteza.wtalk.ui.Bindings.checkEnvironment(this.environmentSelector, server);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // No inverse listener is given, so a selection made by the user reaches only the
            // EnvironmentChangeListener and never updates the server variable.
            android.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.environmentSelector, androidWidgetRadioGroupEnvironmentUiConfigJavaLangObjectListener, (android.databinding.InverseBindingListener)null);
        }
    }
    /**
     * One instance is cached in mAndroidWidgetRadioGroup and repointed through setValue, so
     * replacing the listener reuses the same adapter object.
     */
    public static class OnCheckedChangeListe implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.syteza.wtalk.ui.settings.EnvironmentChangeListener value;
        public OnCheckedChangeListe setValue(com.syteza.wtalk.ui.settings.EnvironmentChangeListener value) {
            this.value = value;
            // Returns null when given null, so the caller gets no adapter at all instead of one
            // that would forward to a null target.
            return this.value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Forwards the group and the checked id unchanged; value is non-null here because the
            // binding only installs an adapter whose setValue returned this.
            this.value.onEnvironmentSelected(arg0, arg1);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): server
        flag 2 (0x4L): null
    flag mapping end*/
    public static ViewEnvironmentSelectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEnvironmentSelectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewEnvironmentSelectionBinding)android.databinding.DataBindingUtil.<ViewEnvironmentSelectionBinding>inflate(inflater, R.layout.view_environment_selection, root, attachToRoot, bindingComponent);
    }
    public static ViewEnvironmentSelectionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEnvironmentSelectionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_environment_selection, null, false), bindingComponent);
    }
    public static ViewEnvironmentSelectionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEnvironmentSelectionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, throwing with the tag that was
        // found.
        if (!"layout/view_environment_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewEnvironmentSelectionBinding(bindingComponent, view);
    }
}
