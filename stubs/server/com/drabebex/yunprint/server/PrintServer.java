/*
 * Stand-in for the print service's server (api/ApiService's routes), which is not part of this
 * project: a plain JDK HTTP server on 127.0.0.1 with in-memory state. Seed data (ad, banners,
 * version info, coupon codes) comes from stubs/server/seed.json; everything else follows from what
 * the app sends. It checks the request signature of the signing stand-in (stubs/native), prints
 * the SMS and captcha codes it "sends" so the person at the phone can read them, draws its
 * captcha and placeholder images, and answers as the app's models expect ({code, message, data};
 * code "0" is success, "401" an expired login).
 */
package com.drabebex.yunprint.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class PrintServer {

    /** What a route handler sees of a request. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public JsonObject json;
        public byte[] body;
        public String contentType;
        public Map<String, List<String>> headers;
        public Store.User user;
        public Map<String, Multipart.Part> parts = new LinkedHashMap<>();

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A field of the form, the JSON body or the query, in that order. */
        public String arg(String name) {
            if (form.containsKey(name)) return form.get(name);
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        public double num(String name, double fallback) {
            String v = arg(name);
            try {
                return v == null || v.isEmpty() ? fallback : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A raw answer: bytes with a content type. */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean needsLogin;
        final Handler handler;

        Route(String method, String path, boolean needsLogin, Handler handler) {
            this.method = method;
            this.needsLogin = needsLogin;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer re = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(re, "([^/]+)");
            }
            m.appendTail(re);
            // routes are declared with or without a trailing slash; accept both
            String p = re.toString().replaceAll("/$", "");
            this.pattern = Pattern.compile(p + "/?");
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final Store store;
    final JsonObject seed;
    final PrintStream log;
    private final Random random = new Random();

    private PrintServer(int port, JsonObject seed, PrintStream log) throws IOException {
        this.seed = seed;
        this.log = log;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.store = new Store(this);
        http.createContext("/", this::serve);
        Routes.install(this);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with the seed file beside this source. */
    public static PrintServer start(int port, PrintStream log) throws IOException {
        File seedFile = new File(System.getProperty("yunprint.seed", "stubs/server/seed.json"));
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        return new PrintServer(port, seed, log);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's ApiClient (and Qiniu's upload host) at this server. */
    public PrintServer pointAppHere() {
        System.setProperty("yunprint.api.url", url());
        System.setProperty("yunprint.qiniu.url", url());
        System.setProperty("yunprint.qiniu.upload", "127.0.0.1:" + http.getAddress().getPort());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The seed data in force (a test may change it, e.g. the newest Android version). */
    public JsonObject seed() {
        return seed;
    }

    /** The terminal group of the seed's "terminalGroups" with this id; null if none. */
    JsonObject termGroup(String gid) {
        for (JsonElement g : seed.getAsJsonArray("terminalGroups")) {
            if (g.getAsJsonObject().get("_id").getAsString().equals(gid)) return g.getAsJsonObject();
        }
        return null;
    }

    /**
     * The terminal with this id (the one its QR code names), with its group's id as "gid" and, as
     * "deviceSupportPrintType", the order types it prints (1 grey, 2 colour, 4 photo, 8 ID photo)
     * from its map print type (1 black and white, 2 photo, 4 colour); null if none.
     */
    JsonObject terminal(String id) {
        for (JsonElement g : seed.getAsJsonArray("terminalGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("terminals")) {
                if (!t.getAsJsonObject().get("id").getAsString().equals(id)) continue;
                JsonObject terminal = t.getAsJsonObject().deepCopy();
                int type = terminal.get("printType").getAsInt();
                terminal.addProperty("gid", g.getAsJsonObject().get("_id").getAsString());
                terminal.addProperty("deviceSupportPrintType", (type & 1) | ((type & 4) != 0 ? 2 : 0) | ((type & 2) != 0 ? 12 : 0));
                return terminal;
            }
        }
        return null;
    }

    void route(String method, String path, boolean needsLogin, Handler handler) {
        routes.add(new Route(method, path, needsLogin, handler));
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomLetters(int n) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
        return sb.toString();
    }

    static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** A PNG with one solid colour and a word: banners, ads and the captcha. */
    static Raw png(int w, int h, Color background, String text) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, h / 3)));
        g.drawString(text, Math.max(4, w / 10), h * 2 / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceAll("//+", "/");
        Object answer;
        int status = 200;
        try {
            Call call = new Call(method, path);
            call.headers = ex.getRequestHeaders();
            parse(ex.getRequestURI().getRawQuery(), call.query);
            call.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) {
                call.body = in.readAllBytes();
            }
            readBody(call);
            // the first matching route that answers (a handler returns null to leave a request to the next)
            answer = null;
            boolean matched = false;
            String token = ex.getRequestHeaders().getFirst("x-access-token");
            call.user = token == null ? null : store.byToken(token);
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!r.method.equals(method) || !m.matches()) continue;
                matched = true;
                call.params.clear();
                for (int i = 0; i < r.names.size(); i++) {
                    call.params.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                }
                if (!signed(ex)) {
                    answer = fail("403", "签名错误");
                } else if (r.needsLogin && call.user == null) {
                    answer = fail("401", "登录已失效，请重新登录");
                } else {
                    answer = r.handler.handle(call);
                }
                if (answer != null) break;
            }
            if (!matched) {
                status = 404;
                answer = fail("404", "no route " + method + " " + path);
            }
        } catch (Exception e) {
            status = 500;
            answer = fail("500", String.valueOf(e));
            e.printStackTrace(log);
        }
        byte[] bytes;
        String type;
        if (answer instanceof Raw) {
            bytes = ((Raw) answer).bytes;
            type = ((Raw) answer).type;
        } else {
            bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Requests to the API carry the signing stand-in's headers; downloads and uploads don't. */
    private boolean signed(HttpExchange ex) {
        String sig = ex.getRequestHeaders().getFirst("x-signature");
        if (sig == null) {
            String p = ex.getRequestURI().getPath();
            return !p.startsWith("/v2/") || p.startsWith("/v2/files/");
        }
        String key = ex.getRequestHeaders().getFirst("x-app-key");
        String ts = ex.getRequestHeaders().getFirst("x-timestamp");
        String nonce = ex.getRequestHeaders().getFirst("x-nonce");
        return sig.equals(signature(key + "&" + ts + "&" + nonce));
    }

    /** FNV-1a 64 in hex, the formula of stubs/native/signature-jni.c. */
    static String signature(String text) {
        long h = 0xcbf29ce484222325L;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            h ^= (b & 0xff);
            h *= 0x100000001b3L;
        }
        return String.format("%016x", h);
    }

    private static void readBody(Call call) {
        if (call.body.length == 0 || call.contentType == null) return;
        String text = new String(call.body, StandardCharsets.UTF_8);
        if (call.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(text, call.form);
        } else if (call.contentType.startsWith("multipart/form-data")) {
            call.parts = Multipart.parse(call.body, call.contentType);
            for (Map.Entry<String, Multipart.Part> e : call.parts.entrySet()) {
                if (e.getValue().fileName == null) call.form.put(e.getKey(), new String(e.getValue().data, StandardCharsets.UTF_8));
            }
        } else if (call.contentType.startsWith("application/json")) {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) call.json = e.getAsJsonObject();
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the server alone: java ... PrintServer [port]. */
    public static void main(String[] args) throws Exception {
        PrintServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, System.out);
        System.out.println("print server at " + server.url());
        Thread.currentThread().join();
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

}
