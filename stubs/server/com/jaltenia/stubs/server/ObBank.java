// Stand-in for the app backend's online-banking routes (/ob/*), behind which the real backend talks to the
// aggregators (Salt Edge, Plaid); none of them can be had here. Written from the app's callers
// (onlineBanking/backend/**: requests, SaltedgeBackendManager, PlaidBackendManager and the parsers' reads).
// A small sandbox bank: the providers, their accounts and transactions are what a test gives it through
// POST /test/ob (or addBankData); customers, connect sessions, connections and Plaid items are made by the
// app's own calls, and every reply is read from that state.
//  - GET /ob/providers-lists -> {data:{FileUrl}}; the ZIP at /ob-files/providers.zip is built from the held
//    providers: se_v6.txt {"Items":[Salt Edge providers]} and plaid.txt {"Items":[Plaid institutions]}.
//  - Salt Edge: create-account, session-create/-reconnect/-refresh -> {data:{connect_url,expires_at}}; the
//    connect page /ob-connect/<token> is the bank's sign-in: opening it makes (or renews) the connection and
//    redirects to the session's return_to with connection_id. connections GET/DELETE, request-to-provider
//    (Accounts/List, Providers/Show, Connection/Show, Connection/Update, Transactions/List paged by from_id).
//  - Plaid: access (link token), access/a (public token from the Link stand-in -> item), connections,
//    institutions, request-to-provider (Accounts/List, Balances/List, Institutions/Get, Transactions/Sync with
//    cursor, Item/Remove, Webhook/Update, LinkToken/UpdateMode).
// Errors as the backend sends them: ObBase/CustomerNotFound, ObBase/PlaidUserNotFound, ObBase/ProviderNotFound,
// ObBase/ProviderError {ProviderError{class,message,documentation_url}} (a test may arm one with "FailNext",
// optionally after letting "After" such requests through).
package com.jaltenia.stubs.server;

