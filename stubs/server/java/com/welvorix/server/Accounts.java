/*
 * Keeps this server's sign-in state. Each phone number has at most one pending six-digit code, and
 * a code is taken away once it is used. Users are looked up in the store by phone or by wxid, or
 * created from the newUser settings, and every login writes a fresh uuid and returns a few of the
 * user's fields.
 */
package com.welvorix.server;

import com.google.gson.JsonObject;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/** Sign-in: SMS codes, login by code or by WeChat id, binding a phone to a WeChat account. */
class Accounts {

    private final ApiServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Accounts(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Accounts accounts = new Accounts(server);
        server.accounts = accounts;
        server.api("get_code", accounts::getCode);
        server.api("login", accounts::login);
        server.api("wxlogin_bind", accounts::wxBind);
        server.page("agreement", query -> {
            JsonObject types = server.store.obj("pages").getAsJsonObject("agreement");
            JsonObject page = types.getAsJsonObject(query.containsKey("type") ? query.get("type") : "1");
            return Pages.html(page == null ? "404" : page.get("title").getAsString(),
                    page == null ? "" : page.get("body").getAsString());
        });
    }

    /** The code last sent to the number (what the SMS would carry), or null. */
    String codeFor(String mobile) {
        return codes.get(mobile);
    }

    private Object getCode(Req req) throws ApiServer.Reply {
        String mobile = decrypt(req.need("mobile", "请输入手机号"));
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw Req.fail("请输入正确手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        // The code is only printed to the console, where codeFor can read it back; no SMS is sent.
        System.out.println("[sms] " + mobile + " code " + code);
        return null;
    }

    void forgetCodes() {
        codes.clear();
    }

    /** Takes the code once: true when it is the one sent to the number. */
    boolean takeCode(String mobile, String code) {
        if (code != null && code.equals(codes.get(mobile))) {
            codes.remove(mobile);
            return true;
        }
        return false;
    }

    private Object login(Req req) throws ApiServer.Reply {
        if ("3".equals(req.param("mod"))) {
            JsonObject user = server.store.find("users", "wxid", req.need("wxid", "微信授权失败"));
            if (user == null) {
                JsonObject data = new JsonObject();
                data.addProperty("errCode", "1");
                throw Req.result(10, "请绑定手机号", data);
            }
            return session(user);
        }
        String mobile = req.need("mobile", "请输入手机号");
        if (!takeCode(mobile, req.param("msgcode"))) {
            throw Req.fail("验证码错误");
        }
        JsonObject user = server.store.find("users", "mobile", mobile);
        if (user == null) {
            user = newUser(mobile);
            if (req.param("partner") != null) {
                user.addProperty("partner", req.param("partner"));
            }
        }
        if (req.param("pushid") != null) {
            user.addProperty("pushid", req.param("pushid"));
        }
        return session(user);
    }

    private Object wxBind(Req req) throws ApiServer.Reply {
        String mobile = req.need("mobile", "请输入手机号");
        if (!takeCode(mobile, req.param("msgcode"))) {
            throw Req.fail("验证码错误");
        }
        JsonObject user = server.store.find("users", "mobile", mobile);
        if (user == null) {
            user = newUser(mobile);
        }
        user.addProperty("wxid", req.need("wxid", "微信授权失败"));
        for (String key : new String[]{"pic", "nickname", "sex"}) {
            if (req.param(key) != null) {
                user.addProperty(key, req.param(key));
            }
        }
        return session(user);
    }

    private JsonObject newUser(String mobile) {
        JsonObject user = server.store.obj("settings").getAsJsonObject("newUser").deepCopy();
        user.addProperty("id", server.store.nextId("users"));
        user.addProperty("idcode", "A" + (1000 + Long.parseLong(user.get("id").getAsString())));
        user.addProperty("mobile", mobile);
        server.store.list("users").add(user);
        return user;
    }

    /** A new login for the user: a fresh uuid, which ends any earlier login. */
    private JsonObject session(JsonObject user) {
        user.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "uuid", "iscate", "mobile", "nickname"}) {
            data.add(key, user.get(key));
        }
        return data;
    }

    private String decrypt(String base64) throws ApiServer.Reply {
        try {
            byte[] der = Base64.getDecoder().decode(server.store.obj("settings").get("rsaPrivateKey").getAsString());
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), "UTF-8");
        } catch (Exception e) {
            throw Req.fail("手机号解析失败");
        }
    }
}
