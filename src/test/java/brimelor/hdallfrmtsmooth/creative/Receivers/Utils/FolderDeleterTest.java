/*
 * Checks FolderDeleter, HistoryStore and FormatUtils on the TestMedia files plus a few extra
 * files. Folders are built only from a folder's direct videos, and deleting a folder removes only
 * those videos. History moves a replayed video to the end and removes just the video asked for.
 * Sizes step by 1024 or by 1000.
 */
package brimelor.hdallfrmtsmooth.creative.Receivers.Utils;

import static brimelor.hdallfrmtsmooth.creative.TestMedia.titles;
import static brimelor.hdallfrmtsmooth.creative.TestMedia.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.TestMedia;
import brimelor.hdallfrmtsmooth.creative.adapters.FolderItem;

@RunWith(RobolectricTestRunner.class)
public class FolderDeleterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foldersHoldOnlyTheirOwnFilesAndDeletingAFolderTakesOnlyThose() throws Exception {
        TestMedia.files(tmp);
        // d.mp4 sits in a subfolder of Movies and e.mp4 in a folder whose name starts with
        // "Movies". Neither may count as part of Movies.
        write("Movies/Old/d.mp4", 10);
        write("Movies2/e.mp4", 20);
        // A non-video file in Movies must not count and must survive the delete.
        write("Movies/notes.txt", 5);
        FolderDeleter deleter = new FolderDeleter(context);
        List<String> folders = new ArrayList<>();
        for (FolderItem f : deleter.getFolders()) {
            folders.add(f.getName() + " " + f.getVideoCount() + " " + f.getSize());
        }
        // Movies counts a (1000 B) and b (2000 B) only: 2 videos and 3000 B. d goes to Old, e to
        // Movies2, and notes.txt to no folder.
        assertEquals(Arrays.asList("Camera 1 100", "Old 1 10", "Movies 2 3000", "Movies2 1 20"), folders);
        String movies = new File(TestMedia.root, "Movies").getPath();
        // The Movies path is built from TestMedia.root, the same root write() used.
        assertEquals(Arrays.asList("a", "b"), titles(deleter.getVideosByFolder(movies)));
        deleter.deleteFolders(Collections.singletonList(movies));
        // After the delete, c, d and e are left: Old/d.mp4 and Movies2/e.mp4 were not taken with
        // Movies.
        assertEquals(Arrays.asList("c", "d", "e"), titles(deleter.getVideos()));
        assertTrue(new File(movies, "notes.txt").exists());
    }

    @Test
    public void historyMovesAReplayToTheEndAndARemovalTakesOnlyThatVideo() throws Exception {
        TestMedia.files(tmp);
        List<VideoItem> videos = new FolderDeleter(context).getVideos();
        // Adds b, a, then b again. The replay moves b to the end instead of adding a copy, giving
        // [a, b].
        for (int i : new int[]{1, 0, 1}) {
            HistoryStore.add(context, videos.get(i));
        }
        // c was never added, so removing it leaves the history as it was.
        HistoryStore.removeHistoryItem(context, videos.get(2));
        assertEquals(Arrays.asList("a", "b"), titles(HistoryStore.getHistory(context)));
        HistoryStore.removeHistoryItem(context, videos.get(0));
        assertEquals(Arrays.asList("b"), titles(HistoryStore.getHistory(context)));
    }

    @Test
    public void formatSizeStepsBy1024Or1000() {
        // 1023 is below one step and stays in bytes. 1536/1024 gives 1.5 KB, and 2 << 20 is
        // 2097152, giving 2.0 MB.
        assertEquals("1023 B", FormatUtils.formatSize(1023, false));
        assertEquals("1.5 KB", FormatUtils.formatSize(1536, false));
        assertEquals("2.0 MB", FormatUtils.formatSize(2 << 20, false));
        // With true the step is 1000: 1500/1000 gives 1.5 KB. With false, 1000 is below 1024 and
        // stays "1000 B".
        assertEquals("1.5 KB", FormatUtils.formatSize(1500, true));
        assertEquals("1000 B", FormatUtils.formatSize(1000, false));
    }
}
