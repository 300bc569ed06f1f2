// Stand-in server endpoints of the scales and the rope: height-weight scale, eight-electrode scale (members, readings, unclaimed readings, balance, trends) and skipping sessions.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class DeviceApi extends Api {

    DeviceApi(AppServer s) {
        super(s);
        // members of a scale (shared by the height-weight and the eight-electrode scale)
        on("highT/getMemberByUserId", r -> o("userInfo", map(dusers(r), DeviceApi::duserData)));
        on("highT/getMemberByPK", r -> o("userMember", duserData(duser(r.l("duserMemberId", r.l("highUserMemberId"))))));
        on("highT/saveMember", this::saveDuser);
        on("highT/updateMember", this::updateDuser);
        on("highT/delMemberByMemberId", r -> {
            JsonObject d = duser(r.l("duserMemberId", r.l("highUserMemberId")));
            if (num(d, "masterUser") == 0) {
                // the account's own member is unbound (bindStatus 1): its readings stay; the
                // height-weight page acts on the same text for delete and unbind
                d.addProperty("bindStatus", 1);
                return "删除成功";
            }
            store.remove("duser", x -> x == d);
            for (String col : new String[]{"highTEvalua", "balance", "eeEvalua"}) {
                store.remove(col, eq("duserMemberId", num(d, "duserMemberId")));
            }
            return "删除成功";
        });
        // height-weight scale
        on("highT/saveOnlineHighEvalua", this::saveHighT);
        on("highT/saveOfflineHighEvalua", r -> {
            saveOffline(r);
            return "保存成功";
        });
        on("highT/getHighLastData", this::highTLast);
        // the height-weight app reads these answers as text
        on("highT/saveTarget", r -> {
            saveTarget(r);
            return "目标设置成功";
        });
        on("highT/targetHadPushWindow", r -> {
            duser(r.l("duserMemberId")).addProperty("pushWindow", 1);
            return "1";
        });
        on("highT/getNotSurePage", r -> o("notsure", notSure(r), "notSure", notSure(r)));
        on("highT/makeSureWeight", this::claim);
        on("highT/discardWeight", this::discard);
        on("highT/hadPushNotSureWindow", r -> {
            JsonObject n = store.byId("notSure", "notsureId", r.l("notsureId"));
            if (n != null) {
                n.addProperty("pushWindow", 1);
            }
            return "1";
        });
        on("highT/saveBalance", this::saveBalance);
        on("highT/balancePageSelect", this::balancePage);
        on("highT/delHighBalance", r -> o("deleteFlag", store.remove("balance", eq("balanceId", r.l("balanceId"))) > 0));
        on("highT/getEvaluaDay", r -> o("evaluaDay", days("highTEvalua", r)));
        on("highT/historyEvalua", this::highTHistory);
        on("highT/delHightEvalua", r -> {
            JsonObject e = store.byId("highTEvalua", "highEvaluaId", r.l("highEvaluaId"));
            if (e != null) {
                store.remove("highTEvalua", x -> x == e);
            }
            return o("evaluaDay", e == null ? new JsonArray() : arr(daysOf("highTEvalua", num(e, "duserMemberId"))));
        });
        on("highT/getEvaluaTrend", this::highTTrend);
        on("highT/getTrendReport", r -> o("report", highTReport(r)));
        on("highT/registProduct", r -> register(r, 4));
        on("highT/checkRegistProd", r -> checkRegister(r));
        on("highT/delDevice", this::unbind);
        on("highT/formatDevice", this::format);
        on("highT/saveOrUpdateHighTUnit", r -> {
            saveUnit(r);
            return "设置成功";
        });
        // eight-electrode scale
        on("EEEvalua/saveEvalua", r -> saveEe(r, false));
        on("EEEvalua/saveGuestEvalua", r -> saveEe(r, true));
        on("EEEvalua/saveEvaluaManul", this::saveEeManual);
        on("EEEvalua/getLastEvalua", this::eeLast);
        on("EEEvalua/saveTarget", r -> o("target", ((JsonObject) saveTarget(r)).get("flag").getAsBoolean() ? 1 : 0));
        on("EEEvalua/targetHadPushWindow", r -> {
            duser(r.l("mqttUserId", r.l("duserMemberId"))).addProperty("pushWindow", 1);
            return o("flag", true);
        });
        on("EEEvalua/getHistoryPage", this::eeHistory);
        on("EEEvalua/getDayHasEvalua", r -> o("evaluaDay", days("eeEvalua", r)));
        // the eight-electrode deletes answer "1" (deleted) or "0"
        on("EEEvalua/delEvaluaById", r -> store.remove("eeEvalua", eq("mqttEvaluaId", r.l("mqttEvaluaId"))) > 0 ? "1" : "0");
        on("EEEvalua/getTrend", this::eeTrend);
        on("EEEvalua/getTrendReport", r -> o("report", trendReport(r, "eeEvalua")));
        on("EEEvalua/getNotSurePage", r -> o("notSure", notSure(r), "notsure", notSure(r)));
        on("EEEvalua/makeSureWeight", r -> ((JsonObject) claim(r)).get("flag").getAsBoolean() ? "1" : "0");
        on("EEEvalua/delNotSureWeights", r -> ((JsonObject) discard(r)).get("flag").getAsBoolean() ? "1" : "0");
        on("EEEvalua/hadPushNotSureWindow", r -> "1");
        on("EEEvalua/registProduct", r -> register(r, 5));
        on("EEEvalua/checkRegistProd", r -> checkRegister(r));
        on("EEEvalua/formatDevice", this::format);
        on("EEEvalua/saveUnit", r -> o("unit", num((JsonObject) saveUnit(r), "unit")));
        // the devices tab and the eight-electrode space read this answer's data as a string
        on("EEEvalua/delUserOperation", r -> ((JsonObject) unbind(r)).get("flag").getAsBoolean() ? "1" : "0");
        on("EEEvalua/getReport", this::eeReport);
        on("EEUser/checkActive", r -> o("active", scale(r.s("deviceUuid")) != null, "status", scale(r.s("deviceUuid")) != null ? 1 : 0));
        on("EEUser/registDevice", r -> register(r, 5));
        on("EEUser/getDeviceInfo", r -> deviceInfo(r.s("deviceUuid")));
        on("EEUser/getWifiData", r -> o("deviceInfo", o("clientId", "scale-" + r.s("deviceUuid"), "endPoint", "127.0.0.1",
                "hostUrl", "tcp://127.0.0.1:1883", "mqttPubTopic", "scale/" + r.s("deviceUuid") + "/up",
                "subscribeTopic", "scale/" + r.s("deviceUuid") + "/down", "userName", r.s("deviceUuid"), "password", "")));
        on("EEUser/saveWifi", r -> {
            JsonObject sc = scaleOrNew(r.s("deviceUuid"), 5);
            sc.addProperty("wifiName", r.s("wifiName"));
            sc.addProperty("wifiAddr", r.s("wifiAddr"));
            sc.addProperty("didBindWifi", 1);
            return o("flag", true, "didBindWifi", 1);
        });
        // skipping rope
        on("rope/updateRopeSkip", this::saveSkips);
        on("rope/getLastSkip", this::lastSkip);
        on("rope/getSkipDataByDay", this::skipDay);
        on("rope/recordDates", r -> skips(r).stream().map(x -> str(x, "recordDate")).distinct().sorted().collect(Collectors.toList()));
        on("rope/movementTrendDays", this::skipTrend);
        on("rope/movementAnylyz", this::skipHeart);
        on("rope/delectMovement", r -> {
            int n = store.remove("ropeSkip", eq("ropeSkipId", r.l("ropeId")).and(eq("person", person(r))));
            return n > 0 ? "删除成功" : "记录不存在";
        });
        on("rope/ropeSkipDrainage", this::ranking);
        on("rope/pkLike", r -> {
            // type 1 likes the jumper for today, type 0 takes today's like back
            store.remove("pkLike", eq("userId", r.l("userId")).and(eq("pkUserId", r.l("pkUserId"))).and(eq("day", today())));
            if (r.i("type") == 1) {
                store.add("pkLike", "id", o("userId", r.l("userId"), "pkUserId", r.l("pkUserId"), "day", today(), "createTime", now()));
            }
            return o("flag", true, "likeNum", likes(r.l("pkUserId")));
        });
        on("rope/ranking", this::ranking);
        on("rope/setCover", r -> {
            JsonObject p = person(r.l("userId"), r.i("userType", 1));
            p.addProperty("ropeCover", r.s("headImgUrl"));
            return o("flag", true, "headImgUrl", r.s("headImgUrl"));
        });
        on("rope/otaUpdate", r -> {
            JsonObject fw = store.one("firmware", eq("deviceType", r.i("deviceType", 3)));
            return fw == null ? o("needUpdate", false) : fw;
        });
        on("user/checkWeight", this::latestWeight);
        on("user/getUnionMessage", this::unionMessage);
        on("product/page", r -> ContentApi.page(str(PRODUCTS, r.s("type")), "<p>" + str(PRODUCTS, r.s("type")) + "</p>"));
    }

    /** The products whose pages the union message links, by the names the app reads. */
    private static final JsonObject PRODUCTS = o("bodyFat", "体脂秤", "highWeight", "身高体重秤", "motherBaby", "母婴秤",
            "ropeSkip", "智能跳绳", "mqttWeight", "八电极体脂秤");

    // ---- device members

    private List<JsonObject> dusers(Req r) {
        String uuid = r.s("deviceUuid");
        long uid = r.uid();
        return store.find("duser", d -> (uuid.isEmpty() || uuid.equals(str(d, "deviceUuid"))) && num(d, "userId") == uid);
    }

    private JsonObject duser(long id) {
        JsonObject d = store.byId("duser", "duserMemberId", id);
        if (d == null) {
            throw new Fail(1002, "成员不存在");
        }
        return d;
    }

    static JsonObject duserData(JsonObject d) {
        return pick(d, "duserMemberId", "userId", "deviceUuid", "deviceType", "nickName", "gender", "birthday", "height", "headImg",
                "manager", "masterUser", "bindStatus", "bindUserTime", "status", "mobilePhone", "createTime", "updateTime");
    }

    private Object saveDuser(Req r) {
        long uid = r.uid();
        JsonObject u = account(uid);
        String uuid = r.s("deviceUuid");
        if (r.s("nickName").trim().isEmpty()) {
            throw new Fail(1002, "请输入昵称");
        }
        List<JsonObject> mine = store.find("duser", eq("userId", uid).and(eq("deviceUuid", uuid)));
        if (mine.size() >= 8) {
            throw new Fail(1002, "成员数量已达上限");
        }
        long now = System.currentTimeMillis();
        JsonObject d = store.add("duser", "duserMemberId", o("userId", uid, "deviceUuid", uuid, "deviceType", r.i("deviceType", 4),
                "nickName", r.s("nickName"), "gender", r.i("gender"), "birthday", AccountApi.birthday(r.s("birthday")),
                "height", r.i("height"), "headImg", r.s("headImg"), "manager", mine.isEmpty() ? 1 : 0,
                "masterUser", r.i("masterUser", 1), "bindStatus", 0, "bindUserTime", (int) (now / 1000), "status", 0,
                "mobilePhone", str(u, "mobilePhone"), "createTime", now, "updateTime", now));
        return duserData(d);
    }

    private Object updateDuser(Req r) {
        JsonObject d = duser(r.l("duserMemberId"));
        copy(r, d, "nickName", "gender", "height", "headImg");
        if (r.has("birthday")) {
            d.addProperty("birthday", AccountApi.birthday(r.s("birthday")));
        }
        d.addProperty("updateTime", System.currentTimeMillis());
        return duserData(d);
    }

    private static double[] body(JsonObject d, Date on) {
        return new double[]{num(d, "height") > 0 ? num(d, "height") : 165,
                age(str(d, "birthday"), on) > 0 ? age(str(d, "birthday"), on) : 30, num(d, "gender")};
    }

    // ---- the scale itself

    private JsonObject scale(String uuid) {
        return store.one("scale", eq("deviceUuid", uuid));
    }

    private JsonObject scaleOrNew(String uuid, int type) {
        JsonObject sc = scale(uuid);
        return sc != null ? sc : store.add("scale", "id", o("deviceUuid", uuid, "deviceType", type, "unit", 0, "createTime", now()));
    }

    private Object register(Req r, int type) {
        String uuid = r.s("deviceUuid");
        if (uuid.isEmpty()) {
            throw new Fail(1002, "设备信息有误");
        }
        JsonObject sc = scaleOrNew(uuid, type);
        sc.addProperty("snCode", r.s("snCode"));
        sc.addProperty("idcCode", r.s("idcCode"));
        sc.addProperty("pbatchNumber", r.s("pbatchNumber", r.s("device")));
        sc.addProperty("registedTime", now());
        JsonObject info = deviceInfoOf(sc);
        info.addProperty("code", 1000);
        return o("code", 1000, "info", info, "deviceInfo", info);
    }

    private static JsonObject deviceInfoOf(JsonObject sc) {
        return o("deviceUuid", str(sc, "deviceUuid"), "deviceType", str(sc, "deviceType"), "snCode", str(sc, "snCode"),
                "idcCode", str(sc, "idcCode"), "pbatchNumber", str(sc, "pbatchNumber"), "registedTime", str(sc, "registedTime"),
                "cmiitId", "", "code", str(sc, "registedTime").isEmpty() ? 1 : 0, "needScanCode", str(sc, "registedTime").isEmpty() ? 1 : 0);
    }

    private Object checkRegister(Req r) {
        JsonObject sc = scale(r.s("deviceUuid"));
        boolean reg = sc != null && !str(sc, "registedTime").isEmpty();
        return o("bindOrNot", reg ? 1 : 0, "deviceInfo", sc == null ? null : deviceInfoOf(sc), "code", reg ? 0 : 1);
    }

    private Object deviceInfo(String uuid) {
        JsonObject sc = scale(uuid);
        return o("deviceInfo", sc == null ? o("needScanCode", 1) : deviceInfoOf(sc));
    }

    private Object saveUnit(Req r) {
        JsonObject sc = scaleOrNew(r.s("deviceUuid"), r.i("deviceType", 4));
        int unit = r.has("unit") ? r.i("unit") : r.i("evaluaUnit");
        sc.addProperty("unit", unit);
        return o("unit", unit, "flag", true);
    }

    /** The account unbinds the scale: its members there and their readings go. */
    private Object unbind(Req r) {
        long uid = r.uid();
        String uuid = r.s("deviceUuid");
        for (JsonObject d : store.find("duser", eq("userId", uid).and(eq("deviceUuid", uuid)))) {
            for (String col : new String[]{"highTEvalua", "balance", "eeEvalua"}) {
                store.remove(col, eq("duserMemberId", num(d, "duserMemberId")));
            }
        }
        store.remove("duser", eq("userId", uid).and(eq("deviceUuid", uuid)));
        store.remove("device", eq("userId", uid).and(eq("uuid", uuid)));
        return o("flag", true, "deleteFlag", true);
    }

    /** Factory reset: the scale forgets everyone and all readings. */
    private Object format(Req r) {
        String uuid = r.s("deviceUuid");
        for (String col : new String[]{"duser", "highTEvalua", "balance", "eeEvalua", "notSure"}) {
            store.remove(col, eq("deviceUuid", uuid));
        }
        store.remove("scale", eq("deviceUuid", uuid));
        return o("flag", true);
    }

    private Object saveTarget(Req r) {
        JsonObject d = duser(r.l("duserMemberId", r.l("mqttUserId")));
        d.addProperty("targetWeight", r.d("targetWeight"));
        d.addProperty("pushWindow", 0);
        return o("targetWeight", r.d("targetWeight"), "flag", true);
    }

    /** The scales' target card: "-1" without a target; suggest = kg still to gain (negative: to lose). */
    private static JsonObject targetCard(JsonObject d, double weight) {
        double t = dbl(d, "targetWeight");
        boolean done = t > 0 && weight > 0 && Math.abs(weight - t) < 0.5;
        // pushWindow 0: the target is reached and the app has not shown that yet
        return o("targetWeight", t > 0 ? String.valueOf(t) : "-1", "hadDone", done ? 1 : 0, "pushWindow", done && num(d, "pushWindow") == 0 ? 0 : 1,
                "suggest", t > 0 && weight > 0 ? String.valueOf(round(t - weight, 2)) : "");
    }

    // ---- readings nobody claimed yet

    private List<JsonObject> notSure(Req r) {
        List<JsonObject> list = store.find("notSure", eq("deviceUuid", r.s("deviceUuid")));
        sortNewest(list, "createTime");
        return list.stream().map(n -> o("notsureId", num(n, "notsureId"), "notsureWeight", dbl(n, "weight"),
                "notsureCreateTime", str(n, "createTime"), "evaluaUnit", num(n, "evaluaUnit"),
                "fatPercentage", n.has("idx") ? String.valueOf(round(dbl(n.getAsJsonObject("idx"), "fatPercentage") * 100, 1)) : ""))
                .collect(Collectors.toList());
    }

    private List<Long> ids(Req r) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : r.bodyArray("notsureId", "notSureId", "ids", "notsureIds", "notSureIds")) {
            ids.add(e.isJsonPrimitive() ? e.getAsLong() : num(e.getAsJsonObject(), "notsureId"));
        }
        return ids;
    }

    /** Gives unclaimed readings to a member: they become the member's readings. */
    private Object claim(Req r) {
        long member = r.l("duserMemberId", r.l("mqttUserId"));
        for (long id : ids(r)) {
            JsonObject n = store.byId("notSure", "notsureId", id);
            if (n == null) {
                continue;
            }
            // without a member named, the reading goes to the account's own member on that scale
            JsonObject d = member > 0 ? duser(member) : store.one("duser", eq("userId", r.uid())
                    .and(eq("deviceUuid", str(n, "deviceUuid"))).and(x -> num(x, "masterUser") == 0));
            if (d == null) {
                throw new Fail(1002, "成员不存在");
            }
            store.remove("notSure", x -> x == n);
            if (num(n, "deviceType") == 5) {
                addEe(d, dbl(n, "weight"), n.has("raw") ? n.getAsJsonObject("raw") : new JsonObject(), date(str(n, "createTime")), 0);
            } else {
                addHighT(d, dbl(n, "weight"), (int) num(n, "evaluaUnit"), 0, date(str(n, "createTime")));
            }
        }
        return o("flag", true, "saveFlag", true);
    }

    private Object discard(Req r) {
        int n = 0;
        for (long id : ids(r)) {
            n += store.remove("notSure", eq("notsureId", id));
        }
        return o("flag", n > 0, "deleteFlag", n > 0);
    }

    // ---- height-weight scale readings

    private JsonObject addHighT(JsonObject d, double weight, int unit, int manual, Date when) {
        double h = (num(d, "height") > 0 ? num(d, "height") : 165) / 100.0;
        return store.add("highTEvalua", "highEvaluaId", o("duserMemberId", num(d, "duserMemberId"), "deviceUuid", str(d, "deviceUuid"),
                "weight", weight, "bmi", round(weight / (h * h), 1), "evaluaUnit", unit, "manul", manual,
                "createTime", fmt(when, TIME), "recordDate", fmt(when, DAY)));
    }

    private Object saveHighT(Req r) {
        JsonObject d = duser(r.l("duserMemberId"));
        double w = r.d("weight");
        if (w <= 0) {
            throw new Fail(1002, "体重数据异常");
        }
        Date when = r.has("createTime") ? date(r.s("createTime")) : new Date();
        JsonObject e = addHighT(d, w, r.i("evaluaUnit"), r.i("manul"), when == null ? new Date() : when);
        return o("save", 1, "info", "保存成功", "highEvaluaId", num(e, "highEvaluaId"));
    }

    /**
     * Readings the scale kept while offline: each goes to the member of this scale whose id the
     * scale sent with it; the others wait to be claimed.
     */
    private Object saveOffline(Req r) {
        String uuid = r.s("deviceUuid");
        int saved = 0;
        int unsure = 0;
        for (JsonElement el : r.bodyArray("list", "offlineList", "data")) {
            JsonObject x = el.getAsJsonObject();
            double w = dbl(x, "weight");
            Date when = date(str(x, "createTime"));
            if (w <= 0) {
                continue;
            }
            JsonObject d = store.one("duser", eq("duserMemberId", num(x, "duserMemberId")).and(eq("deviceUuid", uuid)));
            if (d != null) {
                addHighT(d, w, (int) num(x, "evaluaUnit"), 0, when == null ? new Date() : when);
                saved++;
            } else {
                store.add("notSure", "notsureId", o("deviceUuid", uuid, "deviceType", 4, "weight", w, "evaluaUnit", num(x, "evaluaUnit"),
                        "createTime", fmt(when == null ? new Date() : when, TIME)));
                unsure++;
            }
        }
        return o("save", saved, "notSure", unsure, "info", "已同步" + saved + "条，待确认" + unsure + "条");
    }

    private JsonObject lastHighT(long duserId) {
        List<JsonObject> list = store.find("highTEvalua", eq("duserMemberId", duserId));
        sortNewest(list, "createTime");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The newest unclaimed reading of a scale whose prompt has not been shown yet, or 0. */
    private long unpromptedNotSure(String uuid) {
        return store.find("notSure", eq("deviceUuid", uuid).and(n -> num(n, "pushWindow") == 0)).stream()
                .mapToLong(n -> num(n, "notsureId")).max().orElse(0);
    }

    private Object highTLast(Req r) {
        JsonObject d = duser(r.l("duserMemberId"));
        JsonObject e = lastHighT(num(d, "duserMemberId"));
        double w = e == null ? 0 : dbl(e, "weight");
        double h = (num(d, "height") > 0 ? num(d, "height") : 165) / 100.0;
        double bmi = w / (h * h);
        List<JsonObject> balances = store.find("balance", eq("duserMemberId", num(d, "duserMemberId")));
        sortNewest(balances, "createTime");
        JsonObject b = balances.isEmpty() ? null : balances.get(0);
        // no reading: weight "-1"; the fat level is the code "1"-"6" the app labels
        JsonObject last = e == null ? o("weight", "-1", "bmi", "", "fatLevel", "", "standWeight", "", "weightControll", "", "evaluaUnit", 0)
                : o("weight", String.valueOf(w), "bmi", String.valueOf(round(bmi, 1)),
                "fatLevel", String.valueOf(bmi < 18.5 ? 1 : bmi < 24 ? 2 : bmi < 28 ? 3 : bmi < 32 ? 4 : bmi < 36 ? 5 : 6),
                "standWeight", String.valueOf(round(22 * h * h, 1)), "weightControll", String.valueOf(round(22 * h * h - w, 1)),
                "evaluaUnit", num(e, "evaluaUnit"));
        // no balance test: "-1"
        return o("lastData", last, "target", targetCard(d, w), "notSureData", unpromptedNotSure(str(d, "deviceUuid")),
                "balance", b == null ? "-1" : str(b, "balanceTime"), "balanceLevel", b == null ? "" : str(b, "balanceLevel"));
    }

    private List<String> daysOf(String col, long duserId) {
        return store.find(col, eq("duserMemberId", duserId)).stream().map(e -> str(e, "recordDate")).distinct().sorted()
                .collect(Collectors.toList());
    }

    private List<String> days(String col, Req r) {
        return daysOf(col, r.l("duserMemberId", r.l("mqttUserId")));
    }

    private Object highTHistory(Req r) {
        long id = r.l("duserMemberId");
        Date from = date(r.s("startTime"));
        Date to = date(r.s("endTime"));
        List<JsonObject> list = store.find("highTEvalua", eq("duserMemberId", id).and(e -> within(e, "createTime", from, to)));
        sortNewest(list, "createTime");
        List<JsonObject> items = list.stream().map(e -> o("highEvaluaId", num(e, "highEvaluaId"), "duserMemberId", id,
                "deviceUuid", str(e, "deviceUuid"), "historyWeight", str(e, "weight"), "bmi", str(e, "bmi"),
                "evaluaUnit", num(e, "evaluaUnit"), "manul", num(e, "manul"), "recordDate", str(e, "recordDate"),
                "createFormatTime", str(e, "createTime"))).collect(Collectors.toList());
        JsonObject out = page(r, items, "dataList");
        out.addProperty("duserMemberId", id);
        out.addProperty("deviceUuid", r.s("deviceUuid"));
        return out;
    }

    /** One value a day (the day's last) between startTime and endTime. */
    private List<JsonObject> dayLast(String col, long duserId, Date from, Date to) {
        Map<String, JsonObject> byDay = new LinkedHashMap<>();
        List<JsonObject> list = store.find(col, eq("duserMemberId", duserId).and(e -> within(e, "createTime", from, to)));
        list.sort((a, b) -> str(a, "createTime").compareTo(str(b, "createTime")));
        for (JsonObject e : list) {
            byDay.put(str(e, "recordDate"), e);
        }
        return new ArrayList<>(byDay.values());
    }

    private Object highTTrend(Req r) {
        List<JsonObject> list = dayLast("highTEvalua", r.l("duserMemberId"), date(r.s("startTime")), date(r.s("endTime")));
        double max = list.stream().mapToDouble(e -> dbl(e, "weight")).max().orElse(0);
        JsonArray out = new JsonArray();
        JsonObject prev = null;
        for (JsonObject e : list) {
            Date d = date(str(e, "recordDate"));
            double change = prev == null ? 0 : dbl(e, "weight") - dbl(prev, "weight");
            out.add(o("recordDate", str(e, "recordDate"), "weight", dbl(e, "weight"), "value", dbl(e, "weight"), "bmi", dbl(e, "bmi"),
                    "dataStr", fmt(d, "MM/dd"), "year", Integer.parseInt(fmt(d, "yyyy")), "month", Integer.parseInt(fmt(d, "MM")),
                    "day", Integer.parseInt(fmt(d, "dd")), "isMaxValue", dbl(e, "weight") == max,
                    "percentage", prev == null ? "0" : String.valueOf(round(change * 100 / dbl(prev, "weight"), 1))));
            prev = e;
        }
        return o("evaluaTrend", out);
    }

    /** The period report of a member's readings (startTime..endTime). */
    private JsonObject trendReport(Req r, String col) {
        JsonObject d = duser(r.l("duserMemberId", r.l("mqttUserId")));
        Date from = date(r.s("startTime"));
        Date to = date(r.s("endTime"));
        List<JsonObject> list = store.find(col, eq("duserMemberId", num(d, "duserMemberId")).and(e -> within(e, "createTime", from, to)));
        list.sort((a, b) -> str(a, "createTime").compareTo(str(b, "createTime")));
        double h = (num(d, "height") > 0 ? num(d, "height") : 165) / 100.0;
        double first = list.isEmpty() ? 0 : dbl(list.get(0), "weight");
        double last = list.isEmpty() ? 0 : dbl(list.get(list.size() - 1), "weight");
        double t = dbl(d, "targetWeight");
        JsonObject rep = o("startDate", list.isEmpty() ? "" : str(list.get(0), "recordDate"),
                "endDate", list.isEmpty() ? "" : str(list.get(list.size() - 1), "recordDate"),
                "firstWeight", String.valueOf(first), "lastWeight", String.valueOf(last), "changeWeight", String.valueOf(round(last - first, 2)),
                "weightMax", String.valueOf(list.stream().mapToDouble(e -> dbl(e, "weight")).max().orElse(0)),
                "weightMin", String.valueOf(list.stream().mapToDouble(e -> dbl(e, "weight")).min().orElse(0)),
                "standraWeight", String.valueOf(round(22 * h * h, 1)), "targetWeight", t > 0 ? String.valueOf(t) : "-1",
                "targetRecordWeight", String.valueOf(last), "distanceTarget", t > 0 ? String.valueOf(round(t - last, 1)) : "0",
                // -1 no target, 1 reached, 0 on the way
                "targetStatus", t <= 0 ? -1 : Math.abs(last - t) < 0.5 ? 1 : 0,
                "bmiMin", "18.5", "bmiMax", "24.0", "count", list.size());
        if (!list.isEmpty() && list.get(list.size() - 1).has("idx")) {
            JsonObject idx = list.get(list.size() - 1).getAsJsonObject("idx");
            for (String k : new String[]{"fatPercentage", "fatWeight", "muscleWeight", "waterWeight", "bmr"}) {
                List<Double> v = list.stream().filter(e -> e.has("idx")).map(e -> dbl(e.getAsJsonObject("idx"), k)).collect(Collectors.toList());
                rep.addProperty(k + "Max", String.valueOf(v.stream().mapToDouble(x -> x).max().orElse(0)));
                rep.addProperty(k + "Min", String.valueOf(v.stream().mapToDouble(x -> x).min().orElse(0)));
            }
            rep.addProperty("score", str(idx, "score"));
            rep.addProperty("bodyAge", str(idx, "bodyAge"));
            rep.addProperty("obesity", BodyCalc.WEIGHT_LEVEL_NAMES[(int) num(idx, "obesity")]);
            rep.addProperty("standFatPercentage", String.valueOf(round((dbl(idx, "fatPercentageMin") + dbl(idx, "fatPercentageMax")) * 50, 1)));
            rep.addProperty("standMuscle", String.valueOf(round((dbl(idx, "muscleWeightMin") + dbl(idx, "muscleWeightMax")) / 2, 1)));
            rep.addProperty("proteinWeightDesc", BodyCalc.state(idx, "proteinWeight") == 0 ? "标准" : BodyCalc.state(idx, "proteinWeight") == 1 ? "偏高" : "偏低");
            rep.addProperty("boneWeightDesc", BodyCalc.state(idx, "boneWeight") == 0 ? "标准" : BodyCalc.state(idx, "boneWeight") == 1 ? "偏高" : "偏低");
            // the girths are the account's own: a family member (masterUser 1) has none
            rep.addProperty("wHR", num(d, "masterUser") == 0 ? waistToHip(num(d, "userId")) : "--");
        }
        return rep;
    }

    /** The owner's latest waist (girth type 2) over the latest hipline (type 3); -- without both. */
    private String waistToHip(long userId) {
        JsonObject waist = latestGirth(EvaluaApi.personKey(1, userId), 2);
        JsonObject hip = latestGirth(EvaluaApi.personKey(1, userId), 3);
        return waist != null && hip != null ? String.valueOf(round(dbl(waist, "bodyGirthVal") / dbl(hip, "bodyGirthVal"), 2)) : "--";
    }

    /**
     * The height-weight scale's report: the shared report with numbers for the target (-1 when none),
     * the extremes under the names that app reads, the fat level of the last weight and the last balance test.
     */
    private JsonObject highTReport(Req r) {
        JsonObject rep = trendReport(r, "highTEvalua");
        JsonObject d = duser(r.l("duserMemberId"));
        double h = (num(d, "height") > 0 ? num(d, "height") : 165) / 100.0;
        double t = dbl(d, "targetWeight");
        double last = dbl(rep, "lastWeight");
        double bmi = last / (h * h);
        rep.addProperty("targetWeight", t > 0 ? t : -1);
        rep.addProperty("distanceTarget", t > 0 ? round(t - last, 1) : 0);
        rep.addProperty("maxWeight", str(rep, "weightMax"));
        rep.addProperty("minWeight", str(rep, "weightMin"));
        rep.addProperty("maxBmi", String.valueOf(round(dbl(rep, "weightMax") / (h * h), 1)));
        rep.addProperty("minBmi", String.valueOf(round(dbl(rep, "weightMin") / (h * h), 1)));
        rep.addProperty("nowFatLevel", last <= 0 ? 0 : bmi < 18.5 ? 1 : bmi < 24 ? 2 : bmi < 28 ? 3 : bmi < 32 ? 4 : bmi < 36 ? 5 : 6);
        List<JsonObject> balances = store.find("balance", eq("duserMemberId", num(d, "duserMemberId")));
        sortNewest(balances, "createTime");
        rep.addProperty("balanceTime", balances.isEmpty() ? "-1" : str(balances.get(0), "balanceTime"));
        rep.addProperty("balanceLevel", balances.isEmpty() ? 0 : (int) num(balances.get(0), "balanceLevel"));
        return rep;
    }

    // ---- balance

    /**
     * The grade of a one-leg balance time as the app grades it: 1 weak, 2 standard, 3 good, by sex
     * (0 man) and age band (age in calendar years); past the last band every time is weak.
     */
    private static int balanceLevel(JsonObject d, double seconds) {
        Date born = date(str(d, "birthday"));
        int age = 0;
        if (born != null) {
            age = Math.max(1, Integer.parseInt(fmt(new Date(), "yyyy")) - Integer.parseInt(fmt(born, "yyyy")));
        }
        int[] bands = num(d, "gender") == 0 ? new int[]{39, 49, 59, 69} : new int[]{49, 59, 69, 79};
        int[] lows = {9, 8, 7, 5};
        for (int i = 0; i < bands.length; i++) {
            if (age <= bands[i]) {
                return seconds < lows[i] ? 1 : seconds <= lows[i] + 1 ? 2 : 3;
            }
        }
        return 1;
    }

    private Object saveBalance(Req r) {
        JsonObject d = duser(r.l("duserMemberId"));
        double t = r.d("balanceTime");
        JsonObject b = store.add("balance", "balanceId", o("duserMemberId", num(d, "duserMemberId"), "deviceUuid", str(d, "deviceUuid"),
                "balanceTime", t, "balanceLevel", balanceLevel(d, t), "createTime", now(), "recordDate", today()));
        return o("balanceId", String.valueOf(num(b, "balanceId")), "balanceLevel", num(b, "balanceLevel"));
    }

    /** Balance tests, newest first; percent: the share (0 to 1) of this member's tests of the last 30 days graded weak. */
    private Object balancePage(Req r) {
        long id = r.l("duserMemberId");
        List<JsonObject> list = store.find("balance", eq("duserMemberId", id));
        sortNewest(list, "createTime");
        JsonObject out = page(r, list.stream().map(b -> o("recordDate", str(b, "createTime"), "balanceLevel", num(b, "balanceLevel"),
                "balanceTime", dbl(b, "balanceTime"), "balanceId", num(b, "balanceId"))).collect(Collectors.toList()), "dataList");
        Date from = addDays(new Date(), -30);
        List<JsonObject> recent = list.stream().filter(b -> within(b, "createTime", from, null)).collect(Collectors.toList());
        long weak = recent.stream().filter(b -> num(b, "balanceLevel") == 1).count();
        out.addProperty("percent", recent.isEmpty() ? 0 : round(weak / (double) recent.size(), 2));
        return out;
    }

    // ---- eight-electrode readings

    /**
     * The scale's measurement frame (hex) as the app forwards it: bytes 5-8 member id, 9-10 weight
     * in 0.01 kg, 11-12 whole-body impedance in ohm, 14 status (0 done), 15-24 impedance of right
     * arm, left arm, trunk, right leg and left leg (two bytes each). JSON is read as it is.
     */
    static JsonObject frame(String code) {
        if (code.trim().startsWith("{")) {
            return EvaluaApi.parse(code);
        }
        byte[] b = new byte[code.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(code.substring(2 * i, 2 * i + 2), 16);
        }
        JsonObject o = new JsonObject();
        if (b.length >= 15) {
            o.addProperty("weight", u16(b, 9) / 100.0);
            o.addProperty("impedance", u16(b, 11));
            o.addProperty("status", b[14]);
        }
        String[] parts = {"rightArm", "leftArm", "trunk", "rightLeg", "leftLeg"};
        for (int i = 0; i < parts.length && b.length >= 17 + 2 * i; i++) {
            o.addProperty(parts[i], u16(b, 15 + 2 * i));
        }
        return o;
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    private JsonObject addEe(JsonObject d, double weight, JsonObject raw, Date when, int manual) {
        double[] body = body(d, when);
        JsonObject idx = BodyCalc.compute(weight, dbl(raw, "impedance"), body[0], (int) body[1], (int) body[2], null, null);
        for (String part : new String[]{"rightArm", "leftArm", "trunk", "rightLeg", "leftLeg"}) {
            if (raw.has(part) && dbl(raw, part) > 0) {
                // segmental lean mass: the share each part's conductance has of the whole
                idx.addProperty(part + "Impedance", dbl(raw, part));
            }
        }
        return store.add("eeEvalua", "mqttEvaluaId", o("duserMemberId", num(d, "duserMemberId"), "deviceUuid", str(d, "deviceUuid"),
                "weight", weight, "manulType", manual, "idx", idx, "createTime", fmt(when, TIME), "recordDate", fmt(when, DAY)));
    }

    /** Whether a reading is a typed weight (manulType 1), which measures no fat. */
    private static boolean typed(JsonObject e) {
        return num(e, "manulType") == 1;
    }

    /** A reading as the home shows it; a typed weight measures no fat, so its fat and score are -1. */
    private JsonObject eeResult(JsonObject e) {
        JsonObject idx = e.getAsJsonObject("idx");
        boolean typed = typed(e);
        return o("mqttEvaluaId", num(e, "mqttEvaluaId"), "weight", dbl(e, "weight"), "bmi", dbl(idx, "bmi"),
                "fatPercentage", typed ? -1 : round(dbl(idx, "fatPercentage") * 100, 1), "score", typed ? -1 : (int) Math.round(dbl(idx, "score")),
                "manulType", num(e, "manulType"), "obesity", BodyCalc.WEIGHT_LEVEL_NAMES[(int) num(idx, "obesity")],
                "notPass", typed ? 0 : BodyCalc.reportLists(idx).getAsJsonArray("notPassEvaluateDataList").size());
    }

    private Object saveEe(Req r, boolean guest) {
        JsonObject raw = frame(r.s("evaluaCode"));
        double w = dbl(raw, "weight");
        if (w <= 0) {
            throw new Fail(1002, "测量数据异常");
        }
        if (guest) {
            // the visitor's own sex (1 male, 2 female), age and height come with the reading
            JsonObject idx = BodyCalc.compute(w, dbl(raw, "impedance"), r.d("height", 165), r.i("age", 30), r.i("sex") == 2 ? 1 : 0, null, null);
            JsonObject e = o("mqttEvaluaId", 0, "weight", w, "manulType", 0, "idx", idx);
            return eeResult(e);
        }
        long member = r.l("mqttUserId", r.l("duserMemberId"));
        JsonObject d = store.byId("duser", "duserMemberId", member);
        if (d == null) {
            // a reading the scale could not give to anybody
            store.add("notSure", "notsureId", o("deviceUuid", r.s("deviceUuid"), "deviceType", 5, "weight", w, "evaluaUnit", 0,
                    "raw", raw, "createTime", now()));
            return o("mqttEvaluaId", 0, "weight", w, "notPass", 0, "manulType", 0);
        }
        return eeResult(addEe(d, w, raw, new Date(), 0));
    }

    private Object saveEeManual(Req r) {
        JsonObject d = duser(r.l("mqttUserId", r.l("duserMemberId")));
        if (r.d("weight") <= 0) {
            throw new Fail(1002, "请输入体重");
        }
        return eeResult(addEe(d, r.d("weight"), new JsonObject(), new Date(), 1));
    }

    private List<JsonObject> eeList(long id) {
        List<JsonObject> list = store.find("eeEvalua", eq("duserMemberId", id));
        sortNewest(list, "createTime");
        return list;
    }

    /** A history row; a typed weight's fat reads -- as the home shows it. */
    private static JsonObject eeRow(JsonObject e) {
        return o("mqttEvaluaId", num(e, "mqttEvaluaId"), "weight", str(e, "weight"), "manulType", num(e, "manulType"),
                "fatPercentage", typed(e) ? "--" : String.valueOf(round(dbl(e.getAsJsonObject("idx"), "fatPercentage") * 100, 1)),
                "createTime", str(e, "createTime"));
    }

    private Object eeLast(Req r) {
        long id = r.l("mqttUserId", r.l("duserMemberId"));
        JsonObject d = store.byId("duser", "duserMemberId", id);
        List<JsonObject> list = eeList(id);
        JsonObject sc = scale(r.s("deviceUuid"));
        JsonObject last;
        if (list.isEmpty()) {
            // -1 marks each value the scale has not measured yet
            last = o("hasEvalua", 0, "unit", sc == null ? 0 : num(sc, "unit"), "weight", -1, "bmi", -1, "fatPercentage", -1,
                    "score", -1, "notPass", 0, "manulType", 0, "mqttEvaluaId", 0);
        } else {
            JsonObject e = list.get(0);
            JsonObject idx = e.getAsJsonObject("idx");
            last = eeResult(e);
            last.addProperty("fatPercentageMin", dbl(idx, "fatPercentageMin") * 100);
            last.addProperty("fatPercentageMax", dbl(idx, "fatPercentageMax") * 100);
            last.addProperty("hasEvalua", 1);
            last.addProperty("unit", sc == null ? 0 : num(sc, "unit"));
        }
        JsonArray gone = new JsonArray();
        List<JsonObject> notSure = store.find("notSure", eq("deviceUuid", r.s("deviceUuid")));
        return o("lastData", last, "target", d == null ? null : targetCard(d, list.isEmpty() ? 0 : dbl(list.get(0), "weight")),
                "delUserToDevice", gone, "notSureId", notSure.isEmpty() ? 0 : num(notSure.get(0), "notsureId"),
                "deviceInfo", sc == null ? o("needScanCode", 1) : deviceInfoOf(sc),
                "historyDataList", list.stream().limit(10).map(DeviceApi::eeRow).collect(Collectors.toList()));
    }

    private Object eeHistory(Req r) {
        Date from = date(r.s("startTime"));
        Date to = date(r.s("endTime"));
        List<JsonObject> list = eeList(r.l("mqttUserId", r.l("duserMemberId"))).stream()
                .filter(e -> within(e, "createTime", from, to)).map(DeviceApi::eeRow).collect(Collectors.toList());
        return page(r, list, "dataList");
    }

    /** The trend by day; a day whose last reading is a typed weight has fat -1, which the trend reads as not measured. */
    private Object eeTrend(Req r) {
        List<JsonObject> list = dayLast("eeEvalua", r.l("mqttUserId", r.l("duserMemberId")), date(r.s("startTime")), date(r.s("endTime")));
        double max = list.stream().mapToDouble(e -> dbl(e, "weight")).max().orElse(0);
        JsonArray out = new JsonArray();
        for (JsonObject e : list) {
            JsonObject idx = e.getAsJsonObject("idx");
            Date d = date(str(e, "recordDate"));
            out.add(o("recordDate", str(e, "recordDate"), "weight", dbl(e, "weight"), "bmi", dbl(idx, "bmi"), "bmr", dbl(idx, "bmr"),
                    "fatPercentage", typed(e) ? -1 : round(dbl(idx, "fatPercentage") * 100, 1), "fatWeight", dbl(idx, "fatWeight"),
                    "muscleWeight", dbl(idx, "muscleWeight"), "waterWeight", dbl(idx, "waterWeight"), "boneWeight", dbl(idx, "boneWeight"),
                    "proteinWeight", dbl(idx, "proteinWeight"), "isMaxValue", dbl(e, "weight") == max,
                    "year", Integer.parseInt(fmt(d, "yyyy")), "month", Integer.parseInt(fmt(d, "MM")), "day", Integer.parseInt(fmt(d, "dd"))));
        }
        return o("trend", out);
    }

    /** A reading as a full report (the report page reads it). */
    private Object eeReport(Req r) {
        JsonObject e = store.byId("eeEvalua", "mqttEvaluaId", r.l("bodyEvaluaId", r.l("mqttEvaluaId")));
        if (e == null) {
            throw new Fail(1002, "测量记录不存在");
        }
        JsonObject d = duser(num(e, "duserMemberId"));
        JsonObject idx = e.getAsJsonObject("idx");
        JsonObject rep = BodyCalc.reportLists(idx);
        rep.addProperty("nickName", str(d, "nickName"));
        rep.addProperty("date", str(e, "createTime"));
        rep.addProperty("score", str(idx, "score"));
        rep.addProperty("bodyAge", str(idx, "bodyAge"));
        rep.add("segments", pick(idx, "rightArmImpedance", "leftArmImpedance", "trunkImpedance", "rightLegImpedance", "leftLegImpedance"));
        return rep;
    }

    // ---- skipping

    private static String person(Req r) {
        return EvaluaApi.personKey(r.i("userType", 1), r.l("userId"));
    }

    private List<JsonObject> skips(Req r) {
        List<JsonObject> list = store.find("ropeSkip", eq("person", person(r)));
        sortNewest(list, "createTime");
        return list;
    }

    /** Sessions the rope recorded (list: JSON array of skipNum, duratio, calorie, heartBeat..., uploadTime). */
    private Object saveSkips(Req r) {
        int n = 0;
        for (JsonElement el : r.bodyArray("list")) {
            JsonObject x = el.getAsJsonObject();
            Date when = date(str(x, "uploadTime"));
            boolean offline = when != null;
            if (when == null) {
                when = new Date();
            }
            store.add("ropeSkip", "ropeSkipId", o("person", person(r), "userId", r.l("userId"), "userType", r.i("userType", 1),
                    "skipNum", num(x, "skipNum"), "duratio", num(x, "duratio"), "calorie", num(x, "calorie"),
                    "heartBeat", num(x, "heartBeat"), "heartBeatMin", num(x, "heartBeatMin"), "sportMod", num(x, "sportMod"),
                    "ropeType", num(x, "ropeType"), "onlineOrNot", offline,
                    "createTime", fmt(when, TIME), "recordDate", fmt(when, DAY)));
            n++;
        }
        // the app reads the answer as a text (BaseBean<String>)
        return n > 0 ? "保存成功" : "没有记录";
    }

    private Object lastSkip(Req r) {
        List<JsonObject> list = skips(r);
        if (list.isEmpty()) {
            return o("skipNum", 0, "calorie", 0, "singleDuratio", 0, "heartBeat", 0, "heartBeatMin", 0);
        }
        JsonObject x = list.get(0);
        return o("skipNum", num(x, "skipNum"), "calorie", num(x, "calorie"), "singleDuratio", num(x, "duratio"),
                "createTime", str(x, "createTime"), "heartBeat", num(x, "heartBeat"), "heartBeatMin", num(x, "heartBeatMin"));
    }

    private Object skipDay(Req r) {
        Date day = r.has("startDate") ? date(r.s("startDate")) : new Date();
        return skipSummary(r, day, day);
    }

    /** Sessions between startDate and endDate (newest first) with their totals. */
    private Object skipTrend(Req r) {
        Date from = date(r.s("startDate"));
        Date to = date(r.s("endDate"));
        if (from == null || to == null) {
            to = new Date();
            from = addDays(to, -6);
        }
        return skipSummary(r, from, to);
    }

    private JsonObject skipSummary(Req r, Date from, Date to) {
        List<JsonObject> list = skips(r).stream().filter(x -> within(x, "recordDate", from, to)).collect(Collectors.toList());
        int hb = (int) list.stream().mapToLong(x -> num(x, "heartBeat")).max().orElse(0);
        int hbMin = (int) list.stream().mapToLong(x -> num(x, "heartBeatMin")).filter(v -> v > 0).min().orElse(0);
        return o("skipNumCount", list.stream().mapToLong(x -> num(x, "skipNum")).sum(),
                "duratioCount", list.stream().mapToLong(x -> num(x, "duratio")).sum(),
                "calorieCount", list.stream().mapToLong(x -> num(x, "calorie")).sum(), "heartBeat", hb, "heartBeatMin", hbMin,
                "motionRecords", list.stream().map(x -> o("ropeId", num(x, "ropeSkipId"), "ropeSkipId", num(x, "ropeSkipId"),
                        "skipNum", num(x, "skipNum"), "duratio", num(x, "duratio"), "calorie", num(x, "calorie"),
                        "heartBeat", num(x, "heartBeat"), "heartBeatMin", num(x, "heartBeatMin"), "ropeType", num(x, "ropeType"),
                        "onlineOrNot", x.has("onlineOrNot") && x.get("onlineOrNot").getAsBoolean(), "date", str(x, "recordDate"),
                        "time", str(x, "createTime").substring(11, 16)))
                        .collect(Collectors.toList()));
    }

    /** Time share of the five heart-rate zones (by the sessions' peak rate) from startDate to today. */
    private Object skipHeart(Req r) {
        Date from = r.has("startDate") ? date(r.s("startDate")) : new Date();
        JsonObject p = personOrNull(r);
        int age = p == null ? 30 : Math.max(10, age(str(p, "birthday"), new Date()));
        double maxHr = 220 - age;
        long[] secs = new long[5];
        for (JsonObject x : skips(r)) {
            if (!within(x, "recordDate", from, new Date()) || num(x, "heartBeat") <= 0) {
                continue;
            }
            double pct = num(x, "heartBeat") / maxHr;
            int zone = pct < 0.6 ? 0 : pct < 0.7 ? 1 : pct < 0.8 ? 2 : pct < 0.9 ? 3 : 4;
            secs[zone] += num(x, "duratio");
        }
        long total = secs[0] + secs[1] + secs[2] + secs[3] + secs[4];
        JsonObject o = new JsonObject();
        for (int i = 0; i < 5; i++) {
            o.addProperty("level" + (i + 1), total == 0 ? 0 : round(secs[i] * 100.0 / total, 1));
        }
        return o;
    }

    private JsonObject personOrNull(Req r) {
        int type = r.i("userType", 1);
        return store.byId(type == 2 ? "userMember" : "user", type == 2 ? "userMemberId" : "userId", r.l("userId"));
    }

    private int likes(long pkUserId) {
        return store.find("pkLike", eq("pkUserId", pkUserId).and(eq("day", today()))).size();
    }

    /** Today's jumpers, most jumps first, with their likes; the cover is the one the leader chose. */
    private Object ranking(Req r) {
        Map<String, long[]> byPerson = new LinkedHashMap<>();
        for (JsonObject x : store.find("ropeSkip", eq("recordDate", today()))) {
            long[] sum = byPerson.computeIfAbsent(str(x, "person"), k -> new long[2]);
            sum[0] += num(x, "skipNum");
            sum[1] += num(x, "duratio");
        }
        List<Map.Entry<String, long[]>> rows = new ArrayList<>(byPerson.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        JsonArray out = new JsonArray();
        // the app reads the text "null" as no cover
        String cover = "null";
        for (Map.Entry<String, long[]> e : rows) {
            String[] k = e.getKey().split(":");
            long id = Long.parseLong(k[1]);
            JsonObject p = store.byId(k[0].equals("2") ? "userMember" : "user", k[0].equals("2") ? "userMemberId" : "userId", id);
            if (out.size() == 0 && p != null && p.has("ropeCover")) {
                cover = str(p, "ropeCover");
            }
            out.add(o("pkUserId", String.valueOf(id), "pkNickName", str(p, "nickName"), "headImg", str(p, "headImg"),
                    "gender", num(p, "gender"), "skipNumCount", e.getValue()[0], "duratioCount", e.getValue()[1],
                    "likesCount", likes(id), "orLike", !store.find("pkLike", eq("userId", r.l("userId"))
                            .and(eq("pkUserId", id)).and(eq("day", today()))).isEmpty()));
        }
        return o("cover", cover, "drainage", out);
    }

    /** The latest weight of a person: body-fat scale, else the profile. */
    private Object latestWeight(Req r) {
        int type = r.i("userType", 1);
        JsonObject p = person(r.l("userId"), type);
        List<JsonObject> list = store.find("evalua", eq("person", EvaluaApi.personKey(type, r.l("userId"))));
        sortNewest(list, "createTime");
        double w = list.isEmpty() ? dbl(p, "weight") : dbl(list.get(0).getAsJsonObject("idx"), "weight");
        if (r.has("weight") && w > 0 && Math.abs(r.d("weight") - w) > w * 0.2) {
            throw new Fail(1002, "本次体重与上次相差较大，请确认后重新测量");
        }
        return o("weight", w, "hasWeight", w > 0, "height", num(p, "height"), "gender", num(p, "gender"),
                "ifSet", w > 0 && num(p, "height") > 0);
    }

    // ---- device cards of the home and devices tabs

    /** One card a bound device, with the latest data of the account on it. */
    private Object unionMessage(Req r) {
        long uid = r.uid();
        JsonArray infos = new JsonArray();
        for (JsonObject dev : store.find("device", eq("userId", uid))) {
            int type = (int) num(dev, "deviceType");
            JsonObject info = o("deviceType", type, "bindStatus", String.valueOf(num(dev, "status") == 1 ? 0 : 1),
                    "deviceUuid", str(dev, "uuid"), "showUuid", str(dev, "uuid"), "evaluaUnit", num(scaleOrEmpty(str(dev, "uuid")), "unit"),
                    "createTime", str(dev, "createTime"), "bodyFatType", num(dev, "bodyFatType"));
            if (type == 1) {
                List<JsonObject> list = store.find("evalua", eq("person", EvaluaApi.personKey(1, uid)));
                sortNewest(list, "createTime");
                if (!list.isEmpty()) {
                    JsonObject e = list.get(0);
                    JsonObject idx = EvaluaApi.idx(e);
                    info.addProperty("evaluateId", num(e, "bodyEvaluaId"));
                    info.addProperty("weight", dbl(idx, "weight"));
                    info.addProperty("fatPercentage", dbl(idx, "fatPercentage"));
                    info.addProperty("score", dbl(idx, "score"));
                    info.addProperty("fatLevel", BodyCalc.FAT_LEVEL_NAMES[(int) num(idx, "fatLevel")]);
                    info.addProperty("bmi", str(idx, "bmi"));
                    info.addProperty("bmr", str(idx, "bmr"));
                    info.addProperty("hepaticAdiposeInfiltration", BodyCalc.HEPATIC_NAMES[(int) num(idx, "hepaticAdiposeInfiltration")]);
                    info.addProperty("notPass", BodyCalc.reportLists(idx).getAsJsonArray("notPassEvaluateDataList").size());
                    info.addProperty("weightQualified", BodyCalc.state(idx, "weight") == 0 ? 1 : 0);
                    info.addProperty("fatPercentageQualified", BodyCalc.state(idx, "fatPercentage") == 0 ? 1 : 0);
                    info.addProperty("bmiQualified", BodyCalc.state(idx, "bmi") == 0 ? 1 : 0);
                    info.addProperty("hepaticQualified", num(idx, "hepaticAdiposeInfiltration") == 0 ? 1 : 0);
                    info.addProperty("createTime", str(e, "createTime"));
                }
            } else if (type == 2) {
                JsonObject baby = store.one("baby", b -> num(b, "userId") == uid && num(b, "choose") == 1);
                if (baby != null) {
                    List<JsonObject> list = store.find("babyData", eq("babyId", num(baby, "babyId")));
                    sortNewest(list, "createTime");
                    info.addProperty("babyId", num(baby, "babyId"));
                    if (!list.isEmpty()) {
                        JsonObject det = list.get(0).getAsJsonObject("detail");
                        info.addProperty("weight", dbl(det, "weight"));
                        info.addProperty("height", str(det, "height"));
                        info.addProperty("headPerimeter", str(det, "headPerimeter"));
                        info.addProperty("createTime", str(list.get(0), "createTime"));
                    }
                }
            } else if (type == 3) {
                List<JsonObject> list = store.find("ropeSkip", eq("person", EvaluaApi.personKey(1, uid)));
                sortNewest(list, "createTime");
                if (!list.isEmpty()) {
                    JsonObject x = list.get(0);
                    info.addProperty("ropeSkipId", num(x, "ropeSkipId"));
                    info.addProperty("skipNum", num(x, "skipNum"));
                    info.addProperty("duratio", num(x, "duratio"));
                    info.addProperty("calorie", num(x, "calorie"));
                    info.addProperty("heartBeat", str(x, "heartBeat"));
                    info.addProperty("heartBeatRange", num(x, "heartBeatMin") + "-" + num(x, "heartBeat"));
                    info.addProperty("createTime", str(x, "createTime"));
                }
            } else {
                JsonObject d = store.one("duser", eq("userId", uid).and(eq("deviceUuid", str(dev, "uuid"))).and(x -> num(x, "masterUser") == 0));
                if (d == null) {
                    d = store.one("duser", eq("userId", uid).and(eq("deviceUuid", str(dev, "uuid"))));
                }
                if (d != null) {
                    info.addProperty("duserMemberId", num(d, "duserMemberId"));
                    JsonObject sc = scaleOrEmpty(str(dev, "uuid"));
                    info.addProperty("didBindWifi", num(sc, "didBindWifi"));
                    info.addProperty("wifiAddr", str(sc, "wifiAddr"));
                    String col = type == 4 ? "highTEvalua" : "eeEvalua";
                    List<JsonObject> list = store.find(col, eq("duserMemberId", num(d, "duserMemberId")));
                    sortNewest(list, "createTime");
                    if (!list.isEmpty()) {
                        JsonObject e = list.get(0);
                        info.addProperty("weight", dbl(e, "weight"));
                        info.addProperty(type == 4 ? "highWeightId" : "evaluateId", num(e, type == 4 ? "highEvaluaId" : "mqttEvaluaId"));
                        info.addProperty("createTime", str(e, "createTime"));
                        double h = (num(d, "height") > 0 ? num(d, "height") : 165) / 100.0;
                        info.addProperty("bmi", String.valueOf(round(dbl(e, "weight") / (h * h), 1)));
                        info.addProperty("standWeight", String.valueOf(round(22 * h * h, 1)));
                        info.addProperty("weightControll", String.valueOf(round(22 * h * h - dbl(e, "weight"), 1)));
                        info.addProperty("target", str(d, "targetWeight"));
                    }
                }
            }
            infos.add(info);
        }
        JsonObject pages = new JsonObject();
        PRODUCTS.keySet().forEach(k -> pages.addProperty(k, "http://{host}/app/product/page?type=" + k));
        return o("infoList", infos, "productList", pages, "showNewIconList", new JsonArray());
    }

    private JsonObject scaleOrEmpty(String uuid) {
        JsonObject sc = scale(uuid);
        return sc == null ? new JsonObject() : sc;
    }
}
