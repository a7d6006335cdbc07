/*
 * Routes of the print service stand-in (see PrintServer) for support and settings: feedback
 * (general, or about some of the user's orders). The avatar's upload token is RoutesPhoto's
 * /file/publictoken/.
 */
package com.drabebex.yunprint.server;

import static com.drabebex.yunprint.server.PrintServer.fail;
import static com.drabebex.yunprint.server.PrintServer.map;
import static com.drabebex.yunprint.server.PrintServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RoutesSupport {

    private RoutesSupport() {
    }

    static void install(PrintServer s) {
        // Job: send feedback. Stored with the user; order feedback names orders of this user.
        s.route("POST", "/v2/feedback/system", true, c -> feedback(s, c, null));
        s.route("POST", "/v2/feedback/order", true, c -> {
            List<Integer> ids = new ArrayList<>();
            try {
                for (JsonElement e : new JsonParser().parse(String.valueOf(c.arg("orderIds"))).getAsJsonArray()) {
                    ids.add(e.getAsInt());
                }
            } catch (RuntimeException e) {
                return fail("1", "订单不存在");
            }
            synchronized (s.store) {
                for (int id : ids) {
                    boolean mine = false;
                    for (Map<String, Object> o : c.user.orders) {
                        if (((Number) o.get("id")).intValue() == id) mine = true;
                    }
                    if (!mine) return fail("1", "订单不存在");
                }
            }
            return feedback(s, c, ids);
        });
    }

    private static Map<String, Object> feedback(PrintServer s, PrintServer.Call c, List<Integer> orderIds) {
        String content = c.arg("content");
        if (content == null || content.trim().isEmpty()) return fail("1", "请填写反馈信息");
        Map<String, Object> entry = map("content", content, "contact", c.arg("contact"), "type", c.arg("type"),
                "orderIds", orderIds, "time", System.currentTimeMillis());
        synchronized (s.store) {
            c.user.feedback.add(entry);
        }
        s.log.println("[server] feedback from " + c.user.tel + ": " + content);
        return ok(null, "反馈成功");
    }
}
