package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's banner AdView: a load with a unit id shows a small
 * "Ad" label (posted to the main looper); with an empty or null id it stays empty.
 */
public class AdView extends FrameLayout {

    private String unitId;

    public AdView(Context context) {
        super(context);
    }

    /** Sets the banner size; the stand-in has one size. */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    /** Loads a banner: on success the view holds one TextView "Ad". */
    public void loadAd(AdRequest request) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView label = new TextView(getContext());
            label.setText("Ad");
            removeAllViews();
            addView(label);
        });
    }
}
