/*
 * Adapts Android's View.OnClickListener so every click reports the sourceId fixed at construction,
 * together with the clicked View, to one callback.
 */
package com.dralerex.drasalor.android.module_main.listener;

import android.view.View;

/**
 * 点击事件转发：把来源id和被点击的View交给回调处理
 */
public final class ItemClickListener implements View.OnClickListener {
    final OnItemClickCallback listener;
    final int sourceId;

    /**
     * Item点击回调接口
     */
    public interface OnItemClickCallback {
        void onItemClick(int id, View view);
    }

    public ItemClickListener(OnItemClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        // listener is never null-checked, so a null callback throws here on the first click.
        listener.onItemClick(sourceId, v);
    }
}
