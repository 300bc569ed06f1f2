// Stand-in for the older program's server (api/index.php): one POST of {"action", "body"}, answered {"code":10000, "errormsg", ...}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;

final class LegacyApi extends Api {

    private static final int OK = 10000;
    private static final SecureRandom RANDOM = new SecureRandom();

    LegacyApi(AppServer s) {
        super(s);
        on("api/index.php", this::dispatch);
    }

    private static AppServer.Raw ok(Object... kv) {
        JsonObject o = o(kv);
        o.addProperty("code", OK);
        if (!o.has("errormsg")) {
            o.addProperty("errormsg", "");
        }
        return new AppServer.Raw(o);
    }

    private static AppServer.Raw error(int code, String msg) {
        return new AppServer.Raw(o("code", code, "errormsg", msg));
    }

    private Object dispatch(Req r) {
        JsonObject req = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        String action = str(req, "action").isEmpty() ? r.s("action") : str(req, "action");
        JsonObject b = req.has("body") && req.get("body").isJsonObject() ? req.getAsJsonObject("body") : new JsonObject();
        switch (action) {
            case "100010":
                return sendCode(b);
            case "100002":
                return b.has("phone") ? loginByCode(b) : share(b);
            case "100003":
                return loginBySocial(b);
            case "100004":
                return bindSocial(b, true);
            case "100030":
                return bindSocial(b, false);
            case "100005":
                return saveUser(b, false);
            case "100009":
                return saveUser(b, true);
            case "100016":
                return deleteMember(b);
            case "100007":
                store.add("legacyFeedback", "id", o("userId", num(b, "userId"), "feedback", str(b, "feedback"), "createTime", now()));
                return ok();
            case "100008":
                return version();
            case "100012":
                return ok("ads", arr(store.all("legacyAd")));
            case "100013":
                return uploadResults(b);
            case "100014":
                store.remove("legacyEvalua", eq("dataId", num(b, "dataId")).and(eq("userId", num(b, "userId"))));
                return ok();
            case "100017":
                return score(b);
            case "100018":
                return share(b);
            case "100019":
                return uploadSteps(b);
            case "100020":
                return steps(b);
            case "100023":
                return results(b);
            case "100029":
                return todayTasks(b);
            case "100031":
                return saveGoal(b);
            case "100032":
                return goal(b);
            default:
                return error(10001, "未知接口: " + action);
        }
    }

    private JsonObject user(long id) {
        return store.byId("legacyUser", "userId", id);
    }

