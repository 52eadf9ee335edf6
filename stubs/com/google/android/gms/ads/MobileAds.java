package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds: set-up with the app id, which the stand-in
 * does not need.
 */
public class MobileAds {

    /** Set-up with the app id; does nothing. */
    public static void a(Context context, String appId) {
    }
}
