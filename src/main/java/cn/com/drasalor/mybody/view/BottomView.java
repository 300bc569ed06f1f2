/*
 * Draws the x-axis labels under the chart, each with an arrow bitmap above it. Label positions use
 * the same column formula as ChartView, so each label lines up with its data column when both
 * views share sidePadding and width. setDataList stores the labels and triggers a redraw. onDraw
 * recomputes unitWidth from the measured width on every pass, overwriting any value given to
 * setUnitWidth. barWidth is only stored here.
 */
package cn.com.drasalor.mybody.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import cn.com.drasalor.mybody.R;

import java.util.List;

/**
 * 折线图View 底部View
 */
public class BottomView extends View {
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
	 * 底部的文字
	 */
	private List<String> dataList;

	/**
	 * 文字大小
	 */
	private float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
			this.getResources().getDisplayMetrics());

	/**
	 * Vertical gap between the arrow and its label: 8dp converted to pixels for the screen
	 * density.
	 */
	private float defaultMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
			this.getResources().getDisplayMetrics());

	/**
	 * @return unitWidth
	 */
	public float getUnitWidth() {
		return this.unitWidth;
	}

	/**
	 * @param unitWidth
	 *            要设置的 unitWidth
	 */
	public void setUnitWidth(float unitWidth) {
		this.unitWidth = unitWidth;
	}

	/**
	 * @return barWidth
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
	 * @return sidePadding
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
	 * Keeps the caller's list object itself, so later changes to it appear only after another
	 * invalidate.
	 */
	public void setDataList(List<String> dataList) {
		this.dataList = dataList;
		invalidate();
	}

	public BottomView(Context context) {
		super(context);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A null or empty list draws nothing but the default View content.
		if (this.dataList != null && !this.dataList.isEmpty()) {
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.color_light_blue));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(defaultTextSize);
			paint.setTextAlign(Paint.Align.CENTER);

			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// Full glyph height from top to bottom, used to centre the arrow-plus-label block
			// vertically.
			float fontHeight = fontMetrics.bottom - fontMetrics.top;

			// 计算单位宽度
			int num = Math.max(this.dataList.size() - 1, 6);

			// The label span is divided into at least 6 gaps. For example, 3 labels with width 700
			// and sidePadding 50 give num = max(2, 6) = 6 and unitWidth = 600 / 6 = 100, so labels
			// sit at x = 50, 150, 250. With 10 labels, num is 9.
			this.unitWidth = ((float) this.getMeasuredWidth() - (float) this.sidePadding * 2) / num;
			//设置文字
			for (int i = 0; i < this.dataList.size(); i++) {
				String value = this.dataList.get(i);
				float fontWidht = paint.measureText(value);
				// Centre x of label i; the text is drawn with CENTER alignment and the arrow is
				// shifted left by half its width.
				float xPoi = (float) i * (float) this.unitWidth + (float) this.sidePadding;

				// 画箭头
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
				// The arrow, margin and text form one block of height bitmap + margin +
				// fontHeight, centred in the view. With height 100, fontHeight 12, bitmap 20 and
				// margin 8, the arrow top is (100 - 12 - 20 - 8) / 2 = 30.
				canvas.drawBitmap(bitmap, xPoi - bitmap.getWidth() / 2,
						(this.getMeasuredHeight() - fontHeight - bitmap.getHeight() - defaultMargin) / 2, paint);

				// drawText treats this y as the text baseline. With the numbers above, it is 30 +
				// 20 + 8 = 58.
				float textYPoi = ((this.getMeasuredHeight() - fontHeight - bitmap.getHeight() - defaultMargin) / 2)
						+ bitmap.getHeight() + defaultMargin;
				canvas.drawText(value, xPoi, textYPoi, paint);
				// The arrow is decoded again for every label and released right after it is drawn.
				bitmap.recycle();
			}
		}
	}

}
