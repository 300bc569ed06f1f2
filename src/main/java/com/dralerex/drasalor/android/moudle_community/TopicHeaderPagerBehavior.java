/*
 * Coordinator behavior that moves a topic header view by an offset; ViewOffsetBehavior supplies
 * the offset handling, and the nested listener interface declares no methods.
 */
package com.dralerex.drasalor.android.moudle_community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 话题详情头部随列表滑动偏移的Behavior
 */
public class TopicHeaderPagerBehavior extends ViewOffsetBehavior<View> {

    public TopicHeaderPagerBehavior() {
    }

    public TopicHeaderPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 头部滑动状态的监听者
     */
    public interface HeaderScrollListener {
    }
}
