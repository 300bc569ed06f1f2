/*
 * Maps body-composition report data to display values: metric keys and level or state codes become
 * color resources, pointer levels, label texts and icon drawables, and values become formatted
 * strings. Report lists are filtered, reordered or merged. Every member is static and the
 * constructor is private, so no state is kept between calls. Most color and level methods first
 * branch on the visceral-fat key, and some on the bone key, before falling back to a shared
 * mapping on the code. The label arrays pair with the indexOf helpers, which turn a label back
 * into its position.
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
 * 数据分析的一系列映射.
 *
 */
public class BodyMetricsUtils {

    /**
     * 蛋白质Key
     */
    public static final String KEY_PROTEIN_WEIGHT = "proteinWeight";

    /**
     * 骨量Key
     */
    public static final String KEY_BONE_WEIGHT = "boneWeight";

    /**
     * 骨骼肌Key
     */
    public static final String KEY_BONE_MUSCLE_WEIGHT = "boneMuscleWeight";

    /**
     * 肥胖Key
     */
    public static final String KEY_OBESITY = "obesity";

    /**
     * 肝脂肪浸润风险Key
     */
    public static final String KEY_HEPATIC_ADIPOSE_INFILTRATION_RISK = "hepaticAdiposeInfiltrationRisk";

    /**
     * Level codes switched on by getIndicatorColor and getIndicatorColorAlt. Only LEVEL_THIN and
     * LEVEL_NORMAL appear as cases there, so every other value, LEVEL_HIGH through LEVEL_SEVERE
     * included, takes the default branch.
     */
    private static final int LEVEL_THIN = 0;

    private static final int LEVEL_NORMAL = 1;

    private static final int LEVEL_HIGH = 2;


    private static final int LEVEL_HIGH_ALT = 2;


    private static final int LEVEL_OBESE = 3;


    private static final int LEVEL_SEVERE = 4;

    private static final int ALT_LEVEL_1 = 1;
    private static final int ALT_LEVEL_2 = 2;
    private static final int ALT_LEVEL_3 = 3;
    private static final int ALT_LEVEL_4 = 4;
    private static final int ALT_LEVEL_5 = 5;
    private static final int ALT_LEVEL_6 = 6;

    /**
     * State codes read by getItemColor, getDefaultStateColor, getStateColor and getStateLevel.
     * Each method maps them differently, so the same state can yield different colors depending on
     * which method is called. STATE_4 and STATE_5 appear in no case and always take a default
     * branch.
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;

    /**
     * 体脂率
     */
    public static final String KEY_FAT_PERCENTAGE = "fatPercentage";

    /**
     * 脂肪量
     */
    public static final String KEY_FAT_WEIGHT = "fatWeight";

    /**
     * 水分
     */
    public static final String KEY_WATER_WEIGHT = "waterWeight";

    /**
     * 肌肉量
     */
    public static final String KEY_MUSCLE_WEIGHT = "muscleWeight";

    /**
     * 内脏脂肪等级
     */
    public static final String KEY_VISCERAL_FAT_PERCENTAGE = "visceralFatPercentage";

    /**
     * 体重
     */
    public static final String KEY_WEIGHT = "weight";

    /**
     * BMI
     */
    public static final String KEY_BMI = "bmi";

    public static final String KEY_FAT_LEVEL = "fatLevel";

    /**
     * The array order defines the indexes returned by indexOfFatLevelLabel, 0 to 5 for these six
     * labels, so reordering entries changes every stored or compared index.
     */
    public static final String[] FAT_LEVEL_LABELS = {"较轻",
            "正常",
            "超重",
            "肥胖一级",
            "肥胖二级",
            "肥胖三级"};

    /**
     * The positions 0 to 6 of these seven labels are what indexOfWeightLabel returns, so the order
     * must not change without updating the callers.
     */
    public static final String[] WEIGHT_LABELS = {"消瘦", "偏瘦", "正常", "肥胖", "轻度肥胖", "中度肥胖", "重度肥胖"};

    /**
     * indexOfHepaticRiskLabel returns positions 0 to 3 from this array.
     */
    public static final String[] HEPATIC_RISK_LABELS = {"正常", "轻度风险", "中度风险", "高度风险"};


    /**
     * Only an exact match on the visceral-fat key gives the first text. Any other code, null
     * included, gets the second, because TextUtils.equals treats null as unequal to the non-null
     * constant.
     */
    public static String getVisceralFatRiskText(String itemCode) {
        if (TextUtils.equals(itemCode, KEY_VISCERAL_FAT_PERCENTAGE)) {
            return "危险";
        }
        return "偏高";
    }



