/*
 * Binds the main screen layout to four variables: a contact shown as the avatar, a MainScreenModel
 * whose title fills the title view, a SearchHandler wired to the search view, and a
 * MainScreenClickListener for the avatar and the floating button. Each setter sets its bit in
 * mDirtyFlags and requests a rebind. executeBindings snapshots and clears those bits and updates
 * only the views whose mask matches. The model is observed through registration slot 0, so its
 * change notices return through onFieldChange into the same flags, while clicks are routed by
 * source id in _internalCallbackOnClick.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.mainscreen.MainScreenClickListener;
import com.syteza.wtalk.ui.mainscreen.MainScreenModel;
import com.syteza.wtalk.ui.search.SearchHandler;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

public class ActivityMainBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 9 hold the views found by id; slots 0 to 4 are the root and the views the
     * bindings write to.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
        sViewsWithIds.put(R.id.tablayout, 8);
        sViewsWithIds.put(R.id.overlay_fragment_container, 9);
    }

    public final android.support.design.widget.AppBarLayout appbar;
    public final android.support.design.widget.FloatingActionButton fab;
    public final android.widget.FrameLayout overlayFragmentContainer;
    public final android.support.v7.widget.SearchView search;
    public final android.widget.ImageView self;
    public final android.support.design.widget.TabLayout tablayout;
    public final android.widget.TextView title;
    public final android.support.v7.widget.Toolbar toolbar;
    public final com.syteza.wtalk.ui.listviewutils.NonSwipeableViewPager viewpager;
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Holds the pending-update bits: 0x1 means the model was replaced or wholly changed, 0x2 self,
     * 0x4 handler, 0x8 click, 0x10 model property 93, and 0x20 a full rebind. It starts with every
     * bit set.
     */
    private long mDirtyFlags = -1L;
    private SytezaContact mSelf;
    private MainScreenModel mModel;
    private SearchHandler mHandler;
    private MainScreenClickListener mClick;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback12;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed field slot, used by setModel.
        super(bindingComponent, root, 1);
        // The array size of 10 covers slots 0 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[5];
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[4];
        this.fab.setTag(null);
        // The bindings write nothing to the root RelativeLayout apart from clearing its tag, so it
        // stays private.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlayFragmentContainer = (android.widget.FrameLayout) bindings[9];
        this.search = (android.support.v7.widget.SearchView) bindings[3];
        this.search.setTag(null);
        this.self = (android.widget.ImageView) bindings[1];
        this.self.setTag(null);
        this.tablayout = (android.support.design.widget.TabLayout) bindings[8];
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        this.viewpager = (com.syteza.wtalk.ui.listviewutils.NonSwipeableViewPager) bindings[7];
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 2);
        // executeBindings gives fab source id 2, which calls onFabClick, and gives self source id
        // 1, which calls onSelfClick.
        mCallback12 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in every mask in executeBindings, so one full pass sets every bound view.
            mDirtyFlags = 0x20L;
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
            case 79:
                setSelf((SytezaContact) variable);
                break;
            case 60:
                setModel((MainScreenModel) variable);
                break;
            case 41:
                setHandler((SearchHandler) variable);
                break;
            case 16:
                setClick((MainScreenClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        // Returns false for an id this layout does not declare.
        return variableSet;
    }

    public void setSelf(SytezaContact Self) {
        this.mSelf = Self;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    public SytezaContact getSelf() {
        return mSelf;
    }

    public void setModel(MainScreenModel Model) {
        // Slot 0 now watches this model instead of the old one, so this model's property changes
        // reach onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    public MainScreenModel getModel() {
        return mModel;
    }

    public void setHandler(SearchHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public SearchHandler getHandler() {
        return mHandler;
    }

    public void setClick(MainScreenClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // mClick is read only inside the click callback, so the 0x8 bit matches no mask and
        // setting it alone rebinds no view.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public MainScreenClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((MainScreenModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(MainScreenModel Model, int fieldId) {
        // Id 0 means the whole model changed and marks 0x1, and 93 is the one property watched,
        // which marks 0x10. Any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0:
            {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 93:
            {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change made during this pass sets
            // new bits and schedules another pass.
            mDirtyFlags = 0;
        }
        final SytezaContact self = mSelf;
        java.lang.String modelTitle = null;
        final SearchHandler handler = mHandler;
        MainScreenModel model = mModel;
        final MainScreenClickListener click = mClick;

        // The mask 0x31 is 0x1 | 0x10 | 0x20. If only property 93 changes, dirtyFlags is 0x10:
        // 0x10 & 0x31 is nonzero, so the title is read and set again, while 0x24 and 0x22 give 0
        // and the search view and avatar are left alone.
        if ((dirtyFlags & 0x31L) != 0) {


                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full rebind, because the callbacks look up mClick at click time.
            this.fab.setOnClickListener(mCallback13);
            this.self.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Rebound when the handler is replaced or on a full rebind (0x24 = 0x4 | 0x20). The
            // submit callback argument is always null here.
            com.syteza.wtalk.ui.search.SearchViewBindingAdapter.setOnQueryTextListener(this.search, (com.syteza.wtalk.ui.search.SearchViewBindingAdapter.OnQueryTextSubmit) null, handler);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The mask 0x22 is the self bit 0x2 plus 0x20. loadAvatar receives the ImageView and
            // the contact, which may be null.
            com.syteza.wtalk.ui.Bindings.loadAvatar(this.self, self);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null model leaves modelTitle null, and that null is what setText receives.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
        }
    }
    // Listener Callback
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source id 2 comes from the fab and id 1 from the avatar; with no click listener set,
        // either click does nothing.
        switch(sourceId) {
            case 2: {
                // click.onFabClick()
                boolean clickOnFabClick0JavaLangObjectNull = false;
                // click
                MainScreenClickListener click = mClick;
                // click != null
                clickOnFabClick0JavaLangObjectNull = (click) != (null);
                if (clickOnFabClick0JavaLangObjectNull) {


                    click.onFabClick();
                }
                break;
            }
            case 1: {
                // click.onSelfClick()
                boolean clickOnSelfClick0JavaLangObjectNull = false;
                // click
                MainScreenClickListener click = mClick;
                // click != null
                clickOnSelfClick0JavaLangObjectNull = (click) != (null);
                if (clickOnSelfClick0JavaLangObjectNull) {


                    click.onSelfClick();
                }
                break;
            }
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, com.syteza.wtalk.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then checks its tag and binds it through bind.
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view, including one with no
        // tag, throws with the tag it found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
