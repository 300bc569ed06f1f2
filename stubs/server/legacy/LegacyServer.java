// Stand-in for the legacy program's server (the index.php API): numbered actions over a real store of accounts, members, measurements, steps, goals, shares, feedback and versions.
package server.legacy;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * POST {"action":"100010","body":{...}} to /api/index.php; the answer is {"code":10000,"errormsg":...,...}.
 * GET /api/index.php?file=NAME serves a stored file (head images, ads, installers).
 * Mount it in another server with createContext("/api/index.php", new LegacyServer(dataFile)),
 * or start it alone with {@link #start(int)}.
 */
public final class LegacyServer implements HttpHandler {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] SOCIAL = {"", "weixin", "weibo", "qq"};
    private static final String JSON = "application/json; charset=utf-8";

    private final File dataFile;
    private JsonObject db = new JsonObject();
    private final Map<String, Function<Req, JsonObject>> actions = new HashMap<>();
    private HttpServer http;

    /** dataFile (may be null) keeps the store between runs. */
    public LegacyServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        if (dataFile != null && dataFile.isFile()) {
            db = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            // the pictures that the ad slots show when the server is new
            for (int i = 1; i <= 2; i++) {
                putFile("ad" + i + ".png", Base64.getDecoder().decode(
                        "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGO4iwQYiOMAADXQKXEoSctlAAAAAElFTkSuQmCC"));
                add("ads", o("imageFile", "ad" + i + ".png", "targetURL", "https://shop.example/"));
            }
        }
        actions.put("100010", this::sendCode);
        actions.put("100002", this::loginByPhone);
        actions.put("100003", this::loginBySocial);
        actions.put("100004", r -> social(r, true));
        actions.put("100030", r -> social(r, false));
        actions.put("100005", this::updateUser);
        actions.put("100009", this::addMember);
        actions.put("100016", this::deleteMember);
        actions.put("100007", this::feedback);
        actions.put("100008", this::version);
        actions.put("100012", this::ads);
        actions.put("100013", this::uploadEvaluations);
        actions.put("100014", this::deleteEvaluation);
        actions.put("100023", this::evaluations);
        actions.put("100019", this::uploadSteps);
        actions.put("100020", this::steps);
        actions.put("100017", this::score);
        actions.put("100029", this::badges);
        actions.put("100018", this::share);
        actions.put("100031", this::setGoal);
        actions.put("100032", this::goal);
    }

    /** Starts the server alone on 127.0.0.1 (port 0 takes a free port); the program's server setting is {@link #baseUrl()}. */
    public static LegacyServer start(int port) throws IOException {
        LegacyServer server = new LegacyServer(null);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "legacy-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.createContext("/api/index.php", server);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The verification code last sent to a phone (no SMS goes out), or null. */
    public synchronized String lastCode(String phone) {
        JsonObject c = one("codes", eq("phone", phone));
        return c == null ? null : str(c, "code");
    }

    /** Publishes a new version of the app, as the server's staff would: typeid 1, its notes and installer. */
    public synchronized void publishVersion(String version, String introduce, byte[] installer) {
        String name = "mybody-" + version + ".apk";
        putFile(name, installer);
        add("versions", o("typeid", 1, "version", version, "introduce", introduce, "file", name));
        save();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1" : host) + "/api/index.php";
        String query = ex.getRequestURI().getRawQuery();
        try {
            if ("GET".equals(ex.getRequestMethod()) && query != null && query.startsWith("file=")) {
                byte[] b;
                synchronized (this) {
                    JsonElement f = files().get(URLDecoder.decode(query.substring(5), "UTF-8"));
                    b = f == null ? null : Base64.getDecoder().decode(f.getAsString());
                }
                send(ex, b == null ? 404 : 200, "application/octet-stream", b == null ? new byte[0] : b);
                return;
            }
            JsonObject request = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer;
            synchronized (this) {
                Function<Req, JsonObject> action = actions.get(str(request, "action"));
                JsonObject body = request.get("body") instanceof JsonObject ? request.getAsJsonObject("body") : new JsonObject();
                answer = action == null ? fail(10001, "未知接口") : action.apply(new Req(body, base));
                if (!answer.has("code")) {
                    answer.addProperty("code", 10000);
                    answer.addProperty("errormsg", "成功");
                }
                save();
            }
            send(ex, 200, JSON, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 200, JSON, GSON.toJson(fail(10001, "参数错误: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- accounts

    private JsonObject sendCode(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail(10001, "手机号格式不正确");
        }
        db("codes").remove(one("codes", eq("phone", phone)));
        add("codes", o("phone", phone, "code", String.format("%06d", RANDOM.nextInt(1000000))));
        return o("code", 10000, "errormsg", "验证码已发送");
    }

    private JsonObject loginByPhone(Req r) {
        if (r.has("platform")) {
            return share(r);
        }
        String phone = r.s("phone");
        JsonObject code = one("codes", eq("phone", phone));
        if (code == null || !str(code, "code").equals(r.s("captchas"))) {
            return fail(10002, "验证码错误");
        }
        db("codes").remove(code);
        JsonObject user = one("users", u -> str(u, "mobile").equals(phone) && num(u, "parentId") == num(u, "userId"));
        boolean created = user == null;
        if (created) {
            user = newAccount();
            user.addProperty("mobile", phone);
        }
        return loginAnswer(user, created, r.base);
    }

    private JsonObject loginBySocial(Req r) {
        String key = SOCIAL[r.i("type")];
        String openId = r.s("openId");
        JsonObject user = one("users", eq(key, openId));
        boolean created = user == null;
        if (created) {
            user = newAccount();
            user.addProperty("name", r.s("name"));
            user.addProperty("headURL", r.s("headURL"));
            user.addProperty(key, openId);
        }
        return loginAnswer(user, created, r.base);
    }

    private JsonObject newAccount() {
        long id = next("users");
        return add("users", o("userId", id, "parentId", id, "name", "", "age", "", "gender", "", "height", 0,
                "mobile", "", "headURL", "", "organizationCode", ""));
    }

    /** usertype 2: a new account, whose profile is still to be filled in. */
    private JsonObject loginAnswer(JsonObject user, boolean created, String base) {
        JsonArray child = new JsonArray();
        long userId = num(user, "userId");
        for (JsonObject m : find("users", u -> num(u, "parentId") == userId && num(u, "userId") != userId)) {
            child.add(person(m, base));
        }
        return o("code", 10000, "errormsg", "登录成功", "usertype", created ? 2 : 1, "info", person(user, base), "child", child);
    }

    private JsonObject person(JsonObject u, String base) {
        JsonObject p = u.deepCopy();
        p.remove("parentId");
        if (!str(u, "headFile").isEmpty()) {
            p.addProperty("headURL", base + "?file=" + str(u, "headFile"));
        }
        p.remove("headFile");
        return p;
    }

    private JsonObject social(Req r, boolean bind) {
        String key = SOCIAL[r.i("type")];
        String openId = r.s("openid");
        JsonObject user = account(r.l("userId"));
        if (user == null) {
            return fail(10006, "用户不存在");
        }
        if (bind) {
            JsonObject other = one("users", eq(key, openId));
            if (other != null && other != user) {
                return fail(10003, "该账号已绑定其他用户");
            }
            user.addProperty(key, openId);
            return o("code", 10000, "errormsg", "绑定成功");
        }
        if (!str(user, key).equals(openId)) {
            return fail(10006, "没有绑定该账号");
        }
        user.remove(key);
        return o("code", 10000, "errormsg", "解除绑定成功");
    }

    private JsonObject updateUser(Req r) {
        JsonObject user = one("users", eq("userId", r.s("userId")));
        if (user == null) {
            return fail(10006, "用户不存在");
        }
        JsonObject answer = o("code", 10000, "errormsg", "保存成功", "userId", num(user, "userId"));
        if (r.has("phone")) {
            String phone = r.s("phone");
            if (one("users", u -> str(u, "mobile").equals(phone) && u != user) != null) {
                return fail(10003, "该手机号已绑定其他用户");
            }
            user.addProperty("mobile", phone);
        }
        if (r.has("organizationCode")) {
            user.addProperty("organizationCode", r.s("organizationCode"));
            answer.addProperty("organizationCode", r.s("organizationCode"));
        }
        profile(r, user, answer);
        return answer;
    }

    private JsonObject addMember(Req r) {
        if (account(r.l("pid")) == null) {
            return fail(10006, "用户不存在");
        }
        JsonObject member = add("users", o("userId", next("users"), "parentId", r.l("pid"), "name", "", "age", "",
                "gender", "", "height", 0, "mobile", "", "headURL", "", "organizationCode", r.s("organizationCode")));
        JsonObject answer = o("code", 10000, "errormsg", "添加成功", "userId", num(member, "userId"));
        profile(r, member, answer);
        return answer;
    }

    /** name, gender, age, height and the head image (Base64) that the request sends. */
    private void profile(Req r, JsonObject user, JsonObject answer) {
        for (String k : new String[]{"name", "gender", "age", "height"}) {
            if (r.has(k)) {
                user.addProperty(k, r.s(k));
            }
        }
        if (r.has("head")) {
            String name = "head_" + num(user, "userId") + "_" + next("files") + ".jpg";
            putFile(name, Base64.getMimeDecoder().decode(r.s("head")));
            user.addProperty("headFile", name);
            answer.addProperty("headURL", r.base + "?file=" + name);
        }
    }

    private JsonObject deleteMember(Req r) {
        long pid = r.l("pid");
        long userId = r.l("userId");
        JsonObject member = one("users", u -> num(u, "userId") == userId && num(u, "parentId") == pid);
        if (member == null || userId == pid) {
            return fail(10006, "成员不存在");
        }
        db("users").remove(member);
        return o("code", 10000, "errormsg", "删除成功");
    }

    private JsonObject account(long userId) {
        return one("users", u -> num(u, "userId") == userId && num(u, "parentId") == userId);
    }

    // ---- content

    private JsonObject feedback(Req r) {
        add("feedback", o("userId", r.l("userId"), "feedback", r.s("feedback"),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
        return o("code", 10000, "errormsg", "感谢您的反馈");
    }

    /** The newest published version of typeid; "0" before any was published. */
    private JsonObject version(Req r) {
        List<JsonObject> all = find("versions", eq("typeid", r.s("typeid")));
        if (all.isEmpty()) {
            return o("code", 10000, "errormsg", "成功", "version", "0", "introduce", "", "url", "");
        }
        JsonObject v = all.get(all.size() - 1);
        return o("code", 10000, "errormsg", "成功", "version", str(v, "version"), "introduce", str(v, "introduce"),
                "url", r.base + "?file=" + str(v, "file"));
    }

    private JsonObject ads(Req r) {
        JsonArray ads = new JsonArray();
        for (JsonObject ad : find("ads", a -> true)) {
            ads.add(o("imageURL", r.base + "?file=" + str(ad, "imageFile"), "targetURL", str(ad, "targetURL")));
        }
        return o("ads", ads);
    }

    // ---- measurements, steps, goals, shares

    private JsonObject uploadEvaluations(Req r) {
        JsonArray info = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray("datas")) {
            JsonObject data = e.getAsJsonObject().deepCopy();
            long userId = num(data, "userId");
            long time = num(data, "timeStamp");
            JsonObject old = one("evaluations", x -> num(x, "userId") == userId && num(x, "timeStamp") == time);
            if (old == null) {
                data.addProperty("dataId", next("evaluations"));
                old = add("evaluations", data);
            }
            info.add(o("status", 1, "dataId", num(old, "dataId")));
        }
        return o("info", info);
    }

    private JsonObject deleteEvaluation(Req r) {
        long dataId = r.l("dataId");
        long userId = r.l("userId");
        JsonObject data = one("evaluations", x -> num(x, "dataId") == dataId && num(x, "userId") == userId);
        if (data == null) {
            return fail(10006, "数据不存在");
        }
        db("evaluations").remove(data);
        return o("code", 10000, "errormsg", "删除成功");
    }

    private JsonObject evaluations(Req r) {
        long userId = r.l("userId");
        long from = r.l("startTimestamp");
        long to = r.l("endTimestamp");
        return o("datas", arr(find("evaluations", x -> num(x, "userId") == userId
                && num(x, "timeStamp") >= from && num(x, "timeStamp") <= to)));
    }

    private JsonObject uploadSteps(Req r) {
        for (JsonElement e : r.body.getAsJsonArray("datas")) {
            JsonObject s = e.getAsJsonObject();
            long userId = num(s, "userId");
            long end = num(s, "endTime");
            db("steps").remove(one("steps", x -> num(x, "userId") == userId && num(x, "endTime") == end));
            add("steps", o("userId", userId, "startTime", num(s, "startTime"), "endTime", end,
                    "stepType", num(s, "stepsType"), "steps", num(s, "steps")));
        }
        return o("code", 10000, "errormsg", "上传成功");
    }

    private JsonObject steps(Req r) {
        long userId = r.l("userId");
        long from = r.l("startTimestamp");
        long to = r.l("endTimestamp");
        return o("datas", arr(find("steps", x -> num(x, "userId") == userId
                && num(x, "endTime") >= from && num(x, "endTime") <= to)));
    }

    private JsonObject share(Req r) {
        add("shares", o("userId", r.l("userId"), "type", r.s("type"), "platform", r.s("platform"),
                "time", System.currentTimeMillis() / 1000));
        return o("code", 10000, "errormsg", "分享成功");
    }

    /** 10 points a measurement of the family, 5 a share, 1 per 1000 walking steps; a rank per 100 points. */
    private JsonObject score(Req r) {
        long userId = r.l("userId");
        long points = 10L * family(userId, "evaluations").size() + 5L * find("shares", eq("userId", userId)).size()
                + walkingSteps(userId) / 1000;
        return o("score", o("allscore", String.valueOf(points), "rank", String.valueOf(1 + points / 100)));
    }

    /** Badges: 10000 walking steps, a sleep record, a share, a measurement. */
    private JsonObject badges(Req r) {
        long userId = r.l("userId");
        boolean sleep = !find("steps", x -> num(x, "userId") == userId
                && (num(x, "stepType") == 2 || num(x, "stepType") == 9)).isEmpty();
        return o("date", o("run", flag(walkingSteps(userId) >= 10000), "sleep", flag(sleep),
                "share", flag(!find("shares", eq("userId", userId)).isEmpty()),
                "evaluation", flag(!family(userId, "evaluations").isEmpty())));
    }

    private long walkingSteps(long userId) {
        long total = 0;
        for (JsonObject s : find("steps", x -> num(x, "userId") == userId)) {
            if (num(s, "stepType") != 2 && num(s, "stepType") != 9) {
                total += num(s, "steps");
            }
        }
        return total;
    }

    /** The records of the account and its members. */
    private List<JsonObject> family(long parentId, String col) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject u : find("users", u -> num(u, "parentId") == parentId)) {
            ids.add(num(u, "userId"));
        }
        return find(col, x -> ids.contains(num(x, "userId")));
    }

    private JsonObject setGoal(Req r) {
        long userId = r.l("userId");
        db("goals").remove(one("goals", eq("userId", userId)));
        add("goals", o("userId", userId, "type", r.l("type"), "number", r.l("number"), "days", r.l("days"),
                "setDate", r.l("setDate")));
        return o("code", 10000, "errormsg", "设置成功");
    }

    private JsonObject goal(Req r) {
        JsonObject goal = one("goals", eq("userId", r.l("userId")));
        return goal == null ? fail(10006, "暂未设定目标") : o("info", goal);
    }

    // ---- store

    private JsonArray db(String col) {
        if (!db.has(col)) {
            db.add(col, new JsonArray());
        }
        return db.getAsJsonArray(col);
    }

    private JsonObject files() {
        if (!db.has("files")) {
            db.add("files", new JsonObject());
        }
        return db.getAsJsonObject("files");
    }

    private void putFile(String name, byte[] bytes) {
        files().addProperty(name, Base64.getEncoder().encodeToString(bytes));
    }

    private long next(String col) {
        JsonObject seq = db.has("seq") ? db.getAsJsonObject("seq") : new JsonObject();
        db.add("seq", seq);
        long id = (seq.has(col) ? seq.get(col).getAsLong() : 0) + 1;
        seq.addProperty(col, id);
        return id;
    }

    private JsonObject add(String col, JsonObject rec) {
        db(col).add(rec);
        return rec;
    }

    private List<JsonObject> find(String col, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db(col)) {
            if (f.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject one(String col, Predicate<JsonObject> f) {
        List<JsonObject> all = find(col, f);
        return all.isEmpty() ? null : all.get(0);
    }

    private void save() {
        if (dataFile == null) {
            return;
        }
        try {
            Files.write(dataFile.toPath(), GSON.toJson(db).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot keep the store in " + dataFile, e);
        }
    }

    // ---- JSON

    private static Predicate<JsonObject> eq(String key, Object value) {
        return x -> str(x, key).equals(String.valueOf(value));
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static JsonObject fail(int code, String msg) {
        return o("code", code, "errormsg", msg);
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The body of one request, and the address its answer's links start with. */
    private static final class Req {
        final JsonObject body;
        final String base;

        Req(JsonObject body, String base) {
            this.body = body;
            this.base = base;
        }

        boolean has(String k) {
            return body.has(k) && !body.get(k).isJsonNull();
        }

        String s(String k) {
            return str(body, k);
        }

        long l(String k) {
            return num(body, k);
        }

        int i(String k) {
            return (int) l(k);
        }
    }
}
