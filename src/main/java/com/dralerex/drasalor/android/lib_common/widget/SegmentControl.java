/*
 * Draws a row of equal-width text segments inside a rounded frame; the selected segment is filled
 * and its text turns white. Labels, colors and text size come from XML attributes, with a red-dot
 * flag kept for each segment. A touch release picks the segment under the finger and notifies the
 * listener, while setSelectedIndex changes the selection without notifying.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * 分段选择控件：等分的几段文字，选中段填充颜色，段上可显示红点
 */
public class SegmentControl extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Fixed at construction; its length sets the segment count, the red-dot array size and the
     * valid index range.
     */
    private final String[] texts;
    /**
     * One flag per segment, all false at first.
     */
    private final boolean[] redPoints;
    private final int selectedColor;
    private final int normalTextColor;
    private final float cornerRadius;
    private final float pointRadius;
    /**
     * Starts at 0, so the first segment is selected until changed.
     */
    private int selectedIndex;
    private OnSegmentChangedListener onSegmentChangedListener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String textList = ta.getString(R.styleable.SegmentControl_sc_texts);
        selectedColor = ta.getColor(R.styleable.SegmentControl_sc_selectedColor, Color.parseColor("#63D798"));
        normalTextColor = ta.getColor(R.styleable.SegmentControl_sc_textColor, Color.parseColor("#666666"));
        textPaint.setTextSize(ta.getDimension(R.styleable.SegmentControl_sc_textSize, 14 * getResources().getDisplayMetrics().scaledDensity));
        ta.recycle();
        // 未配置时为消息管理的四段：评论、赞、@我、粉丝
        texts = TextUtils.isEmpty(textList) ? new String[]{"评论", "赞", "@我", "粉丝"} : textList.split("\\|");
        redPoints = new boolean[texts.length];
        cornerRadius = 4 * density;
        pointRadius = 3 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(selectedColor);
        fillPaint.setColor(selectedColor);
        pointPaint.setColor(Color.parseColor("#F2463B"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 红点按 评论、关注、@、点赞 传入，对应第 0、3、2、1 段
     */
    public void setRedPoints(boolean comment, boolean follow, boolean assign, boolean like) {
        boolean[] points = {comment, like, assign, follow};
        // Copies only as many flags as both arrays hold, so a control with two segments keeps only
        // the comment and like flags.
        for (int i = 0; i < redPoints.length && i < points.length; i++) {
            redPoints[i] = points[i];
        }
        invalidate();
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < texts.length) {
            selectedIndex = index;
            invalidate();
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.onSegmentChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets every shape by half the stroke width so the frame's outer edge is not cut off at
        // the view bounds.
        float half = framePaint.getStrokeWidth() / 2;
        float width = getWidth() - 2 * half;
        float segment = width / texts.length;
        float top = half;
        float bottom = getHeight() - half;
        // 选中段：两端的段保留外圆角
        rect.set(half + segment * selectedIndex, top, half + segment * (selectedIndex + 1), bottom);
        canvas.save();
        canvas.clipRect(rect);
        rect.set(half, top, half + width, bottom);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        canvas.restore();
        // After restore the rect still holds the full outline, so the frame is drawn unclipped
        // around all segments.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, framePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < texts.length; i++) {
            if (i > 0) {
                float x = half + segment * i;
                canvas.drawLine(x, top, x, bottom, framePaint);
            }
            float centerX = half + segment * i + segment / 2;
            textPaint.setColor(i == selectedIndex ? Color.WHITE : normalTextColor);
            canvas.drawText(texts[i], centerX, baseline, textPaint);
            if (redPoints[i]) {
                float textHalf = textPaint.measureText(texts[i]) / 2;
                // Places the dot one and a half radii to the right of the text's end, with its top
                // level with the text ascent.
                canvas.drawCircle(centerX + textHalf + pointRadius * 1.5f, baseline + metrics.ascent + pointRadius, pointRadius, pointPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Maps x to a segment by division: with a 400-pixel width and four segments, x = 250
            // gives index 2.
            int index = (int) (event.getX() / (getWidth() / (float) texts.length));
            if (index >= 0 && index < texts.length && index != selectedIndex) {
                setSelectedIndex(index);
                if (onSegmentChangedListener != null) {
                    onSegmentChangedListener.onSegmentChanged(index);
                }
            }
            // Runs on every release, even when the selection did not change.
            performClick();
        }
        // Claiming every event, including the down, is what makes the later up event reach this
        // view.
        return true;
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }
}
