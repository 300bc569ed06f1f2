/*
 * Maps body-composition evaluation codes and integer statuses to display values: resolved colors,
 * drawable IDs, label text and positions in the label arrays. Most lookups first pick a branch by
 * evaluation code and then switch on the status. Visceral fat percentage, bone weight and all
 * other codes each have their own table, so the same status number can give a different color or
 * index per code. The remaining methods shape report data: they merge the three evaluate lists
 * with a type tag, filter the other-evaluate list with the liver items moved last, and format
 * values with their unit. The class keeps no mutable state; only the color lookups need a Context.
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
 * 身体指标辅助类，用于处理各种身体成分指标的显示逻辑
 */
public class BodyIndexHelper {

    // 定义不同的等级常量
    private static final int levelOne = 1;
    /**
     * levelTwo is also the upper bound in getLiverRiskColor, so every infiltration value at or
     * below 2, including 0 and negatives, shares the first color.
     */
    private static final int levelTwo = 2;
    private static final int levelThree = 3;
    private static final int levelFour = 4;
    private static final int levelFive = 5;
    private static final int levelSix = 6;
    
    // 定义不同的状态常量
    private static final int stateLow = 0;
    /**
     * Java rejects duplicate case labels, so a switch may mix these with the public constants only
     * where the numbers differ; stateHigh and stateTwo are both 2.
     */
    private static final int stateNormal = 1;
    private static final int stateHigh = 2;
    private static final int stateHighAlt = 2;
    private static final int stateThree = 3;
    private static final int stateFour = 4;

    // 公共状态常量
    public static final int stateZero = 0;
    /**
     * getStateColorAlt and the bone-weight branches of getStateColor and getStateLevelIndex use
     * these public values as their switch cases.
     */
    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    public static final int stateThree2 = 3;
    public static final int stateFour2 = 4;
    public static final int stateFive = 5;

    /**
     * 防止该类被实例化
     */
    private BodyIndexHelper(){}

    // 蛋白质权重代码
    public static final String proteinWeightCode = "proteinWeight";
    
    // 骨骼权重代码
    public static final String boneWeightCode = "boneWeight";
    
    // 骨骼肌权重代码
    public static final String boneMuscleWeightCode = "boneMuscleWeight";
    
    // 肥胖程度代码
    public static final String obesityCode = "obesity";
    
    // 肝脏脂肪浸润风险代码
    public static final String hepaticAdiposeInfiltrationRiskCode = "hepaticAdiposeInfiltrationRisk";
    
    // 体脂百分比代码
    public static final String fatPercentageCode = "fatPercentage";
    
    // 脂肪重量代码
    public static final String fatWeightCode = "fatWeight";
    
    // 水分重量代码
    public static final String waterWeightCode = "waterWeight";
    
    // 肌肉重量代码
    public static final String muscleWeightCode = "muscleWeight";
    
    // 内脏脂肪百分比代码
    public static final String visceralFatPercentageCode = "visceralFatPercentage";
    
    // 体重代码
    public static final String weightCode = "weight";
    
    // BMI代码
    public static final String bmiCode = "bmi";
    
    // 肥胖等级代码
    public static final String fatLevelCode = "fatLevel";

    // 肥胖等级标签
    public static final String[] fatLevelLabels = {"较轻", "正常", "超重", "肥胖一级", "肥胖二级", "肥胖三级"};
    
    // 肥胖状态标签
    public static final String[] fatStatusLabels = {"消瘦", "偏瘦", "正常", "肥胖", "轻度肥胖", "中度肥胖", "重度肥胖"};
    
    // 肝脏风险标签
    public static final String[] liverRiskLabels = {"正常", "轻度风险", "中度风险", "高度风险"};

    /**
     * 获取报告标题
     *
     * @param healthReportBean 健康报告数据
     * @return 格式化的报告标题
     */
    public static String getReportTitle(HealthReportBean healthReportBean) {
        // The StringBuilder constructor reads the nickname's length, so a null nickname throws
        // NullPointerException, and so does a null healthReportBean.
        return new StringBuilder(healthReportBean.getNickName()).append("的健康报告").toString();
    }

