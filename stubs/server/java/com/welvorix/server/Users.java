package com.welvorix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The user's own record: GET_USERINFO reads it and stores what the app sends with it. */
class Users {

    /** Fields the app may set through GET_USERINFO. */
    private static final String[] WRITABLE = {"isreorder", "cityid", "curcityid", "lng", "lat", "version", "model", "mversion"};

    static void register(ApiServer server) {
        server.api("get_userinfo", req -> {
            JsonObject user = req.user();
            for (String key : WRITABLE) {
                if (req.param(key) != null) {
                    user.addProperty(key, req.param(key));
                }
            }
            if (req.param("cityid") != null) {
                JsonObject city = server.store.find("cities", "id", req.param("cityid"));
                user.addProperty("cityname", city == null ? "" : city.get("name").getAsString());
            }
            return view(user);
        });
    }

    /** The record as the app sees it: everything but the login's uuid. */
    static JsonObject view(JsonObject user) {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!"uuid".equals(e.getKey())) {
                data.add(e.getKey(), e.getValue());
            }
        }
        return data;
    }
}
