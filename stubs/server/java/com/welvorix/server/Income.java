/*
 * Answers the income calls from the store's income collection. An account is found by uid, or
 * created with zero balances and empty bank fields. Bills are filtered by user and cat and sorted
 * newest first. A withdrawal lowers the balance and appends a pending draw bill. Seeded bill dates
 * of zero or less are made absolute against the clock at the first read after each reset.
 */
package com.welvorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The income tab: a user's balances and saved bank (GET_MONEYDATA), bills by type with paging
 * (GET_MONEYDETAIL), withdrawals (DRAW_MONEY lowers the balance; GET_DRAWLIST lists them).
 * Bill types asked for: "1" all, "2" wages to confirm, "3" today's wages, "4" bonus, "5" frozen;
 * a bill's "cat" is the one of 2, 4, 5 it belongs to ("" a wage, "draw" a withdrawal).
 */
class Income {

    private static final String[] FIELDS = {"money", "totalmoney", "money_tbc", "money_curday", "money_bonus",
            "money_freeze", "bank_type", "bank_open", "bank_card"};

    private final ApiServer server;
    /** The store whose seeded bill dates (0 or less: seconds before the reset) were made absolute. */
    private Store dated;

    private Income(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Income income = new Income(server);
        server.api("get_moneydata", req -> income.account(req.user()));
        server.api("get_moneydetail", income::bills);
        server.api("get_drawlist", req -> income.rows(req.user(), "draw"));
        server.api("draw_money", income::draw);
    }

    /** The user's account; a user without one gets an empty one. */
    private JsonObject account(JsonObject user) {
        String uid = user.get("id").getAsString();
        JsonArray accounts = server.store.obj("income").getAsJsonArray("accounts");
        for (JsonElement e : accounts) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("uid", uid);
        for (String field : FIELDS) {
            account.addProperty(field, field.startsWith("bank") ? "" : "0.00");
        }
        accounts.add(account);
        return account;
    }

    private Object bills(Req req) throws ApiServer.Reply {
        String type = req.need("type", "缺少账单类型");
        int page = Integer.parseInt(req.need("page", "缺少页码"));
        int limit = Integer.parseInt(req.need("limit", "缺少条数"));
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bill : rows(req.user(), null)) {
            String cat = bill.get("cat").getAsString();
            if ("1".equals(type) || type.equals(cat)
                    || "3".equals(type) && cat.isEmpty() && bill.get("date").getAsLong() >= today) {
                rows.add(bill);
            }
        }
        int from = Math.min((page - 1) * limit, rows.size());
        return rows.subList(from, Math.min(from + limit, rows.size()));
    }

    /** The user's bills of the cat (null: all), newest first. */
    private List<JsonObject> rows(JsonObject user, String cat) {
        JsonArray all = server.store.obj("income").getAsJsonArray("bills");
        if (dated != server.store) {
            dated = server.store;
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : all) {
                long date = e.getAsJsonObject().get("date").getAsLong();
                if (date <= 0) {
                    e.getAsJsonObject().addProperty("date", now + date);
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject bill = e.getAsJsonObject();
            if (bill.get("uid").equals(user.get("id")) && (cat == null || cat.equals(bill.get("cat").getAsString()))) {
                rows.add(bill);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject b) -> b.get("date").getAsLong()).reversed());
        return rows;
    }

    private Object draw(Req req) throws ApiServer.Reply {
        JsonObject user = req.user();
        String bankType = req.need("bank_type", "请选择银行");
        String bankOpen = req.need("bank_open", "请填写开户行");
        String bankCard = req.need("bank_card", "请填写银行账号");
        BigDecimal price;
        try {
            price = new BigDecimal(req.need("price", "请填写提现金额")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw Req.fail("请填写正确的提现金额");
        }
        if (price.compareTo(BigDecimal.TEN) < 0) {
            throw Req.fail("提款金额不得小于10元");
        }
        JsonObject account = account(user);
        BigDecimal money = new BigDecimal(account.get("money").getAsString());
        if (price.compareTo(money) > 0) {
            throw Req.fail("提款金额不得大于可提现金额");
        }
        account.addProperty("money", money.subtract(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
        account.addProperty("bank_type", bankType);
        account.addProperty("bank_open", bankOpen);
        account.addProperty("bank_card", bankCard);
        JsonObject bill = new JsonObject();
        bill.add("uid", user.get("id"));
        bill.addProperty("cat", "draw");
        bill.addProperty("orderid", "");
        bill.addProperty("desc", "提现申请中");
        bill.addProperty("date", System.currentTimeMillis() / 1000);
        bill.addProperty("type", "2");
        bill.addProperty("price", price.toPlainString());
        bill.add("btn", new JsonArray());
        bill.addProperty("status", "0");
        bill.addProperty("bank_card", bankCard);
        server.store.obj("income").getAsJsonArray("bills").add(bill);
        throw Req.result(1, "提现申请已提交", null);
    }
}
