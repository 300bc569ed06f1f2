/*
 * Draws a bar series and a line/area series on top of each other from a list of ChartData. onDraw
 * picks the last series of type 1 as bars and the last of type 0 as the line. It draws the bars
 * first so the half-transparent line layer covers them. Each entry's x maps to sidePadding + x *
 * unitWidth. Its y scales linearly between the series' min, at the bottom padding edge, and its
 * max, at topPadding. The caller sets the paddings and barWidth, and setDataList triggers a
 * redraw.
 */
package cn.com.drasalor.mybody.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

/**
 * 柱状图和折线图叠加View
 */
public class ChartView extends View {

	/**
	 * 数据
	 */
	private List<ChartData> dataList;

	/**
	 * 单元格的宽度
	 */
	private float unitWidth;

	/**
	 * 柱状体的宽度
	 */
	private float barWidth;

	/**
	 * 左右留白的宽度
	 */
	private float sidePadding;

	/**
	 * 顶部留白的宽度
	 */
	private float topPadding;

	/**
	 * 底部留白的宽度
	 */
	private float bottomPadding;

	/**
	 * @return the sidePadding
	 */
	public float getSidePadding() {
		return this.sidePadding;
	}

	/**
	 * @param sidePadding
	 *            要设置的 sidePadding
	 */
	public void setSidePadding(float sidePadding) {
		this.sidePadding = sidePadding;
	}

	/**
	 * @return the barWidth
	 */
	public float getBarWidth() {
		return this.barWidth;
	}

	/**
	 * @param barWidth
	 *            要设置的 barWidth
	 */
	public void setBarWidth(float barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * @return the topPadding
	 */
	public float getTopPadding() {
		return this.topPadding;
	}

	/**
	 * @param topPadding
	 *            要设置的 topPadding
	 */
	public void setTopPadding(float topPadding) {
		this.topPadding = topPadding;
	}

	/**
	 * @return the bottomPadding
	 */
	public float getBottomPadding() {
		return this.bottomPadding;
	}

	/**
	 * @param bottomPadding
	 *            要设置的 bottomPadding
	 */
	public void setBottomPadding(float bottomPadding) {
		this.bottomPadding = bottomPadding;
	}

	public void setDataList(List<ChartData> dataList) {
		this.dataList = dataList;
		invalidate();
	}

	@SuppressLint("ResourceAsColor")
	public ChartView(Context context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.dataList == null || this.dataList.isEmpty()) {
			return;
		}

		// Usable vertical range: a value equal to max lands at topPadding, and one equal to min
		// lands at height - bottomPadding.
		float length = this.getMeasuredHeight() - (float) this.topPadding - (float) this.bottomPadding;

		// 计算单位宽度
		int size = Math.max(this.dataList.get(0).getEntityList().size() - 1, 6);

		// The first series' entry count sets the column spacing for all series, with at least 6
		// gaps. For example, 8 entries, width 720 and sidePadding 60 give size 7 and unitWidth 600
		// / 7 ≈ 85.7.
		this.unitWidth = ((float) this.getMeasuredWidth() - (float) this.sidePadding * 2) / size;

		// 分类：1为柱状图，0为折线图
		ChartData barBean = null;
		ChartData lineBean = null;
		// A later series of the same type replaces an earlier one; types other than 0 and 1 are
		// ignored.
		for (ChartData bean : this.dataList) {
			if (bean.getType() == 1) {
				barBean = bean;
			} else if (bean.getType() == 0) {
				lineBean = bean;
			}
		}

		// 柱状图
		if (barBean != null) {
			// Bars go first so the line series, drawn afterwards, lies on top.
			this.drawBar(canvas, barBean, length);
		}

		// 折线图
		if (lineBean != null) {
			this.drawLine(canvas, lineBean, length);
		}

	}

	/**
	 * A single entry becomes one circle of radius 10. Otherwise drawPath fills the area, then
	 * drawLineAndCircle adds segments and circles, all with the same paint. An empty entry list
	 * draws nothing, because neither helper's loop runs.
	 */
	private void drawLine(Canvas canvas, ChartData bean, float length) {

		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		// Integer.MIN_VALUE acts as "no colour set" and falls back to blue. Alpha is then forced
		// to 128 whatever the colour.
		if (bean.getColor() == Integer.MIN_VALUE) {
			paint.setColor(Color.BLUE);
		} else {
			paint.setColor(bean.getColor());
		}
		paint.setAlpha(128);
		paint.setStyle(Paint.Style.FILL);

		List<ChartEntitiy> entityList = bean.getEntityList();
		int size = entityList.size();
		if (size == 1) {//如果只有一个数据，画个圆
			ChartEntitiy entity = entityList.get(0);
			float yPoi = 0;
			// When max equals min, every point sits on the bottom edge, which also avoids a zero
			// divisor.
			if (bean.getMax() != bean.getMin()) {
				// For example, min 50, max 80, y 65 and length 200 give 0.5 * 200 = 100 px above
				// the bottom edge.
				yPoi = ((entity.getyValue() - bean.getMin()) / (bean.getMax() - bean.getMin())) * length;
			}

			// Flipped because canvas y grows downward.
			yPoi = this.getMeasuredHeight() - this.bottomPadding - yPoi;

			float xPoi = (float) entity.getxValue() * (float) this.unitWidth + (float) this.sidePadding;

			canvas.drawCircle(xPoi, yPoi, 10, paint);

		} else {//如果有多个数据，画折线，并圈圈圆圆
			// 路径绘制
			this.drawPath(canvas, bean, length, paint);

			// 线条和圈圈圆圆
			this.drawLineAndCircle(canvas, bean, length, paint);
		}

	}

