package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdOptions: the stand-in loader ignores the
 * options, so they hold nothing.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    /** Stand-in for NativeAdOptions.Builder. */
    public static class Builder {

        /** The video options; ignored. */
        public Builder a(VideoOptions videoOptions) {
            return this;
        }

        /** A flag of the ad request; ignored. */
        public Builder c(boolean flag) {
            return this;
        }

        /** Builds the options. */
        public NativeAdOptions a() {
            return new NativeAdOptions();
        }
    }
}
