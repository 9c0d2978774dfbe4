// Stand-in for the promotions feed the app reads in AdvertisingManagerBase (setting promo_feed_url,
// pointed at this local server): GET /links/app answers {"data":[{"key","sale","state"}, ...]} from
// the promotions it holds; a test registers one with POST /test/promotions {"key","sale","state"}
// (a promotion with the same key is replaced). Written from its caller; nothing canned.
package com.jaltenia.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class PromoFeed {
    private static final Map<AppBackendServer, PromoFeed> FEEDS = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<Map<String, Object>> promotions = new ArrayList<>();

    /** The feed of one server instance. */
    static PromoFeed of(AppBackendServer server) {
        return FEEDS.computeIfAbsent(server, s -> new PromoFeed());
    }

    /** Answers the feed's routes; false for any other path. */
    boolean handle(HttpExchange ex, String method, String path) throws IOException {
        if (path.equals("/links/app") && method.equals("GET")) {
            String body;
            synchronized (this) {
                body = Json.write(Json.obj("data", new ArrayList<Object>(promotions)));
            }
            send(ex, body);
            return true;
        }
        if (path.equals("/test/promotions") && method.equals("POST")) {
            Map<String, Object> p = Json.parseObject(new String(ObjectStore.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (this) {
                promotions.removeIf(old -> String.valueOf(old.get("key")).equals(String.valueOf(p.get("key"))));
                promotions.add(p);
            }
            send(ex, Json.write(p));
            return true;
        }
        return false;
    }

    private static void send(HttpExchange ex, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
