/*
 * Pushes one value to every registered observer, in the order they were added.
 */
package com.syteza.transport.utils.observable;

public abstract class AbstractObservable<T> extends CommonListenable<Observer<? super T>> implements Observable<T> {

    protected void notifyObservers(T observed) {
        for (Observer<? super T> observer : this) {
            observer.handleUpdate(observed);
        }
    }

}
