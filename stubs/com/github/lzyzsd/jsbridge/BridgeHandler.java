// Stand-in for JsBridge's handler of a message sent by the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
