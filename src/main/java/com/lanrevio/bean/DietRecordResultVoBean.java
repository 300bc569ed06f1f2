/*
 * Holds one diet record result: calorie, fat, protein and Cw figures for the bf, lunch and dinner
 * groups, three energy totals, a creation time, a record id and one list of NutrtionPlanBean items
 * per group. It implements Parcelable so it can travel inside an Android Parcel. writeToParcel and
 * the protected Parcel constructor are a matched pair: the constructor reads every value back in
 * exactly the order writeToParcel wrote it, and CREATOR sends unmarshalling to that constructor.
 * The setters return this, so an instance can be filled by chaining calls after the no-arg
 * constructor.
 */
package com.lanrevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;

import java.util.List;

public class DietRecordResultVoBean implements Parcelable {

    /**
     * Each int field is written with writeInt and each double field with writeDouble. Changing a
     * field's type means changing its write call and its read call together; otherwise every later
     * value in the parcel is read from the wrong offset.
     */
    private int allEnergy;
    private int bfActualKcal;
    private int dinnerActualKcal;
    private int lunchActualKcal;
    /**
     * The bf, lunch and dinner groups each have the same set of fields: an ActualKcal int,
     * Actual/Should pairs of Cw, Fat and Protein doubles, a DiffVal int, and ShouldKcal,
     * ShouldKcalEnd and ShouldKcalStart ints. A change made to one group usually has to be
     * repeated in the other two.
     */
    private double bfCwActual;
    private double bfCwShould;
    private int bfDiffVal;
    private double bfFatActual;
    private double bfFatShould;
    private double bfProteinActual;
    private double bfProteinShould;
    private int bfShouldKcal;
    private int bfShouldKcalEnd;
    private int bfShouldKcalStart;
    /**
     * This is the only String field. It stays null until set, and writeString/readString carry a
     * null value through the parcel unchanged.
     */
    private String createTime;
    private int dietRecordId;
    private double dinnerCwActual;
    private double dinnerCwShould;
    private int dinnerDiffVal;
    private double dinnerFatActual;
    private double dinnerFatShould;
    private double dinnerProteinActual;
    private double dinnerProteinShould;
    private int dinnerShouldKcal;
    private int dinnerShouldKcalEnd;
    private int dinnerShouldKcalStart;
    private int hasEnergy;
    private double lunchCwActual;
    private double lunchCwShould;
    private int lunchDiffVal;
    private double lunchFatActual;
    private double lunchFatShould;
    private double lunchProteinActual;
    private double lunchProteinShould;
    private int lunchShouldKcal;
    private int lunchShouldKcalEnd;
    private int lunchShouldKcalStart;
    private int sportEnergy;
    /**
     * The three lists are declared after the scalar fields but are not parcelled in that position.
     * dinnerList is written right after dinnerFatShould, lunchList right after lunchFatShould, and
     * bfList last of all. The declaration order is therefore no guide to the parcel layout.
     */
    private List<NutrtionPlanBean> dinnerList;
    private List<NutrtionPlanBean> lunchList;
    private List<NutrtionPlanBean> bfList;

    /**
     * Leaves every int at 0, every double at 0.0, and createTime and all three lists null. Callers
     * fill the values through the chained setters.
     */
    public DietRecordResultVoBean() {
    }

    /**
     * All getters return the stored value directly. The list getters hand out the same List object
     * the bean holds, so changes a caller makes to it also change the bean.
     */
    public int getAllEnergy() {
        return allEnergy;
    }

    public int getBfActualKcal() {
        return bfActualKcal;
    }

    public double getBfCwActual() {
        return bfCwActual;
    }

    public double getBfCwShould() {
        return bfCwShould;
    }

    public int getBfDiffVal() {
        return bfDiffVal;
    }

    public double getBfFatActual() {
        return bfFatActual;
    }

    public double getBfFatShould() {
        return bfFatShould;
    }



