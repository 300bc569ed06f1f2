// Stand-in for the old Weibo SDK's answer handler (the 3.x SDK is not served).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
