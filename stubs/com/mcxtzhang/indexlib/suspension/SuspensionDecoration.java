// Stand-in for indexlib's list decoration that draws a group title bar above the first item of each group.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private List<? extends ISuspensionInterface> datas;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        backgroundPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** 列表头部的项数 */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        return this;
    }

    /** 该位置是否是一组的第一项 */
    private boolean startsGroup(int dataPosition) {
        if (dataPosition < 0 || dataPosition >= datas.size() || !datas.get(dataPosition).isShowSuspension()) {
            return false;
        }
        return dataPosition == 0 || !datas.get(dataPosition).getSuspensionTag()
                .equals(datas.get(dataPosition - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dataPosition = parent.getChildAdapterPosition(view) - headerViewCount;
        outRect.set(0, startsGroup(dataPosition) ? titleHeight : 0, 0, 0);
    }

    /**
     * Draws the titles only between the items, with no onDrawOver, so unlike indexlib no title
     * stays pinned at the top of the list while it scrolls.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            int dataPosition = parent.getChildAdapterPosition(child) - headerViewCount;
            if (startsGroup(dataPosition)) {
                int bottom = child.getTop();
                canvas.drawRect(parent.getPaddingLeft(), bottom - titleHeight,
                        parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                canvas.drawText(datas.get(dataPosition).getSuspensionTag(), child.getPaddingLeft() + titleHeight / 2f,
                        bottom - titleHeight / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
            }
        }
    }
}
