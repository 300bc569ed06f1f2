// Stand-in for JsBridge's reply callback under its obfuscated name (a = onCallBack).
package com.github.lzyzsd.jsbridge;

public interface d_2 extends CallBackFunction {

    void a(String data);

    @Override
    default void onCallBack(String data) {
        a(data);
    }
}
