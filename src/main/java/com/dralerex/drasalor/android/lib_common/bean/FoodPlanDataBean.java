/*
 * Holds one day's meal-plan figures and lets Android pass the whole object between components as a
 * Parcelable. For breakfast, lunch and dinner it keeps the target kcal range, actual intake, a
 * difference, a deviation value and the food list. Values come in through the setters or through
 * the Parcel constructor. writeToParcel and that constructor must walk the fields in the same
 * order and with the same types, because a Parcel stores bare values with no names. The three meal
 * lists are rebuilt through NutrtionPlanBean.CREATOR, so that type must be Parcelable too.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FoodPlanDataBean implements Parcelable {

    /**
     * Only the no-arg constructor leaves this -1 default in place; the Parcel constructor
     * overwrites it with whatever int was written.
     */
    private int constitution = -1;//体质
    /**
     * These three per-meal deviation values are written first in writeToParcel, ahead of fields
     * declared before them. The order of the writes, not of the declarations, decides the Parcel
     * layout.
     */
    private int deviationValBf;
    private int deviationValDinner;
    private int deviationValLunch;
    private int allKcal;//所有餐总的还需摄入的热量值
    private int bfActualKcal;//早餐实际摄入热量值
    private int bfDiffVal;
    private int bfShouldKcal;//早餐区间平均值
    private int bfShouldKcalEnd;//早餐区间值最大值
    private int bfShouldKcalStart;//早餐区间值最小值
    private String createDate;//创建日期
    private double cw;//腰围
    private int deviationVal;//当日任务执行的总的偏移值
    private int dinnerActualKcal;//晚餐实际摄入热量值
    private int dinnerDiffVal;
    private int dinnerShouldKcal;//晚餐区间平均值
    private int dinnerShouldKcalEnd;//晚餐区间最大值
    private int dinnerShouldKcalStart;//晚餐区间最小值
    private double fat;//脂肪
    private int foodAdviseId;//膳食计划的id
    private int lunchActualKcal;//午餐实际摄入热量值
    private int lunchDiffVal;
    private int lunchShouldKcal;//午餐区间平均值
    private int lunchShouldKcalEnd;//午餐区间最大值
    private int lunchShouldKcalStart;//午餐区间最小值
    /**
     * Unlike fat and cw, this is a String, so it is parceled with writeString and read back with
     * readString, which keeps a null as null.
     */
    private String protein;//蛋白质
    /**
     * Each setter stores the list passed in and each getter returns that same list, so changes
     * made through either side show up in this bean.
     */
    private List<NutrtionPlanBean> bfList;//早餐食物列表
    private List<NutrtionPlanBean> dinnerList;//晚餐食物列表
    private List<NutrtionPlanBean> lunchList;//午餐食物列表

    /**
     * Used when building a bean by hand; it leaves constitution at -1, the other numbers at 0, and
     * strings and lists at null.
     */
    public FoodPlanDataBean() {
    }

    public int getAllKcal() {
        return allKcal;
    }

    public int getBfActualKcal() {
        return bfActualKcal;
    }

    public int getBfDiffVal() {
        return bfDiffVal;
    }

    public List<NutrtionPlanBean> getBfList() {
        return bfList;
    }

    public int getBfShouldKcal() {
        return bfShouldKcal;
    }

    public int getBfShouldKcalEnd() {
        return bfShouldKcalEnd;
    }

    public int getBfShouldKcalStart() {
        return bfShouldKcalStart;
    }

    public int getConstitution() {
        return constitution;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getCw() {
        return cw;
    }

    public int getDeviationVal() {
        return deviationVal;
    }

    public int getDeviationValBf() {
        return deviationValBf;
    }

    public int getDeviationValDinner() {
        return deviationValDinner;
    }

    public int getDeviationValLunch() {
        return deviationValLunch;
    }

    public int getDinnerActualKcal() {
        return dinnerActualKcal;
    }

    public int getDinnerDiffVal() {
        return dinnerDiffVal;
    }

    public List<NutrtionPlanBean> getDinnerList() {
        return dinnerList;
    }

    public int getDinnerShouldKcal() {
        return dinnerShouldKcal;
    }

    public int getDinnerShouldKcalEnd() {
        return dinnerShouldKcalEnd;
    }

    public int getDinnerShouldKcalStart() {
        return dinnerShouldKcalStart;
    }

    public double getFat() {
        return fat;
    }

    public int getFoodAdviseId() {
        return foodAdviseId;
    }

    public int getLunchActualKcal() {
        return lunchActualKcal;
    }

    public int getLunchDiffVal() {
        return lunchDiffVal;
    }

    public List<NutrtionPlanBean> getLunchList() {
        return lunchList;
    }

    public int getLunchShouldKcal() {
        return lunchShouldKcal;
    }

    public int getLunchShouldKcalEnd() {
        return lunchShouldKcalEnd;
    }

    public int getLunchShouldKcalStart() {
        return lunchShouldKcalStart;
    }

    public String getProtein() {
        return protein;
    }

    public void setAllKcal(int allKcal) {
        this.allKcal = allKcal;
    }

    public void setBfActualKcal(int bfActualKcal) {
        this.bfActualKcal = bfActualKcal;
    }

    public void setBfDiffVal(int bfDiffVal) {
        this.bfDiffVal = bfDiffVal;
    }

    public void setBfList(List<NutrtionPlanBean> bfList) {
        this.bfList = bfList;
    }

    public void setBfShouldKcal(int bfShouldKcal) {
        this.bfShouldKcal = bfShouldKcal;
    }

    public void setBfShouldKcalEnd(int bfShouldKcalEnd) {
        this.bfShouldKcalEnd = bfShouldKcalEnd;
    }

    public void setBfShouldKcalStart(int bfShouldKcalStart) {
        this.bfShouldKcalStart = bfShouldKcalStart;
    }

    public void setConstitution(int constitution) {
        this.constitution = constitution;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCw(double cw) {
        this.cw = cw;
    }

    public void setDeviationVal(int deviationVal) {
        this.deviationVal = deviationVal;
    }

    public FoodPlanDataBean setDeviationValBf(int deviationValBf) {
        this.deviationValBf = deviationValBf;
        return this;
    }

    public FoodPlanDataBean setDeviationValDinner(int deviationValDinner) {
        this.deviationValDinner = deviationValDinner;
        return this;
    }

    public FoodPlanDataBean setDeviationValLunch(int deviationValLunch) {
        this.deviationValLunch = deviationValLunch;
        return this;
    }

    public void setDinnerActualKcal(int dinnerActualKcal) {
        this.dinnerActualKcal = dinnerActualKcal;
    }

    public void setDinnerDiffVal(int dinnerDiffVal) {
        this.dinnerDiffVal = dinnerDiffVal;
    }

    public void setDinnerList(List<NutrtionPlanBean> dinnerList) {
        this.dinnerList = dinnerList;
    }

    public void setDinnerShouldKcal(int dinnerShouldKcal) {
        this.dinnerShouldKcal = dinnerShouldKcal;
    }

    public void setDinnerShouldKcalEnd(int dinnerShouldKcalEnd) {
        this.dinnerShouldKcalEnd = dinnerShouldKcalEnd;
    }

    public void setDinnerShouldKcalStart(int dinnerShouldKcalStart) {
        this.dinnerShouldKcalStart = dinnerShouldKcalStart;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFoodAdviseId(int foodAdviseId) {
        this.foodAdviseId = foodAdviseId;
    }

    public void setLunchActualKcal(int lunchActualKcal) {
        this.lunchActualKcal = lunchActualKcal;
    }

    public void setLunchDiffVal(int lunchDiffVal) {
        this.lunchDiffVal = lunchDiffVal;
    }

    public void setLunchList(List<NutrtionPlanBean> lunchList) {
        this.lunchList = lunchList;
    }

    public void setLunchShouldKcal(int lunchShouldKcal) {
        this.lunchShouldKcal = lunchShouldKcal;
    }

    public void setLunchShouldKcalEnd(int lunchShouldKcalEnd) {
        this.lunchShouldKcalEnd = lunchShouldKcalEnd;
    }

    public void setLunchShouldKcalStart(int lunchShouldKcalStart) {
        this.lunchShouldKcalStart = lunchShouldKcalStart;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the case the Parcelable
     * contract marks with a non-zero bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is: the three deviation ints, allKcal, the breakfast block, constitution,
     * createDate, cw, deviationVal, the dinner block, fat, foodAdviseId, the lunch block, protein,
     * then the breakfast, dinner and lunch lists. A new field needs a write here and a read at the
     * same position in the Parcel constructor. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deviationValBf);
        dest.writeInt(this.deviationValDinner);
        dest.writeInt(this.deviationValLunch);
        dest.writeInt(this.allKcal);
        dest.writeInt(this.bfActualKcal);
        dest.writeInt(this.bfDiffVal);
        dest.writeInt(this.bfShouldKcal);
        dest.writeInt(this.bfShouldKcalEnd);
        dest.writeInt(this.bfShouldKcalStart);
        dest.writeInt(this.constitution);
        // writeString accepts null and the matching readString returns null, so an unset
        // createDate survives the round trip.
        dest.writeString(this.createDate);
        dest.writeDouble(this.cw);
        dest.writeInt(this.deviationVal);
        dest.writeInt(this.dinnerActualKcal);
        dest.writeInt(this.dinnerDiffVal);
        dest.writeInt(this.dinnerShouldKcal);
        dest.writeInt(this.dinnerShouldKcalEnd);
        dest.writeInt(this.dinnerShouldKcalStart);
        dest.writeDouble(this.fat);
        dest.writeInt(this.foodAdviseId);
        dest.writeInt(this.lunchActualKcal);
        dest.writeInt(this.lunchDiffVal);
        dest.writeInt(this.lunchShouldKcal);
        dest.writeInt(this.lunchShouldKcalEnd);
        dest.writeInt(this.lunchShouldKcalStart);
        dest.writeString(this.protein);
        // writeTypedList writes the list size, then each element through its own writeToParcel,
        // and writes -1 for a null list. The lists go out in breakfast, dinner, lunch order, which
        // the reads must follow.
        dest.writeTypedList(this.bfList);
        dest.writeTypedList(this.dinnerList);
        dest.writeTypedList(this.lunchList);
    }

    /**
     * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them. For
     * example, the tenth int read is constitution, so a bean written with constitution -1 comes
     * back with -1.
     */
    protected FoodPlanDataBean(Parcel in) {
        this.deviationValBf = in.readInt();
        this.deviationValDinner = in.readInt();
        this.deviationValLunch = in.readInt();
        this.allKcal = in.readInt();
        this.bfActualKcal = in.readInt();
        this.bfDiffVal = in.readInt();
        this.bfShouldKcal = in.readInt();
        this.bfShouldKcalEnd = in.readInt();
        this.bfShouldKcalStart = in.readInt();
        this.constitution = in.readInt();
        this.createDate = in.readString();
        this.cw = in.readDouble();
        this.deviationVal = in.readInt();
        this.dinnerActualKcal = in.readInt();
        this.dinnerDiffVal = in.readInt();
        this.dinnerShouldKcal = in.readInt();
        this.dinnerShouldKcalEnd = in.readInt();
        this.dinnerShouldKcalStart = in.readInt();
        this.fat = in.readDouble();
        this.foodAdviseId = in.readInt();
        this.lunchActualKcal = in.readInt();
        this.lunchDiffVal = in.readInt();
        this.lunchShouldKcal = in.readInt();
        this.lunchShouldKcalEnd = in.readInt();
        this.lunchShouldKcalStart = in.readInt();
        this.protein = in.readString();
        // createTypedArrayList returns null when -1 was written, so a null list stays null.
        // Otherwise it builds a new list, so the rebuilt bean does not share list objects with the
        // one that was written.
        this.bfList = in.createTypedArrayList(NutrtionPlanBean.CREATOR);
        this.dinnerList = in.createTypedArrayList(NutrtionPlanBean.CREATOR);
        this.lunchList = in.createTypedArrayList(NutrtionPlanBean.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild FoodPlanDataBean
     * objects from a Parcel, so renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<FoodPlanDataBean> CREATOR = new Parcelable.Creator<FoodPlanDataBean>() {
        @Override
        public FoodPlanDataBean createFromParcel(Parcel source) {
            return new FoodPlanDataBean(source);
        }

        @Override
        public FoodPlanDataBean[] newArray(int size) {
            return new FoodPlanDataBean[size];
        }
    };
}
