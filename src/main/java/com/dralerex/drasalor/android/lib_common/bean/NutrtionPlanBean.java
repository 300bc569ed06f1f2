/*
 * Describes one food entry in a nutrition plan. It serves both as the Room entity for table
 * NUTRTION_PLAN_BEAN and as a Parcelable, so the same object can be stored in the database and
 * passed between Android components. Room builds rows through the no-argument constructor and the
 * setters, because the all-fields constructor is marked @Ignore. writeToParcel and the Parcel
 * constructor must list the eighteen columns in one shared order. Nothing in this class links the
 * kcal and unit values to each other.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 营养计画的bean
 */
@Entity(tableName = "NUTRTION_PLAN_BEAN")
public class NutrtionPlanBean implements Parcelable {
    /**
     * Android finds this static CREATOR by name to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, so that constructor's read order decides the result.
     */
    public static final Creator<NutrtionPlanBean> CREATOR = new Creator<NutrtionPlanBean>() {
        @Override
        public NutrtionPlanBean createFromParcel(Parcel in) {
            return new NutrtionPlanBean(in);
        }

        @Override
        public NutrtionPlanBean[] newArray(int size) {
            return new NutrtionPlanBean[size];
        }
    };
    /**
     * A boxed Long lets id be null before insert, and with autoGenerate Room then assigns the row
     * id. The Parcel code writes id with writeValue so that null survives the round trip.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private Long id;
    @ColumnInfo(name = "ALL_FOOD_KCAL")
    protected int allFoodKcal;
    @ColumnInfo(name = "FOOD_ID")
    protected int foodId;

    @ColumnInfo(name = "FOOD_IMG")
    protected String foodImg;
    @ColumnInfo(name = "FOOD_LEVEL")
    protected int foodLevel;
    @ColumnInfo(name = "FOOD_NAME")
    protected String foodName;// 食物名字
    @ColumnInfo(name = "HAS_UNIT_DETAILS")
    protected boolean hasUnitDetails;
    @ColumnInfo(name = "UNIT_DETAILS")
    protected String unitDetails;
    @ColumnInfo(name = "UNIT_KCAL")
    protected int unitKcal;
    @ColumnInfo(name = "UNIT_TYPE")
    protected int unitType;
    @ColumnInfo(name = "UNIT_VALUE")
    protected int unitValue;
    @ColumnInfo(name = "FOOD_ADVISE_ID")
    protected int foodAdviseId;

    /**
     * unitDetailsNum is the only double field, so it needs writeDouble and readDouble at the
     * matching position; reading it as an int would shift every later value.
     */
    @ColumnInfo(name = "UNIT_DETAILS_NUM")
    protected double unitDetailsNum;
    @ColumnInfo(name = "UNIT_BASE_NUM")
    protected int unitBaseNum;
    @ColumnInfo(name = "KCAL_NUM")
    protected int kcalNum;
    @ColumnInfo(name = "TIME_LABEL_ID")
    protected int timeLabelId;


    @ColumnInfo(name = "FOOD_CLASS_ID")
    protected int foodClassId;
    @ColumnInfo(name = "HAS_ADDED")
    protected boolean hasAdded;

    public NutrtionPlanBean() {

    }

    public int getAllFoodKcal() {
        return allFoodKcal;
    }

    public int getFoodAdviseId() {
        return foodAdviseId;
    }

    public int getFoodClassId() {
        return foodClassId;
    }

    public int getFoodId() {
        return foodId;
    }

