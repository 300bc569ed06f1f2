/*
 * Provides the shared base for a scrolling scale view. Constructors read the range and spacing
 * attributes, create a Scroller and then call the subclass's prepareLayout. onDraw hands one Paint
 * to the subclass's base line, scale marks and indicator, in that order. Scrolling is animated
 * through the Scroller: smoothScrollBy and smoothScrollTo queue motion, and computeScroll applies
 * it frame by frame with scrollTo. setCurScale accepts only values in minScale..maxScale and
 * leaves the positioning to moveToScale.
 */
package com.sl.module_mother.scaleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.sl.module_mother.R;

public abstract class BaseScaleView extends View
{

	/**
	 * Inclusive bounds checked by setCurScale; they default to 0 and 200 when the attributes are
	 * absent.
	 */
	protected int minScale;
	protected int maxScale;
	protected int scaleHeight;
	/**
	 * Read in pixels; the default of 15 is a raw pixel count, not a density-scaled value.
	 */
	protected int scaleSpacing;
	protected int longTickLength;
	protected int contentWidth;
	protected int contentHeight;
	protected int touchX;
	protected int curScale;
	protected int leftEdgeScale;
	protected int rightEdgeScale;
	protected int viewWidth;
	protected Scroller scroller;
	protected OnScrollListener scrollListener;

	/**
	 * prepare layout.
	 * - set LayoutParams to this view.
	 */
	protected abstract void prepareLayout();

	/**
	 * draw base line
	 */
	protected abstract void drawBaseLine(Canvas canvas, Paint paint);

	/**
	 * draw indicator with paint
	 */
	protected abstract void drawIndicator(Canvas canvas, Paint paint);

	/**
	 * draw scale marks
	 */
	protected abstract void drawScaleMarks(Canvas canvas, Paint paint);

	/**
	 * @param scale : slide scroll view to specific scale
	 */
	public abstract void moveToScale(int scale);

	public BaseScaleView(Context context)
	{
		super(context);
		initAttributes(null);
	}

	public BaseScaleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(attrs);
	}

	public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttributes(attrs);
	}

	@TargetApi(21)
	public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttributes(attrs);
	}

	protected void initAttributes(AttributeSet attrs)
	{
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BaseScaleView);
		minScale = typedArray.getInteger(R.styleable.BaseScaleView_lf_scale_view_min, 0);
		maxScale = typedArray.getInteger(R.styleable.BaseScaleView_lf_scale_view_max, 200);
		scaleSpacing = typedArray.getDimensionPixelOffset(R.styleable.BaseScaleView_lf_scale_view_margin, 15);
		scaleHeight = typedArray.getDimensionPixelOffset(R.styleable.BaseScaleView_lf_scale_view_height, 20);
		typedArray.recycle();

		scroller = new Scroller(getContext());
		// prepareLayout runs inside the constructor after the attributes and the scroller are set,
		// so it can rely on them.
		prepareLayout();
	}


	@Override
	public void computeScroll()
	{
		super.computeScroll();
		// computeScrollOffset returns true while an animation is running; invalidate schedules the
		// next frame, which calls computeScroll again until the scroll ends.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	public void smoothScrollBy(int dx, int dy)
	{
		// Starts from the scroller's final position, not the current scroll, so back-to-back calls
		// add up: with final X 100, two calls of smoothScrollBy(50, 0) aim at 200. Nothing here
		// requests a redraw.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
	}

	public void smoothScrollTo(int x, int y)
	{
		// Turns an absolute target into a delta from the final position; from final X 100,
		// smoothScrollTo(300, 0) scrolls by 200.
		smoothScrollBy(x - scroller.getFinalX(), y - scroller.getFinalY());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextAlign(Paint.Align.CENTER);
		// All three steps share one Paint, so a style a subclass sets in one step carries into the
		// next unless it is reset; the indicator is drawn last and sits on top.
		drawBaseLine(canvas, paint);

		drawScaleMarks(canvas, paint);

		drawIndicator(canvas, paint);

		super.onDraw(canvas);
	}

	/**
	 * @param curScale set the current scale position
	 */
	public void setCurScale(int curScale)
	{
		// Out-of-range values are ignored silently; the position stays and nothing is redrawn.
		if (curScale < minScale || curScale > maxScale)
		{
			return;
		}
		this.moveToScale(curScale);
		postInvalidate();
	}

	public void setOnScrollListener(OnScrollListener listener)
	{
		this.scrollListener = listener;
	}


	public interface OnScrollListener
	{
		void onScroll(int currentScale);
	}
}
