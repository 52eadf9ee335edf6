/*
 * Runs the exit screen: a three-column app grid from AppListAdapter, a slot for a native ad, and
 * Yes and No buttons. Yes closes the whole task with finishAffinity. No and the back key both
 * reopen Adfirst and finish this screen. onCreate requests one native ad. When it arrives, the
 * load listener releases any earlier ad, keeps the new one in nativeAd, fills an inflated
 * ad_unified layout through populateNativeAdView and swaps that layout into fl_adplaceholder;
 * onDestroy releases whichever ad is held. isNetworkConnected is a static helper that reports
 * whether any network is connected.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import brimelor.hdallfrmtsmooth.creative.R;

public class AdExitActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    private AppListAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_exit);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycle_view_exit);
        // Called with the app id from AdConfig before loadNativeAd builds and sends its request.
        MobileAds.a(this, AdConfig.admobAppId);

        // This will load ad from Admob
        loadNativeAd();

        adapter = new AppListAdapter(this);
        // Three columns; the adapter gets its items from the same context it was built with.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        LinearLayout lin_yes = (LinearLayout) findViewById(R.id.btn_yes);
        lin_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it with the same
                // affinity, so nothing from the app is left to go back to.
                finishAffinity();
            }
        });

        LinearLayout lin_no = (LinearLayout) findViewById(R.id.btn_no);
        lin_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starting Adfirst first and then finishing keeps this exit screen out of the back
                // stack.
                startActivity(new Intent(AdExitActivity.this, Adfirst.class));
                finish();
            }
        });

    }


    /**
     * Walks every entry from getAllNetworkInfo and stops at the first whose state is CONNECTED.
     * For example, with wifi DISCONNECTED and mobile CONNECTED, the loop breaks on the second
     * entry and returns true. A null service, a null array or no connected entry all return false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm != null){
            NetworkInfo[] netInfos = cm.getAllNetworkInfo();

            if(netInfos != null){
                for(int i=0;i< netInfos.length;i++){
                    if(netInfos[i].getState() == NetworkInfo.State.CONNECTED){
                        result = true;
                        break;
                    }
                }
            }
        }
        return  result;
    }


    @Override
    public void onBackPressed() {
        // Like the No button, this finishes the screen, so exit screens do not pile up beneath
        // Adfirst.
        startActivity(new Intent(AdExitActivity.this, Adfirst.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // k() destroys the held native ad, as before a new one replaces it.
        if (nativeAd != null) {
            nativeAd.k();
        }
        super.onDestroy();
    }

    // AdMob Native ADS Declaration
    UnifiedNativeAd nativeAd;

    /**
     * Registers each asset view with the ad view, then fills it from the ad or hides it when that
     * asset is null. A missing body, call-to-action, price, store, rating or advertiser becomes
     * INVISIBLE, so it keeps its space and the layout does not shift. setNativeAd is called last,
     * after every view is registered and filled.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {

        // Registration comes first so that the getters below return these views for the casts that
        // follow.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.a());

        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.e() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.e());
        }

        if (nativeAd.d() == null) {
            // The icon uses GONE rather than INVISIBLE, so its slot collapses when there is no
            // icon.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.i());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.f());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Hands the populated view over to the native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds a loader for AdConfig.nativeAdUnitId with a load listener, the video and native
     * options, and an AdListener, then sends one request. Nothing here retries, so at most one ad
     * is shown per onCreate.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.nativeAdUnitId);

        builder.a(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void a(UnifiedNativeAd nativeAd) {
                // The earlier ad is released before it is replaced, so only the newest ad is held
                // and onDestroy has just that one to release.
                if (AdExitActivity.this.nativeAd != null) {
                    AdExitActivity.this.nativeAd.k();
                }
                AdExitActivity.this.nativeAd = nativeAd;

                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // Inflated with a null parent because the frame below adds the view itself.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateNativeAdView(nativeAd, adView);
                // Clearing the frame first means it only ever holds the latest ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // The built video options go into the native ad options, and those are set on the loader
        // builder before the loader is created.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .a(true).a();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder()
                .a(videoOptions).c(true);

        builder.a(adOptionsBuilder.a());

        AdLoader adLoader = builder.a(new AdListener() {
                                          @Override
                                          public void a(int errorCode) {
                                          }

                                      }

        ).a();

        // A default AdRequest is enough; success arrives through the listener registered above.
        adLoader.a(new AdRequest.Builder().build());
    }

}
