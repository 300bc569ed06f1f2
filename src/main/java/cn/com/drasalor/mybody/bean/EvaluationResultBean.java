/*
 * Holds one body-composition evaluation as a flat record that ORMLite stores in the evaluation
 * table and that Gson and Java serialization can carry. Each value has its own float column:
 * whole-body figures, per-segment fat, muscle and bone figures, and upper and lower bounds for a
 * subset of the figures. The class computes nothing. Setters store values as given and getters
 * return them, so any derived value or bound must be filled in by the caller before the record is
 * saved or sent.
 */
package cn.com.drasalor.mybody.bean;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 测量结果bean 保存体重、测量的各部位数据
 */
@DatabaseTable(tableName = "evaluation")
public class EvaluationResultBean implements Serializable {
	/**
	 * This UID is fixed, so serialized instances still deserialize after fields are added or
	 * removed. Changing the number makes previously serialized objects fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2048992680944109412L;

	@DatabaseField(generatedId = true)
	private int id;

	@Expose
	@DatabaseField(columnName = "userId")
	private int userId;

	@DatabaseField(columnName = "dataId")
	private int dataId;

	/**
	 * Every float column starts at 0.0f on a new bean, and stays 0 in any row where it was never
	 * set. A zero therefore reads the same as an unfilled value.
	 */
	@Expose
	@DatabaseField(columnName = "score")
	private float score;

	/**
	 * weight, goalWeight and the component weights such as fatWeight and muscleWeight are separate
	 * columns. Nothing here computes one from another, so a caller that edits a component must
	 * also set weight if the two are meant to agree.
	 */
	@Expose
	@DatabaseField(columnName = "weight")
	private float weight;

	@Expose
	@DatabaseField(columnName = "fatPercentage")
	private float fatPercentage;

	@Expose
	@DatabaseField(columnName = "fatWeight")
	private float fatWeight;

	@Expose
	@DatabaseField(columnName = "waterWeight")
	private float waterWeight;
	
	@Expose
	@DatabaseField(columnName = "muscleWeight")
	private float muscleWeight;
	
	@Expose
	@DatabaseField(columnName = "boneWeight")
	private float boneWeight;

	@Expose
	@DatabaseField(columnName = "boneMuscleWeight")
	private float boneMuscleWeight;
	
	/**
	 * The per-segment fat, muscle and bone groups each follow the same order: left upper, right
	 * upper, trunk, left lower, right lower. Their setters do not compare them with the whole-body
	 * totals.
	 */
	@Expose
	@DatabaseField(columnName = "leftUpperExtremityFat")
	private float leftUpperExtremityFat;
	
	@Expose
	@DatabaseField(columnName = "rightUpperExtremityFat")
	private float rightUpperExtremityFat;
	
	@Expose
	@DatabaseField(columnName = "trunkLimbFat")
	private float trunkLimbFat;
	
	@Expose
	@DatabaseField(columnName = "leftLowerExtremityFat")
	private float leftLowerExtremityFat;
	
	@Expose
	@DatabaseField(columnName = "rightLowerExtremityFat")
	private float rightLowerExtremityFat;
	
	@Expose
	@DatabaseField(columnName = "leftUpperExtremityMuscle")
	private float leftUpperExtremityMuscle;
	
	@Expose
	@DatabaseField(columnName = "rightUpperExtremityMuscle")
	private float rightUpperExtremityMuscle;
	
	@Expose
	@DatabaseField(columnName = "trunkLimbMuscle")
	private float trunkLimbMuscle;
	
	@Expose
	@DatabaseField(columnName = "leftLowerExtremityMuscle")
	private float leftLowerExtremityMuscle;
	
	@Expose
	@DatabaseField(columnName = "rightLowerExtremityMuscle")
	private float rightLowerExtremityMuscle;
	
	@Expose
	@DatabaseField(columnName = "leftUpperExtremityBone")
	private float leftUpperExtremityBone;
	
