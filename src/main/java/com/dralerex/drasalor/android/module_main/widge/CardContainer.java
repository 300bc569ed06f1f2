/*
 * Shows a list of image cards as an offset, shrinking stack in which only the top card can be
 * dragged sideways. setItems stores the list and refreshCards rebuilds the views so the card at
 * currentIndex is the last child, drawn on top, with translation and scale taken from each card's
 * depth. A release past the distance or speed threshold animates the top card off screen.
 * moveTopCardToBack then advances currentIndex, sends that view to the bottom, restacks all
 * children and reports the index. A touch clears autoSwipeEnabled, which is set again 5 s after
 * the last release.
 */
package com.dralerex.drasalor.android.module_main.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.bean.CardItem;

import java.util.ArrayList;
import java.util.List;

public class CardContainer extends FrameLayout {

    private List<CardItem> items = new ArrayList<>();
    /**
     * Index into items of the card on top; it is only ever advanced modulo items.size(), so it
     * stays in range while the list is non-empty.
     */
    private int currentIndex = 0;
    private ViewDragHelper dragHelper;
    private final static int HORIZONTAL_OFFSET_DP = 10;
    private final static int VERTICAL_OFFSET_DP = 5;
    private final static float SCALE_STEP = 0.05f;
    private PositionChangeListener positionListener;
    public boolean autoSwipeEnabled = true;

    /**
     * Cleared when a swipe starts and restored 500 ms later; a release inside that window snaps
     * the card back instead of swiping.
     */
    public boolean swipeEnabled = true;
    private Runnable pendingRunnable;
    private Context context;

    public CardContainer(Context context) {
        super(context);
        this.context = context;
        initDragHelper();
    }

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDragHelper();
    }

    /**
     * Builds one centered 300 × 200 dp card and applies the transform for its depth; addView
     * appends it, so the caller's order decides which card ends up on top.
     */
    private void addCardView(CardItem item, int position) {
        ImageView imageView = new ImageView(getContext());
        
        // 加载图片
        Glide.with(context)
                .load(item.getImageResUrl())
                .into(imageView);
                
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        int width = dpToPx(300);
        int height = dpToPx(200);
        
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setElevation(dpToPx(4));
        imageView.setBackgroundResource(R.drawable.shape_ffffff_corner16);
        
        applyCardTransform(imageView, position);
        addView(imageView);
    }

    /**
     * Re-adds from the deepest card down to depth 0, so the top card is added last and FrameLayout
     * draws it above the rest; an empty list leaves the container empty.
     */
    private void refreshCards() {
        removeAllViews();
        for (int i = items.size() - 1; i >= 0; i--) {
            // Wraps around so the stack starts at currentIndex. With 4 items and currentIndex 2,
            // items 1, 0, 3, 2 are added with depths 3 to 0, so item 2 is on top.
            int index = (currentIndex + i) % items.size();
            addCardView(items.get(index), i);
        }
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void initDragHelper() {
        // A sensitivity below 1 enlarges the helper's touch slop (×1.25 here), so a touch must
        // move further before it counts as a drag.
        dragHelper = ViewDragHelper.create(this, 0.8f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
    }

    /**
     * Runs when the swipe-out animation ends. Re-inserting the view at index 0 puts it at the
     * bottom of the draw order, and restackCards then recomputes every depth from the new child
     * order, so the card beneath becomes depth 0.
     */
    private void moveTopCardToBack(View topCard) {
        currentIndex = (currentIndex + 1) % items.size();
        topCard.setX(0);
        topCard.setY(0);
        topCard.setScaleX(1);
        topCard.setScaleY(1);
        removeView(topCard);
        addView(topCard, 0);
        restackCards();
        
        // 通知位置变化
        notifyPositionChanged();
    }

    private void notifyPositionChanged() {
        if (positionListener != null) {
            positionListener.onPositionChanged(currentIndex);
        }
    }

    /**
     * Depth 0 is the top card, unshifted and full size; depth 2 is shifted 20 dp right and 10 dp
     * down and scaled to 0.90.
     */
    private void applyCardTransform(View cardView, int depth) {
        float offsetX = dpToPx(HORIZONTAL_OFFSET_DP) * depth;
        float offsetY = dpToPx(VERTICAL_OFFSET_DP) * depth;
        float scale = 1.0f - depth * SCALE_STEP;

        cardView.setTranslationX(offsetX);
        cardView.setTranslationY(offsetY);
        cardView.setScaleX(scale);
        cardView.setScaleY(scale);
    }

    private void restackCards() {
        for (int i = 0; i < getChildCount(); i++) {
            final int depth = getChildCount() - 1 - i;
            View cardView = getChildAt(i);
            applyCardTransform(cardView, depth);
        }
    }

    public void animateSwipe(View cardView, boolean toRight) {
        // Right swipes end at the container's width and left ones at minus the card's width, so
        // the card is fully outside before the end action runs.
        int targetX = toRight ? getWidth() : -cardView.getWidth();
        cardView.animate()
                .x(targetX)
                .setDuration(200)
                .withEndAction(() -> moveTopCardToBack(cardView))
                .start();
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public int getCurrentPosition() {
        return currentIndex;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 用户开始触摸时，暂停自动切换
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            autoSwipeEnabled = false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private float startX;
        /**
         * One shared instance, so removeCallbacks in onViewReleased can cancel the resume still
         * pending from an earlier release.
         */
        private Runnable resumeAutoSwipeRunnable = () -> resumeAutoSwipe();

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return indexOfChild(child) == getChildCount() - 1;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return left;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            startX = capturedChild.getX();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Distance is measured from where the card was captured. In a 1080 px wide container,
            // a 15 px drag gives 0.0139, above 0.01, and dismisses the card; a release faster than
            // 20 px/s also dismisses it.
            float dx = releasedChild.getX() - startX;
            boolean shouldDismiss = Math.abs(dx / getWidth()) > 0.01f;
            boolean isFlingFast = Math.abs(xvel) > 20.0f;

            if ((shouldDismiss || isFlingFast) && swipeEnabled) {

                swipeEnabled = false;
                postDelayed(() -> enableSwipe(), 500);

                boolean toRight = dx > 0;
                animateSwipe(releasedChild, toRight);
                LogUtils.d("手动滑动");
            } else {
                // Below both thresholds, or during the 500 ms lockout, the card springs back to
                // its captured x with a slight overshoot.
                releasedChild.animate()
                        .x(startX)
                        .setDuration(150)
                        .setInterpolator(new OvershootInterpolator(1.5f))
                        .start();
            }

            // 重置5s计时器
            removeCallbacks(resumeAutoSwipeRunnable);
            // Each release restarts the 5 s countdown, so automatic switching resumes only 5 s
            // after the last interaction.
            postDelayed(resumeAutoSwipeRunnable, 5000);
        }

        private void resumeAutoSwipe() {
            autoSwipeEnabled = true;
            LogUtils.d("CardContainer", "Auto swipe resumed from callback");
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range lets the helper treat horizontal movement past the touch slop as a
            // drag of this child.
            return 1;
        }

        private void enableSwipe(){
            swipeEnabled = true;
        }
    }

    public void setItems(List<CardItem> newItems) {
        // currentIndex is not reset. The modulo in refreshCards still picks a valid card for a
        // shorter list: index 5 with 3 items puts item 2 on top.
        this.items = newItems;
        refreshCards();
    }

    public void setOnPositionChangeListener(PositionChangeListener listener) {
        this.positionListener = listener;
    }

    public interface PositionChangeListener {
        void onPositionChanged(int position);
    }
}
