/*
 * Arranges child views left to right and wraps them onto new rows when the next child, with its
 * horizontal margins, would not fit inside the padded width. onMeasure runs the row-breaking rule
 * to find the widest row and the sum of row heights, and onLayout repeats it against the final
 * width to fill the rows and rowHeights lists. onLayout then places each row from the left
 * padding, moving down by that row's tallest margined child. Both passes read margins through
 * MarginLayoutParams, which generateLayoutParams provides for inflated children.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
   /**
    * Rebuilt on every onLayout pass: rows.get(i) holds the children of row i and rowHeights.get(i)
    * its tallest margined child height. Both are cleared first so rows from a previous pass do not
    * remain.
    */
   private List<List<View>> rows = new ArrayList<>();
   private List<Integer> rowHeights = new ArrayList<>();

   /**
    * Inflated children get MarginLayoutParams, which the casts in onMeasure and onLayout depend
    * on.
    */
   @Override
   public LayoutParams generateLayoutParams(AttributeSet attrs) {
      return new MarginLayoutParams(getContext(), attrs);
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      rows.clear();
      rowHeights.clear();
      int width = getWidth();
      int lineWidth = 0;
      int lineHeight = 0;
      List<View> lineViews = new ArrayList<View>();
      int cCount = getChildCount();
      for (int i = 0; i < cCount; i++) {
         View child = getChildAt(i);
         MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
         int childWidth = child.getMeasuredWidth();
         int childHeight = child.getMeasuredHeight();
         // Wraps when this child's margined width would push the row past the padded width. A
         // first child wider than that area first closes an empty row of height 0.
         if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
            rowHeights.add(lineHeight);
            rows.add(lineViews);
            lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
            lineViews = new ArrayList<View>();
            lineWidth = 0;
         }
         lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
         lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
         lineViews.add(child);
      }
      // The loop only closes a row when a later child overflows it, so the last row is added here;
      // with no children this adds one empty row.
      rowHeights.add(lineHeight);
      rows.add(lineViews);
      int left = getPaddingLeft();
      int top = getPaddingTop();
      int lineNum = rows.size();
      for (int i = 0; i < lineNum; i++) {
         lineViews = rows.get(i);
         lineHeight = rowHeights.get(i);


         for (int j = 0; j < lineViews.size(); j++) {
            View child = lineViews.get(j);
            // GONE children were still counted when rows were broken, but they are not positioned
            // and do not advance the cursor.
            if (child.getVisibility() == View.GONE) {
               continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int lc = left + lp.leftMargin;
            int tc = top + lp.topMargin;
            int rc = lc + child.getMeasuredWidth();
            int bc = tc + child.getMeasuredHeight();
            child.layout(lc, tc, rc, bc);
            left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
         }
         left = getPaddingLeft();
         top += lineHeight;
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
      int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
      int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
      int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
      int width = 0;
      int height = 0;
      int lineWidth = 0;
      int lineHeight = 0;
      int cCount = getChildCount();
      for (int i = 0; i < cCount; i++) {
         View child = getChildAt(i);
         // measureChild does not subtract the child's margins from the available size; the margins
         // are added afterwards for row fitting.
         measureChild(child, widthMeasureSpec, heightMeasureSpec);
         MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
         int childWidht = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
         int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
         // Example: padded width 300 and margined widths 120, 120, 120: the first two give 240,
         // the third would give 360, so it starts row two and row one's 240 feeds the width
         // maximum.
         if (lineWidth + childWidht > sizeWidth - getPaddingLeft() - getPaddingRight()) {
            width = Math.max(width, lineWidth);
            lineWidth = childWidht;
            height += lineHeight;

            lineHeight = childHeight;
         } else {
            lineWidth += childWidht;
            lineHeight = Math.max(lineHeight, childHeight);
         }

         // The last child closes the final row, so its width and height are counted here; with no
         // children width and height stay 0 before padding.
         if (i == cCount - 1) {
            width = Math.max(lineWidth, width);
            height += lineHeight;
         }
      }

      // Under EXACTLY the spec size is used as is; under AT_MOST and UNSPECIFIED the content size
      // plus padding is used, without capping it to the spec size.
      if (modeWidth != MeasureSpec.EXACTLY) {
         width = width + getPaddingLeft() + getPaddingRight();
      } else {
         width = sizeWidth;
      }
      if (modeHeight != MeasureSpec.EXACTLY) {
         height = height + getPaddingTop() + getPaddingBottom();
      } else {
         height = sizeHeight;
      }
      setMeasuredDimension(width, height);
   }

   public FlowLayout(Context context) {
      this(context, null);
   }

   public FlowLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }
}
