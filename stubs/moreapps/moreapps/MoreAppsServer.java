// Stands in for the promoted-apps web API (get_common.php) that MoreAppActivity posts to: answers from apps.json beside it.
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class MoreAppsServer {
    /** Starts a server on 127.0.0.1 at a free port. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", MoreAppsServer::answer);
        server.start();
        return server;
    }

    /** The given API URL with its scheme and host replaced by the server's. */
    public static String pointAt(HttpServer server, String apiUrl) {
        return apiUrl.replaceFirst("^[a-z]+://[^/]+", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void answer(HttpExchange exchange) throws IOException {
        String appId = null, query = exchange.getRequestURI().getRawQuery();
        if (exchange.getRequestURI().getPath().endsWith("/get_common.php") && query != null)
            for (String pair : query.split("&"))
                if (pair.startsWith("app_id=")) appId = pair.substring(7);
        JSONObject entry;
        try (InputStream in = MoreAppsServer.class.getResourceAsStream("apps.json")) {
            entry = appId == null ? null : new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject(appId);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = (entry != null ? entry.toString() : "{\"error\":\"unknown app_id\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(entry != null ? 200 : 404, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
