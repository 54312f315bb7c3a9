/*
 * Applies MinLogLevelFilter's WARN threshold only to events whose logger name starts with one of
 * the given names, and answers NEUTRAL for all other events so that later filters or the appender
 * decide. forClasses turns classes into their fully qualified names before building the filter.
 */
package com.syteza.wtalk.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.spi.FilterReply;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class LoggerNameEventFilter extends MinLogLevelFilter {
    private static final Function<Class<?>, String> GET_NAME = new Function<Class<?>, String>() {
        @Override
        public String apply(Class<?> input) {
            return input.getName();
        }
    };

    public static LoggerNameEventFilter forClasses(ImmutableSet<Class<?>> filteredClasses) {
        return new LoggerNameEventFilter(ImmutableSet.copyOf(Iterables.transform(filteredClasses, GET_NAME)));
    }

    private final ImmutableSet<String> loggers;

    public LoggerNameEventFilter(ImmutableSet<String> loggers) {
        super(Level.WARN);
        // Validate.notEmpty throws on a null or empty set, so at least one name is always checked.
        this.loggers = Validate.notEmpty(loggers);
    }

    @Override
    protected FilterReply filterEvent(ILoggingEvent event) {
        return isFilteredLoggingEvent(event) ? super.filterEvent(event) : FilterReply.NEUTRAL;
    }

    private boolean isFilteredLoggingEvent(final ILoggingEvent event) {
        return Iterables.any(loggers, new Predicate<String>() {
            @Override
            public boolean apply(String input) {
                // Prefix match: "com.x.Foo" also covers "com.x.FooBar" and "com.x.Foo$Inner", and
                // a null logger name never matches.
                return StringUtils.startsWith(event.getLoggerName(), input);
            }
        });
    }
}
