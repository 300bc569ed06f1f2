// Stand-in for the Xiaohongshu share SDK's share callback (not served).
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {

    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);
}
