/*
 * Turns body-girth data into display models and chooses icons, names, texts and estimated values
 * for six girth types. Every method shares the type codes 1 to 6 (bust, waist, hip, upper arm,
 * thigh, calf), and the switch-based lookups treat any other code as calf. Gender 0 selects the
 * male icons and ratios and any other value the female ones. Numbers are rounded half-up to one
 * decimal by roundToOneDecimal or formatOneDecimal.
 */
package com.dralerex.drasalor.android.module_mine;

import android.content.Context;
import android.text.TextUtils;

import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean;
import com.dralerex.drasalor.android.module_mine.bean.DialogDimenBean;
import com.dralerex.drasalor.android.module_mine.bean.MbgResultDataBean;
import com.dralerex.drasalor.android.module_mine.bean.NewBasDataBean;
import com.dralerex.drasalor.android.module_mine.bean.TrendBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 单个体围详细数据展示有关工具方法
 */
public class BodyDimenUtils {

    /**
     * Only 0 is ever tested, so every other gender value, including unexpected ones, gets the
     * female resources.
     */
    private static final int GENDER_MALE = 0;

    private int getBustIcon(int gender) { //胸围
        return gender == GENDER_MALE ?
                R.drawable.man_jl_xw :
                R.drawable.woman_jl_xw;
    }
    private int getWaistIcon(int gender) { //腰围
        return gender == GENDER_MALE ?
                R.drawable.man_jl_yw :
                R.drawable.woman_jl_yw;
    }
    private int getHipIcon(int gender) { //臀围
        return gender == GENDER_MALE ?
                R.drawable.man_jl_tw :
                R.drawable.woman_jl_tw;
    }
    private int getUpperArmIcon(int gender) { //上臂围
        return gender == GENDER_MALE ?
                R.drawable.man_jl_sbw :
                R.drawable.woman_jl_sbw;
    }
    private int getThighIcon(int gender) {//大腿围
        return gender == GENDER_MALE ?
                R.drawable.man_jl_dtw :
                R.drawable.woman_jl_dtw;
    }
    private int getCalfIcon(int gender) { //小腿围
        return gender == GENDER_MALE ?
                R.drawable.man_jl_xtw :
                R.drawable.woman_jl_xtw;
    }

    /**
     * 单个体围详细数据展示 [按性别选择图标]
     */
    public List<NewBasDataBean> buildMeasurementItems(int gender, MbgResultDataBean.MbgResultBean data) {
        // Produces six entries in type order 1 to 6 whatever the data holds; a null result gives
        // an empty list rather than six placeholder rows.
        List<NewBasDataBean> list = new ArrayList<>();
        if (data == null) {return list;}

        //胸围
        NewBasDataBean itemBust = new NewBasDataBean();
        // These type codes are the ones calcBodyDimenValue, getSyIcon and the other lookups switch
        // on, and sortByHasData orders by them.
        itemBust.setType(1);
        itemBust.setIcon(getBustIcon(gender));
        itemBust.setName("胸围");
        // TextUtils.isEmpty treats null as empty, so a missing value shows "--" with hasData 0,
        // the flag sortByHasData sorts on.
        itemBust.setValue(TextUtils.isEmpty(data.getBust()) ? "--" : data.getBust());
        itemBust.setHasData(!TextUtils.isEmpty(data.getBust()) ? 1 : 0);
        list.add(itemBust);

        //腰围
        NewBasDataBean itemWaist = new NewBasDataBean();
        itemWaist.setType(2);
        itemWaist.setIcon(getWaistIcon(gender));
        itemWaist.setName("腰围");
        itemWaist.setValue(TextUtils.isEmpty(data.getTheWaist()) ? "--" : data.getTheWaist());
        itemWaist.setHasData(!TextUtils.isEmpty(data.getTheWaist()) ? 1 : 0);
        list.add(itemWaist);

        //臀围
        NewBasDataBean itemHip = new NewBasDataBean();
        itemHip.setType(3);
        itemHip.setIcon(getHipIcon(gender));
        itemHip.setName("臀围");
        itemHip.setValue(TextUtils.isEmpty(data.getHipline()) ? "--" : data.getHipline());
        itemHip.setHasData(!TextUtils.isEmpty(data.getHipline()) ? 1 : 0);
        list.add(itemHip);

        //上臂围
        NewBasDataBean itemUpperArm = new NewBasDataBean();
        itemUpperArm.setType(4);
        itemUpperArm.setIcon(getUpperArmIcon(gender));
        itemUpperArm.setName("上臂围");
        itemUpperArm.setValue(TextUtils.isEmpty(data.getUpperArmCircumference()) ? "--" : data.getUpperArmCircumference());
        itemUpperArm.setHasData(!TextUtils.isEmpty(data.getUpperArmCircumference()) ? 1 : 0);
        list.add(itemUpperArm);

        //大腿围
        NewBasDataBean itemThigh = new NewBasDataBean();
        itemThigh.setType(5);
        itemThigh.setIcon(getThighIcon(gender));
        itemThigh.setName("大腿围");
        itemThigh.setValue(TextUtils.isEmpty(data.getThighCircumference()) ? "--" : data.getThighCircumference());
        itemThigh.setHasData(!TextUtils.isEmpty(data.getThighCircumference()) ? 1 : 0);
        list.add(itemThigh);

        //小腿围
        NewBasDataBean itemCalf = new NewBasDataBean();
        itemCalf.setType(6);
        itemCalf.setIcon(getCalfIcon(gender));
        itemCalf.setName("小腿围");
        itemCalf.setValue(TextUtils.isEmpty(data.getCalfGirth()) ? "--" : data.getCalfGirth());
        itemCalf.setHasData(!TextUtils.isEmpty(data.getCalfGirth()) ? 1 : 0);
        list.add(itemCalf);

        return list;
    }

