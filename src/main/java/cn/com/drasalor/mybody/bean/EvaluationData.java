/*
 * An ORMLite-mapped row holding one body evaluation for a user, with component weights, water
 * measures, an upload flag and a timestamp. ORMLite builds instances through the implicit
 * no-argument constructor, so adding a constructor with arguments means also declaring a
 * no-argument one. Columns are read from the fields themselves, not from the accessors.
 */
package cn.com.drasalor.mybody.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "EvaluationData")
public class EvaluationData implements Serializable {

	/**
	 * Fixes the serialization identity. Changing it makes earlier serialized copies fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1693420969731595987L;

	/**
	 * The database assigns this value on insert, and ORMLite writes it back into the object after
	 * create. Before that it is 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * A plain int column with no foreign-key mapping, so nothing here checks that the user exists.
	 */
	@DatabaseField(columnName = "userId")
	private int userId;

	// 骨量
	@DatabaseField(columnName = "boneWeight")
	private double boneWeight;
	// 脂肪量
	@DatabaseField(columnName = "fatWeight")
	private double fatWeight;
	// 肌肉量
	@DatabaseField(columnName = "muscleWeight")
	private double muscleWeight;

	// 蛋白量
	@DatabaseField(columnName = "proteinWeight")
	private double proteinWeight;
	// 水量百分比
	@DatabaseField(columnName = "waterPercentage")
	private double waterPercentage;
	
	/**
	 * This column is separate from waterWeight and waterPercentage. Each of the three is set on
	 * its own, and none is derived from the others.
	 */
	@DatabaseField(columnName = "water")
	private double water;

	// 水量
	@DatabaseField(columnName = "waterWeight")
	private double waterWeight;

	// 内脏脂肪
	@DatabaseField(columnName = "visceralFat")
	private double visceralFat;

	// 体重
	@DatabaseField(columnName = "weight")
	private double weight;

	/**
	 * A free-form string column that may be null, kept apart from the generated numeric id.
	 */
	@DatabaseField(columnName = "dataId")
	private String dataId;

	/**
	 * Stored as a boolean column and false for a newly built object until setUpload is called.
	 */
	@DatabaseField(columnName = "isUpload")
	private boolean isUpload;

	// 时间戳
	@DatabaseField(columnName = "timeStamp")
	private long timeStamp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public double getBoneWeight() {
		return boneWeight;
	}

	public void setBoneWeight(double boneWeight) {
		this.boneWeight = boneWeight;
	}

	public double getFatWeight() {
		return fatWeight;
	}

	public void setFatWeight(double fatWeight) {
		this.fatWeight = fatWeight;
	}

	public double getMuscleWeight() {
		return muscleWeight;
	}

	public void setMuscleWeight(double muscleWeight) {
		this.muscleWeight = muscleWeight;
	}

	public double getProteinWeight() {
		return proteinWeight;
	}

	public void setProteinWeight(double proteinWeight) {
		this.proteinWeight = proteinWeight;
	}

	public double getWaterPercentage() {
		return waterPercentage;
	}

	public void setWaterPercentage(double waterPercentage) {
		this.waterPercentage = waterPercentage;
	}

	public double getWaterWeight() {
		return waterWeight;
	}

	public void setWaterWeight(double waterWeight) {
		this.waterWeight = waterWeight;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	/**
	 * The accessor names drop the field's prefix. This does not change the column, since ORMLite
	 * maps the field by its columnName.
	 */
	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public double getWater() {
		return water;
	}

	public void setWater(double water) {
		this.water = water;
	}

	public double getVisceralFat() {
		return visceralFat;
	}

	public void setVisceralFat(double visceralFat) {
		this.visceralFat = visceralFat;
	}

}
