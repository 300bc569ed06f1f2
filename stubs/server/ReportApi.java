// Stand-in server endpoints for weekly and monthly health reports, made from the stored measurements of each finished period.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ReportApi extends Api {

    /** Report items a report shows unless the user picked others: five 1-based positions in the app's item list (weight, fat rate, health score, BMI, muscle). */
    private static final String DEFAULT_ITEMS = "1,2,4,5,7";

    ReportApi(AppServer s) {
        super(s);
        for (String kind : new String[]{"Week", "Month"}) {
            String col = "healthReport" + kind;
            String idKey = col + "Id";
            on("healthReport/get" + kind + "Page", r -> reportPage(r, col, idKey));
            on("healthReport/get" + kind + "ById", r -> o(col, detail(report(col, idKey, r.l(idKey)))));
            on("healthReport/delete" + kind, r -> {
                JsonObject rep = report(col, idKey, r.l(idKey));
                rep.addProperty("deleted", true);
                return o("deleteFlag", true);
            });
            on("healthReport/get" + kind + "Item", r -> {
                JsonObject rep = report(col, idKey, r.l(idKey));
                return o("healthReportWeekId", num(rep, idKey), "itemValue", str(rep, "itemValue").isEmpty() ? DEFAULT_ITEMS
                        : str(rep, "itemValue"), "createTime", str(rep, "createTime"), "updateTime", str(rep, "updateTime"));
            });
            on("healthReport/update" + kind + "Item", r -> {
                JsonObject rep = report(col, idKey, r.l(idKey));
                rep.addProperty("itemValue", r.s("itemValue"));
                rep.addProperty("updateTime", now());
                return o("saveFlag", true, "updateFlag", true);
            });
        }
        on("healthReport/getWeekMonthShow", this::show);
        on("healthReport/getMonthShow", this::show);
    }

    private JsonObject report(String col, String idKey, long id) {
        JsonObject rep = store.byId(col, idKey, id);
        if (rep == null || bool(rep, "deleted")) {
            throw fail("报告不存在");
        }
        return rep;
    }

    private static String person(Req r) {
        return EvaluaApi.personKey(r.i("userType", 1), r.l("userMemberId", r.l("id", r.l("userId"))));
    }

    /**
     * Makes the reports of every finished week (Monday to Sunday) or month in which the person
     * measured on two days or more, once; a deleted report is not made again. A period whose
     * measurements were all entered by hand makes a manual report.
     */
    void generate(String person, String col) {
        boolean week = col.endsWith("Week");
        List<JsonObject> list = store.find("evalua", eq("person", person));
        Date today = startOfDay(new Date());
        // the measuring days of each period, by its first day
        Map<String, Set<String>> days = new HashMap<>();
        for (JsonObject e : list) {
            Date d = date(str(e, "createTime"));
            days.computeIfAbsent(fmt(period(d, week)[0], DAY), k -> new HashSet<>()).add(fmt(d, DAY));
        }
        for (JsonObject e : list) {
            Date[] p = period(date(str(e, "createTime")), week);
            String start = fmt(p[0], DAY);
            if (!p[1].before(today) || days.get(start).size() < 2) {
                continue;
            }
            if (store.one(col, eq("person", person).and(eq("startDate", start))) == null) {
                String[] parts = person.split(":");
                store.add(col, col + "Id", o("person", person, "userType", Integer.parseInt(parts[0]),
                        "userMemberId", Long.parseLong(parts[1]), "startDate", start, "endDate", fmt(p[1], DAY), "status", 0,
                        "manual", list.stream().filter(x -> start.equals(fmt(period(date(str(x, "createTime")), week)[0], DAY)))
                                .allMatch(x -> bool(x, "manual")),
                        "createTime", fmt(addDays(p[1], 1), TIME), "updateTime", now()));
            }
        }
    }

    /** First and last day of the week (Monday first) or month holding the day. */
    static Date[] period(Date d, boolean week) {
        Calendar c = Calendar.getInstance();
        c.setTime(startOfDay(d));
        if (week) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (c.getTime().after(d)) {
                c.add(Calendar.DAY_OF_MONTH, -7);
            }
            Date start = c.getTime();
            return new Date[]{start, addDays(start, 6)};
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date start = c.getTime();
        c.add(Calendar.MONTH, 1);
        return new Date[]{start, addDays(c.getTime(), -1)};
    }

    boolean hasUnread(String person, String col) {
        generate(person, col);
        return store.one(col, eq("person", person).and(x -> num(x, "status") == 0 && !bool(x, "deleted"))) != null;
    }

    private Object show(Req r) {
        String p = person(r);
        return o("healthReportWeek", hasUnread(p, "healthReportWeek"), "healthReportMonth", hasUnread(p, "healthReportMonth"));
    }

    private Object reportPage(Req r, String col, String idKey) {
        String p = person(r);
        generate(p, col);
        List<JsonObject> list = store.find(col, eq("person", p).and(x -> !bool(x, "deleted")));
        sortNewest(list, "startDate");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject rep : list) {
            items.add(pick(rep, idKey, "startDate", "endDate", "status", "manual", "userMemberId", "userType", "createTime", "updateTime"));
        }
        return page(r, items, "dataList");
    }

    /** A report with its content (first and last measurement of the period and the day values) as JSON text. */
    private JsonObject detail(JsonObject rep) {
        rep.addProperty("status", 1);
        Date from = date(str(rep, "startDate"));
        Date to = date(str(rep, "endDate"));
        List<JsonObject> list = store.find("evalua", eq("person", str(rep, "person")).and(e -> within(e, "createTime", from, to)));
        list.sort((a, b) -> str(a, "createTime").compareTo(str(b, "createTime")));
        JsonArray days = new JsonArray();
        String lastDay = "";
        for (JsonObject e : list) {
            JsonObject idx = EvaluaApi.idx(e);
            JsonObject row = o("recordDate", str(e, "recordDate"), "weight", dbl(idx, "weight"), "fatWeight", dbl(idx, "fatWeight"));
            if (str(e, "recordDate").equals(lastDay)) {
                days.set(days.size() - 1, row);
            } else {
                days.add(row);
            }
            lastDay = str(e, "recordDate");
        }
        JsonObject data = o("evaluateCount", list.size(), "weekTrendList", days, "monthTrenndList", days);
        if (!list.isEmpty()) {
            data.add("firstEvaluateVo", vo(list.get(0)));
            data.add("lastEvaluateVo", vo(list.get(list.size() - 1)));
        }
        JsonObject d = pick(rep, "startDate", "endDate", "status", "userMemberId", "userType", "createTime", "updateTime");
        d.addProperty("healthReportWeekId", num(rep, rep.has("healthReportWeekId") ? "healthReportWeekId" : "healthReportMonthId"));
        d.addProperty("healthReportMonthId", num(rep, rep.has("healthReportMonthId") ? "healthReportMonthId" : "healthReportWeekId"));
        d.addProperty("description", list.isEmpty() ? "本周期暂无测量数据" : "本周期共测量" + list.size() + "次");
        d.addProperty("data", data.toString());
        return d;
    }

    private static JsonObject vo(JsonObject e) {
        JsonObject idx = EvaluaApi.idx(e);
        JsonObject v = pick(idx, "bmi", "bmiMax", "bmiMin", "bmr", "bodyAge", "boneMuscleWeight", "boneMuscleWeightMax",
                "boneMuscleWeightMin", "fatLevel", "fatPercentage", "fatPercentageMax", "fatPercentageMin", "muscleWeight",
                "muscleWeightMax", "muscleWeightMin", "physique", "proteinWeight", "proteinWeightMax", "proteinWeightMin", "score",
                "visceralFatPercentage", "weight");
        v.addProperty("weightMax", dbl(idx, "swMax"));
        v.addProperty("weightMin", dbl(idx, "swMin"));
        v.addProperty("deviceType", num(e, "deviceType"));
        v.addProperty("evaluateDate", str(e, "createTime"));
        return v;
    }
}
