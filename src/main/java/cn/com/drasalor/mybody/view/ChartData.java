/*
 * Plain holder for one chart series: its points, value range and drawing options. Every field
 * except textSize has a setter.
 */
package cn.com.drasalor.mybody.view;

import java.util.List;

/**
 * 一条曲线的数据。type：0 折线，1 柱状；direction：0 刻度在左，1 刻度在右；
 * color 为 Integer.MIN_VALUE 时用默认颜色，textSize 为 0 时用默认字号。
 */
public class ChartData {

	private List<ChartEntitiy> entityList;
	private float max;
	private float min;
	private int type;
	private int direction;
	/**
	 * Integer.MIN_VALUE is the marker for "no color chosen"; any other value is used as the color.
	 */
	private int color = Integer.MIN_VALUE;
	/**
	 * This field has a getter but no setter here, so it keeps its initial value of 0.
	 */
	private float textSize;

	public List<ChartEntitiy> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<ChartEntitiy> entityList) {
		this.entityList = entityList;
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		this.max = max;
	}

	public float getMin() {
		return min;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getTextSize() {
		return textSize;
	}
}
