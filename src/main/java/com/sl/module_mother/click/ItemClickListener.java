/*
 * Adapts View.OnClickListener to ClickCallback by passing a fixed sourceId with every click, so
 * one callback can serve many views and tell them apart by that id.
 */
package com.sl.module_mother.click;

import android.view.View;

/**
 * <br><b>类描述：</b>
 * 封装onClick()带id的监听对象
 */
public final class ItemClickListener implements View.OnClickListener {
    final int sourceId;
    final ClickCallback listener;

    public ItemClickListener(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.handleClick(sourceId, v);
    }


    /**
     * <br><b>类描述：</b>
     * 标识onClick()中view的id
     * <br>
     */
    public interface ClickCallback {
        void handleClick(int sourceId, View view);
    }
}
