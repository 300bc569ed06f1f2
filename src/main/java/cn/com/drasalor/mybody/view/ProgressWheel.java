/*
 * Draws a grey full ring with a coloured arc over it. The arc shows either a fixed fraction or,
 * while spinning, a 60-degree segment that rotates. Each setter stores state and invalidates the
 * view; in spinning mode onDraw schedules its own next frame.
 */
package cn.com.drasalor.mybody.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：setProgress 取 0~1；spin 后一段弧转动，stopSpinning 停止
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private float progress;
	private boolean spinning;
	private float spinAngle;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 6 dp converted to pixels and shared by both paints, so the arc sits exactly on top of
		// the rim.
		float width = 6 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(0xFF17A3DE);
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(1, progress));
		invalidate();
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	public void stopSpinning() {
		spinning = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insets the oval by half the stroke width so the stroke is not cut off at the padding
		// edge.
		float half = barPaint.getStrokeWidth() / 2;
		bounds.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		if (spinning) {
			// Angle 0 is at three o'clock, so subtracting 90 starts the arc at twelve. Each frame
			// advances the arc by 10 degrees and schedules a redraw about 16 ms later, which
			// repeats until stopSpinning.
			canvas.drawArc(bounds, spinAngle - 90, 60, false, barPaint);
			spinAngle = (spinAngle + 10) % 360;
			postInvalidateDelayed(16);
		} else {
			// For example, progress 0.25 sweeps 90 degrees clockwise from the top.
			canvas.drawArc(bounds, -90, progress * 360, false, barPaint);
		}
	}
}