    private Object sendCode(JsonObject b) {
        String phone = str(b, "phone");
        if (!phone.matches("1\\d{10}")) {
            return error(10002, "手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        server.codes.put(phone, code);
        System.out.println("[app server] legacy verification code for " + phone + ": " + code);
        return ok();
    }

    /** The account and its members as the login answer carries them; usertype 2 asks for a profile first. */
    private AppServer.Raw loggedIn(JsonObject u) {
        JsonArray child = new JsonArray();
        for (JsonObject m : store.find("legacyUser", x -> num(x, "parentId") == num(u, "userId") && x != u)) {
            child.add(info(m));
        }
        boolean incomplete = str(u, "age").isEmpty();
        return ok("usertype", incomplete ? 2 : 1, "info", info(u), "child", child);
    }

    private static JsonObject info(JsonObject u) {
        JsonObject i = o("userId", num(u, "userId"), "name", str(u, "name"), "age", str(u, "age"), "gender", str(u, "gender"),
                "height", num(u, "height"), "mobile", str(u, "phone"), "headURL", str(u, "headURL"),
                "organizationCode", str(u, "organizationCode"));
        for (String k : new String[]{"weixin", "qq", "weibo"}) {
            if (u.has(k)) {
                i.addProperty(k, str(u, k));
            }
        }
        return i;
    }

    private Object loginByCode(JsonObject b) {
        String phone = str(b, "phone");
        String sent = server.codes.get(phone);
        if (sent == null || !sent.equals(str(b, "captchas"))) {
            return error(10003, "验证码错误");
        }
        server.codes.remove(phone);
        JsonObject u = store.one("legacyUser", eq("phone", phone));
        if (u == null) {
            u = store.add("legacyUser", "userId", o("phone", phone, "createTime", now()));
            u.addProperty("parentId", num(u, "userId"));
        }
        return loggedIn(u);
    }

    private static String socialKey(JsonObject b) {
        String type = str(b, "type");
        return type.equals("1") || type.equalsIgnoreCase("qq") ? "qq" : type.equals("3") || type.equalsIgnoreCase("weibo") ? "weibo" : "weixin";
    }

    private Object loginBySocial(JsonObject b) {
        String key = socialKey(b);
        String openId = str(b, "openId");
        if (openId.isEmpty()) {
            return error(10004, "授权失败");
        }
        JsonObject u = store.one("legacyUser", eq(key, openId));
        if (u == null) {
            u = store.add("legacyUser", "userId", o(key, openId, "name", str(b, "name"), "headURL", str(b, "headURL"), "createTime", now()));
            u.addProperty("parentId", num(u, "userId"));
        }
        return loggedIn(u);
    }

    private Object bindSocial(JsonObject b, boolean bind) {
        JsonObject u = user(num(b, "userId"));
        if (u == null) {
            return error(10005, "用户不存在");
        }
        String key = socialKey(b);
        if (bind) {
            JsonObject other = store.one("legacyUser", eq(key, str(b, "openid")));
            if (other != null && other != u) {
                return error(10006, "该账号已绑定其他用户");
            }
            u.addProperty(key, str(b, "openid"));
        } else {
            u.remove(key);
        }
        return ok();
    }

    /** Profile of the account (100005) or a new member of it (100009); head is a picture as Base64. */
    private Object saveUser(JsonObject b, boolean member) {
        JsonObject u;
        if (member) {
            JsonObject parent = user(num(b, "pid"));
            if (parent == null) {
                return error(10005, "用户不存在");
            }
            u = store.add("legacyUser", "userId", o("parentId", num(parent, "userId"), "createTime", now()));
        } else {
            u = user(num(b, "userId") > 0 ? num(b, "userId") : num(b, "pid"));
            if (u == null) {
                return error(10005, "用户不存在");
            }
        }
        if (b.has("name")) {
            u.addProperty("name", str(b, "name"));
        }
        if (b.has("gender")) {
            u.addProperty("gender", str(b, "gender"));
        }
        if (b.has("height")) {
            u.addProperty("height", num(b, "height"));
        }
        if (b.has("age")) {
            u.addProperty("age", str(b, "age"));
        }
        if (b.has("organizationCode")) {
            u.addProperty("organizationCode", str(b, "organizationCode"));
        }
        if (b.has("phone")) {
            u.addProperty("phone", str(b, "phone"));
        }
        if (!str(b, "head").isEmpty()) {
            String name = "legacy-" + store.next("file", "id") + ".jpg";
            store.putFile(name, java.util.Base64.getMimeDecoder().decode(str(b, "head")));
            u.addProperty("headURL", "http://{host}/files/" + name);
        }
        return ok("userId", num(u, "userId"), "headURL", str(u, "headURL"), "organizationCode", str(u, "organizationCode"));
    }

    private Object deleteMember(JsonObject b) {
        long id = num(b, "userId");
        JsonObject m = user(id);
        if (m == null || num(m, "parentId") != num(b, "pid") || id == num(b, "pid")) {
            return error(10007, "成员不存在");
        }
        store.remove("legacyUser", x -> x == m);
        store.remove("legacyEvalua", eq("userId", id));
        return ok();
    }

    private Object version() {
        JsonObject v = null;
        for (JsonObject x : store.all("legacyVersion")) {
            if (v == null || dbl(x, "version") > dbl(v, "version")) {
                v = x;
            }
        }
        return v == null ? ok("version", "0", "introduce", "", "url", "") : ok("version", str(v, "version"),
                "introduce", str(v, "introduce"), "url", str(v, "url"));
    }

    /** Stores the results the program computed; each gets a dataId (status 1). */
    private Object uploadResults(JsonObject b) {
        JsonArray info = new JsonArray();
        for (JsonElement e : b.has("datas") && b.get("datas").isJsonArray() ? b.getAsJsonArray("datas") : new JsonArray()) {
            JsonObject x = e.getAsJsonObject();
            JsonObject rec = store.add("legacyEvalua", "dataId", o("userId", num(x, "userId") > 0 ? num(x, "userId") : num(b, "pid"),
                    "pid", num(b, "pid"), "timeStamp", num(x, "timeStamp"), "bean", x));
            info.add(o("status", 1, "dataId", num(rec, "dataId")));
        }
        return ok("info", info);
    }

    private Object results(JsonObject b) {
        long from = num(b, "startTimestamp");
        long to = num(b, "endTimestamp");
        JsonArray out = new JsonArray();
        for (JsonObject rec : store.find("legacyEvalua", eq("userId", num(b, "userId")))) {
            long t = num(rec, "timeStamp") > 100000000000L ? num(rec, "timeStamp") / 1000 : num(rec, "timeStamp");
            if ((from <= 0 || t >= from) && (to <= 0 || t <= to)) {
                JsonObject bean = rec.getAsJsonObject("bean").deepCopy();
                bean.addProperty("dataId", num(rec, "dataId"));
                out.add(bean);
            }
        }
        return ok("datas", out.toString());
    }

    private Object uploadSteps(JsonObject b) {
        for (JsonElement e : b.has("datas") && b.get("datas").isJsonArray() ? b.getAsJsonArray("datas") : new JsonArray()) {
            JsonObject x = e.getAsJsonObject();
            store.remove("legacySteps", eq("userId", num(x, "userId")).and(eq("startTime", num(x, "startTime"))));
            store.add("legacySteps", "id", o("userId", num(x, "userId"), "steps", num(x, "steps"), "stepType", num(x, "stepsType"),
                    "startTime", num(x, "startTime"), "endTime", num(x, "endTime")));
        }
        return ok();
    }

    private Object steps(JsonObject b) {
        long from = num(b, "startTimestamp");
        long to = num(b, "endTimestamp");
        JsonArray out = new JsonArray();
        for (JsonObject x : store.find("legacySteps", eq("userId", num(b, "userId")))) {
            if ((from <= 0 || num(x, "startTime") >= from) && (to <= 0 || num(x, "startTime") <= to)) {
                out.add(pick(x, "id", "userId", "startTime", "endTime", "stepType", "steps"));
            }
        }
        return ok("datas", out.toString());
    }

    private Object share(JsonObject b) {
        store.add("legacyShare", "id", o("userId", num(b, "userId"), "type", str(b, "type"), "platform", str(b, "platform"),
                "createTime", now()));
        return ok();
    }

    /** Points: 10 a measurement, 5 a share, 1 a thousand steps; a level every 100 points. */
    private Object score(JsonObject b) {
        long uid = num(b, "userId");
        List<Long> family = store.find("legacyUser", eq("parentId", uid)).stream().map(u -> num(u, "userId"))
                .collect(java.util.stream.Collectors.toList());
        long measures = store.find("legacyEvalua", e -> family.contains(num(e, "userId"))).size();
        long shares = store.find("legacyShare", eq("userId", uid)).size();
        long steps = store.find("legacySteps", x -> family.contains(num(x, "userId"))).stream().mapToLong(x -> num(x, "steps")).sum();
        long score = measures * 10 + shares * 5 + steps / 1000;
        return ok("score", o("allscore", String.valueOf(score), "rank", String.valueOf(score / 100 + 1)));
    }

    /** Which of today's tasks are done ("1"): walking, sleep, sharing, measuring. */
    private Object todayTasks(JsonObject b) {
        long uid = num(b, "userId");
        long dayStart = startOfDay(new Date()).getTime() / 1000;
        boolean run = store.one("legacySteps", x -> num(x, "userId") == uid && num(x, "startTime") >= dayStart && num(x, "stepType") != 2) != null;
        boolean sleep = store.one("legacySteps", x -> num(x, "userId") == uid && num(x, "startTime") >= dayStart && num(x, "stepType") == 2) != null;
        boolean share = store.one("legacyShare", x -> num(x, "userId") == uid && str(x, "createTime").startsWith(today())) != null;
        boolean measure = store.one("legacyEvalua", x -> num(x, "pid") == uid
                && (num(x, "timeStamp") > 100000000000L ? num(x, "timeStamp") / 1000 : num(x, "timeStamp")) >= dayStart) != null;
        return ok("date", o("run", run ? "1" : "0", "sleep", sleep ? "1" : "0", "share", share ? "1" : "0", "evaluation", measure ? "1" : "0"));
    }

    private Object saveGoal(JsonObject b) {
        store.remove("legacyGoal", eq("userId", num(b, "userId")));
        store.add("legacyGoal", "id", o("userId", num(b, "userId"), "type", num(b, "type"), "number", num(b, "number"),
                "days", num(b, "days"), "setDate", num(b, "setDate")));
        return ok();
    }

    private Object goal(JsonObject b) {
        JsonObject g = store.one("legacyGoal", eq("userId", num(b, "userId")));
        if (g == null) {
            return ok("info", o("userId", num(b, "userId"), "type", 0, "days", 0, "setDate", 0, "number", 0));
        }
        return ok("info", pick(g, "userId", "type", "days", "setDate", "number"));
    }
}
