/*
 * Serves an in-memory imitation of the app's backend under /ocr-api/ and of Baidu OCR's token and
 * accurate_basic endpoints from one HttpServer on 127.0.0.1. start builds it, publishes its
 * address in the stubs.server.url property and replaces Glide's URL loader so picture fetches pass
 * through OkGo.redirect. Each request goes through the synchronized handle: it merges query, JSON,
 * multipart or form parameters into one map, routes by path, and wraps app replies in a code,
 * message and data envelope. Users, codes, files, histories, records, orders and versions are held
 * under the instance lock, which the public test hooks also take.
 */
package standin;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the app's server (/ocr-api/..., see shared API.md) and for Baidu OCR (token and
 * accurate_basic, read for real by tesseract), on loopback, with its state in memory. Settings
 * and the question bank come from standin.json beside this class (a classpath resource).
 * SMS codes are printed instead of sent; no order is ever paid except through markPaid.
 */
public class StandInServer {

    // ---- state a test can look at ----

    /** Serialized as the app's LoginInfo; the transient fields stay on the server. */
    public static class User {
        public int id;
        public String token, phone, avatar, displayName, openId, unionId;
        public int remaining, freeNums;
        public transient String password, shareDay;
        public transient int shareCount;
    }

    public static class Order {
        public String id;
        public boolean paid;
        public User user;
        public JsonObject meal;
    }

    public static class Feedback {
        public String content, phone, images;
    }

    private static class History {
        int id;
        String image, createData;
        JsonObject question;
        transient User user;
    }

    private static class Record {
        String description, payTime;
        double price;
        transient User user;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final JsonObject settings;
    private final HttpServer http;
    private final String langs;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<History> histories = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<JsonObject> versions = new ArrayList<>();
    private final Set<String> ocrTokens = new HashSet<>();
    private int nextId = 1;

    private StandInServer(int port) throws IOException {
        settings = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("standin.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement q : settings.getAsJsonArray("bank")) {
            for (JsonElement name : q.getAsJsonObject().getAsJsonArray("imageUrl")) {
                files.put(name.getAsString(), picture(0x3366cc));
            }
        }
        for (JsonElement name : settings.getAsJsonArray("tutorial")) {
            files.put(name.getAsString(), picture(0x33aa66));
        }
        JsonObject version = settings.getAsJsonObject("version");
        versions.add(version);
        files.put(version.get("url").getAsString(), "placeholder APK of the update stand-in\n".getBytes());
        // Recognition here runs on the local tesseract program instead of Baidu's service. It uses
        // English plus Simplified Chinese only when tesseract lists chi_sim, so results for
        // Chinese text depend on what is installed on the host.
        langs = run("tesseract", "--list-langs").contains("chi_sim") ? "eng+chi_sim" : "eng";
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts on 127.0.0.1 (0 = a free port), sets the system property stubs.server.url and points
     * the running app's picture fetches (Glide) there too.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        System.setProperty("stubs.server.url", server.baseUrl());
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class, new Pictures());
        return server;
    }

