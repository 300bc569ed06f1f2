// Stand-in for the old Weibo SDK's request listener (the 3.x SDK is not served).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    /** response: the JSON text of the answer. */
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