	@Expose
	@DatabaseField(columnName = "rightUpperExtremityBone")
	private float rightUpperExtremityBone;
	
	@Expose
	@DatabaseField(columnName = "trunkLimbBone")
	private float trunkLimbBone;
	
	@Expose
	@DatabaseField(columnName = "leftLowerExtremityBone")
	private float leftLowerExtremityBone;
	
	@Expose
	@DatabaseField(columnName = "rightLowerExtremityBone")
	private float rightLowerExtremityBone;

	
	@Expose
	@DatabaseField(columnName = "m_smm")
	private float m_smm;
	
	@Expose
	@DatabaseField(columnName = "visceralFatPercentage")
	private float visceralFatPercentage;

	@Expose
	@DatabaseField(columnName = "hepaticAdiposeInfiltration")
	private float hepaticAdiposeInfiltration;
	
	@Expose
	@DatabaseField(columnName = "proteinWeight")
	private float proteinWeight;
	
	/**
	 * Percentage fields are plain floats with no fixed scale. Whether 20 or 0.2 means a fifth is
	 * decided by the code that fills them, so every reader and writer must use the same scale.
	 */
	@Expose
	@DatabaseField(columnName = "waterPercentage")
	private float waterPercentage;
	
	@Expose
	@DatabaseField(columnName = "bmi")
	private float bmi;
	
	@Expose
	@DatabaseField(columnName = "bmr")
	private float bmr;
	
	@Expose
	@DatabaseField(columnName = "bodyAge")
	private float bodyAge;
	
	@Expose
	@DatabaseField(columnName = "externalMoisture")
	private float externalMoisture;
	
	@Expose
	@DatabaseField(columnName = "internalMoisture")
	private float internalMoisture;
	
	@Expose
	@DatabaseField(columnName = "edemaFactor")
	private float edemaFactor;
	
	/**
	 * weightControl, fatControl and muscleControl have no Max or Min partners, unlike the eleven
	 * values listed in the bound blocks below.
	 */
	@Expose
	@DatabaseField(columnName = "weightControl")
	private float weightControl;
	
	@Expose
	@DatabaseField(columnName = "fatControl")
	private float fatControl;
	
	@Expose
	@DatabaseField(columnName = "muscleControl")
	private float muscleControl;
	
	@Expose
	@DatabaseField(columnName = "sw")
	private float sw;
	
	/**
	 * This field has bound partners in fatFreeBodyWeightMax and fatFreeBodyWeightMin further down.
	 */
	@Expose
	@DatabaseField(columnName = "fatFreeBodyWeight")
	private float fatFreeBodyWeight; //去脂体重
	
	@Expose
	@DatabaseField(columnName = "whr")
	private float whr;
	
	@Expose
	@DatabaseField(columnName = "obesity")
	private float obesity;
	
	/**
	 * The timestamp is a 64-bit long, so it holds whole units only, and its unit is whatever the
	 * caller of setTimeStamp uses. Nothing here orders or validates it.
	 */
	@Expose
	@DatabaseField(columnName = "timeStamp")
	private long timeStamp;

	/**
	 * goalWeight is copied into each evaluation as a plain value with no database relation to any
	 * goal row. Changing a goal later does not change evaluations already stored.
	 */
	@Expose
	@DatabaseField(columnName = "goalWeight")
	private float goalWeight;

	// 控制范围---上限
	@Expose
	@DatabaseField(columnName = "waterWeightMax")
	private float waterWeightMax;

	/**
	 * The eleven upper bounds pair one-to-one with the eleven lower bounds below and share their
	 * base names. Setters accept any pair, so a Max below its Min is stored as given, and
	 * comparing a measured value against its bounds is left to the caller.
	 */
	@Expose
	@DatabaseField(columnName = "fatPercentageMax")
	private float fatPercentageMax;

	@Expose
	@DatabaseField(columnName = "boneMuscleWeightMax")
	private float boneMuscleWeightMax;
	
