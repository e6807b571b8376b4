// Stands in for the app's backend (templates, search, accounts, VIP, AI generation) on 127.0.0.1.
package com.selredex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A small working backend on 127.0.0.1. It loads its catalogue from data.json and keeps users,
 * tokens, needs, orders and generation jobs in memory. Endpoints live in the *Routes classes.
 * Run alone: {@code main [port]} prints the base URL; tests use {@code StubBackend}.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String UNAUTHORIZED = "认证失败，无法访问系统资源";

    final JsonObject data;
    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final List<JsonObject> needs = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Job> jobs = new LinkedHashMap<>();
    final AtomicLong ids = new AtomicLong(100000);

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-server/data.json")) {
            if (in == null) throw new IllegalStateException("stub-server/data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement n : data.getAsJsonArray("needs")) needs.add(n.getAsJsonObject().deepCopy());
        AccountRoutes.register(this);
        CatalogRoutes.register(this);
        GenerationRoutes.register(this);
        LegacyRoutes.register(this);
        FindRoutes.register(this);
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port). */
    public synchronized StubServer start(int port) throws IOException {
        if (http != null) return this;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** Base URL, ending with '/', e.g. http://127.0.0.1:8080/ */
    public String url() {
        if (http == null) throw new IllegalStateException("not started");
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    // ---- calls that only tests (or the person running the server) make ----

    /**
     * Marks an order (its order id or transId) paid, as the payment provider's notice would, and
     * gives its user the bought membership. Nothing over HTTP reaches this.
     */
    public synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            for (Order o : orders.values()) if (orderId.equals(o.transId)) order = o;
        }
        if (order == null || order.paid) return false;
        order.paid = true;
        User user = userById(order.userId);
        if (user == null) return false;
        JsonObject cat = vipCategory(order.categoryId);
        LocalDate from = user.isVip() ? LocalDate.parse(user.vipEnd) : LocalDate.now();
        user.vipEnd = from.plusDays(cat.get("validDays").getAsLong()).toString();
        user.vipCode = cat.get("vipCode").getAsString();
        user.vipTitle = cat.get("name").getAsString();
        return true;
    }

    /**
     * Registers the phone (when new) and signs it in, as phone/register and phone/login do, and
     * returns the token; for tests whose app login client is not built yet.
     */
    public synchronized String registerAndLogin(String phone, String password) {
        User u = usersByPhone.get(phone);
        if (u == null) u = AccountRoutes.createUser(this, phone, password);
        if (u.password == null || !u.password.equals(password)) throw new IllegalArgumentException("wrong password");
        return newToken(u);
    }

    /** The id of the order made last (for a test to mark it paid), or null when none was made. */
    public synchronized String lastOrderId() {
        String last = null;
        for (String id : orders.keySet()) last = id;
        return last;
    }

    /** The last verification code "sent" to a phone (the stand-in sends no SMS). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- routing ----

    interface Route {
        Reply handle(Req req) throws IOException;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void prefix(String pathPrefix, Route route) {
        prefixRoutes.put(pathPrefix, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            Route route = routes.get(req.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (req.path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            if (route == null) {
                reply = Reply.json(404, code(404, "接口不存在: " + req.path));
            } else {
                synchronized (this) {
                    reply = route.handle(req);
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.json(500, code(500, "服务器错误: " + e));
        }
        try {
            reply.send(ex);
        } finally {
            ex.close();
        }
    }

    // ---- helpers shared by the routes ----

    static JsonObject code(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject ok(JsonElement dataValue) {
        JsonObject o = code(200, "操作成功");
        if (dataValue != null) o.add("data", dataValue);
        return o;
    }

    /** The signed-in user from the "Authorization" header (a bare token, or "Bearer token"). */
    User authUser(Req req) {
        return userForToken(req.header("Authorization"));
    }

    /** The signed-in user from the "token" header of the older endpoints. */
    User tokenUser(Req req) {
        return userForToken(req.header("token"));
    }

    private User userForToken(String token) {
        if (token == null) return null;
        token = token.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        return usersByToken.get(token);
    }

    User userById(String userId) {
        for (User u : usersByPhone.values()) if (u.id.equals(userId)) return u;
        return null;
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    JsonObject vipCategory(String id) {
        for (JsonElement e : data.getAsJsonArray("vipCategories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    String img(String kind, String id) {
        return url() + "img/" + kind + "-" + id + ".png";
    }

    String file(String kind, String id) {
        return url() + "files/" + kind + "/" + id + ".pptx";
    }

    /** Keyword match: every blank-separated word of the query is in the name or a keyword. */
    static boolean matches(String query, String name, JsonArray keywords) {
        if (query == null || query.trim().isEmpty()) return true;
        for (String word : query.trim().toLowerCase().split("\\s+")) {
            boolean hit = name != null && name.toLowerCase().contains(word);
            if (keywords != null) {
                for (JsonElement k : keywords) {
                    String kw = k.getAsString().toLowerCase();
                    if (kw.contains(word) || word.contains(kw)) hit = true;
                }
            }
            if (!hit) return false;
        }
        return true;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String text, int fallback) {
        try {
            return text == null ? fallback : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- state ----

    static final class User {
        String id;
        String phone;
        String password;
        String nickName;
        String vipCode;
        String vipTitle;
        String vipEnd;
        final Set<String> purchased = new LinkedHashSet<>();
        final Set<Long> likedNeeds = new LinkedHashSet<>();

        boolean isVip() {
            return vipEnd != null && !LocalDate.parse(vipEnd).isBefore(LocalDate.now());
        }
    }

    static final class Order {
        String id;
        String transId;
        String userId;
        String categoryId;
        double amount;
        String channel;
        boolean paid;
    }

    static final class Job {
        String sid;
        Outline outline;
        String templateId;
        int total;
        int done;
        int polls;
    }

    // ---- request and reply ----

    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] bodyBytes;
        final String body;
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode((raw.startsWith("/") ? raw.substring(1) : raw).replace("+", "%2B"), StandardCharsets.UTF_8);
            query = form(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                bodyBytes = in.readAllBytes();
            }
            body = new String(bodyBytes, StandardCharsets.UTF_8);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The JSON body, or an empty object. */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(body);
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        Map<String, String> formBody() {
            return form(body);
        }

        static Map<String, String> form(String raw) {
            Map<String, String> out = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return out;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return out;
        }
    }

    static class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement body) {
            return json(200, body);
        }

        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
    }

    /** A server-sent event stream, written after the server lock is released. */
    static final class EventStream extends Reply {
        final List<String> events;
        final long gapMillis;

        EventStream(List<String> events, long gapMillis) {
            super(200, "text/event-stream;charset=UTF-8", new byte[0]);
            this.events = events;
            this.gapMillis = gapMillis;
        }

        @Override
        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                for (String event : events) {
                    out.write(("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    if (gapMillis > 0) {
                        try {
                            Thread.sleep(gapMillis);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
            }
        }
    }

    /** Starts the server on the port given as first argument (default 0) and prints its URL. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.url());
        System.out.flush();
        Thread.currentThread().join();
    }
}
