package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the Facebook Audience Network SDK's banner AdView: a load with a placement id
 * shows a small "Ad" label (posted to the main looper); with an empty or null id it stays empty.
 */
public class AdView extends RelativeLayout {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    /** Loads a banner: on success the view holds one TextView "Ad". */
    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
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
