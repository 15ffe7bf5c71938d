// Stand-in for the app's own HTTP API servers (the PHP host and the Java host), which can't be had
// here. A small working server on the JDK's com.sun.net.httpserver with Gson for JSON:
//
//   int port = server.StubServer.start(0);   // 0 = a free port; returns the port it listens on
//   ...                                       // point the app at it (below)
//   server.StubServer.stop();
//   java -cp ... server.StubServer [port]     // the start command runs it on 18180 by default
//
// The app takes its hosts from res/raw/api (HttpConfig.loadConfig, per environment; the env
// "local" is this server on 18180: ActivityStackHolder.setAppEnvOverride("local") before the first
// request selects it) or from HttpConfig's setters, e.g. for a server on a free port:
//   HttpConfig.setServerUrl(StubServer.url("/"));      HttpConfig.setJavaApi(StubServer.url("/java/"));
//   HttpConfig.setH5Url(StubServer.url("/h5/"));       HttpConfig.setMh5Url(StubServer.url("/m/"));
//   HttpConfig.setYdlH5Url(StubServer.url("/ydlh5/")); HttpConfig.setWebUrl(StubServer.url("/web/"))
// Paths: "/..." is the PHP host (replies {"code":0,"msg":..,"data":..}), "/java/..." the Java host
// (replies {"code":"200",...} or, for the calls the app reads as HttpResponse, code 0); "/h5/",
// "/m/", "/ydlh5/", "/web/" serve a plain HTML page per path.
// server.PushServer, the push server, runs with it; the Java host's app/global-info gives its address.
// State lives in memory (users, sessions, SMS codes, red packets, patches, logs) and is reset by
// start(). Sign-in SMS codes are not sent anywhere: they are written to the server log (log()).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.local.ImServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DEFAULT_PORT = 18180;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;
    private static Store store;
    private static PushServer push;
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0: a free one) with fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = new Store();
        LOG.clear();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", StubServer::handle);
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        server = s;
        push = new PushServer();
        log("listening on " + url("/"));
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            push.close();
        }
    }

    public static synchronized int port() {
        if (server == null) throw new IllegalStateException("StubServer is not running");
        return server.getAddress().getPort();
    }

    /** The server's address for a path, e.g. url("/java/") gives http://127.0.0.1:PORT/java/. */
    public static String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** The server's state, for tests that look at or prepare it. */
    public static synchronized Store store() {
        return store;
    }

    /** The push server that runs with this one (its address is the Java host's global info). */
    public static synchronized PushServer push() {
        return push;
    }

    /** Lines the server logged (requests, SMS codes sent, uploads). */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    static void log(String line) {
        LOG.add(line);
        System.out.println("[stub-server] " + line);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
    }

    // ---------------------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Request req = Request.read(ex);
            log(req.method + " " + req.path + " " + req.params.keySet());
            Reply reply = route(req);
            send(ex, reply.status, reply.contentType, reply.body);
        } catch (Exception e) {
            log("error: " + e);
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(envelope(500, "server error: " + e.getMessage(), null)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(type.equals(Reply.FILE) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Reply route(Request req) {
        String p = req.path;
        for (String page : new String[]{"/h5/", "/m/", "/ydlh5/", "/web/", "/action/", "/cast/"}) {
            if (p.startsWith(page)) return Reply.html(page(p));
        }
        Store st = store();
        if (p.startsWith("/java/")) {
            return st.java(p.substring("/java/".length()), req);
        }
        if (p.startsWith("/legacy/")) return st.legacy.handle(p.substring("/legacy/".length()), req, st);
        return st.php(p.substring(1), req);
    }

    private static String page(String path) {
        String safe = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + safe + "</title></head>"
                + "<body><h1>" + safe + "</h1></body></html>";
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> javaEnvelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** [s] as a number, or [def] when it is none. */
    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** One parsed request: query, form fields, JSON body fields and multipart text parts. */
    static final class Request {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        int uploadBytes;

        static Request read(HttpExchange ex) throws IOException {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            ex.getRequestHeaders().forEach((k, v) -> {
                if (!v.isEmpty()) r.headers.put(k.toLowerCase(), v.get(0));
            });
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = r.headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("application/json") && body.length > 0) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (!v.isJsonNull()) r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            }
            // The app's header interceptor sends uid/accessToken as headers too.
            for (String h : new String[]{"uid", "accesstoken"}) {
                String key = h.equals("accesstoken") ? "accessToken" : h;
                if (!r.params.containsKey(key) && r.headers.containsKey(h)) r.params.put(key, r.headers.get(h));
            }
            return r;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static void parseMultipart(byte[] body, String type, Request r) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String head = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                int n = head.indexOf("name=\"");
                if (n < 0) continue;
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                if (head.contains("filename=")) {
                    r.uploadBytes += content.length();
                    r.params.put(name, "<file " + content.length() + " bytes>");
                } else {
                    r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final String body;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** PHP-host envelope, numeric code (0 = success). */
        static Reply ok(Object data) {
            return json(envelope(0, "success", data));
        }

        static Reply fail(int code, String msg) {
            return json(envelope(code, msg, null));
        }

        /** Java-host envelope, string code ("200" = success). */
        static Reply javaOk(Object data) {
            return json(javaEnvelope("200", "success", data));
        }

        static Reply javaFail(String code, String msg) {
            return json(javaEnvelope(code, msg, null));
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o));
        }

        static Reply html(String s) {
            return new Reply(200, "text/html; charset=utf-8", s);
        }

        static final String FILE = "application/octet-stream";

        /** A file's bytes as they are. */
        static Reply file(byte[] b) {
            return new Reply(200, FILE, new String(b, StandardCharsets.ISO_8859_1));
        }

        static Reply notFound(String path) {
            return new Reply(404, "application/json; charset=utf-8", GSON.toJson(envelope(404, "no such endpoint: " + path, null)));
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** The server's data and the endpoints working on it. */
    public static final class Store {
        private final SecureRandom random = new SecureRandom();
        private int nextUid = 100001;
        private int nextPocket = 1;

        public final Map<String, User> usersByPhone = new LinkedHashMap<>();
        public final Map<String, User> sessions = new HashMap<>();
        public final Map<String, String> smsCodes = new HashMap<>();
        public final Map<String, Map<String, Object>> redPackets = new LinkedHashMap<>();
        /** Robust patches: name, update_link, patch_md5 and the appHash they apply to. */
        public final List<Map<String, String>> patches = new ArrayList<>();
        /** The patch files, by name (served at /patches/NAME). */
        private final Map<String, byte[]> patchFiles = new HashMap<>();
        public final List<Map<String, String>> errorLogs = new ArrayList<>();
        public final List<String> uploadedLogs = new ArrayList<>();
        public final List<Map<String, String>> feedbacks = new ArrayList<>();
        public final String appKey;
        public final List<Map<String, Object>> countries = new ArrayList<>();
        public final List<Map<String, Object>> categories = new ArrayList<>();
        public final Map<String, Object> privacy = new LinkedHashMap<>();
        /** The consultation list's experts. */
        public final ExpertStore experts = new ExpertStore(categories);
        public String tel = "400-000-0000";
        public String workTime = "8:30-22:00";
        public String registerListenCoupon = "30";
        public String registerCourseCoupon = "20";
        /** The tests module's data and endpoints ("ceshi/..."). */
        public final TestsStore tests = new TestsStore();
        /** The older app version's API ("/legacy/..."). */
        final LegacyStore legacy = new LegacyStore();
        /** The pay module's orders, balances and coupons ("pay/..."). */
        public final PayStore pay = new PayStore();
        /** The message tab's interactions and notices, the chat session marks. */
        public final MessageStore messages = new MessageStore(experts, redPackets);
        /** The confide module's listeners and endpoints ("listen/...", "auth/listen/..."). */
        public final ConfideStore confide = new ConfideStore();
        /** Who the other side of a chat is, blocks, follows and reports ("im/...", chat's "consult/..."). */
        public final ChatStore chat = new ChatStore(this);

        Store() {
            appKey = token(16);
            addCountry("中国", "86");
            addCountry("中国香港", "852");
            addCountry("中国澳门", "853");
            addCountry("中国台湾", "886");
            addCountry("美国", "1");
            addCountry("日本", "81");
            addCategory(1, 0, "情绪");
            addCategory(2, 0, "婚恋");
            addCategory(3, 0, "成长");
            addCategory(11, 1, "焦虑");
            addCategory(12, 1, "抑郁");
            addCategory(21, 2, "失恋");
            addCategory(22, 2, "婚姻");
            addCategory(31, 3, "职场");
            privacy.put("version", "1");
            privacy.put("title", "隐私政策");
            privacy.put("content", "我们只在提供服务所必需时收集和使用您的个人信息。");
            // An account with a login password, as older versions registered them (SMS sign-in
            // makes accounts without one).
            User older = addUser("13900000000", "123456");
            // It holds a balance, an unpaid consultation order, P0001, and an unused course coupon.
            pay.balances.put(older.uid, new BigDecimal("100.00"));
            pay.orders.put("P0001", new PayStore.Order("P0001", older.uid, "预约咨询", new BigDecimal("50.00")));
            pay.addCoupon(older.uid, PayStore.SCOPE_COURSE, "课程券", 20f, "");
        }

        private void addCountry(String name, String code) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("name", name);
            c.put("code", code);
            countries.add(c);
        }

        private void addCategory(int id, int parentId, String name) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", id);
            c.put("parentId", parentId);
            c.put("name", name);
            categories.add(c);
        }

        private String token(int bytes) {
            byte[] b = new byte[bytes];
            random.nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) sb.append(String.format("%02x", x));
            return sb.toString();
        }

        /** Holds a patch file for apps with this hash: site/upgrade lists it (with its MD5), /patches/NAME serves it. */
        public synchronized Map<String, String> addPatch(String appHash, String name, byte[] content) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("appHash", appHash);
            p.put("name", name);
            p.put("update_link", url("/patches/" + name));
            try {
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(content)) md5.append(String.format("%02x", b));
                p.put("patch_md5", md5.toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            patchFiles.put(name, content);
            patches.add(p);
            return p;
        }

        /** Registers a user (password given in plain text; stored as the app sends it, MD5). */
        public synchronized User addUser(String phone, String password) {
            User u = new User(String.valueOf(nextUid++), phone, password == null ? null : md5(password));
            usersByPhone.put(phone, u);
            return u;
        }

        private User login(User u, boolean firstLogin) {
            u.accessToken = token(16);
            u.firstLogin = firstLogin;
            sessions.put(u.accessToken, u);
            return u;
        }

        private User current(Request r) {
            User u = sessions.get(r.get("accessToken"));
            if (u == null) return null;
            String uid = r.get("uid");
            return uid.isEmpty() || uid.equals(u.uid) ? u : null;
        }

        private String sendCode(String phone) {
            String code = String.format("%04d", random.nextInt(10_000));
            smsCodes.put(phone, code);
            log("SMS code for " + phone + ": " + code);
            return code;
        }

        private boolean checkCode(String phone, String code) {
            String expected = smsCodes.get(phone);
            if (expected == null || !expected.equals(code)) return false;
            smsCodes.remove(phone);
            return true;
        }

        private Map<String, Object> globalInfo() {
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", "心理咨询");
            share.put("descrip", "专业的心理咨询与倾诉服务");
            share.put("cover_url", url("/h5/share/cover"));
            share.put("dl_url", url("/m/download"));
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("title", "支付须知");
            notice.put("content", "支付成功后可在订单中查看<br>如有疑问请联系客服 " + tel);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("tel", tel);
            info.put("work_time", workTime);
            info.put("join_doctor_url", url("/h5/join-doctor"));
            info.put("protocol_android", url("/h5/protocol/android"));
            info.put("app_share", share);
            info.put("startingPage", null);
            info.put("pay_notice", notice);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            return data;
        }

        // ---- PHP host ----

        synchronized Reply php(String path, Request r) {
            Reply payReply = pay.php(path, r, this);
            if (payReply != null) return payReply;
            if (path.startsWith("ceshi/")) {
                Reply reply = tests.php(path, r, this);
                if (reply != null) return reply;
            }
            Reply message = messages.php(path, r, current(r));
            if (message != null) return message;
            if (path.startsWith("patches/")) {
                byte[] file = patchFiles.get(path.substring("patches/".length()));
                return file == null ? Reply.notFound(path) : Reply.file(file);
            }
            Reply chatReply = chat.php(path, r, current(r));
            if (chatReply != null) return chatReply;
            Reply call = confide.php(path, r, this);
            if (call != null) return call;
            switch (path) {
                case "site/global-info":
                    return Reply.ok(globalInfo());
                case "site/get-privacy-content":
                    return Reply.ok(privacy);
                case "site/upgrade": {
                    String hash = r.get("appHash");
                    List<Map<String, String>> list = new ArrayList<>();
                    for (Map<String, String> p : patches) {
                        if (!hash.isEmpty() && hash.equals(p.get("appHash"))) list.add(p);
                    }
                    return Reply.ok(list);
                }
                case "site/upload-log":
                    if (r.uploadBytes == 0) return Reply.fail(400, "没有日志文件");
                    uploadedLogs.add(r.get("file"));
                    log("log upload: " + r.uploadBytes + " bytes");
                    return Reply.ok(null);
                case "site/error-log": {
                    Map<String, String> e = new LinkedHashMap<>();
                    e.put("tag", r.get("tag"));
                    e.put("code", r.get("code"));
                    e.put("message", r.get("message"));
                    errorLogs.add(e);
                    return Reply.ok(null);
                }
                case "user/feedback": {
                    if (r.get("content").isEmpty()) return Reply.fail(1, "请输入反馈内容");
                    Map<String, String> f = new LinkedHashMap<>();
                    f.put("uid", r.get("uid"));
                    f.put("content", r.get("content"));
                    f.put("phone", r.get("phone"));
                    f.put("images", r.get("images[]"));
                    feedbacks.add(f);
                    return Reply.ok(null);
                }
                case "uc/ready-bonus":
                    return readyBonus(r);
                case "user/chk-code": {
                    String phone = r.get("phone");
                    if (phone.isEmpty()) return Reply.fail(1, "请输入手机号");
                    sendCode(phone);
                    return Reply.ok(null);
                }
                case "user/country-list": {
                    String keyword = r.get("keyword");
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Map<String, Object> c : countries) {
                        if (keyword.isEmpty() || String.valueOf(c.get("name")).contains(keyword)
                                || String.valueOf(c.get("code")).startsWith(keyword)) list.add(c);
                    }
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("countryList", list);
                    return Reply.ok(data);
                }
                case "user/phone-exist": {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("isExist", usersByPhone.containsKey(r.get("phone")) ? 1 : 0);
                    return Reply.ok(data);
                }
                case "user/reg": {
                    String phone = r.get("phone");
                    if (usersByPhone.containsKey(phone)) return Reply.fail(1, "该手机号已注册");
                    if (!checkCode(phone, r.get("code"))) return Reply.fail(1, "验证码错误");
                    User u = new User(String.valueOf(nextUid++), phone, r.get("password"));
                    usersByPhone.put(phone, u);
                    return Reply.ok(null);
                }
                case "user/chkin-pass":
                case "user/login": {
                    User u = usersByPhone.get(r.get("phone"));
                    String pass = r.get("password").isEmpty() ? r.get("pass") : r.get("password");
                    if (u == null || u.passwordMd5 == null || !u.passwordMd5.equalsIgnoreCase(pass)) {
                        return Reply.fail(1, "手机号或密码错误");
                    }
                    return Reply.ok(login(u, false).json());
                }
                case "user/user": {
                    // The signed-in user's session and profile, read again when the main screen starts.
                    User u = current(r);
                    if (u == null) return Reply.fail(401, "请先登录");
                    return Reply.ok(u.json());
                }
                case "user/logout": {
                    User u = current(r);
                    if (u != null) sessions.remove(u.accessToken);
                    return Reply.ok(new LinkedHashMap<>());
                }
                case "user/confirm-pwd": {
                    User u = current(r);
                    if (u == null) return Reply.fail(401, "请先登录");
                    if (u.passwordMd5 == null) return Reply.fail(1, "未设置登录密码");
                    if (!u.passwordMd5.equalsIgnoreCase(r.get("password"))) return Reply.fail(1, "密码错误");
                    return Reply.ok(new LinkedHashMap<>());
                }
                case "user/forget": {
                    User u = usersByPhone.get(r.get("phone"));
                    if (u == null) return Reply.fail(1, "该手机号未注册");
                    if (!checkCode(u.phone, r.get("code"))) return Reply.fail(1, "验证码错误");
                    u.passwordMd5 = r.get("password");
                    return Reply.ok(null);
                }
                case "user/set-info": {
                    User u = current(r);
                    if (u == null) return Reply.fail(401, "请先登录");
                    // One profile field a request: type names it, value is its text.
                    if (r.get("value").isEmpty()) return Reply.fail(1, "内容不能为空");
                    if (r.get("type").equals("nick_name")) u.nickName = r.get("value");
                    else if (r.get("type").equals("gender")) u.gender = r.get("value");
                    else return Reply.fail(1, "不支持的资料项");
                    return Reply.ok(new LinkedHashMap<>());
                }
                default:
                    return Reply.notFound("/" + path);
            }
        }

        private Reply readyBonus(Request r) {
            User u = current(r);
            if (u == null) return Reply.fail(401, "请先登录");
            String toUid = r.get("to_uid");
            double money;
            try {
                money = Double.parseDouble(r.get("money"));
            } catch (NumberFormatException e) {
                return Reply.fail(1, "请输入红包金额");
            }
            if (toUid.isEmpty()) return Reply.fail(1, "缺少收红包的用户");
            if (money <= 0 || money > 200) return Reply.fail(1, "红包金额须在0到200元之间");
            String id = String.valueOf(nextPocket++);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("pocket_id", id);
            p.put("payId", pay.addOrder(u.uid, "红包", String.format("%.2f", money)).payId);
            p.put("title", r.get("title").isEmpty() ? "恭喜发财" : r.get("title"));
            p.put("money", String.format("%.2f", money));
            p.put("from_uid", u.uid);
            p.put("to_uid", toUid);
            p.put("paid", false);
            redPackets.put(id, p);
            Map<String, Object> reply = new LinkedHashMap<>(p);
            reply.remove("from_uid");
            reply.remove("to_uid");
            reply.remove("paid");
            return Reply.ok(reply);
        }

        /**
         * The order [payId] was paid: the red packet it pays is sent, its card (the attachment of
         * type 10) delivered from its sender to its receiver through the IM server.
         */
        void orderPaid(String payId) {
            for (Map<String, Object> p : redPackets.values()) {
                if (!payId.equals(p.get("payId"))) continue;
                p.put("paid", true);
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("pocket_id", p.get("pocket_id"));
                card.put("title", p.get("title"));
                Map<String, Object> attach = new LinkedHashMap<>();
                attach.put("type", 10);
                attach.put("data", card);
                ImServer.get().sendCustom((String) p.get("from_uid"), (String) p.get("to_uid"), GSON.toJson(attach));
            }
        }

        // ---- Java host ----

        synchronized Reply java(String path, Request r) {
            if (path.startsWith("ceshi/")) {
                Reply reply = tests.java(path, r);
                if (reply != null) return reply;
            }
            Reply message = messages.java(path, r, current(r));
            if (message != null) return message;
            Reply chatReply = chat.java(path, r, current(r));
            if (chatReply != null) return chatReply;
            Reply coupons = pay.java(path, r, this);
            if (coupons != null) return coupons;
            if (path.contains("listen") || path.startsWith("push/notify/") || path.startsWith("call/v1/")) {
                Reply reply = confide.java(path, r, this);
                if (reply != null) return reply;
            }
            switch (path) {
                case "app/dynamic-token": {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("appId", "android");
                    d.put("appKey", appKey);
                    d.put("id", 1);
                    d.put("version", r.get("version"));
                    return Reply.javaOk(d);
                }
                case "app/global-info": {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("ip", "127.0.0.1");
                    d.put("port", push().port());
                    return Reply.javaOk(d);
                }
                case "listen/activity/component/show": {
                    User u = current(r);
                    if (u == null) return Reply.javaFail("401", "请先登录");
                    if (!u.firstLogin) return Reply.javaOk(null);
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("listenCouponMoney", registerListenCoupon);
                    d.put("listenLinkUrl", url("/ydlh5/coupon/listen"));
                    d.put("courseCouponMoney", registerCourseCoupon);
                    d.put("courseLinkUrl", url("/ydlh5/coupon/course"));
                    return Reply.javaOk(d);
                }
                case "user/send_login_sms":
                case "user/send_reset_sms": {
                    String phone = r.get("phone");
                    if (phone.isEmpty()) return Reply.javaFail("1", "请输入手机号");
                    if (path.equals("user/send_reset_sms") && !usersByPhone.containsKey(phone)) {
                        return Reply.javaFail("1", "该手机号未注册");
                    }
                    sendCode(phone);
                    return Reply.javaOk(null);
                }
                case "user/precheck_reset_sms": {
                    String expected = smsCodes.get(r.get("phone"));
                    return expected != null && expected.equals(r.get("code")) ? Reply.javaOk(null) : Reply.javaFail("1", "验证码错误");
                }
                case "user/login_sms": {
                    String phone = r.get("phone");
                    if (!checkCode(phone, r.get("code"))) return Reply.javaFail("1", "验证码错误");
                    User u = usersByPhone.get(phone);
                    boolean first = u == null;
                    if (first) {
                        u = new User(String.valueOf(nextUid++), phone, null);
                        u.countryCode = r.get("countryCode").isEmpty() ? "86" : r.get("countryCode");
                        usersByPhone.put(phone, u);
                    }
                    return Reply.javaOk(login(u, first).json());
                }
                case "user/login_pwd": {
                    User u = usersByPhone.get(r.get("phone"));
                    if (u == null || u.passwordMd5 == null || !u.passwordMd5.equalsIgnoreCase(r.get("password"))) {
                        return Reply.javaFail("1", "手机号或密码错误");
                    }
                    return Reply.javaOk(login(u, false).json());
                }
                case "user/reset_pwd": {
                    User u = usersByPhone.get(r.get("phone"));
                    if (u == null) return Reply.javaFail("1", "该手机号未注册");
                    if (!checkCode(u.phone, r.get("code"))) return Reply.javaFail("1", "验证码错误");
                    u.passwordMd5 = r.get("password");
                    return Reply.javaOk(login(u, false).json());
                }
                case "user/phone_detection": {
                    User u = usersByPhone.get(r.get("phone"));
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("hasPwd", u != null && u.passwordMd5 != null ? 1 : 0);
                    d.put("isDoctor", 0);
                    d.put("isRegistered", u != null ? 1 : 0);
                    return Reply.javaOk(d);
                }
                case "user/agreePrivacyAgreement": {
                    User u = current(r);
                    if (u == null) {
                        String uid = r.get("uid");
                        for (User x : usersByPhone.values()) if (x.uid.equals(uid)) u = x;
                    }
                    if (u == null) return Reply.javaFail("1", "用户不存在");
                    u.privacyAgreed = true;
                    return Reply.javaOk(null);
                }
                case "user/forbid_login": {
                    User u = current(r);
                    return Reply.javaOk(u != null && u.forbidden);
                }
                case "user/info": {
                    // The signed-in user's profile and session, read again by the mine page.
                    User u = current(r);
                    if (u == null) return Reply.javaFail("401", "请先登录");
                    return Reply.javaOk(u.json());
                }
                case "user/getNewUserJumpUrl": {
                    User u = current(r);
                    return Reply.javaOk(u != null && u.firstLogin ? url("/ydlh5/new-user") : "");
                }
                case "user/user_q_w": {
                    // Sign-in through WeChat/QQ: the account is found (or made) by the platform's
                    // openid; the platform itself is a stand-in on the app side.
                    String type = r.get("login_type");
                    String openid = r.get("unionid").isEmpty() ? r.get("openid") : r.get("unionid");
                    if (type.isEmpty() || openid.isEmpty()) return Reply.javaFail("1", "授权信息不完整");
                    String key = type + ":" + openid;
                    User u = null;
                    for (User x : usersByPhone.values()) if (key.equals(x.thirdKey)) u = x;
                    boolean first = u == null;
                    if (first) {
                        u = new User(String.valueOf(nextUid++), "", null);
                        u.thirdKey = key;
                        if (!r.get("nickname").isEmpty()) u.nickName = r.get("nickname");
                        usersByPhone.put("third:" + key, u);
                    }
                    return Reply.javaOk(login(u, first).json());
                }
                case "user/unbind_third": {
                    User u = current(r);
                    if (u == null) return Reply.javaFail("401", "请先登录");
                    u.thirdKey = null;
                    return Reply.javaOk(null);
                }
                case "user/bind_phone": {
                    User u = current(r);
                    if (u == null) return Reply.javaFail("401", "请先登录");
                    String phone = r.get("phone");
                    if (!checkCode(phone, r.get("code"))) return Reply.javaFail("1", "验证码错误");
                    User other = usersByPhone.get(phone);
                    if (other != null && other != u) return Reply.javaFail("1", "该手机号已绑定其他账号");
                    usersByPhone.values().remove(u);
                    u.phone = phone;
                    usersByPhone.put(phone, u);
                    return Reply.javaOk(login(u, false).json());
                }
                case "user/device/modify": {
                    User u = current(r);
                    if (u == null) return Reply.fail(401, "请先登录");
                    u.channelId = r.get("channelId");
                    Map<String, String> d = new LinkedHashMap<>();
                    d.put("uid", u.uid);
                    d.put("channelId", u.channelId);
                    return Reply.ok(d);
                }
                case "user/collect/submit": {
                    User u = current(r);
                    if (u == null) return Reply.javaFail("401", "请先登录");
                    u.collected.putAll(r.params);
                    u.collected.remove("accessToken");
                    return Reply.javaOk(null);
                }
                case "consult/expert/search-conditions":
                    return Reply.javaOk(experts.conditions());
                case "consult/expert/search":
                    return Reply.javaOk(experts.search(r::get));
                case "consult/expert/special-topics":
                    return Reply.javaOk(experts.specialTopics());
                case "consult/expert/hot-search":
                    return Reply.javaOk(experts.hotSearch());
                case "consult/assistant/show":
                    return Reply.javaOk(experts.assistantShown(r.get("origin")));
                case "consult/assistant/uid":
                    return Reply.javaOk(experts.assistantUid());
                case "cate/list-parentId": {
                    String parent = r.get("parentId").isEmpty() ? "0" : r.get("parentId");
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Map<String, Object> c : categories) {
                        if (String.valueOf(c.get("parentId")).equals(parent)) list.add(c);
                    }
                    return Reply.javaOk(list);
                }
                default:
                    return Reply.notFound("/java/" + path);
            }
        }
    }

    /** A registered user. */
    public static final class User {
        public final String uid;
        public String phone;
        public String thirdKey;
        public String channelId;
        public final Map<String, String> collected = new LinkedHashMap<>();
        public String passwordMd5;
        public String nickName;
        public String gender = "0";
        public String countryCode = "86";
        public String accessToken;
        public boolean firstLogin;
        public boolean privacyAgreed;
        public boolean forbidden;
        public final long registTime = System.currentTimeMillis() / 1000;
        /** The account's IM token (hxpwd): one an account, the same at each sign-in, as the IM server registered it. */
        public final String hxpwd = java.util.UUID.randomUUID().toString().replace("-", "");

        User(String uid, String phone, String passwordMd5) {
            this.uid = uid;
            this.phone = phone;
            this.passwordMd5 = passwordMd5;
            this.nickName = "用户" + uid;
        }

        JsonObject json() {
            JsonObject info = new JsonObject();
            info.addProperty("uid", uid);
            info.addProperty("nick_name", nickName);
            info.addProperty("head", "");
            info.addProperty("phone", phone);
            info.addProperty("country_code", countryCode);
            info.addProperty("bind_phone", phone.isEmpty() ? 0 : 1);
            info.addProperty("privacyAgreementStatus", privacyAgreed ? 1 : 0);
            info.addProperty("user_type", 1);
            info.addProperty("accessToken", accessToken);
            info.addProperty("registTime", String.valueOf(registTime));
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("accessToken", accessToken);
            o.addProperty("hxpwd", hxpwd);
            o.addProperty("firstLogin", firstLogin ? 1 : 0);
            o.add("userInfo", info);
            return o;
        }
    }
}