import java.io.ByteArrayOutputStream;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ObBank {
    private final Supplier<String> baseUrl;
    /** Salt Edge providers and Plaid institutions by code / institution_id (JSON as the app reads it). */
    private final Map<String, Map<String, Object>> seProviders = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> plaidInstitutions = new LinkedHashMap<>();
    /** Accounts by provider code (Salt Edge) or institution id (Plaid); transactions by account id. */
    private final Map<String, List<Map<String, Object>>> accountsOf = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> transactionsOf = new LinkedHashMap<>();
    private final Map<String, String> customers = new LinkedHashMap<>(); // user -> customer id
    private final Map<String, Map<String, Object>> sessions = new LinkedHashMap<>(); // token -> session
    private final Map<String, Map<String, Object>> connections = new LinkedHashMap<>(); // id -> connection
    private final Map<String, String> connectionOwner = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> items = new LinkedHashMap<>(); // Plaid item_id -> item
    private final Map<String, String> itemOwner = new LinkedHashMap<>();
    private final Map<String, String> linkTokens = new LinkedHashMap<>(); // link token -> user
    private final Map<String, Integer> syncSeen = new LinkedHashMap<>(); // Plaid cursor -> transactions seen
    private final List<String> calls = new ArrayList<>();
    private int pageSize = 50;
    private Map<String, Object> failNext; // {"ApiRequest", "Class", "Message", "After"?}
    private int seq = 1;

    ObBank(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ------------------------------------------------------------------ test data

    /** {"Providers":[{code,name,country_code,regulated?,source?("Plaid"),accounts:[{id,name,nature,balance,
     *  currency_code, transactions:[{id,made_on,amount,description,category?,status?}]}]}], "PageSize"?,
     *  "Transactions":{accountId:[...]} (added to an account), "FailNext":{ApiRequest,Class,Message,After?}}. */
    synchronized Map<String, Object> addBankData(Map<String, Object> body) {
        List<Object> providers = Json.optArray(body, "Providers");
        if (providers != null) for (Object o : providers) addProvider(asMap(o));
        Map<String, Object> txs = Json.optObject(body, "Transactions");
        if (txs != null) for (Map.Entry<String, Object> e : txs.entrySet()) {
            for (Object t : (List<?>) e.getValue()) addTransaction(e.getKey(), asMap(t));
        }
        if (body.containsKey("PageSize")) pageSize = (int) Json.optLong(body, "PageSize", 50);
        if (body.containsKey("FailNext")) failNext = Json.optObject(body, "FailNext");
        return summary();
    }

    synchronized Map<String, Object> summary() {
        return Json.obj("Customers", (long) customers.size(), "Sessions", (long) sessions.size(),
                "Connections", new ArrayList<Object>(connections.keySet()), "Items", new ArrayList<Object>(items.keySet()),
                "LinkTokens", (long) linkTokens.size(), "Calls", new ArrayList<Object>(calls));
    }

    private void addProvider(Map<String, Object> p) {
        String code = Json.optString(p, "code", "");
        boolean plaid = "Plaid".equals(Json.optString(p, "source", ""));
        String name = Json.optString(p, "name", code);
        if (plaid) {
            // Every Plaid institution made here is fixed to country US, the transactions product,
            // no OAuth and a made-up url, whatever the test data says. Plaid reports these per
            // institution.
            plaidInstitutions.put(code, Json.obj("institution_id", code, "name", name, "country_codes", List.of("US"),
                    "products", List.of("transactions"), "oauth", false, "url", "https://" + code + ".bank.test"));
        } else {
            seProviders.put(code, Json.obj("id", String.valueOf(seq++), "code", code, "name", name,
                    "country_code", Json.optString(p, "country_code", "XF"),
                    "regulated", Boolean.TRUE.equals(Json.optBoolean(p, "regulated")),
                    "mode", "web", "status", Json.optString(p, "status", "active"), "automatic_fetch", true,
                    "interactive", true, "identification_mode", "client", "instruction", "", "supported_iframe_embedding", true));
        }
        List<Map<String, Object>> accounts = accountsOf.computeIfAbsent(code, k -> new ArrayList<>());
        List<Object> given = Json.optArray(p, "accounts");
        if (given != null) for (Object o : given) {
            Map<String, Object> a = new LinkedHashMap<>(asMap(o));
            List<Object> txs = Json.optArray(a, "transactions");
            a.remove("transactions");
            accounts.add(a);
            if (txs != null) for (Object t : txs) addTransaction(Json.optString(a, "id", ""), asMap(t));
        }
    }

    private void addTransaction(String accountId, Map<String, Object> t) {
        transactionsOf.computeIfAbsent(accountId, k -> new ArrayList<>()).add(new LinkedHashMap<>(t));
    }

    // ------------------------------------------------------------------ files and pages (not API replies)

    synchronized byte[] providersZip() throws IOException {
        List<Object> se = new ArrayList<>(seProviders.values());
        List<Object> plaid = new ArrayList<>(plaidInstitutions.values());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("se_v6.txt"));
            zip.write(Json.write(Json.obj("Items", se)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("plaid.txt"));
            zip.write(Json.write(Json.obj("Items", plaid)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The bank's sign-in page of a connect session: the user signs in, the connection is made (or renewed);
     *  the reply is where the page sends the browser (return_to with connection_id), or null. */
    synchronized String completeSession(String token) {
        Map<String, Object> s = sessions.remove(token);
        if (s == null) return null;
        String connectionId = Json.optString(s, "connection_id", "");
        Map<String, Object> con = connections.get(connectionId);
        if (con == null) {
            connectionId = String.valueOf(1000 + seq++);
            String code = Json.optString(s, "provider_code", "");
            Map<String, Object> provider = seProviders.get(code);
            String now = utc(new Date());
            con = Json.obj("id", connectionId, "customer_id", s.get("customer_id"), "provider_code", code,
                    "provider_name", Json.optString(provider, "name", code), "country_code", Json.optString(provider, "country_code", "XF"),
                    "status", "active", "categorization", "personal", "automatic_refresh", true,
                    "next_refresh_possible_at", null, "created_at", now, "updated_at", now,
                    "last_consent_id", String.valueOf(seq++), "last_attempt", null);
            connections.put(connectionId, con);
            connectionOwner.put(connectionId, Json.optString(s, "user", ""));
        }
        // the bank has just fetched the data: a finished attempt, and no new refresh before the hour is out
        Date now = new Date();
        con.put("status", "active");
        con.put("updated_at", utc(now));
        con.put("next_refresh_possible_at", utc(new Date(now.getTime() + 3600_000L)));
        // The attempt always reports a finished, non-partial fetch over a fixed window, whatever
        // the provider or data. Salt Edge fills these from the real fetch, and failed or partial
        // attempts are possible there.
        con.put("last_attempt", Json.obj("id", String.valueOf(seq++), "created_at", utc(now), "fail_at", null,
                "fail_error_class", "", "fail_message", "", "finished", true, "finished_recent", true,
                "fetch_from_date", "2026-01-01", "interactive", true, "locale", "en", "partial", false,
                "success_at", utc(now), "fetch_to_date", "2026-12-31", "updated_at", utc(now),
                "last_stage", Json.obj("id", String.valueOf(seq++), "name", "finish", "created_at", utc(now), "updated_at", utc(now))));
        return Json.optString(s, "return_to", "") + "?connection_id=" + connectionId;
    }

    /** GET /ob-files/providers.zip and the connect pages /ob-connect/<token>. */
    static void page(HttpExchange ex, ObBank bank, String path) throws IOException {
        byte[] body;
        int code = 200;
        String type = "application/zip";
        if (path.equals("/ob-files/providers.zip")) {
            body = bank.providersZip();
        } else if (path.startsWith("/ob-connect/")) {
            // The connect page asks for no credentials and shows no form. Opening it once
            // completes the session and removes its token, so a second visit to the same link
            // gives 404. Salt Edge's own connect page has the user sign in to the bank before a
            // connection exists.
            String next = bank.completeSession(path.substring("/ob-connect/".length()));
            type = "text/html";
            body = (next == null ? "<html><body>Session expired</body></html>"
                    : "<html><body>Connected. <a href=\"" + next + "\">Continue</a></body></html>").getBytes(StandardCharsets.UTF_8);
            if (next == null) code = 404;
            else { code = 302; ex.getResponseHeaders().set("Location", next); }
        } else {
            code = 404;
            type = "text/plain";
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ------------------------------------------------------------------ API

    synchronized Map<String, Object> route(BackendState.Call c) {
        String p = c.path;
        String user = userOf(c);
        calls.add(c.method + " " + p + (c.body.containsKey("api_request") ? " " + c.body.get("api_request") : ""));
        switch (p) {
            case "/ob/providers-lists":
                return Json.obj("data", Json.obj("FileUrl", baseUrl.get() + "/ob-files/providers.zip"));
            case "/ob/saltedge/create-account": {
                if (customers.containsKey(user)) throw providerError("DuplicatedCustomer", "Customer already exists");
                String id = String.valueOf(500 + seq++);
                customers.put(user, id);
                return Json.obj("data", Json.obj("id", id, "identifier", user));
            }
            case "/ob/saltedge/session-create":
            case "/ob/saltedge/session-reconnect":
            case "/ob/saltedge/session-refresh":
                return session(c, user);
            case "/ob/saltedge/connections":
            case "/ob/saltedge/connections-v5":
                if (c.method.equals("DELETE")) {
                    String id = c.query.getOrDefault("connection_id", "");
                    if (!user.equals(connectionOwner.get(id))) throw providerError("ConnectionNotFound", "No connection " + id);
                    connections.remove(id);
                    connectionOwner.remove(id);
                    return Json.obj("data", Json.obj("id", id, "removed", true));
                }
                requireCustomer(user);
                // connections-v5: those to public providers; connections: those to partner (regulated) providers
                boolean partners = p.equals("/ob/saltedge/connections");
                List<Object> own = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> e : connections.entrySet())
                    if (user.equals(connectionOwner.get(e.getKey())) && partners == regulated(e.getValue()))
                        own.add(Json.copyObject(e.getValue()));
                return Json.obj("data", own);
            case "/ob/saltedge/request-to-provider":
            case "/ob/saltedge/request-to-provider/a":
                return saltedge(c, user);
            case "/ob/plaid/access": {
                String token = "link-sandbox-" + UUID.randomUUID();
                linkTokens.put(token, user);
                // The link token expires four hours after it is made, matching Plaid's default
                // lifetime for link tokens. The expiry is never checked when the token is used.
                return Json.obj("link_token", token, "expiration", utc(new Date(System.currentTimeMillis() + 4 * 3600_000L)));
            }
            case "/ob/plaid/access/a": {
                String publicToken = Json.optString(c.body, "public_token", "");
                String institution = Json.optString(c.body, "institution_id", "");
                // Only the prefix of the public token and the institution are checked. The same
                // token can make any number of items, and it never expires. Plaid exchanges each
                // public token only once, and only within a short time after Link issued it.
                if (!publicToken.startsWith("public-sandbox-") || !plaidInstitutions.containsKey(institution))
                    throw new BackendState.ApiError("ObBase/ProviderError", "ProviderError",
                            Json.obj("class", "INVALID_PUBLIC_TOKEN", "message", "bad public token", "documentation_url", ""));
                String itemId = "item-" + (seq++);
                items.put(itemId, Json.obj("item_id", itemId, "institution_id", institution, "error", null,
                        "webhook", "", "available_products", List.of(), "billed_products", List.of("transactions")));
                itemOwner.put(itemId, user);
                return Json.obj("item_id", itemId);
            }
            case "/ob/plaid/connections": {
                List<Object> mine = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> e : items.entrySet())
                    if (user.equals(itemOwner.get(e.getKey()))) mine.add(Json.obj("item", Json.copyObject(e.getValue())));
                if (mine.isEmpty() && !itemOwner.containsValue(user)) throw new BackendState.ApiError("ObBase/PlaidUserNotFound");
                return Json.obj("Items", mine);
            }
            case "/ob/institutions": {
                List<Object> ids = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> e : items.entrySet())
                    if (user.equals(itemOwner.get(e.getKey()))) ids.add(Json.obj("InstitutionId", e.getValue().get("institution_id")));
                return Json.obj("Institutions", ids);
            }
            case "/ob/plaid/request-to-provider":
            case "/ob/plaid/request-to-provider/a":
                return plaid(c, user);
            default:
                throw new BackendState.ApiError(404, "Base/NotFound", "Path", p);
        }
    }

    private Map<String, Object> session(BackendState.Call c, String user) {
        requireCustomer(user);
        String code;
        String connectionId = Json.optString(c.body, "connection_id", c.query.getOrDefault("connection_id", ""));
        if (c.path.endsWith("session-create")) {
            code = Json.optString(Json.optObject(c.body, "provider"), "code", "");
            if (!seProviders.containsKey(code)) throw new BackendState.ApiError("ObBase/ProviderNotFound");
        } else {
            Map<String, Object> con = connections.get(connectionId);
            if (con == null || !user.equals(connectionOwner.get(connectionId))) throw providerError("ConnectionNotFound", "No connection " + connectionId);
            code = Json.optString(con, "provider_code", "");
            String next = Json.optString(con, "next_refresh_possible_at", null);
            if (c.path.endsWith("session-refresh") && next != null && next.compareTo(utc(new Date())) > 0)
                throw providerError("ConnectionCannotBeRefreshed", "Next refresh possible at " + next);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, Json.obj("user", user, "customer_id", customers.get(user), "provider_code", code,
                "connection_id", connectionId, "return_to", Json.optString(Json.optObject(c.body, "attempt"), "return_to", "")));
        // The connect URL reports an expiry an hour out, but the session is never removed on that
        // account. The token stays usable until its page is opened.
        return Json.obj("data", Json.obj("connect_url", baseUrl.get() + "/ob-connect/" + token,
                "expires_at", utc(new Date(System.currentTimeMillis() + 3600_000L))));
    }

    private Map<String, Object> saltedge(BackendState.Call c, String user) {
        String api = Json.optString(c.body, "api_request", "");
        armedFailure(api);
        if (api.equals("Providers/Show")) { // the provider catalogue needs no customer
            Map<String, Object> p = seProviders.get(Json.optString(c.body, "provider_code", ""));
            if (p == null) throw new BackendState.ApiError("ObBase/ProviderNotFound");
            return Json.obj("data", Json.copyObject(p));
        }
        requireCustomer(user);
        switch (api) {
            case "Connection/Show":
            case "Connection/Update": {
                Map<String, Object> con = ownConnection(c, user);
                if (con == null) return Json.obj("error", "ConnectionNotFound");
                for (String k : new String[]{"automatic_refresh", "categorization", "status"})
                    if (c.body.containsKey(k)) con.put(k, c.body.get(k));
                return Json.obj("data", Json.copyObject(con));
            }
            case "Accounts/List": {
                Map<String, Object> con = ownConnection(c, user);
                if (con == null) throw providerError("ConnectionNotFound", "No connection");
                List<Object> out = new ArrayList<>();
                String now = utc(new Date());
                for (Map<String, Object> a : accountsOf.getOrDefault(Json.optString(con, "provider_code", ""), List.of())) {
                    // Salt Edge accounts always get an empty extra and the status active. The
                    // currency is EUR and the nature is account unless the test data gives them.
                    Map<String, Object> acc = Json.obj("id", a.get("id"), "name", a.get("name"),
                            "nature", Json.optString(a, "nature", "account"), "balance", a.getOrDefault("balance", 0.0),
                            "currency_code", Json.optString(a, "currency_code", "EUR"), "extra", Json.obj(),
                            "connection_id", con.get("id"), "created_at", now, "updated_at", now, "status", "active");
                    out.add(acc);
                }
                return Json.obj("data", out);
            }
            case "Transactions/List": {
                Map<String, Object> con = ownConnection(c, user);
                if (con == null) throw providerError("ConnectionNotFound", "No connection");
                String accountId = Json.optString(c.body, "account_id", "");
                boolean pending = Boolean.TRUE.equals(Json.optBoolean(c.body, "pending"));
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> t : transactionsOf.getOrDefault(accountId, List.of()))
                    if (pending == "pending".equals(Json.optString(t, "status", "posted"))) all.add(t);
                int from = 0;
                String fromId = Json.optString(c.body, "from_id", null);
                if (fromId != null) {
                    for (int i = 0; i < all.size(); i++) if (fromId.equals(Json.optString(all.get(i), "id", ""))) from = i;
                }
                int to = Math.min(all.size(), from + pageSize);
                List<Object> page = new ArrayList<>();
                String now = utc(new Date());
                for (Map<String, Object> t : all.subList(from, to)) {
                    page.add(Json.obj("id", t.get("id"), "duplicated", Boolean.TRUE.equals(Json.optBoolean(t, "duplicated")), "mode", "normal",
                            "status", Json.optString(t, "status", "posted"), "made_on", t.get("made_on"),
                            "amount", t.get("amount"), "currency_code", Json.optString(t, "currency_code", "EUR"),
                            "description", t.get("description"), "category", Json.optString(t, "category", "uncategorized"),
                            "extra", Json.obj(), "account_id", accountId, "created_at", now, "updated_at", now));
                }
                // The meta next_page is always null, even when next_id points to more
                // transactions. Salt Edge fills next_page whenever another page exists.
                Object nextId = to < all.size() ? all.get(to).get("id") : null;
                return Json.obj("data", page, "meta", Json.obj("next_id", nextId, "next_page", null));
            }
            default:
                throw new BackendState.ApiError("ObBase/UnknownApiRequest", "ApiRequest", api);
        }
    }

    private Map<String, Object> plaid(BackendState.Call c, String user) {
        String api = Json.optString(c.body, "api_request", "");
        armedFailure(api);
        String itemId = Json.optString(c.body, "item_id", "");
        Map<String, Object> item = items.get(itemId);
        if (api.equals("Institutions/Get")) {
            Map<String, Object> inst = plaidInstitutions.get(Json.optString(c.body, "institution_id", ""));
            if (inst == null) throw new BackendState.ApiError("ObBase/ProviderNotFound");
            return Json.copyObject(inst); // the backend answers the institution itself, not Plaid's wrapper
        }
        if (item == null || !user.equals(itemOwner.get(itemId)))
            throw new BackendState.ApiError("ObBase/ProviderError", "ProviderError",
                    Json.obj("class", "ITEM_NOT_FOUND", "message", "no item " + itemId, "documentation_url", ""));
        String institution = Json.optString(item, "institution_id", "");
        switch (api) {
            case "Accounts/List":
            case "Balances/List": {
                List<Object> out = new ArrayList<>();
                List<Object> ids = Json.optArray(Json.optObject(c.body, "options"), "account_ids"); // empty or none: every account
                for (Map<String, Object> a : accountsOf.getOrDefault(institution, List.of())) {
                    if (ids != null && !ids.isEmpty() && !ids.contains(a.get("id"))) continue;
                    Object bal = a.getOrDefault("balance", 0.0);
                    // The mask is always 0000 and the subtype always checking. Available equals
                    // current, and there is never a limit. Plaid gives these per account.
                    out.add(Json.obj("account_id", a.get("id"), "name", a.get("name"), "mask", "0000",
                            "type", Json.optString(a, "nature", "depository"), "subtype", "checking",
                            "balances", Json.obj("current", bal, "available", bal, "limit", null,
                                    "iso_currency_code", Json.optString(a, "currency_code", "USD"))));
                }
                return Json.obj("accounts", out, "item", Json.copyObject(item));
            }
            case "Transactions/Sync": {
                String cursor = Json.optString(c.body, "cursor", "");
                int seen = cursor.isEmpty() ? 0 : syncSeen.getOrDefault(cursor, 0);
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> a : accountsOf.getOrDefault(institution, List.of()))
                    for (Map<String, Object> t : transactionsOf.getOrDefault(Json.optString(a, "id", ""), List.of())) {
                        Map<String, Object> tx = new LinkedHashMap<>(t);
                        tx.put("account_id", a.get("id"));
                        all.add(tx);
                    }
                int to = Math.min(all.size(), seen + pageSize);
                List<Object> added = new ArrayList<>();
                for (Map<String, Object> t : all.subList(seen, to)) {
                    added.add(Json.obj("transaction_id", t.get("id"), "account_id", t.get("account_id"),
                            "amount", t.get("amount"), "iso_currency_code", Json.optString(t, "currency_code", "USD"),
                            "date", t.get("made_on"), "name", t.get("description"), "merchant_name", t.get("description"),
                            "pending", "pending".equals(Json.optString(t, "status", "posted")), "pending_transaction_id", null,
                            "personal_finance_category", Json.obj("primary", Json.optString(t, "category", "GENERAL_MERCHANDISE"),
                                    "detailed", Json.optString(t, "category", "GENERAL_MERCHANDISE_OTHER_GENERAL_MERCHANDISE"),
                                    "confidence_level", "HIGH")));
                }
                // Modified and removed are always empty, since this stub never changes or deletes
                // a transaction once it is given. Plaid reports such changes in later syncs. The
                // cursor holds only how many transactions were already returned. Transactions
                // added afterwards to an account that sorts earlier shift that count.
                String next = "cursor-" + UUID.randomUUID();
                syncSeen.put(next, to);
                return Json.obj("added", added, "modified", List.of(), "removed", List.of(),
                        "next_cursor", next, "has_more", to < all.size());
            }
            case "Item/Remove":
                items.remove(itemId);
                return Json.obj("removed", true);
            case "Webhook/Update":
                // Only the stored webhook changes, and nothing is ever sent to it. Plaid
                // acknowledges a webhook update by calling the new webhook.
                item.put("webhook", Json.optString(c.body, "webhook", ""));
                return Json.obj("item", Json.copyObject(item));
            case "LinkToken/UpdateMode": {
                String token = "link-sandbox-" + UUID.randomUUID();
                linkTokens.put(token, user);
                return Json.obj("link_token", token);
            }
            default:
                throw new BackendState.ApiError("ObBase/UnknownApiRequest", "ApiRequest", api);
        }
    }

    // ------------------------------------------------------------------ helpers

    private Map<String, Object> ownConnection(BackendState.Call c, String user) {
        String id = Json.optString(c.body, "connection_id", "");
        return user.equals(connectionOwner.get(id)) ? connections.get(id) : null;
    }

    private boolean regulated(Map<String, Object> connection) {
        return Boolean.TRUE.equals(Json.optBoolean(seProviders.get(Json.optString(connection, "provider_code", "")), "regulated"));
    }

    private void requireCustomer(String user) {
        if (!customers.containsKey(user)) throw new BackendState.ApiError("ObBase/CustomerNotFound");
    }

    private void armedFailure(String api) {
        if (failNext != null && api.equals(Json.optString(failNext, "ApiRequest", ""))) {
            long after = Json.optLong(failNext, "After", 0);
            if (after > 0) {
                failNext.put("After", after - 1);
                return;
            }
            Map<String, Object> f = failNext;
            failNext = null;
            throw providerError(Json.optString(f, "Class", "InternalServerError"), Json.optString(f, "Message", ""));
        }
    }

    private static BackendState.ApiError providerError(String cls, String message) {
        // Every Salt Edge error gets the same documentation_url, whatever its class.
        return new BackendState.ApiError("ObBase/ProviderError", "ProviderError",
                Json.obj("class", cls, "message", message, "documentation_url", "https://docs.saltedge.com/"));
    }

    /** The caller as the sign-in service names it: the "sub" of the bearer JWT, else the token, else "". */
    private static String userOf(BackendState.Call c) {
        if (c.token == null) return "";
        String[] parts = c.token.split("\\.");
        if (parts.length >= 2) {
            try {
                String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
                String sub = Json.optString(Json.parseObject(payload), "sub", null);
                if (sub != null) return sub;
            } catch (RuntimeException ignored) {
                // not a JWT: the token itself names the caller
            }
        }
        return c.token;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static String utc(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
}
