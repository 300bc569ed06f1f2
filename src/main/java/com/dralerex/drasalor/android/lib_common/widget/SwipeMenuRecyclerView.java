/*
 * Closes every open swipe item except the one under the finger whenever a new gesture starts, then
 * leaves interception to RecyclerView. findSwipeItem searches each row's view tree depth first, so
 * a row may wrap its SwipeItemLayout inside other containers.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 带侧滑菜单的列表：按下时收起其它已展开的 SwipeItemLayout
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only the first pointer going down triggers this; later pointers and moves close nothing.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Null when the touch lands between or below rows, and then every open item is closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched) {
                    SwipeItemLayout item = findSwipeItem(child);
                    if (item != null && item.isOpen()) {
                        item.close();
                    }
                }
            }
        }
        // Returning the superclass result means closing items never changes whether the list
        // intercepts the gesture.
        return super.onInterceptTouchEvent(e);
    }

    private static SwipeItemLayout findSwipeItem(View view) {
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
