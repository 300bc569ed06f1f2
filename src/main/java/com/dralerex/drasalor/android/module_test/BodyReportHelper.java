/*
 * Turns body-composition report data into what a report screen shows: Chinese level labels and
 * their indexes, drawable and color resource ids, colors resolved through a Context, formatted
 * values, and evaluation lists that are tagged or filtered and reordered. getIconRes picks the
 * icon for an item by its code and hands off to a private helper per item. Most helpers take a
 * score and a bgType, and a bgType of 2 selects the gray variant before the score is looked at.
 * getStateLevel, getIndicatorColor and the line-color methods apply separate rules for visceral
 * fat and for bone weight, and one shared rule for every other item. The class is stateless, so
 * callers can use these methods in any order.
 */
package com.dralerex.drasalor.android.module_test;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportBean;
import com.dralerex.drasalor.android.lib_common.bean.ISPassEvaluateDataListBean;
import com.dralerex.drasalor.android.lib_common.bean.OtherEvaluate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 体成分报告工具类
 */
public class BodyReportHelper {

    /**
     * The only constructor is private, so the class cannot be instantiated and is used through its
     * static members.
     */
    private BodyReportHelper() {
    }

    /**
     * Item codes: getIconRes switches on these exact strings, and the label, level and color
     * methods compare against them to pick per-item rules.
     */
    public static final String PROTEIN_WEIGHT = "proteinWeight";
    public static final String BONE_WEIGHT = "boneWeight";
    public static final String BONE_MUSCLE_WEIGHT = "boneMuscleWeight";
    public static final String OBESITY = "obesity";
    public static final String HEPATIC_ADIPOSE_INFILTRATION_RISK = "hepaticAdiposeInfiltrationRisk";
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;

    /**
     * Stage numbers used for hepatic infiltration stages, physique types and fat-stage icons; they
     * equal the plain integers 1 to 6 and can be mixed with the SCORE_ values in the same
     * comparisons.
     */
    private static final int STAGE_1 = 1;
    private static final int STAGE_2 = 2;
    private static final int STAGE_3 = 3;
    private static final int STAGE_4 = 4;
    private static final int STAGE_5 = 5;
    private static final int STAGE_6 = 6;

    public static final String FAT_PERCENTAGE = "fatPercentage";
    public static final String FAT_WEIGHT = "fatWeight";
    public static final String WATER_WEIGHT = "waterWeight";
    public static final String MUSCLE_WEIGHT = "muscleWeight";
    public static final String VISCERAL_FAT_PERCENTAGE = "visceralFatPercentage";
    public static final String WEIGHT = "weight";
    public static final String BMI = "bmi";
    public static final String FAT_LEVEL = "fatLevel";

    /**
     * Score and level values. SCORE_MEDIUM and SCORE_HIGH are both 2, so a test against SCORE_HIGH
     * (the bgType gray check) matches exactly the value a SCORE_MEDIUM case matches.
     */
    private static final int SCORE_LOWEST = 0;
    private static final int SCORE_LOW = 1;
    private static final int SCORE_MEDIUM = 2;
    private static final int SCORE_HIGH = 2;
    private static final int SCORE_HIGHER = 3;
    private static final int SCORE_HIGHEST = 4;

    /**
     * Six weight level names; getWeightLevelIndex returns an entry's position in this array, so
     * reordering the entries changes the indexes callers receive.
     */
    public static final String[] WEIGHT_LEVEL_NAMES = new String[]{
            "较轻",
            "正常",
            "超重",
            "肥胖一级",
            "肥胖二级",
            "肥胖三级"
    };

    /**
     * Seven fat level names, indexed by position through getFatLevelIndex.
     */
    public static final String[] FAT_LEVEL_NAMES = new String[]{
            "消瘦",
            "偏瘦",
            "正常",
            "肥胖",
            "轻度肥胖",
            "中度肥胖",
            "重度肥胖"
    };

    /**
     * Four hepatic risk names, indexed by position through getHepaticRiskLevelIndex.
     */
    public static final String[] HEPATIC_RISK_NAMES = new String[]{
            "正常",
            "轻度风险",
            "中度风险",
            "高度风险"
    };

