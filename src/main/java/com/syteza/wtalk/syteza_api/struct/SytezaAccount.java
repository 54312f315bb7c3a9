/*
 * Stores an API account as a Realm object keyed by its id, keeping the id and both dates as
 * strings and turning the dates back into Joda Instants when read. The converting constructor is
 * wrapped in TO_SYTEZA_ACCOUNT for Guava transforms, and GET_NAME and GET_ID extract fields for
 * the same use.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.google.common.base.Function;
import com.syteza.apiv3.client.domain.Account;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.joda.time.Instant;

public class SytezaAccount extends RealmObject {

    public static final Function<Account, SytezaAccount> TO_SYTEZA_ACCOUNT = new Function<Account, SytezaAccount>() {
        @Override
        public SytezaAccount apply(Account account) {
            return new SytezaAccount(account);
        }
    };

    public static final Function<SytezaAccount, String> GET_NAME = new Function<SytezaAccount, String>() {
        @Override
        public String apply(SytezaAccount sytezaAccount) {
            return sytezaAccount.getName();
        }
    };

    public static final Function<SytezaAccount, String> GET_ID = new Function<SytezaAccount, String>() {
        @Override
        public String apply(SytezaAccount sytezaAccount) {
            return sytezaAccount.getId();
        }
    };

    @lombok.Getter
    @PrimaryKey
    private String id;

    @lombok.Getter
    private String name;

    @lombok.Getter
    private String createdDate;

    @lombok.Getter
    private String joinedDate;

    public SytezaAccount(Account account) {
        this.id = account.getId().toString();
        this.name = account.getName();
        // Dates are saved via toString and read back with Instant.parse, so the stored strings
        // must stay in a form Instant.parse accepts.
        this.createdDate = account.getCreatedDate().toString();
        this.joinedDate = account.getJoinedDate().toString();
    }

    public SytezaAccount() {
    }

    public Instant getCreatedDate() {
        return Instant.parse(createdDate);
    }

    public Instant getJoinedDate() {
        return Instant.parse(joinedDate);
    }
}