    /**
     * 文字颜色和线色
     *
     * @param key  体脂率 蛋白质  脂肪量
     */
    public static int getIndicatorColor(Context context, int type, String key) {

        // The visceral-fat key uses a two-way split: level 0 gives color_00DB93 and every other
        // level gives color_FD3E46. Other keys split three ways, with level 0 and level 1 getting
        // their own colors. For example, level 1 is color_FD3E46 for the visceral key but
        // color_00DB93 for the fat-percentage key.
        if (TextUtils.equals(key, BodyMetricsUtils.KEY_VISCERAL_FAT_PERCENTAGE)) {
            //内脏脂肪等级
            switch (type) {
                case LEVEL_THIN:
                    return ContextCompat.getColor(context, R.color.color_00DB93);
                default:
                    return ContextCompat.getColor(context, R.color.color_FD3E46);
            }
        }

        switch (type) {
            case LEVEL_THIN:
                return ContextCompat.getColor(context, R.color.color_59A1EC);
            case LEVEL_NORMAL:
                return ContextCompat.getColor(context, R.color.color_00DB93);
            default:
                return ContextCompat.getColor(context, R.color.color_FD3E46);
        }
    }

    public static String getReportTitle(HealthReportBean healthReportBean) {
        // Both the bean and its nickname must be non-null, since the StringBuilder constructor
        // throws NullPointerException on a null String.
        return new StringBuilder(healthReportBean.getNickName())
                .append("的健康报告")
                .toString();
    }


    /**
     * 格式化
     */
    public static String formatItemValue(Context context, String key, String value, String unitStr) {
        //体脂率是占比，乘以100显示
        if (TextUtils.equals(key, KEY_FAT_PERCENTAGE)) {
            // The fat percentage arrives as a fraction and is scaled to a percentage before
            // formatting. For example, "0.235" becomes 23.5 and is passed to formatFloatOne. The
            // value must parse as a float, or parseFloat throws NumberFormatException. Other keys
            // keep their raw string.
            value = UnitConverter.getInstance(context).formatFloatOne(Float.parseFloat(value) * 100);
        }

        // The unit is appended with no separator, so "65.2" and "kg" give "65.2kg".
        return new StringBuilder(value)
                .append(unitStr)
                .toString();
    }

    /**
     * 筛选并重新排列OtherEvaluate，肝脂肪浸润放在最后
     */
    public static List<OtherEvaluate.OtherEvaluaListBean> filterOtherEvaluates(List<OtherEvaluate.OtherEvaluaListBean> otherEvaluate) {

        List<OtherEvaluate.OtherEvaluaListBean> filterOtherEvaluate = new ArrayList<>();

        List<OtherEvaluate.OtherEvaluaListBean> weightMetricsList = new ArrayList<>();

        List<OtherEvaluate.OtherEvaluaListBean> hepaticAdiposeInfiltrationList = new ArrayList<>();


        // A null input yields an empty mutable list rather than null.
        if (otherEvaluate == null) {
            return filterOtherEvaluate;
        }

        // Elements are sorted into two buckets by code, and codes in neither bucket are dropped.
        // Duplicates are kept, and each bucket keeps its input order. A null element would throw
        // on getEvaluaCode.
        for (OtherEvaluate.OtherEvaluaListBean otherEvaluateBean : otherEvaluate) {
            String evaluaCode = otherEvaluateBean.getEvaluaCode();

            //肝脂肪浸润单独保存，最后再加入
            if (TextUtils.equals(evaluaCode, "hepaticAdiposeInfiltration")) {
                hepaticAdiposeInfiltrationList.add(otherEvaluateBean);
            }

            if (TextUtils.equals(evaluaCode, "sw")
                    || TextUtils.equals(evaluaCode, "lbm")
                    || TextUtils.equals(evaluaCode, "weightControl")
                    || TextUtils.equals(evaluaCode, "fatControl")
                    || TextUtils.equals(evaluaCode, "muscleControl")) {
                weightMetricsList.add(otherEvaluateBean);
            }
        }

        // The result is the weight-related group first, then the hepatic group. For example, input
        // [hepaticAdiposeInfiltration, sw, other, lbm] gives [sw, lbm,
        // hepaticAdiposeInfiltration].
        filterOtherEvaluate.addAll(weightMetricsList);
        //肝脂肪浸润放在最后
        filterOtherEvaluate.addAll(hepaticAdiposeInfiltrationList);
        return filterOtherEvaluate;
    }