    /**
     * Visceral fat gets its own wording for this band, and every other code gets the general
     * label. TextUtils.equals accepts null, so a null code returns the general label instead of
     * throwing.
     */
    public static String getExceedLabel(String itemCode) {
        if (TextUtils.equals(itemCode, VISCERAL_FAT_PERCENTAGE)) {
            return "超标";
        }
        return "正常";
    }

    /**
     * Same split as getExceedLabel: for visceral fat the low band counts as the normal label, and
     * every other code gets the low label.
     */
    public static String getLowLabel(String itemCode) {
        if (TextUtils.equals(itemCode, VISCERAL_FAT_PERCENTAGE)) {
            return "正常";
        }
        return "偏低";
    }

    /**
     * For the high band, visceral fat gets a stronger label than the generic high label that every
     * other code gets.
     */
    public static String getHighRiskLabel(String itemCode) {
        if (TextUtils.equals(itemCode, VISCERAL_FAT_PERCENTAGE)) {
            return "危险";
        }
        return "偏高";
    }

    /**
     * Lookup is a linear indexOf over a list copy of the names. A name that is absent, including
     * null, returns -1 and not 0. The return 0 below is reached only if the lookup throws, which
     * is then logged and reported through Bugly's CrashReport.
     */
    public static int getWeightLevelIndex(String name) {
        try {
            return new ArrayList<String>(Arrays.asList(WEIGHT_LEVEL_NAMES)).indexOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        //默认偏轻
        return 0;
    }

    /**
     * Same lookup as getWeightLevelIndex over FAT_LEVEL_NAMES: an unknown name gives -1, and 0
     * comes back only after a reported exception.
     */
    public static int getFatLevelIndex(String name) {
        try {
            return new ArrayList<String>(Arrays.asList(FAT_LEVEL_NAMES)).indexOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return 0;
    }

    /**
     * Same lookup over HEPATIC_RISK_NAMES, with the same -1 for an unknown name and 0 only after
     * an exception.
     */
    public static int getHepaticRiskLevelIndex(String name) {
        try {
            return new ArrayList<String>(Arrays.asList(HEPATIC_RISK_NAMES)).indexOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return 0;
    }


    /**
     * Returns a color resource id, not a resolved color, so the caller still has to resolve it.
     * Stages up to 2 (including 0 or negative) share the first color, 3 and 4 each get their own,
     * and anything above 4 gets the last. Example: a stage of 4 gives color_FFA34A. A null data
     * throws when the stage is read.
     */
    public static int getHepaticRiskColor(HealthReportBean data) {
        int color;
        if (data.getHepaticAdiposeInfiltration() <= STAGE_2) {
            color = R.color.color_11CC99;
        } else if (data.getHepaticAdiposeInfiltration() == STAGE_3) {
            color = R.color.color_EEC536;
        } else if (data.getHepaticAdiposeInfiltration() == STAGE_4) {
            color = R.color.color_FFA34A;
        } else {
            color = R.color.color_FF6C4A;
        }
        return color;
    }

    /**
     * Appends the fixed title suffix to the nickname. A null nickname makes the StringBuilder
     * constructor throw a NullPointerException.
     */
    public static String getReportTitle(HealthReportBean data) {
        return new StringBuilder(data.getNickName())
                .append("的健康报告")
                .toString();
    }

    /**
     * A bgType of 2 returns the gray icon whatever the score. Otherwise scores 3 and 4 give the
     * red icon and every other score, 0 included, gives the green one.
     */
    private static int getGutIconRes(int color, int bgType) {
        if (bgType == SCORE_HIGH){
            return R.drawable.test_share_data_icon_gut_gray;
        }else {
           if(color == SCORE_HIGHER || color == SCORE_HIGHEST){
               return R.drawable.test_share_data_icon_gut_red;
           }else {
               return R.drawable.test_share_data_icon_gut_green;
           }
        }

    }

    /**
     * A bgType of 2 gives the gray icon. Otherwise score 1 gives the red icon, score 2 the blue
     * one, and any other score the green one.
     */
    private static int getWaterIconRes(int color, int bgType) {
        if (bgType == SCORE_HIGH){
            return R.drawable.test_share_data_icon_water_gray;
        }else {
            switch (color) {
                case SCORE_LOW:
                    return R.drawable.test_share_data_icon_water_red;

                case SCORE_MEDIUM:
                    return R.drawable.test_share_data_icon_water_blue;

                default:
                    return R.drawable.test_share_data_icon_water_green;

            }
        }

    }

    /**
     * Takes no bgType, so the weight icon never has a gray variant. Score 1 gives the red icon, 2
     * the blue one, and anything else the green one.
     */
    private static int getWeightIconRes(int color) {
        switch (color) {
            case SCORE_LOW:
                return R.drawable.test_share_data_icon_weight_red;

            case SCORE_MEDIUM:
                return R.drawable.test_share_data_icon_weight_blue;

            default:
                return R.drawable.test_share_data_icon_weight_green;

        }
    }

    /**
     * Same mapping as getWeightIconRes for BMI, also with no bgType.
     */
    private static int getBmiIconRes(int color) {
        switch (color) {
            case SCORE_LOW:
                return R.drawable.test_share_data_icon_bmi_red;

            case SCORE_MEDIUM:
                return R.drawable.test_share_data_icon_bmi_blue;

            default:
                return R.drawable.test_share_data_icon_bmi_green;

        }
    }


    /**
     * Starts from the healthy icon for the sex, then replaces it when physique is one of 1 to 9.
     * The physique checks are independent ifs, but the values are distinct, so at most one
     * matches. Physique outside 1 to 9 keeps the healthy default. Sex values other than 0 and 1
     * skip every branch and return 0, which is not a usable drawable id. Example: physique 3 with
     * sex 1 gives the female obesity icon.
     */
    public static int getPhysiqueIconRes(int physique, int sex) {
        int iconRes = 0;
        if (sex == 0) {
            iconRes = R.drawable.test_share_otherdata_shape_icon_health;
        }
        if (sex == 1) {
            iconRes = R.drawable.test_share_otherdata_shape_icon_health_female;
        }
        if (sex == 0) {
            if (physique == SCORE_LOW) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_fat;
            }
            if (physique == SCORE_MEDIUM) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_overfat;
            }
            if (physique == STAGE_3) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_obesity;
            }
            if (physique == STAGE_4) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_lowmuscle;
            }
            if (physique == STAGE_5) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_health;
            }
            if (physique == STAGE_6) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_highmuscle;
            }
            if (physique == 7) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_thin;
            }
            if (physique == 8) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_lowfat;
            }
            if (physique == 9) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_player;
            }
        }
        if (sex == 1) {
            if (physique == SCORE_LOW) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_fat_female;
            }
            if (physique == SCORE_MEDIUM) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_overfat_female;
            }
            if (physique == STAGE_3) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_obesity_female;
            }
            if (physique == STAGE_4) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_lowmuscle_female;
            }
            if (physique == STAGE_5) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_health_female;
            }
            if (physique == STAGE_6) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_highmuscle_female;
            }
            if (physique == 7) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_thin_female;
            }
            if (physique == 8) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_lowfat_female;
            }
            if (physique == 9) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_player_female;
            }

        }
        return iconRes;
    }

    /**
     * Same selection as getPhysiqueIconRes, but it returns the drawables whose names end in 1.
     * Unknown physique keeps the healthy badge, and an unknown sex returns 0.
     */
    public static int getPhysiqueBadgeIconRes(int physique, int sex) {
        int iconRes = 0;
        if (sex == 0) {
            iconRes = R.drawable.test_share_otherdata_shape_icon_health1;
        }
        if (sex == 1) {
            iconRes = R.drawable.test_share_otherdata_shape_icon_health_female1;
        }
        if (sex == 0) {
            if (physique == SCORE_LOW) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_fat1;
            }
            if (physique == SCORE_MEDIUM) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_overfat1;
            }
            if (physique == STAGE_3) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_obesity1;
            }
            if (physique == STAGE_4) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_lowmuscle1;
            }
            if (physique == STAGE_5) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_health1;
            }
            if (physique == STAGE_6) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_highmuscle1;
            }
            if (physique == 7) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_thin1;
            }
            if (physique == 8) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_lowfat1;
            }
            if (physique == 9) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_player1;
            }
        }
        if (sex == 1) {
            if (physique == SCORE_LOW) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_fat_female1;
            }
            if (physique == SCORE_MEDIUM) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_overfat_female1;
            }
            if (physique == STAGE_3) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_obesity_female1;
            }
            if (physique == STAGE_4) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_lowmuscle_female1;
            }
            if (physique == STAGE_5) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_health_female1;
            }
            if (physique == STAGE_6) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_highmuscle_female1;
            }
            if (physique == 7) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_thin_female1;
            }
            if (physique == 8) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_lowfat_female1;
            }
            if (physique == 9) {
                iconRes = R.drawable.test_share_otherdata_shape_icon_player_female1;
            }

        }
        return iconRes;
    }

    /**
     * A bgType of 2 gives the gray icon. Otherwise score 1 is red, score 2 is blue, and any other
     * score is green. getIconRes also falls back to this helper for item codes it does not
     * recognise.
     */
    private static int getBoneMuscleIconRes(int color, int bgType) {
        if (bgType == SCORE_HIGH){
            return R.drawable.test_share_data_icon_bonemuscle_gray;
        }else {
            switch (color) {
                case SCORE_LOW:
                    return R.drawable.test_share_data_icon_bonemuscle_red;

                case SCORE_MEDIUM:
                    return R.drawable.test_share_data_icon_bonemuscle_blue;

                default:
                    return R.drawable.test_share_data_icon_bonemuscle_green;
            }
        }

    }

    /**
     * Scores 1 and 2 both map to the blue icon, and every other score, including the 0 that
     * getStateLevel gives for bone weight, maps to the green one.
     */
    private static int getBoneIconRes(int color, int bgType) {
        if (bgType == SCORE_HIGH){
            return R.drawable.test_share_data_icon_bone_gray;
        }else {
            switch (color) {
                case SCORE_LOW:
                case SCORE_MEDIUM:
                    return R.drawable.test_share_data_icon_bone_blue;
                default:
                    return R.drawable.test_share_data_icon_bone_green;
            }
        }

    }

    /**
     * Takes no bgType. Score 1 gives the blue icon, 2 the green one, and any other value the red
     * one.
     */
    private static int getFatLevelIconRes(int color) {
        switch (color) {
            case SCORE_LOW:
                return R.drawable.test_share_data_icon_fat_blue;

            case SCORE_MEDIUM:
                return R.drawable.test_share_data_icon_fat_green;

            default:
                return R.drawable.test_share_data_icon_fat_red;
        }
    }

    /**
     * Protein icon: gray when bgType is 2, otherwise score 1 is red, 2 is blue and anything else
     * is green.
     */
    private static int getProteinIconRes(int color, int bgType) {
        if (bgType == SCORE_HIGH){
            return R.drawable.test_share_data_icon_danbaizhi_gray;
        }else {
            switch (color) {
                case SCORE_LOW:
                    return R.drawable.test_share_data_icon_danbaizhi_red;

                case SCORE_MEDIUM:
                    return R.drawable.test_share_data_icon_danbaizhi_blue;

                default:
                    return R.drawable.test_share_data_icon_danbaizhi_green;
            }
        }

    }

    /**
     * The bgType parameter is accepted but not read. Score 1 gives the less icon, 2 the normal
     * icon, and any other score the more icon.
     */
    private static int getObesityIconRes(int color, int bgType) {
        switch (color) {
            case SCORE_LOW:
                return R.drawable.test_share_data_icon_obesity_less;

            case SCORE_MEDIUM:
                return R.drawable.test_share_data_icon_obesity_mormal;

            default:
                return R.drawable.test_share_data_icon_obesity_more;
        }

    }

    /**
     * The bgType is not read. Scores 1, 2 and 3 all give the normal liver icon, and 0 and anything
     * from 4 up give the more icon.
     */
    private static int getLiverIconRes(int color, int bgType) {
        switch (color) {
            case SCORE_LOW:
                return R.drawable.test_share_data_icon_liver_normal;

            case SCORE_MEDIUM:
                return R.drawable.test_share_data_icon_liver_normal;

            case STAGE_3:
                return R.drawable.test_share_data_icon_liver_normal;

            default:
                return R.drawable.test_share_data_icon_liver_more;
        }

    }

    /**
     * Compares against STAGE_1 and STAGE_2 (1 and 2), which are the same values the score-based
     * helpers use. Gray when bgType is 2, otherwise 1 is red, 2 is blue and anything else is
     * green.
     */
    private static int getBodyFatRateIconRes(int stage, int bgType) {
        if (bgType == SCORE_HIGH){
            return R.drawable.test_share_data_icon_tizhilv_gray;
        }else {
            switch (stage) {
                case STAGE_1:
                    return R.drawable.test_share_data_icon_tizhilv_red;

                case STAGE_2:
                    return R.drawable.test_share_data_icon_tizhilv_blue;

                default:
                    return R.drawable.test_share_data_icon_tizhilv_green;
            }
        }

    }

    /**
     * Same rules as getBodyFatRateIconRes for the fat-mass icon set.
     */
    private static int getBodyFatMassIconRes(int stage, int bgType) {
        if (bgType == SCORE_HIGH){
            return R.drawable.test_share_data_icon_zhifang_gray;
        }else {
            switch (stage) {
                case STAGE_1:
                    return R.drawable.test_share_data_icon_zhifang_red;

                case STAGE_2:
                    return R.drawable.test_share_data_icon_zhifang_blue;

                default:
                    return R.drawable.test_share_data_icon_zhifang_green;
            }
        }
    }

    /**
     * Muscle icon: gray when bgType is 2, otherwise 1 is red, 2 is blue and anything else is
     * green.
     */
    private static int getMuscleIconRes(int stage, int bgType) {
        if (bgType == SCORE_HIGH){
            return R.drawable.test_share_data_icon_muscle_gray;
        }else {
            switch (stage) {
                case SCORE_LOW:
                    return R.drawable.test_share_data_icon_muscle_red;

                case SCORE_MEDIUM:
                    return R.drawable.test_share_data_icon_muscle_blue;

                default:
                    return R.drawable.test_share_data_icon_muscle_green;
            }
        }
    }

    /**
     * Resolves the color through ContextCompat, so it returns a color value and not a resource id.
     * Score 1 gives color_59A1EC, 2 gives color_16C895, and any other score, 0 included, gives
     * color_FE3F5C. This differs from getLevelStateColor, which sends 0 to the same color as 1.
     */
    public static int getStateColor(Context context, int score) {
        switch (score) {
            case SCORE_LOW:
                return ContextCompat.getColor(context, R.color.color_59A1EC);

            case SCORE_MEDIUM:
                return ContextCompat.getColor(context, R.color.color_16C895);

            default:
                return ContextCompat.getColor(context, R.color.color_FE3F5C);
        }

    }

    /**
     * Merges the three report lists into one new list: not-passed items first, then passed, then
     * not-evaluated. Each item's data type is set to 0, 1 or 2 by group. The setDataType calls
     * change the beans the getters hand back. A null list is skipped, and a null data gives an
     * empty list. Example: two not-passed and one passed item give a list of three with data types
     * 0, 0, 1.
     */
    public static List<ISPassEvaluateDataListBean> collectEvaluateItems(HealthReportBean data) {
        List<ISPassEvaluateDataListBean> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        List<ISPassEvaluateDataListBean> noPass = data.getNotPassEvaluateDataList();
        List<ISPassEvaluateDataListBean> pass = data.getPassEvaluateDataList();
        List<ISPassEvaluateDataListBean> missing = data.getNotEvaluateDataList();
        if (noPass != null) {
            for (ISPassEvaluateDataListBean item : noPass) {
                item.setDataType(SCORE_LOWEST);
                items.add(item);
            }
        }
        if (pass != null) {
            for (ISPassEvaluateDataListBean item : pass) {
                item.setDataType(SCORE_LOW);
                items.add(item);
            }
        }
        if (missing != null) {
            for (ISPassEvaluateDataListBean item : missing) {
                item.setDataType(SCORE_MEDIUM);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Keeps only the five listed codes, in their input order, and drops everything else. Hepatic
     * infiltration rows are collected apart and appended at the end, so they always come after the
     * kept rows. Duplicates are kept. A null element throws when its code is read, and a null
     * input returns an empty list.
     */
    public static List<OtherEvaluate.OtherEvaluaListBean> filterOtherEvaluates(List<OtherEvaluate.OtherEvaluaListBean> rows) {
        List<OtherEvaluate.OtherEvaluaListBean> result = new ArrayList<>();
        List<OtherEvaluate.OtherEvaluaListBean> liver = new ArrayList<>();
        if (rows == null) {
            return result;
        }
        for (OtherEvaluate.OtherEvaluaListBean item : rows) {
            String code = item.getEvaluaCode();
            if (TextUtils.equals(code, "hepaticAdiposeInfiltration")) {
                liver.add(item);
            }
            if (TextUtils.equals(code, "sw")
                    || TextUtils.equals(code, "lbm")
                    || TextUtils.equals(code, "weightControl")
                    || TextUtils.equals(code, "fatControl")
                    || TextUtils.equals(code, "muscleControl")) {
                result.add(item);
            }
        }
        result.addAll(liver);
        return result;
    }

    /**
     * Only fatPercentage is changed: the value is read as a fraction and multiplied by 100 before
     * UnitConverter.formatFloatOne formats it. For example, "0.25" becomes 25.0 before formatting.
     * A non-numeric value throws NumberFormatException, and a null value throws. For other codes
     * the value is used as given. The unit is then appended, and a null unit appends the text
     * "null".
     */
    public static String formatValue(Context context, String code, String value, String unit) {
        String text = value;
        if (TextUtils.equals(code, FAT_PERCENTAGE)) {
            float fat = Float.parseFloat(value) * 100f;
            text = UnitConverter.getInstance(context).formatFloatOne(fat);
        }
        return new StringBuilder(text)
                .append(unit)
                .toString();
    }

    /**
     * Converts a raw score into the level that the icon and color methods take. For visceral fat,
     * 2 becomes 0, 3 becomes 1 and anything else becomes 2. For bone weight, 1 and 2 become 0 and
     * anything else becomes 1. For every other code, 0 becomes 1, 1 becomes 2 and anything else
     * becomes 0. Example: a muscle score of 1 gives level 2.
     */
    public static int getStateLevel(String code, int score) {
        if (TextUtils.equals(code, VISCERAL_FAT_PERCENTAGE)) {
            switch (score) {
                case 2:
                    return SCORE_LOWEST;

                case 3:
                    return SCORE_LOW;

                default:
                    return SCORE_MEDIUM;
            }
        }
        if (TextUtils.equals(code, BONE_WEIGHT)) {
            switch (score) {
                case SCORE_LOW:
                    return SCORE_LOWEST;

                case SCORE_MEDIUM:
                    return SCORE_LOWEST;

                default:
                    return SCORE_LOW;

            }
        }
        switch (score) {
            case SCORE_LOWEST:
                return SCORE_LOW;

            case SCORE_LOW:
                return SCORE_HIGH;

            default:
                return SCORE_LOWEST;

        }
    }

    /**
     * Dispatches on the item code to the per-item icon helper. A code that is not listed falls
     * through to the bone-muscle icon. Java's string switch throws a NullPointerException on a
     * null code. BMI, weight and fat level ignore type, so they never show a gray variant.
     */
    public static int getIconRes(String code, int score, int type) {
        switch (code) {
            case VISCERAL_FAT_PERCENTAGE:
                return getGutIconRes(score, type);

            case BMI:
                return getBmiIconRes(score);

            case WEIGHT:
                return getWeightIconRes(score);

            case PROTEIN_WEIGHT:
                return getProteinIconRes(score, type);

            case FAT_LEVEL:
                return getFatLevelIconRes(score);

            case BONE_WEIGHT:
                return getBoneIconRes(score, type);

            case BONE_MUSCLE_WEIGHT:
                return getBoneMuscleIconRes(score, type);

            case OBESITY:
                return getObesityIconRes(score, type);

            case FAT_PERCENTAGE:
                return getBodyFatRateIconRes(score, type);

            case FAT_WEIGHT:
                return getBodyFatMassIconRes(score, type);

            case MUSCLE_WEIGHT:
                return getMuscleIconRes(score, type);

            case HEPATIC_ADIPOSE_INFILTRATION_RISK:
                return getLiverIconRes(score, type);

            case WATER_WEIGHT:
                return getWaterIconRes(score, type);

        }
        return getBoneMuscleIconRes(score, type);
    }

    /**
     * Types 0 and 1 share color_59A1EC, 2 gives color_16C895, and anything else gives
     * color_FE3F5C, all resolved through the Context.
     */
    public static int getLevelStateColor(Context context, int type) {
        switch (type) {
            case 0:
            case 1:
                return ContextCompat.getColor(context, R.color.color_59A1EC);

            case 2:
                return ContextCompat.getColor(context, R.color.color_16C895);

        }
        return ContextCompat.getColor(context, R.color.color_FE3F5C);
    }


    /**
     * Visceral fat shows color_16C895 only for type 2 and color_FE3F5C otherwise. Bone weight
     * shows color_59A1EC for 1 and 2 and color_16C895 otherwise. Every other code maps 1 to
     * color_FE3F5C, 2 to color_59A1EC, and anything else, 0 included, to color_16C895.
     */
    public static int getIndicatorColor(Context context, int type, String code) {
        if (TextUtils.equals(code, VISCERAL_FAT_PERCENTAGE)) {
            switch (type) {
                case 2:
                    return ContextCompat.getColor(context, R.color.color_16C895);

                default:
                    return ContextCompat.getColor(context, R.color.color_FE3F5C);

            }
        }
        if (TextUtils.equals(code, BONE_WEIGHT)) {
            switch (type) {
                case 1:
                case 2:
                    return ContextCompat.getColor(context, R.color.color_59A1EC);

                default:
                    return ContextCompat.getColor(context, R.color.color_16C895);

            }
        }
        switch (type) {
            case 1:
                return ContextCompat.getColor(context, R.color.color_FE3F5C);

            case 2:
                return ContextCompat.getColor(context, R.color.color_59A1EC);

            default:
                return ContextCompat.getColor(context, R.color.color_16C895);

        }
    }

    /**
     * Visceral fat has two trend colors: color_00DFAB for type 0 and color_FE4036 for any other
     * type. Other codes have three: 0 gives color_8FC0F2, 1 gives color_00DFAB, and anything else
     * gives color_FE4036.
     */
    public static int getTrendLineColor(Context context, int type, String code) {
        if (TextUtils.equals(code, VISCERAL_FAT_PERCENTAGE)) {
            if (type == 0) {
                return ContextCompat.getColor(context, R.color.color_00DFAB);

            }
            return ContextCompat.getColor(context, R.color.color_FE4036);
        }
        if (type == 0) {
            return ContextCompat.getColor(context, R.color.color_8FC0F2);

        }
        if (type == 1) {
            return ContextCompat.getColor(context, R.color.color_00DFAB);

        }
        return ContextCompat.getColor(context, R.color.color_FE4036);
    }

    /**
     * Same branching as getTrendLineColor, but with a different set of color resources:
     * color_00DB93 and color_FD3E46 for visceral fat, and color_59A1EC, color_00DB93 and
     * color_FD3E46 for the other codes.
     */
    public static int getLineColor(Context context, int type, String code) {
        if (TextUtils.equals(code, VISCERAL_FAT_PERCENTAGE)) {
            if (type == 0) {
                return ContextCompat.getColor(context, R.color.color_00DB93);

            }
            return ContextCompat.getColor(context, R.color.color_FD3E46);
        }
        if (type == 0) {
            return ContextCompat.getColor(context, R.color.color_59A1EC);

        }
        if (type == 1) {
            return ContextCompat.getColor(context, R.color.color_00DB93);

        }
        return ContextCompat.getColor(context, R.color.color_FD3E46);
    }
}
