package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Facebook Audience Network SDK's AdOptionsView: the ad-choices corner, empty
 * here.
 */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, Ad ad, NativeAdLayout layout) {
        super(context);
    }
}
