/*
 * Generic storage for one Realm model type. Each call delegates to the shared RealmWrapper,
 * passing the stored model class and, for key lookups and deletes, the stored key field name. Most
 * calls return futures completed on the wrapper's executor. Subclasses fix the model class and the
 * key field in their constructors.
 */
package com.syteza.wtalk.storage;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import io.realm.RealmObject;

import java.util.Collection;
import java.util.List;

public class AbstractStorage<T extends RealmObject> {

    /**
     * Used with Futures.transform to turn the wrapper's Collection results into ImmutableList
     * copies, so callers of readAll and addOrUpdate can't modify them.
     */
    private final Function<Collection<T>, List<T>> TO_LIST = new Function<Collection<T>, List<T>>() {
        @Override
        public List<T> apply(final Collection<T> input) {
            return ImmutableList.copyOf(input);
        }
    };

    private final Class<T> klas;
    private final RealmWrapper realmWrapper;
    private final String keyName;

    public AbstractStorage(final RealmWrapper realmWrapper, final String keyName, final Class<T> klas) {
        this.realmWrapper = realmWrapper;
        this.keyName = keyName;
        this.klas = klas;
    }

    protected RealmWrapper getRealmWrapper() {
        return realmWrapper;
    }

    protected String getKeyName() {
        return keyName;
    }

    protected Class<T> getKlas() {
        return klas;
    }

    public ListenableFuture<List<T>> readAll() {
        return Futures.transform(realmWrapper.readAll(klas), TO_LIST);
    }

    /**
     * Unlike readAll, this runs on the calling thread and returns the wrapper's collection without
     * an immutable copy.
     */
    public Collection<T> readAllSync() {
        return realmWrapper.readAllSync(klas);
    }

    public ListenableFuture<List<T>> addOrUpdate(final Collection<T> items) {
        return Futures.transform(realmWrapper.copyToRealmOrUpdate(items), TO_LIST);
    }

    public ListenableFuture<Void> delete(final List<String> keys) {
        return realmWrapper.delete(klas, keyName, keys);
    }

    public ListenableFuture<Void> deleteAll() {
        return realmWrapper.deleteAll(klas);
    }

    public ListenableFuture<List<T>> find(final List<String> keys) {
        return realmWrapper.find(klas, keyName, keys);
    }

    public ListenableFuture<Optional<T>> find(final String key) {
        return realmWrapper.find(klas, keyName, key);
    }

    /**
     * The future from the wrapper is dropped, so the caller can't tell when the write finishes or
     * whether it failed.
     */
    public void insertOrUpdate(final List<T> input) {
        realmWrapper.insertOrUpdate(input);
    }

    public void insertOrIgnore(List<T> input, List<T> localCopy) {
        realmWrapper.insertOrIgnore(input, localCopy);
    }
}
