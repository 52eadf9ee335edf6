/*
 * Checks the exit screen under Robolectric. Its app grid shows AdConfig's lists, and the native ad
 * fills the placeholder only when its unit id is set. Yes finishes the screen, No and Back open
 * Adfirst, and a grid item opens its package's store page.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.last;
import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.lastClass;
import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.launch;
import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import brimelor.hdallfrmtsmooth.creative.R;

@RunWith(RobolectricTestRunner.class)
public class AdExitTest {

    @Before
    public void setUp() {
        // The grid lists are static and outlive each test, so setUp starts from Harness.clearGrid
        // before adding; the three lists get one entry per app, in the same order.
        Harness.clearGrid();
        AdConfig.appNames.addAll(Arrays.asList("One", "Two"));
        AdConfig.appIcons.addAll(Arrays.asList("", ""));
        AdConfig.appPackageNames.addAll(Arrays.asList("pkg.one", "pkg.two"));
        // A non-empty id lets the native ad load, as exitShowsGridAndNativeAd expects.
        AdConfig.nativeAdUnitId = "native-unit";
    }

    private static ViewGroup placeholder(AdExitActivity exit) {
        return exit.findViewById(R.id.fl_adplaceholder);
    }

    @Test
    public void exitShowsGridAndNativeAd() {
        AdExitActivity exit = launch(AdExitActivity.class);
        assertEquals(Arrays.asList("One", "Two"), names(exit));
        assertEquals("Test ad", ((TextView) placeholder(exit).findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void failedNativeAdLeavesPlaceholderEmpty() {
        // An empty unit id makes the native ad load fail, so the placeholder has no child.
        AdConfig.nativeAdUnitId = "";
        assertEquals(0, placeholder(launch(AdExitActivity.class)).getChildCount());
    }

    @Test
    public void yesClosesAppNoAndBackOpenAdfirst() {
        // Each button gets a fresh launch because the screen it was pressed on is finishing.
        AdExitActivity exit = launch(AdExitActivity.class);
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
        exit = launch(AdExitActivity.class);
        exit.findViewById(R.id.btn_no).performClick();
        assertEquals(Adfirst.class.getName(), lastClass());
        assertTrue(exit.isFinishing());
        exit = launch(AdExitActivity.class);
        exit.onBackPressed();
        assertEquals(Adfirst.class.getName(), lastClass());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void gridItemOpensStorePageOfItsPackage() {
        RecyclerView grid = launch(AdExitActivity.class).findViewById(R.id.recycle_view_exit);
        // Child 1 is the second app, so the store intent must name pkg.two.
        grid.getChildAt(1).findViewById(R.id.rel).performClick();
        Intent store = last();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=pkg.two", store.getDataString());
    }
}
