// Shared base of the stand-in server's endpoint groups: JSON building, dates, paging and list/save/delete patterns.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

abstract class Api {

    /** Thrown by a handler: the envelope carries this status and message instead of data. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One endpoint. */
    interface Handler {
        Object run(Req r) throws Exception;
    }

    final AppServer server;
    final Store store;

    Api(AppServer server) {
        this.server = server;
        this.store = server.store;
    }

    void on(String path, Handler h) {
        server.route(path, h);
    }

    static Fail fail(String msg) {
        return new Fail(1002, msg);
    }

    // ---- JSON

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], j(kv[i + 1]));
        }
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(j(x));
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), j(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(Collection<?> items) {
        return (JsonArray) j(items);
    }

    static <T> JsonArray map(Collection<T> items, Function<T, ?> f) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(j(f.apply(t)));
        }
        return a;
    }

    static long num(JsonObject o, String k) {
        return (long) dbl(o, k);
    }

    static double dbl(JsonObject o, String k) {
        if (o == null) {
            return 0;
        }
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static String str(JsonObject o, String k) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) {
            return false;
        }
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()) || "true".equals(e.getAsString());
    }

    /** A copy of the record with only the given keys (missing keys left out). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k));
            }
        }
        return out;
    }

    /** Copies the sent parameters named by keys into the record, numbers as numbers. */
    static void copy(Req r, JsonObject rec, String... keys) {
        for (String k : keys) {
            if (r.p.containsKey(k)) {
                rec.add(k, value(r.p.get(k)));
            }
        }
    }

    /** A parameter's text as the JSON value it reads as: a number, a boolean or text. */
    static JsonElement value(String v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        String t = v.trim();
        if (t.matches("-?\\d{1,15}")) {
            return new JsonPrimitive(Long.parseLong(t));
        }
        if (t.matches("-?\\d+\\.\\d+")) {
            return new JsonPrimitive(Double.parseDouble(t));
        }
        if ("true".equals(t) || "false".equals(t)) {
            return new JsonPrimitive(Boolean.parseBoolean(t));
        }
        return new JsonPrimitive(v);
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    // ---- dates

    static final String DAY = "yyyy-MM-dd";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    static String now() {
        return fmt(new Date(), TIME);
    }

    static String today() {
        return fmt(new Date(), DAY);
    }

    /** Reads "2024-05-01", "2024-05-01 08:00:00", "2024/05/01", "20240501" or epoch milliseconds. */
    static Date date(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String t = s.trim().replace('/', '-').replace('T', ' ');
        if (t.matches("\\d{12,}")) {
            return new Date(Long.parseLong(t));
        }
        String[] patterns = {TIME, "yyyy-MM-dd HH:mm", DAY, "yyyyMMdd", "yyyy-MM", "yyyy"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                f.setLenient(false);
                Date d = f.parse(t.length() > p.length() && !p.equals(TIME) ? t.substring(0, p.length()) : t);
                return d;
            } catch (ParseException | IndexOutOfBoundsException ignored) {
                // next pattern
            }
        }
        return null;
    }

    static String day(String s) {
        Date d = date(s);
        return d == null ? "" : fmt(d, DAY);
    }

    static Date addDays(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    static int daysBetween(Date a, Date b) {
        return (int) Math.round((startOfDay(b).getTime() - startOfDay(a).getTime()) / 86400000.0);
    }

    static Date startOfDay(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Age in whole years on the given day from a birthday such as 19900101 or "1990-01-01". */
    static int age(String birthday, Date on) {
        Date b = date(birthday);
        if (b == null) {
            return 0;
        }
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        Calendar cn = Calendar.getInstance();
        cn.setTime(on);
        int age = cn.get(Calendar.YEAR) - cb.get(Calendar.YEAR);
        if (cn.get(Calendar.DAY_OF_YEAR) < cb.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** Whether the record's date field falls between two days (inclusive); open ends when null. */
    static boolean within(JsonObject rec, String key, Date from, Date to) {
        Date d = date(str(rec, key));
        if (d == null) {
            return false;
        }
        return (from == null || !d.before(startOfDay(from))) && (to == null || d.before(addDays(startOfDay(to), 1)));
    }

    // ---- lists and pages

    static int pageNo(Req r) {
        return Math.max(1, (int) r.l(first(r, "pageNum", "page", "currentPage", "pageNo", "pageIndex"), 1));
    }

    static int pageSize(Req r) {
        return Math.max(1, (int) r.l(first(r, "pageSize", "size", "rows", "limit"), 10));
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) {
            if (r.has(k)) {
                return k;
            }
        }
        return keys[0];
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonObject pageInfo(int total, int page, int size) {
        int pages = (total + size - 1) / size;
        return o("currentIndex", (page - 1) * size, "currentPage", page, "pageSize", size,
                "totalPage", pages, "totalSize", total, "valid", page <= Math.max(pages, 1));
    }

    /** The page the request asks for, as {listKey: [...], pageInfo: {...}}. */
    static JsonObject page(Req r, List<JsonObject> all, String listKey) {
        int page = pageNo(r);
        int size = pageSize(r);
        return o(listKey, arr(slice(all, page, size)), "pageInfo", pageInfo(all.size(), page, size));
    }

    /** Newest first by a date field; of equal dates the one stored last comes first. */
    static void sortNewest(List<JsonObject> list, String dateKey) {
        java.util.Collections.reverse(list);
        list.sort((a, b) -> str(b, dateKey).compareTo(str(a, dateKey)));
    }

    static Predicate<JsonObject> eq(String key, long v) {
        return o -> num(o, key) == v;
    }

    static Predicate<JsonObject> eq(String key, String v) {
        return o -> str(o, key).equals(v);
    }

    // ---- the person a request is about: the account (userType 1) or one of its members (userType 2)

    /** The account record; fails with 1005 when the id names no account. */
    JsonObject account(long userId) {
        JsonObject u = store.byId("user", "userId", userId);
        if (u == null) {
            throw new Fail(1005, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The weight of the person's newest measurement, 0 without one. */
    double latestWeight(String person) {
        List<JsonObject> list = store.find("evalua", eq("person", person));
        sortNewest(list, "createTime");
        return list.isEmpty() ? 0 : dbl(list.get(0).getAsJsonObject("idx"), "weight");
    }

    /** The person's newest girth of a type (1 bust … 6 calf), null without one. */
    JsonObject latestGirth(String person, int type) {
        List<JsonObject> list = store.find("girth", eq("person", person).and(eq("bodyGirthType", type)));
        sortNewest(list, "recordDate");
        return list.isEmpty() ? null : list.get(0);
    }

    JsonObject member(long id) {
        JsonObject m = store.byId("userMember", "userMemberId", id);
        if (m == null) {
            throw fail("成员不存在");
        }
        return m;
    }

    /** The person (account or member) that id and userType name: 2 is a member, anything else the account. */
    JsonObject person(long id, int userType) {
        return userType == 2 ? member(id) : account(id);
    }
}
