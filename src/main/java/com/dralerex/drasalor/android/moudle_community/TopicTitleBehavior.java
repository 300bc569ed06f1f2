/*
 * CoordinatorLayout behavior that fades the child's cyan background in as a CaterpillarIndicator
 * dependency moves up toward it. Each dependency change recomputes the distance between the
 * indicator's top and the child's bottom plus a fixed offset, then maps that distance to an alpha.
 * The first measured distance is kept as the full range, so the position at the first callback
 * counts as fully transparent.
 */
package com.dralerex.drasalor.android.moudle_community;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;

/**
 * description : 状态栏背景跟随顶部栏滑动
 */
public class TopicTitleBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = "TopicTitleBehavior";

    private int actionBarSize; //顶部栏的高度，通过触摸的时候Apps用来展示activity操作条
    /**
     * Zero means not yet measured; it is filled on the first callback and measured again for as
     * long as it stays zero.
     */
    private float scrollRange = 0;

    private int statusBarOffset;

    public TopicTitleBehavior() {
    }

    public TopicTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int resourceId= context.getResources().getIdentifier("status_bar_height","dimen","android");
        // Fixed gap, taken from dimen dp_39, added below the child when measuring the distance.
        statusBarOffset= context.getResources().getDimensionPixelOffset(R.dimen.dp_39);
        array.recycle();
    }

    private int getNegativeActionBarSize() {
        return actionBarSize * -1;
    }

    private void updateTitleAlpha(CoordinatorLayout parent, View child, View dependency) {
        int titleStartY = getNegativeActionBarSize();

        if (scrollRange == 0) {
            scrollRange = dependency.getY() - child.getHeight()-statusBarOffset;
        }
        float y = dependency.getY() - child.getHeight()-statusBarOffset;
        if (y < 0) {
            y = 0;
        }

        // With a scrollRange of 300 and a current distance of 150, ratio is 0.5 and alpha is 0.5,
        // which becomes 127 after the int cast. A distance of 0 or less gives alpha 1, and
        // anything above scrollRange caps ratio at 1, so alpha is 0.
        float ratio = Math.min(y / scrollRange, 1f);
        y = - (ratio * (child.getHeight()+statusBarOffset));
        float alpha = 1 - ratio;

        String message = "offsetChildAsNeeded:" + dependency.getY() + "child.height=" + child.getHeight() + " y=" + y +",alpha="+alpha;
        child.setBackgroundColor(Color.argb((int) (alpha*255), 0, 255, 255));
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof CaterpillarIndicator;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        updateTitleAlpha(parent, child, dependency);
        return false;
    }

    /**
     * description :重写onLayoutChild以强制CoordinatorLayout在测量和布局时为view提供依赖关系
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        return true;
    }
}
