package com.syteza.wtalk.storage;

import com.syteza.wtalk.syteza_api.struct.SytezaAccount;

/**
 * Stores SytezaAccount rows; key lookups and deletes use "id".
 */
public class AccountStorage extends AbstractStorage<SytezaAccount> {

    public AccountStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "id", SytezaAccount.class);
    }
}