    /**
     * 体围趋势 [模型转换]
     */
    public List<TrendDataBean> toTrendData(ArrayList<TrendBean> bodyDimenData) {
        // Keeps the input order and copies only the record date and value of each entry.
        List<TrendDataBean> list = new ArrayList<>();
        if (bodyDimenData == null || bodyDimenData.isEmpty()) {return list;}
        for (TrendBean trendBean : bodyDimenData) {
            list.add(new TrendDataBean(trendBean.getRecordDate(), trendBean.getVal()));
        }
        return list;
    }

    /**
     * 体围详情 [自动体围值计算]
     * @param dimenTypePos 体围序列号
     */
    public float calcBodyDimenValue(int dimenTypePos, int height, int mGender) {
        double valueStr;
        switch (dimenTypePos) {
            case 1://胸围
                // The estimate is height times a fixed ratio: a height of 173 with gender 0 and
                // type 2 gives 173 × 0.47 = 81.31, returned as 81.3. Codes outside 1 to 5 use the
                // calf ratio.
                valueStr = mGender == 0 ? height * 0.48 : height * 0.51;
                break;
            case 2://腰围
                valueStr = mGender == 0 ? height * 0.47 : height * 0.34;
                break;
            case 3://臀围
                valueStr = mGender == 0 ? height * 0.51 : height * 0.54;
                break;
            case 4://上臂围
                valueStr = height * 0.15;
                break;
            case 5://大腿围
                valueStr = height * 0.31;
                break;
            default://小腿围
                valueStr = height * 0.20;
                break;
        }
        return roundToOneDecimal(valueStr);
    }

    /**
     * 详情 - 体围选择顶部数据 [加载数据]
     */
    public List<DialogDimenBean> loadDimenTypes(Context context) {
        List<DialogDimenBean> list = new ArrayList<>();
        // The type is the array position plus one, so the array's order must follow the codes 1 to
        // 6 used by the other lookups.
        String[] dataNames = context.getResources().getStringArray(R.array.bodyDimenTabList);
        for (int i = 0; i < dataNames.length; i++) {
            DialogDimenBean bean = new DialogDimenBean();
            bean.setDimenName(dataNames[i]);
            bean.setDimenType(i + 1);
            list.add(bean);
        }
        return list;
    }

