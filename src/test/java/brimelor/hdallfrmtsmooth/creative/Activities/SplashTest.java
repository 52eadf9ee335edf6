/*
 * Tests the splash screen. It shows the app name with an endless reversing animation and starts
 * the consent screen 3 s after creation. While up, it fills the AdConfig ids from the server's
 * answer for this package. When the answer fails, or has no entry for the package, the ids set
 * earlier stay as they were.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import brimelor.hdallfrmtsmooth.creative.R;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public Harness harness = new Harness();

    @Test
    public void launcherShowsItsLabelThenStartsConsentAfterThreeSeconds() {
        // Points the ad config fetch at a port with nothing expected on it, so the fetch fails and
        // "kept" must stay.
        AppLinks.adConfigUrl = "http://127.0.0.1:9/api/ad_response.php";
        AdConfig.interstitialAdUnitId = "kept";
        ActivityController<Max_player_splash> controller = Robolectric.buildActivity(Max_player_splash.class).create();
        // The time is taken right after create(), because the 3 s delay counts from there.
        // start/resume/visible use up part of it.
        long created = SystemClock.uptimeMillis();
        Max_player_splash splash = controller.start().resume().visible().get();
        TextView label = splash.findViewById(R.id.txt);
        assertEquals(splash.getString(R.string.app_name), label.getText().toString());
        assertEquals(Animation.INFINITE, label.getAnimation().getRepeatCount());
        assertEquals(Animation.REVERSE, label.getAnimation().getRepeatMode());

        // Idles to 2900 ms after creation, so the next 100 ms crosses the 3000 ms mark. Nothing
        // has started before it, and consent has started after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Max_player_UserConsentActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The failed fetch left the interstitial id unchanged.
        assertEquals("kept", AdConfig.interstitialAdUnitId);
    }

    @Test
    public void adConfigIsFilledFromServersAnswerForAppsPackage() throws Exception {
        // Every "standin" in the served data becomes "mine", so each expected id shows it was read
        // from the answer.
        harness.edit("standin", "mine");
        Harness.launch(Max_player_splash.class);
        // The expected values pair with the fields in order: AdMob interstitial and banner, then
        // five Facebook ids, then the AdMob app id and the native unit.
        assertEquals(Arrays.asList("ca-app-pub-mine/inter", "ca-app-pub-mine/banner", "fb-mine-inter", "fb-mine-native",
                "fb-mine-banner", "fb-mine-nativebanner", "fb-mine-nativebanner2", "ca-app-pub-mine~appid", "ca-app-pub-mine/native"),
                Arrays.asList(AdConfig.interstitialAdUnitId, AdConfig.bannerAdUnitId, AdConfig.fbInterstitial, AdConfig.fbNative,
                        AdConfig.fbBanner, AdConfig.fbNativeBanner, AdConfig.fbNativeBanner2, AdConfig.admobAppId, AdConfig.nativeAdUnitId));
        // Idling past 3 s shows the filled config does not stop the hand-over to consent.
        Harness.idle(3000);
        assertEquals(Max_player_UserConsentActivity.class.getName(), Harness.lastClass());
    }

    @Test
    public void packageWithoutIdsOnFileKeepsEarlierIds() throws Exception {
        // Renames this package's key in the data, so the answer has no entry for the app and the
        // id set below is kept.
        harness.edit("\"brimelor.hdallfrmtsmooth.creative\": {", "\"other.app\": {");
        AdConfig.interstitialAdUnitId = "kept";
        Harness.launch(Max_player_splash.class);
        assertEquals("kept", AdConfig.interstitialAdUnitId);
    }
}
