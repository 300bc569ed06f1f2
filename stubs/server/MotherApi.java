// Stand-in server endpoints of the mother modes: babies and their growth against the standard, pregnancy weight, and the mother's own body fat.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Registers request handlers in the constructor that keep baby profiles, baby measurements,
 * pregnancy records and pregnancy weighings in the shared store, and pass the mother's body-fat
 * requests on to EvaluaApi or to other registered handlers. Each baby measurement is scored
 * against "growthStandard" rows for the baby's sex: the median and SD are interpolated linearly
 * between the two rows whose months bracket the age, and the value is ranked by its z-score.
 * Saving a pregnancy weighing fails until a pregnancy record exists. The week and day count on
 * from that record's createTime, and the allowed gain follows the band of the pre-pregnancy BMI.
 * Each saved measurement keeps its computed detail, which the list endpoints return as a JSON
 * string, while the guest baby and pregnancy endpoints compute the same details without adding
 * records.
 */
final class MotherApi extends Api {

    /** A baby record's date to the hour, as the app reads it (BabyLastDataBean.recordTime). */
    private static final String HOUR = "yyyy-MM-dd HH";

    private final EvaluaApi evalua;

    MotherApi(AppServer s, EvaluaApi evalua) {
        super(s);
        this.evalua = evalua;
        // babies
        on("userMember/saveUserBaby", this::saveBaby);
        on("userMember/updateUserBaby", this::updateBaby);
        on("userMember/selectUserBaby", r -> map(babies(r.l("userId", r.uid()), r.i("userType", 1)), MotherApi::babyData));
        on("userMember/updateUserBabyChoose", r -> {
            JsonObject b = baby(r.l("babyId"));
            for (JsonObject x : store.find("baby", eq("mother", str(b, "mother")))) {
                x.addProperty("choose", x == b ? 1 : 0);
            }
            return o("updateSuccess", true);
        });
        on("userMember/deleteBaby", r -> {
            JsonObject b = baby(r.l("babyId"));
            store.remove("baby", x -> x == b);
            store.remove("babyData", eq("babyId", num(b, "babyId")));
            return "删除成功";
        });
        on("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight", this::saveBabyData);
        on("evalua/getGuestEvaluaDataForBabyHeightAndPerimeterAndWeight", this::guestBaby);
        on("userMember/getUserBabyDataLast", r -> babyDataList(r.l("babyId")).stream().limit(Math.max(1, r.i("page", 2)))
                .map(this::babyItem).collect(Collectors.toList()));
        on("userMember/getUserBabyDataPage", this::babyPage);
        on("userMember/getUserBabyDataAll", r -> {
            List<JsonObject> list = babyDataList(r.l("babyId"));
            java.util.Collections.reverse(list);
            return list.stream().map(this::babyItem).collect(Collectors.toList());
        });
        on("userMember/getUserBabyDataTimeAll", r -> babyDataList(r.l("babyId")).stream()
                .map(d -> str(d, "recordDate").substring(0, 10)).distinct().sorted().collect(Collectors.toList()));
        on("userMember/deleteUserBabyDataById", r -> {
            int n = 0;
            for (JsonElement id : r.arr("id").size() > 0 ? r.arr("id") : r.arr("ids")) {
                n += store.remove("babyData", eq("id", id.getAsLong()));
            }
            return o("delFlag", n > 0, "deleteSuccess", n > 0, "deleteFlag", n > 0);
        });
        // pregnancy
        on("evalua/saveUserPregnantWoman", this::savePregnancy);
        on("evalua/updateUserPregnantWoman", this::savePregnancy);
        on("userMember/getUserPregnantWoman", r -> {
            // no record yet: id 0 asks the app for the weight before pregnancy and the week
            JsonObject p = store.one("pregnancy", eq("person", motherKey(r.l("userId"), r.i("userType", 1))));
            return p == null ? o("id", 0) : pregnancyData(p);
        });
        on("evalua/saveEvaluaDataForPregnantWoman", this::savePregnantWeight);
        on("evalua/getGuestEvaluaDataForPregnantWoman", this::guestPregnant);
        // the newest weighing and the one before it (page is the app's mode code)
        on("userMember/getUserPregnantWomanDataLast", r -> pregnantRecords(r).stream().limit(2)
                .map(this::pregnantLastItem).collect(Collectors.toList()));
        on("userMember/getUserPregnantWomanDataPage", this::pregnantPage);
        on("userMember/getUserPregnantWomanDataAll", r -> {
            List<JsonObject> list = pregnantRecords(r);
            java.util.Collections.reverse(list);
            return list.stream().map(this::pregnantLastItem).collect(Collectors.toList());
        });
        on("userMember/getPregnantWomanDayTimeAll", r -> pregnantRecords(r).stream()
                .map(d -> str(d, "recordDate")).distinct().sorted().collect(Collectors.toList()));
        on("userMember/deleteUserPregnantWomanDataById", r -> {
            int n = 0;
            for (JsonElement id : r.arr("id").size() > 0 ? r.arr("id") : r.arr("ids")) {
                n += store.remove("pregnantData", eq("bodyEvaluaId", id.getAsLong()));
            }
            return o("delFlag", n > 0, "deleteSuccess", n > 0, "deleteFlag", n > 0);
        });
        // the mother's own body fat (on the body-fat scale)
        on("evalua/saveEvaluaDataForMotherAndBabyAsOrdinaryMother", r -> {
            JsonObject d = evalua.save(r, "Mother", r.i("deviceType", 2), false);
            d.addProperty("remindContent", "");
            return d;
        });
        on("evalua/getGuestEvaluaDataForMother", this::guestMother);
        on("evalua/getHealthReportRest_3_2_20ForMother", r -> o("healthReport",
                evalua.healthReport(evalua.evalua(r.l("bodyEvaluaId")))));
        on("evalua/getOtherEvaluaDetailsForMother", r -> {
            JsonObject e = evalua.evalua(r.l("bodyEvaluaId"));
            JsonObject rep = evalua.healthReport(e);
            return o("deviceType", num(e, "deviceType"), "gender", num(EvaluaApi.idx(e), "sex"),
                    "otherEvaluaList", rep.getAsJsonObject("otherEvaluate").get("otherEvaluaList"));
        });
        on("evaluateContrast/getEvaluateContrastById_3_2_46ForMother", r -> o("evaluateContrast", evalua.contrastOf(r)));
        on("evaluateContrast/getEvaluateContrastById_3_1_11ForMother", r -> server.handler("evaluateContrast/getEvaluateContrastById_3_1_11").run(r));
        on("evalua/getEvaluaDetails_3_1_1ForMother", r -> server.handler("evalua/getEvaluaDetails_3_1_1").run(r));
        on("evalua/getEvaluateSummarize_3_1_6ForMother", r -> server.handler("evalua/getEvaluateSummarize_3_2_5").run(r));
    }

