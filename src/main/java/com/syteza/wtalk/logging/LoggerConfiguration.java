/*
 * Configures Logback once at app start: it resets the root logger's context, then either adds an
 * asynchronous logcat appender with the root at DEBUG (logged builds) or sets the root to INFO. A
 * rolling file appender is built on the given executor and attached to the root later, limited to
 * ERROR and above when the build is not logged. Output patterns mask password values, and in
 * non-debuggable builds also text and arg_1..arg_4 values. Every encoder here lays out events that
 * carry a throwable through ExceptionEventProxy. setup must run before logDirectory or
 * logFilePath, because it sets logDirSupplier.
 */
package com.syteza.wtalk.logging;

import android.content.Context;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.IThrowableProxy;
import ch.qos.logback.classic.spi.LoggerContextVO;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;

import com.google.common.base.Supplier;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.app.BuildInfo;
import com.syteza.wtalk.utils.AndroidFileSystem;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

public final class LoggerConfiguration {
    /**
     * Five nested %replace passes, applied innermost first and all case-insensitive: JSON
     * "password" values, password=… up to a comma, JSON "text" values, text=… up to a comma, and
     * arg_1..arg_4=… up to a comma. The key=value forms match only when a comma follows the value.
     * Because the replacement also consumes that comma, "password=abc, x" becomes
     * "password=********* x".
     */
    private static final String MSG = "%replace(%replace(%replace(%replace(%replace(%msg)" +
            "{'(?i)(\"password\"\\s*:\\s*\")(.+?)(\")', '\"password\" : \"************\"'})" +
            "{'(?i)(password=)(.+?)(,)', 'password=*********'})" +
            "{'(?i)(\"text\"\\s*:\\s*\")(.+?)(\")', '\"text\" : \"************\"'})" +
            "{'(?i)(text\\s*=\\s*)(.+?)(,)', 'text=\"************\",'})" +
            "{'(?i)(arg_[1-4]\\s*=\\s*)(.+?)(,)', 'arg_X=\"*****\",'}";

    /**
     * Only the two password passes, so text and argument values stay readable; chosen when the
     * build is debuggable.
     */
    private static final String NO_PASSWD_MSG = "%replace(%replace(%msg)" +
            "{'(?i)(\"password\"\\s*:\\s*\")(.+?)(\")', '\"password\" : \"************\"'})" +
            "{'(?i)(password=)(.+?)(,)', 'password=*********'}";

    /**
     * With the active file at index 0, rolled files take indices 1 to 3, so at most four log files
     * exist.
     */
    private static final int ROLLING_POLICY_MAX_INDEX = 3;
    private static final int ROLLING_POLICY_MIN_INDEX = 1;

    /**
     * Null until setup runs; logDirectory dereferences it.
     */
    private static Supplier<File> logDirSupplier;

    /**
     * Date, level padded to five characters, thread, marker, and the logger's simple name cut from
     * the left to 36 characters, then the masked message, the full stack trace and a newline;
     * debug selects the password-only mask.
     */
    private static String logfilePattern(boolean debug) {

        return new StringBuilder()
                .append("%date | %-5level | [%thread{}] | %marker | %.36logger{0} - ")
                .append(debug ? NO_PASSWD_MSG : MSG)
                .append("%xThrowable{full}%n")
                .toString();
    }

    private LoggerConfiguration() {
        Reaction.stub();
    }

    public static void setup(Context androidContext, final BuildInfo buildInfo,
                             Executor fileConfigExecutor) {
        final Logger rootLogger = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        logDirSupplier = AndroidFileSystem.filesDirSupplier(androidContext, "logs");
        final LoggerContext loggerContext = rootLogger.getLoggerContext();
        // Clears any appenders and levels configured earlier, so only what follows is in effect.
        loggerContext.reset();
        if (buildInfo.isLogged()) {
            // Attached synchronously, so logcat output starts at once; until the executor attaches
            // the file appender, events are not written to any file.
            rootLogger.addAppender(async(loggerContext, buildInfo, createLogcatAppender(loggerContext, buildInfo)));
            rootLogger.setLevel(Level.DEBUG);
        } else {
            rootLogger.setLevel(Level.INFO);
        }

        // File setup runs on the executor; any event logged before it finishes never reaches the
        // file.
        fileConfigExecutor.execute(new Runnable() {
            @Override
            public void run() {

                Appender<ILoggingEvent> fileAppender = async(loggerContext, buildInfo,
                        createFileAppender(loggerContext, buildInfo.isDebugable()));

                if (!buildInfo.isLogged()) {
                    // Non-logged builds keep the root at INFO but write only ERROR and above to
                    // the file.
                    fileAppender = withFilter(fileAppender, MinLogLevelFilter.of(Level.ERROR));
                }
                rootLogger.addAppender(fileAppender);

                // At WARN this passes the root level in both builds, but the ERROR filter keeps it
                // out of the file when the build is not logged.
                rootLogger.warn("---<<<=== Wtalk application [{}] file logger started ===>>>---",
                        buildInfo.toAppIDString());
            }
        });

        // Both app prefixes are held at WARN even when the root is DEBUG; loggers outside them
        // inherit the root level.
        setLogLevelFor("com.syteza.wtalk", Level.WARN);
        setLogLevelFor("com.syteza", Level.WARN);
        tune3rdPartyLoggers();
    }

