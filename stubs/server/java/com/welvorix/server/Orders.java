package com.welvorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Orders: the three work lists, grabbing, the order detail, complaints, wage periods (applied by
 * the worker, paid by the employer, confirmed by the worker), the contract page and its e-mail.
 */
class Orders {

    private final ApiServer server;
    /** The store whose relative grab times were made absolute. */
    private Store prepared;

    private Orders(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Orders orders = new Orders(server);
        server.api("get_order_list", orders::list);
        server.api("grap_order", orders::grab);
        server.api("get_order_detail", req -> {
            JsonObject detail = orders.own(req).deepCopy();
            detail.add("servedata", detail.remove("data"));
            detail.addProperty("curdate", now());
            return detail;
        });
        server.api("order_complaint", orders::complain);
        server.api("apply_wage", orders::applyWage);
        server.api("confirm_wage", orders::confirmWage);
        server.api("send_contract", orders::sendContract);
        server.page("contract", orders::contract);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** All orders; a negative seeded grapdate (seconds before the reset) is made absolute once per store. */
    private JsonArray orders() {
        if (prepared != server.store) {
            prepared = server.store;
            for (JsonElement e : prepared.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("grapdate").getAsLong() < 0) {
                    o.addProperty("grapdate", now() + o.get("grapdate").getAsLong());
                }
            }
        }
        return server.store.list("orders");
    }

