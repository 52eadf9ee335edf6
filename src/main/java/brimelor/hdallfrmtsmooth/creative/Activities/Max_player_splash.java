/*
 * Shows a blinking splash text for 3000 ms, then opens the consent screen and finishes. Meanwhile,
 * AdConfigTask posts the package name to AppLinks.adConfigUrl through AdResponseClient. It copies
 * the ad ids from each entry of the response's "data" array into AdConfig's static fields. The
 * timer does not wait for the task, so the consent screen can open before the ad ids are set, or
 * without them being set at all.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brimelor.hdallfrmtsmooth.creative.R;

public class Max_player_splash extends Activity implements Runnable {
    RelativeLayout container;
    Animation blinkAnimation;
    Handler handler;
    /**
     * These three fields are written by the background task, not on the UI thread.
     */
    String adResponse;
    JSONObject adJson;
    JSONArray adData;
    TextView splashText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Started before the timer so the request overlaps the 3000 ms delay.
        new AdConfigTask().execute();
        container = (RelativeLayout) findViewById(R.id.lv);
        splashText = (TextView) findViewById(R.id.txt);
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blinks);
        splashText.startAnimation(blinkAnimation);
        handler = new Handler();
        // Posts this activity as the Runnable, so run() fires once. The splash then finishes, so back
        // from the consent screen does not return to it.
        handler.postDelayed(this, 3000);
    }
    public void run() {
        startActivity(new Intent(this, Max_player_UserConsentActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash left before the 3000 ms pass does not open the consent screen afterwards.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    private class AdConfigTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            String packageName = getApplicationContext().getPackageName();
            adResponse = AdResponseClient.fetchResponse(Max_player_splash.this, AppLinks.adConfigUrl, packageName);
            Log.i("response_login", "response_login:" + adResponse);
            // A null result covers both a non-2xx status and a network or cache failure inside
            // fetchResponse.
            if (adResponse == null) {
                return "error";
            } else {
                try {
                    adJson = new JSONObject(adResponse);
                    // getJSONArray throws JSONException when "data" is missing or is not an array,
                    // so that case ends in the catch below with "error".
                    if (adJson.getJSONArray("data")!=null) {
                        adData = adJson.getJSONArray("data");
                        // Each entry overwrites the same AdConfig fields, so with two entries the
                        // second one's ids remain. A missing key throws partway through, leaving
                        // the fields that were set before it.
                        for (int i = 0; i < adData.length(); i++) {
                            adJson = (JSONObject) adData.get(i);
                            AdConfig.interstitialAdUnitId  = adJson.getString("ad_inter");
                            AdConfig.bannerAdUnitId = adJson.getString("ad_banner");
                            AdConfig.fbInterstitial = adJson.getString("fb_inter");
                            AdConfig.fbNative = adJson.getString("fb_native");
                            AdConfig.fbBanner = adJson.getString("fb_banner");
                            AdConfig.fbNativeBanner=adJson.getString("fb_nativebanner");
                            AdConfig.fbNativeBanner2=adJson.getString("fb_nativebanner2");
                            AdConfig.admobAppId=adJson.getString("ad_appid");
                            AdConfig.nativeAdUnitId=adJson.getString("ad_native");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "error";
                }
                // "done" is returned even when the data array is empty and no field changed.
                return "done";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread with "done" or "error"; onConfigLoaded has an empty body, so
            // neither result triggers anything.
            onConfigLoaded(result);
        }

        protected void onConfigLoaded(String result) {

        }
    }

}
