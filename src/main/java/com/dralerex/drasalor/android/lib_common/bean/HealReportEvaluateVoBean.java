/*
 * Plain mutable holder for one evaluation report entry with bmi, fat, muscle, protein and weight
 * figures, many paired with Max and Min fields, plus an evaluation date kept as a String. Values
 * go in through setters and come out through getters with no computation, except that bodyAge is
 * stored as a double but read back as a truncated int. Unlike the Gson-annotated evaluation bean,
 * it declares no JSON keys and is not Parcelable.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class HealReportEvaluateVoBean {
    private double bmi;
    private double bmiMax;
    private double bmiMin;
    private double bmr;
    /**
     * Kept as a double so a fractional input survives setBodyAge, even though getBodyAge only
     * exposes the whole-number part.
     */
    private double bodyAge;
    private double boneMuscleWeight;
    private double boneMuscleWeightMax;
    private double boneMuscleWeightMin;
    private int deviceType;
    /**
     * Stays null until setEvaluateDate is called. It is held as the raw String and never parsed.
     */
    private String evaluateDate;
    private int fatLevel;
    private double fatPercentage;
    private double fatPercentageMax;
    private double fatPercentageMin;
    private double muscleWeight;
    private double muscleWeightMax;
    private double muscleWeightMin;
    private int physique;
    private double proteinWeight;
    private double proteinWeightMax;
    private double proteinWeightMin;
    private double score;
    /**
     * A double here, whereas the Parcelable evaluation bean keeps the same measurement as a float,
     * so copying into that bean needs a narrowing cast.
     */
    private double visceralFatPercentage;
    private double weight;
    /**
     * weightMax and weightMin are stored independently of weight and never compared with it, so no
     * ordering between them is guaranteed.
     */
    private double weightMax;
    private double weightMin;

    /**
     * Leaves the numeric fields at 0 and evaluateDate at null.
     */
    public HealReportEvaluateVoBean() {
    }

    public double getBmi() {
        return bmi;
    }

    public double getBmiMax() {
        return bmiMax;
    }

    public double getBmiMin() {
        return bmiMin;
    }

    public double getBmr() {
        return bmr;
    }

    /**
     * Casts the stored double to int, which truncates toward zero: 27.9 gives 27 and -0.5 gives 0.
     * NaN gives 0, and values beyond the int range clamp to Integer.MAX_VALUE or
     * Integer.MIN_VALUE, so setBodyAge(27.9) followed by getBodyAge() does not round-trip.
     */
    public int getBodyAge() {
        return (int) bodyAge;
    }

    public double getBoneMuscleWeight() {
        return boneMuscleWeight;
    }

    public double getBoneMuscleWeightMax() {
        return boneMuscleWeightMax;
    }

    public double getBoneMuscleWeightMin() {
        return boneMuscleWeightMin;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public int getFatLevel() {
        return fatLevel;
    }

    public double getFatPercentage() {
        return fatPercentage;
    }

    public double getFatPercentageMax() {
        return fatPercentageMax;
    }

    public double getFatPercentageMin() {
        return fatPercentageMin;
    }

    public double getMuscleWeight() {
        return muscleWeight;
    }

    public double getMuscleWeightMax() {
        return muscleWeightMax;
    }

    public double getMuscleWeightMin() {
        return muscleWeightMin;
    }

    public int getPhysique() {
        return physique;
    }

    public double getProteinWeight() {
        return proteinWeight;
    }

    public double getProteinWeightMax() {
        return proteinWeightMax;
    }

    public double getProteinWeightMin() {
        return proteinWeightMin;
    }

    public double getScore() {
        return score;
    }

    public double getVisceralFatPercentage() {
        return visceralFatPercentage;
    }

    public double getWeight() {
        return weight;
    }

    public double getWeightMax() {
        return weightMax;
    }

    public double getWeightMin() {
        return weightMin;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBmiMax(double bmiMax) {
        this.bmiMax = bmiMax;
    }

    public void setBmiMin(double bmiMin) {
        this.bmiMin = bmiMin;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    /**
     * Accepts a fraction and stores it unchanged, since only the getter truncates.
     */
    public void setBodyAge(double bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBoneMuscleWeight(double boneMuscleWeight) {
        this.boneMuscleWeight = boneMuscleWeight;
    }

    public void setBoneMuscleWeightMax(double boneMuscleWeightMax) {
        this.boneMuscleWeightMax = boneMuscleWeightMax;
    }

    public void setBoneMuscleWeightMin(double boneMuscleWeightMin) {
        this.boneMuscleWeightMin = boneMuscleWeightMin;
    }

    /**
     * The only setter here that returns this, so only setDeviceType can start or continue a call
     * chain, while the others return void.
     */
    public HealReportEvaluateVoBean setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    /**
     * Stores the reference as given, including null or an empty String, with no format check.
     */
    public void setEvaluateDate(String evaluateDate) {
        this.evaluateDate = evaluateDate;
    }

    public void setFatLevel(int fatLevel) {
        this.fatLevel = fatLevel;
    }

    public void setFatPercentage(double fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public void setFatPercentageMax(double fatPercentageMax) {
        this.fatPercentageMax = fatPercentageMax;
    }

    public void setFatPercentageMin(double fatPercentageMin) {
        this.fatPercentageMin = fatPercentageMin;
    }

    public void setMuscleWeight(double muscleWeight) {
        this.muscleWeight = muscleWeight;
    }

    public void setMuscleWeightMax(double muscleWeightMax) {
        this.muscleWeightMax = muscleWeightMax;
    }

    public void setMuscleWeightMin(double muscleWeightMin) {
        this.muscleWeightMin = muscleWeightMin;
    }

    public void setPhysique(int physique) {
        this.physique = physique;
    }

    public void setProteinWeight(double proteinWeight) {
        this.proteinWeight = proteinWeight;
    }

    public void setProteinWeightMax(double proteinWeightMax) {
        this.proteinWeightMax = proteinWeightMax;
    }

    public void setProteinWeightMin(double proteinWeightMin) {
        this.proteinWeightMin = proteinWeightMin;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setVisceralFatPercentage(double visceralFatPercentage) {
        this.visceralFatPercentage = visceralFatPercentage;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightMax(double weightMax) {
        this.weightMax = weightMax;
    }

    public void setWeightMin(double weightMin) {
        this.weightMin = weightMin;
    }
}
