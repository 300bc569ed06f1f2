/*
 * ORMLite row for one band step record in table "steps". The stored times are seconds; StepFacade
 * hands out copies converted to milliseconds.
 */
package cn.com.drasalor.mybody.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 手环的一段计步记录，时间为秒；stepType 2、9 为静止（睡眠）记录。
 */
@DatabaseTable(tableName = "steps")
public class Steps implements Serializable {

	private static final long serialVersionUID = -3260373497296427830L;

	/**
	 * Generated on insert, and StepFacade's converted copies leave it at 0.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField(columnName = "userId")
	private int userId;
	/**
	 * Stored in seconds here, unlike the millisecond copies StepFacade returns.
	 */
	@DatabaseField(columnName = "startTime")
	private long startTime;
	@DatabaseField(columnName = "endTime")
	private long endTime;
	@DatabaseField(columnName = "stepType")
	private int stepType;
	@DatabaseField(columnName = "steps")
	private int steps;

	public Steps() {
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getStepType() {
		return stepType;
	}

	public void setStepType(int stepType) {
		this.stepType = stepType;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}
}
