/*
 * Carries the position id for VivoNativeAd, built through Builder. VivoNativeAd copies the id into
 * the AdParams it loads with.
 */
package com.vivo.mobilead.nativead;

/** The request settings of a native ad position. */
public class NativeAdParams {
    private final String positionId;

    private NativeAdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        /**
         * A null id is passed through and makes the load fail with the loader's not-ready error.
         */
        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
