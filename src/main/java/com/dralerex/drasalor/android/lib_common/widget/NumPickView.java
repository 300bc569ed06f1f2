/*
 * Draws a vertical wheel of strings that the user drags up or down. While dragging,
 * currentPosition moves one step each time the offset passes half an item, and scrollOffset holds
 * the remaining pixel shift. On release the wheel snaps to that item and notifies the listener
 * once with the item selected at press time and the new one.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动，松手后停在最近的一项，选中项居中放大
 */
public class NumPickView extends View {

    /**
     * The view height is split into this many rows, so each item is height / 5 tall.
     */
    private static final int VISIBLE_COUNT = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> datas = new ArrayList<>();
    /**
     * 16 sp converted to pixels; each item's size is scaled from it by its distance to the center.
     */
    private final float textSize;
    private int currentPosition;
    private int startPosition;
    /**
     * Pixel shift of the wheel from the selected row; positive when dragged down.
     */
    private float scrollOffset;
    private float lastY;
    private OnSelectNumListener onSelectNumListener;

    public NumPickView(Context context) {
        this(context, null);
    }

    public NumPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // Keeps the selection inside the new list; with an empty list, size - 1 is -1 and the max
        // brings it back to 0.
        currentPosition = Math.max(0, Math.min(currentPosition, datas.size() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < datas.size()) {
            select(position);
        }
    }

    public int getCurrentPostion() {
        return currentPosition;
    }

    public void setOnSelectNumListener(OnSelectNumListener listener) {
        this.onSelectNumListener = listener;
    }

    /**
     * Depends on the laid-out height, so it is 0 before the first layout.
     */
    private float itemHeight() {
        return getHeight() / (float) VISIBLE_COUNT;
    }

    private void select(int position) {
        int old = currentPosition;
        currentPosition = position;
        scrollOffset = 0;
        invalidate();
        // No callback when the position does not change.
        if (old != position && onSelectNumListener != null) {
            onSelectNumListener.onSelectNum(old, position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty list means later events of the gesture are not sent to this
        // view.
        if (datas.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                startPosition = currentPosition;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // 拖过半项则换到相邻项，首尾不越界
                float height = itemHeight();
                // With a 200-pixel view, items are 40 tall: dragging down 25 pixels passes 20,
                // moves up to the previous item and leaves an offset of -15. At the first or last
                // item the loop stops and the offset just grows.
                while (scrollOffset > height / 2 && currentPosition > 0) {
                    currentPosition--;
                    scrollOffset -= height;
                }
                while (scrollOffset < -height / 2 && currentPosition < datas.size() - 1) {
                    currentPosition++;
                    scrollOffset += height;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手时从按下时的项换到停下的项
                int target = currentPosition;
                // Resetting to the press-time item lets select report (start, target) as one
                // change for the whole gesture, with no callback if the drag ends where it began.
                currentPosition = startPosition;
                select(target);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - height / 2, getWidth(), centerY - height / 2, linePaint);
        canvas.drawLine(0, centerY + height / 2, getWidth(), centerY + height / 2, linePaint);
        for (int i = 0; i < datas.size(); i++) {
            // Item i sits one row per index away from the center, shifted by the drag offset.
            float y = centerY + (i - currentPosition) * height + scrollOffset;
            // Skips items more than one row outside the view.
            if (y < -height || y > getHeight() + height) {
                continue;
            }
            // 0 at the center and 1 from two rows away, so text is scaled from 1.2x at the center
            // down to 0.8x at the edges.
            float distance = Math.min(1f, Math.abs(y - centerY) / (height * 2));
            textPaint.setTextSize(textSize * (1.2f - 0.4f * distance));
            textPaint.setColor(i == currentPosition ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centers the glyphs vertically on y.
            canvas.drawText(datas.get(i), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    public interface OnSelectNumListener {
        void onSelectNum(int oldVal, int newVal);
    }
}
