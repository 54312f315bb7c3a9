/*
 * Holds a contact's account id, email, role and external flag as a Realm object that Jackson can
 * also build from JSON. The JsonAutoDetect settings let Jackson see the fields directly while
 * hiding is-getters, and the @JsonCreator constructor maps the four JSON properties in. The role
 * is stored as the enum constant's name string, not as UserRole. Profile.of copies an API
 * ContactProfile through that same constructor, and the static functions and predicate serve Guava
 * collection operations.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.syteza.apiv3.client.domain.ContactProfile;
import com.syteza.apiv3.client.domain.types.UserRole;

import io.realm.RealmObject;

import lombok.NonNull;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE
)
public class Profile extends RealmObject {
    public static final Function<Profile, String> GET_ID = new Function<Profile, String>() {
        @Override
        public String apply(Profile input) {
            return input.getAccountId();
        }
    };

    public static final Function<Profile, String> GET_EMAIL = new Function<Profile, String>() {
        @Override
        public String apply(Profile input) {
            return input.getEmail();
        }
    };

    public static final Predicate<Profile> IS_EXTERNAL = new Predicate<Profile>() {
        @Override
        public boolean apply(Profile input) {
            // The Boolean field is auto-unboxed here, so a profile whose external flag is null
            // throws NullPointerException inside any filter using this predicate.
            return input.getExternal();
        }
    };

    @lombok.Getter
    private String accountId;

    @lombok.Getter
    private String email;

    @lombok.Getter
    private String role;

    @lombok.Getter
    private Boolean external;

    @JsonCreator
    public Profile(@JsonProperty(value = "accountId") String accountID,
                   @JsonProperty(value = "email") String email,
                   @JsonProperty(value = "role") UserRole role,
                   @JsonProperty(value = "external") Boolean external) {
        this.accountId = accountID;
        this.email = email;
        // A non-null role becomes its enum constant name; a missing role leaves the field null
        // instead of failing.
        this.role = Optional.fromNullable(role).transform(new Function<UserRole, String>() {
            @Override
            public String apply(@NonNull UserRole userRole) {
                return userRole.name();
            }
        }).orNull();
        this.external = external;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when reading stored
     * objects.
     */
    public Profile() {
    }

    public static Profile of(ContactProfile contactProfile) {
        // getAccountId() is dereferenced for toString, so the ContactProfile must carry a non-null
        // account id.
        return new Profile(contactProfile.getAccountId().toString(), contactProfile.getEmail(),
                contactProfile.getRole(), contactProfile.isExternal());
    }
}
