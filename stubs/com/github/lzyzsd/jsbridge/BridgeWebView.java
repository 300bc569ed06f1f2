// Stand-in for JsBridge's WebView: Java handlers for page messages and Java-to-page calls with replies, as JSON messages.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** 页面发来的消息：yy://return/_fetchQueue/[{消息}, ...] */
    static final String SCHEME = "yy://";
    private static final String FETCH_QUEUE = "yy://return/_fetchQueue/";
    /** 页面通知有消息待取 */
    private static final String QUEUE_HAS_MESSAGE = "yy://__QUEUE_MESSAGE__/";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** 页面加载完之前发出的消息 */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // No bridge script is injected here, unlike JsBridge, whose client loads its
        // WebViewJavascriptBridge script when a page finishes, so the page must define that object
        // itself.
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** 调用页面里的 handlerName，页面回复后回调 callBack */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String json = JSONObject.quote(message.toString());
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + json + ");");
    }

    /** 页面加载完，发出排队的消息 */
    void onPageLoaded() {
        List<JSONObject> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (JSONObject message : pending) {
                dispatchMessage(message);
            }
        }
    }

    /** 处理页面发来的消息：回复交给 callHandler 的回调，其余交给注册的 handler */
    void handleBridgeUrl(String url) {
        if (url.startsWith(QUEUE_HAS_MESSAGE)) {
            loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
            return;
        }
        if (!url.startsWith(FETCH_QUEUE)) {
            return;
        }
        try {
            JSONArray messages = new JSONArray(url.substring(FETCH_QUEUE.length()));
            for (int index = 0; index < messages.length(); index++) {
                handleMessage(messages.getJSONObject(index));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleMessage(JSONObject message) {
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // Without a callbackId the handler gets a null reply here, while JsBridge passes a
        // callback that does nothing, so a handler must check for null before replying.
        CallBackFunction reply = callbackId == null ? null : new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                queueMessage(response);
            }
        };
        // A named but unregistered handler falls back to the default handler here, while JsBridge
        // uses the default only when the message names no handler and otherwise drops it.
        BridgeHandler handler = handlers.get(message.optString("handlerName", ""));
        (handler != null ? handler : defaultHandler).handler(message.optString("data", null), reply);
    }
}
