package com.welvorix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The worker's services: categories, the service list and its switches, adding or updating a
 * service (through the add-service page), and the qualification certificates some categories need.
 */
class Services {

    private static final String[] UNITS = {"次", "天", "周", "月"};

    private final ApiServer server;
    private final Gson gson = new Gson();

    private Services(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Services services = new Services(server);
        server.api("get_cate", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : server.store.list("cates")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "name", "pic"}) {
                    row.add(key, c.get(key));
                }
                data.add(row);
            }
            return data;
        });
        server.api("get_serve_list", services::list);
        server.api("set_serve_open", req -> services.set(req, "isopen"));
        server.api("set_serve_recom", req -> services.set(req, "isrecom"));
        server.api("delete_serve", req -> {
            server.store.list("services").remove(services.own(req));
            return null;
        });
        server.api("add_serve", services::add);
        server.api("set_quaauth", services::setQuaauth);
        server.api("get_quadata", services::quadata);
        server.page("add_service", services::page);
    }

    private Object list(Req req) throws ApiServer.Reply {
        String uid = req.user().get("id").getAsString();
        JsonArray data = new JsonArray();
        for (JsonElement e : server.store.list("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (!uid.equals(sv.get("uid").getAsString())) {
                continue;
            }
            JsonObject cate = server.store.find("cates", "id", sv.get("cateid").getAsString());
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "cateid", "isrecom", "isopen", "units", "price", "suggest"}) {
                row.add(key, sv.get(key));
            }
            row.addProperty("catename", cate.get("name").getAsString());
            JsonArray items = new JsonArray();
            for (JsonObject attr : attrs(cate, sv.get("attrdata").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("name", attr.get("name"));
                items.add(item);
            }
            row.add("data", items);
            data.add(row);
        }
        return data;
    }

    /** The user's service named by "sid"; another user's or an unknown one is refused. */
    private JsonObject own(Req req) throws ApiServer.Reply {
        JsonObject sv = server.store.find("services", "id", req.need("sid", "请选择服务"));
        if (sv == null || !sv.get("uid").getAsString().equals(req.user().get("id").getAsString())) {
            throw Req.fail("服务不存在");
        }
        return sv;
    }

    /** Sets a "0"/"1" switch of the user's service. */
    private Object set(Req req, String key) throws ApiServer.Reply {
        JsonObject sv = own(req);
        String value = req.need(key, "参数错误");
        if (!value.equals("0") && !value.equals("1")) {
            throw Req.fail("参数错误");
        }
        sv.addProperty(key, value);
        return null;
    }

    /** Adds a service for the category, or with "sid" updates that service. */
    private Object add(Req req) throws ApiServer.Reply {
        JsonObject user = req.user();
        JsonObject cate = server.store.find("cates", "id", req.need("cateid", "请选择类别"));
        if (cate == null) {
            throw Req.fail("类别不存在");
        }
        JsonObject refusal = refusal(user, cate);
        if (refusal != null) {
            throw Req.fail(refusal.get("msg").getAsString());
        }
        String price = req.need("price", "请输入价格");
        if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) {
            throw Req.fail("请输入正确的价格");
        }
        String units = req.need("units", "请选择单位");
        if (!units.matches("[0-3]")) {
            throw Req.fail("请选择单位");
        }
        String attrdata = req.need("attrdata", "请选择服务内容");
        if (attrs(cate, attrdata).size() != attrdata.split(",").length) {
            throw Req.fail("服务内容有误");
        }
        JsonObject sv;
        if (req.param("sid") != null && !req.param("sid").isEmpty()) {
            sv = own(req);
            if (!sv.get("cateid").getAsString().equals(req.param("cateid"))) {
                throw Req.fail("服务类别不可修改");
            }
        } else {
            sv = new JsonObject();
            sv.addProperty("id", server.store.nextId("services"));
            sv.add("uid", user.get("id"));
            sv.addProperty("cateid", req.param("cateid"));
            sv.addProperty("isopen", "1");
            server.store.list("services").add(sv);
        }
        sv.addProperty("isrecom", "1".equals(req.param("isrecom")) ? "1" : "0");
        sv.addProperty("price", price);
        sv.addProperty("units", units);
        sv.addProperty("attrdata", attrdata);
        // A review note concerned the former terms.
        sv.addProperty("suggest", "");
        return null;
    }

    /** Stores a qualification certificate of the category under review; "cert_id" replaces that one. */
    private Object setQuaauth(Req req) throws ApiServer.Reply {
        JsonObject user = req.user();
        String cateid = req.need("cateid", "请选择类别");
        if (server.store.find("cates", "id", cateid) == null) {
            throw Req.fail("类别不存在");
        }
        String url = null;
        for (Req.Upload u : req.uploads) {
            if ("cert_pic".equals(u.field)) {
                url = u.url;
            }
        }
        if (url == null) {
            throw Req.fail("请上传证书");
        }
        JsonObject cert;
        if (req.param("cert_id") != null && !req.param("cert_id").isEmpty()) {
            cert = server.store.find("certs", "id", req.param("cert_id"));
            if (cert == null || !cert.get("uid").equals(user.get("id")) || !cert.get("cateid").getAsString().equals(cateid)) {
                throw Req.fail("证书不存在");
            }
        } else {
            cert = new JsonObject();
            cert.addProperty("id", server.store.nextId("certs"));
            cert.add("uid", user.get("id"));
            cert.addProperty("cateid", cateid);
            server.store.list("certs").add(cert);
        }
        cert.addProperty("url", url);
        cert.addProperty("status", "2");
        return null;
    }

    /** The qualifications the categories of the user's services need, with the certificates sent. */
    private Object quadata(Req req) throws ApiServer.Reply {
        String uid = req.user().get("id").getAsString();
        JsonArray data = new JsonArray();
        for (JsonElement e : server.store.list("cates")) {
            JsonObject cate = e.getAsJsonObject();
            if (!"1".equals(cate.get("qualify").getAsString()) || !offers(uid, cate)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("id", cate.get("id"));
            row.add("name", cate.get("name"));
            JsonArray certs = new JsonArray();
            for (JsonObject cert : certs(uid, cate)) {
                JsonObject c = new JsonObject();
                c.add("id", cert.get("id"));
                c.add("url", cert.get("url"));
                certs.add(c);
            }
            row.add("data", certs);
            data.add(row);
        }
        return data;
    }

    /**
     * The add-service page: the category's form (pre-filled from the service when "sid" is given)
     * whose button calls nextNative, or, when the user may not offer the category, tipsNative.
     */
    private String page(Map<String, String> query) {
        JsonObject user = server.store.find("users", "id", String.valueOf(query.get("id")));
        if (user == null || !user.get("uuid").getAsString().equals(query.get("uuid"))) {
            return Pages.html("登录已失效", "<p>登录已失效，请重新登录</p>");
        }
        JsonObject cate = server.store.find("cates", "id", String.valueOf(query.get("cateid")));
        JsonObject sv = query.get("sid") == null ? null : server.store.find("services", "id", query.get("sid"));
        if (cate == null || (query.get("sid") != null && (sv == null || !sv.get("uid").equals(user.get("id"))))) {
            return Pages.html("404", "");
        }
        String name = cate.get("name").getAsString();
        String title = (sv == null ? "添加" : "编辑") + name + "服务";
        String back = "<button onclick=\"AndroidWebView.backNative(0)\">返回</button>";
        JsonObject refusal = refusal(user, cate);
        if (refusal != null) {
            String call = "AndroidWebView.tipsNative(" + refusal.get("type").getAsInt() + "," + js(refusal.get("msg").getAsString()) + "," + js(name) + ")";
            return Pages.html(title, "<p>" + Pages.escape(refusal.get("msg").getAsString()) + "</p><button onclick=\"tips()\">去认证</button>" + back
                    + "<script>function tips(){" + call + "}window.onload=tips;</script>");
        }
        String units = sv == null ? "1" : sv.get("units").getAsString();
        StringBuilder form = new StringBuilder("<p>价格 <input id=\"price\" type=\"number\" value=\"")
                .append(sv == null ? "" : Pages.escape(sv.get("price").getAsString())).append("\"> 元/<select id=\"units\">");
        for (int i = 0; i < UNITS.length; i++) {
            form.append("<option value=\"").append(i).append(units.equals(String.valueOf(i)) ? "\" selected>" : "\">").append(UNITS[i]).append("</option>");
        }
        form.append("</select></p><p><label><input id=\"isrecom\" type=\"checkbox\"")
                .append(sv != null && "1".equals(sv.get("isrecom").getAsString()) ? " checked" : "").append(">推荐给雇主</label></p><p>服务内容</p>");
        List<String> chosen = sv == null ? new ArrayList<String>() : Arrays.asList(sv.get("attrdata").getAsString().split(","));
        for (JsonElement e : cate.getAsJsonArray("attrs")) {
            JsonObject attr = e.getAsJsonObject();
            form.append("<p><label><input name=\"attr\" type=\"checkbox\" value=\"").append(attr.get("id").getAsString()).append('"')
                    .append(chosen.contains(attr.get("id").getAsString()) ? " checked" : "").append('>').append(Pages.escape(attr.get("name").getAsString())).append("</label></p>");
        }
        form.append("<button onclick=\"next()\">下一步</button>").append(back).append("<script>function next(){")
                .append("var p=document.getElementById('price').value,a=[],c=document.querySelectorAll('input[name=attr]:checked');")
                .append("for(var i=0;i<c.length;i++)a.push(c[i].value);")
                .append("if(!(p>0)){alert('请输入正确的价格');return;}if(!a.length){alert('请选择服务内容');return;}")
                .append("AndroidWebView.nextNative(").append(js(user.get("id").getAsString())).append(',').append(js(query.get("uuid"))).append(',')
                .append(js(cate.get("id").getAsString())).append(",document.getElementById('isrecom').checked?1:0,p,")
                .append("parseInt(document.getElementById('units').value),a.join(','),").append(js(name)).append(");}</script>");
        return Pages.html(title, form.toString());
    }

    /** Why the user may not offer the category, as the page's tipsNative(type, msg) tells it; null when allowed. */
    private JsonObject refusal(JsonObject user, JsonObject cate) {
        JsonObject auth = server.store.obj("auth").getAsJsonObject(user.get("id").getAsString());
        JsonObject refusal = new JsonObject();
        if (!approved(auth, "idcard")) {
            refusal.addProperty("type", 1);
            refusal.addProperty("msg", "您的身份证尚未认证通过，请先完成身份认证");
        } else if (!approved(auth, "healthpic")) {
            refusal.addProperty("type", 2);
            refusal.addProperty("msg", "您的健康证尚未认证通过，请先完成健康证认证");
        } else if ("1".equals(cate.get("qualify").getAsString()) && certs(user.get("id").getAsString(), cate).isEmpty()) {
            String name = cate.get("name").getAsString();
            refusal.addProperty("type", 3);
            refusal.addProperty("msg", "添加" + name + "服务需上传" + name + "资格证书");
        } else {
            return null;
        }
        return refusal;
    }

    private static boolean approved(JsonObject auth, String part) {
        return auth != null && auth.has(part) && "5".equals(auth.getAsJsonObject(part).get("status").getAsString());
    }

    private boolean offers(String uid, JsonObject cate) {
        for (JsonElement e : server.store.list("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (uid.equals(sv.get("uid").getAsString()) && sv.get("cateid").equals(cate.get("id"))) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> certs(String uid, JsonObject cate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.store.list("certs")) {
            JsonObject cert = e.getAsJsonObject();
            if (uid.equals(cert.get("uid").getAsString()) && cert.get("cateid").equals(cate.get("id"))) {
                list.add(cert);
            }
        }
        return list;
    }

    /** The category's attributes named by the comma-separated ids. */
    private static List<JsonObject> attrs(JsonObject cate, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cate.getAsJsonArray("attrs")) {
            if (wanted.contains(e.getAsJsonObject().get("id").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private String js(String s) {
        return gson.toJson(s);
    }
}