    // ---- babies

    private static String motherKey(long id, int userType) {
        return EvaluaApi.personKey(userType, id);
    }

    private List<JsonObject> babies(long motherId, int userType) {
        return store.find("baby", eq("mother", motherKey(motherId, userType)));
    }

    private JsonObject baby(long id) {
        JsonObject b = store.byId("baby", "babyId", id);
        if (b == null) {
            throw fail("宝宝不存在");
        }
        return b;
    }

    static JsonObject babyData(JsonObject b) {
        return o("babyId", num(b, "babyId"), "memberId", num(b, "babyId"), "userId", num(b, "userId"), "nickName", str(b, "nickName"),
                "gender", num(b, "gender"), "birthday", num(b, "birthday"), "headImg", str(b, "headImg"),
                "headImgSmall", str(b, "headImg"), "height", num(b, "height"), "choose", num(b, "choose"), "mother", 0);
    }

    private Object saveBaby(Req r) {
        long motherId = r.l("userId", r.uid());
        int userType = r.i("userType", 1);
        person(motherId, userType);
        if (r.s("nickName").trim().isEmpty() || !r.has("birthday")) {
            throw fail("请填写宝宝昵称和生日");
        }
        for (JsonObject x : babies(motherId, userType)) {
            x.addProperty("choose", 0);
        }
        JsonObject b = store.add("baby", "babyId", o("mother", motherKey(motherId, userType), "userId", motherId, "userType", userType,
                "nickName", r.s("nickName"), "gender", r.i("gender"), "birthday", AccountApi.birthday(r.s("birthday")),
                "headImg", r.s("headImg"), "choose", 1, "createTime", now()));
        JsonObject d = babyData(b);
        d.addProperty("saveSuccess", true);
        return d;
    }

