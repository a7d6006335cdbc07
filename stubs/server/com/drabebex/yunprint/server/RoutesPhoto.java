/*
 * Routes of the print service stand-in (see PrintServer) for the map of printers, printer
 * position suggestions, photo printing and ID photos. Paths are those of the app's api/ApiService.
 */
package com.drabebex.yunprint.server;

import static com.drabebex.yunprint.server.PrintServer.map;
import static com.drabebex.yunprint.server.PrintServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class RoutesPhoto {

    private RoutesPhoto() {
    }

    static void install(PrintServer s) {
        nearby(s);
        photoPrint(s);
        idPhoto(s);
    }

    /** Job: order ID photos: the cut photo's upload (multipart "thePhoto", "sizes" 1 or 2 inch), the order (type 8). */
    private static void idPhoto(PrintServer s) {
        s.route("POST", "/v2/file/docPhoto", true, c -> {
            Multipart.Part photo = c.parts.get("thePhoto");
            int inch = (int) c.num("sizes", 0);
            if (photo == null || photo.data.length == 0 || (inch != 1 && inch != 2)) return PrintServer.fail("1", "上传失败请重试");
            String key = "idphoto-" + Store.md5(photo.data) + ".png";
            s.store.files.put(key, photo.data);
            s.log.println("[server] stored ID photo " + key + " (" + photo.data.length + " bytes)");
            return ok(map("key", key), "上传成功");
        });
        // one sheet of 1 or 2 inch photos per copy, at the group's ID photo price
        s.route("POST", "/v2/order/submit", true, c -> {
            if (c.json == null || (int) c.num("type", 0) != 8) return null; // not an ID photo order
            JsonObject group = s.termGroup(c.arg("gid"));
            if (group == null || !group.get("hasPhoto").getAsBoolean()) return PrintServer.fail("2", "请选择可打印证件照的终端");
            String key = c.arg("signature");
            if (key == null || !s.store.files.containsKey(key)) return PrintServer.fail("3", "照片未上传");
            int copies = (int) c.num("num", 0);
            if (copies < 1) return PrintServer.fail("1", "份数错误");
            double price = Math.round(group.get("identificationPrice").getAsDouble()
                    * group.get("identificationDiscount").getAsDouble() * copies * 100) / 100.0;
            Map<String, Object> order = map("id", s.store.orderIds.getAndIncrement(), "userId", c.user.id, "type", 8,
                    "status", 1, "groupId", c.arg("gid"), "terminalGroup", group.get("name").getAsString(),
                    "signature", key, "dataUrl", s.url() + "/files/" + key, "inch", (int) c.num("inch", 1),
                    "totalPage", 1, "num", copies, "fileName", c.arg("fileName"), "totalPrice", price, "realPrice", price,
                    "createAt", System.currentTimeMillis(), "updateAt", System.currentTimeMillis());
            synchronized (s.store) {
                c.user.orders.add(order);
            }
            return ok(map("id", order.get("id"), "status", 1, "num", copies, "fileName", order.get("fileName"),
                    "printCode", "", "realPrice", price, "lessFree", 0), "下单成功");
        });
    }

    /** Job: order photo prints: a Qiniu upload token, the uploaded pictures, the photo order at a group. */
    private static void photoPrint(PrintServer s) {
        s.route("GET", "/file/publictoken/", true, c ->
                ok(map("token", s.store.newUploadToken(), "domain", s.url() + "/files/"), ""));
        // the app uploads pictures under "picture/<name>"
        s.route("GET", "/files/picture/{name}", false, c -> {
            byte[] stored = s.store.files.get("picture/" + c.params.get("name"));
            return stored == null ? PrintServer.fail("404", "没有该文件") : new PrintServer.Raw("image/jpeg", stored);
        });
        // a photo order (type 4): its pictures must be uploads of this server, its group one that prints photos
        s.route("POST", "/v2/order/submit", true, c -> {
            if (c.json == null || (int) c.num("type", 0) != 4) return null; // not a photo order: RoutesDocs
            JsonObject group = s.termGroup(c.arg("gid"));
            if (group == null || !group.get("hasPhoto").getAsBoolean()) return PrintServer.fail("2", "请选择可打印照片的终端");
            List<String> urls = new ArrayList<>();
            String prefix = s.url() + "/files/";
            for (JsonElement u : c.json.getAsJsonArray("imgUrl")) {
                String url = u.getAsString();
                if (!url.startsWith(prefix) || !s.store.files.containsKey(url.substring(prefix.length()))) {
                    return PrintServer.fail("3", "照片未上传");
                }
                urls.add(url);
            }
            if (urls.isEmpty()) return PrintServer.fail("3", "照片未上传");
            double unit = group.get("photoPrice").getAsDouble() * group.get("photoDiscount").getAsDouble();
            double price = Math.round(unit * urls.size() * 100) / 100.0;
            Map<String, Object> order = map("id", s.store.orderIds.getAndIncrement(), "userId", c.user.id, "type", 4,
                    "status", 1, "groupId", c.arg("gid"), "terminalGroup", group.get("name").getAsString(), "imgUrl", urls,
                    "totalPage", urls.size(), "num", 1, "sheets", urls.size(), "unitPrice", unit,
                    "fileName", "照片打印" + urls.size() + "张", "totalPrice", price, "realPrice", price,
                    "createAt", System.currentTimeMillis(), "updateAt", System.currentTimeMillis());
            synchronized (s.store) {
                // the coupon comes off as on a document order (RoutesDocs), and is used up
                Map<String, Object> coupon = RoutesDocs.coupon(c.user, c.arg("couponId"));
                if (c.arg("couponId") != null && coupon == null) return PrintServer.fail("3", "优惠券不可用");
                RoutesDocs.useCoupon(c.user, coupon, List.of(order));
                c.user.orders.add(order);
            }
            return ok(map("id", order.get("id"), "status", 1, "num", 1, "fileName", order.get("fileName"),
                    "printCode", "", "realPrice", order.get("realPrice"), "lessFree", 0), "下单成功");
        });
    }

    /** Jobs: nearby printers on the map (seed "terminalGroups"), suggest a place for a new printer. */
    private static void nearby(PrintServer s) {
        // the terminals within range (metres) of the point and the groups they belong to, nearest first
        s.route("GET", "/v2/navigation/getTerminals", false, c -> {
            double lat = c.num("lat", 0);
            double lng = c.num("lng", 0);
            double range = c.num("range", 2000);
            List<Map<String, Object>> terminals = new ArrayList<>();
            List<Object> groups = new ArrayList<>();
            for (JsonElement g : s.seed.getAsJsonArray("terminalGroups")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                boolean near = false;
                for (JsonElement t : group.remove("terminals").getAsJsonArray()) {
                    JsonObject terminal = t.getAsJsonObject();
                    double distance = metres(lat, lng, terminal.get("lat").getAsDouble(), terminal.get("lng").getAsDouble());
                    if (distance > range) continue;
                    near = true;
                    terminals.add(map("id", terminal.get("id").getAsInt(), "gid", group.get("_id").getAsString(),
                            "namecode", terminal.get("namecode").getAsString(), "lat", terminal.get("lat").getAsDouble(),
                            "lng", terminal.get("lng").getAsDouble(), "printType", terminal.get("printType").getAsInt(),
                            "nearest", false, "distance", distance));
                }
                if (near) groups.add(group);
            }
            terminals.sort(Comparator.comparingDouble(t -> (Double) t.get("distance")));
            List<Object> gids = terminals.stream().map(t -> t.get("gid")).distinct().collect(Collectors.toList());
            groups.sort(Comparator.comparingInt(g -> gids.indexOf(((JsonObject) g).get("_id").getAsString())));
            for (Map<String, Object> t : terminals) t.remove("distance");
            if (!terminals.isEmpty()) terminals.get(0).put("nearest", true);
            return ok(map("terminals", terminals, "termGroups", groups), "");
        });
        s.route("GET", "/v2/navigation/addTerminalFeedback", true, c -> {
            String address = c.arg("feedAddress");
            if (address == null || address.trim().isEmpty()) return PrintServer.fail("1", "请输入地址");
            synchronized (s.store) {
                c.user.terminalFeedback.add(address.trim());
            }
            s.log.println("[server] printer wanted at: " + address.trim());
            return ok(null, "提交成功");
        });
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
