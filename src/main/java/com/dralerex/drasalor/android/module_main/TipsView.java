/*
 * Full-screen overlay that dims what lies beneath it and cuts transparent holes through the
 * dimming. It paints a translucent black background, then draws with a CLEAR paint to erase a
 * circle inside the rectangle given to setCircleLocation. It also erases a fixed tip shape in the
 * action bar area just below the status bar. setCircleLocation must be called before the first
 * draw, since onDraw reads that rectangle. Touches are reported to the registered listener.
 */
package com.dralerex.drasalor.android.module_main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class TipsView extends FrameLayout {
    private final Context context;
    private Paint paint;
    private float actionBarHeight;
    private float circleRadius;
    private float cornerSize;
    private float circleInset;
    private RectF tipRect; //提示用的小正方形
    private RectF circleRect; //透明的挖空圆形
    private OnTipClickListener onTipClickListener; //点击监听
    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Falls back to 0 when the theme defines no action bar size.
        actionBarHeight = typedArray.getDimension(0, 0);
        typedArray.recycle();
        init();
    }

    public interface OnTipClickListener {
        void onClick();
    }

    private void drawTip(Canvas canvas) {
        // Vertical offset that centres the tip circle in the action bar. With a 56dp bar and a
        // 20dp radius, (56 − 40) / 2 = 8dp, so the 40dp square spans x 20–60dp and starts 8dp
        // below the status bar.
        float rectSize = (actionBarHeight - circleRadius * 2f) / 2f;
        tipRect.set(circleRadius, rectSize + getStatusBarHeight(), circleRadius + circleRadius * 2f,
                rectSize + getStatusBarHeight() + circleRadius * 2f);
        canvas.drawArc(tipRect, 0, 360f, true, paint);
        //切角
        tipRect.set(tipRect.right - cornerSize, tipRect.bottom - cornerSize, tipRect.right, tipRect.bottom);
        canvas.drawArc(tipRect, 0, 360f, true, paint);

    }

    private void init() {
        setBackgroundColor(Color.parseColor("#70000000"));
        // An own layer keeps the CLEAR holes inside this view, so they show what lies beneath
        // instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode NoneTransparentMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // CLEAR erases the background pixels under every shape drawn with this paint instead of
        // painting over them.
        paint.setXfermode(NoneTransparentMode);
        paint.setAntiAlias(true);
        circleRadius = getResources().getDimension(R.dimen.dp_20);
        cornerSize = getResources().getDimension(R.dimen.dp_15);
        circleInset = getResources().getDimension(R.dimen.dp_3);
        tipRect = new RectF();
    }

    public OnTipClickListener getOnTipClickLisetener() {
        return onTipClickListener;
    }

    public int getStatusBarHeight(){
        int result = 0;
        // Looks up the platform dimension by name and returns 0 when it is absent, which moves the
        // tip up to the top edge.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTip(canvas);
        // The int cast truncates: a 101×80 rectangle gives radius 40. circleInset then shrinks the
        // hole so it sits inside the target bounds.
        int radius = (int) (Math.min(circleRect.width(), circleRect.height()) / 2f);
        canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), radius - circleInset, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every touch event that reaches the view, before the default handling, not once
        // per tap.
        if (onTipClickListener != null) {
            onTipClickListener.onClick();
        }
        return super.onTouchEvent(event);
    }

    public void setCircleLocation(RectF circleRect) {
        this.circleRect = circleRect;
        // Keeps the caller's RectF and redraws. Later changes to that rectangle show only after
        // another call or an invalidate.
        invalidate();
    }

    public void setOnTipClickLisetener(OnTipClickListener onTipClickLisetener) {
        this.onTipClickListener = onTipClickLisetener;
    }
}
