/*
 * Robolectric tests for the video list that the main activity shows after TestMedia.start seeds a
 * and b in Movies and c in Camera. Tests tap and long-press rows and use each row's popup menu,
 * the selection action bar, the toolbar search and the history screen. They then check rows,
 * dialogs, files on disk, HistoryStore and the activity's static videos and folders lists. The
 * statics are checked as well as the views because deletes still update them after the screen has
 * changed.
 */
package brimelor.hdallfrmtsmooth.creative.fragments;

import static brimelor.hdallfrmtsmooth.creative.TestMedia.dialog;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.idle;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.player;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.rows;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.started;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.texts;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.titles;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.Activities.Max_player_Player_MixMain_activity;
import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FolderDeleter;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.HistoryStore;
import brimelor.hdallfrmtsmooth.creative.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Max_player_Player_MixMain_activity main;
    private RecyclerView list;
    /**
     * Ids of the details dialog fields, in the same order as the values fileA builds.
     */
    private static final int[] FIELDS = {R.id.video_title, R.id.video_name, R.id.video_path, R.id.video_date_added,
            R.id.video_mime, R.id.video_resolution, R.id.video_duration, R.id.video_size};

    @Before
    public void start() throws Exception {
        main = TestMedia.start(tmp);
        // No drawer action is needed, since the video list is the screen shown after start.
        list = main.findViewById(R.id.rv_videos);
        started();
    }

    private List<String> fileA() {
        File a = new File(TestMedia.root, "Movies/a.mkv");
        // Cuts lastModified to whole seconds before formatting, so for example 12345 ms becomes
        // 12000 ms.
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(a.lastModified() / 1000 * 1000));
        // Expected details of a.mkv: title, file name, path, date, MIME type, resolution, duration
        // as mm:ss, and size.
        return Arrays.asList("a", "a.mkv", a.getPath(), date, "video/x-matroska", "640x360", "01:05", "1000 B");
    }

    /**
     * Opens the popup of the first visible row from its image and fires the chosen item; in these
     * tests index 0 is delete and index 1 is details.
     */
    private void rowMenu(int item) {
        list.getChildAt(0).findViewById(R.id.image).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener through its Robolectric shadow instead of tapping a
        // menu entry.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        idle();
    }

    private void menu(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void rowTapOpensThePlayerOnceWithTheListAndIndex() {
        touch(list, 1, 50);
        assertEquals("1 [a, b, c]", player());
        // Only a has a duration to show; the other rows show an empty string.
        assertEquals(Arrays.asList("01:05", "", ""), rows(list, R.id.tv_duration));
    }

    @Test
    public void rowMenuDetailsFillsEveryFieldAndDeleteAsksThenRemoves() {
        rowMenu(1);
        assertEquals(fileA(), texts(dialog(), FIELDS));
        rowMenu(0);
        File a = new File(TestMedia.root, "Movies/a.mkv");
        assertTrue(a.exists());
        assertEquals("Delete video", texts(dialog(), R.id.title_text).get(0));
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(Arrays.asList("b", "c"), rows(list, R.id.tv_title));
        // With a gone, row 0 is now b, so the details dialog shows b.
        rowMenu(1);
        assertEquals("b", texts(dialog(), R.id.video_title).get(0));
        assertEquals(Arrays.asList("b", "c"), titles(new FolderDeleter(main).getVideos()));
        assertEquals(Arrays.asList("b", "c"), titles(Max_player_Player_MixMain_activity.videos));
        // The Movies folder, second in the static list, now counts one video.
        assertEquals(1, Max_player_Player_MixMain_activity.folders.get(1).getVideoCount());
    }

    @Test
    public void longPressStartsSelectionTapsToggleAndTheLastRemovalEndsIt() {
        touch(list, 0, 1000);
        assertEquals("1 selected", VideoListFragment.actionMode.getTitle());
        // Selected cards take the accent colour and go back to opaque white when deselected.
        assertEquals(main.getColor(R.color.colorAccent), ((CardView) list.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
        touch(list, 2, 50);
        assertEquals("2 selected", VideoListFragment.actionMode.getTitle());
        // Taps during selection toggle rows and never start the player.
        assertTrue(started().isEmpty());
        touch(list, 0, 50);
        assertEquals("1 selected", VideoListFragment.actionMode.getTitle());
        assertEquals(0xFFFFFFFF, ((CardView) list.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
        touch(list, 2, 50);
        // Removing the last selected row ends selection and clears the static actionMode.
        assertNull(VideoListFragment.actionMode);
    }

    @Test
    public void selectionDetailsOfOneOrSeveralAndDeleteOfAll() {
        touch(list, 0, 1000);
        menu(R.id.menu_details);
        assertEquals(fileA(), texts(dialog(), FIELDS));
        touch(list, 2, 50);
        menu(R.id.menu_details);
        // a's 1000 B plus c's 100 B make 1100 B, shown as 1.1 KB.
        assertEquals(Arrays.asList("2", "1.1 KB"), texts(dialog(), R.id.total_selected, R.id.video_size));
        menu(R.id.menu_delete);
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertNull(VideoListFragment.actionMode);
        assertEquals(Arrays.asList("b"), rows(list, R.id.tv_title));
        assertEquals(Arrays.asList("b"), titles(Max_player_Player_MixMain_activity.videos));
        assertFalse(new File(TestMedia.root, "Camera/c.mp4").exists());
    }

    @Test
    public void searchShowsTitlesThatContainTheTextAndEmptyShowsAllButDeletedOnes() throws Exception {
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("b", false);
        // The filter has not finished when setQuery returns, so the test waits on the adapter
        // count; only b contains the text.
        TestMedia.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("b"), rows(list, R.id.tv_title));
        touch(list, 0, 50);
        // The player gets the filtered list and the index within it, not the full list.
        assertEquals("0 [b]", player());
        search.setQuery("", false);
        TestMedia.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("a", "b", "c"), rows(list, R.id.tv_title));
        rowMenu(0);
        dialog().findViewById(R.id.btn_ok).performClick();
        // The delete is confirmed without idle; searching for a then finds nothing, and an empty
        // query brings back only b and c.
        search.setQuery("a", false);
        TestMedia.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(Arrays.asList(), rows(list, R.id.tv_title));
        search.setQuery("", false);
        TestMedia.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("b", "c"), rows(list, R.id.tv_title));
    }

    private void nav(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        main.getFragmentManager().executePendingTransactions();
        idle();
        // Read again because the new screen has its own list view.
        list = main.findViewById(R.id.rv_videos);
    }

    @Test
    public void historyShowsThePlayedVideosAndADeleteRemovesOnlyThatVideosEntry() {
        List<VideoItem> videos = Max_player_Player_MixMain_activity.videos;
        // History is filled directly, c first and then b, and the history screen lists them in
        // that order.
        HistoryStore.add(main, videos.get(2));
        HistoryStore.add(main, videos.get(1));
        nav(R.id.history_watch);
        assertEquals(Arrays.asList("c", "b"), rows(list, R.id.tv_title));
        touch(list, 1, 50);
        // The player gets the history list and the index within it, not the full video list.
        assertEquals("1 [c, b]", player());
        nav(R.id.video_all);
        rowMenu(0); // a, never played
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(Arrays.asList("c", "b"), titles(HistoryStore.getHistory(main)));
        touch(list, 1, 1000); // c, by the selection
        menu(R.id.menu_delete);
        dialog().findViewById(R.id.btn_ok).performClick();
        nav(R.id.history_watch); // left before the delete's end is handled
        assertEquals(Arrays.asList("b"), rows(list, R.id.tv_title));
        assertEquals(Arrays.asList("b"), titles(Max_player_Player_MixMain_activity.videos));
    }
}
