/*
 * Binding model for a contact's profile screen, exposing the contact's name, avatar, title and
 * self flag straight from the wrapped SytezaContact, plus two adapters for the screen's lists.
 * Both adapters are created in the constructor and share one ProfileClickListener, so clicks from
 * either list reach the same handler. Equality and hash code depend only on the contact, so two
 * models for the same contact compare equal even though each holds its own adapters.
 */
package com.syteza.wtalk.ui.profile;

import android.content.Context;
import android.databinding.BaseObservable;

import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import org.apache.commons.lang3.StringUtils;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false, of = "sytezaContact")
public class SytezaContactProfileModel extends BaseObservable {

    private final SytezaContact sytezaContact;
    private final ProfileManagementAdapter profileManagementAdapter;
    private final ContactInfoAdapter contactInfoAdapter;

    public SytezaContactProfileModel(Context context, ProfileClickListener profileClickListener, SytezaContact sytezaContact) {
        this.sytezaContact = sytezaContact;
        profileManagementAdapter = new ProfileManagementAdapter(context, profileClickListener);
        contactInfoAdapter = new ContactInfoAdapter(profileClickListener);
        // The contact info adapter is filled from the contact here, at construction; nothing in
        // this class calls initGroups again.
        contactInfoAdapter.initGroups(sytezaContact);
    }

    /**
     * isNotBlank counts null, empty and whitespace-only avatars as missing, so an avatar of "  "
     * gives false.
     */
    public boolean isAvatarProvided() {
        return StringUtils.isNotBlank(getAvatar());
    }

    public String getName() {
        return sytezaContact.getDisplayName();
    }

    public String getAvatar() {
        return sytezaContact.getAvatar();
    }

    public String getTitle() {
        return sytezaContact.getTitle();
    }

    public boolean isMe() {
        return sytezaContact.isMe();
    }

    public SytezaContact getSytezaContact() {
        return sytezaContact;
    }

    public ContactInfoAdapter getContactInfoAdapter() {
        return contactInfoAdapter;
    }

    public ProfileManagementAdapter getProfileManagementAdapter() {
        return profileManagementAdapter;
    }

}
