/*
 * Stores a chat channel as a Realm object built from the API's ChatChannel plus an
 * already-resolved member list, with id, type, account id and creation date kept as strings.
 * Equality, hash code and ordering all rest on the id alone. getOpponents drops the members that
 * SytezaContact.IS_ME accepts, and the static functions convert between IdOfContact and strings
 * and extract id, type and opponents for Guava collection operations.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.internal.domain.ChatChannel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

import org.joda.time.Instant;

/**
 * onlyExplicitlyIncluded limits equals and hashCode to the id field marked Include, and callSuper
 * false leaves RealmObject's equality out, so two channels with the same id but different titles
 * or members compare equal.
 */
@lombok.EqualsAndHashCode(onlyExplicitlyIncluded = true, callSuper = false)
public class SytezaChatChannel extends RealmObject implements Comparable<SytezaChatChannel> {

    public static final Function<IdOfContact, String> TRANSFORM_FROM_CONTACT_ID = new Function<IdOfContact, String>() {
        @Override
        public String apply(IdOfContact input) {
            return input.toString();
        }
    };

    /**
     * Builds a new IdOfContact from the string each time; no check is made that the string came
     * from TRANSFORM_FROM_CONTACT_ID.
     */
    public static final Function<String, IdOfContact> TRANSFORM_TO_CONTACT_ID = new Function<String, IdOfContact>() {
        @Override
        public IdOfContact apply(String input) {
            return new IdOfContact(input);
        }
    };

    public static final Function<SytezaChatChannel, String> GET_ID = new Function<SytezaChatChannel, String>() {
        @Override
        public String apply(SytezaChatChannel input) {
            return input.getId();
        }
    };

    public static final Function<SytezaChatChannel, String> GET_TYPE = new Function<SytezaChatChannel, String>() {
        @Override
        public String apply(SytezaChatChannel input) {
            return input.getType();
        }
    };

    /**
     * Each call goes through getOpponents, so every application builds a fresh immutable list.
     */
    public static final Function<SytezaChatChannel, List<SytezaContact>> GET_OPPONENTS_LIST = new Function<SytezaChatChannel, List<SytezaContact>>() {
        @Override
        public List<SytezaContact> apply(SytezaChatChannel input) {
            return input.getOpponents();
        }
    };

    @lombok.EqualsAndHashCode.Include
    @lombok.Getter
    @PrimaryKey
    private String id;

    @lombok.Getter
    private String title;

    @lombok.Getter
    private String type;

    @lombok.Getter
    private String accountId;

    @lombok.Getter
    private String createdDate;

    @lombok.Getter
    private RealmList<SytezaContact> members;

    @lombok.Getter
    private Boolean archived;

    public SytezaChatChannel(ChatChannel chatChannel, List<SytezaContact> members) {
        this.id = chatChannel.getId().toString();
        this.title = chatChannel.getTitle();
        // The enum is kept by name, so GET_TYPE yields that name string.
        this.type = chatChannel.getType().name();
        this.accountId = chatChannel.getAccountId().toString();
        this.createdDate = chatChannel.getCreatedDate().toString();
        // The members are copied into a new RealmList, so later changes to the list passed in do
        // not show in this channel.
        this.members = new RealmList<>();
        this.members.addAll(members);
        this.archived = chatChannel.isArchived();
    }

    public Instant getCreationTime() {
        return Instant.parse(createdDate);
    }

    /**
     * Returns the members that SytezaContact.IS_ME rejects. The result is an immutable snapshot, so
     * later changes to members do not show in it.
     */
    public List<SytezaContact> getOpponents() {
        return ImmutableList.copyOf((Iterables.filter(members, Predicates.not(SytezaContact.IS_ME))));
    }

    public SytezaChatChannel() {
    }

    @Override
    public int compareTo(SytezaChatChannel other) {
        // Ids are compared as strings, so ordering is lexicographic: "10" sorts before "9". This
        // matches equals, which also uses only the id; a null id throws NullPointerException.
        return this.id.compareTo(other.getId());
    }
}