    /**
     * 获取内脏脂肪标签
     *
     * @param evaluaCode 评估代码
     * @return 对应的标签文本
     */
    public static String getVisceralFatLabel(String evaluaCode){
        // TextUtils.equals is null-safe, so a null code gets the second label instead of throwing.
        if (TextUtils.equals(evaluaCode, visceralFatPercentageCode) ) {
            return "危险";
        } else {
            return "偏高";
        }
    }

    /**
     * 获取状态颜色
     *
     * @param context 上下文对象
     * @param status 状态值
     * @param evaluaCode 评估代码
     * @return 对应状态的颜色值
     */
    public static int getStateColor(Context context, int status, String evaluaCode){
        // Returns a resolved color int, not a resource ID. The result depends on the pair (code,
        // status); for example, status 1 gives color_FE3F5C for fatWeight but color_59A1EC for
        // boneWeight.
        int color;
        // For visceral fat only status 2 maps to color_16C895; 0, 1, 3 and any other value fall to
        // color_FE3F5C.
        if (TextUtils.equals(evaluaCode, visceralFatPercentageCode)){
            switch (status){
                case stateHigh:
                    color = ContextCompat.getColor(context, R.color.color_16C895);
                    break;
                default:
                    color = ContextCompat.getColor(context, R.color.color_FE3F5C);
                    break;
            }
        } else if (TextUtils.equals(evaluaCode, boneWeightCode)) {
            // Bone weight treats 1 and 2 alike; every other status, including 0 and 3, gets
            // color_16C895.
            switch (status){
                case stateNormal:
                case stateTwo:
                    color = ContextCompat.getColor(context, R.color.color_59A1EC);
                    break;
                default:
                    color = ContextCompat.getColor(context, R.color.color_16C895);
                    break;
            }
        } else {
            // In the shared table only 1 and 2 are special. 0, 3 and out-of-range values all fall
            // to color_16C895, the color visceral fat reserves for status 2.
            switch (status){
                case stateNormal:
                    color = ContextCompat.getColor(context, R.color.color_FE3F5C);
                    break;
                case stateHigh:
                    color = ContextCompat.getColor(context, R.color.color_59A1EC);
                    break;
                default:
                    color = ContextCompat.getColor(context, R.color.color_16C895);
                    break;
            }
        }

        return color;
    }

    /**
     * 根据颜色线索获取线条颜色
     *
     * @param context 上下文对象
     * @param needColorLine 颜色线索值
     * @param evaluaCode 评估代码
     * @return 对应的线条颜色
     */
    public static int getTrendColor(Context context, int needColorLine, String evaluaCode){
        int color;
        // Visceral fat has two trend colors: 0 maps to color_00DFAB and anything else to
        // color_FE4036. Other codes use that same 00DFAB color for value 1 rather than 0.
        if (TextUtils.equals(evaluaCode, BodyIndexHelper.visceralFatPercentageCode)){
            switch (needColorLine){
                case 0:
                    color = ContextCompat.getColor(context, R.color.color_00DFAB);
                    break;
                default:
                    color = ContextCompat.getColor(context,R.color.color_FE4036);
                    break;
            }

        } else {
            // Other codes have three steps: 0 maps to color_8FC0F2, 1 to color_00DFAB, and 2 or
            // higher (or negative) to color_FE4036.
            switch (needColorLine){
                case 0:
                    color = ContextCompat.getColor(context, R.color.color_8FC0F2);
                    break;
                case 1:
                    color = ContextCompat.getColor(context, R.color.color_00DFAB);
                    break;
                default:
                    color = ContextCompat.getColor(context, R.color.color_FE4036);
                    break;
            }
        }

        return color;
    }

    /**
     * 根据颜色线索获取线条颜色
     *
     * @param context 上下文对象
     * @param needColorLine 颜色线索值
     * @param evaluaCode 评估代码
     * @return 对应的线条颜色
     */
    public static int getNeedColorLineColor(Context context , int needColorLine, String evaluaCode){
        int color;
        // Has the same branch shape as getTrendColor but a separate resource set. Visceral fat
        // maps 0 to color_00DB93 and anything else to color_FD3E46.
        if (TextUtils.equals(evaluaCode, visceralFatPercentageCode)){
            switch (needColorLine){
                case 0:
                    color = ContextCompat.getColor(context, R.color.color_00DB93);
                    break;
                default:
                    color = ContextCompat.getColor(context,R.color.color_FD3E46);
                    break;
            }

        } else {
            // For other codes, 0 maps to color_59A1EC, 1 to color_00DB93, and every other value to
            // color_FD3E46.
            switch (needColorLine){
                case 0:
                    color = ContextCompat.getColor(context, R.color.color_59A1EC);
                    break;
                case 1:
                    color = ContextCompat.getColor(context, R.color.color_00DB93);
                    break;
                default:
                    color = ContextCompat.getColor(context, R.color.color_FD3E46);
                    break;
            }
        }

        return color;
    }
    
