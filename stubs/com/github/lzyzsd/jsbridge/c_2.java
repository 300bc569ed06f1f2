// Stand-in for JsBridge's WebViewClient under its obfuscated name.
package com.github.lzyzsd.jsbridge;

public class c_2 extends BridgeWebViewClient {

    public c_2(BridgeWebView webView) {
        super(webView);
    }
}
