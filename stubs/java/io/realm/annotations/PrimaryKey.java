// Stand-in for Realm's @PrimaryKey: marks the field whose value identifies a row of its class.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Realm.copyToRealmOrUpdate and insertOrUpdate replace the stored row whose field carries the
 * same value. Kept at run time, because the in-memory stand-in reads it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
