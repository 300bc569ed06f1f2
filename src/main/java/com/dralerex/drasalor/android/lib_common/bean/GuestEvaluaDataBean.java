/*
 * Holds one evaluation record as a flat set of primitive fields that Gson can fill from JSON and
 * that Android can carry between components as a Parcelable. Many measurements come as a value
 * with matching Max and Min fields declared beside it. Data enters through Gson, through the
 * no-argument constructor followed by chained setters, or through the Parcel constructor. It
 * leaves through the getters, Gson or writeToParcel. writeToParcel and the Parcel constructor must
 * visit the fields in exactly the same order and with the same primitive types, and nothing is
 * validated or derived, so every getter returns exactly what was last stored.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 游客体测评估对象
 */
public class GuestEvaluaDataBean implements Parcelable {
    @SerializedName("age")
    private int age;
    @SerializedName("bmi")
    private double bmi;
    /**
     * The Max and Min companions are stored independently of bmi and the class never compares
     * them, so Min may exceed Max or bmi may fall outside both. Code that shows them as a band has
     * to allow for that, and the same holds for every Max and Min pair below.
     */
    @SerializedName("bmiMax")
    private double bmiMax;
    @SerializedName("bmiMin")
    private double bmiMin;
    @SerializedName("bmr")
    private double bmr;
    /**
     * An int here, whereas the report bean keeps bodyAge as a double, so assigning that double to
     * this field needs a cast that drops any fraction, for example 27.9 becoming 27.
     */
    @SerializedName("bodyAge")
    private int bodyAge;
    @SerializedName("boneMuscleWeight")
    private double boneMuscleWeight;
    @SerializedName("boneMuscleWeightMax")
    private double boneMuscleWeightMax;
    @SerializedName("boneMuscleWeightMin")
    private double boneMuscleWeightMin;
    @SerializedName("boneWeight")
    private double boneWeight;
    @SerializedName("boneWeightMax")
    private double boneWeightMax;
    @SerializedName("boneWeightMin")
    private double boneWeightMin;
    private int deviceType;
    @SerializedName("fatControl")
    private double fatControl;
    @SerializedName("fatLevel")
    private int fatLevel;
    @SerializedName("fatPercentage")
    private double fatPercentage;
    @SerializedName("fatPercentageMax")
    private double fatPercentageMax;
    @SerializedName("fatPercentageMin")
    private double fatPercentageMin;
    @SerializedName("fatWeight")
    private double fatWeight;
    @SerializedName("fatWeightMax")
    private double fatWeightMax;
    @SerializedName("fatWeightMin")
    private double fatWeightMin;
    @SerializedName("goalWeight")
    private double goalWeight;
    @SerializedName("height")
    private int height;
    @SerializedName("hepaticAdiposeInfiltration")
    private int hepaticAdiposeInfiltration;
    @SerializedName("lbm")
    private double lbm;
    @SerializedName("muscleControl")
    private double muscleControl;
    @SerializedName("muscleWeight")
    private double muscleWeight;
    @SerializedName("muscleWeightMax")
    private double muscleWeightMax;
    @SerializedName("muscleWeightMin")
    private double muscleWeightMin;
    /**
     * Also unannotated, so its JSON key likewise comes from Gson's naming policy. In the Parcel it
     * is the very last value written and read.
     */
    private int obesity;
    @SerializedName("physique")
    private int physique;
    @SerializedName("proteinWeight")
    private double proteinWeight;
    @SerializedName("proteinWeightMax")
    private double proteinWeightMax;
    @SerializedName("proteinWeightMin")
    private double proteinWeightMin;
    @SerializedName("score")
    private double score;
    @SerializedName("sex")
    private int sex;
    @SerializedName("sw")
    private double sw;
    @SerializedName("swMax")
    private double swMax;
    @SerializedName("swMin")
    private double swMin;
    /**
     * Stored as a float, while its Max and Min below are int and nearly every other measurement is
     * a double. writeToParcel and the Parcel constructor use writeFloat/readFloat and
     * writeInt/readInt for these three, so changing any of their types means changing both places,
     * or every value read after them shifts.
     */
    @SerializedName("visceralFatPercentage")
    private float visceralFatPercentage;
    @SerializedName("visceralFatPercentageMax")
    private int visceralFatPercentageMax;
    @SerializedName("visceralFatPercentageMin")
    private int visceralFatPercentageMin;
    @SerializedName("waterPercentage")
    private double waterPercentage;
    @SerializedName("waterWeight")
    private double waterWeight;
    @SerializedName("waterWeightMax")
    private double waterWeightMax;
    @SerializedName("waterWeightMin")
    private double waterWeightMin;
    @SerializedName("weight")
    private double weight;
    @SerializedName("weightControl")
    private double weightControl;
    /**
     * The JSON key m_smm differs from the field name, and the accessors are getmSmm and setmSmm.
     * In the Parcel this value travels right after lbm, not at its declaration position at the end
     * of the field list.
     */
    @SerializedName("m_smm")
    private double mSmm;//骨骼肌指数

