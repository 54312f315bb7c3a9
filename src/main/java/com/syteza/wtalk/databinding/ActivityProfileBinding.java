/*
 * Keeps the activity_profile views in step with a profile model and a click listener. Setters and
 * observed property changes only mark bits and ask for a rebind. executeBindings then takes and
 * clears those bits and reads from the model just the properties whose masks match. It writes them
 * to the avatar, the two lists, the name and title texts, and the visibility of the fab and the
 * manage-profile list. The model is observed in slot 0, so its notifications arrive through
 * onFieldChange, and a fab click comes back through _internalCallbackOnClick to whichever listener
 * is set at that moment.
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
 * Binds the activity_profile views to a SytezaContactProfileModel and a ProfileClickListener. Each
 * change sets a bit in mDirtyFlags, and executeBindings later rewrites only the views whose bits
 * are set.
 */
public class ActivityProfileBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to binding slots 7 to 10; these views have ids but no binding expressions,
     * so they are found by id and never written by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.label, 9);
        sViewsWithIds.put(R.id.white_bg, 10);
    }
    // views
    public final android.support.design.widget.AppBarLayout appbar;
    public final com.syteza.wtalk.ui.avatar.WtalkAvatarView avatar;
    public final android.support.v7.widget.RecyclerView contactInfo;
    public final android.support.design.widget.FloatingActionButton fab;
    public final android.widget.TextView label;
    public final android.support.v7.widget.RecyclerView manageProfile;
    private final android.widget.LinearLayout mRootLayout;
    public final android.widget.TextView name;
    public final android.widget.TextView title;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.FrameLayout whiteBg;
    // variables
    private com.syteza.wtalk.ui.profile.SytezaContactProfileModel mContact;
    /**
     * Not observed and not read by executeBindings; the fab callback fetches it afresh on each
     * click.
     */
    private com.syteza.wtalk.ui.profile.ProfileClickListener mClick;
    // listeners
    private final android.view.View.OnClickListener mFabCallback;
    // Dirty flag
    // bits: 0 contact, 1 click, 2 contact.sytezaContact, 3 contact.avatarProvided, 4 contact.name,
    // 5 contact.title, 6 contact.contactInfoAdapter, 7 contact.me, 8 contact.profileManagementAdapter,
    // 9 full rebind
    private long mDirtyFlags = -1L;

    /**
     * The 1 given to super is the number of observed-object slots; only slot 0, the contact model,
     * is ever registered.
     */
    public ActivityProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Builds an 11-slot view array: slots 0 to 6 hold the bound views, whose lookup tags are
        // cleared with setTag(null) below, and slots 7 to 10 come from sViewsWithIds and keep
        // their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[7];
        this.avatar = (com.syteza.wtalk.ui.avatar.WtalkAvatarView) bindings[1];
        this.avatar.setTag(null);
        this.contactInfo = (android.support.v7.widget.RecyclerView) bindings[4];
        this.contactInfo.setTag(null);
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[6];
        this.fab.setTag(null);
        this.label = (android.widget.TextView) bindings[9];
        this.manageProfile = (android.support.v7.widget.RecyclerView) bindings[5];
        this.manageProfile.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[8];
        this.whiteBg = (android.widget.FrameLayout) bindings[10];
        setRootTag(root);
        // listeners
        mFabCallback = new OnClickListener(this, 1);
        // Replaces the starting -1 with the full-rebind bit 0x200, so the first executeBindings
        // writes every view and attaches the fab listener.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x200 is in every mask executeBindings tests, so any bits this
     * drops are covered by the full pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Stays true while any bit waits, including click bit 1, which no view depends on, until
     * executeBindings clears the field.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only ids 22 (contact) and 16 (click), the same ids the setters pass to
     * notifyPropertyChanged; any other id changes nothing and returns false, and a value of the
     * wrong type fails the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setContact((com.syteza.wtalk.ui.profile.SytezaContactProfileModel) variable);
        }
        else if (16 == variableId) {
            setClick((com.syteza.wtalk.ui.profile.ProfileClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(com.syteza.wtalk.ui.profile.SytezaContactProfileModel Contact) {
        // Moves the observer to the new model first, so only the current contact's property
        // changes reach onFieldChange; bit 0 is in every contact mask, so a new model rereads all
        // its properties.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.profile.SytezaContactProfileModel getContact() {
        return mContact;
    }
    /**
     * Bit 1 appears in none of executeBindings' masks, so this rebind rewrites no view; the new
     * listener takes effect at the next fab click.
     */
    public void setClick(com.syteza.wtalk.ui.profile.ProfileClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.profile.ProfileClickListener getClick() {
        return mClick;
    }

    /**
     * Only slot 0 is ever registered; any other slot returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContact((com.syteza.wtalk.ui.profile.SytezaContactProfileModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(com.syteza.wtalk.ui.profile.SytezaContactProfileModel Contact, int fieldId) {
        // fieldId 0 means every property may have changed. It sets bit 0, which every contact mask
        // includes, so all contact-derived views refresh. Any other id marks one property: 98 sets
        // bit 2 (0x4), which only the sytezaContact avatar step checks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // An unlisted fieldId sets no bit and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change raised while views are being
        // written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when contact is null: name, title and both adapters are written as
        // null, and contactMe stays false, so contactNotMe becomes true.
        boolean contactMe = false;
        boolean contactIsAvatarProvided = false;
        com.syteza.wtalk.ui.profile.SytezaContactProfileModel contact = mContact;
        com.syteza.wtalk.syteza_api.struct.SytezaContact contactSytezaContact = null;
        java.lang.String contactName = null;
        java.lang.String contactTitle = null;
        boolean contactNotMe = false;
        com.syteza.wtalk.ui.profile.ProfileManagementAdapter contactProfileManagementAdapter = null;
        com.syteza.wtalk.ui.profile.ContactInfoAdapter contactContactInfoAdapter = null;
        com.syteza.wtalk.ui.profile.ProfileClickListener click = mClick;

        // 0x3fd is every bit except click bit 1, so a click-only change reads nothing from the
        // model.
        if ((dirtyFlags & 0x3fdL) != 0) {
            // Each inner mask is bit 0 (whole model), plus bit 9 (full rebind), plus one property
            // bit; here 0x301 = 0x1 | 0x100 | 0x200.
            if ((dirtyFlags & 0x301L) != 0) {
                if (contact != null) {
                    // read contact.profileManagementAdapter
                    contactProfileManagementAdapter = contact.getProfileManagementAdapter();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (contact != null) {
                    // read contact.contactInfoAdapter
                    contactContactInfoAdapter = contact.getContactInfoAdapter();
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (contact != null) {
                    // read contact.avatarProvided
                    contactIsAvatarProvided = contact.isAvatarProvided();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (contact != null) {
                    // read contact.title
                    contactTitle = contact.getTitle();
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (contact != null) {
                    // read contact.me
                    contactMe = contact.isMe();
                }
                // Set outside the null check, so a null contact still yields contactNotMe true.
                contactNotMe = !contactMe;
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (contact != null) {
                    // read contact.sytezaContact
                    contactSytezaContact = contact.getSytezaContact();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (contact != null) {
                    // read contact.name
                    contactName = contact.getName();
                }
            }
        }
        if ((dirtyFlags & 0x205L) != 0) {
                // Both loadAvatar overloads target the same view. When both groups are dirty, the
                // sytezaContact call runs before the avatarProvided call.
                com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contactSytezaContact);
        }
        if ((dirtyFlags & 0x209L) != 0) {
                com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contactIsAvatarProvided);
        }
        if ((dirtyFlags & 0x241L) != 0) {
                com.syteza.wtalk.ui.Bindings.setAdapter(this.contactInfo, contactContactInfoAdapter);
        }
        // One bit drives both views in opposite ways: when contactMe is true the manage list gets
        // convertBooleanToVisibility(true) and the fab gets the false result, and otherwise the
        // reverse.
        if ((dirtyFlags & 0x281L) != 0) {
                this.fab.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(contactNotMe));
                this.manageProfile.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(contactMe));
        }
        // mFabCallback never changes, so it is attached only on a full rebind rather than on every
        // pass.
        if ((dirtyFlags & 0x200L) != 0) {
                this.fab.setOnClickListener(mFabCallback);
        }
        if ((dirtyFlags & 0x301L) != 0) {
                com.syteza.wtalk.ui.Bindings.setAdapter(this.manageProfile, contactProfileManagementAdapter);
        }
        if ((dirtyFlags & 0x211L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.name, contactName);
        }
        if ((dirtyFlags & 0x221L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.title, contactTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId goes unchecked because the fab, id 1, is the only callback; mClick is read at
        // click time, and while it is null a click does nothing.
        com.syteza.wtalk.ui.profile.ProfileClickListener click = mClick;
        boolean clickJavaLangObjectNull = false;

        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onCall();
        }
    }
    /**
     * Inflates under a parent through DataBindingUtil with the default binding component.
     */
    public static ActivityProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityProfileBinding)DataBindingUtil.<ActivityProfileBinding>inflate(inflater, com.syteza.wtalk.R.layout.activity_profile, root, attachToRoot, bindingComponent);
    }
    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and unattached, then binds the detached root directly.
     */
    public static ActivityProfileBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.activity_profile, null, false), bindingComponent);
    }
    public static ActivityProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProfileBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_profile_0; any other tag, null included,
        // throws RuntimeException before a binding is built.
        if (!"layout/activity_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfileBinding(bindingComponent, view);
    }
}
