// Stand-in for the app backend (sync, sharing, devices, MFA recovery, DSR, mailing, purchase
// status) and for the S3 object storage of backups and attachments, which cannot be had here.
// Written from the app's callers (sync/logic/requests/**, MPBackendManager, MPSyncManager, ...):
// a small local HTTP server on 127.0.0.1 only, plain Java 17 (com.sun.net.httpserver), that keeps
// what it is sent in memory (BackendState, ObjectStore) and answers from that state.
//
// Not part of the app build: pom.xml compiles stubs/server as a test source root, so tests start
// it in-process (new AppBackendServer(0).start(); getPort(); stop()). From a shell:
//   javac -d /tmp/appbackend stubs/server/com/jaltenia/stubs/server/*.java
//   java -cp /tmp/appbackend com.jaltenia.stubs.server.AppBackendServer [port]   (default 8787)
//
// Replies use the envelope the app parses (MPBackendManager.request):
//   {"Status":0,"Response":{...}}  /  {"Status":1,"Error":{"ErrorType":"X/Y",...}}
// HTTP 401 only when the caller cannot be told (no known access token or device): the app treats
// any 4xx as expired credentials. Routes under /test/ are for tests only (the app never calls them).
package com.jaltenia.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppBackendServer {
    public static final int DEFAULT_PORT = 8787;

    private final int requestedPort;
    private final ObjectStore store = new ObjectStore();
    private final BackendState state = new BackendState(store);
    private final ObBank ob = new ObBank(this::baseUrl);
    private HttpServer server;
    private ExecutorService executor;

    /** port 0 picks a free port (see getPort()). */
    public AppBackendServer(int port) {
        this.requestedPort = port;
    }

    public AppBackendServer() {
        this(DEFAULT_PORT);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        AppBackendServer s = new AppBackendServer(port).start();
        System.out.println("App backend stand-in listening on " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    public synchronized AppBackendServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.createContext(ExchangeRates.PATH, ExchangeRates.TABLE);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "app-backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        state.setBaseUrl(baseUrl());
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public synchronized int getPort() {
        if (server == null) throw new IllegalStateException("Not started");
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>": the value of every endpoint setting of the app. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- in-process helpers for tests (the same as the /test/ routes)

    /** Holds a store purchase (keys as in the app's MPPurchase: ProductId, PurchaseId, Token, ...,
     *  plus optional CognitoId / UserEmail owner); returns it as the server answers it. */
    public String registerPurchase(String purchaseJson) {
        return Json.write(state.registerPurchase(Json.parseObject(purchaseJson)));
    }

    /** What the sign-in service knows of a user: {"CognitoId","email","name","Token"?}. */
    public String registerUser(String userJson) {
        return Json.write(state.registerUser(Json.parseObject(userJson)));
    }

    /** Counts of what is held (users, profiles, items, share codes, purchases, objects). */
    public String summary() {
        return Json.write(state.summary());
    }

    public void setDeviceLimit(int limit) {
        synchronized (state) {
            state.deviceLimit = limit;
        }
    }

    public void setShareUsersLimit(int limit) {
        synchronized (state) {
            state.shareUsersLimit = limit;
        }
    }

    public void setPullPageSize(int size) {
        synchronized (state) {
            state.pullPageSize = size;
        }
    }

    // ---- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getRawPath());
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (PromoFeed.of(this).handle(ex, method, path)) return;
            if (isApiPath(path)) {
                api(ex, method, path);
            } else if (path.startsWith("/ob-")) {
                ObBank.page(ex, ob, path);
            } else if (path.startsWith("/dsr/") && method.equals("GET")) {
                String id = path.substring(5).replaceFirst("\\.zip$", "");
                byte[] zip = state.dsrFile(id);
                if (zip == null) {
                    send(ex, 404, "text/plain", "No such data copy".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/zip", zip);
                }
            } else {
                store.handle(ex, path);
            }
        } catch (RuntimeException e) {
            byte[] b = Json.write(Json.obj("Status", 2L, "Error", Json.obj("ErrorType", "Exception", "Message", String.valueOf(e))))
                    .getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json", b);
        } finally {
            ex.close();
        }
    }

    private static boolean isApiPath(String path) {
        return path.startsWith("/sync/") || path.startsWith("/notifications/") || path.startsWith("/purchase/")
                || path.startsWith("/test/") || path.startsWith("/ob/");
    }

    private static String normalize(String rawPath) {
        String p = rawPath == null ? "/" : rawPath.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private void api(HttpExchange ex, String method, String path) throws IOException {
        Map<String, Object> reply;
        int http = 200;
        try {
            String raw = new String(ObjectStore.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, Object> body;
            try {
                body = Json.parseObject(raw);
            } catch (IllegalArgumentException e) {
                throw new BackendState.ApiError("Base/InvalidJson", "Message", e.getMessage());
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) {
                auth = auth.trim();
                if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
                if (auth.isEmpty()) auth = null;
            }
            BackendState.Call call = new BackendState.Call(method, path, query(ex.getRequestURI().getRawQuery()), body, auth);
            if (!path.startsWith("/test/")) {
                state.checkClient(path, ex.getRequestHeaders().getFirst("X-App-Version"), ex.getRequestHeaders().getFirst("X-App-Platform"));
            }
            Map<String, Object> response = route(call);
            reply = Json.obj("Status", 0L, "Response", response);
        } catch (BackendState.ApiError e) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("ErrorType", e.type);
            error.putAll(e.extra);
            reply = Json.obj("Status", 1L, "Error", error);
            http = e.http;
        }
        send(ex, http, "application/json", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> route(BackendState.Call c) {
        String m = c.method;
        switch (c.path) {
            case "/sync/signin": post(m); return state.signIn(c);
            case "/sync/signout": post(m); return state.signOut(c);
            case "/sync/pull": post(m); return state.pull(c);
            case "/sync/push": post(m); return state.push(c);
            case "/sync/encryption-keys": post(m); return state.encryptionKeys(c);
            case "/sync/devices": allow(m, "GET", "DELETE"); return state.devices(c);
            case "/sync/verify-email": allow(m, "GET"); return state.verifyEmail(c);
            case "/sync/dsr": post(m); return state.dsr(c);
            case "/sync/mfa/recoverycode": allow(m, "GET"); return state.mfaRecoveryCode(c);
            case "/sync/mfa/disable": post(m); return state.mfaDisable(c);
            case "/sync/share": allow(m, "GET", "POST", "DELETE"); return state.share(c);
            case "/notifications/subscribe": allow(m, "GET", "PUT", "POST"); return state.notifications(c);
            case "/purchase/playmarket/status": post(m); return state.purchaseStatus(c, false);
            case "/purchase/playmarket/status/a": post(m); return state.purchaseStatus(c, true);
            case "/test/purchases": post(m); return state.registerPurchase(c.body);
            case "/test/users": post(m); return state.registerUser(c.body);
            case "/test/state": allow(m, "GET"); return state.summary();
            case "/test/client": post(m); return state.setClientRules(c.body);
            case "/test/ob": return c.method.equals("GET") ? ob.summary() : ob.addBankData(c.body);
            default: if (c.path.startsWith("/ob/")) return ob.route(c);
                throw new BackendState.ApiError(404, "Base/NotFound", "Path", c.path);
        }
    }

    private static void post(String method) {
        allow(method, "POST");
    }

    private static void allow(String method, String... allowed) {
        for (String a : allowed) if (a.equals(method)) return;
        throw new BackendState.ApiError(405, "Base/MethodNotAllowed", "Method", method);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
