/*
 * Plain holder for one sleep stretch. Its length in milliseconds is endTime minus startTime, and
 * sleepType tells the kind of stretch.
 */
package cn.com.drasalor.mybody.bean;

/**
 * 一段睡眠区间（毫秒），sleepType 如 "deep"
 */
public class SleepDetailData {

	private long startTime;
	private long endTime;
	private String sleepType;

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

	public String getSleepType() {
		return sleepType;
	}

	public void setSleepType(String sleepType) {
		this.sleepType = sleepType;
	}
}
