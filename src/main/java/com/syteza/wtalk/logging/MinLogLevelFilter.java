/*
 * Accepts events at or above a fixed level and denies all others, so once started it never answers
 * NEUTRAL.
 */
package com.syteza.wtalk.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.spi.FilterReply;

public class MinLogLevelFilter extends BasicFilter {

    private final Level minLevel;

    public MinLogLevelFilter(Level minLevel) {
        this.minLevel = minLevel;
    }

    public static MinLogLevelFilter of(Level minLevel) {
        return new MinLogLevelFilter(minLevel);
    }

    @Override
    protected FilterReply filterEvent(ILoggingEvent event) {
        final Level eventLevel = event.getLevel();
        // OFF ranks above every level, so without this check an OFF event would be accepted.
        return eventLevel == Level.OFF ? FilterReply.DENY : event.getLevel().isGreaterOrEqual(minLevel) ?
                FilterReply.ACCEPT : FilterReply.DENY;
    }
}
