/*
 * Routes of the print service stand-in (see PrintServer) for the wallet and coupon jobs: recharge
 * tiers, wallet recharge through Ping++, the wallet's transactions, and redeeming coupon codes.
 * Paths are those of the app's api/ApiService.
 */
package com.drabebex.yunprint.server;

import static com.drabebex.yunprint.server.PrintServer.fail;
import static com.drabebex.yunprint.server.PrintServer.map;
import static com.drabebex.yunprint.server.PrintServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RoutesMoney {

    private RoutesMoney() {
    }

    static void install(PrintServer s) {
        wallet(s);
        coupons(s);
    }

    /** Job: wallet balance, recharge with cash-back tiers, spending details. */
    private static void wallet(PrintServer s) {
        Store st = s.store;
        s.route("GET", "/v2/wallet/cashBackConfig", true, c -> ok(map("options", s.seed.get("cashBackConfig")), ""));
        // A recharge is a Ping++ charge for the amount in the chosen channel (payType 10 WeChat, 0 Alipay);
        // nothing is credited until Ping++ reports the charge paid (the webhook below).
        s.route("POST", "/v2/wallet/charge", true, c -> {
            String channel = "10".equals(c.arg("payType")) ? "wx" : "0".equals(c.arg("payType")) ? "alipay" : null;
            if (channel == null) return fail("1", "不支持的支付方式");
            double amount = c.num("amount", 0);
            if (amount <= 0 || amount != Math.floor(amount)) return fail("1", "充值金额不正确");
            long now = System.currentTimeMillis();
            Map<String, Object> charge = map("id", "ch_" + s.randomLetters(24).toLowerCase(), "object", "charge",
                    "created", now / 1000, "livemode", false, "paid", false, "app", "app_yunprint",
                    "channel", channel, "order_no", "R" + now, "amount", (long) amount * 100, "currency", "cny",
                    "subject", "钱包充值", "body", "充值" + (long) amount + "元",
                    "credential", map("object", "credential", channel, map("orderInfo", "charge for " + (long) amount)));
            synchronized (st) {
                c.user.charges.put((String) charge.get("id"), charge);
                st.chargeOwners.put((String) charge.get("id"), c.user);
            }
            s.log.println("[server] Ping++ charge " + charge.get("id") + ": " + (long) amount + " yuan by " + channel);
            return ok(charge, "");
        });
        // Ping++'s webhook: a paid charge credits the amount and the cash-back of its tier, once.
        s.route("POST", "/webhooks/pingpp", false, c -> {
            if (c.json == null || !"charge.succeeded".equals(c.arg("type"))) return fail("400", "unknown event");
            String id = c.json.getAsJsonObject("data").getAsJsonObject("object").get("id").getAsString();
            synchronized (st) {
                Store.User u = st.chargeOwners.get(id);
                if (u == null) return fail("404", "没有该支付");
                Map<String, Object> charge = u.charges.get(id);
                if (!Boolean.TRUE.equals(charge.get("paid"))) {
                    charge.put("paid", true);
                    credit(s, u, charge);
                }
                return ok(null, "");
            }
        });
        s.route("GET", "/v2/wallet/transactions", true, c -> {
            int pageNo = (int) c.num("pageNo", 1);
            int pageSize = (int) c.num("pageSize", 20);
            synchronized (st) {
                List<Map<String, Object>> all = c.user.transactions;
                int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
                int to = Math.min(all.size(), from + pageSize);
                return ok(new ArrayList<>(all.subList(from, to)), "");
            }
        });
    }

    private static void credit(PrintServer s, Store.User u, Map<String, Object> charge) {
        double amount = ((Number) charge.get("amount")).longValue() / 100.0;
        int payType = "wx".equals(charge.get("channel")) ? 10 : 0;
        u.balance += amount;
        u.transactions.add(0, transaction(s, 1, payType, amount, "钱包充值"));
        for (JsonElement e : s.seed.getAsJsonArray("cashBackConfig")) {
            JsonObject tier = e.getAsJsonObject();
            if (tier.get("charge").getAsDouble() == amount && tier.get("cashback").getAsDouble() > 0) {
                u.balance += tier.get("cashback").getAsDouble();
                u.transactions.add(0, transaction(s, 6, 18, tier.get("cashback").getAsDouble(), "充值返现"));
            }
        }
        s.log.println("[server] Ping++ paid " + charge.get("id") + ": balance of " + u.tel + " is " + u.balance);
    }

    /**
     * Adds an entry to the user's spending details, newest first (the caller holds the store's lock):
     * type 2 a payment, 4 a price difference paid, 5 one paid back, 7 a refund; payType 18 the wallet;
     * money leaving the wallet is negative.
     */
    static void record(PrintServer s, Store.User u, int type, int payType, double amount, String desc) {
        u.transactions.add(0, transaction(s, type, payType, amount, desc));
    }

    private static Map<String, Object> transaction(PrintServer s, int type, int payType, double amount, String desc) {
        return map("_id", "t" + s.randomLetters(12), "type", type, "payType", payType, "amount", amount,
                "desc", desc, "createAt", System.currentTimeMillis());
    }

    /** Job: the user's coupons, redeeming a code (the seed's couponCodes), how to get them. */
    private static void coupons(PrintServer s) {
        Store st = s.store;
        s.route("POST", "/v2/wallet/couponExchange", true, c -> {
            String code = c.arg("code") == null ? "" : c.arg("code").trim().toUpperCase();
            synchronized (st) {
                if (c.user.couponCodes.contains(code)) return fail("2", "该优惠码已兑换");
                Map<String, Object> coupon = st.addCoupon(c.user, code);
                return coupon == null ? fail("1", "优惠码无效") : ok(coupon, "兑换成功");
            }
        });
    }
}
