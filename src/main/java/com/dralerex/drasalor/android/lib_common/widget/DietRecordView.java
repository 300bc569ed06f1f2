/*
 * Draws a circular intake gauge: a thin full ring, a thicker arc sweeping clockwise from twelve
 * o'clock in proportion to consumed over total, and two centred text lines in the lower half.
 * setIntake stores the two counts, picks the status text and requests a redraw. onDraw derives
 * every position from the measured size on each frame. The font and both text heights are prepared
 * once in init, which every constructor reaches through the three-argument one.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;

public class DietRecordView extends View {

    private Paint arcPaint;
    /**
     * Reused within one onDraw, first for the ring bounds and then for each text box, so its
     * contents are only valid in the step that last set them.
     */
    private RectF rect;
    private TextPaint textPaint;
    private int bigTextSize, bigTextHeight;
    private int smallTextSize, smallTextHeight;
    private int strokeWidth;
    private int textY;
    private Paint.FontMetricsInt fontMetrics;
    private int consumed;
    private int total;
    private String statusText = "还可以吃";
    private int arcWidth;

    public DietRecordView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        arcWidth = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.parseColor("#60A0E0B8"));
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bigTextSize = getResources().getDimensionPixelSize(R.dimen.sp_30);
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.sp_14);
        textPaint.setTypeface(Typeface.DEFAULT);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(bigTextSize);
        // Line heights are measured once with the asset font at both sizes, so onDraw can size the
        // text boxes without measuring again.
        bigTextHeight = (int)(textPaint.descent() - textPaint.ascent());
        textPaint.setTextSize(smallTextSize);
        smallTextHeight = (int)(textPaint.descent() - textPaint.ascent());
        rect = new RectF();
    }

    /**
     * The status text follows the comparison: one text when intake exceeds max, another when it
     * falls short, and an empty string when they are equal.
     */
    public void setIntake(int intake, int max) {
        consumed = intake;
        total = max;

        if (intake > max) {
            statusText = "多吃了";
        } else if (intake < max) {
            statusText = "还可以吃";
        } else {
            statusText = "";
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Insetting by half the wide arc stroke keeps the thicker progress arc, and the thin ring
        // on the same rect, inside the view bounds.
        rect.set(arcWidth / 2, arcWidth / 2, width - arcWidth / 2, height - arcWidth / 2);
        arcPaint.setColor(Color.parseColor("#60A0E0B8"));
        arcPaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(rect,0, 360,false, arcPaint);

        // With nothing consumed, only the thin ring is drawn.
        if (consumed != 0) {
            // draw arc
            canvas.save();
            arcPaint.setStrokeWidth(arcWidth);
            float per = consumed * 1f / total;
            // The fraction is capped at a full turn and the colour switches; for example, consumed
            // 2000 of total 1800 gives 1.11, drawn as 360 degrees.
            if (per >= 1) {
                per = 1f;
                arcPaint.setColor(Color.parseColor("#ffcf91"));
            } else{
                arcPaint.setColor(Color.parseColor("#d1f4de"));
            }

            // -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
            canvas.drawArc(rect, -90, per * 360, false, arcPaint);
            canvas.restore();
        }

        // draw small text
        textPaint.setTextSize(smallTextSize);
        float textWidth = textPaint.measureText(statusText);
        int x = width / 2;
        // The status box ends strokeWidth plus 19% of the height above the bottom; with height 200
        // and strokeWidth 4 its bottom is at 158, and its top is 158 minus the small text height.
        rect.set(x - textWidth / 2,height - strokeWidth - (float)0.19 * height - smallTextHeight,
                x + textWidth / 2, height - strokeWidth - (float)0.19 * height);
        fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically: the baseline is the box midpoint minus half of the font
        // metrics' top plus bottom.
        textY = (int) (rect.top + rect.bottom - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(statusText, x, textY, textPaint);

        // draw big text
        textPaint.setTextSize(bigTextSize);
        // The absolute difference lets one number show either what is left or what was exceeded,
        // matching the status text; equal counts show 0.
        String remain = String.valueOf(Math.abs(total - consumed));
        textWidth = textPaint.measureText(remain);
        fontMetrics = textPaint.getFontMetricsInt();
        // rect.top still holds the status box top here, because the arguments are evaluated before
        // set overwrites it; the number's box sits 6% of the height above the status line.
        rect.set(x - textWidth / 2,rect.top - (float)0.06 * height - bigTextHeight,
                x + textWidth / 2, rect.top - (float)0.06 * height);
        textY = (int) (rect.top + rect.bottom - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(remain, x, textY, textPaint);
    }

    public DietRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DietRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
