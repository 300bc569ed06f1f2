// Stand-in server endpoints of daily life: female cycle, nutrition (foods, diet record, meal plans), sports and steps, punch-in cycles, the 28-day challenge and fitness tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Answers the app's life-feature routes, which the constructor binds to handlers with on(...),
 * from the JSON collections kept in store. Records are filed by a person key (userType with
 * userMemberId or userId) or by the account's user id. Diet days and meal plans both use
 * energyNeed, which takes the latest body measurement or else the profile, and split it
 * 0.3/0.4/0.3 across breakfast, lunch and dinner. Some calls have a required order: a reminder
 * needs a saved cycle, a punch needs a punch-in cycle, and a challenge image needs a registration,
 * otherwise they fail. Several routes return HTML pages built through ContentApi.page rather than
 * JSON.
 */
final class LifeApi extends Api {

    /** Share of the day's energy per meal: breakfast, lunch, dinner (timeLabelId 1..3). */
    private static final double[] MEAL_SHARE = {0, 0.3, 0.4, 0.3};
    private static final String[] MEALS = {"", "bf", "lunch", "dinner"};

    LifeApi(AppServer s) {
        super(s);
        // female cycle
        on("girlCycle/getGirlCycleInfo", this::cycle);
        on("girlCycle/saveGirl", this::saveCycle);
        on("girlCycle/saveRecomind", this::saveCycleRemind);
        // nutrition
        on("userConstitution/get", r -> o("constitution", constitution(r)));
        on("userConstitution/update", r -> {
            who(r).addProperty("constitution", r.i("constitution"));
            return o("updateFlag", true);
        });
        on("food/getFoodsPage", this::foodsPage);
        on("food/getSearchPage", this::foodsPage);
        on("food/getFoodDetailsById", this::foodDetail);
        on("foodCollection/addCollection", r -> {
            if (store.one("foodCollection", eq("person", personKey(r)).and(eq("foodId", r.l("foodId")))) == null) {
                store.add("foodCollection", "id", o("person", personKey(r), "foodId", r.l("foodId"), "createTime", now()));
            }
            return o("flag", true, "saveFlag", true);
        });
        on("foodCollection/removeCollection", r -> o("flag",
                store.remove("foodCollection", eq("person", personKey(r)).and(eq("foodId", r.l("foodId")))) > 0));
        on("foodCollection/getFoodCollection", r -> page(r, store.find("foodCollection", eq("person", personKey(r))).stream()
                .map(c -> foodItem(food(num(c, "foodId")), r)).collect(Collectors.toList()), "dataList"));
        on("foodUserLib/getAllFoodClass", r -> o("dataList", map(store.all("foodClass"), c -> classItem(c, r)),
                "bfClassList", classes(r, 1), "lunchClassList", classes(r, 2), "dinnerClassList", classes(r, 3)));
        on("foodUserLib/getAllSelectedClass", r -> o("bfClassList", classes(r, 1), "lunchClassList", classes(r, 2),
                "dinnerClassList", classes(r, 3)));
        on("foodUserLib/getSelectedClass", r -> o("dataList", classes(r, r.i("timeLabelId", 1)), "showAddBut", true));
        on("foodUserLib/getNotSelectClass", r -> {
            List<Long> sel = selectedClassIds(r, r.i("timeLabelId", 1));
            return o("dataList", map(store.find("foodClass", c -> !sel.contains(num(c, "foodClassId"))), c -> classItem(c, r)));
        });
        on("foodUserLib/addSelectedClass", r -> editClasses(r, true));
        on("foodUserLib/removeSelectedClass", r -> editClasses(r, false));
        on("foodUserLib/updateClassOrder", this::orderClasses);
        on("foodUserLib/setFoodLib", this::setFoodLib);
        on("foodUserLib/getFoodByClass", this::foodsByClass);
        on("foodUserLib/addSelectedFoods", r -> editFoods(r, true));
        on("foodUserLib/removeSelectedFoods", r -> editFoods(r, false));
        on("foodUserLib/deleteAll", r -> {
            store.remove("foodLib", eq("person", personKey(r)));
            return o("flag", true);
        });
        on("dietRecord/get", r -> o("dietRecordResultVo", dietDay(r, day(r))));
        on("dietRecord/update", this::addToDiet);
        on("dietRecord/updateFood", this::updateDietFood);
        on("dietRecord/removeFood", this::removeDietFood);
        on("dietRecord/importFood", this::importPlan);
        on("dietRecord/getNeedUpdate", r -> o("needUpdate", store.one("diet", eq("person", personKey(r)).and(eq("recordDate", today()))) == null));
        on("dietRecord/getExistDate", r -> o("dateList", store.find("diet", eq("person", personKey(r))).stream()
                .map(d -> str(d, "recordDate")).distinct().sorted().collect(Collectors.toList())));
        on("foodPlan/saveGetFoodPlan", r -> plan(r, false));
        on("foodPlan/saveNewFoodPlan", r -> plan(r, true));
        on("foodPlan/changeFoodPlan", this::changePlanFood);
        on("foodPlan/save", r -> plan(r, true));
        on("advise/getFoodAdvise", this::foodAdvice);
        on("foodPlanShare/planDetails", this::planPage);
        on("foodPlanShare/nutriInfoDetails", r -> foodPage(food(r.l("foodId")), "营养成分"));
        on("foodPlanShare/foodDetails", this::foodDetailPage);
        on("foodPlanShare/foodBloodSugar", r -> knowledge("血糖生成指数", "GI值≤55为低GI食物，餐后血糖上升较慢，适合控糖减脂人群。", r));
        on("foodPlanShare/foodCarbohydrate", r -> knowledge("碳水化合物", "碳水化合物是主要能量来源，建议占每日能量的50%-65%，优先选择全谷物。", r));
        on("foodPlanShare/foodHeatProportion", r -> knowledge("能量占比", "三大营养素供能比：碳水50%-65%，脂肪20%-30%，蛋白质10%-15%。", r));
        on("foodPlanShare/foodLipid", r -> knowledge("脂肪", "脂肪提供必需脂肪酸，建议占每日能量的20%-30%，少吃饱和脂肪。", r));
        on("foodPlanShare/foodProtein", r -> knowledge("蛋白质", "成人每公斤体重每天约需0.8-1.2克蛋白质，优质蛋白来自蛋奶肉鱼豆。", r));
        // sports
        for (String kind : new String[]{"run", "walk"}) {
            String col = kind + "Record";
            on(col + "/save", r -> saveSport(r, col));
            on(col + "/getPage", r -> page(r, sports(r, col).stream().map(x -> sportItem(x, col)).collect(Collectors.toList()), "dataList"));
            on(col + "/getByDate", r -> {
                String day = day(r.any("recordDate", "date", "startDate"));
                return o(col + "List", sports(r, col).stream().filter(x -> str(x, "recordDate").equals(day))
                        .map(x -> sportItem(x, col)).collect(Collectors.toList()));
            });
            on(col + "/getDate", r -> o(col + "Date", sports(r, col).stream().map(x -> str(x, "recordDate")).distinct().sorted()
                    .collect(Collectors.toList())));
            on(col + "/getDistance", r -> o("distance", round(sports(r, col).stream().mapToDouble(x -> dbl(x, "distance")).sum(), 2),
                    "count", sports(r, col).size(), "expendEnergy", sports(r, col).stream().mapToLong(x -> num(x, "expendEnergy")).sum()));
            on(col + "/delete", r -> o("deleteFlag", store.remove(col, eq(col + "Id", r.l(col + "Id"))) > 0));
            on(col + "/getBy" + (kind.equals("run") ? "Run" : "Walk") + "RecordId", r -> {
                JsonObject x = store.byId(col, col + "Id", r.l(col + "Id"));
                if (x == null) {
                    throw fail("记录不存在");
                }
                return o("geographic", str(x, "geographic"), "record", sportItem(x, col));
            });
        }
        on("stepRecord/save", this::saveSteps);
        on("stepRecord/getByDate", this::stepsOfDay);
        on("stepRecord/getPage", this::stepPage);
        on("stepRecord/delete", r -> o("deleteFlag", store.remove("step", eq("stepRecordId", r.l("stepRecordId"))) > 0));
        on("stepRecord/createStepTarget", r -> {
            JsonObject u = account(r.uid());
            u.addProperty("targetStep", r.i("targetStepVal", r.i("targetStep", 8000)));
            return o("flag", true);
        });
        on("sportTarget/getTodayTarget", r -> o("targetStep", num(account(r.uid()), "targetStep") > 0 ? num(account(r.uid()), "targetStep") : 8000));
        // punch-in cycles
        on("punchClockCycle/getRecentCycle", r -> o("recentCycleVo", cycleData(recentCycle(r))));
        on("punchClockCycle/todayAvailability", r -> {
            JsonObject c = recentCycle(r);
            return o("flag", c == null || !within(o("d", now()), "d", date(str(c, "startTime")), date(str(c, "endTime"))));
        });
        on("punchClockCycle/getPcCalender", this::cycleCalendar);
        on("punchClockCycle/save", this::saveCycle2);
        on("punchClockCycle/getList", r -> {
            List<JsonObject> list = store.find("punchCycle", eq("person", personKey(r)));
            sortNewest(list, "startTime");
            return page(r, list.stream().map(this::cycleData).collect(Collectors.toList()), "dataList");
        });
        on("punchClockCycle/deleteById", r -> {
            store.remove("punch", eq("cycleId", r.l("cycleId")));
            return o("flag", store.remove("punchCycle", eq("cycleId", r.l("cycleId"))) > 0);
        });
        on("punchClock/checkPc", this::checkPunch);
        on("punchClock/checkSupplementPc", this::checkSupplement);
        on("punchClock/getList", this::punches);
        on("punchClock/deleteById", r -> o("flag", store.remove("punch", eq("punchClockId", r.l("punchClockId"))) > 0));
        on("punchClock/save", this::savePunch);
        on("punchClock/carDetails", r -> punchPage(r, false));
        on("punchClock/carDetailsEdits", r -> punchPage(r, true));
        // the 28-day challenge
        on("fatReduction/register", this::challengeRegister);
        on("fatReduction/uploadImage", this::challengeImage);
        on("checkIn/dialogShow", r -> o("status", store.one("challenge", eq("userId", r.uid())) == null ? 1 : 0));
        on("checkIn/shareOnePage", r -> challengeShare(r));
        on("checkIn/shareThreePageParam", r -> challengeShare(r));
        on("checkIn/shareThreePage", this::challengePage);
        on("app/checkIn/shareOnePage", this::challengePage);
        on("app/checkIn/shareThreePage", this::challengePage);
        // fitness tests
        on("sporttest/mainPage/getHistory", this::fitnessHistory);
        on("sporttest/mainPage/getRanking", this::fitnessRanking);
        // the app reads this answer's data as a string
        on("sporttest/mainPage/delById", r -> String.valueOf(store.remove("fitnessTest", eq("testId", r.l("testId", r.l("id")))) > 0));
        on("sporttest/mainPage/save", this::saveFitness);
        on("system/check", r -> {
            JsonObject d = (JsonObject) fitnessHistory(r);
            d.addProperty("flag", true);
            return d;
        });
        on("phy/reportFile", this::reportFile);
        on("", this::phyShell);
    }

