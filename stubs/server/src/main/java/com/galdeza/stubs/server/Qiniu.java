// Server stand-in for Qiniu storage: upload tokens, the zone-1 upload hosts (form and chunked uploads), the SDK's log host, the file host.
package com.galdeza.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tokens are Qiniu's "accessKey:sign:policy" (sign = url-safe base64 of HMAC-SHA1 of the encoded
 * policy with the secret key), made and checked with the keys in the seed's qiniu row. Uploaded
 * files stay in memory and are served again as https://{domain}/{key}.
 */
final class Qiniu extends Area {
    private static final int BLOCK = 4 * 1024 * 1024;
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    Qiniu(Store store) {
        super(store);
    }

    static String uploadToken(Store store) {
        Map<String, Object> keys = store.table("qiniu").get(0);
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", Store.str(keys, "bucket"));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return Store.str(keys, "accessKey") + ":" + b64(hmac(Store.str(keys, "secretKey"), encoded)) + ":" + encoded;
    }

    @Override
    public Answer handle(Request r) {
        Map<String, Object> keys = store.table("qiniu").get(0);
        if (r.host.equals(Store.str(keys, "domain"))) {
            byte[] file = store.files.get(r.path.substring(1));
            // Qiniu serves a stored file with the content type recorded at upload; this stub
            // always answers application/octet-stream.
            return file == null ? error(404, "no such file or directory") : new Answer(200, "application/octet-stream", file);
        }
        if (r.path.startsWith("/log/")) return new Answer(200, "text/plain", new byte[0]);
        if (!"POST".equals(r.method)) return error(405, "method not allowed");
        String[] parts = r.path.split("/");
        if (r.path.equals("/")) return formUpload(r, keys);
        String auth = header(r);
        if (!validToken(keys, auth, null)) return error(401, "bad token");
        // Qiniu's mkblk path carries the block's full declared size after mkblk; this stub ignores
        // that segment and only checks each block against the 4 MB cap in chunk.
        if (parts.length == 3 && parts[1].equals("mkblk")) return chunk(null, 0, r.body);
        if (parts.length == 4 && parts[1].equals("bput")) return chunk(parts[2], Integer.parseInt(parts[3]), r.body);
        // Qiniu's mkfile path may carry further segments after the key, such as mimeType or custom
        // variables; this stub ignores everything past the encoded key.
        if (parts.length >= 5 && parts[1].equals("mkfile") && parts[3].equals("key")) {
            String key = new String(Base64.getUrlDecoder().decode(parts[4]), StandardCharsets.UTF_8);
            if (!validToken(keys, auth, key)) return error(401, "bad token");
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx);
                if (block == null) return error(701, "invalid ctx " + ctx);
                file.write(block.toByteArray(), 0, block.size());
            }
            if (file.size() != Long.parseLong(parts[2])) return error(400, "file size does not match");
            return saved(key, file.toByteArray());
        }
        return error(404, "no such api " + r.path);
    }

    private Answer formUpload(Request r, Map<String, Object> keys) {
        Map<String, byte[]> fields = multipart(r);
        String token = text(fields.get("token"));
        byte[] file = fields.get("file");
        String key = fields.containsKey("key") ? text(fields.get("key")) : null;
        if (!validToken(keys, token, key)) return error(401, "bad token");
        if (file == null) return error(400, "file is empty");
        if (fields.containsKey("crc32") && Long.parseLong(text(fields.get("crc32"))) != crc(file)) {
            return error(406, "crc32 not match");
        }
        return saved(key == null ? etag(file) : key, file);
    }

    /** mkblk (ctx null) starts a block with its first chunk, bput adds the next chunk at offset. */
    private Answer chunk(String ctx, int offset, byte[] data) {
        ByteArrayOutputStream block = ctx == null ? new ByteArrayOutputStream() : blocks.get(ctx);
        if (block == null || block.size() != offset) return error(701, "invalid ctx or offset");
        if (block.size() + data.length > BLOCK) return error(400, "block too large");
        block.write(data, 0, data.length);
        if (ctx == null) {
            ctx = "blk" + System.nanoTime();
            blocks.put(ctx, block);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ctx", ctx);
        reply.put("checksum", etag(data));
        reply.put("crc32", crc(data));
        reply.put("offset", block.size());
        reply.put("host", "https://upload-z1.qiniup.com");
        reply.put("expired_at", System.currentTimeMillis() / 1000 + 86400);
        return withReqId(Answer.json(200, reply));
    }

    private Answer saved(String key, byte[] file) {
        store.files.put(key, file);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("key", key);
        row.put("size", String.valueOf(file.length));
        row.put("hash", etag(file));
        store.table("uploads").add(row);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("hash", etag(file));
        reply.put("key", key);
        return withReqId(Answer.json(200, reply));
    }

    private static boolean validToken(Map<String, Object> keys, String token, String key) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(Store.str(keys, "accessKey"))
                || !parts[1].equals(b64(hmac(Store.str(keys, "secretKey"), parts[2])))) {
            return false;
        }
        // Only scope and deadline are read from the policy; other Qiniu policy fields, such as
        // returnBody or insertOnly, are ignored here, so replies are always just hash and key.
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        String scope = policy.get("scope").getAsString();
        String bucket = Store.str(keys, "bucket");
        boolean inScope = scope.equals(bucket) || key != null && scope.equals(bucket + ":" + key);
        return inScope && policy.get("deadline").getAsLong() >= System.currentTimeMillis() / 1000;
    }

    private static String header(Request r) {
        String auth = r.headers.get("authorization");
        return auth == null ? null : auth.replaceFirst("^UpToken ", "");
    }

    private static Map<String, byte[]> multipart(Request r) {
        Map<String, byte[]> fields = new HashMap<>();
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) return fields;
        byte[] boundary = ("--" + r.contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                fields.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: SHA-1 of the data (0x16), or of the 4 MB blocks' SHA-1s (0x96), url-safe base64. */
    static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            if (data.length <= BLOCK) return b64(concat((byte) 0x16, sha1.digest(data)));
            ByteArrayOutputStream digests = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += BLOCK) {
                byte[] d = sha1.digest(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + BLOCK)));
                digests.write(d, 0, d.length);
            }
            return b64(concat((byte) 0x96, sha1.digest(digests.toByteArray())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static byte[] hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String text(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    private static Answer error(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", message);
        return withReqId(Answer.json(status, reply));
    }

    private static Answer withReqId(Answer answer) {
        answer.headers.put("X-Reqid", "standin" + System.nanoTime());
        return answer;
    }
}
