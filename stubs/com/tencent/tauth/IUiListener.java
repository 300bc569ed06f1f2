// Stand-in for the QQ SDK's result listener (the QQ SDK is not served).
package com.tencent.tauth;

public interface IUiListener {

    /** response is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
