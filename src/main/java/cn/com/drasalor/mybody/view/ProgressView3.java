/*
 * Draws the same three-band gauge as ProgressView2, anchored at the vertical middle of the view,
 * and writes current followed by "%" near the top. The marker's top sits at half the height, and
 * the background starts at the marker's vertical midpoint. The label is placed with the same
 * position mapping, using the text width instead of the marker width, so it lines up over the
 * marker's centre. Each setter stores a value and invalidates, so the bar, marker and label are
 * redrawn together.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import cn.com.drasalor.mybody.R;

public class ProgressView3 extends View {
	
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
	private float textSize;
	

	public ProgressView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		mPaint.setFilterBitmap(true); 
		mPaint.setDither(true); 
		// Converts 14sp to pixels once, so the label follows the device's font scale.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setColor(getResources().getColor(R.color.text_a3adb3));
		
		RectF oval = new RectF();
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		Log.d("pb", "height : " + height);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bg2);
		Bitmap scale = BitmapFactory.decodeResource(getResources(), R.drawable.scale);
		Log.d("pb", "bitmap : " + bitmap.getHeight());
		Rect mSrcRect  = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Example: a height of 100 and a marker height of 20 put the marker at 50–70 and the
		// background from 60 down by its unscaled bitmap height; only its width is stretched.
		Rect mDestRect = new Rect(0, height/2 + scale.getHeight()/2, width, height/2 + scale.getHeight()/2  +bitmap.getHeight());
		int startPoi = getStartPosion(width, scale.getWidth());
		Rect scaleSrcRect = new Rect(0,0,scale.getWidth(),scale.getHeight());
		Rect scaleDestRect = new Rect(startPoi, height/2, scale.getWidth() + startPoi, height/2 + scale.getHeight());
		canvas.drawBitmap(bitmap, mSrcRect, mDestRect, mPaint);
		canvas.drawBitmap(scale, scaleSrcRect, scaleDestRect, mPaint);
		bitmap.recycle();
		scale.recycle();
		int textPoi = 0;
		// The label uses the float's default string form, so a current of 40 shows as "40.0%".
		float textWidth = paint.measureText(current + "%");
		// Passing the text width centres the label on the same x as the marker's centre, and the
		// cap keeps its end inside the view; when any value is zero the label starts at the left
		// edge.
		textPoi = getStartPosion(width, (int)textWidth);
		Log.d("pb", "textPoi : " + textPoi);
		Log.d("pb", "textWidth : " + textWidth);
		// The baseline is fixed at 30 pixels from the top, independent of the view's height.
		canvas.drawText(current + "%", textPoi, 30, paint);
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
	
	/**
	 * This is the same three-part mapping as ProgressView2. Example above max: width 400, max 30,
	 * total 50, current 40 and item width 20 give 300 + 100 × 0.5 − 10 = 340, which stays under
	 * the cap below.
	 */
	private int getStartPosion (int width, int scaleWidht) {
		int startPoi = 0;
		if (min == 0
				|| max == 0 
					|| current == 0
						|| total == 0) {
			return startPoi;
		}
		if (current <= min) {
			startPoi = (int) ((current / min) * (width / 4.0f) - scaleWidht / 2.0f);
		}else if (current > min && current < max) {
			startPoi = (int) ((width / 4.0f) 
					+ (width / 2.0f) * ((current - min) / (max - min)) - scaleWidht / 2.0f);
		}else {
			startPoi = (int) ((width * 3 / 4.0f) 
					+ (width / 4.0f) * ((current - max) / (total - max)) - scaleWidht / 2.0f);
		}
		startPoi = Math.min(startPoi, width - scaleWidht);
		return startPoi;
	}
}