    /**
     * 详情 - 各部分图标展示
     */
    public int getSyIcon(int gender, int bodyDimenType) {
        switch (bodyDimenType) {
            case 1://胸围
                return gender == GENDER_MALE ? R.drawable.man_sy_xw : R.drawable.woman_sy_xw;
            case 2://腰围
                return gender == GENDER_MALE ? R.drawable.man_sy_yw : R.drawable.woman_sy_yw;
            case 3://臀围
                return gender == GENDER_MALE ? R.drawable.man_sy_tw : R.drawable.woman_sy_tw;
            case 4://上臂围
                return gender == GENDER_MALE ? R.drawable.man_sy_sbw : R.drawable.woman_sy_sbw;
            case 5://大腿围
                return gender == GENDER_MALE ? R.drawable.man_sy_dtw : R.drawable.woman_sy_dtw;
            default:
                return gender == GENDER_MALE ? R.drawable.man_sy_xtw : R.drawable.woman_sy_xtw;
        }
    }

    /**
     * 获取身体数据测量说明
     */
    public String getMethodDescription(Context context, int bodyDimenType) {
        // Any type outside 1 to 5 returns the calf measuring text.
        switch (bodyDimenType) {
            case 1://胸围
                return context.getResources().getString(R.string.method_bust);
            case 2://腰围
                return context.getResources().getString(R.string.method_thewaist);
            case 3://臀围
                return context.getResources().getString(R.string.method_hipline);
            case 4://上臂围
                return context.getResources().getString(R.string.method_upperarmcircumference);
            case 5://大腿围
                return context.getResources().getString(R.string.method_thighcircumference);
            default:
                return context.getResources().getString(R.string.method_calfgirth);
        }
    }

    //获取身体数据名称
    public String getDimenName(int bodyDimenType) {
        // These names are fixed strings, so they stay the same under every locale, unlike the
        // resource-based texts above.
        switch (bodyDimenType) {
            case 1://胸围
                return "胸围";
            case 2://腰围
                return "腰围";
            case 3://臀围
                return "臀围";
            case 4://上臂围
                return "上臂围";
            case 5://大腿围
                return "大腿围";
            default:
                return "小腿围";
        }
    }

    //体测记录top展示text
    public String getRecordTitle(Context context, int bodyDimenType) {
        // The name comes from getDimenName, not from the array read by loadDimenTypes, so the
        // title uses those fixed names.
        return context.getResources().getString(R.string.record_body_dimension_type, getDimenName(bodyDimenType));
    }

    /**
     * 保留一位小数
     */
    public float roundToOneDecimal(double bodyGirthVal) {
        // The double is first narrowed to float, and BigDecimal takes that float's exact binary
        // value. That value is rounded half-up to one place and narrowed back; 0.25 is exact in
        // binary and becomes 0.3.
        BigDecimal bind = new BigDecimal((new Float(bodyGirthVal)).floatValue());
        bind = bind.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bind.floatValue();
    }

    /**
     * 保留一位小数 [返回字符串]
     */
    public String formatOneDecimal(double bodyGirthVal) {
        BigDecimal bind = new BigDecimal((new Float(bodyGirthVal)).floatValue());
        bind = bind.setScale(1, BigDecimal.ROUND_HALF_UP);
        // String.valueOf of a float always keeps at least one fractional digit, so a whole value
        // such as 57 comes back as "57.0".
        return String.valueOf(bind.floatValue());
    }

    /**
     * 有数据的体围排在前面，其次按类型升序排序
     */
    public void sortByHasData(List<NewBasDataBean> data) {
        // Sorts the list in place. Entries with hasData 1 come first because the difference is
        // negated, and equal flags are ordered by type. For example, (hasData 1, type 4) precedes
        // (hasData 0, type 1), and (1, type 2) precedes (1, type 5).
        Collections.sort(data, new Comparator<NewBasDataBean>() {
            @Override
            public int compare(NewBasDataBean object1, NewBasDataBean object2) {
                int diff = object1.getHasData() - object2.getHasData();
                return diff == 0 ?
                        (object1.getType() - object2.getType() > 0 ? 1 : -1) : -diff;
            }
        });
    }
}
