/*
 * Holds one contact as a Realm-stored record that can also be bound from JSON through Jackson and
 * passed between Android components as a Parcelable. Instances come from three paths: the Jackson
 * creator, the API Contact constructor (also reached through of and TO_SYTEZA_CONTACT), and the
 * Parcel constructor, which mirrors writeToParcel field for field. Every public getter reads
 * through the matching realmGet$ method, so a Realm-managed proxy can supply values in place of
 * the plain fields. The static Functions and Predicates serve Guava transform and filter calls
 * over contact collections, and BelongsToAccount matches contacts to an account through their
 * profiles.
 */
package com.syteza.wtalk.syteza_api.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.apiv3.client.domain.Contact;
import com.syteza.apiv3.client.domain.ContactProfile;
import com.syteza.apiv3.client.domain.types.ContactType;
import com.syteza.apiv3.client.domain.types.UserRole;
import com.syteza.pickers.adapter.AbstractUserPickerItem;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SytezaContactRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.List;

import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jackson binds fields of any visibility but ignores is-getters, so isWithoutName, isDeleted and
 * isMe are not picked up as extra properties. Equality and hash code use id alone, so two
 * instances with the same id are equal whatever their other fields hold.
 */
@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@EqualsAndHashCode(of = "id", callSuper = false)
public class SytezaContact extends RealmObject
        implements Parcelable, AbstractUserPickerItem, SytezaContactRealmProxyInterface, Comparable<SytezaContact> {

    /**
     * Used only by the Contact constructor, to record the uid it picked.
     */
    private static final Logger log = LoggerFactory.getLogger(SytezaContact.class);

    /**
     * Uid prefix that IS_BOT tests for; the check is case-sensitive and anchored at the start, so
     * "bot42" matches while "Bot42" and "xbot" do not.
     */
    public static final String BOT_PREFIX = "bot";

    public static final Function<Contact, SytezaContact> TO_SYTEZA_CONTACT =
            new Function<Contact, SytezaContact>() {
                @Override
                public SytezaContact apply(Contact contact) {
                    return SytezaContact.of(contact);
                }
            };

    public static final Function<SytezaContact, String> GET_ID =
            new Function<SytezaContact, String>() {
                @Override
                public String apply(SytezaContact input) {
                    return input.getId();
                }
            };

    public static final Function<SytezaContact, String> GET_NAME =
            new Function<SytezaContact, String>() {
                @Override
                public String apply(SytezaContact input) {
                    return input.getDisplayName();
                }
            };

    public static final Function<SytezaContact, String> GET_FIRST_NAME =
            new Function<SytezaContact, String>() {
                @Override
                public String apply(SytezaContact input) {
                    return input.getFirstName();
                }
            };

    public static final Function<SytezaContact, String> GET_AVATAR_URL =
            new Function<SytezaContact, String>() {
                @Override
                public String apply(SytezaContact sytezaContact) {
                    return sytezaContact.getAvatarUrl();
                }
            };

    /**
     * Keeps the profiles that Profile.IS_EXTERNAL rejects and copies them into an immutable list,
     * so later changes to the contact's RealmList do not show through; a contact whose profiles
     * are all external yields an empty list.
     */
    public static final Function<SytezaContact, List<Profile>> GET_ACTIVE_PROFILES =
            new Function<SytezaContact, List<Profile>>() {
                @Override
                public List<Profile> apply(SytezaContact sytezaContact) {
                    return ImmutableList.copyOf(Iterables.filter(sytezaContact.getProfiles(), Predicates.not(Profile.IS_EXTERNAL)));
                }
            };

    /**
     * type holds an enum name as a string, so the check compares against
     * ContactType.Person.name(); StringUtils.equals returns false instead of failing when type is
     * null. IS_GROUP works the same way with the Group name.
     */
    public static final Predicate<SytezaContact> IS_PERSON =
            new Predicate<SytezaContact>() {
                @Override
                public boolean apply(SytezaContact input) {
                    return StringUtils.equals(ContactType.Person.name(), input.getType());
                }
            };

    public static final Predicate<SytezaContact> IS_GROUP =
            new Predicate<SytezaContact>() {
                @Override
                public boolean apply(SytezaContact input) {
                    return StringUtils.equals(ContactType.Group.name(), input.getType());
                }
            };

    public static final Predicate<SytezaContact> IS_DELETED =
            new Predicate<SytezaContact>() {
                @Override
                public boolean apply(SytezaContact input) {
                    return input.isDeleted();
                }
            };

    /**
     * A contact counts as external when no profile passes the negated Profile.IS_EXTERNAL, that
     * is, when every profile is external; with three profiles all external the filtered view is
     * empty and the result is true, and an empty profile list also gives true.
     */
    public static final Predicate<SytezaContact> IS_EXTERNAL =
            new Predicate<SytezaContact>() {
                @Override
                public boolean apply(SytezaContact input) {
                    return Iterables.isEmpty(Iterables.filter(input.getProfiles(), Predicates.not(Profile.IS_EXTERNAL)));
                }
            };

    public static final Predicate<SytezaContact> IS_ME =
            new Predicate<SytezaContact>() {
                @Override
                public boolean apply(SytezaContact input) {
                    return input.isMe();
                }
            };

    public static final Predicate<SytezaContact> IS_BOT =
            new Predicate<SytezaContact>() {
                @Override
                public boolean apply(SytezaContact sytezaContact) {
                    // StringUtils.startsWith is null-safe, so a contact without a uid is not a
                    // bot.
                    return StringUtils.startsWith(sytezaContact.getUid(), BOT_PREFIX);
                }
            };

    /**
     * Android builds instances from a parcel through this field; newArray only allocates the typed
     * array and leaves its slots null.
     */
    public static final Parcelable.Creator<SytezaContact> CREATOR = new Parcelable.Creator<SytezaContact>() {
        public SytezaContact createFromParcel(Parcel source) {
            return new SytezaContact(source);
        }

        public SytezaContact[] newArray(int size) {
            return new SytezaContact[size];
        }
    };

    /**
     * Serves as both the Realm primary key and the JSON id, and it alone drives equals and
     * hashCode.
     */
    @JsonProperty("id")
    @PrimaryKey
    protected String id;

    private String firstName;

    private String lastName;

    private String type;

    private String avatarUrl;

    private String timezone;

    private String locale;

    private String title;

    private String companyName;

    private String location;

    private String phone;

    private boolean deleted;

    private boolean me;

    /**
     * Null only on instances from the no-argument constructor until Realm or a setter fills it, or
     * from a parcel that carries a negative count; the other constructors create a list.
     */
    private RealmList<Profile> profiles;

    /**
     * For API contacts of the internal Contact subtype this is that contact's own uid; for any
     * other Contact it is a copy of the id string.
     */
    private String uid;

    /**
     * Each getter reads through its realmGet$ accessor rather than the field, so on a
     * Realm-managed proxy the value comes from the proxy instead of the plain field.
     */
    public String getId() {
        return realmGet$id();
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getAvatarUrl() {
        return realmGet$avatarUrl();
    }

    public String getTimezone() {
        return realmGet$timezone();
    }

    public String getLocale() {
        return realmGet$locale();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getCompanyName() {
        return realmGet$companyName();
    }

    public String getLocation() {
        return realmGet$location();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public boolean isDeleted() {
        return realmGet$deleted();
    }

    public boolean isMe() {
        return realmGet$me();
    }

    public RealmList<Profile> getProfiles() {
        return realmGet$profiles();
    }

    public String getUid() {
        return realmGet$uid();
    }

    /**
     * Jackson calls this with each named property; type and profiles must be non-null because
     * name() and addAll dereference them, while any other missing property stays null or false.
     * The enum type is stored as its name, the same string form IS_PERSON and IS_GROUP compare
     * against, and profiles are copied into a fresh RealmList.
     */
    @JsonCreator
    public SytezaContact(@JsonProperty("id") String id,
                        @JsonProperty("firstName") String firstName,
                        @JsonProperty("lastName") String lastName,
                        @JsonProperty("type") ContactType type,
                        @JsonProperty("avatarUrl") String avatarUrl,
                        @JsonProperty("timezone") String timezone,
                        @JsonProperty("locale") String locale,
                        @JsonProperty("title") String title,
                        @JsonProperty("companyName") String companyName,
                        @JsonProperty("location") String location,
                        @JsonProperty("deleted") boolean deleted,
                        @JsonProperty("me") boolean me,
                        @JsonProperty("phone") String phone,
                        @JsonProperty("uid") String uid,
                        @JsonProperty("profiles") List<Profile> profiles) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.type = type.name();
        this.avatarUrl = avatarUrl;
        this.timezone = timezone;
        this.locale = locale;
        this.title = title;
        this.companyName = companyName;
        this.location = location;
        this.deleted = deleted;
        this.me = me;
        this.phone = phone;
        this.uid = uid;

        this.profiles = new RealmList<>();
        this.profiles.addAll(profiles);
    }

    /**
     * Copies an API contact field by field; id and type become strings through toString and name,
     * and each ContactProfile is mapped through Profile.of into a new RealmList in source order.
     */
    public SytezaContact(Contact contact) {
        this.id = contact.getId().toString();
        this.firstName = contact.getFirstName();
        this.lastName = contact.getLastName();
        this.title = contact.getTitle();
        this.type = contact.getType().name();
        this.avatarUrl = contact.getAvatarUrl();
        this.timezone = contact.getTimezone();
        this.locale = contact.getLocale();
        this.companyName = contact.getCompanyName();
        this.location = contact.getLocation();
        this.phone = contact.getPhone();
        this.deleted = contact.isDeleted();
        this.me = contact.isMe();

        this.profiles = new RealmList<>();
        this.profiles.addAll(
        FluentIterable.from(contact.getProfiles()).transform(new Function<ContactProfile, Profile>() {
            @Override
            public Profile apply(ContactProfile contactProfile) {
                return Profile.of(contactProfile);
            }
        })
        .toList());

        // Only the internal Contact subtype carries a separate uid, which is logged at info level;
        // any other Contact reuses its id string, so IS_BOT then tests the id.
        if (contact instanceof com.syteza.apiv3.internal.domain.Contact) {
            uid = ((com.syteza.apiv3.internal.domain.Contact) contact).getUid();
            log.info("uid: {}", uid);
        } else {
            uid = contact.getId().toString();
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A field added, removed or
     * moved in one place must change in the other, or every later field is read shifted. The
     * deleted and me flags are one byte each, and any non-zero byte reads as true.
     */
    protected SytezaContact(Parcel in) {
        this.id = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.type = in.readString();
        this.avatarUrl = in.readString();
        this.timezone = in.readString();
        this.locale = in.readString();
        this.title = in.readString();
        this.companyName = in.readString();
        this.location = in.readString();
        this.phone = in.readString();
        this.deleted = in.readByte() != 0;
        this.me = in.readByte() != 0;
        this.uid = in.readString();
        // -1 stands for a contact without a profile list.
        final int profileCount = in.readInt();
        // Any negative count, not just -1, skips the list and leaves profiles null; a count of 0
        // gives an empty list.
        if (profileCount >= 0) {
            this.profiles = new RealmList<>();
            for (int i = 0; i < profileCount; i++) {
                // Per-profile order matches writeToParcel: account id, email, role name, then the
                // external flag written with writeValue, which reads back as a Boolean or null.
                final String accountId = in.readString();
                final String email = in.readString();
                final String role = in.readString();
                // A null role stays null; otherwise UserRole.valueOf must find a constant of
                // exactly that name or it throws IllegalArgumentException.
                this.profiles.add(new Profile(accountId, email, role == null ? null : UserRole.valueOf(role),
                        (Boolean) in.readValue(Boolean.class.getClassLoader())));
            }
        }
    }

    /**
     * Same as the constructor; TO_SYTEZA_CONTACT calls it.
     */
    public static SytezaContact of(Contact contact) {
        return new SytezaContact(contact);
    }

    // для RealmObject необходим конструктор по умолчанию
    public SytezaContact() {
    }

    /**
     * Joins first and last name with one space and no null checks: "Ann" and "Lee" give "Ann Lee",
     * a null last name gives "Ann null", and two empty names give " ". GET_NAME, getName and
     * compareTo all rely on this string.
     */
    @JsonIgnore
    public String getDisplayName() {
        return getFirstName() + " " + getLastName();
    }

    /**
     * Takes the first profile in list order, so the contact needs at least one profile: get(0) on
     * an empty list throws, and a null list fails before that.
     */
    @JsonIgnore
    public String getAccountId() {
        return getProfiles().get(0).getAccountId();
    }

    @JsonIgnore
    @Override
    public String getName() {
        return getDisplayName();
    }

    /**
     * Like getAccountId, reads the first profile and needs a non-empty profile list.
     */
    @JsonIgnore
    @Override
    public String getEmail() {
        return getProfiles().get(0).getEmail();
    }

    @JsonIgnore
    @Override
    public String getAvatar() {
        return getAvatarUrl();
    }

    /**
     * StringUtils.isEmpty treats null and "" alike, so the result is true only when both names are
     * null or empty; a name made of one space counts as present.
     */
    @Override
    public boolean isWithoutName() {
        return StringUtils.isEmpty(getFirstName()) && StringUtils.isEmpty(getLastName());
    }

    @JsonIgnore
    @Override
    public String getUserId() {
        return getId();
    }

    /**
     * Returns 0 for every contact, so callers of AbstractUserPickerItem never see the view type
     * vary.
     */
    @JsonIgnore
    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * String.compareTo is case-sensitive and works on code units, so "Zoe X" sorts before "ann b";
     * contacts with equal display names compare as 0 even when their ids differ, while equals
     * looks only at id.
     */
    @Override
    public int compareTo(SytezaContact other) {
        return this.getDisplayName().compareTo(other.getDisplayName());
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields through the realmGet$ accessors, like the getters, and writes them in the exact
     * order the Parcel constructor reads them; each boolean goes out as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$firstName());
        dest.writeString(realmGet$lastName());
        dest.writeString(realmGet$type());
        dest.writeString(realmGet$avatarUrl());
        dest.writeString(realmGet$timezone());
        dest.writeString(realmGet$locale());
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$companyName());
        dest.writeString(realmGet$location());
        dest.writeString(realmGet$phone());
        dest.writeByte(realmGet$deleted() ? (byte) 1 : (byte) 0);
        dest.writeByte(realmGet$me() ? (byte) 1 : (byte) 0);
        dest.writeString(realmGet$uid());
        // A null list is marked with -1 so the reader can tell it apart from an empty list, which
        // writes 0 and no entries.
        if (getProfiles() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(getProfiles().size());
            for (Profile profile : getProfiles()) {
                dest.writeString(profile.getAccountId());
                dest.writeString(profile.getEmail());
                dest.writeString(profile.getRole());
                // writeValue tags the value's type, so a null external flag comes back as null
                // rather than false.
                dest.writeValue(profile.getExternal());
            }
        }
    }

    /**
     * Plain Realm proxy accessors that read and write the fields directly; the public getters and
     * writeToParcel route through them.
     */
    @Override
    public String realmGet$avatarUrl() {
        return avatarUrl;
    }

    @Override
    public String realmGet$companyName() {
        return companyName;
    }

    @Override
    public boolean realmGet$deleted() {
        return deleted;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$locale() {
        return locale;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public boolean realmGet$me() {
        return me;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public RealmList realmGet$profiles() {
        return profiles;
    }

    @Override
    public String realmGet$timezone() {
        return timezone;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void realmSet$companyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public void realmSet$deleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$locale(String locale) {
        this.locale = locale;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$me(boolean me) {
        this.me = me;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$profiles(RealmList profiles) {
        this.profiles = profiles;
    }

    @Override
    public void realmSet$timezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    /**
     * Matches a contact when at least one profile maps, through Profile.GET_ID, to a value equal
     * to the account id given at construction; a contact with no profiles, or whose profiles all
     * map elsewhere, is rejected. Each call scans the profiles again.
     */
    public static class BelongsToAccount implements Predicate<SytezaContact>{
        private final String accountId;

        public BelongsToAccount(String accountId) {
            this.accountId = accountId;
        }

        @Override
        public boolean apply(SytezaContact sytezaContact) {
            return !Iterables.isEmpty(Iterables.filter(sytezaContact.getProfiles(),
                    Predicates.compose(Predicates.equalTo(accountId), Profile.GET_ID)));
        }
    }
}
