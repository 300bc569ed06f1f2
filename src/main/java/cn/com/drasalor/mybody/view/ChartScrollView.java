/*
 * A FrameLayout whose scroll position is clamped to the amount by which its content exceeds the
 * visible size, and only on the axes its orientation allows. Horizontal drags either scroll this
 * view directly or are passed to a listener, which can move several cells together.
 */
package cn.com.drasalor.mybody.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 图表里可滚动的一格：orientation 0 水平，1 垂直，2 双向。
 * 内容比可见区域大时才能滚动，滚动范围为内容大小减可见大小。
 */
public class ChartScrollView extends FrameLayout {

	private int orientation;
	private int visibleWidth;
	private int visibleHeight;
	private IScrollListener scrollListener;
	private float lastX;

	public ChartScrollView(Context context) {
		super(context);
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setVisibleWidth(int visibleWidth) {
		this.visibleWidth = visibleWidth;
	}

	public void setVisibleHeight(int visibleHeight) {
		this.visibleHeight = visibleHeight;
	}

	/**
	 * 拖动本格时由 listener 带着别的格一起水平滚动
	 */
	public void setScrollListener(IScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public void scrollTo(int x, int y) {
		// The visible sizes come from the setters, not from the view's own bounds, so they must be
		// set before scrolling. For example, a measured width of 1000 with a visible width of 400
		// allows x from 0 to 600.
		int maxX = Math.max(0, getMeasuredWidth() - visibleWidth);
		int maxY = Math.max(0, getMeasuredHeight() - visibleHeight);
		// A locked axis keeps its current offset and ignores the requested one.
		int newX = orientation == 1 ? getScrollX() : Math.max(0, Math.min(x, maxX));
		int newY = orientation == 0 ? getScrollY() : Math.max(0, Math.min(y, maxY));
		super.scrollTo(newX, newY);
	}

	/**
	 * 惯性滑动的一步
	 */
	public void fling(int deltaX, int deltaY) {
		// View.scrollBy calls the overridden scrollTo, so flings are clamped the same way as
		// drags.
		scrollBy(deltaX, deltaY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// When the finger moves left, x drops and the delta is positive, which moves the
			// scroll position right so the content follows the finger. lastX is updated on every
			// event, ACTION_DOWN included, so the first move is measured from the touch point.
			int deltaX = (int) (lastX - event.getX());
			if (scrollListener != null) {
				scrollListener.scrollby(deltaX);
			} else {
				scrollBy(deltaX, 0);
			}
		}
		lastX = event.getX();
		// Returning true consumes every event, so this view keeps receiving the rest of the
		// gesture.
		return true;
	}
}