    private Object updateBaby(Req r) {
        JsonObject b = baby(r.l("babyId", r.l("memberId")));
        copy(r, b, "nickName", "gender", "headImg");
        if (r.has("birthday")) {
            b.addProperty("birthday", AccountApi.birthday(r.s("birthday")));
        }
        JsonObject d = babyData(b);
        d.addProperty("updateSuccess", true);
        return d;
    }

    /** Median and SD of a measure (weight, height, head) for sex and age in months, between table rows. */
    private double[] standard(int sex, double months, String key) {
        List<JsonObject> rows = store.find("growthStandard", eq("sex", sex));
        rows.sort((a, b) -> Double.compare(dbl(a, "month"), dbl(b, "month")));
        if (rows.isEmpty()) {
            return new double[]{0, 1};
        }
        JsonObject lo = rows.get(0);
        JsonObject hi = rows.get(rows.size() - 1);
        for (int i = 0; i + 1 < rows.size(); i++) {
            if (dbl(rows.get(i), "month") <= months && months <= dbl(rows.get(i + 1), "month")) {
                lo = rows.get(i);
                hi = rows.get(i + 1);
            }
        }
        double span = dbl(hi, "month") - dbl(lo, "month");
        double t = span <= 0 ? 0 : BodyCalc.clamp((months - dbl(lo, "month")) / span, 0, 1);
        return new double[]{dbl(lo, key) + t * (dbl(hi, key) - dbl(lo, key)),
                dbl(lo, key + "Sd") + t * (dbl(hi, key + "Sd") - dbl(lo, key + "Sd"))};
    }

    /** 1 above +2SD, 2 above +1SD, 3 within ±1SD, 4 below -1SD, 5 below -2SD; 0 when not measured. */
    private static int range(double v, double[] s) {
        if (v <= 0) {
            return 0;
        }
        double z = (v - s[0]) / s[1];
        return z > 2 ? 1 : z > 1 ? 2 : z >= -1 ? 3 : z >= -2 ? 4 : 5;
    }

    private static String rangeText(int r) {
        return new String[]{"", "偏高", "略高", "正常", "略低", "偏低"}[r];
    }

