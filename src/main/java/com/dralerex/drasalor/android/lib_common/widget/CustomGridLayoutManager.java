/*
 * Grid layout with a fixed span count that differs from GridLayoutManager only in its animation
 * flag.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局管理器：列表数据整体刷新时不做预测动画
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // False makes RecyclerView skip the predictive pre-layout pass.
        return false;
    }
}
