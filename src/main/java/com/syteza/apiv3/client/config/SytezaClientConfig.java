/*
 * Immutable settings a client is built from: the HTTP and auth services, three retry limits, an
 * optional logger and three behaviour flags. Callers fill a Builder through its chained setters
 * and then call build. Build checks that both services are set and hands the builder to the
 * private constructor, which copies each value once into final fields. The getters only read those
 * fields, so a built config keeps its values even if the builder is changed and built again later.
 */
package com.syteza.apiv3.client.config;

import com.syteza.apiv3.client.SytezaLogger;
import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;

/**
 * Everything a SytezaClientImpl is built from. Made with the Builder; unset values keep their
 * defaults (5 shaper retries, 1 auth retry, 10 retries in total, no logger, no truncation).
 */
public class SytezaClientConfig {

    private final SytezaHttpService httpService;
    private final SytezaAuthService authService;
    private final int shaperRetryCount;
    private final int authRetryCount;
    private final int totalRetryCount;
    private final SytezaLogger logger;
    private final boolean truncateTextFields;
    private final boolean returnEmptyCollectionWhenNotFound;
    private final boolean passUrlIdsInParam;

    /**
     * Reachable only through build, so the null check on the two services has always run before
     * these copies.
     */
    private SytezaClientConfig(Builder builder) {
        this.httpService = builder.httpService;
        this.authService = builder.authService;
        this.shaperRetryCount = builder.shaperRetryCount;
        this.authRetryCount = builder.authRetryCount;
        this.totalRetryCount = builder.totalRetryCount;
        this.logger = builder.logger;
        this.truncateTextFields = builder.truncateTextFields;
        this.returnEmptyCollectionWhenNotFound = builder.returnEmptyCollectionWhenNotFound;
        this.passUrlIdsInParam = builder.passUrlIdsInParam;
    }

    public SytezaHttpService getHttpService() {
        return httpService;
    }

    public SytezaAuthService getAuthService() {
        return authService;
    }

    public int getShaperRetryCount() {
        return shaperRetryCount;
    }

    public int getAuthRetryCount() {
        return authRetryCount;
    }

    /**
     * Default 10; the setter takes any int, including zero or a negative number, without checking
     * it.
     */
    public int getTotalRetryCount() {
        return totalRetryCount;
    }

    /**
     * Null unless setLogger was called; nothing here supplies a default logger.
     */
    public SytezaLogger getLogger() {
        return logger;
    }

    public boolean isTruncateTextFields() {
        return truncateTextFields;
    }

    public boolean isReturnEmptyCollectionWhenNotFound() {
        return returnEmptyCollectionWhenNotFound;
    }

    public boolean isPassUrlIdsInParam() {
        return passUrlIdsInParam;
    }

    public static class Builder {
        private SytezaHttpService httpService;
        private SytezaAuthService authService;
        /**
         * These defaults hold when the matching setter is never called, e.g. new
         * Builder().setHttpService(h).setAuthService(a).build() keeps 5, 1 and 10.
         */
        private int shaperRetryCount = 5;
        private int authRetryCount = 1;
        private int totalRetryCount = 10;
        private SytezaLogger logger;
        /**
         * The three flags are left at false, the Java default for boolean fields, until their
         * setters are called.
         */
        private boolean truncateTextFields;
        private boolean returnEmptyCollectionWhenNotFound;
        private boolean passUrlIdsInParam;

        public Builder setHttpService(SytezaHttpService httpService) {
            this.httpService = httpService;
            return this;
        }

        public Builder setAuthService(SytezaAuthService authService) {
            this.authService = authService;
            return this;
        }

        public Builder setShaperRetryCount(int shaperRetryCount) {
            this.shaperRetryCount = shaperRetryCount;
            return this;
        }

        public Builder setAuthRetryCount(int authRetryCount) {
            this.authRetryCount = authRetryCount;
            return this;
        }

        public Builder setTotalRetryCount(int totalRetryCount) {
            this.totalRetryCount = totalRetryCount;
            return this;
        }

        public Builder setLogger(SytezaLogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setTruncateTextFields(boolean truncateTextFields) {
            this.truncateTextFields = truncateTextFields;
            return this;
        }

        public Builder setReturnEmptyCollectionWhenNotFound(boolean returnEmptyCollectionWhenNotFound) {
            this.returnEmptyCollectionWhenNotFound = returnEmptyCollectionWhenNotFound;
            return this;
        }

        public Builder setPassUrlIdsInParam(boolean passUrlIdsInParam) {
            this.passUrlIdsInParam = passUrlIdsInParam;
            return this;
        }

        /**
         * Both services are required.
         */
        public SytezaClientConfig build() {
            // Checked here rather than in the setters, so the services may be set in any order; if
            // either is missing, IllegalStateException is thrown and no config is made.
            if (httpService == null || authService == null) {
                throw new IllegalStateException("httpService and authService are required");
            }
            // Passing the builder lets the constructor read its private fields; the same builder
            // can build again, giving a separate config with whatever values it holds then.
            return new SytezaClientConfig(this);
        }
    }
}
