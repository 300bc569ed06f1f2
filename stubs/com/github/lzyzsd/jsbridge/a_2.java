// Stand-in for JsBridge's page message handler under its obfuscated name (a = handler).
package com.github.lzyzsd.jsbridge;

public interface a_2 extends BridgeHandler {

    void a(String data, d_2 function);

    @Override
    default void handler(String data, final CallBackFunction function) {
        a(data, function == null ? null : new d_2() {
            @Override
            public void a(String response) {
                function.onCallBack(response);
            }
        });
    }
}
