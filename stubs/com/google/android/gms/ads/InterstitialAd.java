package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: a load with a unit id delivers a test
 * ad on the main looper (an empty or null id fails with error code 3), and showing a loaded ad
 * reports it closed.
 */
public class InterstitialAd {

    private String unitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener; it is read when a result arrives, so it may be set after a load. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the result is posted to the main looper. */
    public void a(AdRequest request) {
        final boolean fill = !TextUtils.isEmpty(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loaded = true;
                listener.a();
            } else {
                listener.a(AdListener.NO_FILL);
            }
        });
    }

    /** True from a successful load until the ad is shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows a loaded ad: the listener's c() (closed) follows on the main looper. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> listener.c());
    }
}