    /** Glide's loader for addresses: fetches where OkGo's replacement sends its requests. */
    private static class Pictures implements ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            return this;
        }

        @Override
        public void teardown() {
        }

        @Override
        public boolean handles(GlideUrl url) {
            return true;
        }

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
            GlideUrl moved = new GlideUrl(OkGo.redirect(HttpUrl.get(url.toStringUrl())).toString());
            return new LoadData<>(moved, new HttpUrlFetcher(moved, 2500));
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test hooks ----

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized User user(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    public synchronized int historyCount(String phone) {
        int n = 0;
        for (History h : histories) {
            if (h.user.phone.equals(phone)) n++;
        }
        return n;
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized void expireToken(String phone) {
        user(phone).token = null;
    }

    /** The only way an order gets paid: adds the meal's uses and a recharge record. */
    public synchronized void markPaid(String orderId) {
        for (Order o : orders) {
            if (o.id.equals(orderId) && !o.paid) {
                o.paid = true;
                int count = o.meal.get("count").getAsInt();
                o.user.remaining += count;
                record(o.user, "充值" + count + "次", o.meal.get("money").getAsDouble());
            }
        }
    }

    public synchronized void markLastOrderPaid() {
        markPaid(orders.get(orders.size() - 1).id);
    }

    // ---- HTTP plumbing ----

    private static class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static Reply ok(Object data) {
        return new Reply(10200, "操作成功", data);
    }

    private static Reply refuse(String message) {
        return new Reply(10400, message, null);
    }

    private static final Reply NO_TOKEN = new Reply(10600, "登录已失效，请重新登录", null);

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> upload = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (type.contains("multipart")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p, upload);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        byte[] out;
        String contentType = "application/json;charset=utf-8";
        if (path.equals("/ocr-api/file/download")) {
            out = files.get(p.get("filename"));
            contentType = "application/octet-stream";
        } else if (path.equals("/oauth/2.0/token")) {
            // Any request gets a token here, because client_id, client_secret and grant_type are
            // never read, whereas Baidu's token endpoint refuses requests without valid
            // credentials. The expires_in of 2592000 seconds (30 days) is only reported: a token
            // stays in ocrTokens until the server stops.
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            ocrTokens.add(token);
            out = json(Map.of("access_token", token, "expires_in", 2592000));
        } else if (path.equals("/rest/2.0/ocr/v1/accurate_basic")) {
            out = json(ocr(p));
        } else {
            User user = null;
            for (User u : users) {
                if (u.token != null && u.token.equals(ex.getRequestHeaders().getFirst("token"))) user = u;
            }
            out = json(app(path.substring("/ocr-api/".length()), p, upload, user));
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Fields go into p, file parts into files (keyed by the sent file name). */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                files.put(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), content);
            } else {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- Baidu OCR ----

    private Object ocr(Map<String, String> p) throws IOException {
        if (!ocrTokens.contains(p.get("access_token"))) {
            return Map.of("error_code", 110, "error_msg", "Access token invalid or no longer valid");
        }
        File image = File.createTempFile("standin-ocr", ".img");
        // Only the base64 image parameter is read. Baidu also accepts the picture as a url
        // parameter, which this endpoint does not handle.
        Files.write(image.toPath(), Base64.getMimeDecoder().decode(p.get("image")));
        List<Map<String, String>> lines = new ArrayList<>();
        // Each non-blank line of tesseract's stdout becomes one words entry, trimmed. No location
        // or probability data is produced, whatever options the request asks for.
        for (String line : run("tesseract", image.getPath(), "stdout", "-l", langs).split("\n")) {
            if (!line.trim().isEmpty()) lines.add(Map.of("words", line.trim()));
        }
        image.delete();
        // The reply has only words_result and words_result_num. Baidu's response also carries a
        // log_id, which is absent here.
        return Map.of("words_result", lines, "words_result_num", lines.size());
    }

    private static String run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    // ---- the app's server ----

    private Reply app(String call, Map<String, String> p, Map<String, byte[]> upload, User user) {
        switch (call) {
            case "login/msg": {
                String code = String.format("%06d", (int) (Math.random() * 1000000));
                codes.put(p.get("phone"), code);
                System.out.println("[stand-in SMS] code for " + p.get("phone") + ": " + code);
                return ok(null);
            }
            case "login/login": {
                User u = user(p.get("phone"));
                if (u == null || u.password == null || !u.password.equals(p.get("password"))) {
                    return refuse("手机号或密码错误");
                }
                return ok(signIn(u));
            }
            case "login/code_login":
                if (!codeOk(p.get("phone"), p.get("code"))) return refuse("验证码错误");
                return ok(signIn(userOrNew(p.get("phone"))));
            case "login/wx/callback": {
                String openId = "wx-open-" + p.get("code");
                for (User u : users) {
                    if (openId.equals(u.openId)) return ok(signIn(u));
                }
                User info = new User();
                info.openId = openId;
                info.unionId = "wx-union-" + p.get("code");
                info.displayName = "微信用户" + p.get("code");
                return new Reply(10603, "请先绑定手机号", info);
            }
            case "login/wx/login": {
                if (!codeOk(p.get("phone"), p.get("code"))) return refuse("验证码错误");
                User u = userOrNew(p.get("phone"));
                u.openId = p.get("openId");
                u.unionId = p.get("unionId");
                u.displayName = p.get("displayName");
                if (u.avatar == null) u.avatar = p.get("avatar");
                return ok(signIn(u));
            }
            case "user/forgot_pwd": {
                User u = user(p.get("phone"));
                if (u == null) return refuse("该手机号未注册");
                if (!codeOk(p.get("phone"), p.get("code"))) return refuse("验证码错误");
                u.password = p.get("password");
                return ok(null);
            }
            case "user/customer_number":
                return ok(settings.get("servicePhone").getAsString());
            case "app/get_version": {
                JsonObject newest = versions.get(0);
                for (JsonObject v : versions) {
                    if (v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
                }
                return ok(newest);
            }
            // the tutorial and the share counts are asked for logged out too
            case "img/image_list": {
                List<String> urls = new ArrayList<>();
                for (JsonElement name : settings.getAsJsonArray("tutorial")) {
                    urls.add(baseUrl() + "/ocr-api/file/download?filename=" + name.getAsString());
                }
                return ok(urls);
            }
            case "activity/getCount": {
                JsonObject share = settings.getAsJsonObject("share").deepCopy();
                share.addProperty("shareCount", user == null ? 0 : sharesToday(user));
                return ok(share);
            }
            case "file/upload": {
                Map.Entry<String, byte[]> file = upload.entrySet().iterator().next();
                int dot = file.getKey().lastIndexOf('.');
                String name = "upload-" + nextId++ + (dot < 0 ? "" : file.getKey().substring(dot));
                files.put(name, file.getValue());
                return ok(name);
            }
        }
        if (user == null) return NO_TOKEN;
        switch (call) {
            case "user/user_info":
                return ok(user);
            case "user/change_phone":
                if (user(p.get("newPhone")) != null) return refuse("该手机号已被注册");
                if (!codeOk(p.get("newPhone"), p.get("code"))) return refuse("验证码错误");
                user.phone = p.get("newPhone");
                return ok(null);
            case "user/edit_avatar":
                user.avatar = p.get("avatar");
                return ok(null);
            case "user/feedback": {
                Feedback f = new Feedback();
                f.content = p.get("content");
                f.phone = p.get("phone");
                f.images = p.get("images");
                feedback.add(f);
                return ok(null);
            }
            case "user/cancel_account":
                users.remove(user);
                return ok(null);
            case "user/search":
                return search(user, p.get("image"), p.get("name"));
            case "user/user_history": {
                String month = String.format("%s-%02d", p.get("year"), Integer.parseInt(p.get("month")));
                List<History> list = new ArrayList<>();
                for (History h : histories) {
                    if (h.user == user && h.createData.startsWith(month)) list.add(0, h);
                }
                return ok(page(list, p));
            }
            case "user/delete_histories": {
                List<String> ids = List.of(p.get("ids").split(","));
                histories.removeIf(h -> h.user == user && ids.contains(String.valueOf(h.id)));
                return ok(null);
            }
            case "user/recharge_list": {
                List<Record> list = new ArrayList<>();
                for (Record r : records) {
                    if (r.user == user) list.add(0, r);
                }
                return ok(page(list, p));
            }
            case "pay/meal_list":
                return ok(settings.get("meals"));
            case "pay/alipay":
            case "pay/wxpay": {
                Order o = new Order();
                o.id = "SI" + System.currentTimeMillis() + nextId++;
                o.user = user;
                for (JsonElement m : settings.getAsJsonArray("meals")) {
                    if (m.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) o.meal = m.getAsJsonObject();
                }
                if (o.meal == null) return refuse("套餐不存在");
                orders.add(o);
                if (call.equals("pay/alipay")) {
                    return ok("app_id=standin&out_trade_no=" + o.id + "&total_amount=" + o.meal.get("money")
                            + "&subject=" + o.meal.get("count") + "&sign=standin");
                }
                Map<String, Object> pay = new LinkedHashMap<>();
                pay.put("appid", "wx-standin");
                pay.put("partnerid", "standin");
                pay.put("prepayid", o.id);
                pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("package", "Sign=WXPay");
                pay.put("sign", "standin");
                return ok(pay);
            }
            case "app/add": {
                JsonObject v = new JsonObject();
                v.addProperty("versionCode", Integer.parseInt(p.get("versionCode")));
                v.addProperty("versionName", p.get("versionName"));
                v.addProperty("isForce", 0);
                versions.add(v);
                return ok(null);
            }
            case "activity/share_success": {
                JsonObject share = settings.getAsJsonObject("share");
                if (sharesToday(user) >= share.get("count").getAsInt()) return refuse("今日分享次数已用完");
                user.shareCount++;
                user.freeNums += share.get("shareNum").getAsInt();
                record(user, "每日分享奖励" + share.get("shareNum").getAsInt() + "次", 0);
                return ok(null);
            }
        }
        return refuse("未知接口");
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    private User userOrNew(String phone) {
        User u = user(phone);
        if (u == null) {
            u = new User();
            u.id = nextId++;
            u.phone = phone;
            u.freeNums = settings.get("newUserFreeNums").getAsInt();
            users.add(u);
        }
        return u;
    }

    private static User signIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u;
    }

    private int sharesToday(User user) {
        String today = TIME.format(new Date()).substring(0, 10);
        if (!today.equals(user.shareDay)) {
            user.shareDay = today;
            user.shareCount = 0;
        }
        return user.shareCount;
    }

    private void record(User user, String description, double price) {
        Record r = new Record();
        r.user = user;
        r.description = description;
        r.payTime = TIME.format(new Date());
        r.price = price;
        records.add(r);
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = Integer.parseInt(p.get("pageSize"));
        int from = Math.min(list.size(), (Integer.parseInt(p.get("pageNum")) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    // ---- search: recognised text against the bank's question texts ----

    private Reply search(User user, String image, String name) {
        if (user.freeNums + user.remaining <= 0) return refuse("剩余次数不足，请先充值");
        Set<String> seen = bigrams(name);
        JsonObject best = null;
        double bestScore = 0.6;
        for (JsonElement q : settings.getAsJsonArray("bank")) {
            Set<String> wanted = bigrams(q.getAsJsonObject().get("name").getAsString());
            int hits = 0;
            for (String b : wanted) {
                if (seen.contains(b)) hits++;
            }
            if ((double) hits / wanted.size() >= bestScore) {
                bestScore = (double) hits / wanted.size();
                best = q.getAsJsonObject();
            }
        }
        if (best == null) return ok(null);
        if (user.freeNums > 0) user.freeNums--;
        else user.remaining--;
        History h = new History();
        h.id = nextId++;
        h.user = user;
        h.image = image;
        h.createData = TIME.format(new Date());
        h.question = best;
        histories.add(h);
        return ok(best);
    }

    /** Letter/digit pairs of the text, lower case, spacing and punctuation dropped. */
    private static Set<String> bigrams(String text) {
        StringBuilder sb = new StringBuilder();
        text.toLowerCase().codePoints().filter(Character::isLetterOrDigit).forEach(sb::appendCodePoint);
        Set<String> set = new HashSet<>();
        for (int i = 0; i + 2 <= sb.length(); i++) {
            set.add(sb.substring(i, i + 2));
        }
        return set;
    }

    private static byte[] picture(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 160, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
