/*
 * The routes of the print service stand-in (see PrintServer), grouped by job. Paths are those of
 * the app's api/ApiService.
 */
package com.drabebex.yunprint.server;

import static com.drabebex.yunprint.server.PrintServer.fail;
import static com.drabebex.yunprint.server.PrintServer.map;
import static com.drabebex.yunprint.server.PrintServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Routes {

    private Routes() {
    }

    static void install(PrintServer s) {
        account(s);
        launchAndHome(s);
        content(s);
        RoutesMoney.install(s);
        RoutesPhoto.install(s);
        RoutesSupport.install(s);
        RoutesDocs.install(s);
        RoutesPrinter.install(s);
        RoutesShop.install(s);
        RoutesAMap.install(s);
    }

    /** Job: log in with phone, image captcha and SMS code; third-party login and phone binding. */
    private static void account(PrintServer s) {
        Store st = s.store;
        s.route("GET", "/v2/user/captcha", false, c -> {
            String token = s.randomLetters(16);
            String text = s.randomLetters(4);
            synchronized (st) {
                st.captchas.put(token, text);
            }
            s.log.println("[server] captcha " + token + " shows: " + text);
            return ok(map("url", "/captcha/" + token + ".png", "token", token), ""); // a path on the API host
        });
        s.route("GET", "/captcha/{file}", false, c -> {
            String token = c.params.get("file").replace(".png", "");
            String text;
            synchronized (st) {
                text = st.captchas.get(token);
            }
            return PrintServer.png(120, 48, new Color(0x37474F), text == null ? "----" : text);
        });
        s.route("GET", "/v2/user/getAuthCode/{tel}", false, c -> {
            String tel = c.params.get("tel");
            String token = c.arg("token");
            String captcha = c.arg("captcha");
            synchronized (st) {
                String expected = token == null ? null : st.captchas.get(token);
                if (expected == null || captcha == null || !expected.equalsIgnoreCase(captcha.trim())) {
                    return fail("1", "图形验证码错误");
                }
                st.captchas.remove(token);
                String code = s.randomDigits(6);
                st.smsCodes.put(tel, code);
                s.log.println("[server] SMS to " + tel + ": 验证码 " + code);
            }
            return ok(null, "验证码发送成功");
        });
        s.route("GET", "/v2/user/isRegisted", false, c ->
                ok(map("exists", st.byTel(c.arg("tel")) != null), ""));
        s.route("POST", "/v2/user/login", false, c -> {
            String tel = c.arg("tel");
            if (!codeMatches(st, tel, c.arg("code"))) return fail("1", "验证码错误");
            Store.User u = st.byTel(tel);
            if (u == null) return fail("2", "该手机号未注册");
            st.newSession(u);
            return ok(u.info(), "登录成功");
        });
        s.route("POST", "/v2/user/regist", false, c -> {
            String tel = c.arg("tel");
            if (!codeMatches(st, tel, c.arg("code"))) return fail("1", "验证码错误");
            Store.User u = st.byTel(tel);
            if (u == null) u = st.createUser(tel, null, null, null, null);
            st.newSession(u);
            return ok(u.info(), "注册成功");
        });
        // without tel: sign in with the platform account; with tel and code: bind that phone to it
        s.route("POST", "/v2/user/platformLogin", false, c -> {
            String platform = c.arg("platform");
            String platformId = c.arg("platformId");
            String tel = c.arg("tel");
            Store.User u = st.byOpenid(platform, platformId);
            if (tel != null) {
                if (!codeMatches(st, tel, c.arg("code"))) return fail("1", "验证码错误");
                Store.User owner = st.byTel(tel);
                if (u == null) u = owner != null ? owner : st.createUser(tel, platform, platformId, c.arg("nickname"), c.arg("avatar"));
                else if (owner != null && owner != u) return fail("3", "该手机号已绑定其他账号");
                st.bindTel(u, tel);
                st.bindPlatform(u, platform, platformId);
            } else if (u == null) {
                u = st.createUser(null, platform, platformId, c.arg("nickname"), c.arg("avatar"));
            }
            st.newSession(u);
            Map<String, Object> answer = ok(u.info(), u.tel != null ? "登录成功" : "请绑定手机号");
            answer.put("hasTel", u.tel != null);
            return answer;
        });
        s.route("PUT", "/v2/user/edit", true, c -> {
            if (c.arg("nickname") != null) c.user.nickname = c.arg("nickname");
            if (c.arg("avatar") != null) c.user.avatar = c.arg("avatar");
            return ok(c.user.info(), "修改成功");
        });
    }

    private static boolean codeMatches(Store st, String tel, String code) {
        synchronized (st) {
            String expected = tel == null ? null : st.smsCodes.get(tel);
            if (expected == null || code == null || !expected.equals(code.trim())) return false;
            st.smsCodes.remove(tel);
            return true;
        }
    }

    /** Jobs: launch routing (ad), home dashboard (balance, coupons, pending prints, banners, popup), update check. */
    private static void launchAndHome(PrintServer s) {
        s.route("POST", "/v2/advertising/getAdvertising", false, c -> ok(absolute(s, s.seed.get("ad")), ""));
        s.route("GET", "/v2/conf/banner", false, c -> ok(absolute(s, s.seed.get("banners")), ""));
        s.route("GET", "/v2/conf/popup", false, c -> ok(absolute(s, s.seed.get("popup")), ""));
        s.route("GET", "/v2/conf/androidVersion", false, c -> ok(absolute(s, s.seed.get("androidVersion")), ""));
        s.route("GET", "/v2/conf/key/{key}", false, c -> {
            JsonElement url = s.seed.getAsJsonObject("protocols").get(c.params.get("key"));
            return url == null ? fail("404", "没有该协议") : ok(s.url() + url.getAsString(), "");
        });
        s.route("GET", "/v2/wallet/balance", true, c -> ok(map("balance", c.user.balance), ""));
        s.route("GET", "/v2/wallet/coupons", true, c -> ok(new ArrayList<>(c.user.coupons), ""));
        s.route("GET", "/v2/order/list", true, c -> {
            int status = (int) c.num("status", -1);
            int pageNo = (int) c.num("pageNo", 1);
            int pageSize = (int) c.num("pageSize", 20);
            List<Map<String, Object>> matching = new ArrayList<>();
            synchronized (s.store) {
                for (Map<String, Object> o : c.user.orders) {
                    if (status < 0 || ((Number) o.get("status")).intValue() == status) matching.add(o);
                }
            }
            String sortKey = c.arg("sortKey"); // e.g. print_start_time: the latest first
            if (sortKey != null) {
                String field = java.util.regex.Pattern.compile("_(\\w)").matcher(sortKey).replaceAll(m -> m.group(1).toUpperCase());
                matching.sort((a, b) -> Long.compare(((Number) b.getOrDefault(field, 0)).longValue(), ((Number) a.getOrDefault(field, 0)).longValue()));
            }
            int from = Math.min(matching.size(), Math.max(0, (pageNo - 1) * pageSize));
            int to = Math.min(matching.size(), from + pageSize);
            Map<String, Object> answer = ok(new ArrayList<>(matching.subList(from, to)), "");
            answer.put("count", matching.size());
            return answer;
        });
    }

    /** Files and pages the app uploads, downloads or shows: Qiniu's form upload, placeholder images, plain HTML pages. */
    private static void content(PrintServer s) {
        // Qiniu's form upload: multipart with token, key and file; only tokens this server handed out
        s.route("POST", "/", false, c -> {
            Multipart.Part file = c.parts.get("file");
            String key = c.form.get("key");
            if (file == null || !s.store.uploadTokenValid(c.form.get("token"))) {
                return fail("401", "bad token");
            }
            if (key == null) key = "upload-" + s.randomLetters(12);
            s.store.files.put(key, file.data);
            s.log.println("[server] stored upload " + key + " (" + file.data.length + " bytes)");
            // The hash here is the upload's MD5, whereas Qiniu answers with its own etag of the
            // file.
            return map("key", key, "hash", Store.md5(file.data));
        });
        // another phone logs in with this number: the server ends this phone's session ("logged in elsewhere")
        s.route("POST", "/admin/login-elsewhere", false, c -> {
            Store.User u = s.store.byTel(c.arg("tel"));
            if (u == null) return fail("404", "no such user");
            s.store.newSession(u);
            return ok(null, "");
        });
        s.route("GET", "/files/{name}", false, c -> {
            String name = c.params.get("name");
            byte[] stored = s.store.files.get(name);
            if (stored != null) return new PrintServer.Raw("application/octet-stream", stored);
            if (name.endsWith(".png")) {
                int hue = Math.abs(name.hashCode());
                Color color = Color.getHSBColor((hue % 360) / 360f, 0.55f, 0.75f);
                return PrintServer.png(720, 300, color, name.replace(".png", ""));
            }
            return fail("404", "没有该文件");
        });
        s.route("GET", "/pages/{name}", false, c -> {
            String title = c.params.get("name").replace(".html", "");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1></body></html>";
            return new PrintServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Seed values name files and pages by path; the app gets whole URLs on this server. */
    private static JsonElement absolute(PrintServer s, JsonElement e) {
        if (e.isJsonArray()) {
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absolute(s, x));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                out.add(en.getKey(), absolute(s, en.getValue()));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new com.google.gson.JsonPrimitive(s.url() + e.getAsString());
        }
        return e;
    }
}
