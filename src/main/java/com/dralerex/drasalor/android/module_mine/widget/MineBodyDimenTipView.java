/*
 * Draws a full-size dimmed overlay with one hole cut over a rectangle supplied by the caller, and
 * a guide image placed above it. setHighlightRect() stores the rectangle and redraws.
 * setFromPage() picks the hole's shape and guide image for the next draw. onDraw reads the
 * rectangle to place the guide even when highlighting is off, so it must be set before the first
 * draw. Every touch event delivered to the view is reported to the tip listener.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.module_mine.R;

public class MineBodyDimenTipView extends FrameLayout {
    private Context context;

    private Drawable guideDrawable;
    private float toolbarHeight;

    private RectF rect;
    private Paint clearPaint, fillPaint, dashPaint;

    private boolean showHighlight;

    private OnTipClickListener tipClickListener;

    /**
     * Compared in onDraw with TextUtils.equals, so null simply means a sharp-cornered rectangle.
     */
    private String fromPage;

    public MineBodyDimenTipView(@NonNull Context context) {
        this(context, null);
    }

    public MineBodyDimenTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineBodyDimenTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        toolbarHeight = a.getDimension(0, 0);

        a.recycle();

        initPaints();
    }

    private void initPaints() {
        setBackgroundColor(Color.parseColor("#70000000"));
        // An own layer keeps the CLEAR holes inside this view, so they show what lies beneath
        // instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        guideDrawable = ContextCompat.getDrawable(getContext(), R.drawable.my_ydy);

        // Clears the dimmed background where the highlight shape is drawn.
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode pdfMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(pdfMode);
        clearPaint.setAntiAlias(true);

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

    public void setHighlightRect(RectF rectF, boolean showHighlight) {
        this.rect = rectF;
        this.showHighlight = showHighlight;
        invalidate();
    }

    public OnTipClickListener getOnTipClickLisetener() {
        return tipClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showHighlight) {
            // 如果是zhanshizhong，边缘有圆角
            if (TextUtils.equals(fromPage, "from_lastest_dimen_page")) {
                // This replaces the drawable loaded in initPaints, and the replacement stays even
                // if fromPage changes later.
                guideDrawable = ContextCompat.getDrawable(context, R.drawable.tw_zhanshiye_yindao);
                canvas.drawRoundRect(rect, getResources().getDimensionPixelOffset(R.dimen.dp_5), getResources().getDimensionPixelOffset(R.dimen.dp_5), clearPaint);
            } else {
                canvas.drawRect(rect, clearPaint);
            }
        }

        // The cast covers rect.right minus the width, and integer division then halves it. With
        // right = 1001 and a 300 px guide, 701 / 2 = 350, so the guide spans 350 to 650. xEnd
        // holds the left edge and xStart the right edge, as the setBounds order shows.
        int xEnd = (int) (rect.right - guideDrawable.getIntrinsicWidth()) / 2;
        int xStart = xEnd + guideDrawable.getIntrinsicWidth();
        // The guide's bottom edge sits 5dp above the hole's top.
        int yEnd = (int) (rect.top - getResources().getDimensionPixelOffset(R.dimen.dp_5));
        int yStart = yEnd - guideDrawable.getIntrinsicHeight();
        guideDrawable.setBounds(xEnd, yStart, xStart, yEnd);
        guideDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (tipClickListener != null) {
            tipClickListener.onTipClick();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Does not trigger a redraw; the new value applies at the next draw.
     */
    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setOnTipClickLisetener(OnTipClickListener onTipClickLisetener) {
        this.tipClickListener = onTipClickLisetener;
    }

    public interface OnTipClickListener {
        void onTipClick();
    }
}
