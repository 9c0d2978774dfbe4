// Part of the local stand-in for the app backend (the real one cannot be had), written from the
// app's callers (sync/logic/requests/**, MPSyncManager, MPSyncRequestManager, MPMailingManager,
// MPSyncPurchaseManager, GDPRDataManager): everything the app sends is kept in memory here and
// every reply is built from that state. One lock guards it all.
//
// Wire keys come from the app's @RequestParam properties (branch part-cloud); reply keys from the
// app's parsers (MPSyncPullResponse, MPSyncProfileRecord.restoreFromJson, MPAWSUser.restoreFromJSON,
// MPPurchase.restoreFromJSON, MPSyncManager.processItems, ...).
package com.jaltenia.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class BackendState {

    /** A reply of the envelope form {"Status":1,"Error":{"ErrorType":type,...}}. */
    static final class ApiError extends RuntimeException {
        final String type;
        final Map<String, Object> extra;
        final int http;

        ApiError(String type, Object... extra) {
            this(200, type, extra);
        }

        ApiError(int http, String type, Object... extra) {
            super(type);
            this.type = type;
            this.http = http;
            this.extra = Json.obj(extra);
        }
    }

    /** What a route sees of a request. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, Object> body;
        final String token;

        Call(String method, String path, Map<String, String> query, Map<String, Object> body, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
        }
    }

    static final class User {
        final String cognitoId;
        String email = "";
        String name = "";
        /** The app's user id (the Cognito identity id), known once the app pushed its user record. */
        String appUserId;
        /** The user record as the app pushed it (UserId, CognitoUserId, LocalModificationDate, ...). */
        Map<String, Object> record;
        final Set<String> installIds = new LinkedHashSet<>();
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        boolean deleted;
        Boolean tipsAndRecommendations;
        Boolean salesAndPromotions;
        String recoveryCode;
        final List<Long> mfaFailures = new ArrayList<>();
        boolean mfaDisabledByRecoveryCode;

        User(String cognitoId) {
            this.cognitoId = cognitoId;
        }

        String appId() {
            return appUserId != null ? appUserId : cognitoId;
        }
    }

    static final class Item {
        Map<String, Object> json;
        long smd;
        String pushedByDevice;
    }

    static final class Profile {
        final String id;
        String owner;
        /** The profile record as the owner last pushed it; null while only claimed (keys or items). */
        Map<String, Object> record;
        long smd;
        boolean deleted;
        /** Members (cognito id) to the ProfileUid of their share link. */
        final Map<String, String> members = new LinkedHashMap<>();
        /** Former members (cognito id) to the server date they lost access. */
        final Map<String, Long> detached = new LinkedHashMap<>();
        long chainToken;
        final Map<String, Item> items = new LinkedHashMap<>();

        Profile(String id) {
            this.id = id;
        }
    }

    static final class ShareCode {
        final String profileId;
        final String owner;
        final long created;

        ShareCode(String profileId, String owner, long created) {
            this.profileId = profileId;
            this.owner = owner;
            this.created = created;
        }
    }

    static final class Purchase {
        final Map<String, Object> json;
        String cognitoId;
        String installId;

        Purchase(Map<String, Object> json) {
            this.json = json;
        }

        boolean valid() {
            return Json.optLong(json, "Canceled", 0) <= 0 && Json.optLong(json, "Expired", 0) <= 0
                    && Json.optLong(json, "Blocked", 0) <= 0;
        }
    }

    static final class DsrRequest {
        final String cognitoId;
        final byte[] zip;

        DsrRequest(String cognitoId, byte[] zip) {
            this.cognitoId = cognitoId;
            this.zip = zip;
        }
    }

    static final long SHARE_CODE_TTL_MS = 24L * 3600 * 1000;
    static final int MFA_TRIES_PER_HOUR = 5;

    private final ObjectStore store;
    private final SecureRandom random = new SecureRandom();
    private String baseUrl = "http://127.0.0.1:8787";
    int deviceLimit = 5;
    int shareUsersLimit = 5;
    int pullPageSize = 500;

    /** Oldest app version served ("" = any) and platforms no longer served (set by /test/client). */
    private String minAppVersion = "";
    private final Set<String> closedPlatforms = new LinkedHashSet<>();
    private long pulls;
    /** Requests refused for their version or platform, by path. */
    private final Map<String, Object> refused = new LinkedHashMap<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    /** Access tokens seen to the user (cognito id) they belong to. */
    private final Map<String, String> tokenUser = new HashMap<>();
    /** Access tokens to the device that last used them (pull and push carry no device / only pull does). */
    private final Map<String, String> tokenDevice = new HashMap<>();
    /** JWT subjects to the cognito id sent at sign-in (they differ for social sign-in). */
    private final Map<String, String> subjectUser = new HashMap<>();
    /** Device id to its user. */
    private final Map<String, String> deviceUser = new HashMap<>();
    /** App user id (identity id) to cognito id. */
    private final Map<String, String> appUserIndex = new HashMap<>();
    /** Profiles by owner and profile id (profileKey): every user's first profile has the app's fixed default id. */
    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    /** Owner and profile id (profileKey) to the profile's encryption keys, KeyId to KeyData, the last one current. */
    private final Map<String, LinkedHashMap<String, String>> keys = new HashMap<>();
    private final Map<String, ShareCode> shareCodes = new HashMap<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final Map<String, DsrRequest> dsrRequests = new HashMap<>();
    /** Uploaded data UID to the app user id that listed it in a push ("files"). */
    private final Map<String, String> fileUploaders = new HashMap<>();
    private long lastServerDate;

    BackendState(ObjectStore store) {
        this.store = store;
    }

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Server modification dates: milliseconds, strictly increasing. */
    private long nextServerDate() {
        lastServerDate = Math.max(System.currentTimeMillis(), lastServerDate + 1);
        return lastServerDate;
    }

    // ---------------------------------------------------------------- callers

    private static Map<String, Object> jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return null;
        try {
            byte[] payload = Base64.getUrlDecoder().decode(parts[1].replace('+', '-').replace('/', '_').replace("=", ""));
            return Json.parseObject(new String(payload, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The cognito id of the caller, or null when the request does not say. */
    private String identify(Call c) {
        String t = c.token;
        if (t != null) {
            String u = tokenUser.get(t);
            if (u != null) return u;
            Map<String, Object> claims = jwtClaims(t);
            if (claims != null) {
                String sub = Json.optString(claims, "sub", null);
                if (sub != null) {
                    String id = subjectUser.getOrDefault(sub, sub);
                    tokenUser.put(t, id);
                    return id;
                }
            }
        }
        Map<String, Object> device = Json.optObject(c.body, "device");
        String deviceId = device == null ? null : Json.optString(device, "Id", null);
        if (deviceId != null && deviceUser.containsKey(deviceId)) {
            String id = deviceUser.get(deviceId);
            if (t != null) tokenUser.put(t, id);
            return id;
        }
        return null;
    }

    private String requireCaller(Call c) {
        String id = identify(c);
        if (id == null) throw new ApiError(401, "Auth/NotAuthorized", "Message", "No known access token or device");
        return id;
    }

    /** A signed-in, not deleted user. */
    private User requireUser(Call c) {
        String id = requireCaller(c);
        User u = users.get(id);
        if (u == null) throw new ApiError("Auth/DeviceNotAuthorized", "Message", "Not signed in");
        if (u.deleted) throw new ApiError("Auth/UserDeleted");
        // the sign-in service's current attributes (name, e-mail) come with each fresh token
        applyClaims(u, c.token);
        return u;
    }

    private User user(String cognitoId) {
        return users.computeIfAbsent(cognitoId, User::new);
    }

    private void applyClaims(User u, String token) {
        if (token == null) return;
        Map<String, Object> claims = jwtClaims(token);
        if (claims == null) return;
        String email = Json.optString(claims, "email", null);
        String name = Json.optString(claims, "name", null);
        if (email != null && !email.isEmpty()) u.email = email;
        if (name != null && !name.isEmpty()) u.name = name;
        String sub = Json.optString(claims, "sub", null);
        if (sub != null && !sub.equals(u.cognitoId)) subjectUser.put(sub, u.cognitoId);
    }

    private String deviceOf(Call c) {
        Map<String, Object> device = Json.optObject(c.body, "device");
        String id = device == null ? null : Json.optString(device, "Id", null);
        if (id != null && c.token != null) tokenDevice.put(c.token, id);
        if (id == null && c.token != null) id = tokenDevice.get(c.token);
        return id;
    }

    private void requireDevice(User u, String deviceId) {
        if (deviceId != null && !u.devices.containsKey(deviceId)) throw new ApiError("Auth/DeviceNotAuthorized");
    }

    // ---------------------------------------------------------------- client versions

    /** Refuses a caller whose X-App-Platform is closed or whose X-App-Version is below the minimum. */
    synchronized void checkClient(String path, String version, String platform) {
        if (platform != null && closedPlatforms.contains(platform)) {
            refused.merge(path, 1L, (a, b) -> (Long) a + 1);
            throw new ApiError("App/PlatformNotSupported", "Platform", platform);
        }
        if (!minAppVersion.isEmpty() && compareVersions(version == null ? "" : version, minAppVersion) < 0) {
            refused.merge(path, 1L, (a, b) -> (Long) a + 1);
            throw new ApiError("App/NeedUpdateApp", "MinVersion", minAppVersion);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i]) : 0, q = i < y.length ? parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Test-only: {"MinVersion":"3.0.0"} and/or {"ClosedPlatforms":["GooglePlay"]}. */
    synchronized Map<String, Object> setClientRules(Map<String, Object> body) {
        minAppVersion = Json.optString(body, "MinVersion", minAppVersion);
        List<Object> closed = Json.optArray(body, "ClosedPlatforms");
        if (closed != null) {
            closedPlatforms.clear();
            for (Object o : closed) closedPlatforms.add(String.valueOf(o));
        }
        return Json.obj("MinVersion", minAppVersion, "ClosedPlatforms", new ArrayList<Object>(closedPlatforms));
    }

    // ---------------------------------------------------------------- sign-in, devices

    synchronized Map<String, Object> signIn(Call c) {
        String cognitoId = Json.optString(c.body, "cognito_id", "");
        if (cognitoId.isEmpty()) throw new ApiError("Base/InvalidParameters", "Message", "cognito_id is required");
        User u = user(cognitoId);
        if (u.deleted) {
            users.remove(cognitoId);
            u = user(cognitoId);
        }
        if (c.token != null) tokenUser.put(c.token, cognitoId);
        applyClaims(u, c.token);
        String installId = Json.optString(c.body, "user_email", "");
        if (!installId.isEmpty()) u.installIds.add(installId);
        Map<String, Object> device = Json.optObject(c.body, "device");
        if (device != null) {
            String deviceId = Json.optString(device, "Id", "");
            if (!deviceId.isEmpty()) {
                if (!u.devices.containsKey(deviceId) && u.devices.size() >= deviceLimit) {
                    throw new ApiError("Auth/LimitDevicesPerUser", "DevicesLimit", deviceLimit, "DevicesActual", u.devices.size());
                }
                String previous = deviceUser.put(deviceId, cognitoId);
                if (previous != null && !previous.equals(cognitoId) && users.containsKey(previous)) {
                    users.get(previous).devices.remove(deviceId);
                }
                Map<String, Object> stored = Json.copyObject(device);
                stored.put("SignInDate", nextServerDate());
                u.devices.put(deviceId, stored);
                if (c.token != null) tokenDevice.put(c.token, deviceId);
            }
        }
        // purchases verified on this install before sign-in now belong to the account
        for (Purchase p : purchases) {
            if (p.cognitoId == null && p.installId != null && u.installIds.contains(p.installId)) p.cognitoId = cognitoId;
        }
        return Json.obj("Purchases", purchasesOf(u));
    }

    synchronized Map<String, Object> signOut(Call c) {
        String id = identify(c);
        Map<String, Object> device = Json.optObject(c.body, "device");
        String deviceId = device == null ? null : Json.optString(device, "Id", null);
        if (id != null && deviceId != null && users.containsKey(id)) {
            users.get(id).devices.remove(deviceId);
            deviceUser.remove(deviceId);
        }
        if (c.token != null) {
            tokenUser.remove(c.token);
            tokenDevice.remove(c.token);
        }
        return Json.obj();
    }

    synchronized Map<String, Object> devices(Call c) {
        User u = requireUser(c);
        if (c.method.equals("DELETE")) {
            String deviceId = c.query.getOrDefault("device_id", "");
            if (u.devices.remove(deviceId) != null) deviceUser.remove(deviceId);
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : u.devices.values()) list.add(Json.copyObject(d));
        return Json.obj("Devices", list);
    }

    synchronized Map<String, Object> verifyEmail(Call c) {
        String email = c.query.getOrDefault("user_email", "").trim();
        if (email.isEmpty()) throw new ApiError("Base/InvalidParameters", "Message", "user_email is required");
        for (User u : users.values()) {
            if (!u.deleted && u.email.equalsIgnoreCase(email)) throw new ApiError("Auth/UserExist");
        }
        return Json.obj();
    }

    // ---------------------------------------------------------------- MFA recovery

    synchronized Map<String, Object> mfaRecoveryCode(Call c) {
        User u = requireUser(c);
        StringBuilder code = new StringBuilder();
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 16; i++) {
            if (i > 0 && i % 4 == 0) code.append('-');
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        u.recoveryCode = code.toString();
        u.mfaDisabledByRecoveryCode = false;
        return Json.obj("RecoveryCode", u.recoveryCode);
    }

    synchronized Map<String, Object> mfaDisable(Call c) {
        String email = Json.optString(c.body, "user_email", "").trim();
        String code = Json.optString(c.body, "recovery_code", "").trim();
        User u = null;
        for (User x : users.values()) {
            if (!x.deleted && !email.isEmpty() && x.email.equalsIgnoreCase(email)) u = x;
        }
        if (u == null || u.recoveryCode == null) throw new ApiError("MFA/NoRecoveryCode");
        long now = System.currentTimeMillis();
        u.mfaFailures.removeIf(t -> t < now - 3600_000L);
        if (u.mfaFailures.size() >= MFA_TRIES_PER_HOUR) throw new ApiError("MFA/LimitTryPerHour");
        if (!u.recoveryCode.equalsIgnoreCase(code)) {
            u.mfaFailures.add(now);
            throw new ApiError("MFA/InvalidRecoveryCode");
        }
        u.recoveryCode = null;
        u.mfaFailures.clear();
        u.mfaDisabledByRecoveryCode = true;
        return Json.obj();
    }

    // ---------------------------------------------------------------- mailing

    synchronized Map<String, Object> notifications(Call c) {
        User u = requireUser(c);
        if (c.method.equals("PUT") || c.method.equals("POST")) {
            Boolean tips = Json.optBoolean(c.body, "tipsAndRecommendations");
            Boolean sales = Json.optBoolean(c.body, "salesAndPromotions");
            if (tips != null) u.tipsAndRecommendations = tips;
            if (sales != null) u.salesAndPromotions = sales;
        }
        Map<String, Object> r = Json.obj();
        // nothing stored yet: the keys are left out and the app keeps its defaults
        if (u.tipsAndRecommendations != null) r.put("TipsAndRecommendations", u.tipsAndRecommendations);
        if (u.salesAndPromotions != null) r.put("SalesAndPromotions", u.salesAndPromotions);
        return r;
    }

    // ---------------------------------------------------------------- purchases

    private List<Object> purchasesOf(User u) {
        List<Object> list = new ArrayList<>();
        for (Purchase p : purchases) {
            if (u.cognitoId.equals(p.cognitoId)) list.add(Json.copyObject(p.json));
        }
        return list;
    }

    private boolean hasValidPurchase(String cognitoId) {
        for (Purchase p : purchases) {
            if (cognitoId != null && cognitoId.equals(p.cognitoId) && p.valid()) return true;
        }
        return false;
    }

    synchronized Map<String, Object> purchaseStatus(Call c, boolean signed) {
        String token = Json.optString(c.body, "token", "");
        String orderId = Json.optString(c.body, "order_id", "");
        String installId = Json.optString(c.body, "user_email", "");
        User caller = null;
        if (signed) {
            caller = requireUser(c);
        }
        List<Object> reply = new ArrayList<>();
        Set<Purchase> answered = new LinkedHashSet<>();
        for (Purchase p : purchases) {
            boolean sameToken = !token.isEmpty() && token.equals(Json.optString(p.json, "Token", ""));
            boolean sameOrder = !orderId.isEmpty() && orderId.equals(Json.optString(p.json, "PurchaseId", ""));
            if (sameToken || sameOrder) {
                if (p.installId == null && !installId.isEmpty()) p.installId = installId;
                if (caller != null && p.cognitoId == null) p.cognitoId = caller.cognitoId;
                answered.add(p);
            }
        }
        for (Purchase p : purchases) {
            if (caller != null ? caller.cognitoId.equals(p.cognitoId) : (!installId.isEmpty() && installId.equals(p.installId))) {
                answered.add(p);
            }
        }
        for (Purchase p : answered) reply.add(Json.copyObject(p.json));
        return Json.obj("Purchases", reply);
    }

    /** Test-only: holds a purchase as if the store had one. */
    synchronized Map<String, Object> registerPurchase(Map<String, Object> body) {
        // the same PurchaseId again is the store's later state of that purchase (renewed, expired, ...):
        // what the body leaves out stays as it was
        Purchase old = null;
        for (Purchase x : purchases) {
            if (x.json.get("PurchaseId").equals(Json.optString(body, "PurchaseId", ""))) old = x;
        }
        Map<String, Object> was = old == null ? Json.obj() : old.json;
        String productId = Json.optString(body, "ProductId", Json.optString(was, "ProductId", ""));
        if (productId.isEmpty()) throw new ApiError("Base/InvalidParameters", "Message", "ProductId is required");
        Map<String, Object> json = Json.obj(
                "ProductId", productId,
                "PurchaseId", Json.optString(body, "PurchaseId", "GPA." + UUID.randomUUID()),
                "StartDate", Json.optLong(body, "StartDate", Json.optLong(was, "StartDate", System.currentTimeMillis())),
                "EndDate", Json.optLong(body, "EndDate", Json.optLong(was, "EndDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)),
                "Canceled", Json.optLong(body, "Canceled", 0),
                "Expired", Json.optLong(body, "Expired", 0),
                "Blocked", Json.optLong(body, "Blocked", 0),
                "Status", Json.optString(body, "Status", "Active"),
                "Token", Json.optString(body, "Token", Json.optString(was, "Token", UUID.randomUUID().toString())),
                "PackageName", Json.optString(body, "PackageName", "com.jaltenia.moneyproandroid"));
        Purchase p = new Purchase(json);
        p.cognitoId = Json.optString(body, "CognitoId", old == null ? null : old.cognitoId);
        p.installId = Json.optString(body, "UserEmail", old == null ? null : old.installId);
        if (old != null) purchases.remove(old);
        purchases.add(p);
        return Json.obj("Purchase", Json.copyObject(json));
    }

    /** Test-only: what the sign-in service would know of a user (email, name), optionally a token. */
    synchronized Map<String, Object> registerUser(Map<String, Object> body) {
        String cognitoId = Json.optString(body, "CognitoId", "");
        if (cognitoId.isEmpty()) throw new ApiError("Base/InvalidParameters", "Message", "CognitoId is required");
        User u = user(cognitoId);
        u.email = Json.optString(body, "email", u.email);
        u.name = Json.optString(body, "name", u.name);
        String token = Json.optString(body, "Token", null);
        if (token != null) tokenUser.put(token, cognitoId);
        return Json.obj("CognitoId", cognitoId, "email", u.email, "name", u.name);
    }

    // ---------------------------------------------------------------- profiles, keys

    private boolean hasAccess(Profile p, String cognitoId) {
        return cognitoId.equals(p.owner) || p.members.containsKey(cognitoId);
    }

    private static String profileKey(String owner, String profileId) {
        return owner + "/" + profileId;
    }

    /** The caller's own profile of that id, else the one of that id shared with them (or once shared); null when none. */
    private Profile reach(String profileId, String cognitoId) {
        Profile p = profiles.get(profileKey(cognitoId, profileId));
        if (p != null) return p;
        for (Profile x : profiles.values()) {
            if (!x.id.equals(profileId)) continue;
            if (x.members.containsKey(cognitoId)) return x;
            if (x.detached.containsKey(cognitoId)) p = x;
        }
        return p;
    }

    /** The profile the caller reaches by that id, a new one of theirs when none; null when they only were a member. */
    private Profile claim(String profileId, String cognitoId) {
        Profile p = reach(profileId, cognitoId);
        if (p == null) {
            p = new Profile(profileId);
            p.owner = cognitoId;
            profiles.put(profileKey(cognitoId, profileId), p);
        }
        return hasAccess(p, cognitoId) ? p : null;
    }

    private Map<String, String> keysOf(String owner, String profileId) {
        return keys.computeIfAbsent(profileKey(owner, profileId), id -> {
            LinkedHashMap<String, String> m = new LinkedHashMap<>();
            byte[] k = new byte[32];
            random.nextBytes(k);
            m.put(UUID.randomUUID().toString(), Base64.getEncoder().encodeToString(k));
            return m;
        });
    }

    private Map.Entry<String, String> currentKey(String owner, String profileId) {
        Map.Entry<String, String> last = null;
        for (Map.Entry<String, String> e : keysOf(owner, profileId).entrySet()) last = e;
        return last;
    }

    synchronized Map<String, Object> encryptionKeys(Call c) {
        User u = requireUser(c);
        List<Object> ids = Json.optArray(c.body, "ProfileIds");
        Map<String, Object> reply = Json.obj();
        if (ids == null) return reply;
        for (Object o : ids) {
            String pid = String.valueOf(o);
            Profile p = reach(pid, u.cognitoId);
            if (p != null && !hasAccess(p, u.cognitoId)) continue;
            Map.Entry<String, String> k = currentKey(p == null ? u.cognitoId : p.owner, pid);
            reply.put(pid, Json.obj("KeyId", k.getKey(), "KeyData", k.getValue()));
        }
        return reply;
    }

    private String appIdOf(String cognitoId) {
        User u = users.get(cognitoId);
        return u == null ? cognitoId : u.appId();
    }

    /** The S3 key of an uploaded object named uid: where it was stored, else where its uploader would put it. */
    private String objectKey(String uid, String uploaderAppId) {
        String found = store.findKeyEndingWith(uid);
        if (found != null) return found;
        return uploaderAppId + "/" + uid;
    }

    private Map<String, Object> profileRecordFor(Profile p, String viewer, boolean deletedNotice, long noticeDate) {
        Map<String, Object> out = Json.copyObject(p.record);
        out.remove("LastReceivedObjectServerModificationDate");
        out.put("ProfileId", p.id);
        out.putIfAbsent("Profile", "");
        out.putIfAbsent("LocalModificationDate", 0L);
        out.putIfAbsent("LocalRestoreDate", 0L);
        out.putIfAbsent("Version", 1L);
        out.put("ServerModificationDate", deletedNotice ? noticeDate : p.smd);
        out.put("SyncAction", (deletedNotice || p.deleted) ? 3L : Json.optLong(p.record, "SyncAction", 0));
        Map<String, Object> backup = Json.optObject(p.record, "EncryptedBackupUID");
        if (backup != null && !Json.optString(backup, "UID", "").isEmpty()) {
            String uid = Json.optString(backup, "UID", "");
            String keyId = Json.optString(backup, "KeyId", "");
            Map<String, String> profileKeys = keysOf(p.owner, p.id);
            String keyData = profileKeys.containsKey(keyId) ? profileKeys.get(keyId) : currentKey(p.owner, p.id).getValue();
            out.put("EncryptedBackupUID", Json.obj("UID", uid, "KeyId", keyId));
            out.put("EncryptedBackupDownloadURL", Json.obj("URL", objectKey(uid, appIdOf(p.owner)), "KeyData", keyData));
        } else {
            out.remove("EncryptedBackupUID");
        }
        List<Object> shared = new ArrayList<>();
        for (String m : p.members.keySet()) shared.add(appIdOf(m));
        out.put("SharedUsers", shared);
        if (!viewer.equals(p.owner)) {
            out.put("SharedRoot", Json.write(Json.obj("UserId", appIdOf(p.owner))));
        } else {
            out.remove("SharedRoot");
        }
        return out;
    }

    private Map<String, Object> userRecordFor(User u) {
        Map<String, Object> out = Json.copyObject(u.record);
        out.put("UserId", u.appId());
        out.put("CognitoUserId", u.cognitoId);
        out.put("name", u.name);
        out.put("email", u.email);
        out.putIfAbsent("HasAvatar", 0L);
        out.putIfAbsent("AvatarData", "EMPTY");
        out.putIfAbsent("LocalModificationDate", 0L);
        return out;
    }

    private Map<String, Object> itemRecordFor(Profile p, Item it) {
        Map<String, Object> out = Json.copyObject(it.json);
        out.put("ServerModificationDate", it.smd);
        Map<String, Object> data = Json.optObject(it.json, "EncryptedDataUID");
        String uid = data == null ? "" : Json.optString(data, "UID", "");
        if (!uid.isEmpty() && !uid.equalsIgnoreCase("EMPTY")) {
            String keyId = Json.optString(data, "KeyId", "");
            Map<String, String> profileKeys = keysOf(p.owner, p.id);
            String keyData = profileKeys.containsKey(keyId) ? profileKeys.get(keyId) : currentKey(p.owner, p.id).getValue();
            String uploader = fileUploaders.getOrDefault(uid, Json.optString(it.json, "LastModifiedUserId", appIdOf(p.owner)));
            out.put("EncryptedDataDownloadURL", Json.obj("URL", objectKey(uid, uploader), "KeyData", keyData));
        } else {
            out.remove("EncryptedDataDownloadURL");
        }
        return out;
    }

    // ---------------------------------------------------------------- pull, push

    synchronized Map<String, Object> pull(Call c) {
        pulls++;
        User u = requireUser(c);
        String deviceId = deviceOf(c);
        requireDevice(u, deviceId);
        if (u.record == null) throw new ApiError("Sync/UserNotFound");
        String me = u.cognitoId;

        Map<String, Object> stamps = Json.optObject(c.body, "profiles");
        List<Object> outProfiles = new ArrayList<>();
        Map<String, Object> states = Json.obj();
        Set<String> relatedUsers = new LinkedHashSet<>();
        relatedUsers.add(me);
        for (Profile p : profiles.values()) {
            long sent = -1;
            if (stamps != null && stamps.containsKey(p.id)) {
                sent = Json.optLong(Json.optObject(stamps, p.id), "ServerModificationDate", 0);
            }
            boolean access = hasAccess(p, me);
            if (access && p.record != null) {
                if (p.deleted) {
                    if (sent >= 0 && sent < p.smd) outProfiles.add(profileRecordFor(p, me, false, 0));
                } else {
                    if (stamps == null || sent < 0 || sent < p.smd) outProfiles.add(profileRecordFor(p, me, false, 0));
                    states.put(p.id, Json.obj("State", hasValidPurchase(p.owner) ? 1L : 2L, "ChainToken", p.chainToken));
                    relatedUsers.add(p.owner);
                    relatedUsers.addAll(p.members.keySet());
                }
            } else if (!access && p.detached.containsKey(me) && p.record != null) {
                long when = p.detached.get(me);
                if (sent >= 0 && sent < when) outProfiles.add(profileRecordFor(p, me, true, when));
            }
        }

        Map<String, Object> sentUsers = Json.optObject(c.body, "users");
        List<Object> outUsers = new ArrayList<>();
        for (String id : relatedUsers) {
            User x = users.get(id);
            if (x == null || x.record == null || x.deleted) continue;
            long lmd = Json.optLong(x.record, "LocalModificationDate", 0);
            Map<String, Object> s = Json.optObject(sentUsers, x.appId());
            if (s == null || Json.optLong(s, "LocalModificationDate", 0) < lmd) outUsers.add(userRecordFor(x));
        }

        List<Object> outItems = new ArrayList<>();
        boolean queued = false;
        Map<String, Object> current = Json.optObject(c.body, "profile");
        if (current != null) {
            Profile p = reach(Json.optString(current, "ProfileId", ""), me);
            long since = Json.optLong(current, "LastReceivedObjectServerModificationDate", 0);
            if (p != null && !p.deleted && hasAccess(p, me)) {
                List<Item> newer = new ArrayList<>();
                for (Item it : p.items.values()) {
                    if (it.smd > since && (deviceId == null || !deviceId.equals(it.pushedByDevice))) newer.add(it);
                }
                newer.sort(Comparator.comparingLong(it -> it.smd));
                for (Item it : newer) {
                    if (outItems.size() >= pullPageSize) {
                        queued = true;
                        break;
                    }
                    outItems.add(itemRecordFor(p, it));
                }
            }
        }
        return Json.obj("Profiles", outProfiles, "Items", outItems, "Users", outUsers, "SyncStates", states,
                "Purchases", purchasesOf(u), "ItemsQueued", queued);
    }

    synchronized Map<String, Object> push(Call c) {
        User u = requireUser(c);
        String deviceId = deviceOf(c);
        requireDevice(u, deviceId);
        String me = u.cognitoId;

        String activeId = Json.optString(c.body, "profileId", "");
        List<Object> items = Json.optArray(c.body, "items");
        Profile active = null;
        if (!activeId.isEmpty()) {
            active = claim(activeId, me);
            if (active == null) throw new ApiError("AWS/AccessDenied", "ProfileId", activeId);
        }

        Map<String, Object> userJson = Json.optObject(c.body, "user");
        if (userJson != null) {
            String cognito = Json.optString(userJson, "CognitoUserId", me);
            if (cognito.isEmpty() || cognito.equals(me)) {
                long lmd = Json.optLong(userJson, "LocalModificationDate", 0);
                if (u.record == null || lmd >= Json.optLong(u.record, "LocalModificationDate", 0)) {
                    u.record = Json.copyObject(userJson);
                    String appId = Json.optString(userJson, "UserId", "");
                    if (!appId.isEmpty()) {
                        u.appUserId = appId;
                        appUserIndex.put(appId, me);
                    }
                }
            }
        }

        Map<String, Object> pushed = Json.obj();
        List<Object> profileList = Json.optArray(c.body, "profiles");
        if (profileList != null) {
            for (Object o : profileList) {
                if (!(o instanceof Map)) continue;
                @SuppressWarnings("unchecked") Map<String, Object> pj = (Map<String, Object>) o;
                String pid = Json.optString(pj, "ProfileId", "");
                if (pid.isEmpty()) continue;
                long action = Json.optLong(pj, "SyncAction", 0);
                Profile p = claim(pid, me);
                if (p == null) continue;
                if (me.equals(p.owner)) {
                    if (action != 3 && !hasValidPurchase(me)) continue;
                    p.record = Json.copyObject(pj);
                    p.deleted = action == 3;
                    p.smd = nextServerDate();
                    pushed.put(pid, 1L);
                } else if (p.members.containsKey(me) && action == 3) {
                    // a member removing a shared profile leaves it
                    p.members.remove(me);
                    long now = nextServerDate();
                    p.detached.put(me, now);
                    p.smd = now;
                    pushed.put(pid, 1L);
                }
            }
        }

        Map<String, Object> files = Json.optObject(c.body, "files");
        if (files != null) {
            for (Object list : files.values()) {
                if (list instanceof List<?> l) for (Object uid : l) fileUploaders.put(String.valueOf(uid), u.appId());
            }
        }

        if (active != null) {
            if (items != null) {
                for (Object o : items) {
                    if (!(o instanceof Map)) continue;
                    @SuppressWarnings("unchecked") Map<String, Object> ij = (Map<String, Object>) o;
                    String uid = Json.optString(ij, "ObjectUID", "");
                    if (uid.isEmpty()) continue;
                    Item old = active.items.get(uid);
                    if (old != null) {
                        long oldRd = Json.optLong(old.json, "LocalRestoreDate", 0), newRd = Json.optLong(ij, "LocalRestoreDate", 0);
                        long oldMd = Json.optLong(old.json, "LocalModificationDate", 0), newMd = Json.optLong(ij, "LocalModificationDate", 0);
                        if (newRd < oldRd || (newRd == oldRd && newMd < oldMd)) continue;
                    }
                    Item it = new Item();
                    it.json = Json.copyObject(ij);
                    it.json.put("ProfileId", activeId);
                    it.json.put("LastModifiedUserId", u.appId());
                    it.json.put("LastModifiedUserName", u.name);
                    it.json.remove("ServerModificationDate");
                    it.smd = nextServerDate();
                    it.pushedByDevice = deviceId;
                    active.items.remove(uid);
                    active.items.put(uid, it);
                    active.chainToken = it.smd;
                }
            }
            pushed.putIfAbsent(activeId, 1L);
        }
        return Json.obj("PushedProfiles", pushed);
    }

    // ---------------------------------------------------------------- sharing

    synchronized Map<String, Object> share(Call c) {
        User u = requireUser(c);
        String me = u.cognitoId;
        switch (c.method) {
            case "GET" -> {
                String pid = c.query.getOrDefault("ProfileID", "");
                Profile p = profiles.get(profileKey(me, pid));
                if (p == null || p.deleted || !me.equals(p.owner)) throw new ApiError("AWS/AccessDenied", "ProfileId", pid);
                if (p.members.size() >= shareUsersLimit) {
                    throw new ApiError("Sync/ShareLimitUsersPerProfile", "UsersLimit", (long) shareUsersLimit, "UsersActual", (long) p.members.size());
                }
                long now = System.currentTimeMillis();
                shareCodes.values().removeIf(sc -> sc.created < now - SHARE_CODE_TTL_MS);
                String code;
                do {
                    code = String.format("%08d", random.nextInt(100_000_000));
                } while (shareCodes.containsKey(code));
                shareCodes.put(code, new ShareCode(pid, me, now));
                return Json.obj("Code", code);
            }
            case "POST" -> {
                String code = Json.optString(c.body, "RequestCode", "").trim();
                String link = Json.optString(c.body, "ProfileUid", "");
                ShareCode sc = shareCodes.get(code);
                if (sc == null || sc.created < System.currentTimeMillis() - SHARE_CODE_TTL_MS) {
                    throw new ApiError("Sync/ShareCodeNotFound");
                }
                Profile p = profiles.get(profileKey(sc.owner, sc.profileId));
                if (p == null || p.deleted || !sc.owner.equals(p.owner)) {
                    shareCodes.remove(code);
                    throw new ApiError("Sync/ShareCodeNotFound");
                }
                if (me.equals(p.owner)) throw new ApiError("Sync/ShareOwnProfile");
                if (!p.members.containsKey(me)) {
                    if (p.members.size() >= shareUsersLimit) {
                        throw new ApiError("Sync/ShareLimitUsersPerProfile", "UsersLimit", (long) shareUsersLimit, "UsersActual", (long) p.members.size());
                    }
                    p.members.put(me, link);
                    p.detached.remove(me);
                    p.smd = nextServerDate();
                }
                shareCodes.remove(code);
                return Json.obj("ProfileId", p.id);
            }
            case "DELETE" -> {
                // ProfileUid is "<owner user id>.<profile id>.<detached user id>" (MPSyncLogic.detachUser)
                String key = c.query.getOrDefault("ProfileUid", "");
                int first = key.indexOf('.'), last = key.lastIndexOf('.');
                if (first < 0 || last <= first) throw new ApiError("Base/InvalidParameters", "Message", "ProfileUid");
                String ownerApp = key.substring(0, first), pid = key.substring(first + 1, last), detachedApp = key.substring(last + 1);
                Profile p = profiles.get(profileKey(appUserIndex.getOrDefault(ownerApp, ownerApp), pid));
                String detached = appUserIndex.getOrDefault(detachedApp, detachedApp);
                if (p == null || !appIdOf(p.owner).equals(ownerApp)) throw new ApiError("AWS/AccessDenied", "ProfileId", pid);
                if (!me.equals(p.owner) && !me.equals(detached)) throw new ApiError("AWS/AccessDenied", "ProfileId", pid);
                if (p.members.remove(detached) == null) throw new ApiError("Sync/UserNotFound");
                long now = nextServerDate();
                p.detached.put(detached, now);
                p.smd = now;
                return Json.obj();
            }
            default -> throw new ApiError(405, "Base/MethodNotAllowed");
        }
    }

    // ---------------------------------------------------------------- DSR (GDPR)

    synchronized Map<String, Object> dsr(Call c) {
        User u = requireUser(c);
        String action = Json.optString(c.body, "Action", "");
        switch (action) {
            case "Copy_Prepare" -> {
                String id = UUID.randomUUID().toString();
                dsrRequests.put(id, new DsrRequest(u.cognitoId, dataCopy(u)));
                return Json.obj("RequestId", id, "Ready", false, "Progress", 0L);
            }
            case "Copy_Get" -> {
                String id = Json.optString(c.body, "RequestId", "");
                DsrRequest r = dsrRequests.get(id);
                if (r == null || !r.cognitoId.equals(u.cognitoId)) throw new ApiError("DSR/RequestNotFound");
                return Json.obj("RequestId", id, "Ready", true, "Progress", 1L, "FileUrl", baseUrl + "/dsr/" + id + ".zip");
            }
            case "Delete" -> {
                deleteUserData(u);
                return Json.obj("Action", "Delete", "Deleted", true);
            }
            default -> throw new ApiError("Base/InvalidParameters", "Message", "Unknown Action " + action);
        }
    }

    synchronized byte[] dsrFile(String id) {
        DsrRequest r = dsrRequests.get(id);
        return r == null ? null : r.zip;
    }

    private byte[] dataCopy(User u) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Profile p : profiles.values()) {
                if (!u.cognitoId.equals(p.owner) || p.record == null || p.deleted) continue;
                String dir = p.id + "/";
                zip.putNextEntry(new ZipEntry(dir));
                zip.closeEntry();
                String profileJson = Json.optString(p.record, "Profile", "{}");
                put(zip, dir + "Profile.json", profileJson.getBytes(StandardCharsets.UTF_8));
                List<Object> items = new ArrayList<>();
                for (Item it : p.items.values()) items.add(itemRecordFor(p, it));
                put(zip, dir + "Items.json", Json.write(items).getBytes(StandardCharsets.UTF_8));
                Map<String, Object> backup = Json.optObject(p.record, "EncryptedBackupUID");
                String uid = backup == null ? "" : Json.optString(backup, "UID", "");
                if (!uid.isEmpty()) {
                    ObjectStore.StoredObject o = store.findByKey(objectKey(uid, u.appId()));
                    if (o != null) put(zip, dir + uid + ".backup", o.data);
                }
                for (Item it : p.items.values()) {
                    Map<String, Object> data = Json.optObject(it.json, "EncryptedDataUID");
                    String duid = data == null ? "" : Json.optString(data, "UID", "");
                    if (duid.isEmpty() || duid.equalsIgnoreCase("EMPTY")) continue;
                    ObjectStore.StoredObject o = store.findByKey(objectKey(duid, u.appId()));
                    if (o != null) put(zip, dir + duid, o.data);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    private void deleteUserData(User u) {
        String me = u.cognitoId;
        List<Profile> gone = new ArrayList<>();
        for (Profile p : profiles.values()) {
            if (me.equals(p.owner)) {
                gone.add(p);
            } else if (p.members.remove(me) != null) {
                long now = nextServerDate();
                p.detached.put(me, now);
                p.smd = now;
            }
        }
        long now = nextServerDate();
        for (Profile p : gone) {
            p.items.clear();
            p.deleted = true;
            p.smd = now;
            // members learn of the deletion on their next pull; the owner's record stays as a tombstone
            for (String m : p.members.keySet()) p.detached.put(m, now);
            p.members.clear();
            keys.remove(profileKey(me, p.id));
        }
        store.deletePrefix(u.appId() + "/");
        for (String d : u.devices.keySet()) deviceUser.remove(d);
        u.devices.clear();
        shareCodes.values().removeIf(sc -> sc.owner.equals(me));
        purchases.removeIf(p -> me.equals(p.cognitoId));
        dsrRequests.values().removeIf(r -> r.cognitoId.equals(me));
        if (u.appUserId != null) appUserIndex.remove(u.appUserId);
        u.record = null;
        u.recoveryCode = null;
        u.tipsAndRecommendations = null;
        u.salesAndPromotions = null;
        u.deleted = true;
    }

    // ---------------------------------------------------------------- inspection (tests)

    synchronized Map<String, Object> summary() {
        int items = 0;
        for (Profile p : profiles.values()) items += p.items.size();
        return Json.obj("Users", (long) users.size(), "Profiles", (long) profiles.size(), "Items", (long) items,
                "ShareCodes", (long) shareCodes.size(), "Purchases", (long) purchases.size(),
                "DsrRequests", (long) dsrRequests.size(), "Objects", (long) store.size(), "Pulls", pulls, "Refused", Json.copyObject(refused));
    }
}
