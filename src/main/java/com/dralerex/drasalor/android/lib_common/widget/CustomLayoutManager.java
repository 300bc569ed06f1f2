/*
 * Linear layout manager, vertical by default or with a given orientation and direction, that
 * differs from LinearLayoutManager only in reporting no predictive animation support.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 布局管理器：列表数据整体刷新时不做预测动画
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, item changes animate without a pre-layout pass.
        return false;
    }
}
