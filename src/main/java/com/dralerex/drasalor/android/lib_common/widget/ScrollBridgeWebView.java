/*
 * WebView subclass that passes each scroll-offset change on to one optional listener after the
 * base class has handled it.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 带滚动监听的WebView
 */
public class ScrollBridgeWebView extends FixBridgeWebView {

    public ScrollBridgeWebView(Context context) {
        super(context);
    }

    public ScrollBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are
            // the previous ones.
            onScrollChangedListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    // 滚动的回调接口
    public interface OnScrollChangedListener {
        void onScrolled(WebView view, int l, int t, int oldL, int oldt);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the callbacks.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }
}
