/*
 * Holds shared integer connection states, plus WebSocket close codes and close-reason texts.
 */
package com.gardelia.socket;

/**
 * WebSocket 状态码
 */
public class WebSocketConstants {
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSING = 2;
    public static final int STATE_FAILED = -1;

    /**
     * 状态码，表明目的已经完成，网络链接安全的关闭了
     */
    class CloseCode {
        /**
         * 1000 and 1001 are the standard WebSocket close codes for normal closure and an endpoint
         * going away.
         */
        public static final int NORMAL_CLOSURE = 1000;

        public static final int GOING_AWAY = 1001;
    }

    class CloseReason {
        public static final String NORMAL_CLOSE_MESSAGE = "normal close";

        public static final String ABNORMAL_CLOSE_MESSAGE = "abnormal close";
    }
}
