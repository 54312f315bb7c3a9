/*
 * Binds one task list row: it copies a task model's display name, status text, status colour and
 * status visibility into the row's views, loads its avatar, and forwards row clicks to a click
 * listener. Setters and model change notifications only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes those bits and refreshes only the views whose bits are set.
 * The click listener and task are read from the fields at click time, not copied at bind time. The
 * static inflate and bind helpers build an instance from the row layout.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.avatar.WtalkAvatarView;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;
import com.syteza.wtalk.ui.taskpicker.SytezaTaskModel;
import com.syteza.wtalk.syteza_api.struct.SytezaTaskCustomStatus;

public class ViewTaskListItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts exist, and only the text wrapper is mapped by id, to slot 4, so
     * mapBindings places it at bindings[4]. Every other view lands at a fixed index from the
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_log_text_wrapper, 4);
    }
    // views
    public final WtalkAvatarView avatar;
    /**
     * Taken from the id map and never given a value or tag, unlike the other four views.
     */
    public final LinearLayout callLogTextWrapper;
    public final RelativeLayout cardView;
    public final TextView name;
    public final TextView status;
    // variables
    private ListItemClickListener mClick;
    private SytezaTaskModel mTask;
    // listeners
    private final View.OnClickListener mCallback19;
    /**
     * Bit 0x1 means the task was replaced, 0x2 the listener, 0x4 to 0x20 single task property
     * changes, and 0x40 a full rebind. It starts with every bit set, but the constructor's
     * invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewTaskListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Finds the 5 views of the row, including the root at index 0, the avatar at 1, the name
        // at 2 and the status at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (WtalkAvatarView) bindings[1];
        // Clears the tag the layout put on the view, so only the root keeps the tag that bind
        // checks.
        this.avatar.setTag(null);
        this.callLogTextWrapper = (LinearLayout) bindings[4];
        this.cardView = (RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.status = (TextView) bindings[3];
        this.status.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        // Schedules the first binding, so the click listener gets attached even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only 0x40 is needed, because every mask in executeBindings includes it, so each
                // view and the click listener get bound.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a binding pass has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 16 routes to setClick and 89 to setTask. Any other id returns false so the caller
        // knows this binding has no such variable.
        if (16 == variableId) {
            setClick((ListItemClickListener) variable);
        }
        else if (89 == variableId) {
            setTask((SytezaTaskModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTask(SytezaTaskModel Task) {
        // Observes the new task under local field id 0, so its property change notifications reach
        // onFieldChange. This also stops observing the previous task.
        updateRegistration(0, Task);
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        // Several setter calls before the next frame are merged into one executeBindings pass,
        // because the bits accumulate until then.
        super.requestRebind();
    }
    public SytezaTaskModel getTask() {
        return mTask;
    }
    public void setClick(ListItemClickListener Click) {
        // No view is refreshed for bit 0x2, because the click callback reads mClick when a click
        // happens.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public ListItemClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the task, is observed, so any other id changes nothing.
                return onChangeTask((SytezaTaskModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTask(SytezaTaskModel Task, int fieldId) {
        // Field id 0 sets the same bit as replacing the task, so every task-derived view is
        // refreshed. Ids 29, 85, 86 and 87 each mark only the view that depends on them. Other ids
        // return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a setter that runs during this
            // pass marks its change for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nullable
        SytezaTaskModel task = mTask;
        String statusTask = null;
        // Nullable
        SytezaTaskCustomStatus.Color statusColorTask = null;
        // Nullable
        String displayNameTask = null;
        boolean statusShownTask = false;
        // Nullable
        ListItemClickListener click = mClick;

        // 0x7d is every bit except 0x2. A change to the listener alone reads nothing from the
        // task.
        if ((dirtyFlags & 0x7dL) != 0) {

            // For example, a notification for field 85 sets only 0x8. Of the four masks below,
            // only 0x49 contains 0x8, so the status text alone is read and set again.
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (task != null) {
                        // read task.status
                        statusTask = task.getStatus();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {

                    if (task != null) {
                        // read task.statusColor
                        statusColorTask = task.getStatusColor();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {

                    if (task != null) {
                        // read task.displayName
                        displayNameTask = task.getDisplayName();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (task != null) {
                        // read task.statusShown
                        statusShownTask = task.isStatusShown();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {

                // Runs when the task is replaced or on a full rebind. The task may be null here.
                Bindings.loadAvatar(this.avatar, task);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Set only on a full rebind, because the callback object never changes.
            this.cardView.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // With a null task, the name and status texts get null, the colour gets null, and
            // visibility is computed from false.
            TextViewBindingAdapter.setText(this.name, displayNameTask);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.status, statusTask);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            Bindings.setTextColor(this.status, statusColorTask);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The boolean is turned into a View visibility value by the helper, so a task that is
            // not shown still keeps this view in the row.
            this.status.setVisibility(Bindings.convertBooleanToVisibility(statusShownTask));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // click
        ListItemClickListener click = mClick;
        // task
        SytezaTaskModel task = mTask;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // The task is passed even when it is null. The click is ignored only when no listener has
        // been set.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.onItemClick(task);
        }
    }
    public static ViewTaskListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTaskListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTaskListItemBinding)DataBindingUtil.inflate(inflater, com.syteza.wtalk.R.layout.view_task_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewTaskListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTaskListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks and binds the root as bind does.
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.view_task_list_item, null, false), bindingComponent);
    }
    public static ViewTaskListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTaskListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view is rejected here instead of
        // being cast to the wrong views.
        if (!"layout/view_task_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTaskListItemBinding(bindingComponent, view);
    }
}
