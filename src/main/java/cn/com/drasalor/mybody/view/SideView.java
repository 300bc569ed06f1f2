/*
 * Draws six evenly spaced numeric labels, from chartData's min at the bottom to its max at the
 * top, each centred horizontally. Nothing is drawn until chartData is set. The padding setters do
 * not invalidate, so new padding appears only on the next redraw.
 */
package cn.com.drasalor.mybody.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

public class SideView extends View {

	private float topPadding;
	private float bottomPadding;
	private float unitHeight;
	private ChartData chartData;
	private float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
	
	public float getTopPadding() {
		return topPadding;
	}

	public void setTopPadding(float topPadding) {
		this.topPadding = topPadding;
	}

	public float getBottomPadding() {
		return bottomPadding;
	}

	public void setBottomPadding(float bottomPadding) {
		this.bottomPadding = bottomPadding;
	}

	public ChartData getChartData() {
		return chartData;
	}

	public void setChartData(ChartData chartData) {
		this.chartData = chartData;
		invalidate();
	}

	public SideView(Context context) {
		super(context);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chartData != null) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// Integer.MIN_VALUE marks an unset colour, which falls back to blue; a text size of
			// zero or less falls back to 10sp.
			if (chartData.getColor() == Integer.MIN_VALUE) {
				paint.setColor(Color.BLUE);
			}else {
				paint.setColor(chartData.getColor());
			}
			if (chartData.getTextSize() > 0) {
				paint.setTextSize(chartData.getTextSize());
			}else {
				paint.setTextSize(defaultTextSize);
			}
			float max = chartData.getMax();
			float min = chartData.getMin();
			float unit = (max - min) / 5;
			FontMetrics fontMetrics = paint.getFontMetrics();
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			unitHeight = (getMeasuredHeight() - topPadding - bottomPadding) / 5;
			for (int i = 0; i < 6; i++) {
				// Formatting uses the default locale, so the decimal separator follows the device
				// settings.
				String value = String.format("%.2f", (min + unit * i));
				float fontWidht = paint.measureText(value);
				// Adding half the font height roughly centres label i on its grid line; with
				// height 300, top padding 20 and bottom padding 30, unitHeight is 50 and the lines
				// run from 270 up to 20.
				float yPoi = getMeasuredHeight()- bottomPadding - unitHeight * i + fontHeight /2;
				float xPoi = (getMeasuredWidth() - fontWidht) / 2;
				canvas.drawText(value, xPoi, yPoi, paint);
			}
		}
	}

}