	@Expose
	@DatabaseField(columnName = "muscleWeightMax")
	private float muscleWeightMax;
	
	@Expose
	@DatabaseField(columnName = "proteinWeightMax")
	private float proteinWeightMax;
	
	@Expose
	@DatabaseField(columnName = "boneWeightMax")
	private float boneWeightMax;
	
	@Expose
	@DatabaseField(columnName = "fatWeightMax")
	private float fatWeightMax;
	
	@Expose
	@DatabaseField(columnName = "fatFreeBodyWeightMax")
	private float fatFreeBodyWeightMax;
	
	@Expose
	@DatabaseField(columnName = "swMax")
	private float swMax;
	
	@Expose
	@DatabaseField(columnName = "bmiMax")
	private float bmiMax;
	
	@Expose
	@DatabaseField(columnName = "whrMax")
	private float whrMax;
	
	// 控制范围---下限
	@Expose
	@DatabaseField(columnName = "waterWeightMin")
	private float waterWeightMin;
	
	/**
	 * A range check such as fatPercentageMin <= fatPercentage <= fatPercentageMax must read both
	 * bounds. With 10, 15 and 20 the check holds. If both bounds are unset, they are 0 and 0, and
	 * any positive reading falls outside the range.
	 */
	@Expose
	@DatabaseField(columnName = "fatPercentageMin")
	private float fatPercentageMin;
	
	@Expose
	@DatabaseField(columnName = "boneMuscleWeightMin")
	private float boneMuscleWeightMin;
	
	@Expose
	@DatabaseField(columnName = "muscleWeightMin")
	private float muscleWeightMin;
	
	@Expose
	@DatabaseField(columnName = "proteinWeightMin")
	private float proteinWeightMin;
	
	@Expose
	@DatabaseField(columnName = "boneWeightMin")
	private float boneWeightMin;
	
	@Expose
	@DatabaseField(columnName = "fatWeightMin")
	private float fatWeightMin;
	
	@Expose
	@DatabaseField(columnName = "fatFreeBodyWeightMin")
	private float fatFreeBodyWeightMin;
	
	@Expose
	@DatabaseField(columnName = "swMin")
	private float swMin;
	
	@Expose
	@DatabaseField(columnName = "bmiMin")
	private float bmiMin;
	
	@Expose
	@DatabaseField(columnName = "whrMin")
	private float whrMin;



	/**
	 * These getters and setters are plain field accessors. By default ORMLite and Gson read and
	 * write the annotated fields directly, so any logic added to these methods is skipped when
	 * rows load or JSON is parsed.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Setting id before an update or delete decides which row is affected.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public float getBmi() {
		return bmi;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public float getBmiMax() {
		return bmiMax;
	}

	public void setBmiMax(float bmiMax) {
		this.bmiMax = bmiMax;
	}

	public float getBmiMin() {
		return bmiMin;
	}

	public void setBmiMin(float bmiMin) {
		this.bmiMin = bmiMin;
	}

	public float getBmr() {
		return bmr;
	}

	public void setBmr(float bmr) {
		this.bmr = bmr;
	}

	public float getBodyAge() {
		return bodyAge;
	}

	public void setBodyAge(float bodyAge) {
		this.bodyAge = bodyAge;
	}

	public float getBoneMuscleWeight() {
		return boneMuscleWeight;
	}

	public void setBoneMuscleWeight(float boneMuscleWeight) {
		this.boneMuscleWeight = boneMuscleWeight;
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

	/**
	 * dataId has a getter and setter but is not exposed to Gson. With the exposed-only filter, it
	 * comes back as 0 after a JSON round trip unless it is set again.
	 */
	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public float getFatControl() {
		return fatControl;
	}

	public void setFatControl(float fatControl) {
		this.fatControl = fatControl;
	}

	public float getFatFreeBodyWeight() {
		return fatFreeBodyWeight;
	}

