/*
 * Binds one selectable contact list row, pairing a contact model and a click listener with an
 * avatar, name and status texts, a checkbox and the row container. Setters and contact property
 * events set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits and rewrites only the views whose masks overlap them. Row and checkbox taps both arrive at
 * _internalCallbackOnClick and hand the current contact to the listener. The static inflate and
 * bind helpers create instances, and bind rejects a view whose tag does not name this layout.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;

public class ViewSelectableListContactItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Gives the wrapper slot 5 so mapBindings can locate it by id; no binding expression
        // updates it.
        sViewsWithIds.put(R.id.call_log_text_wrapper, 5);
    }
    // views
    public final com.syteza.wtalk.ui.avatar.WtalkAvatarView avatar;
    public final android.widget.LinearLayout callLogTextWrapper;
    public final android.widget.RelativeLayout cardView;
    public final android.widget.CheckBox checkbox;
    public final android.widget.TextView name;
    public final android.widget.TextView status;
    // variables
    private com.syteza.wtalk.ui.contactlist.SytezaContactItemModel mContact;
    private com.syteza.wtalk.ui.listviewutils.ListItemClickListener mClick;
    /**
     * Starts fully set; the constructor's invalidateAll then narrows it to the single 0x20 bit.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback20;

    public ViewSelectableListContactItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, the contact, registered at index 0 by setContact.
        super(bindingComponent, root, 1);
        // Six slots: indexes 0 to 4 hold the bound views, and slot 5 holds the wrapper found by
        // id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (com.syteza.wtalk.ui.avatar.WtalkAvatarView) bindings[1];
        this.avatar.setTag(null);
        this.callLogTextWrapper = (android.widget.LinearLayout) bindings[5];
        this.cardView = (android.widget.RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.checkbox = (android.widget.CheckBox) bindings[4];
        this.checkbox.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.status = (android.widget.TextView) bindings[3];
        this.status.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new OnClickListener(this, 2);
        mCallback20 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is inside every mask that executeBindings tests, so this one bit forces a
                // full pass, for example 0x20 & 0x29 = 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings consumes the bits left by setters or contact events.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids return false without side effects; a value of the wrong type throws on the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {

            setContact((com.syteza.wtalk.ui.contactlist.SytezaContactItemModel) variable);
        }
        else if (16 == variableId) {

            setClick((com.syteza.wtalk.ui.listviewutils.ListItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(com.syteza.wtalk.ui.contactlist.SytezaContactItemModel Contact) {
        // Moves observation to the new contact so its property events reach onChangeContact; a
        // null contact is simply not observed.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            // Bit 0x1 is in the avatar, name, status and checked masks, so a new contact refreshes
            // all four but not checkbox visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.contactlist.SytezaContactItemModel getContact() {
        return mContact;
    }
    public void setClick(com.syteza.wtalk.ui.listviewutils.ListItemClickListener Click) {
        // The listener is not observed and sets only 0x2, so just the checkbox visibility is
        // recomputed; taps read mClick directly when they happen.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.listviewutils.ListItemClickListener getClick() {
        return mClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The swap under the lock keeps changes made during the pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactStatus = null;
        com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
        java.lang.String contactDisplayName = null;
        boolean contactSelected = false;
        com.syteza.wtalk.ui.listviewutils.ListItemClickListener click = mClick;
        boolean clickSelectable = false;

        // 0x3d combines the status, name and selected masks, so the contact is read only if one of
        // those may be stale.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x29 covers a new contact, a status event or a full pass; with a null contact the
            // status text is cleared.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (contact != null) {
                        // read contact.status
                        contactStatus = contact.getStatus();
                    }
            }
            // Mask 0x25 pairs bit 0x4 from onChangeContact with new-contact and full-pass bits; a
            // null contact clears the name.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (contact != null) {
                        // read contact.displayName
                        contactDisplayName = contact.getDisplayName();
                    }
            }
            // With a null contact, contactSelected stays false and the box is unchecked.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (contact != null) {
                        // read contact.selected
                        contactSelected = contact.isSelected();
                    }
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {


                // A null listener yields false for the visibility conversion.
                if (click != null) {
                    // read click.selectable()
                    clickSelectable = click.selectable();
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The avatar is reloaded only for a new contact or a full pass, never for name, status
            // or selection events, and the contact passed may be null.
            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contact);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached once per full pass because the callback objects never change.
            this.cardView.setOnClickListener(mCallback20);
            this.checkbox.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, contactSelected);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.checkbox.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(clickSelectable));
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, contactDisplayName);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, contactStatus);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Both cases make the same call. The locals snapshot the fields, so a concurrent
            // setter cannot null the listener between the check and the call, and a tap without a
            // listener is ignored.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // contact
                com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
                // click
                com.syteza.wtalk.ui.listviewutils.ListItemClickListener click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onItemClick(contact);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // contact
                com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
                // click
                com.syteza.wtalk.ui.listviewutils.ListItemClickListener click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onItemClick(contact);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((com.syteza.wtalk.ui.contactlist.SytezaContactItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(com.syteza.wtalk.ui.contactlist.SytezaContactItemModel Contact, int fieldId) {
        // Field id 0 means the whole contact changed and is treated like replacing it with 0x1;
        // unrecognised ids return false and set nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            // contact.displayName
            synchronized(this) {
                    // Sets only the name bit, so the next pass touches the name text alone through
                    // mask 0x25.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 85) {
            // contact.status
            synchronized(this) {
                    // Sets only the status bit, so the next pass touches the status text alone
                    // through mask 0x29.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 75) {
            // contact.selected
            synchronized(this) {
                    // Sets only the selected bit, so the next pass rewrites just the checked state
                    // through mask 0x31.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public static ViewSelectableListContactItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSelectableListContactItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns this
        // binding type.
        return (ViewSelectableListContactItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_selectable_list_contact_item, root, attachToRoot, bindingComponent);
    }
    public static ViewSelectableListContactItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSelectableListContactItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the root element's layout parameters are dropped until the caller adds
        // the view to a container.
        return bind(inflater.inflate(R.layout.view_selectable_list_contact_item, null, false), bindingComponent);
    }
    public static ViewSelectableListContactItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSelectableListContactItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view raises a
        // RuntimeException that reports the tag it had.
        if (!"layout/view_selectable_list_contact_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSelectableListContactItemBinding(bindingComponent, view);
    }
	/* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): click
        flag 2 (0x4L): contact.displayName
        flag 3 (0x8L): contact.status
        flag 4 (0x10L): contact.selected
        flag 5 (0x20L): null
    flag mapping end*/
}