    private BodyMetricsUtils() {
    }

    /**
     * 获取维度颜色
     *
     * @param context 上下文
     * @param type    0 1 2
     * @param key     evaluateCode 或者是evaluateType
     */
    public static int getItemColor(Context context, int type, String key) {

        // For the visceral-fat key, state 2 maps to color_16C895 and every other state to
        // color_FE3F5C. The bone key and other keys are handled below. For example, state 1 is
        // color_59A1EC for bone but color_FE3F5C for a generic key.
        if (TextUtils.equals(key, KEY_VISCERAL_FAT_PERCENTAGE)) {
            // 内脏脂肪等级
            switch (type) {
                case STATE_2:
                    return ContextCompat.getColor(context, R.color.color_16C895);
                case STATE_1:
                default:
                    return ContextCompat.getColor(context, R.color.color_FE3F5C);
            }
        }

        // For bone weight, states 1 and 2 share color_59A1EC, and state 0 or any unlisted value
        // gets color_16C895.
        if (TextUtils.equals(key, KEY_BONE_WEIGHT)) {
            //骨量
            switch (type) {
                case STATE_1:
                case STATE_2:
                    return ContextCompat.getColor(context, R.color.color_59A1EC);
                case STATE_0:
                default:
                    return ContextCompat.getColor(context, R.color.color_16C895);
            }
        }
        // Generic keys: state 1 maps to color_FE3F5C, state 2 to color_59A1EC, and anything else,
        // including state 0, to color_16C895.
        switch (type) {
            case STATE_1:
                return ContextCompat.getColor(context, R.color.color_FE3F5C);
            case STATE_2:
                return ContextCompat.getColor(context, R.color.color_59A1EC);
            case STATE_0:
            default:
                return ContextCompat.getColor(context, R.color.color_16C895);
        }
    }

    /**
     * States 0 and 1 map to color_59A1EC, state 2 to color_16C895, and anything else to
     * color_FE3F5C. It differs from getStateColor only for state 0.
     */
    public static int getDefaultStateColor(Context context, int type) {
        switch (type) {
            case STATE_0:
            case STATE_1:
                return ContextCompat.getColor(context, R.color.color_59A1EC);
            case STATE_2:
                return ContextCompat.getColor(context, R.color.color_16C895);
            default:
                return ContextCompat.getColor(context, R.color.color_FE3F5C);
        }
    }

    /**
     * State 0 falls to the default here and gets color_FE3F5C, unlike getDefaultStateColor, which
     * gives it color_59A1EC.
     */
    public static int getStateColor(Context context, int state) {
        switch (state) {
            case STATE_1:
                return ContextCompat.getColor(context, R.color.color_59A1EC);
            case STATE_2:
                return ContextCompat.getColor(context, R.color.color_16C895);
            default:
                return ContextCompat.getColor(context, R.color.color_FE3F5C);
        }
    }

    /**
     * 获取维度颜色
     *
     * @param context 上下文
     * @param level   0 1 2
     * @param key     evaluateCode 或者是evaluateType
     */
    public static int getIndicatorColorAlt(Context context, int level, String key) {

        // Same branching as getIndicatorColor, but with a different set of color resources. The
        // two methods must be kept in step if the level codes change.
        if (TextUtils.equals(key, KEY_VISCERAL_FAT_PERCENTAGE)) {
            //内脏脂肪等级
            switch (level) {
                case LEVEL_THIN:
                    return ContextCompat.getColor(context, R.color.color_00DFAB);
                default:
                    return ContextCompat.getColor(context, R.color.color_FE4036);
            }
        }

        switch (level) {
            case LEVEL_THIN:
                return ContextCompat.getColor(context, R.color.color_8FC0F2);
            case LEVEL_NORMAL:
                return ContextCompat.getColor(context, R.color.color_00DFAB);
            default:
                return ContextCompat.getColor(context, R.color.color_FE4036);
        }
    }


