/*
 * Tests the video player screen against three 1.5 MB files in a temp Movies folder. A test opens a
 * clip from a list or a file URI and prepares it by hand, then drives the screen through button
 * clicks, the seek bar, touch gestures and lifecycle calls. Static PlayerSettings state is reset
 * before each test because the player keeps its pause and layout state there. The tests check
 * playback state, position, the shown texts and pictures, history, volume and brightness, and the
 * zoom sizes.
 */
package brimelor.hdallfrmtsmooth.creative.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.HistoryStore;
import standin.MediaStoreStandIn;

/**
 * A fixed 360x800 dp screen makes the display metrics, and so the zoom sizes, predictable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File dir;
    private File[] files;
    private ActivityController<Max_player_PlayerVideoView> controller;
    private Max_player_PlayerVideoView player;
    private Max_player_player_CustomVideoView video;

    @Before
    public void setUp() throws Exception {
        // The player keeps pause, lock and size state in these statics. Without the reset, one
        // test's pause would carry into the next.
        PlayerSettings.folderPath = "";
        PlayerSettings.lockState = PlayerSettings.controlsState = PlayerSettings.pausedByUser = 0;
        PlayerSettings.pausedPosition = PlayerSettings.defaultScreenSizeMode = PlayerSettings.screenSizeMode = 0;
        PlayerSettings.isPaused = false;
        PlayerSettings.videoLength = "";
        // The volume and seek overlays' 2 s hiding tasks are not run.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        dir = tmp.newFolder("Movies");
        files = new File[]{new File(dir, "a.mp4"), new File(dir, "b.mp4"), new File(dir, "c.mp4")};
        for (File f : files) {
            try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
                // 1572864 is 1.5 × 1048576, matching the "1.5 MB" given to each item and shown in
                // the info dialog.
                out.setLength(1572864);
            }
        }
        MediaStoreStandIn.setFolder(dir);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    private void open(int index) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (File f : files) {
            // Each item's first number is its position in the list. The resolution, duration and
            // size strings match prepare() and the file length.
            list.add(new VideoItem(list.size(), f.getName(), f.getName(), f.getPath(), "0", "video/mp4", "640x360",
                    "200000", "1.5 MB", f.length()));
        }
        Bundle info = new Bundle();
        info.putInt("video_index", index);
        info.putSerializable("video_list", list);
        // The video_info bundle with video_index and video_list is the same form TestMedia.player
        // reads from the list screen's intents.
        start(new Intent(RuntimeEnvironment.getApplication(), Max_player_PlayerVideoView.class).putExtra("video_info", info));
    }

    private void start(Intent intent) {
        // setup() runs create through visible, so the video view has been given its path by the
        // time it is read.
        controller = Robolectric.buildActivity(Max_player_PlayerVideoView.class, intent).setup();
        player = controller.get();
        video = player.findViewById(R.id.video_view);
    }

    /** The clip (200 s, 640x360) is prepared. */
    private void prepare() {
        // 200000 ms makes the "03:20" end time that several tests check.
        prepare(200000, 640, 360);
    }

    private void prepare(int duration, int width, int height) {
        // Nothing decodes in the test, so the duration is set on the shadow and onPrepared is
        // called by hand. A MediaPlayer subclass reports the chosen size.
        shadowOf(video).setDuration(duration);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
            public int getVideoWidth() {
                return width;
            }

            public int getVideoHeight() {
                return height;
            }
        });
    }

    private View view(int id) {
        return player.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private AlertDialog click(int id) {
        view(id).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private int picture() {
        // The resource id the play/pause background was created from tells which picture is shown.
        return shadowOf(view(R.id.puaseplay).getBackground()).getCreatedFromResId();
    }

    /** A finger down on the video, moved by dx, dy (none: a tap), and up. */
    private void touch(float dx, float dy) {
        // Down at (150, 300), a move by dx and dy at +50 ms, and the up at +100 ms. With no offset
        // it is a tap.
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 300, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150 + dx, 300 + dy, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150 + dx, 300 + dy, 0));
    }

    private void assertBars(int visibility) {
        assertEquals(visibility, view(R.id.linearlayouttop).getVisibility());
        assertEquals(visibility, view(R.id.linearlayoutbottm).getVisibility());
    }

    private void assertPlays(File f) {
        // Both the path the video view was given and the title text must be the file's.
        assertEquals(f.getPath(), shadowOf(video).getVideoPath());
        assertEquals(f.getName(), text(R.id.songname));
    }

    @Test
    public void openedFromListPlaysThatVideoWhenPreparedAndAddsItToHistory() {
        open(1);
        // The path is set on open, but playback waits for the prepare.
        assertEquals(files[1].getPath(), shadowOf(video).getVideoPath());
        assertFalse(video.isPlaying());
        prepare();
        assertTrue(video.isPlaying());
        List<VideoItem> history = HistoryStore.getHistory(player);
        // The newest history entry is the opened file.
        assertEquals(files[1].getPath(), history.get(history.size() - 1).getPath());
    }

    @Test
    public void reopenedAfterUserPauseStaysPausedAtThePausePosition() {
        // A user pause recorded before opening makes the prepared clip stay paused at 42000 ms
        // with the play picture.
        PlayerSettings.isPaused = true;
        PlayerSettings.pausedPosition = 42000;
        open(0);
        prepare();
        assertFalse(video.isPlaying());
        assertEquals(42000, video.getCurrentPosition());
        assertEquals(R.drawable.play, picture());
    }

    @Test
    public void playPausePausesAndResumesWithTheMatchingPicture() {
        open(0);
        prepare();
        click(R.id.puaseplay);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.play, picture());
        click(R.id.puaseplay);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pause, picture());
        // Without a user pause, a full leave and return keeps playing.
        controller.pause().stop().restart().resume();
        assertTrue(video.isPlaying());
    }

    @Test
    public void positionIsKeptOverPauseAndResumeAfterUserPauseAndBackEndsThePause() {
        open(0);
        prepare();
        // Pause at 42000 ms and leave. The seek to 0 mimics the reload while away, and resume must
        // restore 42000 ms and stay paused.
        video.seekTo(42000);
        click(R.id.puaseplay);
        controller.pause().stop();
        video.seekTo(0); // the clip reopens at its start with the screen
        controller.restart().resume();
        assertEquals(42000, video.getCurrentPosition());
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.play, picture());
        // Back ends the user pause, so a newly opened clip plays from 0.
        click(R.id.btnback);
        open(2);
        prepare();
        assertTrue(video.isPlaying());
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void nextWhilePausedEndsThePauseAndTheNewClipPlaysFromItsStart() {
        open(0);
        prepare();
        video.seekTo(42000);
        click(R.id.puaseplay);
        // Next while paused ends the pause. The new clip shows the pause picture and keeps playing
        // over a leave and return, from 0.
        click(R.id.btnnext);
        video.seekTo(0); // the new clip opens at its start
        prepare();
        assertEquals(R.drawable.pause, picture());
        controller.pause().stop().restart().resume();
        assertTrue(video.isPlaying());
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousPlayTheNeighbourAndShowItsName() {
        open(1);
        prepare();
        click(R.id.btnnext);
        assertPlays(files[2]);
        click(R.id.btnprevise);
        assertPlays(files[1]);
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        open(0);
        // Opened at index 0 without a prepare: previous wraps to the last file and next wraps back
        // to the first.
        click(R.id.btnprevise);
        assertPlays(files[2]);
        click(R.id.btnnext);
        assertPlays(files[0]);
    }

    @Test
    public void seekBarDragSeeksAndTimeTextsFollow() {
        open(0);
        prepare();
        assertEquals("03:20", text(R.id.end));
        SeekBar bar = (SeekBar) view(R.id.seekBar1);
        // A change from the user seeks at once. After a second of idling the position updater has
        // shown 01:05 (65 s) and moved the bar.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 65000, true);
        assertEquals(65000, video.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:05", text(R.id.start));
        assertEquals(65000, bar.getProgress());
        // setProgress reports fromUser false, so the listener must not seek.
        bar.setProgress(10000); // not from the user: no seek
        assertEquals(65000, video.getCurrentPosition());
    }

    @Test
    public void gesturesChangeVolumeSeekAndToggleBars() {
        open(0);
        prepare();
        AudioManager audio = (AudioManager) player.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An upward drag of 150 px raises the music volume by one step and shows the new level.
        // The same drag downward lowers it back.
        touch(0, -150);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, view(R.id.txtScalView).getVisibility());
        assertEquals("" + (volume + 1), text(R.id.txtScalView));
        touch(0, 150);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        video.seekTo(50000);
        // A 150 px sideways drag moves 1000 ms: 50000 becomes 51000, and two backward drags give
        // 49000.
        touch(150, 0);
        assertEquals(51000, video.getCurrentPosition());
        touch(-150, 0);
        touch(-150, 0);
        assertEquals(49000, video.getCurrentPosition());
        // A tap hides both bars and the next tap shows them.
        touch(0, 0);
        assertBars(View.GONE);
        touch(0, 0);
        assertBars(View.VISIBLE);
        click(R.id.puaseplay);
        touch(-150, 0);
        // While paused, a backward drag from 49000 gives 48000. The overlay shows it as " 00:48"
        // with "-1.0" for the one-second step.
        assertEquals(" 00:48\n-1.0", text(R.id.txtScalView));
    }

    @Test
    public void lockHidesBarsAndIgnoresTapsUnlockRestores() {
        open(0);
        prepare();
        click(R.id.screenlock);
        assertBars(View.GONE);
        assertEquals(View.VISIBLE, view(R.id.unsreecnlock).getVisibility());
        // Taps while locked leave the bars hidden. After unlock a tap hides them again.
        touch(0, 0);
        assertBars(View.GONE);
        click(R.id.unsreecnlock);
        assertBars(View.VISIBLE);
        assertEquals(View.GONE, view(R.id.unsreecnlock).getVisibility());
        touch(0, 0);
        assertBars(View.GONE);
    }

    @Test
    public void zoomChoicesSizeTheVideo() {
        open(0);
        DisplayMetrics m = new DisplayMetrics();
        player.getWindowManager().getDefaultDisplay().getMetrics(m);
        // Choice 0 fills the display, choice 1 is 350x350, and choices 2 to 4 span the width at
        // 500, 800 and 1500 px high. They are walked from 4 down so each choice changes the
        // previous size.
        int[][] sizes = {{m.widthPixels, m.heightPixels}, {350, 350}, {m.widthPixels, 500}, {m.widthPixels, 800},
                {m.widthPixels, 1500}};
        for (int i = 4; i >= 0; i--) {
            shadowOf(click(R.id.zoominout)).clickOnItem(i);
            // Measuring with unspecified specs shows the size the choice set on the view.
            video.measure(0, 0);
            assertEquals(sizes[i][0], video.getMeasuredWidth());
            assertEquals(sizes[i][1], video.getMeasuredHeight());
        }
        // With default mode 1, choice 0 gives the display height minus 500 instead of the full
        // height.
        PlayerSettings.defaultScreenSizeMode = 1;
        shadowOf(click(R.id.zoominout)).clickOnItem(0);
        video.measure(0, 0);
        assertEquals(m.heightPixels - 500, video.getMeasuredHeight());
    }

    @Test
    public void brightnessBarStartsAtSystemValueAndWritesTheChoice() throws Exception {
        open(0);
        Settings.System.putInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        // Each pass reopens the dialog, and the bar starts at the system brightness, 120 both
        // times. Stopping the touch writes the value and closes the dialog.
        for (int choice : new int[]{120, 200}) { // a touch without a move, then a drag to 200
            AlertDialog dialog = click(R.id.btnplayerbrithness);
            SeekBar bar = dialog.findViewById(R.id.seekBar12);
            assertEquals(120, bar.getProgress());
            shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
            bar.setProgress(choice);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertEquals(choice, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void audioDisableMutesMusicAndTrackUnmutes() {
        open(0);
        AudioManager audio = (AudioManager) player.getSystemService(AudioManager.class);
        // Item 1 mutes the music stream. The dialog then shows item 1 checked, and item 0 unmutes.
        shadowOf(click(R.id.btnaudio)).clickOnItem(1);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        AlertDialog dialog = click(R.id.btnaudio);
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void infoShowsFileFolderSizeDateResolutionAndLength() {
        // A fixed modification time, formatted in the local zone like the dialog, makes the date
        // line predictable.
        files[0].setLastModified(1700000000000L);
        open(0);
        // The info button is visible when opened from a list, but invisible when opened from a
        // file.
        assertEquals(View.VISIBLE, view(R.id.btnpro).getVisibility());
        prepare();
        // Child 1 of the dialog's view holds the file text and child 3 the media text.
        ViewGroup info = (ViewGroup) shadowOf(click(R.id.btnpro)).getView();
        String file = ((TextView) info.getChildAt(1)).getText().toString();
        String media = ((TextView) info.getChildAt(3)).getText().toString();
        assertTrue(file, file.contains("File:a.mp4 "));
        assertTrue(file, file.contains("Location:" + dir.getPath() + "\n"));
        assertTrue(file, file.contains(":1.5 MB"));
        assertTrue(file, file.endsWith("Date:" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(1700000000000L)));
        assertTrue(media, media.endsWith("Resolution:640*360\n\t\tLength:03:20"));
        click(R.id.btnnext);
        // After next, a 61000 ms, 1920x1080 clip must show 01:01 and its own resolution.
        prepare(61000, 1920, 1080);
        media = ((TextView) ((ViewGroup) shadowOf(click(R.id.btnpro)).getView()).getChildAt(3)).getText().toString();
        assertTrue(media, media.endsWith("Resolution:1920*1080\n\t\tLength:01:01"));
    }

    @Test
    public void openedByViewOfFilePlaysItAndNextPreviousSeekThreeSeconds() {
        Uri uri = Uri.fromFile(files[2]);
        // When opened by ACTION_VIEW with "from" set to "files", the URI is given to the video
        // view instead of a path.
        start(new Intent(Intent.ACTION_VIEW, uri, RuntimeEnvironment.getApplication(), Max_player_PlayerVideoView.class).putExtra("from", "files"));
        assertEquals(uri.toString(), shadowOf(video).getVideoURIString());
        assertEquals(View.INVISIBLE, view(R.id.btnpro).getVisibility());
        prepare();
        video.seekTo(10000);
        click(R.id.btnnext);
        // From a file there is no list, so next seeks forward 3000 ms: 10000 becomes 13000.
        assertEquals(13000, video.getCurrentPosition());
        click(R.id.puaseplay);
        click(R.id.btnprevise);
        // Previous seeks back 3000 ms to 10000, and the start text shows 00:10 even while paused.
        assertEquals(10000, video.getCurrentPosition());
        assertEquals("00:10", text(R.id.start));
    }
}
