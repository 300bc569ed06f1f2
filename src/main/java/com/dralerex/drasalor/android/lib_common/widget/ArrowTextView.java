/*
 * Draws a text label inside a coloured bubble whose pointer is on the left. Type 1 uses a small
 * triangle; any other type uses a full-height triangle with a white dot on it. The constructor
 * reads the paddings, corner radius and type, sets a fixed text size, and sizes the view from a
 * fixed sample string. onMeasure then recomputes the width from the current text, while the height
 * keeps its constructor value. onDraw sets the bubble rectangle, works out the text baseline once,
 * lets drawBubble paint the background with the text paint, and then draws the text centred.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;

public class ArrowTextView extends View {

    private TextPaint textPaint;

    /**
     * Size in pixels; the height is only computed in the constructor, while the width is
     * recomputed on each measure.
     */
    private int viewWidth;
    private int viewHeight;

    private int textWidth;
    private int textHeight;

    //要显示的文字
    private String text = "";
    //文字左右的padding值
    private float paddingHorizontal = 0f;
    //文字上下的padding值
    private float paddingVertical = 0f;

    private int textColor = Color.WHITE;

    private int backgroundColor = Color.TRANSPARENT;

    //类型1为普通箭头 其他类型为带圆点的箭头
    private int type = 1;

    //箭头水平的位置
    private int arrowHorizontalInset = (int) getResources().getDimension(R.dimen.dp_4);

    //矩形圆角
    private int roundedCorner = (int) getResources().getDimension(R.dimen.dp_3);

    /**
     * Shared between onDraw's body rectangle and drawBubble's corner arcs, so its contents depend
     * on which set it last.
     */
    private RectF bubbleRect;

    private Path bubblePath;

    /**
     * Zero means not yet computed; once set, it is kept for the view's lifetime.
     */
    private float baselineY;

    private float dotRadius = getResources().getDimension(R.dimen.dp_2);

    private Paint dotPaint;

    public ArrowTextView(Context context) {
        this(context, null, 0);
    }

    public ArrowTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowTextView);
        // Each padding falls back to 20 px when the attribute is missing.
        paddingVertical = typedArray.getDimension(R.styleable.ArrowTextView_padding_vertical, 20);
        paddingHorizontal = typedArray.getDimension(R.styleable.ArrowTextView_padding_horizontal, 20);
        roundedCorner = (int) typedArray.getDimension(R.styleable.ArrowTextView_rounded_corner, roundedCorner);
        type = typedArray.getInteger(R.styleable.ArrowTextView_type, type);
        typedArray.recycle();

        bubbleRect = new RectF();
        bubblePath = new Path();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        // Gives an initial width before any real text is measured.
        textWidth = (int) textPaint.measureText("增重计划");
        textHeight = (int) (textPaint.descent() - textPaint.ascent());
        // Width is text plus pointer inset plus padding on both sides; for example, text 48, inset
        // 8 and padding 20 give 96.
        viewWidth = (int) (textWidth + arrowHorizontalInset + paddingHorizontal * 2);
        viewHeight = (int) (textHeight + paddingVertical * 2);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制带小箭头的背景
     *
     * @param canvas
     */
    private void drawBubble(Canvas canvas) {
        // The text paint doubles as the background brush; onDraw switches it back to textColor
        // before drawing the text.
        textPaint.setColor(backgroundColor);
        textPaint.setStyle(Paint.Style.FILL);
        bubblePath.reset();
        // For height 56 and inset 8, the triangle runs from the tip (0,28) to x=8 between y=20 and
        // y=36.
        if (type == 1) {
            bubblePath.moveTo(0, viewHeight / 2);
            bubblePath.lineTo(arrowHorizontalInset, viewHeight / 2 - arrowHorizontalInset);
            bubblePath.lineTo(arrowHorizontalInset, viewHeight / 2 + arrowHorizontalInset);
            canvas.drawRoundRect(bubbleRect, roundedCorner, roundedCorner, textPaint);
            bubblePath.close();
            canvas.drawPath(bubblePath, textPaint);
        } else {
            // The field keeps this value afterwards, so later measures and the body's left edge
            // use half the height too; for example, height 56 gives an inset of 28.
            arrowHorizontalInset = viewHeight / 2;
            bubblePath.moveTo(0, viewHeight / 2);
            bubblePath.lineTo(arrowHorizontalInset, 0);
            bubblePath.lineTo(arrowHorizontalInset, viewHeight);

            // Starts a second contour for the body: a top-right arc, a bottom-right arc, then
            // straight edges back along the left side at x=inset.
            bubblePath.moveTo(arrowHorizontalInset + roundedCorner, 0);
            bubbleRect.set(viewWidth - roundedCorner * 2, 0, viewWidth, roundedCorner * 2);
            // A start of -90 with a 90 degree sweep traces the top-right corner from its top to
            // its right side.
            bubblePath.arcTo(bubbleRect, -90, 90);

            bubbleRect.set(viewWidth - roundedCorner * 2, viewHeight - roundedCorner * 2, viewWidth, viewHeight);
            bubblePath.arcTo(bubbleRect, 0, 90);

            bubblePath.lineTo(arrowHorizontalInset, viewHeight);
            bubblePath.lineTo(arrowHorizontalInset, 0);

            bubblePath.close();


            canvas.drawPath(bubblePath, textPaint);

            // The dot sits at x = inset/2 + 2·dotRadius on the vertical centre line.
            canvas.drawCircle(arrowHorizontalInset / 2 + 2 * dotRadius, viewHeight / 2, dotRadius, dotPaint);
        }
    }

    public void setTextAndBackground(String text, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.text = text;
        // Requests layout rather than just a redraw, because onMeasure derives the width from the
        // text.
        requestLayout();
    }

    public int getBackgroudColor() {
        return this.backgroundColor;
    }

    public float getPaddingHorizontal() {
        return this.paddingHorizontal;
    }

    public float getPaddingVertical() {
        return this.paddingVertical;
    }

    public String getText() {
        return this.text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        // The body spans from the pointer inset to the right edge, and the text is centred on its
        // midpoint.
        bubbleRect.set(arrowHorizontalInset, 0, viewWidth, viewHeight);
        float rectCenterWidth = bubbleRect.centerX();

        if (baselineY == 0) {
            // Centres the font's top-to-bottom box in the height: baseline = h − (h − (bottom −
            // top))/2 − bottom.
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            //计算绘制文字的y轴坐标
            baselineY = viewHeight - (viewHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom;
        }

        drawBubble(canvas);

        if (TextUtils.isEmpty(text)) {
            return;
        }
        textPaint.setColor(textColor);
        //文字绘制到矩形的中间位置
        canvas.drawText(text, rectCenterWidth, baselineY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the incoming specs; the size always comes from the text, the inset, the padding
        // and the constructor height.
        textWidth = (int) textPaint.measureText(text);
        viewWidth = (int) (textWidth + arrowHorizontalInset + paddingHorizontal * 2);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setBackgroudColor(int backgroudColor) {
        this.backgroundColor = backgroudColor;
        invalidate();
    }

    /**
     * Only invalidates, so the new width applies after the next layout pass, and the height keeps
     * its constructor value.
     */
    public void setPaddingHorizontal(float paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
        invalidate();
    }

    public void setPaddingVertical(float paddingVertical) {
        this.paddingVertical = paddingVertical;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
