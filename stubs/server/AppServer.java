// Stand-in for the app's own server (app, community, H5 and legacy index.php APIs), served from one local port.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import server.legacy.LegacyServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * One port serves every base path the app uses: {@code /app/} (app API and its H5 pages),
 * {@code /example-community/} and {@code /community/} (community API), {@code /web/} and
 * {@code /dynamic/} (H5 pages), {@code /phy/} (the fitness-test partner's H5), {@code /api/index.php}
 * (the legacy program's API) and {@code /files/} (uploaded files). Every answer is the app's
 * envelope {@code {"status":1000,"statusInfo":"成功","data":...}}.
 * Start: {@code AppServer.main(port [dataFile])}; in a test, {@code AppServer.start(0, null)}.
 */
public final class AppServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Base path segments that all lead to the same API. */
    private static final Set<String> BASES = new HashSet<>(Arrays.asList("app", "example-community", "community", "web", "dynamic", "phy"));
    /** Paths a caller reaches without a session (the session headers, when sent, are not checked). */
    private static final List<String> OPEN = Arrays.asList("token/", "user/login", "user/register", "user/sdmbEil",
            "user/checkMobilePhone", "user/checkSmsCode", "user/forgetPassword", "user/unionLogin", "user/recover",
            "user/physicalLoginByUserid", "user/getVirtualUser", "user/getOpenFlag", "TY/", "system/getAppVersion",
            "splashAdvertise/", "statistics/", "appUserLog/", "test/", "files/");

    /** A 4x4 light-grey PNG. */
    private static final String PLACEHOLDER_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGO4iwQYiOMAADXQKXEoSctlAAAAAElFTkSuQmCC";

    final Store store;
    private final LegacyServer legacy;
    /** Health reports, read by other areas too (friends' new reports). */
    final ReportApi reports;
    private final Map<String, Api.Handler> routes = new HashMap<>();
    private final HttpServer http;
    /** Verification codes last issued, by account (no SMS is sent; tests read them from test/smsCode). */
    final Map<String, String> codes = new java.util.concurrent.ConcurrentHashMap<>();

    private AppServer(int port, File dataFile) throws IOException {
        store = new Store(dataFile);
        new AccountApi(this);
        new ContentApi(this);
        new MemberApi(this);
        EvaluaApi evalua = new EvaluaApi(this);
        new MotherApi(this, evalua);
        reports = new ReportApi(this);
        new MineApi(this);
        new CommunityApi(this);
        new DeviceApi(this);
        new LifeApi(this);
        route("test/smsCode", r -> Api.o("account", r.s("account"), "code", codes.get(r.s("account"))));
        // content the real server's staff would publish (a new app version, an activity...): the JSON body joins a collection
        route("test/add", r -> store.add(r.s("col"), r.s("idKey", null), r.json.getAsJsonObject()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        // the older program's own server (index.php), mounted under the same port
        legacy = new LegacyServer(dataFile == null ? null : new File(dataFile.getPath() + ".legacy"));
        http.createContext("/api/index.php", legacy);
        http.start();
    }

    /** Starts the server; port 0 takes a free port. dataFile (may be null) keeps the store between runs. */
    public static AppServer start(int port, String dataFile) throws IOException {
        return new AppServer(port, dataFile == null ? null : new File(dataFile));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println("app server on " + s.baseUrl() + "app/ (community: " + s.baseUrl()
                + "example-community/, legacy: " + s.baseUrl() + "api/index.php)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ ; the app's base URLs are this plus app/ and example-community/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Base URL of the app API and its H5 pages. */
    public String appUrl() {
        return baseUrl() + "app/";
    }

    /** Base URL of the community API and its H5 pages. */
    public String communityUrl() {
        return baseUrl() + "example-community/";
    }

    /** Base URL of the fitness-test partner's H5 (its pages are routed after "#/"). */
    public String phyUrl() {
        return baseUrl() + "phy/#/";
    }

    /** The older program's server (its accounts, codes and published versions). */
    public LegacyServer legacy() {
        return legacy;
    }

    /** The last verification code issued for an account, or null. */
    public String lastCode(String account) {
        return codes.get(account);
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Api.Handler h) {
        routes.put(path, h);
    }

    Api.Handler handler(String path) {
        return routes.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            // strip base segments until a route matches ("app/checkIn/..." under /app/ as well)
            String key = path;
            while (!routes.containsKey(key) && key.contains("/") && BASES.contains(key.substring(0, key.indexOf('/')))) {
                key = key.substring(key.indexOf('/') + 1);
            }
            Api.Handler h = routes.get(key);
            if (h == null) {
                send(ex, 404, "application/json", envelope(404, "接口不存在: " + path, null));
                return;
            }
            Req r = Req.read(ex, key);
            Object data;
            synchronized (store) {
                session(r);
                data = h.run(r);
                store.save();
            }
            // seed content names its own files as http://{host}/files/...
            String host = r.header("host").isEmpty() ? "127.0.0.1:" + port() : r.header("host");
            if (data instanceof Page) {
                send(ex, 200, "text/html; charset=utf-8", ((Page) data).html.replace("{host}", host));
            } else if (data instanceof Raw) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(((Raw) data).json).replace("{host}", host));
            } else {
                send(ex, 200, "application/json; charset=utf-8", envelope(1000, "成功", data).replace("{host}", host));
            }
        } catch (Api.Fail f) {
            send(ex, 200, "application/json; charset=utf-8", envelope(f.code, f.getMessage(), null));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", envelope(1001, "服务器错误: " + e, null));
        }
    }

    /**
     * Finds the account of the request. A session token that is not the account's current one ends
     * the session: 1005 (log in again), or 1008 when the account was cancelled.
     */
    private void session(Req r) {
        String token = r.header("sessionToken");
        long userId = parse(r.header("userId"));
        boolean open = OPEN.stream().anyMatch(r.path::startsWith);
        if (userId > 0 && !token.isEmpty()) {
            JsonObject u = store.byId("user", "userId", userId);
            // the demo accounts of the guest mode are open to everyone
            if (!open && !(u != null && Api.bool(u, "virtual"))) {
                if (u == null || !token.equals(Api.str(u, "sessionToken"))) {
                    throw new Api.Fail(1005, "登录已失效，请重新登录");
                }
                if (Api.num(u, "status") == 2) {
                    throw new Api.Fail(1008, "该账号已注销");
                }
            }
            r.user = u;
        } else if (userId > 0) {
            r.user = store.byId("user", "userId", userId);
        }
    }

    private static long parse(String s) {
        try {
            return s.isEmpty() ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String envelope(int status, String info, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusInfo", info);
        JsonElement d = Api.j(data);
        // the app unwraps data with RxJava, which refuses a null item: an empty object stands for "nothing"
        o.add("data", d.isJsonNull() ? new JsonObject() : d);
        return GSON.toJson(o);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b = store.file(name);
        if (b == null && name.startsWith("seed/")) {
            // pictures of the seed content: one plain placeholder image
            b = java.util.Base64.getDecoder().decode(PLACEHOLDER_PNG);
        }
        if (b == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".txt") || name.endsWith(".log") ? "text/plain"
                : "image/jpeg";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** An H5 page a handler answers with. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** A body sent as it is, without the envelope (outside services answer so). */
    static final class Raw {
        final JsonElement json;

        Raw(JsonElement json) {
            this.json = json;
        }
    }
}
