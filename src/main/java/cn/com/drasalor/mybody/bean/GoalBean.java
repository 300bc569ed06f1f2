/*
 * Holds one user goal as a row in the goal table through ORMLite. A goal has a start time, a day
 * count, targets for weight, fat weight, steps, sleep and calories, and end figures for weight,
 * fat percentage and fat weight. The class is a plain carrier: each setter stores its argument as
 * given, and nothing here checks that targets and end values agree.
 */
package cn.com.drasalor.mybody.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "goal")
public class GoalBean implements Serializable {

	private static final long serialVersionUID = -8870617580394638155L;

	/**
	 * ORMLite creates rows by calling this no-argument constructor and then filling fields by
	 * reflection. Keep it if other constructors are added.
	 */
	public GoalBean() {

	}

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(columnName = "userId")
	private int userId;
	/**
	 * type is a bare int, and nothing in this class restricts its values.
	 */
	@DatabaseField(columnName = "type")
	private int type;
	@DatabaseField(columnName = "day")
	private int day;
	@DatabaseField(columnName = "startTime")
	private long startTime;

	@DatabaseField(columnName = "weightTarget")
	private float weightTarget;

	@DatabaseField(columnName = "fatWeightTarget")
	private float fatWeightTarget;

	@DatabaseField(columnName = "stepTarget")
	private int stepTarget;
	@DatabaseField(columnName = "sleepTarget")
	private int sleepTarget;
	@DatabaseField(columnName = "calorieTarget")
	private int calorieTarget;

	@DatabaseField(columnName = "endWeight")
	private float endWeight;
	/**
	 * endFatPrecent keeps this spelling in the field, the column and the accessor names, so
	 * queries must use endFatPrecent exactly as written.
	 */
	@DatabaseField(columnName = "endFatPrecent")
	private float endFatPrecent;

	@DatabaseField(columnName = "endFatWeight")
	private float endFatWeight;

	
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public float getWeightTarget() {
		return weightTarget;
	}

	public void setWeightTarget(float weightTarget) {
		this.weightTarget = weightTarget;
	}

	public float getEndWeight() {
		return endWeight;
	}

	public void setEndWeight(float endWeight) {
		this.endWeight = endWeight;
	}

	public float getFatWeightTarget() {
		return fatWeightTarget;
	}

	public void setFatWeightTarget(float fatWeightTarget) {
		this.fatWeightTarget = fatWeightTarget;
	}

	public float getEndFatPrecent() {
		return endFatPrecent;
	}

	public void setEndFatPrecent(float endFatPrecent) {
		this.endFatPrecent = endFatPrecent;
	}

	public float getEndFatWeight() {
		return endFatWeight;
	}

	public void setEndFatWeight(float endFatWeight) {
		this.endFatWeight = endFatWeight;
	}

	public int getStepTarget() {
		return stepTarget;
	}

	public void setStepTarget(int stepTarget) {
		this.stepTarget = stepTarget;
	}

	public int getSleepTarget() {
		return sleepTarget;
	}

	public void setSleepTarget(int sleepTarget) {
		this.sleepTarget = sleepTarget;
	}

	public int getCalorieTarget() {
		return calorieTarget;
	}

	public void setCalorieTarget(int calorieTarget) {
		this.calorieTarget = calorieTarget;
	}

}
