/*
 * Draws a horizontal gauge: a background bitmap stretched to the view's width, with a marker
 * bitmap placed over it according to current against min, max and total. Each setter stores its
 * value and invalidates, so the next onDraw recomputes the marker position. The width is split
 * into bands: values up to min fill the first quarter, min to max the middle half, and max to
 * total the last quarter.
 */
package cn.com.drasalor.mybody.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.drasalor.mybody.R;

public class ProgressView2 extends View {
	
	private Paint mPaint = new Paint();
	
	/**
	 * 当前值
	 */
	private float current;
	/**
	 * 最小值
	 */
	private float min;
	/**
	 * 最大值
	 */
	private float max;
	/**
	 * 总数 1-total
	 */
	private float total;
	

	public ProgressView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Swaps in a Paint with anti-aliasing, bitmap filtering and dithering so the scaled
		// bitmaps draw more smoothly.
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		mPaint.setFilterBitmap(true); 
		mPaint.setDither(true); 
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF oval = new RectF();
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bg);
		Bitmap scale = BitmapFactory.decodeResource(getResources(), R.drawable.scale);
		
		Rect mSrcRect  = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
		Rect mDestRect = new Rect(0, scale.getHeight()/2, width, bitmap.getHeight());
		int startPoi = getStartPosion(width, scale.getWidth());
		Rect scaleSrcRect = new Rect(0,0,scale.getWidth(),scale.getHeight());
		Rect scaleDestRect = new Rect(startPoi, 0, scale.getWidth() + startPoi, scale.getHeight());
		canvas.drawBitmap(bitmap, mSrcRect, mDestRect, mPaint);
		canvas.drawBitmap(scale, scaleSrcRect, scaleDestRect, mPaint);
		// Both bitmaps are decoded afresh on each draw, so recycling here frees their pixels;
		// neither may be drawn after this.
		bitmap.recycle();
		scale.recycle();
	}
	

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
		invalidate();
	}

	public float getCurrent() {
		return current;
	}

	public float getMin() {
		return min;
	}

	public void setMin(float min) {
		this.min = min;
		invalidate();
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		this.max = max;
		invalidate();
	}

	public void setCurrent(float current) {
		this.current = current;
		invalidate();
	}
	
	private int getStartPosion (int width, int scaleWidht) {
		int startPoi = 0;
		// If any of the four values is zero, the marker stays at the left edge; this also keeps
		// current / min below from dividing by zero.
		if (min == 0
				|| max == 0 
					|| current == 0
						|| total == 0) {
			return startPoi;
		}
		if (current <= min) {
			startPoi = (int) ((current / min) * (width / 4.0f) - scaleWidht / 2.0f);
		}else if (current > min && current < max) {
			// Example: width 400, min 10, max 30, current 20 and marker width 20 give 100 + 200 ×
			// 0.5 − 10 = 190.
			startPoi = (int) ((width / 4.0f) 
					+ (width / 2.0f) * ((current - min) / (max - min)) - scaleWidht / 2.0f);
		}else {
			startPoi = (int) ((width * 3 / 4.0f) 
					+ (width / 4.0f) * ((current - max) / (total - max)) - scaleWidht / 2.0f);
		}
		// Caps the left edge so the marker's right edge stays within the view's width.
		startPoi = Math.min(startPoi, width - scaleWidht);
		return startPoi;
	}
}
