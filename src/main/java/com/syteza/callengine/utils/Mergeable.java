package com.syteza.callengine.utils;

/**
 * An item with an identity that can take in an update of itself.
 *
 * @param <K> the identity type
 * @param <T> the item type
 */
public interface Mergeable<K, T> {
    /**
     * @return the identity; an update and the item it applies to have equal ids
     */
    K getID();

    /**
     * Merges the other (newer) copy of this item into this one.
     *
     * @param other the update
     * @return the merged item
     */
    T mergeUpdate(T other);
}
