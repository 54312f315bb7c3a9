// Stand-in for Realm's Case: how RealmQuery compares strings.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