    /** Growth details of one measurement against the standard (BabyLastDetailData as JSON). */
    private JsonObject growth(int sex, long birthday, Date when, double weight, double height, double head) {
        Date birth = date(String.valueOf(birthday));
        int days = birth == null ? 0 : Math.max(0, daysBetween(birth, when));
        double months = days / 30.4375;
        double[] w = standard(sex, months, "weight");
        double[] h = standard(sex, months, "height");
        double[] c = standard(sex, months, "head");
        JsonObject d = new JsonObject();
        d.addProperty("birthday", birthday);
        d.addProperty("sex", sex);
        d.addProperty("weight", weight);
        if (height > 0) {
            d.addProperty("height", height);
        }
        if (head > 0) {
            d.addProperty("headPerimeter", head);
        }
        d.addProperty("monthAge", (int) months);
        // years, months and days by the calendar, as the app counts a baby's age (formatBabyAge)
        int[] age = new int[3];
        if (birth != null) {
            Calendar born = Calendar.getInstance();
            born.setTime(birth);
            Calendar at = Calendar.getInstance();
            at.setTime(when);
            age = new int[]{at.get(Calendar.YEAR) - born.get(Calendar.YEAR), at.get(Calendar.MONTH) - born.get(Calendar.MONTH),
                    at.get(Calendar.DAY_OF_MONTH) - born.get(Calendar.DAY_OF_MONTH)};
            if (age[2] < 0) {
                age[1]--;
                at.add(Calendar.MONTH, -1);
                age[2] += at.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (age[1] < 0) {
                age[1] += 12;
                age[0]--;
            }
        }
        d.addProperty("year", age[0]);
        d.addProperty("month", age[1]);
        d.addProperty("day", age[2]);
        d.addProperty("time", fmt(when, TIME));
        for (String std : new String[]{"Do", "In"}) {
            d.addProperty("we" + std + "Mi1Val", round(w[0] - w[1], 2));
            d.addProperty("we" + std + "Pl1Val", round(w[0] + w[1], 2));
            d.addProperty("he" + std + "Mi1Val", round(h[0] - h[1], 1));
            d.addProperty("he" + std + "Pl1Val", round(h[0] + h[1], 1));
            d.addProperty("hePe" + std + "Mi1Val", round(c[0] - c[1], 1));
            d.addProperty("hePe" + std + "Pl1Val", round(c[0] + c[1], 1));
            d.addProperty("weValRa" + std, range(weight, w));
            d.addProperty("heValRa" + std, range(height, h));
            d.addProperty("hePeValRa" + std, range(head, c));
            d.addProperty("weDesc" + std, rangeText(range(weight, w)));
            d.addProperty("heDesc" + std, height > 0 ? rangeText(range(height, h)) : "");
            d.addProperty("hePeDesc" + std, head > 0 ? rangeText(range(head, c)) : "");
        }
        d.addProperty("weightDomesticMinus1SDValue", String.valueOf(round(w[0] - w[1], 2)));
        d.addProperty("weightDomesticPlus1SDValue", String.valueOf(round(w[0] + w[1], 2)));
        d.addProperty("weightInternationalMinus1SDValue", String.valueOf(round(w[0] - w[1], 2)));
        d.addProperty("weightInternationalPlus1SDValue", String.valueOf(round(w[0] + w[1], 2)));
        return d;
    }

    private Object saveBabyData(Req r) {
        JsonObject b = baby(r.l("babyId"));
        double weight = r.d("weight");
        if (weight <= 0 && r.d("height") <= 0 && r.d("headPerimeter") <= 0) {
            throw fail("请输入测量数据");
        }
        Date when = r.has("recordDate") ? date(r.s("recordDate")) : new Date();
        JsonObject detail = growth((int) num(b, "gender"), num(b, "birthday"), when, weight, r.d("height"), r.d("headPerimeter"));
        JsonObject d = store.add("babyData", "id", o("babyId", num(b, "babyId"), "userId", num(b, "userId"), "userType", num(b, "userType"),
                "channel", r.i("channel"), "deviceType", r.i("type", 12), "status", 0, "createTime", fmt(when, TIME),
                "recordDate", fmt(when, HOUR), "detail", detail));
        JsonObject item = babyItem(d);
        item.addProperty("saveEvaluaFlag", true);
        return item;
    }

    private JsonObject babyItem(JsonObject d) {
        return o("id", num(d, "id"), "babyId", num(d, "babyId"), "userId", num(d, "userId"), "userType", num(d, "userType"),
                "channel", num(d, "channel"), "deviceType", num(d, "deviceType"), "status", num(d, "status"),
                "createTime", str(d, "createTime"), "recordDate", str(d, "recordDate"), "recordTime", str(d, "createTime"),
                "itemType", 0, "data", d.getAsJsonObject("detail").toString());
    }

    private List<JsonObject> babyDataList(long babyId) {
        List<JsonObject> list = store.find("babyData", eq("babyId", babyId));
        sortNewest(list, "createTime");
        return list;
    }

    private Object babyPage(Req r) {
        Date from = date(r.s("startTime"));
        Date to = date(r.s("endTime"));
        List<JsonObject> list = babyDataList(r.l("babyId")).stream().filter(d -> within(d, "createTime", from, to))
                .map(this::babyItem).collect(Collectors.toList());
        return page(r, list, "dataList");
    }

    private Object guestBaby(Req r) {
        Date when = r.has("recordDate") ? date(r.s("recordDate")) : new Date();
        JsonObject detail = growth(r.i("gender"), AccountApi.birthday(r.s("birthday")), when, r.d("weight"), r.d("height"),
                r.d("headPerimeter"));
        JsonObject item = o("id", 0, "babyId", 0, "deviceType", r.i("type", 12), "createTime", fmt(when, TIME),
                "recordDate", fmt(when, HOUR), "recordTime", fmt(when, TIME), "data", detail.toString());
        return o("evaluaData", item, "babyLastData", item);
    }

    // ---- pregnancy

    /** The pregnancy record of a woman; the week and day move on with the calendar. */
    private JsonObject pregnancy(long id, int userType) {
        JsonObject p = store.one("pregnancy", eq("person", motherKey(id, userType)));
        if (p == null) {
            throw fail("请先填写孕期信息");
        }
        return p;
    }

    private static int[] weekDay(JsonObject p, Date on) {
        int start = (int) (num(p, "pregnancyWeek") * 7 + num(p, "pregnancyDay"));
        int days = start + daysBetween(date(str(p, "createTime")), on);
        return new int[]{days / 7, days % 7};
    }

    /** The week and day as entered on createTime; the app adds the days since. */
    private JsonObject pregnancyData(JsonObject p) {
        double h = num(p, "height") / 100.0;
        return o("id", num(p, "id"), "userId", num(p, "userId"), "userType", num(p, "userType"), "weight", dbl(p, "weight"),
                "bmi", h > 0 ? round(dbl(p, "weight") / (h * h), 1) : 0, "pregnancyWeek", num(p, "pregnancyWeek"),
                "pregnancyDay", num(p, "pregnancyDay"), "createTime", str(p, "createTime"), "height", num(p, "height"));
    }

    private Object savePregnancy(Req r) {
        long id = r.l("userId");
        int userType = r.i("userType", 1);
        person(id, userType);
        JsonObject p = store.one("pregnancy", eq("person", motherKey(id, userType)));
        if (p == null) {
            p = store.add("pregnancy", "id", o("person", motherKey(id, userType), "userId", id, "userType", userType));
        }
        p.addProperty("height", r.i("height"));
        p.addProperty("weight", r.d("weight"));
        p.addProperty("pregnancyWeek", r.i("pregnancyWeek"));
        p.addProperty("pregnancyDay", r.i("pregnancyDay"));
        p.addProperty("createTime", now());
        JsonObject d = pregnancyData(p);
        d.addProperty("saveSuccess", true);
        d.addProperty("updateFlag", true);
        return d;
    }

    /** Recommended total and weekly gain by the BMI before pregnancy (the app's getBmiStandard). */
    private static double[] gain(double bmiOld) {
        if (bmiOld < 18.5) {
            return new double[]{12.5, 18, 0.44, 0.58};
        }
        if (bmiOld <= 24.9) {
            return new double[]{11.5, 16, 0.35, 0.50};
        }
        if (bmiOld < 30) {
            return new double[]{7, 11.5, 0.23, 0.33};
        }
        return new double[]{5, 9, 0.17, 0.27};
    }

    /** The pregnancy weighing as the app reads it (PregnantWomanLastItemBean). */
    private static JsonObject pregnantDetail(double weightOld, double weight, int height, int age, int week, int day) {
        double h = Math.max(height, 100) / 100.0;
        double bmiOld = round(weightOld / (h * h), 1);
        double[] g = gain(bmiOld);
        // the gain allowed at the whole week, in the app's float steps (PregnantWomanBmiBean.getStatus)
        float min12 = (float) g[0] - (float) g[2] * 28f;
        float max12 = (float) g[1] - (float) g[3] * 28f;
        float upMin = week >= 12 ? min12 + (week - 12) * (float) g[2] : week * (min12 / 11f);
        float upMax = week >= 12 ? max12 + (week - 12) * (float) g[3] : week * (max12 / 11f);
        float up = (float) weight - (float) weightOld;
        double minNow = weightOld + upMin;
        double maxNow = weightOld + upMax;
        String status = up < upMin ? "偏低" : up > upMax ? "偏高" : "正常";
        int bodyType = bmiOld < 18.5 ? 0 : bmiOld <= 24.9 ? 1 : bmiOld < 30 ? 2 : 3;
        return o("age", age, "sex", 1, "height", height, "weightOld", weightOld, "weightNow", weight,
                "bmiOld", round(bmiOld, 1), "bmiNow", round(weight / (h * h), 1), "bodyType", bodyType,
                "bodyTypeOld", new String[]{"偏瘦", "正常", "超重", "肥胖"}[bodyType], "upGoalMin", g[0], "upGoalMax", g[1],
                "weekWeightUpMin", round(minNow, 2), "weekWeightUpMax", round(maxNow, 2), "status", status, "times", week,
                "week", week, "day", day, "standardWeightMin", round(minNow, 1), "standardWeightMax", round(maxNow, 1),
                "standardWeight", round((minNow + maxNow) / 2, 1), "weightControl", round((minNow + maxNow) / 2 - weight, 1),
                "fatLevel", weight < minNow ? 0 : weight > maxNow ? 2 : 1);
    }

    private Object savePregnantWeight(Req r) {
        long id = r.l("id", r.l("userId"));
        int userType = r.i("userType", 1);
        JsonObject p = pregnancy(id, userType);
        JsonObject woman = person(id, userType);
        double weight = r.d("weight");
        if (weight <= 0) {
            throw fail("体重数据异常");
        }
        Date now = new Date();
        int[] wd = weekDay(p, now);
        JsonObject detail = pregnantDetail(dbl(p, "weight"), weight, (int) num(p, "height"), age(str(woman, "birthday"), now), wd[0], wd[1]);
        JsonObject d = store.add("pregnantData", "bodyEvaluaId", o("person", str(p, "person"), "userMemberId", id,
                "userType", userType, "channel", r.i("channel"), "deviceType", 13, "status", 0, "createTime", fmt(now, TIME),
                "updateTime", fmt(now, TIME), "recordDate", fmt(now, DAY), "detail", detail));
        return o("saveEvaluaFlag", true, "evaluaData", pregnantLastItem(d), "dataBewrite", pregnantBewrite(detail),
                "remindContent", "孕" + wd[0] + "周" + wd[1] + "天，体重" + str(detail, "status"), "deviceType", 13);
    }

    private static JsonObject pregnantBewrite(JsonObject detail) {
        String status = str(detail, "status");
        int st = status.equals("正常") ? 0 : status.equals("偏低") ? 2 : 1;
        return o("scoreState", st == 0 ? 1 : 3, "scoreStateText", "体重增长" + status, "fatPercentageState", st,
                "fatPercentageStateText", status, "fatLevelStatus", st, "fatLevelStatusText", status);
    }

    private JsonObject pregnantLastItem(JsonObject d) {
        return o("bodyEvaluaId", num(d, "bodyEvaluaId"), "userMemberId", num(d, "userMemberId"), "userType", num(d, "userType"),
                "channel", num(d, "channel"), "deviceType", num(d, "deviceType"), "status", num(d, "status"),
                "createTime", str(d, "createTime"), "updateTime", str(d, "updateTime"), "recordDate", str(d, "recordDate"),
                "data", d.getAsJsonObject("detail").toString());
    }

    private List<JsonObject> pregnantRecords(Req r) {
        String key = motherKey(r.l("userId", r.l("userMemberId")), r.i("userType", 1));
        Date from = date(r.s("startTime"));
        Date to = date(r.s("endTime"));
        List<JsonObject> list = store.find("pregnantData", eq("person", key).and(d -> within(d, "createTime", from, to)));
        sortNewest(list, "createTime");
        return list;
    }

    private Object pregnantPage(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : pregnantRecords(r)) {
            JsonObject x = pregnantLastItem(d);
            JsonObject det = d.getAsJsonObject("detail");
            x.addProperty("weightStr", str(det, "weightNow"));
            x.addProperty("bmiStr", str(det, "bmiNow"));
            x.addProperty("showTime", str(d, "createTime"));
            items.add(x);
        }
        return page(r, items, "dataList");
    }

