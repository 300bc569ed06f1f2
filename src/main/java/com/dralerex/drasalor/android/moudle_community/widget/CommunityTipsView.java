/*
 * Draws a translucent dark overlay over its area and clears an oval hole at a given rectangle, so
 * what lies beneath shows through. The hole's bounds are held in an int array that onDraw reads on
 * each draw. Setters store the new bounds and call invalidate, which schedules a redraw.
 */
package com.dralerex.drasalor.android.moudle_community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 社区引导遮罩view
 */

public class CommunityTipsView extends FrameLayout {

    private RectF circleRect;
    private Paint circlePaint;
    /**
     * Four values in order: left, top, right, bottom. A null value means no hole is drawn.
     */
    private int[] circleLocation;
    private final Context context;
    private List<int[]> circleLocations;

    public CommunityTipsView(Context context) {
        this(context, null);
    }

    private void initView() {
        // The alpha byte makes the dark background partly transparent.
        setBackgroundColor(Color.parseColor("#70000000"));
        // An own layer keeps the CLEAR holes inside this view, so they show what lies beneath
        // instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        circleRect = new RectF();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode erases the pixels the paint covers, including the background drawn by
        // super.onDraw.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        circlePaint.setXfermode(mode);
        circlePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (circleLocation != null) {
            circleRect.set(circleLocation[0], circleLocation[1], circleLocation[2], circleLocation[3]);
            // A full 360 degree sweep with useCenter fills the oval inscribed in the rectangle. A
            // square rectangle gives a circle.
            canvas.drawArc(circleRect, 0, 360, true, circlePaint);
        }
    }

    public void setCircleLocation(int[] circleLocation) {
        this.circleLocation = circleLocation;
        invalidate();
    }

    /**
     * onDraw only reads circleLocation, so this list does not change what is drawn.
     */
    public void setCircleLocations(List<int[]> circleLocations) {
        this.circleLocations = circleLocations;
        invalidate();
    }

    public CommunityTipsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityTipsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }
}
