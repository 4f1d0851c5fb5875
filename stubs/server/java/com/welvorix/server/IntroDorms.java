/*
 * Handles the self-introduction, photo, video and dorm calls against user records in the store,
 * and answers the root path as Qiniu's upload host. A video token carries an HMAC-SHA1-signed
 * policy. The upload handler checks that policy, keeps the file, writes a drawn cover and marks
 * the video under review. Review decisions only set the status and reason fields on the user.
 */
package com.welvorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The worker's self-introduction (text, photos, a video) and the dorms of her city. The video goes
 * up as to Qiniu: GET_QINIU_TOKEN gives an upload token (Qiniu's "AK:sign:policy" form, the policy
 * limited to the keys "video/<id>/..." for an hour), and the app's Qiniu SDK posts its form (token,
 * key, file, crc32) to this server's root, answered as Qiniu's upload host does ({key, hash}, or
 * {error} with its HTTP code). The file becomes the user's video, under review. Text and video are
 * reviewed with approve/reject (Java calls, for a run or a test). Dorms come from dorms.json, their
 * pictures from files/ beside it.
 */
public class IntroDorms {

    private static final String ACCESS_KEY = "wvx-qiniu-ak";
    private static final String SECRET_KEY = "wvx-qiniu-sk-5e1b7c";
    private static final String BUCKET = "welvorix-video";
    private static final int MAX_PICTURES = 8;

