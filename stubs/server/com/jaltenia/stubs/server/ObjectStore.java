// Part of the local stand-in for the app backend (the real one cannot be had), written from the
// app's callers: S3-style object storage for profile backups and attachments, path-style
// (/<bucket>/<key>), bytes kept in memory. The app's MPSyncS3Upload/MPSyncS3Download use the AWS
// Android S3 SDK with SSE-C: an object stored with a customer key can only be read back with the
// same key (checked by its MD5), as S3 does. Signatures are not checked.
package com.jaltenia.stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Keeps S3 objects in a sorted in-memory map keyed "<bucket>/<key>". handle routes path-style
 * requests to put, get or head, delete and a bucket listing. The package-level find and delete
 * helpers let the rest of the stub read or prune stored objects directly. Buckets are never
 * created or checked: a PUT into any bucket name succeeds, and listing an unknown bucket gives an
 * empty result, unlike S3, which answers NoSuchBucket.
 */
final class ObjectStore {
    private static final String SSE_ALG = "x-amz-server-side-encryption-customer-algorithm";
    private static final String SSE_KEY = "x-amz-server-side-encryption-customer-key";
    private static final String SSE_MD5 = "x-amz-server-side-encryption-customer-key-md5";

    static final class StoredObject {
        final byte[] data;
        final String contentType;
        final Map<String, String> userMetadata;
        final String sseAlgorithm;
        final String sseKeyMd5;
        final long lastModified;
        final String etag;

        StoredObject(byte[] data, String contentType, Map<String, String> userMetadata, String sseAlgorithm,
                     String sseKeyMd5, long lastModified) {
            this.data = data;
            this.contentType = contentType;
            this.userMetadata = userMetadata;
            this.sseAlgorithm = sseAlgorithm;
            this.sseKeyMd5 = sseKeyMd5;
            this.lastModified = lastModified;
            // The ETag is always the hex MD5 of the plain bytes, even for objects stored with a
            // customer key, whereas S3 documents that ETags of SSE-C objects are not an MD5 of the
            // data.
            this.etag = HexFormat.of().formatHex(md5(data));
        }
    }

    /** "<bucket>/<key>" to object. */
    private final ConcurrentSkipListMap<String, StoredObject> objects = new ConcurrentSkipListMap<>();

    StoredObject get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** The key (without bucket) of a stored object whose last path part is name, or null. */
    String findKeyEndingWith(String name) {
        for (String full : objects.keySet()) {
            String key = full.substring(full.indexOf('/') + 1);
            if (key.equals(name) || key.endsWith("/" + name)) return key;
        }
        return null;
    }

    /** The object stored under a key (in any bucket), or null. */
    StoredObject findByKey(String key) {
        for (Map.Entry<String, StoredObject> e : objects.entrySet()) {
            String full = e.getKey();
            if (full.substring(full.indexOf('/') + 1).equals(key)) return e.getValue();
        }
        return null;
    }

    /** Removes every object whose key (in any bucket) starts with prefix; returns how many. */
    int deletePrefix(String prefix) {
        List<String> gone = new ArrayList<>();
        for (String full : objects.keySet()) {
            if (full.substring(full.indexOf('/') + 1).startsWith(prefix)) gone.add(full);
        }
        gone.forEach(objects::remove);
        return gone.size();
    }

    int size() {
        return objects.size();
    }

    void handle(HttpExchange ex, String path) throws IOException {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int slash = p.indexOf('/');
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        if (slash <= 0 || slash == p.length() - 1) {
            if (slash < 0 && !p.isEmpty() && method.equals("GET")) {
                listBucket(ex, p);
                return;
            }
            error(ex, 400, "InvalidRequest", "Path-style /<bucket>/<key> expected", p);
            return;
        }
        String bucket = p.substring(0, slash);
        String key = p.substring(slash + 1);
        switch (method) {
            case "PUT" -> put(ex, bucket, key);
            case "GET", "HEAD" -> get(ex, bucket, key, method.equals("HEAD"));
            case "DELETE" -> {
                objects.remove(bucket + "/" + key);
                ex.getResponseHeaders().set("x-amz-request-id", requestId());
                ex.sendResponseHeaders(204, -1);
                ex.close();
            }
            // Any POST gets 405 here, so multipart uploads, which S3 starts with POST ?uploads,
            // are not served; a multipart transfer from the SDK fails against this stub.
            default -> error(ex, 405, "MethodNotAllowed", "Method not allowed", key);
        }
    }

