/*
 * Draws a large result string, a smaller label on the same row to its right, a bottom line of text
 * below them, and an optional drawable, all as one block centered in the view over an optional
 * pill-shaped background. XML attributes are read first to seed colors, sizes, texts and flags,
 * and the paints are then built from them. measureWidth and measureHeight work out contentWidth
 * and contentHeight. layoutContents then places the result, label, bottom and drawable rectangles
 * in block-local coordinates. onDraw shifts the canvas so that block is centered before drawing
 * into those rectangles. The content setters call layoutContents and then requestLayout, while the
 * plain field setters only store a value.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;

public class TestTextView extends View {

    /**
     * Values for resultType, as read from the tt_result_type attribute; applyResultTypeface maps 1
     * to bold, 2 to a font loaded from assets, and any other value to the default typeface.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_BOLD = 1;
    private static final int TYPE_CUSTOM_FONT = 2;

    /**
     * A bgColor of 0 means no background is drawn, because onDraw checks for it; defaultColor is
     * the fallback for the three text colors when no attribute is given.
     */
    private int bgColor, resultColor, labelColor, bottomColor, defaultColor;
    private int resultSize, labelSize, bottomSize, resultType;

    private TextPaint resultPaint, labelPaint, bottomPaint;
    private Typeface customTypeface;
    /**
     * The two text heights are computed once in init as descent minus ascent of their paints, so
     * they follow the sizes in effect at construction.
     */
    private int resultTextHeight, bottomTextHeight, textMargin, bottomMargin;
    private RectF resultRect, labelRect, bottomRect;
    private String resultStr, label, bottomText;
    /**
     * center picks between the two branches in both measureWidth and layoutContents;
     * drawableCenter is only consulted in the centered layout with a non-empty label.
     */
    private boolean center, showLabel, drawableCenter = false;

    private Rect rightDrawableBounds;

    private Drawable rightDrawable;
    private int rightDrawableWidth, rightDrawableHeight;

    /**
     * Written by the measure methods and including padding; onDraw uses them to center the block
     * and layoutContents uses contentHeight to find the bottom row.
     */
    private int contentWidth, contentHeight;
    private Layout layout;

    private Paint strokePaint;
    private Paint bgPaint;
    private RectF viewRect;
    private float numericValue = -1;
    /**
     * Cached text widths. Each is refreshed only when its string is non-empty, and measureWidth
     * resets labelWidth to 0 for an empty label, but resultWidth and bottomTextWidth keep their
     * last value.
     */
    private int labelWidth = 0;
    private int resultWidth = 0;
    private int bottomTextWidth;

    public TestTextView(Context context) {
        this(context, null);
    }

    public TestTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs exactly once per instance.
     */
    public TestTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * The order matters: resource defaults are loaded first so readAttributes can fall back to
     * them, and the paints are created afterwards so they pick up the attribute colors and sizes.
     */
    private void init(Context context, AttributeSet attrs) {
        defaultColor = context.getResources().getColor(R.color.color_333333);
        resultSize = (int) getResources().getDimension(R.dimen.sp_24);
        labelSize = (int) getResources().getDimension(R.dimen.sp_12);
        bottomSize = (int) getResources().getDimension(R.dimen.sp_12);

        textMargin = (int) getResources().getDimension(R.dimen.dp_5);
        bottomMargin = (int) getResources().getDimension(R.dimen.dp_11);

        resultRect = new RectF();
        labelRect = new RectF();
        bottomRect = new RectF();

        rightDrawableBounds = new Rect();

        viewRect = new RectF();

        readAttributes(context, attrs);

        resultPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        resultPaint.setTextSize(resultSize);
        resultPaint.setColor(resultColor);
        // With centered alignment the x passed to drawText is the middle of the text, which is why
        // onDraw passes each rectangle's centerX.
        resultPaint.setTextAlign(Paint.Align.CENTER);

        applyResultTypeface();

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(labelSize);
        labelPaint.setColor(labelColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        bottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setTextSize(bottomSize);
        bottomPaint.setColor(bottomColor);
        bottomPaint.setTextAlign(Paint.Align.CENTER);


        // For example, an ascent of -22 and a descent of 6 give a row height of 28 px; this height
        // is also the height of every result and label rectangle.
        resultTextHeight = (int) (resultPaint.descent() - resultPaint.ascent());
        bottomTextHeight = (int) (bottomPaint.descent() - bottomPaint.ascent());

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(getResources().getColor(R.color.color_5DD592));

        // Its color is overwritten with bgColor in onDraw before each use.
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(getResources().getColor(R.color.color_5DD592));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽和高分别由两个函数测量
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width,height);

    }

    /**
     * Height is the taller of the result row and the drawable, plus bottomMargin and the bottom
     * text height, plus padding. For example, a 28 px result, a 40 px drawable, an 11 px margin, a
     * 16 px bottom row and 4 px padding on each side give 40+11+16+8 = 75. The label does not
     * count, because it sits inside the result row. The result is stored in contentHeight for
     * later layout and drawing.
     */
    private int measureHeight(int heightMeasureSpec) {
        //高 = 结果行(结果文本与drawable中较高者) + 底部间距 + 底部文本高

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        contentHeight = resultTextHeight;
        if (rightDrawable != null) {
            contentHeight = Math.max(contentHeight, rightDrawable.getIntrinsicHeight());
        }
        contentHeight += bottomMargin + bottomTextHeight;

        contentHeight = Math.max(contentHeight, getSuggestedMinimumHeight());
        // Padding is never negative, so this adds the top and bottom padding to the content
        // height.
        contentHeight = Math.max(contentHeight, contentHeight + getPaddingTop() + getPaddingBottom());
        int measuredHeight = contentHeight;

        // 处理 heightMode
        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST: // 视图的大小无法超过 specSize
                measuredHeight = Math.min(measuredHeight, heightSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = Math.max(measuredHeight, heightSpecSize);
                break;
        }
        return measuredHeight;
    }

    /**
     * Width depends on how the rows line up around a shared center line. Without center, the
     * result is centered over the bottom text and the label hangs to its right. With center,
     * result and label form one group, and any drawable sits to the right of that group. The
     * chosen width is stored in contentWidth.
     */
    private int measureWidth(int widthMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        if (!TextUtils.isEmpty(resultStr)) {
            resultWidth = (int) resultPaint.measureText(resultStr);
        }

        contentWidth = resultWidth;

        if (!TextUtils.isEmpty(bottomText)) {
            bottomTextWidth = (int) bottomPaint.measureText(bottomText);
        }

        if (!center) {
            if (!TextUtils.isEmpty(label)) {
                labelWidth = (int) labelPaint.measureText(label);
                // The check is whether the right half of the result plus margin and label reaches
                // past the right half of the bottom text. With result 100, label 30, margin 5 and
                // bottom 80: 50+35 = 85 > 40, so the width is max(50,40)+50+30+5 = 135. With
                // result 20, label 10 and bottom 200, it is 25 ≤ 100, so the bottom width of 200
                // wins.
                if (resultWidth / 2 + labelWidth + textMargin > bottomTextWidth / 2) {
                    contentWidth = Math.max(resultWidth / 2, bottomTextWidth / 2) + resultWidth / 2 + labelWidth + textMargin;
                } else {
                    contentWidth = bottomTextWidth;
                }
            } else {
                labelWidth = 0;
                contentWidth = Math.max(resultWidth, bottomTextWidth);
            }
        } else {
            if (!TextUtils.isEmpty(label)) {
                labelWidth = (int) labelPaint.measureText(label);
                // The combined group width of result plus margin plus label, for example 100+5+30
                // = 135.
                contentWidth += labelWidth + textMargin;
            } else {
                labelWidth = 0;
                contentWidth = resultWidth;
            }
            if (rightDrawable != null) {
                int rightDrawableWidth = rightDrawable.getIntrinsicWidth();
                // The group is centered over the bottom text, and the drawable extends past its
                // right half. With group 135, margin 5, drawable 24 and bottom 80: 67+5+24 = 96 >
                // 40, so the width is 67+5+24+max(67,40) = 163.
                if (contentWidth / 2 + textMargin + rightDrawableWidth > bottomTextWidth / 2) {
                    contentWidth = contentWidth / 2 + textMargin + rightDrawableWidth + Math.max(contentWidth / 2, bottomTextWidth / 2);
                } else {
                    contentWidth = bottomTextWidth;
                }
            } else {
                contentWidth = Math.max(contentWidth, bottomTextWidth);
            }
        }
        // Padding is added here before the suggested minimum is compared, the reverse of the order
        // in measureHeight.
        contentWidth = Math.max(contentWidth, contentWidth + getPaddingLeft() + getPaddingRight());
        contentWidth = Math.max(contentWidth, getSuggestedMinimumWidth());

        int measureWidth = contentWidth;
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
                measureWidth = Math.min(measureWidth, widthSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                measureWidth = Math.max(measureWidth, widthSpecSize);
                break;
        }
        return measureWidth;
    }


    /**
     * Colors fall back to defaultColor, the background to 0 (none), sizes and bottomMargin to the
     * dimensions loaded in init, showLabel to true and the two center flags to false. String
     * attributes may come back null, which every later check handles through TextUtils.isEmpty.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TestTextView);

        resultColor = array.getColor(R.styleable.TestTextView_tt_result_color, defaultColor);
        labelColor = array.getColor(R.styleable.TestTextView_tt_lable_color, defaultColor);
        bottomColor = array.getColor(R.styleable.TestTextView_tt_bottom_color, defaultColor);
        bgColor = array.getColor(R.styleable.TestTextView_tt_bg_color, 0);
        resultSize = array.getDimensionPixelSize(R.styleable.TestTextView_tt_result_size, resultSize);
        labelSize = array.getDimensionPixelSize(R.styleable.TestTextView_tt_lable_size, labelSize);
        bottomSize = array.getDimensionPixelSize(R.styleable.TestTextView_tt_bottom_size, bottomSize);
        bottomMargin = array.getDimensionPixelSize(R.styleable.TestTextView_tt_bottomMargin, bottomMargin);

        resultType = array.getInt(R.styleable.TestTextView_tt_result_type, TYPE_NORMAL);
        center = array.getBoolean(R.styleable.TestTextView_tt_isCenter, false);
        showLabel = array.getBoolean(R.styleable.TestTextView_tt_isShowlable, true);
        drawableCenter = array.getBoolean(R.styleable.TestTextView_tt_isDrawableCenter, false);
        rightDrawable = array.getDrawable(R.styleable.TestTextView_tt_src);

        resultStr = array.getString(R.styleable.TestTextView_tt_result);
        label = array.getString(R.styleable.TestTextView_tt_lable);
        bottomText = array.getString(R.styleable.TestTextView_tt_bottom);

        // The TypedArray must be recycled once read; no attribute can be read after this.
        array.recycle();
    }


    /**
     * Positions everything relative to the top-left of the content block, which onDraw moves into
     * place with a translate. The bottom row is anchored to the last contentHeight minus padding,
     * so its position depends on a measure having already run. Widths are measured again here
     * because the strings may have changed since the last measure.
     */
    private void layoutContents() {
        viewRect.set(0, 0, getWidth(), getHeight());

        getMeasuredWidth();
        // Rows are placed against the last measured content height, without padding. A setter
        // calls this before its requestLayout runs, and onSizeChanged lays out again only when the
        // size actually changes.
        int height = contentHeight - getPaddingTop() - getPaddingBottom();
        if (!TextUtils.isEmpty(resultStr)) {
            resultWidth = (int) resultPaint.measureText(resultStr);
        }

        if (!TextUtils.isEmpty(label)) {
            labelWidth = (int) labelPaint.measureText(label);
        }

        if (!TextUtils.isEmpty(bottomText)) {
            bottomTextWidth = (int) bottomPaint.measureText(bottomText);
        }
        //计算resultRect、labelRect、bottomRect以及rightDrawable的位置
        if (!center) {
            // Whichever of the bottom text and the result is wider starts at x = 0, and the other
            // is centered on it. For example, bottom 200 and result 100 give bottomRect 0..200,
            // resultRect 50..150, and the label starting at 155.
            if (bottomTextWidth > resultWidth) {
                bottomRect.set(0, height - bottomTextHeight, bottomTextWidth, height);
                //以底部区域为基准，resultRect以bottomRect的中心左右展开
                resultRect.set(bottomRect.centerX() - resultWidth / 2, 0, bottomRect.centerX() + resultWidth / 2, resultTextHeight);
                //labelRect紧跟在resultRect右侧，与resultRect同一行
                labelRect.set(resultRect.right + textMargin, 0, resultRect.right + textMargin + labelWidth, resultTextHeight);
            } else {
                resultRect.set(0, 0, resultWidth, resultTextHeight);
                labelRect.set(resultRect.right + textMargin, 0, resultRect.right + textMargin + labelWidth, resultTextHeight);
                bottomRect.set(resultRect.centerX() - bottomTextWidth / 2, height - bottomTextHeight, resultRect.centerX() - bottomTextWidth / 2 + bottomTextWidth, height);
            }
        } else {//center = true
            // Local widths and offsets shadow the fields. drawableTop moves a short drawable down
            // inside the result row, and top moves the text down when the drawable is taller than
            // the row.
            int contentWidth = resultWidth, drawableTop = 0, top = 0;
            if (!TextUtils.isEmpty(label)) {
                contentWidth += labelWidth + textMargin;//结果与标签合在一起的宽度
                if (rightDrawable != null) {
                    rightDrawableHeight = rightDrawable.getIntrinsicHeight();
                    // With a 28 px row, a 20 px drawable gets drawableTop = 4 and top stays 0,
                    // while a 40 px drawable gives top = 6 so the text is centered against it.
                    if (rightDrawableHeight <= resultTextHeight) {
                        //drawable.height <= resultRect.height，drawable在结果行内竖直居中
                        drawableTop = (resultTextHeight - rightDrawableHeight) / 2;
                    } else {
                        //drawable比结果行高，结果与标签向下偏移
                        top = (rightDrawableHeight - resultTextHeight) / 2;
                    }
                }
                // A wider bottom row centers the result-plus-label group over it. For example,
                // bottom 200 and group 135 start the result at 100 - 67 = 33.
                if (bottomTextWidth > contentWidth) {
                    bottomRect.set(0, height - bottomTextHeight, bottomTextWidth, height);
                    resultRect.set(bottomTextWidth / 2 - contentWidth / 2, top, bottomTextWidth / 2 - contentWidth / 2 + resultWidth, top + resultTextHeight);
                    labelRect.set(resultRect.right + textMargin, top, resultRect.right + textMargin + labelWidth, top + resultTextHeight);
                } else {
                    resultRect.set(0, top, resultWidth, top + resultTextHeight);
                    labelRect.set(resultRect.right + textMargin, top, resultRect.right + textMargin + labelWidth, top + resultTextHeight);
                    bottomRect.set(contentWidth / 2 - bottomTextWidth / 2, height - bottomTextHeight, contentWidth / 2 + bottomTextWidth / 2, height);
                }


                if (rightDrawable != null) {
                    //drawable放在标签右侧
                    rightDrawableWidth = rightDrawable.getIntrinsicWidth();
                    // Here the drawable is centered on the whole content height. Because
                    // contentHeight includes padding, the top padding is subtracted. For example,
                    // contentHeight 75, padding 4 and a 40 px drawable give a top of 37-4-20 = 13
                    // and a bottom of 53.
                    if (drawableCenter) {
                        int centerY = rightDrawable.getIntrinsicHeight() / 2;
                        rightDrawableBounds.set((int) (labelRect.right + textMargin), contentHeight / 2 - getPaddingTop() - centerY, (int) (labelRect.right + textMargin + rightDrawableWidth), contentHeight / 2 - getPaddingTop() + centerY);
                    } else {
                        // Otherwise the drawable is aligned within the result row using
                        // drawableTop and moved down by one pixel.
                        rightDrawableBounds.set((int) (labelRect.right + textMargin), drawableTop + 1, (int) (labelRect.right + textMargin + rightDrawableWidth), drawableTop + rightDrawable.getIntrinsicHeight() + 1);
                    }
                }
            } else {//center && TextUtils.isEmpty(label)
                // The same two-case alignment as the uncentered layout, but with no label
                // rectangle.
                if (bottomTextWidth > resultWidth) {
                    bottomRect.set(0, height - bottomTextHeight, bottomTextWidth, height);
                    resultRect.set(bottomRect.centerX() - resultWidth / 2, 0, bottomRect.centerX() + resultWidth / 2, resultTextHeight);
                } else {
                    resultRect.set(0, 0, resultWidth, resultTextHeight);
                    bottomRect.set(resultWidth / 2 - bottomTextWidth / 2, height - bottomTextHeight, resultWidth / 2 + bottomTextWidth / 2, height);
                }

                if (rightDrawable != null) {
                    rightDrawableWidth = rightDrawable.getIntrinsicWidth();
                    int drawableHeight = rightDrawable.getIntrinsicHeight();

                    // The drawable is centered on the middle of the result row. A drawable taller
                    // than the row gets a negative top, for example 14 - 20 = -6 for a 28 px row
                    // and a 40 px drawable, so it extends above the row.
                    rightDrawableBounds.set((int) (resultRect.right + textMargin), resultTextHeight / 2 - drawableHeight / 2, (int) (resultRect.right + textMargin + rightDrawableWidth), resultTextHeight / 2 + drawableHeight / 2);
                }
            }
        }

    }

    public boolean isCenter() {
        return center;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    /**
     * 数值显示  - 默认样式
     */

    //得到结果大小从而设置相应的内容
    public void setNumericResult(float deviceType, String resultStr, String label) {
        // A value equal to 5 replaces the result with "--". This call also clears the drawable and
        // forces the uncentered layout. It lays out against the previous measure first, and
        // requestLayout then triggers a new measure.
        this.resultStr = resultStr;
        this.numericValue = deviceType;
        if (deviceType == 5) {
            this.resultStr = "--";
        }
        this.label = label;
        rightDrawable = null;
        center = false;
        this.layoutContents();
        requestLayout();
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBottomColor() {
        return bottomColor;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getBottomSize() {
        return bottomSize;
    }

    public String getBottomText() {
        return bottomText;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public String getLable() {
        return label;
    }

    public int getLableColor() {
        return labelColor;
    }

    public int getLableSize() {
        return labelSize;
    }

    public int getResultColor() {
        return resultColor;
    }

    public int getResultSize() {
        return resultSize;
    }

    public String getResultStr() {
        return resultStr;
    }

    public int getResultType() {
        return resultType;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public int getmTextMaigin() {
        return textMargin;
    }


    /**
     * 数值显示  - 带 Drawable
     */
    //根据数据的大小设置相应的文本内容，针对数字
    public void setNumericResultWithDrawable(float deviceType, String resultStr, String label, Drawable rightDrawable, boolean center) {
        // Same as setNumericResult, but it keeps the caller's drawable and center flag instead of
        // clearing them.
        this.numericValue = deviceType;
        this.resultStr = resultStr;
        if (deviceType == 5) {
            this.resultStr = "--";
        }
        this.label = label;

        this.rightDrawable = rightDrawable;
        this.center = center;
        this.layoutContents();
        requestLayout();
    }

    /**
     * 设置结果和标签不居中显示
     */
    //根据数据的大小设置相应的文本内容，针对字符串
    public void setResultAndLabel(String resultStr, String label) {
        // Clears any drawable and forces the uncentered layout; bottomText is left unchanged.
        this.resultStr = resultStr;
        this.label = label;
        rightDrawable = null;
        center = false;
        this.layoutContents();
        requestLayout();
    }

    /**
     * Takes the drawable and center flag from the caller; bottomText is left unchanged.
     */
    public void setResultWithDrawable(String resultStr, String label, Drawable rightDrawable, boolean center) {
        this.resultStr = resultStr;
        this.label = label;
        this.rightDrawable = rightDrawable;
        this.center = center;
        this.layoutContents();
        requestLayout();
    }

    public void setResultWithDrawableAndBottom(String resultStr, String label, Drawable rightDrawable, boolean center, String bottomText) {
        this.resultStr = resultStr;
        this.label = label;

        this.rightDrawable = rightDrawable;
        this.center = center;
        this.bottomText = bottomText;
        this.layoutContents();
        requestLayout();
    }

    /**
     * Forces the centered layout with no drawable, so the result and label are centered as a group
     * over the bottom text.
     */
    public void setResultLabelBottomCentered(String resultStr, String label, String bottomText) {
        this.resultStr = resultStr;
        this.label = label;
        rightDrawable = null;
        center = true;
        this.bottomText = bottomText;
        this.layoutContents();
        requestLayout();
    }

    public void setResultStr(double boneWeight) {

    }

    public void setResultCentered(String resultStr, boolean center) {
        this.resultStr = resultStr;
        // The empty label sends the centered layout into its no-label branch and removes the label
        // from the width.
        this.label = "";
        rightDrawable = null;

        this.center = center;
        this.layoutContents();
        requestLayout();
    }


    //绘制结果、标签、底部文本以及rightDrawable
    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn before the translate, in view coordinates taken from viewRect. A
        // corner radius of half the height gives round ends.
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (bgColor != 0) {
            bgPaint.setColor(bgColor);
            canvas.drawRoundRect(viewRect, getHeight() / 2, getHeight() / 2, bgPaint);
        }

        //将内容整体移到视图中心
        canvas.translate((width - contentWidth) / 2, (height - contentHeight) / 2 + getPaddingTop());


        Paint.FontMetricsInt resultMetrics = resultPaint.getFontMetricsInt();
        // This baseline centers the glyph box vertically in the rectangle. For a rectangle from 0
        // to 28 with metrics top -26 and bottom 7, the baseline is (28-7+26)/2 = 23. The label
        // reuses this baseline, so it shares the row even with its smaller font.
        final int resultBaseline = (int) (resultRect.top + resultRect.bottom - resultMetrics.bottom - resultMetrics.top) / 2;
        if (!TextUtils.isEmpty(resultStr)) {
            // Color and size are applied again on every draw, so values stored by the plain
            // setters show up the next time the view draws.
            resultPaint.setColor(resultColor);
            resultPaint.setTextSize(resultSize);

            canvas.drawText(resultStr, resultRect.centerX(), resultBaseline, resultPaint);
        }
        if (!TextUtils.isEmpty(label)) {
            labelPaint.setColor(labelColor);
            labelPaint.setTextSize(labelSize);
            canvas.drawText(label, labelRect.centerX(), resultBaseline, labelPaint);
        }

        Paint.FontMetricsInt bottomMetrics = bottomPaint.getFontMetricsInt();
        final int bottomBaseline = (int) ((bottomRect.top + bottomRect.bottom) - bottomMetrics.bottom - bottomMetrics.top) / 2;
        if (!TextUtils.isEmpty(bottomText)) {
            bottomPaint.setColor(bottomColor);
            bottomPaint.setTextSize(bottomSize);
            canvas.drawText(bottomText, bottomRect.centerX(), bottomBaseline, bottomPaint);
        }
        if (null != rightDrawable) {
            // Bounds are applied on every draw, because a drawable passed in by a setter may have
            // other bounds of its own.
            rightDrawable.setBounds(rightDrawableBounds);
            rightDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An unchanged size keeps the current rectangles; any change lays out again against the
        // new size.
        if (w == oldw && h == oldh) {
            return;
        }
        layoutContents();
    }


    /**
     * Only stores the value; it takes effect the next time the view draws.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setBottomSize(int bottomSize) {
        this.bottomSize = bottomSize;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    /**
     * Changing center switches both the measuring and the layout branch, so both are run again.
     */
    public void setCenter(boolean center) {

        this.center = center;
        this.layoutContents();
        requestLayout();
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setLable(String lable) {
        label = lable;
    }

    public void setLableColor(int lableColor) {
        this.labelColor = lableColor;
    }

    public void setLableSize(int lableSize) {
        this.labelSize = lableSize;
    }

    /**
     * Color does not affect size, so redrawing is enough.
     */
    public void setResultColor(int resultColor) {
        this.resultColor = resultColor;
        invalidate();
    }

    public void setResultSize(int resultSize) {
        this.resultSize = resultSize;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;


        this.layoutContents();
        requestLayout();
    }

    /**
     * The asset font is loaded at most once per view and cached in customTypeface for later calls.
     */
    private void applyResultTypeface() {
        if (resultType == TYPE_BOLD) {
            resultPaint.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (resultType == TYPE_CUSTOM_FONT) {
            if (customTypeface == null) {
                customTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
            }
            resultPaint.setTypeface(customTypeface);
        } else {
            resultPaint.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * A new typeface changes the text widths, so layout and measure run again before the redraw.
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
        applyResultTypeface();
        this.layoutContents();
        requestLayout();
        invalidate();
    }

    /**
     * The center flag stays as it is; only the drawable changes before layout runs again.
     */
    public void setRightDrawable(Drawable rightDrawable) {

        this.rightDrawable = rightDrawable;

        this.layoutContents();
        requestLayout();
    }

    public void setShowlable(boolean showlable) {
        showLabel = showlable;
    }

    public void setmTextMaigin(int mTextMaigin) {
        this.textMargin = mTextMaigin;
    }

}
