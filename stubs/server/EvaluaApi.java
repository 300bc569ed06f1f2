// Stand-in server endpoints for body-fat measurements: save, read back, reports, comparisons, trends and the home card.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EvaluaApi extends Api {

    /** Scale models the save/guest endpoints are named after, and the device type each stores. */
    private static final Map<String, Integer> MODELS = new LinkedHashMap<>();

    static {
        MODELS.put("M1", 6);
        MODELS.put("M1So", 9);
        MODELS.put("NewM1", 8);
        MODELS.put("M1Pro", 11);
        MODELS.put("M1ProSo", 11);
        MODELS.put("M2", 10);
        MODELS.put("M2So", 10);
        MODELS.put("N1", 7);
        MODELS.put("B1", 4);
    }

    /** Trend items by the app's evaluateItem number. */
    static final String[] TREND_ITEMS = {"weight", "fatWeight", "fatPercentage", "muscleWeight", "waterWeight", "boneWeight"};

    EvaluaApi(AppServer s) {
        super(s);
        // measurements that come with the seed carry only what the scale sent
        for (JsonObject e : store.find("evalua", e -> !e.has("idx"))) {
            JsonObject p = person(num(e, "userMemberId"), (int) num(e, "userType"));
            double[] b = body(p, date(str(e, "createTime")));
            e.add("idx", BodyCalc.compute(dbl(e, "weight"), dbl(e, "impedance"), b[0], (int) b[1], (int) b[2], null, null));
        }
        for (Map.Entry<String, Integer> m : MODELS.entrySet()) {
            on("evalua/saveEvaluaDataFor" + m.getKey(), r -> save(r, m.getKey(), m.getValue(), false));
            on("evalua/getGuestEvaluaDataFor" + m.getKey(), r -> guest(r, m.getKey(), m.getValue()));
        }
        on("evalua/saveEvaluaDataForManual", r -> save(r, "Manual", 0, true));
        on("evalua/getStandardWeight", this::standardWeight);
        on("evalua/getLastMore", this::lastMore);
        on("evalua/getEvaluaByEId", r -> detail(evalua(r.l("bodyEvaluaId", r.l("evaluateId")))));
        on("evalua/getHealthReportRest_3_2_20", r -> o("healthReport", healthReport(evalua(r.l("bodyEvaluaId")))));
        on("evalua/getHealthReportGuestRest_3_2_20", this::guestReport);
        on("evalua/getOtherEvaluaDetails", r -> o("otherEvaluaList", otherData(evalua(r.l("bodyEvaluaId")))));
        on("evalua/getDateByExistsData", this::existDates);
        on("evalua/getSingleEvaluaByUmId", this::records);
        on("evalua/getByDate", this::byDate);
        on("evalua/delEvaluaByEId", this::delete);
        on("evalua/getDayTrend", r -> o("dayTrendList", dayTrend(r, range(r, "startDate", "endDate"))));
        on("evalua/getDayTrendByDate", r -> o("dayTrendList", dayTrend(r, range(r, "startDate", "endDate"))));
        on("evalua/getMonthTrend", this::monthTrend);
        on("evalua/getYearTrend", this::yearTrend);
        on("evalua/getTrend", this::periodTables);
        on("evalua/showExperience", r -> o("flag", records(r.uid(), 1).isEmpty()));
        on("evaluateContrast/getEvaluateContrastById_3_2_46", this::contrast);
        on("evaluateContrast/getEvaluateContrastById_3_1_11", this::contrastPage);
        on("homePageEvalua/getList", this::homeList);
        on("homePageEvalua/add", this::homeChoose);
        on("homePageEvalua/update", this::homeChoose);
        on("homePageEvalua/reset", r -> {
            store.remove("homePageEvalua", eq("person", personKey(r)));
            return o("flag", true, "updateFlag", true, "saveFlag", true);
        });
        on("advise/getSprotAdvise", this::sportAdvice);
        on("evalua/getEvaluaDetails_3_1_0", r -> detailPage(r));
        on("evalua/getEvaluaDetails_3_1_1", r -> detailPage(r));
        on("evalua/getEvaluateSummarize_3_2_5", r -> detailPage(r));
        on("evalua/getGuestEvaluaDetails_3_1_1", r -> guestPage(r));
        on("evalua/getGuestEvaluateSummarize_3_2_5", r -> guestPage(r));
        on("evalua/downLoadEvaluaExcel", this::excel);
    }

    // ---- the person measured

    /** "userType:id" of the person a request is about (id: userMemberId, else id, else userId). */
    static String personKey(Req r) {
        long id = r.l("userMemberId", r.l("id", r.l("userId")));
        return r.i("userType", 1) + ":" + id;
    }

    static String personKey(int userType, long id) {
        return (userType == 2 ? 2 : 1) + ":" + id;
    }

    private JsonObject personOf(Req r) {
        return person(r.l("userMemberId", r.l("id", r.l("userId"))), r.i("userType", 1));
    }

    /** Height, age and sex of a person on a day. */
    static double[] body(JsonObject p, Date on) {
        return new double[]{num(p, "height") > 0 ? num(p, "height") : 165, age(str(p, "birthday"), on) > 0 ? age(str(p, "birthday"), on) : 30,
                num(p, "gender")};
    }

    /** A person's measurements, newest first. */
    List<JsonObject> records(long id, int userType) {
        String key = personKey(userType, id);
        List<JsonObject> list = store.find("evalua", eq("person", key));
        sortNewest(list, "createTime");
        return list;
    }

    JsonObject evalua(long id) {
        JsonObject e = store.byId("evalua", "bodyEvaluaId", id);
        if (e == null) {
            throw fail("测量记录不存在");
        }
        return e;
    }

    static JsonObject idx(JsonObject e) {
        return e.getAsJsonObject("idx");
    }

    // ---- saving

    /** Stores a measurement of a person and answers the result the measuring screen shows. */
    JsonObject save(Req r, String model, int deviceType, boolean manual) {
        int userType = r.i("userType", 1);
        long id = r.l("userMemberId", r.l("id"));
        JsonObject p = person(id, userType);
        Date when = r.has("createTime") ? date(r.s("createTime")) : new Date();
        if (when == null) {
            when = new Date();
        }
        double weight = r.d("weight");
        if (weight <= 0) {
            throw fail("体重数据异常");
        }
        double[] b = body(p, when);
        if (r.has("height")) {
            b[0] = r.d("height");
        }
        JsonObject idx = model.equals("B1") ? sent(r, weight, b[0], (int) b[1], (int) b[2])
                : BodyCalc.compute(weight, r.d("impedance"), b[0], (int) b[1], (int) b[2],
                r.has("visceralFat") ? r.d("visceralFat") : null, r.has("waterPercentage") ? r.d("waterPercentage") : null);
        JsonObject e = o("userId", userType == 2 ? num(p, "userId") : id, "userMemberId", id, "userType", userType,
                "person", personKey(userType, id), "deviceType", r.has("deviceType") ? r.i("deviceType") : deviceType,
                "model", model, "manual", manual, "channel", r.i("channel"), "status", 0, "createTime", fmt(when, TIME),
                "updateTime", now(), "recordDate", fmt(when, DAY), "idx", idx);
        store.add("evalua", "bodyEvaluaId", e);
        if (userType != 2) {
            p.addProperty("weight", weight);
        }
        JsonObject d = detail(e);
        d.addProperty("saveEvaluaFlag", true);
        return d;
    }

    /** Indices the BodyMini scales (saved as B1) work out themselves and send, besides fat percentage and visceral fat. */
    private static final String[] SENT = {"fatWeight", "muscleWeight", "boneMuscleWeight", "boneWeight", "waterWeight", "proteinWeight",
            "bmi", "bMI", "bmr", "bodyAge", "score"};

    /** A BodyMini scale's result: the grades worked out from the fat and visceral fat it sent, and what it sent kept. */
    private static JsonObject sent(Req r, double weight, double height, int age, int gender) {
        JsonObject idx = BodyCalc.compute(weight, 0, height, age, gender, r.d("visceralFatPercentage"), null, r.d("fatPercentage"));
        for (String k : SENT) {
            double v = r.d(k.equals("bMI") ? "bmi" : k);
            if (v > 0) {
                idx.addProperty(k, v);
            }
        }
        return idx;
    }

    /** A measurement as the app reads it: evaluaData (indices as JSON text), grades and person. */
    JsonObject detail(JsonObject e) {
        return o("evaluaData", evaluaData(e), "bodyEvalua", evaluaData(e), "dataBewrite", BodyCalc.bewrite(idx(e)),
                "bodyEvaluaId", num(e, "bodyEvaluaId"), "evaluateId", num(e, "bodyEvaluaId"), "weight", dbl(idx(e), "weight"),
                "createTime", str(e, "createTime"), "deviceType", num(e, "deviceType"));
    }

    static JsonObject evaluaData(JsonObject e) {
        return o("bodyEvaluaId", num(e, "bodyEvaluaId"), "userId", num(e, "userId"), "userMemberId", num(e, "userMemberId"),
                "userType", num(e, "userType"), "channel", num(e, "channel"), "status", num(e, "status"),
                "createTime", str(e, "createTime"), "updateTime", str(e, "updateTime"), "recordDate", str(e, "recordDate"),
                "deviceType", num(e, "deviceType"), "data", idx(e).toString());
    }

    private Object guest(Req r, String model, int deviceType) {
        double weight = r.d("weight");
        int age = age(r.s("birthday"), new Date());
        JsonObject idx = model.equals("B1") ? sent(r, weight, r.d("height", 165), age > 0 ? age : 30, r.i("gender"))
                : BodyCalc.compute(weight, r.d("impedance"), r.d("height", 165), age > 0 ? age : 30, r.i("gender"),
                r.has("visceralFat") ? r.d("visceralFat") : null, r.has("waterPercentage") ? r.d("waterPercentage") : null);
        JsonObject g = idx.deepCopy();
        g.addProperty("deviceType", deviceType);
        if (r.uid() > 0) {
            // kept as the account's last guest result for the guest report pages
            store.remove("guestEvalua", eq("userId", r.uid()));
            store.add("guestEvalua", "id", o("userId", r.uid(), "idx", idx, "createTime", now()));
        }
        return o("guestEvaluaData", g, "dataBewrite", BodyCalc.bewrite(idx));
    }

    private Object standardWeight(Req r) {
        JsonObject p = personOf(r);
        double h = (num(p, "height") > 0 ? num(p, "height") : 165) / 100.0;
        return o("standardWeight", round(22 * h * h, 1), "standardWeightMin", round(18.5 * h * h, 1),
                "standardWeightMax", round(24 * h * h, 1), "swMin", round(18.5 * h * h, 1), "swMax", round(24 * h * h, 1));
    }

    // ---- reading back

    /** The measurement the home card shows: the one chosen on homePageEvalua, else the newest (page is the app's mode code). */
    private Object lastMore(Req r) {
        long id = r.l("id", r.l("userMemberId"));
        int userType = r.i("userType", 1);
        List<JsonObject> list = records(id, userType);
        JsonObject chosen = store.one("homePageEvalua", eq("person", personKey(userType, id)));
        JsonObject e = null;
        boolean checked = false;
        if (chosen != null) {
            e = store.byId("evalua", "bodyEvaluaId", num(chosen, "bodyEvaluaId"));
            checked = e != null;
        }
        if (e == null && !list.isEmpty()) {
            e = list.get(0);
        }
        if (e == null) {
            return o("evaluateId", 0, "weight", 0, "isCheckedData", false);
        }
        JsonObject idx = idx(e);
        int at = list.indexOf(e);
        JsonObject prev = at >= 0 && at + 1 < list.size() ? list.get(at + 1) : null;
        double lastWeight = prev == null ? dbl(idx, "weight") : dbl(idx(prev), "weight");
        int obesity = (int) num(idx, "obesity");
        return o("evaluateId", num(e, "bodyEvaluaId"), "bodyEvaluaId", num(e, "bodyEvaluaId"), "createTime", str(e, "createTime"),
                "deviceType", num(e, "deviceType"), "isCheckedData", checked, "weight", dbl(idx, "weight"), "lastWeight", lastWeight,
                "differWeight", round(dbl(idx, "weight") - lastWeight, 2), "weightStateCode", BodyCalc.state(idx, "weight"),
                "weightState", BodyCalc.WEIGHT_LEVEL_NAMES[obesity], "bmi", dbl(idx, "bmi"), "bmiStateCode", BodyCalc.state(idx, "bmi"),
                "fatPercentage", dbl(idx, "fatPercentage"), "fatLevel", num(idx, "fatLevel"),
                "fatLevelState", BodyCalc.FAT_LEVEL_NAMES[(int) num(idx, "fatLevel")],
                "muscleWeight", dbl(idx, "muscleWeight"), "muscleWeightStateCode", BodyCalc.state(idx, "muscleWeight"),
                "boneWeight", dbl(idx, "boneWeight"), "boneWeightStateCode", BodyCalc.state(idx, "boneWeight"),
                "proteinWeight", dbl(idx, "proteinWeight"), "proteinWeightStateCode", BodyCalc.state(idx, "proteinWeight"),
                "waterWeight", dbl(idx, "waterWeight"), "waterWeightStateCode", BodyCalc.state(idx, "waterWeight"),
                "visceralFatPercentage", dbl(idx, "visceralFatPercentage"),
                "visceralFatPercentageStateCode", BodyCalc.state(idx, "visceralFatPercentage"),
                "score", (int) Math.round(dbl(idx, "score")), "swMax", dbl(idx, "swMax"), "swMin", dbl(idx, "swMin"),
                "evaluaData", evaluaData(e), "dataBewrite", BodyCalc.bewrite(idx));
    }

    /** The full report of a measurement (HealthReportBean). */
    JsonObject healthReport(JsonObject e) {
        JsonObject p = person(num(e, "userMemberId"), (int) num(e, "userType"));
        return report(idx(e), p, (int) num(e, "deviceType"), str(e, "createTime"));
    }

    private static JsonObject report(JsonObject idx, JsonObject p, int deviceType, String date) {
        JsonObject o = BodyCalc.reportLists(idx);
        o.addProperty("nickName", str(p, "nickName"));
        o.addProperty("headImg", str(p, "headImg"));
        o.addProperty("gender", num(idx, "sex"));
        o.addProperty("deviceType", deviceType);
        o.addProperty("date", date);
        o.addProperty("score", String.valueOf(dbl(idx, "score")));
        o.addProperty("bodyAge", String.valueOf(num(idx, "bodyAge")));
        o.addProperty("physique", num(idx, "physique"));
        o.addProperty("physiqueText", physiqueText((int) num(idx, "physique")));
        o.addProperty("hepaticAdiposeInfiltration", num(idx, "hepaticAdiposeInfiltration"));
        o.addProperty("hepaticAdiposeInfiltrationText", BodyCalc.HEPATIC_NAMES[(int) num(idx, "hepaticAdiposeInfiltration")]);
        o.addProperty("baseTextTitle", "健康报告");
        o.addProperty("baseTextScore", "健康评分");
        o.addProperty("baseTextBodyAge", "身体年龄");
        o.addProperty("baseTextDateTime", "测量时间");
        o.addProperty("baseTextPass", "达标");
        o.addProperty("baseTextNotPass", "未达标");
        o.addProperty("baseTextItem", "项");
        o.addProperty("baseTextHepaticAdiposeInfiltration", "脂肪肝风险");
        o.addProperty("baseTextLogo", "");
        o.addProperty("baseTextQRCore", "");
        o.add("otherEvaluate", o("gender", num(idx, "sex"), "otherEvaluaList", otherList(idx)));
        return o;
    }

    static String physiqueText(int physique) {
        String[] names = {"", "隐性肥胖型", "偏胖型", "肥胖型", "肌肉不足型", "标准型", "标准肌肉型", "偏瘦型", "偏瘦肌肉型", "运动员型"};
        return physique > 0 && physique < names.length ? names[physique] : "";
    }

    private Object guestReport(Req r) {
        double weight = r.d("weight");
        JsonObject idx;
        if (r.has("weight")) {
            int age = age(r.s("birthday"), new Date());
            idx = BodyCalc.compute(weight, r.d("impedance"), r.d("height", 165), age > 0 ? age : 30, r.i("gender"), null, null);
        } else {
            // the guest's last result, measured under the account
            JsonObject g = store.one("guestEvalua", eq("userId", r.uid()));
            if (g == null) {
                throw fail("暂无访客数据");
            }
            idx = g.getAsJsonObject("idx");
        }
        JsonObject p = o("nickName", r.s("guestNickName"), "headImg", "");
        return o("healthReport", report(idx, p, 0, r.s("createTime", now())));
    }

    private JsonArray otherData(JsonObject e) {
        return otherList(idx(e));
    }

    private static JsonArray otherList(JsonObject idx) {
        JsonArray out = new JsonArray();
        String[][] items = {{"bmr", "基础代谢", "kcal", "维持生命活动所需的最低能量"},
                {"lbm", "去脂体重", "kg", "除脂肪以外的身体成分重量"},
                {"bodyAge", "身体年龄", "岁", "根据身体成分推算的年龄"},
                {"weightControl", "体重控制", "kg", "达到标准体重需要增减的重量"},
                {"fatControl", "脂肪控制", "kg", "达到标准体脂需要增减的脂肪"},
                {"muscleControl", "肌肉控制", "kg", "达到标准肌肉需要增加的肌肉"},
                {"sw", "标准体重", "kg", "按身高计算的标准体重"}};
        for (String[] it : items) {
            String v = str(idx, it[0]);
            out.add(o("evaluaCode", it[0], "evaluaName", it[1], "evaluaUnit", it[2], "evaluaValue", v,
                    "evaluaValueFormat", v + it[2], "evaluaTitle", it[1], "evalueSimpleDetails", it[3], "evalueDetails", it[3]));
        }
        return out;
    }

    private Object existDates(Req r) {
        List<JsonObject> list = store.find("evalua", eq("person", personKey(r)));
        List<String> days = new ArrayList<>();
        for (JsonObject e : list) {
            String d = str(e, "recordDate");
            if (!days.contains(d)) {
                days.add(d);
            }
        }
        days.sort(String::compareTo);
        return o("evaluaDate", days, "recordList", days);
    }

    /** A person's measurements in a period (startTime/endTime days), paged, newest first. */
    private Object records(Req r) {
        Date from = date(r.any("startTime", "startDate", "recordDate"));
        Date to = date(r.any("endTime", "endDate", "recordDate"));
        List<JsonObject> list = store.find("evalua", eq("person", personKey(r)).and(e -> within(e, "createTime", from, to)));
        sortNewest(list, "createTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : list) {
            JsonObject d = evaluaData(e);
            d.addProperty("weight", dbl(idx(e), "weight"));
            d.addProperty("fatWeight", dbl(idx(e), "fatWeight"));
            d.addProperty("evaluateId", num(e, "bodyEvaluaId"));
            items.add(d);
        }
        return page(r, items, "dataList");
    }

    private Object byDate(Req r) {
        String day = day(r.s("recordDate"));
        List<JsonObject> list = store.find("evalua", eq("person", personKey(r)).and(eq("recordDate", day)));
        sortNewest(list, "createTime");
        return o("dayList", map(list, e -> o("createTime", str(e, "createTime"), "deviceType", num(e, "deviceType"),
                "evaluateId", num(e, "bodyEvaluaId"), "weight", dbl(idx(e), "weight"), "fatWeight", dbl(idx(e), "fatWeight"))));
    }

    private Object delete(Req r) {
        long id = r.l("bodyEvaluaId");
        JsonObject e = evalua(id);
        if (r.user != null && num(e, "userId") != num(r.user, "userId")) {
            throw fail("无权删除该记录");
        }
        store.remove("evalua", x -> x == e);
        store.remove("homePageEvalua", eq("bodyEvaluaId", id));
        return o("delFlag", true, "deleteFlag", true, "flag", true);
    }

    // ---- trends

    private Date[] range(Req r, String fromKey, String toKey) {
        return new Date[]{date(r.s(fromKey)), date(r.s(toKey))};
    }

    /** The person's measurements from..to (open ends), oldest first. */
    private List<JsonObject> series(Req r, Date from, Date to) {
        List<JsonObject> list = store.find("evalua", eq("person", personKey(r)).and(e -> within(e, "createTime", from, to)));
        list.sort((a, b) -> str(a, "createTime").compareTo(str(b, "createTime")));
        return list;
    }

    /** One row a day: the day's last measurement. */
    private JsonArray dayTrend(Req r, Date[] range) {
        Map<String, JsonObject> byDay = new LinkedHashMap<>();
        for (JsonObject e : series(r, range[0], range[1])) {
            byDay.put(str(e, "recordDate"), e);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> d : byDay.entrySet()) {
            JsonObject idx = idx(d.getValue());
            double w = dbl(idx, "weight");
            out.add(o("recordDate", d.getKey(), "weight", w, "fatWeight", dbl(idx, "fatWeight"),
                    "fatPercentage", dbl(idx, "fatPercentage"), "muscleWeight", dbl(idx, "muscleWeight"),
                    "waterWeight", dbl(idx, "waterWeight"), "boneWeight", dbl(idx, "boneWeight"),
                    "proteinWeight", dbl(idx, "proteinWeight"),
                    "muscleWeightPercentage", pct(dbl(idx, "muscleWeight"), w), "waterWeightPercentage", pct(dbl(idx, "waterWeight"), w),
                    "boneWeightPercentage", pct(dbl(idx, "boneWeight"), w), "proteinWeightPercentage", pct(dbl(idx, "proteinWeight"), w)));
        }
        return out;
    }

    private static String pct(double part, double whole) {
        return whole <= 0 ? "0" : String.valueOf(round(part * 100 / whole, 1));
    }

    private static String item(Req r) {
        int i = r.i("evaluateItem");
        return TREND_ITEMS[Math.max(0, Math.min(TREND_ITEMS.length - 1, i))];
    }

    /** Averages of an item per slot (day of month, or month of year); 0 for slots without data. */
    private JsonObject slots(List<JsonObject> list, String key, int count, int calendarField) {
        double[] sum = new double[count];
        int[] n = new int[count];
        for (JsonObject e : list) {
            Calendar c = Calendar.getInstance();
            c.setTime(date(str(e, "createTime")));
            int slot = c.get(calendarField) - (calendarField == Calendar.MONTH ? 0 : 1);
            if (slot >= 0 && slot < count) {
                sum[slot] += dbl(idx(e), key);
                n[slot]++;
            }
        }
        JsonArray values = new JsonArray();
        double total = 0;
        double max = 0;
        double min = 0;
        int k = 0;
        for (int i = 0; i < count; i++) {
            double v = n[i] == 0 ? 0 : round(sum[i] / n[i], 4);
            values.add(v);
            if (n[i] > 0) {
                total += v;
                max = k == 0 ? v : Math.max(max, v);
                min = k == 0 ? v : Math.min(min, v);
                k++;
            }
        }
        double differ = list.isEmpty() ? 0 : dbl(idx(list.get(list.size() - 1)), key) - dbl(idx(list.get(0)), key);
        return o("valueList", values, "averageValue", k == 0 ? 0 : round(total / k, 4), "maxValue", max, "minValue", min,
                "differValue", round(differ, 4));
    }

    private Object monthTrend(Req r) {
        Calendar c = Calendar.getInstance();
        int year = r.i("year", c.get(Calendar.YEAR));
        int month = r.i("month", c.get(Calendar.MONTH) + 1);
        c.set(year, month - 1, 1, 0, 0, 0);
        Date from = c.getTime();
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        Date to = addDays(from, days - 1);
        JsonObject o = slots(series(r, from, to), item(r), days, Calendar.DAY_OF_MONTH);
        o.addProperty("year", year);
        o.addProperty("month", month);
        return o;
    }

    private Object yearTrend(Req r) {
        Calendar c = Calendar.getInstance();
        int year = r.i("year", c.get(Calendar.YEAR));
        c.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        Date from = c.getTime();
        c.set(year, Calendar.DECEMBER, 31, 0, 0, 0);
        JsonObject o = slots(series(r, from, c.getTime()), item(r), 12, Calendar.MONTH);
        o.addProperty("year", year);
        return o;
    }

    /** Summary of the six trend items over a period (the week/month/quarter/year tables). */
    private JsonObject summary(List<JsonObject> list) {
        JsonObject o = new JsonObject();
        String[] names = {"weight", "fatPercentage", "fatWeight", "muscleWeight", "waterWeight", "boneWeight"};
        String[] caps = {"Weight", "FatPercentage", "FatWeight", "MuscleWeight", "WaterWeight", "BoneWeight"};
        for (int i = 0; i < names.length; i++) {
            JsonArray values = new JsonArray();
            double sum = 0;
            double max = 0;
            double min = 0;
            for (int k = 0; k < list.size(); k++) {
                double v = dbl(idx(list.get(k)), names[i]);
                values.add(v);
                sum += v;
                max = k == 0 ? v : Math.max(max, v);
                min = k == 0 ? v : Math.min(min, v);
            }
            o.add(names[i] + "List", values);
            o.addProperty("average" + caps[i], list.isEmpty() ? 0 : round(sum / list.size(), 4));
            o.addProperty("max" + caps[i], max);
            o.addProperty("min" + caps[i], min);
            o.addProperty("differ" + caps[i], list.isEmpty() ? 0
                    : round(dbl(idx(list.get(list.size() - 1)), names[i]) - dbl(idx(list.get(0)), names[i]), 4));
        }
        return o;
    }

    private Object periodTables(Req r) {
        Calendar c = Calendar.getInstance();
        Date today = startOfDay(new Date());
        JsonArray weeks = new JsonArray();
        for (int w = 3; w >= 0; w--) {
            c.setTime(addDays(today, -7 * w));
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            Date monday = startOfDay(c.getTime());
            JsonObject wk = summary(series(r, monday, addDays(monday, 6)));
            wk.addProperty("mondayOfWeek", fmt(monday, DAY));
            wk.addProperty("year", c.get(Calendar.YEAR));
            wk.addProperty("month", c.get(Calendar.MONTH) + 1);
            wk.addProperty("weekOfYear", c.get(Calendar.WEEK_OF_YEAR));
            wk.addProperty("quarter", c.get(Calendar.MONTH) / 3 + 1);
            weeks.add(wk);
        }
        c.setTime(today);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        JsonObject monthT = summary(series(r, c.getTime(), today));
        monthT.addProperty("year", year);
        monthT.addProperty("month", month + 1);
        c.set(Calendar.MONTH, month / 3 * 3);
        JsonObject quarterT = summary(series(r, c.getTime(), today));
        quarterT.addProperty("year", year);
        quarterT.addProperty("quarter", month / 3 + 1);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        JsonObject yearT = summary(series(r, c.getTime(), today));
        yearT.addProperty("year", year);
        return o("weekTrend", weeks, "monthTrend", monthT, "quarterTrend", quarterT, "yearTrend", yearT,
                "dayTrendList", dayTrend(r, new Date[]{null, null}));
    }

    // ---- comparison

    private Object contrast(Req r) {
        return o("evaluateContrast", contrastOf(r));
    }

    /** The two records of the request, the earlier one on the left whatever order they were picked in. */
    JsonObject contrastOf(Req r) {
        JsonObject left = evalua(r.l("leftBodyEvaluaId"));
        JsonObject right = evalua(r.l("rightBodyEvaluaId"));
        if (str(left, "createTime").compareTo(str(right, "createTime")) > 0) {
            JsonObject t = left;
            left = right;
            right = t;
        }
        return contrastOf(left, right);
    }

    JsonObject contrastOf(JsonObject left, JsonObject right) {
        JsonObject li = idx(left);
        JsonObject ri = idx(right);
        JsonObject p = person(num(right, "userMemberId"), (int) num(right, "userType"));
        JsonArray items = new JsonArray();
        for (String[] it : BodyCalc.ITEMS) {
            String key = it[0];
            if (!li.has(key) || key.equals("obesity") || key.equals("fatLevel")) {
                continue;
            }
            double lv = dbl(li, key) * (key.equals("fatPercentage") ? 100 : 1);
            double rv = dbl(ri, key) * (key.equals("fatPercentage") ? 100 : 1);
            double change = round(rv - lv, 2);
            // the share card shows the percentage as given and reads its status 1 as a fall, 3 as a rise, 2 as no change
            items.add(o("contrastCode", key, "contrastName", it[1], "type", 0, "leftValue", String.valueOf(round(lv, 2)),
                    "leftValueUnit", it[2], "leftStatus", BodyCalc.state(li, key), "leftStatusText", stateText(BodyCalc.state(li, key)),
                    "rightValue", String.valueOf(round(rv, 2)), "rightValueUnit", it[2], "rightStatus", BodyCalc.state(ri, key),
                    "rightStatusText", stateText(BodyCalc.state(ri, key)), "changeValue", String.valueOf(Math.abs(change)),
                    "changeStatus", change > 0 ? 1 : change < 0 ? 2 : 0,
                    "changePercentageValue", (lv == 0 ? "0" : String.valueOf(round(Math.abs(change) * 100 / lv, 1))) + "%",
                    "changePercentageStatus", change > 0 ? 3 : change < 0 ? 1 : 2));
        }
        int days = daysBetween(date(str(left, "createTime")), date(str(right, "createTime")));
        double dw = round(dbl(ri, "weight") - dbl(li, "weight"), 2);
        double df = round(dbl(ri, "fatWeight") - dbl(li, "fatWeight"), 2);
        return o("nickName", str(p, "nickName"), "leftDate", str(left, "createTime"), "rightDate", str(right, "createTime"),
                "leftDeviceType", num(left, "deviceType"), "rightDeviceType", num(right, "deviceType"), "language", "zh",
                "useDays", String.valueOf(days), "useDaysText", "历时", "useDaysUnit", "天",
                "useResultWeight", String.valueOf(Math.abs(dw)), "useResultWeightText", dw <= 0 ? "减重" : "增重", "useResultWeightUnit", "kg",
                "useResultFat", String.valueOf(Math.abs(df)), "useResultFatText", df <= 0 ? "减脂" : "增脂", "useResultFatUnit", "kg",
                "changeText", dw <= 0 ? "体重下降" : "体重上升",
                "contrastAnalyse", df < 0 ? "脂肪减少，减脂效果明显" : df > 0 ? "脂肪增加，请注意饮食" : "身体成分保持稳定",
                "contrastRemark", "对比结果仅供参考", "firstReduceFitText", "", "lastReduceFitText", "", "contrastEvaluate", items);
    }

    private static String stateText(int s) {
        return s == 0 ? "标准" : s == 1 ? "偏高" : "偏低";
    }

    private Object contrastPage(Req r) {
        JsonObject c = contrastOf(r);
        StringBuilder sb = new StringBuilder("<p>" + str(c, "leftDate") + " → " + str(c, "rightDate") + "，" + str(c, "useDays")
                + "天</p><table width='100%'>");
        for (com.google.gson.JsonElement x : c.getAsJsonArray("contrastEvaluate")) {
            JsonObject it = x.getAsJsonObject();
            sb.append("<tr><td>").append(str(it, "contrastName")).append("</td><td>").append(str(it, "leftValue"))
                    .append("</td><td>").append(str(it, "rightValue")).append(str(it, "rightValueUnit")).append("</td></tr>");
        }
        return ContentApi.page("数据对比", sb + "</table><p>" + str(c, "contrastAnalyse") + "</p>");
    }

    // ---- home card choice

    private Object homeList(Req r) {
        List<JsonObject> list = store.find("evalua", eq("person", personKey(r)));
        sortNewest(list, "createTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : list) {
            JsonObject d = evaluaData(e);
            d.addProperty("weight", dbl(idx(e), "weight"));
            d.addProperty("fatWeight", dbl(idx(e), "fatWeight"));
            d.addProperty("evaluateId", num(e, "bodyEvaluaId"));
            items.add(d);
        }
        return page(r, items, "dataList");
    }

    private Object homeChoose(Req r) {
        JsonObject e = evalua(r.l("bodyEvaluaId"));
        String key = personKey(r);
        store.remove("homePageEvalua", eq("person", key));
        store.add("homePageEvalua", "id", o("person", key, "bodyEvaluaId", num(e, "bodyEvaluaId"), "createTime", now()));
        return o("flag", true, "updateFlag", true, "saveFlag", true);
    }

    // ---- advice and pages

    private Object sportAdvice(Req r) {
        JsonObject e = r.has("bodyEvaluaId") ? evalua(r.l("bodyEvaluaId")) : null;
        if (e == null) {
            List<JsonObject> list = records(r.l("userMemberId", r.l("id", r.uid())), r.i("userType", 1));
            if (list.isEmpty()) {
                throw fail("暂无测量数据");
            }
            e = list.get(0);
        }
        JsonObject idx = idx(e);
        int fatState = BodyCalc.state(idx, "fatPercentage");
        int muscleState = BodyCalc.state(idx, "muscleWeight");
        int age = (int) num(idx, "age");
        int maxHr = 220 - age;
        List<String> content = new ArrayList<>();
        String title;
        if (fatState == 1) {
            title = "以减脂为主的有氧运动";
            content.add("快走、慢跑、骑行、游泳等有氧运动，每次40-60分钟");
            content.add("配合每周2次力量训练，保持肌肉量");
        } else if (muscleState == 2) {
            title = "以增肌为主的力量训练";
            content.add("深蹲、俯卧撑、哑铃等力量训练，每组8-12次");
            content.add("训练后补充优质蛋白");
        } else {
            title = "保持当前状态的综合训练";
            content.add("有氧运动与力量训练结合，每次30-45分钟");
            content.add("适当进行拉伸与柔韧性练习");
        }
        return o("titleDesc", title, "sportDesc", "根据本次测量的身体成分为您推荐", "sportContent", content,
                "frequencyDesc", fatState == 1 ? "每周5次" : "每周3-4次",
                "heartRateDesc", "运动心率保持在" + (int) (maxHr * 0.6) + "-" + (int) (maxHr * 0.8) + "次/分钟",
                "targetDesc", "目标体重" + dbl(idx, "sw") + "kg", "auxiliaryDesc", "运动前后注意热身与放松");
    }

    private Object detailPage(Req r) {
        JsonObject e;
        if (r.has("bodyEvaluaId")) {
            e = evalua(r.l("bodyEvaluaId"));
        } else {
            List<JsonObject> list = records(r.l("userMemberId", r.l("id")), r.i("userType", 1));
            if (list.isEmpty()) {
                return ContentApi.page("测量详情", "<p>暂无测量数据</p>");
            }
            e = list.get(0);
        }
        return ContentApi.page("测量详情", reportHtml(healthReport(e)));
    }

    private Object guestPage(Req r) {
        JsonObject g = store.one("guestEvalua", eq("userId", r.uid()));
        if (g == null) {
            return ContentApi.page("测量详情", "<p>暂无访客数据</p>");
        }
        return ContentApi.page("测量详情", reportHtml(report(g.getAsJsonObject("idx"), o("nickName", "访客"), 0, str(g, "createTime"))));
    }

    static String reportHtml(JsonObject report) {
        StringBuilder sb = new StringBuilder("<p>" + str(report, "nickName") + " · " + str(report, "date") + "</p><p>健康评分 "
                + str(report, "score") + " · 身体年龄 " + str(report, "bodyAge") + " · " + str(report, "physiqueText") + "</p><table width='100%'>");
        for (String list : new String[]{"notPassEvaluateDataList", "passEvaluateDataList", "notEvaluateDataList"}) {
            for (com.google.gson.JsonElement x : report.getAsJsonArray(list)) {
                JsonObject it = x.getAsJsonObject();
                sb.append("<tr><td>").append(str(it, "valueName")).append("</td><td>")
                        .append(str(it, "itemCode").equals("fatPercentage") ? String.valueOf(round(dbl(it, "value") * 100, 1)) : str(it, "value"))
                        .append(str(it, "unitStr")).append("</td><td>")
                        .append(num(it, "dataType") == 2 ? "" : num(it, "state") == 0 ? "标准" : num(it, "state") == 1 ? "偏高" : "偏低")
                        .append("</td></tr>");
            }
        }
        return sb + "</table>";
    }

    /** The person's measurements as a table the browser downloads (keyWord: the person's id). */
    private Object excel(Req r) {
        String key = r.s("keyWord");
        String plain = AccountApi.decrypt(key);
        long userId = parseLong(plain);
        StringBuilder sb = new StringBuilder("<table border='1'><tr><th>时间</th><th>体重(kg)</th><th>BMI</th><th>体脂率(%)</th>"
                + "<th>肌肉量(kg)</th><th>水分(kg)</th><th>骨量(kg)</th></tr>");
        for (JsonObject e : records(userId, 1)) {
            JsonObject i = idx(e);
            sb.append("<tr><td>").append(str(e, "createTime")).append("</td><td>").append(dbl(i, "weight")).append("</td><td>")
                    .append(dbl(i, "bmi")).append("</td><td>").append(round(dbl(i, "fatPercentage") * 100, 1)).append("</td><td>")
                    .append(dbl(i, "muscleWeight")).append("</td><td>").append(dbl(i, "waterWeight")).append("</td><td>")
                    .append(dbl(i, "boneWeight")).append("</td></tr>");
        }
        return ContentApi.page("测量数据", sb + "</table>");
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
