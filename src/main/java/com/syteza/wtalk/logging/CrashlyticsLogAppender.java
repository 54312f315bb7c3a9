/*
 * Logback appender that renders each event through its encoder's layout and passes the resulting
 * text to Crashlytics.log. createAndStart sets the context, the name "Crashlytics" and the started
 * state, in that order, so the appender is ready as soon as it is returned.
 */
package com.syteza.wtalk.logging;

import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.Context;

import com.crashlytics.android.Crashlytics;

import lombok.NonNull;

public class CrashlyticsLogAppender extends AppenderBase<ILoggingEvent> {
    @NonNull
    private final PatternLayoutEncoder encoder;

    public CrashlyticsLogAppender(@NonNull PatternLayoutEncoder encoder) {
        this.encoder = encoder;
    }

    public static CrashlyticsLogAppender createAndStart(Context loggerContext, PatternLayoutEncoder encoder) {
        CrashlyticsLogAppender appender = new CrashlyticsLogAppender(encoder);
        appender.setContext(loggerContext);
        appender.setName("Crashlytics");
        appender.start();
        return appender;
    }

    @Override
    protected void append(ILoggingEvent event) {
        if (isStarted()) {
            // The layout yields a String directly, which Crashlytics.log takes; the encoder's byte
            // output is not used.
            String eventString = encoder.getLayout().doLayout(event);
            Crashlytics.log(eventString);
        }
    }
}
