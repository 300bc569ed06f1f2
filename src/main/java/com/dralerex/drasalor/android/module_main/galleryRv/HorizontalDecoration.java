/*
 * Item decoration that spaces a horizontal list by writing margins into each child's layout params
 * rather than filling outRect. Inner items get spacing on both sides, and the first and last items
 * get an edge margin equal to the offset that centres an item. That edge offset is unknown until
 * views are laid out. So while it is not positive, each offsets pass posts a task that measures
 * it, applies it to the first child and scrolls back to position 0.
 */
package com.dralerex.drasalor.android.module_main.galleryRv;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的左右间距设置
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "HorizontalDecoration";

    //间距
    private int spacing = 0;
    /*第一个view和最后一个view的偏移量*/
    private int edgeOffset = 0;

    public HorizontalDecoration(int space) {
        super();
        this.spacing = space;
    }

    public int getVisibleItemCount(){
        return 3;
    };

    /**
     * Half the parent width minus half the child width is the left margin that centres the child;
     * parent 1000 and child 400 give 300. Falls back to the measured width when the parent has no
     * laid-out width yet.
     */
    public int getCenterOffset(RecyclerView parent, View view){
        int recWidth = 0;                           //recyclerview的宽度
        int viewWidth = 0;                          //childView的宽度

        if (parent.getWidth() != 0) {
            recWidth = parent.getWidth();
        } else {
            recWidth = parent.getMeasuredWidth();
        }

        view.getMeasuredWidth();
        viewWidth = view.getWidth();

        return recWidth/2 - viewWidth/2;
    }

    /**
     * getItemOffsets
     * 设置每个item的位移
     * @param outRect Item的位移，包括左右上下，单位px
     * @param view Item的视图
     * @param parent RecyclerView
     * @param state RecyclerView的状态
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //当前view的位置
        int position = parent.getChildAdapterPosition(view);
        // RecyclerView children carry RecyclerView.LayoutParams, which this cast relies on.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        //计算初始偏移量(尚未计算时执行)
        //1.先得到子View的宽度;2.获取父控件的宽度;3.计算出第一个控件的左边距
        if (this.edgeOffset <= 0){
            view.post(new Runnable() {
                @Override
                public void run() {
                    edgeOffset = getCenterOffset(parent, view);
                    // The task applies the offset to whichever child is at index 0, which is the
                    // first adapter item only while the list is at its start.
                    View childView = parent.getChildAt(0);//获取第一个子View
                    ViewGroup.MarginLayoutParams slp = (RecyclerView.LayoutParams) childView.getLayoutParams();
                    slp.setMargins(edgeOffset,0,spacing,0);
                    childView.setLayoutParams(slp);
                    parent.scrollToPosition(0);//必须重新定位，不然第一个默认的位置没有放大
                }
            });
        }
        //通过position确定边界偏移和中间偏移，只对左右进行处理
        int itemCount = parent.getAdapter().getItemCount();
        // With a single item, position 0 matches first, so it gets the edge offset on the left and
        // spacing on the right.
        if (position == 0){
            lp.setMargins(edgeOffset, 0, this.spacing, 0);
        }else if(position == --itemCount){
            lp.setMargins(this.spacing, 0, edgeOffset, 0);
        }else {
            lp.setMargins(spacing, 0, spacing, 0);
        }

        view.setLayoutParams(lp);
        // Because spacing is applied through margins, outRect keeps the superclass's empty
        // offsets.
        super.getItemOffsets(outRect, view, parent, state);
    }
}
