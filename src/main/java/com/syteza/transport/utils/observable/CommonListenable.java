/*
 * Keeps listeners in a copy-on-write set, so they can be added or removed while another thread, or
 * an observer in the middle of a notification, iterates; each iteration sees a snapshot.
 */
package com.syteza.transport.utils.observable;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang3.Validate;

public class CommonListenable<T> implements Listenable<T>, Iterable<T> {

    protected final Set<T> listeners = Sets.newCopyOnWriteArraySet();

    @Override
    public boolean addListener(T listener) {
        // Validate.notNull throws NullPointerException for null; a duplicate returns false and is
        // not stored twice.
        return listeners.add(Validate.notNull(listener));
    }

    @Override
    public boolean removeListener(T listener) {
        return listeners.remove(Validate.notNull(listener));
    }

    @Override
    public void removeListeners() {
        listeners.clear();
    }

    @Override
    public int listenersCount() {
        return listeners.size();
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }

}
