/*
 * Draws a full-size dimmed overlay with a circular hole centred on a rectangle supplied by the
 * caller, and a guide image above the circle. setHighlightRect() stores the rectangle and redraws.
 * onDraw clears the circle when highlighting is on, then places the guide so its right edge meets
 * the circle's right edge. The rectangle is read for the guide even when highlighting is off, so
 * it must be set before the first draw. Every touch event delivered to the view is reported to the
 * tip listener.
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

import com.dralerex.drasalor.android.module_mine.R;

public class MineBottomBtnTipView extends FrameLayout {
    private Context context;

    private Drawable guideDrawable;
    private float toolbarHeight;

    private RectF rect;
    private Paint clearPaint, fillPaint, dashPaint;

    private boolean showHighlight;

    private OnTipClickListener tipClickListener;

    public MineBottomBtnTipView(@NonNull Context context) {
        this(context, null);
    }

    public MineBottomBtnTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineBottomBtnTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        guideDrawable = ContextCompat.getDrawable(context, R.drawable.home_page_my_ydy);

        // Clears the dimmed background where the highlight circle is drawn.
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

    /**
     * The rectangle is kept by reference and the view redraws at once.
     */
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
            // The radius is half the height, so a wide rectangle gets a circle that touches its
            // top and bottom. For x 100–300 and y 50–150 the centre is (200, 100) with radius 50.
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.height() / 2, clearPaint);
        }

        // The guide's right edge lines up with the right edge of the highlight circle.
        int xEnd = (int) (rect.right - (rect.width() - rect.height()) / 2);
        int yEnd = (int) (rect.top - getResources().getDimensionPixelOffset(R.dimen.dp_5));
        // For x 100–300 and height 100: xEnd = 300 − 50 = 250, the circle's right edge (200 + 50).
        // A 180 px guide then spans 70 to 250, and its bottom edge sits 5dp above rect.top.
        int xStart = xEnd - guideDrawable.getIntrinsicWidth();
        int yStart = yEnd - guideDrawable.getIntrinsicHeight();
        guideDrawable.setBounds(xStart, yStart, xEnd, yEnd);
        guideDrawable.draw(canvas);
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
