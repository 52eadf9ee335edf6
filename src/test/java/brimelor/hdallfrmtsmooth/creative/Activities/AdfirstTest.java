/*
 * Drives the Adfirst screen through the Harness server. It checks that the app grid shows the
 * server's apps and is cached for the current day under the "curr_date" and "jsonObject"
 * preferences. It also checks that the install count is sent once, and that the start button opens
 * the main screen either at once or after the interstitial step. A last test checks that back
 * opens the exit screen.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.last;
import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.lastClass;
import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.launch;
import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import brimelor.hdallfrmtsmooth.creative.R;

@RunWith(RobolectricTestRunner.class)
public class AdfirstTest {
    @Rule
    public Harness harness = new Harness();

    @Test
    public void gridShowsServersApps() {
        // The names come from the laid-out rows of the grid, in the order the server's data lists
        // them.
        assertEquals(Arrays.asList("Standin Music", "Standin Photos", "Standin Notes"), names(launch(Adfirst.class)));
    }

    @Test
    public void gridIsKeptForTheDayAndFetchedAgainOnAnotherDay() throws Exception {
        SharedPreferences pref = launch(Adfirst.class).getSharedPreferences("pref", 0);
        // Uses the same yyyy-MM-dd form the screen writes, so a run that crosses midnight would
        // see a different day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, pref.getString("curr_date", null));
        // The served data changes, but a second launch on the same day still shows the old names,
        // so the grid is not fetched again.
        harness.edit("Standin Music", "Fresh Music");
        assertEquals(Arrays.asList("Standin Music", "Standin Photos", "Standin Notes"), names(launch(Adfirst.class)));
        // An old stored date plus empty static lists make the next launch fetch again. Without
        // clearGrid the in-memory lists could still supply the old names.
        pref.edit().putString("curr_date", "2000-01-01").commit();
        Harness.clearGrid();
        assertEquals("Fresh Music", names(launch(Adfirst.class)).get(0));
        assertEquals(today, pref.getString("curr_date", null));
        // After the new fetch, the date is today again and the cached JSON holds the renamed app.
        assertTrue(pref.getString("jsonObject", "").contains("Fresh Music"));
    }

    @Test
    public void countIsSentOnFirstLaunchOnly() throws Exception {
        launch(Adfirst.class);
        launch(Adfirst.class);
        // Two launches leave the server's counter for this package at 1, so the second launch sent
        // nothing.
        assertEquals(1, new JSONObject(harness.read()).getJSONObject("counts").getInt("brimelor.hdallfrmtsmooth.creative"));
    }

    @Test
    public void startOpensMainScreenAtOnceWithoutAd() {
        // An empty ad unit id means no interstitial is loaded, so the click goes straight on.
        AdConfig.interstitialAdUnitId = "";
        launch(Adfirst.class).findViewById(R.id.getStrtedButton).performClick();
        Intent main = last();
        assertEquals(Max_player_Player_MixMain_activity.class.getName(), main.getComponent().getClassName());
        // The flags must equal CLEAR_TOP alone, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }

    @Test
    public void startWithLoadedAdOpensMainScreenWhenAdCloses() {
        AdConfig.interstitialAdUnitId = "ad-unit";
        Adfirst adfirst = launch(Adfirst.class);
        // Drains the intents started during launch, so the null check below only sees what the
        // click starts.
        last();
        adfirst.findViewById(R.id.getStrtedButton).performClick();
        // No activity has started 900 ms after the click, and one has started by 1100 ms. The
        // hand-over is timed between these two marks.
        Harness.idle(900);
        assertNull(last());
        Harness.idle(200);
        assertEquals(Max_player_Player_MixMain_activity.class.getName(), lastClass());
    }

    @Test
    public void backOpensExitScreen() {
        Adfirst adfirst = launch(Adfirst.class);
        // Back both starts the exit screen and finishes Adfirst.
        adfirst.onBackPressed();
        assertEquals(AdExitActivity.class.getName(), lastClass());
        assertTrue(adfirst.isFinishing());
    }
}
