/*
 * Draws a filled rounded rectangle with a triangular arrow behind its children, the arrow on the
 * top edge or on the left edge, and lays the children out in one horizontal row inside that shape.
 * The constructor reads sizes, colours, the arrow offset and the arrow position from XML
 * attributes into fields that have defaults. onMeasure adds the arrow height and corner radius to
 * the children's margined size, onLayout moves each child clear of the arrow, and dispatchDraw
 * paints the shape before the children draw. The setters update the arrow offset or the colour and
 * invalidate, so the shape is redrawn on the next frame.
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

/**
 * 带箭头的矩形
 */
public class GoalsArrowRectangleView extends ViewGroup {

   /**
    * 箭头宽度
    */
   private int arrowWidth = 40;
   /**
    * 箭头高度
    */
   private int arrowHeight = 20;
   /**
    * 圆角半径
    */
   private int radius = 18;

   /**
    * 背景颜色
    */
   private int backgroundColor = Color.WHITE;

   /**
    * 垂直方向箭头的偏移量
    */
   private int arrowOffset = 0;

   /**
    * Single fill paint shared by the rounded rectangle and the arrow; its colour is reapplied from
    * backgroundColor on every draw.
    */
   private Paint paint;

   private int shadowColor = Color.BLACK;

   private int shadowThickness = 0;

   /**
    * Scratch values rewritten by each onLayout pass; after it they hold the last visible child's
    * values.
    */
   private int childCount;
   private int childTop;
   private int childLeft;
   private int childRight;
   private int childBottom;
   private int childWidth;

   /**
    * Only the value "top" is compared; every other value, whatever it is, takes the left-edge
    * branch in measuring, layout and drawing.
    */
   private String arrowPosition = "top";
   private Path arrowPath = new Path();

   public GoalsArrowRectangleView(Context context) {
      this(context, null);
   }

