/*
 * Holds one body-composition evaluation result as a serializable bean: measured values, and for
 * many of them a Max/Min pair of bounds, each with a plain getter and setter. The bean computes
 * nothing. Each value arrives through a setter and leaves through a getter unchanged, except
 * getLBM, which widens its float to double. toString rebuilds a labelled, newline-separated report
 * from most of the fields and also stores it in txtInfo, so that field reflects the values as of
 * the latest toString call only. No setter reads or changes another field, so callers may fill the
 * fields in any order.
 */
package com.clj.fastble;

import java.io.Serializable;

public class EvaluationResultBean implements Serializable {
    /**
     * The fixed serialVersionUID lets streams written by earlier builds still be read, provided
     * field changes stay within Java's compatible-change rules. Fields added since such a stream
     * was written read back as 0, false or null.
     */
    private static final long serialVersionUID = -2048992680944109412L;
    /**
     * Used only by toString, which prints "=" when the flag is true and "!=" when it is false;
     * otherwise it passes through its accessors unchanged.
     */
    private boolean sixthPlaceIs255;
    private long timestamp;
    private float weight;
    /**
     * Kept apart from the numeric weight; nothing here keeps the two in step, and toString prints
     * only the float.
     */
    private String weightStr;
    private float BMI;
    private float bmr;
    private float muscleWeight;

    private float fatPercentage;
    private float waterPercentage;
    private float waterWeight;
    private float boneMuscleWeight;
    private float boneWeight;
    private float proteinWeight;
    private float bodyAge;
    private float m_smm;
    /**
     * Its accessors are named getphysique and setphysique with a lowercase p, so callers and any
     * reflection-based mapping must use those exact names.
     */
    private int physique;
    /**
     * A float, while its Max/Min bounds below are ints, so in toString a value of 10 prints as
     * "10.0" but a bound of 10 prints as "10".
     */
    private float visceralFatPercentage;
    private float fatWeight;
    private float weightControl;
    private float muscleControl;
    private float fatControl;
    private int fatLevel;

    private int scaleValueType;

    /**
     * Stored as float but returned by getLBM as double, so callers receive float precision in a
     * double.
     */
    private float LBM;
    private float fatFreeBodyWeight;
    private float fatFreeBodyWeightMax;
    private float fatFreeBodyWeightMin;
    private float goalWeight;

    /**
     * Like the other plain fields, it defaults to 0 on a new bean and no code here derives it from
     * weight or BMI.
     */
    private float obesity;


    /**
     * Stored and returned as given; no value of this int changes the behaviour of any method here.
     */
    private int myType;
    private int versionCode;

    /**
     * Range fields: each pairs with the measured value of the same stem, for example bmiMax and
     * bmiMin with BMI. They are stored as given, so nothing here guarantees that Min <= Max or
     * that the value lies between them.
     */
    private float boneMuscleWeightMax;
    private float boneMuscleWeightMin;
    private float bmiMax;
    private float bmiMin;
    private float fatPercentageMax;
    private float fatPercentageMin;
    private float waterWeightMax;
    private float waterWeightMin;
    private int visceralFatPercentageMax;
    private int visceralFatPercentageMin;
    private float boneWeightMax;
    private float boneWeightMin;
    private float muscleWeightMax;
    private float muscleWeightMin;
    private float proteinWeightMax;
    private float proteinWeightMin;
    private float fatWeightMax;
    private float fatWeightMin;
    /**
     * One of the three String fields, besides weightStr and txtInfo. It stays null until set, and
     * toString then prints the word "null" for it.
     */
    private String hepaticAdiposeInfiltration;//脂肪肝

    /**
     * No conversion happens here based on this value; weights are stored and printed exactly as
     * set, whatever unit is recorded.
     */
    private int unit;

    /**
     * Both balance values pass only through their accessors and are not read by any other method.
     */
    private int balanceMode;
    private int balanceTime;

    /**
     * The sw, swMax and swMin values follow the same value/Max/Min pattern as the other ranges,
     * while score and resistance stand alone.
     */
    private float score;
    private float sw;
    private float swMax;
    private float swMin;
    private float resistance;
    /**
     * Package-private and not transient, so it is written out when the bean is serialized and can
     * be read directly by other classes in the package. It starts empty and otherwise holds the
     * text of the last toString call.
     */
    String txtInfo = "";

