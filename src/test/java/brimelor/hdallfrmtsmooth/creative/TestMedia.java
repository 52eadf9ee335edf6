/*
 * Test fixtures shared across packages. files() writes the three videos under a temp root and
 * gives a.mkv its metadata. It then registers MediaStoreStandIn over that root, makes AsyncTasks
 * run inline and resets static player and list state. start() adds the main screen after its scan.
 * The other helpers cover main-looper idling and polling, touch input on list rows, and reading
 * texts from rows and dialogs. They also drain started intents, reporting the one player started.
 */
package brimelor.hdallfrmtsmooth.creative;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import brimelor.hdallfrmtsmooth.creative.Activities.Max_player_Player_MixMain_activity;
import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.VideoPlayer.Max_player_PlayerVideoView;
import brimelor.hdallfrmtsmooth.creative.VideoPlayer.PlayerSettings;
import brimelor.hdallfrmtsmooth.creative.fragments.VideoListFragment;
import standin.MediaStoreStandIn;

/** Test set-up: Movies/b.mp4 (2000 B), Movies/a.mkv (1000 B, 65 s, 640x360), Camera/c.mp4 (100 B) in the media-store stand-in. */
public class TestMedia {

    /**
     * Set by files(). write() resolves paths against it, so files() must run before any direct
     * write().
     */
    public static File root;

    /** Writes the files, registers the stand-in over them and runs AsyncTasks in place. */
    public static void files(TemporaryFolder tmp) throws Exception {
        root = tmp.getRoot();
        write("Movies/b.mp4", 2000);
        String a = write("Movies/a.mkv", 1000);
        write("Camera/c.mp4", 100);
        // Only a.mkv gets metadata: a duration of 65000 ms and 640x360.
        ShadowMediaMetadataRetriever.addMetadata(a, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addMetadata(a, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(a, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // The provider answers "media" queries from the files under root, so the app's scan finds
        // exactly what was written.
        MediaStoreStandIn.setFolder(root);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Scans now run on the calling thread, so they finish within setup and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These are static and carry over from earlier tests, so they are reset to list layout and
        // no open action mode.
        PlayerSettings.useListLayout = true;
        VideoListFragment.actionMode = null;
    }

    /** The main screen after its scan. */
    public static Max_player_Player_MixMain_activity start(TemporaryFolder tmp) throws Exception {
        files(tmp);
        // setup() starts the scan. The idle lets the posted results reach the lists.
        Max_player_Player_MixMain_activity main = Robolectric.buildActivity(Max_player_Player_MixMain_activity.class).setup().get();
        idle();
        return main;
    }

    public static String write(String path, int size) throws Exception {
        File file = new File(root, path);
        // Creates missing parent folders so nested paths such as Movies/Old work. The file holds
        // size zero bytes.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    public static void idle() {
        idle(50);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 100 rounds of 20 ms real sleep plus a 50 ms looper idle each. It returns
        // without failing if done never turns true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Touches a row for holdMillis (1000: a long press) through the list's touch dispatch. */
    public static void touch(RecyclerView list, int row, long holdMillis) {
        View child = list.getChildAt(row);
        // The row's centre in the list's coordinates, so the event lands on that row.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold runs on the looper clock between down and up. The up event's time reflects it.
        idle(holdMillis);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // 400 ms after the up lets click or long-press handling that was posted to the looper run.
        idle(400);
    }

    /** The texts of view id in each shown row. */
    public static List<String> rows(RecyclerView list, int id) {
        // Idles first, so pending adapter changes and layout land before the rows are read.
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the first text is kept. A row without the view id fails with a
            // NullPointerException.
            texts.add(texts(list.getChildAt(i), id).get(0));
        }
        return texts;
    }

    public static List<String> texts(View view, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) view.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The latest dialog's view. */
    public static View dialog() {
        // Fails with a NullPointerException if no dialog has been shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static List<String> titles(List<VideoItem> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoItem video : videos) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    /** The one player started since the last call: its index and titles. */
    public static String player() {
        List<Intent> intents = started();
        // Exactly one activity must have started since the last drain, and it must be the player.
        assertEquals(1, intents.size());
        assertEquals(Max_player_PlayerVideoView.class.getName(), intents.get(0).getComponent().getClassName());
        Bundle info = intents.get(0).getBundleExtra("video_info");
        // Gives, for example, "1 [a, b, c]" for the second video of a three-item list.
        return info.getInt("video_index") + " " + titles((List<VideoItem>) info.getSerializable("video_list"));
    }

    /** The activities started since the last call (newest first), without the permission request. */
    public static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // The permission request is recorded as a started activity too, so it is skipped by
            // its action.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) intents.add(i);
        }
        return intents;
    }
}