    /**
     * 获取状态等级的索引值
     *
     * @param evaluaCode 评估代码
     * @param status 状态
     * @return 对应的索引值
     */
    public static int getStateLevelIndex(String evaluaCode, int status) {
        // Each branch assigns index in every case, so the initial 0 never reaches the return. The
        // same status gives different positions per code; for example, status 0 gives 2 for
        // visceral fat, 1 for bone weight and 1 for other codes.
        int index = 0;
        // Visceral fat maps 2 to 0 and 3 to 1; every other status, including 0 and 1, maps to 2.
        if (TextUtils.equals(evaluaCode, visceralFatPercentageCode)) {
            switch (status) {
                case stateHigh:
                    index = 0;
                    break;
                case stateThree:
                    index = 1;
                    break;
                default:
                    index = 2;
                    break;
            }
        } else if (TextUtils.equals(evaluaCode, boneWeightCode)) {
            // Bone weight yields only two positions: 1 and 2 map to 0, and everything else maps to
            // 1.
            switch (status) {
                case stateNormal:
                case stateTwo:
                    index = 0;
                    break;
                default:
                    index = 1;
                    break;
            }
        } else {
            // For other codes, 0 maps to 1 and 1 maps to 2; 2 and any other value map to 0, so the
            // order is shifted against the raw status.
            switch (status) {
                case stateLow:
                    index = 1;
                    break;
                case stateNormal:
                    index = 2;
                    break;
                default:
                    index = 0;
                    break;
            }
        }
        return index;
    }
    
    /**
     * 获取身体状态颜色
     *
     * @param context 上下文对象
     * @param status 状态
     * @return 对应状态的颜色值
     */
    public static int getBodyStateColor(Context context, int status) {
        int color = 0;
        // Compares against the level constants rather than the state constants. Only 1 and 2 get
        // their own colors, so 0 falls into the color_FE3F5C default along with 3 and above.
        switch (status) {
            case levelOne:
                color = ContextCompat.getColor(context, R.color.color_59A1EC);
                break;
            case levelTwo:
                color = ContextCompat.getColor(context, R.color.color_16C895);
                break;
            default:
                color = ContextCompat.getColor(context, R.color.color_FE3F5C);
                break;
        }
        return color;
    }
    
    /**
     * 获取状态对应的颜色
     *
     * @param context 上下文对象
     * @param status 状态
     * @return 对应状态的颜色值
     */
    public static int getStateColorAlt(Context context, int status) {
        int color = 0;
        // Unlike getBodyStateColor, 0 and 1 share color_59A1EC here. Only 2 gets color_16C895, and
        // 3 or higher gets color_FE3F5C.
        switch (status) {
            case stateZero:
            case stateOne:
                color = ContextCompat.getColor(context, R.color.color_59A1EC);
                break;
            case stateHigh:
                color = ContextCompat.getColor(context, R.color.color_16C895);
                break;
            default:
                color = ContextCompat.getColor(context, R.color.color_FE3F5C);
                break;
        }
        return color;
    }
    