    private void put(HttpExchange ex, String bucket, String key) throws IOException {
        Headers h = ex.getRequestHeaders();
        byte[] raw = readAll(ex.getRequestBody());
        String sha = h.getFirst("x-amz-content-sha256");
        String enc = h.getFirst("Content-Encoding");
        boolean chunked = (sha != null && sha.startsWith("STREAMING-")) || (enc != null && enc.contains("aws-chunked"));
        byte[] data = chunked ? decodeAwsChunked(raw) : raw;

        String contentMd5 = h.getFirst("Content-MD5");
        if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(md5(data)))) {
            error(ex, 400, "BadDigest", "The Content-MD5 you specified did not match what we received.", key);
            return;
        }
        String sseMd5 = null;
        String sseAlg = h.getFirst(SSE_ALG);
        if (sseAlg != null || h.getFirst(SSE_KEY) != null) {
            sseMd5 = checkedCustomerKeyMd5(ex, key);
            if (sseMd5 == null) return;
        }
        Map<String, String> meta = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-amz-meta-") && !e.getValue().isEmpty()) meta.put(name, e.getValue().get(0));
        }
        String type = h.getFirst("Content-Type");
        StoredObject o = new StoredObject(data, type == null ? "binary/octet-stream" : type, meta,
                sseAlg == null ? null : sseAlg, sseMd5, System.currentTimeMillis());
        objects.put(bucket + "/" + key, o);
        Headers r = ex.getResponseHeaders();
        r.set("ETag", "\"" + o.etag + "\"");
        r.set("x-amz-request-id", requestId());
        if (o.sseKeyMd5 != null) {
            r.set(SSE_ALG, o.sseAlgorithm == null ? "AES256" : o.sseAlgorithm);
            r.set(SSE_MD5, o.sseKeyMd5);
        }
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    private void get(HttpExchange ex, String bucket, String key, boolean head) throws IOException {
        StoredObject o = objects.get(bucket + "/" + key);
        if (o == null) {
            if (head) {
                ex.getResponseHeaders().set("x-amz-request-id", requestId());
                ex.sendResponseHeaders(404, -1);
                ex.close();
            } else {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.", key);
            }
            return;
        }
        // Conditional headers such as If-None-Match, If-Match and If-Modified-Since are never
        // read, so the object is always served where S3 would answer 304 or 412.
        Headers h = ex.getRequestHeaders();
        if (o.sseKeyMd5 != null) {
            if (h.getFirst(SSE_KEY) == null && h.getFirst(SSE_MD5) == null) {
                error(ex, 400, "InvalidRequest", "The object was stored using a form of Server Side Encryption. "
                        + "The correct parameters must be provided to retrieve the object.", key);
                return;
            }
            String md5 = checkedCustomerKeyMd5(ex, key);
            if (md5 == null) return;
            if (!md5.equals(o.sseKeyMd5)) {
                error(ex, 403, "AccessDenied", "The calculated MD5 hash of the key did not match the hash that was provided.", key);
                return;
            }
        }
        byte[] body = o.data;
        int code = 200;
        Headers r = ex.getResponseHeaders();
        String range = h.getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !head) {
            long[] span = parseRange(range.substring(6), body.length);
            if (span == null) {
                error(ex, 416, "InvalidRange", "The requested range is not satisfiable", key);
                return;
            }
            int from = (int) span[0], to = (int) span[1];
            byte[] part = new byte[to - from + 1];
            System.arraycopy(body, from, part, 0, part.length);
            r.set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            body = part;
            code = 206;
        }
        r.set("Content-Type", o.contentType);
        r.set("ETag", "\"" + o.etag + "\"");
        r.set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(o.lastModified), ZoneOffset.UTC)));
        r.set("Accept-Ranges", "bytes");
        r.set("x-amz-request-id", requestId());
        o.userMetadata.forEach(r::set);
        if (o.sseKeyMd5 != null) {
            r.set(SSE_ALG, o.sseAlgorithm == null ? "AES256" : o.sseAlgorithm);
            r.set(SSE_MD5, o.sseKeyMd5);
        }
        if (head) {
            r.set("Content-Length", Integer.toString(body.length));
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void listBucket(HttpExchange ex, String bucket) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String prefix = "";
        if (query != null) {
            // Only prefix is read from the query; delimiter, max-keys and continuation parameters
            // are ignored, and every match comes back in one page with IsTruncated false, whereas
            // S3 returns at most 1,000 keys per page and groups keys by delimiter.
            for (String kv : query.split("&")) {
                if (kv.startsWith("prefix=")) prefix = java.net.URLDecoder.decode(kv.substring(7), StandardCharsets.UTF_8);
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>");
        sb.append("<Name>").append(xml(bucket)).append("</Name><Prefix>").append(xml(prefix)).append("</Prefix>");
        for (Map.Entry<String, StoredObject> e : objects.entrySet()) {
            if (!e.getKey().startsWith(bucket + "/")) continue;
            String key = e.getKey().substring(bucket.length() + 1);
            if (!key.startsWith(prefix)) continue;
            sb.append("<Contents><Key>").append(xml(key)).append("</Key><Size>").append(e.getValue().data.length)
                    .append("</Size><ETag>&quot;").append(e.getValue().etag).append("&quot;</ETag></Contents>");
        }
        sb.append("<IsTruncated>false</IsTruncated></ListBucketResult>");
        byte[] b = sb.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** The base64 MD5 of the customer key the request carries, or null after answering with an error. */
    private String checkedCustomerKeyMd5(HttpExchange ex, String key) throws IOException {
        Headers h = ex.getRequestHeaders();
        String keyB64 = h.getFirst(SSE_KEY);
        String md5 = h.getFirst(SSE_MD5);
        String alg = h.getFirst(SSE_ALG);
        if (alg != null && !alg.equals("AES256")) {
            error(ex, 400, "InvalidEncryptionAlgorithmError", "The encryption request you specified is not valid. Supported value: AES256.", key);
            return null;
        }
        if (keyB64 == null) {
            error(ex, 400, "InvalidArgument", "Requests specifying Server Side Encryption with Customer provided keys must provide an appropriate secret key.", key);
            return null;
        }
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(keyB64.trim());
        } catch (IllegalArgumentException e) {
            error(ex, 400, "InvalidArgument", "The secret key was invalid for the specified algorithm.", key);
            return null;
        }
        if (raw.length != 32) {
            error(ex, 400, "InvalidArgument", "The secret key was invalid for the specified algorithm.", key);
            return null;
        }
        String actual = Base64.getEncoder().encodeToString(md5(raw));
        if (md5 != null && !md5.trim().equals(actual)) {
            error(ex, 400, "InvalidArgument", "The calculated MD5 hash of the key did not match the hash that was provided.", key);
            return null;
        }
        return actual;
    }

    private static long[] parseRange(String spec, int length) {
        try {
            int dash = spec.indexOf('-');
            if (dash < 0 || length == 0) return null;
            String a = spec.substring(0, dash).trim(), b = spec.substring(dash + 1).trim();
            long from, to;
            if (a.isEmpty()) {
                long n = Long.parseLong(b);
                from = Math.max(0, length - n);
                to = length - 1;
            } else {
                from = Long.parseLong(a);
                to = b.isEmpty() ? length - 1 : Math.min(Long.parseLong(b), length - 1);
            }
            if (from > to || from >= length) return null;
            return new long[]{from, to};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Body sent with STREAMING-AWS4-HMAC-SHA256-PAYLOAD: "<hex>;chunk-signature=..\r\n<bytes>\r\n" ... "0;...\r\n\r\n". */
    static byte[] decodeAwsChunked(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < raw.length) {
            int lineEnd = indexOfCrlf(raw, pos);
            if (lineEnd < 0) break;
            String header = new String(raw, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            int semi = header.indexOf(';');
            int size = Integer.parseInt((semi < 0 ? header : header.substring(0, semi)).trim(), 16);
            pos = lineEnd + 2;
            if (size == 0) break;
            out.write(raw, pos, Math.min(size, raw.length - pos));
            pos += size + 2;
        }
        return out.toByteArray();
    }

    private static int indexOfCrlf(byte[] b, int from) {
        for (int i = from; i + 1 < b.length; i++) {
            if (b[i] == '\r' && b[i + 1] == '\n') return i;
        }
        return -1;
    }

    private static void error(HttpExchange ex, int code, String s3Code, String message, String key) throws IOException {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + s3Code + "</Code><Message>"
                + xml(message) + "</Message><Key>" + xml(key) + "</Key><RequestId>" + requestId()
                + "</RequestId></Error>";
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT);
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
