/*
 * A dimmed overlay that cuts transparent holes where callers point. The setters only store
 * geometry and call invalidate; onDraw then paints each stored shape with one paint whose
 * PorterDuff CLEAR mode wipes the pixels it covers. Because init sets a background color, the
 * FrameLayout does its own drawing, so onDraw runs at all.
 */
package com.project.lib_mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

public class MaskBgView extends FrameLayout {
    /**
     * Shared by every hole shape; with CLEAR mode the paint color has no effect, only the covered
     * area matters.
     */
    private Paint paint;
    private RectF arcRect;
    /**
     * Only gates the circle in onDraw; drawArc takes its shape from arcRect's bounds, not from
     * this radius.
     */
    private int arcRadius;
    private RectF roundRect;
    private int roundRadius;
    private RectF[] holeRects;
    private int[] holeRadii;

    public MaskBgView(Context context) {
        this(context, null);
    }

    public MaskBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_a8));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置Xfermode
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(xfermode);
        paint.setAntiAlias(true);
        // Starts as an empty rect, not null, so onDraw always calls drawRoundRect, which clears
        // nothing until setRoundRectHole supplies real bounds; passing null there turns this hole
        // off.
        roundRect = new RectF();
    }

    /**
     * 画其中一个圆
     */
    public void setCircleHole(RectF arcRect, int arcRadius) {
        this.arcRect = arcRect;
        this.arcRadius = arcRadius;
        invalidate();
    }

    /**
     * 画其中一个圆角矩形
     */
    public void setRoundRectHole(RectF roundRect, int radius) {
        this.roundRect = roundRect;
        roundRadius = radius;
        invalidate();
    }

    /**
     * 画多个圆角矩形
     */
    public void setRoundRectHoles(RectF[] holeRects, int[] holeRadii) {
        this.holeRects = holeRects;
        this.holeRadii = holeRadii;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A full 360° sweep with useCenter true clears the whole oval inside arcRect; for bounds
        // (0,0,100,100) and any positive radius, that is a 100 px circle.
        if (arcRadius > 0) {
            canvas.drawArc(arcRect, 0, 360, true, paint);
        }
        if (roundRect != null) {
            canvas.drawRoundRect(roundRect, roundRadius, roundRadius, paint);
        }
        // holeRadii is read in step with holeRects by index, so it needs at least as many entries
        // as there are rects.
        if (!EmptyUtils.isEmpty(holeRects)) {
            for (int i = 0; i < holeRects.length; i++) {
                RectF rect = holeRects[i];
                // The same radius is used for the x and y corners, so each hole gets circular
                // corners.
                canvas.drawRoundRect(rect, holeRadii[i], holeRadii[i], paint);
            }
        }
    }
}