    /**
     * 指针的等级
     */
    public static int getStateLevel(String key, int type) {
        // Returns a pointer position from 0 to 2. Visceral fat maps state 2 to 0, state 3 to 1,
        // and anything else to 2. Bone maps states 1 and 2 to 0, and all others to 1. Every other
        // key maps state 0 to 1, state 1 to 2, and the rest to 0. For example, state 1 gives 0 for
        // bone but 2 for a generic key.
        if (TextUtils.equals(key, KEY_VISCERAL_FAT_PERCENTAGE)) {
            //内脏脂肪
            switch (type) {
                case STATE_2:
                    return 0;
                case STATE_3:
                    return 1;
                default:
                    return 2;
            }
        }

        if (TextUtils.equals(key, KEY_BONE_WEIGHT)) {
            //骨量
            switch (type) {
                case STATE_1:
                case STATE_2:
                    return 0;
                default:
                    return 1;
            }
        }

        switch (type) {
            case STATE_0:
                return 1;
            case STATE_1:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Picks the lower-range text by key: the visceral-fat key gets one wording and every other
     * key, null included, gets the other.
     */
    public static String getVisceralFatNormalText(String key) {
        if (TextUtils.equals(key, KEY_VISCERAL_FAT_PERCENTAGE)) {
            return "正常";
        }
        return "较低";
    }

    /**
     * The counterpart of getVisceralFatNormalText for the upper range, with the same key test and
     * null handling.
     */
    public static String getVisceralFatExcessText(String key) {
        if (TextUtils.equals(key, KEY_VISCERAL_FAT_PERCENTAGE)) {
            return "超标";
        }
        return "正常";
    }


    /**
     * 体型图标
     * gender  1:女 0:男
     */
    public static int getPhysiqueIcon(int physique, int gender){
        // Gender 0 or 1 selects a drawable set, and the healthy icon is the default. The physique
        // values 1 to 4 and 6 to 9 each override it through independent checks, of which at most
        // one can match. Physique 5, or any unlisted value, keeps the healthy icon. A gender other
        // than 0 or 1 returns 0.
        int type=0;
        if(gender==0){
            type =R.drawable.test_share_otherdata_shape_icon_health;
            if (physique ==1){
                type =R.drawable.test_share_otherdata_shape_icon_fat;
            }
            if(physique==2){
                type =R.drawable.test_share_otherdata_shape_icon_overfat;
            }
            if(physique==3){
                type =R.drawable.test_share_otherdata_shape_icon_obesity;
            }
            if(physique==4){
                type =R.drawable.test_share_otherdata_shape_icon_lowmuscle;
            }
            if(physique==6){
                type =R.drawable.test_share_otherdata_shape_icon_highmuscle;
            }
            if(physique==7){
                type =R.drawable.test_share_otherdata_shape_icon_thin;
            }
            if(physique==8){
                type =R.drawable.test_share_otherdata_shape_icon_lowfat;
            }
            if(physique==9){
                type =R.drawable.test_share_otherdata_shape_icon_player;
            }
        }else if(gender==1){
            type =R.drawable.test_share_otherdata_shape_icon_health_female;
            if (physique ==1){
                type =R.drawable.test_share_otherdata_shape_icon_fat_female;
            }
            if(physique==2){
                type =R.drawable.test_share_otherdata_shape_icon_overfat_female;
            }
            if(physique==3){
                type =R.drawable.test_share_otherdata_shape_icon_obesity_female;
            }
            if(physique==4){
                type =R.drawable.test_share_otherdata_shape_icon_lowmuscle_female;
            }
            if(physique==6){
                type =R.drawable.test_share_otherdata_shape_icon_highmuscle_female;
            }
            if(physique==7){
                type =R.drawable.test_share_otherdata_shape_icon_thin_female;
            }
            if(physique==8){
                type =R.drawable.test_share_otherdata_shape_icon_lowfat_female;
            }
            if(physique==9){
                type =R.drawable.test_share_otherdata_shape_icon_player_female;
            }
        }

        return type;
    }

    /**
     * Same physique and gender mapping as getPhysiqueIcon, but with the alternate drawable set.
     * Any change to the physique codes must be made in both methods.
     */
    public static int getPhysiqueIconSecondary(int physique, int gender) {
        int type=0;
        if(gender==0){
            type =R.drawable.test_share_otherdata_shape_icon_health1;
            if (physique ==1){
                type =R.drawable.test_share_otherdata_shape_icon_fat1;
            }
            if(physique==2){
                type =R.drawable.test_share_otherdata_shape_icon_overfat1;
            }
            if(physique==3){
                type =R.drawable.test_share_otherdata_shape_icon_obesity1;
            }
            if(physique==4){
                type =R.drawable.test_share_otherdata_shape_icon_lowmuscle1;
            }
            if(physique==6){
                type =R.drawable.test_share_otherdata_shape_icon_highmuscle1;
            }
            if(physique==7){
                type =R.drawable.test_share_otherdata_shape_icon_thin1;
            }
            if(physique==8){
                type =R.drawable.test_share_otherdata_shape_icon_lowfat1;
            }
            if(physique==9){
                type =R.drawable.test_share_otherdata_shape_icon_player1;
            }
        }else if(gender==1){
            type =R.drawable.test_share_otherdata_shape_icon_health_female1;
            if (physique ==1){
                type =R.drawable.test_share_otherdata_shape_icon_fat_female1;
            }
            if(physique==2){
                type =R.drawable.test_share_otherdata_shape_icon_overfat_female1;
            }
            if(physique==3){
                type =R.drawable.test_share_otherdata_shape_icon_obesity_female1;
            }
            if(physique==4){
                type =R.drawable.test_share_otherdata_shape_icon_lowmuscle_female1;
            }
            if(physique==6){
                type =R.drawable.test_share_otherdata_shape_icon_highmuscle_female1;
            }
            if(physique==7){
                type =R.drawable.test_share_otherdata_shape_icon_thin_female1;
            }
            if(physique==8){
                type =R.drawable.test_share_otherdata_shape_icon_lowfat_female1;
            }
            if(physique==9){
                type =R.drawable.test_share_otherdata_shape_icon_player_female1;
            }
        }

        return type;

    }


    /**
     * 肝脏脂肪浸润风险 颜色
     */
    public static int getHepaticRiskColor(HealthReportBean healthReportBean) {
        // Returns a color resource id rather than a resolved color, so callers must resolve it
        // themselves. Values up to 2, negatives included, share the first color, 3 and 4 get their
        // own, and anything above 4 gets the last.
        if (healthReportBean.getHepaticAdiposeInfiltration() <= 2) {
            return R.color.color_11CC99;
        } else if (healthReportBean.getHepaticAdiposeInfiltration() == 3) {
            return R.color.color_EEC536;
        } else if (healthReportBean.getHepaticAdiposeInfiltration() == 4) {
            return R.color.color_FFA34A;
        } else {
            return R.color.color_FF6C4A;
        }
    }
    /**
     * Merges the three lists in a fixed order: not passed, then passed, then not evaluated. Each
     * bean is tagged in place with dataType 0, 1 or 2, so the bean's own lists see the change.
     * Null sublists are skipped, and a null bean gives an empty list.
     */
    public static List<ISPassEvaluateDataListBean> collectEvaluateList(HealthReportBean bean) {
        List<ISPassEvaluateDataListBean> evaluateDataListBeans = new ArrayList<>();
        if (bean == null) {
            return evaluateDataListBeans;
        }
        List<ISPassEvaluateDataListBean> failEvaluateDataList = bean.getNotPassEvaluateDataList();

        List<ISPassEvaluateDataListBean> successEvaluateDataList = bean.getPassEvaluateDataList();

        List<ISPassEvaluateDataListBean> nullEvaluateDataList = bean.getNotEvaluateDataList();

        if (failEvaluateDataList != null) {
            for (ISPassEvaluateDataListBean failEvaluateDataListBean : failEvaluateDataList) {
                failEvaluateDataListBean.setDataType(0);
                evaluateDataListBeans.add(failEvaluateDataListBean);
            }
        }
        if (successEvaluateDataList != null) {
            for (ISPassEvaluateDataListBean successEvaluateDataListBean : successEvaluateDataList) {
                successEvaluateDataListBean.setDataType(1);
                evaluateDataListBeans.add(successEvaluateDataListBean);
            }
        }
        if (nullEvaluateDataList != null) {
            for (ISPassEvaluateDataListBean nullEvaluateDataListBean : nullEvaluateDataList) {
                nullEvaluateDataListBean.setDataType(2);
                evaluateDataListBeans.add(nullEvaluateDataListBean);
            }
        }
        return evaluateDataListBeans;
    }

    /**
     * 肝脏脂肪浸润风险文字的下标
     */
    public static int indexOfHepaticRiskLabel(String label) {
        // Copies the labels into a fresh list on each call and returns the label's position. A
        // label that is absent, or null, gives -1. If an exception is thrown, it is printed and
        // reported through CrashReport, and 0 is returned.
        try {
            ArrayList<String> labels =
                    new ArrayList<>(Arrays.asList(HEPATIC_RISK_LABELS));
            return labels.indexOf(label);
        } catch (Exception e) {
            //容错处理
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return 0;
        }
    }

    /**
     * Same lookup as indexOfHepaticRiskLabel, over FAT_LEVEL_LABELS, giving 0 to 5, -1 when
     * absent, and 0 on an exception.
     */
    public static int indexOfFatLevelLabel(String label) {
        try {
            ArrayList<String> labels =
                    new ArrayList<>(Arrays.asList(FAT_LEVEL_LABELS));
            return labels.indexOf(label);
        } catch (Exception e) {
            //容错处理
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return 0;
        }
    }
    /**
     * 体重等级文字的下标
     */
    public static int indexOfWeightLabel(String label) {
        // Returns 0 to 6 for a known weight label and -1 otherwise, with the same exception
        // fallback to 0.
        try {
            ArrayList<String> labels =
                    new ArrayList<>(Arrays.asList(WEIGHT_LABELS));
            return labels.indexOf(label);
        } catch (Exception e) {
            //容错处理
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return 0;
        }
    }

    /**
     * 不同itemCode对应的图标
     *
     * @param itemCode   选择显示的item的itemCode
     */
    public static int getItemIconRes(String itemCode, int state, int otherKey) {
        // itemCode must be non-null, because a switch on a null String throws
        // NullPointerException. Any unlisted key falls back to the bone-muscle icon, the same one
        // KEY_BONE_MUSCLE_WEIGHT gets.
        switch (itemCode) {
            case BodyMetricsUtils.KEY_BMI:
                return getBmiIcon();
            case BodyMetricsUtils.KEY_BONE_WEIGHT:
                return getBoneIcon();
            case BodyMetricsUtils.KEY_FAT_PERCENTAGE:
                return getFatPercentageIcon();
            case BodyMetricsUtils.KEY_FAT_WEIGHT:
                return getFatWeightIcon();
            case BodyMetricsUtils.KEY_FAT_LEVEL:
                return getFatLevelIcon();
            case BodyMetricsUtils.KEY_MUSCLE_WEIGHT:
                return getMuscleIcon();
            case BodyMetricsUtils.KEY_VISCERAL_FAT_PERCENTAGE:
                return getVisceralFatIcon();
            case BodyMetricsUtils.KEY_WATER_WEIGHT:
                return getWaterIcon();
            case BodyMetricsUtils.KEY_WEIGHT:
                return getWeightIcon();
            case BodyMetricsUtils.KEY_OBESITY:
                return getObesityIcon();
            case BodyMetricsUtils.KEY_PROTEIN_WEIGHT:
                return getProteinIcon();
            case BodyMetricsUtils.KEY_BONE_MUSCLE_WEIGHT:
                return getBoneMuscleIcon();
            case BodyMetricsUtils.KEY_HEPATIC_ADIPOSE_INFILTRATION_RISK:
                return getHepaticRiskIcon();
            default:return getBoneMuscleIcon();
        }
    }

    //肝脂肪浸润风险
    private static int getHepaticRiskIcon() {
        // Each icon helper from here on returns one fixed drawable id and takes no input, so
        // changing an icon means editing only its helper.
        return R.drawable.analysis_gzzf_blue;
    }

    //骨骼肌
    private static int getBoneMuscleIcon() {
        // Also returned by getItemIconRes's default branch, so it changes the icon for every
        // unrecognized key as well.
        return R.drawable.analysis_gugeji_bile;
    }

    //骨量
    private static int getBoneIcon() {
        return R.drawable.analysis_gz_blue;
    }

    //肥胖
    private static int getObesityIcon(){
        return R.drawable.share_icon_fp_yellow;
    }

    //蛋白质
    private static int getProteinIcon() {
        return R.drawable.analysis_protein_blue;
    }
    //肌肉量
    private static int getMuscleIcon() {
        return R.drawable.analysis_muscle_bule;
    }

    //脂肪量
    private static int getFatWeightIcon() {
        return R.drawable.analysis_fatmass_blue;
    }

    //体脂率
    private static int getFatPercentageIcon() {
        return R.drawable.analysis_tzl_blue;
    }

    //肥胖等级
    private static int getFatLevelIcon() {
        return R.drawable.analysis_obesity_bile;
    }

    //内脏脂肪
    private static int getVisceralFatIcon() {
        return R.drawable.analysis_nzzs_bule;
    }

    //体重
    private static int getWeightIcon() {
        return R.drawable.analysis_weight_blue;
    }

    // 水分含量
    private static int getWaterIcon() {
        return R.drawable.analysis_watercontent_blue;
    }

    //bmi
    private static int getBmiIcon() {
        return R.drawable.analysis_bma_bule;
    }

}
