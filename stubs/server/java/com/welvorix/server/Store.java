package com.welvorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The replacement server's in-memory state: one JSON document per collection, seeded from
 * welvorix-server/<name>.json on the class path and changed in place by the endpoints.
 */
public class Store {

    private final Map<String, JsonElement> docs = new HashMap<>();

    public Store(String... names) {
        for (String name : names) {
            String path = "/welvorix-server/" + name + ".json";
            try (InputStream in = Store.class.getResourceAsStream(path)) {
                if (in == null) {
                    throw new IllegalStateException("missing seed " + path);
                }
                docs.put(name, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public JsonArray list(String name) {
        return docs.get(name).getAsJsonArray();
    }

    public JsonObject obj(String name) {
        return docs.get(name).getAsJsonObject();
    }

    /** The first element of a collection whose field equals the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A new id for a collection: one more than the largest numeric "id" in it. */
    public String nextId(String name) {
        long max = 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsLong());
            }
        }
        return String.valueOf(max + 1);
    }
}