    /**
     * Leaves every number at 0, the boolean false and the two String fields other than txtInfo
     * null; the setters fill in the rest.
     */
    public EvaluationResultBean() {

    }


    /**
     * Getters return the stored field directly, with no rounding, defaulting or unit handling.
     */
    public float getBMI() {
        return this.BMI;
    }


    public int getBalanceMode() {
        return this.balanceMode;
    }

    public int getBalanceTime() {
        return this.balanceTime;
    }

    public float getBmiMax() {
        return this.bmiMax;
    }

    public float getBmiMin() {
        return this.bmiMin;
    }

    public float getBmr() {
        return this.bmr;
    }

    public float getBodyAge() {
        return this.bodyAge;
    }

    /**
     * @return the boneMuscleWeight
     */
    public float getBoneMuscleWeight() {
        return this.boneMuscleWeight;
    }


    public float getBoneMuscleWeightMax() {
        return this.boneMuscleWeightMax;
    }


    public float getBoneMuscleWeightMin() {
        return this.boneMuscleWeightMin;
    }


    public float getBoneWeight() {
        return this.boneWeight;
    }


    public float getBoneWeightMax() {
        return this.boneWeightMax;
    }


    public float getBoneWeightMin() {
        return this.boneWeightMin;
    }


    public float getFatControl() {
        return this.fatControl;
    }


    public float getFatFreeBodyWeight() {
        return this.fatFreeBodyWeight;
    }

    public float getFatFreeBodyWeightMax() {
        return this.fatFreeBodyWeightMax;
    }


    public float getFatFreeBodyWeightMin() {
        return this.fatFreeBodyWeightMin;
    }


    public int getFatLevel() {
        return this.fatLevel;
    }


    public float getFatPercentage() {
        return this.fatPercentage;
    }

    public float getFatPercentageMax() {
        return this.fatPercentageMax;
    }


    public float getFatPercentageMin() {
        return this.fatPercentageMin;
    }

    public float getFatWeight() {
        return this.fatWeight;
    }


    public float getFatWeightMax() {
        return this.fatWeightMax;
    }

    public float getFatWeightMin() {
        return this.fatWeightMin;
    }


    public float getGoalWeight() {
        return this.goalWeight;
    }


    public String getHepaticAdiposeInfiltration() {
        return this.hepaticAdiposeInfiltration;
    }


    /**
     * Returns the float field widened to double. A stored 0.1f therefore comes back as
     * 0.10000000149011612, not 0.1.
     */
    public double getLBM() {
        return this.LBM;
    }


    public float getM_smm() {
        return this.m_smm;
    }


    public float getMuscleControl() {
        return this.muscleControl;
    }

    public float getMuscleWeight() {
        return this.muscleWeight;
    }


    public float getMuscleWeightMax() {
        return this.muscleWeightMax;
    }


    public float getMuscleWeightMin() {
        return this.muscleWeightMin;
    }


    public int getMyType() {
        return this.myType;
    }


    public float getObesity() {
        return this.obesity;
    }

    public float getProteinWeight() {
        return this.proteinWeight;
    }

    public float getProteinWeightMax() {
        return this.proteinWeightMax;
    }


    public float getProteinWeightMin() {
        return this.proteinWeightMin;
    }


    public float getResistance() {
        return this.resistance;
    }


    public int getScaleValueType() {
        return this.scaleValueType;
    }


    public float getScore() {
        return this.score;
    }


    public float getSw() {
        return this.sw;
    }


    public float getSwMax() {
        return this.swMax;
    }


    public float getSwMin() {
        return this.swMin;
    }


    /**
     * The only long field. It is stored and returned unchanged, and no method here formats or
     * compares it.
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    public int getUnit() {
        return this.unit;
    }

    public int getVersionCode() {
        return this.versionCode;
    }


    public float getVisceralFatPercentage() {
        return this.visceralFatPercentage;
    }

    public int getVisceralFatPercentageMax() {
        return this.visceralFatPercentageMax;
    }


    public int getVisceralFatPercentageMin() {
        return this.visceralFatPercentageMin;
    }

    public float getWaterPercentage() {
        return this.waterPercentage;
    }

    public float getWaterWeight() {
        return waterWeight;
    }

    public float getWaterWeightMax() {
        return waterWeightMax;
    }


    public float getWaterWeightMin() {
        return waterWeightMin;
    }

    public float getWeight() {
        return this.weight;
    }


    public float getWeightControl() {
        return weightControl;
    }


    public String getWeightStr() {
        return this.weightStr;
    }


    /**
     * The lowercase p in this name differs from the camel case used by every other accessor.
     */
    public int getphysique() {
        return physique;
    }


