/*
 * Declares what a wrapper around an OkHttp WebSocket offers: sending text or bytes, closing with a
 * status, reconnecting, cancelling and state queries.
 */
package com.gardelia.socket;

import okhttp3.WebSocket;

import okio.ByteString;

 interface WebSocketApi {

    WebSocket getWebSocket();

    boolean sendText(String text);

    boolean sendBytes(ByteString bytes);

     void close(int status);

     void reconnect();

     void cancel();

     int queueSize();

     boolean isOpen();
}
