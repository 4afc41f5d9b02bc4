/*
 * Holds the request settings of a position, copied from a Builder when build is called.
 * UnifiedAdLoader requires the position id, and UnifiedVivoBannerAd uses the refresh interval to
 * reload its banner.
 */
package com.vivo.mobilead.unified.base;

/** The request settings of one ad position, made by its Builder. */
public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    /**
     * 0 unless set. UnifiedVivoBannerAd reloads only when this is above 0, and it counts in
     * seconds.
     */
    private final int refreshIntervalSeconds;
    private String sourceAppend;
    private int nativeExpressWidth = -1;
    private int videoPolicy;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        refreshIntervalSeconds = builder.refreshIntervalSeconds;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        private int splashOrientation = 1;
        private int refreshIntervalSeconds;

        /**
         * The loader needs this id; a null or empty id makes load fail with its not-ready error.
         */
        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * Each setter returns this so calls can be chained. No setter checks the range of its
         * value.
         */
        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        /**
         * Copies the builder's values, so later changes to the builder do not affect an AdParams
         * already built.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
