/*
 * Draws a dark translucent guide overlay. When showTip is set, it punches a pill-shaped
 * transparent hole at tipRect, and it draws a guide image anchored to the hole's right edge.
 * setTipRect has to be called before the first draw, because onDraw uses tipRect even when showTip
 * is false. Every touch that reaches the overlay notifies the OnTipClickListener before the
 * default touch handling runs.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.module_test.R;

/**
 * @Description: 手动输入体重遮罩引导
 */
public class RecordWeightView extends FrameLayout {

    private final Context context;
    private Path tipPath;
    private float arrowWidth;
    private float arrowHeight;
    private float arrowOffset;
    private Paint clearPaint;
    private RectF tipRect;
    private Drawable tipIcon;
    private Paint fillPaint;
    private Paint borderPaint;
    private float actionBarSize;

    public RecordWeightView(Context context) {
        this(context, null);
    }

    public RecordWeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private OnTipClickListener onTipClickListener;

    public RecordWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Reads the theme's action bar height, falling back to 0 when the attribute is absent.
        int[] attributes = new int[]{android.R.attr.actionBarSize};
        TypedArray typedArray = context.obtainStyledAttributes(attributes);
        actionBarSize = typedArray.getDimension(0, 0);
        typedArray.recycle();
        initPaints();
    }

    private boolean showTip;

    public void setTipRect(RectF tipRect, boolean showTip) {
        this.tipRect = tipRect;
        this.showTip = showTip;
        invalidate();
    }

    public OnTipClickListener getOnTipClickLisetener() {
        return onTipClickListener;
    }

    public void setOnTipClickLisetener(OnTipClickListener onTipClickLisetener) {
        this.onTipClickListener = onTipClickLisetener;
    }

    public interface OnTipClickListener {
        void onTipClick();
    }

    private void initPaints() {
        // An alpha of 0x70 (112 of 255) makes the black background roughly 44% opaque.
        setBackgroundColor(Color.parseColor("#70000000"));
        // An own layer keeps the CLEAR hole inside this view, so it shows what lies beneath
        // instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        tipIcon = ContextCompat.getDrawable(context, R.drawable.guide_img_manual_weight);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR sets every pixel it draws over to fully transparent, which is what cuts the hole.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(xfermode);
        clearPaint.setAntiAlias(true);

        arrowWidth = getResources().getDimension(R.dimen.dp_20);
        arrowHeight = getResources().getDimension(R.dimen.dp_15);
        arrowOffset = getResources().getDimension(R.dimen.dp_3);
        tipPath = new Path();
        //引导部分的轮廓围绕路径
        float distance = getResources().getDimension(R.dimen.dp_5);
        // The dash pattern alternates dp_5 drawn with dp_5 gap, starting dp_5 into the pattern.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{distance, distance, distance, distance}, distance);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(getResources().getColor(R.color.color_CECECE));
        borderPaint.setPathEffect(pathEffect);
        borderPaint.setXfermode(xfermode);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Looks up the platform's status_bar_height dimen by name and returns 0 when it is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 在遮罩上挖出引导区域
        if (showTip) {
            // A corner radius of half the height gives fully round ends; for example, a height of
            // 40 gives a radius of 20.
            canvas.drawRoundRect(tipRect, tipRect.height() / 2, tipRect.height() / 2, clearPaint);
        }
        // The icon is right-aligned to the hole. itemLeft is the right edge, and itemRight, which
        // is the smaller x, is the left edge. For example, tipRect.right 600 with an icon width of
        // 200 gives x bounds of 400 to 600. The icon's top sits dp_15 above the hole's bottom.
        int itemLeft = (int) tipRect.right;
        int itemTop = (int) (tipRect.bottom - getResources().getDimensionPixelOffset(R.dimen.dp_15));
        int itemRight = itemLeft - tipIcon.getIntrinsicWidth();
        int itemBottom = itemTop + tipIcon.getIntrinsicHeight();
        tipIcon.setBounds(itemRight, itemTop, itemLeft, itemBottom);
        tipIcon.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, including moves and releases, fires the callback.
        if (null != onTipClickListener) {
            onTipClickListener.onTipClick();
        }
        return super.onTouchEvent(event);
    }
}
