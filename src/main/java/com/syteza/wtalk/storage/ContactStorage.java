/*
 * Stores SytezaContact rows keyed by "id" and adds findSelf, which looks up the contact whose "me"
 * field is true.
 */
package com.syteza.wtalk.storage;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import io.realm.Realm;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores SytezaContact rows; key lookups use "id".
 */
public class ContactStorage extends AbstractStorage<SytezaContact> {

    private static final Logger log = LoggerFactory.getLogger(ContactStorage.class);

    public ContactStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "id", SytezaContact.class);
    }

    /**
     * Runs on the wrapper's executor. It takes the first row with "me" equal to true, or returns
     * an absent Optional if there is none, and copies the match out of Realm so the returned
     * object stays usable off that thread. If several rows are flagged, which one findFirst picks
     * is not controlled here.
     */
    public ListenableFuture<Optional<SytezaContact>> findSelf() {

        return getRealmWrapper().query(new Callable<Optional<SytezaContact>>() {
            @Override
            public Optional<SytezaContact> call() {
                final Realm realm = getRealmWrapper().getRealm();
                final Optional<SytezaContact> selfcontact = Optional.fromNullable(realm.where(getKlas()).equalTo("me", true).findFirst());
                return selfcontact.transform(new Function<SytezaContact, SytezaContact>() {
                    @Override
                    public SytezaContact apply(final SytezaContact input) {
                        return realm.copyFromRealm(input);
                    }
                });
            }
        });
    }
}