    // ---- who

    private static String personKey(Req r) {
        return EvaluaApi.personKey(r.i("userType", 1), r.l("userMemberId", r.l("userId")));
    }

    private JsonObject who(Req r) {
        return person(r.l("userMemberId", r.l("userId")), r.i("userType", 1));
    }

    private static String day(Req r) {
        return r.has("recordDate") ? day(r.s("recordDate")) : today();
    }

    // ---- female cycle

    private JsonObject cycleRec(Req r) {
        return store.one("girlCycle", eq("userId", r.uid()));
    }

    private Object cycle(Req r) {
        JsonObject c = cycleRec(r);
        JsonObject u = account(r.uid());
        if (c == null) {
            return o("girlInfo", o("hasTarget", 0, "selfOrNot", 1, "nickName", str(u, "nickName"), "headImg", str(u, "headImg"),
                    "during", 5, "interval", 28, "hasRecomind", 0), "recomindInfo", null);
        }
        Date begin = date(str(c, "begin"));
        int interval = (int) Math.max(15, num(c, "interval"));
        Date today = startOfDay(new Date());
        Date next = begin;
        while (next != null && !next.after(today)) {
            next = addDays(next, interval);
        }
        Date last = next == null ? null : addDays(next, -interval);
        Date ovulation = next == null ? null : addDays(next, -14);
        if (ovulation != null && ovulation.before(today)) {
            ovulation = addDays(ovulation, interval);
        }
        JsonObject info = o("hasTarget", 1, "begin", str(c, "begin"), "during", num(c, "during"), "interval", interval,
                "selfOrNot", num(c, "ifSelf"), "hasRecomind", num(c, "hasRecomind"), "recordMentBegin", last == null ? "" : fmt(last, DAY),
                "nickName", num(c, "ifSelf") == 1 ? str(u, "nickName") : str(c, "nickName"),
                "headImg", num(c, "ifSelf") == 1 ? str(u, "headImg") : str(c, "headImg"),
                "currentOvulation", ovulation == null ? "" : fmt(ovulation, DAY),
                "predictionDuringDay", next == null ? 0 : daysBetween(today, next),
                "predictionOvulation", ovulation == null ? 0 : daysBetween(today, ovulation));
        JsonObject remind = null;
        if (c.has("remind") && next != null) {
            JsonObject m = c.getAsJsonObject("remind");
            remind = o("recomindMentDayBefore", num(m, "recomindmentDay"), "recomindEasyPragBefore", num(m, "recomindEasyPreg"),
                    "recomindOvDayBefore", num(m, "recomindOv"), "allowApp", num(m, "bindApp"), "allowCalendar", num(m, "bindCalander"),
                    "allowMem", num(m, "bindNoForget"),
                    "recomindMentDay", fmt(addDays(next, -(int) num(m, "recomindmentDay")), DAY),
                    "recomindOvDay", fmt(addDays(ovulation, -(int) num(m, "recomindOv")), DAY),
                    "recomindEasyPragDay", fmt(addDays(ovulation, -5 - (int) num(m, "recomindEasyPreg")), DAY));
        }
        return o("girlInfo", info, "recomindInfo", remind);
    }

    private Object saveCycle(Req r) {
        JsonObject c = cycleRec(r);
        if (c == null) {
            c = store.add("girlCycle", "id", o("userId", r.uid(), "ifSelf", 1, "during", 5, "interval", 28));
        }
        if (r.has("during") && (r.i("during") < 1 || r.i("during") > 15)) {
            throw fail("经期天数应在1-15天之间");
        }
        copy(r, c, "nickName", "headImg", "during", "interval", "ifSelf", "hasRecomind");
        if (r.has("begin")) {
            c.addProperty("begin", day(r.s("begin")));
        }
        return o("flag", true, "saveFlag", true);
    }

    private Object saveCycleRemind(Req r) {
        JsonObject c = cycleRec(r);
        if (c == null) {
            throw fail("请先设置经期信息");
        }
        JsonObject m = new JsonObject();
        copy(r, m, "recomindmentDay", "recomindEasyPreg", "recomindOv", "bindApp", "bindCalander", "bindNoForget");
        c.add("remind", m);
        c.addProperty("hasRecomind", 1);
        return o("flag", true, "saveFlag", true);
    }

    // ---- foods

    private JsonObject food(long id) {
        JsonObject f = store.byId("food", "foodId", id);
        if (f == null) {
            throw fail("食物不存在");
        }
        return f;
    }

    private JsonObject foodItem(JsonObject f, Req r) {
        return o("foodId", num(f, "foodId"), "foodName", str(f, "foodName"), "foodImg", str(f, "foodImg"), "foodLevel", num(f, "foodLevel"),
                "foodClassId", num(f, "foodClassId"), "unitType", num(f, "unitType"), "unitValue", num(f, "unitValue"),
                "unitDetails", str(f, "unitDetails"), "unitKcal", num(f, "unitKcal"), "hasUnitDetails", true,
                "hasAdded", r != null && selectedFoods(r).contains(num(f, "foodId")),
                "hasDietRecord", r != null && store.one("diet", eq("person", personKey(r)).and(eq("recordDate", today()))
                        .and(d -> num(d, "foodId") == num(f, "foodId"))) != null);
    }

