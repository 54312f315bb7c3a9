/*
 * Binds the add-subject screen's views to an AddSubjectModel. The model's title is shown in the
 * taskName EditText, and edits to that EditText are written back through setTitle. The model's
 * showTaskList flag decides whether the tasks list or the creation hint is visible. setModel and
 * the model's property callbacks record what changed as bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits under the object lock and refreshes only the
 * views tied to them.
 */
package com.syteza.wtalk.databinding;

import android.view.View;

import com.syteza.wtalk.R;

public class ActivityAddSubjectBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id alone, with their slots in the bindings array (toolbar 4, divider 5).
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    public final android.view.View divider;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView taskCreationHint;
    public final android.widget.EditText taskName;
    public final android.support.v7.widget.RecyclerView tasks;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private com.syteza.wtalk.ui.taskpicker.AddSubjectModel mModel;
    // listeners
    private android.databinding.InverseBindingListener taskNameListener = new android.databinding.InverseBindingListener() {
        // Runs when taskName's text changes and copies the text into the model through setTitle.
        // While no model is set, the text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of model.title
            //         is model.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(taskName);
            // localize variables for thread safety
            // model
            com.syteza.wtalk.ui.taskpicker.AddSubjectModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The 1 passed to super reserves one observed-object slot, which setModel fills as local field
     * 0. mapBindings fills 6 slots, and the views whose tags are cleared here are the ones the
     * binding updates. invalidateAll then schedules the first full pass.
     */
    public ActivityAddSubjectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.divider = (android.view.View) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.taskCreationHint = (android.widget.TextView) bindings[3];
        this.taskCreationHint.setTag(null);
        this.taskName = (android.widget.EditText) bindings[1];
        this.taskName.setTag(null);
        this.tasks = (android.support.v7.widget.RecyclerView) bindings[2];
        this.tasks.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing the all-ones field start value. 0x8 alone is
                // enough because the masks 0xb, 0xd and 0x8 all include it, so the next pass reads
                // every model value and attaches the text watcher.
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
            case 60 :
                setModel((com.syteza.wtalk.ui.taskpicker.AddSubjectModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setModel(com.syteza.wtalk.ui.taskpicker.AddSubjectModel Model) {
        // Moves property observation to the new model at slot 0, so its notifications reach
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in both the 0xb and 0xd masks, so a model swap re-reads both title and
            // showTaskList.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.taskpicker.AddSubjectModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.syteza.wtalk.ui.taskpicker.AddSubjectModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id from the model to a dirty bit: 0 sets 0x1, 93 sets 0x2 and 84 sets
     * 0x4. Other ids return false and trigger no rebind. For example, id 84 leaves 0x4, which
     * passes the 0xd test but not 0xb, so only the visibilities update.
     */
    private boolean onChangeModel(com.syteza.wtalk.ui.taskpicker.AddSubjectModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 84) {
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
            // Snapshotting and clearing under the lock means a change arriving mid-pass sets fresh
            // bits for a later pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.showTaskList
        boolean modelShowTaskList = false;
        // !model.showTaskList
        boolean modelShowTaskListNot = false;
        // model
        com.syteza.wtalk.ui.taskpicker.AddSubjectModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.title
        java.lang.String modelTitle = null;


        modelJavaLangObjectNull = (model) != (null);
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0 && modelJavaLangObjectNull) {

                    modelTitle = model.getTitle();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (modelJavaLangObjectNull) {
                        modelShowTaskList = model.isShowTaskList();
                }
                // With no model, modelShowTaskList stays false, so the hint gets true and the list
                // gets false.
                modelShowTaskListNot = !modelShowTaskList;
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            this.taskCreationHint.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(modelShowTaskListNot));
            this.tasks.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(modelShowTaskList));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskName, modelTitle);
        }
        // Runs only on the 0x8 pass, so the inverse listener is attached once and not on every
        // change.
        if ((dirtyFlags & 0x8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.taskName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, taskNameListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;



    /**
     * The overloads without a component use the default one. Those given a parent go through
     * DataBindingUtil, and the parentless ones inflate detached and then check the root through
     * bind.
     */
    public static ActivityAddSubjectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddSubjectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAddSubjectBinding)android.databinding.DataBindingUtil.<ActivityAddSubjectBinding>inflate(inflater, com.syteza.wtalk.R.layout.activity_add_subject, root, attachToRoot, bindingComponent);
    }
    public static ActivityAddSubjectBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddSubjectBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.activity_add_subject, null, false), bindingComponent);
    }
    public static ActivityAddSubjectBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddSubjectBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's tag, so views from another layout cannot
        // be wrapped.
        if (!"layout/activity_add_subject_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddSubjectBinding(bindingComponent, view);
    }
}