    public static File logDirectory() {
        return logDirSupplier.get();
    }

    public static String logFilePath() {
        // Index 0 lies below the rolling minimum of 1, so the active file never shares a name with
        // a rolled one.
        return logDirectory().getAbsolutePath().concat("/wtalk.0.log");
    }

    private static Appender<ILoggingEvent> createCrashlyticsAppender(ch.qos.logback.core.Context loggerContext, boolean debug) {
        return CrashlyticsLogAppender.createAndStart(loggerContext, createPatternLayoutEncoder
                (logfilePattern(debug), loggerContext));
    }

    private static Appender<ILoggingEvent> createFileAppender(ch.qos.logback.core.Context loggerContext, boolean debug) {
        final RollingFileAppender<ILoggingEvent> fileAppender = new RollingFileAppender<>();
        fileAppender.setContext(loggerContext);
        // Prudent mode off with append on: one process writes the file, and a restart adds to the
        // existing wtalk.0.log instead of truncating it.
        fileAppender.setPrudent(false);
        fileAppender.setAppend(true);
        fileAppender.setFile(logFilePath());

        final FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(loggerContext);
        // The policy needs the appender as its parent so that a rollover knows which active file
        // to rename.
        rollingPolicy.setParent(fileAppender);
        rollingPolicy.setFileNamePattern(logDirectory().getAbsolutePath() + "/wtalk.%i.log");

        rollingPolicy.setMinIndex(ROLLING_POLICY_MIN_INDEX);
        rollingPolicy.setMaxIndex(ROLLING_POLICY_MAX_INDEX);

        rollingPolicy.start();

        final SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy = new SizeBasedTriggeringPolicy<>();

        triggeringPolicy.setContext(loggerContext);
        // When wtalk.0.log reaches about 3MB, rollover drops wtalk.3.log, shifts 2 to 3 and 1 to
        // 2, renames 0 to 1, and starts a new wtalk.0.log.
        triggeringPolicy.setMaxFileSize("3MB");
        triggeringPolicy.start();

        fileAppender.setRollingPolicy(rollingPolicy);
        fileAppender.setTriggeringPolicy(triggeringPolicy);

        fileAppender.setEncoder(createPatternLayoutEncoder(logfilePattern(debug), loggerContext));
        fileAppender.start();

        return fileAppender;
    }

    /**
     * The returned wrapper queues events and hands them to baseAppender on a worker thread.
     * Without the override, Logback's default lets the queue discard TRACE, DEBUG and INFO events
     * once it is nearly full.
     */
    private static Appender<ILoggingEvent> async(ch.qos.logback.core.Context loggerContext, final BuildInfo buildInfo, Appender<ILoggingEvent> baseAppender) {
        final AsyncAppender wrapper = new AsyncAppender() {
            // logged builds never drop events when the queue fills up
            @Override protected boolean isDiscardable(ILoggingEvent event) {
                return !buildInfo.isLogged() && super.isDiscardable(event);
            }
        };
        wrapper.setContext(loggerContext);
        wrapper.addAppender(baseAppender);
        wrapper.start();
        // Caller data is captured on the logging thread; without it, %method and %line in the
        // logcat pattern have nothing to print after the event is deferred.
        wrapper.setIncludeCallerData(true);
        return wrapper;
    }

    private static Appender<ILoggingEvent> createLogcatAppender(ch.qos.logback.core.Context loggerContext, final BuildInfo buildInfo) {
        final LogcatAppender appender = new LogcatAppender();
        appender.setContext(loggerContext);
        // Adds the calling method and line to the output, which the file pattern leaves out.
        final String logcatPattern = "[%thread{}]> %marker | %logger{20}.%method{}\\(\\):%line{} - "
                + (buildInfo.isDebugable() ? NO_PASSWD_MSG : MSG)
                + "%xThrowable{full}%n{}";

        appender.setEncoder(createPatternLayoutEncoder(logcatPattern, loggerContext));
        // The tag pattern is the literal "WTalk", so every logcat line has that tag.
        appender.setTagEncoder(createTagEncoder(loggerContext, "WTalk"));
        appender.start();
        return appender;
    }

    private static PatternLayoutEncoder createTagEncoder(ch.qos.logback.core.Context loggerContext, String tag) {
        return createPatternLayoutEncoder(tag, loggerContext);
    }

