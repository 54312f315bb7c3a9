package com.syteza.transport.utils.observable;

/**
 * Receives updates of an observed value.
 *
 * @param <T> event data type
 */
public interface Observer<T> {

    /**
     * Handles event
     *
     * @param observed     event data value
     */
    void handleUpdate(T observed);

}
