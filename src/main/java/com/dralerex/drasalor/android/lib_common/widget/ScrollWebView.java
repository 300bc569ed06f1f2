/*
 * A FixWebView subclass that reports each scroll change to one optional listener, passing itself
 * along with the new and old positions.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 带滚动监听的WebView
 */
public class ScrollWebView extends FixWebView {

    private OnScrollChangedListener onScrollChangedListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs the parent's handling first, then notifies the listener; with no listener set,
        // nothing else happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    // 滚动的回调接口
    public interface OnScrollChangedListener {
        /**
         * l and t are the new horizontal and vertical scroll positions, and oldL and oldT the
         * previous ones.
         */
        void onScrollChanged(WebView webView, int l, int t, int oldL, int oldT);
    }
}
