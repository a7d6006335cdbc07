/*
 * Routes of the print service stand-in (see PrintServer) for document printing: the upload token
 * for a file (none when the server already has its md5), the file's pages once uploaded through
 * Qiniu's form upload (Routes.content; PDF pages counted with OpenPDF, an image becomes a one-page
 * PDF), the nearest terminal group and its prices (seed "terminalGroups"), submitting orders, paying
 * them from the wallet (or asking Ping++ for a charge; a coupon the payment names comes off), the
 * pay status the app reports after an online payment, and the user's uploaded documents (list,
 * delete, batch delete). Files are served as /files/{key}; the print data of a file is the PDF
 * "<md5>.pdf".
 *
 * Orders are the maps of Store.User.orders (OrderInfo's fields): status 1 unpaid, 2 paid and
 * waiting to be printed; startPage/endPage are 0-based as the app sends them.
 */
package com.drabebex.yunprint.server;

import static com.drabebex.yunprint.server.PrintServer.fail;
import static com.drabebex.yunprint.server.PrintServer.map;
import static com.drabebex.yunprint.server.PrintServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers the document-printing routes on a PrintServer. Most handlers read or change the shared
 * Store only inside synchronized (st), so the document table, pending uploads and each user's
 * files, orders, coupons and balance change under one lock. An upload goes through putToken, which
 * records a pending key for the md5, and then GET /v2/file/{md5}, which checks that the stored
 * bytes hash to that md5, builds the print data with convert and adds the user's entry through
 * userFile. Orders are built by order and priced by sheetPrice, and can take a coupon through
 * useCoupon when submitted or through namedCoupon when paid. unpaid gathers the orders a payment
 * names, payFromWallet marks them paid and records the spending, and charge only returns a charge
 * map.
 */
final class RoutesDocs {

    static final int UNPAID = 1;
    static final int PAID = 2;

    private RoutesDocs() {
    }

