/*
 * A vertical ruler from 50 to 250 whose value changes in whole centimetres as the finger moves.
 * The current value sits on the centre line, and tick marks are placed relative to it, unit pixels
 * apart. onDraw only draws the marks that fit in half the height above and below the centre.
 */
package cn.com.drasalor.mybody.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直刻度尺（身高，厘米）：上下拖动改变数值，中线指示当前值
 */
public class VerticalScaleView extends View {

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	private static final int MIN = 50;
	private static final int MAX = 250;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 每厘米的像素
	private final float unit;
	private float value = 170;
	private float lastY;
	private OnValueChangeListener listener;

	public VerticalScaleView(Context context) {
		this(context, null);
	}

	public VerticalScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		unit = 8 * density;
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(density);
		paint.setTextSize(12 * density);
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	public void setValue(float value) {
		// Clamps to the range 50 to 250; for example, 260 becomes 250.
		this.value = Math.max(MIN, Math.min(MAX, value));
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// 向上拖数值变大
			int delta = Math.round((lastY - event.getY()) / unit);
			if (delta != 0) {
				// lastY moves only after a whole step, so small movements add up instead of being
				// lost.
				lastY = event.getY();
				float old = value;
				setValue(value + delta);
				// Comparing with the old value stops the listener from firing again and again
				// while a drag pushes past a limit.
				if (listener != null && value != old) {
					listener.onValueChange(value);
				}
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		// Number of ticks per half. For example, a 400 px height with a 16 px unit gives 12 + 1 =
		// 13 marks on each side.
		int shown = (int) (centerY / unit) + 1;
		for (int v = Math.round(value) - shown; v <= Math.round(value) + shown; v++) {
			if (v < MIN || v > MAX) {
				continue;
			}
			// Larger values are drawn higher, matching the upward drag.
			float y = centerY - (v - value) * unit;
			// Multiples of 10 get the longest mark and a label; multiples of 5 get a middle-length
			// mark.
			float length = v % 10 == 0 ? getWidth() / 2f : v % 5 == 0 ? getWidth() / 3f : getWidth() / 5f;
			canvas.drawLine(0, y, length, y, paint);
			if (v % 10 == 0) {
				canvas.drawText(String.valueOf(v), length + 4, y + paint.getTextSize() / 3, paint);
			}
		}
		// The colour is set back to grey after the centre line is drawn, because the same paint
		// draws the ticks on the next frame.
		paint.setColor(0xFF17A3DE);
		canvas.drawLine(0, centerY, getWidth(), centerY, paint);
		paint.setColor(Color.GRAY);
	}
}
