/*
 * Draws a full-size dimmed overlay with two rounded holes cut over rectangles supplied by the
 * caller, and places a guide image beside each hole. setHighlightRects() stores both rectangles
 * and requests a redraw. onDraw paints the background, clears the holes when highlighting is on,
 * then draws the guides last so they stay visible. onDraw reads both rectangles to place the
 * guides even when highlighting is off, so both must be set before the first draw. Every touch
 * event delivered to the view is reported to the tip listener.
 */
package com.dralerex.drasalor.android.module_mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.module_mine.R;

public class DimenRecordDataTipView extends FrameLayout {

    private Context context;

    /**
     * dataGuideDrawable sits inside the top hole's upper-right corner; recordGuideDrawable sits
     * centred above the bottom hole.
     */
    private Drawable recordGuideDrawable, dataGuideDrawable;
    /**
     * Action bar size from the theme, or 0 when the theme does not define it.
     */
    private float toolbarHeight;
    /**
     * Read once in the constructor and used to centre the bottom guide.
     */
    private int screenWidth;

    private RectF topRect, bottomRect;
    private Paint clearPaint, fillPaint, dashPaint;

    private boolean showHighlight;

    private OnTipClickListener tipClickListener;

    public DimenRecordDataTipView(@NonNull Context context) {
        this(context, null);
    }

    public DimenRecordDataTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DimenRecordDataTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // A single-attribute request, so index 0 is actionBarSize; the array is recycled once the
        // value has been read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        toolbarHeight = a.getDimension(0, 0);

        screenWidth = ScreenUtils.getScreenWidth(context);

        a.recycle();

        initPaints();
    }

    // Horizontally centred above the bottom highlight.
    private void drawBottomGuide(Canvas canvas) {
        // Screen 1080 px with a 300 px guide: xStart = 390 and xEnd = 690. The guide's bottom edge
        // sits 5dp above the bottom hole.
        int xStart = (screenWidth - recordGuideDrawable.getIntrinsicWidth()) / 2;
        int xEnd = xStart + recordGuideDrawable.getIntrinsicWidth();
        int yEnd = (int) (bottomRect.top - getResources().getDimensionPixelOffset(R.dimen.dp_5));
        int yStart = yEnd - recordGuideDrawable.getIntrinsicHeight();
        recordGuideDrawable.setBounds(xStart, yStart, xEnd, yEnd);
        recordGuideDrawable.draw(canvas);
    }

    private void drawTopGuide(Canvas canvas) {
        // The right edge matches topRect.right and the top edge sits 5dp below topRect.top, so the
        // guide lies inside the hole. With right = 1000 and a 400 px guide it spans 600 to 1000.
        int xEnd = (int) (topRect.right);
        int xStart = xEnd - dataGuideDrawable.getIntrinsicWidth();
        int yStart = (int) topRect.top + getResources().getDimensionPixelOffset(R.dimen.dp_5);
        int yEnd = yStart + dataGuideDrawable.getIntrinsicHeight();
        dataGuideDrawable.setBounds(xStart, yStart, xEnd, yEnd);
        dataGuideDrawable.draw(canvas);
    }

    private void initPaints() {
        setBackgroundColor(Color.parseColor("#70000000"));
        // An own layer keeps the CLEAR holes inside this view, so they show what lies beneath
        // instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dataGuideDrawable = ContextCompat.getDrawable(context, R.drawable.shuju_yindaoye);
        recordGuideDrawable = ContextCompat.getDrawable(context, R.drawable.jilu_yindaoye);

        // Clears the dimmed background where the highlight shapes are drawn.
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode pdfMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(pdfMode);
        clearPaint.setAntiAlias(true);

        // Dashes of 5dp separated by 5dp gaps, with the pattern phase shifted by one dash length.
        float dashLength = getResources().getDimension(R.dimen.dp_5);
        float dashInterval = getResources().getDimension(R.dimen.dp_5);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{
                dashLength, dashInterval, dashLength, dashInterval}, dashLength);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
        dashPaint.setPathEffect(dashPathEffect);
        dashPaint.setXfermode(pdfMode);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * r1 becomes the top hole with 16dp corners and r2 the bottom hole with 19dp corners. Both are
     * kept by reference, so changing them later changes the next draw.
     */
    public void setHighlightRects(RectF r1, RectF r2, boolean showHighlight) {
        this.topRect = r1;
        this.bottomRect = r2;
        this.showHighlight = showHighlight;
        invalidate();
    }

    public OnTipClickListener getOnTipClickLisetener() {
        return tipClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The holes are cleared after super.onDraw has painted the background, and before the
        // guides are drawn, so the CLEAR paint does not erase the guides.
        if (showHighlight) {
            canvas.drawRoundRect(topRect, getResources().getDimensionPixelOffset(R.dimen.dp_16), getResources().getDimensionPixelOffset(R.dimen.dp_16), clearPaint);
            canvas.drawRoundRect(bottomRect, getResources().getDimensionPixelOffset(R.dimen.dp_19), getResources().getDimensionPixelOffset(R.dimen.dp_19), clearPaint);
        }
        drawTopGuide(canvas);
        drawBottomGuide(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Called for every touch event that reaches this view, before the default handling decides
        // whether the view consumes it.
        if (tipClickListener != null) {
            tipClickListener.onTipClick();
        }

        return super.onTouchEvent(event);
    }

    public void setOnTipClickLisetener(OnTipClickListener onTipClickLisetener) {
        this.tipClickListener = onTipClickLisetener;
    }

    public interface OnTipClickListener {
        void onTipClick();
    }
}
