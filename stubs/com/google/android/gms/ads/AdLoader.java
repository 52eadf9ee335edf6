package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader: a load with a unit id hands a test native
 * ad to the loaded listener on the main looper; an empty or null id fails with error code 3.
 */
public class AdLoader {

    private final String unitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        unitId = builder.unitId;
        adLoadedListener = builder.adLoadedListener;
        listener = builder.listener;
    }

    /** Loads one native ad; the result is posted to the main looper. */
    public void a(AdRequest request) {
        final boolean fill = !TextUtils.isEmpty(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                adLoadedListener.a(new UnifiedNativeAd());
                listener.a();
            } else {
                listener.a(AdListener.NO_FILL);
            }
        });
    }

    /** Stand-in for AdLoader.Builder. */
    public static class Builder {

        private final String unitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        private AdListener listener = new AdListener() {
        };

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        /** Sets the listener that receives the loaded native ad. */
        public Builder a(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener) {
            this.adLoadedListener = adLoadedListener;
            return this;
        }

        /** Takes the native ad options, which the stand-in ignores. */
        public Builder a(NativeAdOptions options) {
            return this;
        }

        /** Sets the listener for the load result. */
        public Builder a(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the loader. */
        public AdLoader a() {
            return new AdLoader(this);
        }
    }
}
