/*
 * Prepares the body-girth screens' data for six measurement types numbered 1 to 6: bust, waist,
 * hip, upper arm, thigh and calf. It builds list rows from a result bean, trend points, tabs,
 * icons, labels and method texts, and it derives target girths from height. Every per-type switch
 * uses that numbering and sends any unknown type to the calf branch. Gender 0 picks the male
 * drawables and ratios, and any other value picks the female ones. Values are rounded to one
 * decimal through roundToFloat.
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

public class BodyDimenHelper {

    /**
     * Gender code that gets the male drawables; every other value gets the female set.
     */
    private static final int MALE_GENDER = 0;

    private int getBustIcon(int gender) {
        return gender == MALE_GENDER ? R.drawable.man_jl_xw : R.drawable.woman_jl_xw;
    }

    private int getWaistIcon(int gender) {
        return gender == MALE_GENDER ? R.drawable.man_jl_yw : R.drawable.woman_jl_yw;
    }

    private int getHipIcon(int gender) {
        return gender == MALE_GENDER ? R.drawable.man_jl_tw : R.drawable.woman_jl_tw;
    }

    private int getUpperArmIcon(int gender) {
        return gender == MALE_GENDER ? R.drawable.man_jl_sbw : R.drawable.woman_jl_sbw;
    }

    private int getThighIcon(int gender) {
        return gender == MALE_GENDER ? R.drawable.man_jl_dtw : R.drawable.woman_jl_dtw;
    }

    private int getCalfIcon(int gender) {
        return gender == MALE_GENDER ? R.drawable.man_jl_xtw : R.drawable.woman_jl_xtw;
    }

    /**
     * Returns six rows, types 1 to 6 in that order, or an empty list when b is null. A null or
     * empty field becomes the placeholder "--" with hasData 0. Otherwise the row gets its text
     * with hasData 1, which sortByFilled later uses to move filled rows first.
     */
    public List<NewBasDataBean> buildBodyDimenItems(int gender, MbgResultDataBean.MbgResultBean b) {
        List<NewBasDataBean> itemList = new ArrayList<>();
        if (b != null) {
            NewBasDataBean bustBean = new NewBasDataBean();
            bustBean.setType(1);
            bustBean.setIcon(getBustIcon(gender));
            bustBean.setName("胸围");
            bustBean.setValue(TextUtils.isEmpty(b.getBust()) ? "--" : b.getBust());
            bustBean.setHasData(TextUtils.isEmpty(b.getBust()) ? 0 : 1);
            itemList.add(bustBean);

            NewBasDataBean waistBean = new NewBasDataBean();
            waistBean.setType(2);
            waistBean.setIcon(getWaistIcon(gender));
            waistBean.setName("腰围");
            waistBean.setValue(TextUtils.isEmpty(b.getTheWaist()) ? "--" : b.getTheWaist());
            waistBean.setHasData(TextUtils.isEmpty(b.getTheWaist()) ? 0 : 1);
            itemList.add(waistBean);

            NewBasDataBean hipBean = new NewBasDataBean();
            hipBean.setType(3);
            hipBean.setIcon(getHipIcon(gender));
            hipBean.setName("臀围");
            hipBean.setValue(TextUtils.isEmpty(b.getHipline()) ? "--" : b.getHipline());
            hipBean.setHasData(TextUtils.isEmpty(b.getHipline()) ? 0 : 1);
            itemList.add(hipBean);

            NewBasDataBean upperArmBean = new NewBasDataBean();
            upperArmBean.setType(4);
            upperArmBean.setIcon(getUpperArmIcon(gender));
            upperArmBean.setName("上臂围");
            upperArmBean.setValue(TextUtils.isEmpty(b.getUpperArmCircumference()) ? "--" : b.getUpperArmCircumference());
            upperArmBean.setHasData(TextUtils.isEmpty(b.getUpperArmCircumference()) ? 0 : 1);
            itemList.add(upperArmBean);

            NewBasDataBean thighBean = new NewBasDataBean();
            thighBean.setType(5);
            thighBean.setIcon(getThighIcon(gender));
            thighBean.setName("大腿围");
            thighBean.setValue(TextUtils.isEmpty(b.getThighCircumference()) ? "--" : b.getThighCircumference());
            thighBean.setHasData(TextUtils.isEmpty(b.getThighCircumference()) ? 0 : 1);
            itemList.add(thighBean);

            NewBasDataBean calfBean = new NewBasDataBean();
            calfBean.setType(6);
            calfBean.setIcon(getCalfIcon(gender));
            calfBean.setName("小腿围");
            calfBean.setValue(TextUtils.isEmpty(b.getCalfGirth()) ? "--" : b.getCalfGirth());
            calfBean.setHasData(TextUtils.isEmpty(b.getCalfGirth()) ? 0 : 1);
            itemList.add(calfBean);
        }
        return itemList;
    }

    /**
     * Maps each record to a date/value point in input order; null or empty input gives an empty
     * list, not null.
     */
    public List<TrendDataBean> toTrendDataList(ArrayList<TrendBean> bodyDimenData) {
        List<TrendDataBean> list = new ArrayList<>();
        if (bodyDimenData != null && !bodyDimenData.isEmpty()) {
            for (TrendBean t : bodyDimenData) {
                list.add(new TrendDataBean(t.getRecordDate(), t.getVal()));
            }
        }
        return list;
    }


    /**
     * Target girth is height times a ratio, rounded to one decimal. For example, height 175,
     * gender 0, type 1 gives 175 × 0.48 = 84.0. Only types 1 to 3 depend on gender, and any type
     * outside 1 to 5 uses the calf ratio 0.2.
     */
    public float calculateTargetDimen(int dimenType, int height, int mGender) {
        switch (dimenType) {
            case 1://胸围
                return roundToFloat(height * (mGender == 0 ? 0.48 : 0.51));
            case 2://腰围
                return roundToFloat(height * (mGender == 0 ? 0.47 : 0.34));
            case 3://臀围
                return roundToFloat(height * (mGender == 0 ? 0.51 : 0.54));
            case 4://上臂围
                return roundToFloat(height * 0.15);
            case 5://大腿围
                return roundToFloat(height * 0.31);
            case 6://小腿围
            default:
                return roundToFloat(height * 0.2);
        }
    }

    /**
     * Makes one tab per entry of the bodyDimenTabList array and gives index i the type i + 1, so
     * the array must be ordered like the type numbers used by the switches.
     */
    public List<DialogDimenBean> getBodyDimenTabs(Context m){
            String[] bodyDimenTabList = m.getResources().getStringArray(R.array.bodyDimenTabList);
        List<DialogDimenBean> tabList = new ArrayList<>();
            for (int i = 0; i < bodyDimenTabList.length; i++) {
                    DialogDimenBean goalsBean = new DialogDimenBean();
                    goalsBean.setDimenName(bodyDimenTabList[i]);
                    goalsBean.setDimenType(i + 1);
                    tabList.add(goalsBean);
                }
        return tabList;
        }


    /**
     * Picks from a drawable set separate from the row icons in buildBodyDimenItems; unknown types
     * get the calf icon.
     */
    public int getDimenIcon(int gender,int dimenType){
        switch (dimenType) {
            case 1://胸围
                return gender == 0 ? R.drawable.man_sy_xw : R.drawable.woman_sy_xw;
            case 2://腰围
                return gender == 0 ? R.drawable.man_sy_yw : R.drawable.woman_sy_yw;
            case 3://臀围
                return gender == 0 ? R.drawable.man_sy_tw : R.drawable.woman_sy_tw;
            case 4://上臂围
                return gender == 0 ? R.drawable.man_sy_sbw : R.drawable.woman_sy_sbw;
            case 5://大腿围
                return gender == 0 ? R.drawable.man_sy_dtw : R.drawable.woman_sy_dtw;
            case 6://小腿围
            default:
                return gender == 0 ? R.drawable.man_sy_xtw : R.drawable.woman_sy_xtw;
        }
    }

    /**
     * Label per type, also fed into getRecordTitle; unknown types are labelled as calf.
     */
    public String getDimenName(int dimenType) {
        switch (dimenType) {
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
            case 6://小腿围
            default:
                return "小腿围";
        }
    }

    /**
     * Returns the measuring-method text resource for the type, with the calf text for unknown
     * types.
     */
    public String getDimenMethod(Context context, int dimenType) {
        switch (dimenType) {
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
            case 6://小腿围
            default:
                return context.getResources().getString(R.string.method_calfgirth);
        }
    }

    /**
     * Fills the record_body_dimension_type format string with the label from getDimenName.
     */
    public String getRecordTitle(Context context, int dimenType) {
        return context.getResources().getString(R.string.record_body_dimension_type, getDimenName(dimenType));
    }

    /**
     * Narrows to float first, then builds a BigDecimal from that float's exact binary value and
     * rounds half-up to one decimal, so the result has float precision, not double.
     */
    public float roundToFloat(double bodyGirthVal) {
        return new BigDecimal(new Float(bodyGirthVal)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Same rounding as roundToFloat, then String.valueOf on the float, so whole numbers keep one
     * decimal: 84 becomes "84.0".
     */
    public String formatOneDecimal(double bodyGirthVal) {
        return String.valueOf(new BigDecimal(new Float(bodyGirthVal)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Sorts in place: rows with hasData 1 come before rows with hasData 0, and each group is in
     * ascending type order.
     */
    public void sortByFilled(List<NewBasDataBean> data) {
        Collections.sort(data, new Comparator<NewBasDataBean>() {
            @Override
            public int compare(NewBasDataBean object1, NewBasDataBean object2) {// 实现ArrayList排序
                int hasDataDiff = object1.getHasData() - object2.getHasData();
                // A non-zero difference is negated so filled rows go first. For example, object1
                // with hasData 0 against object2 with 1 gives -(-1) = 1, which puts object1 after
                // object2.
                return hasDataDiff == 0 ? (object1.getType() - object2.getType()) > 0 ? 1 : -1 : -hasDataDiff;
            }
        });
    }

}
