/*
 * CoordinatorLayout behavior that ties a child's visibility to the vertical translation of the
 * view with id id_topic_header_pager. The child is shown when the header sits at rest or is
 * shifted up by exactly one action bar height, and hidden in between. The action bar height is
 * read from the theme in the XML-inflation constructor; the no-argument constructor leaves it at
 * 0.
 */
package com.dralerex.drasalor.android.moudle_community;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * description : 处理默认状态下Bottom的显隐
 */
public class TopicBottomBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = "TopicBottomBehavior";

    private int actionBarSize; //顶部栏的高度，通过触摸的时候Apps用来展示activity操作条

    public TopicBottomBehavior() {
    }

    public TopicBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the theme's actionBarSize attribute, and getDimensionPixelSize falls back to 0
        // when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarSize = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    private int getNegativeActionBarSize() {
        return actionBarSize * -1;
    }

    private int getActionBarSize() {
        return actionBarSize;
    }

    private boolean isTopicHeaderDependency(View dependency) {
        return dependency != null && dependency.getId() == R.id.id_topic_header_pager;
    }

    private void updateChildVisibility(CoordinatorLayout parent, View child, View dependency) {
        int titleStartY = getNegativeActionBarSize();
        int titleEndY = getActionBarSize();
        // The float comparison is exact: with actionBarSize 168 px, translations of -168 or 0 show
        // the child, while -100 or any other value hides it with GONE.
        if (dependency.getTranslationY() == titleStartY) {
            child.setVisibility(View.VISIBLE);
        } else if (dependency.getTranslationY() == 0) {
            child.setVisibility(View.VISIBLE);
        } else {
            child.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isTopicHeaderDependency(dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        updateChildVisibility(parent, child, dependency);
        return false;
    }

    /**
     * description :重写onLayoutChild以强制CoordinatorLayout在测量和布局时为view提供依赖关系
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Lets CoordinatorLayout lay the child out normally, and returning true reports the layout
        // as handled by this behavior.
        parent.onLayoutChild(child, layoutDirection);
        return true;
    }
}
