// Stand-in for the old Weibo SDK's sign-in listener (the 3.x SDK is not served).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    /** values: "uid", "access_token", "expires_in" (seconds), "refresh_token". */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
