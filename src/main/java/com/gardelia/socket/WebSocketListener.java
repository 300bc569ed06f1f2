package com.gardelia.socket;

import okhttp3.Response;

import okio.ByteString;

/** A listener for events on a web socket. */
public abstract class WebSocketListener {

    /**
     * 服务器确定不再接收消息
     *
     * @param code
     * @param reason
     */
    public void onClosing(int code, String reason) {
    }

    /**
     * 已关闭
     *
     * @param code
     * @param reason
     */
    public void onClosed(int code, String reason) {
    }

    /**
     * 连接失败
     *
     * @param t     any exception thrown by the failure
     * @param response the optional response, if received
     */
    public void onFailure(Throwable t, Response response) {
    }

    /**
     * 接受消息
     *
     * @param text 内容
     */
    public void onTextMessage(String text) {
    }

    // The format of binary frames is determined by the application.
    public void onBinaryMessage(ByteString bytes) {
    }

    /**
     * 基于 http 连接 WebSocket 握手
     */
    public void onOpen(Response response) {
    }

    /**
     * 重连
     */
    public void onReconnect() {
    }
}
