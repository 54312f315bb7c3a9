/*
 * Owns the app's Realm database. The constructor sets the default configuration with a schema
 * version and a migration, then opens the Realm on a single-thread executor. Most reads and writes
 * are submitted to that executor, so they run one at a time in submission order on the thread that
 * opened the instance, and each returns a future. The built-in reads copy results out of Realm so
 * callers get detached objects. Writes run inside a transaction. The nested Migration class
 * upgrades older databases step by step to the current schema.
 */
package com.syteza.wtalk.storage;

import android.content.Context;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.syteza.transport.utils.Reaction;
import com.syteza.callengine.utils.Utils;

import io.realm.Case;
import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class RealmWrapper {
    private final static Logger log = LoggerFactory.getLogger(RealmWrapper.class);

    /**
     * Realm compares this with the version stored in the file and calls Migration.migrate with
     * both when the stored one is lower; the migration's last steps bring a file up to 11.
     */
    private static final int SCHEMA_VERSION = 11;

    private final ListeningScheduledExecutorService executor;
    /**
     * Stays absent until the opening task succeeds, and stays absent for good if opening fails;
     * only the executor thread sets it.
     */
    private Optional<Realm> realmOpt = Optional.absent();

    public RealmWrapper(final Context context) {

        final RealmConfiguration realmConfig = new RealmConfiguration.Builder(context)
                .schemaVersion(SCHEMA_VERSION)
                .migration(new Migration())
                .build();
        // Set before the opening task is queued, so Realm.getDefaultInstance on the executor opens
        // with this configuration and migration.
        Realm.setDefaultConfiguration(realmConfig);

        log.debug("realm constructor");

        // With a single thread, queued tasks never overlap, and the opening task queued next runs
        // before any task submitted later, so those tasks see realmOpt already set when opening
        // succeeded.
        executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opening runs the Migration when the stored schema is older; a failure there
                    // or here is logged and leaves realmOpt absent. A Realm instance is bound to
                    // the thread that opened it, which is why the tasks below use it on this
                    // executor thread.
                    realmOpt = Optional.of(Realm.getDefaultInstance());
                    log.debug("realm created");
                } catch (Exception e) {
                    Timber.e(e, "failed to init realm");
                }
            }
        });
    }

    public ListeningScheduledExecutorService getExecutor() {
        return executor;
    }

    /**
     * Returns the instance opened on the executor thread. If opening failed, logs and falls back
     * to Reaction.stub's result.
     */
    public Realm getRealm() {
        final Realm realm;
        if (realmOpt.isPresent()) {
            realm = realmOpt.get();
        } else {
            Timber.wtf("realm is not Ready");
            realm = (Realm) Reaction.stub("Realm is not ready");
        }
        return realm;
    }

    public <T extends RealmObject> ListenableFuture<Collection<T>> readAll(final Class<T> klas) {
        return executor.submit(new Callable<Collection<T>>() {
            @Override
            public Collection<T> call() {
                final Realm realm = getRealm();
                // copyFromRealm makes unmanaged copies, so the result can be read after the task
                // ends and from other threads; an empty table gives an empty collection.
                return realm.copyFromRealm(realm.where(klas).findAll());
            }
        });
    }

    public <T extends RealmObject> Collection<T> readAllSync(final Class<T> klas) {
        // Runs on the calling thread, not on the executor, using the instance that was opened on
        // the executor thread.
        final Realm realm = getRealm();
        return realm.copyFromRealm(realm.where(klas).findAll());
    }

    public <T extends RealmObject> ListenableFuture<Collection<T>> copyToRealmOrUpdate(final Collection<T> items) {
        return executor.submit(new Callable<Collection<T>>() {
            @Override
            public Collection<T> call() {
                final Realm realm = getRealm();
                // The write is committed only if the copy succeeds. On a runtime exception the
                // open transaction is cancelled and the exception is rethrown, which fails the
                // future. Rows whose primary key already exists are overwritten, new keys are
                // inserted, and the result holds detached copies of every stored row.
                realm.beginTransaction();
                try {
                    final Collection<T> updateResults = realm.copyFromRealm(realm.copyToRealmOrUpdate(items));
                    realm.commitTransaction();
                    return updateResults;
                } catch (RuntimeException e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    throw e;
                }
            }
        });
    }

    public ListenableFuture insertOrUpdate(final Collection items) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                final Realm realm = getRealm();
                realm.beginTransaction();
                // Unlike copyToRealmOrUpdate, this writes without getting managed objects back, so
                // nothing is copied out; the future from submitting a Runnable yields null when
                // done.
                realm.insertOrUpdate(items);
                realm.commitTransaction();
            }
        });
    }

    public <T extends RealmObject> ListenableFuture insertOrIgnore(final Collection<T> items, final List<T> localCopy) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                final Realm realm = getRealm();
                realm.beginTransaction();
                // Filtering uses localCopy.contains, which compares with equals, so an item is
                // skipped only if an equal object is in localCopy. Every other item goes to
                // insertOrUpdate and overwrites any stored row with the same primary key. For
                // example, items [a, b, c] with localCopy [b] writes a and c.
                List<T> toInsert = new ArrayList<>();
                for (T item : items) {
                    if (!localCopy.contains(item)) {
                        toInsert.add(item);
                    }
                }
                realm.insertOrUpdate(toInsert);
                realm.commitTransaction();
            }
        });
    }

    public <T extends RealmObject> ListenableFuture<Void> delete(final Class<T> klas, final String keyName, final List<String> values) {
        return executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // a query without conditions would match every row
                if (values.isEmpty()) {
                    return Utils.VOID;
                }
                final Realm realm = getRealm();

                realm.beginTransaction();
                try {
                    // Builds one OR chain of case-insensitive equality tests. For values ["x",
                    // "Y"] it reads keyName == "x" OR keyName == "Y", so rows holding "X" or "y"
                    // are deleted too; duplicate values add redundant terms without changing the
                    // result.
                    RealmQuery<T> query = realm.where(klas);
                    for (int i = 0; i < values.size(); ++i) {
                        if (i != 0) {
                            query = query.or();
                        }
                        query = query.equalTo(keyName, values.get(i), Case.INSENSITIVE);
                    }
                    // The delete and the commit share one transaction; a runtime exception cancels
                    // it, so no matches are removed, and the rethrown exception fails the future.
                    query.findAll().deleteAllFromRealm();
                    realm.commitTransaction();
                } catch (RuntimeException e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    throw e;
                }

                return Utils.VOID;
            }
        });
    }

    public <T extends RealmObject> ListenableFuture<List<T>> find(final Class<T> klas, final String keyName, final List<String> values) {
        return executor.submit(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                // a query without conditions would match every row
                if (values.isEmpty()) {
                    return new ArrayList<>();
                }
                final Realm realm = getRealm();

                // Same OR chain as delete, but with no transaction because it only reads. A value
                // that matches no row adds nothing, and every matching row is copied out of Realm
                // before returning.
                RealmQuery<T> query = realm.where(klas);
                for (int i = 0; i < values.size(); ++i) {
                    if (i != 0) {
                        query = query.or();
                    }
                    query = query.equalTo(keyName, values.get(i), Case.INSENSITIVE);
                }
                return realm.copyFromRealm(query.findAll());
            }
        });
    }

    public <T extends RealmObject> ListenableFuture<Optional<T>> find(final Class<T> klas, final String keyName, final String value) {
        return executor.submit(new Callable<Optional<T>>() {
            @Override
            public Optional<T> call() {
                final Realm realm = getRealm();

                // findFirst gives null when nothing matches, which becomes an absent Optional; a
                // match is copied out so it stays valid after the task. Because the match ignores
                // case, "ABC" finds a row keyed "abc".
                final T result = realm.where(klas).equalTo(keyName, value, Case.INSENSITIVE).findFirst();
                return Optional.fromNullable(result).transform(new Function<T, T>() {
                    @Override
                    public T apply(T input) {
                        return realm.copyFromRealm(input);
                    }
                });
            }
        });
    }

    /**
     * The callable runs on the executor thread, so it may use getRealm(). Realm objects it returns
     * without copying stay bound to that thread, which is why ContactStorage and MessagesStorage
     * copy their results first.
     */
    public <T> ListenableFuture<T> query(final Callable<T> callable) {
        return executor.submit(callable);
    }

    public <T extends RealmObject> ListenableFuture<Void> deleteAll(final Class<T> klas) {
        return executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                final Realm realm = getRealm();

                realm.beginTransaction();
                // Clears all rows of klas inside one transaction; rows of other classes are left
                // in place.
                realm.delete(klas);
                realm.commitTransaction();

                return Utils.VOID;
            }
        });
    }

    /**
     * Upgrades a stored schema one version at a time. Each block handles one old version and
     * increments oldVersion, so later blocks run in turn: a file at version 0 runs every step in
     * order, and one at 7 runs steps 7 through 10. Any exception is logged and rethrown, which
     * makes opening the Realm fail.
     */
    private static class Migration implements RealmMigration {
        @Override
        public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
            try {
                RealmSchema schema = realm.getSchema();
                // Version 0 needs no schema change and moves straight to 1.
                if (oldVersion == 0) {
                    oldVersion++;
                }
                if (oldVersion == 1) {
                    RealmObjectSchema profileSchema = schema.get("SytezaContact");
                    profileSchema.renameField("ID", "id");
                    oldVersion++;
                }
                if (oldVersion == 2) {
                    // members links to SytezaContact, which must already be in the schema.
                    schema.create("SytezaChatChannel")
                            .addField("id", String.class)
                            .addField("title", String.class)
                            .addField("type", String.class)
                            .addField("accountId", String.class)
                            .addField("createdDate", String.class)
                            .addRealmListField("members", schema.get("SytezaContact"))
                            .addField("archived", Boolean.class)
                            .addPrimaryKey("id");
                    oldVersion++;
                }
                if (oldVersion == 3) {
                    // Makes the Profile class's "external" field nullable. Content is created
                    // before SytezaChatMessage because the message's content list links to it.
                    RealmObjectSchema profileSchema = schema.get("Profile");
                    profileSchema.setNullable("external", true);

                    schema.create("Content")
                            .addField("type", String.class)
                            .addField("text", String.class);
                    schema.create("SytezaChatMessage")
                            .addField("id", String.class)
                            .addField("channelId", String.class)
                            .addField("authorId", String.class)
                            .addField("createdDate", String.class)
                            .addField("lastUpdatedDate", String.class)
                            .addField("type", String.class)
                            .addRealmListField("content", schema.get("Content"))
                            .addPrimaryKey("id");
                    oldVersion++;
                }
                if (oldVersion == 4) {
                    schema.create("SytezaTask")
                            .addField("id", String.class)
                            .addField("accountId", String.class)
                            .addField("title", String.class)
                            .addField("description", String.class)
                            .addField("briefDescription", String.class)
                            .addField("status", String.class)
                            .addField("permalink", String.class)
                            .addPrimaryKey("id");
                    oldVersion++;
                }
                if (oldVersion == 5) {
                    schema.create("PersistentTrackEvent").addField("path", String.class)
                            .addField("event", String.class)
                            .addField("serializedValue", String.class)
                            .addField("timestamp", long.class);
                    oldVersion++;
                }
                if (oldVersion == 6) {
                    schema.create("SytezaAccount")
                            .addField("id", String.class)
                            .addField("name", String.class)
                            .addField("createdDate", String.class)
                            .addField("joinedDate", String.class)
                            .addPrimaryKey("id");
                    oldVersion++;
                }
                if (oldVersion == 7) {
                    schema.get("SytezaTask")
                            .addRealmListField("assignees", schema.get("SytezaContact"));
                    schema.create("SytezaTaskCustomStatus")
                            .addField("id", String.class)
                            .addField("name", String.class)
                            .addField("color", String.class)
                            .addField("standard", boolean.class)
                            .addField("group", String.class)
                            .addField("hidden", boolean.class)
                            .addPrimaryKey("id");
                    // The customStatuses list links to SytezaTaskCustomStatus, so that class is
                    // created just above, before SytezaWorkflow.
                    schema.create("SytezaWorkflow")
                            .addField("id", String.class)
                            .addField("name", String.class)
                            .addField("standard", boolean.class)
                            .addField("hidden", boolean.class)
                            .addRealmListField("customStatuses", schema.get("SytezaTaskCustomStatus"))
                            .addPrimaryKey("id");
                    oldVersion++;
                }
                if (oldVersion == 8) {
                    schema.get("SytezaTask")
                            .addRealmListField("sharedWith", schema.get("SytezaContact"));
                    schema.get("SytezaContact")
                            .addField("phone", String.class);
                    oldVersion++;
                }
                if (oldVersion == 9) {
                    schema.get("SytezaContact")
                            .addField("uid", String.class);
                    oldVersion++;
                }
                // Neither of the last two blocks increments oldVersion, so at most one of them
                // runs, and createCallLog's contains check makes a repeat call leave the schema
                // unchanged.
                if (oldVersion == 10) {
                    createCallLog(schema);
                }
                if (oldVersion == 11) {
                    createCallLog(schema);
                }

            } catch (Exception e) {
                Timber.wtf(e, "Exception in db migration");
                throw e;
            }
        }

        private void createCallLog(RealmSchema schema) {
            // Skips creation if the class already exists. The rows are keyed by the nullable Long
            // startedDate, not by the int id field.
            if (!schema.contains("WtalkCallLog")) {
                schema.create("WtalkCallLog")
                        .addField("id", int.class)
                        .addField("conferenceId", String.class)
                        .addField("conferenceType", String.class)
                        .addField("entranceType", String.class)
                        .addField("taskId", String.class)
                        .addField("taskTitle", String.class)
                        .addField("startedDate", Long.class)
                        .addPrimaryKey("startedDate")
                        .addField("duration", long.class)
                        .addField("participatedUserIds", String.class)
                        .addField("invitees", String.class)
                        .addField("inviterId", String.class)
                        .addField("receiverId", String.class)
                        .addField("missedUserIds", String.class)
                        .addField("displayName", String.class)
                        .addField("type", int.class)
                        .addField("avatarUrl", String.class);
            }
        }
    }
}
