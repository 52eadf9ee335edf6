package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: a test ad with fixed placeholder
 * assets.
 */
public class UnifiedNativeAd {

    /** Headline. */
    public String a() {
        return "Test ad";
    }

    /** Body. */
    public String c() {
        return "Stand-in native ad";
    }

    /** Call to action. */
    public String e() {
        return "Install";
    }

    /** Icon. */
    public Icon d() {
        return new Icon();
    }

    /** Price. */
    public String i() {
        return "Free";
    }

    /** Store. */
    public String h() {
        return "Store";
    }

    /** Star rating. */
    public Double g() {
        return 4.0;
    }

    /** Advertiser. */
    public String f() {
        return "Stand-in";
    }

    /** Destroys the ad; the stand-in holds nothing to release. */
    public void k() {
    }

    /** The ad's icon image. */
    public static class Icon {

        /** A plain grey drawable. */
        public Drawable a() {
            return new ColorDrawable(Color.GRAY);
        }
    }

    /** Receives a loaded native ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void a(UnifiedNativeAd ad);
    }
}
