/*
 * Immutable point: both values are set once in the constructor and only read afterwards.
 */
package cn.com.drasalor.mybody.view;

/**
 * 图表上的一个点：x 为序号，y 为数值
 */
public class ChartEntitiy {

	private int xValue;
	private float yValue;

	public ChartEntitiy(int xValue, float yValue) {
		this.xValue = xValue;
		this.yValue = yValue;
	}

	public int getxValue() {
		return xValue;
	}

	public float getyValue() {
		return yValue;
	}
}