    static void install(PrintServer s) {
        Store st = s.store;

        // a known md5: no upload, the file is the user's at once; otherwise a Qiniu key and token
        s.route("POST", "/v2/file/putToken", true, c -> {
            String md5 = c.arg("md5");
            String name = c.arg("filename");
            if (md5 == null || name == null) return fail("1", "参数错误");
            synchronized (st) {
                Map<String, Object> doc = st.docs.get(md5);
                if (doc != null) {
                    return ok(map("uploadInfo", null, "file", userFile(s, c.user, doc, name)), "");
                }
                String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase();
                String key = md5 + ext;
                st.pendingUploads.put(md5, map("key", key, "file_name", name));
                return ok(map("uploadInfo", map("key", key, "token", st.newUploadToken()), "file", null), "");
            }
        });

        // the uploaded file by md5: its pages (and it joins the user's documents)
        s.route("GET", "/v2/file/{md5}", true, c -> {
            String md5 = c.params.get("md5");
            synchronized (st) {
                Map<String, Object> doc = st.docs.get(md5);
                if (doc == null) {
                    Map<String, Object> pending = st.pendingUploads.get(md5);
                    byte[] data = pending == null ? null : st.files.get((String) pending.get("key"));
                    if (data == null || !Store.md5(data).equals(md5)) return fail("404", "文件未上传");
                    doc = convert(s, md5, (String) pending.get("key"), data);
                    if (doc == null) return fail("2", "文件转换失败");
                    st.docs.put(md5, doc);
                }
                Map<String, Object> file = userFile(s, c.user, doc, null);
                st.pendingUploads.remove(md5);
                return ok(file, "");
            }
        });

        s.route("GET", "/v2/user/files", true, c -> {
            int pageNo = (int) c.num("pageNo", 1);
            int pageSize = (int) c.num("pageSize", 20);
            synchronized (st) {
                List<Map<String, Object>> all = c.user.files;
                int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
                int to = Math.min(all.size(), from + pageSize);
                return ok(new ArrayList<>(all.subList(from, to)), "");
            }
        });
        s.route("DELETE", "/v2/file/{id}", true, c -> {
            int id = Integer.parseInt(c.params.get("id"));
            synchronized (st) {
                return c.user.files.removeIf(f -> ((Number) f.get("id")).intValue() == id)
                        ? ok(null, "删除成功") : fail("404", "文件不存在");
            }
        });
        s.route("POST", "/v2/file/batchDelete", true, c -> {
            JsonArray ids = c.json == null ? null : c.json.getAsJsonArray("ids");
            if (ids == null || ids.size() == 0) return fail("1", "请选择文件");
            List<Integer> wanted = new ArrayList<>();
            for (JsonElement e : ids) wanted.add(e.getAsInt());
            synchronized (st) {
                c.user.files.removeIf(f -> wanted.contains(((Number) f.get("id")).intValue()));
            }
            return ok(null, "删除成功");
        });

        // the group nearest to the user within range (the one of the last order first), or none
        s.route("GET", "/v2/navigation/getNearTermGroup", true, c -> {
            double lng = c.num("lng", 0);
            double lat = c.num("lat", 0);
            synchronized (st) {
                for (int i = c.user.orders.size() - 1; i >= 0; i--) {
                    JsonObject last = termGroup(s, String.valueOf(c.user.orders.get(i).get("groupId")));
                    if (last != null) return ok(nearAnswer(last, true), "");
                }
            }
            JsonObject nearest = null;
            double best = 5; // km
            for (JsonElement e : s.seed.getAsJsonArray("terminalGroups")) {
                JsonObject g = e.getAsJsonObject();
                double km = distanceKm(lat, lng, g.get("lat").getAsDouble(), g.get("lng").getAsDouble());
                if (km <= best) {
                    best = km;
                    nearest = g;
                }
            }
            return ok(nearest == null ? map("termGroups", null, "TerminalCount", 0, "isLastPrint", false, "hasTerm", false)
                    : nearAnswer(nearest, false), "");
        });
        s.route("GET", "/v2/navigation/getNearTermGroupById", true, c -> {
            JsonObject g = termGroup(s, c.arg("gid"));
            return g == null ? fail("404", "打印点不存在") : ok(nearAnswer(g, false), "");
        });

        s.route("POST", "/v2/order/submit", true, c -> {
            synchronized (st) {
                Map<String, Object> doc = st.docs.get(c.arg("signature"));
                if (doc == null) return fail("404", "文件不存在");
                JsonObject g = termGroup(s, c.arg("gid"));
                if (g == null) return fail("404", "打印点不存在");
                Map<String, Object> coupon = coupon(c.user, c.arg("couponId"));
                if (c.arg("couponId") != null && coupon == null) return fail("3", "优惠券不可用");
                int start = (int) c.num("startPage", 0);
                int end = (int) c.num("endPage", 0);
                if (start < 0 || end < start || end >= ((Number) doc.get("page_count")).intValue()) return fail("1", "打印范围错误");
                Map<String, Object> order = order(s, c.user, g, c.arg("fileName"), c.arg("signature"), c.arg("dataUrl"),
                        end - start + 1, start, end, (int) c.num("num", 1), (int) c.num("color", 1), (int) c.num("type", 1),
                        (int) c.num("printType", 1), (int) c.num("pagesPerSheet", 1), (int) c.num("paperType", 1));
                useCoupon(c.user, coupon, List.of(order));
                c.user.orders.add(order);
                return ok(response(order), "下单成功");
            }
        });
        s.route("POST", "/v2/order/batchSubmit", true, c -> {
            JsonObject b = c.json;
            if (b == null || !b.has("orderInfo") || b.getAsJsonArray("orderInfo").size() == 0) return fail("1", "参数错误");
            synchronized (st) {
                JsonObject g = termGroup(s, b.has("gid") ? b.get("gid").getAsString() : null);
                if (g == null) return fail("404", "打印点不存在");
                String couponId = b.has("couponId") ? b.get("couponId").getAsString() : null;
                Map<String, Object> coupon = coupon(c.user, couponId);
                if (couponId != null && coupon == null) return fail("3", "优惠券不可用");
                List<Map<String, Object>> orders = new ArrayList<>();
                for (JsonElement e : b.getAsJsonArray("orderInfo")) {
                    JsonObject item = e.getAsJsonObject();
                    int pages = item.get("totalPage").getAsInt();
                    String dataUrl = item.get("dataUrl").getAsString();
                    Map<String, Object> doc = null;
                    for (Map<String, Object> d : st.docs.values()) if (dataUrl.equals(d.get("data_url"))) doc = d;
                    if (doc == null || pages <= 0) return fail("404", "文件不存在");
                    orders.add(order(s, c.user, g, item.get("fileName").getAsString(), (String) doc.get("md5"), dataUrl,
                            pages, 0, pages - 1, b.get("num").getAsInt(), b.get("color").getAsInt(), b.get("type").getAsInt(),
                            b.get("printType").getAsInt(), b.get("pagesPerSheet").getAsInt(), b.get("paperType").getAsInt()));
                }
                useCoupon(c.user, coupon, orders);
                List<Object> answer = new ArrayList<>();
                for (Map<String, Object> o : orders) {
                    c.user.orders.add(o);
                    answer.add(response(o));
                }
                return ok(answer, "下单成功");
            }
        });

        s.route("POST", "/v2/wallet/pay/{orderId}", true, c -> {
            synchronized (st) {
                List<Map<String, Object>> orders = unpaid(c.user, List.of(Integer.parseInt(c.params.get("orderId"))));
                if (orders != null && !namedCoupon(c.user, c.arg("couponId"), orders)) return fail("3", "优惠券不可用");
                return orders == null ? fail("404", "订单不存在或已支付") : payFromWallet(s, c.user, orders);
            }
        });
        s.route("POST", "/v2/wallet/batchPay", true, c -> {
            List<Integer> ids = new ArrayList<>();
            if (c.json != null && c.json.has("orderIds")) for (JsonElement e : c.json.getAsJsonArray("orderIds")) ids.add(e.getAsInt());
            synchronized (st) {
                List<Map<String, Object>> orders = ids.isEmpty() ? null : unpaid(c.user, ids);
                if (orders != null && !namedCoupon(c.user, jsonArg(c.json, "couponId"), orders)) return fail("3", "优惠券不可用");
                return orders == null ? fail("404", "订单不存在或已支付") : payFromWallet(s, c.user, orders);
            }
        });
        // an online payment: a Ping++ charge (the stand-in takes no money, the order stays unpaid)
        s.route("POST", "/v2/order/pay/{orderId}", true, c -> {
            synchronized (st) {
                List<Map<String, Object>> orders = unpaid(c.user, List.of(Integer.parseInt(c.params.get("orderId"))));
                if (orders != null && !namedCoupon(c.user, c.arg("couponId"), orders)) return fail("3", "优惠券不可用");
                // The charge is built locally by charge() with a random id and is never sent to
                // Ping++. Unlike a Ping++ charge, it has no credential for the app to pay with,
                // and nothing in this file marks the orders paid afterwards, so they stay at
                // status 1.
                return orders == null ? fail("404", "订单不存在或已支付") : ok(charge(s, orders, (int) c.num("payType", 0)), "");
            }
        });
        // the app's word after an online payment did not go through (status 0 cancelled, 1 failed):
        // the order stays unpaid and keeps that pay status
        s.route("POST", "/v2/order/pay/{orderId}/status", true, c -> {
            synchronized (st) {
                List<Map<String, Object>> orders = unpaid(c.user, List.of(Integer.parseInt(c.params.get("orderId"))));
                if (orders == null) return fail("404", "订单不存在或已支付");
                orders.get(0).put("payStatus", (int) c.num("status", 0));
                return ok(null, "");
            }
        });
        s.route("POST", "/v2/order/batchPay", true, c -> {
            List<Integer> ids = new ArrayList<>();
            if (c.json != null && c.json.has("orderIds")) for (JsonElement e : c.json.getAsJsonArray("orderIds")) ids.add(e.getAsInt());
            int payType = c.json != null && c.json.has("payType") ? c.json.get("payType").getAsInt() : 0;
            synchronized (st) {
                List<Map<String, Object>> orders = ids.isEmpty() ? null : unpaid(c.user, ids);
                if (orders != null && !namedCoupon(c.user, jsonArg(c.json, "couponId"), orders)) return fail("3", "优惠券不可用");
                return orders == null ? fail("404", "订单不存在或已支付") : ok(charge(s, orders, payType), "");
            }
        });
        // the hint under the pay popup: what paying this price from the wallet would save (seed "walletSale")
        s.route("GET", "/v2/wallet/saleConfig", true, c -> {
            JsonObject sale = s.seed.getAsJsonObject("walletSale");
            String saved = String.format(java.util.Locale.US, "%.2f",
                    round2(c.num("orderPrice", 0) * sale.get("rate").getAsDouble()));
            return ok(map("walletSalePrice", saved, "walletSaleText", sale.get("text").getAsString(),
                    "walletSalePriceText", String.format(sale.get("priceText").getAsString(), saved)), "");
        });
    }

