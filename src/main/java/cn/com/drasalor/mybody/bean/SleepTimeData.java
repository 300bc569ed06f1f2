/*
 * Plain holder for one night's totals in whole minutes. SleepDetailsActivity later splits the
 * total into hours and minutes for display.
 */
package cn.com.drasalor.mybody.bean;

/**
 * 一晚的睡眠：总分钟数与深睡分钟数，timeIndex 为距今天数
 */
public class SleepTimeData {

	private int timeIndex;
	/**
	 * This is the total and includes the deep sleep minutes.
	 */
	private int sleepMinutes;
	private int deepSleepMinutes;

	public int getTimeIndex() {
		return timeIndex;
	}

	public void setTimeIndex(int timeIndex) {
		this.timeIndex = timeIndex;
	}

	public int getSleepMinutes() {
		return sleepMinutes;
	}

	public void setSleepMinutes(int sleepMinutes) {
		this.sleepMinutes = sleepMinutes;
	}

	public int getDeepSleepMinutes() {
		return deepSleepMinutes;
	}

	public void setDeepSleepMinutes(int deepSleepMinutes) {
		this.deepSleepMinutes = deepSleepMinutes;
	}
}
