package com.welvorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The workbench tab: app update, ad popup, competitiveness (power), messages, cities, the
 * receipt (certification) status and the schedule of the worker's accepted orders.
 */
class Workbench {

    private static final String[] PARTS = {"price", "level", "feedback", "skillcert"};

    static void register(ApiServer server) {
        server.api("app_update", req -> {
            JsonObject release = server.store.obj("appupdate");
            JsonObject data = new JsonObject();
            data.addProperty("isupdate", newer(release.get("version").getAsString(), req.need("version", "缺少版本号")));
            data.add("updata", release);
            return data;
        });
        server.api("get_popupdata", req -> {
            req.user();
            JsonObject data = server.store.obj("popup").deepCopy();
            data.addProperty("url", server.host() + "/h5/popup");
            data.addProperty("curdate", String.valueOf(System.currentTimeMillis() / 1000));
            return data;
        });
        server.page("popup", query -> {
            JsonObject popup = server.store.obj("popup");
            return Pages.html(popup.get("title").getAsString(), popup.get("body").getAsString());
        });
        server.api("get_power", req -> power(server, req.user()));
        server.page("power_rules", query -> {
            JsonObject rule = server.store.obj("power").getAsJsonObject("rules").getAsJsonObject(String.valueOf(query.get("type")));
            return rule == null ? Pages.html("404", "") : Pages.html(rule.get("title").getAsString(), rule.get("body").getAsString());
        });
        server.api("message_list", req -> {
            String uid = req.user().get("id").getAsString();
            JsonArray list = new JsonArray();
            int unread = 0;
            for (JsonElement e : server.store.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (uid.equals(m.get("uid").getAsString())) {
                    unread += "0".equals(m.get("isread").getAsString()) ? 1 : 0;
                    list.add(m.deepCopy());
                    if ("2".equals(req.param("type"))) {
                        m.addProperty("isread", "1");
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("sum", unread);
            data.add("data", list);
            return data;
        });
        server.api("get_cityid", req -> {
            String name = req.need("cityname", "缺少城市");
            for (JsonElement e : server.store.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (name.equals(c.get("name").getAsString()) && c.get("province").getAsString().equals(req.param("provname"))) {
                    JsonObject data = new JsonObject();
                    data.add("cityid", c.get("id"));
                    return data;
                }
            }
            throw Req.fail("未找到该城市");
        });
        server.api("get_citylist", req -> {
            JsonArray open = new JsonArray();
            for (JsonElement e : server.store.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("open").getAsBoolean()) {
                    JsonObject city = new JsonObject();
                    city.add("id", c.get("id"));
                    city.add("name", c.get("name"));
                    open.add(city);
                }
            }
            return open;
        });
        server.api("get_receipt_status", req -> {
            JsonObject auth = server.store.obj("auth").getAsJsonObject(req.user().get("id").getAsString());
            String idcard = auth == null ? "1" : auth.getAsJsonObject("idcard").get("status").getAsString();
            String health = auth == null ? "1" : auth.getAsJsonObject("healthpic").get("status").getAsString();
            JsonObject data = new JsonObject();
            if ("5".equals(idcard) && "5".equals(health)) {
                data.addProperty("status", 3);
            } else if ("2".equals(idcard) || "2".equals(health)) {
                data.addProperty("status", 2);
                data.addProperty("msg", "认证审核中，审核通过后才可开启接单");
            } else {
                data.addProperty("status", 1);
            }
            return data;
        });
        server.api("get_schedule", req -> {
            String uid = req.user().get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : server.store.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                String state = o.get("state").getAsString();
                if (uid.equals(o.get("uid").getAsString()) && ("2".equals(state) || "3".equals(state))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "catename", "units", "startdate", "enddate", "duration"}) {
                        item.add(key, o.get(key));
                    }
                    list.add(item);
                }
            }
            return list;
        });
    }

    /** The worker's competitiveness: part scores, their mean as the overall score, grade and rights. */
    private static JsonObject power(ApiServer server, JsonObject user) {
        JsonObject power = server.store.obj("power");
        JsonObject own = power.getAsJsonObject("users").getAsJsonObject(user.get("id").getAsString());
        if (own == null) {
            own = power.getAsJsonObject("users").getAsJsonObject("default");
        }
        JsonObject data = new JsonObject();
        data.add("nickname", user.get("nickname"));
        data.add("pic", user.get("pic"));
        double sum = 0;
        for (String part : PARTS) {
            data.add(part, own.get(part));
            sum += own.getAsJsonObject(part).get("sum").getAsDouble();
        }
        JsonObject home = new JsonObject();
        home.addProperty("sum", String.format(java.util.Locale.ROOT, "%.1f", sum / PARTS.length));
        home.add("tips", own.get("tips"));
        data.add("home", home);
        JsonObject grade = new JsonObject();
        grade.add("curgrade", user.get("level"));
        grade.add("gradevalue", own.get("gradevalue"));
        grade.add("rights", power.get("rights"));
        data.add("grade", grade);
        data.add("servedata", power.get("servedata"));
        return data;
    }

    /** True when version a (dotted numbers) is later than b. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }
}
