/*
 * Helpers for Guava Optional: predicates and function adapters, filtering, instance-checked casts,
 * flattening and a lazily computed alternative. filter, built on conforms, is the base of the cast
 * helpers. AndroidFileSystem also uses filter to drop directories that fail a check.
 */
package com.syteza.wtalk.utils;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Supplier;
import com.syteza.transport.utils.Reaction;

import java.lang.ref.Reference;

import org.apache.commons.lang3.StringUtils;

public final class Optionals {

    public static final Predicate<Optional<?>> IS_PRESENT = new Predicate<Optional<?>>() {
        @Override
        public boolean apply(Optional<?> input) {
            return input.isPresent();
        }
    };


    public static <T, U> Function<Optional<T>, Optional<U>> lift(final Function<T, U> function) {
        return (Function<Optional<T>, Optional<U>>) new Function<Optional<T>, Optional<U>>() {
            @Override
            public Optional<U> apply(Optional<T> input) {
                // Absent stays absent, and Guava throws NullPointerException if the function
                // returns null for a present value.
                return input.transform(function);
            }
        };
    }


    public static <T> Function<T, Optional<T>> unit() {
        return (Function<T, Optional<T>>) new Function<T, Optional<T>>() {
            @Override
            public Optional<T> apply(T input) {
                // Optional.of rejects null, so a null input throws NullPointerException.
                return Optional.of(input);
            }
        };
    }

    private Optionals() {
        Reaction.stub();
    }

    public static <T> Optional<T> fromRef(Reference<T> ref) {
        // Absent once the referent has been cleared.
        return Optional.fromNullable(ref.get());
    }

    public static <T> Optional<T> filter(Optional<T> optional, final Predicate<? super T> filter) {
        // Returns the same instance when it is present and matches, and absent otherwise.
        return conforms(optional, filter) ? optional : Optional.<T>absent();
    }

    public static <T, U extends T> Optional<U> upCast(T value, Class<U> clazz) {
        return upCast(Optional.fromNullable(value), clazz);
    }

    public static <T, U extends T> Optional<U> upCast(Optional<T> optional, Class<U> clazz) {
        return unsafeCast(optional, clazz);
    }

    public static <T, U> Optional<U> unsafeCast(T value, Class<U> clazz) {
        return unsafeCast(Optional.fromNullable(value), clazz);
    }

    public static <U> Optional<U> unsafeCast(Optional<?> optional, Class<U> clazz) {
        // The instanceOf check turns a value of another type into absent instead of a
        // ClassCastException, so Optional.of("x") with Integer.class gives absent.
        return (Optional<U>) filter(optional, Predicates.instanceOf(clazz));
    }

    public static <T, U extends T> Optional<T> downCast(Optional<U> optional) {
        // Widening needs no runtime check because every U is a T.
        return (Optional<T>) optional;
    }

    public static <T> Optional<T> flatten(Optional<Optional<T>> optional) {
        return optional.isPresent() ? optional.get() : Optional.<T>absent();
    }

    public static <T> Optional<T> or(Optional<T> optional, Supplier<Optional<T>> alternativeGetter) {
        // Unlike Optional.or, the alternative is computed only when the optional is absent.
        return optional.isPresent() ? optional : alternativeGetter.get();
    }

    public static <T> boolean conforms(Optional<T> optional, Predicate<? super T> predicate) {
        return optional.isPresent() && predicate.apply(optional.get());
    }

    public static <T> Predicate<Optional<T>> conforms(final Predicate<? super T> predicate) {
        return (Predicate<Optional<T>>) new Predicate<Optional<T>>() {
            @Override
            public boolean apply(Optional<T> input) {
                return conforms(input, predicate);
            }
        };
    }

    public static <T, U> Optional<U> flatMap(Optional<T> optional, final Function<? super T, Optional<U>> function) {
        // The function may return absent, which is passed through, but must not return null.
        return flatten(optional.transform(function));
    }

    public static Optional<String> stringValueOf(Optional<?> optional) {
        return optional.transform(Functions.toStringFunction());
    }

    public static Optional<String> absentIfBlank(String string) {
        // Null, empty and whitespace-only strings all become absent.
        return StringUtils.isBlank(string) ? Optional.<String>absent() : Optional.of(string);
    }

}
