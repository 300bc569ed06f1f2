/*
 * Adds spacing only on a grid's outer edges by deriving each item's row and column from its
 * adapter position and span count; inner items get no offset.
 */
package com.dralerex.drasalor.android.module_trend;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacingHorizontal;
    private int spacingVertical;

    public GridSpacingItemDecoration(int spanCount,int spacingHorizontal ,int spacingVertical ) {
        this.spanCount = spanCount;
        this.spacingHorizontal = spacingHorizontal;
        this.spacingVertical = spacingVertical;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int currentPosition = parent.getChildAdapterPosition(view);

        // With spanCount 3, position 7 gives column 1 and row 2. A spanCount of zero throws
        // ArithmeticException.
        int column = currentPosition % spanCount; //列数

        int row = currentPosition / spanCount;//行数

        // Because of else-if, when spanCount is 1, row 0 gets only top spacing, never the doubled
        // bottom.
        if (row == 0) {
            outRect.top = spacingVertical;
        } else if (row == spanCount - 1) {
            outRect.bottom = spacingVertical *2;
        }

        // With a single column, items get left spacing but no right.
        if (column == 0) {
            outRect.left = spacingHorizontal;
        } else if (column == spanCount - 1) {
            outRect.right = spacingHorizontal;
        }
    }

}
