/*
 * A readable observed value that transform can map into a derived observable of another type.
 */
package com.syteza.transport.utils.observable;

import com.google.common.base.Function;
import com.google.common.base.Supplier;

public interface ObservableValue<T> extends Supplier<T>, Observable<T> {

    <U> ObservableValue<U> transform(Function<T, U> function);

}
