/*
 * Tests the main screen on the media set from TestMedia. It covers the permission request and the
 * sorted scan into the static video and folder lists, and the video list that home puts in. It
 * also covers drawer and home navigation with their titles, the share, rate and more links, and
 * list and grid layouts. A last test covers back, which closes the drawer, leaves an opened
 * folder, or opens the exit screen. Each test starts from a screen built in @Before, and started()
 * drains the intents between checks.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import static brimelor.hdallfrmtsmooth.creative.TestMedia.idle;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.rows;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.started;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.titles;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.TestMedia;
import brimelor.hdallfrmtsmooth.creative.fragments.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Max_player_Player_MixMain_activity main;
    /**
     * Share text ends with this store page and the drawer's rate item opens it. Home's rate button
     * opens the same details path under the market: scheme.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=brimelor.hdallfrmtsmooth.creative";

    @Before
    public void start() throws Exception {
        // Writes the media files into tmp and returns the screen after its scan has run inline.
        main = TestMedia.start(tmp);
    }

    private String title() {
        // The action bar title names the screen currently shown.
        return main.getSupportActionBar().getTitle().toString();
    }

    /**
     * Runs the drawer item as if tapped, then idles so the fragment change lands before the title
     * is read.
     */
    private void nav(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void permissionsAskedScanFillsSortedListsAndHomePutsTheVideoListInAtOnce() {
        // The permission request is recorded on the activity's shadow. Only its list of
        // permissions is checked.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(
                android.Manifest.permission.READ_EXTERNAL_STORAGE));
        // Titles are sorted: "a" comes from Movies/a.mkv even though b.mp4 was written first.
        // Movies and Camera make the two folders.
        assertEquals(Arrays.asList("a", "b", "c"), titles(Max_player_Player_MixMain_activity.videos));
        assertEquals(2, Max_player_Player_MixMain_activity.folders.size());
        // home was resumed (it checks the drawer's home item), and the video list replaced it
        assertEquals(R.id.nav_home, ((NavigationView) main.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
        assertEquals("All videos", title());
        assertEquals(Arrays.asList("a", "b", "c"), rows(main.findViewById(R.id.rv_videos), R.id.tv_title));
        // The same when the scan ends after the state was saved, while the user is briefly away.
        List<Runnable> scan = new ArrayList<>();
        // This time the AsyncTasks are only collected, so the second screen's scan stays pending
        // until the tasks are run by hand.
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        ActivityController<Max_player_Player_MixMain_activity> away = Robolectric.buildActivity(Max_player_Player_MixMain_activity.class).setup();
        // Pause, save and stop in this order put the activity past its saved state before the held
        // scan runs.
        away.pause().saveInstanceState(new Bundle()).stop();
        scan.forEach(Runnable::run);
        idle();
        // Back on screen, the list must show all three titles. The scan's result was not lost
        // while the screen was stopped.
        away.restart().start().resume();
        idle();
        assertEquals(Arrays.asList("a", "b", "c"), rows(away.get().findViewById(R.id.rv_videos), R.id.tv_title));
    }

    @Test
    public void drawerOpensScreensUnderTitlesAndStartsLinks() {
        // Folders is visited twice, so moving back to a screen already seen is covered. Home ends
        // on "All videos" because home shows the video list.
        int[] ids = {R.id.folder_menu, R.id.history_watch, R.id.video_all, R.id.folder_menu, R.id.nav_home};
        String[] titles = {"Folders", "History", "All videos", "Folders", "All videos"};
        for (int i = 0; i < ids.length; i++) {
            nav(ids[i]);
            assertEquals(titles[i], title());
        }
        // After the walk the drawer's checked item is home again.
        assertEquals(R.id.nav_home, ((NavigationView) main.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
        nav(R.id.menu_share);
        // The share item starts a SEND intent. get(0) is the newest intent, and the drain also
        // clears it before the next item is checked.
        Intent share = started().get(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        nav(R.id.menu_rate);
        assertEquals(STORE, started().get(0).getDataString());
        nav(R.id.nav_more);
        // The more item opens the developer page from AppLinks.
        assertEquals(AppLinks.developerUrl, started().get(0).getDataString());
    }

    @Test
    public void allVideosAfterHistoryWithALoadedInterstitialShowsAllVideos() throws Exception {
        // The id is set only while the screen starts, so an interstitial is loaded then. It is
        // cleared before navigation, so no further ad is requested.
        AdConfig.interstitialAdUnitId = "ad-unit";
        main = TestMedia.start(tmp);
        AdConfig.interstitialAdUnitId = "";
        nav(R.id.history_watch);
        // With that loaded ad present, going from History back to all videos must still end on the
        // full list.
        nav(R.id.video_all);
        assertEquals("All videos", title());
        assertEquals(Arrays.asList("a", "b", "c"), rows(main.findViewById(R.id.rv_videos), R.id.tv_title));
    }

    @Test
    public void menuListAndGridReopenTheListInThatLayout() {
        for (int span : new int[]{2, 1}) {
            // The grid item must give 2 spans and the list item 1. Each time all three videos are
            // shown again.
            shadowOf(main).clickMenuItem(span == 2 ? R.id.grid : R.id.list);
            idle();
            RecyclerView list = main.findViewById(R.id.rv_videos);
            assertEquals(span, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            assertEquals(3, list.getChildCount());
        }
    }

    @Test
    public void backClosesTheDrawerThenLeavesAnOpenedFolderThenOpensTheExitScreen() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        // The close animation runs on the looper clock. One second covers it.
        TestMedia.idle(1000);
        drawer.computeScroll(); // the closing slide's step that a drawn frame would take
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        nav(R.id.folder_menu);
        // Row 1 is Movies, since the folders are listed Camera then Movies. A 50 ms hold is a
        // plain tap.
        touch(main.findViewById(R.id.rv_folders), 1, 50);
        assertEquals("Movies", title());
        main.onBackPressed();
        idle();
        // Back from inside a folder returns to the folder list and does not leave the screen.
        assertEquals(Arrays.asList("Camera", "Movies"), rows(main.findViewById(R.id.rv_folders), R.id.folder_name));
        assertTrue(started().isEmpty());
        assertFalse(main.isFinishing());
        // From the video list, back starts the exit screen and finishes the main screen.
        nav(R.id.video_all);
        main.onBackPressed();
        assertEquals(AdExitActivity.class.getName(), started().get(0).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeOpensAllVideosHistoryFoldersAndRate() {
        HomeFragment home = new HomeFragment();
        // Home is added by hand over the content, so its own buttons can be clicked directly.
        main.getFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        idle();
        int[] ids = {R.id.folder_menu, R.id.history_watch, R.id.video_all};
        String[] titles = {"Folders", "History", "All videos"};
        for (int i = 0; i < ids.length; i++) {
            home.getView().findViewById(ids[i]).performClick();
            idle();
            assertEquals(titles[i], title());
        }
        home.getView().findViewById(R.id.menu_rate).performClick();
        // The rate button here uses the market: form of the same details path, not the https store
        // page.
        assertEquals(STORE.replace("https://play.google.com/store/apps/", "market://"), started().get(0).getDataString());
    }
}
