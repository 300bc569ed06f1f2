/*
 * Draws a dimmed overlay that calls out two target rectangles supplied through setCircleLocation.
 * The first rect gets a cleared rounded hole, with a weekly illustration at the left padding just
 * above it. A small green arrow under that illustration points down at the rect's centre. The
 * second rect gets a hole and a right-aligned monthly illustration beneath it. Only the backdrop
 * shows until a list arrives, and positions are recomputed from that list on each draw.
 */
package com.dralerex.drasalor.android.lib_common.mark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.List;

public class TrendDayHealthReportMarkView extends FrameLayout {
    private final Context context;
    private float actionBarSize;
    private float verticalPadding;
    private float horizontalPadding;
    private Drawable weeklyIcon;
    private Drawable monthlyIcon;
    private Paint dashPaint;
    private Path tipPath;
    private float tipGap;
    private Paint circlePaint;
    private Paint clearPaint;
    private OnTipClickListener onTipClickListener;
    private List<RectF> tipRects;
    private Drawable headerIcon;
    private Drawable footerIcon;
    private Paint arrowPaint;
    private int arrowSize;

    private float cornerRadius;
    private boolean hasPendingDraw;


    public TrendDayHealthReportMarkView(@NonNull Context context) {
        this(context, null);
    }

    public TrendDayHealthReportMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendDayHealthReportMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        actionBarSize = ta.getDimension(0, 0f);
        ta.recycle();
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#70000000"));

        weeklyIcon = ContextCompat.getDrawable(context, R.drawable.jiankang_zhoubao);
        monthlyIcon = ContextCompat.getDrawable(context, R.drawable.jiankangz_yuebao);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(xfermode);
        clearPaint.setAntiAlias(true);

        horizontalPadding = getResources().getDimension(R.dimen.dp_20);
        verticalPadding = getResources().getDimension(R.dimen.dp_15);

        tipGap = getResources().getDimension(R.dimen.dp_10);

        tipPath = new Path();
        float radius = getResources().getDimension(R.dimen.dp_5);
        // Both holes share this dp_5 corner radius.
        cornerRadius = getResources().getDimension(R.dimen.dp_5);
        PathEffect effect = new DashPathEffect(new float[]{radius, radius, radius, radius}, radius);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(getResources().getColor(R.color.color_CECECE));
        dashPaint.setPathEffect(effect);
        dashPaint.setXfermode(xfermode);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);

        // The arrow width is in whole pixels; the triangle it drives is half as tall as it is
        // wide.
        arrowSize = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.parseColor("#26c78c"));
        arrowPaint.setStyle(Paint.Style.FILL);
    }

    public TrendDayHealthReportMarkView.OnTipClickListener getOnTipClickLisetener() {
        return onTipClickListener;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // The platform dimension is looked up by name; getIdentifier gives 0 when it is absent,
        // and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns early while EmptyUtils reports no rects. A list that is set must hold at least
        // two entries, since indices 0 and 1 are both read.
        if (EmptyUtils.isEmpty(tipRects)) {
            return;
        }
        RectF headerRect = tipRects.get(0);
        canvas.drawRoundRect(headerRect, cornerRadius, cornerRadius, clearPaint);// 四个参数是镂空的矩形和圆角半径

        // The weekly illustration sits at the left padding, with its bottom edge tipGap above the
        // first hole. Padding 60 px, a 200x100 icon, a hole top of 500 and tipGap 30 give bounds
        // 60,370 to 260,470.
        int weeklyIconLeftBound = (int) (horizontalPadding);
        int weeklyIconRightBound = (int) (weeklyIconLeftBound + weeklyIcon.getIntrinsicWidth());
        int weeklyIconbottomBound = (int) (headerRect.top - tipGap);
        int weeklyIcontopBound = (int) (weeklyIconbottomBound - weeklyIcon.getIntrinsicHeight());
        weeklyIcon.setBounds(weeklyIconLeftBound, weeklyIcontopBound, weeklyIconRightBound, weeklyIconbottomBound);
        weeklyIcon.draw(canvas);

        tipPath.reset();
        // The downward triangle hangs from the illustration's bottom edge at the hole's centre x,
        // not the icon's. With arrowSize 24, centre 540 and edge 470, its points are 528,470,
        // 540,482 and 552,470. The float cast keeps half pixels for odd sizes.
        tipPath.moveTo(headerRect.centerX() - (float) arrowSize / 2, weeklyIconbottomBound);
        tipPath.lineTo(headerRect.centerX(), weeklyIconbottomBound + (float) arrowSize / 2);
        tipPath.lineTo(headerRect.centerX() + (float) arrowSize / 2, weeklyIconbottomBound);
        tipPath.close();
        canvas.drawPath(tipPath, arrowPaint);

        RectF footerRect = tipRects.get(1);
        canvas.drawRoundRect(footerRect, cornerRadius, cornerRadius, clearPaint);// 四个参数是镂空的矩形和圆角半径

        // The monthly illustration is right-aligned at the measured width minus the padding, and
        // hangs directly below the second hole with no gap.
        int monthlyIconRightBound = (int) (getMeasuredWidth() - horizontalPadding);
        int monthlyIconLeftBound = (int) (monthlyIconRightBound - monthlyIcon.getIntrinsicWidth());
        int monthlyIconTopBound = (int) (footerRect.bottom);
        int monthlyIconBottomBound = (int) (monthlyIconTopBound + monthlyIcon.getIntrinsicHeight());
        monthlyIcon.setBounds(monthlyIconLeftBound, monthlyIconTopBound, monthlyIconRightBound, monthlyIconBottomBound);
        monthlyIcon.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTipClickListener != null) {
            onTipClickListener.onTipClick();
        }
        return super.onTouchEvent(event);
    }

    public void setCircleLocation(List<RectF> circleRectList) {
        // Keeps the caller's list itself, so later edits to it appear on the next redraw.
        this.tipRects = circleRectList;
        invalidate();
    }

    public void setOnTipClickLisetener(TrendDayHealthReportMarkView.OnTipClickListener onTipClickLisetener) {
        this.onTipClickListener = onTipClickLisetener;
    }

    public interface OnTipClickListener {
        void onTipClick();
    }
}
