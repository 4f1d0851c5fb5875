package com.welvorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab: wage periods waiting for the worker, settings (sound, WeChat, phone), finished
 * orders, evaluations, feedback, and the invite / FAQ / about pages (seed mine.json).
 */
class Mine {

    static void register(ApiServer server) {
        server.api("get_confsale_sum", req -> {
            int sum = 0;
            for (JsonObject order : ordersOf(server, req.user(), null)) {
                for (JsonElement period : order.getAsJsonArray("salary")) {
                    if (period.getAsJsonObject().get("status").getAsInt() == 2) {
                        sum++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("sum", String.valueOf(sum));
            return data;
        });
        server.api("change_sound", req -> {
            JsonObject user = req.user();
            user.addProperty("issound", req.need("issound", "参数错误"));
            return null;
        });
        server.api("unbind_weixin", req -> {
            JsonObject user = req.user();
            if (!"1".equals(req.param("type"))) {
                user.addProperty("wxid", "");
                return null;
            }
            String wxid = req.need("wxid", "微信授权失败");
            JsonObject other = server.store.find("users", "wxid", wxid);
            if (other != null && other != user) {
                throw Req.fail("该微信已绑定其他账号");
            }
            user.addProperty("wxid", wxid);
            for (String key : new String[]{"pic", "nickname", "sex"}) {
                if (req.param(key) != null && user.get(key).getAsString().isEmpty()) {
                    user.addProperty(key, req.param(key));
                }
            }
            return null;
        });
        server.api("change_mobile", req -> {
            JsonObject user = req.user();
            String mobile = req.need("mobile", "请输入手机号");
            if (!server.accounts.takeCode(mobile, req.param("msgcode"))) {
                throw Req.fail("验证码错误");
            }
            if (server.store.find("users", "mobile", mobile) != null) {
                throw Req.fail("该手机号已被使用");
            }
            user.addProperty("mobile", mobile);
            return null;
        });
        server.api("get_finish_order", req -> {
            List<JsonObject> done = ordersOf(server, req.user(), "4");
            int limit = number(req.param("limit"), 10);
            int from = (number(req.param("page"), 1) - 1) * limit;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < done.size() && i < from + limit; i++) {
                page.add(done.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("data", page);
            return data;
        });
        server.api("get_evaluate", req -> {
            String uid = req.user().get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(server).getAsJsonArray("evaluations")) {
                if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                    list.add(e);
                }
            }
            return list;
        });
        server.api("add_feedback", req -> {
            JsonObject feedback = new JsonObject();
            feedback.add("uid", req.user().get("id"));
            feedback.addProperty("content", req.need("content", "请输入反馈内容"));
            feedback.addProperty("adddate", System.currentTimeMillis() / 1000);
            mine(server).getAsJsonArray("feedback").add(feedback);
            return null;
        });
        for (String name : new String[]{"invite_friends", "invite_employers", "help", "about"}) {
            server.page(name, query -> {
                JsonObject page = mine(server).getAsJsonObject("pages").getAsJsonObject(name);
                String body = page.get("body").getAsString();
                if (page.has("shareTitle")) {
                    body += "<button onclick=\"AndroidWebView.shareNative('" + page.get("shareTitle").getAsString()
                            + "','" + page.get("shareDesc").getAsString() + "','" + server.host() + "/h5/" + name
                            + "','')\">立即邀请</button>";
                }
                return Pages.html(page.get("title").getAsString(), body);
            });
        }
    }

    private static JsonObject mine(ApiServer server) {
        return server.store.obj("mine");
    }

    /** The user's orders, of one state or (null) all. */
    private static List<JsonObject> ordersOf(ApiServer server, JsonObject user, String state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.store.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("uid").getAsString().equals(user.get("id").getAsString())
                    && (state == null || state.equals(order.get("state").getAsString()))) {
                list.add(order);
            }
        }
        return list;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
