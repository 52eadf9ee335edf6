package brimelor.hdallfrmtsmooth.creative.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import brimelor.hdallfrmtsmooth.creative.R;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherShowsItsLabelThenStartsConsentAfterThreeSeconds() {
        AppLinks.adConfigUrl = "http://127.0.0.1:9/api/ad_response.php";
        ActivityController<Max_player_splash> controller = Robolectric.buildActivity(Max_player_splash.class).create();
        long created = SystemClock.uptimeMillis();
        Max_player_splash splash = controller.start().resume().visible().get();
        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.txt)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Max_player_UserConsentActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
