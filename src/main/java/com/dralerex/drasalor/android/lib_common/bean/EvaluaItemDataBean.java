/*
 * Holds one set of numeric measurements in the form Gson maps them from JSON. Most values are
 * floats and a few are ints, and many readings sit beside a pair of Min and Max fields. Gson
 * writes the fields directly by reflection using each @SerializedName key, so the accessors play
 * no part in parsing, and a key missing from the JSON leaves its field at 0 or 0.0f. Every method
 * is a plain getter or setter; nothing here computes, compares or range-checks a value.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class EvaluaItemDataBean {

    /**
     * height, age, sex and physique are ints, so Gson fails with a parse error on a fractional
     * JSON number for any of them instead of rounding it.
     */
    @SerializedName("height")
    private int height;
    @SerializedName("age")
    private int age;
    @SerializedName("sex")
    private int sex;
    /**
     * The three Control fields and goalWeight are independent floats; none of them is derived from
     * weight or from any other reading in this class.
     */
    @SerializedName("weightControl")
    private float weightControl;
    @SerializedName("fatControl")
    private float fatControl;
    @SerializedName("muscleControl")
    private float muscleControl;
    @SerializedName("goalWeight")
    private float goalWeight;
    @SerializedName("weight")
    private float weight;
    /**
     * The JSON key bMI keeps its lowercase b while the accessors are getBMI and setBMI; Gson
     * matches only the annotation, so the key stays bMI whatever the accessor names are.
     */
    @SerializedName("bMI")
    private float bMI;
    @SerializedName("fatPercentage")
    private float fatPercentage;
    /**
     * bodyAge is a float while age is an int, so the two can differ in form, for example age 30
     * and bodyAge 28.5.
     */
    @SerializedName("bodyAge")
    private float bodyAge;
    @SerializedName("physique")
    private int physique;
    @SerializedName("muscleWeight")
    private float muscleWeight;
    @SerializedName("boneMuscleWeight")
    private float boneMuscleWeight;
    @SerializedName("waterPercentage")
    private float waterPercentage;
    @SerializedName("waterWeight")
    private float waterWeight;
    /**
     * Like every Min/Max pair below, bmiMin and bmiMax are stored as received; nothing here
     * compares them, so bMI 24.0 with bmiMin 18.5 and bmiMax 23.9 is stored unchanged side by
     * side.
     */
    @SerializedName("bmiMin")
    private float bmiMin;
    @SerializedName("bmiMax")
    private float bmiMax;
    @SerializedName("boneWeight")
    private float boneWeight;
    @SerializedName("boneWeightMax")
    private float boneWeightMax;
    @SerializedName("boneWeightMin")
    private float boneWeightMin;
    @SerializedName("boneMuscleWeightMax")
    private float boneMuscleWeightMax;
    @SerializedName("boneMuscleWeightMin")
    private float boneMuscleWeightMin;
    /**
     * lBM follows the same pattern as bMI, with a lowercase JSON key and accessors named getLBM
     * and setLBM.
     */
    @SerializedName("lBM")
    private float lBM;
    @SerializedName("waterWeightMax")
    private float waterWeightMax;
    @SerializedName("waterWeightMin")
    private float waterWeightMin;
    @SerializedName("proteinWeight")
    private float proteinWeight;
    @SerializedName("proteinWeightMax")
    private float proteinWeightMax;
    @SerializedName("proteinWeightMin")
    private float proteinWeightMin;
    /**
     * sw, swMax and swMin are plain floats, like the other value-and-range triples.
     */
    @SerializedName("sw")
    private float sw;
    @SerializedName("swMax")
    private float swMax;
    @SerializedName("swMin")
    private float swMin;
    @SerializedName("bmr")
    private float bmr;
    @SerializedName("visceralFatPercentage")
    private float visceralFatPercentage;
    /**
     * fatLevel is an int while most neighbouring readings are floats, so the integer parse rule
     * noted for height applies to it as well.
     */
    @SerializedName("fatLevel")
    private int fatLevel;
    @SerializedName("hepaticAdiposeInfiltration")
    private float hepaticAdiposeInfiltration;
    /**
     * Here the JSON key m_smm differs from the field name mSmm, and only the annotation maps them;
     * without it, Gson's default naming would look for a key mSmm and leave the field at 0.
     */
    @SerializedName("m_smm")
    private float mSmm;
    /**
     * fatWeight, fatPercentage and visceralFatPercentage are separate floats that are never
     * computed from weight here, so weight 70 with fatPercentage 20 leaves fatWeight at whatever
     * the JSON gave, not 14.
     */
    @SerializedName("fatWeight")
    private float fatWeight;
    @SerializedName("fatPercentageMax")
    private float fatPercentageMax;
    @SerializedName("fatPercentageMin")
    private float fatPercentageMin;
    @SerializedName("fatWeightMax")
    private float fatWeightMax;
    @SerializedName("fatWeightMin")
    private float fatWeightMin;
    @SerializedName("muscleWeightMax")
    private float muscleWeightMax;
    @SerializedName("muscleWeightMin")
    private float muscleWeightMin;
    /**
     * visceralFatPercentageMax and Min are ints although visceralFatPercentage itself is a float,
     * so a range such as 1 to 9 is stored whole while the reading can be 4.5; a fractional Max or
     * Min in the JSON fails to parse.
     */
    @SerializedName("visceralFatPercentageMax")
    private int visceralFatPercentageMax;
    @SerializedName("visceralFatPercentageMin")
    private int visceralFatPercentageMin;
    /**
     * score is a float, and this class enforces no fixed range on it.
     */
    @SerializedName("score")
    private float score;

    /**
     * The muscle weight range accessors come first although their fields are declared near the
     * end; the order of accessors has no effect on parsing.
     */
    public float getMuscleWeightMax() {
        return muscleWeightMax;
    }

    public void setMuscleWeightMax(float muscleWeightMax) {
        this.muscleWeightMax = muscleWeightMax;
    }

    public float getMuscleWeightMin() {
        return muscleWeightMin;
    }

    public void setMuscleWeightMin(float muscleWeightMin) {
        this.muscleWeightMin = muscleWeightMin;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Stores any int, and no set of allowed values is enforced here.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getWeightControl() {
        return weightControl;
    }

    public void setWeightControl(float weightControl) {
        this.weightControl = weightControl;
    }

    public float getFatControl() {
        return fatControl;
    }

    public void setFatControl(float fatControl) {
        this.fatControl = fatControl;
    }

    public float getMuscleControl() {
        return muscleControl;
    }

    public void setMuscleControl(float muscleControl) {
        this.muscleControl = muscleControl;
    }

    public float getGoalWeight() {
        return goalWeight;
    }

    public void setGoalWeight(float goalWeight) {
        this.goalWeight = goalWeight;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getBMI() {
        return bMI;
    }

    public void setBMI(float bMI) {
        this.bMI = bMI;
    }

    public float getFatPercentage() {
        return fatPercentage;
    }

    public void setFatPercentage(float fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getPhysique() {
        return physique;
    }

    public void setPhysique(int physique) {
        this.physique = physique;
    }

    public float getMuscleWeight() {
        return muscleWeight;
    }

    public void setMuscleWeight(float muscleWeight) {
        this.muscleWeight = muscleWeight;
    }

    public float getBoneMuscleWeight() {
        return boneMuscleWeight;
    }

    public void setBoneMuscleWeight(float boneMuscleWeight) {
        this.boneMuscleWeight = boneMuscleWeight;
    }

    public float getWaterPercentage() {
        return waterPercentage;
    }

    public void setWaterPercentage(float waterPercentage) {
        this.waterPercentage = waterPercentage;
    }

    public float getWaterWeight() {
        return waterWeight;
    }

    public void setWaterWeight(float waterWeight) {
        this.waterWeight = waterWeight;
    }

    public float getBmiMin() {
        return bmiMin;
    }

    public void setBmiMin(float bmiMin) {
        this.bmiMin = bmiMin;
    }

    public float getBmiMax() {
        return bmiMax;
    }

    public void setBmiMax(float bmiMax) {
        this.bmiMax = bmiMax;
    }

    public float getBoneWeight() {
        return boneWeight;
    }

    public void setBoneWeight(float boneWeight) {
        this.boneWeight = boneWeight;
    }

    public float getBoneWeightMax() {
        return boneWeightMax;
    }

    public void setBoneWeightMax(float boneWeightMax) {
        this.boneWeightMax = boneWeightMax;
    }

    public float getBoneWeightMin() {
        return boneWeightMin;
    }

    public void setBoneWeightMin(float boneWeightMin) {
        this.boneWeightMin = boneWeightMin;
    }

    public float getBoneMuscleWeightMax() {
        return boneMuscleWeightMax;
    }

    public void setBoneMuscleWeightMax(float boneMuscleWeightMax) {
        this.boneMuscleWeightMax = boneMuscleWeightMax;
    }

    public float getBoneMuscleWeightMin() {
        return boneMuscleWeightMin;
    }

    public void setBoneMuscleWeightMin(float boneMuscleWeightMin) {
        this.boneMuscleWeightMin = boneMuscleWeightMin;
    }

    public float getLBM() {
        return lBM;
    }

    public void setLBM(float lBM) {
        this.lBM = lBM;
    }

    public float getWaterWeightMax() {
        return waterWeightMax;
    }

    public void setWaterWeightMax(float waterWeightMax) {
        this.waterWeightMax = waterWeightMax;
    }

    public float getWaterWeightMin() {
        return waterWeightMin;
    }

    public void setWaterWeightMin(float waterWeightMin) {
        this.waterWeightMin = waterWeightMin;
    }

    public float getProteinWeight() {
        return proteinWeight;
    }

    public void setProteinWeight(float proteinWeight) {
        this.proteinWeight = proteinWeight;
    }

    public float getProteinWeightMax() {
        return proteinWeightMax;
    }

    public void setProteinWeightMax(float proteinWeightMax) {
        this.proteinWeightMax = proteinWeightMax;
    }

    public float getProteinWeightMin() {
        return proteinWeightMin;
    }

    public void setProteinWeightMin(float proteinWeightMin) {
        this.proteinWeightMin = proteinWeightMin;
    }

    /**
     * Returns an int to match the field type, so a caller comparing it with the float
     * visceralFatPercentage gets int-to-float widening.
     */
    public int getVisceralFatPercentageMax() {
        return visceralFatPercentageMax;
    }

    public void setVisceralFatPercentageMax(int visceralFatPercentageMax) {
        this.visceralFatPercentageMax = visceralFatPercentageMax;
    }

    public int getVisceralFatPercentageMin() {
        return visceralFatPercentageMin;
    }

    public void setVisceralFatPercentageMin(int visceralFatPercentageMin) {
        this.visceralFatPercentageMin = visceralFatPercentageMin;
    }

    public float getSw() {
        return sw;
    }

    public void setSw(float sw) {
        this.sw = sw;
    }

    public float getSwMax() {
        return swMax;
    }

    public void setSwMax(float swMax) {
        this.swMax = swMax;
    }

    public float getSwMin() {
        return swMin;
    }

    public void setSwMin(float swMin) {
        this.swMin = swMin;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getVisceralFatPercentage() {
        return visceralFatPercentage;
    }

    public void setVisceralFatPercentage(float visceralFatPercentage) {
        this.visceralFatPercentage = visceralFatPercentage;
    }

    public int getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(int fatLevel) {
        this.fatLevel = fatLevel;
    }

    public float getHepaticAdiposeInfiltration() {
        return hepaticAdiposeInfiltration;
    }

    public void setHepaticAdiposeInfiltration(float hepaticAdiposeInfiltration) {
        this.hepaticAdiposeInfiltration = hepaticAdiposeInfiltration;
    }

    /**
     * Reads mSmm, the field that Gson fills from the m_smm key.
     */
    public float getMSmm() {
        return mSmm;
    }

    public void setMSmm(float mSmm) {
        this.mSmm = mSmm;
    }

    public float getFatWeight() {
        return fatWeight;
    }

    public void setFatWeight(float fatWeight) {
        this.fatWeight = fatWeight;
    }

    public float getFatPercentageMax() {
        return fatPercentageMax;
    }

    public void setFatPercentageMax(float fatPercentageMax) {
        this.fatPercentageMax = fatPercentageMax;
    }

    public float getFatPercentageMin() {
        return fatPercentageMin;
    }

    public void setFatPercentageMin(float fatPercentageMin) {
        this.fatPercentageMin = fatPercentageMin;
    }

    public float getFatWeightMax() {
        return fatWeightMax;
    }

    public void setFatWeightMax(float fatWeightMax) {
        this.fatWeightMax = fatWeightMax;
    }

    /**
     * fatWeightMin is the last of the range fields and, like the others, defaults to 0.0f when
     * missing, so a missing min and max both read as 0.0f, an empty range.
     */
    public float getFatWeightMin() {
        return fatWeightMin;
    }

    public void setFatWeightMin(float fatWeightMin) {
        this.fatWeightMin = fatWeightMin;
    }

    /**
     * Returns the score as received; 0.0f comes back both for a real zero and when the JSON had no
     * score key.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
