/*
 * Keeps an invitee row's avatar view in step with an observed contact model through a dirty-bit
 * mask. setContact registers the model in slot 0, its change events reach onChangeContact, and
 * executeBindings clears the mask and calls the two Bindings.loadAvatar overloads as their bits
 * require. A change to avatarProvided alone reruns only the boolean overload, while a new contact
 * or a full invalidation runs both, the flag call first.
 */
package com.syteza.wtalk.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;

/**
 * Binds an invitee row's avatar view to a SytezaContactItemModel, using both the contact and its
 * avatarProvided flag.
 */
public class ViewInviteesListItemBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final com.syteza.wtalk.ui.avatar.WtalkAvatarView avatar;
    // variables
    private SytezaContactItemModel mContact;

    public ViewInviteesListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // One view, the root avatar itself, found through its binding tag, which is why no id
        // table is needed.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.avatar = (com.syteza.wtalk.ui.avatar.WtalkAvatarView) bindings[0];
        this.avatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks 0x7 and 0x5, so the first pass calls both loadAvatar
                // overloads.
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
        if (22 == variableId) {
            setContact((com.syteza.wtalk.ui.contactlist.SytezaContactItemModel) variable);
            return true;
        }
        // Only variable id 22 is handled; any other id returns false.
        return false;
    }

    public void setContact(SytezaContactItemModel Contact) {
        // Moves the observation to the new contact, so change events from a contact set earlier no
        // longer mark this row dirty.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public SytezaContactItemModel getContact() {
        return mContact;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContact((com.syteza.wtalk.ui.contactlist.SytezaContactItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(SytezaContactItemModel Contact, int fieldId) {
        switch (fieldId) {
            // Field id 0, a whole-contact change, sets 0x1, which both masks contain. Id 7
            // (avatarProvided) sets 0x2, which only mask 0x7 contains; unknown ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 7: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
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
        boolean contactAvatarProvided = false;
        com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
        // Example: a change to avatarProvided alone gives mask 0x2. 0x2 & 0x7 is nonzero but 0x2 &
        // 0x5 is zero, so only the boolean overload runs. A new contact gives 0x1 and runs both.
        if ((dirtyFlags & 0x7L) != 0) {

                if (contact != null) {
                    // With a null contact the flag stays false, and the contact overload below
                    // receives null.
                    contactAvatarProvided = contact.isAvatarProvided();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs before the contact overload on any pass that runs both, so the contact call is
            // the last one applied to the view.
            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contactAvatarProvided);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contact);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): contact.avatarProvided
        flag 2 (0x4L): null
    flag mapping end*/
    public static ViewInviteesListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewInviteesListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewInviteesListItemBinding)android.databinding.DataBindingUtil.<ViewInviteesListItemBinding>inflate(inflater, R.layout.view_invitees_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewInviteesListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewInviteesListItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_invitees_list_item, null, false), bindingComponent);
    }
    public static ViewInviteesListItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewInviteesListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Binding requires this layout's root tag; any other view throws a RuntimeException that
        // reports the tag found.
        if (!"layout/view_invitees_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewInviteesListItemBinding(bindingComponent, view);
    }
}
