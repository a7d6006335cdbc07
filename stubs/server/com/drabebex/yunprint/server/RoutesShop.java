/*
 * Routes of the print service stand-in (see PrintServer) for the shop and invite jobs: a seed
 * commodity ("commodities") priced for a quantity, the mall order made of uploaded photos, paid
 * from the wallet (or a Ping++ charge, which stays unpaid), its result page; and the user's invite
 * link. Money of the mall is in fen (1/100 yuan), as the app's mall models take it.
 */
package com.drabebex.yunprint.server;

import static com.drabebex.yunprint.server.PrintServer.fail;
import static com.drabebex.yunprint.server.PrintServer.map;
import static com.drabebex.yunprint.server.PrintServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoutesShop {

    private RoutesShop() {
    }

    static void install(PrintServer s) {
        Store st = s.store;
        // mall orders by id; each user's last delivery details
        Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        Map<Store.User, Map<String, Object>> lastBuyer = new HashMap<>();
        s.route("GET", "/v2/doraMall/getSingleCommodity", true, c -> {
            JsonObject item = s.seed.getAsJsonObject("commodities").getAsJsonObject(String.valueOf(c.arg("commodityId")));
            if (item == null) return fail("404", "商品不存在");
            Map<String, Object> data = priced(item, (int) c.num("quantity", 1));
            synchronized (st) {
                data.putAll(lastBuyer.getOrDefault(c.user, map("buyerName", "", "phone", "", "address", "")));
            }
            return ok(data, "");
        });
        // the order: photos uploaded to this server, the quantity, the buyer's delivery details
        s.route("POST", "/v2/doraMall/payCommodity", true, c -> {
            JsonObject item = s.seed.getAsJsonObject("commodities").getAsJsonObject(String.valueOf(c.arg("commodityId")));
            if (item == null) return fail("404", "商品不存在");
            int quantity = (int) c.num("quantity", 0);
            List<String> photos = new ArrayList<>();
            if (c.json != null && c.json.has("photos")) for (JsonElement e : c.json.getAsJsonArray("photos")) photos.add(e.getAsString());
            if (quantity < item.get("minimumQuantity").getAsInt() || quantity > item.get("maximumQuantity").getAsInt()
                    || photos.size() != quantity) {
                return fail("1", "照片数量不正确");
            }
            for (String url : photos) {
                if (!url.startsWith(s.url() + "/files/") || !st.files.containsKey(url.substring((s.url() + "/files/").length()))) {
                    return fail("1", "照片未上传");
                }
            }
            Map<String, Object> buyer = map("buyerName", c.arg("buyerName"), "phone", c.arg("phone"), "address", c.arg("address"));
            if (buyer.containsValue(null) || buyer.containsValue("")) return fail("1", "请填写收货信息");
            synchronized (st) {
                Map<String, Object> order = priced(item, quantity);
                order.putAll(buyer);
                order.put("mallOrderId", "M" + st.nextOrderId++);
                order.put("photos", photos);
                order.put("owner", c.user.id);
                order.put("paid", false);
                orders.put((String) order.get("mallOrderId"), order);
                lastBuyer.put(c.user, buyer);
                return ok(map("mallOrderId", order.get("mallOrderId"), "total", order.get("total")), "下单成功");
            }
        });
        s.route("POST", "/v2/wallet/mallPay", true, c -> {
            synchronized (st) {
                Map<String, Object> order = unpaid(orders, c);
                if (order == null) return fail("404", "订单不存在或已支付");
                double total = ((Integer) order.get("total")) / 100.0;
                if (total - c.user.balance > 0.009) return fail("3", "余额不足");
                c.user.balance = Math.round((c.user.balance - total) * 100) / 100.0;
                order.put("paid", true);
                RoutesMoney.record(s, c.user, 2, 18, -total, "" + order.get("name"));
                s.log.println("[server] mall order " + order.get("mallOrderId") + " paid " + total + ": balance of "
                        + c.user.tel + " is " + c.user.balance);
                return ok(map("url", s.url() + "/mall/result"), "支付成功");
            }
        });
        // an online payment: a Ping++ charge (the stand-in takes no money, the order stays unpaid)
        s.route("POST", "/v2/doraMall/payOrder", true, c -> {
            synchronized (st) {
                Map<String, Object> order = unpaid(orders, c);
                if (order == null) return fail("404", "订单不存在或已支付");
                Map<String, Object> answer = ok(map("id", "ch_" + s.randomLetters(16), "object", "charge",
                        "channel", "10".equals(c.arg("payType")) ? "wx" : "alipay", "amount", order.get("total"),
                        "subject", order.get("name"), "order_no", order.get("mallOrderId")), "");
                answer.put("url", s.url() + "/mall/result");
                return answer;
            }
        });
        // the result page the app opens once paid (?id=the mall order)
        s.route("GET", "/mall/result", false, c -> {
            Map<String, Object> order;
            synchronized (st) {
                order = orders.get(String.valueOf(c.arg("id")));
            }
            String text = order == null ? "没有该订单" : order.get("name") + " x" + order.get("quantity") + " "
                    + (Boolean.TRUE.equals(order.get("paid")) ? "已支付 " : "未支付 ") + String.format(java.util.Locale.US, "%.2f", (Integer) order.get("total") / 100.0) + "元";
            String html = "<html><head><meta charset=\"utf-8\"><title>订单结果</title></head><body><h1>" + text + "</h1></body></html>";
            return new PrintServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // Job: invite friends: the user's invite page
        s.route("GET", "/v2/user/shareLink", true, c -> ok(map("link", s.url() + "/pages/invite.html?uid=" + c.user.id), ""));
    }

    /** The commodity's price, subtotal for the quantity, postage and total, in fen. */
    private static Map<String, Object> priced(JsonObject item, int quantity) {
        int price = item.get("price").getAsInt();
        int postage = item.get("postage").getAsInt();
        return map("name", item.get("name").getAsString(), "unit", item.get("unit").getAsString(), "quantity", quantity,
                "price", price, "subtotal", price * quantity, "postage", postage, "total", price * quantity + postage);
    }

    private static Map<String, Object> unpaid(Map<String, Map<String, Object>> orders, PrintServer.Call c) {
        Map<String, Object> order = orders.get(String.valueOf(c.arg("mallId")));
        return order == null || !order.get("owner").equals(c.user.id) || Boolean.TRUE.equals(order.get("paid")) ? null : order;
    }
}