    /**
     * The file's print data: a PDF as it is, an image on one A4 page; its page count and first
     * page size. null when it can't be read (other formats the real service converts are not here).
     */
    private static Map<String, Object> convert(PrintServer s, String md5, String key, byte[] data) {
        byte[] pdf = data;
        try {
            if (!key.endsWith(".pdf")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                com.lowagie.text.Document document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 0, 0, 0, 0);
                com.lowagie.text.pdf.PdfWriter.getInstance(document, out);
                document.open();
                com.lowagie.text.Image image = com.lowagie.text.Image.getInstance(data);
                image.scaleToFit(com.lowagie.text.PageSize.A4.getWidth(), com.lowagie.text.PageSize.A4.getHeight());
                document.add(image);
                document.close();
                pdf = out.toByteArray();
            }
            com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(new ByteArrayInputStream(pdf));
            com.lowagie.text.Rectangle size = reader.getPageSizeWithRotation(1);
            int pages = reader.getNumberOfPages();
            reader.close();
            s.store.files.put(md5 + ".pdf", pdf);
            String url = s.url() + "/files/" + md5 + ".pdf";
            return map("md5", md5, "page_count", pages, "download_url", url, "data_url", url,
                    "resolution", map("width", Math.round(size.getWidth()), "height", Math.round(size.getHeight())));
        } catch (Exception | LinkageError e) {
            s.log.println("[server] can't convert " + key + ": " + e);
            return null;
        }
    }

    /** The user's entry for a known file (added, newest first, if the user has none for it yet). */
    private static Map<String, Object> userFile(PrintServer s, Store.User user, Map<String, Object> doc, String name) {
        for (Map<String, Object> f : user.files) {
            if (f.get("md5").equals(doc.get("md5"))) return f;
        }
        String fileName = name;
        if (fileName == null) {
            Map<String, Object> pending = s.store.pendingUploads.get(doc.get("md5"));
            fileName = pending != null ? (String) pending.get("file_name") : (String) doc.get("md5") + ".pdf";
        }
        Map<String, Object> f = map("id", s.store.nextFileId++, "md5", doc.get("md5"), "file_name", fileName,
                "page_count", doc.get("page_count"), "download_url", doc.get("download_url"),
                "data_url", doc.get("data_url"), "createAt", System.currentTimeMillis(), "resolution", doc.get("resolution"));
        user.files.add(0, f);
        return f;
    }

    private static JsonObject termGroup(PrintServer s, String gid) {
        return gid == null ? null : s.termGroup(gid);
    }

    private static Map<String, Object> nearAnswer(JsonObject g, boolean lastPrint) {
        JsonObject bean = g.deepCopy();
        bean.remove("lat");
        bean.remove("lng");
        int terminals = bean.remove("terminals").getAsJsonArray().size();
        bean.add("hasphoto", bean.remove("hasPhoto"));
        return map("termGroups", PrintServer.GSON.fromJson(bean, Map.class), "TerminalCount", terminals,
                "isLastPrint", lastPrint, "hasTerm", terminals > 0);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Unit price of one sheet side at the group, for the colour and pages per sheet, after its discount. */
    private static double sheetPrice(JsonObject g, int color, int pagesPerSheet) {
        boolean colour = color == 2;
        String key;
        switch (pagesPerSheet) {
            case 2: key = colour ? "twoColorZoomPrice" : "twoZoomPrice"; break;
            case 4: key = colour ? "fourColorZoomPrice" : "fourZoomPrice"; break;
            case 6: key = colour ? "sixColorZoomPrice" : "sixZoomPrice"; break;
            default: key = colour ? "colorPringPrice" : "blackWhitePrice";
        }
        return g.get(key).getAsDouble() * g.get(colour ? "colorPringDiscount" : "blackWhiteDiscount").getAsDouble();
    }

    private static Map<String, Object> order(PrintServer s, Store.User u, JsonObject g, String fileName, String md5,
                                             String dataUrl, int pages, int start, int end, int num, int color, int type,
                                             int printType, int pagesPerSheet, int paperType) {
        if (color == 2 && !g.get("hasColor").getAsBoolean()) color = 1;
        int sheets = (pages / pagesPerSheet + (pages % pagesPerSheet == 0 ? 0 : 1)) * num;
        double price = round2(sheets * sheetPrice(g, color, pagesPerSheet));
        long now = System.currentTimeMillis();
        return map("id", s.store.nextOrderId++, "userId", u.id, "signature", md5, "fileName", fileName, "num", num,
                "type", type, "color", color, "startPage", start, "endPage", end, "totalPage", pages, "totalSize", pages,
                "printType", printType, "pagesPerSheet", pagesPerSheet, "paperType", paperType, "dataUrl", dataUrl,
                "groupId", g.get("_id").getAsString(), "terminalGroup", g.get("name").getAsString(),
                "sheets", sheets, "unitPrice", sheetPrice(g, color, pagesPerSheet),
                "totalPrice", price, "realPrice", price, "youhui", 0.0, "status", UNPAID,
                "printCode", s.randomDigits(6), "createAt", now, "updateAt", now);
    }

    /** A coupon of the user's, null when it has none with that id. */
    static Map<String, Object> coupon(Store.User u, String id) {
        if (id == null) return null;
        for (Map<String, Object> c : u.coupons) if (id.equals(c.get("_id"))) return c;
        return null;
    }

    /**
     * Binds the coupon to the orders: free pages (type 1: amount sheets) come off one order after
     * another; other types are a discount rate.
     */
    static void useCoupon(Store.User u, Map<String, Object> coupon, List<Map<String, Object>> orders) {
        if (coupon == null) return;
        u.coupons.remove(coupon);
        int freeSheets = (int) ((Number) coupon.get("amount")).doubleValue();
        for (Map<String, Object> o : orders) {
            double price = ((Number) o.get("totalPrice")).doubleValue();
            double real;
            if (((Number) coupon.get("type")).intValue() == 1) {
                int sheets = ((Number) o.get("sheets")).intValue();
                int free = Math.min(freeSheets, sheets);
                freeSheets -= free;
                real = round2((sheets - free) * ((Number) o.get("unitPrice")).doubleValue());
            } else {
                real = round2(price * ((Number) coupon.get("amount")).doubleValue());
            }
            o.put("couponId", coupon.get("_id"));
            o.put("realPrice", real);
            o.put("youhui", round2(price - real));
        }
    }

    /**
     * A coupon a payment names is taken off the orders as at order time, unless they carry it
     * already; false when the user has no such coupon.
     */
    private static boolean namedCoupon(Store.User u, String couponId, List<Map<String, Object>> orders) {
        if (couponId == null || couponId.equals(orders.get(0).get("couponId"))) return true;
        Map<String, Object> coupon = coupon(u, couponId);
        useCoupon(u, coupon, orders);
        return coupon != null;
    }

    /** A member of a JSON body as text, null when it is not there. */
    private static String jsonArg(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static Map<String, Object> response(Map<String, Object> o) {
        return map("id", o.get("id"), "status", o.get("status"), "num", o.get("num"), "fileName", o.get("fileName"),
                "printCode", o.get("printCode"), "realPrice", o.get("realPrice"), "lessFree", 0);
    }

    /** The user's unpaid orders with these ids; null when any is not one. */
    private static List<Map<String, Object>> unpaid(Store.User u, List<Integer> ids) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int id : ids) {
            Map<String, Object> match = null;
            for (Map<String, Object> o : u.orders) {
                if (((Number) o.get("id")).intValue() == id && ((Number) o.get("status")).intValue() == UNPAID) match = o;
            }
            if (match == null) return null;
            found.add(match);
        }
        return found;
    }

    private static Object payFromWallet(PrintServer s, Store.User u, List<Map<String, Object>> orders) {
        double total = 0;
        for (Map<String, Object> o : orders) total += ((Number) o.get("realPrice")).doubleValue();
        total = round2(total);
        if (total - u.balance > 0.009) return fail("3", "余额不足");
        u.balance = round2(u.balance - total);
        for (Map<String, Object> o : orders) {
            o.put("status", PAID);
            o.put("payType", -1);
            o.put("updateAt", System.currentTimeMillis());
        }
        RoutesMoney.record(s, u, 2, 18, -total, orders.get(0).get("fileName") + (orders.size() > 1 ? "等" + orders.size() + "个订单" : ""));
        s.log.println("[server] wallet paid " + total + ": balance of " + u.tel + " is " + u.balance);
        return ok(null, "支付成功");
    }

    private static Map<String, Object> charge(PrintServer s, List<Map<String, Object>> orders, int payType) {
        double total = 0;
        for (Map<String, Object> o : orders) total += ((Number) o.get("realPrice")).doubleValue();
        return map("id", "ch_" + s.randomLetters(16), "object", "charge", "channel", payType == 10 ? "wx" : "alipay",
                "amount", Math.round(round2(total) * 100), "subject", "文档打印", "order_no", "P" + orders.get(0).get("id"));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
