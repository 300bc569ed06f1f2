package com.sl.module_bleskip.clicklistener;

import android.view.View;

/**
 * 通用的 View ID 点击事件监听器
 * <p>
 * 该类用于将多个不同的 View 点击事件统一为具有自定义来源 ID 的点击回调。
 * 适用于多个 View 点击后需要统一处理逻辑的场景，通过自定义 sourceId 区分具体的点击来源。
 * <p>
 * 示例用法：
 * <pre>
 * View.OnClickListener listener = new ViewIdClickListener((sourceId, view) -> {
 *     // 你的点击逻辑
 * }, id);
 * view1.setOnClickListener(listener);
 * view2.setOnClickListener(listener);
 * </pre>
 *
 */
public final class ViewIdClickListener implements View.OnClickListener {

    /**
     * 实际点击事件的回调监听器
     * 被调用的 onViewClick 方法会收到 sourceId 和 View 参数，便于逻辑分支处理。
     */
    final OnViewIdClickListener listener;

    /**
     * 当前点击事件对应的自定义来源 ID，可用于标识是哪个 View 触发的点击。
     */
    final int sourceId;

    /**
     * 构造函数
     *
     * @param listener 自定义点击事件监听器，接收 sourceId 和 View
     * @param sourceId 传入的自定义 ID，用于区分不同的点击来源
     */
    public ViewIdClickListener(final OnViewIdClickListener listener, final int sourceId) {
        // The listener is stored without a null check, so a null listener fails with a
        // NullPointerException on the first click, not here.
        this.listener = listener;
        this.sourceId = sourceId;
    }

    /**
     * View 点击事件的回调方法
     * 内部此方法被调用后转发给自定义的 OnViewIdClickListener，并传入 sourceId。
     *
     * @param view 被点击的 View
     */
    @Override
    public void onClick(final View view) {
        // Every view sharing this instance reports the same sourceId, so callers must check the
        // view argument to tell those views apart.
        listener.onViewClick(sourceId, view);
    }

    /**
     * 自定义点击事件监听接口
     * <p>
     * 实现该接口后，可以统一处理多个 View 的点击事件，并通过 sourceId 区分来源。
     */
    public interface OnViewIdClickListener {

        /**
         * 点击回调方法
         *
         * @param sourceId 自定义点击来源 ID，用于区分不同的 View
         * @param view     被点击的 View 对象
         */
        void onViewClick(final int sourceId, final View view);
    }
}
