/*
 * A Listenable whose listeners are observers of T, or of any supertype of T.
 */
package com.syteza.transport.utils.observable;

public interface Observable<T> extends Listenable<Observer<? super T>> {

    /**
     * Notifies current observers
     */
    void notifyObservers();

}
