/*
 * Draws a dimmed overlay that points at a target rectangle handed in through showTip. When
 * highlighted, it clears a rounded hole over that rectangle, pins a star to its top-right corner,
 * and traces a dashed path up and to the right with a dot at each end. In both modes a sport
 * illustration is placed above the path's far end. All geometry is recomputed on each draw from
 * tipRect and dimension resources, so calling showTip is the only way to move or restyle the
 * pointer.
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
import android.graphics.Rect;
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

public class SportTipsView extends FrameLayout {
    private final Context context;
    private float actionBarSize;
    private float verticalPadding;
    private float horizontalPadding;
    private Drawable sportIcon;
    private Drawable starIcon;
    private Paint dashPaint;
    private Path tipPath;
    private RectF tipRect;
    private Paint circlePaint;
    private float smallPadding;
    private Rect iconBounds;
    private Paint clearPaint;
    private boolean highlighted;
    private OnTipClickListener onTipClickListener;


    public SportTipsView(@NonNull Context context) {
        this(context, null);
    }

    public SportTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Reads the theme's actionBarSize, falling back to 0 when the theme does not define it;
        // the array is recycled straight after.
        TypedArray ta = context.obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        actionBarSize = ta.getDimension(0, 0f);
        ta.recycle();
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#70000000"));

        sportIcon = ContextCompat.getDrawable(context, R.drawable.guide_img_sport);
        starIcon = ContextCompat.getDrawable(context, R.drawable.guide_img_star);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR sets every pixel the shape covers to fully transparent, which is how the highlight
        // hole is cut through the backdrop.
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(xfermode);
        clearPaint.setAntiAlias(true);

        horizontalPadding = getResources().getDimension(R.dimen.dp_20);
        verticalPadding = getResources().getDimension(R.dimen.dp_15);

        smallPadding = getResources().getDimension(R.dimen.dp_3);

        tipPath = new Path();
        float dash = getResources().getDimension(R.dimen.dp_5);
        // Dashes and gaps are each dp_5 long, and a phase of one interval shifts where the pattern
        // starts along the path.
        PathEffect effect = new DashPathEffect(new float[]{dash, dash, dash, dash}, dash);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(getResources().getColor(R.color.white));
        dashPaint.setPathEffect(effect);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4);
        dashPaint.setStrokeJoin(Paint.Join.ROUND);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);

        iconBounds = new Rect();
    }

    /**
     * Stores the caller's rect and requests a redraw. onDraw reads tipRect on every pass, so this
     * must be called before the view is first drawn.
     */
    public void showTip(RectF rect, boolean highlight) {
        this.tipRect = rect;
        this.highlighted = highlight;
        invalidate();
    }

    public OnTipClickListener getOnTipClickLisetener() {
        return onTipClickListener;
    }

    public void setOnTipClickLisetener(OnTipClickListener onTipClickLisetener) {
        this.onTipClickListener = onTipClickLisetener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener is notified for each event delivered here, before the default FrameLayout
        // handling picks the return value.
        if (onTipClickListener != null) {
            onTipClickListener.onTipClick();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlighted) {
            canvas.drawRoundRect(tipRect, getResources().getDimension(R.dimen.dp_5), getResources().getDimension(R.dimen.dp_5), clearPaint);// 四个参数是镂空的矩形和圆角半径
            // The star is centred on a point dp_5 inside the hole's top-right corner. With right
            // 500, top 300, dp_5 at 10 px and a 40x40 icon, its bounds are 470,290 to 510,330.
            int starLeft = (int) (tipRect.right - getResources().getDimensionPixelOffset(R.dimen.dp_5) - starIcon.getIntrinsicWidth() / 2);
            int starRight = (int) (tipRect.right - getResources().getDimensionPixelOffset(R.dimen.dp_5) + starIcon.getIntrinsicWidth() / 2);
            int starTop = (int) (tipRect.top + getResources().getDimensionPixelOffset(R.dimen.dp_5) - starIcon.getIntrinsicHeight() / 2);
            int starBottom = (int) (tipRect.top + getResources().getDimensionPixelOffset(R.dimen.dp_5) + starIcon.getIntrinsicHeight() / 2);
            starIcon.setBounds(starLeft, starTop, starRight, starBottom);
            starIcon.draw(canvas);
        }

        // The pointer starts dp_22 above the target's top edge, at its horizontal centre. At
        // density 3 with centre x 200 and top 600, it runs from 200,534 up to 200,390, right to
        // 530,390, and up to an end dot at 530,294.
        int centerX = (int) tipRect.centerX();
        int centerY = (int) (tipRect.top - getResources().getDimensionPixelOffset(R.dimen.dp_22));
        // The path is rebuilt every draw so segments from an earlier rect do not pile up.
        tipPath.reset();
        tipPath.moveTo(centerX, centerY);
        tipPath.lineTo(centerX, centerY - (getResources().getDimension(R.dimen.dp_48)));
        tipPath.lineTo(centerX + getResources().getDimension(R.dimen.dp_110), centerY - (getResources().getDimension(R.dimen.dp_48)));
        float circleCenterX = centerX + getResources().getDimension(R.dimen.dp_110);
        float circleCenterY = centerY - (getResources().getDimension(R.dimen.dp_48)) - getResources().getDimensionPixelOffset(R.dimen.dp_32);
        tipPath.lineTo(circleCenterX, circleCenterY);
        // Without the highlight, the dots and dashed line are skipped, but the path coordinates
        // are still needed to place the illustration.
        if (highlighted) {//描绘虚线
            // Each dot is a translucent dp_10 halo with an opaque dp_5 core drawn second; drawing
            // them in the other order would hide the core.
            circlePaint.setColor(getResources().getColor(R.color.white_64));
            canvas.drawCircle(centerX, centerY, getResources().getDimension(R.dimen.dp_10), circlePaint);
            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(centerX, centerY, getResources().getDimension(R.dimen.dp_5), circlePaint);

            circlePaint.setColor(getResources().getColor(R.color.white_64));
            canvas.drawCircle(circleCenterX, circleCenterY, getResources().getDimension(R.dimen.dp_10), circlePaint);
            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(circleCenterX, circleCenterY, getResources().getDimension(R.dimen.dp_5), circlePaint);


            canvas.drawPath(tipPath, dashPaint);
        }

        // The illustration is centred on the end dot and finishes dp_20 above it. A 100x80 icon
        // over an end dot at 300,200, with dp_20 at 40 px, gets bounds 250,80 to 350,160.
        int sportIconLeftBound = (int) (circleCenterX - sportIcon.getIntrinsicWidth() / 2);
        int sportIconBottomBound = (int) (circleCenterY - sportIcon.getIntrinsicHeight() - getResources().getDimension(R.dimen.dp_20));
        int sportIconRightBound = (int) (circleCenterX + sportIcon.getIntrinsicWidth() / 2);
        int sportIconTopBound = (int) (circleCenterY - getResources().getDimension(R.dimen.dp_20));
        sportIcon.setBounds(sportIconLeftBound, sportIconBottomBound, sportIconRightBound, sportIconTopBound);
        sportIcon.draw(canvas);
    }

    public interface OnTipClickListener {
        void onTipClick();
    }
}
