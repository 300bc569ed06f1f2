/*
 * Turns its first child into a slide-to-unlock handle. A touch that starts inside the child and
 * then moves sideways fades the child and sets STATE_DRAGGING. On release, the last recorded x is
 * compared with the child's middle, and the result goes to the UnlockListener, which has to be set
 * before a drag ends. The owner calls resetState and restoreAlpha to go back to idle and full
 * opacity. state starts at 0, which is none of the three constants, until one of these paths
 * writes it.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.tencent.mars.xlog.LogUtils;

public class SlideRightViewDragHelper extends LinearLayout {

    private static final String TAG = "ViewDragHelper";

    private ViewDragHelper dragHelper;

    private float downX;
    private float downY;
    private View slideView;

    private int activePointer;
    private boolean touching;

    public static final int STATE_IDLE = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_DRAGGING = 3;

    /**
     * Public, and written both by touch handling and by resetState.
     */
    public int state;

    private Point startPoint = new Point();
    private Point endPoint = new Point();
    private UnlockListener unlockListener;

    public SlideRightViewDragHelper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public SlideRightViewDragHelper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SlideRightViewDragHelper(Context context) {
        super(context);
    }


    /**
     * The child's bounds are its position in this layout, the same space as the event's x and y;
     * all four edges count as inside.
     */
    private boolean isTouchInSlideView(float x, float y) {
        return slideView != null && (x <= slideView.getRight() && x >= slideView.getLeft() && y >= slideView.getTop() && y <= slideView.getBottom());
    }

    public void resetState() {
        state = STATE_IDLE;
        postInvalidate();
    }

    public void restoreAlpha() {
        if (slideView != null) {
            slideView.setAlpha(1);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child is tracked; a child added later in code is not used as the
        // handle.
        slideView = getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Masking drops the pointer index, so secondary-pointer actions match none of these cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A down that arrives mid-drag keeps the earlier anchor and touching flag.
                if (state != STATE_DRAGGING) {
                    downX = ev.getX();
                    downY = ev.getY();
                    touching = isTouchInSlideView(downX, downY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    // Each step is measured from the last recorded point, not from the first down,
                    // so horizontal moves under 20 px are dropped and a slow drag advances in
                    // jumps of about 20 px.
                    if (Math.abs(ev.getX() - downX) < 20) {
                        break;
                    }
                    // downX now holds the latest x, which both the fade and the release check
                    // read. With the child at left 0 and width 400, x 100 gives alpha 0.5 and x
                    // 200 gives 0; farther right, the computed value goes below 0.
                    downX = ev.getX();
                    downY = ev.getY();

                    // fades out as the finger moves toward the middle of the slide view
                    slideView.setAlpha(1 - ((downX - slideView.getLeft()) / (slideView.getWidth() / 2)));

                    state = STATE_DRAGGING;

                }
                break;
            case MotionEvent.ACTION_UP:
                // check current state:
                if (state == STATE_DRAGGING) {
                    // The width is halved in integer maths: with left 0 and width 400, a last x of
                    // 201 passes and 200 does not.
                    if (downX - slideView.getLeft() > slideView.getWidth() / 2) {
                        LogUtils.d(TAG, "解锁了");
                        // Passing the middle returns to idle and reports false; the child's alpha
                        // is left as the drag set it.
                        state = STATE_IDLE;
                        unlockListener.onUnlockChanged(false);
                    } else {
                        // Falling short sets STATE_FAILED; later downs are still accepted, since
                        // only STATE_DRAGGING blocks them.
                        state = STATE_FAILED;
                        LogUtils.d(TAG, "未解锁");
                        unlockListener.onUnlockChanged(true);
                    }
                    touching = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // An interrupted drag counts as a slide that ended short of the middle.
                if (state == STATE_DRAGGING) {
                    state = STATE_FAILED;
                    unlockListener.onUnlockChanged(true);
                }
                restoreAlpha();
                touching = false;
                break;
        }
        // Returning true for every action, including downs outside the child, keeps the rest of
        // each gesture coming to this view.
        return true;
    }

    public void setOnUnLockListener(UnlockListener onUnLockListener) {
        this.unlockListener = onUnLockListener;
    }

    /**
     * Callback for the lock state
     */
    public interface UnlockListener {
        /**
         * Receives false after a drag released past the middle, and true after one released short
         * of it or cancelled.
         */
        void onUnlockChanged(boolean locked);
    }
}
