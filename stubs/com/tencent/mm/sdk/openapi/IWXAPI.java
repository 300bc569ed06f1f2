// Stand-in for the old WeChat SDK's API (libammsdk is not served).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** False when the app is not registered or WeChat is not installed. */
    boolean sendReq(BaseReq req);
}