	private void drawLineAndCircle(Canvas canvas, ChartData bean, float length, Paint paint) {
		List<ChartEntitiy> entityList = bean.getEntityList();
		int size = entityList.size();

		// 画线
		float xTemp = 0;
		float yTemp = 0;
		for (int i = 0; i < size; i++) {
			ChartEntitiy entity = entityList.get(i);
			float yPoi = 0;
			if (bean.getMax() != bean.getMin()) {
				yPoi = ((entity.getyValue() - bean.getMin()) / (bean.getMax() - bean.getMin())) * length;
			}

			yPoi = this.getMeasuredHeight() - this.bottomPadding - yPoi;

			float xPoi = (float) entity.getxValue() * (float) this.unitWidth + (float) this.sidePadding;

			// xTemp and yTemp hold the previous point, so segments start at the second entry.
			if (i != 0) {
				canvas.drawLine(xTemp, yTemp, xPoi, yPoi, paint);
			}
			xTemp = xPoi;
			yTemp = yPoi;
			canvas.drawCircle(xPoi, yPoi, 10, paint);
		}
	}

	/**
	 * Fills the area under the line in polygons of up to 8 consecutive points, each starting at
	 * the previous polygon's last point. For example, 10 entries give polygons over indices 0–7
	 * and 7–9, because the second pass has only 9 - 7 = 2 steps left.
	 */
	private void drawPath(Canvas canvas, ChartData bean, float length, Paint paint) {

		List<ChartEntitiy> entityList = bean.getEntityList();
		int size = entityList.size();

		int i = 0;
		int nextPoi = 0;
		while (i < size - 1) {
			nextPoi = i;
			if (size - 1 - i >= 7) {
				nextPoi = i + 7;
			} else {
				nextPoi = size - 1;
			}

			ChartEntitiy startEntity = entityList.get(i);
			Path path = new Path();
			float startX = (float) startEntity.getxValue() * (float) this.unitWidth + (float) this.sidePadding;
			// Each polygon starts on the bottom edge below its first point.
			path.moveTo(startX, this.getMeasuredHeight() - this.bottomPadding);
			float xTemp = 0;
			for (int j = i; j <= nextPoi; j++) {
				ChartEntitiy entity = entityList.get(j);
				float yPoi = 0;
				if (bean.getMax() != bean.getMin()) {
					yPoi = ((entity.getyValue() - bean.getMin()) / (bean.getMax() - bean.getMin())) * length;
				}
				yPoi = this.getMeasuredHeight() - this.bottomPadding - yPoi;
				float xPoi = (float) entity.getxValue() * (float) this.unitWidth + (float) this.sidePadding;
				xTemp = xPoi;
				canvas.drawCircle(xPoi, yPoi, 10, paint);
				path.lineTo(xPoi, yPoi);
			}
			// Drops to the bottom edge under the last point, then runs back along the bottom to
			// the start, so the fill covers only the area under the line.
			path.lineTo(xTemp, this.getMeasuredHeight() - this.bottomPadding);
			path.lineTo(startX, this.getMeasuredHeight() - this.bottomPadding);
			path.close(); // 使这些点构成封闭的多边形
			canvas.drawPath(path, paint);
			i = i + 7;
		}
	}

	private void drawBar(Canvas canvas, ChartData bean, float length) {
		Paint paint = new Paint();
		// The same Integer.MIN_VALUE sentinel as the line series, here falling back to yellow.
		if (bean.getColor() == Integer.MIN_VALUE) {
			paint.setColor(Color.YELLOW);
		} else {
			paint.setColor(bean.getColor());
		}
		paint.setStrokeWidth(10);

		//画柱形图
		List<ChartEntitiy> entityList = bean.getEntityList();
		for (int i = 0; i < entityList.size(); i++) {
			// Each bar is barWidth wide, centred on its column, and runs from the bottom edge up
			// to the scaled value. For example, min 0, max 100, y 25 and length 400 put the top
			// 100 px above the bottom edge.
			ChartEntitiy entity = entityList.get(i);

			// 高度=底部高度-留白

			float yPoi = this.getMeasuredHeight() - this.bottomPadding;
			//如果数值等于最小值，或最大值与最小值相等，只画一条细柱
			if (entity.getyValue() == bean.getMin() || bean.getMax() == bean.getMin()) {
				// A value at min, or a series whose max equals min, gets a 2 px bar instead of
				// zero height, so the column still shows and no zero divisor is used.
				yPoi = this.getMeasuredHeight() - this.bottomPadding - 2;
			} else {
				//算出来的之后的数值除以最大值与最小值之差再×length根据长度画出柱形图
				yPoi = this.getMeasuredHeight() - this.bottomPadding - (((entity.getyValue() - bean.getMin()) / (bean.getMax() - bean.getMin())) * length);

			}

			//再算出XY坐标
			float xPoi = (float) entity.getxValue() * (float) this.unitWidth + (float) this.sidePadding;

			// 绘制方法(先决定四个点的坐标)
			RectF rectF = new RectF(xPoi - (float) barWidth / 2, yPoi, xPoi + (float) barWidth / 2, this.getMeasuredHeight() - this.bottomPadding);
			//绘制方法
			canvas.drawRect(rectF, paint);
		}
	}
}
