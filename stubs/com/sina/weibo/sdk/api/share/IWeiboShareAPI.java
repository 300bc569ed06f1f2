// Stand-in for the old Weibo SDK's share API (the 3.x SDK is not served).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {

    boolean registerApp();

    /** False when Weibo is not installed or the app not registered. */
    boolean sendRequest(Activity activity, BaseRequest request);

    /** Hands Weibo's answer carried by the intent to the handler; false when it carries none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
