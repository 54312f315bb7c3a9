/*
 * Binds one contact row (avatar, name, call button, invite button and invited label) to a contact
 * model and a click listener. The setters and observed contact changes OR bits into a shared dirty
 * mask while holding the object's lock. executeBindings later takes and clears that mask and
 * refreshes only the views tied to the bits that are set. Clicks on the row, the call button and
 * the invite button all reach one callback method keyed by source id, which passes the current
 * contact to the current listener. The static inflate and bind helpers build instances, and bind
 * rejects any root view whose tag does not match this layout.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

public class ViewContactActionListItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for the two views that have no bound expression, so
     * mapBindings finds them by id. These are slots 6 and 7, which the constructor reads without
     * resetting their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syteza.wtalk.R.id.call_log_text_wrapper, 6);
        sViewsWithIds.put(com.syteza.wtalk.R.id.action_wrapper, 7);
    }
    // views
    public final android.widget.ImageButton actionCall;
    public final android.widget.Button actionInvite;
    public final android.widget.TextView actionInvited;
    public final android.widget.FrameLayout actionWrapper;
    public final com.syteza.wtalk.ui.avatar.WtalkAvatarView avatar;
    public final android.widget.LinearLayout callLogTextWrapper;
    public final android.widget.RelativeLayout cardView;
    public final android.widget.TextView name;
    // variables
    private com.syteza.wtalk.ui.contactlist.SytezaContactItemModel mContact;
    private com.syteza.wtalk.ui.mainscreen.ContactActionClickListener mClick;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public ViewContactActionListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Collects the 8 views of the layout into an array indexed by slot, with slot 0 being the
        // root card; the tag resets that follow clear the markers used to find the bound views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionCall = (android.widget.ImageButton) bindings[3];
        this.actionCall.setTag(null);
        this.actionInvite = (android.widget.Button) bindings[4];
        this.actionInvite.setTag(null);
        this.actionInvited = (android.widget.TextView) bindings[5];
        this.actionInvited.setTag(null);
        this.actionWrapper = (android.widget.FrameLayout) bindings[7];
        this.avatar = (com.syteza.wtalk.ui.avatar.WtalkAvatarView) bindings[1];
        this.avatar.setTag(null);
        this.callLogTextWrapper = (android.widget.LinearLayout) bindings[6];
        this.cardView = (android.widget.RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask that executeBindings tests, so this forces every view
                // to rebind on the next pass, including the one-time listener assignment.
                mDirtyFlags = 0x40L;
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
        // Id 22 routes to setContact and id 16 to setClick. Any other id leaves the binding
        // unchanged and returns false. A value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        switch(variableId) {
            case 22 :
                setContact((com.syteza.wtalk.ui.contactlist.SytezaContactItemModel) variable);
                return true;
            case 16 :
                setClick((com.syteza.wtalk.ui.mainscreen.ContactActionClickListener) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setContact(com.syteza.wtalk.ui.contactlist.SytezaContactItemModel Contact) {
        // Registers the new contact as observed in local slot 0, so its property change
        // notifications arrive in onFieldChange with localFieldId 0; passing a different contact
        // moves the listening to the new object.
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
    public void setClick(com.syteza.wtalk.ui.mainscreen.ContactActionClickListener Click) {
        // executeBindings never reads the listener, and 0x2 lies outside the 0x7d mask, so this
        // rebind changes no view; the click callback reads the new value on the next click.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.syteza.wtalk.ui.mainscreen.ContactActionClickListener getClick() {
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
     * Turns each reported property id into its own dirty bit, which picks the views to refresh. Id
     * 7 sets 0x4 (avatar flag only), 29 sets 0x8 (name), 46 sets 0x10 (call button and both invite
     * views), 48 sets 0x20 (invite views), and 0 sets 0x1, which refreshes everything that depends
     * on the contact. Unknown ids return false and leave the mask as it is.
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
            case 46: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 48: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the shared mask under the lock, so a change made while views are
        // updating sets fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean contactInvitedGetInvitedLogicalNotInvited = false;
        boolean contacInstalledInGetInGetInvited = false;
        boolean contactAvatarProvided = false;
        // Copies mContact and mClick into locals once, so the pass works on one consistent pair; a
        // null contact leaves every derived value at false or null.
        com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
        boolean contactInvitedGetInvited = false;
        boolean contactInvitedGetInvitedLogicalNotInvited_1 = false;
        boolean contacInstalledInIsInvitedGetInvited = false;
        boolean contactInstalled = false;
        java.lang.String contactDisplayName = null;
        com.syteza.wtalk.ui.mainscreen.ContactActionClickListener click = mClick;
        boolean contactInvitedGetInvited_1 = false;

        // 0x7d is the union of every mask that reads contact properties (0x1, 0x4, 0x8, 0x10,
        // 0x20, 0x40), so a pass caused only by a listener change skips all reads.
        if ((dirtyFlags & 0x7dL) != 0) {


                if ((dirtyFlags & 0x45L) != 0) {
                        if (contact != null) {
                            // read contact.avatarProvided
                            contactAvatarProvided = contact.isAvatarProvided();
                        }
                }
                if ((dirtyFlags & 0x71L) != 0) {
                        if (contact != null) {
                            // read contact.invited
                            contactInvitedGetInvited = contact.isInvited();
                        }
                    // Records the branch taken by the invited ternaries in extra bits of the local
                    // copy only: 0x400 when invited, 0x200 otherwise. These bits never reach
                    // mDirtyFlags.
                    if((dirtyFlags & 0x71L) != 0) {
                        if(contactInvitedGetInvited) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read !contact.invited
                        contactInvitedGetInvitedLogicalNotInvited = !contactInvitedGetInvited;
                    // Likewise sets 0x100 when not invited and 0x80 when invited. Exactly one of
                    // 0x400 or 0x100 is set whenever this block runs, so the 0x500 test below
                    // always reads installed whenever the invitation state is recomputed.
                    if((dirtyFlags & 0x71L) != 0) {
                        if(contactInvitedGetInvitedLogicalNotInvited) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                        if (contact != null) {
                            // read contact.installed
                            contactInstalled = contact.isInstalled();
                        }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                        if (contact != null) {
                            // read contact.displayName
                            contactDisplayName = contact.getDisplayName();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x500L) != 0) {

                // This second read of installed feeds only the two invite ternaries, which need it
                // on either invited branch; the call button uses the read in the 0x51 block.
                if (contact != null) {
                    // read contact.installed
                    contacInstalledInIsInvitedGetInvited = contact.isInstalled();
                }


                // read !contact.installed
                contacInstalledInGetInGetInvited = !contacInstalledInIsInvitedGetInvited;
        }
        // Example: invited false and installed false give true for the invite button and false for
        // the invited label; invited true and installed false give the reverse; installed true
        // makes both false whatever invited is.
        if ((dirtyFlags & 0x71L) != 0) {

                // read !contact.invited ? !contact.installed : false
                contactInvitedGetInvitedLogicalNotInvited_1 = ((contactInvitedGetInvitedLogicalNotInvited) ? (contacInstalledInGetInGetInvited) : (false));
                // read contact.invited ? !contact.installed : false
                contactInvitedGetInvited_1 = ((contactInvitedGetInvited) ? (contacInstalledInGetInGetInvited) : (false));
        }

        if ((dirtyFlags & 0x51L) != 0) {

            // The call button's visibility depends only on installed, converted by
            // Bindings.convertBooleanToVisibility.
            this.actionCall.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(contactInstalled));
        }
        // Listeners are attached only on a full rebind (0x40), which the constructor triggers;
        // later contact or listener changes reuse them.
        if ((dirtyFlags & 0x40L) != 0) {

            this.actionCall.setOnClickListener(mCallback2);
            this.actionInvite.setOnClickListener(mCallback3);
            this.cardView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            this.actionInvite.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(contactInvitedGetInvitedLogicalNotInvited_1));
            this.actionInvited.setVisibility(com.syteza.wtalk.ui.Bindings.convertBooleanToVisibility(contactInvitedGetInvited_1));
        }
        // Two loadAvatar overloads run for the avatar: first the avatar-provided flag (on 0x1, 0x4
        // or 0x40), then the whole contact (only on 0x1 or 0x40). A change with property id 7
        // therefore reruns only the flag call.
        if ((dirtyFlags & 0x45L) != 0) {

            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contactAvatarProvided);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            com.syteza.wtalk.ui.Bindings.loadAvatar(this.avatar, contact);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The name text follows displayName and becomes null when no contact is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, contactDisplayName);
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
        com.syteza.wtalk.ui.mainscreen.ContactActionClickListener click = mClick;

        // Source ids match the listeners built in the constructor: 1 is the row, 2 the call
        // button, 3 the invite button. A null listener drops the click, and the contact passed is
        // null if none was set.
        switch(sourceId) {
            case 1: {
                // clickonClickcontact
                clickonClickcontact = (click) != (null);
                if (clickonClickcontact) {
                    click.onItemClick(contact);
                }
                break;
            }
            case 2: {
                // clickonClickcontact
                clickonClickcontact = (click) != (null);
                if (clickonClickcontact) {
                    click.onContactCall(contact);
                }
                break;
            }
            case 3: {
                // clickonClickcontact
                clickonClickcontact = (click) != (null);
                if (clickonClickcontact) {
                    click.onContactInvite(contact);
                }
                break;
            }
        }
    }
    /**
     * Inflates with the default binding component.
     */
    public static ViewContactActionListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactActionListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates its binding, which the cast expects to
        // be this class.
        return (ViewContactActionListItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.syteza.wtalk.R.layout.view_contact_action_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewContactActionListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactActionListItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the root view through the tag
        // check in bind.
        return bind(inflater.inflate(com.syteza.wtalk.R.layout.view_contact_action_list_item, null, false), bindingComponent);
    }
    public static ViewContactActionListItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactActionListItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag string; any other tag, including null, throws
        // a RuntimeException before any construction.
        if (!"layout/view_contact_action_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewContactActionListItemBinding(bindingComponent, view);
    }
}
