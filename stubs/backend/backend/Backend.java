// Stand-in for the app's backend (https://api.service.example), which cannot be had here: a small
// working replacement for the start runner and the tests, not the real service. An HTTP server on
// 127.0.0.1 (ephemeral port) with in-memory state seeded from the classpath resource
// /backend/seed.json; it answers every endpoint the app's Retrofit interfaces call, with the JSON
// shapes of the app's beans inside BaseResponse {code, msg, data}. Request signatures are not
// checked. No payment happens here: an order stays unpaid unless a test calls markPaid.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    /** Response codes the app tests: 200 success, 20004 frozen account, 20100 too few carrots or tips,
     *  90000 free tips already taken today, 99996 missing or invalid token (the app logs out). */
    public static final int OK = 200, BAD = 10001, FROZEN = 20004, SHORT = 20100, RECEIVED = 90000, LOGIN = 99996;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final String base;
    private final JsonObject cfg, startup, pages;
    private final JsonArray banners, tags;
    private final Map<Integer, JsonObject> stickers = new LinkedHashMap<>(), series = new LinkedHashMap<>(),
            subjects = new LinkedHashMap<>(), goods = new LinkedHashMap<>(), tasks = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> nextAnswers = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>(), contributions = new ArrayList<>();
    private final LinkedList<String> news = new LinkedList<>();
    private long seq = 1000;
    private final Map<User, Week> weeks = new HashMap<>();
    private final Map<User, int[]> dailyGifts = new HashMap<>();
    private long passedDays;
    /** The analytics server's replacement, on this server's /report/ paths. */
    public final AnalyticsReports analytics = new AnalyticsReports();

    /** A user's 7-day sign-in: the cycle's first day, the days signed in it, the day-8 reward taken. */
    private static final class Week {
        LocalDate start;
        final Set<Integer> signed = new HashSet<>();
        boolean special;
    }

    private static final class User {
        long id, integral, birthdayTs, vipTime, registered;
        int loginType, gender, tips, power;
        String openId, token = "", nickname, avatar = "", birthday = "", day = "";
        boolean visitor, freeTips, frozen;
        final Set<Integer> owned = new HashSet<>(), ownedSeries = new HashSet<>(), done = new HashSet<>();
        final LinkedHashSet<Integer> played = new LinkedHashSet<>();
        final Map<Integer, List<Integer>> progress = new HashMap<>();
        final Map<Integer, Task> tasks = new HashMap<>();
        final List<JsonObject> buys = new ArrayList<>(), ledger = new ArrayList<>();
    }

    private static final class Task {
        int done, status = 1, got;
        long next;
    }

    private static final class Order {
        final String no;
        final User user;
        final JsonObject goods;
        boolean paid;

        Order(String no, User user, JsonObject goods) {
            this.no = no;
            this.user = user;
            this.goods = goods;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;
        JsonElement data;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail with(JsonElement data) {
            this.data = data;
            return this;
        }
    }

    private record Reply(int status, String type, byte[] body, Map<String, String> headers) {
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text;
        try (InputStream in = Backend.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("/backend/seed.json is not on the classpath");
            text = new String(in.readAllBytes(), UTF_8).replace("{base}", base);
        }
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        cfg = seed.getAsJsonObject("config");
        startup = seed.getAsJsonObject("startup");
        pages = seed.getAsJsonObject("pages");
        banners = seed.getAsJsonArray("banners");
        tags = seed.getAsJsonArray("tags");
        Object[][] lists = {{"stickers", stickers}, {"series", series}, {"subjects", subjects}, {"goods", goods}, {"tasks", tasks}};
        for (Object[] l : lists) {
            for (JsonElement e : seed.getAsJsonArray((String) l[0])) {
                @SuppressWarnings("unchecked") Map<Integer, JsonObject> m = (Map<Integer, JsonObject>) l[1];
                m.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
        }
        server.createContext("/", this::handle);
        server.createContext("/report/", analytics);
        server.setExecutor(pool);
    }

    /** Starts a fresh server with the seed state on 127.0.0.1 and an ephemeral port. */
    public static Backend start() throws IOException {
        Backend b = new Backend();
        b.server.start();
        return b;
    }

    /** The base URL, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Test-only: the payment provider's confirmation for an order made by POST /pay/order. Credits the
     *  goods (carrots, tips or VIP days) and records the purchase; false for an unknown or paid order. */
    public synchronized boolean markPaid(String orderNum) {
        Order o = orders.get(orderNum);
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = o.user;
        JsonObject c = o.goods.getAsJsonObject("content");
        int type = i(o.goods, "type");
        switch (type) {
            case 10 -> integral(u, i(c, "sugar"), "充值 " + s(o.goods, "name"));
            case 3 -> u.tips += i(c, "nums");
            case 5 -> u.vipTime = Math.max(u.vipTime, epoch()) + 86400L * i(c, "days");
            default -> { }
        }
        record(u, type, s(o.goods, "name"), base + "img/goods_" + i(o.goods, "id") + ".png", s(o.goods, "price"), 1, 2,
                o.no, s(o.goods, "desc"));
        return true;
    }

    /** Test-only: the next such call (e.g. "POST /startup") answers this code with no data; OK is a success
     *  with an empty body. */
    public synchronized void answerNext(String call, int code) {
        nextAnswers.put(call, code);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start();
        System.out.println(b.url());
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply r;
            try {
                byte[] body = ex.getRequestBody().readAllBytes();
                Map<String, String> p = params(ex, body);
                synchronized (this) {
                    r = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), p, body);
                }
            } catch (Fail f) {
                r = json(f.code, f.getMessage(), f.data);
            } catch (RuntimeException e) {
                r = json(BAD, "参数错误: " + e.getMessage(), null);
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            boolean head = ex.getRequestMethod().equals("HEAD"), empty = r.body.length == 0 || head;
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(r.body.length));
            ex.sendResponseHeaders(r.status, empty ? -1 : r.body.length);
            if (!empty) ex.getResponseBody().write(r.body);
        } finally {
            ex.close();
        }
    }

    /** Query parameters, then a JSON or form body, then the signed Authorization header's Base64 JSON
     *  (e.g. version); X-User-Token gives "token". */
    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        Headers h = ex.getRequestHeaders();
        String ct = String.valueOf(h.getFirst("Content-Type"));
        if (ct.contains("json") || ct.contains("form") || ct.equals("null")) {
            String text = new String(body, UTF_8).trim();
            if (text.startsWith("{")) putAll(JsonParser.parseString(text).getAsJsonObject(), p, false);
            else form(text, p);
        }
        String auth = h.getFirst("Authorization");
        if (auth != null) {
            try {
                putAll(JsonParser.parseString(new String(Base64.getDecoder().decode(auth.trim()), UTF_8)).getAsJsonObject(), p, true);
            } catch (RuntimeException notJson) {
                // an object-storage signature, not the app's header
            }
        }
        String token = h.getFirst("X-User-Token");
        if (token != null) p.put("token", token);
        return p;
    }

    private static void putAll(JsonObject o, Map<String, String> p, boolean keep) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            if (keep) p.putIfAbsent(e.getKey(), v);
            else p.put(e.getKey(), v);
        }
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static Reply json(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return new Reply(code == 404 ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF_8), Map.of());
    }

    private Reply route(String method, String path, Map<String, String> p, byte[] body) {
        String bucket = "/" + s(cfg, "bucket") + "/";
        if (path.startsWith(bucket) && path.length() > bucket.length()) {
            if (method.equals("PUT") || method.equals("POST")) files.put(path, body);
            byte[] f = files.get(path);
            if (f == null) return json(404, "no such object", null);
            return new Reply(200, "application/octet-stream", method.equals("PUT") || method.equals("POST") ? new byte[0] : f,
                    Map.of("ETag", "\"" + Integer.toHexString(Arrays.hashCode(f)) + "\"", "x-obs-api", "3.0"));
        }
        boolean get = method.equals("GET") || method.equals("HEAD");
        if (get && path.startsWith("/module/m") && path.endsWith(".zip")) {
            JsonObject s = stickers.get(Integer.valueOf(path.substring(9, path.length() - 4)));
            if (s == null) return json(404, "no such module", null);
            return new Reply(200, "application/zip", files.computeIfAbsent(path, k -> zip(s)), Map.of());
        }
        if (get && path.startsWith("/img/")) {
            return new Reply(200, "image/png", png(0x404040 | path.hashCode() & 0xBFBFBF), Map.of());
        }
        if (get && path.equals("/pay/cashier")) {
            return html(cashier(orders.get(p.getOrDefault("order_num", ""))));
        }
        if (get && path.endsWith(".html")) {
            JsonObject page = pages.getAsJsonObject(path.substring(path.lastIndexOf('/') + 1));
            if (page == null) return json(404, "no such page", null);
            List<String> lines = new ArrayList<>();
            page.getAsJsonArray("text").forEach(e -> lines.add(e.getAsString()));
            return html(page(s(page, "title"), lines));
        }
        if (method.equals("HEAD")) return new Reply(200, "text/plain", new byte[0], Map.of("x-obs-api", "3.0"));
        Integer next = nextAnswers.remove(method + " " + path);
        if (next != null) return json(next, next == OK ? "success" : "服务繁忙", null);
        JsonElement data = api(method + " " + path, p);
        return data == null ? json(404, "not found: " + method + " " + path, null) : json(OK, "success", data);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement api(String call, Map<String, String> p) {
        User u = user(p);
        JsonObject tip = cfg.getAsJsonObject("tip");
        return switch (call) {
            case "POST /startup" -> {
                JsonObject o = startup.deepCopy();
                String v = p.get("version");
                String latest = s(o.getAsJsonObject("version").getAsJsonObject("newVer"), "version");
                o.addProperty("is_new_version", v != null && older(v, latest) ? 1 : 0);
                yield o;
            }
            case "POST /login" -> login(p);
            case "GET /user" -> obj("user_info", info(auth(u)));
            case "PUT /user" -> updateUser(auth(u), p);
            case "POST /destroy" -> {
                User a = auth(u);
                a.frozen = true;
                sessions.values().removeIf(x -> x == a);
                yield obj("msg", "账号已注销");
            }
            case "POST /suggest" -> {
                feedback.add(obj("user", u == null ? 0 : u.id, "desc", need(p, "desc"), "link", p.getOrDefault("link", ""), "time", now()));
                yield obj("msg", "感谢你的反馈");
            }
            case "POST /contribute" -> {
                contributions.add(obj("user", u == null ? 0 : u.id, "title", need(p, "title"), "imgs", p.getOrDefault("imgs", ""),
                        "music", p.getOrDefault("music", ""), "time", now()));
                yield obj("msg", "投稿成功");
            }
            case "GET /obs_info" -> obj("info", obj("access", auth(u).id + "-" + UUID.randomUUID(),
                    "expires_at", Instant.ofEpochSecond(epoch() + 3600).toString(), "secret", UUID.randomUUID().toString(),
                    "securitytoken", UUID.randomUUID().toString(), "bucket_name", s(cfg, "bucket"),
                    "endpoint", base.substring(0, base.length() - 1), "obs_url", base + s(cfg, "bucket")));
            case "GET /home" -> {
                List<JsonObject> all = stickerList(u, s -> true);
                List<JsonObject> latest = new ArrayList<>(all);
                Collections.reverse(latest);
                JsonArray first = arr(all.subList(0, Math.min(all.size(), i(cfg, "page_size"))));
                List<JsonObject> painters = new ArrayList<>();
                for (JsonObject c : series.values()) if (c.get("uploader").isJsonObject()) painters.add(card(c, u));
                yield obj("type", 0, "banner", banners, "category", tags, "latest_stickers", arr(latest.subList(0, Math.min(6, latest.size()))),
                        "month_subjects", arr(selections(1)), "topic_subjects", arr(selections(2)), "painters", arr(painters),
                        "recommendSticker", obj("page", 1, "sticker", first),
                        "has_hide", stickers.values().stream().anyMatch(s -> i(s, "lock_mode") == 4) ? 1 : 0, "sticker", first);
            }
            case "GET /sticker/cates" -> {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : series.values()) l.add(card(c, u));
                yield page(l, p);
            }
            case "GET /sticker/cate_detail" -> card(find(series, num(p, "cate_id", 0), "主题"), u);
            case "GET /sticker/stickers4category" -> {
                int cate = num(p, "category_id", 0);
                yield page(stickerList(u, s -> cate <= 0 || i(s, "tag") == cate), p);
            }
            case "GET /sticker/vip" -> page(stickerList(u, s -> i(s, "need_power") == 1), p);
            case "GET /sticker/new_sticker" -> {
                List<JsonObject> l = stickerList(u, s -> true);
                Collections.reverse(l);
                yield page(l, p);
            }
            case "GET /sticker/hide_sticker" -> page(stickerList(u, s -> i(s, "lock_mode") == 4), p);
            case "GET /sticker/subjects" -> page(selections(num(p, "type", 1)), p);
            case "GET /sticker/subject_detail" -> obj("detail", subjectCard(find(subjects, num(p, "subject_id", 0), "合集"), u));
            case "GET /sticker/detail" -> {
                JsonObject s = find(stickers, num(p, "id", 0), "贴图");
                yield obj("sticker_info", detail(s, u), "cate_info", seriesInfo(s), "pay_info", tip, "power", u == null ? 0 : u.power);
            }
            case "GET /sticker/mine" -> {
                User a = auth(u);
                int status = num(p, "status", 1);
                List<JsonObject> l = new ArrayList<>();
                for (int id : recent(a)) if (status(a, id) == status) l.add(sticker(stickers.get(id), a));
                yield page(l, p);
            }
            case "GET /sticker/latest_sticker" -> {
                User a = auth(u);
                List<JsonObject> l = new ArrayList<>();
                for (int id : recent(a)) if (l.size() < i(cfg, "page_size")) l.add(sticker(stickers.get(id), a));
                yield obj("buy_count", a.buys.size(), "list", arr(l));
            }
            case "POST /sticker/save" -> save(auth(u), p);
            case "POST /sticker/receiveTips" -> {
                User a = auth(u);
                if (!a.freeTips) throw new Fail(RECEIVED, "今天已经领过了");
                a.freeTips = false;
                a.tips += i(cfg, "free_tips");
                yield obj("tips_count", a.tips, "get_count", i(cfg, "free_tips"));
            }
            case "POST /sticker/useTips" -> {
                User a = auth(u);
                if (a.tips <= 0) throw new Fail(SHORT, "放大镜不足");
                a.tips--;
                yield obj("tips_count", a.tips, "get_count", 0);
            }
            case "POST /sticker/buyTips" -> {
                JsonObject r = buy(auth(u), 0, 3, num(p, "count", 1));
                r.remove("power");
                yield r;
            }
            case "POST /goods/buy" -> buy(auth(u), num(p, "goods_id", 0), num(p, "goods_type", 0), num(p, "count", 1));
            case "GET /goods/sugar" -> obj("list", arr(goodsList(10, u)), "tips", arr(goodsList(3, u)));
            case "GET /goods/vip" -> obj("list", arr(goodsList(5, u)));
            case "POST /adv/gain" -> gain(auth(u), p);
            case "GET /task/tasks" -> {
                // without a token: the tasks in their initial state (the app shows them and asks for a login on a tap)
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : tasks.values()) l.add(task(u, t));
                yield obj("list", arr(l), "tips", GSON.toJsonTree(news));
            }
            case "POST /task/finish" -> finish(auth(u), find(tasks, num(p, "task_id", 0), "任务"));
            case "POST /task/receive" -> receive(auth(u), find(tasks, num(p, "task_id", 0), "任务"));
            case "GET /buy_records" -> {
                User a = auth(u);
                yield obj("buy_count", a.buys.size(), "list", page(a.buys, p).get("list"));
            }
            case "GET /integral_records" -> page(auth(u).ledger, p);
            case "POST /pay/order" -> {
                User a = auth(u);
                JsonObject g = find(goods, num(p, "goods_id", 0), "商品");
                int payType = num(p, "pay_type", 0);
                if (payType < 1 || payType > 3) throw new Fail(BAD, "请选择支付方式");
                Order o = new Order("P" + System.currentTimeMillis() + (++seq), a, g);
                orders.put(o.no, o);
                yield obj("mweb_url", base + "pay/cashier?order_num=" + o.no, "referer", base,
                        "body", Base64.getEncoder().encodeToString(cashier(o)), "order_num", o.no, "code_url", "");
            }
            case "POST /pay/result" -> {
                User a = auth(u);
                Order o = orders.get(p.getOrDefault("order_num", ""));
                if (o == null || o.user != a) throw new Fail(BAD, "订单不存在");
                yield obj("goods_type", i(o.goods, "type"), "status", o.paid ? 2 : 1, "user_info", info(a));
            }
            case "GET /test" -> {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject s : stickers.values()) {
                    l.add(obj("content", content(s), "file_path", base + "module/m" + i(s, "id") + ".zip", "id", i(s, "id"),
                            "name", s(s, "name"), "preview", base + "img/sticker_" + i(s, "id") + ".png", "status", status(u, i(s, "id"))));
                }
                yield obj("list", arr(l));
            }
            case "GET /sign/info" -> signInfo(auth(u));
            case "POST /sign/in" -> signIn(auth(u), num(p, "times", 1), num(p, "day", 0));
            case "GET /task/daily_gift" -> obj("lottery", lottery(auth(u)));
            case "POST /task/daily_gift/receive" -> receiveGift(auth(u), num(p, "id", 0));
            default -> null;
        };
    }

    /** login_type 6 is the visitor login (open_id = device id; without one, a new visitor each time);
     *  one account per (login_type, open_id). A destroyed account answers 20004 until the login is
     *  repeated with unfreeze=1. */
    private JsonObject login(Map<String, String> p) {
        int type = num(p, "login_type", 6);
        String openId = type == 6 ? p.getOrDefault("open_id", "").trim() : need(p, "open_id");
        User u = users.stream().filter(x -> !openId.isEmpty() && x.loginType == type && x.openId.equals(openId))
                .findFirst().orElse(null);
        boolean fresh = u == null;
        if (fresh) {
            u = new User();
            u.id = users.size() + 1;
            u.openId = openId;
            u.loginType = type;
            u.visitor = type == 6;
            u.nickname = p.getOrDefault("nickname", "").isBlank() ? "游客" + u.id : p.get("nickname");
            u.avatar = p.getOrDefault("avatar", "");
            u.registered = epoch();
            JsonObject gift = cfg.getAsJsonObject("new_user");
            integral(u, i(gift, "integral"), "新用户奖励");
            u.tips = i(gift, "tips_count");
            u.power = i(gift, "power");
            users.add(u);
        } else if (u.frozen) {
            // the app shows the destroyed account (avatar, nickname) and offers to restore it
            if (!"1".equals(p.get("unfreeze"))) throw new Fail(FROZEN, "账号已注销，是否恢复账号？").with(obj("user_info", info(u)));
            u.frozen = false;
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.token, u);
        daily(u);
        return obj("token", u.token, "user_info", info(u), "is_new_account", fresh ? 1 : 0);
    }

    private JsonObject updateUser(User u, Map<String, String> p) {
        String nick = p.getOrDefault("nickname", "").trim();
        if (!nick.isEmpty()) u.nickname = nick;
        if (p.containsKey("avatar")) u.avatar = p.get("avatar");
        int sex = num(p, "sex", 0);
        if (sex == 1 || sex == 2) u.gender = sex;
        String birthday = p.getOrDefault("birthday", "").trim();
        if (!birthday.isEmpty()) {
            u.birthdayTs = LocalDate.parse(birthday).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            u.birthday = birthday;
        }
        if (!u.avatar.isEmpty() && u.gender > 0 && !u.birthday.isEmpty()) trigger(u, "profile");
        return obj("user_info", info(u));
    }

    /** parts: the comma-separated solved steps; "" resets the game. The first completion pays
     *  complete_reward carrots; every completion moves the "complete" tasks on. */
    private JsonObject save(User u, Map<String, String> p) {
        JsonObject s = find(stickers, num(p, "id", 0), "贴图");
        int id = i(s, "id"), steps = i(s, "steps");
        List<Integer> parts = new ArrayList<>();
        for (String x : p.getOrDefault("parts", "").split(",")) {
            if (!x.isBlank() && !parts.contains(Integer.parseInt(x.trim()))) parts.add(Integer.parseInt(x.trim()));
        }
        List<Integer> old = parts.isEmpty() ? u.progress.remove(id) : u.progress.put(id, parts);
        u.played.remove(id);
        u.played.add(id);
        boolean complete = parts.size() >= steps, first = complete && u.done.add(id);
        if (complete && (old == null || old.size() < steps)) trigger(u, "complete");
        int got = first ? i(cfg, "complete_reward") : 0;
        integral(u, got, "完成贴图 " + s(s, "name"));
        return obj("integral", u.integral, "get_integral", got, "first_complete", first ? 1 : 0,
                "sticker_info", detail(s, u), "cate_info", seriesInfo(s));
    }

    /** goods_type 1 theme (series, total_price), 2 sticker (single_price; carrot- or hidden-locked
     *  ones, lock_mode 2 or 4), 3 tips and 4 power (count
     *  of them): paid in carrots, refused with 20100 when they are short. */
    private JsonObject buy(User u, int id, int type, int count) {
        count = Math.max(1, count);
        String no = "C" + System.currentTimeMillis() + (++seq);
        switch (type) {
            case 1 -> {
                JsonObject c = find(series, id, "主题");
                if (u.ownedSeries.contains(id)) throw new Fail(BAD, "已经拥有该主题");
                integral(u, -l(c, "total_price"), "购买主题 " + s(c, "name"));
                u.ownedSeries.add(id);
                record(u, 1, s(c, "name"), base + "img/series_" + id + ".png", s(c, "total_price"), 1, 1, no, s(c, "desc"));
            }
            case 2 -> {
                JsonObject st = find(stickers, id, "贴图");
                if (i(st, "lock_mode") != 2 && i(st, "lock_mode") != 4) throw new Fail(BAD, "该贴图不能用胡萝卜解锁");
                if (owns(u, st)) throw new Fail(BAD, "已经拥有该贴图");
                integral(u, -l(st, "single_price"), "解锁贴图 " + s(st, "name"));
                u.owned.add(id);
                record(u, 2, s(st, "name"), base + "img/sticker_" + id + ".png", s(st, "single_price"), 1, 1, no, "");
            }
            case 3 -> {
                JsonObject tip = cfg.getAsJsonObject("tip");
                integral(u, -l(tip, "tip_price") * count, "购买" + s(tip, "tip_goods_name") + " x" + count);
                u.tips += count;
                record(u, 3, s(tip, "tip_goods_name"), base + "img/tips.png", s(tip, "tip_price"), count, 1, no, "");
            }
            case 4 -> {
                integral(u, -l(cfg, "power_price") * count, "兑换元气值 x" + count);
                u.power += count;
                record(u, 4, "元气值", base + "img/power.png", s(cfg, "power_price"), count, 1, no, "");
            }
            default -> throw new Fail(BAD, "商品不存在");
        }
        return obj("integral", u.integral, "power", u.power, "tips_count", u.tips);
    }

    /** Reward after a watched ad: type 2 unlocks sticker id (ad-locked ones, lock_mode 1), 3 tips,
     *  4 power, 10 carrots; num, when given, is the amount. */
    private JsonObject gain(User u, Map<String, String> p) {
        JsonObject ad = cfg.getAsJsonObject("ad_reward");
        int n = num(p, "num", 0);
        switch (num(p, "type", 0)) {
            case 2 -> {
                JsonObject s = find(stickers, num(p, "id", 0), "贴图");
                if (i(s, "lock_mode") != 1) throw new Fail(BAD, "该贴图不能看视频解锁");
                u.owned.add(i(s, "id"));
            }
            case 3 -> u.tips += n > 0 ? n : i(ad, "tips_count");
            case 4 -> u.power += n > 0 ? n : i(ad, "power");
            case 10 -> integral(u, n > 0 ? n : i(ad, "integral"), "看视频奖励");
            default -> throw new Fail(BAD, "未知的奖励类型");
        }
        return obj("integral", u.integral, "power", u.power, "tips_count", u.tips);
    }

    /** Tasks the app completes itself (sign-in 1, shares 3/4, video 5 with a cool-down, review 6);
     *  each completion pays gift_val, status 3 once num completions are done. */
    private JsonObject finish(User u, JsonObject t) {
        Task s = state(u, t);
        if (t.has("trigger")) throw new Fail(BAD, "完成任务后再领取奖励");
        if (s.status == 3) throw new Fail(BAD, "已完成任务");
        if (s.next > epoch()) throw new Fail(BAD, "请稍后再来");
        s.done++;
        gift(u, t, s);
        s.status = s.done >= i(t, "num") ? 3 : 1;
        if (t.has("cooldown") && s.status != 3) s.next = epoch() + i(t, "cooldown");
        return obj("task", task(u, t), "integral", u.integral, "tips_count", u.tips);
    }

    /** Tasks the server moves on (trigger "complete" or "profile") reach status 2; this pays them. */
    private JsonObject receive(User u, JsonObject t) {
        Task s = state(u, t);
        if (s.status != 2) throw new Fail(BAD, s.status == 3 ? "奖励已领取" : "任务还没有完成");
        gift(u, t, s);
        s.status = 3;
        int complete = (int) tasks.values().stream().filter(x -> state(u, x).status == 3).count();
        return obj("task", task(u, t), "integral", u.integral, "tips_count", u.tips,
                "complete_count", complete, "incomplete_count", tasks.size() - complete);
    }

    private void trigger(User u, String name) {
        for (JsonObject t : tasks.values()) {
            Task s = state(u, t);
            if (t.has("trigger") && s(t, "trigger").equals(name) && s.status == 1 && ++s.done >= i(t, "num")) s.status = 2;
        }
    }

    private void gift(User u, JsonObject t, Task s) {
        s.got = i(t, "gift_val");
        if (i(t, "gift_type") == 1) integral(u, s.got, s(t, "name"));
        else u.tips += s.got;
    }

    // ---------------------------------------------------------------- sign-in, daily gift, blind box

    /** Test-only: moves the calendar of the sign-in week, and the daily gift on by n days. */
    public synchronized void passDays(int n) {
        passedDays += n;
    }

    private LocalDate day() {
        return local().toLocalDate().plusDays(passedDays);
    }

    /** The user's week, started again on the first call, and after its 7 days have passed. */
    private Week week(User u) {
        Week w = weeks.computeIfAbsent(u, k -> new Week());
        LocalDate today = day();
        long d = w.start == null ? -1 : java.time.temporal.ChronoUnit.DAYS.between(w.start, today);
        if (d < 0 || d >= 7) {
            w.start = today;
            w.signed.clear();
            w.special = false;
        }
        return w;
    }

    private int today(Week w) {
        return (int) java.time.temporal.ChronoUnit.DAYS.between(w.start, day()) + 1;
    }

    /** ContinueSignResult: days 1-7 (status 1 signed, today, need_repair for a missed earlier day), then day 8, the
     *  reward for all seven days; gift_type and gift_val from config "sign". */
    private JsonObject signInfo(User u) {
        Week w = week(u);
        int today = today(w);
        JsonArray gifts = cfg.getAsJsonArray("sign");
        List<JsonObject> l = new ArrayList<>();
        for (int d = 1; d <= 8; d++) {
            JsonObject g = gifts.get(d - 1).getAsJsonObject();
            boolean signed = d == 8 ? w.special : w.signed.contains(d);
            l.add(obj("day", d, "status", signed ? 1 : 0, "today", d == today ? 1 : 0,
                    "need_repair", d < today && !signed ? 1 : 0, "gift_type", i(g, "gift_type"), "gift_val", i(g, "gift_val")));
        }
        return obj("is_sign", w.signed.contains(today) ? 1 : 0, "list", arr(l));
    }

    /** Signs day (today, or a missed earlier day: the make-up sign), or takes day 8 once all 7 are signed; pays the
     *  day's gift times 1, 3 or 5 (the ad-doubled rewards). SignSucResult with the new balances. */
    private JsonObject signIn(User u, int times, int day) {
        if (times != 1 && times != 3 && times != 5) throw new Fail(BAD, "奖励倍数错误");
        Week w = week(u);
        int today = today(w);
        if (day == 8) {
            if (w.special) throw new Fail(BAD, "奖励已领取");
            if (w.signed.size() < 7) throw new Fail(BAD, "你本周还未连续签到7天哦~");
            w.special = true;
        } else if (day < 1 || day > today) {
            throw new Fail(BAD, "还没到签到时间");
        } else if (!w.signed.add(day)) {
            throw new Fail(BAD, day == today ? "今日已签到" : "这一天已经签到了");
        }
        JsonObject g = cfg.getAsJsonArray("sign").get(day - 1).getAsJsonObject();
        int val = i(g, "gift_val") * times;
        credit(u, i(g, "gift_type"), val, day == 8 ? "七天签到奖励" : "签到第" + day + "天");
        return obj("integral", u.integral, "tips_count", u.tips, "sign", obj("day", day, "gift_type", i(g, "gift_type"), "gift_val", val));
    }

    /** gift_type 1 carrots, 2 magnifiers, 5 VIP days. */
    private void credit(User u, int type, int val, String title) {
        switch (type) {
            case 1 -> integral(u, val, title);
            case 2 -> u.tips += val;
            case 5 -> u.vipTime = Math.max(u.vipTime, epoch()) + 86400L * val;
            default -> throw new Fail(BAD, "未知的奖励类型");
        }
    }

    /** The day's gift count of a user: {day, gifts taken}. */
    private int[] gifts(User u) {
        int day = (int) day().toEpochDay();
        int[] g = dailyGifts.computeIfAbsent(u, k -> new int[]{day, 0});
        if (g[0] != day) {
            g[0] = day;
            g[1] = 0;
        }
        return g;
    }

    /** Today's next daily big gift (DailyBigGiftResult.lottery): step index 1-5 from config "daily_gift"; a
     *  step-3 gift is a hidden sticker the user does not own yet, or its carrots when all are owned. */
    private JsonObject lottery(User u) {
        int[] g = gifts(u);
        JsonArray steps = cfg.getAsJsonArray("daily_gift");
        if (g[1] >= steps.size()) throw new Fail(BAD, "今天的礼包已经领完了，明天再来吧");
        JsonObject step = steps.get(g[1]).getAsJsonObject();
        int type = i(step, "gift_type");
        String cover = "";
        if (type == 3) {
            JsonObject hidden = stickers.values().stream().filter(s -> i(s, "lock_mode") == 4 && !owns(u, s)).findFirst().orElse(null);
            if (hidden == null) type = 1;
            else cover = base + "img/sticker_" + i(hidden, "id") + ".png";
        }
        return obj("id", g[0] * 10 + g[1] + 1, "index", g[1] + 1, "gift_type", type, "gift_value", i(step, "gift_value"), "gift_cover", cover);
    }

    /** Claims the lottery with this id (only today's current one); ReceiveDailyGiftBean with the new balances. */
    private JsonObject receiveGift(User u, int id) {
        JsonObject l = lottery(u);
        if (i(l, "id") != id) throw new Fail(BAD, "礼包已失效");
        int type = i(l, "gift_type");
        if (type == 3) {
            String c = s(l, "gift_cover");
            u.owned.add(Integer.valueOf(c.substring(c.lastIndexOf('_') + 1, c.length() - 4)));
        } else {
            credit(u, type, i(l, "gift_value"), "每日大礼包");
        }
        gifts(u)[1]++;
        return obj("gift_type", type, "integral", u.integral, "tips_count", u.tips);
    }

    // ---------------------------------------------------------------- state helpers

    private User user(Map<String, String> p) {
        User u = sessions.get(p.getOrDefault("token", ""));
        if (u != null) daily(u);
        return u;
    }

    private static User auth(User u) {
        if (u == null) throw new Fail(LOGIN, "请先登录");
        return u;
    }

    /** A new day gives the free tips again and resets the daily tasks. */
    private void daily(User u) {
        String today = local().toLocalDate().toString();
        if (today.equals(u.day)) return;
        u.day = today;
        u.freeTips = true;
        for (JsonObject t : tasks.values()) if (i(t, "is_daily") == 1) u.tasks.remove(i(t, "id"));
    }

    private Task state(User u, JsonObject t) {
        return u.tasks.computeIfAbsent(i(t, "id"), k -> new Task());
    }

    private static boolean vip(User u) {
        return u != null && u.vipTime > epoch();
    }

    private static boolean owns(User u, JsonObject s) {
        return u != null && (u.owned.contains(i(s, "id")) || u.ownedSeries.contains(i(s, "series")));
    }

    /** 2 completed at least once, 1 started, 0 not played. */
    private static int status(User u, int id) {
        return u == null ? 0 : u.done.contains(id) ? 2 : u.progress.containsKey(id) ? 1 : 0;
    }

    private static List<Integer> recent(User u) {
        List<Integer> l = new ArrayList<>(u.played);
        Collections.reverse(l);
        return l;
    }

    /** Carrot changes, refused with 20100 when the balance would go below zero; kept as records. */
    private void integral(User u, long delta, String title) {
        if (delta == 0) return;
        if (u.integral + delta < 0) throw new Fail(SHORT, "胡萝卜不足");
        u.integral += delta;
        u.ledger.add(0, obj("id", ++seq, "title", title, "integral", delta, "balance", u.integral,
                "create_time", now(), "create_timestamp", epoch()));
        if (delta > 0) {
            news.addFirst(u.nickname + " 获得了 " + delta + " 萝卜币");
            if (news.size() > 10) news.removeLast();
        }
    }

    private void record(User u, int type, String name, String cover, String unit, int count, int payMode, String no, String content) {
        u.buys.add(0, obj("create_time", now(), "create_timestamp", (int) epoch(), "goods_cover", cover, "goods_name", name,
                "goods_type", type, "goods_value", unit, "id", ++seq, "order_num", no, "pay_mode", payMode,
                "goods_content", content, "count", count));
    }

    // ---------------------------------------------------------------- bean shapes

    private JsonObject info(User u) {
        return obj("token", u.token, "id", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender, "area", "",
                "birthday", u.birthday, "birthday_timestamp", u.birthdayTs, "exp", 0, "integral", u.integral, "status", 1,
                "is_vip", vip(u) ? 1 : 0, "vip_time", u.vipTime, "is_visitor", u.visitor ? 1 : 0, "register_time", u.registered,
                "ext", obj("free_receive", u.freeTips ? 1 : 0, "tips_count", u.tips, "power", u.power));
    }

    /** Sticker */
    private JsonObject sticker(JsonObject s, User u) {
        int id = i(s, "id");
        String img = base + "img/sticker_" + id;
        JsonObject o = s.deepCopy();
        o.remove("tag");
        o.remove("series");
        o.remove("adv_steps");
        o.addProperty("file_path", base + "module/m" + id + ".zip");
        o.addProperty("preview", img + ".png");
        o.addProperty("preview_webp", img + ".webp");
        o.addProperty("gray_preview", img + "_gray.png");
        o.addProperty("gray_preview_webp", img + "_gray.webp");
        o.addProperty("share_preview", img + "_share.png");
        o.add("parts", GSON.toJsonTree(u == null ? List.of() : u.progress.getOrDefault(id, List.of())));
        o.addProperty("is_own", owns(u, s) ? 1 : 0);
        o.addProperty("can_use", owns(u, s) || vip(u) || i(s, "lock_mode") == 0 && i(s, "need_power") != 1 ? 1 : 0);
        return o;
    }

    /** TieTuDetailInfo */
    private JsonObject detail(JsonObject s, User u) {
        JsonObject o = sticker(s, u);
        o.add("content", content(s));
        o.addProperty("status", status(u, i(s, "id")));
        o.add("musics", series.get(i(s, "series")).get("musics"));
        o.add("adv_steps", s.get("adv_steps"));
        return o;
    }

    /** SeriesInfo */
    private JsonObject seriesInfo(JsonObject s) {
        JsonObject c = series.get(i(s, "series"));
        return obj("id", i(c, "id"), "color", s(c, "color"), "icon", base + "img/series_" + i(c, "id") + "_icon.png",
                "musics", c.get("musics"), "name", s(c, "name"));
    }

    /** Content: one piece a step; the file names are the entries of the module zip. */
    private static JsonObject content(JsonObject s) {
        JsonArray steps = new JsonArray();
        for (int k = 1; k <= i(s, "steps"); k++) {
            JsonArray childes = new JsonArray();
            childes.add(obj("layer", k, "number", k, "src", "part_" + k + ".png", "index", k, "partId", k,
                    "target", "target_" + k + ".png", "x", 100f * k, "y", 150f * k));
            steps.add(obj("childes", childes, "layer", String.valueOf(k)));
        }
        return obj("bg", "bg.png", "height", 1334, "steps", steps, "width", 750);
    }

    /** SerialCard of a series (theme); pay_info is its BuyGoodsInfo (goods_type 1). */
    private JsonObject card(JsonObject c, User u) {
        int id = i(c, "id");
        String img = base + "img/series_" + id;
        List<JsonObject> list = stickerList(u, s -> i(s, "series") == id);
        boolean own = u != null && u.ownedSeries.contains(id);
        JsonObject o = c.deepCopy();
        o.remove("color");
        o.add("stickers", arr(list));
        o.addProperty("preview", img + ".png");
        o.addProperty("preview_webp", img + ".webp");
        o.addProperty("complete_preview", img + "_complete.png");
        o.addProperty("complete_preview_webp", img + "_complete.webp");
        o.addProperty("can_use", own || vip(u) || list.stream().allMatch(s -> i(s, "can_use") == 1) ? 1 : 0);
        o.addProperty("is_own", own ? 1 : 0);
        o.addProperty("complete_count", list.stream().filter(s -> status(u, i(s, "id")) == 2).count());
        o.add("pay_info", obj("id", id, "name", s(c, "name"), "desc", s(c, "desc"), "recommend", 0, "cover", img + ".png",
                "type", 1, "price", s(c, "total_price"), "ori_price", s(c, "total_price"), "first_recharge", 0,
                "content", obj("sugar", 0, "nums", list.size(), "days", 0)));
        return o;
    }

    /** SerialCard of a subject (collection): its stickers, priced at what the user does not own yet. */
    private JsonObject subjectCard(JsonObject t, User u) {
        int id = i(t, "id");
        String img = base + "img/subject_" + id;
        List<JsonObject> list = new ArrayList<>();
        t.getAsJsonArray("stickers").forEach(e -> list.add(sticker(stickers.get(e.getAsInt()), u)));
        long price = list.stream().filter(o -> i(o, "is_own") == 0).mapToLong(o -> l(o, "single_price")).sum();
        return obj("id", id, "name", s(t, "title"), "musics", new JsonArray(), "stickers", arr(list), "total_price", price,
                "single_price", 0, "preview", img + ".png", "preview_webp", img + ".webp", "complete_preview", img + ".png",
                "complete_preview_webp", img + ".webp",
                "can_use", list.stream().allMatch(o -> i(o, "can_use") == 1) ? 1 : 0,
                "is_own", list.stream().allMatch(o -> i(o, "is_own") == 1) ? 1 : 0, "uploader", null, "pay_info", null,
                "complete_count", list.stream().filter(o -> status(u, i(o, "id")) == 2).count(), "desc", s(t, "desc"));
    }

    /** Selection; type 1 monthly, 2 topic. */
    private List<JsonObject> selections(int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : subjects.values()) {
            if (i(t, "type") != type) continue;
            JsonObject o = t.deepCopy();
            o.remove("type");
            o.remove("stickers");
            o.addProperty("preview", base + "img/subject_" + i(t, "id") + ".png");
            o.addProperty("preview_webp", base + "img/subject_" + i(t, "id") + ".webp");
            l.add(o);
        }
        return l;
    }

    /** BuyGoodsInfo / BuyVipBean: type 10 carrots, 3 tips, 5 VIP, paid with money. */
    private List<JsonObject> goodsList(int type, User u) {
        boolean payer = u != null && u.buys.stream().anyMatch(b -> i(b, "pay_mode") == 2);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (i(g, "type") != type) continue;
            JsonObject o = g.deepCopy();
            o.addProperty("cover", base + "img/goods_" + i(g, "id") + ".png");
            o.addProperty("first_recharge", i(g, "first_recharge") == 1 && !payer ? 1 : 0);
            l.add(o);
        }
        return l;
    }

    /** TaskBean */
    private JsonObject task(User u, JsonObject t) {
        Task s = u == null ? new Task() : state(u, t);
        JsonObject o = t.deepCopy();
        o.remove("trigger");
        o.remove("cooldown");
        o.addProperty("icon", base + "img/task_" + i(t, "id") + ".png");
        o.addProperty("status", s.status);
        o.addProperty("complete_num", s.done);
        o.addProperty("get_gift_val", s.got);
        o.addProperty("next_timestamp", s.next);
        return o;
    }

    private List<JsonObject> stickerList(User u, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : stickers.values()) if (keep.test(s)) l.add(sticker(s, u));
        return l;
    }

    /** BaseListBean: {list}, page from 1. */
    private JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int size = i(cfg, "page_size"), from = Math.min(all.size(), (Math.max(1, num(p, "page", 1)) - 1) * size);
        return obj("list", arr(all.subList(from, Math.min(all.size(), from + size))));
    }

    // ---------------------------------------------------------------- files

    private byte[] cashier(Order o) {
        if (o == null) return page("订单不存在", List.of());
        return page("收银台", List.of("订单号：" + o.no, "商品：" + s(o.goods, "name"), "金额：￥" + s(o.goods, "price"),
                "状态：" + (o.paid ? "已支付" : "未支付"), "此替代服务不能付款。"));
    }

    private static byte[] page(String title, List<String> lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(title)).append("</title></head><body><h2>")
                .append(esc(title)).append("</h2>");
        for (String line : lines) b.append("<p>").append(esc(line)).append("</p>");
        return b.append("</body></html>").toString().getBytes(UTF_8);
    }

    private static Reply html(byte[] body) {
        return new Reply(200, "text/html; charset=utf-8", body, Map.of());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The module zip the game unpacks: the background and one part and target image per step. */
    private static byte[] zip(JsonObject s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("bg.png"));
            z.write(png(0xF7F7F7));
            for (int k = 1; k <= i(s, "steps"); k++) {
                z.putNextEntry(new ZipEntry("part_" + k + ".png"));
                z.write(png(0x404040 | (k * 0x3A5F17) & 0xBFBFBF));
                z.putNextEntry(new ZipEntry("target_" + k + ".png"));
                z.write(png(0xCCCCCC));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return b.toByteArray();
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] png(int rgb) {
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int k = 0; k < raw.length; k++) {
            int x = k % 49;
            raw[k] = (byte) (x == 0 ? 0 : rgb >> (8 * (2 - (x - 1) % 3)));
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(UTF_8));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- small helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    private static JsonArray arr(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject find(Map<Integer, JsonObject> m, int id, String what) {
        JsonObject o = m.get(id);
        if (o == null) throw new Fail(BAD, what + "不存在");
        return o;
    }

    private static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    private static long l(JsonObject o, String k) {
        return o.get(k).getAsLong();
    }

    private static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static int num(Map<String, String> p, String k, int def) {
        String v = p.get(k);
        return v == null || v.isBlank() ? def : Integer.parseInt(v.trim());
    }

    private static String need(Map<String, String> p, String k) {
        String v = p.getOrDefault(k, "").trim();
        if (v.isEmpty()) throw new Fail(BAD, k + " 不能为空");
        return v;
    }

    /** Server time is System.currentTimeMillis(), so under Robolectric's paused looper it follows the
     *  app's SystemClock: advancing it passes cool-downs, VIP time and days for both sides alike. */
    private static long epoch() {
        return System.currentTimeMillis() / 1000;
    }

    private static LocalDateTime local() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), ZoneId.systemDefault());
    }

    private static String now() {
        return local().format(TIME);
    }

    /** Whether version a is below b, e.g. "1.0.9" < "1.1.0". */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(part(x, k), part(y, k));
            if (d != 0) return d < 0;
        }
        return false;
    }

    private static int part(String[] v, int k) {
        String digits = k < v.length ? v[k].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
