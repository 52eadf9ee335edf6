package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's server. It serves, on 127.0.0.1 at a free port, the three addresses the
 * app POSTs its form field packageName to: api/ad_response.php (the ad unit ids kept for that
 * package), api/GetAppGrid.php (the apps of the start and exit screens' grid) and
 * api/SaveAppCount.php (adds one to that package's install count and answers the new count). Its
 * data is the JSON file given to the constructor, read at each request:
 * {"ads": {package: {"ad_inter": ..., ...}}, "apps": [{"appName", "appIcon", "appPackageName"}],
 * "counts": {package: count}}.
 */
public class AppServer {
    private final File dataFile;
    private HttpServer server;

    public AppServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts the server and returns its base URL, such as "http://127.0.0.1:PORT/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String packageName = formValue(exchange, "packageName");
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            if (path.equals("/api/ad_response.php")) {
                JSONArray list = new JSONArray();
                JSONObject ads = data.getJSONObject("ads");
                if (ads.has(packageName)) {
                    list.put(ads.getJSONObject(packageName));
                }
                answer(exchange, 200, "application/json", new JSONObject().put("data", list).toString());
            } else if (path.equals("/api/GetAppGrid.php")) {
                answer(exchange, 200, "application/json", new JSONObject().put("data", data.getJSONArray("apps")).toString());
            } else if (path.equals("/api/SaveAppCount.php")) {
                JSONObject counts = data.getJSONObject("counts");
                int count = counts.optInt(packageName) + 1;
                counts.put(packageName, count);
                Files.write(dataFile.toPath(), data.toString(2).getBytes(StandardCharsets.UTF_8));
                answer(exchange, 200, "text/plain", String.valueOf(count));
            } else {
                answer(exchange, 404, "text/plain", "not found");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Returns the value of the multipart/form-data part with the given name. */
    private static String formValue(HttpExchange exchange, String name) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"" + name + "\"")) + 4;
        return body.substring(start, body.indexOf("\r\n--" + boundary, start));
    }

    private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