   public GoalsArrowRectangleView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public GoalsArrowRectangleView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      // Iterating getIndexCount visits only the attributes actually present, so any attribute left
      // out keeps its field default.
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArrowRectangleView, defStyle, 0);
      for (int i = 0; i < typedArray.getIndexCount(); i++) {
         int attr = typedArray.getIndex(i);
         if (attr == R.styleable.ArrowRectangleView_arrow_width) {
            arrowWidth = (int) typedArray.getDimension(attr, arrowWidth);
         } else if (attr == R.styleable.ArrowRectangleView_arrow_height) {
            arrowHeight = (int) typedArray.getDimension(attr, arrowHeight);
         } else if (attr == R.styleable.ArrowRectangleView_radius) {
            radius = (int) typedArray.getDimension(attr, radius);
         } else if (attr == R.styleable.ArrowRectangleView_background_color) {
            backgroundColor = typedArray.getColor(attr, backgroundColor);
         } else if (attr == R.styleable.ArrowRectangleView_arrow_offset) {
            arrowOffset = (int) typedArray.getDimension(attr, arrowOffset);
         } else if (attr == R.styleable.ArrowRectangleView_shadow_color) {
            shadowColor = typedArray.getColor(attr, shadowColor);
         } else if (attr == R.styleable.ArrowRectangleView_shadow_thickness) {
            shadowThickness = (int) typedArray.getDimension(attr, shadowThickness);
         } else if (attr == R.styleable.ArrowRectangleView_arrow_position) {
            arrowPosition = typedArray.getString(attr);
         }
      }
      typedArray.recycle();
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(backgroundColor);
      paint.setStyle(Paint.Style.FILL);//实心
      // With DST_OVER the fill is composited beneath pixels already present on the canvas rather
      // than over them.
      PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
      paint.setXfermode(porterDuffXfermode);
   }

   @Override
   protected void dispatchDraw(Canvas canvas) {
      // Switches the view to a software layer on each draw, before the xfermode paint is used.
      setLayerType(LAYER_TYPE_SOFTWARE, null);
      paint.setColor(backgroundColor);
      // With an offset of 0 or less no shape is drawn at all and only the children are dispatched.
      if (arrowOffset > 0) {
         arrowPath.reset();
         if (arrowPosition.equals("top")) {
            // The rectangle starts arrowHeight below the top, and its width and height are each
            // reduced by shadowThickness. Example: arrowOffset 100, arrowWidth 40, arrowHeight 20
            // gives a base from (80, 20) to (120, 20) and a tip at (100, 0).
            RectF rectF = new RectF(0, arrowHeight, getMeasuredWidth() - shadowThickness, getMeasuredHeight() - shadowThickness);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            int startPoint = arrowOffset - arrowWidth / 2;
            arrowPath.moveTo(startPoint, arrowHeight); //起点
            arrowPath.lineTo(startPoint + arrowWidth, arrowHeight);
            arrowPath.lineTo(startPoint + arrowWidth / 2, 0);
            arrowPath.close();  // 将这些点连成封闭曲线
            canvas.drawPath(arrowPath, paint);
         } else {
            // The rectangle starts arrowHeight from the left. The tip sits at (0, arrowOffset) and
            // the base runs along x = arrowHeight from arrowOffset - arrowWidth / 2 to arrowOffset
            // + arrowWidth / 2.
            RectF rectF = new RectF(arrowHeight, 0, getMeasuredWidth() - shadowThickness, getMeasuredHeight() - shadowThickness);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            int startPoint = arrowOffset;
            int offsetW = arrowWidth / 2;
            arrowPath.moveTo(0, startPoint); 
            arrowPath.lineTo(arrowHeight, arrowOffset - arrowWidth /2);
            arrowPath.lineTo(arrowHeight, arrowOffset + arrowWidth / 2);
            arrowPath.close();  // 将这些点连成封闭曲线
            canvas.drawPath(arrowPath, paint);
         }
      }
      super.dispatchDraw(canvas);
   }

   @Override
   public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
      return new MarginLayoutParams(getContext(), attrs);
   }


   /**
    * @return 获取垂直方向箭头的偏移量
    */
   public int getmArrowOffset() {
      return arrowOffset;
   }


   /**
    * 设置垂直方向箭头的偏移量
    *
    * @param arrowOffset
    */
   public void setmArrowOffset(int arrowOffset) {
      this.arrowOffset = arrowOffset;
      invalidate();
   }

   /**
    * 设置背景颜色
    *
    * @param color
    */
   public void setmBackgroundColor(int color) {
      this.backgroundColor = color;
      invalidate();
   }

   /**
    * Measures with margins and zero used space, so each child's margins shrink the size it is
    * offered; GONE children are not measured.
    */
   @Override
   protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
      int count = getChildCount();
      for (int i = 0; i < count; i++) {
         final View child = getChildAt(i);
         if (child != null) {
            if (child.getVisibility() != GONE) {

               measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
         }
      }
   }


   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // The incoming l is reused as a running x cursor that starts at the left padding.
      l = getPaddingLeft();
      childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
         final View child = getChildAt(i);
         MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
         if (child.getVisibility() == GONE) {
            continue;
         }
         int childWidth = child.getMeasuredWidth();
         int childHeight = child.getMeasuredHeight();
         this.childWidth = childWidth;
         // Children shift by arrowHeight + radius / 2 away from the arrow edge: with the defaults
         // of 20 and 18 that is 29 px, down for "top" and right otherwise.
         if (arrowPosition.equals("top")) {
            childLeft = l + lp.leftMargin;
            childTop = getPaddingTop() + lp.topMargin + arrowHeight + radius / 2;
            childRight = l + childWidth - lp.rightMargin;
            childBottom = getPaddingTop() + childHeight - lp.bottomMargin + arrowHeight + radius / 2;
         } else {
            childLeft = l + lp.leftMargin + arrowHeight + radius / 2;
            childTop = getPaddingTop() + lp.topMargin;
            childRight = l + childWidth - lp.rightMargin + arrowHeight + radius / 2;
            childBottom = getPaddingTop() + childHeight - lp.bottomMargin;
         }
         child.layout(childLeft, childTop, childRight, childBottom);
         // The cursor advances by the measured width alone, without the child's margins.
         l += this.childWidth;
      }
   }


   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int count = getChildCount();
      int width = 0;
      // Starts at arrowHeight + radius, 38 px with the defaults, so a view with no visible
      // children still has room for the arrow and a corner.
      int height = arrowHeight + radius;// 箭头高度加上圆角半径

      measureChildren(widthMeasureSpec, heightMeasureSpec);
      for (int i = 0; i < count; i++) {
         View child = getChildAt(i);
         MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
         if (child.getVisibility() == GONE) {
            continue;
         }
         // In the top layout, widths of the children and their margins are summed, and height is
         // the tallest child plus margins and arrowHeight + radius.
         if (arrowPosition.equals("top")) {
            width = width + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = Math.max(height, arrowHeight + radius + child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
         } else {
            // In the left layout, with one visible child the width is arrowHeight + radius plus
            // the child's margined width and the height is the child's margined height; each later
            // child replaces both values.
            width = height + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
         }
      }
      // Padding and shadowThickness are added to both sides of the result, and the incoming spec
      // modes are not consulted, so an EXACTLY spec does not override this size.
      setMeasuredDimension(width + getPaddingLeft() + getPaddingRight() + shadowThickness,
          height + getPaddingTop() + getPaddingBottom() + shadowThickness);
   }
}
