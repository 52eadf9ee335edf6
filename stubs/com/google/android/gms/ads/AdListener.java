package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener: the load and close calls of the stand-in
 * ads, all empty here.
 */
public abstract class AdListener {

    /** The error code of a load with an empty or null unit id (no fill). */
    static final int NO_FILL = 3;

    /** Called when an ad has loaded. */
    public void a() {
    }

    /** Called when a load fails, with an error code. */
    public void a(int errorCode) {
    }

    /** Called when a shown interstitial has been closed. */
    public void c() {
    }
}
