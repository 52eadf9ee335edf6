/*
 * Robolectric tests for the folder screen of the main activity. Setup seeds media in a temporary
 * folder through TestMedia.start and opens the folder list from the navigation drawer. Each test
 * taps or long-presses rows and works the selection action bar with its details and delete
 * dialogs. It then checks the visible rows, the files on disk and the activity's static videos and
 * folders lists.
 */
package brimelor.hdallfrmtsmooth.creative.fragments;

import static brimelor.hdallfrmtsmooth.creative.TestMedia.dialog;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.idle;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.rows;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.texts;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.titles;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import brimelor.hdallfrmtsmooth.creative.Activities.Max_player_Player_MixMain_activity;
import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    /**
     * A fresh directory for each test, handed to TestMedia.start; JUnit removes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Max_player_Player_MixMain_activity main;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        main = TestMedia.start(tmp);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.folder_menu, 0);
        idle();
        list = main.findViewById(R.id.rv_folders);
    }

    /**
     * The contextual bar of selection mode: isShown tells whether selection is on, and its title
     * gives the selected count.
     */
    private ActionBarContextView mode() {
        return main.findViewById(R.id.action_mode_bar);
    }

    private void menu(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void foldersShowCountAndSizeAndATapOpensTheFolderVideos() {
        assertEquals(Arrays.asList("Camera", "Movies"), rows(list, R.id.folder_name));
        assertEquals(Arrays.asList("1", "2"), rows(list, R.id.total_videos));
        // Sizes are summed per folder: Camera holds one 100 B file, and Movies holds two files
        // that come to about 2.9 KB.
        assertEquals(Arrays.asList("100 B", "2.9 KB"), rows(list, R.id.size));
        // The third argument is the press length: these tests use 50 for a tap and 1000 for a long
        // press.
        touch(list, 1, 50);
        assertEquals("Movies", main.getSupportActionBar().getTitle());
        RecyclerView videos = main.findViewById(R.id.rv_videos);
        assertEquals(Arrays.asList("a", "b"), rows(videos, R.id.tv_title));
        TestMedia.started();
        touch(videos, 1, 50);
        // The player gets the tapped index and the titles of the open folder only, here index 1 of
        // a and b.
        assertEquals("1 [a, b]", TestMedia.player());
    }

    @Test
    public void selectionTogglesAndEndsWithDetailsOfOneOrSeveralAndDelete() {
        touch(list, 1, 1000);
        assertTrue(mode().isShown());
        // Tapping the only selected row deselects it and ends selection mode.
        touch(list, 1, 50);
        assertFalse(mode().isShown());
        touch(list, 1, 1000);
        assertEquals("1 selected", mode().getTitle());
        menu(R.id.menu_details);
        assertEquals(Arrays.asList("Movies", new File(TestMedia.root, "Movies").getPath(), "2", "2.9 KB"),
                texts(dialog(), R.id.folder_name, R.id.folder_path, R.id.total_videos, R.id.size));
        touch(list, 0, 50);
        assertEquals("2 selected", mode().getTitle());
        menu(R.id.menu_details);
        // Two folders are selected, and their sizes of 2.9 KB plus 100 B give 3.0 KB.
        assertEquals(Arrays.asList("2", "3.0 KB"), texts(dialog(), R.id.total_selected, R.id.video_size));
        touch(list, 1, 50);
        assertEquals("1 selected", mode().getTitle());
        // Movies was just deselected, so only Camera is deleted: its file goes, Movies stays, and
        // the static lists drop Camera and its video c.
        menu(R.id.menu_delete);
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(mode().isShown());
        assertFalse(new File(TestMedia.root, "Camera/c.mp4").exists());
        assertTrue(new File(TestMedia.root, "Movies/a.mkv").exists());
        assertEquals(Arrays.asList("Movies"), rows(list, R.id.folder_name));
        assertEquals(Arrays.asList("a", "b"), titles(Max_player_Player_MixMain_activity.videos));
        assertEquals(1, Max_player_Player_MixMain_activity.folders.size());
        touch(list, 0, 1000);
        menu(R.id.menu_delete);
        dialog().findViewById(R.id.btn_ok).performClick();
        // All videos replaces the folders before the delete's end is handled.
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.video_all, 0);
        // Runs the fragment replacement at once, before idle lets the delete finish, so the
        // folders screen is already gone when the delete's end is handled.
        main.getFragmentManager().executePendingTransactions();
        idle();
        // Even with the folders screen replaced, the deleted folder's videos still leave the
        // static list.
        assertTrue(Max_player_Player_MixMain_activity.videos.isEmpty());
    }
}