    private Object foodsPage(Req r) {
        String name = r.any("foodName", "keyWord");
        long cls = r.l("classId", r.l("foodClassId"));
        List<JsonObject> list = store.find("food", f -> (name.isEmpty() || str(f, "foodName").contains(name))
                && (cls <= 0 || num(f, "foodClassId") == cls));
        return page(r, list.stream().map(f -> foodItem(f, r)).collect(Collectors.toList()), "dataList");
    }

    private Object foodDetail(Req r) {
        JsonObject f = food(r.l("foodId"));
        JsonObject d = foodItem(f, r);
        d.addProperty("isCollected", store.one("foodCollection", eq("person", personKey(r)).and(eq("foodId", num(f, "foodId")))) != null);
        d.addProperty("kcal", num(f, "kcal"));
        d.addProperty("protein", String.valueOf(dbl(f, "protein")));
        d.addProperty("fat", String.valueOf(dbl(f, "fat")));
        d.addProperty("cw", String.valueOf(dbl(f, "cw")));
        d.addProperty("gi", num(f, "gi"));
        d.addProperty("nutriInfo", "每100克含能量" + num(f, "kcal") + "千卡，蛋白质" + dbl(f, "protein") + "克，脂肪" + dbl(f, "fat")
                + "克，碳水化合物" + dbl(f, "cw") + "克");
        d.add("similarList", map(store.find("food", x -> x != f && num(x, "foodClassId") == num(f, "foodClassId")), x -> foodItem(x, r)));
        d.addProperty("h5Url", "http://{host}/app/foodPlanShare/nutriInfoDetails?foodId=" + num(f, "foodId"));
        return d;
    }

    private JsonObject classItem(JsonObject c, Req r) {
        JsonObject d = pick(c, "foodClassId", "foodClassName", "classIconUrl", "classOrder");
        d.addProperty("foodCount", store.find("food", eq("foodClassId", num(c, "foodClassId"))).size());
        return d;
    }

    /** The constitution a person chose (0 is 平和质); -1 until they choose. */
    private long constitution(Req r) {
        return who(r).has("constitution") ? num(who(r), "constitution") : -1;
    }

    /** The classes a person picked for a meal, in their order; all classes until they pick. */
    private List<Long> selectedClassIds(Req r, int meal) {
        JsonObject lib = store.one("foodLib", eq("person", personKey(r)).and(eq("timeLabelId", meal)));
        List<Long> ids = new ArrayList<>();
        if (lib == null) {
            store.all("foodClass").forEach(c -> ids.add(num(c, "foodClassId")));
        } else {
            lib.getAsJsonArray("classIds").forEach(e -> ids.add(e.getAsLong()));
        }
        return ids;
    }

    private JsonArray classes(Req r, int meal) {
        JsonArray out = new JsonArray();
        for (long id : selectedClassIds(r, meal)) {
            JsonObject c = store.byId("foodClass", "foodClassId", id);
            if (c != null) {
                out.add(classItem(c, r));
            }
        }
        return out;
    }

    private JsonObject lib(Req r, int meal) {
        JsonObject lib = store.one("foodLib", eq("person", personKey(r)).and(eq("timeLabelId", meal)));
        if (lib == null) {
            lib = store.add("foodLib", "id", o("person", personKey(r), "timeLabelId", meal, "classIds", arr(selectedClassIds(r, meal)),
                    "foodIds", new JsonArray()));
        }
        return lib;
    }

