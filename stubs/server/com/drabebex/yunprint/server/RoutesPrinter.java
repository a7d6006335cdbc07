/*
 * Routes of the print service stand-in (see PrintServer) for the jobs at the printer: the orders
 * waiting for a scanned printer, the price difference between where an order was paid and the
 * printer it is released at, printing and cancelling there, the red packet after printing, the
 * pending list with refunds. Printers (terminals, by the id their QR code names) and their
 * terminal groups with unit prices come from the seed's "terminalGroups" (PrintServer.terminal,
 * termGroup); the red packet texts from "luckyMoney".
 *
 * Orders are the maps of Store.User.orders (OrderInfo's fields). status 2: paid, waiting to be
 * printed; 4: printed; 5: refunded. groupId/terminalGroup name the terminal group an order was
 * paid for; payType -1 marks an order paid from the wallet.
 */
package com.drabebex.yunprint.server;

import static com.drabebex.yunprint.server.PrintServer.fail;
import static com.drabebex.yunprint.server.PrintServer.map;
import static com.drabebex.yunprint.server.PrintServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoutesPrinter {

    static final int PAID = 2;
    static final int PRINTED = 4;
    static final int REFUNDED = 5;

    private RoutesPrinter() {
    }

    static void install(PrintServer s) {
        Store st = s.store;

        // the orders the user can release at this printer: those of its own group first, then
        // those paid for other groups, each with the price difference to this printer's prices
        s.route("GET", "/v2/order/printList/{deviceId}", true, c -> {
            JsonObject terminal = terminal(s, c.params.get("deviceId"));
            if (terminal == null) return fail("404", "设备不存在");
            String here = terminal.get("gid").getAsString();
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            groups.put(here, group(s, here, terminal));
            synchronized (st) {
                for (Map<String, Object> o : c.user.orders) {
                    if (status(o) != PAID) continue;
                    String gid = str(o, "groupId", "");
                    Map<String, Object> g = groups.computeIfAbsent(gid, k -> group(s, k, terminal));
                    if (g.get("name") == null) g.put("name", str(o, "terminalGroup", ""));
                    @SuppressWarnings("unchecked")
                    List<Object> orders = (List<Object>) g.get("orders");
                    orders.add(map("id", o.get("id"), "fileName", o.get("fileName"), "num", num(o, "num", 1),
                            "type", type(o), "inch", num(o, "inch", 0), "color", num(o, "color", 0),
                            "pageSize", str(o, "pageSize", "A4"), "paperType", num(o, "paperType", 0),
                            "printType", num(o, "printType", 1), "startPage", num(o, "startPage", 0),
                            "endPage", num(o, "endPage", 0), "totalPage", num(o, "totalPage", 0),
                            "pagesPerSheet", num(o, "pagesPerSheet", 1), "priceDiff", priceDiff(s, o, here)));
                }
            }
            List<Object> answer = new ArrayList<>();
            for (Map<String, Object> g : groups.values()) {
                if (!((List<?>) g.get("orders")).isEmpty()) answer.add(g);
            }
            return ok(map("groups", answer), "");
        });

        // settles the price difference of the chosen orders at this printer: from the wallet
        // (payType -1; a negative difference goes back into it) or as an online charge
        s.route("POST", "/v2/order/recharge", true, c -> {
            JsonObject terminal = terminal(s, c.arg("terminalCode"));
            if (terminal == null) return fail("404", "设备不存在");
            String here = terminal.get("gid").getAsString();
            int payType = (int) c.num("payType", -1);
            synchronized (st) {
                List<Map<String, Object>> orders = paidOrders(c.user, c.json == null ? null : c.json.get("orderIds"));
                if (orders == null) return fail("2", "订单状态已变更");
                double total = 0;
                for (Map<String, Object> o : orders) total += priceDiff(s, o, here);
                total = round2(total);
                if (payType != -1 && total > 0.009) {
                    // an online payment: a Ping++ charge; the stand-in takes no money, so the
                    // difference stays open
                    return ok(map("id", "ch_" + s.randomLetters(16), "object", "charge",
                            "channel", payType == 10 ? "wx" : "alipay", "amount", Math.round(total * 100),
                            "subject", "打印差价", "order_no", "R" + System.currentTimeMillis()), "");
                }
                if (payType == -1) {
                    if (total - c.user.balance > 0.009) return fail("3", "余额不足");
                    c.user.balance = round2(c.user.balance - total);
                    if (Math.abs(total) > 0.009) {
                        RoutesMoney.record(s, c.user, total > 0 ? 4 : 5, 18, -total, (String) group(s, here, terminal).get("name"));
                    }
                }
                for (Map<String, Object> o : orders) {
                    o.put("realPrice", round2(((Number) o.getOrDefault("realPrice", 0)).doubleValue() + priceDiff(s, o, here)));
                    o.put("groupId", here);
                    o.put("terminalGroup", group(s, here, terminal).get("name"));
                }
            }
            return ok(null, "支付成功");
        });

        // prints the chosen orders at this printer
        s.route("POST", "/v2/order/print", true, c -> {
            JsonObject terminal = terminal(s, c.arg("terminalCode"));
            if (terminal == null) return fail("404", "设备不存在");
            String here = terminal.get("gid").getAsString();
            int mask = terminal.get("deviceSupportPrintType").getAsInt();
            double count = 0;
            boolean allFromWallet = true;
            synchronized (st) {
                List<Map<String, Object>> orders = paidOrders(c.user, c.json == null ? null : c.json.get("orderIds"));
                if (orders == null || orders.isEmpty()) return fail("2", "订单状态已变更");
                for (Map<String, Object> o : orders) {
                    if ((type(o) & mask) != type(o)) return fail("4", "该打印机不支持此类型");
                    if (Math.abs(priceDiff(s, o, here)) > 0.009) return fail("3", "请先支付差价");
                }
                long now = System.currentTimeMillis();
                for (Map<String, Object> o : orders) {
                    o.put("status", PRINTED);
                    o.put("printStartTime", now);
                    o.put("terminalGroup", group(s, here, terminal).get("name"));
                    count += ((Number) o.getOrDefault("realPrice", 0)).doubleValue();
                    allFromWallet &= num(o, "payType", 0) == -1;
                }
                // at a printer with the school's wallet offer, what paying from the wallet saves
                // (saved, or to be saved next time)
                count = round2(count * s.termGroup(here).get("walletDiscount").getAsDouble());
            }
            s.log.println("[server] printer " + terminal.get("id").getAsString() + " prints for " + c.user.tel);
            return ok(map("schoolAllow", terminal.get("schoolAllow").getAsBoolean(), "payType", allFromWallet,
                    "payCount", count), "开始打印");
        });

        // the person leaves the printer without printing: the orders stay waiting
        s.route("POST", "/v2/order/print/cancel", true, c -> {
            if (terminal(s, c.arg("terminalCode")) == null) return fail("404", "设备不存在");
            return ok(null, "已取消打印");
        });

        // all pending orders (deviceId -1) or those of one printer's group, grouped by terminal group
        s.route("GET", "/v2/order/printlist/{deviceId}", true, c -> {
            String deviceId = c.params.get("deviceId");
            String only = null;
            if (!"-1".equals(deviceId)) {
                JsonObject terminal = terminal(s, deviceId);
                if (terminal == null) return fail("404", "设备不存在");
                only = terminal.get("gid").getAsString();
            }
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            synchronized (st) {
                for (Map<String, Object> o : c.user.orders) {
                    String gid = str(o, "groupId", "");
                    if (status(o) != PAID || (only != null && !only.equals(gid))) continue;
                    Map<String, Object> g = groups.computeIfAbsent(gid, k ->
                            map("_id", k, "name", str(o, "terminalGroup", ""), "orders", new ArrayList<>()));
                    @SuppressWarnings("unchecked")
                    List<Object> orders = (List<Object>) g.get("orders");
                    orders.add(map("id", o.get("id"), "fileName", o.get("fileName"), "type", type(o),
                            "inch", num(o, "inch", 0), "num", num(o, "num", 1), "pagesPerSheet", num(o, "pagesPerSheet", 1),
                            "startPage", num(o, "startPage", 0), "endPage", num(o, "endPage", 0),
                            "totalPage", num(o, "totalPage", 0), "printType", num(o, "printType", 1)));
                }
            }
            return ok(map("groups", new ArrayList<>(groups.values())), "");
        });

        // refund of a paid order that has not been printed; a wallet payment goes back into the wallet
        s.route("POST", "/v2/order/drawback", true, c -> {
            String id = c.arg("order_id");
            synchronized (st) {
                for (Map<String, Object> o : c.user.orders) {
                    if (!String.valueOf(o.get("id")).equals(id)) continue;
                    if (status(o) != PAID) return fail("2", "该订单不能退款");
                    o.put("status", REFUNDED);
                    if (num(o, "payType", 0) == -1) {
                        c.user.balance = round2(c.user.balance + ((Number) o.getOrDefault("realPrice", 0)).doubleValue());
                        RoutesMoney.record(s, c.user, 7, 18, ((Number) o.getOrDefault("realPrice", 0)).doubleValue(), (String) o.get("fileName"));
                    }
                    return ok(null, "退款成功");
                }
            }
            return fail("404", "订单不存在");
        });

        // the red packet offered after printing: only for the user's own printed orders
        s.route("POST", "/v2/conf/luckyMoney", true, c -> {
            JsonElement ids = c.json == null ? null : c.json.get("ids");
            boolean printed = ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0;
            synchronized (st) {
                if (printed) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        Map<String, Object> o = order(c.user, id.getAsInt());
                        printed &= o != null && status(o) == PRINTED;
                    }
                }
            }
            JsonObject info = s.seed.getAsJsonObject("luckyMoney").deepCopy();
            info.addProperty("shareLink", s.url() + info.get("shareLink").getAsString() + "?from=" + c.user.id);
            for (JsonElement ch : info.getAsJsonArray("shareChannels")) {
                JsonObject channel = ch.getAsJsonObject();
                channel.addProperty("icon", s.url() + channel.get("icon").getAsString());
            }
            return ok(map("shareMoney", printed, "info", info), "");
        });
    }

    private static JsonObject terminal(PrintServer s, String id) {
        return s.terminal(id);
    }

    /** An empty group of the reply to printList: the group's name and the printer's print types. */
    private static Map<String, Object> group(PrintServer s, String gid, JsonObject terminal) {
        JsonObject g = s.termGroup(gid);
        return map("name", g == null ? null : g.get("name").getAsString(),
                "deviceSupportPrintType", terminal.get("deviceSupportPrintType").getAsInt(), "orders", new ArrayList<>());
    }

    /**
     * What printing the order costs at the group here more than where it was paid: its pages
     * (photos, ID photo sets) times the difference of the unit prices; 0 when the group it was
     * paid for is not known.
     */
    static double priceDiff(PrintServer s, Map<String, Object> o, String here) {
        JsonObject paid = s.termGroup(str(o, "groupId", ""));
        JsonObject now = s.termGroup(here);
        if (paid == null || now == null) return 0;
        String key;
        int units;
        switch (type(o)) {
            case 2:
                key = "colorPring";
                units = (num(o, "endPage", 0) - num(o, "startPage", 0) + 1) * num(o, "num", 1);
                break;
            case 4:
                key = "photo";
                units = num(o, "totalPage", 1) * num(o, "num", 1);
                break;
            case 8:
                key = "identification";
                units = num(o, "num", 1);
                break;
            default:
                key = "blackWhite";
                units = (num(o, "endPage", 0) - num(o, "startPage", 0) + 1) * num(o, "num", 1);
        }
        return round2(units * (now.get(key + "Price").getAsDouble() * now.get(key + "Discount").getAsDouble()
                - paid.get(key + "Price").getAsDouble() * paid.get(key + "Discount").getAsDouble()));
    }

    /** The user's orders with these ids, all paid and waiting; null if any is not. */
    private static List<Map<String, Object>> paidOrders(Store.User u, JsonElement ids) {
        if (ids == null || !ids.isJsonArray()) return null;
        List<Map<String, Object>> orders = new ArrayList<>();
        for (JsonElement id : (JsonArray) ids) {
            Map<String, Object> o = order(u, id.getAsInt());
            if (o == null || status(o) != PAID) return null;
            orders.add(o);
        }
        return orders;
    }

    private static Map<String, Object> order(Store.User u, int id) {
        for (Map<String, Object> o : u.orders) {
            if (o.get("id") instanceof Number && ((Number) o.get("id")).intValue() == id) return o;
        }
        return null;
    }

    private static int status(Map<String, Object> o) {
        return num(o, "status", 0);
    }

    private static int type(Map<String, Object> o) {
        return num(o, "type", 1);
    }

    private static int num(Map<String, Object> o, String key, int fallback) {
        Object v = o.get(key);
        return v instanceof Number ? ((Number) v).intValue() : fallback;
    }

    private static String str(Map<String, Object> o, String key, String fallback) {
        Object v = o.get(key);
        return v == null ? fallback : String.valueOf(v);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
