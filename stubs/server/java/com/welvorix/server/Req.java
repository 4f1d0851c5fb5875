package com.welvorix.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** One API call to the replacement server: its form fields, its uploaded files and its user. */
public class Req {

    /** An uploaded file part: the field it came in and the URL the server keeps it under. */
    public static class Upload {
        public final String field;
        public final String url;

        Upload(String field, String url) {
            this.field = field;
            this.url = url;
        }
    }

    public final ApiServer server;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> uploads = new ArrayList<>();

    private Req(ApiServer server) {
        this.server = server;
    }

    static Req parse(ApiServer server, HttpExchange ex, byte[] body) throws IOException {
        Req req = new Req(server);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        req.params.putAll(decodeForm(ex.getRequestURI().getRawQuery()));
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (Multipart.Part part : Multipart.parse(body, boundary)) {
                if (part.fileName == null) {
                    req.params.put(part.name, new String(part.content, StandardCharsets.UTF_8));
                } else {
                    req.uploads.add(new Upload(part.name, server.keep(part.fileName, part.content)));
                }
            }
        } else {
            req.params.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
        }
        return req;
    }

    static Map<String, String> decodeForm(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** Refuses a call whose "sign" is not the app's MD5 over the sorted fields and the shared key. */
    void checkSign() throws ApiServer.Reply {
        String sign = params.get("sign");
        if (sign == null || !sign.equalsIgnoreCase(sign(params, server.store.obj("settings").get("signKey").getAsString()))) {
            throw new ApiServer.Reply(200, 0, "签名错误", null);
        }
    }

    static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A field that must be there and not empty; else the call is refused with the message. */
    public String need(String name, String msg) throws ApiServer.Reply {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw fail(msg);
        }
        return v;
    }

    /** The signed-in user named by "id" and "uuid"; an unknown pair ends the login (401). */
    public JsonObject user() throws ApiServer.Reply {
        JsonObject u = server.store.find("users", "id", String.valueOf(params.get("id")));
        if (u == null || !u.get("uuid").getAsString().equals(params.get("uuid"))) {
            throw new ApiServer.Reply(401, 0, "登录已失效，请重新登录", null);
        }
        return u;
    }

    public static ApiServer.Reply fail(String msg) {
        return new ApiServer.Reply(200, 0, msg, null);
    }

    public static ApiServer.Reply result(int result, String msg, Object data) {
        return new ApiServer.Reply(200, result, msg, data);
    }
}
