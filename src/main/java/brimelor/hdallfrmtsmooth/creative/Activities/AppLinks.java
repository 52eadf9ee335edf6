package brimelor.hdallfrmtsmooth.creative.Activities;

/**
 * Static, mutable link values read by the consent and main screens.
 */
public class AppLinks {

    /* TODO Set Privacy Policy link and Developer details url here */
    public static String privacyUrl = "https://sites.google.com/site/samplestudio/home";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    /* The app's server: the splash's ad config, the start screen's app grid and install count */
    public static String adConfigUrl = "http://adserver.example/api/ad_response.php";
    public static String appGridUrl = "https://apps.example/api/GetAppGrid.php";
    public static String appCountUrl = "https://apps.example/api/SaveAppCount.php";

    public static boolean adsEnabled = true;
}
