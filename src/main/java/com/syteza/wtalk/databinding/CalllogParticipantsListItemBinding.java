/*
 * Drives one call-log participant row from a contact model and a click listener: the avatar, the
 * display name, the call button's visibility and the invited label's visibility. Contact property
 * changes arrive through onFieldChange and set dirty bits. executeBindings snapshots those bits
 * and recomputes only the values whose masks they hit. Two click callbacks send row and
 * call-button taps to the listener, reading the current listener and contact at tap time. The
 * static inflate and bind methods check the root view's tag before constructing an instance.
 */
package com.syteza.wtalk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.bundles.calllog.CallParticipantsContactAdapter;
import com.syteza.wtalk.ui.Bindings;
import com.syteza.wtalk.ui.avatar.WtalkAvatarView;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;

/**
 * Binds a SytezaContactItemModel and an ActionClickListener to one call-log participant row. Dirty
 * bits: 0x1 is a new contact or all of its fields changed, 0x2 is the click listener, 0x4 is field
 * 7, 0x8 is field 29, 0x10 is field 10, 0x20 is field 48, 0x40 is field 46, and 0x80 is a full
 * invalidation. 0x100 and 0x200 are set only inside executeBindings, to record which branch of the
 * invited condition applies.
 */
public class CalllogParticipantsListItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two views have ids but no binding tags, so they are placed by id in slots 5 and 6.
        sViewsWithIds.put(R.id.call_log_text_wrapper,5);
        sViewsWithIds.put(R.id.action_wrapper,6);
    }
    // views
    public final ImageButton actionCall;
    public final TextView actionInvited;
    public final FrameLayout actionWrapper;
    public final WtalkAvatarView avatar;
    public final LinearLayout callLogTextWrapper;
    public final RelativeLayout cardView;
    public final TextView name;
    // variables
    private SytezaContactItemModel mContact;
    /**
     * Not registered for observation, because the click callbacks read it only when a tap happens.
     */
    private CallParticipantsContactAdapter.ActionClickListener mClick;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Guarded by synchronized(this) everywhere, because setters, property callbacks and
     * executeBindings can run on different threads.
     */
    private long mDirtyFlags = -1L;

    public CalllogParticipantsListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The 7 is the total number of view slots: five tagged views, 0 to 4, and the two id-only
        // wrappers.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionCall = (ImageButton) bindings[3];
        this.actionCall.setTag(null);
        this.actionInvited = (TextView) bindings[4];
        this.actionInvited.setTag(null);
        this.actionWrapper = (FrameLayout) bindings[6];
        this.avatar = (WtalkAvatarView) bindings[1];
        this.avatar.setTag(null);
        this.callLogTextWrapper = (LinearLayout) bindings[5];
        this.cardView = (RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Source ids 1 and 2 select the matching cases in _internalCallbackOnClick: 1 is wired to
        // cardView and 2 to actionCall.
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only 0x80 is set, since every mask below includes it, so a full pass re-reads
                // every value and also attaches the click listeners.
                mDirtyFlags = 0x80L;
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
            // 16 is the click listener's variable id and 22 is the contact's; other ids return
            // false.
            case 16 :
                setClick((CallParticipantsContactAdapter.ActionClickListener) variable);
                break;
            case 22 :
                setContact((SytezaContactItemModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setContact(SytezaContactItemModel Contact) {
        // Moves observation slot 0 to the new contact so its field notifications reach
        // onChangeContact.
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

    /**
     * Unlike setContact, there is no updateRegistration, since the listener is a plain object with
     * no observable fields.
     */
    public void setClick(CallParticipantsContactAdapter.ActionClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public CallParticipantsContactAdapter.ActionClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContact((SytezaContactItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true to schedule a rebind; unlisted field ids return false and trigger nothing.
     */
    private boolean onChangeContact(SytezaContactItemModel Contact, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 7:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 10:
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 29:
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 46:
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 48:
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
            // Clearing under the lock means a change made during this pass sets new bits and gets
            // its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean contactNotInstalled = false;
        boolean contactAvatarProvided = false;
        boolean contactInvited = false;
        com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
        boolean contactInstalled = false;
        boolean contactInvitedContactNotInstalled = false;
        java.lang.String contactDisplayName = null;
        boolean contactCallAvailable = false;

        // 0xfd covers every bit except 0x2, so changing only the click listener re-reads nothing
        // and updates no view.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0x85 is 0x80, 0x4 and 0x1, so avatarProvided is re-read on a full pass, a new
            // contact or field 7.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (contact != null) {
                        // read contact.avatarProvided
                        contactAvatarProvided = contact.isAvatarProvided();
                    }
            }
            // 0xe1 combines 0x80, 0x40, 0x20 and 0x1, so invited is re-read on a full pass, a new
            // contact, field 46 or field 48.
            if ((dirtyFlags & 0xe1L) != 0) {

                    if (contact != null) {
                        // read contact.invited
                        contactInvited = contact.isInvited();
                    }
                if((dirtyFlags & 0xe1L) != 0) {
                    // Records which side of the invited ternary is needed, so installed is read
                    // only when invited is true.
                    if(contactInvited) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (contact != null) {
                        // read contact.displayName
                        contactDisplayName = contact.getDisplayName();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {

                    if (contact != null) {
                        // read contact.callAvailable
                        contactCallAvailable = contact.isCallAvailable();
                    }
            }
        }
        // Worked example: invited true and installed false gives 0x200, contactNotInstalled true
        // and a visible label. Invited false never reads installed, so the result below is false.
        if ((dirtyFlags & 0x200L) != 0) {

                if (contact != null) {
                    // read contact.installed
                    contactInstalled = contact.isInstalled();
                }


                // read !contact.installed
                contactNotInstalled = !contactInstalled;
        }
        // With a null contact, invited stays false, so the invited label gets false whatever the
        // flags are.
        if ((dirtyFlags & 0xe1L) != 0) {

                // read contact.invited ? !contact.installed : false
                contactInvitedContactNotInstalled = ((contactInvited) ? (contactNotInstalled) : (false));
        }
        // Listeners are attached only on full invalidation, because the callbacks read mClick and
        // mContact at tap time and need no rebinding when those change.
        if ((dirtyFlags & 0x80L) != 0) {


            this.actionCall.setOnClickListener(mCallback2);
            this.cardView.setOnClickListener(mCallback1);
        }
        // 0x91 is 0x80, 0x10 and 0x1: field 10 or a new contact updates the call button's
        // visibility.
        if ((dirtyFlags & 0x91L) != 0) {

                this.actionCall.setVisibility(Bindings.convertBooleanToVisibility(contactCallAvailable));
        }
        if ((dirtyFlags & 0xe1L) != 0) {

                this.actionInvited.setVisibility(Bindings.convertBooleanToVisibility(contactInvitedContactNotInstalled));
        }
        // Runs before the 0x85 block, so on a new contact or a full pass both avatar overloads are
        // called, the contact one first. A null contact is passed through unchanged.
        if ((dirtyFlags & 0x81L) != 0) {

                Bindings.loadAvatar(this.avatar, contact);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            Bindings.loadAvatar(this.avatar, contactAvatarProvided);
        }
        // 0x89 is 0x80, 0x8 and 0x1, so field 29 or a new contact resets the name text; a null
        // contact sets null text.
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.name, contactDisplayName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Row tap: the current contact, possibly null, goes to onItemClick. With no listener
            // set, the tap is ignored.
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.syteza.wtalk.bundles.calllog.CallParticipantsContactAdapter.ActionClickListener click = mClick;
                // contact
                com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
                // click != null
                clickJavaLangObjectNull = (click) != (null);



                if (clickJavaLangObjectNull) {
                    click.onItemClick(contact);
                }
                break;
            }
            // Call-button tap: the same null check as the row case, but the contact goes to
            // onContactCall.
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.syteza.wtalk.bundles.calllog.CallParticipantsContactAdapter.ActionClickListener click = mClick;
                // contact
                com.syteza.wtalk.ui.contactlist.SytezaContactItemModel contact = mContact;
                // click != null
                clickJavaLangObjectNull = (click) != (null);



                if (clickJavaLangObjectNull) {
                    click.onContactCall(contact);
                }
                break;
            }
        }
    }

    public static CalllogParticipantsListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CalllogParticipantsListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CalllogParticipantsListItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.calllog_participants_list_item, root, attachToRoot, bindingComponent);
    }
    public static CalllogParticipantsListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CalllogParticipantsListItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.calllog_participants_list_item, null, false), bindingComponent);
    }
    public static CalllogParticipantsListItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CalllogParticipantsListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from calllog_participants_list_item with a RuntimeException
        // before any field mapping.
        if (!"layout/calllog_participants_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CalllogParticipantsListItemBinding(bindingComponent, view);
    }
}