    /**
     * The user's list: "1" the open orders of the user's city while the user takes orders, "2"
     * grabbed and waiting for the employer, "3" in service.
     */
    private List<JsonObject> rows(JsonObject user, String type) {
        List<JsonObject> rows = new ArrayList<>();
        boolean pool = "1".equals(type);
        if (pool && !"1".equals(str(user, "isreorder"))) {
            return rows;
        }
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (type.equals(str(o, "state")) && (pool
                    ? str(o, "uid").isEmpty() && str(o, "cityid").equals(str(user, "cityid"))
                    : str(o, "uid").equals(str(user, "id")))) {
                rows.add(o);
            }
        }
        return rows;
    }

    private Object list(Req req) throws ApiServer.Reply {
        JsonObject user = req.user();
        List<JsonObject> rows = rows(user, req.need("type", "参数错误"));
        int page = Math.max(1, Integer.parseInt(req.need("page", "参数错误")));
        int limit = Math.max(1, Integer.parseInt(req.need("limit", "参数错误")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.addProperty("curdate", now());
            data.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("robsum", String.valueOf(rows(user, "1").size()));
        out.addProperty("affirmsum", String.valueOf(rows(user, "2").size()));
        out.addProperty("servesum", String.valueOf(rows(user, "3").size()));
        out.add("data", data);
        return out;
    }

    /** ID card and health certificate both approved (status "5"). */
    private boolean certified(JsonObject user) {
        JsonObject auth = server.store.obj("auth").getAsJsonObject(str(user, "id"));
        return auth != null && "5".equals(str(auth.getAsJsonObject("idcard"), "status"))
                && "5".equals(str(auth.getAsJsonObject("healthpic"), "status"));
    }

    private static JsonObject status(String id, String text) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("text", text);
        return s;
    }

    private Object grab(Req req) throws ApiServer.Reply {
        JsonObject user = req.user();
        if (!certified(user)) {
            throw Req.result(36, "请完善阿姨认证信息后抢单", null);
        }
        JsonObject order = null;
        for (JsonElement e : orders()) {
            if (str(e.getAsJsonObject(), "id").equals(req.need("nid", "参数错误"))) {
                order = e.getAsJsonObject();
            }
        }
        if (order == null || !"1".equals(str(order, "state")) || !str(order, "uid").isEmpty()) {
            throw Req.fail("手慢了，订单已被抢走");
        }
        order.addProperty("uid", str(user, "id"));
        order.addProperty("state", "2");
        order.addProperty("grapdate", now());
        order.add("status", status("2", "待确认"));
        return null;
    }

    /** The signed-in user's order named by "orderid". */
    private JsonObject own(Req req) throws ApiServer.Reply {
        String uid = str(req.user(), "id");
        String id = req.need("orderid", "参数错误");
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "id").equals(id) && str(o, "uid").equals(uid)) {
                return o;
            }
        }
        throw Req.fail("订单不存在");
    }

    private Object complain(Req req) throws ApiServer.Reply {
        JsonObject order = own(req);
        String content = req.need("content", "请输入投诉内容");
        JsonObject record = new JsonObject();
        record.addProperty("content", content);
        JsonArray pics = new JsonArray();
        for (Req.Upload u : req.uploads) {
            pics.add(u.url);
        }
        record.add("pics", pics);
        record.addProperty("date", now());
        if (!order.has("complaintlog")) {
            order.add("complaintlog", new JsonArray());
        }
        order.getAsJsonArray("complaintlog").add(record);
        order.getAsJsonArray("complaints").add(content);
        throw Req.result(1, "投诉已提交", null);
    }

    /**
     * Adds the next wage period after lastdate as unpaid: a month for units "3", else "num" days
     * (units "1", "4") or weeks (units "2").
     */
    private Object applyWage(Req req) throws ApiServer.Reply {
        JsonObject order = own(req);
        if (!"3".equals(str(order, "state"))) {
            throw Req.fail("订单不在服务中");
        }
        String units = str(order, "units");
        int num = "3".equals(units) ? 1 : Integer.parseInt(req.need("num", "请输入申请数量"));
        if (num < 1) {
            throw Req.fail("请输入申请数量");
        }
        LocalDate start = LocalDate.parse(str(order, "lastdate")).plusDays(1);
        LocalDate end = "3".equals(units) ? start.plusMonths(1).minusDays(1)
                : "2".equals(units) ? start.plusWeeks(num).minusDays(1) : start.plusDays(num - 1);
        long max = 0;
        for (JsonElement e : orders()) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("salary")) {
                max = Math.max(max, s.getAsJsonObject().get("id").getAsLong());
            }
        }
        JsonObject period = new JsonObject();
        period.addProperty("id", String.valueOf(max + 1));
        period.addProperty("range", start + "至" + end);
        period.addProperty("status", 1);
        period.addProperty("price", new BigDecimal(str(order, "price")).multiply(BigDecimal.valueOf(num)).toPlainString());
        order.getAsJsonArray("salary").add(period);
        order.addProperty("lastdate", end.toString());
        throw Req.result(1, "申请成功，等待雇主支付", null);
    }

    /** The worker confirms a period the employer has paid (status 2 -> 4). */
    private Object confirmWage(Req req) throws ApiServer.Reply {
        JsonObject order = own(req);
        String id = req.need("salaryid", "参数错误");
        for (JsonElement e : order.getAsJsonArray("salary")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "id").equals(id)) {
                if (s.get("status").getAsInt() != 2) {
                    throw Req.fail("雇主尚未支付该期工资");
                }
                s.addProperty("status", 4);
                throw Req.result(1, "已确认收到工资", null);
            }
        }
        throw Req.fail("工资记录不存在");
    }

    private Object sendContract(Req req) throws ApiServer.Reply {
        JsonObject order = own(req);
        String email = req.need("email", "请输入邮箱地址");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            throw Req.fail("请输入正确的邮箱地址");
        }
        if (!order.has("mails")) {
            order.add("mails", new JsonArray());
        }
        order.getAsJsonArray("mails").add(email);
        System.out.println("[mail] contract of order " + str(order, "ordersn") + " to " + email);
        throw Req.result(1, "合同已发送至您的邮箱", null);
    }

    /** The service contract of the signed-in user's order (query id, uuid, orderid). */
    private String contract(Map<String, String> query) {
        synchronized (server.store) {
            JsonObject user = server.store.find("users", "id", String.valueOf(query.get("id")));
            JsonObject order = null;
            if (user != null && str(user, "uuid").equals(query.get("uuid"))) {
                for (JsonElement e : orders()) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "id").equals(query.get("orderid")) && str(o, "uid").equals(str(user, "id"))) {
                        order = o;
                    }
                }
            }
            if (order == null) {
                return Pages.html("404", "");
            }
            StringBuilder body = new StringBuilder();
            String[][] rows = {{"合同编号", str(order, "ordersn")}, {"甲方（雇主）", str(order, "name")},
                    {"乙方（服务人员）", str(user, "nickname")}, {"服务项目", str(order, "catename")},
                    {"服务地址", str(order, "adres") + str(order, "deadres")}, {"服务周期", str(order, "serperd")},
                    {"服务费用", str(order, "price") + "元"}};
            for (String[] r : rows) {
                body.append("<p>").append(Pages.escape(r[0])).append("：").append(Pages.escape(r[1])).append("</p>");
            }
            body.append("<p>甲乙双方经平台撮合，就上述家政服务达成一致，按约定提供服务并支付服务费用。</p>");
            return Pages.html("家政服务合同", body.toString());
        }
    }
}
