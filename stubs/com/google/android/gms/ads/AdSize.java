package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize: the one banner size the app asks for.
 */
public class AdSize {

    /** The banner size. */
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
