// Stand-in for Realm's RealmQuery: conditions on the fields of one class's rows. Conditions in a
// row are joined by AND; or() starts an alternative, so "a, b, or(), c" means (a AND b) OR c.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Condition>> alternatives = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        alternatives.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, final Case casing) {
        final Field field = typedField(fieldName, String.class, String.class);
        return add(new Condition() {
            @Override
            public boolean matches(Object row) {
                String stored = (String) Realm.get(field, row);
                if (stored == null || value == null) {
                    return stored == value;
                }
                return casing == Case.INSENSITIVE ? stored.equalsIgnoreCase(value) : stored.equals(value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        final Field field = typedField(fieldName, boolean.class, Boolean.class);
        return add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object stored = Realm.get(field, row);
                return stored == null ? value == null : stored.equals(value);
            }
        });
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<Condition>());
        return this;
    }

    /**
     * The results copy the rows matched at this moment, unlike Realm's live results, which follow
     * later changes to the store.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                matches.add(row);
            }
        }
        return new RealmResults<>(realm, clazz, matches);
    }

    /**
     * The first matching row, or null.
     */
    public E findFirst() {
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    private boolean matches(Object row) {
        for (List<Condition> conditions : alternatives) {
            boolean all = true;
            for (Condition condition : conditions) {
                all &= condition.matches(row);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> add(Condition condition) {
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    private Field typedField(String fieldName, Class<?> primitive, Class<?> boxed) {
        Field field = Realm.field(clazz, fieldName);
        if (field.getType() != primitive && field.getType() != boxed) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + boxed.getSimpleName() + ", expected " + field.getType().getSimpleName() + ".");
        }
        return field;
    }
}
