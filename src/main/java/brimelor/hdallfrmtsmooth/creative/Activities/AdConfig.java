package brimelor.hdallfrmtsmooth.creative.Activities;

import java.util.ArrayList;

/**
 * Ad unit ids, filled by the splash from the server's ad config, and the app grid's three parallel
 * lists, filled by Adfirst. An empty id makes its ad's load fail.
 */
public class AdConfig {

    public static String interstitialAdUnitId = "";
    public static String bannerAdUnitId = "";
    public static String admobAppId = "";
    public static String nativeAdUnitId = "";

    public static String fbInterstitial = "";
    public static String fbBanner = "";
    public static String fbNative = "";
    public static String fbNativeBanner = "";
    public static String fbNativeBanner2 = "";

    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appIcons = new ArrayList<>();
    public static ArrayList<String> appPackageNames = new ArrayList<>();
}
