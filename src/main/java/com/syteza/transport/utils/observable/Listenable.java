package com.syteza.transport.utils.observable;

/**
 * Subscription contract. The implementation here keeps listeners in a set, so each listener is
 * held at most once and notification order is by insertion.
 */
public interface Listenable<T> {

    /**
     * Adds the given listener to subscription
     * @param listener        listener to be added, must be not {@code null}
     * @return                {@code true} if this subscription did not already contain the specified listener
     */
    boolean addListener(T listener);

    /**
     * @return                number of listeners in subscription
     */
    int listenersCount();

    /**
     * Removes the given listener from subscription
     * @param listener        listener to be removed, must be not {@code null}
     * @return                {@code true} if this subscription contained the specified listener
     */
    boolean removeListener(T listener);

    /**
     * Removes all listeners from subscription
     */
    void removeListeners();

}
