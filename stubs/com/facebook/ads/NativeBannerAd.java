package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeBannerAd: a load with a placement id
 * reports onAdLoaded, then onMediaDownloaded, on the main looper (an empty or null id reports
 * onError); the ad's texts are fixed placeholders.
 */
public class NativeBannerAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the result is posted to the main looper. */
    public void loadAd() {
        final boolean fill = !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                listener.onAdLoaded(this);
                listener.onMediaDownloaded(this);
            } else {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    /** Releases the registered views; the stand-in holds none. */
    public void unregisterView() {
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Stand-in";
    }

    public String getAdSocialContext() {
        return "Stand-in native ad";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Registers the ad's view: the icon view gets a plain grey drawable. */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        iconView.setImageDrawable(new ColorDrawable(Color.GRAY));
    }
}
