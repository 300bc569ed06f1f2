// Stand-in server endpoints of "mine": weight goals, measuring reminders, body girths, feedback and family friends.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MineApi extends Api {

    /** Girth types 1..6 and the key each has in the latest-girths result. */
    private static final String[] GIRTHS = {"", "bust", "theWaist", "hipline", "upperArmCircumference", "thighCircumference", "calfGirth"};
    private static final int MAX_FRIENDS = 30;

    MineApi(AppServer s) {
        super(s);
        // goals
        on("myTarget/saveRecord", this::saveGoal);
        on("myTarget/updateRecord", this::saveGoal);
        on("myTarget/getRecord", r -> goalData(current(r), r));
        on("myTarget/getByUserId", r -> goalData(current(r), r));
        on("myTarget/getByRecordId", r -> goalData(goal(r.l("myTargetRecordId")), r));
        on("myTarget/getRecordPage", this::goalPage);
        on("myTarget/deleteRecord", r -> {
            JsonObject g = goal(r.l("myTargetRecordId"));
            store.remove("goal", x -> x == g);
            return o("deleteFlag", true, "delFlag", true, "flag", true);
        });
        on("myTarget/getReset", this::resetGoal);
        // reminders
        on("evaluateRemind/getByUserId", r -> o("remindList", map(store.find("remind", eq("userId", r.uid())), MineApi::remindData)));
        on("evaluateRemind/save", this::saveRemind);
        on("evaluateRemind/update", this::saveRemind);
        on("evaluateRemind/changeStatus", r -> {
            JsonObject m = remind(r);
            m.addProperty("status", r.i("status"));
            return o("changeFlag", true, "updateFlag", true, "flag", true);
        });
        on("evaluateRemind/delete", r -> {
            JsonObject m = remind(r);
            store.remove("remind", x -> x == m);
            return o("deleteFlag", true, "flag", true);
        });
        // girths
        on("manualBodyGirth/save", this::saveGirth);
        on("manualBodyGirth/remove", r -> {
            int n = store.remove("girth", eq("bodyGirthId", r.l("bodyGirthId")));
            return o("removeFlag", n > 0, "deleteFlag", n > 0, "flag", n > 0);
        });
        on("manualBodyGirth/getMbgList", this::girthPage);
        on("manualBodyGirth/getMbgResult", this::girthLatest);
        on("manualBodyGirth/getExistDate", r -> {
            List<String> days = new ArrayList<>();
            for (JsonObject g : girths(r)) {
                if (!days.contains(str(g, "recordDate"))) {
                    days.add(str(g, "recordDate"));
                }
            }
            days.sort(String::compareTo);
            return o("existDate", days);
        });
        on("manualBodyGirth/getDayTrend", this::girthTrend);
        // feedback
        on("userAdvise/save", this::saveAdvice);
        on("userAdvise/getPage", this::advicePage);
        on("userAdvise/delete", r -> {
            int n = store.remove("advise", eq("userAdviseId", r.l("userAdviseId")).and(eq("userId", r.uid())));
            return o("deleteFlag", n > 0, "flag", n > 0);
        });
        on("userAdvise/exists", r -> o("existFlag", !store.find("advise", eq("userId", r.uid())).isEmpty()));
        on("userAdvise/getUnReadFlag", r -> {
            List<JsonObject> unread = store.find("advise", eq("userId", r.uid()).and(a -> bool(a, "replyUnread")));
            return o("flag", !unread.isEmpty(), "existFlag", !unread.isEmpty(), "unReadCount", unread.size());
        });
        // family friends
        on("friend/getFriends", this::friends);
        on("friend/checkFriend", this::checkFriend);
        on("friend/scanQr", this::scan);
        on("friend/applyFriend", this::apply);
        on("friend/agreed", r -> answer(r, true));
        on("friend/refuse", r -> answer(r, false));
        on("friend/messageIsReady", this::messageReady);
        on("friend/deleteFriend", this::deleteFriend);
        on("friend/getFriendsWeekMonthShow", this::friendsReportShow);
        on("friendMessage/getList", this::messages);
        on("friendMessage/existsNotReadMessage", r -> o("isExists",
                store.one("friendMessage", eq("userId", r.uid()).and(m -> !bool(m, "read"))) != null));
        on("friendMessage/cleanMessage", r -> {
            store.remove("friendMessage", eq("userId", r.uid()).and(m -> num(m, "status") != 0 && num(m, "status") != 4));
            return o("flag", true, "cleanStatus", true);
        });
        on("friendMessage/deleteMessage", this::deleteMessage);
    }

    // ---- goals

    private String person(Req r) {
        return EvaluaApi.personKey(r.i("userType", 1), r.l("userId", r.l("userMemberId")));
    }

    private JsonObject goal(long id) {
        JsonObject g = store.byId("goal", "myTargetRecordId", id);
        if (g == null) {
            throw fail("目标不存在");
        }
        return g;
    }

    private JsonObject current(Req r) {
        String key = person(r);
        JsonObject cur = null;
        for (JsonObject g : store.find("goal", eq("person", key).and(g -> !bool(g, "reset")))) {
            if (cur == null || str(g, "startTime").compareTo(str(cur, "startTime")) > 0) {
                cur = g;
            }
        }
        return cur;
    }

    /** 0 in progress, 1 reached, 2 past its day or reset (counts as failed). */
    private int status(JsonObject g, double current) {
        if (num(g, "status") == 1) {
            return 1;
        }
        if (bool(g, "reset")) {
            return 2;
        }
        double start = dbl(g, "startWeight");
        double target = dbl(g, "targetWeight");
        boolean reached = current > 0 && (start >= target ? current <= target : current >= target);
        if (reached) {
            g.addProperty("status", 1);
            g.addProperty("completeTime", now());
            return 1;
        }
        Date end = date(str(g, "targetTime"));
        return end != null && end.before(new Date()) ? 2 : 0;
    }

    private Object goalData(JsonObject g, Req r) {
        String key = g == null ? person(r) : str(g, "person");
        boolean history = store.find("goal", eq("person", key)).size() > (g == null ? 0 : 1);
        JsonObject p = personOf(key);
        double h = (num(p, "height") > 0 ? num(p, "height") : 165) / 100.0;
        if (g == null) {
            return o("hasTarget", false, "showHistory", history, "standardWeightMin", round(18.5 * h * h, 1),
                    "standardWeightMax", round(24 * h * h, 1), "currentWeight", latestWeight(key));
        }
        double current = latestWeight(key);
        int status = status(g, current);
        boolean remind = status != 0 && !bool(g, "reminded");
        if (remind) {
            g.addProperty("reminded", true);
        }
        Date end = date(str(g, "targetTime"));
        return o("hasTarget", true, "myTargetRecordId", num(g, "myTargetRecordId"), "userId", num(g, "userId"),
                "userType", num(g, "userType"), "startWeight", dbl(g, "startWeight"), "targetWeight", dbl(g, "targetWeight"),
                "currentWeight", current, "targetDays", num(g, "targetDays"), "startTime", str(g, "startTime"),
                "targetTime", str(g, "targetTime"), "differDays", end == null ? 0 : daysBetween(new Date(), end),
                "status", status, "needRemind", remind, "showHistory", history,
                "standardWeightMin", round(18.5 * h * h, 1), "standardWeightMax", round(24 * h * h, 1),
                "differWeight", round(current - dbl(g, "targetWeight"), 2), "createTime", str(g, "startTime"));
    }

    private JsonObject personOf(String key) {
        String[] parts = key.split(":");
        return store.byId(parts[0].equals("2") ? "userMember" : "user", parts[0].equals("2") ? "userMemberId" : "userId",
                Long.parseLong(parts[1]));
    }

    private Object saveGoal(Req r) {
        String key = person(r);
        if (personOf(key) == null) {
            throw fail("用户不存在");
        }
        double target = r.d("targetWeight");
        int days = r.i("targetDays");
        if (target <= 0 || days <= 0) {
            throw fail("请设置目标体重和天数");
        }
        JsonObject g = r.has("myTargetRecordId") ? goal(r.l("myTargetRecordId")) : null;
        if (g == null) {
            JsonObject old = current(r);
            if (old != null) {
                old.addProperty("reset", true);
            }
            double start = latestWeight(key);
            g = o("person", key, "userId", r.l("userId"), "userType", r.i("userType", 1), "startWeight", start > 0 ? start : target,
                    "startTime", now(), "status", 0);
            store.add("goal", "myTargetRecordId", g);
        }
        g.addProperty("targetWeight", target);
        g.addProperty("targetDays", days);
        g.addProperty("targetTime", fmt(addDays(date(str(g, "startTime")), days), TIME));
        g.addProperty("status", 0);
        g.remove("reminded");
        JsonObject d = (JsonObject) goalData(g, r);
        d.addProperty("saveRecordFlag", true);
        d.addProperty("saveFlag", true);
        d.addProperty("updateFlag", true);
        return d;
    }

    private Object goalPage(Req r) {
        List<JsonObject> list = store.find("goal", eq("person", person(r)));
        sortNewest(list, "startTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : list) {
            JsonObject d = (JsonObject) goalData(g, r);
            d.addProperty("weight", dbl(g, "startWeight"));
            items.add(d);
        }
        return page(r, items, "dataList");
    }

    private Object resetGoal(Req r) {
        JsonObject cur = current(r);
        if (cur != null) {
            cur.addProperty("reset", true);
        }
        JsonObject p = personOf(person(r));
        double h = (num(p, "height") > 0 ? num(p, "height") : 165) / 100.0;
        double standard = round(22 * h * h, 1);
        long target = Math.round(standard);
        double current = latestWeight(person(r));
        // the proposed goal: the standard weight in whole kilograms (as the screen shows and saves it), at a healthy 0.9 kg a week
        long days = current > 0 ? Math.max(7, Math.min(365, Math.round(Math.abs(current - target) / 0.9 * 7))) : 30;
        return o("standardWeight", standard, "standardWeightMin", round(18.5 * h * h, 1),
                "standardWeightMax", round(24 * h * h, 1), "currentWeight", current, "hasTarget", false,
                "targetWeight", target, "targetDays", days, "updateFlag", true);
    }

    // ---- reminders

    private static JsonObject remindData(JsonObject m) {
        return pick(m, "evaluateRemindId", "userId", "remindTime", "remindDate", "status");
    }

    private JsonObject remind(Req r) {
        JsonObject m = store.byId("remind", "evaluateRemindId", r.l("evaluateRemindId"));
        if (m == null) {
            throw fail("提醒不存在");
        }
        return m;
    }

    private Object saveRemind(Req r) {
        // status 0 is on (the app schedules and ticks those), 1 off: a new reminder is on
        JsonObject m = r.has("evaluateRemindId") ? remind(r) : store.add("remind", "evaluateRemindId",
                o("userId", r.uid(), "status", 0, "createTime", now()));
        if (r.has("remindTime")) {
            m.addProperty("remindTime", r.s("remindTime"));
        }
        if (r.has("remindDate")) {
            JsonArray days = new JsonArray();
            for (JsonElement e : r.arr("remindDate")) {
                days.add(Integer.parseInt(e.getAsString().trim()));
            }
            m.add("remindDate", days);
        }
        if (r.has("status")) {
            m.addProperty("status", r.i("status"));
        }
        JsonObject d = remindData(m);
        d.addProperty("saveFlag", true);
        d.addProperty("updateFlag", true);
        return d;
    }

    // ---- girths

    private List<JsonObject> girths(Req r) {
        String key = EvaluaApi.personKey(r.i("userType", 1), r.l("userMemberId", r.l("userId")));
        return store.find("girth", eq("person", key).and(g -> !r.has("bodyGirthType") || num(g, "bodyGirthType") == r.i("bodyGirthType")));
    }

    private Object saveGirth(Req r) {
        int type = r.i("bodyGirthType");
        if (type < 1 || type > 6 || r.d("bodyGirthVal") <= 0) {
            throw fail("请输入正确的体围数据");
        }
        String day = r.has("recordDate") ? day(r.s("recordDate")) : today();
        String key = EvaluaApi.personKey(r.i("userType", 1), r.l("userMemberId", r.l("userId")));
        // one value a type a day: a second entry replaces the first
        JsonObject g = store.one("girth", eq("person", key).and(eq("bodyGirthType", type)).and(eq("recordDate", day)));
        if (g == null) {
            g = store.add("girth", "bodyGirthId", o("person", key, "userMemberId", r.l("userMemberId", r.l("userId")),
                    "userType", r.i("userType", 1), "bodyGirthType", type, "recordDate", day, "createTime", System.currentTimeMillis()));
        }
        g.addProperty("bodyGirthVal", r.d("bodyGirthVal"));
        g.addProperty("updateTime", System.currentTimeMillis());
        return o("bodyGirthId", num(g, "bodyGirthId"));
    }

    private static JsonObject girthData(JsonObject g) {
        JsonObject d = pick(g, "bodyGirthId", "bodyGirthType", "bodyGirthVal", "createTime", "updateTime", "recordDate",
                "userMemberId", "userType");
        d.addProperty("createTimeStr", fmt(new Date(num(g, "createTime")), TIME));
        d.addProperty("updateTimeStr", fmt(new Date(num(g, "updateTime")), TIME));
        return d;
    }

    private Object girthPage(Req r) {
        List<JsonObject> list = girths(r);
        sortNewest(list, "recordDate");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : list) {
            if (!r.has("recordDate") || day(r.s("recordDate")).equals(str(g, "recordDate"))) {
                items.add(girthData(g));
            }
        }
        return page(r, items, "dataList");
    }

    /** The latest value of each girth. */
    private Object girthLatest(Req r) {
        String key = EvaluaApi.personKey(r.i("userType", 1), r.l("userMemberId", r.l("userId")));
        JsonObject res = new JsonObject();
        String last = "";
        for (int t = 1; t <= 6; t++) {
            JsonObject g = latestGirth(key, t);
            res.addProperty(GIRTHS[t], g == null ? "" : str(g, "bodyGirthVal"));
            if (g != null && str(g, "recordDate").compareTo(last) > 0) {
                last = str(g, "recordDate");
            }
        }
        res.addProperty("dateTime", last);
        return o("mbgResult", res);
    }

    private Object girthTrend(Req r) {
        String key = EvaluaApi.personKey(r.i("userType", 1), r.l("userMemberId", r.l("userId")));
        String[] lists = {"", "bustList", "theWaistList", "hiplineList", "upperArmCircumferenceList", "thighCircumferenceList", "calfGirthList"};
        JsonObject d = new JsonObject();
        for (int t = 1; t <= 6; t++) {
            final int type = t;
            List<JsonObject> list = store.find("girth", eq("person", key).and(eq("bodyGirthType", type)));
            list.sort((a, b) -> str(a, "recordDate").compareTo(str(b, "recordDate")));
            d.add(lists[t], map(list, g -> o("recordDate", str(g, "recordDate"), "val", dbl(g, "bodyGirthVal"))));
        }
        return o("dayTrend", d);
    }

    // ---- feedback

    private Object saveAdvice(Req r) {
        String text = r.any("content", "userAdvise").trim();
        if (text.isEmpty()) {
            throw fail("请输入反馈内容");
        }
        JsonObject a = o("userId", r.uid(), "userAdvise", text, "content", text, "contentImg", r.any("imgUrl", "contentImg"),
                "appType", r.s("appType"), "appVersion", r.s("appVersion"), "deviceType", r.s("deviceType"),
                "replyList", new JsonArray(), "createTime", now());
        store.add("advise", "userAdviseId", a);
        return o("saveFlag", true, "flag", true, "userAdviseId", num(a, "userAdviseId"));
    }

    private Object advicePage(Req r) {
        List<JsonObject> list = store.find("advise", eq("userId", r.uid()));
        sortNewest(list, "createTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : list) {
            a.addProperty("replyUnread", false);
            items.add(pick(a, "userAdviseId", "userAdvise", "content", "contentImg", "replyList", "createTime", "userId"));
        }
        return page(r, items, "dataList");
    }

    // ---- family friends

    private boolean friends(long a, long b) {
        return store.one("friend", eq("userId", a).and(eq("friendId", b))) != null;
    }

    private int friendCount(long userId) {
        return store.find("friend", eq("userId", userId)).size();
    }

    private Object friends(Req r) {
        long uid = r.uid();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : store.find("friend", eq("userId", uid))) {
            JsonObject u = store.byId("user", "userId", num(f, "friendId"));
            if (u == null) {
                continue;
            }
            ReportApi reports = server.reports;
            items.add(o("userId", num(u, "userId"), "userName", str(u, "nickName"), "headImg", str(u, "headImg"),
                    "gender", num(u, "gender"), "remarks", str(f, "remarks"),
                    "existHealthReportWeek", reports.hasUnread(EvaluaApi.personKey(1, num(u, "userId")), "healthReportWeek"),
                    "existHealthReportMonth", reports.hasUnread(EvaluaApi.personKey(1, num(u, "userId")), "healthReportMonth")));
        }
        return o("friendList", items);
    }

    private Object checkFriend(Req r) {
        long friendId = r.l("friendId");
        JsonObject u = store.byId("user", "userId", friendId);
        if (u == null || num(u, "status") == 2) {
            return o("status", -2);
        }
        return o("status", friends(r.uid(), friendId) ? 0 : -1);
    }

    /** The account a QR code names: its user id, plain or as the app encrypts it. */
    private Object scan(Req r) {
        long uid = r.uid();
        String code = r.any("friendId", "qrCode", "content", "code");
        long friendId;
        try {
            friendId = Long.parseLong(AccountApi.decrypt(code).replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return o("status", -10);
        }
        JsonObject u = store.byId("user", "userId", friendId);
        int status = friendStatus(uid, friendId, u);
        JsonObject info = u == null ? null : o("friendId", friendId, "nickName", str(u, "nickName"), "gender", num(u, "gender"),
                "headImg", str(u, "headImg"));
        return o("status", status, "scanQrFriend", info);
    }

    /** The scan / apply check: 0 may apply, else the app's negative codes. */
    private int friendStatus(long uid, long friendId, JsonObject u) {
        if (friendId == uid) {
            return -7;
        }
        if (u == null) {
            return -8;
        }
        if (num(u, "status") == 2) {
            return -4;
        }
        if (friends(uid, friendId)) {
            return -2;
        }
        if (friendCount(uid) >= MAX_FRIENDS) {
            return -1;
        }
        if (friendCount(friendId) >= MAX_FRIENDS) {
            return -6;
        }
        if (store.one("friendMessage", eq("userId", uid).and(eq("friendId", friendId)).and(eq("status", 0))) != null) {
            return -3;
        }
        if (store.one("friendMessage", eq("userId", uid).and(eq("friendId", friendId)).and(eq("status", 4))) != null) {
            return -5;
        }
        return 0;
    }

    private Object apply(Req r) {
        long uid = r.uid();
        long friendId = r.l("friendId");
        JsonObject u = store.byId("user", "userId", friendId);
        int status = friendStatus(uid, friendId, u);
        if (status == 0) {
            String now = now();
            store.add("friendMessage", "ufmId", o("userId", uid, "friendId", friendId, "status", 0, "read", true,
                    "remarks", r.s("remarks", r.s("tempRemarks")), "createTime", now));
            store.add("friendMessage", "ufmId", o("userId", friendId, "friendId", uid, "status", 4, "read", false,
                    "remarks", "", "createTime", now));
        }
        return o("status", status);
    }

    private JsonObject message(Req r) {
        JsonObject m = r.has("ufmId") ? store.byId("friendMessage", "ufmId", r.l("ufmId"))
                : store.one("friendMessage", eq("userId", r.uid()).and(eq("friendId", r.l("friendId"))).and(eq("status", 4)));
        return m != null && num(m, "userId") == r.uid() ? m : null;
    }

    private Object messageReady(Req r) {
        JsonObject m = message(r);
        if (m == null) {
            return o("status", -3);
        }
        return o("status", num(m, "status") == 4 ? 0 : -7);
    }

    /** Agrees to (or refuses) a friend request waiting for the caller. */
    private Object answer(Req r, boolean agree) {
        JsonObject m = message(r);
        if (m == null) {
            return o("status", agree ? -3 : -1);
        }
        if (num(m, "status") != 4) {
            return o("status", agree ? -7 : -3);
        }
        long uid = num(m, "userId");
        long friendId = num(m, "friendId");
        JsonObject theirs = store.one("friendMessage", eq("userId", friendId).and(eq("friendId", uid)).and(eq("status", 0)));
        if (theirs == null) {
            return o("status", agree ? -5 : -2);
        }
        if (agree) {
            if (friendCount(uid) >= MAX_FRIENDS) {
                return o("status", -1);
            }
            if (friendCount(friendId) >= MAX_FRIENDS) {
                return o("status", -6);
            }
            store.add("friend", "id", o("userId", uid, "friendId", friendId, "remarks", r.s("remarks"), "createTime", now()));
            store.add("friend", "id", o("userId", friendId, "friendId", uid, "remarks", str(theirs, "remarks"), "createTime", now()));
        }
        m.addProperty("status", agree ? 5 : 3);
        m.addProperty("read", true);
        theirs.addProperty("status", agree ? 2 : 1);
        theirs.addProperty("read", false);
        return o("status", 0);
    }

    private Object deleteFriend(Req r) {
        long uid = r.uid();
        long friendId = r.l("friendId");
        if (!friends(uid, friendId)) {
            return o("deleteStatus", -1);
        }
        store.remove("friend", f -> (num(f, "userId") == uid && num(f, "friendId") == friendId)
                || (num(f, "userId") == friendId && num(f, "friendId") == uid));
        return o("deleteStatus", 0);
    }

    /** Whether any friend has a new weekly or monthly report. */
    private Object friendsReportShow(Req r) {
        boolean flag = false;
        for (JsonObject f : store.find("friend", eq("userId", r.uid()))) {
            String key = EvaluaApi.personKey(1, num(f, "friendId"));
            flag |= server.reports.hasUnread(key, "healthReportWeek") | server.reports.hasUnread(key, "healthReportMonth");
        }
        return o("flag", flag);
    }

    private Object messages(Req r) {
        List<JsonObject> list = store.find("friendMessage", eq("userId", r.uid()));
        sortNewest(list, "createTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : list) {
            JsonObject u = store.byId("user", "userId", num(m, "friendId"));
            m.addProperty("read", true);
            items.add(o("ufmId", num(m, "ufmId"), "friendId", num(m, "friendId"), "userId", num(m, "friendId"),
                    "nickName", str(u, "nickName"), "headImg", str(u, "headImg"), "gender", num(u, "gender"),
                    "state", num(m, "status"), "status", num(m, "status"), "createTime", str(m, "createTime"),
                    "pushDate", str(m, "createTime")));
        }
        return page(r, items, "dataList");
    }

    private Object deleteMessage(Req r) {
        JsonObject m = store.byId("friendMessage", "ufmId", r.l("ufmId"));
        if (m == null || num(m, "userId") != r.uid()) {
            return o("status", -3, "deleteStatus", -3);
        }
        int st = (int) num(m, "status");
        if (st == 0 || st == 4) {
            return o("status", st == 0 ? -1 : -2, "deleteStatus", st == 0 ? -1 : -2);
        }
        store.remove("friendMessage", x -> x == m);
        return o("status", 0, "deleteStatus", 0);
    }
}