    public boolean isSixthPlaceIs255() {
        return sixthPlaceIs255;
    }


    /**
     * Setters assign the argument with no validation. A negative or NaN value is kept as is and
     * later printed by toString in that form.
     */
    public void setBMI(float BMI) {
        this.BMI = BMI;
    }


    public void setBalanceMode(int balanceMode) {
        this.balanceMode = balanceMode;
    }


    public void setBalanceTime(int balanceTime) {
        this.balanceTime = balanceTime;
    }


    public void setBmiMax(float bmiMax) {
        this.bmiMax = bmiMax;
    }


    public void setBmiMin(float bmiMin) {
        this.bmiMin = bmiMin;
    }


    public void setBmr(float bmr) {
        this.bmr = bmr;
    }


    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }


    public void setBoneMuscleWeight(float boneMuscleWeight) {
        this.boneMuscleWeight = boneMuscleWeight;
    }


    public void setBoneMuscleWeightMax(float boneMuscleWeightMax) {
        this.boneMuscleWeightMax = boneMuscleWeightMax;
    }


    public void setBoneMuscleWeightMin(float boneMuscleWeightMin) {
        this.boneMuscleWeightMin = boneMuscleWeightMin;
    }


    public void setBoneWeight(float boneWeight) {
        this.boneWeight = boneWeight;
    }


    public void setBoneWeightMax(float boneWeightMax) {
        this.boneWeightMax = boneWeightMax;
    }

    public void setBoneWeightMin(float boneWeightMin) {
        this.boneWeightMin = boneWeightMin;
    }


    public void setFatControl(float fatControl) {
        this.fatControl = fatControl;
    }


    public void setFatFreeBodyWeight(float fatFreeBodyWeight) {
        this.fatFreeBodyWeight = fatFreeBodyWeight;
    }


    public void setFatFreeBodyWeightMax(float fatFreeBodyWeightMax) {
        this.fatFreeBodyWeightMax = fatFreeBodyWeightMax;
    }


    public void setFatFreeBodyWeightMin(float fatFreeBodyWeightMin) {
        this.fatFreeBodyWeightMin = fatFreeBodyWeightMin;
    }


    public void setFatLevel(int fatLevel) {
        this.fatLevel = fatLevel;
    }


    public void setFatPercentage(float fatPercentage) {
        this.fatPercentage = fatPercentage;
    }


    public void setFatPercentageMax(float fatPercentageMax) {
        this.fatPercentageMax = fatPercentageMax;
    }


    public void setFatPercentageMin(float fatPercentageMin) {
        this.fatPercentageMin = fatPercentageMin;
    }


    public void setFatWeight(float fatWeight) {
        this.fatWeight = fatWeight;
    }


    public void setFatWeightMax(float fatWeightMax) {
        this.fatWeightMax = fatWeightMax;
    }


    public void setFatWeightMin(float fatWeightMin) {
        this.fatWeightMin = fatWeightMin;
    }


    public void setGoalWeight(float goalWeight) {
        this.goalWeight = goalWeight;
    }


    public void setHepaticAdiposeInfiltration(String hepaticAdiposeInfiltration) {
        this.hepaticAdiposeInfiltration = hepaticAdiposeInfiltration;
    }


    public void setLBM(float LBM) {
        this.LBM = LBM;
    }


    public void setM_smm(float m_smm) {
        this.m_smm = m_smm;
    }


    public void setMuscleControl(float muscleControl) {
        this.muscleControl = muscleControl;
    }


    public void setMuscleWeight(float muscleWeight) {
        this.muscleWeight = muscleWeight;
    }


    public void setMuscleWeightMax(float muscleWeightMax) {
        this.muscleWeightMax = muscleWeightMax;
    }

    public void setMuscleWeightMin(float muscleWeightMin) {
        this.muscleWeightMin = muscleWeightMin;
    }


    public void setMyType(int myType) {
        this.myType = myType;
    }


    public void setObesity(float obesity) {
        this.obesity = obesity;
    }


    public void setProteinWeight(float proteinWeight) {
        this.proteinWeight = proteinWeight;
    }


    public void setProteinWeightMax(float proteinWeightMax) {
        this.proteinWeightMax = proteinWeightMax;
    }


    public void setProteinWeightMin(float proteinWeightMin) {
        this.proteinWeightMin = proteinWeightMin;
    }


    public void setResistance(float resistance) {
        this.resistance = resistance;
    }


    public void setScaleValueType(int scaleValueType) {
        this.scaleValueType = scaleValueType;
    }


    public void setScore(float score) {
        this.score = score;
    }


    public void setSixthPlaceIs255(boolean sixthPlaceIs255) {
        this.sixthPlaceIs255 = sixthPlaceIs255;
    }


    public void setSw(float sw) {
        this.sw = sw;
    }


    public void setSwMax(float swMax) {
        this.swMax = swMax;
    }


    public void setSwMin(float swMin) {
        this.swMin = swMin;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setUnit(int unit) {
        this.unit = unit;
    }


    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    public void setVisceralFatPercentage(float visceralFatPercentage) {
        this.visceralFatPercentage = visceralFatPercentage;
    }


    /**
     * Takes an int, so a caller holding a fractional bound must round or cast it before storing
     * it.
     */
    public void setVisceralFatPercentageMax(int visceralFatPercentageMax) {
        this.visceralFatPercentageMax = visceralFatPercentageMax;
    }

    public void setVisceralFatPercentageMin(int visceralFatPercentageMin) {
        this.visceralFatPercentageMin = visceralFatPercentageMin;
    }


    public void setWaterPercentage(float waterPercentage) {
        this.waterPercentage = waterPercentage;
    }


    public void setWaterWeight(float waterWeight) {
        this.waterWeight = waterWeight;
    }


    public void setWaterWeightMax(float waterWeightMax) {
        this.waterWeightMax = waterWeightMax;
    }


    public void setWaterWeightMin(float waterWeightMin) {
        this.waterWeightMin = waterWeightMin;
    }


    public void setWeight(float weight) {
        this.weight = weight;
    }


    public void setWeightControl(float weightControl) {
        this.weightControl = weightControl;
    }


    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }


    public void setphysique(int physique) {
        this.physique = physique;
    }

    /**
     * Each call replaces txtInfo with a fresh full report and returns it, so repeated calls return
     * the same text for the same values. timestamp, weightStr, unit, resistance,
     * goalWeight, obesity, scaleValueType, myType, versionCode, the fat-free body weight values
     * and both balance fields are not part of this text.
     */
    @Override
    public String toString() {
        // A plain assignment rather than an append discards the previous report before the first
        // line is built. With the flag set, this line reads "第六位 =255" followed by a newline.
        this.txtInfo = ("第六位 " + (this.sixthPlaceIs255 ? "=" : "!=") + "255\n");
        // Floats print through Java string conversion, so a BMI of 21.5f gives "BMI——21.5", and an
        // unset BMI gives "BMI——0.0".
        this.txtInfo = (this.txtInfo + "BMI——" + this.BMI + "\n");
        this.txtInfo = (this.txtInfo + "bmiMax——" + this.bmiMax + "\n");
        this.txtInfo = (this.txtInfo + "bmiMin——" + this.bmiMin + "\n");
        this.txtInfo = (this.txtInfo + "骨骼肌boneMuscleWeight——" + this.boneMuscleWeight + "\n");
        this.txtInfo = (this.txtInfo + "boneMuscleWeightMax——" + this.boneMuscleWeightMax + "\n");
        this.txtInfo = (this.txtInfo + "boneMuscleWeightMin——" + this.boneMuscleWeightMin + "\n");
        this.txtInfo = (this.txtInfo + "骨质boneWeight——" + this.boneWeight + "\n");
        this.txtInfo = (this.txtInfo + "boneWeightMax——" + this.boneWeightMax + "\n");
        this.txtInfo = (this.txtInfo + "boneWeightMin——" + this.boneWeightMin + "\n");
        this.txtInfo = (this.txtInfo + "体脂率fatPercentage——" + this.fatPercentage + "\n");
        this.txtInfo = (this.txtInfo + "fatPercentageMax——" + this.fatPercentageMax + "\n");
        this.txtInfo = (this.txtInfo + "fatPercentageMin——" + this.fatPercentageMin + "\n");
        this.txtInfo = (this.txtInfo + "脂肪重fatWeight——" + this.fatWeight + "\n");
        this.txtInfo = (this.txtInfo + "fatWeightMax——" + this.fatWeightMax + "\n");
        this.txtInfo = (this.txtInfo + "fatWeightMin——" + this.fatWeightMin + "\n");
        // Java string concatenation turns a null here into the text "null" instead of throwing.
        this.txtInfo = (this.txtInfo + "脂肪肝hepaticAdiposeInfiltration——" + this.hepaticAdiposeInfiltration + "\n");
        this.txtInfo = (this.txtInfo + "肌肉控制量muscleControl——" + this.muscleControl + "\n");
        this.txtInfo = (this.txtInfo + "肌肉重muscleWeight——" + this.muscleWeight + "\n");
        this.txtInfo = (this.txtInfo + "muscleWeightMax——" + this.muscleWeightMax + "\n");
        this.txtInfo = (this.txtInfo + "muscleWeightMin——" + this.muscleWeightMin + "\n");
        this.txtInfo = (this.txtInfo + "蛋白质proteinWeight——" + this.proteinWeight + "\n");
        this.txtInfo = (this.txtInfo + "proteinWeightMax——" + this.proteinWeightMax + "\n");
        this.txtInfo = (this.txtInfo + "proteinWeightMin——" + this.proteinWeightMin + "\n");
        this.txtInfo = (this.txtInfo + "分数score——" + this.score + "\n");
        this.txtInfo = (this.txtInfo + "标准体重sw——" + this.sw + "\n");
        this.txtInfo = (this.txtInfo + "swMax——" + this.swMax + "\n");
        this.txtInfo = (this.txtInfo + "swMin——" + this.swMin + "\n");
        this.txtInfo = (this.txtInfo + "内脏脂肪指数visceralFatPercentage——" + this.visceralFatPercentage + "\n");
        // These two bounds are ints, so they print without a decimal part, unlike the float lines
        // around them.
        this.txtInfo = (this.txtInfo + "内脂上限visceralFatMax——" + this.visceralFatPercentageMax + "\n");
        this.txtInfo = (this.txtInfo + "内肪下限visceralFatMin——" + this.visceralFatPercentageMin + "\n");
        this.txtInfo = (this.txtInfo + "水分waterWeight——" + this.waterWeight + "\n");
        this.txtInfo = (this.txtInfo + "waterWeightMax——" + this.waterWeightMax + "\n");
        this.txtInfo = (this.txtInfo + "waterWeightMin——" + this.waterWeightMin + "\n");
        this.txtInfo = (this.txtInfo + "体重weight——" + this.weight + "\n");
        this.txtInfo = (this.txtInfo + "水分率waterPercentage——" + this.waterPercentage + "\n");
        this.txtInfo = (this.txtInfo + "体重控制weightControl——" + this.weightControl + "\n");
        this.txtInfo = (this.txtInfo + "脂肪控制量fatControl——" + this.fatControl + "\n");
        // fatLevel is an int and prints as a whole number, for example "肥胖等级fatLevel——2".
        this.txtInfo = (this.txtInfo + "肥胖等级fatLevel——" + this.fatLevel + "\n");
        this.txtInfo = (this.txtInfo + "去脂体重LBM——" + this.LBM + "\n");
        this.txtInfo = (this.txtInfo + "基础代谢率bmr——" + this.bmr + "\n");
        this.txtInfo = (this.txtInfo + "身体年龄bodyAge——" + this.bodyAge + "\n");
        this.txtInfo = (this.txtInfo + "标准肌肉m_smm——" + this.m_smm + "\n");
        // physique is also an int, read directly from the field rather than through getphysique.
        this.txtInfo = (this.txtInfo + "体型physique——" + this.physique + "\n");
        this.txtInfo = (this.txtInfo + "水分率waterPercentage——" + this.waterPercentage + "\n");
        // The returned String is the same object just stored in txtInfo, so after each call the
        // field and the result match.
        return this.txtInfo;
    }
}
