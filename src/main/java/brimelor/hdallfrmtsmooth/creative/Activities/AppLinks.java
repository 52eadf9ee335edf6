package brimelor.hdallfrmtsmooth.creative.Activities;

/**
 * Static, mutable link values read by the consent and main screens.
 */
public class AppLinks {

    /* TODO Set Privacy Policy link and Developer details url here */
    public static String privacyUrl = "https://sites.google.com/site/samplestudio/home";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    public static boolean adsEnabled = true;
}
