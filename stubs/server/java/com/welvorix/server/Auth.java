package com.welvorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * A worker's certification (auth.json, one record per user id): the avatar photo "imphoto", the
 * ID card's sides "idcard_pic", "idcard_rpic", "idcard_hpic" and the health certificate
 * "healthpic". Each image has a status: 0 under review, 1 approved, 2 rejected (errcon: the
 * reasons); an ID card side not sent has url "" and status "". idcard.status and
 * healthpic.status sum up their images: 1 nothing sent, 2 under review, 4 rejected, 5 approved
 * (3 expired is only seeded). approve and reject are the reviewing staff's work, never the app's.
 */
public class Auth {

    private static final String[] SIDES = {"idcard_pic", "idcard_rpic", "idcard_hpic"};

    static void register(ApiServer server) {
        server.api("get_authdata", req -> record(server, req.user()).deepCopy());
        server.api("set_auntauth", req -> {
            JsonObject auth = record(server, req.user());
            int stored = 0;
            for (Req.Upload upload : req.uploads) {
                JsonObject image = image(auth, upload.field);
                if (image != null) {
                    image.addProperty("url", upload.url);
                    review(auth, image, "0", new JsonArray());
                    stored++;
                }
            }
            if (stored == 0) {
                throw Req.fail("请上传认证图片");
            }
            throw Req.result(1, "提交成功，请等待审核", null);
        });
    }

    /** The reviewer approves the user's image (imphoto, healthpic or an ID card side). */
    public static void approve(ApiServer server, String userId, String imageName) {
        judge(server, userId, imageName, "1", new JsonArray());
    }

    /** The reviewer rejects the user's image, giving the reasons the worker is shown. */
    public static void reject(ApiServer server, String userId, String imageName, String... reasons) {
        JsonArray errcon = new JsonArray();
        for (String reason : reasons) {
            errcon.add(reason);
        }
        judge(server, userId, imageName, "2", errcon);
    }

    private static void judge(ApiServer server, String userId, String imageName, String status, JsonArray errcon) {
        synchronized (server.store) {
            JsonObject auth = record(server, server.store.find("users", "id", userId));
            JsonObject image = image(auth, imageName);
            if (image == null || image.get("url").getAsString().isEmpty()) {
                throw new IllegalArgumentException("nothing sent to review: " + imageName);
            }
            review(auth, image, status, errcon);
        }
    }

    /** The user's record; a user who never sent anything gets an empty one. */
    private static JsonObject record(ApiServer server, JsonObject user) {
        JsonObject all = server.store.obj("auth");
        String id = user.get("id").getAsString();
        if (!all.has(id)) {
            JsonObject auth = new JsonObject();
            auth.add("idcard", part("1"));
            auth.getAsJsonObject("idcard").add("data", new JsonObject());
            auth.add("healthpic", part("1"));
            all.add(id, auth);
        }
        return all.getAsJsonObject(id);
    }

    /** The named image of the record, made empty when missing; null for an unknown name. */
    private static JsonObject image(JsonObject auth, String name) {
        if ("imphoto".equals(name)) {
            if (!auth.has("imphoto")) {
                auth.add("imphoto", empty());
            }
            return auth.getAsJsonObject("imphoto");
        }
        if ("healthpic".equals(name)) {
            JsonObject health = auth.getAsJsonObject("healthpic");
            if (!health.has("data")) {
                health.add("data", empty());
            }
            return health.getAsJsonObject("data");
        }
        if (!Arrays.asList(SIDES).contains(name)) {
            return null;
        }
        JsonObject sides = auth.getAsJsonObject("idcard").getAsJsonObject("data");
        for (String side : SIDES) {
            if (!sides.has(side)) {
                sides.add(side, empty());
            }
        }
        return sides.getAsJsonObject(name);
    }

    private static void review(JsonObject auth, JsonObject image, String status, JsonArray errcon) {
        image.addProperty("status", status);
        image.add("errcon", errcon);
        JsonObject idcard = auth.getAsJsonObject("idcard");
        JsonObject sides = idcard.getAsJsonObject("data");
        StringBuilder states = new StringBuilder();
        for (String side : SIDES) {
            if (sides.has(side) && !sides.getAsJsonObject(side).get("url").getAsString().isEmpty()) {
                states.append(sides.getAsJsonObject(side).get("status").getAsString());
            }
        }
        idcard.addProperty("status", sum(states.toString()));
        JsonObject health = auth.getAsJsonObject("healthpic");
        if (health.has("data") && !health.getAsJsonObject("data").get("url").getAsString().isEmpty()) {
            health.addProperty("status", sum(health.getAsJsonObject("data").get("status").getAsString()));
        }
    }

    /** A part's status from its sent images' statuses (one character each). */
    private static String sum(String states) {
        return states.isEmpty() ? "1" : states.contains("2") ? "4" : states.contains("0") ? "2" : "5";
    }

    private static JsonObject part(String status) {
        JsonObject part = new JsonObject();
        part.addProperty("status", status);
        return part;
    }

    private static JsonObject empty() {
        JsonObject image = new JsonObject();
        image.addProperty("url", "");
        image.addProperty("status", "");
        image.add("errcon", new JsonArray());
        return image;
    }
}
