// Body composition of the stand-in server: indices, standard ranges and grades computed from weight, impedance, height, age and sex.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class BodyCalc {

    private BodyCalc() {
    }

    /** gender: 0 man, 1 woman. impedance in ohm (0: none, then fat is estimated from BMI). */
    static JsonObject compute(double weight, double impedance, double heightCm, int age, int gender,
                              Double visceralSent, Double waterSent) {
        return compute(weight, impedance, heightCm, age, gender, visceralSent, waterSent, null);
    }

    /** fatSent: the fat percentage (0 to 100) a scale worked out itself, in place of the estimate. */
    static JsonObject compute(double weight, double impedance, double heightCm, int age, int gender,
                              Double visceralSent, Double waterSent, Double fatSent) {
        boolean man = gender == 0;
        double h = Math.max(heightCm, 100) / 100.0;
        double bmi = weight / (h * h);
        double fatPct;
        if (impedance > 0) {
            // fat-free mass from bio-impedance (height²/impedance), weight, age and sex
            double ffm = 0.340 * (heightCm * heightCm) / impedance + 15.34 * h + 0.273 * weight - 0.127 * age
                    + (man ? 4.56 : 0) - 12.44;
            fatPct = (weight - ffm) / weight;
        } else {
            fatPct = (1.2 * bmi + 0.23 * age - 10.8 * (man ? 1 : 0) - 5.4) / 100.0;
        }
        fatPct = fatSent != null && fatSent > 0 ? fatSent / 100 : clamp(fatPct, 0.05, 0.60);
        double fatWeight = weight * fatPct;
        double ffm = weight - fatWeight;
        double waterPct = waterSent != null && waterSent > 0 ? (waterSent > 1 ? waterSent / 100 : waterSent) : 0.73 * ffm / weight;
        double waterWeight = weight * waterPct;
        double boneWeight = ffm * (man ? 0.055 : 0.05);
        double muscleWeight = ffm - boneWeight;
        double proteinWeight = Math.max(muscleWeight - waterWeight, weight * 0.08);
        double smm = muscleWeight * 0.56;
        double visceral = visceralSent != null && visceralSent > 0 ? visceralSent
                : clamp(Math.round((fatPct * 100 - (man ? 15 : 25)) / 1.5 + age / 10.0), 1, 30);
        double bmr = 370 + 21.6 * ffm;

        double sw = 22 * h * h;
        double swMin = 18.5 * h * h;
        double swMax = 24 * h * h;
        double fatMin = man ? 0.11 : 0.21;
        double fatMax = man ? 0.21 : 0.31;
        double fatMid = (fatMin + fatMax) / 2;
        double stdMuscle = sw * (1 - fatMid) * (man ? 0.945 : 0.95);
        double stdBone = sw * (1 - fatMid) * (man ? 0.055 : 0.05);
        double stdSmm = stdMuscle * 0.56;
        double waterMin = man ? 0.55 : 0.45;
        double waterMax = man ? 0.65 : 0.60;

        int bodyAge = (int) clamp(Math.round(age + (fatPct - fatMid) * 50), Math.max(18, age - 10), age + 10);
        int fatLevel = fatPct < fatMin - 0.05 ? 0 : fatPct < fatMin ? 1 : fatPct <= fatMax ? 2
                : fatPct <= fatMax + 0.05 ? 3 : fatPct <= fatMax + 0.10 ? 4 : fatPct <= fatMax + 0.15 ? 5 : 6;
        int obesity = bmi < 18.5 ? 0 : bmi < 24 ? 1 : bmi < 28 ? 2 : bmi < 32 ? 3 : bmi < 36 ? 4 : 5;
        int hepatic = visceral >= 15 || bmi >= 32 ? 3 : visceral >= 12 || bmi >= 28 ? 2 : visceral >= 10 || bmi >= 24 ? 1 : 0;
        int fatIdx = fatPct < fatMin ? 0 : fatPct <= fatMax ? 1 : 2;
        int muscleIdx = muscleWeight < stdMuscle * 0.9 ? 0 : muscleWeight <= stdMuscle * 1.1 ? 1 : 2;
        // 1 to 9 as the app's judgeList: rows from high to low fat, each from low to high muscle
        int physique = (2 - fatIdx) * 3 + muscleIdx + 1;
        double score = 100 - Math.abs(bmi - 22) * 2 - Math.max(0, fatPct - fatMax) * 150 - Math.max(0, fatMin - fatPct) * 100
                - Math.max(0, visceral - 9) * 2;
        score = Math.round(clamp(score, 50, 100) * 10) / 10.0;
        double targetFat = ffm / (1 - fatMid) * fatMid;

        JsonObject o = new JsonObject();
        o.addProperty("weight", r2(weight));
        o.addProperty("height", (int) Math.round(heightCm));
        o.addProperty("age", age);
        o.addProperty("sex", gender);
        o.addProperty("impedance", (int) Math.round(impedance));
        o.addProperty("bmi", r1(bmi));
        o.addProperty("bMI", r1(bmi));
        o.addProperty("bmiMin", 18.5);
        o.addProperty("bmiMax", 24.0);
        o.addProperty("fatPercentage", r4(fatPct));
        o.addProperty("fatPercentageMin", fatMin);
        o.addProperty("fatPercentageMax", fatMax);
        o.addProperty("fatWeight", r2(fatWeight));
        o.addProperty("fatWeightMin", r2(sw * fatMin));
        o.addProperty("fatWeightMax", r2(sw * fatMax));
        o.addProperty("muscleWeight", r2(muscleWeight));
        o.addProperty("muscleWeightMin", r2(stdMuscle * 0.9));
        o.addProperty("muscleWeightMax", r2(stdMuscle * 1.1));
        o.addProperty("boneMuscleWeight", r2(smm));
        o.addProperty("boneMuscleWeightMin", r2(stdSmm * 0.9));
        o.addProperty("boneMuscleWeightMax", r2(stdSmm * 1.1));
        o.addProperty("m_smm", r2(smm));
        o.addProperty("boneWeight", r2(boneWeight));
        o.addProperty("boneWeightMin", r2(stdBone * 0.9));
        o.addProperty("boneWeightMax", r2(stdBone * 1.1));
        o.addProperty("waterPercentage", r4(waterPct));
        o.addProperty("waterWeight", r2(waterWeight));
        o.addProperty("waterWeightMin", r2(weight * waterMin));
        o.addProperty("waterWeightMax", r2(weight * waterMax));
        o.addProperty("proteinWeight", r2(proteinWeight));
        o.addProperty("proteinWeightMin", r2(weight * 0.16));
        o.addProperty("proteinWeightMax", r2(weight * 0.20));
        o.addProperty("visceralFatPercentage", (int) Math.round(visceral));
        o.addProperty("visceralFatPercentageMin", 1);
        o.addProperty("visceralFatPercentageMax", 9);
        o.addProperty("bmr", (int) Math.round(bmr));
        o.addProperty("lbm", r2(ffm));
        o.addProperty("lBM", r2(ffm));
        o.addProperty("sw", r2(sw));
        o.addProperty("swMin", r2(swMin));
        o.addProperty("swMax", r2(swMax));
        o.addProperty("goalWeight", r2(sw));
        o.addProperty("weightControl", r2(sw - weight));
        o.addProperty("fatControl", r2(targetFat - fatWeight));
        o.addProperty("muscleControl", r2(Math.max(0, stdMuscle * 0.9 - muscleWeight)));
        o.addProperty("bodyAge", bodyAge);
        o.addProperty("fatLevel", fatLevel);
        o.addProperty("obesity", obesity);
        o.addProperty("physique", physique);
        o.addProperty("hepaticAdiposeInfiltration", hepatic);
        o.addProperty("score", score);
        return o;
    }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static double r1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double r4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    /** 0 within the standard range, 1 above it, 2 below it. */
    static int state(JsonObject idx, String key) {
        double v = Api.dbl(idx, key);
        if (!idx.has(key + "Min") && !key.equals("weight")) {
            return 0;
        }
        double min = key.equals("weight") ? Api.dbl(idx, "swMin") : Api.dbl(idx, key + "Min");
        double max = key.equals("weight") ? Api.dbl(idx, "swMax") : Api.dbl(idx, key + "Max");
        return v > max ? 1 : v < min ? 2 : 0;
    }

    static final String[] FAT_LEVEL_NAMES = {"消瘦", "偏瘦", "正常", "肥胖", "轻度肥胖", "中度肥胖", "重度肥胖"};
    static final String[] WEIGHT_LEVEL_NAMES = {"较轻", "正常", "超重", "肥胖一级", "肥胖二级", "肥胖三级"};
    static final String[] HEPATIC_NAMES = {"正常", "轻度风险", "中度风险", "高度风险"};

    /** The grades shown right after a measurement (DataBewriteBean). */
    static JsonObject bewrite(JsonObject idx) {
        double score = Api.dbl(idx, "score");
        int scoreState = score >= 90 ? 1 : score >= 80 ? 2 : score >= 70 ? 3 : 4;
        String[] scoreText = {"", "身体状况优秀，继续保持", "身体状况良好，注意保持", "身体状况一般，建议加强锻炼", "身体状况较差，请注意饮食和运动"};
        int fat = state(idx, "fatPercentage");
        int level = (int) Api.num(idx, "fatLevel");
        int levelStatus = level == 2 ? 0 : level < 2 ? 2 : 1;
        JsonObject o = new JsonObject();
        o.addProperty("scoreState", scoreState);
        o.addProperty("scoreStateText", scoreText[scoreState]);
        o.addProperty("fatPercentageState", fat);
        o.addProperty("fatPercentageStateText", fat == 0 ? "标准" : fat == 1 ? "偏高" : "偏低");
        o.addProperty("fatLevelStatus", levelStatus);
        o.addProperty("fatLevelStatusText", FAT_LEVEL_NAMES[level]);
        return o;
    }

    /** Index names, units and whether they are graded against a range. */
    static final String[][] ITEMS = {
            {"weight", "体重", "kg"}, {"bmi", "BMI", ""}, {"fatPercentage", "体脂率", "%"}, {"fatWeight", "脂肪量", "kg"},
            {"muscleWeight", "肌肉量", "kg"}, {"boneMuscleWeight", "骨骼肌", "kg"}, {"waterWeight", "水分", "kg"},
            {"proteinWeight", "蛋白质", "kg"}, {"boneWeight", "骨量", "kg"}, {"visceralFatPercentage", "内脏脂肪等级", ""},
            {"bmr", "基础代谢", "kcal"}, {"bodyAge", "身体年龄", "岁"}, {"obesity", "肥胖等级", ""},
            {"hepaticAdiposeInfiltrationRisk", "脂肪肝风险", ""}, {"fatLevel", "体型", ""}};

    /** The report items: passed (dataType 1), not passed (0) and not graded (2). */
    static JsonObject reportLists(JsonObject idx) {
        JsonArray pass = new JsonArray();
        JsonArray notPass = new JsonArray();
        JsonArray none = new JsonArray();
        for (String[] it : ITEMS) {
            String key = it[0];
            JsonObject item = new JsonObject();
            item.addProperty("itemCode", key);
            item.addProperty("valueName", it[1]);
            item.addProperty("unitStr", it[2]);
            String value;
            if (key.equals("obesity")) {
                value = WEIGHT_LEVEL_NAMES[(int) Api.num(idx, "obesity")];
            } else if (key.equals("fatLevel")) {
                value = FAT_LEVEL_NAMES[(int) Api.num(idx, "fatLevel")];
            } else if (key.equals("hepaticAdiposeInfiltrationRisk")) {
                value = HEPATIC_NAMES[(int) Api.num(idx, "hepaticAdiposeInfiltration")];
            } else {
                value = Api.str(idx, key);
            }
            item.addProperty("value", value);
            boolean graded = key.equals("weight") || idx.has(key + "Min");
            if (graded) {
                int st = state(idx, key);
                double min = key.equals("weight") ? Api.dbl(idx, "swMin") : Api.dbl(idx, key + "Min");
                double max = key.equals("weight") ? Api.dbl(idx, "swMax") : Api.dbl(idx, key + "Max");
                // the fat rate and its bounds go as fractions, as the app scales them to percent itself
                boolean fraction = key.equals("fatPercentage");
                item.addProperty("minVal", String.valueOf(fraction ? min : r1(min)));
                item.addProperty("maxVal", String.valueOf(fraction ? max : r1(max)));
                item.addProperty("state", st);
                item.addProperty("dataType", st == 0 ? 1 : 0);
                (st == 0 ? pass : notPass).add(item);
            } else {
                item.addProperty("state", 0);
                item.addProperty("dataType", 2);
                item.addProperty("minVal", "");
                item.addProperty("maxVal", "");
                none.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("passEvaluateDataList", pass);
        o.add("notPassEvaluateDataList", notPass);
        o.add("notEvaluateDataList", none);
        return o;
    }
}