    public double getBfProteinActual() {
        return bfProteinActual;
    }

    public double getBfProteinShould() {
        return bfProteinShould;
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

    public String getCreateTime() {
        return createTime;
    }

    public int getDietRecordId() {
        return dietRecordId;
    }

    public int getDinnerActualKcal() {
        return dinnerActualKcal;
    }

    public double getDinnerCwActual() {
        return dinnerCwActual;
    }

    public double getDinnerCwShould() {
        return dinnerCwShould;
    }

    public int getDinnerDiffVal() {
        return dinnerDiffVal;
    }

    public double getDinnerFatActual() {
        return dinnerFatActual;
    }

    public double getDinnerFatShould() {
        return dinnerFatShould;
    }



    public double getDinnerProteinActual() {
        return dinnerProteinActual;
    }

    public double getDinnerProteinShould() {
        return dinnerProteinShould;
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

    public int getHasEnergy() {
        return hasEnergy;
    }

    public int getLunchActualKcal() {
        return lunchActualKcal;
    }

    public double getLunchCwActual() {
        return lunchCwActual;
    }

    public double getLunchCwShould() {
        return lunchCwShould;
    }

    public int getLunchDiffVal() {
        return lunchDiffVal;
    }

    public double getLunchFatActual() {
        return lunchFatActual;
    }

    public double getLunchFatShould() {
        return lunchFatShould;
    }


    public double getLunchProteinActual() {
        return lunchProteinActual;
    }

    public double getLunchProteinShould() {
        return lunchProteinShould;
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

    public int getSportEnergy() {
        return sportEnergy;
    }

    /**
     * Every setter stores its argument and returns this. For example, new
     * DietRecordResultVoBean().setAllEnergy(1800).setSportEnergy(300) yields one instance with
     * allEnergy 1800, sportEnergy 300 and every other field at its default.
     */
    public DietRecordResultVoBean setAllEnergy(int allEnergy) {
        this.allEnergy = allEnergy;
        return this;
    }

    public DietRecordResultVoBean setBfActualKcal(int bfActualKcal) {
        this.bfActualKcal = bfActualKcal;
        return this;
    }

    public DietRecordResultVoBean setBfCwActual(double bfCwActual) {
        this.bfCwActual = bfCwActual;
        return this;
    }

    public DietRecordResultVoBean setBfCwShould(double bfCwShould) {
        this.bfCwShould = bfCwShould;
        return this;
    }

    public DietRecordResultVoBean setBfDiffVal(int bfDiffVal) {
        this.bfDiffVal = bfDiffVal;
        return this;
    }

    public DietRecordResultVoBean setBfFatActual(double bfFatActual) {
        this.bfFatActual = bfFatActual;
        return this;
    }

    public DietRecordResultVoBean setBfFatShould(double bfFatShould) {
        this.bfFatShould = bfFatShould;
        return this;
    }



    public DietRecordResultVoBean setBfProteinActual(double bfProteinActual) {
        this.bfProteinActual = bfProteinActual;
        return this;
    }

    public DietRecordResultVoBean setBfProteinShould(double bfProteinShould) {
        this.bfProteinShould = bfProteinShould;
        return this;
    }

    public DietRecordResultVoBean setBfShouldKcal(int bfShouldKcal) {
        this.bfShouldKcal = bfShouldKcal;
        return this;
    }

    public DietRecordResultVoBean setBfShouldKcalEnd(int bfShouldKcalEnd) {
        this.bfShouldKcalEnd = bfShouldKcalEnd;
        return this;
    }

    public DietRecordResultVoBean setBfShouldKcalStart(int bfShouldKcalStart) {
        this.bfShouldKcalStart = bfShouldKcalStart;
        return this;
    }

    public DietRecordResultVoBean setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public DietRecordResultVoBean setDietRecordId(int dietRecordId) {
        this.dietRecordId = dietRecordId;
        return this;
    }

    public DietRecordResultVoBean setDinnerActualKcal(int dinnerActualKcal) {
        this.dinnerActualKcal = dinnerActualKcal;
        return this;
    }

    public DietRecordResultVoBean setDinnerCwActual(double dinnerCwActual) {
        this.dinnerCwActual = dinnerCwActual;
        return this;
    }

    public DietRecordResultVoBean setDinnerCwShould(double dinnerCwShould) {
        this.dinnerCwShould = dinnerCwShould;
        return this;
    }

    public DietRecordResultVoBean setDinnerDiffVal(int dinnerDiffVal) {
        this.dinnerDiffVal = dinnerDiffVal;
        return this;
    }

    public DietRecordResultVoBean setDinnerFatActual(double dinnerFatActual) {
        this.dinnerFatActual = dinnerFatActual;
        return this;
    }

    public DietRecordResultVoBean setDinnerFatShould(double dinnerFatShould) {
        this.dinnerFatShould = dinnerFatShould;
        return this;
    }



    public DietRecordResultVoBean setDinnerProteinActual(double dinnerProteinActual) {
        this.dinnerProteinActual = dinnerProteinActual;
        return this;
    }

    public DietRecordResultVoBean setDinnerProteinShould(double dinnerProteinShould) {
        this.dinnerProteinShould = dinnerProteinShould;
        return this;
    }

    public DietRecordResultVoBean setDinnerShouldKcal(int dinnerShouldKcal) {
        this.dinnerShouldKcal = dinnerShouldKcal;
        return this;
    }

    public DietRecordResultVoBean setDinnerShouldKcalEnd(int dinnerShouldKcalEnd) {
        this.dinnerShouldKcalEnd = dinnerShouldKcalEnd;
        return this;
    }

    public DietRecordResultVoBean setDinnerShouldKcalStart(int dinnerShouldKcalStart) {
        this.dinnerShouldKcalStart = dinnerShouldKcalStart;
        return this;
    }

    public DietRecordResultVoBean setHasEnergy(int hasEnergy) {
        this.hasEnergy = hasEnergy;
        return this;
    }

    public DietRecordResultVoBean setLunchActualKcal(int lunchActualKcal) {
        this.lunchActualKcal = lunchActualKcal;
        return this;
    }

    public DietRecordResultVoBean setLunchCwActual(double lunchCwActual) {
        this.lunchCwActual = lunchCwActual;
        return this;
    }

    public DietRecordResultVoBean setLunchCwShould(double lunchCwShould) {
        this.lunchCwShould = lunchCwShould;
        return this;
    }

    public DietRecordResultVoBean setLunchDiffVal(int lunchDiffVal) {
        this.lunchDiffVal = lunchDiffVal;
        return this;
    }

    public DietRecordResultVoBean setLunchFatActual(double lunchFatActual) {
        this.lunchFatActual = lunchFatActual;
        return this;
    }

    public DietRecordResultVoBean setLunchFatShould(double lunchFatShould) {
        this.lunchFatShould = lunchFatShould;
        return this;
    }



    public DietRecordResultVoBean setLunchProteinActual(double lunchProteinActual) {
        this.lunchProteinActual = lunchProteinActual;
        return this;
    }

    public DietRecordResultVoBean setLunchProteinShould(double lunchProteinShould) {
        this.lunchProteinShould = lunchProteinShould;
        return this;
    }

    public DietRecordResultVoBean setLunchShouldKcal(int lunchShouldKcal) {
        this.lunchShouldKcal = lunchShouldKcal;
        return this;
    }

    public DietRecordResultVoBean setLunchShouldKcalEnd(int lunchShouldKcalEnd) {
        this.lunchShouldKcalEnd = lunchShouldKcalEnd;
        return this;
    }

    public DietRecordResultVoBean setLunchShouldKcalStart(int lunchShouldKcalStart) {
        this.lunchShouldKcalStart = lunchShouldKcalStart;
        return this;
    }

    public DietRecordResultVoBean setSportEnergy(int sportEnergy) {
        this.sportEnergy = sportEnergy;
        return this;
    }
    /**
     * May return null if neither setDinnerList nor the Parcel constructor has assigned a list, or
     * if a null list was parcelled.
     */
    public List<NutrtionPlanBean> getDinnerList() {
        return dinnerList;
    }

    public List<NutrtionPlanBean> getLunchList() {
        return lunchList;
    }

    public List<NutrtionPlanBean> getBfList() {
        return bfList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * in this bean and in anything written from it.
     */
    public DietRecordResultVoBean setDinnerList(List<NutrtionPlanBean> dinnerList) {
        this.dinnerList = dinnerList;
        return this;
    }

    public DietRecordResultVoBean setLunchList(List<NutrtionPlanBean> lunchList) {
        this.lunchList = lunchList;
        return this;
    }

    public DietRecordResultVoBean setBfList(List<NutrtionPlanBean> bfList) {
        this.bfList = bfList;
        return this;
    }
    /**
     * Returns 0 because none of the parcelled values is a file descriptor that would need the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 43 values in a fixed sequence that the Parcel constructor mirrors one for one.
     * Adding, removing or moving a field requires the same edit in both places. A mismatch does
     * not fail loudly; later reads simply pick up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four ints allEnergy, bfActualKcal, dinnerActualKcal and lunchActualKcal go first, in
        // declaration order.
        dest.writeInt(this.allEnergy);
        dest.writeInt(this.bfActualKcal);
        dest.writeInt(this.dinnerActualKcal);
        dest.writeInt(this.lunchActualKcal);
        dest.writeDouble(this.bfCwActual);
        dest.writeDouble(this.bfCwShould);
        dest.writeInt(this.bfDiffVal);
        dest.writeDouble(this.bfFatActual);
        dest.writeDouble(this.bfFatShould);
        dest.writeDouble(this.bfProteinActual);
        dest.writeDouble(this.bfProteinShould);
        dest.writeInt(this.bfShouldKcal);
        dest.writeInt(this.bfShouldKcalEnd);
        dest.writeInt(this.bfShouldKcalStart);
        // writeString accepts null, so an unset createTime is parcelled as null rather than
        // causing a failure.
        dest.writeString(this.createTime);
        dest.writeInt(this.dietRecordId);
        dest.writeDouble(this.dinnerCwActual);
        dest.writeDouble(this.dinnerCwShould);
        dest.writeInt(this.dinnerDiffVal);
        dest.writeDouble(this.dinnerFatActual);
        dest.writeDouble(this.dinnerFatShould);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. A null list is written as a count of -1, so the list type's CREATOR must
        // read back exactly what its writeToParcel writes.
        dest.writeTypedList(this.dinnerList);
        dest.writeDouble(this.dinnerProteinActual);
        dest.writeDouble(this.dinnerProteinShould);
        dest.writeInt(this.dinnerShouldKcal);
        dest.writeInt(this.dinnerShouldKcalEnd);
        dest.writeInt(this.dinnerShouldKcalStart);
        dest.writeInt(this.hasEnergy);
        dest.writeDouble(this.lunchCwActual);
        dest.writeDouble(this.lunchCwShould);
        dest.writeInt(this.lunchDiffVal);
        dest.writeDouble(this.lunchFatActual);
        dest.writeDouble(this.lunchFatShould);
        // lunchList sits between lunchFatShould and lunchProteinShould, matching where dinnerList
        // was placed in the dinner group.
        dest.writeTypedList(this.lunchList);
        dest.writeDouble(this.lunchProteinActual);
        dest.writeDouble(this.lunchProteinShould);
        dest.writeInt(this.lunchShouldKcal);
        dest.writeInt(this.lunchShouldKcalEnd);
        dest.writeInt(this.lunchShouldKcalStart);
        dest.writeInt(this.sportEnergy);
        // bfList is written last, not next to the other bf values. The constructor depends on that
        // position and reads it last as well.
        dest.writeTypedList(this.bfList);
    }

    /**
     * Rebuilds an instance by reading values in the same order writeToParcel wrote them. It is
     * protected so that CREATOR can reach it, and so can subclasses, while ordinary callers use
     * the no-arg constructor.
     */
    protected DietRecordResultVoBean(Parcel in) {
        this.allEnergy = in.readInt();
        this.bfActualKcal = in.readInt();
        this.dinnerActualKcal = in.readInt();
        this.lunchActualKcal = in.readInt();
        this.bfCwActual = in.readDouble();
        this.bfCwShould = in.readDouble();
        this.bfDiffVal = in.readInt();
        this.bfFatActual = in.readDouble();
        this.bfFatShould = in.readDouble();
        this.bfProteinActual = in.readDouble();
        this.bfProteinShould = in.readDouble();
        this.bfShouldKcal = in.readInt();
        this.bfShouldKcalEnd = in.readInt();
        this.bfShouldKcalStart = in.readInt();
        // readString returns null when null was written, so createTime comes back unset exactly as
        // it went out.
        this.createTime = in.readString();
        this.dietRecordId = in.readInt();
        this.dinnerCwActual = in.readDouble();
        this.dinnerCwShould = in.readDouble();
        this.dinnerDiffVal = in.readInt();
        this.dinnerFatActual = in.readDouble();
        this.dinnerFatShould = in.readDouble();
        // createTypedArrayList reads the count written by writeTypedList. For -1 it returns null.
        // Otherwise it builds an ArrayList by calling NutrtionPlanBean.CREATOR once per element,
        // so a list of 3 items consumes a count of 3 followed by three encoded items.
        this.dinnerList = in.createTypedArrayList(NutrtionPlanBean.CREATOR);
        this.dinnerProteinActual = in.readDouble();
        this.dinnerProteinShould = in.readDouble();
        this.dinnerShouldKcal = in.readInt();
        this.dinnerShouldKcalEnd = in.readInt();
        this.dinnerShouldKcalStart = in.readInt();
        this.hasEnergy = in.readInt();
        this.lunchCwActual = in.readDouble();
        this.lunchCwShould = in.readDouble();
        this.lunchDiffVal = in.readInt();
        this.lunchFatActual = in.readDouble();
        this.lunchFatShould = in.readDouble();
        // Reads lunchList at the same point in the lunch group where it was written, between
        // lunchFatShould and lunchProteinShould.
        this.lunchList = in.createTypedArrayList(NutrtionPlanBean.CREATOR);
        this.lunchProteinActual = in.readDouble();
        this.lunchProteinShould = in.readDouble();
        this.lunchShouldKcal = in.readInt();
        this.lunchShouldKcalEnd = in.readInt();
        this.lunchShouldKcalStart = in.readInt();
        this.sportEnergy = in.readInt();
        // The final read, matching the final writeTypedList(bfList). Reading it any earlier would
        // shift every value after it.
        this.bfList = in.createTypedArrayList(NutrtionPlanBean.CREATOR);
    }



    /**
     * Android's Parcel machinery looks for this public static field named CREATOR when it
     * unmarshals a DietRecordResultVoBean. Without it, reading the object from a Parcel fails.
     */
    public static final Parcelable.Creator<DietRecordResultVoBean> CREATOR = new Parcelable.Creator<DietRecordResultVoBean>() {
        @Override
        public DietRecordResultVoBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes this object's values from the
            // parcel's current position.
            return new DietRecordResultVoBean(source);
        }

        @Override
        public DietRecordResultVoBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. It is used when arrays
            // of this type are unparcelled.
            return new DietRecordResultVoBean[size];
        }
    };
}
