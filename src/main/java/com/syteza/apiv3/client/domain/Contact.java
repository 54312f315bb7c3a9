/*
 * Read-only view of a contact, person or group: names, type, per-account profiles and personal
 * details such as time zone, locale, title, company and phone. Only getters are defined, so the
 * private fields are set from outside this class.
 */
package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.types.ContactType;

import java.util.List;

/**
 * A person or a user group. A person has one profile per account it belongs to.
 */
public class Contact {
    private IdOfContact id;
    private String firstName;
    private String lastName;
    private ContactType type;
    /**
     * One ContactProfile per account; null if never filled, since nothing here sets an empty list.
     */
    private List<ContactProfile> profiles;
    private String avatarUrl;
    private String timezone;
    private String locale;
    /**
     * Primitive booleans, so they read false when no value was filled in, never null.
     */
    private boolean deleted;
    private boolean me;
    private String title;
    private String companyName;
    private String location;
    private String phone;

    public IdOfContact getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public ContactType getType() {
        return type;
    }

    public List<ContactProfile> getProfiles() {
        return profiles;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * True for the contact of the user the request was made for.
     */
    public boolean isMe() {
        return me;
    }

    public String getTitle() {
        return title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }
}