    private Object editClasses(Req r, boolean add) {
        JsonObject lib = lib(r, r.i("timeLabelId", 1));
        JsonArray ids = lib.getAsJsonArray("classIds");
        for (JsonElement e : r.arr(r.has("classIds") ? "classIds" : "classId")) {
            long id = e.getAsLong();
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (ids.get(i).getAsLong() == id) {
                    ids.remove(i);
                }
            }
            if (add) {
                ids.add(id);
            }
        }
        return o("flag", true, "updateFlag", true);
    }

    private Object orderClasses(Req r) {
        JsonObject lib = lib(r, r.i("timeLabelId", 1));
        JsonArray ids = new JsonArray();
        r.arr(r.has("classIds") ? "classIds" : "classId").forEach(e -> ids.add(e.getAsLong()));
        lib.add("classIds", ids);
        return o("flag", true, "updateFlag", true);
    }

    /** Sets the classes of all three meals on the first choice (CunstomFoodLib); one meal's list adds its classes to that meal. */
    private Object setFoodLib(Req r) {
        boolean all = r.arr("bfClassList").size() > 0 && r.arr("lunchClassList").size() > 0 && r.arr("dinnerClassList").size() > 0;
        for (int meal = 1; meal <= 3; meal++) {
            JsonArray ids = r.arr(MEALS[meal] + "ClassList");
            if (ids.size() > 0) {
                JsonArray clean = all ? new JsonArray() : lib(r, meal).getAsJsonArray("classIds");
                ids.forEach(e -> {
                    if (!clean.contains(new JsonPrimitive(e.getAsLong()))) {
                        clean.add(e.getAsLong());
                    }
                });
                lib(r, meal).add("classIds", clean);
            }
        }
        return o("flag", true, "updateFlag", true);
    }

    private List<Long> selectedFoods(Req r) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject lib : store.find("foodLib", eq("person", personKey(r)))) {
            lib.getAsJsonArray("foodIds").forEach(e -> ids.add(e.getAsLong()));
        }
        return ids;
    }

    private Object foodsByClass(Req r) {
        long cls = r.l("classId", r.l("foodClassId"));
        boolean onlySelected = r.b("selected");
        List<Long> chosen = selectedFoods(r);
        String name = r.any("foodName", "keyWord");
        List<JsonObject> list = store.find("food", f -> num(f, "foodClassId") == cls && (!onlySelected || chosen.contains(num(f, "foodId")))
                && (name.isEmpty() || str(f, "foodName").contains(name)));
        JsonObject out = page(r, list.stream().map(f -> foodItem(f, r)).collect(Collectors.toList()), "dataList");
        out.addProperty("showAddFoodBut", true);
        return out;
    }

    private Object editFoods(Req r, boolean add) {
        JsonObject lib = lib(r, r.i("timeLabelId", 1));
        JsonArray ids = lib.getAsJsonArray("foodIds");
        for (JsonElement e : r.arr(r.has("foodIds") ? "foodIds" : "foodId")) {
            long id = e.getAsLong();
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (ids.get(i).getAsLong() == id) {
                    ids.remove(i);
                }
            }
            if (add) {
                ids.add(id);
            }
        }
        return o("flag", true, "updateFlag", true);
    }

    // ---- energy need and the diet record

    /** The day's energy need: resting energy from the latest measurement (or the profile) x 1.3, less 300 for excess fat. */
    private int energyNeed(Req r) {
        JsonObject p = who(r);
        List<JsonObject> list = store.find("evalua", eq("person", personKey(r)));
        sortNewest(list, "createTime");
        double bmr;
        boolean fat = false;
        if (!list.isEmpty()) {
            JsonObject idx = EvaluaApi.idx(list.get(0));
            bmr = dbl(idx, "bmr");
            fat = BodyCalc.state(idx, "fatPercentage") == 1;
        } else {
            double w = dbl(p, "weight") > 0 ? dbl(p, "weight") : 60;
            double h = num(p, "height") > 0 ? num(p, "height") : 165;
            int age = Math.max(18, age(str(p, "birthday"), new Date()));
            bmr = 10 * w + 6.25 * h - 5 * age + (num(p, "gender") == 0 ? 5 : -161);
        }
        return (int) Math.round(bmr * 1.3 - (fat ? 300 : 0));
    }

    private JsonObject entry(JsonObject d) {
        JsonObject f = food(num(d, "foodId"));
        // an amount picked in the food's own unit counts units of unitValue grams; one picked in grams is unitBaseNum
        double grams = dbl(d, "unitDetailsNum") > 0 ? dbl(d, "unitDetailsNum") * num(f, "unitValue") : num(d, "unitBaseNum");
        int kcal = (int) Math.round(grams * num(f, "kcal") / 100);
        JsonObject item = foodItem(f, null);
        item.addProperty("id", num(d, "dietRecordId"));
        item.addProperty("dietRecordId", num(d, "dietRecordId"));
        item.addProperty("timeLabelId", num(d, "timeLabelId"));
        item.addProperty("unitDetailsNum", dbl(d, "unitDetailsNum"));
        item.addProperty("unitBaseNum", num(d, "unitBaseNum"));
        item.addProperty("kcalNum", kcal);
        item.addProperty("allFoodKcal", kcal);
        item.addProperty("grams", grams);
        return item;
    }

    /** The day's record: per meal the foods, energy eaten and should eat, and nutrients eaten and should eat. */
    private JsonObject dietDay(Req r, String day) {
        int need = energyNeed(r);
        List<JsonObject> entries = store.find("diet", eq("person", personKey(r)).and(eq("recordDate", day)));
        JsonObject out = o("createTime", day, "hasEnergy", entries.isEmpty() ? 0 : 1, "dietRecordId",
                entries.isEmpty() ? 0 : num(entries.get(0), "dietRecordId"));
        for (int meal = 1; meal <= 3; meal++) {
            final int m = meal;
            List<JsonObject> items = entries.stream().filter(d -> num(d, "timeLabelId") == m).map(this::entry).collect(Collectors.toList());
            int actual = items.stream().mapToInt(i -> (int) num(i, "kcalNum")).sum();
            int should = (int) Math.round(need * MEAL_SHARE[meal]);
            String k = MEALS[meal];
            out.add(k + "List", arr(items));
            out.addProperty(k + "ActualKcal", actual);
            out.addProperty(k + "ShouldKcal", should);
            out.addProperty(k + "ShouldKcalStart", (int) (should * 0.9));
            out.addProperty(k + "ShouldKcalEnd", (int) (should * 1.1));
            out.addProperty(k + "DiffVal", should - actual);
            double protein = 0;
            double fat = 0;
            double cw = 0;
            for (JsonObject i : items) {
                JsonObject f = food(num(i, "foodId"));
                protein += dbl(i, "grams") * dbl(f, "protein") / 100;
                fat += dbl(i, "grams") * dbl(f, "fat") / 100;
                cw += dbl(i, "grams") * dbl(f, "cw") / 100;
            }
            out.addProperty(k + "ProteinActual", round(protein, 1));
            out.addProperty(k + "FatActual", round(fat, 1));
            out.addProperty(k + "CwActual", round(cw, 1));
            out.addProperty(k + "ProteinShould", round(should * 0.15 / 4, 1));
            out.addProperty(k + "FatShould", round(should * 0.25 / 9, 1));
            out.addProperty(k + "CwShould", round(should * 0.60 / 4, 1));
        }
        out.addProperty("allEnergy", need);
        int sport = (int) store.find("runRecord", eq("userId", r.uid())).stream().filter(x -> str(x, "recordDate").equals(day))
                .mapToLong(x -> num(x, "expendEnergy")).sum()
                + (int) store.find("walkRecord", eq("userId", r.uid())).stream().filter(x -> str(x, "recordDate").equals(day))
                .mapToLong(x -> num(x, "expendEnergy")).sum();
        out.addProperty("sportEnergy", sport);
        return out;
    }

    private Object addToDiet(Req r) {
        if (r.has("foodId")) {
            food(r.l("foodId"));
            store.add("diet", "dietRecordId", o("person", personKey(r), "recordDate", day(r), "foodId", r.l("foodId"),
                    "timeLabelId", r.i("timeLabelId", 1), "unitBaseNum", r.i("unitBaseNum", 1),
                    "unitDetailsNum", r.d("unitDetailsNum", 1), "createTime", now()));
        }
        return o("dietRecordResultVo", dietDay(r, day(r)));
    }

    private Object updateDietFood(Req r) {
        if (r.has("foodsUpdateVoList")) {
            return saveDietFoods(r);
        }
        JsonObject d = store.byId("diet", "dietRecordId", r.l("dietRecordId", r.l("id")));
        if (d == null) {
            throw fail("记录不存在");
        }
        copy(r, d, "unitDetailsNum", "unitBaseNum", "timeLabelId");
        return o("updateFlag", true, "flag", true);
    }

    /** Sets the amounts of the listed foods in the day's record (FoodUpdateBean), adding the ones not there yet; at most 20 foods a meal. */
    private Object saveDietFoods(Req r) {
        String day = day(r);
        for (JsonElement e : r.bodyArray("foodsUpdateVoList")) {
            JsonObject x = e.getAsJsonObject();
            long meal = num(x, "timeLabelId");
            List<JsonObject> mealEntries = store.find("diet", eq("person", personKey(r)).and(eq("recordDate", day)).and(eq("timeLabelId", meal)));
            JsonObject d = mealEntries.stream().filter(eq("foodId", num(x, "foodId"))).findFirst().orElse(null);
            if (d == null) {
                if (mealEntries.size() >= 20) {
                    return o("flag", false, "message", "只能选择20个食物~");
                }
                food(num(x, "foodId"));
                d = store.add("diet", "dietRecordId", o("person", personKey(r), "recordDate", day, "foodId", num(x, "foodId"),
                        "timeLabelId", meal, "createTime", now()));
            }
            d.addProperty("unitBaseNum", num(x, "unitBaseNum"));
            d.addProperty("unitDetailsNum", dbl(x, "unitDetailsNum"));
        }
        return o("flag", true, "saveFlag", true);
    }

    private Object removeDietFood(Req r) {
        int n;
        if (r.has("foodIds")) {
            // the listed foods of the meal, on the day of the day's record (dietRecordId)
            JsonObject day = store.byId("diet", "dietRecordId", r.l("dietRecordId"));
            List<String> ids = Arrays.asList(r.s("foodIds").split(","));
            n = day == null ? 0 : store.remove("diet", eq("person", str(day, "person")).and(eq("recordDate", str(day, "recordDate")))
                    .and(eq("timeLabelId", r.l("timeLabelId"))).and(d -> ids.contains(String.valueOf(num(d, "foodId")))));
        } else {
            n = r.has("dietRecordId") ? store.remove("diet", eq("dietRecordId", r.l("dietRecordId")))
                    : store.remove("diet", eq("person", personKey(r)).and(eq("recordDate", day(r))).and(eq("foodId", r.l("foodId")))
                    .and(eq("timeLabelId", r.l("timeLabelId"))));
        }
        return o("flag", n > 0, "deleteFlag", n > 0);
    }

    private Object importPlan(Req r) {
        String day = day(r);
        int n = 0;
        for (JsonElement e : r.bodyArray("foodsUpdateVoList")) {
            JsonObject x = e.getAsJsonObject();
            store.add("diet", "dietRecordId", o("person", personKey(r), "recordDate", day, "foodId", num(x, "foodId"),
                    "timeLabelId", num(x, "timeLabelId"), "unitBaseNum", num(x, "unitBaseNum"),
                    "unitDetailsNum", dbl(x, "unitDetailsNum") > 0 ? dbl(x, "unitDetailsNum") : 1, "createTime", now()));
            n++;
        }
        return o("flag", n > 0, "message", "已导入" + n + "种食物");
    }

    // ---- meal plans

    /** Foods for a meal that fill its energy: a staple, a protein food and a vegetable or fruit, from the picked classes. */
    private List<JsonObject> mealFoods(Req r, int meal, int kcal, long skipFood, int seed) {
        List<Long> classes = selectedClassIds(r, meal);
        List<JsonObject> candidates = store.find("food", f -> str(f, "meals").contains(String.valueOf(meal)) && num(f, "foodLevel") < 3
                && classes.contains(num(f, "foodClassId")) && num(f, "foodId") != skipFood);
        int[][] groups = {{1}, {4, 5}, {2, 3}};
        double[] share = {0.5, 0.35, 0.15};
        List<JsonObject> out = new ArrayList<>();
        for (int g = 0; g < groups.length; g++) {
            final int[] grp = groups[g];
            List<JsonObject> pool = candidates.stream().filter(f -> {
                for (int c : grp) {
                    if (num(f, "foodClassId") == c) {
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());
            if (pool.isEmpty()) {
                continue;
            }
            JsonObject f = pool.get(Math.floorMod(seed + g + meal, pool.size()));
            double units = Math.max(0.5, Math.round(kcal * share[g] / Math.max(1, num(f, "unitKcal")) * 2) / 2.0);
            JsonObject item = foodItem(f, r);
            item.addProperty("timeLabelId", meal);
            item.addProperty("unitDetailsNum", units);
            item.addProperty("unitBaseNum", Math.round(units * num(f, "unitValue")));
            item.addProperty("kcalNum", (int) Math.round(units * num(f, "unitKcal")));
            item.addProperty("allFoodKcal", (int) Math.round(units * num(f, "unitKcal")));
            out.add(item);
        }
        return out;
    }

    /** Today's plan of the person: made once a day (or anew on request) from the energy need. */
    private Object plan(Req r, boolean anew) {
        String key = personKey(r);
        JsonObject p = store.one("foodPlan", eq("person", key).and(x -> day(str(x, "createDate")).equals(today())));
        if (p != null && anew) {
            store.remove("foodPlan", x -> x == p);
        }
        JsonObject plan = p != null && !anew ? p : null;
        if (plan == null) {
            int need = energyNeed(r);
            int seed = store.find("foodPlan", eq("person", key)).size();
            plan = o("person", key, "createDate", fmt(new Date(), "yyyy-MM-dd HH:mm"), "allKcal", need, "constitution", constitution(r));
            for (int meal = 1; meal <= 3; meal++) {
                plan.add(MEALS[meal] + "List", arr(mealFoods(r, meal, (int) (need * MEAL_SHARE[meal]), 0, seed)));
            }
            store.add("foodPlan", "foodAdviseId", plan);
        }
        JsonObject out = plan.deepCopy();
        out.remove("person");
        int need = (int) num(plan, "allKcal");
        for (int meal = 1; meal <= 3; meal++) {
            String k = MEALS[meal];
            int should = (int) Math.round(need * MEAL_SHARE[meal]);
            int actual = 0;
            for (JsonElement e : plan.getAsJsonArray(k + "List")) {
                actual += num(e.getAsJsonObject(), "kcalNum");
                e.getAsJsonObject().addProperty("foodAdviseId", num(plan, "foodAdviseId"));
            }
            out.addProperty(k + "ShouldKcal", should);
            out.addProperty(k + "ShouldKcalStart", (int) (should * 0.9));
            out.addProperty(k + "ShouldKcalEnd", (int) (should * 1.1));
            out.addProperty(k + "ActualKcal", actual);
            out.addProperty(k + "DiffVal", should - actual);
            out.addProperty("deviationVal" + (meal == 1 ? "Bf" : meal == 2 ? "Lunch" : "Dinner"), should - actual);
        }
        out.addProperty("deviationVal", 0);
        out.addProperty("fat", round(need * 0.25 / 9, 1));
        out.addProperty("protein", String.valueOf(round(need * 0.15 / 4, 1)));
        out.addProperty("cw", round(need * 0.60 / 4, 1));
        out.addProperty("dayCalories", String.valueOf(need));
        return out;
    }

    /** Swaps the foods of a meal (timeLabel) in today's plan, each for another of its kind where there is one. */
    private Object changePlanFood(Req r) {
        JsonObject plan = store.byId("foodPlan", "foodAdviseId", r.l("foodAdviseId"));
        if (plan == null) {
            throw fail("饮食方案不存在");
        }
        int meal = r.i("timeLabel", 1);
        JsonArray list = plan.getAsJsonArray(MEALS[meal] + "List");
        for (int i = 0; i < list.size(); i++) {
            JsonObject it = list.get(i).getAsJsonObject();
            long old = num(it, "foodId");
            JsonObject f = food(old);
            List<JsonObject> pool = store.find("food", x -> num(x, "foodClassId") == num(f, "foodClassId") && num(x, "foodId") != old
                    && str(x, "meals").contains(String.valueOf(meal)) && num(x, "foodLevel") < 3);
            if (!pool.isEmpty()) {
                JsonObject nf = pool.get(Math.floorMod((int) (old + r.i("index")), pool.size()));
                double units = Math.max(0.5, Math.round(num(it, "kcalNum") / (double) Math.max(1, num(nf, "unitKcal")) * 2) / 2.0);
                JsonObject item = foodItem(nf, r);
                item.addProperty("timeLabelId", meal);
                item.addProperty("unitDetailsNum", units);
                item.addProperty("unitBaseNum", Math.round(units * num(nf, "unitValue")));
                item.addProperty("kcalNum", (int) Math.round(units * num(nf, "unitKcal")));
                list.set(i, item);
            }
        }
        return o("foodsList", list);
    }

    private Object foodAdvice(Req r) {
        JsonObject plan = (JsonObject) plan(r, false);
        List<List<String>> meals = new ArrayList<>();
        meals.add(new ArrayList<>());
        String[] cal = new String[4];
        for (int meal = 1; meal <= 3; meal++) {
            meals.add(new ArrayList<>());
            int sum = 0;
            for (JsonElement e : plan.getAsJsonArray(MEALS[meal] + "List")) {
                JsonObject it = e.getAsJsonObject();
                meals.get(meal).add(str(it, "foodName") + " " + str(it, "unitDetailsNum") + "份");
                sum += num(it, "kcalNum");
            }
            cal[meal] = String.valueOf(sum);
        }
        return o("breakfast", meals.get(1), "lunch", meals.get(2), "dinner", meals.get(3), "breakfastCalories", cal[1], "lunchCalories", cal[2],
                "dinnerCalories", cal[3], "dayCalories", str(plan, "dayCalories"), "foodAdviseId", num(plan, "foodAdviseId"),
                "allKcal", num(plan, "allKcal"));
    }

    private Object planPage(Req r) {
        JsonObject plan = (JsonObject) plan(r, false);
        StringBuilder sb = new StringBuilder("<p>今日推荐摄入 " + num(plan, "allKcal") + " 千卡</p>");
        String[] names = {"", "早餐", "午餐", "晚餐"};
        for (int meal = 1; meal <= 3; meal++) {
            sb.append("<h4>").append(names[meal]).append(" ").append(num(plan, MEALS[meal] + "ActualKcal")).append("千卡</h4><ul>");
            for (JsonElement e : plan.getAsJsonArray(MEALS[meal] + "List")) {
                JsonObject it = e.getAsJsonObject();
                sb.append("<li>").append(str(it, "foodName")).append(" ").append(str(it, "unitDetailsNum"))
                        .append(str(it, "unitDetails")).append("</li>");
            }
            sb.append("</ul>");
        }
        return ContentApi.page("营养方案", sb.toString());
    }

    private Object foodPage(JsonObject f, String title) {
        return ContentApi.page(str(f, "foodName") + " " + title, "<img src='" + str(f, "foodImg") + "' width='40%'/><table>"
                + "<tr><td>能量</td><td>" + num(f, "kcal") + " 千卡/100克</td></tr><tr><td>蛋白质</td><td>" + dbl(f, "protein")
                + " 克</td></tr><tr><td>脂肪</td><td>" + dbl(f, "fat") + " 克</td></tr><tr><td>碳水化合物</td><td>" + dbl(f, "cw")
                + " 克</td></tr><tr><td>GI</td><td>" + num(f, "gi") + "</td></tr></table>");
    }

    /** The food's page with a button that adds it to (or takes it from) the person's favourites, as the page's script does. */
    private Object foodDetailPage(Req r) {
        JsonObject f = food(r.l("foodId"));
        String person = EvaluaApi.personKey(r.i("userType", 1), r.l("userMemberId", r.uid()));
        boolean collected = store.one("foodCollection", eq("person", person).and(eq("foodId", num(f, "foodId")))) != null;
        String q = "foodId=" + num(f, "foodId") + "&userId=" + r.uid() + "&userMemberId=" + r.l("userMemberId", r.uid()) + "&userType=" + r.i("userType", 1);
        AppServer.Page page = (AppServer.Page) foodPage(f, "详情");
        String button = "<button onclick=\"fetch('../foodCollection/" + (collected ? "removeCollection" : "addCollection") + "?" + q
                + "',{method:'POST'}).then(function(){location.reload();})\">" + (collected ? "取消收藏" : "收藏") + "</button>";
        return new AppServer.Page(page.html.replace("</body>", button + "</body>"));
    }

    private Object knowledge(String title, String text, Req r) {
        String extra = "";
        if (r.has("foodId")) {
            JsonObject f = food(r.l("foodId"));
            extra = "<p>" + str(f, "foodName") + "：每100克 GI " + num(f, "gi") + "，碳水" + dbl(f, "cw") + "克，脂肪" + dbl(f, "fat")
                    + "克，蛋白质" + dbl(f, "protein") + "克</p>";
        }
        return ContentApi.page(title, "<p>" + text + "</p>" + extra);
    }

    // ---- sports

    private List<JsonObject> sports(Req r, String col) {
        Date from = date(r.s("startDate"));
        Date to = date(r.s("endDate"));
        List<JsonObject> list = store.find(col, eq("userId", r.uid()).and(x -> within(x, "createTime", from, to)));
        sortNewest(list, "createTime");
        return list;
    }

    private Object saveSport(Req r, String col) {
        double distance = r.d("distance");
        int seconds = r.i(col.equals("runRecord") ? "runTime" : "walkTime", r.i("runTime"));
        if (distance <= 0 && seconds <= 0) {
            throw fail("运动数据异常");
        }
        JsonObject u = account(r.uid());
        double w = dbl(u, "weight") > 0 ? dbl(u, "weight") : 60;
        // energy: weight x km x 1.036 (running) or 0.8 (walking), unless the app sent it
        int kcal = r.has("expendEnergy") ? r.i("expendEnergy") : (int) Math.round(w * distance * (col.equals("runRecord") ? 1.036 : 0.8));
        Date when = r.has("recordDate") ? date(r.s("recordDate")) : new Date();
        JsonObject x = o("userId", r.uid(), "distance", distance, "expendEnergy", kcal, "recordType", r.i("recordType"),
                "targetType", r.i("targetType"), "targetVal", r.s("targetVal"), "existTarget", r.b("existTarget"), "status", 0,
                "speed", seconds > 0 && distance > 0 ? (int) Math.round(seconds / distance) : 0,
                "geographic", r.has("geographicList") ? r.arr("geographicList").toString() : r.s("geographic"),
                "createTime", fmt(when == null ? new Date() : when, TIME), "updateTime", now(),
                "recordDate", fmt(when == null ? new Date() : when, DAY));
        if (col.equals("runRecord")) {
            x.addProperty("runTime", seconds);
            x.addProperty("runType", r.i("runType"));
        } else {
            x.addProperty("walkTime", seconds);
            x.addProperty("walkType", r.i("walkType", r.i("runType")));
        }
        store.add(col, col + "Id", x);
        return o("flag", true, "saveFlag", true, col + "Id", num(x, col + "Id"), "expendEnergy", kcal);
    }

    private static JsonObject sportItem(JsonObject x, String col) {
        JsonObject d = x.deepCopy();
        d.remove("geographic");
        return d;
    }

    /** Steps of a day: the counter's running total, one record a day (the highest count sent). */
    private Object saveSteps(Req r) {
        JsonArray list = r.bodyArray("stepRecordList");
        if (list.size() == 0 && r.has("step")) {
            list.add(o("step", r.l("step"), "recordDate", r.s("recordDate", today())));
        }
        for (JsonElement e : list) {
            JsonObject x = e.getAsJsonObject();
            String day = day(str(x, "recordDate").isEmpty() ? str(x, "date") : str(x, "recordDate"));
            if (day.isEmpty()) {
                day = today();
            }
            long steps = Math.max(num(x, "step"), Math.max(num(x, "num"), num(x, "stepNumber")));
            final String d = day;
            JsonObject rec = store.one("step", eq("userId", r.uid()).and(eq("recordDate", d)));
            if (rec == null) {
                rec = store.add("step", "stepRecordId", o("userId", r.uid(), "recordDate", d, "step", 0, "createTime", now()));
            }
            if (steps > num(rec, "step")) {
                rec.addProperty("step", steps);
                // the step page's stride: 0.37 x the height, 0.64 m without one
                long height = num(account(r.uid()), "height");
                rec.addProperty("distance", round(steps * (height > 0 ? 0.37 * height / 100 : 0.64) / 1000, 2));
                // the step page's calories: 0.64 m a step x the latest measured weight (60 kg without one) x 1.036 a km
                float weight = (float) latestWeight(EvaluaApi.personKey(1, r.uid()));
                rec.addProperty("expendEnergy", Math.round(0.64f * steps * (weight == 0 ? 60 : weight) * 1.036f / 1000));
                rec.addProperty("updateTime", now());
            }
        }
        return o("saveFlag", true, "flag", true);
    }

    private Object stepsOfDay(Req r) {
        String day = day(r.any("recordDate", "date", "startDate"));
        JsonObject rec = store.one("step", eq("userId", r.uid()).and(eq("recordDate", day.isEmpty() ? today() : day)));
        long target = num(account(r.uid()), "targetStep") > 0 ? num(account(r.uid()), "targetStep") : 8000;
        JsonObject out = o("step", num(rec, "step"), "distance", dbl(rec, "distance"), "expendEnergy", num(rec, "expendEnergy"),
                "targetStep", target, "stepRecordId", num(rec, "stepRecordId"), "recordDate", day);
        Date from = date(r.s("startDate"));
        Date to = date(r.s("endDate"));
        if (from != null && to != null) {
            // a week's page: every day of the range, with the user's first record date
            JsonObject map = new JsonObject();
            for (Date d = from; !d.after(to); d = addDays(d, 1)) {
                JsonObject x = store.one("step", eq("userId", r.uid()).and(eq("recordDate", fmt(d, DAY))));
                map.add(fmt(d, DAY), o("stepNumber", num(x, "step"), "distance", String.valueOf(dbl(x, "distance")), "expendEnergy",
                        num(x, "expendEnergy"), "recordDate", fmt(d, DAY), "stepRecordId", num(x, "stepRecordId"), "userId", r.uid()));
            }
            out.add("recordMap", map);
            List<JsonObject> all = store.find("step", eq("userId", r.uid()));
            out.addProperty("firstRecordDate", all.stream().map(x -> str(x, "recordDate")).sorted().findFirst().orElse(today()));
        }
        return out;
    }

    private Object stepPage(Req r) {
        Date from = date(r.s("startDate"));
        Date to = date(r.s("endDate"));
        List<JsonObject> list = store.find("step", eq("userId", r.uid()).and(x -> within(x, "recordDate", from, to)));
        sortNewest(list, "recordDate");
        List<JsonObject> rows = list.stream().map(x -> o("stepRecordId", num(x, "stepRecordId"), "recordDate", str(x, "recordDate"),
                "stepNumber", num(x, "step"), "distance", dbl(x, "distance"), "expendEnergy", num(x, "expendEnergy"), "userId", r.uid()))
                .collect(Collectors.toList());
        JsonObject out = page(r, rows, "dataList");
        JsonObject map = new JsonObject();
        for (JsonObject x : rows) {
            map.add(str(x, "recordDate"), x);
        }
        out.add("recordMap", map);
        return out;
    }

    // ---- punch-in cycles

    private JsonObject recentCycle(Req r) {
        List<JsonObject> list = store.find("punchCycle", eq("person", personKey(r)));
        sortNewest(list, "startTime");
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonObject cycleData(JsonObject c) {
        if (c == null) {
            return null;
        }
        JsonObject d = pick(c, "cycleId", "startTime", "endTime", "targetType", "type", "userMemberId", "userType", "createTime");
        int days = daysBetween(date(str(c, "startTime")), date(str(c, "endTime"))) + 1;
        d.addProperty("days", days);
        // which of the person's cycles this is, by start: the newest one's is how many there are
        d.addProperty("cycleCount", store.find("punchCycle", eq("person", str(c, "person"))
                .and(x -> str(x, "startTime").compareTo(str(c, "startTime")) <= 0)).size());
        d.addProperty("createTimeStr", str(c, "createTime"));
        d.addProperty("ableReplaceEvaulate", true);
        d.addProperty("deleteFlag", false);
        return d;
    }

    private Object saveCycle2(Req r) {
        Date start = date(r.s("startTime"));
        Date end = date(r.s("endTime"));
        if (start == null || end == null || end.before(start)) {
            throw fail("请选择正确的打卡周期");
        }
        JsonObject c = r.has("cycleId") ? store.byId("punchCycle", "cycleId", r.l("cycleId")) : null;
        if (c == null) {
            for (JsonObject other : store.find("punchCycle", eq("person", personKey(r)))) {
                if (!date(str(other, "endTime")).before(start) && !date(str(other, "startTime")).after(end)) {
                    throw fail("与已有打卡周期时间重叠");
                }
            }
            c = store.add("punchCycle", "cycleId", o("person", personKey(r), "userMemberId", r.l("userMemberId", r.l("userId")),
                    "userType", r.i("userType", 1), "type", 1, "createTime", now()));
        }
        c.addProperty("startTime", fmt(start, DAY));
        c.addProperty("endTime", fmt(end, DAY));
        c.addProperty("targetType", r.i("targetType"));
        return o("cycleId", num(c, "cycleId"), "flag", true);
    }

    private Object cycleCalendar(Req r) {
        JsonObject c = r.has("cycleId") ? store.byId("punchCycle", "cycleId", r.l("cycleId")) : recentCycle(r);
        if (c == null) {
            return o("cycleId", 0, "existPcDate", new JsonArray());
        }
        return o("cycleId", num(c, "cycleId"), "startDate", str(c, "startTime"), "endDate", str(c, "endTime"),
                "existPcDate", store.find("punch", eq("cycleId", num(c, "cycleId"))).stream().map(p -> str(p, "date")).sorted()
                        .collect(Collectors.toList()));
    }

    /** 0 punch now, 1 the cycle is over, 2 it has not begun, 3 already punched today, 4 no cycle. */
    private Object checkPunch(Req r) {
        JsonObject c = recentCycle(r);
        if (c == null) {
            return o("status", 4, "punchClockId", 0);
        }
        Date today = startOfDay(new Date());
        if (date(str(c, "endTime")).before(today)) {
            return o("status", 1, "punchClockId", 0);
        }
        if (date(str(c, "startTime")).after(today)) {
            return o("status", 2, "punchClockId", 0);
        }
        JsonObject p = store.one("punch", eq("cycleId", num(c, "cycleId")).and(eq("date", today())));
        return p != null ? o("status", 3, "punchClockId", num(p, "punchClockId")) : o("status", 0, "punchClockId", 0);
    }

    /** A missed day of the current cycle may be punched afterwards (status 0), else why not. */
    private Object checkSupplement(Req r) {
        JsonObject c = recentCycle(r);
        String day = day(r.any("date", "supplementDate", "recordDate"));
        if (c == null) {
            return o("status", 4);
        }
        Date d = date(day);
        if (d == null || d.before(date(str(c, "startTime"))) || d.after(date(str(c, "endTime"))) || d.after(new Date())) {
            return o("status", 2);
        }
        JsonObject p = store.one("punch", eq("cycleId", num(c, "cycleId")).and(eq("date", day)));
        return p != null ? o("status", 3, "punchClockId", num(p, "punchClockId")) : o("status", 0);
    }

    private Object punches(Req r) {
        long cycleId = r.has("cycleId") ? r.l("cycleId") : recentCycle(r) == null ? 0 : num(recentCycle(r), "cycleId");
        List<JsonObject> list = store.find("punch", eq("cycleId", cycleId));
        sortNewest(list, "date");
        JsonObject c = store.byId("punchCycle", "cycleId", cycleId);
        return page(r, list.stream().map(p -> {
            JsonObject d = p.deepCopy();
            d.addProperty("recordDate", str(p, "date"));
            d.addProperty("createTime", str(p, "date"));
            // the row: the day of the cycle, when it was punched and the unit the weight is kept in
            d.addProperty("day", c == null ? 0 : daysBetween(date(str(c, "startTime")), date(str(p, "date"))) + 1);
            d.addProperty("createTimeStr", str(p, "createTime"));
            d.addProperty("unitStr", "kg");
            return d;
        }).collect(Collectors.toList()), "dataList");
    }

    /** Saves a day's punch of the current cycle: weight (or a measurement), meals, water and custom items. */
    private Object savePunch(Req r) {
        JsonObject c = r.has("cycleId") ? store.byId("punchCycle", "cycleId", r.l("cycleId")) : recentCycle(r);
        if (c == null) {
            throw fail("请先创建打卡周期");
        }
        String day = r.has("supplementDate") ? day(r.s("supplementDate")) : today();
        JsonObject p = store.one("punch", eq("cycleId", num(c, "cycleId")).and(eq("date", day)));
        if (p == null) {
            p = store.add("punch", "punchClockId", o("cycleId", num(c, "cycleId"), "date", day, "createTime", now()));
        }
        if (r.l("bodyEvaluaId", -1) > 0) {
            JsonObject e = store.byId("evalua", "bodyEvaluaId", r.l("bodyEvaluaId"));
            if (e != null) {
                p.addProperty("bodyEvaluaId", num(e, "bodyEvaluaId"));
                p.addProperty("weight", dbl(EvaluaApi.idx(e), "weight"));
                p.addProperty("fatPercentage", dbl(EvaluaApi.idx(e), "fatPercentage"));
            }
        }
        copy(r, p, "weight", "water", "breakfast", "lunch", "dinner", "customData", "content");
        return o("flag", true, "punchClockId", num(p, "punchClockId"));
    }

    private Object punchPage(Req r, boolean edit) {
        JsonObject p = store.byId("punch", "punchClockId", r.l("punchClockId"));
        StringBuilder sb = new StringBuilder();
        if (!edit && p != null) {
            sb.append("<p>").append(str(p, "date")).append("</p><p>体重：").append(str(p, "weight")).append(" kg</p><p>饮水：")
                    .append(str(p, "water")).append(" 杯</p><p>早餐：").append(str(p, "breakfast")).append("</p><p>午餐：")
                    .append(str(p, "lunch")).append("</p><p>晚餐：").append(str(p, "dinner")).append("</p>");
            return ContentApi.page("打卡详情", sb.toString());
        }
        String q = "userType=" + r.i("userType", 1) + "&userMemberId=" + r.l("userMemberId") + "&bodyEvaluaId=" + r.l("bodyEvaluaId", -1)
                + (r.has("supplementDate") ? "&supplementDate=" + r.s("supplementDate") : "");
        sb.append("<form id='f'>体重(kg)<input name='weight' value='").append(str(p, "weight")).append("'/><br/>饮水(杯)<input name='water' value='")
                .append(str(p, "water")).append("'/><br/>早餐<input name='breakfast' value='").append(str(p, "breakfast"))
                .append("'/><br/>午餐<input name='lunch' value='").append(str(p, "lunch")).append("'/><br/>晚餐<input name='dinner' value='")
                .append(str(p, "dinner")).append("'/></form><button onclick='save()'>完成打卡</button>")
                .append("<script>function call(n,d){if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler(n,d,function(){});}}")
                .append("function save(){call('complete','');var b=new URLSearchParams(new FormData(document.getElementById('f'))).toString();")
                .append("fetch('save?").append(q).append("',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},body:b})")
                .append(".then(function(x){return x.text();}).then(function(t){call('completeYes',t);});}</script>");
        return ContentApi.page("打卡", sb.toString());
    }

    // ---- the 28-day challenge

    private Object challengeRegister(Req r) {
        JsonObject c = store.one("challenge", eq("userId", r.uid()));
        if (c == null) {
            JsonObject u = account(r.uid());
            if (str(u, "mobilePhone").isEmpty()) {
                throw new Fail(1009, "绑定手机号后才能参加活动");
            }
            c = store.add("challenge", "sId", o("userId", r.uid(), "startDate", today(), "images", new JsonArray(), "createTime", now()));
        }
        return o("sId", num(c, "sId"), "imageUrl", "", "orderNum", String.valueOf(num(c, "sId")));
    }

    private Object challengeImage(Req r) throws Exception {
        JsonObject c = store.one("challenge", eq("userId", r.uid()));
        if (c == null) {
            throw fail("请先报名参加活动");
        }
        String url = r.any("imageUrl", "imgUrl");
        if (url.isEmpty() && !r.files.isEmpty()) {
            JsonObject up = (JsonObject) server.handler("system/uploadFiles").run(r);
            url = str(up, "url");
        }
        int dayNo = daysBetween(date(str(c, "startDate")), new Date()) + 1;
        c.getAsJsonArray("images").add(o("day", dayNo, "imageUrl", url, "createTime", now()));
        return o("sId", num(c, "sId"), "imageUrl", url, "orderNum", String.valueOf(dayNo));
    }

    private Object challengeShare(Req r) {
        JsonObject c = store.one("challenge", eq("userId", r.uid()));
        int days = c == null ? 0 : c.getAsJsonArray("images").size();
        return o("shareTitle", "28天减脂挑战，我已坚持" + days + "天", "shareContent", "一起来挑战吧", "shareImgUrl",
                c != null && days > 0 ? str(c.getAsJsonArray("images").get(days - 1).getAsJsonObject(), "imageUrl") : "",
                "url", "http://{host}/app/app/checkIn/shareThreePage?userId=" + r.uid(), "activityId", 1, "title", "28天减脂挑战",
                "language", "zh");
    }

    private Object challengePage(Req r) {
        JsonObject c = store.one("challenge", eq("userId", r.l("userId")));
        StringBuilder sb = new StringBuilder();
        if (c == null) {
            sb.append("<p>尚未报名</p>");
        } else {
            for (JsonElement e : c.getAsJsonArray("images")) {
                JsonObject i = e.getAsJsonObject();
                sb.append("<div>第").append(num(i, "day")).append("天<br/><img src='").append(str(i, "imageUrl")).append("' width='45%'/></div>");
            }
        }
        return ContentApi.page("28天减脂挑战", sb.toString());
    }

    // ---- fitness tests (the test partner's H5 and API; results kept per account)

    private static final String[] GRADES = {"不及格", "及格", "良好", "优秀"};

    private static String grade(double score) {
        return GRADES[score >= 90 ? 3 : score >= 80 ? 2 : score >= 60 ? 1 : 0];
    }

    private Object saveFitness(Req r) {
        double score = r.d("score");
        JsonObject t = store.add("fitnessTest", "testId", o("userId", r.uid(), "name", r.s("name", "体质测试"), "score", score,
                "items", r.obj("items"), "createTime", now()));
        return o("flag", true, "testId", num(t, "testId"), "grade", grade(score));
    }

    private Object fitnessHistory(Req r) {
        List<JsonObject> list = store.find("fitnessTest", eq("userId", r.uid()));
        sortNewest(list, "createTime");
        return o("report", list.stream().map(t -> o("testId", num(t, "testId"), "name", str(t, "name"), "score", dbl(t, "score"),
                "grade", grade(dbl(t, "score")), "scoreDesc", dbl(t, "score") + "分", "createTime", str(t, "createTime")))
                .collect(Collectors.toList()));
    }

    /** Everyone's best score, highest first, and where the caller stands. */
    private Object fitnessRanking(Req r) {
        List<JsonObject> best = new ArrayList<>();
        for (JsonObject u : store.all("user")) {
            store.find("fitnessTest", eq("userId", num(u, "userId"))).stream().max((a, b) -> Double.compare(dbl(a, "score"), dbl(b, "score")))
                    .ifPresent(t -> best.add(o("userId", num(u, "userId"), "name", str(u, "nickName"), "gender", num(u, "gender") == 1 ? "女" : "男",
                            "schoolName", "", "score", dbl(t, "score"), "recordDate", str(t, "createTime"))));
        }
        best.sort((a, b) -> Double.compare(dbl(b, "score"), dbl(a, "score")));
        JsonObject mine = null;
        for (int i = 0; i < best.size(); i++) {
            best.get(i).addProperty("ranking", String.valueOf(i + 1));
            if (num(best.get(i), "userId") == r.uid()) {
                mine = best.get(i);
            }
        }
        if (mine == null) {
            throw new Fail(1002, "暂无测试成绩，请先完成体质测试");
        }
        final double my = dbl(mine, "score");
        long below = best.stream().filter(x -> dbl(x, "score") < my).count();
        return o("grade", grade(my), "level", grade(my), "rankName", "第" + str(mine, "ranking") + "名", "recordDate", str(mine, "recordDate"),
                "overHigh", String.valueOf(below), "overHighPercent", best.isEmpty() ? "0" : String.valueOf(round(below * 100.0 / best.size(), 1)),
                "list", best);
    }

    /** The partner's H5 (one page, routed by the part after #/). */
    private Object phyShell(Req r) {
        return ContentApi.page("体测", "<div id='c'></div><script>"
                + "var h=location.hash.replace('#/','');var route=h.split('?')[0];var q=h.indexOf('?')<0?'':h.substring(h.indexOf('?')+1);"
                + "var c=document.getElementById('c');"
                + "if(route=='bodyBasic'||route=='healthreport'){fetch('/app/EEEvalua/getReport?'+q).then(function(x){return x.json();}).then(function(j){"
                + "var d=j.data,s='<p>'+(d.nickName||'')+' '+(d.date||'')+'</p><p>健康评分 '+(d.score||'')+'</p><table>';"
                + "(d.notPassEvaluateDataList||[]).concat(d.passEvaluateDataList||[]).forEach(function(i){s+='<tr><td>'+i.valueName+'</td><td>'+(i.itemCode=='fatPercentage'?Math.round(i.value*1000)/10:i.value)+i.unitStr+'</td></tr>';});"
                + "c.innerHTML=s+'</table>';});}"
                + "else if(route=='resultForm'){c.innerHTML=\"<form id='f'>项目<input name='name' value='体质测试'/><br/>成绩<input name='score'/></form>"
                + "<button onclick='save()'>提交</button>\";}"
                + "else{fetch('/app/sporttest/mainPage/getHistory',{method:'POST'}).then(function(x){return x.json();}).then(function(j){"
                + "var s='<ul>';(j.data.report||[]).forEach(function(i){s+='<li>'+i.name+' '+i.score+'分 '+i.grade+'</li>';});c.innerHTML=s+'</ul>';});}"
                + "function save(){fetch('/app/sporttest/mainPage/save',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                + "body:new URLSearchParams(new FormData(document.getElementById('f'))).toString()}).then(function(){location.hash='#/resultPage';location.reload();});}"
                // the app's 保存图片 / PDF: the page drawn as a picture, kept by the server, handed back through the bridge
                + "function downloadImageOrPdf(p){var t=c.innerText.split('\\n'),v=document.createElement('canvas'),g=v.getContext('2d'),pdf=p.type=='1';"
                + "v.width=720;v.height=48*t.length+48;g.fillStyle='#fff';g.fillRect(0,0,v.width,v.height);g.fillStyle='#333';g.font='28px sans-serif';"
                + "t.forEach(function(l,i){g.fillText(l.replace(/\\t/g,'  '),24,60+48*i);});"
                + "v.toBlob(function(b){var f=new FormData();f.append('type',p.type);f.append('width',v.width);f.append('height',v.height);"
                + "f.append('file',b,pdf?'report.jpg':'report.png');fetch('/phy/reportFile',{method:'POST',body:f}).then(function(x){return x.json();})"
                + ".then(function(j){AndroidWebView.getDownloadImageOrPdfResult(JSON.stringify({data:j.data.url,from:route}));});},pdf?'image/jpeg':'image/png');}"
                + "</script>");
    }

    /** The report page drawn as a picture: kept as it is (type 0) or in a one-page PDF (type 1), under /files/. */
    private Object reportFile(Req r) {
        if (r.files.isEmpty()) {
            throw fail("请选择文件");
        }
        boolean pdf = r.i("type") == 1;
        byte[] picture = r.files.get(0).bytes;
        String name = store.next("file", "id") + (pdf ? ".pdf" : ".png");
        store.putFile(name, pdf ? pdf(picture, r.i("width"), r.i("height")) : picture);
        String host = r.header("host").isEmpty() ? "127.0.0.1:" + server.port() : r.header("host");
        return o("url", "http://" + host + "/files/" + name);
    }

    /** A PDF of one page that shows a JPEG picture of w x h points. */
    private static byte[] pdf(byte[] jpeg, int w, int h) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        String draw = "q " + w + " 0 0 " + h + " 0 0 cm /I Do Q";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + w + " " + h + "]/Resources<</XObject<</I 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/XObject/Subtype/Image/Width " + w + "/Height " + h + "/ColorSpace/DeviceRGB/BitsPerComponent 8/Filter/DCTDecode/Length "
                        + jpeg.length + ">>stream\n", "<</Length " + draw.length() + ">>stream\n" + draw};
        int[] at = new int[objects.length];
        out.writeBytes("%PDF-1.4\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objects.length; i++) {
            at[i] = out.size();
            out.writeBytes(((i + 1) + " 0 obj\n" + objects[i]).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            if (i == 3) {
                out.writeBytes(jpeg);
            }
            out.writeBytes((i >= 3 ? "\nendstream" : "").concat("\nendobj\n").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int a : at) {
            xref.append(String.format("%010d 00000 n \n", a));
        }
        xref.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(out.size()).append("\n%%EOF\n");
        out.writeBytes(xref.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