    static void register(ApiServer server) {
        server.api("edit_userinfo", req -> {
            JsonObject user = req.user();
            String text = req.need("selfintro", "请输入自我介绍");
            if (text.length() > 50) {
                throw Req.fail("自我介绍最多50个字");
            }
            user.addProperty("selfintro", text);
            review(user, "selfintro", "0");
            return null;
        });
        server.api("upload_picture", req -> {
            JsonArray pics = req.user().getAsJsonArray("picdata");
            if (req.uploads.isEmpty()) {
                throw Req.fail("请选择图片");
            }
            if (pics.size() >= MAX_PICTURES) {
                throw Req.fail("最多上传" + MAX_PICTURES + "张图片");
            }
            long id = 0;
            for (JsonElement e : pics) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            }
            JsonObject pic = new JsonObject();
            pic.addProperty("id", String.valueOf(id + 1));
            pic.addProperty("pic_url", req.uploads.get(0).url);
            pics.add(pic);
            return pic;
        });
        server.api("delete_picture", req -> {
            JsonArray pics = req.user().getAsJsonArray("picdata");
            String id = req.need("picid", "请选择图片");
            for (JsonElement e : pics) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    pics.remove(e);
                    return null;
                }
            }
            throw Req.fail("图片不存在");
        });
        server.api("delete_desc_video", req -> {
            JsonObject user = req.user();
            if (user.get("video_url").getAsString().isEmpty()) {
                throw Req.fail("暂无视频");
            }
            user.addProperty("video_url", "");
            user.addProperty("pic_url", "");
            review(user, "video", "0");
            return null;
        });
        server.api("get_qiniu_token", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("token", token(req.user().get("id").getAsString()));
            return data;
        });
        server.api("get_dormlist", req -> {
            String city = req.user().get("cityid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : server.store.list("dorms")) {
                JsonObject dorm = e.getAsJsonObject();
                if (dorm.get("cityid").getAsString().equals(city)) {
                    list.add(dorm.deepCopy());
                }
            }
            return list;
        });
    }

    public static void approveText(ApiServer server, String userId) {
        decide(server, userId, "selfintro", "1");
    }

    public static void rejectText(ApiServer server, String userId, String... reasons) {
        decide(server, userId, "selfintro", "2", reasons);
    }

    public static void approveVideo(ApiServer server, String userId) {
        decide(server, userId, "video", "1");
    }

    public static void rejectVideo(ApiServer server, String userId, String... reasons) {
        decide(server, userId, "video", "2", reasons);
    }

    private static void decide(ApiServer server, String userId, String what, String status, String... reasons) {
        synchronized (server.store) {
            review(server.store.find("users", "id", userId), what, status, reasons);
        }
    }

    /** Status "0" under review, "1" approved, "2" rejected (with reasons); only an approved video plays. */
    private static void review(JsonObject user, String what, String status, String... reasons) {
        user.addProperty(what + "_status", status);
        JsonArray recon = new JsonArray();
        for (String reason : reasons) {
            recon.add(reason);
        }
        user.add(what + "_recon", recon);
        if ("video".equals(what)) {
            user.addProperty("video_status_serve", "1".equals(status) ? "1" : "0");
        }
    }

    /** Qiniu's form upload, posted to the upload host's root. */
    static void upload(ApiServer server, HttpExchange ex) throws IOException {
        byte[] body = ApiServer.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject out = new JsonObject();
        int code;
        if (!"/".equals(ex.getRequestURI().getPath()) || type == null || !type.startsWith("multipart/form-data")) {
            code = error(out, 404, "no such entry");
        } else {
            Map<String, String> fields = new HashMap<>();
            Multipart.Part file = null;
            for (Multipart.Part part : Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
                if (part.fileName == null) {
                    fields.put(part.name, new String(part.content, StandardCharsets.UTF_8));
                } else if ("file".equals(part.name)) {
                    file = part;
                }
            }
            synchronized (server.store) {
                code = store(server, fields, file, out);
            }
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static int store(ApiServer server, Map<String, String> fields, Multipart.Part file, JsonObject out) throws IOException {
        String key = fields.get("key");
        if (file == null || key == null) {
            return error(out, 400, "file or key is missing");
        }
        // Of the policy, only endUser, deadline and scope are checked here. Qiniu's own upload
        // host also acts on policy fields not used here, such as size limits and return bodies.
        JsonObject policy = policy(fields.get("token"));
        JsonObject user = policy == null ? null : server.store.find("users", "id", policy.get("endUser").getAsString());
        if (user == null) {
            return error(out, 401, "bad token");
        }
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return error(out, 401, "expired token");
        }
        if (!key.startsWith(policy.get("scope").getAsString().substring(BUCKET.length() + 1))) {
            return error(out, 403, "key doesn't match with scope");
        }
        CRC32 crc = new CRC32();
        crc.update(file.content);
        if (fields.containsKey("crc32") && !fields.get("crc32").equals(String.valueOf(crc.getValue()))) {
            return error(out, 406, "crc32 not match");
        }
        // The file is kept in this server's files directory and served back under /files/, not
        // stored in a bucket.
        user.addProperty("video_url", server.keep(key, file.content));
        user.addProperty("pic_url", server.keep(key + ".png", cover()));
        review(user, "video", "0");
        out.addProperty("key", key);
        out.addProperty("hash", etag(file.content));
        return 200;
    }

    private static int error(JsonObject out, int code, String msg) {
        out.addProperty("error", msg);
        return code;
    }

    private static String token(String userId) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET + ":video/" + userId + "/");
        policy.addProperty("isPrefixalScope", 1);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        policy.addProperty("endUser", userId);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    /** The token's policy when the token is one of ours, else null. */
    private static JsonObject policy(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) {
            return null;
        }
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's etag: the SHA-1 of the content (above 4 MB, of its blocks' SHA-1s) behind a marker byte. */
    private static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            byte[] digest;
            byte marker = 0x16;
            if (data.length <= block) {
                digest = MessageDigest.getInstance("SHA-1").digest(data);
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < data.length; off += block) {
                    all.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, off, Math.min(data.length, off + block))));
                }
                digest = all.digest();
                marker = (byte) 0x96;
            }
            byte[] tag = new byte[21];
            tag[0] = marker;
            System.arraycopy(digest, 0, tag, 1, 20);
            return base64(tag);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** The video's cover. Qiniu takes a frame of the video; with no video decoder here it is a play sign on black. */
    private static byte[] cover() throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[]{140, 140, 190}, new int[]{60, 120, 90}, 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
