/*
 * Plain holder for one day's step total, shown per row by SportDetailsAdapter.
 */
package cn.com.drasalor.mybody.bean;

/**
 * 一天的步数，timeIndex 为距今天数
 */
public class LiveDetailData {

	private int steps;
	private int timeIndex;

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getTimeIndex() {
		return timeIndex;
	}

	public void setTimeIndex(int timeIndex) {
		this.timeIndex = timeIndex;
	}
}
