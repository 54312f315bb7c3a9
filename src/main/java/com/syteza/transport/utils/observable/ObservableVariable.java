/*
 * Holds one mutable value and pushes it to observers: set always notifies, update notifies only on
 * a real change, silentlySet changes the value without notifying, and bind registers an observer
 * and gives it the current value at once. transform returns a view whose get applies the function
 * to the source's current value on every call. The view keeps its own observer set, and the source
 * does not pass its notifications on to it.
 */
package com.syteza.transport.utils.observable;

import com.google.common.base.Function;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Observable entry wrapper. Notifies subscribed handlers about changes.
 *
 * @param <T> value type
 */
public class ObservableVariable<T> extends AbstractObservable<T> implements ObservableValue<T> {
    private T value;

    /**
     * Additional factory method allows to write:
     * <pre class="code">
     * ObservableVariable&lt;Integer&gt; count = ObservableVariable.create(10);
     * </pre>
     * instead of:
     * <pre class="code">
     * ObservableVariable&lt;Integer&gt; count = new ObservableVariable&lt;Integer&gt;(10);
     * </pre>
     *
     * @param initialValue initial value
     * @param <T>          value type
     * @return created entry
     */
    public static <T> ObservableVariable<T> create(T initialValue) {
        return new ObservableVariable<T>(initialValue);
    }

    /**
     * Constructs new observable entry
     *
     * @param initialValue initial value of entry
     */
    public ObservableVariable(T initialValue) {
        value = initialValue;
    }

    public final void set(T updatedValue) {
        value = updatedValue;
        notifyObservers(value);
    }

    public final void update(T updatedValue) {
        // ObjectUtils.notEqual is null-safe and uses equals, so updating 5 to 5, or null to null,
        // notifies nobody, while 5 to 6 notifies.
        if (ObjectUtils.notEqual(value, updatedValue)) {
            set(updatedValue);
        }
    }

    /**
     * Observers learn of this value only at a later notifyObservers() or set.
     */
    public final void silentlySet(T updatedValue) {
        this.value = updatedValue;
    }

    public final void bind(Observer<? super T> observer) {
        addListener(observer);
        // The observer gets the current value even if it was already registered and addListener
        // returned false.
        observer.handleUpdate(get());
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public <U> ObservableValue<U> transform(Function<T, U> function) {
        return new TransformedObservableVariable<>(this, function);
    }

    @Override
    public void notifyObservers() {
        notifyObservers(value);
    }

    @Override
    public String toString() {
        return "ObservableVariable(" + value + ")";
    }

    private static class TransformedObservableVariable<S, T> extends AbstractObservable<T> implements ObservableValue<T> {

        private final ObservableValue<S> source;
        private final Function<S, T> transformation;

        public TransformedObservableVariable(ObservableValue<S> source, Function<S, T> transformation) {
            this.source = source;
            this.transformation = transformation;
        }

        @Override
        public T get() {
            // Nothing is cached; the function runs on each get against whatever the source holds
            // then.
            return transformation.apply(source.get());
        }

        @Override
        public <U> ObservableValue<U> transform(Function<T, U> mapping) {
            return new TransformedObservableVariable<>(this, mapping);
        }

        @Override
        public void notifyObservers() {
            // Only this view's own observers are called, with a freshly computed value.
            notifyObservers(get());
        }

        @Override
        public String toString() {
            return "ObservableValue(" + source + ", " + transformation + ")";
        }

    }

}