    /**
     * Every encoder built here is the exception variant, so any appender using one also goes
     * through ExceptionPatternLayout.
     */
    private static PatternLayoutEncoder createPatternLayoutEncoder(String pattern, ch.qos.logback.core.Context loggerContext) {
        final ExceptionPatternLayoutEncoder exceptionPatternLayoutEncoder = new ExceptionPatternLayoutEncoder();
        exceptionPatternLayoutEncoder.setContext(loggerContext);
        exceptionPatternLayoutEncoder.setPattern(pattern);
        exceptionPatternLayoutEncoder.start();
        return exceptionPatternLayoutEncoder;
    }

    private static Appender<ILoggingEvent> withFilter(Appender<ILoggingEvent> appender, Filter<ILoggingEvent> filter) {
        appender.addFilter(filter);
        // BasicFilter answers NEUTRAL until started; without this start, a MinLogLevelFilter would
        // let every event through.
        filter.start();
        return appender;
    }

    private static void tune3rdPartyLoggers() {
        // OFF silences this one logger completely, whatever the root level is.
        setLogLevelFor("org.squirrelframework.foundation.fsm.impl.StateImpl", Level.OFF);
    }

    private static void setLogLevelFor(String name, Level level) {
        final Logger logger = (Logger) LoggerFactory.getLogger(name);
        logger.setLevel(level);
    }

    // Folds the throwable's message into the event message and hides the throwable itself
    private static class ExceptionEventProxy implements ILoggingEvent {

        /**
         * Every call except the message and throwable getters is forwarded unchanged to this
         * event.
         */
        private final ILoggingEvent loggingEvent;

        private ExceptionEventProxy(ILoggingEvent loggingEvent) {
            this.loggingEvent = loggingEvent;
        }

        public static ExceptionEventProxy of(ILoggingEvent loggingEvent) {
            return new ExceptionEventProxy(loggingEvent);
        }

        @Override
        public Object[] getArgumentArray() {
            return loggingEvent.getArgumentArray();
        }

        @Override
        public StackTraceElement[] getCallerData() {
            return loggingEvent.getCallerData();
        }

        @Override
        public Level getLevel() {
            return loggingEvent.getLevel();
        }

        @Override
        public LoggerContextVO getLoggerContextVO() {
            return loggingEvent.getLoggerContextVO();
        }

        @Override
        public String getLoggerName() {
            return loggingEvent.getLoggerName();
        }

        @Override
        public Map<String, String> getMDCPropertyMap() {
            return loggingEvent.getMDCPropertyMap();
        }

        @Override
        public Marker getMarker() {
            return loggingEvent.getMarker();
        }

        @Override
        @Deprecated
        public Map<String, String> getMdc() {
            return loggingEvent.getMdc();
        }

        @Override
        public String getThreadName() {
            return loggingEvent.getThreadName();
        }

        @Override
        public long getTimeStamp() {
            return loggingEvent.getTimeStamp();
        }

        @Override
        public boolean hasCallerData() {
            return loggingEvent.hasCallerData();
        }

        @Override
        public void prepareForDeferredProcessing() {
            loggingEvent.prepareForDeferredProcessing();
        }

        @Override
        public String getMessage() {
            // Only built by ExceptionPatternLayout for events that have a throwable proxy, so
            // there is always a proxy to read here.
            return loggingEvent.getMessage() + loggingEvent.getThrowableProxy().getMessage();
        }

        @Override
        public String getFormattedMessage() {
            // E.g. formatted message "send failed" with throwable message "timeout" gives "send
            // failed timeout"; a throwable without a message adds " null".
            return loggingEvent.getFormattedMessage() + " " + loggingEvent.getThrowableProxy().getMessage();
        }

        @Override
        public IThrowableProxy getThrowableProxy() {
            // With no throwable proxy, %xThrowable{full} prints nothing, so the throwable appears
            // in the output only as its message.
            return null;
        }

        private interface ExceptionEvent {
            String getFormattedMessage();

            String getMessage();

            IThrowableProxy getThrowableProxy();
        }
    }

    private static class ExceptionPatternLayoutEncoder extends PatternLayoutEncoder {
        @Override
        public void start() {
            super.start();
            // super.start has already built a plain PatternLayout; it is replaced with one that
            // uses the same context, pattern and header flag. CrashlyticsLogAppender reads
            // encoder.getLayout(), so it gets this replacement as well.
            this.layout = createAndStartLayout();
        }

        private ExceptionPatternLayout createAndStartLayout() {
            final ExceptionPatternLayout patternLayout = new ExceptionPatternLayout();
            patternLayout.setContext(context);
            patternLayout.setPattern(getPattern());
            patternLayout.setOutputPatternAsHeader(outputPatternAsHeader);
            patternLayout.start();
            return patternLayout;
        }
    }

    private static class ExceptionPatternLayout extends PatternLayout {

        @Override
        public String doLayout(ILoggingEvent event) {

            // Events without a throwable are laid out as they are; the others are wrapped so the
            // message carries the throwable's text.
            return event.getThrowableProxy() == null ? super.doLayout(event)
                    : super.doLayout(ExceptionEventProxy.of(event));

        }
    }

}
