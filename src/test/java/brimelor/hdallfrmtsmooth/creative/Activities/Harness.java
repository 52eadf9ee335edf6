/*
 * A JUnit rule and helper set for the activity tests. Before each test it makes AsyncTasks run
 * inline, empties the static grid lists, and serves a temp copy of the server data file through
 * AppServer, pointing the three AppLinks URLs at it. After the test it stops the server. The
 * static helpers launch an activity and idle the main looper, drain started intents, and read the
 * grid's app names. edit and read let a test change the served data in the middle of a run.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.R;
import standin.AppServer;

/**
 * Test rule: serves a copy of the stand-in server's data, points the app at it, runs AsyncTasks at
 * once and empties the grid lists; plus launch and started-intent helpers.
 */
public class Harness extends ExternalResource {
    /**
     * The temp copy the server reads. Tests change it through edit and read it with read, so
     * changes show in later answers.
     */
    File data;
    /**
     * The server's base URL. Callers append paths such as "api/SaveAppCount.php" directly, so it
     * ends with a slash.
     */
    String base;
    private AppServer server;

    @Override
    protected void before() throws Exception {
        // Background work of every AsyncTask now runs on the calling thread, so network fetches
        // finish inside launch() instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The AdConfig lists are static and live across tests in the same process. Without this, a
        // grid from an earlier test would be shown without a fetch.
        clearGrid();
        data = File.createTempFile("server", ".json");
        // Each test gets a fresh copy, so edits and stored counts do not carry over to the next
        // test.
        Files.copy(Paths.get("stubs/standin/server-data.json"), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new AppServer(data);
        base = server.start();
        // All three endpoints are set after the server starts, because they need its base URL.
        AppLinks.adConfigUrl = base + "api/ad_response.php";
        AppLinks.appGridUrl = base + "api/GetAppGrid.php";
        AppLinks.appCountUrl = base + "api/SaveAppCount.php";
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Replaces text in the served data. */
    void edit(String from, String to) throws Exception {
        // String.replace changes every occurrence, not only the first.
        Files.write(data.toPath(), read().replace(from, to).getBytes());
    }

    String read() throws Exception {
        return new String(Files.readAllBytes(data.toPath()));
    }

    /**
     * Static so that a test can also force a refetch mid-test.
     */
    static void clearGrid() {
        AdConfig.appNames.clear();
        AdConfig.appIcons.clear();
        AdConfig.appPackageNames.clear();
    }

    static <T extends Activity> T launch(Class<T> type) {
        // setup() runs the full create/start/resume/visible sequence. The 50 ms idle then runs
        // what was posted to the main looper.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(50);
        return activity;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The last activity intent the app started, or null. */
    static Intent last() {
        // getNextStartedActivity removes the intent it returns. The first call gives the newest
        // intent, and the empty loop throws away the older ones.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent last = app.getNextStartedActivity();
        while (app.getNextStartedActivity() != null) {
        }
        return last;
    }

    static String lastClass() {
        // Throws a NullPointerException if nothing has started.
        return last().getComponent().getClassName();
    }

    /** The app names the grid shows. */
    static List<String> names(Activity activity) {
        // Only the rows the RecyclerView has laid out as children are read.
        RecyclerView grid = activity.findViewById(R.id.recycle_view_exit);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.appName1)).getText().toString());
        }
        return names;
    }
}
