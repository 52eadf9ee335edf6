/*
 * Drives the app's screens from a single loop. Each pass lets real threads run and advances the
 * main looper by a second. It then launches the next requested activity, goes back to an earlier
 * screen when the top ones finish, or makes the next pending tap. The shown deque is the back
 * stack, with the top screen at its head. quietSteps counts passes in which nothing happened, and
 * five in a row end the run.
 */
package brimelor.hdallfrmtsmooth.creative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.Activities.AppLinks;
import brimelor.hdallfrmtsmooth.creative.Activities.Max_player_splash;
import standin.AppServer;
import standin.MediaStoreStandIn;

/**
 * Starts the app under Robolectric, its host: the stand-in server and media store come up, the
 * launcher activity is launched, time passes, and each activity of the app that the shown one asks
 * for is started, as Android would. It prints each screen shown and its visible texts. The taps of
 * -Dstart.taps (view id names, comma separated) are made one at a time, each once its view is on the shown screen, as a person would.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.videos=DIR] [-Dstart.taps=..]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server gets a copy under target, overwritten on each run, so it never works on the
        // file in stubs.
        File data = new File("target/start-server-data.json");
        Files.copy(new File("stubs/standin/server-data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AppServer server = new AppServer(data);
        String base = server.start();
        // Points the app's three request URLs at the local server by appending each path to its
        // base.
        AppLinks.adConfigUrl = base + "api/ad_response.php";
        AppLinks.appGridUrl = base + "api/GetAppGrid.php";
        AppLinks.appCountUrl = base + "api/SaveAppCount.php";
        String videos = System.getProperty("start.videos", "");
        MediaStoreStandIn.setFolder(videos.isEmpty() ? null : new File(videos));
        // Registers the provider under the media store's authority, so the app's MediaStore
        // queries reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Deque<String> taps = new ArrayDeque<>();
        // Blank entries are dropped: "btn_no, ,rel" gives the queue [btn_no, rel].
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }

        Deque<Activity> shown = new ArrayDeque<>();
        shown.push(launch(new Intent(RuntimeEnvironment.getApplication(), Max_player_splash.class)));
        int quietSteps = 0;
        while (quietSteps < 5) {
            // The real-time sleep gives background threads, such as network calls, time to finish;
            // idleFor then runs main-thread tasks that fall due within the next second.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                quietSteps = 0;
                // Only components of the app's own package are launched; any other intent is just
                // reported.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(BuildPackage.NAME)) {
                    shown.push(launch(next));
                } else {
                    System.out.println("asks for " + next.getAction() + " " + next.getDataString() + " (not a screen of the app)");
                }
                // Goes straight to the next pass, so every queued start is handled before any
                // finished screen is popped or any tap is made.
                continue;
            }
            // The bottom screen is never popped, and each screen that is uncovered is printed
            // again.
            while (shown.size() > 1 && shown.peek().isFinishing()) {
                shown.pop();
                print(shown.peek());
            }
            // Only the head of the queue is tried, so taps keep their order and a later one waits
            // until the earlier one's view appears.
            View view = taps.isEmpty() ? null
                    : shown.peek().findViewById(shown.peek().getResources().getIdentifier(taps.peek(), "id", BuildPackage.NAME));
            if (view != null) {
                System.out.println("tap " + taps.poll());
                view.performClick();
                quietSteps = 0;
            } else {
                quietSteps++;
            }
        }
        print(shown.peek());
        if (!taps.isEmpty()) System.out.println("not tapped, not on the screen: " + taps);
        server.stop();
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume until it is visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view hides its whole subtree, so the walk stops there.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The app's package, which names its screens. */
    private static final class BuildPackage {
        static final String NAME = "brimelor.hdallfrmtsmooth.creative";
    }
}
