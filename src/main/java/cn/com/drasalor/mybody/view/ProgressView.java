/*
 * Draws a horizontal bar filled to current / total of its width, split into seven equal sections.
 * The first three sections form one colored band, and each later section has its own color
 * resource except the last two, which share one. A band is drawn in full once progress passes its
 * end, and up to the progress point while progress lies inside it. Both setters invalidate, so the
 * bar redraws with the new value.
 */
package cn.com.drasalor.mybody.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.com.drasalor.mybody.R;

public class ProgressView extends View {

    private int current;
    /**
     * Kept as a float so current / total is float division; with an int total, 5 / 10 would
     * truncate to 0.
     */
    private float total;

    private Paint mPaint = new Paint();

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = new RectF();
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        
        // Example: width 700, current 5, total 10 gives 0.5. The first band fills 0 to 300, and
        // since 0.5 lies between 3/7 and 4/7, the second band fills 300 to 350 and the rest stay
        // empty.
        float progress = current / total;
        Log.d("pb", "progress : " + progress);
        //進度條分為七等分：前三等分為第一段，其後每一等分各為一段
        if (progress < 3f / 7) {
            rect.set(0, 0, width * progress, height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_a9e2ff));
            canvas.drawRect(rect, mPaint);
        }else {
            rect.set(0, 0, Math.round(width * 3f / 7), height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_a9e2ff));
            canvas.drawRect(rect, mPaint);

        }

        // At exactly 3/7 neither branch runs, so only the full first band is shown.
        if (progress > 3f / 7 && progress <= 4f / 7) { 
            rect.set(Math.round(width * 3f / 7), 0, width * progress, height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_77c5ec));
            canvas.drawRect(rect, mPaint);
        } else if (progress > 3f / 7) {
            rect.set(Math.round(width * 3f / 7), 0, Math.round(width * 4f / 7), height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_77c5ec));
            canvas.drawRect(rect, mPaint);
        }

        if (progress > 4f / 7 && progress <= 5f / 7) { 
            rect.set(Math.round(width * 4f / 7), 0, width * progress, height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_69b7de));      
            canvas.drawRect(rect, mPaint);
        } else if (progress > 5f / 7) {
            rect.set(Math.round(width * 4f / 7), 0, Math.round(width * 5f / 7), height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_69b7de)); 
            canvas.drawRect(rect, mPaint);
        }

        if (progress > 5f / 7 && progress <= 6f / 7) {
            rect.set(Math.round(width * 5f / 7), 0, width * progress, height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_56a4cb));      
            canvas.drawRect(rect, mPaint);
        } else if (progress > 6f / 7) {
            rect.set(Math.round(width * 5f / 7), 0, Math.round(width * 6f / 7), height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_56a4cb)); 
            canvas.drawRect(rect, mPaint);
        }

        // Values above 1 fail this test and take the else branch, which caps the fill at the view
        // width.
        if (progress > 6f / 7 && progress <= 1) {
            rect.set(Math.round(width * 6f / 7), 0, width * progress, height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_56a4cb));      
            canvas.drawRect(rect, mPaint);
        } else if (progress > 6f / 7) {
            rect.set(Math.round(width * 6f / 7), 0, width, height);
            mPaint.setColor(getContext().getResources().getColor(R.color.color_56a4cb)); 
            canvas.drawRect(rect, mPaint);
        }
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        // invalidate schedules onDraw, which recomputes progress from both fields.
        this.total = total;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }
}
