// Stand-in for Realm (a native database that no JVM build runs): an in-memory store per
// configuration path, shared by every Realm opened on it, with primary-key upserts, queries and
// detached copies.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Rows are held as objects of the model classes ("managed" objects). Writes copy the given objects
 * into rows: an object whose class has a {@link PrimaryKey} field updates the row with an equal
 * key in place, any other object is added as a new row, and objects held in fields or RealmLists
 * become rows of their own classes the same way. copyFromRealm hands out deep copies that no later
 * write changes. Writes need an open transaction.
 */
public class Realm {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> tables;
    private boolean inTransaction;
    /** The rows of each table and each row's stored fields at beginTransaction, for cancelTransaction. */
    private final Map<Class<?>, List<RealmObject>> tablesAtBegin = new HashMap<>();
    private final Map<RealmObject, List<Object>> fieldsAtBegin = new IdentityHashMap<>();

    private Realm(Map<Class<?>, List<RealmObject>> tables) {
        this.tables = tables;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Opens the store of the default configuration; stores live as long as the process.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.setDefaultConfiguration()` first");
        }
        Map<Class<?>, List<RealmObject>> tables = STORES.get(defaultConfiguration.getPath());
        if (tables == null) {
            tables = new HashMap<>();
            STORES.put(defaultConfiguration.getPath(), tables);
        }
        return new Realm(tables);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
        synchronized (tables) {
            tablesAtBegin.clear();
            fieldsAtBegin.clear();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                tablesAtBegin.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    List<Object> values = new ArrayList<>();
                    for (Field field : fields(row.getClass())) {
                        values.add(get(field, row));
                    }
                    fieldsAtBegin.put(row, values);
                }
            }
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Ends the transaction and puts back the rows and their fields as they were when it began.
     */
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        synchronized (tables) {
            tables.clear();
            tables.putAll(tablesAtBegin);
            for (Map.Entry<RealmObject, List<Object>> row : fieldsAtBegin.entrySet()) {
                List<Field> fields = fields(row.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), row.getKey(), row.getValue().get(i));
                }
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Every object must have a primary key; the rows are returned in the order given.
     */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> rows = new ArrayList<>();
        synchronized (tables) {
            for (E object : objects) {
                if (primaryKey(object.getClass()) == null) {
                    throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                            + object.getClass());
                }
                rows.add(store(object, new IdentityHashMap<Object, Object>()));
            }
        }
        return rows;
    }

    /**
     * Like copyToRealmOrUpdate, but objects without a primary key are inserted as new rows.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (tables) {
            for (RealmObject object : objects) {
                store(object, new IdentityHashMap<Object, Object>());
            }
        }
    }

    /**
     * Removes every row of the class.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (tables) {
            table(clazz).clear();
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (tables) {
            for (E object : objects) {
                copies.add(copyFromRealm(object));
            }
        }
        return copies;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (tables) {
            return copy(object, new IdentityHashMap<Object, Object>(), false);
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * The rows of the class, a snapshot taken under the store's lock.
     */
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (tables) {
            List<E> rows = new ArrayList<>();
            for (RealmObject row : table(clazz)) {
                rows.add(clazz.cast(row));
            }
            return rows;
        }
    }

    /**
     * Removes exactly the given row objects.
     */
    boolean deleteRows(Class<?> clazz, Collection<? extends RealmObject> rows) {
        checkInTransaction();
        synchronized (tables) {
            List<RealmObject> table = table(clazz);
            boolean removed = false;
            for (RealmObject row : rows) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == row) {
                        table.remove(i);
                        removed = true;
                        break;
                    }
                }
            }
            return removed;
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /**
     * Copies the object into a row, then either updates the row with the same primary key in place
     * or adds the copy as a new row.
     */
    private <E extends RealmObject> E store(E object, Map<Object, Object> done) {
        E row = copy(object, done, true);
        Field key = primaryKey(row.getClass());
        List<RealmObject> table = table(row.getClass());
        if (key != null) {
            Object keyValue = get(key, row);
            for (RealmObject existing : table) {
                if (Objects.equals(get(key, existing), keyValue)) {
                    for (Field field : fields(row.getClass())) {
                        set(field, existing, get(field, row));
                    }
                    @SuppressWarnings("unchecked")
                    E updated = (E) existing;
                    done.put(object, updated);
                    return updated;
                }
            }
        }
        table.add(row);
        return row;
    }

    /**
     * A new object of the same class with every stored field copied. RealmObjects in fields and
     * lists are copied too: into rows of their own when intoStore, else as detached copies.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object, Map<Object, Object> done, boolean intoStore) {
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            done.put(object, copy);
            for (Field field : fields(object.getClass())) {
                set(field, copy, copyValue(get(field, object), done, intoStore));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass()
                    + ": a RealmObject needs a no-argument constructor", e);
        }
    }

    private Object copyValue(Object value, Map<Object, Object> done, boolean intoStore) {
        if (value instanceof RealmObject) {
            return intoStore ? store((RealmObject) value, done) : copy((RealmObject) value, done, false);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element, done, intoStore));
            }
            return list;
        }
        return value;
    }

    /**
     * The stored fields: every non-static, non-transient field of the class and its superclasses
     * below RealmObject.
     */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
