/*
 * Pairs each stream message kind with its wire name and the StreamMessage class that models it, so
 * a name read from JSON can be turned into the class to deserialize into. getByName searches TYPES
 * linearly. toString returns the wire name, and JsonProcessor writes enums through toString, so
 * PayloadType.NewSession is written as new_session.
 */
package com.syteza.transport.dynamo.stream;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import org.apache.commons.lang3.StringUtils;

public enum PayloadType {
    NewSession("new_session", NewSessionMessage.class),
    RecomendedHost("recommended_host", RecomendedHostMessage.class);

    public static final ImmutableList<PayloadType> TYPES = ImmutableList.copyOf(PayloadType.values());

    private final String name;
    private final Class<? extends StreamMessage> klas;

    PayloadType(String name, Class<? extends StreamMessage> klas) {
        this.name = name;
        this.klas = klas;
    }

    public String getName() {
        return name;
    }

    public Class<? extends StreamMessage> getKlas() {
        return klas;
    }

    /**
     * Returns absent for null or any unmatched name, because every entry has a non-null name;
     * StringUtils.equals is case-sensitive, so "New_Session" matches nothing.
     */
    public static Optional<PayloadType> getByName(final String name){
        return Optional.fromNullable(Iterables.getFirst(Iterables.filter(TYPES, new Predicate<PayloadType>() {
            @Override
            public boolean apply(PayloadType input) {
                return StringUtils.equals(input.getName(), name);
            }
        }), null));
    }


    @Override
    public String toString() {
        return name;
    }
}
