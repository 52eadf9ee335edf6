package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's AdListener: the load result and interaction
 * calls of an ad.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
