/*
 * Checks AdResponseClient.fetchResponse against three outcomes: the body text of a good answer, an
 * empty string for a success with no body, and null when the connection fails or the server
 * answers with an error. The Harness rule runs the local server whose base URL the first and last
 * tests use.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class AdResponseClientTest {
    @Rule
    public Harness harness = new Harness();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void returnsTheBody() {
        // The count endpoint of the harness server answers with the body "1", which comes back
        // unchanged.
        assertEquals("1", AdResponseClient.fetchResponse(context, harness.base + "api/SaveAppCount.php", "some.app"));
    }

    @Test
    public void returnsEmptyTextForEmptyBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A response length of -1 tells HttpServer to send no body, so the client reads zero
            // bytes and has to return an empty string, not null.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            assertEquals("", AdResponseClient.fetchResponse(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/", "p"));
        } finally {
            // Stopping with delay 0 frees the ephemeral port at once, even if the assertion
            // failed.
            server.stop(0);
        }
    }

    @Test
    public void returnsNullWhenServerFailsOrAnswersError() {
        // The first call covers a connection that fails, with nothing expected on port 9. The
        // second covers an error answer for a path the server does not know.
        assertNull(AdResponseClient.fetchResponse(context, "http://127.0.0.1:9/api/ad_response.php", "p"));
        assertNull(AdResponseClient.fetchResponse(context, harness.base + "api/unknown.php", "p"));
    }
}
