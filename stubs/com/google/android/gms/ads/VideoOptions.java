package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoOptions: the stand-in ads have no video, so the
 * options hold nothing.
 */
public class VideoOptions {

    private VideoOptions() {
    }

    /** Stand-in for VideoOptions.Builder. */
    public static class Builder {

        /** Start muted; ignored. */
        public Builder a(boolean startMuted) {
            return this;
        }

        /** Builds the options. */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
