/*
 * Base filter that answers NEUTRAL until started, then passes each event to the subclass's
 * filterEvent; decide is final, so this gate always applies.
 */
package com.syteza.wtalk.logging;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

public abstract class BasicFilter extends Filter<ILoggingEvent> {

    @Override
    public final FilterReply decide(ILoggingEvent event) {
        return isStarted() ? filterEvent(event) : FilterReply.NEUTRAL;
    }

    protected abstract FilterReply filterEvent(ILoggingEvent event);
}