    public String getFoodImg() {
        return foodImg;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public String getFoodName() {
        return foodName;
    }

    public Long getId() {
        return id;
    }

    public int getKcalNum() {
        return kcalNum;
    }

    public int getTimeLabelId() {
        return timeLabelId;
    }

    public int getUnitBaseNum() {
        return unitBaseNum;
    }

    public String getUnitDetails() {
        return unitDetails;
    }

    public double getUnitDetailsNum() {
        return unitDetailsNum;
    }

    public int getUnitKcal() {
        return unitKcal;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getUnitValue() {
        return unitValue;
    }

    public boolean isHasAdded() {
        return hasAdded;
    }

    public boolean isHasUnitDetails() {
        return hasUnitDetails;
    }

    public void setAllFoodKcal(int allFoodKcal) {
        this.allFoodKcal = allFoodKcal;
    }

    public void setFoodAdviseId(int foodAdviseId) {
        this.foodAdviseId = foodAdviseId;
    }

    public void setFoodClassId(int foodClassId) {
        this.foodClassId = foodClassId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public void setFoodImg(String foodImg) {
        this.foodImg = foodImg;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setHasAdded(boolean hasAdded) {
        this.hasAdded = hasAdded;
    }

    public void setHasUnitDetails(boolean hasUnitDetails) {
        this.hasUnitDetails = hasUnitDetails;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKcalNum(int kcalNum) {
        this.kcalNum = kcalNum;
    }

    public void setTimeLabelId(int timeLabelId) {
        this.timeLabelId = timeLabelId;
    }

    public void setUnitBaseNum(int unitBaseNum) {
        this.unitBaseNum = unitBaseNum;
    }

    public void setUnitDetails(String unitDetails) {
        this.unitDetails = unitDetails;
    }

    public void setUnitDetailsNum(double unitDetailsNum) {
        this.unitDetailsNum = unitDetailsNum;
    }

    public void setUnitKcal(int unitKcal) {
        this.unitKcal = unitKcal;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setUnitValue(int unitValue) {
        this.unitValue = unitValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the Long, or only a null tag, so id may be null
        // here. For example, a bean not yet inserted still has a null id after unparceling.
        dest.writeValue(this.id);
        dest.writeInt(this.allFoodKcal);
        dest.writeInt(this.foodId);
        dest.writeString(this.foodImg);
        dest.writeInt(this.foodLevel);
        dest.writeString(this.foodName);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.hasUnitDetails ? (byte) 1 : (byte) 0);
        dest.writeString(this.unitDetails);
        dest.writeInt(this.unitKcal);
        dest.writeInt(this.unitType);
        dest.writeInt(this.unitValue);
        dest.writeInt(this.foodAdviseId);
        dest.writeDouble(this.unitDetailsNum);
        dest.writeInt(this.unitBaseNum);
        dest.writeInt(this.kcalNum);
        dest.writeInt(this.timeLabelId);
        dest.writeInt(this.foodClassId);
        dest.writeByte(this.hasAdded ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow writeToParcel field by field. Adding a column means adding its write and
     * its read at the same position in both methods; otherwise every later field receives the
     * wrong bytes.
     */
    protected NutrtionPlanBean(Parcel in) {
        // readValue returns null when null was written, so the cast to Long needs no null check
        // and id comes back null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.allFoodKcal = in.readInt();
        this.foodId = in.readInt();
        this.foodImg = in.readString();
        this.foodLevel = in.readInt();
        this.foodName = in.readString();
        this.hasUnitDetails = in.readByte() != 0;
        this.unitDetails = in.readString();
        this.unitKcal = in.readInt();
        this.unitType = in.readInt();
        this.unitValue = in.readInt();
        this.foodAdviseId = in.readInt();
        this.unitDetailsNum = in.readDouble();
        this.unitBaseNum = in.readInt();
        this.kcalNum = in.readInt();
        this.timeLabelId = in.readInt();
        this.foodClassId = in.readInt();
        this.hasAdded = in.readByte() != 0;
    }

    /**
     * Copies each argument straight into its field with no check. Room ignores this constructor,
     * so only callers that build an entry by hand use it, e.g. passing a null id for a row not yet
     * inserted.
     */
    @Ignore
    public NutrtionPlanBean(Long id, int allFoodKcal, int foodId, String foodImg, int foodLevel, String foodName, boolean hasUnitDetails, String unitDetails, int unitKcal, int unitType, int unitValue, int foodAdviseId, double unitDetailsNum, int unitBaseNum, int kcalNum, int timeLabelId, int foodClassId, boolean hasAdded) {
        this.id = id;
        this.allFoodKcal = allFoodKcal;
        this.foodId = foodId;
        this.foodImg = foodImg;
        this.foodLevel = foodLevel;
        this.foodName = foodName;
        this.hasUnitDetails = hasUnitDetails;
        this.unitDetails = unitDetails;
        this.unitKcal = unitKcal;
        this.unitType = unitType;
        this.unitValue = unitValue;
        this.foodAdviseId = foodAdviseId;
        this.unitDetailsNum = unitDetailsNum;
        this.unitBaseNum = unitBaseNum;
        this.kcalNum = kcalNum;
        this.timeLabelId = timeLabelId;
        this.foodClassId = foodClassId;
        this.hasAdded = hasAdded;
    }
}
