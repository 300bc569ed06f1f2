/*
 * WebViewClient for bridge-enabled pages that keeps a typed reference to the BridgeWebView it was
 * built with. It answers every SSL error by cancelling the load; bridge message handling comes
 * from the superclass.
 */
package com.dralerex.drasalor.android.lib_common.jsBridge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * 社区、发现等 H5 页面的 WebViewClient：桥接消息（yy://）交给 JsBridge，其余按普通网页处理。
 * 证书有问题的页面默认不加载（取消），页面可按需覆写。
 */
public class JsBridgeWebViewClient extends BridgeWebViewClient {

    protected final BridgeWebView bridgeWebView;

    public JsBridgeWebViewClient(BridgeWebView webView) {
        super(webView);
        this.bridgeWebView = webView;
    }

    public BridgeWebView getWebView() {
        return bridgeWebView;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() makes the WebView abort loading the page instead of proceeding.
        handler.cancel();
    }
}
