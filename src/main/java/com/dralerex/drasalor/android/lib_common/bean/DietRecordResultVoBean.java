/*
 * Stores one diet record result: an id, a creation time string, day-level energy figures, and a
 * parallel set of fields for each of the bf, lunch and dinner groups. Each group has actual and
 * should values for Cw, fat and protein, a DiffVal, a ShouldKcal with Start and End bounds, and a
 * list of NutrtionPlanBean items. Only getters and setters are present, so no field is ever
 * derived from another, and keeping them consistent rests on whoever fills the bean. Until set,
 * numbers read as 0 and the lists and createTime read as null.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.util.List;

public class DietRecordResultVoBean {
    /**
     * allEnergy, hasEnergy and sportEnergy are independent ints; setting one never changes the
     * others.
     */
    private int allEnergy;
    /**
     * Only the bf group has an actual kcal field; lunch and dinner have no counterpart.
     */
    private int bfActualKcal;
    /**
     * Types vary by group for the same measure: bfCwActual is double while lunchCwActual and
     * dinnerCwActual are int, so copying 12.7 from bf into another group needs a cast that yields
     * 12.
     */
    private double bfCwActual;
    private int bfCwShould;
    private int bfDiffVal;
    private double bfFatActual;
    /**
     * bfFatShould and dinnerFatShould are int but lunchFatShould is double, so code that loops
     * over the three groups must handle each type separately.
     */
    private int bfFatShould;
    /**
     * Null until setBfList runs; the getter hands back this same list, so changes made through it
     * show in the bean.
     */
    private List<NutrtionPlanBean> bfList;
    private double bfProteinActual;
    /**
     * bfProteinShould and dinnerProteinShould are double while lunchProteinShould is int.
     */
    private double bfProteinShould;
    private int bfShouldKcal;
    private int bfShouldKcalEnd;
    /**
     * Start and End are stored apart from ShouldKcal; nothing here checks that Start is at most
     * End or that ShouldKcal lies between them.
     */
    private int bfShouldKcalStart;
    /**
     * Kept as raw text; no parsing or format check happens in this class.
     */
    private String createTime;
    private int dietRecordId;
    private int dinnerCwActual;
    private int dinnerCwShould;
    private int dinnerDiffVal;
    private int dinnerFatActual;
    private int dinnerFatShould;
    private List<NutrtionPlanBean> dinnerList;
    /**
     * dinnerProteinActual and lunchProteinActual are int while bfProteinActual is double.
     */
    private int dinnerProteinActual;
    private double dinnerProteinShould;
    private int dinnerShouldKcal;
    private int dinnerShouldKcalEnd;
    private int dinnerShouldKcalStart;
    private int hasEnergy;
    private int lunchCwActual;
    private int lunchCwShould;
    private int lunchDiffVal;
    private int lunchFatActual;
    private double lunchFatShould;
    private List<NutrtionPlanBean> lunchList;
    private int lunchProteinActual;
    private int lunchProteinShould;
    private int lunchShouldKcal;
    private int lunchShouldKcalEnd;
    private int lunchShouldKcalStart;
    private int sportEnergy;

    public int getAllEnergy() {
        return this.allEnergy;
    }

    public int getBfActualKcal() {
        return this.bfActualKcal;
    }

    public double getBfCwActual() {
        return this.bfCwActual;
    }

    public int getBfCwShould() {
        return this.bfCwShould;
    }

    public int getBfDiffVal() {
        return this.bfDiffVal;
    }

    public double getBfFatActual() {
        return this.bfFatActual;
    }

    public int getBfFatShould() {
        return this.bfFatShould;
    }

    /**
     * Returns the stored reference, not a copy, and null if no list was set.
     */
    public List<NutrtionPlanBean> getBfList() {
        return this.bfList;
    }

    public double getBfProteinActual() {
        return this.bfProteinActual;
    }

    public double getBfProteinShould() {
        return this.bfProteinShould;
    }

    public int getBfShouldKcal() {
        return this.bfShouldKcal;
    }

    public int getBfShouldKcalEnd() {
        return this.bfShouldKcalEnd;
    }

    public int getBfShouldKcalStart() {
        return this.bfShouldKcalStart;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDietRecordId() {
        return this.dietRecordId;
    }

    public int getDinnerCwActual() {
        return this.dinnerCwActual;
    }

    public int getDinnerCwShould() {
        return this.dinnerCwShould;
    }

    public int getDinnerDiffVal() {
        return this.dinnerDiffVal;
    }

    public int getDinnerFatActual() {
        return this.dinnerFatActual;
    }

    public int getDinnerFatShould() {
        return this.dinnerFatShould;
    }

    public List<NutrtionPlanBean> getDinnerList() {
        return this.dinnerList;
    }

    public int getDinnerProteinActual() {
        return this.dinnerProteinActual;
    }

    public double getDinnerProteinShould() {
        return this.dinnerProteinShould;
    }

    public int getDinnerShouldKcal() {
        return this.dinnerShouldKcal;
    }

    public int getDinnerShouldKcalEnd() {
        return this.dinnerShouldKcalEnd;
    }

    public int getDinnerShouldKcalStart() {
        return this.dinnerShouldKcalStart;
    }

    public int getHasEnergy() {
        return this.hasEnergy;
    }

    /**
     * Returns int while getBfCwActual returns double, so summing the groups mixes int and double
     * arithmetic.
     */
    public int getLunchCwActual() {
        return this.lunchCwActual;
    }

    public int getLunchCwShould() {
        return this.lunchCwShould;
    }

    public int getLunchDiffVal() {
        return this.lunchDiffVal;
    }

    public int getLunchFatActual() {
        return this.lunchFatActual;
    }

    public double getLunchFatShould() {
        return this.lunchFatShould;
    }

    public List<NutrtionPlanBean> getLunchList() {
        return this.lunchList;
    }

    public int getLunchProteinActual() {
        return this.lunchProteinActual;
    }

    public int getLunchProteinShould() {
        return this.lunchProteinShould;
    }

    public int getLunchShouldKcal() {
        return this.lunchShouldKcal;
    }

    public int getLunchShouldKcalEnd() {
        return this.lunchShouldKcalEnd;
    }

    public int getLunchShouldKcalStart() {
        return this.lunchShouldKcalStart;
    }

    public int getSportEnergy() {
        return this.sportEnergy;
    }

    /**
     * Stores the total as given; it is not checked against the per-group kcal fields.
     */
    public void setAllEnergy(int allEnergy) {
        this.allEnergy = allEnergy;
    }

    public void setBfActualKcal(int bfActualKcal) {
        this.bfActualKcal = bfActualKcal;
    }

    public void setBfCwActual(double bfCwActual) {
        this.bfCwActual = bfCwActual;
    }

    public void setBfCwShould(int bfCwShould) {
        this.bfCwShould = bfCwShould;
    }

    public void setBfDiffVal(int bfDiffVal) {
        this.bfDiffVal = bfDiffVal;
    }

    public void setBfFatActual(double bfFatActual) {
        this.bfFatActual = bfFatActual;
    }

    public void setBfFatShould(int bfFatShould) {
        this.bfFatShould = bfFatShould;
    }

    /**
     * Stores the given list as is, null included; unlike the lunch and dinner list setters it
     * returns nothing, so it cannot be chained.
     */
    public void setBfList(List<NutrtionPlanBean> bfList) {
        this.bfList = bfList;
    }

    public void setBfProteinActual(double bfProteinActual) {
        this.bfProteinActual = bfProteinActual;
    }

    public void setBfProteinShould(double bfProteinShould) {
        this.bfProteinShould = bfProteinShould;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDietRecordId(int dietRecordId) {
        this.dietRecordId = dietRecordId;
    }

    public void setDinnerCwActual(int dinnerCwActual) {
        this.dinnerCwActual = dinnerCwActual;
    }

    public void setDinnerCwShould(int dinnerCwShould) {
        this.dinnerCwShould = dinnerCwShould;
    }

    public void setDinnerDiffVal(int dinnerDiffVal) {
        this.dinnerDiffVal = dinnerDiffVal;
    }

    public void setDinnerFatActual(int dinnerFatActual) {
        this.dinnerFatActual = dinnerFatActual;
    }

    /**
     * Takes int, whereas setLunchFatShould takes double, so the caller must cast or round a value
     * such as 8.6 before passing it here.
     */
    public void setDinnerFatShould(int dinnerFatShould) {
        this.dinnerFatShould = dinnerFatShould;
    }

    /**
     * Returns this so setters can be chained, e.g. bean.setDinnerList(a).setLunchList(b); the list
     * is stored without copying.
     */
    public DietRecordResultVoBean setDinnerList(List<NutrtionPlanBean> dinnerList) {
        this.dinnerList = dinnerList;
        return this;
    }

    public void setDinnerProteinActual(int dinnerProteinActual) {
        this.dinnerProteinActual = dinnerProteinActual;
    }

    /**
     * Takes double, whereas setLunchProteinShould takes int.
     */
    public void setDinnerProteinShould(double dinnerProteinShould) {
        this.dinnerProteinShould = dinnerProteinShould;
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

    public void setHasEnergy(int hasEnergy) {
        this.hasEnergy = hasEnergy;
    }

    public void setLunchCwActual(int lunchCwActual) {
        this.lunchCwActual = lunchCwActual;
    }

    public void setLunchCwShould(int lunchCwShould) {
        this.lunchCwShould = lunchCwShould;
    }

    public void setLunchDiffVal(int lunchDiffVal) {
        this.lunchDiffVal = lunchDiffVal;
    }

    public void setLunchFatActual(int lunchFatActual) {
        this.lunchFatActual = lunchFatActual;
    }

    public void setLunchFatShould(double lunchFatShould) {
        this.lunchFatShould = lunchFatShould;
    }

    /**
     * Like setDinnerList, returns this for chaining and keeps the caller's list reference.
     */
    public DietRecordResultVoBean setLunchList(List<NutrtionPlanBean> lunchList) {
        this.lunchList = lunchList;
        return this;
    }

    public void setLunchProteinActual(int lunchProteinActual) {
        this.lunchProteinActual = lunchProteinActual;
    }

    /**
     * Accepts only int, so a fractional protein target taken from another group must be converted
     * first.
     */
    public void setLunchProteinShould(int lunchProteinShould) {
        this.lunchProteinShould = lunchProteinShould;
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

    /**
     * Changes only sportEnergy; allEnergy and hasEnergy are not recalculated.
     */
    public void setSportEnergy(int sportEnergy) {
        this.sportEnergy = sportEnergy;
    }
}