	public void setFatFreeBodyWeight(float fatFreeBodyWeight) {
		this.fatFreeBodyWeight = fatFreeBodyWeight;
	}

	public float getFatFreeBodyWeightMax() {
		return fatFreeBodyWeightMax;
	}

	public void setFatFreeBodyWeightMax(float fatFreeBodyWeightMax) {
		this.fatFreeBodyWeightMax = fatFreeBodyWeightMax;
	}

	public float getFatFreeBodyWeightMin() {
		return fatFreeBodyWeightMin;
	}

	public void setFatFreeBodyWeightMin(float fatFreeBodyWeightMin) {
		this.fatFreeBodyWeightMin = fatFreeBodyWeightMin;
	}

	public float getFatPercentage() {
		return fatPercentage;
	}

	public void setFatPercentage(float fatPercentage) {
		this.fatPercentage = fatPercentage;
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

	public float getFatWeight() {
		return fatWeight;
	}

	public void setFatWeight(float fatWeight) {
		this.fatWeight = fatWeight;
	}

	public float getFatWeightMax() {
		return fatWeightMax;
	}

	public void setFatWeightMax(float fatWeightMax) {
		this.fatWeightMax = fatWeightMax;
	}

	public float getFatWeightMin() {
		return fatWeightMin;
	}

	public void setFatWeightMin(float fatWeightMin) {
		this.fatWeightMin = fatWeightMin;
	}

	public float getGoalWeight() {
		return goalWeight;
	}

	public void setGoalWeight(float goalWeight) {
		this.goalWeight = goalWeight;
	}

	public float getHepaticAdiposeInfiltration() {
		return hepaticAdiposeInfiltration;
	}

	public void setHepaticAdiposeInfiltration(float hepaticAdiposeInfiltration) {
		this.hepaticAdiposeInfiltration = hepaticAdiposeInfiltration;
	}

	public float getLeftLowerExtremityBone() {
		return leftLowerExtremityBone;
	}

	public void setLeftLowerExtremityBone(float leftLowerExtremityBone) {
		this.leftLowerExtremityBone = leftLowerExtremityBone;
	}

	public float getLeftLowerExtremityFat() {
		return leftLowerExtremityFat;
	}

	public void setLeftLowerExtremityFat(float leftLowerExtremityFat) {
		this.leftLowerExtremityFat = leftLowerExtremityFat;
	}

	public float getLeftLowerExtremityMuscle() {
		return leftLowerExtremityMuscle;
	}

	public void setLeftLowerExtremityMuscle(float leftLowerExtremityMuscle) {
		this.leftLowerExtremityMuscle = leftLowerExtremityMuscle;
	}

	public float getLeftUpperExtremityBone() {
		return leftUpperExtremityBone;
	}

	public void setLeftUpperExtremityBone(float leftUpperExtremityBone) {
		this.leftUpperExtremityBone = leftUpperExtremityBone;
	}

	public float getLeftUpperExtremityFat() {
		return leftUpperExtremityFat;
	}

	public void setLeftUpperExtremityFat(float leftUpperExtremityFat) {
		this.leftUpperExtremityFat = leftUpperExtremityFat;
	}

	public float getLeftUpperExtremityMuscle() {
		return leftUpperExtremityMuscle;
	}

	public void setLeftUpperExtremityMuscle(float leftUpperExtremityMuscle) {
		this.leftUpperExtremityMuscle = leftUpperExtremityMuscle;
	}

	public float getM_smm() {
		return m_smm;
	}

	public void setM_smm(float m_smm) {
		this.m_smm = m_smm;
	}

	public float getMuscleControl() {
		return muscleControl;
	}

	public void setMuscleControl(float muscleControl) {
		this.muscleControl = muscleControl;
	}

	public float getMuscleWeight() {
		return muscleWeight;
	}

	public void setMuscleWeight(float muscleWeight) {
		this.muscleWeight = muscleWeight;
	}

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

	public float getRightLowerExtremityBone() {
		return rightLowerExtremityBone;
	}

	public void setRightLowerExtremityBone(float rightLowerExtremityBone) {
		this.rightLowerExtremityBone = rightLowerExtremityBone;
	}

	public float getRightLowerExtremityFat() {
		return rightLowerExtremityFat;
	}

	public void setRightLowerExtremityFat(float rightLowerExtremityFat) {
		this.rightLowerExtremityFat = rightLowerExtremityFat;
	}

	public float getRightLowerExtremityMuscle() {
		return rightLowerExtremityMuscle;
	}

	public void setRightLowerExtremityMuscle(float rightLowerExtremityMuscle) {
		this.rightLowerExtremityMuscle = rightLowerExtremityMuscle;
	}

	public float getRightUpperExtremityBone() {
		return rightUpperExtremityBone;
	}

	public void setRightUpperExtremityBone(float rightUpperExtremityBone) {
		this.rightUpperExtremityBone = rightUpperExtremityBone;
	}

	public float getRightUpperExtremityFat() {
		return rightUpperExtremityFat;
	}

	public void setRightUpperExtremityFat(float rightUpperExtremityFat) {
		this.rightUpperExtremityFat = rightUpperExtremityFat;
	}

	public float getRightUpperExtremityMuscle() {
		return rightUpperExtremityMuscle;
	}

	public void setRightUpperExtremityMuscle(float rightUpperExtremityMuscle) {
		this.rightUpperExtremityMuscle = rightUpperExtremityMuscle;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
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

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public float getTrunkLimbBone() {
		return trunkLimbBone;
	}

	public void setTrunkLimbBone(float trunkLimbBone) {
		this.trunkLimbBone = trunkLimbBone;
	}

	public float getTrunkLimbFat() {
		return trunkLimbFat;
	}

	public void setTrunkLimbFat(float trunkLimbFat) {
		this.trunkLimbFat = trunkLimbFat;
	}

	public float getTrunkLimbMuscle() {
		return trunkLimbMuscle;
	}

	public void setTrunkLimbMuscle(float trunkLimbMuscle) {
		this.trunkLimbMuscle = trunkLimbMuscle;
	}

	/**
	 * userId links an evaluation to a user by value only. There is no ORMLite foreign-key
	 * annotation, so deleting a user does not remove that user's evaluations through ORMLite.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public float getVisceralFatPercentage() {
		return visceralFatPercentage;
	}

	public void setVisceralFatPercentage(float visceralFatPercentage) {
		this.visceralFatPercentage = visceralFatPercentage;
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

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public float getWeightControl() {
		return weightControl;
	}

	public void setWeightControl(float weightControl) {
		this.weightControl = weightControl;
	}

	public float getWhr() {
		return whr;
	}

	public void setWhr(float whr) {
		this.whr = whr;
	}

	public float getWhrMax() {
		return whrMax;
	}

	public void setWhrMax(float whrMax) {
		this.whrMax = whrMax;
	}

	public float getWhrMin() {
		return whrMin;
	}

	public void setWhrMin(float whrMin) {
		this.whrMin = whrMin;
	}

	public float getExternalMoisture() {
		return externalMoisture;
	}

	public void setExternalMoisture(float externalMoisture) {
		this.externalMoisture = externalMoisture;
	}

	public float getInternalMoisture() {
		return internalMoisture;
	}

	public void setInternalMoisture(float internalMoisture) {
		this.internalMoisture = internalMoisture;
	}

	public float getEdemaFactor() {
		return edemaFactor;
	}

	public void setEdemaFactor(float edemaFactor) {
		this.edemaFactor = edemaFactor;
	}

	public float getObesity() {
		return obesity;
	}

	/**
	 * The value is stored unchanged. As with every other setter in this class, negative or
	 * out-of-range values are accepted.
	 */
	public void setObesity(float obesity) {
		this.obesity = obesity;
	}
	

	
	
}