    /**
     * 获取蛋白质权重对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getProteinIconRes() {
        // Each private icon getter returns one fixed drawable; getIconRes is where the code
        // chooses among them.
        return R.drawable.test_share_data_icon_danbaizhi1;
    }
    
    /**
     * 获取体质量指数（BMI）对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getBmiIconRes() {
        return R.drawable.test_share_data_icon_bmi1;
    }
    
    /**
     * 获取体脂肪率对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getBodyFatIconRes() {
        return R.drawable.test_share_data_icon_tizhilv1;
    }
    
    /**
     * 获取脂肪重量对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getFatMassIconRes() {
        return R.drawable.test_share_data_icon_zhifang1;
    }
    
    /**
     * 获取水分重量对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getWaterIconRes() {
        return R.drawable.test_share_data_icon_water1;
    }
    
    /**
     * 获取肌肉重量对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getMuscleIconRes() {
        return R.drawable.test_share_data_icon_muscle1;
    }
    
    /**
     * 获取内脏脂肪对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getGutIconRes() {
        return R.drawable.test_share_data_icon_gut1;
    }
    
    /**
     * 获取体重对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getWeightIconRes() {
        return R.drawable.test_share_data_icon_weight1;
    }
    
    /**
     * 获取肥胖等级对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getObesityLevelIconRes() {
        return R.drawable.test_share_data_icon_obesity_level;
    }

    /**
     * 获取肥胖状态对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getObesityIconRes() {
        return R.drawable.test_share_data_icon_obesity1;
    }

    /**
     * 获取骨肌对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getBoneMuscleIconRes() {
        return R.drawable.test_share_data_icon_bonemuscle1;
    }

    /**
     * 获取骨骼对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getBoneIconRes() {
        return R.drawable.test_share_data_icon_bone1;
    }

    /**
     * 获取肝脏对应的图标资源ID
     *
     * @return 图标资源ID
     */
    private static int getLiverIconRes() {
        return R.drawable.test_share_data_icon_liver1;
    }

    /**
     * 根据评估代码获取对应的图标资源ID
     *
     * @param evaluaCode 评估代码
     * @param status 状态
     * @param type 类型
     * @return 图标资源ID
     */
    public static int getIconRes(String evaluaCode, int status, int type) {
        int iconRes;
        // A switch on a String calls hashCode, so a null evaluaCode throws NullPointerException.
        // The status and type arguments play no part in the choice.
        switch (evaluaCode) {
            case proteinWeightCode:
                iconRes = getProteinIconRes();
                break;
            case bmiCode:
                iconRes = getBmiIconRes();
                break;
            case fatPercentageCode:
                iconRes = getBodyFatIconRes();
                break;
            case fatWeightCode:
                iconRes = getFatMassIconRes();
                break;
            case waterWeightCode:
                iconRes = getWaterIconRes();
                break;
            case muscleWeightCode:
                iconRes = getMuscleIconRes();
                break;
            case visceralFatPercentageCode:
                iconRes = getGutIconRes();
                break;
            case weightCode:
                iconRes = getWeightIconRes();
                break;
            case fatLevelCode:
                iconRes = getObesityLevelIconRes();
                break;
            case obesityCode:
                iconRes = getObesityIconRes();
                break;
            case boneWeightCode:
                iconRes = getBoneIconRes();
                break;
            case hepaticAdiposeInfiltrationRiskCode:
                iconRes = getLiverIconRes();
                break;
            // Any code not listed, boneMuscleWeightCode among them, gets the bone-muscle icon
            // through this default.
            default:
                iconRes = getBoneMuscleIconRes();
                break;
        }
        return iconRes;
    }
    