    private Object guestPregnant(Req r) {
        JsonObject detail = pregnantDetail(r.d("weightOld"), r.d("weight"), r.i("height"), age(r.s("birthDay"), new Date()),
                r.i("pregnancyWeek"), r.i("pregnancyDay"));
        JsonObject item = o("bodyEvaluaId", 0, "deviceType", 13, "createTime", now(), "recordDate", today(), "data", detail.toString());
        return o("evaluaData", item, "dataBewrite", pregnantBewrite(detail));
    }

    private Object guestMother(Req r) {
        int age = age(r.s("birthday"), new Date());
        JsonObject idx = BodyCalc.compute(r.d("weight"), r.d("impedance"), r.d("height", 160), age > 0 ? age : 30, r.i("gender", 1), null, null);
        JsonObject last = o("evaluateId", 1, "weight", dbl(idx, "weight"), "lastWeight", dbl(idx, "weight"), "differWeight", 0,
                "bmi", dbl(idx, "bmi"), "bmiStateCode", BodyCalc.state(idx, "bmi"), "fatPercentage", dbl(idx, "fatPercentage"),
                "fatLevel", num(idx, "fatLevel"), "fatLevelState", BodyCalc.FAT_LEVEL_NAMES[(int) num(idx, "fatLevel")],
                "muscleWeight", dbl(idx, "muscleWeight"), "muscleWeightStateCode", BodyCalc.state(idx, "muscleWeight"),
                "boneWeight", dbl(idx, "boneWeight"), "boneWeightStateCode", BodyCalc.state(idx, "boneWeight"),
                "proteinWeight", dbl(idx, "proteinWeight"), "proteinWeightStateCode", BodyCalc.state(idx, "proteinWeight"),
                "waterWeight", dbl(idx, "waterWeight"), "waterWeightStateCode", BodyCalc.state(idx, "waterWeight"),
                "visceralFatPercentage", num(idx, "visceralFatPercentage"),
                "visceralFatPercentageStateCode", BodyCalc.state(idx, "visceralFatPercentage"),
                "score", (int) Math.round(dbl(idx, "score")), "swMax", dbl(idx, "swMax"), "swMin", dbl(idx, "swMin"),
                "weightStateCode", BodyCalc.state(idx, "weight"), "weightState", BodyCalc.WEIGHT_LEVEL_NAMES[(int) num(idx, "obesity")],
                "createTime", now(), "deviceType", 2, "isCheckedData", false);
        return o("guestEvaluaData", last, "dataBewrite", BodyCalc.bewrite(idx), "fatLevelState", new JsonObject());
    }
}
