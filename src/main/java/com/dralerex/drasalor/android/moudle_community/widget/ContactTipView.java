/*
 * Draws a translucent guide overlay. It can punch a circular hole over a target rectangle and
 * places a guide icon next to that target. setTip supplies the rectangle and whether to cut the
 * hole, then redraws. initView prepares the paints, reads the icon and theme values, and marks the
 * view for a software layer. Any touch the view receives is passed to an optional listener before
 * normal touch handling.
 */
package com.dralerex.drasalor.android.moudle_community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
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

import com.dralerex.drasalor.android.moudle_community.R;

/**
 * 联系人 引导提示view
 */

public class ContactTipView extends FrameLayout {

    private Context context;
    private Paint circlePaint, fillPaint;
    private float actionBarSize;
    private RectF tipRect;
    private Drawable iconDrawable;
    private boolean showCircle;
    private Paint dashPaint;
    private OnTipClickListener tipClickListener;

    public ContactTipView(@NonNull Context context) {
        this(context, null);
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#70000000"));
        // An own layer keeps the CLEAR holes inside this view, so they show what lies beneath
        // instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Reads the theme's actionBarSize. getDimension falls back to 0 when the theme does not
        // define it.
        int[] attrs = new int[]{
                android.R.attr.actionBarSize
        };
        iconDrawable = ContextCompat.getDrawable(context, R.drawable.guide_img_add_friends);
        TypedArray typedValue = context.obtainStyledAttributes(attrs);
        actionBarSize = typedValue.getDimension(0, 0);
        typedValue.recycle();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        circlePaint.setXfermode(mode);
        circlePaint.setAntiAlias(true);

        float dash_width = getResources().getDimension(R.dimen.dp_5);
        // Dash and gap are both dp_5 long, and the phase shifts the pattern by one dash.
        PathEffect pathEffect = new DashPathEffect(new float[]{
                dash_width, dash_width, dash_width, dash_width
        }, dash_width);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(getResources().getColor(R.color.color_CECECE));
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setXfermode(mode);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4f);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Call this before the first draw: onDraw reads tipRect without a null check.
     */
    public void setTip(RectF tipRectF, boolean showCircle) {
        this.tipRect = tipRectF;
        this.showCircle = showCircle;
        invalidate();
    }

    public OnTipClickListener getOnTipClickLisetener() {
        return tipClickListener;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (showCircle) {
            // The hole's radius is half the rectangle's height, so it touches the top and bottom
            // edges at the rectangle's centre.
            canvas.drawCircle(tipRect.centerX(), tipRect.centerY(), tipRect.height() / 2, circlePaint);
        }

        // For tipRect (100,50,300,150) the width is 200 and the height 100, so left = 300 - 50 =
        // 250, the hole's right edge. The icon spans from 250 minus its width to 250, and starts
        // dp_20 above the bottom of the rectangle.
        int left = (int) (tipRect.right - (tipRect.width() - tipRect.height()) / 2);
        int top = (int) (tipRect.bottom - getResources().getDimensionPixelOffset(R.dimen.dp_20));
        // Despite its name, this is the icon's left x; setBounds below takes it first.
        int right = left - iconDrawable.getIntrinsicWidth();
        int bottom = top + iconDrawable.getIntrinsicHeight();
        iconDrawable.setBounds(right, top, left, bottom);
        iconDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (tipClickListener != null) {
            tipClickListener.onTipClick();
        }
        return super.onTouchEvent(event);
    }

    public void setOnTipClickLisetener(final OnTipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    public ContactTipView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactTipView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    public interface OnTipClickListener {
        void onTipClick();
    }
}
