/*
 * Binds one contact row (avatar, name and status) to a contact model and a list item click
 * listener. The setters and observed contact changes OR bits into a shared dirty mask under the
 * object's lock. executeBindings then takes and clears that mask and updates only the views tied
 * to the bits that are set. Only the row itself receives a click listener, and it passes the
 * current contact to the current listener. The static helpers inflate or bind a view after
 * checking its root tag.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

public class ViewContactListItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 4, the text wrapper, is found by view id because it has no bound expression, so the
     * constructor does not reset its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syteza.wtalk.R.id.call_log_text_wrapper, 4);
    }
    // views
    public final com.syteza.wtalk.ui.avatar.WtalkAvatarView avatar;
    public final android.widget.LinearLayout callLogTextWrapper;
    public final android.widget.RelativeLayout cardView;
    public final android.widget.TextView name;
    public final android.widget.TextView status;
    // variables
    private com.syteza.wtalk.ui.contactlist.SytezaContactItemModel mContact;
    private com.syteza.wtalk.ui.listviewutils.ListItemClickListener mClick;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback22;

    public ViewContactListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Collects the 5 views of the layout by slot, with slot 0 being the root card.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (com.syteza.wtalk.ui.avatar.WtalkAvatarView) bindings[1];
        this.avatar.setTag(null);
        this.callLogTextWrapper = (android.widget.LinearLayout) bindings[4];
        this.cardView = (android.widget.RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.status = (android.widget.TextView) bindings[3];
        this.status.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings, so the next pass rebinds
                // every view and attaches the row listener.
                mDirtyFlags = 0x20L;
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
        // Id 22 routes to setContact and id 16 to setClick; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        switch(variableId) {
            case 22 :
                setContact((com.syteza.wtalk.ui.contactlist.SytezaContactItemModel) variable);
                return true;
            case 16 :
                setClick((com.syteza.wtalk.ui.listviewutils.ListItemClickListener) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setContact(com.syteza.wtalk.ui.contactlist.SytezaContactItemModel Contact) {
        // Observes the new contact in local slot 0, so its change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.contactlist.SytezaContactItemModel getContact() {
        return mContact;
    }
    public void setClick(com.syteza.wtalk.ui.listviewutils.ListItemClickListener Click) {
        // The listener is read only at click time; 0x2 lies outside the 0x3d mask, so this rebind
        // updates no view.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContact((com.syteza.wtalk.ui.contactlist.SytezaContactItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 7 sets 0x4 (avatar flag), 29 sets 0x8 (name), 85 sets 0x10 (status), and 0 sets
     * 0x1, which refreshes every contact-driven view. Other ids return false and leave the mask
     * unchanged.
     */
    private boolean onChangeContact(com.syteza.wtalk.ui.contactlist.SytezaContactItemModel Contact, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 7: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 29: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 85: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, so changes made during the pass schedule
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean contactAvatarProvided = false;
        java.lang.String contactStatus = null;
        com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
        java.lang.String contactDisplayName = null;
        com.syteza.wtalk.ui.listviewutils.ListItemClickListener click = mClick;

        // 0x3d is the union of the masks that read the contact (0x1, 0x4, 0x8, 0x10, 0x20); a pass
        // caused only by a listener change reads nothing.
        if ((dirtyFlags & 0x3dL) != 0) {


                if ((dirtyFlags & 0x25L) != 0) {
                        if (contact != null) {
                            // read contact.avatarProvided
                            contactAvatarProvided = contact.isAvatarProvided();
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                        if (contact != null) {
                            // read contact.status
                            contactStatus = contact.getStatus();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                        if (contact != null) {
                            // read contact.displayName
                            contactDisplayName = contact.getDisplayName();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x25L) != 0) {

            // The flag overload runs on 0x1, 0x4 or 0x20 and always before the contact overload,
            // which runs only on 0x1 or 0x20.
            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contactAvatarProvided);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contact);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The row listener is attached only on a full rebind; listener swaps after that need
            // no reattachment.
            this.cardView.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, contactDisplayName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The status text follows the contact's status and becomes null when no contact is
            // set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, contactStatus);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // contact
        com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
        // clickonClickcontact
        boolean clickonClickcontact = false;
        // click
        com.syteza.wtalk.ui.listviewutils.ListItemClickListener click = mClick;

        // Every click reaches onItemClick whatever the source id; a null listener drops it, and
        // the contact may be null.
        clickonClickcontact = (click) != (null);
        if (clickonClickcontact) {
            click.onItemClick(contact);
        }
    }
    public static ViewContactListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates its binding, which the cast expects to
        // be this class.
        return (ViewContactListItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.syteza.wtalk.R.layout.view_contact_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewContactListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactListItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root view through the tag
        // check.
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.view_contact_list_item, null, false), bindingComponent);
    }
    public static ViewContactListItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactListItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's string, including null, throws a RuntimeException.
        if (!"layout/view_contact_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewContactListItemBinding(bindingComponent, view);
    }
}
