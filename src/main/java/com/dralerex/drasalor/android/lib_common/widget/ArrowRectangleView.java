/*
 * Draws a filled rounded rectangle with a triangular pointer behind its children, and stacks those
 * children in a vertical column. The constructor reads the sizes, colours and pointer side from
 * styled attributes and builds one fill paint. dispatchDraw paints the shape with that paint and
 * then lets the children draw over it. onMeasure and onLayout leave room for the pointer height,
 * part or all of the corner radius, and the shadow thickness. The pointer's horizontal centre
 * comes from arrowOffset, which setmArrowOffset changes and redraws; while it is zero or negative,
 * no background is drawn at all.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dralerex.drasalor.android.lib_common.R;

public class ArrowRectangleView extends ViewGroup {

    /**
     * Checked against "top" and "bottom"; any other string draws like bottom, and onLayout treats
     * every non-"top" value the same way.
     */
    private String arrowPosition;                     //箭头位置：top/bottom
    /**
     * Pixel defaults, replaced by dimension attributes when set and truncated to int.
     */
    private int arrowWidth = 40;
    private int arrowHeight = 20;
    private int cornerRadius = 18;
    private Paint fillPaint;                          //矩形背景的画笔
    private Path arrowPath;                           //箭头的绘制路径

    private int backgroundColor = Color.WHITE;        //背景颜色
    /**
     * X coordinate of the pointer tip, measured from the left edge; the pointer base spans
     * arrowOffset ± arrowWidth/2.
     */
    private int arrowOffset = 0;                      //箭头的偏移量
    private int shadowColor = Color.BLACK;            //阴影颜色
    /**
     * Subtracted from the right and bottom of the drawn shape and added to the measured size,
     * which leaves an undrawn strip for a shadow.
     */
    private int shadowThickness = 0;                  //阴影厚度

    public ArrowRectangleView(Context context) {
        this(context, null);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        arrowPosition = "top";
        arrowPath = new Path();
        TypedArray attributeArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ArrowRectangleView, defStyle, 0);
        // getIndex only yields attributes that are actually set, so any attribute left out keeps
        // the field default above.
        for (int i = 0; i < attributeArray.getIndexCount(); i++) {
            int index = attributeArray.getIndex(i);
            if (index == R.styleable.ArrowRectangleView_arrow_width)
                arrowWidth = (int) attributeArray.getDimension(index, arrowWidth);

            else if (index == R.styleable.ArrowRectangleView_arrow_height)
                arrowHeight = (int) attributeArray.getDimension(index, arrowHeight);

            else if (index == R.styleable.ArrowRectangleView_radius)
                cornerRadius = (int) attributeArray.getDimension(index, cornerRadius);

            else if (index == R.styleable.ArrowRectangleView_background_color)
                backgroundColor = attributeArray.getColor(index, backgroundColor);

            else if (index == R.styleable.ArrowRectangleView_arrow_offset)
                arrowOffset = (int) attributeArray.getDimension(index, arrowOffset);

            else if (index == R.styleable.ArrowRectangleView_shadow_color)
                shadowColor = attributeArray.getColor(index, shadowColor);

            else if (index == R.styleable.ArrowRectangleView_shadow_thickness)
                shadowThickness = (int) attributeArray.getDimension(index, shadowThickness);

            else if (index == R.styleable.ArrowRectangleView_arrow_position)
                arrowPosition = attributeArray.getString(index);

        }
        // Recycled only after every read, since the TypedArray cannot be used once recycled.
        attributeArray.recycle();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // DST_OVER puts the fill beneath pixels already on the canvas instead of over them.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Requested on every draw pass, before any painting.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Reapplies the colour field each frame, so a changed backgroundColor shows on the next
        // draw.
        fillPaint.setColor(backgroundColor);
        // Without the reset, each frame would add another triangle to the same path.
        arrowPath.reset();
        if (arrowOffset > 0) {
            if (arrowPosition.equals("top")) {
                // The rectangle starts arrowHeight below the top, which leaves a strip where the
                // pointer rises to y=0.
                RectF rection = new RectF(0, arrowHeight, getMeasuredWidth()
                        - shadowThickness, getMeasuredHeight() - shadowThickness);
                canvas.drawRoundRect(rection, cornerRadius, cornerRadius, fillPaint);
                // Despite its name, this is the left x of the pointer base; for example, offset
                // 100 and width 40 give a base from x=80 to x=120 with the tip at (100, 0).
                int top = arrowOffset - (arrowWidth / 2);
                arrowPath.moveTo(top, arrowHeight);
                arrowPath.lineTo(top + arrowWidth, arrowHeight);
                arrowPath.lineTo(top + arrowWidth / 2.f, 0);
                arrowPath.close();
                canvas.drawPath(arrowPath, fillPaint);
            } else if (arrowPosition.equals("bottom")) {
                // The rectangle ends arrowHeight above the shadow strip. With height 200, shadow 0
                // and arrowHeight 20, the body ends at y=180 and the pointer runs from y=180 down
                // to y=200.
                RectF rection = new RectF(0, 0, getMeasuredWidth()
                        - shadowThickness, getMeasuredHeight()
                        - shadowThickness - arrowHeight);
                canvas.drawRoundRect(rection, cornerRadius, cornerRadius,
                        fillPaint);
                int top = arrowOffset - (arrowWidth / 2);
                arrowPath.moveTo(top,
                        getMeasuredHeight() - arrowHeight - (shadowThickness));
                arrowPath.lineTo(top + arrowWidth,
                        getMeasuredHeight() - arrowHeight - (shadowThickness));
                arrowPath.lineTo(top + arrowWidth / 2.f, getMeasuredHeight());
                arrowPath.close();
                canvas.drawPath(arrowPath, fillPaint);
            } else {
                RectF rection = new RectF(0, 0, getMeasuredWidth()
                        - shadowThickness, getMeasuredHeight() - shadowThickness
                        - arrowHeight);
                canvas.drawRoundRect(rection, cornerRadius, cornerRadius,
                        fillPaint);
                int top = arrowOffset - (arrowWidth / 2);
                arrowPath.moveTo(top, getMeasuredHeight() - arrowHeight - (shadowThickness));
                arrowPath.lineTo(top + arrowWidth, getMeasuredHeight() - arrowHeight - (shadowThickness));
                // Integer division here, so with an odd width the tip sits half a pixel left of
                // where the other two branches place it.
                arrowPath.lineTo(top + arrowWidth / 2, getMeasuredHeight());
                arrowPath.close();
                canvas.drawPath(arrowPath, fillPaint);
            }
        }
        // The children are drawn after the background so they appear on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Needed because onMeasure casts every child's params to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public int getmArrowOffset() {
        return arrowOffset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Children are stacked by index times their own measured height, which lines up only when
        // children share one height. With the defaults, the first child starts arrowHeight +
        // radius/2 = 20 + 9 = 29 px below the view's top edge.
        int top = arrowHeight + (cornerRadius / 2);
        // Non-top children start at y=0, and each one's bottom is cut by arrowHeight; for example,
        // a 50 px child at index 0 ends at y=30.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The right edge is pulled in by half the radius plus the shadow; with the defaults
            // and no shadow, a 300 px wide view lays children out to x=291.
            if (arrowPosition.equals("top"))
                child.layout(
                        0,
                        i * child.getMeasuredHeight() + top,
                        r - l - (cornerRadius / 2) - shadowThickness,
                        top + (i + 1) * child.getMeasuredHeight());
            else
                child.layout(0, i * child.getMeasuredHeight(), r - l,
                        (i + 1) * child.getMeasuredHeight() - arrowHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // Starts with the pointer height and the full radius, so with the defaults 38 px are
        // reserved before any child.
        int height = 0 + arrowHeight + (cornerRadius);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // GONE children add neither width nor height.
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // The width is the widest child plus its side margins, while the heights plus top
                // and bottom margins are summed.
                width = Math.max(width, child.getMeasuredWidth()
                        + lp.leftMargin + lp.rightMargin);
                height += child.getMeasuredHeight() + lp.topMargin

                        + lp.bottomMargin;
            } else {
                //隐藏的子View不计入尺寸
                continue;
            }
        }

        // The measure specs only reach the children; this view's own size is content plus padding
        // plus shadow. For example, a 200 px widest child with no padding and a 4 px shadow gives
        // width 204.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight()
                + (shadowThickness), height + getPaddingTop()
                + getPaddingBottom() + (shadowThickness));
    }

    /**
     * Only invalidates, because the offset changes drawing but not the size.
     */
    public void setmArrowOffset(int mArrowOffset) {
        this.arrowOffset = mArrowOffset;
        invalidate();
    }

}