    /**
     * Leaves every field at 0, the primitive default. Gson can use this constructor before filling
     * fields, so a key absent from the JSON leaves its field at 0, which cannot be told apart from
     * a real 0 value.
     */
    public GuestEvaluaDataBean() {
    }

    /**
     * Like every getter here, returns the stored primitive untouched, with no unit conversion,
     * rounding or range check on the way out.
     */
    public int getAge() {
        return age;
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

    public int getBodyAge() {
        return bodyAge;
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

    public double getBoneWeight() {
        return boneWeight;
    }

    public double getBoneWeightMax() {
        return boneWeightMax;
    }

    public double getBoneWeightMin() {
        return boneWeightMin;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public double getFatControl() {
        return fatControl;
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

    public double getFatWeight() {
        return fatWeight;
    }

    public double getFatWeightMax() {
        return fatWeightMax;
    }

    public double getFatWeightMin() {
        return fatWeightMin;
    }

    public double getGoalWeight() {
        return goalWeight;
    }

    public int getHeight() {
        return height;
    }

    public int getHepaticAdiposeInfiltration() {
        return hepaticAdiposeInfiltration;
    }

    public double getLbm() {
        return lbm;
    }

    public double getMuscleControl() {
        return muscleControl;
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

    public int getObesity() {
        return obesity;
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

    public int getSex() {
        return sex;
    }

    public double getSw() {
        return sw;
    }

    public double getSwMax() {
        return swMax;
    }

    public double getSwMin() {
        return swMin;
    }

    public float getVisceralFatPercentage() {
        return visceralFatPercentage;
    }

    public int getVisceralFatPercentageMax() {
        return visceralFatPercentageMax;
    }

    public int getVisceralFatPercentageMin() {
        return visceralFatPercentageMin;
    }

    public double getWaterPercentage() {
        return waterPercentage;
    }

    public double getWaterWeight() {
        return waterWeight;
    }

    public double getWaterWeightMax() {
        return waterWeightMax;
    }

    public double getWaterWeightMin() {
        return waterWeightMin;
    }

    public double getWeight() {
        return weight;
    }

    public double getWeightControl() {
        return weightControl;
    }

    public double getmSmm() {
        return mSmm;
    }

    /**
     * Every setter stores the argument as given and returns this, so calls chain. For example, new
     * GuestEvaluaDataBean().setAge(30).setHeight(175).setWeight(70.5) yields one object with those
     * three fields set and all others still 0. No setter rejects negative, zero or NaN input.
     */
    public GuestEvaluaDataBean setAge(int age) {
        this.age = age;
        return this;
    }

    public GuestEvaluaDataBean setBmi(double bmi) {
        this.bmi = bmi;
        return this;
    }

    public GuestEvaluaDataBean setBmiMax(double bmiMax) {
        this.bmiMax = bmiMax;
        return this;
    }

    public GuestEvaluaDataBean setBmiMin(double bmiMin) {
        this.bmiMin = bmiMin;
        return this;
    }

    public GuestEvaluaDataBean setBmr(double bmr) {
        this.bmr = bmr;
        return this;
    }

    public GuestEvaluaDataBean setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
        return this;
    }

    public GuestEvaluaDataBean setBoneMuscleWeight(double boneMuscleWeight) {
        this.boneMuscleWeight = boneMuscleWeight;
        return this;
    }

    public GuestEvaluaDataBean setBoneMuscleWeightMax(double boneMuscleWeightMax) {
        this.boneMuscleWeightMax = boneMuscleWeightMax;
        return this;
    }

    public GuestEvaluaDataBean setBoneMuscleWeightMin(double boneMuscleWeightMin) {
        this.boneMuscleWeightMin = boneMuscleWeightMin;
        return this;
    }

    public GuestEvaluaDataBean setBoneWeight(double boneWeight) {
        this.boneWeight = boneWeight;
        return this;
    }

    public GuestEvaluaDataBean setBoneWeightMax(double boneWeightMax) {
        this.boneWeightMax = boneWeightMax;
        return this;
    }

    public GuestEvaluaDataBean setBoneWeightMin(double boneWeightMin) {
        this.boneWeightMin = boneWeightMin;
        return this;
    }

    public GuestEvaluaDataBean setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GuestEvaluaDataBean setFatControl(double fatControl) {
        this.fatControl = fatControl;
        return this;
    }

    public GuestEvaluaDataBean setFatLevel(int fatLevel) {
        this.fatLevel = fatLevel;
        return this;
    }

    public GuestEvaluaDataBean setFatPercentage(double fatPercentage) {
        this.fatPercentage = fatPercentage;
        return this;
    }

    public GuestEvaluaDataBean setFatPercentageMax(double fatPercentageMax) {
        this.fatPercentageMax = fatPercentageMax;
        return this;
    }

    public GuestEvaluaDataBean setFatPercentageMin(double fatPercentageMin) {
        this.fatPercentageMin = fatPercentageMin;
        return this;
    }

    public GuestEvaluaDataBean setFatWeight(double fatWeight) {
        this.fatWeight = fatWeight;
        return this;
    }

    public GuestEvaluaDataBean setFatWeightMax(double fatWeightMax) {
        this.fatWeightMax = fatWeightMax;
        return this;
    }

    public GuestEvaluaDataBean setFatWeightMin(double fatWeightMin) {
        this.fatWeightMin = fatWeightMin;
        return this;
    }

    public GuestEvaluaDataBean setGoalWeight(double goalWeight) {
        this.goalWeight = goalWeight;
        return this;
    }

    public GuestEvaluaDataBean setHeight(int height) {
        this.height = height;
        return this;
    }

    public GuestEvaluaDataBean setHepaticAdiposeInfiltration(int hepaticAdiposeInfiltration) {
        this.hepaticAdiposeInfiltration = hepaticAdiposeInfiltration;
        return this;
    }

    public GuestEvaluaDataBean setLbm(double lbm) {
        this.lbm = lbm;
        return this;
    }

    public GuestEvaluaDataBean setMuscleControl(double muscleControl) {
        this.muscleControl = muscleControl;
        return this;
    }

    public GuestEvaluaDataBean setMuscleWeight(double muscleWeight) {
        this.muscleWeight = muscleWeight;
        return this;
    }

    public GuestEvaluaDataBean setMuscleWeightMax(double muscleWeightMax) {
        this.muscleWeightMax = muscleWeightMax;
        return this;
    }

    public GuestEvaluaDataBean setMuscleWeightMin(double muscleWeightMin) {
        this.muscleWeightMin = muscleWeightMin;
        return this;
    }

    public GuestEvaluaDataBean setObesity(int obesity) {
        this.obesity = obesity;
        return this;
    }

    public GuestEvaluaDataBean setPhysique(int physique) {
        this.physique = physique;
        return this;
    }

    public GuestEvaluaDataBean setProteinWeight(double proteinWeight) {
        this.proteinWeight = proteinWeight;
        return this;
    }

    public GuestEvaluaDataBean setProteinWeightMax(double proteinWeightMax) {
        this.proteinWeightMax = proteinWeightMax;
        return this;
    }

    public GuestEvaluaDataBean setProteinWeightMin(double proteinWeightMin) {
        this.proteinWeightMin = proteinWeightMin;
        return this;
    }

    public GuestEvaluaDataBean setScore(double score) {
        this.score = score;
        return this;
    }

    public GuestEvaluaDataBean setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public GuestEvaluaDataBean setSw(double sw) {
        this.sw = sw;
        return this;
    }

    public GuestEvaluaDataBean setSwMax(double swMax) {
        this.swMax = swMax;
        return this;
    }

    public GuestEvaluaDataBean setSwMin(double swMin) {
        this.swMin = swMin;
        return this;
    }

    /**
     * Takes a float to match the field, so a double argument needs an explicit cast. For example,
     * 12.345678901 becomes the nearest float, about 12.345679.
     */
    public GuestEvaluaDataBean setVisceralFatPercentage(float visceralFatPercentage) {
        this.visceralFatPercentage = visceralFatPercentage;
        return this;
    }

    public GuestEvaluaDataBean setVisceralFatPercentageMax(int visceralFatPercentageMax) {
        this.visceralFatPercentageMax = visceralFatPercentageMax;
        return this;
    }

    public GuestEvaluaDataBean setVisceralFatPercentageMin(int visceralFatPercentageMin) {
        this.visceralFatPercentageMin = visceralFatPercentageMin;
        return this;
    }

    public GuestEvaluaDataBean setWaterPercentage(double waterPercentage) {
        this.waterPercentage = waterPercentage;
        return this;
    }

    public GuestEvaluaDataBean setWaterWeight(double waterWeight) {
        this.waterWeight = waterWeight;
        return this;
    }

    public GuestEvaluaDataBean setWaterWeightMax(double waterWeightMax) {
        this.waterWeightMax = waterWeightMax;
        return this;
    }

    public GuestEvaluaDataBean setWaterWeightMin(double waterWeightMin) {
        this.waterWeightMin = waterWeightMin;
        return this;
    }

    public GuestEvaluaDataBean setWeight(double weight) {
        this.weight = weight;
        return this;
    }

    public GuestEvaluaDataBean setWeightControl(double weightControl) {
        this.weightControl = weightControl;
        return this;
    }

    public GuestEvaluaDataBean setmSmm(double mSmm) {
        this.mSmm = mSmm;
        return this;
    }

    /**
     * Returns 0 because the flattened form holds only primitives and no file descriptors, which
     * are the only content this bitmask is meant to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens every field as a primitive in a fixed sequence that is not the declaration order:
     * mSmm follows lbm, and deviceType and obesity come last. The Parcel constructor reads back
     * the same sequence with the same types. A Parcel stores no field names, so swapping two
     * lines, or writing a double where an int is read, silently puts values into the wrong fields
     * and misaligns everything after. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.age);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.bmiMax);
        dest.writeDouble(this.bmiMin);
        dest.writeDouble(this.bmr);
        dest.writeInt(this.bodyAge);
        dest.writeDouble(this.boneMuscleWeight);
        dest.writeDouble(this.boneMuscleWeightMax);
        dest.writeDouble(this.boneMuscleWeightMin);
        dest.writeDouble(this.boneWeight);
        dest.writeDouble(this.boneWeightMax);
        dest.writeDouble(this.boneWeightMin);
        dest.writeDouble(this.fatControl);
        dest.writeInt(this.fatLevel);
        dest.writeDouble(this.fatPercentage);
        dest.writeDouble(this.fatPercentageMax);
        dest.writeDouble(this.fatPercentageMin);
        dest.writeDouble(this.fatWeight);
        dest.writeDouble(this.fatWeightMax);
        dest.writeDouble(this.fatWeightMin);
        dest.writeDouble(this.goalWeight);
        dest.writeInt(this.height);
        dest.writeInt(this.hepaticAdiposeInfiltration);
        dest.writeDouble(this.lbm);
        // Paired with the read of mSmm directly after lbm in the Parcel constructor. Moving either
        // line alone shifts muscleControl and every later value.
        dest.writeDouble(this.mSmm);
        dest.writeDouble(this.muscleControl);
        dest.writeDouble(this.muscleWeight);
        dest.writeDouble(this.muscleWeightMax);
        dest.writeDouble(this.muscleWeightMin);
        dest.writeInt(this.physique);
        dest.writeDouble(this.proteinWeight);
        dest.writeDouble(this.proteinWeightMax);
        dest.writeDouble(this.proteinWeightMin);
        dest.writeDouble(this.score);
        dest.writeInt(this.sex);
        dest.writeDouble(this.sw);
        dest.writeDouble(this.swMax);
        dest.writeDouble(this.swMin);
        // The only float in the sequence. writeFloat keeps the 4-byte form, which the constructor
        // must read back with readFloat.
        dest.writeFloat(this.visceralFatPercentage);
        dest.writeInt(this.visceralFatPercentageMax);
        dest.writeInt(this.visceralFatPercentageMin);
        dest.writeDouble(this.waterPercentage);
        dest.writeDouble(this.waterWeight);
        dest.writeDouble(this.waterWeightMax);
        dest.writeDouble(this.waterWeightMin);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.weightControl);
        // deviceType and obesity close the sequence. A new field is easiest to append here and
        // read at the same final position in the Parcel constructor.
        dest.writeInt(this.deviceType);
        dest.writeInt(this.obesity);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them, each
     * with the matching read call. It is protected, so outside this package only subclasses reach
     * it, and CREATOR calls it for the framework.
     */
    protected GuestEvaluaDataBean(Parcel in) {
        this.age = in.readInt();
        this.bmi = in.readDouble();
        this.bmiMax = in.readDouble();
        this.bmiMin = in.readDouble();
        this.bmr = in.readDouble();
        this.bodyAge = in.readInt();
        this.boneMuscleWeight = in.readDouble();
        this.boneMuscleWeightMax = in.readDouble();
        this.boneMuscleWeightMin = in.readDouble();
        this.boneWeight = in.readDouble();
        this.boneWeightMax = in.readDouble();
        this.boneWeightMin = in.readDouble();
        this.fatControl = in.readDouble();
        this.fatLevel = in.readInt();
        this.fatPercentage = in.readDouble();
        this.fatPercentageMax = in.readDouble();
        this.fatPercentageMin = in.readDouble();
        this.fatWeight = in.readDouble();
        this.fatWeightMax = in.readDouble();
        this.fatWeightMin = in.readDouble();
        this.goalWeight = in.readDouble();
        this.height = in.readInt();
        this.hepaticAdiposeInfiltration = in.readInt();
        this.lbm = in.readDouble();
        // Reads mSmm right after lbm to mirror writeToParcel, not where the field is declared.
        this.mSmm = in.readDouble();
        this.muscleControl = in.readDouble();
        this.muscleWeight = in.readDouble();
        this.muscleWeightMax = in.readDouble();
        this.muscleWeightMin = in.readDouble();
        this.physique = in.readInt();
        this.proteinWeight = in.readDouble();
        this.proteinWeightMax = in.readDouble();
        this.proteinWeightMin = in.readDouble();
        this.score = in.readDouble();
        this.sex = in.readInt();
        this.sw = in.readDouble();
        this.swMax = in.readDouble();
        this.swMin = in.readDouble();
        // readFloat pairs with writeFloat. Using readDouble here would consume 8 bytes instead of
        // 4 and scramble every following field.
        this.visceralFatPercentage = in.readFloat();
        this.visceralFatPercentageMax = in.readInt();
        this.visceralFatPercentageMin = in.readInt();
        this.waterPercentage = in.readDouble();
        this.waterWeight = in.readDouble();
        this.waterWeightMax = in.readDouble();
        this.waterWeightMin = in.readDouble();
        this.weight = in.readDouble();
        this.weightControl = in.readDouble();
        // The last two reads mirror the last two writes, so the whole flattened object is
        // consumed.
        this.deviceType = in.readInt();
        this.obesity = in.readInt();
    }

    /**
     * Android rebuilds Parcelable objects through a public static final field named CREATOR, and
     * renaming or removing it makes unparcelling fail at runtime. createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<GuestEvaluaDataBean> CREATOR = new Parcelable.Creator<GuestEvaluaDataBean>() {
        @Override
        public GuestEvaluaDataBean createFromParcel(Parcel source) {
            return new GuestEvaluaDataBean(source);
        }

        @Override
        public GuestEvaluaDataBean[] newArray(int size) {
            // Allocates an array of the requested length whose slots are all null. For
            // newArray(3), the framework receives three empty slots to fill.
            return new GuestEvaluaDataBean[size];
        }
    };
}