    /**
     * 获取肥胖等级对应的索引
     *
     * @param evaluaCode 肥胖等级代码
     * @return 对应的索引值
     */
    public static int indexOfFatLevel(String evaluaCode) {
        int index = 0;
        try {
            // The array is copied into a list only so that indexOf can be used.
            List<String> list = new ArrayList<>(Arrays.asList(fatLevelLabels));
            // indexOf returns -1 for a label not in the array, and also for null. Example: the
            // second label gives 1. The label at that position also appears in fatStatusLabels,
            // but there at index 2, so the array must match the method.
            index = list.indexOf(evaluaCode);
        } catch (Exception e) {
            // The 0 set above is returned only when an exception lands here; the exception is
            // printed and posted to Bugly first.
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return index;
    }
    
    /**
     * 获取肥胖状态对应的索引
     *
     * @param evaluaCode 肥胖状态代码
     * @return 对应的索引值
     */
    public static int indexOfFatStatus(String evaluaCode) {
        int index = 0;
        try {
            // Uses the seven-entry status array. Example: the fourth label gives 3, and an unknown
            // label gives -1, so callers must guard before indexing with the result.
            List<String> list = new ArrayList<>(Arrays.asList(fatStatusLabels));
            index = list.indexOf(evaluaCode);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return index;
    }
    
    /**
     * 获取肝脏风险状态对应的索引
     *
     * @param evaluaCode 肝脏风险状态代码
     * @return 对应的索引值
     */
    public static int indexOfLiverRisk(String evaluaCode) {
        int index = 0;
        try {
            // Uses the four-entry liver array. Example: the third label gives 2, and anything
            // else, null included, gives -1.
            List<String> list = new ArrayList<>(Arrays.asList(liverRiskLabels));
            index = list.indexOf(evaluaCode);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return index;
    }

    /**
     * 获取内脏脂肪正常文本
     *
     * @param evaluaCode 评估代码
     * @return 对应的显示文本
     */
    public static String getVisceralFatNormalText(String evaluaCode) {
        // Any code other than visceral fat, including null, gets the second text.
        // getVisceralFatOverText reuses this method's first text as its own fallback.
        return TextUtils.equals(evaluaCode, visceralFatPercentageCode) ? "正常" : "较低";
    }

    /**
     * 获取内脏脂肪超标文本
     *
     * @param evaluaCode 评估代码
     * @return 对应的显示文本
     */
    public static String getVisceralFatOverText(String evaluaCode) {
        // For non-visceral codes this returns the same word that getVisceralFatNormalText returns
        // for visceral fat.
        return TextUtils.equals(evaluaCode, visceralFatPercentageCode) ? "超标" : "正常";
    }
    
    /**
     * 获取肝脏风险对应的颜色
     *
     * @param healthReportBean 健康报告数据
     * @return 对应的颜色值
     */
    public static int getLiverRiskColor(HealthReportBean healthReportBean) {
        int colorRes;
        // Returns a color resource ID, not a resolved color, so the caller must still resolve it.
        // The levels map as: 2 or below to color_11CC99, 3 to color_EEC536, 4 to color_FFA34A, and
        // 5, 6 or anything higher to color_FF6C4A.
        if (healthReportBean.getHepaticAdiposeInfiltration() <= levelTwo) {
            colorRes = R.color.color_11CC99;
        } else if (healthReportBean.getHepaticAdiposeInfiltration() == levelThree) {
            colorRes = R.color.color_EEC536;
        } else if (healthReportBean.getHepaticAdiposeInfiltration() == levelFour) {
            colorRes = R.color.color_FFA34A;
        } else {
            colorRes = R.color.color_FF6C4A;
        }
        return colorRes;
    }
    
    /**
     * 格式化指数值，添加单位
     *
     * @param context 上下文对象
     * @param indexCode 指数代码
     * @param indexValue 指数值
     * @param unitStr 单位字符串
     * @return 格式化后的显示文本
     */
    public static String formatIndexValue(Context context, String indexCode, String indexValue, String unitStr) {
        // Only fatPercentage is parsed: the text is read as a fraction and scaled by 100 before
        // formatting, so "0.25" becomes 25.0f. Text that does not parse throws
        // NumberFormatException, and null throws NullPointerException. Other codes keep the raw
        // text with the unit appended.
        return new StringBuilder(TextUtils.equals(indexCode, fatPercentageCode)
                ? UnitConverter.getInstance(context).formatFloatOne(Float.parseFloat(indexValue) * 100)
                : indexValue).append(unitStr)
                .toString();
    }
    
    /**
     * 收集所有类型的评估项数据
     *
     * @param healthReportBean 健康报告数据
     * @return 合并后的评估项列表
     */
    public static List<ISPassEvaluateDataListBean> collectEvaluateItems(HealthReportBean healthReportBean) {
        List<ISPassEvaluateDataListBean> totalEvaluateList = new ArrayList<>();
        // A null report gives an empty, mutable list rather than null.
        if (healthReportBean == null) {
            return totalEvaluateList;
        }
        
        // 获取不同分类的数据
        List<ISPassEvaluateDataListBean> nonPassedItems = healthReportBean.getNotPassEvaluateDataList();
        List<ISPassEvaluateDataListBean> passedItems = healthReportBean.getPassEvaluateDataList();
        List<ISPassEvaluateDataListBean> notEvaluatedItems = healthReportBean.getNotEvaluateDataList();
        
        // 添加未通过项
        if (nonPassedItems != null) {
            for (ISPassEvaluateDataListBean item : nonPassedItems) {
                // The tag is written onto the report's own item objects, so the report's source
                // lists see the new dataType too. A null element throws here.
                item.setDataType(0); // 0-未通过
                totalEvaluateList.add(item);
            }
        }
        
        // 添加已通过项
        if (passedItems != null) {
            // Null lists are skipped independently, so any of the three groups may be absent
            // without affecting the others.
            for (ISPassEvaluateDataListBean item : passedItems) {
                item.setDataType(1); // 1-已通过
                totalEvaluateList.add(item);
            }
        }
        
        // 添加未评估项
        if (notEvaluatedItems != null) {
            for (ISPassEvaluateDataListBean item : notEvaluatedItems) {
                item.setDataType(2); // 2-未评估
                totalEvaluateList.add(item);
            }
        }
        
        return totalEvaluateList;
    }
    
    /**
     * 获取体型对应的图标资源ID
     * @param physiqueType 体型类型
     * @param gender 性别 (1-女性)
     * @return 对应的图标资源ID
     */
    public static int getPhysiqueIconRes(int physiqueType, int gender) {
        int iconRes = 0;
        // Only gender 0 and 1 are handled; any other gender returns 0, which is not a drawable ID.
        if (gender == 0) {
            iconRes = R.drawable.test_share_otherdata_shape_icon_health;
            if (physiqueType == 1) iconRes = R.drawable.test_share_otherdata_shape_icon_fat;
            if (physiqueType == 2) iconRes = R.drawable.test_share_otherdata_shape_icon_overfat;
            if (physiqueType == 3) iconRes = R.drawable.test_share_otherdata_shape_icon_obesity;
            if (physiqueType == 4) iconRes = R.drawable.test_share_otherdata_shape_icon_lowmuscle;
            if (physiqueType == 5) iconRes = R.drawable.test_share_otherdata_shape_icon_health;
            if (physiqueType == 6) iconRes = R.drawable.test_share_otherdata_shape_icon_highmuscle;
            if (physiqueType == 7) iconRes = R.drawable.test_share_otherdata_shape_icon_thin;
            if (physiqueType == 8) iconRes = R.drawable.test_share_otherdata_shape_icon_lowfat;
            if (physiqueType == 9) iconRes = R.drawable.test_share_otherdata_shape_icon_player;
        } else if (gender == 1) { // 女性
            // Starts from the healthy icon, so physiqueType 5, 0 or anything outside 1 to 9 keeps
            // it. The ifs are not chained, but each tests a different number, so at most one
            // overrides. Example: type 3 with gender 1 gives the female obesity icon.
            iconRes = R.drawable.test_share_otherdata_shape_icon_health_female;
            if (physiqueType == 1) iconRes = R.drawable.test_share_otherdata_shape_icon_fat_female;
            if (physiqueType == 2) iconRes = R.drawable.test_share_otherdata_shape_icon_overfat_female;
            if (physiqueType == 3) iconRes = R.drawable.test_share_otherdata_shape_icon_obesity_female;
            if (physiqueType == 4) iconRes = R.drawable.test_share_otherdata_shape_icon_lowmuscle_female;
            if (physiqueType == 5) iconRes = R.drawable.test_share_otherdata_shape_icon_health_female;
            if (physiqueType == 6) iconRes = R.drawable.test_share_otherdata_shape_icon_highmuscle_female;
            if (physiqueType == 7) iconRes = R.drawable.test_share_otherdata_shape_icon_thin_female;
            if (physiqueType == 8) iconRes = R.drawable.test_share_otherdata_shape_icon_lowfat_female;
            if (physiqueType == 9) iconRes = R.drawable.test_share_otherdata_shape_icon_player_female;
        }
        return iconRes;
    }

    /**
     * 获取体型对应的辅助图标资源ID
     * @param physiqueType 体型类型
     * @param gender 性别 (1-女性)
     * @return 对应的图标资源ID
     */
    public static int getPhysiqueAltIconRes(int physiqueType, int gender) {
        int iconRes = 0;
        // Same mapping as getPhysiqueIconRes, but with the set of drawables ending in 1. The two
        // methods must be kept in step when a physique type is added.
        if (gender == 0) {
            iconRes = R.drawable.test_share_otherdata_shape_icon_health1;
            if (physiqueType == 1) iconRes = R.drawable.test_share_otherdata_shape_icon_fat1;
            if (physiqueType == 2) iconRes = R.drawable.test_share_otherdata_shape_icon_overfat1;
            if (physiqueType == 3) iconRes = R.drawable.test_share_otherdata_shape_icon_obesity1;
            if (physiqueType == 4) iconRes = R.drawable.test_share_otherdata_shape_icon_lowmuscle1;
            if (physiqueType == 5) iconRes = R.drawable.test_share_otherdata_shape_icon_health1;
            if (physiqueType == 6) iconRes = R.drawable.test_share_otherdata_shape_icon_highmuscle1;
            if (physiqueType == 7) iconRes = R.drawable.test_share_otherdata_shape_icon_thin1;
            if (physiqueType == 8) iconRes = R.drawable.test_share_otherdata_shape_icon_lowfat1;
            if (physiqueType == 9) iconRes = R.drawable.test_share_otherdata_shape_icon_player1;
        } else if (gender == 1) { // 女性
            iconRes = R.drawable.test_share_otherdata_shape_icon_health_female1;
            if (physiqueType == 1) iconRes = R.drawable.test_share_otherdata_shape_icon_fat_female1;
            if (physiqueType == 2) iconRes = R.drawable.test_share_otherdata_shape_icon_overfat_female1;
            if (physiqueType == 3) iconRes = R.drawable.test_share_otherdata_shape_icon_obesity_female1;
            if (physiqueType == 4) iconRes = R.drawable.test_share_otherdata_shape_icon_lowmuscle_female1;
            if (physiqueType == 5) iconRes = R.drawable.test_share_otherdata_shape_icon_health_female1;
            if (physiqueType == 6) iconRes = R.drawable.test_share_otherdata_shape_icon_highmuscle_female1;
            if (physiqueType == 7) iconRes = R.drawable.test_share_otherdata_shape_icon_thin_female1;
            if (physiqueType == 8) iconRes = R.drawable.test_share_otherdata_shape_icon_lowfat_female1;
            if (physiqueType == 9) iconRes = R.drawable.test_share_otherdata_shape_icon_player_female1;
        }
        return iconRes;
    }
    
    /**
     * 根据评估代码筛选其他评估数据
     * @param otherEvaluateList 原始的其他评估列表
     * @return 筛选后的评估列表
     */
    public static List<OtherEvaluate.OtherEvaluaListBean> filterOtherEvaluate(List<OtherEvaluate.OtherEvaluaListBean> otherEvaluateList) {
        // Keeps only the five listed control codes plus liver items, in input order, and
        // duplicates are kept. Example: [liver, sw, other, lbm] gives [sw, lbm, liver].
        List<OtherEvaluate.OtherEvaluaListBean> filteredList = new ArrayList<>();
        List<OtherEvaluate.OtherEvaluaListBean> liverRiskList = new ArrayList<>();
        
        // A null input gives an empty list; a null element in a non-null list throws when its code
        // is read.
        if (otherEvaluateList == null) {
            return filteredList;
        }
        
        for (OtherEvaluate.OtherEvaluaListBean bean : otherEvaluateList) {
            String evaluaCode = bean.getEvaluaCode();
            
            // 单独处理肝脏风险项
            if (TextUtils.equals(evaluaCode, "hepaticAdiposeInfiltration")) {
                // The liver code is matched as a literal here, not via
                // hepaticAdiposeInfiltrationRiskCode, whose value differs. The two are not
                // interchangeable.
                liverRiskList.add(bean);
            }
            
            // 处理其他特定评估项
            if (TextUtils.equals(evaluaCode, "sw") || 
                TextUtils.equals(evaluaCode, "lbm") || 
                TextUtils.equals(evaluaCode, "weightControl") || 
                TextUtils.equals(evaluaCode, "fatControl") || 
                TextUtils.equals(evaluaCode, "muscleControl")) {
                // The two ifs are independent, but no code satisfies both, so no bean is added
                // twice.
                filteredList.add(bean);
            }
        }
        
        // 确保肝脏风险项总是在最后
        filteredList.addAll(liverRiskList);
        
        // Liver items were appended after the loop, so they end up after every control item,
        // whatever their position in the input.
        return filteredList;
    }
}
