// Stand-in for Realm's RealmObject: the base class of every stored model class.
package io.realm;

/**
 * Every non-static, non-transient field of a subclass is stored by Realm. Subclasses need a
 * no-argument constructor, because Realm creates the copies it hands out.
 */
public abstract class RealmObject {
}
